/*
 * Turns Avro specific records into JSON text, reusing one in-memory buffer and one datum writer
 * for every call. A lock on the instance serializes calls so concurrent callers never mix output
 * in the shared buffer.
 */
package com.amazon.client.metrics.nexus;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import org.apache.avro.io.Encoder;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificDatumWriter;
import org.apache.avro.specific.SpecificRecord;

class AvroUtil {

    private final EncoderFactory mEncoderFactory;
    private final SpecificDatumWriter<SpecificRecord> mRecordWriter;
    /**
     * Not final because it is swapped for a fresh buffer when closing the stream fails.
     */
    private ByteArrayOutputStream mEventOutputStream;

    @Inject
    public AvroUtil() {
        mEncoderFactory = new EncoderFactory();
        mRecordWriter = new SpecificDatumWriter<SpecificRecord>();
        mEventOutputStream = new ByteArrayOutputStream(1024);
    }

    public String avroToJson(final SpecificRecord avroRecord) throws IOException {
        synchronized (this) {
            final DataOutputStream out = new DataOutputStream(mEventOutputStream);
            try {
                final Encoder encoder = mEncoderFactory.jsonEncoder(avroRecord.getSchema(), out);
                // The writer is shared across records of different schemas, so it must be given
                // each record's schema before writing.
                mRecordWriter.setSchema(avroRecord.getSchema());
                mRecordWriter.write(avroRecord, encoder);
                // The JSON encoder buffers output, so without this flush the string read below
                // could be truncated.
                encoder.flush();
                return mEventOutputStream.toString("UTF-8");
            } finally {
                // The return value is computed before this block runs, so resetting here empties
                // the buffer for the next call without affecting the string already returned.
                try {
                    mEventOutputStream.reset();
                    out.close();
                } catch (IOException e) {
                    // Start over with a fresh buffer
                    mEventOutputStream = new ByteArrayOutputStream(1024);
                    Log.e(Constants.TAG, "IOException closing DataOutputStream when " +
                            "writing Avro to JSON", e);
                }
            }
        }
    }
}

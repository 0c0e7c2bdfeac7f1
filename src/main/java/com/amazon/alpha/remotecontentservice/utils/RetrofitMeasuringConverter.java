/*
 * Acts as Retrofit's body converter, turning JSON responses into objects and request objects into
 * JSON with an injected Jackson ObjectMapper. It also reports the byte count of each converted
 * body to a data-usage metrics reporter under one fixed source name. Failures in either direction
 * are logged and counted as an exception metric, then rethrown. JsonTypedOutput carries the
 * encoded request bytes and their MIME type back to Retrofit.
 */
package com.amazon.alpha.remotecontentservice.utils;

import android.util.Log;

import com.amazon.content.utils.metrics.DataUsageMetricsReporter;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class RetrofitMeasuringConverter implements Converter {
    static final String METRIC_SOURCE = "RetrofitMeasuringConverter";
    private static final String TAG = RetrofitMeasuringConverter.class.getSimpleName();
    private final DataUsageMetricsReporter mMetricsReporter;
    private final ObjectMapper mObjectMapper;

    @Inject
    public RetrofitMeasuringConverter(final DataUsageMetricsReporter metricsReporter,
                                      final ObjectMapper objectMapper) {
        mMetricsReporter = metricsReporter;
        mObjectMapper = objectMapper;
    }

    @Override
    public Object fromBody(final TypedInput body, final Type type) throws ConversionException {
        Object result = null;
        try {
            // Turns the reflected target type, including generic parameters such as List<Foo>,
            // into a Jackson type, so parsing yields the declared element types.
            final JavaType jsonType = mObjectMapper.getTypeFactory().constructType(type);

            // We have to read all the input into a byte buffer in order to measure
            // how many bytes were received (... and still allow Retrofit et al to read
            // the stream...).
            final byte[] receivedData = ByteStreams.toByteArray(body.in());
            // The received size is reported before parsing, so a body that later fails to parse is
            // still counted as received data.
            mMetricsReporter.reportDataReceived(METRIC_SOURCE, receivedData.length);
            
            result = mObjectMapper.readValue(receivedData, jsonType);
        } catch (final IOException e) {
            // Read and parse errors are recorded in the error metric and then rethrown to the
            // caller.
            Log.e(TAG, "Caught exception while converting Retrofit response ", e);
            mMetricsReporter.reportDataUsageException(METRIC_SOURCE, "RetrofitResponseConversionError");
            throw new ConversionException("Failed to convert Retrofit response", e);
        }

        return result;
    }

    @Override
    public TypedOutput toBody(final Object object) {
        TypedOutput result = null;

        try {
            final String jsonData = mObjectMapper.writeValueAsString(object);
            result = new JsonTypedOutput(jsonData.getBytes(Charsets.UTF_8), Charsets.UTF_8);
            // The sent count is the UTF-8 byte length, not the string length: {"a":"é"} is 9
            // characters but 10 bytes.
            mMetricsReporter.reportDataSent(METRIC_SOURCE, (int) result.length());
        } catch (final IOException e) {
            Log.e(TAG, "Caught exception while converting Retrofit request ", e);
            mMetricsReporter.reportDataUsageException(METRIC_SOURCE, "RetrofitRequestConversionError");
            // toBody declares no checked exceptions, so after logging and the metric the failure
            // is rethrown unchecked.
            throw new RuntimeException("Failed to convert Retrofit request", e);
        }

        return result;
    }

    static class JsonTypedOutput implements TypedOutput {
        private static final String FORMAT_MIME_TYPE = "application/json; charset=%s";
        private final byte[] jsonBytes;
        private final String mimeType;

        public JsonTypedOutput(final byte[] jsonBytes, final Charset charset) {
            this.jsonBytes = jsonBytes;
            // A Charset formats as its canonical name, so UTF-8 yields "application/json;
            // charset=UTF-8".
            this.mimeType = String.format(Locale.US, FORMAT_MIME_TYPE, charset);
        }

        @Override
        public String fileName() {
            return null;
        }

        @Override
        public String mimeType() {
            return mimeType;
        }

        @Override
        public long length() {
            return jsonBytes.length;
        }

        @Override
        public void writeTo(final OutputStream out) throws IOException {
            // Writes the whole buffer without flushing or closing the stream.
            out.write(jsonBytes);
        }
    }
}

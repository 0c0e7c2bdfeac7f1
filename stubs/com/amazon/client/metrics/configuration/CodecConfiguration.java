// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

/**
 * Encoding and its version for sent batches.
 */
public class CodecConfiguration {
    private final CodecType mCodecType;
    private final String mVersion;

    public CodecConfiguration(final CodecType codecType, final String version) {
        mCodecType = codecType;
        mVersion = version;
    }

    @Override
    public String toString() {
        return mCodecType + " " + mVersion;
    }
}

package com.amazon.client.metrics.nexus;

/**
 * How event files are uploaded: the default interval between uploads and the time limits of one
 * request.
 */
public final class UploadConfiguration {
    private final long mUploadIntervalSeconds;
    private final int mConnectTimeoutMillis;
    private final int mReadTimeoutMillis;

    /**
     * @param uploadIntervalSeconds interval of the default upload schedule, used when a recorder is
     *            configured without its own scheduler
     * @param connectTimeoutMillis time limit for connecting to the events endpoint
     * @param readTimeoutMillis time limit for the endpoint's answer
     */
    public UploadConfiguration(final long uploadIntervalSeconds, final int connectTimeoutMillis,
                               final int readTimeoutMillis) {
        mUploadIntervalSeconds = uploadIntervalSeconds;
        mConnectTimeoutMillis = connectTimeoutMillis;
        mReadTimeoutMillis = readTimeoutMillis;
    }

    public long getUploadIntervalSeconds() {
        return mUploadIntervalSeconds;
    }

    public int getConnectTimeoutMillis() {
        return mConnectTimeoutMillis;
    }

    public int getReadTimeoutMillis() {
        return mReadTimeoutMillis;
    }
}

package com.amazon.client.metrics.nexus;

import java.nio.charset.Charset;

/**
 * Values shared by the Nexus client classes.
 */
final class Constants {
    /**
     * Log tag of every Nexus client class.
     */
    static final String TAG = "NexusClient";

    /**
     * Encoding of event files, message id files and metadata text.
     */
    static final Charset UTF8 = Charset.forName("UTF-8");

    private Constants() {
        throw new UnsupportedOperationException("Cannot instantiate a constants class");
    }
}

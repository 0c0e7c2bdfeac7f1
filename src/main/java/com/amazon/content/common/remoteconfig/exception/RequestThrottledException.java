/*
 * Reports a refresh rejected because of throttling; the no-argument form carries a null message.
 */
package com.amazon.content.common.remoteconfig.exception;

public class RequestThrottledException extends Exception {

    public RequestThrottledException() {
        this(null);
    }

    public RequestThrottledException(String message) {
        super(message);
    }
}

/*
 * Checked exception signalling that an operation was cancelled. Because it extends
 * ExecutionException, handlers written for execution failures also catch it.
 */
package com.amazon.content.utils.concurrency.exception;

import java.util.concurrent.ExecutionException;

/**
 * <p>A checked exception representing an operation being cancelled.</p>
 */
public class OperationCancelledException extends ExecutionException {
    public OperationCancelledException() {
        // The no-argument form leaves both the message and the cause null.
        this(null, null);
    }

    public OperationCancelledException(final String message, final Throwable cause) {
        super(message, cause);
    }
}

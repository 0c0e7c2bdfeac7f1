/*
 * Checked exception that carries another exception as its cause.
 */
package com.amazon.firecard.model.exception;

public class ProcessingException  extends Exception {
    public ProcessingException(Exception e) {
        super(e);
    }
}

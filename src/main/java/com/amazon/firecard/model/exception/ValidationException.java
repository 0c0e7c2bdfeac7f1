/*
 * Checked exception carrying only a message text, with no cause.
 */
package com.amazon.firecard.model.exception;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }

}

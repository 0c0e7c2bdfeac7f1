/*
 * Checked exception whose four constructors only forward a message and cause to Exception, so
 * callers must catch or declare it.
 */
package com.amazon.alphawidget.caching.exception;

public class NoPathSpecifiedException extends Exception {
    public NoPathSpecifiedException() {
    }

    public NoPathSpecifiedException(String message) {
        super(message);
    }

    public NoPathSpecifiedException(Throwable cause) {
        super(cause);
    }

    public NoPathSpecifiedException(String message, Throwable cause) {
        super(message, cause);
    }
}

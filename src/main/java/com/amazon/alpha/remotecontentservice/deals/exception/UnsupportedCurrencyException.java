package com.amazon.alpha.remotecontentservice.deals.exception;

/**
 * An exception caused by marketplace not supporting Deal's currency.
 */
public class UnsupportedCurrencyException extends Exception {

    /**
     * Constructs a new exception with {@code null} as its detail message.  The cause is not
     * initialized, and may subsequently be initialized by a call to {@link #initCause}.
     */
    public UnsupportedCurrencyException() {
        // Every constructor passes through the two-argument one, so the cause is fixed at
        // construction, even when it is null. A later call to initCause therefore throws
        // IllegalStateException.
        this(null, null);
    }

    /**
     * Constructs a new exception with the specified cause and a detail message of
     *      {@code (cause==null ? null : cause.toString())}
     * (which typically contains the class and detail message of cause). This constructor is useful
     * for exceptions that are little more than wrappers for other throwables.
     *
     * @param cause the cause (which is saved for later retrieval by the {@link Throwable#getCause()} method).  (A {@code null}
     *              value is permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public UnsupportedCurrencyException(Throwable cause) {
        // The message passed up is built from cause.toString(), or is null when the cause is null.
        this(cause == null ? null : cause.toString(), cause);
    }

    /**
     * Constructs a new exception with the specified detail message.  The cause is not initialized,
     * and may subsequently be initialized by a call to {@link #initCause}.
     *
     * @param message the detail message. The detail message is saved for later retrieval by the
     * {@link Throwable#getMessage()} method.
     */
    public UnsupportedCurrencyException(String message) {
        this(message, null);
    }

    /**
     * Constructs a new exception with the specified detail message and cause.  <p> Note that the
     * detail message associated with {@code cause} is <i>not</i> automatically incorporated into
     * this exception's detail message.
     *
     * @param message the detail message (which is saved for later retrieval by the {@link #getMessage()}
     * method).
     * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method).  (A {@code null}
     * value is permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public UnsupportedCurrencyException(String message, Throwable cause) {
        super(message, cause);
    }
}

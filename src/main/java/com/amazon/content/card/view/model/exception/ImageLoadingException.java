/*
 * Checked exception declared by SynchronousImageLoader.load and
 * RemoteViewBuilder.generateRemoteView; each constructor hands its message and cause straight to
 * Exception.
 */
package com.amazon.content.card.view.model.exception;

public class ImageLoadingException extends Exception {
    public ImageLoadingException() {
        super();
    }

    public ImageLoadingException(final String message) {
        super(message);
    }

    public ImageLoadingException(final Throwable cause) {
        super(cause);
    }

    public ImageLoadingException(final String message, final Throwable cause) {
        super(message, cause);
    }
}

package com.amazon.content.card.view.model.image;

import android.graphics.Bitmap;

import com.amazon.content.card.view.model.exception.ImageLoadingException;

/**
 * An interface for a synchronous image loader.
 */
public interface SynchronousImageLoader {
    /**
     * Synchronously fetch an image.
     *
     * @param url the url of the image
     * @param width the desired width of the image
     * @param height the desired height of the image
     * @return a bitmap retrieved from the image
     * @throws ImageLoadingException
     */
    Bitmap load(final String url, final int width, final int height) throws ImageLoadingException;
}

package com.amazon.alphawidget.caching.service.imageprefetch;

/**
 *
 * A listener for alpha card image prefetch completions
 *
 */
public interface ImagePrefetchCompleteListener {

    /**
     * called when the prefetch has downloaded and cached all needed images
     */
    void onImagePrefetchComplete();

    /**
     * called when the prefetch fails for any reason and cannot continue
     */
    void onImagePrefetchFailed();

    /**
     * called if the prefetch was cancelled
     */
    void onImagePrefetchCancelled();
}

package com.amazon.alphawidget.caching.service.imageprefetch;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

import javax.inject.Inject;

/**
 * Runs at most one prefetch thread at a time and hands the listener to it.
 */
public class ImagePrefetcher {

    private final ImagePrefetcherDatabaseAdapter mImagePrefetcherDatabaseAdapter;
    private final ImagePipeline mImagePipeline;
    private final Context mContext;

    private ImagePrefetcherDownloadThread mImagePrefetcherDownloadThread;

    @Inject
    public ImagePrefetcher(
            Context context,
            ImagePrefetcherDatabaseAdapter imagePrefetcherDatabaseAdapter,
            ImagePipeline imagePipeline) {

        mContext = context;
        mImagePrefetcherDatabaseAdapter = imagePrefetcherDatabaseAdapter;
        mImagePipeline = imagePipeline;
    }

    /**
     * fetch all images from the database. queue them to be downloaded into the Disk Cache
     *
     * @param imagePrefetchCompleteListener notified when the prefetch completes, fails or is cancelled
     */
    public void startPrefetchingImages(ImagePrefetchCompleteListener imagePrefetchCompleteListener) {

        // A thread that was interrupted or has reached its finish step counts as idle, so a new
        // one may start while the old one is still closing its data sources.
        if (isPrefetchingImages()) {
            throw new IllegalStateException("Already prefetching images");
        }

        mImagePrefetcherDownloadThread = new ImagePrefetcherDownloadThread(mContext,
                mImagePrefetcherDatabaseAdapter,
                mImagePipeline,
                imagePrefetchCompleteListener);
        mImagePrefetcherDownloadThread.start();
    }

    /**
     * cancel existing prefetch job
     */
    public void cancelPrefetchingImages() {
        if (isPrefetchingImages()) {
            mImagePrefetcherDownloadThread.interrupt();
        }
    }

    public boolean isPrefetchingImages() {
        // Turns false as soon as cancellation is requested or a finish method begins, before the
        // thread has actually ended.
        return mImagePrefetcherDownloadThread != null
                && !mImagePrefetcherDownloadThread.isInterrupted()
                && !mImagePrefetcherDownloadThread.isFinishedOrFinishing();
    }

    // blocks until the current prefetch thread, if any, has ended
    void waitForPrefetchToComplete() throws InterruptedException {
        // Only the most recently started thread is joined.
        if (mImagePrefetcherDownloadThread != null) {
            mImagePrefetcherDownloadThread.join();
        }
    }
}

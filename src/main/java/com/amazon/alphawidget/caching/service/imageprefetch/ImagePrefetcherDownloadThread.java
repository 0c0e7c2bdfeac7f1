/*
 * Downloads every card image into the image pipeline's disk cache on a dedicated thread, then
 * reports one outcome to the listener. run() loads the URIs, starts one prefetch per URI, and
 * counts down a latch from each request's terminal callback. It waits up to a resource-configured
 * time, then closes all data sources. A timeout or any failed or cancelled request reports
 * failure. An interrupt, which is how ImagePrefetcher cancels, reports cancellation instead.
 * mIsFinishing is set before each listener call, so ImagePrefetcher treats the job as over from
 * then on.
 */
package com.amazon.alphawidget.caching.service.imageprefetch;

import android.content.Context;

import com.amazon.alphawidget.util.LogUtils;
import com.amazon.contentwidget.R;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

class ImagePrefetcherDownloadThread extends Thread {

    private static final String TAG = ImagePrefetcherDownloadThread.class.getSimpleName();

    private final ImagePipeline mImagePipeline;
    private final Context mContext;
    private final ImagePrefetchCompleteListener mImagePrefetchCompleteListener;
    private final ImagePrefetcherDatabaseAdapter mDatabaseAdapter;
    /**
     * Upper bound in milliseconds, read from an integer resource and used as the latch timeout.
     */
    private final int mMaxTimeForCachingJobToCompleteMs;

    /**
     * Volatile because ImagePrefetcher reads it from other threads through isFinishedOrFinishing.
     */
    private volatile boolean mIsFinishing;

    ImagePrefetcherDownloadThread(
            Context context,
            ImagePrefetcherDatabaseAdapter imagePrefetcherDatabaseAdapter,
            ImagePipeline imagePipeline,
            ImagePrefetchCompleteListener imagePrefetchCompleteListener) {

        mContext = context;
        mDatabaseAdapter = imagePrefetcherDatabaseAdapter;
        mImagePipeline = imagePipeline;

        mImagePrefetchCompleteListener = imagePrefetchCompleteListener;
        mMaxTimeForCachingJobToCompleteMs = (context.getResources().getInteger(
                R.integer.com_amazon_alphawidget_caching_service_image_prefetch_max_download_time));

        mIsFinishing = false;
    }

    @Override
    public void run() {

        List<String> imageUrisForCardsInDatabase = mDatabaseAdapter.getImageUrisForNonExpiredCards();

        final AtomicBoolean oneOrMoreDownloadsFailed = new AtomicBoolean(false);
        // One count per URI, and each request counts down exactly once: on finish, failure or
        // cancellation. With zero URIs, await returns true at once and the job succeeds.
        final CountDownLatch remainingImagePrefetchRequestsCounter = new CountDownLatch(imageUrisForCardsInDatabase.size());

        boolean jobCancelledAfterWaitingTooLong;
        // Kept so every started request can be closed in the finally block, even after an
        // interrupt.
        List<DataSource> dataSources = new ArrayList<>(imageUrisForCardsInDatabase.size());
        try {
            for (String imageUri : imageUrisForCardsInDatabase) {
                ImageRequest imageRequest = ImageRequest.fromUri(imageUri);
                LogUtils.logD(TAG, "prefetching image");

                DataSource<Void> dataSource = mImagePipeline.prefetchToDiskCache(imageRequest, mContext);
                dataSources.add(dataSource);

                // CallerThreadExecutor runs callbacks on whichever thread delivers them, which is
                // why the shared state is an AtomicBoolean and a latch.
                dataSource.subscribe(new DataSubscriber<Void>() {
                    @Override
                    public void onNewResult(DataSource<Void> dataSource) {
                        // onNewResult can fire before the request is finished. Counting down only
                        // when finished keeps it to one count per request.
                        if (dataSource.isFinished()) {
                            LogUtils.logD(TAG, "prefetch finished for imageRequest");

                            remainingImagePrefetchRequestsCounter.countDown();
                        }
                    }

                    @Override
                    public void onFailure(DataSource<Void> dataSource) {
                        // A single failure marks the whole job as failed, even if every other
                        // image was cached.
                        oneOrMoreDownloadsFailed.set(true);

                        remainingImagePrefetchRequestsCounter.countDown();
                        LogUtils.logD(TAG, "prefetch failed for imageRequest");
                    }

                    @Override
                    public void onCancellation(DataSource<Void> dataSource) {

                        // Cancellation of a single request counts as a failure, not as a job
                        // cancellation.
                        oneOrMoreDownloadsFailed.set(true);

                        remainingImagePrefetchRequestsCounter.countDown();
                        LogUtils.logD(TAG, "prefetch cancelled for imageRequest");
                    }

                    @Override
                    public void onProgressUpdate(DataSource<Void> dataSource) { }
                }, CallerThreadExecutor.getInstance());
            }

            // block until all requests have ended or the time limit has passed
            LogUtils.logD(TAG, "waiting for remaining image prefetch reqeusts to finish...");
            // await returns false on timeout. For example, with 3 requests and 2 done when time
            // runs out, the count is still 1, so this is true and the job reports failure.
            jobCancelledAfterWaitingTooLong = !remainingImagePrefetchRequestsCounter
                    .await(mMaxTimeForCachingJobToCompleteMs, TimeUnit.MILLISECONDS);
            LogUtils.logD(TAG, "remaining image prefetch requests have finished");
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the flag. Restoring it keeps isInterrupted()
            // true, which ImagePrefetcher.isPrefetchingImages checks.
            Thread.currentThread().interrupt();
            LogUtils.logW(TAG, "ImagePrefetchDownloadThread was interrupted while downloads were still in progress", e);

            // prefetch was cancelled, return now
            finishWithCancellation();
            // Returning here skips the success or error report, so the listener gets only the
            // cancellation callback. The finally block still runs.
            return;
        } finally {
            // Runs on every path, including timeout and interrupt, so no data source is left open.
            closeAll(dataSources);
        }

        if (jobCancelledAfterWaitingTooLong || oneOrMoreDownloadsFailed.get()) {
            finishWithError();
        } else {
            finishWithSuccess();
        }
    }

    /**
     * True from the moment an outcome is chosen, just before the listener is told.
     */
    public boolean isFinishedOrFinishing() {
        return mIsFinishing;
    }

    /**
     * The flag is set before the callback, so a listener that checks isPrefetchingImages, or
     * starts a new prefetch, already sees this job as done.
     */
    private void finishWithSuccess() {
        mIsFinishing = true;
        mImagePrefetchCompleteListener.onImagePrefetchComplete();
    }

    private void finishWithError() {
        mIsFinishing = true;
        mImagePrefetchCompleteListener.onImagePrefetchFailed();
    }

    private void finishWithCancellation() {
        mIsFinishing = true;
        mImagePrefetchCompleteListener.onImagePrefetchCancelled();
    }

    /**
     * Uses the raw DataSource type because the list holds the Void-typed sources from
     * prefetchToDiskCache.
     */
    private void closeAll(Collection<DataSource> dataSources) {
        for (DataSource dataSource : dataSources) {
            dataSource.close();
        }
    }
}

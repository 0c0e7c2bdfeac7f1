package com.amazon.alphawidget.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.card.view.model.exception.ImageLoadingException;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Loads images from Fresco.
 */
public class FrescoDiskImageLoader {
    private static final String TAG = LogUtils.getTag(FrescoDiskImageLoader.class);

    /* package */ static final long TIME_TO_WAIT_TO_LOAD_IMAGE_FROM_DISK_MS = 500;
    /* package */ static final String METRIC_SOURCE = "FrescoDiskImageLoader";
    /* package */ static final String METRIC_LOAD_SUCCESS = "LoadSuccess";
    /* package */ static final String METRIC_LOAD_FAILURE = "LoadFailure";

    private final Context mContext;

    private final ImagePipeline mImagePipeline;

    private final MetricRecorder mMetricRecorder;

    /**
     * @param context A {@link Context} instance used as the caller context of image requests.
     * @param imagePipeline A Fresco {@link ImagePipeline}.
     */
    @Inject
    public FrescoDiskImageLoader(Context context, ImagePipeline imagePipeline,
            MetricRecorder metricRecorder) {
        mContext = context;
        mImagePipeline = imagePipeline;
        mMetricRecorder = metricRecorder;
    }

    /**
     * Load image synchronously, recording a metric for success or failure.
     * @param path URL address. Can be "http(s)://", "file://", "android.resource://", etc.
     * @param width Requested width in pixels.
     * @param height Requested height in pixels.
     * @return A bitmap, guaranteed to be not null.
     * @throws ImageLoadingException in case of failure (e.g. IOException, null input bitmap,
     * or a new Bitmap cannot be created as a result of attempting a deep copy of the input bitmap).
     */
    public Bitmap load(String path, int width, int height) throws ImageLoadingException {
        LogUtils.logV(TAG, "load(...)");
        // Null is rejected here as well as the empty string, before Uri.parse is reached.
        if (TextUtils.isEmpty(path)) {
            throw new ImageLoadingException("Empty path");
        }
        return loadFromCache(path, width, height);
    }

    /**
     * Loads an image from the cache only; the request never reaches the network.
     * @param imagePath The path to the image, typically an HTTP URL.
     * @param width The desired width of the final bitmap.
     * @param height The desired height of the final bitmap.
     * @return Guaranteed to be non-null copy of the Bitmap loaded from the image cache.
     * @throws ImageLoadingException in case of failure (e.g. the image is not cached, null input
     * bitmap, or a new Bitmap cannot be created as a result of attempting a deep copy of the
     * input bitmap).
     */
    private Bitmap loadFromCache(String imagePath, int width, int height)
            throws ImageLoadingException {
        final Uri imageUri = Uri.parse(imagePath);
        // The requested size goes in as ResizeOptions, which is a decoding hint, so the returned
        // bitmap is not promised to be exactly width by height.
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUri)
                // Requests should never exceed the permitted request level (DISK_CACHE)
                // DISK_CACHE means that requests will never reach the network
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        return loadImage(request);
    }

    /**
     * Blocks until the pipeline answers or the wait limit passes. A null bitmap, a failed copy,
     * the failure callback, a timeout and an interrupt all leave cardImage empty and end in the
     * failure metric and ImageLoadingException.
     */
    private Bitmap loadImage(ImageRequest request) throws ImageLoadingException {
        // Whichever callback runs counts this down once, and the waiting thread needs only that
        // one signal.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Written on the thread that delivers the result and read by the caller after the wait,
        // hence the atomic holder.
        final AtomicReference<Bitmap> cardImage = new AtomicReference<>();
        final DataSource<CloseableReference<CloseableImage>> imageDataSource = mImagePipeline
                .fetchDecodedImage(request, mContext);
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result. If the
        // result is already there, that can be this thread inside subscribe(); the latch is then
        // already at zero and await returns at once.
        imageDataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    LogUtils.logV(TAG, "Image data source returned a null bitmap.");
                    countDownLatch.countDown();
                    return;
                }

                // The bitmap passed to onNewResultImpl is only valid during this call, because its
                // memory goes back to Fresco once the reference is released. A copy is kept
                // instead, so the result outlives the close below.
                final Bitmap cardBitmap = FrescoDiskImageLoader.deepCopy(bitmap);
                if(cardBitmap == null) {
                    LogUtils.logV(TAG, "Attempting to copy a bitmap resulted in a null copy.");
                } else {
                    cardImage.set(cardBitmap);
                }
                countDownLatch.countDown();
            }

            @Override
            protected void onFailureImpl(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                LogUtils.logD(TAG, "failed to load image");
                countDownLatch.countDown();
            }
        }, CallerThreadExecutor.getInstance());

        // The value returned by await is not used. A timeout shows up below as cardImage still
        // being empty.
        try {
            // wait until either the onNewResult or onFailure callback are called, or until timeout
            countDownLatch.await(TIME_TO_WAIT_TO_LOAD_IMAGE_FROM_DISK_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt is logged and then falls through to the same failure path as a timeout.
            LogUtils.logE(TAG, "thread interrupted while loading image from disk", e);
        } finally {
            // close data source to free up resources
            imageDataSource.close();
        }

        // This is non-null only when a bitmap arrived in time and was copied.
        final Bitmap result = cardImage.get();
        if (result == null) {
            mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                    .withCount(METRIC_LOAD_SUCCESS, 0L)
                    .withCount(METRIC_LOAD_FAILURE, 1L)
                    .build());
            throw new ImageLoadingException("Unable to load image");
        }
        mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                .withCount(METRIC_LOAD_SUCCESS, 1L)
                .build());
        return result;
    }

    /**
     * Makes an immutable copy in the source bitmap's own config. When getConfig() gives null no
     * copy is attempted, and the null return tells the caller the load failed.
     */
    private static Bitmap deepCopy(final Bitmap bitmapToCopy) {
        final Bitmap copy;

        final Bitmap.Config config = bitmapToCopy.getConfig();
        if(config == null) {
            LogUtils.logV(TAG, "Attempting to copy a bitmap that has no config.");
            copy = null;
        } else {
            copy = bitmapToCopy.copy(config, false /* mutable */);
        }
        return copy;
    }
}

/*
 * Process-wide one-time setup that wires dependency injection and then configures and starts
 * Fresco's image pipeline. initialize binds the package component first, because the network
 * fetcher given to Fresco is taken from that component. Disk and bitmap cache limits come from
 * integer resources. The enum's single instance and its synchronized flag stop later calls from
 * building anything again.
 */
package com.amazon.content.card.view;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.content.card.view.dagger.PackageComponentHolder;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.firecard.view.zombieunicorn.R;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import dagger.Subcomponent;

import java.io.File;

public enum ContentViewsInit {
    INSTANCE;

    private static final String IMAGE_CACHE_FOLDER_NAME = "image_cache";

    /**
     * Read and written only inside the synchronized initialize, and set before any setup work
     * runs.
     */
    private boolean mIsInitialized = false;

    /**
     * Only the first call does any work; later calls return at once, whatever context or recorder
     * they pass.
     */
    public synchronized void initialize(final Context context, MetricRecorder metricRecorder) {
        if (mIsInitialized) return;
        mIsInitialized = true;

        // Initialize dependency injection
        PackageComponentHolder.bindToPackageComponent(context, metricRecorder);

        Resources resources = context.getResources();

        // The same byte limit goes to the normal, low-disk and very-low-disk caps below, so the
        // disk cache does not shrink when storage runs short.
        int diskCacheSize = resources
                .getInteger(R.integer.com_amazon_alphawidget_caching_service_fresco_disk_cache_size_bytes);

        // Setup disk cache
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPathSupplier(new Supplier<File>() {
                    @Override
                    public File get() {
                        // Evaluated when Fresco asks for the base directory, not while the config
                        // is built; the IMAGE_CACHE_FOLDER_NAME folder is placed under it.
                        return context.getCacheDir();
                    }
                })
                .setBaseDirectoryName(IMAGE_CACHE_FOLDER_NAME)
                .setMaxCacheSize(diskCacheSize)
                .setMaxCacheSizeOnLowDiskSpace(diskCacheSize)
                .setMaxCacheSizeOnVeryLowDiskSpace(diskCacheSize)
                .build();

        final int memCacheSize = resources
                .getInteger(R.integer.com_amazon_alphawidget_caching_service_fresco_memory_cache_size_bytes);
        final int memCacheCount = resources
                .getInteger(R.integer.com_amazon_alphawidget_caching_service_fresco_memory_cache_count);

        // Each call builds fresh params from the sizes captured above. The eviction-queue and
        // per-entry limits are set to Integer.MAX_VALUE, so only total bytes and entry count bound
        // the bitmap cache.
        Supplier<MemoryCacheParams> bitmapMemoryCacheSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return new MemoryCacheParams(
                        memCacheSize,
                        memCacheCount,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            }
        };

        // Works only because the package component was bound at the top of this method.
        FrescoMeasuringNetworkFetcher networkFetcher =
                PackageComponentHolder.getPackageComponent().getContentViewsInitSubcomponent()
                        .getFrescoMeasuringNetworkFetcher();
        // Initialize Fresco
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig
                .newBuilder(context)
                .setNetworkFetcher(networkFetcher)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(bitmapMemoryCacheSupplier)
                .setDownsampleEnabled(true)
                .build();

        Fresco.initialize(context, imagePipelineConfig);
    }

    /**
     * Dagger subcomponent through which initialize obtains its FrescoMeasuringNetworkFetcher.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        FrescoMeasuringNetworkFetcher getFrescoMeasuringNetworkFetcher();
    }

}

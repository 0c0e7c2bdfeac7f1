/*
 * Tests the image pipeline that initializeContentViews sets up fresh for each test. In the first
 * test a 16×8 PNG is served and prefetched. It must be fetched with one request and then be found
 * in the disk cache under the "image_cache" folder. A DataUsageMetric data point must equal the
 * PNG's byte length. In the second test a path with no file on the server makes the prefetch
 * finish as failed.
 */
package com.amazon.content.card.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.net.Uri;

import com.amazon.content.utils.metrics.DataPoint;
import com.amazon.content.utils.metrics.DataUsageMetric;
import com.amazon.content.utils.metrics.Metric;
import com.amazon.widgets.HostApplication;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The image pipeline ContentViewsInit sets up fetches card images from the network into its disk
 * cache and reports the data used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentViewsInitTest {

    @Test
    public void fetchesCardImageIntoTheDiskCacheAndReportsTheDataUsed() throws Exception {
        // A fresh recorder means only this test's metrics are inspected.
        final CardViewsTestSupport.RecordingMetricRecorder recorder = CardViewsTestSupport.initializeContentViews();
        // This byte array's length is the value the data-usage check expects below.
        final byte[] image = CardViewsTestSupport.png(16, 8, Color.RED);
        final String url = CardViewsTestSupport.IMAGE_URL_PREFIX + "/cardviews/fetched.png";

        try (StandInServer server = StandInServer.start()) {
            server.putFile("/cardviews/fetched.png", image, "image/png");

            final DataSource<Void> dataSource = CardViewsTestSupport.prefetchToDiskCache(url);

            assertFalse(String.valueOf(dataSource.getFailureCause()), dataSource.hasFailed());
            // Exactly one request shows the image was fetched once.
            assertEquals(1, server.getRequests().size());
        }
        // The server is already closed here, so this check can only be met from the local disk
        // cache.
        assertTrue(Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url)));
        final File cacheFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache");
        assertTrue(cacheFolder.isDirectory());

        final List<Long> received = new ArrayList<>();
        // Collects the values of every data point of every DataUsageMetric; other metric types are
        // skipped.
        for (final Metric metric : recorder.metrics) {
            if (metric instanceof DataUsageMetric) {
                for (final DataPoint dataPoint : ((DataUsageMetric) metric).toDataPoints()) {
                    received.add(dataPoint.getValue());
                }
            }
        }
        // Only one value has to match the PNG's size; the list of values is the failure message.
        assertTrue(received.toString(), received.contains((long) image.length));
    }

    @Test
    public void missingImageFailsTheFetch() throws Exception {
        CardViewsTestSupport.initializeContentViews();

        try (StandInServer server = StandInServer.start()) {
            // Nothing was put at this path, and prefetchToDiskCache has already asserted that the
            // source finished, so the fetch fails rather than timing out.
            final DataSource<Void> dataSource = CardViewsTestSupport.prefetchToDiskCache(
                    CardViewsTestSupport.IMAGE_URL_PREFIX + "/cardviews/missing.png");

            assertTrue(dataSource.hasFailed());
        }
    }
}

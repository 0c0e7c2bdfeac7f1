package com.amazon.content.card.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.dagger.PackageComponentHolder;
import com.amazon.content.utils.metrics.Metric;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.firecard.model.util.SerializationHelper;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.common.io.Resources;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Card views as the app sets them up at start, for tests: {@link #initializeContentViews()} runs
 * {@link ContentViewsInit} for the test's application, and test cards come from JSON under
 * {@code src/test/resources/cardviews}.
 */
public final class CardViewsTestSupport {
    /** Where test card images are, on the stand-in server (the host maps *.example to it). */
    public static final String IMAGE_URL_PREFIX = "https://images.example";

    private CardViewsTestSupport() {
    }

    /**
     * Keeps every metric recorded, in order.
     */
    public static final class RecordingMetricRecorder implements MetricRecorder {
        public final List<Metric> metrics = new CopyOnWriteArrayList<>();

        @Override
        public void recordMetric(final Object client, final Metric metric) {
            metrics.add(metric);
        }

        @Override
        public void recordMetricGroup(final Object client, final Metric... metrics) {
            for (final Metric metric : metrics) {
                recordMetric(client, metric);
            }
        }
    }

    /**
     * Runs {@link ContentViewsInit#initialize} for this test's application, as a fresh process would:
     * Robolectric keeps static state between tests, so the one-time setup of the last test is undone
     * first.
     *
     * @return the recorder the card views report to
     */
    public static RecordingMetricRecorder initializeContentViews() throws Exception {
        if (Fresco.hasBeenInitialized()) {
            Fresco.shutDown();
        }
        PackageComponentHolder.setPackageComponent(null);
        final Field initialized = ContentViewsInit.class.getDeclaredField("mIsInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(ContentViewsInit.INSTANCE, false);

        final RecordingMetricRecorder recorder = new RecordingMetricRecorder();
        ContentViewsInit.INSTANCE.initialize(RuntimeEnvironment.getApplication(), recorder);
        return recorder;
    }

    /**
     * @param name a card file under cardviews/, without ".json"
     * @return the card's first presentation, read by the app's own JSON helper
     */
    public static Template readTemplate(final String name) throws Exception {
        final String json = Resources.toString(Resources.getResource("cardviews/" + name + ".json"),
                StandardCharsets.UTF_8);
        return new SerializationHelper().readCard(json).getPresentations().get(0);
    }

    /**
     * @return a PNG of one colour (decoding wants Robolectric's NATIVE graphics mode)
     */
    public static byte[] png(final int width, final int height, final int color) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Fetches the image into the app's disk cache through the pipeline ContentViewsInit set up, as
     * the image prefetch does.
     *
     * @return the finished data source
     */
    public static DataSource<Void> prefetchToDiskCache(final String url) throws InterruptedException {
        final DataSource<Void> dataSource = Fresco.getImagePipeline()
                .prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(url)), null);
        awaitFinished(dataSource);
        return dataSource;
    }

    /**
     * Waits up to 10 s for the data source to finish, successfully or not.
     */
    public static void awaitFinished(final DataSource<?> dataSource) throws InterruptedException {
        final long deadline = System.currentTimeMillis() + 10_000;
        while (!dataSource.isFinished() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue("data source did not finish", dataSource.isFinished());
    }
}

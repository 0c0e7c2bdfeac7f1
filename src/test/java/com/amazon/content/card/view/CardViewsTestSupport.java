package com.amazon.content.card.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.dagger.PackageComponentHolder;
import com.amazon.content.utils.metrics.Metric;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.firecard.view.zombieunicorn.R;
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
     * Runs {@link ContentViewsInit#initialize} for this test's application with a recorder of its
     * own, as a fresh process would: the one-time setup done before (by the host application, or by
     * an earlier test of the same JVM, whose static state Robolectric keeps) is undone first.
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
     * The test cards of the deal templates (1: deal card, 4: deal): file, texts, the struck-through
     * part of the list price, and the image's content description.
     */
    public enum DealCard {
        DEAL_CARD("deal_card", "Lightning deal", "$19.99", "$39.99 (50% off)", "$39.99", "Wireless headphones",
                "Headphones"),
        DEAL("deal", "Deal of the day", "$24.50", "List price: $49.00 (50% off)", "$49.00", "Electric kettle",
                "Kettle");

        public final String fileName;
        public final String imageDescription;
        private final String[] mTexts;
        private final String mStruckThrough;

        DealCard(final String fileName, final String type, final String price, final String listPrice,
                 final String struckThrough, final String description, final String imageDescription) {
            this.fileName = fileName;
            this.imageDescription = imageDescription;
            mTexts = new String[] {type, price, listPrice, description};
            mStruckThrough = struckThrough;
        }

        /**
         * Asserts a view of this card shows its texts, with the list price struck through.
         */
        public void assertTexts(final View card) {
            final int[] ids = {R.id.com_amazon_content_card_view_textview_deal_type,
                    R.id.com_amazon_content_card_view_textview_deal_price,
                    R.id.com_amazon_content_card_view_textview_deal_list_price,
                    R.id.com_amazon_content_card_view_textview_deal_description};
            for (int i = 0; i < ids.length; i++) {
                assertText(card, ids[i], mTexts[i]);
            }
            assertStruckThrough(card, R.id.com_amazon_content_card_view_textview_deal_list_price, mStruckThrough);
        }
    }

    /**
     * The test cards of the image and text templates (2, 3, 5): file, texts and view ids; the image's
     * content description is the title.
     */
    public enum ImageAndTextCard {
        FULL_SIZE_IMAGE("full_size_image", "Summer reading", "Books for the beach",
                R.id.com_amazon_content_card_view_full_size_image_template_title,
                R.id.com_amazon_content_card_view_full_size_image_template_description,
                R.id.com_amazon_content_card_view_full_size_image_template_image),
        ICON_AND_TEXT("icon_and_text", "Weather", "Sunny, 25 degrees",
                R.id.com_amazon_content_card_view_icon_and_text_template_title,
                R.id.com_amazon_content_card_view_icon_and_text_template_description,
                R.id.com_amazon_content_card_view_icon_and_text_template_image),
        RIGHT_ALIGNED("right_aligned", "New arrivals", "Fresh picks for the kitchen",
                R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_title,
                R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_description,
                R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_image);

        public final String fileName;
        public final String title;
        public final int imageId;
        private final String mDescription;
        private final int mTitleId;
        private final int mDescriptionId;

        ImageAndTextCard(final String fileName, final String title, final String description,
                         final int titleId, final int descriptionId, final int imageId) {
            this.fileName = fileName;
            this.title = title;
            this.imageId = imageId;
            mDescription = description;
            mTitleId = titleId;
            mDescriptionId = descriptionId;
        }

        /**
         * Asserts a view of this card shows its title and description.
         */
        public void assertTexts(final View card) {
            assertText(card, mTitleId, title);
            assertText(card, mDescriptionId, mDescription);
        }
    }

    /**
     * Asserts the text view is shown with this text.
     */
    private static void assertText(final View card, final int id, final String expected) {
        final TextView textView = card.findViewById(id);
        assertEquals(View.VISIBLE, textView.getVisibility());
        assertEquals(expected, textView.getText().toString());
    }

    /**
     * Asserts the text view's text has one strike-through, over this part.
     */
    private static void assertStruckThrough(final View card, final int id, final String expected) {
        final Spanned text = (Spanned) ((TextView) card.findViewById(id)).getText();
        final StrikethroughSpan[] spans = text.getSpans(0, text.length(), StrikethroughSpan.class);
        assertEquals(1, spans.length);
        assertEquals(expected, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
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

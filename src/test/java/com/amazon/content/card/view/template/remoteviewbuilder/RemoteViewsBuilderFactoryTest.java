/*
 * Tests the collapsed widget's rendering of cards for templates 1 to 5, read from JSON. setUp
 * resets the card views and serves a 16×8 PNG for each card. It also builds an
 * ImageCacheImageLoader over a FrescoDiskImageLoader that shares the pipeline and this test's
 * recorder. renderInWidget prefetches the card's image to disk, asks RemoteViewsBuilderFactory for
 * the template's builder, generates the RemoteViews with that loader and applies them to a
 * FrameLayout. The card tests then check texts through the DealCard and ImageAndTextCard helpers,
 * and check the image's visibility, description and width. One test runs at font scale 1.3 and
 * expects the large-font line limit. tearDown closes the server.
 */
package com.amazon.content.card.view.template.remoteviewbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.amazon.alphawidget.images.FrescoDiskImageLoader;
import com.amazon.alphawidget.images.ImageCacheImageLoader;
import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.CardViewsTestSupport;
import com.amazon.content.card.view.CardViewsTestSupport.DealCard;
import com.amazon.content.card.view.CardViewsTestSupport.ImageAndTextCard;
import com.amazon.content.card.view.model.RemoteViewBuilder;
import com.amazon.firecard.view.zombieunicorn.R;
import com.amazon.widgets.HostApplication;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * Cards of templates 1 to 5, read from JSON, render into the collapsed widget's RemoteViews through
 * the app's own RemoteViewsBuilderFactory; their images come from the disk cache the pipeline of
 * ContentViewsInit filled from the stand-in server, through the widget's image loader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteViewsBuilderFactoryTest {
    /**
     * Each name is both the JSON file under cardviews/ and the image path /cardviews/<name>.png.
     */
    private static final String[] CARDS = {"deal_card", "full_size_image", "icon_and_text", "deal", "right_aligned"};

    private StandInServer mServer;
    private ImageCacheImageLoader mImageLoader;

    @Before
    public void setUp() throws Exception {
        final CardViewsTestSupport.RecordingMetricRecorder recorder = CardViewsTestSupport.initializeContentViews();
        mServer = StandInServer.start();
        for (final String card : CARDS) {
            // Every card gets an image of the same size, so assertImage can expect a width of 16
            // for any of them.
            mServer.putFile("/cardviews/" + card + ".png", CardViewsTestSupport.png(16, 8, Color.BLUE), "image/png");
        }
        final Application application = RuntimeEnvironment.getApplication();
        // Passing the recorder gives the disk loader the same metrics sink that
        // initializeContentViews set up.
        mImageLoader = new ImageCacheImageLoader(application,
                new FrescoDiskImageLoader(application, Fresco.getImagePipeline(), recorder));
    }

    @After
    public void tearDown() {
        // Closed after each test; each setUp starts a new server.
        mServer.close();
    }

    @Test
    public void dealCardShowsItsTextsStruckListPriceAndImage() throws Exception {
        assertDealCardShown(DealCard.DEAL_CARD);
    }

    @Test
    public void fullSizeImageCardShowsItsTextsAndImage() throws Exception {
        assertImageAndTextCardShown(ImageAndTextCard.FULL_SIZE_IMAGE);
    }

    @Test
    public void iconAndTextCardShowsItsTextsAndImage() throws Exception {
        assertImageAndTextCardShown(ImageAndTextCard.ICON_AND_TEXT);
    }

    @Test
    public void dealShowsFormattedPricesStruckBasisPriceAndImage() throws Exception {
        assertDealCardShown(DealCard.DEAL);
    }

    @Test
    public void rightAlignedImageCardShowsItsTextsAndImage() throws Exception {
        assertImageAndTextCardShown(ImageAndTextCard.RIGHT_ALIGNED);
    }

    @Test
    @Config(fontScale = 1.3f)
    public void dealCardInLargeFontModeUsesTheLargeFontLayout() throws Exception {
        final View card = renderInWidget("deal_card");

        final TextView description = card.findViewById(R.id.com_amazon_content_card_view_textview_deal_description);
        // The expected value is read from the same resource the layout uses, so the test follows
        // that resource.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getInteger(
                R.integer.com_amazon_content_card_view_textDealCardDescription_maxLines_large_font),
                description.getMaxLines());
    }

    /**
     * Fetches the card's image into the disk cache (as the image prefetch does before the widget
     * shows a card), builds the card's RemoteViews and applies them as the home screen would.
     *
     * @return the applied card view
     */
    private View renderInWidget(final String cardName) throws Exception {
        final Template template = CardViewsTestSupport.readTemplate(cardName);
        // The image must be in the disk cache before the RemoteViews are built, because the loader
        // reads it from there.
        assertFalse(CardViewsTestSupport.prefetchToDiskCache(
                CardViewsTestSupport.IMAGE_URL_PREFIX + "/cardviews/" + cardName + ".png").hasFailed());
        final Application application = RuntimeEnvironment.getApplication();

        final RemoteViewBuilder builder = new RemoteViewsBuilderFactory().getRemoteViewsBuilder(template);
        final RemoteViews remoteViews = builder.generateRemoteView(application, template, mImageLoader);

        // Applying inflates the views as a host would, with the FrameLayout as their parent.
        final View card = remoteViews.apply(application, new FrameLayout(application));
        // The widget binds its click to the card's root.
        assertEquals(R.id.com_amazon_content_card_view_CardRoot, card.getId());
        return card;
    }

    private void assertDealCardShown(final DealCard expected) throws Exception {
        final View card = renderInWidget(expected.fileName);

        expected.assertTexts(card);
        // Both deal templates use main_image for the picture.
        assertImage(card, R.id.main_image, expected.imageDescription);
    }

    private void assertImageAndTextCardShown(final ImageAndTextCard expected) throws Exception {
        final View card = renderInWidget(expected.fileName);

        expected.assertTexts(card);
        assertImage(card, expected.imageId, expected.title);
    }

    private static void assertImage(final View card, final int id, final String contentDescription) {
        final ImageView image = card.findViewById(id);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(contentDescription, image.getContentDescription());
        // A bitmap 16 pixels wide matches the served PNG, which shows the fetched image was used.
        assertEquals(16, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}

/*
 * Tests the expanded list's rendering of each template's test card, read from JSON through
 * ViewBinderFactory. Before each test, setUp resets the card views, starts the server and builds a
 * resumed activity. renderInExpandedList puts a RecyclerView in the activity and gets a binder for
 * the template with the list as parent. It adds the binder's view to a wrapper, binds it, then
 * shows the wrapper and idles the main looper. The deal and image tests check texts through the
 * shared enums, then poll until the server has logged a GET for the card's image. No files are
 * served here, so only the request is checked, not the image. The unified test checks the JSON
 * layout's two texts and its pixel height at xhdpi.
 */
package com.amazon.content.card.view.template.viewbinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.CardViewsTestSupport;
import com.amazon.content.card.view.CardViewsTestSupport.DealCard;
import com.amazon.content.card.view.CardViewsTestSupport.ImageAndTextCard;
import com.amazon.content.card.view.action.DefaultActionExecutor;
import com.amazon.content.card.view.model.ViewBinder;
import com.amazon.content.card.view.util.IntentUtils;
import com.amazon.firecard.view.zombieunicorn.R;
import com.amazon.widgets.HostApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * Cards of each template, read from JSON, render into the expanded list's views through the app's
 * own ViewBinderFactory, the way CardRecyclerViewAdapter uses it (view added to its wrapper, then
 * bound). Images load through the app's pipeline from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class, qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewBinderFactoryTest {
    private StandInServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        CardViewsTestSupport.initializeContentViews();
        mServer = StandInServer.start();
        // setup() runs the activity through create, start and resume, so content set on it is
        // attached to a window.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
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
    public void unifiedCardShowsItsJsonLayoutSizedForTheScreen() throws Exception {
        final ViewGroup card = (ViewGroup) renderInExpandedList("unified");

        // The unified card's view wraps its JSON layout as its first child.
        final ViewGroup layout = (ViewGroup) card.getChildAt(0);
        assertEquals(2, layout.getChildCount());
        assertEquals("Good morning", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("Three new deals today", ((TextView) layout.getChildAt(1)).getText().toString());
        // the text's own 24dp at xhdpi (density 2), not the layout's 48dp
        assertEquals(48, layout.getChildAt(1).getLayoutParams().height);
    }

    /**
     * Renders the card as CardRecyclerViewAdapter does: a binder for the template id and the card
     * list (on screen), its view added to a wrapper before it is bound; the wrapper is shown too.
     *
     * @return the card's view
     */
    private View renderInExpandedList(final String cardName) throws Exception {
        final Template template = CardViewsTestSupport.readTemplate(cardName);
        // A vertical layout in which the list, with height 0 and weight 1, takes the remaining
        // space.
        final LinearLayout screen = new LinearLayout(mActivity);
        screen.setOrientation(LinearLayout.VERTICAL);
        final RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mActivity.setContentView(screen);
        // The list is passed as the parent, as the adapter does.
        final ViewBinder binder = new ViewBinderFactory().getViewBinder(template.getTemplateId(), list);
        final View card = binder.getView();
        assertNotNull(card);
        final FrameLayout wrapper = new FrameLayout(mActivity);
        // The view goes into its wrapper before bind, matching the adapter's order.
        wrapper.addView(card);

        binder.bind(template, new DefaultActionExecutor(RuntimeEnvironment.getApplication(),
                new IntentUtils.ActionToIntentConverter()));

        // The wrapper is put on screen only after binding, so it is attached already bound.
        screen.addView(wrapper);
        // Idling runs the layout and any work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // The card must still be the wrapper's child after binding and layout.
        assertSame(card, wrapper.getChildAt(0));
        return card;
    }

    private void assertDealCardShown(final DealCard expected) throws Exception {
        final View card = renderInExpandedList(expected.fileName);

        expected.assertTexts(card);
        // The expected request path is the card's file name under /cardviews.
        assertImageLoads(card, R.id.main_image, expected.imageDescription, "/cardviews/" + expected.fileName + ".png");
    }

    private void assertImageAndTextCardShown(final ImageAndTextCard expected) throws Exception {
        final View card = renderInExpandedList(expected.fileName);

        expected.assertTexts(card);
        assertImageLoads(card, expected.imageId, expected.title, "/cardviews/" + expected.fileName + ".png");
    }

    /**
     * The image view is shown with the image's description, and, once on screen, asks the
     * stand-in server for the image's URL.
     */
    private void assertImageLoads(final View card, final int id, final String contentDescription,
                                  final String path) throws InterruptedException {
        final View image = card.findViewById(id);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(contentDescription, image.getContentDescription());
        // The server logs requests as "GET <path> (<host>)"; the host comes from IMAGE_URL_PREFIX.
        final String request = "GET " + path + " (images.example)";
        final long deadline = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 s; each pass idles the main looper so that work posted there, which
        // the load may need, can run.
        while (!mServer.getRequests().contains(request) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The failure message lists every request the server saw.
        assertTrue(mServer.getRequests().toString(), mServer.getRequests().contains(request));
    }
}

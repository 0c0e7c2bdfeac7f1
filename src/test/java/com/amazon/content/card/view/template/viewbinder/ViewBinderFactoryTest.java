package com.amazon.content.card.view.template.viewbinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.CardViewsTestSupport;
import com.amazon.content.card.view.action.DefaultActionExecutor;
import com.amazon.content.card.view.model.ViewBinder;
import com.amazon.content.card.view.util.IntentUtils;
import com.amazon.firecard.view.zombieunicorn.R;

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
@Config(sdk = 35, application = Application.class, qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewBinderFactoryTest {
    private StandInServer mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        CardViewsTestSupport.initializeContentViews();
        mServer = StandInServer.start();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.close();
    }

    @Test
    public void dealCardShowsItsTextsStruckListPriceAndImage() throws Exception {
        final View card = renderInExpandedList("deal_card");

        assertText(card, R.id.com_amazon_content_card_view_textview_deal_type, "Lightning deal");
        assertText(card, R.id.com_amazon_content_card_view_textview_deal_price, "$19.99");
        assertText(card, R.id.com_amazon_content_card_view_textview_deal_list_price, "$39.99 (50% off)");
        assertStruckThrough(card, R.id.com_amazon_content_card_view_textview_deal_list_price, "$39.99");
        assertText(card, R.id.com_amazon_content_card_view_textview_deal_description, "Wireless headphones");
        assertImageLoads(card, R.id.main_image, "Headphones", "/cardviews/deal_card.png");
    }

    @Test
    public void fullSizeImageCardShowsItsTextsAndImage() throws Exception {
        assertImageAndTextCard("full_size_image", "Summer reading", "Books for the beach",
                R.id.com_amazon_content_card_view_full_size_image_template_title,
                R.id.com_amazon_content_card_view_full_size_image_template_description,
                R.id.com_amazon_content_card_view_full_size_image_template_image);
    }

    @Test
    public void iconAndTextCardShowsItsTextsAndImage() throws Exception {
        assertImageAndTextCard("icon_and_text", "Weather", "Sunny, 25 degrees",
                R.id.com_amazon_content_card_view_icon_and_text_template_title,
                R.id.com_amazon_content_card_view_icon_and_text_template_description,
                R.id.com_amazon_content_card_view_icon_and_text_template_image);
    }

    @Test
    public void dealShowsFormattedPricesStruckBasisPriceAndImage() throws Exception {
        final View card = renderInExpandedList("deal");

        assertText(card, R.id.com_amazon_content_card_view_textview_deal_type, "Deal of the day");
        assertText(card, R.id.com_amazon_content_card_view_textview_deal_price, "$24.50");
        assertText(card, R.id.com_amazon_content_card_view_textview_deal_list_price, "List price: $49.00 (50% off)");
        assertStruckThrough(card, R.id.com_amazon_content_card_view_textview_deal_list_price, "$49.00");
        assertText(card, R.id.com_amazon_content_card_view_textview_deal_description, "Electric kettle");
        assertImageLoads(card, R.id.main_image, "Kettle", "/cardviews/deal.png");
    }

    @Test
    public void rightAlignedImageCardShowsItsTextsAndImage() throws Exception {
        assertImageAndTextCard("right_aligned", "New arrivals", "Fresh picks for the kitchen",
                R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_title,
                R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_description,
                R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_image);
    }

    @Test
    public void unifiedCardShowsItsJsonLayoutSizedForTheScreen() throws Exception {
        final ViewGroup card = (ViewGroup) renderInExpandedList("unified");

        final ViewGroup layout = (ViewGroup) card.getChildAt(0);
        assertEquals(2, layout.getChildCount());
        assertEquals("Good morning", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("Three new deals today", ((TextView) layout.getChildAt(1)).getText().toString());
        // 48dp at xhdpi (density 2)
        assertEquals(96, layout.getChildAt(1).getLayoutParams().height);
    }

    /**
     * Renders the card as CardRecyclerViewAdapter does: a binder for the template id and the card
     * list (on screen), its view added to a wrapper before it is bound; the wrapper is shown too.
     *
     * @return the card's view
     */
    private View renderInExpandedList(final String cardName) throws Exception {
        final Template template = CardViewsTestSupport.readTemplate(cardName);
        final LinearLayout screen = new LinearLayout(mActivity);
        screen.setOrientation(LinearLayout.VERTICAL);
        final RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mActivity.setContentView(screen);
        final ViewBinder binder = new ViewBinderFactory().getViewBinder(template.getTemplateId(), list);
        final View card = binder.getView();
        assertNotNull(card);
        final FrameLayout wrapper = new FrameLayout(mActivity);
        wrapper.addView(card);

        binder.bind(template, new DefaultActionExecutor(RuntimeEnvironment.getApplication(),
                new IntentUtils.ActionToIntentConverter()));

        screen.addView(wrapper);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(card, wrapper.getChildAt(0));
        return card;
    }

    private void assertImageAndTextCard(final String cardName, final String title, final String description,
                                        final int titleId, final int descriptionId, final int imageId)
            throws Exception {
        final View card = renderInExpandedList(cardName);

        assertText(card, titleId, title);
        assertText(card, descriptionId, description);
        assertImageLoads(card, imageId, title, "/cardviews/" + cardName + ".png");
    }

    private static void assertText(final View card, final int id, final String expected) {
        final TextView textView = card.findViewById(id);
        assertEquals(View.VISIBLE, textView.getVisibility());
        assertEquals(expected, textView.getText().toString());
    }

    private static void assertStruckThrough(final View card, final int id, final String expected) {
        final Spanned text = (Spanned) ((TextView) card.findViewById(id)).getText();
        final StrikethroughSpan[] spans = text.getSpans(0, text.length(), StrikethroughSpan.class);
        assertEquals(1, spans.length);
        assertEquals(expected, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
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
        final String request = "GET " + path + " (images.example)";
        final long deadline = System.currentTimeMillis() + 10_000;
        while (!mServer.getRequests().contains(request) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(mServer.getRequests().toString(), mServer.getRequests().contains(request));
    }
}

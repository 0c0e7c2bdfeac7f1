package com.amazon.alphawidget.activity;

import static com.amazon.alphawidget.WidgetTestSupport.RESOURCE_IMAGE;
import static com.amazon.alphawidget.WidgetTestSupport.card;
import static com.amazon.alphawidget.WidgetTestSupport.push;
import static com.amazon.alphawidget.WidgetTestSupport.title;
import static com.amazon.firecard.model.Card.DisplayLocation.COLLAPSED;
import static com.amazon.firecard.model.Card.DisplayLocation.EXPANDED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.widgets.HostedAlphaWidgetApplication;
import com.amazon.alphawidget.collapsed.WidgetHost;
import com.amazon.alphawidget.collapsed.events.ClickEventActivity;
import com.amazon.alphawidget.metrics.AggregatedCardImpressionsMetric;
import com.amazon.content.metrics.CentralMetricService;
import com.amazon.contentwidget.R;
import com.amazon.firecard.model.Card;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import alphawidget.AggregatedCardImpressions;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import standin.StandInServer;

/**
 * The expanded widget opened from the collapsed one, its card list (and the impressions
 * metric of what it showed), card actions, search and collapse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
public class ExpandedWidgetActivityTest {
    /**
     * Started activities and services are queued on this application, so the checks below read
     * their intents from its shadow.
     */
    private final Application mApplication = RuntimeEnvironment.getApplication();
    /** The list fetches cards when it opens: the fetch jobs reach the stand-in server, not the network. */
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        // Started before every test and closed after it, so no test's fetches outlive it.
        mServer = StandInServer.start();
    }

    @After
    public void tearDown() {
        mServer.close();
    }

    @Test
    public void clickedCardOpensTheListScrolledToItWhereCardsActSearchAndCollapse() throws Exception {
        // Twelve cards ranked 0 to 11, each for both display locations, so the same set feeds the
        // collapsed widget and the expanded list.
        final Card[] cards = new Card[12];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = card("c" + i, i, RESOURCE_IMAGE, COLLAPSED, EXPANDED);
        }
        push(mApplication, cards);
        final WidgetHost host = new WidgetHost();
        // The number 4 identifies this placed widget; view(4) and click(4, ...) below address the
        // same one.
        host.place(4);
        host.runStartedServices();
        // Services the host starts are only run when asked, so each change is followed by
        // runStartedServices to render the widget again; after navigate_back the widget shows c11,
        // the card the list must scroll to.
        host.click(4, R.id.navigate_back);
        host.runStartedServices();

        // Tapping the card the widget shows (the last one, by rank) opens the list scrolled to it
        host.view(4).findViewById(R.id.next_card_wrapper)
                .findViewById(R.id.com_amazon_content_card_view_CardRoot).performClick();
        // The card tap starts ClickEventActivity first; it must finish straight after create,
        // having passed the click on to the expanded activity whose intent is read next.
        final Intent click = nextStartedActivity(ClickEventActivity.class);
        assertTrue(Robolectric.buildActivity(ClickEventActivity.class, click).create().get().isFinishing());
        // setup takes the activity through create, start and resume, using the intent
        // ClickEventActivity started, which carries the tapped card.
        final ActivityController<ExpandedWidgetActivity> controller = Robolectric.buildActivity(
                ExpandedWidgetActivity.class, nextStartedActivity(ExpandedWidgetActivity.class)).setup();
        final ExpandedWidgetActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        // The list fills from background loading, so this waits for all 12 rows to be bound, then
        // gives the main looper a second to settle the scroll.
        await(() -> list.getAdapter().getItemCount() == cards.length);
        idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_container).getVisibility());
        // texts only reaches rows the list has laid out, so finding c11 and not c0 shows the list
        // opened scrolled to the end rather than at the top; the message prints what was visible
        // if it fails.
        assertTrue(texts(list).toString(), texts(list).contains(title("c11")));
        assertFalse(texts(list).contains(title("c0")));

        // Tapping a card runs its action
        WidgetHost.cardShowing(list, title("c11")).performClick();
        // The card action is started from the application context, so its intent is taken from the
        // application's queue, not the activity's.
        final Intent action = shadowOf(mApplication).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, action.getAction());
        assertEquals("https://www.amazon.com/c11", action.getDataString());

        // Search, expanded and collapsed, opens the retail website's search page, no shopping
        // app being installed
        activity.findViewById(R.id.com_amazon_alphawidget_header_search).performClick();
        // Search from the expanded header starts its intent from the activity itself, so it is
        // read from that activity's queue.
        assertWebsiteSearch(activity);
        // The collapsed widget's search goes through another ClickEventActivity, and the website
        // intent is started from that instance.
        host.click(4, R.id.com_amazon_alphawidget_header_search);
        assertWebsiteSearch(Robolectric.buildActivity(ClickEventActivity.class,
                nextStartedActivity(ClickEventActivity.class)).create().get());

        // Collapsing finishes the expanded widget; leaving it reports which cards the list showed
        activity.findViewById(R.id.com_amazon_alphawidget_header_expand).performClick();
        // Collapsing only marks the activity finishing; pausing it through the controller is what
        // lets it send the impressions metric read next.
        idle(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        controller.pause();
        final AggregatedCardImpressions impressions = impressions();
        // With 12 cards and the list opened at c11, the highest index seen is 11; the first index
        // seen equal to the lowest and above 0 shows nothing above the starting position was ever
        // shown.
        assertEquals(cards.length, impressions.getTotalCards());
        assertEquals(cards.length - 1, impressions.getMaxCardIndexViewed());
        assertEquals(impressions.getMinCardIndexViewed(), impressions.getFirstCardIndexViewed());
        assertTrue(impressions.getMinCardIndexViewed() > 0);
    }

    /** @return the card impressions metric sent to the metrics service */
    private AggregatedCardImpressions impressions() throws Exception {
        // sentMetrics empties the started-service queue, so a later call would no longer find this
        // metric.
        for (final Parcelable metric : sentMetrics(mApplication)) {
            if (metric instanceof AggregatedCardImpressionsMetric) {
                return ((AggregatedCardImpressionsMetric) metric).toSpecificRecord(null, null, null);
            }
        }
        // Reached only when no sent batch held an impressions metric.
        throw new AssertionError("No card impressions were recorded");
    }

    /** @return the metrics sent to the metrics service since the last call, in order */
    static List<Parcelable> sentMetrics(final Application application) {
        final List<Parcelable> sent = new ArrayList<>();
        // Pops each started-service intent until the queue is empty; intents without the metrics
        // extra, for other services, are skipped.
        for (Intent intent; (intent = shadowOf(application).getNextStartedService()) != null; ) {
            // The batch of metrics rides under the metric service's class name followed by
            // ".EVENT".
            final List<Parcelable> metrics = intent.getParcelableArrayListExtra(CentralMetricService.class.getName() + ".EVENT");
            if (metrics != null) {
                sent.addAll(metrics);
            }
        }
        return sent;
    }

    private static void assertWebsiteSearch(final Activity activity) throws InterruptedException {
        // The search intent can be started after background work, so this polls with peek and
        // leaves the intent queued for the get below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https", search.getData().getScheme());
        assertEquals("www.amazon.com", search.getData().getAuthority());
        assertEquals("/gp/search", search.getData().getPath());
    }

    private Intent nextStartedActivity(final Class<?> activityClass) {
        // Runs posted main-thread work first so a start already requested is in the queue, then
        // fails if the next start is for another activity.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent intent = shadowOf(mApplication).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main thread until the condition holds, while background work (loader, fetch) goes on. */
    static void await(final Supplier<Boolean> condition) throws InterruptedException {
        // At most 200 rounds of a 50 ms real sleep, letting background threads progress, and 50 ms
        // of looper time, running what they posted; about 10 s of sleeping before the final assert
        // fails.
        for (int i = 0; i < 200 && !condition.get(); i++) {
            Thread.sleep(50);
            idle(Duration.ofMillis(50));
        }
        assertTrue(condition.get());
    }

    static void idle(final Duration duration) {
        // The main looper is paused under Robolectric; idleFor moves its clock on by the duration
        // and runs each task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static List<String> texts(final View view) {
        // Depth first, in child order: every TextView's text under the view, while other leaf
        // views add nothing.
        final List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

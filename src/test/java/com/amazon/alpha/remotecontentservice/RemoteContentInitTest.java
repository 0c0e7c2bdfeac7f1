/*
 * Robolectric tests of the remote content start and of job 51, the periodic fetch of deals and
 * cards. setUp mounts a deals service and a cards service on a test server at the paths of the
 * app's endpoint resources and fills them with five deals and two gateway cards. It makes the
 * device provisioned, on Wi-Fi and with one widget placed, then calls startRemoteContent. Each
 * test runs the job through runFetchJob and reads the resulting cards back from the card provider
 * with cardsOf. Tests move the shared CLOCK to stay inside or go past the refresh interval, and
 * RECORDER holds the recorded metrics.
 */
package com.amazon.alpha.remotecontentservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.amazon.alpha.remotecontentservice.RemoteContentTestApplication.CLOCK;
import static com.amazon.alpha.remotecontentservice.RemoteContentTestApplication.RECORDER;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;

import com.amazon.alpha.remotecontentservice.job.RemoteContentJobService;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.card.model.action.AndroidIntentAction;
import com.amazon.content.card.model.action.WebUriAction;
import com.amazon.content.card.model.template.Deal;
import com.amazon.content.card.model.template.ImageAndTextItem;
import com.amazon.content.card.model.template.ImageItem;
import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.model.template.TextItem;
import com.amazon.content.card.template.DealTemplate;
import com.amazon.content.card.template.IconAndTextTemplate;
import com.amazon.firecard.model.Card;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import standin.StandInCardsService;
import standin.StandInDealsService;
import standin.StandInServer;

/**
 * The remote content part of the app's start, then job 51 run as the system runs
 * it, against the deals and cards services on the stand-in server and the app's card provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteContentTestApplication.class)
public class RemoteContentInitTest {
    /**
     * Widget component bound as widget id 7 in setUp, so the app sees a placed widget.
     */
    private static final ComponentName WIDGET =
            new ComponentName("com.amazon.widgets", "com.amazon.alphawidget.CollapsedWidgetProvider");
    /**
     * Producer ids that separate deal cards from gateway cards in the provider; CARDS_PRODUCER is
     * also the producer carried by the cards service's JSON.
     */
    private static final String DEALS_PRODUCER = "com.amazon.alphadeals.deals";
    private static final String CARDS_PRODUCER = "com.amazon.widgets";

    private RemoteContentTestApplication mApp;
    private StandInServer mServer;
    /**
     * JUnit makes a new instance per test, so each test gets its own service objects.
     */
    private final StandInDealsService mDeals = new StandInDealsService();
    private final StandInCardsService mCards = new StandInCardsService();

    @Before
    public void setUp() throws Exception {
        mApp = (RemoteContentTestApplication) RuntimeEnvironment.getApplication();
        mServer = StandInServer.start();
        // The mount path is the relative endpoint between slashes: a resource holding abc gives
        // /abc/.
        mDeals.mount(mServer, "/" + mApp.getString(
                R.string.com_amazon_alpha_remotecontentservice_deals_dealcontentservice_relative_endpoint) + "/");
        // Cards are served under both the US and IN endpoint paths, though only US data is put
        // below.
        mCards.mount(mServer, pathOf(R.string.com_amazon_alpha_remotecontentservice_apigateway_awcs_endpoint_us),
                pathOf(R.string.com_amazon_alpha_remotecontentservice_apigateway_awcs_endpoint_in));

        // A provisioned device on Wi-Fi with the widget placed.
        Settings.Global.putInt(mApp.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        shadowOf(mApp.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        shadowOf(AppWidgetManager.getInstance(mApp)).bindAppWidgetId(7, WIDGET);

        // Every status is stamped with the current time so the deals read as freshly updated.
        final long now = System.currentTimeMillis();
        // Of these five, d3 is EXPIRED, d4 is a MAP deal and d5 is a lightning deal; the tests
        // expect only d1 and d2 to become cards.
        mDeals.putDeal("d1", deal("DEAL_OF_THE_DAY", "Kettle", "19.99", "24.99", false,
                        "\"egressUrl\":\"https://www.amazon.com/dp/B0KETTLE?tag=partner&color=red\""),
                        status("AVAILABLE", now))
                .putDeal("d2", deal("BEST_DEAL", "Lamp", "5.00", "5.00", false, "\"bKind\":\"LP\""),
                        status("AVAILABLE", now))
                .putDeal("d3", deal("BEST_DEAL", "Chair", "30.00", "30.00", false, null), status("EXPIRED", now))
                .putDeal("d4", deal("BEST_DEAL", "Phone", "99.00", "99.00", true, null), status("AVAILABLE", now))
                .putDeal("d5", deal("LIGHTNING_DEAL", "Mug", "3.00", "3.00", false, null), status("AVAILABLE", now));
        // Gateway cards g1 and g2, served for the US marketplace.
        mCards.putCards("US", cardsJson("g1", "g2"));

        // Everything above must be in place first: the start schedules job 51, and what that job
        // fetches comes from this data.
        mApp.startRemoteContent();
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
        RemoteContentTestApplication.resetStartedState();
    }

    @Test
    public void startSchedulesThePeriodicFetchJob() throws Exception {
        // The start schedules the job asynchronously, so this polls for it rather than reading it
        // once.
        final JobInfo job = awaitPendingJob(RemoteContentJobService.RESERVED_PERIODIC_DEALS_JOB_ID);

        assertEquals(new ComponentName(mApp, RemoteContentJobService.class), job.getService());
        assertTrue(job.isPeriodic());
        assertEquals(mApp.getResources().getInteger(R.integer.deals_job_periodic_interval), job.getIntervalMillis());
    }

    @Test
    public void dealsJobPutsTheAvailableDealsAsCards() throws Exception {
        // runFetchJob returns the reschedule flag, so false means the run did not ask for a retry.
        assertFalse("no retry", runFetchJob());

        final Map<String, Card> deals = cardsOf(DEALS_PRODUCER);
        assertEquals("AVAILABLE deals of the requested types, none for MAP deals", ids("d1", "d2"), deals.keySet());

        final Deal dealOfTheDay = dealOf(deals.get("d1"));
        assertEquals(new BigDecimal("19.99"), dealOfTheDay.getMinDealPrice());
        assertEquals(new BigDecimal("24.99"), dealOfTheDay.getMaxDealPrice());
        assertEquals("USD", dealOfTheDay.getCurrencyCode());
        assertEquals("Kettle", dealOfTheDay.getDescription());
        assertEquals("Deal of the Day", dealOfTheDay.getFlagContents());
        // The primary action is a deep link under the shoppingapp scheme. The egress URL's path
        // gains /ref=aw_na_na and its tag parameter is dropped, so ?tag=partner&color=red becomes
        // color=red; the web fallback below keeps both parameters.
        final Uri deepLink = Uri.parse(((AndroidIntentAction) dealOfTheDay.getPrimaryAction()).getUri());
        assertEquals("shoppingapp", deepLink.getScheme());
        assertEquals("/dp/B0KETTLE/ref=aw_na_na", deepLink.getPath());
        assertEquals("tag is dropped from the deep link", "color=red", deepLink.getQuery());
        assertEquals("https://www.amazon.com/dp/B0KETTLE/ref=aw_na_na?tag=partner&color=red",
                ((WebUriAction) dealOfTheDay.getSecondaryActions().get(0)).getUri());

        // d2 has type BEST_DEAL and no egress URL: it carries no flag text, its bKind LP maps to
        // the LIST basis kind, and its web action opens the deals page.
        final Deal bestDeal = dealOf(deals.get("d2"));
        assertNull(bestDeal.getFlagContents());
        assertEquals(Deal.UserVisibleBasisKind.LIST, bestDeal.getUserVisibleBasisKind());
        assertEquals("without an egress URL the deals page opens",
                "https://www.amazon.com/deals/ref=aw_na_na",
                ((WebUriAction) bestDeal.getSecondaryActions().get(0)).getUri());
        final List<String> metrics = RECORDER.snapshot();
        // Counting occurrences makes a duplicate success record fail the test.
        assertEquals(metrics.toString(), 1,
                Collections.frequency(metrics, "FetchDealsJob:FetchDealsJob:Finished:Success"));
    }

    @Test
    public void cardsJobPutsTheServiceCards() throws Exception {
        assertFalse("no retry", runFetchJob());

        final Map<String, Card> cards = cardsOf(CARDS_PRODUCER);
        assertEquals(ids("g1", "g2"), cards.keySet());
        // The group id comes through from the GATEWAY group set in cardsJson.
        assertEquals("GATEWAY", cards.get("g1").getGroupId().get());
        // Some request must have gone to the US cards path with preferredMarketplace=US in its
        // query; the request list serves as the failure message.
        assertTrue(mServer.getRequests().toString(), mServer.getRequests().stream().anyMatch(request ->
                request.startsWith("GET /us/%7Bproxy+%7D?") && request.contains("preferredMarketplace=US")));
    }

    @Test
    public void aLaterRunDeletesTheCardsThatWentAway() throws Exception {
        runFetchJob();
        // The second run sees only d1 and g1 on the server.
        mDeals.clear().putDeal("d1", deal("DEAL_OF_THE_DAY", "Kettle", "19.99", "24.99", false, null),
                status("AVAILABLE", System.currentTimeMillis()));
        mCards.putCards("US", cardsJson("g1"));
        // Without moving the clock past the refresh interval, the second run would skip the fetch,
        // as aRunInsideTheRefreshIntervalSkipsTheFetch shows.
        pastTheRefreshInterval();

        assertFalse("no retry", runFetchJob());

        // Cards that are no longer served, d2 and g2, are deleted from the provider.
        assertEquals(ids("d1"), cardsOf(DEALS_PRODUCER).keySet());
        assertEquals(ids("g1"), cardsOf(CARDS_PRODUCER).keySet());
    }

    @Test
    public void withTheServerDownTheDealsJobFailsAndTheCardsStay() throws Exception {
        runFetchJob();
        // Closing the server makes every fetch of the next run fail.
        mServer.close();
        pastTheRefreshInterval();

        assertTrue("a failed deals fetch asks for a retry", runFetchJob());

        // A failed fetch leaves the provider's cards from the first run in place.
        assertEquals(ids("d1", "d2"), cardsOf(DEALS_PRODUCER).keySet());
        assertEquals(ids("g1", "g2"), cardsOf(CARDS_PRODUCER).keySet());
        final List<String> metrics = RECORDER.snapshot();
        assertTrue(metrics.toString(), metrics.contains("FetchDealsJob:FetchDealsJob:Finished:Failure"));
    }

    @Test
    public void aCardsResponseThatHoldsNoCardsLeavesTheCards() throws Exception {
        runFetchJob();
        // A JSON array holding a bare string has no card objects, and the provider keeps g1 and g2
        // rather than being emptied.
        mCards.putCards("US", "[\"g1\"]");
        pastTheRefreshInterval();

        runFetchJob();

        assertEquals(ids("g1", "g2"), cardsOf(CARDS_PRODUCER).keySet());
    }

    @Test
    public void aRunInsideTheRefreshIntervalSkipsTheFetch() throws Exception {
        runFetchJob();
        final int requests = mServer.getRequests().size();
        // Server data is cleared so that any fetch would change the provider; none must happen.
        mDeals.clear();
        mCards.putCards("US", "[]");
        // Ten minutes must fall inside the refresh interval resource for this test to hold.
        CLOCK.advanceBy(Duration.ofMinutes(10).toMillis());

        assertFalse("no retry", runFetchJob());

        // An unchanged request count shows the job made no request.
        assertEquals(mServer.getRequests().toString(), requests, mServer.getRequests().size());
        assertEquals(ids("d1", "d2"), cardsOf(DEALS_PRODUCER).keySet());
        assertEquals(ids("g1", "g2"), cardsOf(CARDS_PRODUCER).keySet());
    }

    /** @return the path of the endpoint in this string resource, as a path prefix */
    private String pathOf(final int endpointResource) {
        // Keeps only the URI's path plus a trailing slash: an endpoint whose path is /us gives
        // /us/, the prefix the cards request is checked against.
        return Uri.parse(mApp.getString(endpointResource)).getPath() + "/";
    }

    private JobInfo awaitPendingJob(final int jobId) throws InterruptedException {
        final JobScheduler jobScheduler = mApp.getSystemService(JobScheduler.class);
        // 500 tries of 10 ms wait about 5 seconds before failing.
        for (int i = 0; i < 500; i++) {
            final JobInfo job = jobScheduler.getPendingJob(jobId);
            if (job != null) {
                return job;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("job " + jobId + " was not scheduled");
    }

    /**
     * Starts job 51 as the system does and waits until the service reports it finished.
     *
     * @return whether the service asked for the job to be retried
     */
    private boolean runFetchJob() throws InterruptedException {
        final RemoteContentJobService service =
                Robolectric.buildService(RemoteContentJobService.class).create().get();
        final JobParameters parameters = new JobParameters(null, null,
                RemoteContentJobService.RESERVED_PERIODIC_DEALS_JOB_ID, new PersistableBundle(), new Bundle(), null,
                0, false, false, false, null, null, null);
        // A true return from onStartJob means the work continues in the background and ends with
        // jobFinished.
        assertTrue("the job goes on in the background", service.onStartJob(parameters));

        final ShadowJobService shadowService = shadowOf(service);
        // Up to 3000 passes, about 30 seconds in all: each pass idles the main looper so callbacks
        // posted there run, then sleeps 10 ms.
        for (int i = 0; i < 3000 && !shadowService.getIsJobFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!shadowService.getIsJobFinished()) {
            fail("job 51 did not finish");
        }
        // The reschedule flag the service passed to jobFinished.
        return shadowService.getIsRescheduleNeeded();
    }

    private void pastTheRefreshInterval() {
        // One millisecond more than the interval, so the next run is strictly past it.
        CLOCK.advanceBy(mApp.getResources().getInteger(
                R.integer.com_amazon_alpha_remotecontentservice_refresh_interval_time) + 1);
    }

    /** @return the provider's cards of this producer by card id, read off the main thread as consumers do */
    private Map<String, Card> cardsOf(final String producerId) throws Exception {
        // A single worker thread reads the provider and waits at most 30 seconds; it is shut down
        // even when the read fails.
        final ExecutorService consumer = Executors.newSingleThreadExecutor();
        try {
            final List<Card> all = consumer.submit(() ->
                    new WidgetContentConsumerApi(mApp.getContentResolver(), new ObjectMapper()).getAllCards())
                    .get(30, TimeUnit.SECONDS);
            // A TreeMap keyed by card id keeps only this producer's cards; for a duplicate id, the
            // last card read wins.
            final Map<String, Card> cards = new TreeMap<>();
            for (final Card card : all) {
                if (producerId.equals(card.getProducerId())) {
                    cards.put(card.getCardId(), card);
                }
            }
            return cards;
        } finally {
            consumer.shutdownNow();
        }
    }

    private static Set<String> ids(final String... ids) {
        // Sorted sets compare equal to the maps' key sets and print in order in failure messages.
        return new TreeSet<>(Arrays.asList(ids));
    }

    private static Deal dealOf(final Card card) {
        // Assumes the first presentation is a DealTemplate; any other template throws
        // ClassCastException.
        final Template template = card.getPresentations().get(0);
        return ((DealTemplate) template).getContent();
    }

    /** A deal's details as the deals service sends them. */
    private static String deal(final String type, final String title, final String minPrice, final String maxPrice,
                               final boolean isMap, final String more) {
        // Every deal gets USD, fixed basis amounts and percent-off ranges, and an image named
        // after its title. A non-null more is appended after a comma: passing "bKind":"LP" ends
        // the object with ,"bKind":"LP"}.
        return "{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"currencyCode\":\"USD\","
                + "\"minDealPrice\":" + minPrice + ",\"maxDealPrice\":" + maxPrice + ","
                + "\"minBAmount\":39.99,\"maxBAmount\":39.99,\"minPercentOff\":40,\"maxPercentOff\":50,"
                + "\"primaryImage\":\"https://images.example/" + title + ".jpg\",\"isMAP\":" + isMap
                + (more == null ? "" : "," + more) + "}";
    }

    /** A deal's status as the deals service sends it: updated now, ending in a day. */
    private static String status(final String state, final long lastUpdated) {
        // 86400000 ms is one day until the deal ends.
        return "{\"dealState\":\"" + state + "\",\"lastUpdated\":" + lastUpdated + ",\"msToEnd\":86400000}";
    }

    /** The cards service's JSON list of gateway cards with these ids. */
    private static String cardsJson(final String... cardIds) throws Exception {
        final List<Card> cards = new ArrayList<>();
        for (final String cardId : cardIds) {
            final ImageAndTextItem content = new ImageAndTextItem.Builder()
                    .withImage(new ImageItem.Builder("https://images.example/" + cardId + ".png", cardId).build())
                    .withTitle(new TextItem.Builder("Card " + cardId).build())
                    .withPrimaryAction(new WebUriAction.Builder("https://www.amazon.com/" + cardId, "Open").build())
                    .build();
            final IconAndTextTemplate template = new IconAndTextTemplate.Builder().withContent(content).build();
            // Position is the list size before adding, so g1 gets 0 and g2 gets 1; every card
            // targets all display locations and is grouped under GATEWAY.
            cards.add(new Card.Builder(CARDS_PRODUCER, cardId, "ALL", cards.size(),
                    Collections.<Template>singletonList(template), EnumSet.allOf(Card.DisplayLocation.class))
                    .withGroupId("GATEWAY")
                    .build());
        }
        // Serialized as one JSON array of cards, the form the cards service returns.
        return new ObjectMapper().writeValueAsString(cards);
    }
}

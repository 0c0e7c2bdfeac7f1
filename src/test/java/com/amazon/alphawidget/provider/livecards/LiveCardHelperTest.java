/*
 * Checks how live cards from the remote configuration reach the card URI. The server holds one
 * configuration with cards under each kind of constraint. Nothing shows until JobManagerImpl runs
 * every registered job, the refresh job among them, which fetches that configuration. The shown
 * cards are then read while signed out, and again after a sign-in that swaps the sign-in-bound
 * cards.
 */
package com.amazon.alphawidget.provider.livecards;

import static com.amazon.alphawidget.WidgetTestSupport.LIVE_CARDS_APP_ID;
import static com.amazon.alphawidget.WidgetTestSupport.cardIds;
import static com.amazon.alphawidget.WidgetTestSupport.cardJson;
import static com.amazon.alphawidget.WidgetTestSupport.liveCardsConfiguration;
import static com.amazon.firecard.model.Card.DisplayLocation.COLLAPSED;
import static com.amazon.firecard.model.Card.DisplayLocation.EXPANDED;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.amazon.content.api.WidgetContentContract.CardsApi;
import com.amazon.content.jobmanager.AggregateJobStatus;
import com.amazon.content.jobmanager.JobManagerImpl;
import com.amazon.widgets.HostedAlphaWidgetApplication;
import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.StandInIdentity;
import standin.StandInServer;

/**
 * Live cards from the remote configuration, shown or hidden by their time and sign-in
 * constraints, after the registered refresh job has synced the configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
public class LiveCardHelperTest {
    private static final String IMAGE = "https://images.example/live.png";
    /**
     * Fixed times well before and well after any test run, used by the notBefore and notAfter
     * constraints.
     */
    private static final String PAST = "2000-01-01T00:00:00.000+0000";
    private static final String FUTURE = "2999-01-01T00:00:00.000+0000";

    @Test
    public void liveCardsFollowTheirConstraintsOnceTheRefreshJobSynced() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        try (StandInServer server = StandInServer.start()) {
            // Each entry is one live card with its constraints. "ended" closes in the past and
            // "upcoming" opens in the future. The two "weather" cards use a constraint that is not
            // among the ones checked here, so their metByDefault alone decides whether they show.
            server.putRemoteConfiguration(LIVE_CARDS_APP_ID, liveCardsConfiguration(
                    liveCard("always"),
                    liveCard("signedOut", signInStatus("SIGNED_OUT")),
                    liveCard("signedIn", signInStatus("SIGNED_IN")),
                    liveCard("current", time("notBefore", PAST), time("notAfter", FUTURE)),
                    liveCard("ended", time("notAfter", PAST)),
                    liveCard("upcoming", time("notBefore", FUTURE)),
                    liveCard("unknownMet", "{\"constraint\": \"weather\", \"metByDefault\": true}"),
                    liveCard("unknownUnmet", "{\"constraint\": \"weather\", \"metByDefault\": false}"),
                    "{\"constraints\": []}"));
            // The default configuration holds no live cards
            assertEquals(Collections.emptyList(), cardIds(context, CardsApi.URI));

            // The fetch run (job 51) runs every registered job, the refresh job among them
            final ListenableFuture<AggregateJobStatus> run = JobManagerImpl.INSTANCE.runAllJobs();
            // Polls for up to 600 rounds of 50 ms, about 30 seconds. Each round idles the main
            // looper so work posted to it can let the run finish.
            for (int i = 0; i < 600 && !run.isDone(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(run.isDone());
            // The request log shows the configuration was fetched from the server for the
            // live-cards app id.
            assertTrue(server.getRequests().contains(
                    "GET /configurations/" + LIVE_CARDS_APP_ID + " (remoteconfig.stand-in.invalid)"));
        }

        // Signed out; a card without a card is left out, not the whole configuration
        assertEquals(asList("always", "signedOut", "current", "unknownMet"), cardIds(context, CardsApi.URI));
        // Setting up an account and signing in flips the sign-in constraint, so "signedOut" drops
        // out and "signedIn" shows in its place.
        StandInIdentity.setUpAccount(context, "amzn1.account.TEST", "Pat", "ATVPDKIKX0DER");
        StandInIdentity.signIn(context);
        // The shown cards keep the configuration's order; every live card here has rank 1.
        assertEquals(asList("always", "signedIn", "current", "unknownMet"), cardIds(context, CardsApi.URI));
    }

    /**
     * Builds one configuration entry: the card JSON (rank 1, collapsed and expanded) plus the
     * given constraint objects joined into the array. With no constraints the array is empty and
     * the card always qualifies.
     */
    private static String liveCard(final String cardId, final String... constraints) throws Exception {
        return "{\"card\": " + cardJson(cardId, 1, IMAGE, "", COLLAPSED, EXPANDED)
                + ", \"constraints\": [" + String.join(", ", constraints) + "]}";
    }

    private static String signInStatus(final String status) {
        // A sign-in constraint with metByDefault false that matches when the status equals the
        // given string, SIGNED_OUT or SIGNED_IN here.
        return "{\"constraint\": \"userSignInStatus\", \"metByDefault\": false, \"equals\": \"" + status + "\"}";
    }

    private static String time(final String constraint, final String time) {
        // The constraint name selects the check. For example, notAfter with PAST gives a window
        // that has already ended, so that card is left out.
        return "{\"constraint\": \"" + constraint + "\", \"metByDefault\": false, \"time\": \"" + time + "\"}";
    }
}

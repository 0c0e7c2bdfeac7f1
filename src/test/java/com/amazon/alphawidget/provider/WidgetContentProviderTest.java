/*
 * Exercises the card content provider through the ContentResolver, as other apps would. First the
 * configuration job syncs a live card from a remote configuration. Then four cards are pushed and
 * the three card URIs are read back. Insert, delete and a batch of both are applied, and the last
 * expanded card's stored JSON is parsed to check it equals the card that was pushed.
 */
package com.amazon.alphawidget.provider;

import static com.amazon.alphawidget.WidgetTestSupport.LIVE_CARDS_APP_ID;
import static com.amazon.alphawidget.WidgetTestSupport.MAPPER;
import static com.amazon.alphawidget.WidgetTestSupport.PRODUCER;
import static com.amazon.alphawidget.WidgetTestSupport.card;
import static com.amazon.alphawidget.WidgetTestSupport.cardIds;
import static com.amazon.alphawidget.WidgetTestSupport.cardJson;
import static com.amazon.alphawidget.WidgetTestSupport.component;
import static com.amazon.alphawidget.WidgetTestSupport.liveCardsConfiguration;
import static com.amazon.alphawidget.WidgetTestSupport.offMainThread;
import static com.amazon.alphawidget.WidgetTestSupport.push;
import static com.amazon.firecard.model.Card.DisplayLocation.COLLAPSED;
import static com.amazon.firecard.model.Card.DisplayLocation.EXPANDED;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.amazon.widgets.HostedAlphaWidgetApplication;
import com.amazon.content.api.WidgetContentContract.CardsApi;
import com.amazon.content.api.WidgetContentDataMarshaler;
import com.amazon.content.jobmanager.JobStatus;
import com.amazon.firecard.model.Card;
import com.amazon.firecard.model.util.SerializationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.StandInServer;

/**
 * The card provider other apps read and write, started with the widget module.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
public class WidgetContentProviderTest {
    private static final String IMAGE = "https://images.example/provider.png";
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final ContentResolver mResolver = mContext.getContentResolver();

    @Test
    public void servesCardsByLocationWithLiveCardsAndAppliesChanges() throws Exception {
        // The server only has to live while the job fetches; the synced live card still shows in
        // the provider's results after it is closed.
        try (StandInServer server = StandInServer.start()) {
            server.putRemoteConfiguration(LIVE_CARDS_APP_ID, liveCardsConfiguration(
                    "{\"card\": " + cardJson("live", 9, IMAGE, "", COLLAPSED) + "}"));
            // The job comes from the init subcomponent and is called through offMainThread.
            // SUCCESS means the configuration holding the live card was taken in.
            assertEquals(JobStatus.SUCCESS, offMainThread(() -> component().getWidgetContentInitSubComponent()
                    .getUpdateArcusConfigJobFactory().createJob().call()));
        }
        // The extra JSON field gives this card an expiration date. Its rank of 4 would put it
        // first, yet it appears in none of the lists below.
        final String expired = cardJson("expired", 4, IMAGE, "\"expirationDate\": 1000,", COLLAPSED, EXPANDED);
        push(mContext, card("both", 1, IMAGE, COLLAPSED, EXPANDED),
                card("collapsed", 2, IMAGE, COLLAPSED), card("expanded", 3, IMAGE, EXPANDED),
                MAPPER.readValue(expired, Card.class));

        // Highest rank first, expired cards left out, live cards last where they are shown
        assertEquals(asList("expanded", "collapsed", "both", "live"), cardIds(mContext, CardsApi.URI));
        // The live card is collapsed only, so it appears in the full and collapsed lists but not
        // the expanded one, last despite its rank of 9.
        assertEquals(asList("collapsed", "both", "live"), cardIds(mContext, CardsApi.URI_COLLAPSED));
        assertEquals(asList("expanded", "both"), cardIds(mContext, CardsApi.URI_EXPANDED));

        // Insert answers with the new card's own URI, built from the pushing producer and the card
        // id.
        assertEquals(CardsApi.getUriForCard(PRODUCER, "single"),
                mResolver.insert(CardsApi.URI, values(card("single", 5, IMAGE, EXPANDED))));
        // Deleting by that per-card URI removes exactly one row and takes "both" out of every
        // list.
        assertEquals(1, mResolver.delete(CardsApi.getUriForCard(PRODUCER, "both"), null, null));
        final ArrayList<ContentProviderOperation> batch = new ArrayList<>(asList(
                ContentProviderOperation.newInsert(CardsApi.URI)
                        .withValues(values(card("batch", 6, IMAGE, EXPANDED))).build(),
                ContentProviderOperation.newDelete(CardsApi.getUriForCard(PRODUCER, "single")).build()));
        // The batch inserts "batch" at rank 6 and deletes "single" (rank 5). With "both" already
        // gone, the expanded list becomes batch, expanded.
        mResolver.applyBatch("com.amazon.content.api", batch);
        assertEquals(asList("batch", "expanded"), cardIds(mContext, CardsApi.URI_EXPANDED));

        // The stored JSON reads back as the card that was pushed
        assertEquals(card("expanded", 3, IMAGE, EXPANDED), offMainThread(() -> {
            try (Cursor cursor = mResolver.query(CardsApi.URI_EXPANDED, null, null, null, null)) {
                // The expanded list is batch then expanded, so the last row is "expanded"; column
                // 0 holds the card's JSON.
                cursor.moveToLast();
                return new SerializationHelper().readCard(cursor.getString(0));
            }
        }));
    }

    /**
     * Converts a card into the content values the provider's insert takes, serialised with MAPPER.
     */
    private static ContentValues values(final Card card) throws Exception {
        return new WidgetContentDataMarshaler().convertCardToContentValues(MAPPER, card);
    }
}

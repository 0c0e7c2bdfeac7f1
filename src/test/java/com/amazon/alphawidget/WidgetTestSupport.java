package com.amazon.alphawidget;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.alphawidget.dagger.PackageComponent;
import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.content.api.WidgetContentDataMarshaler;
import com.amazon.content.api.WidgetContentProducerApi;
import com.amazon.firecard.model.Card;
import com.amazon.firecard.model.util.SerializationHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.io.Resources;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Cards as a producer pushes them (icon-and-text cards from cards/icon_and_text_card.json), the
 * provider's answers, and running work off the main thread, where the provider's live cards and the
 * widget's service run.
 */
public final class WidgetTestSupport {
    public static final String PRODUCER = "tests";
    /** The app id of the live-card configuration (string resource). */
    public static final String LIVE_CARDS_APP_ID = "alphawidget-live-cards";
    public static final ObjectMapper MAPPER = new ObjectMapper();
    /** The app's logo, an image that showing a card loads from the app itself. */
    public static final String RESOURCE_IMAGE = "android.resource://com.amazon.widgets/drawable/com_amazon_alphawidget_ic_logo";

    private WidgetTestSupport() {
    }

    /** @return the JSON of a card titled "Card id", described "About Card id", with this image */
    public static String cardJson(final String cardId, final int rank, final String imageUri, final String extraFields,
                           final Card.DisplayLocation... locations) throws Exception {
        final List<String> names = new ArrayList<>();
        for (final Card.DisplayLocation location : locations) {
            names.add(location.name());
        }
        return String.format(Resources.toString(Resources.getResource("cards/icon_and_text_card.json"),
                StandardCharsets.UTF_8), PRODUCER, cardId, rank, title(cardId), imageUri,
                MAPPER.writeValueAsString(names), extraFields);
    }

    public static Card card(final String cardId, final int rank, final String imageUri,
                     final Card.DisplayLocation... locations) throws Exception {
        return MAPPER.readValue(cardJson(cardId, rank, imageUri, "", locations), Card.class);
    }

    public static String title(final String cardId) {
        return "Card " + cardId;
    }

    /** Pushes the cards to the widget's provider through the producer API, as the fetch jobs do. */
    public static int push(final Context context, final Card... cards) throws Exception {
        return new WidgetContentProducerApi(context.getContentResolver(), new WidgetContentDataMarshaler(), MAPPER)
                .push(Arrays.asList(cards));
    }

    /** @return the configuration holding these live cards, each {"card": …, "constraints": […]} */
    public static String liveCardsConfiguration(final String... liveCards) {
        return "{\"liveCards\": [" + String.join(", ", liveCards) + "]}";
    }

    /** @return the card ids the provider answers for the uri, queried off the main thread as consumers do */
    public static List<String> cardIds(final Context context, final Uri uri) throws Exception {
        return offMainThread(() -> {
            final List<String> cardIds = new ArrayList<>();
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    cardIds.add(new SerializationHelper().readCard(cursor.getString(0)).getCardId());
                }
            }
            return cardIds;
        });
    }

    public static PackageComponent component() {
        return PackageComponentHolder.getPackageComponent();
    }

    public static <T> T offMainThread(final Callable<T> callable) throws Exception {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(callable).get(30, TimeUnit.SECONDS);
        } finally {
            executor.shutdownNow();
        }
    }
}

/*
 * Checks that SerializationHelper.readCard turns the deal card JSON resource into a valid Card,
 * that the legacy key layout of the same card reads into an equal card, and that truncated JSON
 * fails with ProcessingException. The first two tests read the same resource text through
 * dealCardJson.
 */
package com.amazon.firecard.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.content.card.model.action.WebUriAction;
import com.amazon.content.card.model.template.DealItem;
import com.amazon.content.card.template.DealCardTemplate;
import com.amazon.firecard.model.Card;
import com.amazon.firecard.model.exception.ProcessingException;
import com.google.common.io.Resources;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;

public class SerializationHelperTest {

    private static String dealCardJson() throws Exception {
        // The resource is read from the test classpath as UTF-8, so "$" and "%" in the prices come
        // through unchanged.
        return Resources.toString(Resources.getResource("cards/deal_card.json"), StandardCharsets.UTF_8);
    }

    @Test
    public void readsDealCardWithItsAction() throws Exception {
        final Card card = new SerializationHelper().readCard(dealCardJson());

        assertTrue(card.getValidity().isValid());
        assertEquals("deals", card.getProducerId());
        assertEquals("deal-1", card.getCardId());
        assertEquals(5, card.getRank());
        // Expects the card to be shown at every Card.DisplayLocation value.
        assertEquals(EnumSet.allOf(Card.DisplayLocation.class), card.getDisplayLocations());
        final DealItem deal = ((DealCardTemplate) card.getPresentations().get(0)).getItem();
        assertEquals("$19.99", deal.getDealPrice());
        assertEquals("$39.99", deal.getDealListPrice());
        assertEquals("50%", deal.getPercentOff());
        assertEquals("https://images.example/deal.jpg", deal.getLargeImageLocation().getRemotePath());
        assertEquals("https://www.amazon.com/dp/B000TEST", ((WebUriAction) deal.getPrimaryAction()).getUri());
    }

    @Test
    public void legacyKeysGiveTheSameCard() throws Exception {
        // Rebuilds the legacy layout: producerId and cardId flattened out of uniqueIdentifier,
        // rank renamed cardRank, and presentations wrapped in a cardData object. Each replace
        // matches the resource's exact text and spacing.
        final String legacy = dealCardJson()
                .replace("\"uniqueIdentifier\": {\"producerId\": \"deals\", \"cardId\": \"deal-1\"}",
                        "\"producerId\": \"deals\", \"cardId\": \"deal-1\"")
                .replace("\"rank\": 5", "\"cardRank\": 5")
                .replace("\"presentations\": [", "\"cardData\": {\"presentations\": [")
                .replaceFirst("}]\\s*}\\s*$", "}]}}");

        assertEquals(new SerializationHelper().readCard(dealCardJson()), new SerializationHelper().readCard(legacy));
    }

    @Test(expected = ProcessingException.class)
    public void malformedJsonIsAProcessingException() throws Exception {
        // The presentations array is never closed, so parsing cannot finish.
        new SerializationHelper().readCard("{\"presentations\": [");
    }
}

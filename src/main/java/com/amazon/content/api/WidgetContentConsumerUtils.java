/*
 * Turns provider cursor rows into Card objects by parsing the JSON stored in the "serialized_card"
 * column with Jackson. Valid cards are returned, and invalid ones are deleted from the provider in
 * one batch. A row that fails to parse is skipped, while a missing column stops the loop. Both the
 * synchronous API queries and the loader's background task use these methods.
 */
package com.amazon.content.api;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.content.api.exception.MissingColumnException;
import com.amazon.firecard.model.Card;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Package-Private utility class for micro-operations used commonly by
 * content consumers.
 */
final class WidgetContentConsumerUtils {
  /**
   * Throwing here also blocks creating an instance through reflection.
   */
  private WidgetContentConsumerUtils() {
    throw new UnsupportedOperationException("Cannot instantiate utility class");
  }

  public static List<Card> inflateCardsFromCursor(ContentResolver contentResolver, Cursor cursor, ObjectMapper objectMapper) {
    List<Card> cards;

    if (cursor.getCount() > 0) {
      ImmutableList.Builder<Card> validResultBuilder = ImmutableList.builder();
      ImmutableList.Builder<Card> invalidResultBuilder = ImmutableList.builder();

      // moveToNext walks forward from the cursor's current position, so a fresh cursor, positioned
      // before the first row, has every row visited.
      while (cursor.moveToNext()) {
        try {
          Card inflatedCard = WidgetContentConsumerUtils.inflateCardFromCursor(cursor, objectMapper);
          if (inflatedCard.getValidity().isValid()) {
            validResultBuilder.add(inflatedCard);
          } else {
            invalidResultBuilder.add(inflatedCard);
          }
        } catch (IOException ex) {
          // The bad row is skipped and the loop goes on; for example, three rows with malformed
          // JSON in the second yield two cards.
          Log.w("WdgtContentConsumerUtls", "Caught Exception while inflating a Card, continuing", ex);
        } catch (MissingColumnException ex) {
          Log.e("WdgtContentConsumerUtls", "The Cursor is missing one or more required columns", ex);
          // The column index is the same for every row, so this fires on the first row and the
          // method returns an empty list.
          break;
        }
      }

      List<Card> invalidCards = invalidResultBuilder.build();
      // Invalid cards are excluded from the result and also removed from the provider, so later
      // queries do not return them again.
      if (!invalidCards.isEmpty()) {
        // Delete whatever cards were invalid
        WidgetContentConsumerUtils.deleteCardsSilently(contentResolver, invalidCards);
      }

      cards = validResultBuilder.build();
    } else {
      cards = Collections.emptyList();
    }
    return cards;
  }

  public static Card inflateCardFromCursor(Cursor cursor, ObjectMapper objectMapper)
      throws IOException, MissingColumnException {
    Card result;

    // getColumnIndex returns -1 when the column is absent, which the check below treats as a
    // missing column.
    int idxSerializedCard = cursor.getColumnIndex("serialized_card");

    // Ensure that the Cursor contains the KEY_SERIALIZED_CARD
    if (idxSerializedCard >= 0) {
      String serializedCard = cursor.getString(idxSerializedCard);
      // Null and empty strings both count as empty, so such a row is skipped by the caller rather
      // than parsed.
      if (TextUtils.isEmpty(serializedCard)) {
        throw new IOException("The serialized Card is empty");
      }

      try {
        // Jackson's parse and mapping errors are IOException subtypes, so they reach the caller as
        // a skipped row.
        result = objectMapper.readValue(serializedCard, Card.class);
      } catch (IllegalArgumentException e) {
        // Report deserializer argument errors as IOExceptions
        throw new IOException(e);
      }
    } else {
      throw new MissingColumnException("The provided Cursor is missing the KEY_SERIALIZED_CARD");
    }

    return result;
  }

  private static void deleteCardsSilently(ContentResolver contentResolver, List<Card> cards) {
    ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<>(cards.size());
    for (Card invalid : cards) {
      Card.UniqueIdentifier cardIdentifier = invalid.getUniqueIdentifier();
      // Cards without an identifier, producerId or cardId are skipped, which also keeps
      // getUriForCard from throwing IllegalArgumentException.
      if (cardIdentifier != null) {
        String producerId = cardIdentifier.getProducerId();
        if (!TextUtils.isEmpty(producerId)) {
          String cardId = cardIdentifier.getCardId();

          if (!TextUtils.isEmpty(cardId)) {
            deleteOperations.add(
                ContentProviderOperation.newDelete(WidgetContentContract.CardsApi.getUriForCard(producerId, cardId))
                    .build()
            );
          }
        }
      }
    }

    if (!deleteOperations.isEmpty()) {
      try {
        // All deletes go out in one batch; a failure is only logged, and the invalid cards stay
        // out of the returned list either way.
        contentResolver.applyBatch("com.amazon.content.api", deleteOperations);
      } catch (RemoteException | OperationApplicationException e) {
        Log.e("WdgtContentConsumerUtls", "Error deleting invalid cards.", e);
      }
    }
  }
}

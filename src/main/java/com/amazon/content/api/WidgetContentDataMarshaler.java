/*
 * Converts a Card to and from ContentValues by storing its Jackson JSON under "serialized_card",
 * the same column the consumer utilities read from cursors.
 */
package com.amazon.content.api;

import android.content.ContentValues;
import android.text.TextUtils;

import com.amazon.firecard.model.Card;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class WidgetContentDataMarshaler {
  public ContentValues convertCardToContentValues(ObjectMapper objectMapper, Card card) throws IOException {
    ContentValues values = new ContentValues();
    values.put("serialized_card", objectMapper.writeValueAsString(card));
    return values;
  }

  public Card convertContentValuesToCard(ObjectMapper objectMapper, ContentValues cardContentValues)
      throws IOException {
    Card result;

    String serializedCard = cardContentValues.getAsString("serialized_card");
    // A missing key or an empty string throws before parsing is attempted.
    if (TextUtils.isEmpty(serializedCard)) {
      throw new IOException("The serialized Card wasn't provided");
    }

    try {
      // Jackson's parse errors are already IOExceptions; only IllegalArgumentException needs
      // wrapping below.
      result = objectMapper.readValue(serializedCard, Card.class);
    } catch (IllegalArgumentException e) {
      // Report deserializer argument errors as IOExceptions
      throw new IOException(e);
    }

    return result;
  }
}

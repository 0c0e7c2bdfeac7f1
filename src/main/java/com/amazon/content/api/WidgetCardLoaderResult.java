/*
 * Holds the card list that WidgetCardLoader delivers, storing and returning it exactly as given.
 */
package com.amazon.content.api;

import com.amazon.firecard.model.Card;

import java.util.List;

public class WidgetCardLoaderResult {
  private final List<Card> mCards;

  WidgetCardLoaderResult(List<Card> cards) {
    mCards = cards;
  }

  public List<Card> getCards() {
    return mCards;
  }
}

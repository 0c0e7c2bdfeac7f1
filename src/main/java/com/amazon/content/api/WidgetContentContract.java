package com.amazon.content.api;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The WidgetContentContract defines the Content Provider contract by which
 * data is exchanged between a provider and its consumer.
 */
public final class WidgetContentContract {
  private WidgetContentContract() {
    throw new UnsupportedOperationException("Cannot instantiate a contract class");
  }

  private static Uri.Builder getSchemeAndAuthorityUriBuilder() {
    // This authority also appears in the applyBatch call and in the MIME types. Change all of them
    // together.
    return new Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority("com.amazon.content.api");
  }

  /**
   * The Cards table provides access to all of the Card data.  Entry allows
   * users to access either a specific row (by using a {@link Uri}) or all
   * rows that satisfy a specific query (by putting in a query).
   */
  public static final class CardsApi {

    /**
     * Returns the list of all of the Cards you can currently access.  Cards
     * are identifiable by their producerId (Package Name), so this allows all
     * content from all producers to be returned.
     */
    public static final Uri URI = getCardUriBuilder().build();

    public static final Uri URI_COLLAPSED = getCardUriBuilder().appendPath("collapsed").build();

    public static final Uri URI_EXPANDED = getCardUriBuilder().appendPath("expanded").build();

    /**
     * Returns the URI for a particular Card, that can be used to query,
     * delete or otherwise modify it.
     *
     * @param producerId the producer (package name) for the card
     * @param cardId     the card ID for the card
     * @return a URI pointing to a specific card
     */
    public static Uri getUriForCard(String producerId, String cardId) {
      if (TextUtils.isEmpty(producerId)) {
        throw new IllegalArgumentException("producerId must not be empty");
      } else if (TextUtils.isEmpty(cardId))
        throw new IllegalArgumentException("cardId must not be empty");

      return getCardUriBuilder().appendPath(producerId).appendPath(cardId).build();
    }

    /**
     * Resolves the data type for single and multiple Cards.
     */
    public static final class DataTypes {

      /**
       * Identifies results that contain Cards.
       */
      public static final String MIMETYPE_DIRECTORY = String.format(
          "vnd.android.cursor.dir/vnd.%s.%s",
          "com.amazon.content.api", URI.toString());

      /**
       * Identifies Cards that are in the collection of Cards.
       */
      public static final String MIMETYPE_ITEM = String.format(
          "vnd.android.cursor.item/vnd.%s.%s",
          "com.amazon.content.api", URI.toString());
    }

    /**
     * Provides the base uri that all card-related URI's are derived from.
     * Each individual card is accessible by appending a path with the
     * producerId followed by the cardId (like so).
     *
     * <pre>
     * com.exampleProducer
     *   -> com.exampleArticle
     *   -> com.exampleAnnouncement
     * com.secondExampleProducer
     *   -> com.firstExampleArticleTwo
     *   -> com.secondExampleArticleTwo
     * </pre>
     *
     * @return a base URI builder with the card path appended
     */
    private static Uri.Builder getCardUriBuilder() {
      return getSchemeAndAuthorityUriBuilder()
          .appendPath("card");
    }
  }
}

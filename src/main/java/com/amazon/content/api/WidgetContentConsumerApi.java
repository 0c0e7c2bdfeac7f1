/*
 * Gives consumers three ways to reach cards in the widget content provider: blocking queries that
 * return the valid cards, Loaders that load one display location asynchronously, and update
 * listeners wrapped as ContentObservers. The listener map links each caller's listener to the
 * observer created for it, so unregistering can find and remove that same observer. Both
 * registration methods synchronize on this instance because they read and change that map.
 */
package com.amazon.content.api;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Loader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.firecard.model.Card;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Widget Content Provider allows content providers to provide content to
 * any widget-enabled launcher.  This API allows content consumers (like the
 * launcher) to access that content.
 */
public class WidgetContentConsumerApi {
  private final ContentResolver mContentResolver;
  private final ObjectMapper mObjectMapper;
  /**
   * Keys are the caller's listeners, so duplicate detection depends on the listener's equals and
   * hashCode.
   */
  private final Map<CardUpdateListener, UpdateObserver> mUpdateListeners;

  public WidgetContentConsumerApi(ContentResolver contentResolver, ObjectMapper objectMapper) {
    mContentResolver = contentResolver;
    mObjectMapper = objectMapper;
    mUpdateListeners = new HashMap<>();
  }

  public List<Card> getAllCards() {
    return getCards(WidgetContentContract.CardsApi.URI);
  }

  /**
   * A null location falls back to the unfiltered URI; for example EXPANDED queries URI_EXPANDED
   * and returns only valid cards.
   */
  public List<Card> getAllCards(Card.DisplayLocation displayLocation) {
    List<Card> resultCards;

    if (displayLocation == null) {
      resultCards = getAllCards();
    } else {
      switch (displayLocation) {
        case EXPANDED:
          resultCards = getCards(WidgetContentContract.CardsApi.URI_EXPANDED);
          break;
        case COLLAPSED:
          resultCards = getCards(WidgetContentContract.CardsApi.URI_COLLAPSED);
          break;
        default:
          // Reached by any enum constant other than EXPANDED or COLLAPSED.
          throw new IllegalStateException(String.format("DisplayLocation not supported: %s", displayLocation.name()));
      }
    }

    return resultCards;
  }

  /**
   * Each call builds a new loader over a new CursorLoader; nothing runs until the LoaderManager
   * starts it.
   */
  public Loader<WidgetCardLoaderResult> getLoaderForAllCards(Context applicationContext, Card.DisplayLocation displayLocation) {
    WidgetCardLoader loader;

    switch (displayLocation) {
      case COLLAPSED:
        loader = new WidgetCardLoader(applicationContext, mObjectMapper, WidgetContentContract.CardsApi.URI_COLLAPSED);
        break;
      case EXPANDED:
        loader = new WidgetCardLoader(applicationContext, mObjectMapper, WidgetContentContract.CardsApi.URI_EXPANDED);
        break;
      default:
        throw new IllegalStateException(String.format("DisplayLocation not supported: %s", displayLocation.name()));
    }

    return loader;
  }

  public interface CardUpdateListener {
    void onCardsUpdated();
  }

  public synchronized void registerCardUpdateListener(CardUpdateListener updateListener) {
    // A second registration of an equal listener is logged and ignored, so one listener never gets
    // two observers.
    if (mUpdateListeners.containsKey(updateListener)) {
      Log.e("WidgetContentCnsmrApi", "Tried to register the same listener twice. Ignoring the second attempt.");
    } else {
      // Observers post onChange through a main-looper Handler, so onCardsUpdated runs on the main
      // thread.
      Handler updateHandler = new Handler(Looper.getMainLooper());
      UpdateObserver wrappedListener = new UpdateObserver(updateHandler, updateListener);
      mUpdateListeners.put(updateListener, wrappedListener);
      // Passing true also reports changes to URIs below the card path, such as the collapsed,
      // expanded and per-card URIs.
      mContentResolver.registerContentObserver(WidgetContentContract.CardsApi.URI, true, wrappedListener);
    }
  }

  public synchronized void unregisterCardUpdateListener(CardUpdateListener updateListener) {
    // remove both takes the entry out and returns the observer that has to be unregistered.
    UpdateObserver wrappedListener = mUpdateListeners.remove(updateListener);
    if (wrappedListener == null) {
      Log.e("WidgetContentCnsmrApi", "No observer is available for a passed-in listener; unregister() must have been called without a corresponding register() call.");
    } else {
      mContentResolver.unregisterContentObserver(wrappedListener);
    }
  }

  private class UpdateObserver extends ContentObserver {
    private CardUpdateListener mCardUpdateListener;

    public UpdateObserver(Handler handler, CardUpdateListener cardUpdateListener) {
      super(handler);
      mCardUpdateListener = cardUpdateListener;
    }

    @Override
    public void onChange(boolean selfChange) {
      // The single-argument callback forwards to the two-argument form so both paths reach the
      // listener.
      onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
      // The changed URI is ignored; the listener gets no detail and must query again to see what
      // changed.
      mCardUpdateListener.onCardsUpdated();
    }
  }

  private List<Card> getCards(Uri base) {
    // Try-with-resources closes the cursor after inflation, so every row is read before the close.
    try (Cursor c = mContentResolver.query(base, null, null, null, null)) {
      // ContentResolver.query returns null when the query cannot be run, which is reported here as
      // no cards.
      if (c == null) {
        return Collections.emptyList();
      }

      return WidgetContentConsumerUtils.inflateCardsFromCursor(mContentResolver, c, mObjectMapper);
    }
  }
}

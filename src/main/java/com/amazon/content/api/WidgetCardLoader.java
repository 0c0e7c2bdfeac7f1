/*
 * Adapts an internal CursorLoader into a Loader that delivers a WidgetCardLoaderResult instead of
 * a raw Cursor. Each lifecycle callback is forwarded to the delegate. When the delegate finishes a
 * query, LoadCompleteListener starts a ProcessCursorTask that turns the rows into cards on a
 * background thread, and its onPostExecute delivers the result on the main thread. The
 * mConversionTask field links these steps: a new cursor, cancel, stop or reset cancels any pending
 * task, so only the newest cursor's cards are delivered.
 */
package com.amazon.content.api;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.firecard.model.Card;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.List;

/**
 * This implementation delegates most of its work to an internal
 * {@link CursorLoader}, but instead provides the user with a {@link List}
 * of {@link Card}s.
 * <p>
 * This ensures that it is only responsible for what it is truly responsible
 * for (deserializing data).  The rest is handled by {@link
 * WidgetContentConsumerApi}, {@link WidgetContentConsumerUtils} and {@link
 * CursorLoader}.
 */
class WidgetCardLoader extends Loader<WidgetCardLoaderResult> {
  private static final String TAG = WidgetCardLoader.class.getSimpleName();
  private final ObjectMapper mObjectMapper;
  private final CursorLoader mDelegate;

  /**
   * Holds at most one conversion at a time, and is null when none is pending; it is only touched
   * from loader callbacks and onPostExecute.
   */
  private ProcessCursorTask mConversionTask;

  public WidgetCardLoader(Context context, ObjectMapper objectMapper, Uri uri) {
    this(context, objectMapper, new CursorLoader(context, uri, null, null, null, null));
  }

  WidgetCardLoader(Context context, ObjectMapper objectMapper, CursorLoader delegate) {
    super(context);
    mObjectMapper = objectMapper;
    mDelegate = delegate;
    // Routes the delegate's finished cursors into the conversion step; without this listener this
    // loader would never deliver anything.
    mDelegate.registerListener(0, new LoadCompleteListener());
  }

  @Override
  protected void onStartLoading() {
    if (shouldEmitDebugLogs()) {
      Log.d(TAG, "onStartLoading()");
    }

    mDelegate.startLoading();
  }

  @Override
  protected boolean onCancelLoad() {
    if (shouldEmitDebugLogs()) {
      Log.d(TAG, "onCancelLoad()");
    }

    // Drops any pending conversion first so cards from the load being cancelled are not delivered
    // later; the delegate's answer becomes this method's result.
    clearRunningConversionTask();

    return mDelegate.cancelLoad();
  }

  @Override
  protected void onForceLoad() {
    if (shouldEmitDebugLogs()) {
      Log.d(TAG, "onForceLoad()");
    }
    mDelegate.forceLoad();
  }

  @Override
  protected void onStopLoading() {
    if (shouldEmitDebugLogs()) {
      Log.d(TAG, "onStopLoading()");
    }

    clearRunningConversionTask();

    // Stop the cursor loader so it doesn't continue to deliver results
    mDelegate.stopLoading();
  }

  @Override
  protected void onAbandon() {
    if (shouldEmitDebugLogs()) {
      Log.d(TAG, "onAbandon()");
    }
    mDelegate.abandon();
  }

  @Override
  protected void onReset() {
    if (shouldEmitDebugLogs()) {
      Log.d(TAG, "onReset()");
    }

    clearRunningConversionTask();

    mDelegate.reset();
  }

  @Override
  public void deliverResult(WidgetCardLoaderResult data) {
    if (shouldEmitDebugLogs()) {
      Log.d(TAG, "deliverResult(...)");
    }

    super.deliverResult(data);
  }

  private void clearRunningConversionTask() {
    // Cancel queued and running conversion tasks
    if (mConversionTask != null) {
      // Passing true interrupts a running doInBackground, and a cancelled AsyncTask skips
      // onPostExecute, so a stale list never reaches deliverResult.
      mConversionTask.cancel(true);
      mConversionTask = null;
    }
  }

  private boolean shouldEmitDebugLogs() {
    // Tests the debuggable bit of the host app's flags, so these logs appear only in debuggable
    // builds.
    return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  private class LoadCompleteListener implements Loader.OnLoadCompleteListener<Cursor> {
    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor cardCursor) {
      // A newer cursor replaces any conversion still working on an older one, so older cards
      // cannot overwrite newer ones.
      clearRunningConversionTask();

      mConversionTask = new ProcessCursorTask();
      mConversionTask.execute(cardCursor);
    }
  }

  private class ProcessCursorTask extends AsyncTask<Cursor, Void, List<Card>> {
    @Override
    protected List<Card> doInBackground(Cursor... cursors) {
      // Guards the varargs array, which execute(cardCursor) always fills with exactly one element.
      if (cursors == null || cursors.length == 0) {
        return Collections.emptyList();
      }

      List<Card> result;

      Cursor cursor = cursors[0];
      // A null cursor or one with zero rows yields an empty list without touching the provider.
      if (cursor == null || cursor.getCount() <= 0) {
        result = Collections.emptyList();
      } else {
        // Runs off the main thread; besides parsing, this may issue batch deletes for invalid
        // cards.
        result = WidgetContentConsumerUtils.inflateCardsFromCursor(getContext().getContentResolver(), cursor, mObjectMapper);
      }

      return result;
    }

    @Override
    protected void onPostExecute(List<Card> cards) {
      // Clears the field before delivering so later cancel or stop calls do not try to cancel a
      // finished task.
      mConversionTask = null;
      deliverResult(new WidgetCardLoaderResult(cards));
    }
  }
}

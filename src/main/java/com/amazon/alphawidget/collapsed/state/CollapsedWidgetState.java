package com.amazon.alphawidget.collapsed.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amazon.alphawidget.util.LogUtils;
import com.amazon.firecard.model.Card;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Handles persisting state of the Collapsed Widget.
 */
public class CollapsedWidgetState {
    private static final String TAG = "CollapsedWidgetState";

    /**
     * Each appWidgetId gets its own preferences file. For example, id 7 maps to
     * "CollapsedWidgetViews7", so clear() on one widget leaves the other widgets untouched.
     */
    private static final String SHARED_PREFERENCES_FILE_NAME_FORMAT = "CollapsedWidgetViews%d";

    /**
     * These key strings are what is stored on disk. Changing one orphans any values already saved
     * under the old text.
     */
    static final String KEY_SERIAL_CARD_ID =
            "com.amazon.alphawidget.collapsed.state.CollapsedWidgetState.SERIAL_CARD_ID";
    static final String KEY_CURRENT_CARD_UNIQUE_ID =
            "com.amazon.alphawidget.collapsed.state.CollapsedWidgetState.CURRENT_CARD_UNIQUE_ID";
    /**
     * The stored text ends in AUTO_NAV_TRIGGER_TIME, unlike the constant name. Keep it as is so
     * values already recorded still load.
     */
    static final String KEY_LATEST_NAVIGATION_TIME =
            "com.amazon.alphawidget.collapsed.state.CollapsedWidgetState.AUTO_NAV_TRIGGER_TIME";

    private final Context mContext;
    private final ObjectMapper mObjectMapper;

    @Inject
    public CollapsedWidgetState(final Context context, final ObjectMapper objectMapper) {
        mContext = context;
        mObjectMapper = objectMapper;
    }

    /**
     * Returns the {@link com.amazon.firecard.model.Card.UniqueIdentifier} of the
     * {@link com.amazon.firecard.model.Card} that was last shown in the Collapsed Widget for a
     * particular appWidgetId. A stored value that cannot be deserialized or is incomplete is
     * removed and <code>null</code> is returned.
     *
     * @param appWidgetId The Widget's appWidgetId.
     * @return The last-shown {@link com.amazon.firecard.model.Card}'s UniqueIdentifier, or
     * <code>null</code> if none is stored.
     */
    public synchronized Card.UniqueIdentifier getCurrentlyVisibleUniqueId(final int appWidgetId) {
        final SharedPreferences preferences = getSharedPrefsForAppWidgetId(appWidgetId);
        final String serializedUniqueIdentifier = preferences.getString(
                KEY_CURRENT_CARD_UNIQUE_ID, null);

        Card.UniqueIdentifier toReturn = null;
        // A missing or empty value means nothing is stored, and null is returned without writing
        // to the file.
        if (!TextUtils.isEmpty(serializedUniqueIdentifier)) {
            try {
                toReturn = mObjectMapper.readValue(serializedUniqueIdentifier,
                        Card.UniqueIdentifier.class);
            } catch (final IOException ex) {
                LogUtils.logE(TAG,
                        "Caught an IOException while deserializing the UniqueIdentifier of the current Card",
                        ex);
                // A value that fails to parse is removed, so later reads return null without
                // repeating the error.
                preferences.edit()
                        .remove(KEY_CURRENT_CARD_UNIQUE_ID)
                        .apply();
                return null;
            }

            // Both producerId and cardId must be non-empty. A partial identifier is removed from
            // storage and treated as absent.
            if (TextUtils.isEmpty(toReturn.getProducerId()) ||
                    TextUtils.isEmpty(toReturn.getCardId())) {
                LogUtils.logE(TAG, "The deserialized UniqueIdentifier is incomplete");
                preferences.edit()
                        .remove(KEY_CURRENT_CARD_UNIQUE_ID)
                        .apply();
                toReturn = null;
            }
        }

        return toReturn;
    }

    /**
     * Stores the {@link com.amazon.firecard.model.Card} unique ID currently visible for a
     * particular appWidgetId, or removes it when <code>null</code> is given.
     *
     * @param appWidgetId the appWidgetId.
     * @param uniqueId the new {@link com.amazon.firecard.model.Card.UniqueIdentifier}.
     */
    public synchronized void setCurrentlyVisibleUniqueId(final int appWidgetId,
                                                         final Card.UniqueIdentifier uniqueId) {
        final SharedPreferences.Editor sharedPreferencesEditor =
                getSharedPrefsForAppWidgetId(appWidgetId)
                        .edit();

        // Passing null removes the key rather than storing anything.
        if (null == uniqueId) {
            sharedPreferencesEditor.remove(KEY_CURRENT_CARD_UNIQUE_ID);
        } else {
            String serializedUniqueIdentifier = null;
            try {
                serializedUniqueIdentifier = mObjectMapper.writeValueAsString(uniqueId);
                sharedPreferencesEditor.putString(KEY_CURRENT_CARD_UNIQUE_ID,
                        serializedUniqueIdentifier);
            } catch (final IOException e) {
                LogUtils.logE(TAG,
                        "Error serializing the new currently visible Card UniqueIdentifier");
                // On a serialization failure the old value is removed too. A read then returns
                // null instead of a card other than the one last requested.
                sharedPreferencesEditor.remove(KEY_CURRENT_CARD_UNIQUE_ID);
            }
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // Reads through the same preferences see the change immediately.
        sharedPreferencesEditor.apply();
    }

    /**
     * Clears the {@link com.amazon.firecard.model.Card} state for a particular
     * appWidgetId.
     *
     * @param appWidgetId the appWidgetId.
     */
    public synchronized void clear(final int appWidgetId) {
        // This removes every key in this widget's file, including the serial card ID, which then
        // starts again at 0.
        getSharedPrefsForAppWidgetId(appWidgetId)
                .edit()
                .clear()
                .apply();
    }

    /**
     * Returns the stored serial card ID for the appWidgetId and stores the next one.
     *
     * @return A unique ID that could be used to identify this card in the future
     */
    public synchronized long getAndIncrementSerialCardId(final int appWidgetId) {
        final SharedPreferences sharedPreferences = getSharedPrefsForAppWidgetId(appWidgetId);

        // The counter defaults to 0 when nothing is stored. The first call returns 0 and stores 1,
        // and the next call returns 1 and stores 2.
        final long id = sharedPreferences.getLong(KEY_SERIAL_CARD_ID, 0);

        sharedPreferences.edit()
                .putLong(KEY_SERIAL_CARD_ID, id + 1)
                .apply();
        return id;
    }

    /**
     * The most recent time this {@link CollapsedWidget} was navigated, in milliseconds from epoch.
     *
     * @param appWidgetId The {@link CollapsedWidget}'s appWidgetId.
     * @return the most recent time this {@link CollapsedWidget} was navigated, in milliseconds from epoch.
     */
    public synchronized long getLatestNavigationTime(final int appWidgetId) {
        final SharedPreferences sharedPreferences = getSharedPrefsForAppWidgetId(appWidgetId);

        // 0 means no navigation has been recorded for this widget.
        return sharedPreferences.getLong(KEY_LATEST_NAVIGATION_TIME, 0);
    }

    /**
     * Records the time this {@link CollapsedWidget} was navigated, in milliseconds from epoch.
     *
     * @param appWidgetId The {@link CollapsedWidget}'s appWidgetId.
     * @param timeInMillis The latest nav time, in milliseconds.
     */
    public synchronized void recordLatestNavigationTime(final int appWidgetId,
                                                        final long timeInMillis) {
        final SharedPreferences sharedPreferences = getSharedPrefsForAppWidgetId(appWidgetId);

        sharedPreferences.edit()
                .putLong(KEY_LATEST_NAVIGATION_TIME, timeInMillis)
                .apply();
    }

    /**
     * MODE_PRIVATE limits the file to this app. The name is derived only from appWidgetId, so two
     * instances of this class share the same file for one widget.
     */
    private synchronized SharedPreferences getSharedPrefsForAppWidgetId(final int appWidgetId) {
        final String sharedPreferencesFileName = String.format(SHARED_PREFERENCES_FILE_NAME_FORMAT,
                appWidgetId);
        return mContext.getSharedPreferences(sharedPreferencesFileName, Context.MODE_PRIVATE);
    }
}

package com.amazon.content.common.remoteconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link RemoteConfigurationManagerFactory} implementation for the default Mobile Configuration service
 * configuration.
 */
public class DefaultRemoteConfigurationManagerFactory implements RemoteConfigurationManagerFactory {
    static final String TAG = "DefRmtCfgMgrFactory";
    final Context mContext;
    final String mAppConfigurationId;
    final JSONObject mDefaultConfiguration;
    final ConcurrencyUtils mConcurrencyUtils;

    /**
     * Creates a new default configuration manager factory.
     *
     * @param context Android context
     * @param appConfigurationIdResourceId string resource ID of the application configuration ID
     * @param defaultJsonFilePathResourceId string resource ID of the JSON file path for the default configuration
     */
    public DefaultRemoteConfigurationManagerFactory(final Context context,
                                                    final int appConfigurationIdResourceId,
                                                    final int defaultJsonFilePathResourceId) {
        // Both resources are resolved right away. getString throws Resources.NotFoundException for
        // an unknown ID.
        this(context, context.getString(appConfigurationIdResourceId), context.getString(defaultJsonFilePathResourceId));
    }

    /**
     * Creates a new default configuration manager factory.
     *
     * @param context Android context
     * @param appConfigurationId Application configuration ID
     * @param assetFilePathToDefaultJson JSON file path for the default configuration
     */
    public DefaultRemoteConfigurationManagerFactory(final Context context,
                                                    final String appConfigurationId,
                                                    final String assetFilePathToDefaultJson) {
        // The asset is read and parsed in the constructor, on the calling thread. A missing or
        // invalid file gives a null default configuration instead of an exception.
        this(context, appConfigurationId, DefaultRemoteConfigurationManagerFactory.safelyParseJsonOrReturnNull(
                context, assetFilePathToDefaultJson));
    }

    /**
     * Creates a new default configuration manager factory.
     *
     * @param context Android context
     * @param appConfigurationId Application configuration ID
     * @param defaultConfiguration Default configuration JSON object
     */
    public DefaultRemoteConfigurationManagerFactory(final Context context,
                                                    final String appConfigurationId,
                                                    final JSONObject defaultConfiguration) {
        // The real thread check is used here. The package-private constructor lets a different
        // ConcurrencyUtils be supplied.
        this(context, appConfigurationId, defaultConfiguration, new ConcurrencyUtils());
    }

    /**
     * Creates a new default configuration manager factory.
     *
     * @param context Android context
     * @param appConfigurationId Application configuration ID
     * @param defaultConfiguration Default configuration JSON object
     * @param concurrencyUtils helper used to check the calling thread
     */
    DefaultRemoteConfigurationManagerFactory(final Context context,
                                                    final String appConfigurationId,
                                                    final JSONObject defaultConfiguration,
                                                    final ConcurrencyUtils concurrencyUtils) {
        mContext = context;
        mAppConfigurationId = appConfigurationId;
        mDefaultConfiguration = defaultConfiguration;
        mConcurrencyUtils = concurrencyUtils;
    }

    /**
     * Get a remote configuration manager. This method must be called from the background thread.
     * Call is blocking and may take a long time to complete.
     *
     * @return {@link RemoteConfigurationManager} instance backed by Mobile Configuration service
     */
    @Override
    public RemoteConfigurationManager getRemoteConfigurationManager() {
        // Runs first, so a main-thread call throws before any builder work starts.
        mConcurrencyUtils.assertNotOnMainThread();

        RemoteConfigurationManager.Builder builder = RemoteConfigurationManager.forAppId(mContext, mAppConfigurationId);
        // With a null default configuration, the builder is left without one.
        if (mDefaultConfiguration != null) {
            builder.withDefaultConfiguration(mDefaultConfiguration);
        }

        return builder.createOrGet();
    }

    /**
     * Helper method that will read a value that could be a file path, load the assoc'd JSON from assets, and then
     * return the deserialized object. If the path is empty or invalid, then return null. If any IO issues occur, then
     * return null.
     *
     * @param context {@link Context} to obtain assets from
     * @param value path to value to load and deserialize
     * @return a returned {@link JSONObject}, or null if an object could not be loaded/deserialized
     */
    private static JSONObject safelyParseJsonOrReturnNull(final Context context, final String value) {
        JSONObject returnValue = null;

        // A null or empty path returns null without touching the assets.
        if (TextUtils.isEmpty(value)) {
            return returnValue;
        }

        // Try-with-resources closes the reader and the stream, even when reading or parsing fails.
        try (
                final InputStream inputStream = context.getResources().getAssets().open(value);
                final InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
        ) {
            // The whole file is read into memory as UTF-8. The top level must be a JSON object, or
            // a JSONException is thrown.
            returnValue = new JSONObject(CharStreams.toString(inputStreamReader));
        } catch (final JSONException jsonException) {
            Log.e(TAG, "Error parsing the default JSON, falling back to null", jsonException);
        } catch (final IOException ioException) {
            // A missing asset path ends up here; the exception itself is not logged.
            Log.e(TAG, "IOException when parsing the default json; please check your path.");
        }

        return returnValue;
    }
}

// Stand-in for the maker's remote configuration SDK (com.amazonaws.mobileconnectors.remoteconfiguration,
// not available here).
package com.amazonaws.mobileconnectors.remoteconfiguration;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The remote configuration of one app id. The default configuration serves until a sync has
 * fetched one; the fetched configuration is kept on the device (preferences file
 * {@value #PREFERENCES_NAME}, keyed by app id) and serves from then on, also after a restart.
 *
 * <p>{@link #sync} fetches {@value #ENDPOINT}{@code <app id>} (with the attributes as query
 * parameters) on a background thread: a JSON object answer is compared with the configuration held
 * before (modified or unmodified), HTTP 429 means throttled (Retry-After seconds), anything else
 * fails. The host's network (standin.StandInNetwork) points the endpoint's host at the local
 * stand-in server.
 */
public final class RemoteConfigurationManager {
    /** Where configurations are fetched from, followed by the app id. */
    public static final String ENDPOINT = "https://remoteconfig.stand-in.invalid/configurations/";
    static final String PREFERENCES_NAME = "remote_configuration_standin";
    private static final String TAG = "RemoteConfiguration";
    private static final int TIMEOUT_MILLIS = 15000;
    private static final Map<String, RemoteConfigurationManager> MANAGERS = new HashMap<>();
    private static final ExecutorService SYNC_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "RemoteConfigurationSync");
        thread.setDaemon(true);
        return thread;
    });

    private final Context mContext;
    private final String mAppId;
    private final String mDefaultConfiguration;
    private final Attributes mAttributes = new Attributes();

    private RemoteConfigurationManager(final Context context, final String appId, final JSONObject defaultConfiguration) {
        mContext = context;
        mAppId = appId;
        mDefaultConfiguration = defaultConfiguration != null ? defaultConfiguration.toString() : "{}";
    }

    public static Builder forAppId(final Context context, final String appId) {
        return new Builder(context, appId);
    }

    /** @return the attributes sent with each sync; changes apply to later syncs */
    public Attributes openAttributes() {
        return mAttributes;
    }

    /** @return the current configuration: the last one synced, else the default one */
    public Configuration openConfiguration() {
        return new Configuration(currentJson());
    }

    /** Fetches the configuration in the background and answers through the callback. */
    public void sync(final ConfigurationSyncCallback callback) {
        SYNC_EXECUTOR.execute(() -> fetch(callback));
    }

    private void fetch(final ConfigurationSyncCallback callback) {
        final String fetched;
        try {
            final URL url = new URL(ENDPOINT + encode(mAppId) + query(mAttributes.snapshot()));
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                final int code = connection.getResponseCode();
                if (code == 429) {
                    callback.onThrottle(1000L * connection.getHeaderFieldInt("Retry-After", 0));
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " from " + url);
                }
                try (InputStream in = connection.getInputStream()) {
                    fetched = new JSONObject(readUtf8(in)).toString();
                }
            } finally {
                connection.disconnect();
            }
        } catch (final IOException | JSONException | RuntimeException e) {
            Log.w(TAG, "Sync of " + mAppId + " failed", e);
            callback.onFailure(e);
            return;
        }
        final Configuration configuration = new Configuration(fetched);
        if (store(fetched)) {
            Log.i(TAG, "Configuration of " + mAppId + " modified");
            callback.onConfigurationModified(configuration);
        } else {
            callback.onConfigurationUnmodified(configuration);
        }
    }

    /** Keeps the fetched configuration; @return whether it differs from the one held before */
    private synchronized boolean store(final String fetched) {
        if (fetched.equals(currentJson())) {
            return false;
        }
        preferences().edit().putString(mAppId, fetched).commit();
        return true;
    }

    private synchronized String currentJson() {
        return preferences().getString(mAppId, mDefaultConfiguration);
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static String query(final Map<String, Object> attributes) throws UnsupportedEncodingException {
        final StringBuilder query = new StringBuilder();
        for (final Map.Entry<String, Object> attribute : attributes.entrySet()) {
            query.append(query.length() == 0 ? '?' : '&').append(encode(attribute.getKey()))
                    .append('=').append(encode(String.valueOf(attribute.getValue())));
        }
        return query.toString();
    }

    private static String encode(final String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }

    private static String readUtf8(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Builds, or finds, the manager of an app id (one per app id in the running app).
     */
    public static final class Builder {
        private final Context mContext;
        private final String mAppId;
        private JSONObject mDefaultConfiguration;

        Builder(final Context context, final String appId) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mAppId = appId;
        }

        public Builder withDefaultConfiguration(final JSONObject defaultConfiguration) {
            mDefaultConfiguration = defaultConfiguration;
            return this;
        }

        /** @return the app id's manager; the first one built keeps its default configuration */
        public RemoteConfigurationManager createOrGet() {
            synchronized (MANAGERS) {
                RemoteConfigurationManager manager = MANAGERS.get(mAppId);
                if (manager == null || manager.mContext != mContext) {
                    manager = new RemoteConfigurationManager(mContext, mAppId, mDefaultConfiguration);
                    MANAGERS.put(mAppId, manager);
                }
                return manager;
            }
        }
    }
}

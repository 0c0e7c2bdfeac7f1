/*
 * Fetches the interstitial schedule configuration from the network and reads the current copy,
 * falling back to a JSON asset bundled with the app. A refresh is refused on a metered network;
 * otherwise it runs on an executor, timing the call and reporting success or failure through the
 * nested metrics reporter before passing the result to the caller's callback. Reads must happen
 * off the main thread. In the public constructors, one ObjectMapper from getObjectMapper feeds
 * both the remote helper's deserializer and the local-asset deserializer.
 */
package com.amazon.accounts.verifier.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.amazon.accounts.verifier.AmazonAccountVerifierModule;
import com.amazon.accounts.verifier.R;
import com.amazon.content.common.remoteconfig.DefaultRemoteConfigurationManagerFactory;
import com.amazon.content.common.remoteconfig.RemoteConfigurationHelper;
import com.amazon.content.common.remoteconfig.RemoteConfigurationManagerFactory;
import com.amazon.content.common.remoteconfig.callback.ResponseCallback;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Executor;

/**
 * <p>
 * Helper class for handling the retrieval and refreshing of the Remote Interstitial Schedule Configuration.
 * </p>
 * <p>
 * For information on the format of the remote configuration, see {@link InterstitialScheduleRemoteConfiguration}
 * </p>
 */
public class RemoteConfigurationRefreshHelper {
    private static final String TAG = RemoteConfigurationRefreshHelper.class.getSimpleName();

    private final Context mContext;
    private final Clock mClock;
    private final Executor mExecutor;
    private final ConnectivityManager mConnectivityManager;
    private final RemoteConfigurationMetricsReporter mRemoteConfigurationMetricsReporter;
    private final RemoteConfigurationHelper mRemoteConfigurationHelper;
    /**
     * Used only for the bundled asset; the remote helper gets its own deserializer instance, built
     * on the same mapper by the public constructors.
     */
    private final RemoteConfigurationDeserializer mRemoteConfigurationDeserializer;

    /**
     * Uses the mapper from getObjectMapper, so only annotated properties are read.
     */
    public RemoteConfigurationRefreshHelper(final Context context) {
        this(context, getObjectMapper());
    }

    /**
     * Wires the defaults: the system ConnectivityManager, AsyncTask's shared thread pool, a
     * metrics reporter backed by the module's MetricRecorder, and a helper and a separate
     * deserializer sharing the given mapper.
     */
    public RemoteConfigurationRefreshHelper(final Context context, final ObjectMapper objectMapper) {
        this(context, new Clock(), (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE),
                AsyncTask.THREAD_POOL_EXECUTOR,
                new RemoteConfigurationMetricsReporter(context, AmazonAccountVerifierModule.INSTANCE.getMetricRecorder()),
                getRemoteConfigurationHelper(context, objectMapper),
                new RemoteConfigurationDeserializer(objectMapper));
    }

    /**
     * Stores each collaborator as given, with no null checks; the other methods dereference all of
     * them, so callers must pass non-null values.
     */
    RemoteConfigurationRefreshHelper(final Context context,
                                     final Clock clock,
                                     final ConnectivityManager connectivityManager,
                                     final Executor executor,
                                     final RemoteConfigurationMetricsReporter remoteConfigMetricsReporter,
                                     final RemoteConfigurationHelper remoteConfigurationHelper,
                                     final RemoteConfigurationDeserializer remoteConfigurationDeserializer) {
        mContext = context;
        mClock = clock;
        mConnectivityManager = connectivityManager;
        mExecutor = executor;
        mRemoteConfigurationMetricsReporter = remoteConfigMetricsReporter;
        mRemoteConfigurationHelper = remoteConfigurationHelper;
        mRemoteConfigurationDeserializer = remoteConfigurationDeserializer;
    }

    /**
     * <p>
     * After ensuring the network is not metered, this method
     * calls {@link RemoteConfigurationHelper#refreshFromNetwork(ResponseCallback)}
     * on the executor to retrieve the latest interstitial schedule configuration from the network.
     * If the refresh is successful, calling {@link #getInterstitialScheduleRemoteConfiguration()}
     * will return the updated configuration.
     * </p>
     *
     * @param callback the ResponseCallback for handling the result of the refresh
     */
    public void refreshFromRemoteConfiguration(final ResponseCallback callback) {
        // Checked on the calling thread before anything is queued; on a metered network the
        // caller's callback fails at once, synchronously, and no refresh metric is recorded.
        final boolean activeNetworkMetered = mConnectivityManager.isActiveNetworkMetered();
        if (activeNetworkMetered) {
            callback.onRefreshFailure(new Exception("Network must be unmetered for refresh from interstitial remote config"));
        } else {
            // The refresh is handed to the executor, so this method returns without waiting for it
            // to start or finish.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Captured inside the task, so time spent waiting in the executor queue is not
                    // counted in the reported duration.
                    final long beforeTime = mClock.elapsedRealtime();
                    mRemoteConfigurationHelper.refreshFromNetwork(new ResponseCallback() {
                        // Both handlers are synchronized on this anonymous callback object, so for
                        // one refresh they never run at the same time.
                        public synchronized void onRefreshSuccess() {
                            // Elapsed time is a clock difference: a start of 1000 and a callback
                            // reading 1350 reports 350. The metric is recorded before the caller
                            // is notified.
                            final long elapsedTime = mClock.elapsedRealtime() - beforeTime;
                            mRemoteConfigurationMetricsReporter.reportRemoteConfigurationRefreshSuccess(elapsedTime);
                            callback.onRefreshSuccess();
                        }

                        public synchronized void onRefreshFailure(Exception ex) {
                            final long elapsedTime = mClock.elapsedRealtime() - beforeTime;
                            mRemoteConfigurationMetricsReporter.reportRemoteConfigurationRefreshFailure(elapsedTime);
                            callback.onRefreshFailure(ex);
                        }
                    });
                }
            });
        }
    }

    /**
     * Retrieves the current version of the interstitial schedule remote configuration
     *
     * @return the InterstitialScheduleRemoteConfiguration or <code>null</code>
     *         if no configuration could be retrieved.
     */
    public InterstitialScheduleRemoteConfiguration getInterstitialScheduleRemoteConfiguration() {
        // Rejects main-thread calls with IllegalStateException, since both the helper read and the
        // asset fallback may touch storage.
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("getInterstitialScheduleRemoteConfiguration() called from the" +
                    " main thread -- this may trigger disk operations");
        }

        // The cast relies on the helper's deserializer producing this type, as the public
        // constructors arrange.
        InterstitialScheduleRemoteConfiguration config =
                (InterstitialScheduleRemoteConfiguration) mRemoteConfigurationHelper.getConfiguration();

        // Null from the helper means no usable configuration, so the bundled asset is parsed
        // instead; if that also fails, null is returned.
        if (config == null) {
            config = getLocalInterstitialScheduleConfig();
        }
        return config;
    }

    private static RemoteConfigurationHelper getRemoteConfigurationHelper(final Context context,
                                                                          final ObjectMapper objectMapper) {
        // The factory is keyed by two string resources: the remote configuration id and the
        // default configuration asset name, the same asset getLocalInterstitialScheduleConfig
        // reads.
        final RemoteConfigurationManagerFactory factory = new DefaultRemoteConfigurationManagerFactory(
                context,
                R.string.com_amazon_interstitial_schedule_arcus_app_configuration_id,
                R.string.com_amazon_interstitial_schedule_arcus_app_default_config_asset_name);
        return new RemoteConfigurationHelper(factory, new RemoteConfigurationDeserializer(objectMapper));
    }

    static ObjectMapper getObjectMapper() {
        // Turns off all automatic field and accessor detection, so only members annotated with
        // JsonProperty or JsonCreator are mapped; unknown JSON fields are ignored and nulls are
        // left out when writing.
        ObjectMapper mapper = new ObjectMapper()
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        return mapper;
    }

    private InterstitialScheduleRemoteConfiguration getLocalInterstitialScheduleConfig() {
        final String defaultConfigAssetName = mContext.getResources().getString(R.string
                .com_amazon_interstitial_schedule_arcus_app_default_config_asset_name);
        // Try-with-resources closes the reader and stream even when reading or parsing fails; the
        // asset is decoded as US-ASCII.
        try (final InputStream jsonInputStream = mContext.getAssets().open(defaultConfigAssetName);
             final InputStreamReader defaultJsonInputStreamReader =
                     new InputStreamReader(jsonInputStream, Charsets.US_ASCII)) {
            final String jsonFileString = CharStreams.toString(defaultJsonInputStreamReader);
            // Returns null for unparseable content, as the catch below does for read failures, so
            // callers cannot tell the two apart.
            return mRemoteConfigurationDeserializer.deserialize(jsonFileString);
        } catch (IOException | IllegalArgumentException ex) {
            Log.e(TAG, "Exception while retrieving and deserializing local Interstitial Schedule Configuration.", ex);
            return null;
        }
    }

    /**
     * Amazon Client Metrics reporting for {@link RemoteConfigurationRefreshHelper}.
     * Captures success/failure for get response from Arcus.
     *
     */
    static class RemoteConfigurationMetricsReporter {
        private final Context mContext;
        private final MetricRecorder mMetricRecorder;

        /**
        * Constructor for {@link RemoteConfigurationMetricsReporter}
        * @param context the app context
        * @param metricRecorder the MetricRecorder instance to send PerformanceMetrics to.
        */
        public RemoteConfigurationMetricsReporter(Context context, final MetricRecorder metricRecorder) {
            mContext = context;
            mMetricRecorder = metricRecorder;
        }

        /**
         * Records successful refresh from network PerformanceMetric.
         * @param elapsedRefreshTime the time that refresh from network took to execute
         */
        public void reportRemoteConfigurationRefreshSuccess(final long elapsedRefreshTime) {
            // Builds a fresh metric under the component name, attaches the elapsed time under a
            // success key, then records it with the stored context.
            final PerformanceMetric.Builder metricBuilder = PerformanceMetric.from("RemoteConfigurationRefreshHelper");
            metricBuilder.withElapsedTime("RefreshSuccessTime", elapsedRefreshTime);
            mMetricRecorder.recordMetric(mContext, metricBuilder.build());
        }

        /**
         * Records refresh from network failure PerformanceMetric.
         * @param elapsedRefreshTime the time that refresh from network took to execute
         */
        public void reportRemoteConfigurationRefreshFailure(final long elapsedRefreshTime) {
            // Same shape as the success report; only the key differs, so the two outcomes are
            // timed separately.
            final PerformanceMetric.Builder metricBuilder = PerformanceMetric.from("RemoteConfigurationRefreshHelper");
            metricBuilder.withElapsedTime("RefreshFailureTime", elapsedRefreshTime);
            mMetricRecorder.recordMetric(mContext, metricBuilder.build());
        }
    }
}

/*
 * Builds the metrics factory used to send metrics, using the device serial number and device type
 * read from the device data store. getMetricsFactory reads the two values in order and returns a
 * no-op NullMetricsFactory on an exception or an empty value. Only when both are present does it
 * pass a newly built configuration, the type, the id and the token accessor to the static
 * AndroidMetricsFactoryImpl setters and return that class's instance. createMetricsConfiguration
 * reads the network policy at call time and maps three priority/channel pairs to pipeline settings
 * built from the app resources.
 */
package com.amazon.content.metrics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.Channel;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.NullMetricsFactory;
import com.amazon.client.metrics.Priority;
import com.amazon.client.metrics.batch.creator.PriorityChannelPair;
import com.amazon.client.metrics.configuration.BatchPipelineConfiguration;
import com.amazon.client.metrics.configuration.CodecConfiguration;
import com.amazon.client.metrics.configuration.CodecType;
import com.amazon.client.metrics.configuration.HttpConfiguration;
import com.amazon.client.metrics.configuration.HttpRequestSignerType;
import com.amazon.client.metrics.configuration.MetricsConfiguration;
import com.amazon.client.metrics.configuration.MetricsConfigurationException;
import com.amazon.client.metrics.configuration.MetricsNetworkConfiguration;
import com.amazon.client.metrics.configuration.NetworkConfiguration;
import com.amazon.client.metrics.configuration.NetworkType;
import com.amazon.client.metrics.configuration.TransportType;
import com.amazon.content.metrics.configuration.HighPriorityPipelineConfiguration;
import com.amazon.content.metrics.configuration.NormalPipelineConfiguration;
import com.amazon.content.metrics.configuration.ReservedForNonAnonMetricsPriorityConfig;
import com.amazon.content.metrics.util.BlockingMapTokenAccessor;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.map.DeviceDataStoreWrapper;
import com.amazon.content.utils.network.NetworkPolicyManager;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MetricsFactoryProvider {
    private static final String TAG = "MetricsFactoryBuilder";

    // Used to lookup the DeviceId and the DeviceType:
    private final DeviceDataStoreWrapper mDeviceDataStore;

    private final Context mContext;

    /**
     * Handed to AndroidMetricsFactoryImpl as its OAuth helper in getMetricsFactory.
     */
    private final BlockingMapTokenAccessor mBlockingMapTokenAccessor;

    // Decides whether the metered (WAN) network may be used for metrics
    private final NetworkPolicyManager mNetworkPolicyManager;

    /**
     * Used to reject calls to getMetricsFactory made on the UI thread.
     */
    private final UiThreadHelper mUiThreadHelper;

    @Inject
    public MetricsFactoryProvider(BlockingMapTokenAccessor blockingMapTokenAccessor,
                                  Context context, DeviceDataStoreWrapper deviceDataStoreWrapper,
                                  NetworkPolicyManager networkPolicyManager,
                                  UiThreadHelper uiThreadHelper) {
        mBlockingMapTokenAccessor = blockingMapTokenAccessor;
        mContext = context;
        mDeviceDataStore = deviceDataStoreWrapper;
        mNetworkPolicyManager = networkPolicyManager;
        mUiThreadHelper = uiThreadHelper;
    }

    /**
     * Builds a {@link MetricsFactory} that uses the {@link BlockingMapTokenAccessor} as its
     * OAuth helper, or a {@link NullMetricsFactory} if the device id or device type cannot
     * be obtained. Must not be called on the UI thread.
     *
     * @return MetricsFactory
     */
    public MetricsFactory getMetricsFactory() {
        // Runs before anything else, so neither data store read below starts on the UI thread.
        mUiThreadHelper.assertNotOnUiThread();
        final String deviceSerialNumber;
        try {
            deviceSerialNumber = mDeviceDataStore.getValue("Device Serial Number");
        } catch (DeviceDataStoreException dsee) {
            Log.e(TAG,"Caught an Exception while fetching the Device " +
                    "ID, unable to emit PMET metrics", dsee);
            return new NullMetricsFactory();
        }
        // isEmpty is true for both null and a zero-length value, so either one yields the no-op
        // factory.
        if(TextUtils.isEmpty(deviceSerialNumber)) {
            Log.e(TAG,"The Device ID is empty, unable to emit PMET metrics");
            return new NullMetricsFactory();
        }

        final String deviceType;
        try {
            deviceType = mDeviceDataStore.getValue("DeviceType");
        } catch (DeviceDataStoreException dtee) {
            Log.e(TAG,"Caught an Exception while fetching the Device " +
                    "Type, unable to emit PMET metrics", dtee);
            return new NullMetricsFactory();
        }

        // Same rule as for the serial number: a missing type means no metrics are sent, and the
        // static setters below are never reached.
        if (TextUtils.isEmpty(deviceType)) {
            Log.e(TAG, "The Device Type is empty, unable to emit PMET metrics");
            return new NullMetricsFactory();
        }

        // The static setters run only after both values have been checked, and before getInstance,
        // which is handed only the context; any early return above leaves them untouched.
        AndroidMetricsFactoryImpl.setMetricsConfiguration(createMetricsConfiguration());
        AndroidMetricsFactoryImpl.setDeviceType(mContext, deviceType);
        AndroidMetricsFactoryImpl.setDeviceId(mContext, deviceSerialNumber);
        AndroidMetricsFactoryImpl.setOAuthHelper(mContext, mBlockingMapTokenAccessor);

        return AndroidMetricsFactoryImpl.getInstance(mContext);
    }

    /**
     * @return the {@link MetricsConfiguration} to be used when generating Metrics.
     */
    private MetricsConfiguration createMetricsConfiguration() {
        // A MetricsConfigurationException from any constructor below is rethrown unchecked, so
        // getMetricsFactory throws instead of returning the no-op factory.
        try {
            // {Set} of network types (wan, wifi, etc) that are allowed to be used for Metrics
            Set<NetworkType> networkTypes = new HashSet<>();
            networkTypes.add(NetworkType.WIFI);
            networkTypes.add(NetworkType.ETHERNET);
            // The policy is read each time a configuration is built, so the metered network is
            // included only if it is allowed at that moment; Wi-Fi and Ethernet are always
            // included.
            if (mNetworkPolicyManager.isMeteredFetchPermitted()) {
                networkTypes.add(NetworkType.WAN);
            }

            NetworkConfiguration metricsNetworkConfiguration =
                    new MetricsNetworkConfiguration(TransportType.HTTP, networkTypes);

            CodecConfiguration connectServiceCodecConfiguration =
                    new CodecConfiguration(CodecType.PROTOCOL_BUFFERS, "1.0");

            HttpConfiguration connectServiceHttpConfiguration =
                    new ConnectServiceHttpConfiguration();

            // Holds three entries: normal and high priority on the anonymous channel, and the
            // reserved priority on the non-anonymous channel, each with settings read from the app
            // resources.
            Map<PriorityChannelPair, BatchPipelineConfiguration> pipelineConfigurationMap =
                    new HashMap<>();
            pipelineConfigurationMap.put(
                    new PriorityChannelPair(Priority.NORMAL, Channel.ANONYMOUS),
                    new NormalPipelineConfiguration(mContext.getResources()));

            pipelineConfigurationMap.put(
                    new PriorityChannelPair(Priority.HIGH, Channel.ANONYMOUS),
                    new HighPriorityPipelineConfiguration(mContext.getResources()));

            pipelineConfigurationMap.put(
                    new PriorityChannelPair(Priority.RESERVED_FOR_NON_ANONYMOUS_METRICS,
                            Channel.NON_ANONYMOUS),
                    new ReservedForNonAnonMetricsPriorityConfig(mContext.getResources()));

            return new MetricsConfiguration(metricsNetworkConfiguration,
                    connectServiceCodecConfiguration,
                    connectServiceHttpConfiguration, pipelineConfigurationMap);
        } catch (MetricsConfigurationException mce) {
            throw new RuntimeException(mce);
        }
    }

    /**
     * HTTP settings signed with OAuth, with two collector endpoints passed to the superclass; its
     * constructor can throw MetricsConfigurationException, which createMetricsConfiguration wraps.
     */
    private static class ConnectServiceHttpConfiguration extends HttpConfiguration {
        public ConnectServiceHttpConfiguration() throws MetricsConfigurationException {
            super(HttpRequestSignerType.OAUTH, "https://collector-a.example:443",
                    "https://collector-b.example:443");
        }
    }
}

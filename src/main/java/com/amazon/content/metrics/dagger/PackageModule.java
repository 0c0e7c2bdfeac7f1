/*
 * Supplies the component's bindings: platform services taken from one stored application context;
 * account, token and device data store objects; the nexus upload scheduler and recorder
 * configuration read from app resources; and network and metric helpers. Several methods take
 * other bindings as parameters, forming chains such as Resources to scheduler config to upload
 * scheduler to RecorderConfig to the nexus recorder. The component wraps the @Singleton bindings
 * it uses in DoubleCheck, so those are built once, while the other methods run again on every
 * request.
 */
package com.amazon.content.metrics.dagger;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;

import com.amazon.client.metrics.nexus.AlarmUploadSchedulerConfig;
import com.amazon.client.metrics.nexus.NexusEventRecorder;
import com.amazon.client.metrics.nexus.RecorderConfig;
import com.amazon.client.metrics.nexus.UploadScheduler;
import com.amazon.client.metrics.nexus.UploadSchedulerFactory;
import com.amazon.content.metrics.CentralMetricRecorder;
import com.amazon.content.metrics.CentralMetricService;
import com.amazon.content.metrics.R;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.map.DeviceDataStoreWrapper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.network.NetworkPolicyManager;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
class PackageModule {
    /**
     * Every Context-taking method below receives this value through provideContext, so system
     * services, stores and resources are all tied to the application context.
     */
    private final Context mApplicationContext;

    /**
     * A null applicationContext throws NullPointerException here, because getApplicationContext is
     * called on it.
     */
    public PackageModule(final Context applicationContext) {
        // guarantees immortality through the lifetime of the app/service
        mApplicationContext = applicationContext.getApplicationContext();
    }

    @Provides
    UploadScheduler provideAlarmUploadScheduler(final AlarmUploadSchedulerConfig config) {
        return UploadSchedulerFactory.createAlarmUploadScheduler(config);
    }

    /**
     * @return an instance of a {@link Clock}.
     */
    @Singleton
    @Provides
    Clock providesClock() {
        return new Clock();
    }

    /**
     * The cast is needed because getSystemService returns Object.
     */
    @Provides
    ConnectivityManager provideConnectivityManager(final Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns the stored application context, not the context that was originally passed to the
     * constructor.
     */
    @Provides
    Context provideContext() {
        return mApplicationContext;
    }

    @Provides
    DeviceDataStore provideDeviceDataStore(final Context context) {
        return DeviceDataStore.getInstance(context);
    }

    @Provides
    DeviceDataStoreWrapper provideDeviceDataStoreWrapper(final DeviceDataStore deviceDataStore) {
        return new DeviceDataStoreWrapper(deviceDataStore);
    }

    /**
     * The resolver gets the shared PackageManager and whatever UiThreadHelper the component
     * supplies for this request.
     */
    @Provides
    FeatureFlagMarketplaceResolver provideFeatureFlagMarketplaceResolver(final PackageManager packageManager, final UiThreadHelper uiThreadHelper) {
        return new FeatureFlagMarketplaceResolver(packageManager, uiThreadHelper);
    }

    @Provides
    JobScheduler provideJobScheduler(final Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Provides
    LayoutInflater provideLayoutInflater(final Context context) {
        return LayoutInflater.from(context);
    }

    @Singleton
    @Provides
    MAPAccountManager provideMapAccountManager(final Context context) {
        return new MAPAccountManager(context);
    }

    @Singleton
    @Provides
    MetricRecorder provideMetricRecorder(final CentralMetricService.ServiceHelper centralMetricServiceHelper) {
        return new CentralMetricRecorder(centralMetricServiceHelper);
    }

    @Provides
    NetworkPolicyManager provideNetworkPolicyManager(final ConnectivityManager connectivityManager,
                                                     final FeatureFlagMarketplaceResolver featureFlagMarketplaceResolver,
                                                     final UiThreadHelper uiThreadHelper) {
        return new NetworkPolicyManager(connectivityManager, featureFlagMarketplaceResolver, uiThreadHelper);
    }

    @Singleton
    @Provides
    NexusEventRecorder provideNexusEventRecorder(final RecorderConfig recorderConfig) {
        return NexusEventRecorder.get(recorderConfig);
    }

    @Singleton
    @Provides
    PackageManager providePackageManager(final Context context) {
        return context.getPackageManager();
    }

    /**
     * The producer id comes from a string resource, so changing it means editing resources rather
     * than code. The scheduler built by provideAlarmUploadScheduler is attached to the config.
     */
    @Provides
    RecorderConfig provideRecorderConfig(final Context context, final UploadScheduler uploadScheduler) {
        final String nexusProducerId = context.getString(R.string.com_amazon_alphawidget_nexus_producer_id);
        return RecorderConfig.newBuilder(context, nexusProducerId)
                .uploadScheduler(uploadScheduler)
                .build();
    }

    @Provides
    Resources provideResources(final Context context) {
        return context.getResources();
    }

    /**
     * The upload interval is read from an integer resource and passed unchanged to the config
     * builder. Uploads are restricted to Wi-Fi whatever the interval is.
     */
    @Provides
    AlarmUploadSchedulerConfig provideSchedulerConfig(final Resources resources) {
        final int uploadInterval = resources.getInteger(R.integer.com_amazon_alphawidget_nexus_upload_interval);
        return new AlarmUploadSchedulerConfig.Builder(uploadInterval)
                .requireWifiOnlyUpload(true)
                .build();
    }

    @Provides
    TokenManagement provideTokenManagement(final Context context) {
        return new TokenManagement(context);
    }

    @Provides
    UiThreadHelper provideUiThreadHelper() {
        return new UiThreadHelper();
    }

}

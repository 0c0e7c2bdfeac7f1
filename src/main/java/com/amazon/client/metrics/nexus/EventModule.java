package com.amazon.client.metrics.nexus;

import android.content.Context;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

/**
 * Bindings of the {@link EventComponent}, with the client's default limits.
 */
@Module
class EventModule {
    /**
     * Ring size until a recorder configuration sets its own: 10 MB.
     */
    static final long DEFAULT_MAX_RING_SIZE = 10 * 1024 * 1024;
    /**
     * An event file is rotated at 256 KB, 16 KB of which stay free for the metadata events.
     */
    static final long DEFAULT_MAX_FILE_SIZE = 256 * 1024;
    static final long DEFAULT_RESERVED_FILE_SIZE = 16 * 1024;
    static final int DEFAULT_MAX_EVENTS_PER_FILE = 500;
    /**
     * Upload interval of recorders configured without a scheduler: one hour.
     */
    static final long DEFAULT_UPLOAD_INTERVAL_SECONDS = 60 * 60;
    static final int CONNECT_TIMEOUT_MILLIS = 30 * 1000;
    static final int READ_TIMEOUT_MILLIS = 30 * 1000;

    private final Context mContext;
    EventModule(final Context context) {
        mContext = context;
    }

    @Provides
    EventStorageConfiguration provideEventStorageConfiguration() {
        return new EventStorageConfiguration(DEFAULT_MAX_RING_SIZE, DEFAULT_MAX_FILE_SIZE,
                DEFAULT_RESERVED_FILE_SIZE, DEFAULT_MAX_EVENTS_PER_FILE);
    }

    @Provides
    UploadConfiguration provideUploadConfiguration() {
        return new UploadConfiguration(DEFAULT_UPLOAD_INTERVAL_SECONDS, CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS);
    }

    @Provides
    Context provideContext() {
        return mContext;
    }

    /**
     * Runs the persisting of event counts on the writer's own thread: SharedPreferences.apply
     * already writes to disk in the background, and an upload right after a rotation then reads
     * every count, the metadata events' included.
     */
    @Provides
    Executor provideExecutor() {
        return new Executor() {
            @Override
            public void execute(final Runnable command) {
                command.run();
            }
        };
    }

    /**
     * The client's own metrics go to the app's metrics client.
     */
    @Singleton
    @Provides
    NexusMetricHelper provideMetricsFactory(final Context context) {
        return new NexusMetricHelper(AndroidMetricsFactoryImpl.getInstance(context), context);
    }

    @Singleton
    @Provides
    RecordsCountProvider.Factory provideRecordsCountProviderFactory(final Context context) {
        return new RecordsCountProvider.Factory(context);
    }

    @Provides
    NexusWeblabs provideNexusWeblabs(final Context context) {
        return NexusWeblabs.getInstance(context);
    }

    /**
     * The app's own {@link RunContext} when its manifest names one, {@link DefaultRunContext}
     * otherwise.
     */
    @Singleton
    @Provides
    RunContext provideRunContext(final Context context, final NexusMetricHelper metricHelper) {
        final CustomClassThroughReflectionProvider.Builder<RunContext> builder =
                new CustomClassThroughReflectionProvider.Builder<>();
        builder.withBaseInterface(RunContext.class);
        builder.withMetricOperation(NexusMetricHelper.MetricOperation.RUNCONTEXT_INIT);
        builder.withDefaultImpl(new CustomClassThroughReflectionProvider.ProvidedDefaultImplementation<RunContext>() {
            @Override
            public RunContext getDefaultImplementation() {
                return new DefaultRunContext(context);
            }
        });
        return builder.build(context, metricHelper).getInstance();
    }

    @Singleton
    @Provides
    EndpointTypeProvider provideEndpointTypeProvider(final Context context, final NexusMetricHelper metricHelper) {
        return new EndpointTypeProvider(context, metricHelper);
    }

    @Singleton
    @Provides
    NexusEventStorageDAL.Factory provideDALFactory(final NexusEventStorageDAL.EventWriterHandler.Factory eventWriterHandlerFactory,
                                                   final RunContext runContext) {
        return new NexusEventStorageDAL.Factory(eventWriterHandlerFactory, runContext);
    }

    @Provides
    EndpointConfiguration provideEndpointConfiguration(final EndpointTypeProvider endpointTypeProvider) {
        return new EndpointConfiguration(endpointTypeProvider.getEndpointType());
    }

    @Singleton
    @Provides
    EventsUploader provideEventsUploader(final Context context, final NexusEventStorageDAL.Factory dalFactory,
                                         final RunContext runContext, final UploadConfiguration uploadConfiguration,
                                         final EndpointConfiguration endpointConfiguration,
                                         final RecordsCountProvider.Factory recordsCountProviderFactory,
                                         final NexusMetricHelper metricHelper) {
        return new EventsUploader(context, dalFactory, runContext, uploadConfiguration, endpointConfiguration,
                recordsCountProviderFactory, metricHelper);
    }
}

package com.amazon.client.metrics.nexus;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Dependency graph of event recording and uploading; {@link ComponentSingleton} holds the one of
 * the process.
 */
@Singleton
@Component(modules = EventModule.class)
interface EventComponent {
    RecorderConfig.Builder.Factory recorderConfigBuilderFactory();

    EventsUploader eventsUploader();

    void inject(NexusEventRecorder nexusEventRecorder);

    void inject(EventUploadService eventUploadService);

    void inject(UploadJobService uploadJobService);
}

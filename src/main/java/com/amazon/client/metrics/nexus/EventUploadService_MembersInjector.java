/*
 * Fills the injected mEventsUploader field of an EventUploadService. EventUploadService.onCreate
 * injects itself through the component before any intent is handled, so onHandleIntent can use the
 * field.
 */
package com.amazon.client.metrics.nexus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventUploadService_MembersInjector
    implements MembersInjector<EventUploadService> {
  private final Provider<EventsUploader> mEventsUploaderProvider;

  public EventUploadService_MembersInjector(Provider<EventsUploader> mEventsUploaderProvider) {
    assert mEventsUploaderProvider != null;
    this.mEventsUploaderProvider = mEventsUploaderProvider;
  }

  public static MembersInjector<EventUploadService> create(
      Provider<EventsUploader> mEventsUploaderProvider) {
    return new EventUploadService_MembersInjector(mEventsUploaderProvider);
  }

  @Override
  public void injectMembers(EventUploadService instance) {
    // A null service is refused with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventsUploader = mEventsUploaderProvider.get();
  }

  /**
   * Sets the field without the null check of injectMembers, so a null instance fails on the field
   * write.
   */
  public static void injectMEventsUploader(
      EventUploadService instance, Provider<EventsUploader> mEventsUploaderProvider) {
    instance.mEventsUploader = mEventsUploaderProvider.get();
  }
}

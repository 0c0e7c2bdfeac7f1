/*
 * Sets the mEventsUploader field of UploadJobService from a provider; the field must be set before
 * onStartJob, whose upload runnable calls it.
 */
package com.amazon.client.metrics.nexus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadJobService_MembersInjector implements MembersInjector<UploadJobService> {
  private final Provider<EventsUploader> mEventsUploaderProvider;

  public UploadJobService_MembersInjector(Provider<EventsUploader> mEventsUploaderProvider) {
    assert mEventsUploaderProvider != null;
    this.mEventsUploaderProvider = mEventsUploaderProvider;
  }

  public static MembersInjector<UploadJobService> create(
      Provider<EventsUploader> mEventsUploaderProvider) {
    return new UploadJobService_MembersInjector(mEventsUploaderProvider);
  }

  @Override
  public void injectMembers(UploadJobService instance) {
    // A null service is rejected here with a message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventsUploader = mEventsUploaderProvider.get();
  }

  /**
   * Static form that takes the provider as an argument and makes one fresh get() call on it.
   */
  public static void injectMEventsUploader(
      UploadJobService instance, Provider<EventsUploader> mEventsUploaderProvider) {
    instance.mEventsUploader = mEventsUploaderProvider.get();
  }
}

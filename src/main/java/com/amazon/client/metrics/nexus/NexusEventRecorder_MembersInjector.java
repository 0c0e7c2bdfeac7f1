/*
 * Fills the five injected fields of a NexusEventRecorder that was created elsewhere, taking each
 * value from its own provider. injectMembers sets all five at once, while each static inject
 * method sets a single field for callers that hold the providers themselves. The fields are
 * assigned directly, so they must stay visible to this package and keep these names and types.
 */
package com.amazon.client.metrics.nexus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NexusEventRecorder_MembersInjector
    implements MembersInjector<NexusEventRecorder> {
  private final Provider<NexusEventStorageDAL.Factory> mEventStorageFactoryProvider;

  private final Provider<AvroUtil> mAvroUtilProvider;

  private final Provider<NexusMetricHelper> mNexusMetricHelperProvider;

  private final Provider<NexusEventUtil> mNexusEventUtilProvider;

  private final Provider<RecordsCountProvider.Factory> mRecordsCountProviderFactoryProvider;

  /**
   * Only the providers are stored, not their values, so no dependency is built until injectMembers
   * runs. Null providers pass silently when Java assertions are off.
   */
  public NexusEventRecorder_MembersInjector(
      Provider<NexusEventStorageDAL.Factory> mEventStorageFactoryProvider,
      Provider<AvroUtil> mAvroUtilProvider,
      Provider<NexusMetricHelper> mNexusMetricHelperProvider,
      Provider<NexusEventUtil> mNexusEventUtilProvider,
      Provider<RecordsCountProvider.Factory> mRecordsCountProviderFactoryProvider) {
    assert mEventStorageFactoryProvider != null;
    this.mEventStorageFactoryProvider = mEventStorageFactoryProvider;
    assert mAvroUtilProvider != null;
    this.mAvroUtilProvider = mAvroUtilProvider;
    assert mNexusMetricHelperProvider != null;
    this.mNexusMetricHelperProvider = mNexusMetricHelperProvider;
    assert mNexusEventUtilProvider != null;
    this.mNexusEventUtilProvider = mNexusEventUtilProvider;
    assert mRecordsCountProviderFactoryProvider != null;
    this.mRecordsCountProviderFactoryProvider = mRecordsCountProviderFactoryProvider;
  }

  /**
   * Does the same as the constructor, but gives callers a static entry point typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<NexusEventRecorder> create(
      Provider<NexusEventStorageDAL.Factory> mEventStorageFactoryProvider,
      Provider<AvroUtil> mAvroUtilProvider,
      Provider<NexusMetricHelper> mNexusMetricHelperProvider,
      Provider<NexusEventUtil> mNexusEventUtilProvider,
      Provider<RecordsCountProvider.Factory> mRecordsCountProviderFactoryProvider) {
    return new NexusEventRecorder_MembersInjector(
        mEventStorageFactoryProvider,
        mAvroUtilProvider,
        mNexusMetricHelperProvider,
        mNexusEventUtilProvider,
        mRecordsCountProviderFactoryProvider);
  }

  @Override
  public void injectMembers(NexusEventRecorder instance) {
    // A null recorder fails at once with a clear message, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so injecting the same recorder twice may replace its
    // objects with different ones, depending on how the providers are scoped.
    instance.mEventStorageFactory = mEventStorageFactoryProvider.get();
    instance.mAvroUtil = mAvroUtilProvider.get();
    instance.mNexusMetricHelper = mNexusMetricHelperProvider.get();
    instance.mNexusEventUtil = mNexusEventUtilProvider.get();
    instance.mRecordsCountProviderFactory = mRecordsCountProviderFactoryProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do not check for a null instance. A null recorder
   * fails with a NullPointerException at the assignment, after the provider has already been
   * called.
   */
  public static void injectMEventStorageFactory(
      NexusEventRecorder instance,
      Provider<NexusEventStorageDAL.Factory> mEventStorageFactoryProvider) {
    instance.mEventStorageFactory = mEventStorageFactoryProvider.get();
  }

  public static void injectMAvroUtil(
      NexusEventRecorder instance, Provider<AvroUtil> mAvroUtilProvider) {
    instance.mAvroUtil = mAvroUtilProvider.get();
  }

  public static void injectMNexusMetricHelper(
      NexusEventRecorder instance, Provider<NexusMetricHelper> mNexusMetricHelperProvider) {
    instance.mNexusMetricHelper = mNexusMetricHelperProvider.get();
  }

  public static void injectMNexusEventUtil(
      NexusEventRecorder instance, Provider<NexusEventUtil> mNexusEventUtilProvider) {
    instance.mNexusEventUtil = mNexusEventUtilProvider.get();
  }

  public static void injectMRecordsCountProviderFactory(
      NexusEventRecorder instance,
      Provider<RecordsCountProvider.Factory> mRecordsCountProviderFactoryProvider) {
    instance.mRecordsCountProviderFactory = mRecordsCountProviderFactoryProvider.get();
  }
}

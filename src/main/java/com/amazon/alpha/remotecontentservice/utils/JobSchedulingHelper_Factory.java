/*
 * Builds JobSchedulingHelper objects for Dagger by holding five providers and passing their
 * values, in constructor order, to a new helper on each get call. The static create method only
 * forwards to the constructor. The helper class carries a singleton annotation, but this factory
 * keeps no instance itself, so every get call here makes a new helper.
 */
package com.amazon.alpha.remotecontentservice.utils;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.res.Resources;

import com.amazon.content.utils.network.NetworkPolicyManager;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class JobSchedulingHelper_Factory implements Factory<JobSchedulingHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<ExecutorService> backgroundExecutorProvider;
  private final Provider<JobScheduler> jobSchedulerProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<NetworkPolicyManager> networkPolicyManagerProvider;

  public JobSchedulingHelper_Factory(Provider<Context> contextProvider,
      Provider<ExecutorService> backgroundExecutorProvider,
      Provider<JobScheduler> jobSchedulerProvider, Provider<Resources> resourcesProvider,
      Provider<NetworkPolicyManager> networkPolicyManagerProvider) {
    // Each assert guards against a null provider only when assertions are enabled at runtime.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backgroundExecutorProvider != null;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
    assert jobSchedulerProvider != null;
    this.jobSchedulerProvider = jobSchedulerProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert networkPolicyManagerProvider != null;
    this.networkPolicyManagerProvider = networkPolicyManagerProvider;
  }

  @Override
  public JobSchedulingHelper get() {
    // Provider values are fetched at call time, so the context, executor, scheduler, resources and
    // network policy manager are whatever each provider returns at that moment.
    return new JobSchedulingHelper(
        contextProvider.get(),
        backgroundExecutorProvider.get(),
        jobSchedulerProvider.get(),
        resourcesProvider.get(),
        networkPolicyManagerProvider.get());
  }

  public static Factory<JobSchedulingHelper> create(
      Provider<Context> contextProvider,
      Provider<ExecutorService> backgroundExecutorProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<Resources> resourcesProvider,
      Provider<NetworkPolicyManager> networkPolicyManagerProvider) {
    return new JobSchedulingHelper_Factory(
        contextProvider,
        backgroundExecutorProvider,
        jobSchedulerProvider,
        resourcesProvider,
        networkPolicyManagerProvider);
  }
}

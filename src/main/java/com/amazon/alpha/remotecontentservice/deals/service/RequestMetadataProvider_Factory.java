/*
 * Dagger factory that builds a RequestMetadataProvider from three Providers kept since
 * construction. Each get() call asks every Provider for its value, so any scoping or reuse is left
 * to those Providers.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import android.content.res.Resources;

import com.amazon.content.utils.map.SessionIdHelper;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestMetadataProvider_Factory implements Factory<RequestMetadataProvider> {
  private final Provider<MAPAccountManager> mapAccountManagerProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<SessionIdHelper> sessionIdHelperProvider;
  
  public RequestMetadataProvider_Factory(Provider<MAPAccountManager> mapAccountManagerProvider, Provider<Resources> resourcesProvider, Provider<SessionIdHelper> sessionIdHelperProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null Provider is
    // accepted here and only fails later, inside get().
    assert mapAccountManagerProvider != null;
    this.mapAccountManagerProvider = mapAccountManagerProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert sessionIdHelperProvider != null;
    this.sessionIdHelperProvider = sessionIdHelperProvider;
  }

  @Override
  public RequestMetadataProvider get() {    
    // The arguments must follow the constructor's order: account manager, then resources, then
    // session ID helper.
    return new RequestMetadataProvider(mapAccountManagerProvider.get(), resourcesProvider.get(), sessionIdHelperProvider.get());
  }

  public static Factory<RequestMetadataProvider> create(Provider<MAPAccountManager> mapAccountManagerProvider, Provider<Resources> resourcesProvider, Provider<SessionIdHelper> sessionIdHelperProvider) {
    return new RequestMetadataProvider_Factory(mapAccountManagerProvider, resourcesProvider, sessionIdHelperProvider);
  }
}

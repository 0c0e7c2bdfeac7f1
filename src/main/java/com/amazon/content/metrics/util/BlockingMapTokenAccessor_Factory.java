/*
 * Creates BlockingMapTokenAccessor instances for injection. It resolves a Context, a
 * MAPAccountManager and a TokenManagement from their providers and passes them to the accessor's
 * @Inject constructor. The accessor then uses the account manager to find the current account and
 * uses the token management to fetch that account's access token.
 */
package com.amazon.content.metrics.util;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockingMapTokenAccessor_Factory implements Factory<BlockingMapTokenAccessor> {
  private final Provider<Context> contextProvider;
  private final Provider<MAPAccountManager> mapAccountManagerProvider;
  private final Provider<TokenManagement> tokenManagementProvider;

  public BlockingMapTokenAccessor_Factory(Provider<Context> contextProvider, Provider<MAPAccountManager> mapAccountManagerProvider, Provider<TokenManagement> tokenManagementProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mapAccountManagerProvider != null;
    this.mapAccountManagerProvider = mapAccountManagerProvider;
    assert tokenManagementProvider != null;
    this.tokenManagementProvider = tokenManagementProvider;
  }

  @Override
  public BlockingMapTokenAccessor get() {  
    // Providers are resolved in constructor-parameter order, and a fresh accessor is built on each
    // get(). None of the three values is checked for null here.
    return new BlockingMapTokenAccessor(contextProvider.get(), mapAccountManagerProvider.get(), tokenManagementProvider.get());
  }

  /**
   * Static shortcut that forwards the three providers unchanged to the constructor.
   */
  public static Factory<BlockingMapTokenAccessor> create(Provider<Context> contextProvider, Provider<MAPAccountManager> mapAccountManagerProvider, Provider<TokenManagement> tokenManagementProvider) {  
    return new BlockingMapTokenAccessor_Factory(contextProvider, mapAccountManagerProvider, tokenManagementProvider);
  }
}

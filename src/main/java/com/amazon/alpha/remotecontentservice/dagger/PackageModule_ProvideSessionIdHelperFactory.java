/*
 * Supplies a SessionIdHelper that PackageModule.provideSessionIdHelper builds from a
 * TokenManagement, which is obtained through its Provider on every get call.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.utils.map.SessionIdHelper;
import com.amazon.identity.auth.device.api.TokenManagement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideSessionIdHelperFactory
    implements Factory<SessionIdHelper> {
  private final PackageModule module;

  private final Provider<TokenManagement> tokenManagementProvider;

  public PackageModule_ProvideSessionIdHelperFactory(
      PackageModule module, Provider<TokenManagement> tokenManagementProvider) {
    // These checks run only with assertions enabled; without them, a null module or provider fails
    // later, inside get.
    assert module != null;
    this.module = module;
    assert tokenManagementProvider != null;
    this.tokenManagementProvider = tokenManagementProvider;
  }

  @Override
  public SessionIdHelper get() {
    // A null from the module is rejected here with a NullPointerException, so callers always
    // receive a non-null helper.
    return Preconditions.checkNotNull(
        module.provideSessionIdHelper(tokenManagementProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionIdHelper> create(
      PackageModule module, Provider<TokenManagement> tokenManagementProvider) {
    return new PackageModule_ProvideSessionIdHelperFactory(module, tokenManagementProvider);
  }
}

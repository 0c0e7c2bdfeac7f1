/*
 * Hands out the ContentResolver of whatever Context the held provider yields, via
 * PackageModule.provideContentResolver, on each get() call.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideContentResolverFactory(PackageModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {  
    // If the context returns no resolver, checkNotNull throws a NullPointerException with the
    // message below instead of passing null on to dependents such as the consumer and producer
    // APIs.
    return Preconditions.checkNotNull(
        module.provideContentResolver(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentResolver> create(PackageModule module, Provider<Context> contextProvider) {  
    return new PackageModule_ProvideContentResolverFactory(module, contextProvider);
  }
}

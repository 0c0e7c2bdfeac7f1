/*
 * Declares the singleton-scoped component built from PackageModule, exposing one subcomponent for
 * the init code and one for the job service; DaggerPackageComponent implements it.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.alpha.remotecontentservice.RemoteContentInit;
import com.amazon.alpha.remotecontentservice.job.RemoteContentJobService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules={PackageModule.class})
public abstract interface PackageComponent
{
  public abstract RemoteContentInit.ClassSubcomponent getRemoteContentInitClassSubcomponent();
  
  public abstract RemoteContentJobService.ClassSubcomponent getRemoteContentJobServiceClassSubcomponent();
}

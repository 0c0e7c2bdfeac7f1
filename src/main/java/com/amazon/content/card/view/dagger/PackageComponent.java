/*
 * Declares the singleton-scoped Dagger component built from PackageModule; each of its four
 * methods returns an entry point for one consumer class, and DaggerPackageComponent implements
 * them by creating a new wrapper object on every call.
 */
package com.amazon.content.card.view.dagger;

import com.amazon.content.card.view.ContentViewsInit;
import com.amazon.content.card.view.template.imageusage.ImageUsageFactory;
import com.amazon.content.card.view.template.remoteviewbuilder.RemoteViewsBuilderFactory;
import com.amazon.content.card.view.template.viewbinder.ViewBinderFactory;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {PackageModule.class})
public interface PackageComponent {

    RemoteViewsBuilderFactory.ClassSubcomponent getRemoteViewsBuilderFactoryClassSubcomponent();
    ViewBinderFactory.ClassSubcomponent getViewBinderFactoryClassSubcomponent();
    ContentViewsInit.ClassSubcomponent getContentViewsInitSubcomponent();
    ImageUsageFactory.ClassSubcomponent getImageUsageFactoryClassSubcomponent();
}

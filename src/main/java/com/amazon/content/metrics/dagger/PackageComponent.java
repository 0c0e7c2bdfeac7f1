/*
 * Declares the singleton-scoped component built from PackageModule, exposing one subcomponent view
 * for the central metric service's recorders and one for widget metrics.
 */
package com.amazon.content.metrics.dagger;

import com.amazon.content.metrics.CentralMetricService;
import com.amazon.content.metrics.WidgetMetricsModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = PackageModule.class)
public interface PackageComponent {
    CentralMetricService.ClassSubcomponent getCentralMetricServiceClassSubcomponent();

    WidgetMetricsModule.ClassSubcomponent getWidgetMetricsModuleClassSubcomponent();
}

package com.amazon.alpha.remotecontentservice.dagger;

import android.content.Context;

import com.amazon.content.jobmanager.JobManager;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.metrics.MetricRecorder;

/**
 * The package's component as {@link PackageComponentHolder#bindToPackageComponent} builds it, but
 * with a clock a test moves, for the jobs' refresh interval.
 */
public final class ClockedPackageComponent {
    private ClockedPackageComponent() {
    }

    public static PackageComponent build(final Context applicationContext, final JobManager jobManager,
                                         final MetricRecorder metricRecorder, final Clock clock) {
        return DaggerPackageComponent.builder()
                .packageModule(new PackageModule(applicationContext, jobManager, metricRecorder) {
                    @Override
                    Clock provideClock() {
                        return clock;
                    }
                })
                .build();
    }
}

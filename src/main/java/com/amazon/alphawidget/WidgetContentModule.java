package com.amazon.alphawidget;

import android.content.Context;
import android.util.Log;

import com.amazon.alphawidget.caching.arcus.UpdateArcusConfigJobFactory;
import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.content.card.view.ContentViewsInit;
import com.amazon.content.jobmanager.JobManager;
import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.Subcomponent;

/**
 * Initializer class for the Widget.
 * This class starts each separate initialization step, starting with the PackageComponent and
 * then any additional that must happen immediately.
 *
 * Implemented as an enum singleton.
 */
public enum WidgetContentModule {
    INSTANCE;

    private static final String TAG = "WidgetContentInit";

    /**
     * True if the initialization code has been started, false otherwise.
     */
    private boolean mIsInitialized = false;

    /**
     * Initializes the PackageComponent and the dependent packages. Calls after the first one
     * are ignored.
     */
    public synchronized void initialize(Context context, JobManager jobManager, MetricRecorder metricRecorder) {
        if (mIsInitialized) {
            Log.e(TAG, "initialize(...) called after " + TAG + " has already been initialized, " +
                    "ignoring");
            return;
        }
        // The flag is set before any setup step runs, so later calls are ignored even if a step
        // below throws. It records that initialization started, not that it finished.
        mIsInitialized = true;

        // Order matters here: the package component is created and bound first, and only then are
        // the dependent packages initialized.
        PackageComponentHolder.initializePackageComponent(context);
        PackageComponentHolder.bindJobManager(jobManager);
        PackageComponentHolder.bindMetricRecorder(metricRecorder);
        // The live-card configuration refresh runs with the other fetch jobs.
        jobManager.registerJobFactory(PackageComponentHolder.getPackageComponent()
                .getWidgetContentInitSubComponent().getUpdateArcusConfigJobFactory());

        //  dependent packages
        ContentViewsInit.INSTANCE.initialize(context, metricRecorder);
    }

    @Subcomponent
    public interface ClassSubcomponent {
        UpdateArcusConfigJobFactory getUpdateArcusConfigJobFactory();
    }
}

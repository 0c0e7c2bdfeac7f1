/*
 * Runs one-time startup for the remote content service through a singleton enum. The public
 * initialize binds the package component from the context, job manager and metric recorder. It
 * then passes this class's subcomponent to the package-private initialize, which starts MAPInit,
 * registers the deals and widget-card job factories, and requests the periodic job. mIsInitialized
 * turns later calls into no-ops until reset clears it. A repeated public call still rebinds the
 * package component before the flag stops it.
 */
package com.amazon.alpha.remotecontentservice;

import android.content.Context;
import android.util.Log;

import com.amazon.alpha.remotecontentservice.apigateway.FetchAlphaWidgetCardsJobFactory;
import com.amazon.alpha.remotecontentservice.dagger.PackageComponentHolder;
import com.amazon.alpha.remotecontentservice.deals.FetchDealsCardsJobFactory;
import com.amazon.alpha.remotecontentservice.utils.JobSchedulingHelper;
import com.amazon.content.jobmanager.JobManager;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.identity.auth.device.api.MAPInit;

import dagger.Subcomponent;

public enum RemoteContentInit {
    INSTANCE;

    private static final String TAG = "RemoteContentInit";

    @Subcomponent
    public interface ClassSubcomponent {
        Context getContext();
        FetchDealsCardsJobFactory getFetchDealsCardsJobFactory();
        FetchAlphaWidgetCardsJobFactory getFetchAlphaWidgetCardsJobFactory();
        JobSchedulingHelper getJobSchedulingHelper();
        JobManager getJobManager();
    }

    /**
     * Synchronized on INSTANCE, so concurrent callers run one after another. The overload and
     * reset take no lock of their own.
     */
    public synchronized void initialize(Context context, JobManager jobManager,
                                        MetricRecorder metricRecorder) {
        PackageComponentHolder.bindToPackageComponent(context, jobManager, metricRecorder);
        initialize(PackageComponentHolder.getPackageComponent().getRemoteContentInitClassSubcomponent());
    }

    private boolean mIsInitialized;

    /**
     * The flag is set before any work is done, so if MAPInit or a registration throws, later calls
     * are still ignored.
     */
    void initialize(ClassSubcomponent classSubcomponent) {
        if (mIsInitialized) {
            Log.e(TAG, "initialize(...) called after RemoteContentInit has already been initialized, "
                + "ignoring");
            return;
        }
        mIsInitialized = true;

        MAPInit mapInit = MAPInit.getInstance(classSubcomponent.getContext());
        mapInit.initialize();

        classSubcomponent.getJobManager().registerJobFactory(classSubcomponent.getFetchDealsCardsJobFactory());
        classSubcomponent.getJobManager().registerJobFactory(classSubcomponent.getFetchAlphaWidgetCardsJobFactory());

        classSubcomponent.getJobSchedulingHelper().schedulePeriodicJobServiceRun();
    }

    /**
     * Clears only the flag and leaves the bound component in place, so the next initialize repeats
     * every step.
     */
    void reset() {
        mIsInitialized = false;
    }
}

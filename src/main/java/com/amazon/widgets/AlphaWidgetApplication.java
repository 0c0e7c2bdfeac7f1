/*
 * Starts the app's modules once per process from onCreate. It initializes the account library,
 * then the metrics module, then passes that module's recorder and the shared job manager to the
 * remote content and widget content modules. The settings and account-verifier modules receive the
 * recorder as well. The recorder is kept in a field so other code can reach it through
 * MetricReportingApplication.
 */
package com.amazon.widgets;

import android.app.Application;

import com.amazon.accounts.verifier.AmazonAccountVerifierModule;
import com.amazon.alpha.remotecontentservice.RemoteContentInit;
import com.amazon.alphawidget.WidgetContentModule;
import com.amazon.content.jobmanager.JobManager;
import com.amazon.content.jobmanager.JobManagerImpl;
import com.amazon.content.metrics.WidgetMetricsModule;
import com.amazon.content.settings.AmazonSettingsModule;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.MetricReportingApplication;
import com.amazon.identity.auth.device.api.MAPInit;

public class AlphaWidgetApplication extends Application implements MetricReportingApplication
{
    /**
     * Metric recorder from WidgetMetricsModule, shared with the modules initialized here
     */
    private MetricRecorder mMetricRecorder;

    public AlphaWidgetApplication()
    {
        // The recorder stays null until onCreate runs, so getMetricRecorder returns null before
        // then.
        mMetricRecorder = null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        final JobManager jobManager = JobManagerImpl.INSTANCE;
        MAPInit.getInstance(this).initialize();

        WidgetMetricsModule.INSTANCE.initialize(this);
        // Fetched only after the metrics module is initialized, and before any module that needs
        // the recorder.
        mMetricRecorder = WidgetMetricsModule.INSTANCE.getMetricRecorder();   

        RemoteContentInit.INSTANCE.initialize(this, jobManager, mMetricRecorder);
        WidgetContentModule.INSTANCE.initialize(this, jobManager, mMetricRecorder);

        AmazonSettingsModule.INSTANCE.initialize(mMetricRecorder);
        AmazonAccountVerifierModule.INSTANCE.initialize(this, mMetricRecorder);
        // Called last, after every module that received the job manager has been initialized.
        jobManager.stopAcceptingNewJobRegistrations();
    }
    
    @Override
    public MetricRecorder getMetricRecorder() {
        // Returns the field as is, which is null if onCreate has not yet run.
        return mMetricRecorder;
    }
}

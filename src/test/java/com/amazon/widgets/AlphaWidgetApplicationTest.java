/*
 * Lets Robolectric create HostedAlphaWidgetApplication from the manifest, which runs the app's
 * start while it is attached, then checks what that start left behind. Both modules must hold the
 * application's own recorder instance, jobs 51 and 1892 must be pending, and job factory
 * registration must be closed.
 */
package com.amazon.widgets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.amazon.accounts.verifier.AmazonAccountVerifierModule;
import com.amazon.content.jobmanager.JobManagerImpl;
import com.amazon.content.settings.AmazonSettingsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/**
 * The host creates the application from the manifest and every module starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
public class AlphaWidgetApplicationTest {

    @Test
    public void startInitializesEveryModule() throws Exception {
        // The cast holds because the configured HostedAlphaWidgetApplication extends
        // AlphaWidgetApplication.
        final AlphaWidgetApplication app = (AlphaWidgetApplication) RuntimeEnvironment.getApplication();

        assertNotNull(app.getMetricRecorder());
        // assertSame requires the very same recorder object, not merely an equal one.
        assertSame(app.getMetricRecorder(), AmazonSettingsModule.INSTANCE.getMetricRecorder());
        assertSame(app.getMetricRecorder(), AmazonAccountVerifierModule.INSTANCE.getMetricRecorder());

        final Set<Integer> scheduled = new HashSet<>();
        for (final JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            scheduled.add(job.getId());
        }
        // The message lists every pending id, so a failure shows which jobs were scheduled.
        assertTrue("jobs " + scheduled, scheduled.contains(51) && scheduled.contains(1892));

        try {
            // Only IllegalStateException passes; any other exception propagates and the test
            // errors.
            JobManagerImpl.INSTANCE.registerJobFactory(null);
            fail("job registrations stay open after the start");
        } catch (final IllegalStateException expected) {
        }
    }
}

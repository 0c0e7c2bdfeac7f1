package com.amazon.alpha.remotecontentservice;

import android.app.Application;
import android.content.Context;

import com.amazon.alpha.remotecontentservice.dagger.ClockedPackageComponent;
import com.amazon.content.jobmanager.JobManagerImpl;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.metrics.DataPointRecorder;
import com.amazon.widgets.HostApplication;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Test application for the deals and cards fetches: the part of the app's start they rely on. The widget parts
 * the manifest receivers need start while attaching ({@link HostApplication});
 * {@link #startRemoteContent()} is the remote content start, which a test runs itself.
 * <p/>
 * Robolectric keeps static state from test to test, so the singletons these starts use (package
 * components holding an earlier test's application, the job manager with its registrations
 * closed) are started afresh first, and {@link #resetStartedState()} leaves them fresh afterwards.
 */
public class RemoteContentTestApplication extends Application {
    /** Keeps "source:name" of each performance data point recorded, in order. */
    static final DataPointRecorder RECORDER = new DataPointRecorder();

    /** The remote content jobs' clock: the time now, moved on by {@link MovableClock#advanceBy}. */
    static final MovableClock CLOCK = new MovableClock();

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        RECORDER.clear();
        HostApplication.startWidgetReceiverParts(this, RECORDER);
    }

    /**
     * The remote content part of the app's start: the module's start with the app's job manager,
     * after which the job manager takes no more registrations.
     */
    void startRemoteContent() throws ReflectiveOperationException {
        resetStartedState();
        // The component bindToPackageComponent builds, with the clock; the start keeps it.
        com.amazon.alpha.remotecontentservice.dagger.PackageComponentHolder.setPackageComponent(
                ClockedPackageComponent.build(this, JobManagerImpl.INSTANCE, RECORDER, CLOCK));
        RemoteContentInit.INSTANCE.initialize(this, JobManagerImpl.INSTANCE, RECORDER);
        JobManagerImpl.INSTANCE.stopAcceptingNewJobRegistrations();
    }

    /**
     * Puts the singletons the start changes back as a new JVM has them: remote content not
     * started, no package component, the job manager empty and taking registrations.
     */
    static void resetStartedState() throws ReflectiveOperationException {
        RemoteContentInit.INSTANCE.reset();
        com.amazon.alpha.remotecontentservice.dagger.PackageComponentHolder.setPackageComponent(null);
        CLOCK.reset();
        final Field accepting = JobManagerImpl.class.getDeclaredField("mIsAcceptingNewJobRegistrations");
        accepting.setAccessible(true);
        accepting.setBoolean(JobManagerImpl.INSTANCE, true);
        final Field factories = JobManagerImpl.class.getDeclaredField("mFetchCardsJobFactories");
        factories.setAccessible(true);
        ((List<?>) factories.get(JobManagerImpl.INSTANCE)).clear();
    }

    /** The time now, plus however far a test has moved it on. */
    static final class MovableClock extends Clock {
        private volatile long mOffsetMillis;

        @Override
        public long currentTimeMillis() {
            return super.currentTimeMillis() + mOffsetMillis;
        }

        void advanceBy(final long millis) {
            mOffsetMillis += millis;
        }

        void reset() {
            mOffsetMillis = 0;
        }
    }
}

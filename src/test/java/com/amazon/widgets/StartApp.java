package com.amazon.widgets;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewFlipper;

import com.amazon.alphawidget.collapsed.WidgetHost;
import com.amazon.contentwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import standin.StandInEventsEndpoint;
import standin.StandInSampleData;
import standin.StandInServer;

/**
 * The app's start: {@code mvn -q test -Dtest=StartApp} (README, "Start the app"). Its name matches
 * none of surefire's test patterns, so it runs only when asked for.
 * <p/>
 * It does the host's part and no more: starts the stand-in server with the sample data in
 * {@code stubs/sample} on this machine's network, lets the host create the app from its manifest
 * ({@link HostedAlphaWidgetApplication}), places the widget, runs the services the app starts, the
 * scheduled jobs (51: fetch, 10: image prefetch) and the metrics upload alarm as the system would,
 * opens the expanded list from the widget, taps two of its cards, and prints what the widget and the
 * list show, the activities the taps started and what the events endpoint received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class, qualifiers = "w411dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int WIDGET_ID = 1;
    private static final int FETCH_JOB_ID = 51;
    private static final int IMAGE_PREFETCH_JOB_ID = 10;

    private final Application mApplication = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            final StandInEventsEndpoint events = StandInEventsEndpoint.register(server);
            StandInSampleData.serve(server, mApplication, new File("stubs/sample"));
            shadowOf(mApplication.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                            0, true, NetworkInfo.State.CONNECTED));
            say("Started; stand-in server at " + server.getAddress());

            final WidgetHost home = new WidgetHost();
            home.place(WIDGET_ID);
            runStartedServices(home);
            say("Widget placed, it shows " + home.texts(WIDGET_ID));

            runJob(FETCH_JOB_ID);
            runStartedServices(home);
            runJob(IMAGE_PREFETCH_JOB_ID);
            runStartedServices(home);
            say("After the fetch (job 51) and the image prefetch (job 10), the widget shows "
                    + home.texts(WIDGET_ID));

            ((ViewFlipper) home.view(WIDGET_ID).findViewById(R.id.card_flipper)).getCurrentView()
                    .findViewById(R.id.com_amazon_content_card_view_CardRoot).performClick();
            final RecyclerView list = openExpandedList();
            say("Tapped, the expanded list shows " + list.getAdapter().getItemCount() + " cards:");
            for (int i = 0; i < list.getChildCount(); i++) {
                say("  " + WidgetHost.texts(list.getChildAt(i)));
            }
            tapInList(list, "Books for the holidays");
            tapInList(list, "Electric kettle, 1.7 l");

            runStartedServices(home);
            runUploadAlarm();
            say("The events endpoint received " + events.describe());
            say("Requests to the stand-in server: " + server.getRequests());
        }
    }

    private static void say(final String line) {
        System.out.println("[start] " + line);
    }

    /** Runs the job the app scheduled with this id as the system does, until it reports it finished. */
    private void runJob(final int jobId) throws Exception {
        await("job " + jobId + " scheduled",
                () -> mApplication.getSystemService(JobScheduler.class).getPendingJob(jobId) != null);
        final JobInfo job = mApplication.getSystemService(JobScheduler.class).getPendingJob(jobId);
        final JobService service = (JobService) Robolectric.buildService(
                Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create().get();
        if (service.onStartJob(new JobParameters(null, null, jobId, job.getExtras(), new Bundle(), null, 0,
                false, false, false, null, null, null))) {
            await("job " + jobId + " finished", () -> shadowOf(service).getIsJobFinished());
        }
        say("Job " + jobId + " (" + job.getService().getShortClassName() + ") ran");
    }

    /** Runs the services the app started, as the system does, until none is left. */
    private void runStartedServices(final WidgetHost home) throws Exception {
        for (List<Intent> started = home.runStartedServices(); !started.isEmpty();
             started = home.runStartedServices()) {
            for (final Intent intent : started) {
                final ServiceController<? extends Service> controller = Robolectric.buildService(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent);
                final Service service = controller.create().get();
                controller.startCommand(0, 1);
                if (service instanceof IntentService) {
                    await(intent.getComponent().getShortClassName() + " handled its intent",
                            () -> shadowOf(service).isStoppedBySelf());
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The tap opens the click activity, which opens the expanded widget: @return its card list */
    private RecyclerView openExpandedList() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(Class.forName(shadowOf(mApplication).peekNextStartedActivity().getComponent()
                .getClassName()).asSubclass(android.app.Activity.class), shadowOf(mApplication)
                .getNextStartedActivity()).create();
        shadowOf(Looper.getMainLooper()).idle();
        final Intent expanded = shadowOf(mApplication).getNextStartedActivity();
        final android.app.Activity activity = Robolectric.buildActivity(Class.forName(expanded.getComponent()
                .getClassName()).asSubclass(android.app.Activity.class), expanded).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        await("the expanded list loaded", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list;
    }

    /** Taps the list's card that shows this text and prints the activity its action started. */
    private void tapInList(final RecyclerView list, final String text) {
        WidgetHost.cardShowing(list, text).performClick();
        final Intent started = shadowOf(mApplication).getNextStartedActivity();
        say("Tapped \"" + text + "\" in the list, it started " + started.getAction() + " " + started.getDataString());
    }

    /** Lets the upload alarm the event store set go off, as time passing would. */
    private void runUploadAlarm() throws Exception {
        final ShadowAlarmManager alarms = shadowOf(mApplication.getSystemService(AlarmManager.class));
        for (final ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            final Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (shadowOf(alarm.operation).isServiceIntent()) {
                final ServiceController<? extends Service> controller = Robolectric.buildService(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent);
                final Service service = controller.create().get();
                controller.startCommand(0, 1);
                await("the upload ran", () -> shadowOf(service).isStoppedBySelf());
            }
        }
    }

    private static void await(final String what, final Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        if (!condition.get()) {
            throw new AssertionError("Waited in vain: " + what);
        }
    }
}

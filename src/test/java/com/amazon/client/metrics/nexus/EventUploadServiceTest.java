/*
 * Runs a metrics upload end to end against a local events endpoint. Recording one event through a
 * recorder built with an alarm upload scheduler schedules a repeating alarm. The test takes the
 * intent from that alarm's PendingIntent, builds EventUploadService with it and handles it
 * directly. The endpoint must then hold the heartbeat and its anonymous metadata event, the event
 * files must be emptied and the alarm must be cancelled.
 */
package com.amazon.client.metrics.nexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.content.metrics.MetricsTestSupport;

import com.amazon.widgets.HostApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import standin.StandInEventsEndpoint;
import standin.StandInServer;

/**
 * The alarm schedule set up by the first write starts {@link EventUploadService}, which posts the
 * event files to the events endpoint and deletes them. The event store is process-wide, so this
 * class holds one test (a class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class EventUploadServiceTest {
    private static final String PRODUCER_ID = "upload-test";

    private Application mApplication;
    private StandInServer mServer;
    private StandInEventsEndpoint mEndpoint;

    @Before
    public void setUp() throws Exception {
        mApplication = RuntimeEnvironment.getApplication();
        // The test gets its own server with the events endpoint registered on it; tearDown closes
        // it.
        mServer = StandInServer.start();
        mEndpoint = StandInEventsEndpoint.register(mServer);
        // The schedule asks for Wi-Fi.
        shadowOf((ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        mServer.close();
    }

    @Test
    public void scheduledUploadPostsTheEventFilesAndDeletesThem() throws Exception {
        // The builder's 900 comes back on the alarm below as a 900_000 ms repeat interval.
        final UploadScheduler scheduler = UploadSchedulerFactory.createAlarmUploadScheduler(
                new AlarmUploadSchedulerConfig.Builder(900).requireWifiOnlyUpload(true).build());
        final NexusEventRecorder recorder = NexusEventRecorder.get(
                RecorderConfig.newBuilder(mApplication, PRODUCER_ID).uploadScheduler(scheduler).build());
        recorder.record(MetricsTestSupport.heartbeat(PRODUCER_ID, 7), MetadataType.ANONYMOUS);

        final ShadowAlarmManager alarms = shadowOf((AlarmManager) mApplication.getSystemService(Context.ALARM_SERVICE));
        // The first write schedules the alarm, and the test waits for it through
        // MetricsTestSupport.await before reading it.
        final ShadowAlarmManager.ScheduledAlarm alarm = MetricsTestSupport.await("the upload alarm",
                alarms::peekNextScheduledAlarm);
        assertEquals(900_000, alarm.getIntervalMs());
        final Intent intent = shadowOf(alarm.operation).getSavedIntent();
        final EventUploadService service = Robolectric.buildService(EventUploadService.class, intent).create().get();
        // onHandleIntent is called straight on the test thread, and the assertions below rely on
        // the upload being done when it returns.
        service.onHandleIntent(intent);

        // One record call yields two events at the endpoint, the heartbeat and the anonymous
        // metadata event; describe() supplies the failure message.
        assertEquals(mEndpoint.describe(), 2, mEndpoint.getEventCount());
        final JSONObject heartbeat = new JSONObject(mEndpoint.getEvents("alphawidget.WidgetHeartbeat.1").get(0));
        assertEquals(7, heartbeat.getInt("appWidgetId"));
        assertEquals(PRODUCER_ID, heartbeat.getString("producerId"));
        final JSONObject metadata = new JSONObject(mEndpoint.getEvents("mbm.AnonymousMobileEventContext.1").get(0));
        // The metadata event links the heartbeat through its message id, the first entry of
        // linkedMessageIds.
        assertEquals(heartbeat.getString("messageId"), metadata.getJSONArray("linkedMessageIds").getString(0));
        // Only the new, empty current file is left, and with nothing left to upload the alarm is gone.
        final File ring = new File(mApplication.getFilesDir(), PRODUCER_ID + "/ring");
        assertEquals("", MetricsTestSupport.readEventFiles(ring));
        // At most one file may remain in the ring directory, the empty current one.
        assertTrue(ring.list().length <= 1);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}

/*
 * Sends one metric group through the process-wide module. A business metric and a performance
 * metric are recorded together. The test takes the service intent the recorder started and runs
 * CentralMetricService on a worker thread. It then polls the event ring directory for the business
 * event and the MetricsClient log for the performance event, and checks the fields of each. The
 * device type and serial set in setUp show up in both outputs.
 */
package com.amazon.content.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.amazon.content.utils.metrics.NativeApplicationContextMetric;
import com.amazon.content.utils.metrics.PerformanceMetric;

import com.amazon.widgets.HostApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import standin.StandInIdentity;

/**
 * Metrics recorded through the module's {@link com.amazon.content.utils.metrics.MetricRecorder}
 * reach the {@link CentralMetricService}, which writes business metrics to the event store and
 * hands performance metrics to the metrics client. The module is process-wide, so this class holds
 * one test (a class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class WidgetMetricsModuleTest {
    private Application mApplication;

    @Before
    public void setUp() {
        mApplication = RuntimeEnvironment.getApplication();
        // These values surface later: the device type in the event's deviceType, and
        // "A1TESTDEVICE/SERIAL0001" in the performance log line.
        StandInIdentity.setDeviceValue(mApplication, "DeviceType", "A1TESTDEVICE");
        StandInIdentity.setDeviceValue(mApplication, "Device Serial Number", "SERIAL0001");
        // The module must be initialized before getMetricRecorder is used in the test.
        WidgetMetricsModule.INSTANCE.initialize(mApplication);
    }

    @Test
    public void recordedMetricsReachTheEventFileAndTheMetricsClient() throws Exception {
        // Both metrics go in one group. The business metric carries the timestamp and app version
        // "158510" that are checked against the event below.
        WidgetMetricsModule.INSTANCE.getMetricRecorder().recordMetricGroup(this,
                new NativeApplicationContextMetric("2026-01-02T03:04:05.678+0000", "158510"),
                PerformanceMetric.from("WidgetTest").withCount("CardsShown", 3).build());

        // Robolectric only records a started service, so the test takes its intent and builds the
        // service itself.
        final Intent intent = shadowOf(mApplication).getNextStartedService();
        assertEquals(CentralMetricService.class.getName(), intent.getComponent().getClassName());
        final CentralMetricService service = Robolectric.buildService(CentralMetricService.class, intent).create().get();
        // onHandleIntent runs on a worker thread, as a service's worker would run it, and the test
        // waits for it to finish.
        MetricsTestSupport.runOnWorkerThread(() -> service.onHandleIntent(intent));

        final File ring = new File(mApplication.getFilesDir(), "alphawidget/ring");
        // The event is written on another thread, so the directory is polled; returning null keeps
        // await polling until the file has content.
        final String events = MetricsTestSupport.await("the event in the event file", () -> {
            final String contents = MetricsTestSupport.readEventFiles(ring);
            return contents.isEmpty() ? null : contents;
        });
        // The file wraps events in {"events":[...]}. Cutting that prefix lets JSONObject parse the
        // first event object, whose data field is checked.
        assertTrue(events, events.startsWith("{\"events\":[{\"data\":"));
        final JSONObject data = new JSONObject(events.substring("{\"events\":[".length())).getJSONObject("data");
        assertEquals("alphawidget", data.getString("producerId"));
        assertEquals("alphawidget.NativeApplicationContext.1", data.getString("schemaId"));
        assertEquals("2026-01-02T03:04:05.678+0000", data.getString("timestamp"));
        // Only containment is checked for appVersion and deviceType, not equality.
        assertTrue(data.getString("appVersion"), data.getString("appVersion").contains("158510"));
        assertTrue(data.getString("deviceType"), data.getString("deviceType").contains("A1TESTDEVICE"));

        // The metrics client logs each performance event under the MetricsClient tag; "/WidgetTest
        // " picks out the line for this metric's source.
        final String performanceEvent = MetricsTestSupport.await("the performance metric", () -> {
            for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("MetricsClient")) {
                if (item.msg.contains("/WidgetTest ")) {
                    return item.msg;
                }
            }
            return null;
        });
        // The count of 3 is logged as a floating value, "3.0".
        assertTrue(performanceEvent, performanceEvent.contains("COUNTER:CardsShown=3.0"));
        assertTrue(performanceEvent, performanceEvent.contains("A1TESTDEVICE/SERIAL0001"));
    }
}

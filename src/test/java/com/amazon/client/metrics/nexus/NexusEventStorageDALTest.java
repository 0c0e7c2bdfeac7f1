/*
 * Checks that a change of run context splits recorded events across two finished event files. One
 * heartbeat is recorded, the storage is told of a new context, and a second heartbeat is recorded.
 * The test then waits until the upload file ring lists two finished files. It reads each file's
 * "events" array and expects the heartbeat followed by a context metadata event. In the first file
 * that metadata links back to the first heartbeat and has null customer and marketplace ids. In
 * the second it carries the new session, customer and marketplace values.
 */
package com.amazon.client.metrics.nexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.amazon.content.metrics.MetricsTestSupport;

import com.amazon.widgets.HostApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

/**
 * A change of the run context ends the current event file with metadata events of the old context;
 * the next file's metadata carries the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class NexusEventStorageDALTest {

    @Test
    public void contextChangeEndsTheFileWithMetadataOfTheOldContext() throws Exception {
        final Application application = RuntimeEnvironment.getApplication();
        // A producer of its own: the event store keeps one writer per producer for the process.
        final String producerId = "context-test-" + UUID.randomUUID();
        final NexusEventRecorder recorder = NexusEventRecorder.get(
                RecorderConfig.newBuilder(application, producerId).build());
        // The recorder's own factory builds this storage for the same producer id, so the context
        // change reaches the writer that record() feeds.
        final NexusEventStorageDAL eventStorage = recorder.mEventStorageFactory.create(producerId);

        recorder.record(MetricsTestSupport.heartbeat(producerId, 1), MetadataType.CUSTOMER_LINKABLE);
        // This call falls between the two records, and it is what closes the first file.
        eventStorage.onContextChanged(new MutableContext("session-2", "customer-2", "A1F83G8C2ARO7P"));
        recorder.record(MetricsTestSupport.heartbeat(producerId, 2), MetadataType.CUSTOMER_LINKABLE);

        // The lambda returns null until exactly two finished files exist, so the wait goes on
        // while the second file is still open.
        final List<EventFile> files = MetricsTestSupport.await("both events in finished files", () -> {
            final List<EventFile> finished = eventStorage.getUploadFileRingState().getEventFiles();
            return finished.size() == 2 ? finished : null;
        });
        final JSONArray before = readEvents(files.get(0));
        final JSONArray after = readEvents(files.get(1));
        assertEquals(2, before.length());
        // The heartbeat's second argument comes back as appWidgetId, which tells the two files
        // apart.
        assertEquals(1, before.getJSONObject(0).getJSONObject("data").getInt("appWidgetId"));
        final JSONObject oldContext = before.getJSONObject(1).getJSONObject("data");
        assertEquals("mbm.MobileEventContext.1", oldContext.getString("schemaId"));
        // The metadata's linkedMessageIds ties it to the events of the file it closes; here its
        // first entry is the heartbeat's messageId.
        assertEquals(before.getJSONObject(0).getJSONObject("data").getString("messageId"),
                oldContext.getJSONArray("linkedMessageIds").getString(0));
        // The recorder was configured with only the application and producer id, so the old
        // context has no customer or marketplace.
        assertTrue(oldContext.isNull("customerId"));
        assertTrue(oldContext.isNull("marketplaceId"));

        assertEquals(2, after.getJSONObject(0).getJSONObject("data").getInt("appWidgetId"));
        final JSONObject newContext = after.getJSONObject(1).getJSONObject("data");
        // Each non-null context value is wrapped in an object under the key "string".
        assertEquals("customer-2", newContext.getJSONObject("customerId").getString("string"));
        assertEquals("A1F83G8C2ARO7P", newContext.getJSONObject("marketplaceId").getString("string"));
        assertEquals("session-2", newContext.getJSONObject("sessionId").getString("string"));
    }

    /**
     * Reads the whole file as UTF-8 and returns only its top-level "events" array.
     */
    private static JSONArray readEvents(final EventFile eventFile) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(eventFile.getFile().toPath()), StandardCharsets.UTF_8))
                .getJSONArray("events");
    }
}

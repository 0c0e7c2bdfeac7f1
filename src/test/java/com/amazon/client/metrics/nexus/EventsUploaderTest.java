/*
 * Checks that failed uploads keep their event files. setUp records one heartbeat under a fresh
 * producer and waits until its event file is finished and listed in the upload ring. One test
 * truncates that file so the endpoint rejects it, and the other closes the server first. In both,
 * the upload reports false, the file stays and no event arrives.
 */
package com.amazon.client.metrics.nexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.amazon.content.metrics.MetricsTestSupport;

import com.amazon.widgets.HostApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import standin.StandInEventsEndpoint;
import standin.StandInServer;

/**
 * An upload the events endpoint doesn't accept keeps the event files for the next upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class EventsUploaderTest {
    private StandInServer mServer;
    private StandInEventsEndpoint mEndpoint;
    private String mProducerId;
    private File mEventFile;

    @Before
    public void setUp() throws Exception {
        final Application application = RuntimeEnvironment.getApplication();
        mServer = StandInServer.start();
        mEndpoint = StandInEventsEndpoint.register(mServer);
        // A producer of its own: the event store keeps one writer per producer for the process.
        mProducerId = "uploader-test-" + UUID.randomUUID();
        final NexusEventRecorder recorder = NexusEventRecorder.get(
                RecorderConfig.newBuilder(application, mProducerId).build());
        recorder.record(MetricsTestSupport.heartbeat(mProducerId, 3), MetadataType.ANONYMOUS);
        // This is the storage for this producer; its upload ring is read to find the finished
        // file.
        final NexusEventStorageDAL eventStorage = recorder.mEventStorageFactory.create(mProducerId);
        final List<EventFile> files = MetricsTestSupport.await("the finished event file", () -> {
            final List<EventFile> finished = eventStorage.getUploadFileRingState().getEventFiles();
            // Returning null while no file is finished keeps the wait going; the first finished
            // file is the one the tests upload.
            return finished.isEmpty() ? null : finished;
        });
        mEventFile = files.get(0).getFile();
    }

    @After
    public void tearDown() {
        mServer.close();
    }

    @Test
    public void rejectedFileIsKeptForTheNextUpload() throws Exception {
        // The file lost its end: the endpoint answers 400.
        final String document = new String(Files.readAllBytes(mEventFile.toPath()), StandardCharsets.UTF_8);
        Files.write(mEventFile.toPath(), document.substring(0, document.length() - 2).getBytes(StandardCharsets.UTF_8));

        assertFalse(upload());

        assertTrue(mEventFile.isFile());
        assertEquals(0, mEndpoint.getEventCount());
        // Exactly one request was made, so the rejected upload was not retried within the call.
        assertEquals(1, mServer.getRequests().size());
    }

    @Test
    public void unreachableEndpointKeepsTheFiles() throws Exception {
        // With the server closed before the upload, nothing answers; tearDown then closes it a
        // second time.
        mServer.close();

        assertFalse(upload());

        assertTrue(mEventFile.isFile());
        assertEquals(0, mEndpoint.getEventCount());
    }

    private boolean upload() {
        // Uploads this producer's files through the process-wide component's uploader; both tests
        // expect false here.
        return ComponentSingleton.getInstance(RuntimeEnvironment.getApplication()).eventsUploader()
                .upload(mProducerId, null);
    }
}

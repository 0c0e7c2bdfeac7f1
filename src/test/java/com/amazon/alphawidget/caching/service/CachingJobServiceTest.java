package com.amazon.alphawidget.caching.service;

import static com.amazon.alphawidget.WidgetTestSupport.card;
import static com.amazon.alphawidget.WidgetTestSupport.push;
import static com.amazon.alphawidget.WidgetTestSupport.title;
import static com.amazon.firecard.model.Card.DisplayLocation.COLLAPSED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;

import com.amazon.alphawidget.collapsed.WidgetHost;
import com.amazon.content.card.view.CardViewsTestSupport;
import com.amazon.widgets.HostedAlphaWidgetApplication;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.Supplier;

import standin.StandInServer;

/**
 * A card inserted into the provider gets its images prefetched by job 10, and the widget then
 * shows it first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CachingJobServiceTest {
    private static final String IMAGE = CardViewsTestSupport.IMAGE_URL_PREFIX + "/widget/prefetched.png";

    @Test
    public void insertedCardsImageIsPrefetchedAndTheWidgetShowsIt() throws Exception {
        final Application application = RuntimeEnvironment.getApplication();
        // A provisioned device on Wi-Fi
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        shadowOf(application.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        final JobScheduler jobScheduler = application.getSystemService(JobScheduler.class);
        try (StandInServer server = StandInServer.start()) {
            // A 16 by 16 blue PNG served with an image content type at the path the card's image
            // URL names.
            server.putFile("/widget/prefetched.png", CardViewsTestSupport.png(16, 16, Color.BLUE), "image/png");
            final WidgetHost host = new WidgetHost();
            // The widget, numbered 2, is rendered once before the push, so the new card's arrival
            // shows as a change.
            host.place(2);
            host.runStartedServices();

            // The insert starts the scheduling service, which schedules job 10 for the placed widget
            push(application, card("new", 1, IMAGE, COLLAPSED));
            // runStartedServices returns the intents it ran; the scheduling service's is picked
            // out, and get fails with NoSuchElementException if the push never started it.
            final Intent scheduling = host.runStartedServices().stream().filter(intent -> intent.getComponent()
                    .getClassName().equals(CachingJobSchedulingService.class.getName())).findFirst().get();
            // Runs the scheduling service with that intent, start flags 0 and start id 1.
            Robolectric.buildService(CachingJobSchedulingService.class, scheduling).create().startCommand(0, 1);
            // Scheduling can finish on another thread, so this waits until the scheduler holds the
            // job.
            await(() -> jobScheduler.getPendingJob(CachingJobSchedulingService.CACHE_IMAGES_JOB_ID) != null);
            final JobInfo job = jobScheduler.getPendingJob(CachingJobSchedulingService.CACHE_IMAGES_JOB_ID);
            assertEquals(CachingJobService.class.getName(), job.getService().getClassName());

            // Job 10 fetches the image from the server into Fresco's disk cache
            final CachingJobService service = Robolectric.buildService(CachingJobService.class).create().get();
            // A true return means the job goes on off the main thread and ends by calling
            // jobFinished, which the shadow records.
            assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), new PersistableBundle(),
                    new Bundle(), null, 0, false, false, false, null, null, null)));
            final ShadowJobService shadowService = shadowOf(service);
            // Waits for jobFinished; no reschedule requested means the job reported its work done.
            await(shadowService::getIsJobFinished);
            assertFalse(shadowService.getIsRescheduleNeeded());
            // The server logs each request as method, path and host.
            assertTrue(server.getRequests().contains("GET /widget/prefetched.png (images.example)"));
            assertTrue(Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(IMAGE)));

            // and the widget, told its cache changed, shows the new first card
            shadowOf(Looper.getMainLooper()).idle();
            host.runStartedServices();
            assertEquals(title("new"), host.texts(2).get(0));
        }
    }

    /** Lets the main thread and the background work run until the condition holds. */
    private static void await(final Supplier<Boolean> condition) throws InterruptedException {
        // At most 300 rounds of 100 ms looper time then a 20 ms sleep, about 30 s of looper time,
        // before the final assert fails.
        for (int i = 0; i < 300 && !condition.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.get());
    }
}

package com.amazon.alphawidget.activity;

import static com.amazon.alphawidget.activity.ExpandedWidgetActivityTest.idle;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.amazon.contentwidget.R;
import com.amazon.widgets.HostedAlphaWidgetApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.StandInServer;

/**
 * The expanded widget, recreated from its saved state when the screen turns, shows one card list.
 * The app's modules are process-wide, so this class holds one test (a class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
public class ExpandedWidgetRotationTest {
    @Test
    public void turningTheScreenKeepsOneCardList() throws Exception {
        // The list fetches cards when it opens: the fetch jobs reach the stand-in server
        try (StandInServer server = StandInServer.start()) {
            final ActivityController<ExpandedWidgetActivity> controller =
                    Robolectric.buildActivity(ExpandedWidgetActivity.class).setup();
            idle(Duration.ofSeconds(1));

            controller.recreate();
            idle(Duration.ofSeconds(1));

            assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fragment_container)).getChildCount());
        }
    }
}

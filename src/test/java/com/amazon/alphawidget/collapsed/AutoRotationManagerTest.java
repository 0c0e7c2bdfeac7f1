/*
 * Checks the collapsed widget's automatic rotation end to end: two cards are pushed, one widget is
 * placed, and the test fires the scheduled rotation alarm by hand. Whether a firing moves the
 * widget on depends on the navigation time kept in CollapsedWidgetState, which the test rewinds to
 * force a move. Deleting the widget clears its state entry but keeps the alarm. Only the
 * APPWIDGET_DISABLED broadcast cancels the alarm.
 */
package com.amazon.alphawidget.collapsed;

import static com.amazon.alphawidget.WidgetTestSupport.RESOURCE_IMAGE;
import static com.amazon.alphawidget.WidgetTestSupport.card;
import static com.amazon.alphawidget.WidgetTestSupport.component;
import static com.amazon.alphawidget.WidgetTestSupport.push;
import static com.amazon.alphawidget.WidgetTestSupport.title;
import static com.amazon.firecard.model.Card.DisplayLocation.COLLAPSED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.amazon.widgets.HostedAlphaWidgetApplication;
import com.amazon.alphawidget.collapsed.state.CollapsedWidgetState;
import com.amazon.contentwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The rotation alarm moves the widget on; removing widgets clears their state and, with
 * the last one, the alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
public class AutoRotationManagerTest {
    @Test
    public void rotationAlarmMovesOnUntilTheLastWidgetIsRemoved() throws Exception {
        final Application application = RuntimeEnvironment.getApplication();
        // The interval comes from resources, so the expected alarm time and the rewind below
        // follow whatever value the build carries.
        final int interval = application.getResources().getInteger(R.integer.auto_rotation_alarm_interval);
        final ShadowAlarmManager alarms = shadowOf(application.getSystemService(AlarmManager.class));
        // This is the state object the widget code uses, taken from the app component so the test
        // can read and rewrite per-widget entries.
        final CollapsedWidgetState state = component().getCollapsedWidgetAppWidgetProviderClassSubcomponent()
                .getCollapsedWidgetState();
        push(application, card("a", 1, RESOURCE_IMAGE, COLLAPSED), card("b", 2, RESOURCE_IMAGE, COLLAPSED));
        final WidgetHost host = new WidgetHost();
        host.place(5);
        host.runStartedServices();

        // Enabling the first widget set the alarm, one interval ahead
        assertEquals(SystemClock.elapsedRealtime() + interval, alarms.peekNextScheduledAlarm().triggerAtTime);
        // It fires right after the widget navigated: the interval hasn't passed, the card stays
        fireRotationAlarm(alarms, host);
        assertEquals(title("a"), host.texts(5).get(0));
        // An interval after the last navigation it moves on
        state.recordLatestNavigationTime(5, System.currentTimeMillis() - interval);
        fireRotationAlarm(alarms, host);
        assertEquals(title("b"), host.texts(5).get(0));

        host.broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5));
        // Deletion resets widget 5 to no visible card and a navigation time of 0. The alarm stays
        // scheduled until the disable broadcast.
        assertNull(state.getCurrentlyVisibleUniqueId(5));
        assertEquals(0L, state.getLatestNavigationTime(5));
        assertNotNull(alarms.peekNextScheduledAlarm());
        host.broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /**
     * Firing only queues the alarm's broadcast. Idling the main looper delivers it to the
     * provider, and running the started services lets the control service do any work the
     * broadcast started.
     */
    private static void fireRotationAlarm(final ShadowAlarmManager alarms, final WidgetHost host) throws Exception {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        host.runStartedServices();
    }
}

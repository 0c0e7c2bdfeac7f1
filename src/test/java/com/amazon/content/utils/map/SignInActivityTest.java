/*
 * Tests the sign-in page reached through SignInHelper.showSignInPage. It covers success with a
 * set-up account, failure without one, the offline path through the network dialog and Wi-Fi
 * settings, cancelling that dialog, and the widget's trampoline activity. openSignInPage takes the
 * intent SignInHelper started and builds the page from it. Metrics come from
 * RecordingMetricApplication, where events are recorded under the caller's source and under
 * AGGREGATE.
 */
package com.amazon.content.utils.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.content.utils.metrics.RecordingMetricApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.StandInIdentity;

/**
 * The sign-in page signs the device's account in through the sign-in stand-in and records its
 * metrics; offline it offers the network settings first. The widget's trampoline opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RecordingMetricApplication.class)
public class SignInActivityTest {
    /**
     * SignInHelper records each event under this source as well as under the caller's source.
     */
    private static final String AGGREGATE = "com.amazon.content.utils.map.SignInHelper";

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void signInPageSignsInAndFinishes() {
        // A set-up account lets sign-in succeed.
        StandInIdentity.setUpAccount(mContext, "amzn1.account.SIGNIN", "Sam", "ATVPDKIKX0DER");

        // Sign-in completes during setup, since the checks follow with no looper idle.
        final Activity activity = openSignInPage("Widget").setup().get();

        assertEquals("amzn1.account.SIGNIN", StandInIdentity.getSignedInAccount(mContext));
        assertTrue(activity.isFinishing());
        final List<String> recorded = RecordingMetricApplication.recorded();
        assertTrue(recorded.contains("Widget:SignInShown"));
        assertTrue(recorded.contains(AGGREGATE + ":SignInShown"));
        assertTrue(recorded.contains("Widget:SignInSuccess"));
        assertTrue(recorded.contains(AGGREGATE + ":SignInSuccess"));
        // The hour-suffixed success metric is matched by prefix only, because its suffix varies.
        assertTrue(recorded.stream().anyMatch(metric -> metric.startsWith(AGGREGATE + ":SignInSuccess_Hour")));
    }

    @Test
    public void signInWithoutAccountRecordsFailureWithItsCode() {
        // No account is set up, so sign-in fails.
        final Activity activity = openSignInPage("Widget").setup().get();

        assertNull(StandInIdentity.getSignedInAccount(mContext));
        assertTrue(activity.isFinishing());
        final List<String> recorded = RecordingMetricApplication.recorded();
        assertTrue(recorded.contains("Widget:SignInFailure"));
        // The aggregate failure metric carries an error code, 1 here, while the caller-source
        // failure metric has none.
        assertTrue(recorded.contains(AGGREGATE + ":SignInFailure:1"));
    }

    @Test
    public void offlineShowsNetworkErrorDialogThenSignsInAfterWifiSettings() {
        StandInIdentity.setUpAccount(mContext, "amzn1.account.SIGNIN", "Sam", "ATVPDKIKX0DER");
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is saved so the test can reconnect after the settings screen.
        final android.net.NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // Setting null active network info makes the device look offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        // A null metric source is accepted; this test checks only aggregate metrics.
        final Activity activity = openSignInPage(null).setup().get();
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("No network connection", shadowOf(dialog).getTitle().toString());
        // Nothing is signed in while the offline dialog is showing.
        assertNull(StandInIdentity.getSignedInAccount(mContext));

        // The positive button opens the Wi-Fi settings for a result.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ShadowActivity.IntentForResult wifiSettings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifiSettings.intent.getAction());

        // Back from the settings, connected.
        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        // Sign-in goes ahead on RESULT_CANCELED, so on return the page retries when connected
        // whatever the result code.
        shadowOf(activity).receiveResult(wifiSettings.intent, Activity.RESULT_CANCELED, null);

        assertEquals("amzn1.account.SIGNIN", StandInIdentity.getSignedInAccount(mContext));
        assertTrue(activity.isFinishing());
        assertTrue(RecordingMetricApplication.recorded().contains(AGGREGATE + ":SignInSuccess"));
    }

    @Test
    public void offlineDialogCancelledFinishesWithoutSigningIn() {
        StandInIdentity.setUpAccount(mContext, "amzn1.account.SIGNIN", "Sam", "ATVPDKIKX0DER");
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        final Activity activity = openSignInPage("Widget").setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The negative button finishes the page without signing in.
        assertTrue(activity.isFinishing());
        assertNull(StandInIdentity.getSignedInAccount(mContext));
        // SignInShown isn't recorded when the offline dialog is cancelled.
        assertFalse(RecordingMetricApplication.recorded().contains(AGGREGATE + ":SignInShown"));
    }

    @Test
    public void widgetTrampolineOpensTheSignInPageAndFinishes() {
        final Activity trampoline =
                Robolectric.buildActivity(com.amazon.alphawidget.activity.SignInActivity.class).create().get();

        assertTrue(trampoline.isFinishing());
        // The trampoline starts the page through the application, so the intent is read from the
        // application's shadow.
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** Asks SignInHelper for the sign-in page, as the app's callers do, and builds what it starts. */
    private ActivityController<SignInActivity> openSignInPage(final String metricSource) {
        // Called with a non-activity context, so the started intent needs FLAG_ACTIVITY_NEW_TASK,
        // which Android requires for that case.
        new SignInHelper().showSignInPage(mContext, metricSource);
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The controller is returned unstarted, so each test chooses when to run setup.
        return Robolectric.buildActivity(SignInActivity.class, intent);
    }
}

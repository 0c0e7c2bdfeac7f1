/*
 * Opens the settings screen through its launcher and checks the switch-account and account
 * preferences while signed in and signed out. setUp creates an account through StandInIdentity
 * without signing it in, and each test signs in or not before launching. Helpers launch the
 * screen, find a preference by key and check the sign-in page intent. Metrics are checked through
 * RecordingMetricApplication.recorded().
 */
package com.amazon.content.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceFragment;


import com.amazon.content.utils.map.SignInActivity;
import com.amazon.content.utils.metrics.RecordingMetricApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInIdentity;

/**
 * The launcher opens the settings screen, whose account preferences follow the sign-in state
 * of the device (sign-in stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RecordingMetricApplication.class)
public class SettingsActivityTest {
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // The account exists but isn't signed in; tests that need the signed-in state call signIn
        // themselves.
        StandInIdentity.setUpAccount(mContext, "amzn1.account.SETTINGS", "Pat", "ATVPDKIKX0DER");
    }

    @Test
    public void signedInSwitchAccountShowsUserAndSignsOutToSignInPage() {
        // Sign-in happens before launching, so the preferences are built in the signed-in state.
        StandInIdentity.signIn(mContext);
        final SettingsActivity activity = launchSettings();
        final SwitchAmazonAccountPreference switchAccount =
                (SwitchAmazonAccountPreference) preference(activity, "com_amazon_content_settings_pref_switch_account");
        assertEquals("Switch account", switchAccount.getTitle());
        // Only containment is checked, so the summary may hold more text than the signed-in name.
        assertTrue(switchAccount.getSummary().toString().contains("Signed in as Pat."));

        // While signed in, clicking asks for confirmation in a dialog instead of signing out at
        // once.
        switchAccount.onClick();
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Pat will be signed out of this device, then you can sign in with another account.",
                shadowOf(dialog).getMessage().toString());
        // Confirming signs out. Idling the main looper runs the work posted to it, so the sign-out
        // and the start of the sign-in page are done before the checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A null signed-in account means the device is signed out.
        assertNull(StandInIdentity.getSignedInAccount(mContext));
        assertSignInPageStarted(shadowOf(activity).getNextStartedActivity());
        // Recorded metrics take the form "Source:Event".
        assertTrue(RecordingMetricApplication.recorded().contains(
                "SwitchAmazonAccountPreference:AmazonAccountDeregistered"));
    }

    @Test
    public void signedOutSwitchAccountShowsSignedOutTextsAndOpensSignInPage() {
        // No signIn call here, so the screen comes up signed out.
        final SettingsActivity activity = launchSettings();
        final SwitchAmazonAccountPreference switchAccount =
                (SwitchAmazonAccountPreference) preference(activity, "com_amazon_content_settings_pref_switch_account");
        assertEquals("Sign in", switchAccount.getTitle());
        assertEquals("You are not signed in. Sign in to your account", switchAccount.getSummary().toString());
        final AmazonAccountPreference account =
                (AmazonAccountPreference) preference(activity, "com_amazon_content_settings_pref_account");
        assertEquals("Sign in to see your account", account.getSummary());
        // While signed out, the account preference is shown but disabled.
        assertFalse(account.isEnabled());

        switchAccount.onClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Signed out, the click skips the confirmation dialog and goes straight to the sign-in
        // page.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertSignInPageStarted(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void accountPreferenceOpensAccountUriOrItsDialog() {
        StandInIdentity.signIn(mContext);
        final SettingsActivity activity = launchSettings();
        final AmazonAccountPreference account =
                (AmazonAccountPreference) preference(activity, "com_amazon_content_settings_pref_account");
        assertEquals("Your account", account.getTitle());
        // Signed in, the account preference is enabled.
        assertTrue(account.isEnabled());

        // Nothing on the device handles the account URI: the dialog offers the app's details.
        account.onClick();
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Shopping app unavailable", shadowOf(dialog).getTitle().toString());
        // When no activity resolves the URI, the preference shows its dialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A shopping app that handles it is installed.
        final ComponentName shoppingApp = new ComponentName("com.amazon.mShop.android.shopping", "Account");
        // The filter matches VIEW intents in the default category with the app's URI scheme, which
        // is the intent checked at the end.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("com.amazon.mobile.shopping");
        // The activity must be registered before an intent filter can be added for it, so the
        // package manager can resolve the URI.
        shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(shoppingApp);
        shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(shoppingApp, filter);

        // With a handler installed, the same click now starts the account URI instead of showing
        // the dialog.
        account.onClick();
        final Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("com.amazon.mobile.shopping://account", opened.getDataString());
        assertTrue(RecordingMetricApplication.recorded().contains("AmazonAccountPreference:MShopAccessed"));
    }

    /** Starts the launcher entry and then the settings screen it asks for. */
    private SettingsActivity launchSettings() {
        // Creating the launcher is enough: it starts the settings screen and finishes itself in
        // create.
        final SettingsLauncherActivity launcher =
                Robolectric.buildActivity(SettingsLauncherActivity.class).create().get();
        final Intent settingsIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertTrue(RecordingMetricApplication.recorded().contains("SettingsLauncherActivity:Launched"));

        // setup runs the full lifecycle so the preference fragment is attached. The looper idle
        // then runs work posted during it.
        final SettingsActivity activity =
                Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Finds a preference by key in the fragment held by preferences_layout. A missing key fails
     * with the key as the message.
     */
    private static Object preference(final SettingsActivity activity, final String key) {
        final PreferenceFragment fragment =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.preferences_layout);
        final Object preference = fragment.findPreference(key);
        assertNotNull(key, preference);
        return preference;
    }

    private static void assertSignInPageStarted(final Intent intent) {
        assertNotNull(intent);
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        // The extra names the switch-account preference as the metric source, for both the
        // signed-in and signed-out paths.
        assertEquals("SwitchAmazonAccountPreference", intent.getStringExtra("metricSourceProvided"));
    }
}

/*
 * Activity that runs one sign-in attempt through MAP's web sign-in page. On first start it checks
 * connectivity and either opens the sign-in page or shows a dialog offering the wifi settings.
 * Returning from those settings re-checks the network and either opens the page or finishes.
 * Dependencies come from suppliers in onCreate, so they exist before onStart uses them. Each
 * outcome reports shown, success or failure counts, plus hour-of-day counts, through
 * SignInHelper.MetricsReporter tagged with the optional metric source from the launching intent,
 * and then finishes the activity.
 */
package com.amazon.content.utils.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.amazon.content.utils.R;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.MetricReportingApplication;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.SigninOption;
import com.google.common.base.Supplier;

import java.util.Calendar;

public class SignInActivity extends Activity {
    /**
     * Resource ids rather than text; the dialog builder resolves them when the dialog is built.
     */
    static final int SIGN_IN_NETWORK_ERROR_TITLE =
            R.string.com_amazon_content_utils_signin_network_error_title;
    static final int SIGN_IN_NETWORK_ERROR_MESSAGE =
            R.string.com_amazon_content_utils_signin_network_error_message;
    static final int SIGN_IN_NETWORK_ERROR_DIALOG_OK =
            R.string.com_amazon_content_utils_signin_network_error_dialog_positive_button;
    static final int SIGN_IN_NETWORK_ERROR_DIALOG_CANCEL =
            R.string.com_amazon_content_utils_signin_network_error_dialog_negative_button;

    /**
     * Request code for the wifi settings launch. onActivityResult finishes the activity for any
     * other request code.
     */
    private static final int REQUEST_CODE_SIGN_IN_WIFI_NAVIGATION = 1010;

    /**
     * Guards injectMemberVariables so only its first call assigns the fields below.
     */
    private boolean mInjectedVariablesHaveBeenInitialized = false;
    private AlertDialog.Builder mAlertDialogBuilder;
    private Calendar mCalendarInstance;
    private ConnectivityManager mConnectivityManager;
    private MAPAccountManager mMapAccountManager;
    private SignInHelper.MetricsReporter mMetricsReporter;
    /**
     * Stays null when the launching intent has no extras or no such key. The reporter then records
     * only the package-level metrics.
     */
    private String mProvidedMetricSource = null;
    /**
     * Survives onStop/onStart cycles for this instance, so the flow is started once per activity
     * instance.
     */
    private boolean mSignInFlowStarted = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attempt to get the metric source name
        final Bundle extras = getIntent().getExtras();
        // An intent started without extras returns null here, so the lookup is skipped.
        if (extras != null) {
            mProvidedMetricSource = extras.getString("metricSourceProvided");
        }

        // Each supplier's get() runs inside injectMemberVariables during onCreate, so every
        // dependency exists before onStart.
        injectMemberVariables(
                new Supplier<AlertDialog.Builder>() {
                    @Override
                    public AlertDialog.Builder get() {
                        // The ContextThemeWrapper applies the light Material dialog theme to the
                        // dialog whatever the activity's own theme is.
                        return new AlertDialog.Builder(
                                new ContextThemeWrapper(SignInActivity.this, android.R.style.Theme_Material_Light_Dialog));
                    }
                },
                new Supplier<Calendar>() {
                    @Override
                    public Calendar get() {
                        // The instance holds the time at which onCreate ran, and the hour metrics
                        // read HOUR_OF_DAY from it. Created at 23:59 and signed in at 00:02, the
                        // attempt reports hour 23.
                        return Calendar.getInstance();
                    }
                },
                new Supplier<ConnectivityManager>() {
                    @Override
                    public ConnectivityManager get() {
                        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    }
                },
                new Supplier<MAPAccountManager>() {
                    @Override
                    public MAPAccountManager get() {
                        return new MAPAccountManager(SignInActivity.this.getApplicationContext());
                    }
                },
                new Supplier<SignInHelper.MetricsReporter>() {
                    @Override
                    public SignInHelper.MetricsReporter get() {
                        // The cast throws ClassCastException unless the application object
                        // implements MetricReportingApplication, so the host app has to provide
                        // one.
                        MetricReportingApplication metricReportingApplication =
                                (MetricReportingApplication) SignInActivity.this.getApplicationContext();
                        MetricRecorder metricRecorder = metricReportingApplication.getMetricRecorder();
                        return new SignInHelper.MetricsReporter(metricRecorder);
                    }
                });
    }

    /**
     * onStart also runs whenever the activity comes back into view, so the network check and the
     * sign-in page run only on the first start; later steps go through onActivityResult.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (mSignInFlowStarted) {
            return;
        }
        // Set before branching, so returning from the sign-in page or the settings screen never
        // restarts the flow here.
        mSignInFlowStarted = true;

        // Without a network connection, offer the wifi settings before displaying the sign in page
        if (isNetworkConnected()) {
            showSignInPage();
        } else {
            showSignInNetworkErrorDialog();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // Returning from the wifi settings yields RESULT_OK (-1) or RESULT_CANCELED (0).
            // Any other result finishes the activity.
            case REQUEST_CODE_SIGN_IN_WIFI_NAVIGATION:
                if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                    // Check whether the user has a network connection and if they do, show the sign in page
                    if (isNetworkConnected()) {
                        showSignInPage();
                    } else {
                        // Still offline after the settings screen, the activity finishes instead
                        // of showing the dialog again.
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            // A result for an unknown request code also ends the activity.
            default:
                finish();
                break;
        }
    }

    // Sets the dependencies of this activity. Only the first call takes effect; later calls are ignored.
    // It has to be called before any other method on SignInActivity, which onCreate takes care of.
    void injectMemberVariables(
            final Supplier<AlertDialog.Builder> lazyAlertDialogBuilder,
            final Supplier<Calendar> lazyCalendarInstance,
            final Supplier<ConnectivityManager> lazyConnectivityManager,
            final Supplier<MAPAccountManager> lazyMapAccountManager,
            final Supplier<SignInHelper.MetricsReporter> lazyMetricReporter) {
        if (mInjectedVariablesHaveBeenInitialized) {
            Log.i("SignInActivity", "Member variables have already been initialized, ignoring...");
        } else {
            mInjectedVariablesHaveBeenInitialized = true;
            // Each supplier is invoked exactly once, in this order, and its result is kept for the
            // activity's lifetime.
            mAlertDialogBuilder = lazyAlertDialogBuilder.get();
            mCalendarInstance = lazyCalendarInstance.get();
            mConnectivityManager = lazyConnectivityManager.get();
            mMapAccountManager = lazyMapAccountManager.get();
            mMetricsReporter = lazyMetricReporter.get();
        }
    }

    @Override
    public void onNewIntent(final Intent newIntent) {
        // A new intent shows the sign in page again, or the network error dialog when offline
        if (isNetworkConnected()) {
            // Unlike onStart, this path has no started-flag check, so each new intent starts
            // another attempt and records another shown metric.
            showSignInPage();
        } else {
            showSignInNetworkErrorDialog();
        }
    }

    /**
     * Records the shown counts before handing off to MAP, so every attempt is counted even if it
     * fails. The MAP callback finishes the activity on either outcome.
     */
    void showSignInPage() {
        final Bundle authPortalParams = getAuthPortalParameters();

        final Callback mapCallback = new Callback() {
            @Override
            public void onSuccess(final Bundle bundle) {
                mMetricsReporter.reportSignInSuccess(mProvidedMetricSource);
                mMetricsReporter.reportSignInSuccessHour(mCalendarInstance, mProvidedMetricSource);

                finish();
            }

            @Override
            public void onError(final Bundle errorBundle) {
                final Integer errorCode;

                // containsKey is checked first because getInt returns 0 for a missing key, which
                // would otherwise be reported as error code 0.
                if (errorBundle != null && errorBundle.containsKey("com.amazon.dcp.sso.ErrorCode")) {
                    errorCode = errorBundle.getInt("com.amazon.dcp.sso.ErrorCode");
                } else {
                    errorCode = null;
                }

                // A null error code records only the plain failure counts, without the per-code
                // names.
                mMetricsReporter.reportSignInFailure(mProvidedMetricSource, errorCode);
                mMetricsReporter.reportSignInFailureHour(mCalendarInstance, mProvidedMetricSource, errorCode);

                finish();
            }
        };

        mMetricsReporter.reportSignInShown(mProvidedMetricSource);
        mMetricsReporter.reportSignInShownHour(mCalendarInstance, mProvidedMetricSource);
        // Passes this activity as the host for MAP's web sign-in flow, together with the portal
        // parameters and the callback above.
        mMapAccountManager.registerAccountWithUI(this, SigninOption.WebviewSignin, authPortalParams, mapCallback);
    }

    private Bundle getAuthPortalParameters() {
        // Auth portal page parameters plus UI options; the orientation is forced to portrait.
        final Bundle pageParams = new Bundle();
        pageParams.putString("pageId", "amzn_device_common_light");
        pageParams.putString("openid.assoc_handle", "amzn_alpha_mobile_us");
        final Bundle myParams = new Bundle();
        // The page parameters sit in a nested Bundle under the request-parameters key, while the
        // UI options stay at the top level.
        myParams.putBundle("com.amazon.identity.ap.request.parameters", pageParams);
        myParams.putSerializable(
                "progressbar_state",
                MAPAccountManager.AuthPortalActivityUIOptions.ProgressBarState.SPINNER_LARGE);
        myParams.putSerializable(
                "progressbar_position",
                MAPAccountManager.AuthPortalActivityUIOptions.ScreenPosition.CENTER_CENTER);
        myParams.putInt(
                "AuthPortalActivityUIOptions.requestedOrientation",
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return myParams;
    }

    void showSignInNetworkErrorDialog() {
        // The builder is created once and reused. Each call to this method sets the same title,
        // message and listeners again before show() builds a new dialog.
        mAlertDialogBuilder
                .setTitle(SIGN_IN_NETWORK_ERROR_TITLE)
                .setMessage(SIGN_IN_NETWORK_ERROR_MESSAGE)
                .setPositiveButton(
                        SIGN_IN_NETWORK_ERROR_DIALOG_OK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                // Started for a result so the return from the settings screen
                                // arrives in onActivityResult under
                                // REQUEST_CODE_SIGN_IN_WIFI_NAVIGATION.
                                startActivityForResult(intent, REQUEST_CODE_SIGN_IN_WIFI_NAVIGATION);
                            }
                        })
                .setNegativeButton(
                        SIGN_IN_NETWORK_ERROR_DIALOG_CANCEL,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Declining ends the activity without a sign-in attempt, so no
                                // metrics are recorded.
                                finish();
                            }
                        })
                .setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(final DialogInterface dialog) {
                                // Cancelling the dialog, for example with the back key, also ends
                                // the activity.
                                finish();
                            }
                        })
                .show();
    }

    private boolean isNetworkConnected() {
        final NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}

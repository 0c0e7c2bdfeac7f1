/*
 * An account-switch entry: when signed in, clicking asks for confirmation and then deregisters the
 * current account; when signed out, clicking goes straight to that deregister path. A successful
 * deregistration opens the sign-in page. The signed-in display fetches the username asynchronously
 * and posts the resulting title and a two-part, partly colored summary back to the main thread. It
 * does this by overriding the base display methods that refreshUI posts to the UI thread.
 */
package com.amazon.content.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;

import com.amazon.content.utils.map.SignInHelper;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;

public class SwitchAmazonAccountPreference extends AccountAwarePreference {
    /**
     * Static and set only when a username fetch succeeds, so the confirmation dialog shows the
     * message built from the latest fetch across all instances.
     */
    private static String alertSummary;
    private final static String TAG = SwitchAmazonAccountPreference.class.getName();
    private static final String METRIC_SOURCE = SwitchAmazonAccountPreference.class.getSimpleName();
    private static final String METRIC_AMAZON_ACCOUNT_DEREGISTERED = "AmazonAccountDeregistered";

    /**
     * Read at construction, so the module must already be initialized.
     */
    private final MetricRecorder mMetricRecorder = AmazonSettingsModule.INSTANCE.getMetricRecorder();
    private final Context mContext;
    private final Resources resources;

    public SwitchAmazonAccountPreference(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        resources = context.getResources();
    }

    public SwitchAmazonAccountPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SwitchAmazonAccountPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchAmazonAccountPreference(Context context) {
        this(context, null);
    }

    /**
     * The signed-in flag is whatever the last refreshUI call stored.
     */
    @Override
    protected void onClick() {
        if (getAccountSignedIn()) {
            showDialog();
        } else {
            switchMAPAcct();
        }
    }

    private void switchMAPAcct() {
        // The cast requires the hosting context to be an Activity; any other context throws
        // ClassCastException here.
        final Activity activity = (Activity) mContext;
        final MAPAccountManager mapAccountManager = new MAPAccountManager(activity);
        new SignInHelper.MetricsReporter(AmazonSettingsModule.INSTANCE.getMetricRecorder());
        final SignInHelper signInHelper = new SignInHelper();
        String accountDirectedId = mapAccountManager.getAccount();
        Callback deregisterCallback = new Callback() {
            @Override
            public void onSuccess(Bundle result) {
                mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                                .incrementCount(METRIC_AMAZON_ACCOUNT_DEREGISTERED)
                                .build());
                // Sign-in starts only after deregistration succeeds; on error the old account
                // stays and the failure is only logged.
                signInHelper.showSignInPage(mContext, METRIC_SOURCE);
            }

            @Override
            public void onError(Bundle bundle) {
                // Logs the error code and message carried in the failure bundle.
                Log.e(TAG, "Deregistration failed ("
                        + bundle.getInt("com.amazon.dcp.sso.ErrorCode") + "): "
                        + bundle.getString("com.amazon.dcp.sso.ErrorMessage"));
            }
        };
        mapAccountManager.deregisterAccount(accountDirectedId, deregisterCallback);

    }

    /**
     * Unlike the base class, neither override calls setEnabled, so the entry stays clickable when
     * signed out, which is the state onClick relies on to reach switchMAPAcct.
     */
    @Override
    public void setUIDisplaySignedIn() {

        MAPAccountManager mapAccountManager = new MAPAccountManager(mContext);

        String accountDirectedId = mapAccountManager.getAccount();

        CustomerAttributeStore customer = CustomerAttributeStore.getInstance(mContext);
        // The attribute store answers through a callback, so the display can only be updated after
        // this method returns.
        customer.getAttribute(accountDirectedId, "com.amazon.dcp.sso.property.username",
                new Callback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        String customerName = null;
                        String summary = null;
                        String secondarySummary = null;
                        String title = null;
                        CharSequence summaryToDisplay;

                        // The username is inserted into both the summary and the dialog message.
                        customerName = bundle
                                .getString("value_key");

                        summary = resources.getString(
                                R.string.com_amazon_content_settings_pref_summary_switch_account,
                                customerName);
                        secondarySummary =
                                resources
                                .getString(R.string.com_amazon_content_settings_pref_summary_colored_switch_account);
                        alertSummary =
                                resources
                                .getString(R.string.com_amazon_content_settings_pref_alert_mesg_switch_account,
                                        customerName);
                        title =
                                resources
                                .getString(R.string.com_amazon_content_settings_pref_title_switch_account);

                        // Concatenates the plain summary with the colored secondary text.
                        summaryToDisplay = setUIDisplayColor(summary, secondarySummary);

                        final String fTitle = title;
                        final CharSequence fSummaryToDisplay = summaryToDisplay;

                        // The callback may not run on the main thread, so the update is posted
                        // there to pass setUIDisplay's thread check.
                        postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setUIDisplay(fTitle, fSummaryToDisplay);
                            }
                        });
                    }

                    @Override
                    public void onError(Bundle bundle) {
                        Log.e(TAG, "Customer name fetch failed ("
                                + bundle.getInt("error_code_key") + "): "
                                + bundle.getString("error_message_key"));
                    }
                });
    }

    @Override
    public void setUIDisplaySignedOut() {
        Log.i(TAG, "Not signed in with Amazon Account");
        String summary =
                resources
                    .getString(R.string.com_amazon_content_settings_pref_summary_unsigned_switch_account);
        String secondarySummary =
                resources
                    .getString(R.string.com_amazon_content_settings_pref_summary_unsigned_colored_switch_account);
        String title =
                resources
                    .getString(R.string.com_amazon_content_settings_pref_title_unsigned_switch_account);
        CharSequence summaryToDisplay = setUIDisplayColor(summary, secondarySummary);

        // Called directly because refreshUI already posts this method to the UI thread.
        setUIDisplay(title, summaryToDisplay);
    }

    public void showDialog() {
        String alertTitle =
                resources
                        .getString(R.string.com_amazon_content_settings_pref_alert_title_switch_account);
        // If no username fetch has succeeded yet, alertSummary has not been set by this class.
        new AlertDialog.Builder(mContext)
                .setTitle(alertTitle)
                .setMessage(alertSummary)
                .setPositiveButton(
                        R.string.com_amazon_content_settings_dialog_positive_btn_label,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switchMAPAcct();
                            }
                        })
                .setNegativeButton(
                        R.string.com_amazon_content_settings_dialog_negative_btn_label,
                        null).show();
    }

    /**
     * Fails fast off the main thread instead of changing preference views from a background
     * thread.
     */
    public void setUIDisplay(String title, CharSequence summary) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("setUIDisplay must be run on the UI thread");
        }

        setTitle(title);
        setSummary(summary);
    }

    public CharSequence setUIDisplayColor(String summary, String secondarySummary) {
        int fontColor =
                resources.getColor(R.color.com_amazon_content_settings_secondary_text_color);

        // The span runs from 0 to the string's length, so every character of the secondary text is
        // colored; e.g. summary "A " and secondary "B" display "A B" with only "B" colored.
        Spannable summarySpan = new SpannableString(secondarySummary);
        summarySpan.setSpan(new ForegroundColorSpan(fontColor), 0, summarySpan
                .length(), 0);
        // TextUtils.concat keeps the span, so the color survives joining the two parts.
        CharSequence summaryToDisplay = TextUtils.concat(summary, summarySpan);
        return summaryToDisplay;
    }
}

/*
 * A settings entry that opens an account page when clicked, by sending a VIEW intent whose URI
 * comes from a string resource. If no activity can handle that URI, it shows an alert instead; the
 * alert's OK button opens the system app-details screen for a package named in resources. Either
 * outcome adds one to a count metric through the module's MetricRecorder. Titles, summaries and
 * the enabled state for the signed-in and signed-out cases are inherited from
 * AccountAwarePreference.
 */
package com.amazon.content.settings;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;

import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;

/**
 * A Preference object for Settings menu item.
 * Provides link to the mShop Activity for Account Details.
 *
 */
public class AmazonAccountPreference extends AccountAwarePreference {
    private static final String TAG = AmazonAccountPreference.class.getName();
    private static final String METRIC_SOURCE = "AmazonAccountPreference";
    private static final String METRIC_MSHOP_ACCESSED = "MShopAccessed";
    private static final String METRIC_MSHOP_UNAVAILABLE = "MShopUnavailable";

    /**
     * This initializer runs while the preference is being constructed, so
     * AmazonSettingsModule.initialize must already have been called, or getMetricRecorder throws
     * IllegalStateException during inflation.
     */
    private final MetricRecorder mMetricRecorder = AmazonSettingsModule.INSTANCE.getMetricRecorder();
    private final Context mContext;
    /**
     * Cached once and used by onClick and the URI builder for every string lookup.
     */
    private final Resources resources;

    public AmazonAccountPreference(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.mContext = context;
        resources = this.mContext.getResources();
    }

    public AmazonAccountPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public AmazonAccountPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmazonAccountPreference(Context context) {
        this(context, null);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        String intentAction =
                resources
                        .getString(R.string.com_amazon_content_settings_pref_intent_account);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(intentAction));
        // NEW_TASK lets the activity start from a context that may not be an Activity; combined
        // with CLEAR_TASK, any existing task of the target is cleared before it starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A null result means no installed activity handles this URI; checking first avoids the
        // ActivityNotFoundException that startActivity would throw.
        ComponentName cn = intent.resolveActivity(mContext.getPackageManager());
        if (cn != null) {
            mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                    .incrementCount(METRIC_MSHOP_ACCESSED)
                    .build());
            getContext().startActivity(intent);
        } else {
            // getData() is appended directly without a separator, so the URI follows the message
            // text with no space.
            Log.e(TAG, "Couldn't resolve account settings activity" + intent.getData());
            // The metric for this branch is recorded right after show() returns, whether or not
            // the user later presses OK.
            new AlertDialog.Builder(mContext)
                    .setTitle(
                            R.string.com_amazon_content_settings_pref_alert_title_account)
                    .setMessage(
                            R.string.com_amazon_content_settings_pref_alert_message_account)
                    .setPositiveButton(
                            R.string.com_amazon_content_settings_dialog_ok_btn_label,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    launchMshopApplicationDetailsActivity();
                                }
                            }).show();
            mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                    .incrementCount(METRIC_MSHOP_UNAVAILABLE)
                    .build());
        }
        // Runs after either branch, so the base Preference click handling still happens when the
        // account page is unavailable.
        super.onClick();
    }

    /**
     * Reached only from the alert's OK button; it resolves the details intent again and only logs
     * when no settings screen can show it.
     */
    private void launchMshopApplicationDetailsActivity() {
        Intent appDetailIntent = getMshopApplicationDetailsIntent();
        ComponentName cn = appDetailIntent.resolveActivity(mContext.getPackageManager());
        if (cn != null) {
            mContext.startActivity(appDetailIntent);
        } else {
            Log.e(TAG, "Couldn't resolve Settings application details activity for mShop");
        }
    }

    /**
     * The data URI identifies the package, so the system settings screen opens on that package's
     * details page.
     */
    private Intent getMshopApplicationDetailsIntent() {
        Uri packageURI = getPackageUriFromPackageNameForMshop();
        Intent appDetailsIntent = new Intent();
        appDetailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appDetailsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appDetailsIntent.setData(packageURI);
        return appDetailsIntent;
    }

    private Uri getPackageUriFromPackageNameForMshop() {
        String scheme =
                resources
                        .getString(R.string.com_amazon_content_settings_pref_mshop_application_scheme);
        String packageName =
                resources
                        .getString(R.string.com_amazon_content_settings_pref_mshop_application_package_name);
        // opaquePart keeps the name unencoded after the scheme, e.g. scheme "s" and package "p.q"
        // give the URI "s:p.q".
        Uri packageURI = new Uri.Builder().scheme(scheme).opaquePart(packageName).build();
        return packageURI;
    }
}

package com.amazon.content.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPAccountManager;

/**
 * Allows preference to be aware of account registration status.
 * Supports different strings for both signed in and signed out states.
 */
public class AccountAwarePreference extends Preference {
    private final static String TAG = AccountAwarePreference.class.getName();
    /**
     * False until refreshUI() first runs, so subclasses that read it earlier see the signed-out
     * state.
     */
    private boolean mIsAccountSignedIn;
    // Context Hosting the AccountAwarePreference
    private final Context mContext;
    // Title to be shown on Preference when User has Signed in with Amazon Account
    private final String mTitleSignedIn;
    // Summary to be shown on Preference when User has Signed in with Amazon Account
    private final String mSummarySignedIn;
    // Title to be shown on Preference when User hasn't Signed in with Amazon Account
    private final String mTitleSignedOut;
    // Summary to be shown on Preference when User hasn't Signed in with Amazon Account
    private final String mSummarySignedOut;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private final Handler mUIThreadHandler;

    public AccountAwarePreference(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.mContext = context;
        // getString returns null for any attribute missing from the XML, so each of the four
        // strings may be null.
        final TypedArray styledAttrs =
                this.mContext.obtainStyledAttributes(attrs, R.styleable.MyCustomAttributes);
                mTitleSignedIn =
                styledAttrs
                .getString(R.styleable.MyCustomAttributes_signedInTitle);
                mSummarySignedIn =
                styledAttrs.getString(R.styleable.MyCustomAttributes_signedInSummary);
                mTitleSignedOut =
                styledAttrs
                .getString(R.styleable.MyCustomAttributes_signedOutTitle);
                mSummarySignedOut =
                styledAttrs
                .getString(R.styleable.MyCustomAttributes_signedOutSummary);
                // Recycle only after all four reads; the TypedArray must not be used after this.
                styledAttrs.recycle();
                mUIThreadHandler = new Handler(Looper.getMainLooper());
    }

    public AccountAwarePreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public AccountAwarePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountAwarePreference(Context context) {
        this(context, null);
    }

    /**
     * Reflects only the last refreshUI() call and is never re-checked here.
     */
    protected boolean getAccountSignedIn() {
        return mIsAccountSignedIn;
    }

    /**
     * Refresh account state
     * and update the UI when necessary
     */
    public final void refreshUI() {
        final MAPAccountManager mapAccountManager = new MAPAccountManager(mContext);
        String accountDirectedId = mapAccountManager.getAccount();

        // A null or empty directed id both count as signed out.
        mIsAccountSignedIn = (!TextUtils.isEmpty(accountDirectedId));

        // The display update is always posted, never run inline, so it runs after refreshUI()
        // returns even when called on the UI thread.
        if (mIsAccountSignedIn) {
            postToUiThread(new Runnable() {
                @Override
                public void run() {
                    setUIDisplaySignedIn();
                }
            });
        } else {
            Log.i(TAG, "Not signed in with Amazon account");
            postToUiThread(new Runnable() {
                @Override
                public void run() {
                    setUIDisplaySignedOut();
                }
            });
        }
    }

    /**
     * Sets the Title, Summary and enable the Preference
     * for the signed in state.
     */
    public void setUIDisplaySignedIn() {
        setTitle(mTitleSignedIn);
        setSummary(mSummarySignedIn);
        setEnabled(true);
    }

    /**
     * Sets the signed out Title, Summary and disables the Preference.
     */
    public void setUIDisplaySignedOut() {
        setTitle(mTitleSignedOut);
        setSummary(mSummarySignedOut);
        // A disabled Preference does not receive clicks, so subclasses that need to handle clicks
        // while signed out must override this.
        setEnabled(false);
    }

    /**
     * Wraps around the AccountAwarePreference's UI Handler so subclasses may post
     * to the UI Thread without needing a reference to the UI thread.
     */
    protected final void postToUiThread(Runnable runnable) {
        // Returns as soon as the runnable is queued.
        mUIThreadHandler.post(runnable);
    }
}

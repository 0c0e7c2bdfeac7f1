/*
 * Fetches device and carrier identifiers from a separate content provider on a background executor
 * and reports them through a callback. getPreloadInformation starts a FetchPreloadInfoAsyncTask,
 * whose runInBackground first checks that the provider registered for the preload authority
 * requires the expected read permission, then queries it and reads the first row. Missing rows,
 * columns or values produce a pair of nulls rather than an error; only a missing or mismatched
 * provider raises an exception.
 */
package com.amazon.content.utils.preload;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.text.TextUtils;

import com.amazon.content.utils.TrustedPackageManager;
import com.amazon.content.utils.callback.ResponseCallback;
import com.amazon.content.utils.concurrency.CallbackAsyncTask;
import com.amazon.content.utils.preload.exception.NoPreloadInformationProviderException;
import com.amazon.preload.information.contract.PreloadInformationContract;

import java.util.concurrent.Executor;

class AmazonPreloadInformationClient {
    private final Executor mExecutor;
    private final TrustedPackageManager mTrustedPackageManager;
    private final Context mApplicationContext;

    public AmazonPreloadInformationClient(Context applicationContext,
                                          Executor executor,
                                          TrustedPackageManager trustedPackageManager) {
        // Holds the application context derived from the argument; it is used later on the
        // executor thread to get the ContentResolver.
        mApplicationContext = applicationContext.getApplicationContext();
        mExecutor = executor;
        mTrustedPackageManager = trustedPackageManager;
    }

    public void getPreloadInformation(ResponseCallback<AmazonPreloadInformation, Exception> callback) {
        // Each call creates a new task; its result or thrown exception is handed to the callback
        // through CallbackAsyncTask.
        new FetchPreloadInfoAsyncTask(callback).executeOnExecutor(mExecutor);
    }

    private boolean hasValidPreloadInformationProvider() {
        final ProviderInfo contentManagementProvider =
                mTrustedPackageManager.getTrustedContentProviderForAuthority(
                        "com.amazon.preload.information.provider");

        // The provider must exist and declare exactly this read permission; any other permission,
        // including none, counts as invalid.
        return contentManagementProvider != null &&
                "com.amazon.preload.information.contract.READ_PRELOAD_INFO".equals(contentManagementProvider.readPermission);
    }

    private class FetchPreloadInfoAsyncTask extends CallbackAsyncTask<Void, Void, AmazonPreloadInformation> {
        public FetchPreloadInfoAsyncTask(ResponseCallback<AmazonPreloadInformation, Exception> callback) {
            super(callback);
        }

        @Override
        protected AmazonPreloadInformation runInBackground(Void... params) throws Exception {
            if (!hasValidPreloadInformationProvider()) {
                throw new NoPreloadInformationProviderException();
            }

            final ContentResolver contentResolver = mApplicationContext.getContentResolver();
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(
                        PreloadInformationContract.PreloadInfoApi.URI,
                        null,
                        null,
                        null,
                        null);

                // Only the first row is read; a null cursor or an empty result yields a pair of
                // nulls.
                if (cursor == null || !cursor.moveToNext()) {
                    return new AmazonPreloadInformation(null, null);
                }

                final int deviceIdIndex = cursor.getColumnIndex("device_id");
                final int carrierIdIndex = cursor.getColumnIndex("carrier_id");

                if (deviceIdIndex < 0 || carrierIdIndex < 0) {
                    return new AmazonPreloadInformation(null, null);
                }

                final String deviceId = cursor.getString(deviceIdIndex);
                final String carrierId = cursor.getString(carrierIdIndex);

                // Both values must be non-empty; if either is missing, neither is returned.
                if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(carrierId)) {
                    return new AmazonPreloadInformation(null, null);
                }

                return new AmazonPreloadInformation(deviceId, carrierId);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}

/*
 * Serves device and carrier identifiers from SharedPreferences when a valid copy is stored, and
 * otherwise asks the client and stores its result before passing it on. PersistentStore owns the
 * preferences file and accepts a stored pair only if both values are 1 to 16 letters, digits or
 * hyphens, clearing the file otherwise.
 */
package com.amazon.content.utils.preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amazon.content.utils.TrustedPackageManager;
import com.amazon.content.utils.callback.ResponseCallback;
import com.google.common.base.Optional;

import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Fetches the Amazon Preload Information and persists it somewhere on the device
 */
public class AmazonPreloadInformationProvider {
    private final AmazonPreloadInformationClient mAmazonPreloadInformationClient;
    private final PersistentStore mPersistentStore;

    public AmazonPreloadInformationProvider(Context applicationContext) {
        // Each provider built this way gets its own single-thread executor, so its fetches run one
        // at a time.
        this(new AmazonPreloadInformationClient(applicationContext,
                        Executors.newSingleThreadExecutor(),
                        new TrustedPackageManager(applicationContext)),
                new PersistentStore(applicationContext));
    }

    AmazonPreloadInformationProvider(AmazonPreloadInformationClient amazonPreloadInformationClient,
                                     PersistentStore persistentStore) {
        mAmazonPreloadInformationClient = amazonPreloadInformationClient;
        mPersistentStore = persistentStore;
    }

    public void getPreloadInformation(final ResponseCallback<AmazonPreloadInformation, Exception> callback) {
        final Optional<AmazonPreloadInformation> preloadInformationOptional = mPersistentStore.getStoredPreloadInformation();
        if (preloadInformationOptional.isPresent()) {
            // A stored hit calls back synchronously on the caller's thread; a miss calls back only
            // when the client's task finishes.
            callback.onSuccess(preloadInformationOptional.get());
        } else {
            mAmazonPreloadInformationClient.getPreloadInformation(new ResponseCallback<AmazonPreloadInformation, Exception>() {
                @Override
                public void onError(Exception error) {
                    callback.onError(error);
                }

                @Override
                public void onSuccess(AmazonPreloadInformation result) {
                    // Storing a pair of nulls removes both keys, because SharedPreferences treats
                    // a null string as a removal, so an empty result is fetched again on the next
                    // call.
                    mPersistentStore.storePreloadInformation(result);
                    callback.onSuccess(result);
                }
            });
        }
    }

    static class PersistentStore {
        private static final String SHARED_PREFS_NAME = "com.amazon.content.utils.preload.CACHED_PRELOAD_INFO";
        private static final String SHARED_PREFERENCES_KEY_DEVICE = "device";
        private static final String SHARED_PREFERENCES_KEY_CARRIER = "carrier";
        /**
         * Accepts 1 to 16 characters from letters, digits and hyphen: ABC-123 matches, while a
         * 17-character value or one containing an underscore does not.
         */
        private static final Pattern PATTERN_ALLOWED_SHARED_PREFERENCES_VALUES = Pattern.compile("[a-zA-Z0-9\\-]{1,16}");

        private final Context mContext;

        public PersistentStore(Context context) {
            mContext = context;
        }

        public Optional<AmazonPreloadInformation> getStoredPreloadInformation() {
            final SharedPreferences sharedPreferences = getSharedPreferences();
            final String storedDeviceId = sharedPreferences.getString(SHARED_PREFERENCES_KEY_DEVICE, null);
            final String storedCarrierId = sharedPreferences.getString(SHARED_PREFERENCES_KEY_CARRIER, null);

            // A missing or empty value under either key means nothing usable is stored.
            if (TextUtils.isEmpty(storedDeviceId) || TextUtils.isEmpty(storedCarrierId)) {
                return Optional.absent();
            }

            // If either value fails the pattern, the whole file is cleared, so both keys are
            // dropped and the next request goes to the client.
            if (!PATTERN_ALLOWED_SHARED_PREFERENCES_VALUES.matcher(storedDeviceId).matches() ||
                    !PATTERN_ALLOWED_SHARED_PREFERENCES_VALUES.matcher(storedCarrierId).matches()) {
                // Stored values outside the allowed pattern are discarded
                sharedPreferences.edit().clear().apply();
                return Optional.absent();
            }

            return Optional.of(new AmazonPreloadInformation(storedDeviceId, storedCarrierId));
        }

        public void storePreloadInformation(AmazonPreloadInformation preloadInformation) {
            getSharedPreferences().edit()
                    .putString(SHARED_PREFERENCES_KEY_DEVICE, preloadInformation.getDeviceId())
                    .putString(SHARED_PREFERENCES_KEY_CARRIER, preloadInformation.getCarrierId())
                    .apply();
        }

        private SharedPreferences getSharedPreferences() {
            // MODE_PRIVATE limits the file to this app's user ID.
            return mContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        }
    }
}

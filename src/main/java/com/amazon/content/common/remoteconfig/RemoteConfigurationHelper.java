/*
 * Lazily obtains a RemoteConfigurationManager, hands out configuration objects deserialized from
 * it, and runs network syncs. getConfiguration copies the caller's attribute map and looks it up
 * in an LRU cache. On a miss, it adds the attributes to the manager's shared Attributes instance,
 * deserializes the JSON configuration, and then removes those attributes again. refreshFromNetwork
 * starts at most one sync at a time: the in-flight future sits in an atomic reference, and later
 * callers attach their callbacks to that future. The sync callback clears the cache when the
 * configuration changed, resets the reference and completes the future. Listeners on the callback
 * executor then turn the result into ResponseCallback calls.
 */
package com.amazon.content.common.remoteconfig;

import android.os.AsyncTask;

import com.amazon.content.common.remoteconfig.callback.ResponseCallback;
import com.amazon.content.common.remoteconfig.exception.RequestThrottledException;
import com.amazonaws.mobileconnectors.remoteconfiguration.Attributes;
import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration;
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class RemoteConfigurationHelper<T> {

    /**
     * Null until the first public call, then set by lazilyInitializeBackingManager while the
     * instance lock is held.
     */
    private RemoteConfigurationManager mBackingManager;

    private final RemoteConfigurationManagerFactory mBackingManagerFactory;
    private final JsonDeserializer<T> mConfigurationDeserializer;
    private final Executor mCallbackExecutor;
    /**
     * Keys are immutable copies of caller maps, so changing a caller's map afterwards cannot alter
     * a cached key.
     */
    private final LruCacheMap<Map<String, Object>, T> mCachedConfigurations;
    private final ConcurrencyUtils mConcurrencyUtils;
    /**
     * Holds the future of the sync in progress, or null when none is running; each of the four
     * sync outcomes resets it to null.
     */
    private final AtomicReference<ListenableFuture<RefreshResult>> mCurrentlyRunningRefreshFuture;

    public RemoteConfigurationHelper(RemoteConfigurationManagerFactory backingManagerFactory, JsonDeserializer<T> configurationDeserializer) {
        // Refresh listeners run one at a time on AsyncTask's shared serial executor.
        this(backingManagerFactory, configurationDeserializer, AsyncTask.SERIAL_EXECUTOR, new LruCacheMap<Map<String, Object>, T>(5), new ConcurrencyUtils());
    }

    RemoteConfigurationHelper(RemoteConfigurationManagerFactory backingManagerFactory, JsonDeserializer<T> configurationDeserializer,
                              Executor callbackExecutor, LruCacheMap<Map<String, Object>, T> cachedConfigurations, ConcurrencyUtils concurrencyUtils) {
        mBackingManagerFactory = backingManagerFactory;
        mConfigurationDeserializer = configurationDeserializer;
        mCallbackExecutor = callbackExecutor;
        mCachedConfigurations = cachedConfigurations;
        mConcurrencyUtils = concurrencyUtils;
        mCurrentlyRunningRefreshFuture = new AtomicReference<>();
    }

    public T getConfiguration() {
        // Results for calls without attributes are cached under the empty-map key.
        return getConfiguration(Collections.<String, Object>emptyMap());
    }

    /**
     * Synchronized, so cache lookup, manager creation and mutation of the shared Attributes cannot
     * interleave between threads. Callers passing equal attribute maps get the same cached T
     * instance back.
     */
    public synchronized T getConfiguration(Map<String, Object> configurationAttributes) {
        mConcurrencyUtils.assertNotOnMainThread();
        lazilyInitializeBackingManager();

        T configuration;
        // Guava's copyOf rejects null keys and values with NullPointerException; the copy also
        // gives the cache a key whose equality never changes.
        Map<String, Object> objectLocalConfigurationAttributes = ImmutableMap.copyOf(configurationAttributes);
        // A null from the cache counts as a miss, so a null configuration is fetched again on
        // every call.
        if ((configuration = mCachedConfigurations.get(objectLocalConfigurationAttributes)) == null) {
            configuration = getConfigurationFromLockedManager(objectLocalConfigurationAttributes);
            mCachedConfigurations.put(objectLocalConfigurationAttributes, configuration);
        }

        return configuration;
    }

    /**
     * When a sync is already running, no second sync starts; the callback is attached to the
     * running future, so two quick calls are both answered by one sync.
     */
    public synchronized void refreshFromNetwork(ResponseCallback response) {
        mConcurrencyUtils.assertNotOnMainThread();
        lazilyInitializeBackingManager();

        ListenableFuture<RefreshResult> currentlyRunningRefreshFuture = mCurrentlyRunningRefreshFuture.get();
        if (currentlyRunningRefreshFuture == null) {
            ListenableConfigurationSyncCallback newCallback = new ListenableConfigurationSyncCallback();

            ListenableFuture<RefreshResult> newCallbackFuture = newCallback.getFuture();
            // Published before sync() runs, so a callback that completes synchronously clears it
            // afterwards instead of having it overwritten with a finished future.
            mCurrentlyRunningRefreshFuture.set(newCallbackFuture);
            // Guava runs the listener on mCallbackExecutor once the future completes, or promptly
            // if it has already completed.
            newCallbackFuture.addListener(new RefreshCompleteListener(newCallbackFuture, response), mCallbackExecutor);

            mBackingManager.sync(newCallback);
        }
        else {
            currentlyRunningRefreshFuture.addListener(new RefreshCompleteListener(currentlyRunningRefreshFuture, response), mCallbackExecutor);
        }
    }

    /**
     * Reached from getConfiguration with the lock already held; Java monitors are reentrant, so
     * the synchronized here does not block.
     */
    private synchronized T getConfigurationFromLockedManager(Map<String, Object> configAttributes) {
        mConcurrencyUtils.assertNotOnMainThread();
        lazilyInitializeBackingManager();

        // This Attributes object belongs to the manager, so anything added here affects what
        // openConfiguration sees until it is removed.
        Attributes backingManagerAttributes = mBackingManager.openAttributes();
        // Records only the keys actually added, so the cleanup removes exactly those and nothing
        // the manager already held.
        Collection<String> addedKeys = new ArrayList<>(configAttributes.size());
        for(Map.Entry<String, Object> entry : configAttributes.entrySet()) {
            String entryKey = entry.getKey();
            Object entryValue = entry.getValue();

            // Only String, Integer, Long, Double and Boolean values are passed on. A Float or
            // Short value, for example, is skipped silently: it does not influence the
            // configuration, although it is still part of the cache key.
            if (entryValue instanceof String) {
                addedKeys.add(entryKey);
                backingManagerAttributes.addAttribute(entryKey, (String)entryValue);
            }
            else if (entryValue instanceof Integer) {
                addedKeys.add(entryKey);
                backingManagerAttributes.addAttribute(entryKey, (Integer)entryValue);
            }
            else if (entryValue instanceof Long) {
                addedKeys.add(entryKey);
                backingManagerAttributes.addAttribute(entryKey, (Long)entryValue);
            }
            else if (entryValue instanceof Double) {
                addedKeys.add(entryKey);
                backingManagerAttributes.addAttribute(entryKey, (Double)entryValue);
            }
            else if (entryValue instanceof Boolean) {
                addedKeys.add(entryKey);
                backingManagerAttributes.addAttribute(entryKey, (Boolean)entryValue);
            }
        }

        T result;
        try {
            // If opening or deserializing throws, the exception reaches the caller after the
            // finally block has removed the attributes, and nothing is cached.
            Configuration currentConfiguration = mBackingManager.openConfiguration();

            result = mConfigurationDeserializer.deserialize(currentConfiguration.getAsJsonString());
        }
        finally {
            // We remove the attributes so the attributes instance maintained by the RemoteConfigurationManager returns
            // to it's uninitialized state.
            for(String addedKey : addedKeys) {
                backingManagerAttributes.remove(addedKey);
            }
        }

        return result;
    }

    /**
     * Not synchronized itself; every caller already holds the instance lock.
     */
    private void lazilyInitializeBackingManager() {
        if (mBackingManager == null) {
            mBackingManager = mBackingManagerFactory.getRemoteConfigurationManager();
        }
    }

    /**
     * Turns the manager's four sync outcomes into one completed future. Each outcome clears the
     * in-flight reference before completing the future, so a refresh request arriving after
     * completion starts a new sync.
     */
    private class ListenableConfigurationSyncCallback implements ConfigurationSyncCallback {
        private final SettableFuture<RefreshResult> mBackingSettableFuture;

        public ListenableConfigurationSyncCallback() {
            mBackingSettableFuture = SettableFuture.create();
        }

        public ListenableFuture<RefreshResult> getFuture() {
            return mBackingSettableFuture;
        }

        @Override
        public synchronized void onConfigurationModified(Configuration syncedConfiguration) {
            synchronized (RemoteConfigurationHelper.this) {
                // Cleared under the helper's lock because getConfiguration reads and fills the
                // cache under that lock; the next lookup reloads from the manager.
                mCachedConfigurations.clear();
            }
            mCurrentlyRunningRefreshFuture.set(null);
            mBackingSettableFuture.set(new RefreshResult(RefreshResult.ExitStatus.CONFIGURATION_MODIFIED, null));
        }

        @Override
        public synchronized void onConfigurationUnmodified(Configuration syncedConfiguration) {
            mCurrentlyRunningRefreshFuture.set(null);
            mBackingSettableFuture.set(new RefreshResult(RefreshResult.ExitStatus.CONFIGURATION_UNMODIFIED, null));
        }

        @Override
        public synchronized void onFailure(Exception failureException) {
            mCurrentlyRunningRefreshFuture.set(null);
            mBackingSettableFuture.set(new RefreshResult(RefreshResult.ExitStatus.FAILURE, failureException));
        }

        @Override
        public synchronized void onThrottle(long minMillisUntilNextRetryAttempt) {
            mCurrentlyRunningRefreshFuture.set(null);
            mBackingSettableFuture.set(new RefreshResult(RefreshResult.ExitStatus.THROTTLED, null));
        }
    }

    /**
     * Result of one sync; the cause is non-null only for FAILURE.
     */
    private static class RefreshResult {
        private final ExitStatus mExitStatus;
        private final Exception mCause;

        public RefreshResult(ExitStatus exitStatus, Exception cause) {
            mExitStatus = exitStatus;
            mCause = cause;
        }

        public ExitStatus getStatus() {
            return mExitStatus;
        }
        public Exception getCause() {
            return mCause;
        }

        private static enum ExitStatus {
            CONFIGURATION_MODIFIED,
            CONFIGURATION_UNMODIFIED,
            THROTTLED,
            FAILURE
        }
    }

    /**
     * Created once per ResponseCallback and run after the shared future completes. Both MODIFIED
     * and UNMODIFIED map to onRefreshSuccess.
     */
    private static final class RefreshCompleteListener implements Runnable {

        private final ListenableFuture<RefreshResult> mFuture;
        private final ResponseCallback mCallback;

        public RefreshCompleteListener(ListenableFuture<RefreshResult> futureToWaitOn, ResponseCallback callback) {
            mFuture = futureToWaitOn;
            mCallback = callback;
        }

        @Override
        public void run() {
            try {
                // Does not block, because the listener runs only after the future has completed.
                RefreshResult result = mFuture.get();
                RefreshResult.ExitStatus resultStatus = result.getStatus();
                switch (resultStatus) {
                    case CONFIGURATION_MODIFIED:
                        mCallback.onRefreshSuccess();
                        break;
                    case CONFIGURATION_UNMODIFIED:
                        mCallback.onRefreshSuccess();
                        break;
                    case THROTTLED:
                        mCallback.onRefreshFailure(new RequestThrottledException());
                        break;
                    case FAILURE:
                        mCallback.onRefreshFailure(result.getCause());
                        break;
                    default:
                        // Reached only if ExitStatus gains a constant that has no case here.
                        throw new UnsupportedOperationException("Unsupported ExitStatus '" + resultStatus.name() + "'");
                }
            }
            catch (ExecutionException ex) {
                mCallback.onRefreshFailure(ex);
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                mCallback.onRefreshFailure(ex);
            }
        }
    }
}

// Stand-in for the maker's remote configuration SDK (not available here): see RemoteConfigurationManager.java.
package com.amazonaws.mobileconnectors.remoteconfiguration;

/**
 * Answer of one {@link RemoteConfigurationManager#sync}: exactly one method is called.
 */
public interface ConfigurationSyncCallback {
    /** The fetched configuration differs from the one held before; it is now the current one. */
    void onConfigurationModified(Configuration configuration);

    /** The fetched configuration is the one held before. */
    void onConfigurationUnmodified(Configuration configuration);

    void onFailure(Exception exception);

    /** The server asked to wait at least this long before the next sync. */
    void onThrottle(long minMillisUntilNextRetryAttempt);
}

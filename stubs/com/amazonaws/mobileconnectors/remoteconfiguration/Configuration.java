// Stand-in for the maker's remote configuration SDK (not available here): see RemoteConfigurationManager.java.
package com.amazonaws.mobileconnectors.remoteconfiguration;

/**
 * A configuration as JSON text.
 */
public final class Configuration {
    private final String mJson;

    Configuration(final String json) {
        mJson = json;
    }

    public String getAsJsonString() {
        return mJson;
    }
}

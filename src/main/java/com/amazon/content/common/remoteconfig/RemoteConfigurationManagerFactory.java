/*
 * Supplies the RemoteConfigurationManager that RemoteConfigurationHelper fetches on first use.
 */
package com.amazon.content.common.remoteconfig;

import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

public interface RemoteConfigurationManagerFactory {
    RemoteConfigurationManager getRemoteConfigurationManager();
}

package com.amazon.client.metrics.nexus;

/**
 * Describes the app, the device and the current customer for the metadata events. An app may name
 * its own implementation in its manifest meta-data under this interface's fully qualified name;
 * otherwise {@link DefaultRunContext} is used.
 */
public interface RunContext {
    String getAppName();

    String getAppVersion();

    String getCustomerId();

    String getDeviceId();

    String getDeviceType();

    String getDeviceModel();

    String getMarketplaceId();

    String getOsName();

    String getOsVersion();

    String getSessionId();

    /**
     * Registers a listener to be told when the session, customer or marketplace changes.
     *
     * @param runContextListener the listener to notify
     */
    void addListener(RunContextListener runContextListener);
}

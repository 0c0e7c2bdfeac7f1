/*
 * Exposes run context data, reading app and device fields from the wrapped RunContext on every
 * call while keeping its own copies of the session, customer and marketplace ids. Those three are
 * copied at construction and can later be replaced from a MutableContext, so they may differ from
 * what the RunContext currently reports.
 */
package com.amazon.client.metrics.nexus;

/**
 * Get all information from RunContext including customerId and sessionId
 */
public class RunContextHolder {
    // Pull from runContext
    private RunContext mRunContext;

    private String mSessionId;
    private String mCustomerId;
    private String mMarketplaceId;

    public RunContextHolder(RunContext runContext) {
        this.mRunContext = runContext;
        updateContext();
    }

    public String getAppName() {
        return mRunContext.getAppName();
    }

    public String getAppVersion() {
        return mRunContext.getAppVersion();
    }

    public String getDeviceId() {
        return mRunContext.getDeviceId();
    }

    public String getDeviceModel() {
        return mRunContext.getDeviceModel();
    }

    public String getDeviceType() {
        return mRunContext.getDeviceType();
    }

    public String getOsName() {
        return mRunContext.getOsName();
    }

    public String getOsVersion() {
        return mRunContext.getOsVersion();
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getMarketplaceId() {
        return mMarketplaceId;
    }

    /**
     * A null run context leaves the three ids null; the delegating getters dereference it without
     * a check.
     */
    private void updateContext() {
        if (mRunContext != null) {
            this.mSessionId = mRunContext.getSessionId();
            this.mCustomerId = mRunContext.getCustomerId();
            this.mMarketplaceId = mRunContext.getMarketplaceId();
        }
    }

    void updateContext(MutableContext mutableContext) {
        // A null argument keeps the previous ids; otherwise all three are replaced together, even
        // by null values.
        if (mutableContext != null) {
            this.mSessionId = mutableContext.getSessionId();
            this.mCustomerId = mutableContext.getCustomerId();
            this.mMarketplaceId = mutableContext.getMarketplaceId();
        }
    }

}

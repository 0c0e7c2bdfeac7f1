package com.amazon.client.metrics.nexus;

/**
 * The part of a {@link RunContext} that can change during a run: session, customer and
 * marketplace. Any of them may be null.
 */
public final class MutableContext {
    private final String mSessionId;
    private final String mCustomerId;
    private final String mMarketplaceId;

    public MutableContext(final String sessionId, final String customerId, final String marketplaceId) {
        mSessionId = sessionId;
        mCustomerId = customerId;
        mMarketplaceId = marketplaceId;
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
}

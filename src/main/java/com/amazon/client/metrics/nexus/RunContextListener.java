package com.amazon.client.metrics.nexus;

/**
 * Told by a {@link RunContext} when the values that can change during a run change.
 */
public interface RunContextListener {
    /**
     * Called with the new session, customer and marketplace. Events recorded before this call keep
     * the values that were current when they were recorded.
     *
     * @param mutableContext the new values
     */
    void onContextChanged(MutableContext mutableContext);
}

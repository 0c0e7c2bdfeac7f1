// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * A transport and the networks it may use.
 */
public class MetricsNetworkConfiguration implements NetworkConfiguration {
    private final TransportType mTransportType;
    private final Set<NetworkType> mNetworkTypes;

    public MetricsNetworkConfiguration(final TransportType transportType, final Set<NetworkType> networkTypes) {
        mTransportType = transportType;
        mNetworkTypes = Collections.unmodifiableSet(EnumSet.copyOf(networkTypes));
    }

    @Override
    public String toString() {
        return mTransportType + " over " + mNetworkTypes;
    }
}

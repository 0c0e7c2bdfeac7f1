// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The collector endpoints events are sent to and how requests are signed.
 */
public class HttpConfiguration {
    private final HttpRequestSignerType mRequestSignerType;
    private final URL mEndpoint;
    private final URL mSecondEndpoint;

    /**
     * @throws MetricsConfigurationException when an endpoint is not an http(s) URL
     */
    public HttpConfiguration(final HttpRequestSignerType requestSignerType, final String endpoint,
                             final String secondEndpoint) throws MetricsConfigurationException {
        mRequestSignerType = requestSignerType;
        mEndpoint = parse(endpoint);
        mSecondEndpoint = parse(secondEndpoint);
    }

    @Override
    public String toString() {
        return mRequestSignerType + "-signed to " + mEndpoint + ", " + mSecondEndpoint;
    }

    private static URL parse(final String endpoint) throws MetricsConfigurationException {
        try {
            final URL url = new URL(endpoint);
            if (!url.getProtocol().startsWith("http")) {
                throw new MetricsConfigurationException("Not an http(s) endpoint: " + endpoint);
            }
            return url;
        } catch (final MalformedURLException | NullPointerException e) {
            throw new MetricsConfigurationException("Invalid endpoint: " + endpoint);
        }
    }
}

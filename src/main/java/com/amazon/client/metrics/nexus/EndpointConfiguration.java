/*
 * Maps marketplace IDs to regional HTTPS upload URLs on port 443. The production or pre-production
 * path is chosen once from the endpoint type given at construction. Lookups of an unknown ID fall
 * back to the default marketplace's URL.
 */
package com.amazon.client.metrics.nexus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

class EndpointConfiguration {
    /**
     * These constant-valued instance fields are initialized before the constructor body, so the
     * map initializer below can use them.
     */
    private final String PROTOCOL = "https";
    private final int PORT = 443;
    private final String PATH_PROD = "/1/events/com.amazon.mbm.nexus.events.multiapps";
    private final String PATH_PREPROD = "/1/events/com.amazon.mbm.nexus.events.multiapps.preprod";

    private final String HOST_NA = "unagi-na.amazon.com";
    private final String HOST_EU = "unagi-eu.amazon.com";
    private final String HOST_FE = "unagi-fe.amazon.com";

    private final String HOST_CN = "unagi-cn.amazon.com";

    private final String DEFAULT_MARKETPLACE_ID = "ATVPDKIKX0DER";

    private final EndpointTypeProvider.EndpointType mEndpointType;

    private final Map<String, URL> URLS;

    public EndpointConfiguration(final EndpointTypeProvider.EndpointType endpointType) {
        mEndpointType = endpointType;
        // The double-brace initializer creates an anonymous HashMap subclass that reads
        // mEndpointType, which is why that field is assigned first.
        URLS = new HashMap<String, URL>() {{
            String path = PATH_PROD;
            // Only PREPROD switches the path; any other type, including null, uses production.
            if (mEndpointType == EndpointTypeProvider.EndpointType.PREPROD) {
                path = PATH_PREPROD;
            }
            // If a URL failed to build, entries put before it would remain, and later IDs would be
            // absent and fall back in lookups.
            try {
                // =============== NA ===============
                put("ATVPDKIKX0DER", new URL(PROTOCOL, HOST_NA, PORT, path));
                put("A2EUQ1WTGCTBG2", new URL(PROTOCOL, HOST_NA, PORT, path));
                put("A2Q3Y263D00KWC", new URL(PROTOCOL, HOST_NA, PORT, path));
                put("A1AM78C64UM0Y8", new URL(PROTOCOL, HOST_NA, PORT, path));

                // =============== EU ===============
                put("A1F83G8C2ARO7P", new URL(PROTOCOL, HOST_EU, PORT, path));
                put("A1PA6795UKMFR9", new URL(PROTOCOL, HOST_EU, PORT, path));
                put("A13V1IB3VIYZZH", new URL(PROTOCOL, HOST_EU, PORT, path));
                put("APJ6JRA9NG5V4", new URL(PROTOCOL, HOST_EU, PORT, path));
                put("A1RKKUPIHCS9HS", new URL(PROTOCOL, HOST_EU, PORT, path));
                put("A1805IZSGTT6HS", new URL(PROTOCOL, HOST_EU, PORT, path));
                put("A21TJRUUN4KGV", new URL(PROTOCOL, HOST_EU, PORT, path));

                // =============== FE ===============
                put("A1VC38T7YXB528", new URL(PROTOCOL, HOST_FE, PORT, path));
                put("AD2EMQ3L3PG8S", new URL(PROTOCOL, HOST_FE, PORT, path));
                put("A39IBJ37TRP1C6", new URL(PROTOCOL, HOST_FE, PORT, path));

                // CN
                put("AAHKV2X7AFYLW", new URL(PROTOCOL, HOST_CN, PORT, path));
            } catch (final MalformedURLException e) {
            }
        }};
    }

    /**
     * Example: "A1PA6795UKMFR9" returns the EU host URL, while an unlisted or null ID returns the
     * NA URL stored under the default ID.
     */
    public URL getUrlForMarketplaceId(final String marketplaceId) {

        // Use marketplace ID to determine the endpoint, falling back to the default marketplace if unknown
        return URLS.containsKey(marketplaceId) ? URLS.get(marketplaceId) : URLS.get(DEFAULT_MARKETPLACE_ID);
    }
}

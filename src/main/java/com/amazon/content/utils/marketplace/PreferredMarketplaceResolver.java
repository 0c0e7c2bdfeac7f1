package com.amazon.content.utils.marketplace;

import com.amazon.content.utils.marketplace.exception.PreferredMarketplaceException;

/**
 * An interface for determining the user's preferred Marketplace, given a certain implementation of how to determine
 * that information.
 *
 * Implementations may block and <b>should not</b> be called from the application's Main thread.
 */
public interface PreferredMarketplaceResolver {
    /**
     * Gets the user's Preferred Marketplace.  This method may be blocking, and will throw a {@link PreferredMarketplaceException}
     * if any issues occur.
     * @return The current user's Preferred Marketplace.
     * @throws PreferredMarketplaceException If any errors occur while retrieving the user's Preferred Marketplace,
     *         for example if the user was not logged in.
     */
    PreferredMarketplace getUserPreferredMarketplace() throws PreferredMarketplaceException;
}

package com.amazon.content.utils.marketplace;

import android.content.pm.PackageManager;

import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.validation.Validator;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

/**
 * A class to get the first Preferred Marketplace whose system-level feature flag is available.
 */
public class FeatureFlagMarketplaceResolver implements PreferredMarketplaceResolver {
    /**
     * Each hasSystemFeature lookup may query the system, so the lookup below asserts it is off the
     * UI thread.
     */
    private final PackageManager mPackageManager;
    private final UiThreadHelper mUiThreadHelper;

    /**
     * A map which maps the given system-level feature flag value to the designated {@link PreferredMarketplace}
     */
    private final Map<String, PreferredMarketplace> mSupportedMarketplaces;

    /**
     * Constructs a new {@link FeatureFlagMarketplaceResolver} instance using the given {@link PackageManager} and
     * {@link UiThreadHelper}.
     * @param packageManager The {@link PackageManager} instance to use to check for system-level feature flags. This
     *                       cannot be {@code null}.
     * @param uiThreadHelper The {@link UiThreadHelper} instance to use to ensure that the lookup is not run on the
     *                       UI thread. This cannot be null.
     */
    public FeatureFlagMarketplaceResolver(final PackageManager packageManager,
                                          final UiThreadHelper uiThreadHelper) {
        Validator.get().notNull("packageManager", packageManager)
                .notNull("uiThreadHelper", uiThreadHelper);

        mPackageManager = packageManager;
        mUiThreadHelper = uiThreadHelper;

        // ImmutableMap keeps insertion order, which is the enum declaration order, so that order
        // decides which marketplace wins when several flags are present. build() rejects duplicate
        // keys, so every marketplace must yield a distinct flag.
        final ImmutableMap.Builder<String, PreferredMarketplace> pfmBuilder = ImmutableMap.builder();
        for (final PreferredMarketplace pfm : PreferredMarketplace.values()) {
            // [site package name].feature.preload.COUNTRY
            final String featureFlag = String.format(
                    Locale.US,
                    "%s.feature.preload.COUNTRY",
                    pfm.packageNameBuilder().siteDomain().dot().countryAndTopLevelDomain().build());
            // For UK the reversed name is uk.co.amazon, giving
            // uk.co.amazon.feature.preload.COUNTRY; for US it is
            // com.amazon.feature.preload.COUNTRY.
            pfmBuilder.put(featureFlag, pfm);
        }
        mSupportedMarketplaces = pfmBuilder.build();
    }

    @Override
    public PreferredMarketplace getUserPreferredMarketplace() {
        mUiThreadHelper.assertNotOnUiThread();

        for (final Map.Entry<String, PreferredMarketplace> possiblePfm : mSupportedMarketplaces.entrySet()) {
            if (mPackageManager.hasSystemFeature(possiblePfm.getKey())) {
                return possiblePfm.getValue();
            }
        }

        // When no flag matches, this resolver falls back to US instead of throwing.
        return PreferredMarketplace.US;
    }
}

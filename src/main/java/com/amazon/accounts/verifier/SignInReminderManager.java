/*
 * Decides whether sign-in reminders may be shown, based on the user's preferred marketplace as
 * resolved from feature flags. The receivers check it before starting a check or scheduling one.
 */
package com.amazon.accounts.verifier;

import android.content.Context;

import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;
import com.amazon.content.utils.marketplace.PreferredMarketplace;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collections;
import java.util.Set;

public class SignInReminderManager {

    /**
     * Only one marketplace blocks reminders; adding entries to this set extends the block list.
     */
    private static final Set<PreferredMarketplace> SIGN_IN_REMINDER_NOT_PERMITTED_MARKETPLACES = Collections.singleton(PreferredMarketplace.IN);

    private final FeatureFlagMarketplaceResolver mMarketplaceResolver;

    public SignInReminderManager(final Context context) {
        this(new FeatureFlagMarketplaceResolver(context.getPackageManager(), new UiThreadHelper()));
    }

    @VisibleForTesting
    public SignInReminderManager(final FeatureFlagMarketplaceResolver marketplaceResolver) {
        mMarketplaceResolver = marketplaceResolver;
    }

    public boolean areSignInRemindersPermitted() {
        // Any other value permits reminders, including null if the resolver returns it, since the
        // singleton set does not contain null.
        return !SIGN_IN_REMINDER_NOT_PERMITTED_MARKETPLACES.contains(mMarketplaceResolver.getUserPreferredMarketplace());
    }
}

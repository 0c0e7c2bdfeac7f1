package com.amazon.alphawidget.provider.livecards;

import android.text.TextUtils;

import com.amazon.alphawidget.provider.livecards.constraints.ConstraintClosure;
import com.amazon.alphawidget.remoteconfig.RemoteConfiguration;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.common.remoteconfig.RemoteConfigurationHelper;
import com.amazon.firecard.model.Card;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Helper class responsible for selecting and returning programmatic Cards based on a set of
 * constraints.
 */
public class LiveCardHelper {
    private static final String TAG = LogUtils.getTag(LiveCardHelper.class);

    ConstraintClosure mConstraintClosure;
    RemoteConfigurationHelper<RemoteConfiguration> mRemoteConfigurationHelper;

    /**
     * Constructor.
     *
     * @param constraintClosure
     *     An applicable {@link ConstraintClosure} that has calculated all customer related data
     *     every time the constraints are evaluated.
     * @param remoteConfigurationHelper
     *     A specific {@link RemoteConfigurationHelper} to the Alpha Widget that will deliver
     *     the Live Cards to display when the constraints are met.
     */
    @Inject
    public LiveCardHelper(final ConstraintClosure constraintClosure,
                          final RemoteConfigurationHelper<RemoteConfiguration> remoteConfigurationHelper) {
        mConstraintClosure = constraintClosure;
        mRemoteConfigurationHelper = remoteConfigurationHelper;
    }

    /**
     * Get the active Live Cards from the {@link RemoteConfiguration} whose constraints are met,
     * for all display locations.
     *
     * @return
     *     An unmodifiable list of String values representing the JSON serialized Card
     *     representations.
     */
    public List<String> getActiveCards() {
        return getActiveCards(EnumSet.allOf(Card.DisplayLocation.class));
    }

    /**
     * Get the active Live Cards from the {@link RemoteConfiguration} whose constraints are met
     * and which have at least one of the given display locations.
     *
     * @param displayLocation
     *     A {@link Set} containing the display locations that the caller is interested in
     *
     * @return
     *     An unmodifiable list of String values representing the JSON serialized Card
     *     representations.
     */
    public List<String> getActiveCards(final Set<Card.DisplayLocation> displayLocation) {
        LogUtils.logV(TAG, "getActiveCards()");

        // The configuration is read on every call, so the result follows the current
        // configuration.
        final RemoteConfiguration remoteConfiguration = mRemoteConfigurationHelper.getConfiguration();

        if (remoteConfiguration == null) {
            LogUtils.logW(TAG, "The RemoteConfiguration was null, no Cards are active");

            // An empty list, never null. WidgetContentProvider iterates the result without a null
            // check.
            return Collections.emptyList();
        }

        final ImmutableList.Builder<String> resultBuilder = ImmutableList.builder();

        for (LiveCard liveCard : remoteConfiguration.getLiveCards()) {

            if (liveCard == null) {
                LogUtils.logV(TAG, "A LiveCard is null, skipping");
                continue;
            }

            // Constraints are evaluated before the empty-JSON and location checks, so they run
            // even for cards that those checks later skip.
            if (!liveCard.meetsConstraintsForDisplay(mConstraintClosure)) {
                LogUtils.logD(TAG, "A LiveCard's constraints are not met, skipping");
                continue;
            }

            final String liveCardSerializedCard = liveCard.getSerializedCard();

            if (TextUtils.isEmpty(liveCardSerializedCard)) {
                LogUtils.logW(TAG, "A LiveCard's serialized representation is empty, skipping");
                continue;
            } else if (Sets.intersection(displayLocation, liveCard.getCard().getDisplayLocations()).isEmpty()) {
                LogUtils.logV(TAG, "A LiveCard does not have the specified display location, skipping");
                continue;
            }

            LogUtils.logV(TAG, "Serialized Card: " + liveCardSerializedCard);

            resultBuilder.add(liveCardSerializedCard);
        }

        // Cards keep the order they have in the configuration, and the list is immutable.
        return resultBuilder.build();
    }
}

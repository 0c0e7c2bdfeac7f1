package com.amazon.accounts.verifier.remote;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Representation of an Interstitial Schedule Remote Configuration. See "Sample Json" below
 * for the format of the configuration.
 * <p>
 * <p>
 * <i>Json format</i>
 *
 * <pre>{@code
 * {
 * "interstitialDisplayTimeIntervals" : [
 * {
 * "startTime" : 9, // The assumed unit of time for start and end is hour. Valid
 * "endTime" : 12   // values being 0 to 23. However, there is no restriction on the
 * },                   // values being sent. There is a check for valid values in
 * // getValidInterstitialDisplayTimeIntervals() method.
 * {
 * "startTime" : 14,
 * "endTime" : 18
 * }
 * ]
 * }
 * }</pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class InterstitialScheduleRemoteConfiguration {

    /**
     * List of TimeIntervals that represent periods for generating interstitials.
     */
    private List<TimeInterval> mInterstitialDisplayTimeIntervals;

    /**
     * Validation runs here, so the stored list only ever holds intervals within hours 0 to 23, or
     * is null.
     */
    @JsonCreator
    public InterstitialScheduleRemoteConfiguration(@JsonProperty("interstitialDisplayTimeIntervals")
                                                   final List<TimeInterval> interstitialDisplayTimeIntervals) {
        mInterstitialDisplayTimeIntervals = validateInterstitialDisplayTimeInterval(interstitialDisplayTimeIntervals);
    }

    /**
     * Gets the Intervals/Pairs of start and end times based on which interstitials can be generated.
     *
     * @return list of interstitialDisplayTimeIntervals
     */
    @JsonProperty("interstitialDisplayTimeIntervals")
    public List<TimeInterval> getInterstitialDisplayTimeIntervals() {
        // Null when the JSON held no valid interval, so callers must handle null rather than an
        // empty list.
        return mInterstitialDisplayTimeIntervals;
    }

    /**
     * Gets valid time intervals where interstitials can be generated based on the time of the day.
     * The method will return null if there are no valid time intervals.
     * This method is useful when the incoming intervals have some invalid entries and
     * there a few or no valid entries.
     *
     * @return a list of time intervals or null
     */
    public List<TimeInterval> getValidInterstitialDisplayTimeIntervals() {
        // Rebuilds a list from the stored one, which the constructor has already filtered.
        return validateInterstitialDisplayTimeInterval(mInterstitialDisplayTimeIntervals);
    }

    /**
     * Returns null for null or empty input and also when no entry survives, never an empty list.
     * Order and duplicates are kept and null entries are dropped.
     */
    private static List<TimeInterval> validateInterstitialDisplayTimeInterval(
            final List<TimeInterval> interstitialDisplayTimeIntervals) {
        if (interstitialDisplayTimeIntervals == null || interstitialDisplayTimeIntervals.isEmpty()) {
            return null;
        }

        ImmutableList.Builder<TimeInterval> builder = ImmutableList.builder();

        for (final TimeInterval timeInterval : interstitialDisplayTimeIntervals) {
            if (timeInterval == null) {
                continue;
            }

            final long start = timeInterval.getStart();
            final long end = timeInterval.getEnd();

            // Because start may not exceed end, these three checks bound both ends to 0..23. For
            // example, 9-12 passes, while 22-2 (past midnight) and 20-24 are dropped.
            if (start >= 0 && end <= 23 && start <= end) {
                builder.add(timeInterval);
            }
        }

        final ImmutableList<TimeInterval> validatedTimeIntervals = builder.build();

        if (validatedTimeIntervals.isEmpty()) {
            return null;
        }

        return validatedTimeIntervals;
    }
}

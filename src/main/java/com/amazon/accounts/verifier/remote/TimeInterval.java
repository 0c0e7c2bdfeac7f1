package com.amazon.accounts.verifier.remote;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.google.common.collect.ContiguousSet;
import com.google.common.collect.DiscreteDomain;
import com.google.common.collect.Range;

import java.util.List;

/**
 * A time interval is a time range with start (inclusive) and end (inclusive) time defined.
 * <p>
 * Generally this class is often used to define valid time range windows. E.g. A time interval
 * of startTime:5 (5 am) and endTime:17 (5 pm) implies that a particular action can be taken
 * in this time interval. For instance,
 * <p>
 * <pre>
 * {
 *  "startTime" : 4,
 *  "endTime": "20"
 * }
 * </pre>
 */
public class TimeInterval {

    private final int mStart;

    private final int mEnd;

    /**
     * A missing startTime or endTime binds as 0 because the parameters are primitive ints. Values
     * are not range-checked here; that happens in InterstitialScheduleRemoteConfiguration.
     */
    @JsonCreator
    public TimeInterval(@JsonProperty("startTime") final int start,
                        @JsonProperty("endTime") final int end) {
        mStart = start;
        mEnd = end;
    }

    @JsonProperty("startTime")
    public int getStart() {
        return mStart;
    }

    @JsonProperty("endTime")
    public int getEnd() {
        return mEnd;
    }

    @Override
    public boolean equals(final Object timeInterval) {
        if (this == timeInterval) {
            return true;
        }

        // Compares with getClass() rather than instanceof, so a subclass never equals a
        // TimeInterval.
        if (timeInterval == null || getClass() != timeInterval.getClass()) {
            return false;
        }

        final TimeInterval that = (TimeInterval) timeInterval;

        return mStart == that.mStart && mEnd == that.mEnd;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mStart, mEnd);
    }

    /**
     * Converts the Time Interval to discrete integers between the start and end time.
     * E.g. if start/end times were 2 and 5 the list will be [2, 3, 4, 5].
     *
     * @return list of integers representing all number of integer between the start and end time.
     */
    public List<Integer> asDiscreteHours() {
        // Range.closed throws IllegalArgumentException when start exceeds end, so only intervals
        // with start <= end can be expanded. For example, 9 to 9 gives [9].
        final Range<Integer> discreteHours = Range.closed(mStart, mEnd);
        DiscreteDomain<Integer> integers = DiscreteDomain.integers();
        return ContiguousSet.create(discreteHours, integers).asList();
    }
}

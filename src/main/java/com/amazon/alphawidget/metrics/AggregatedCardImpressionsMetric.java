package com.amazon.alphawidget.metrics;

import alphawidget.AggregatedCardImpressions;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.ApplicationInformationClosure;
import com.amazon.content.utils.metrics.BusinessMetric;
import com.amazon.content.utils.metrics.CustomerInformationClosure;
import com.amazon.content.utils.metrics.DataPoint;
import com.amazon.content.utils.metrics.DeviceInformationClosure;
import com.amazon.content.utils.metrics.PerformanceMetric;
import com.amazon.content.utils.metrics.exception.MetricGenerationException;
import com.amazon.content.utils.validation.Validator;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Represents an aggregated metric for card views. See the constructor for details regarding the
 * way the metric must be constructed.
 */
public class AggregatedCardImpressionsMetric extends PerformanceMetric implements BusinessMetric<AggregatedCardImpressions> {

    /**
     * Required by Parcelable. It rebuilds the metric through the private Parcel constructor.
     */
    public static final Parcelable.Creator<AggregatedCardImpressionsMetric> CREATOR = new Creator();
    /**
     * Name of the single data point emitted by toDataPoints().
     */
    static final String PERFORMANCE_METRIC_TOTAL_CARDS_VIEWED_NAME = "TotalCardsViewed";

    /**
     * No field is checked at construction. The checks run only in toSpecificRecord(), through
     * assertInternalStateIsValid().
     */
    final String mTimeStamp;
    final int mTotalCardCount;
    final int mFirstIndexViewed;
    final int mMinIndexViewed;
    final int mMaxIndexViewed;

    /**
     * Constructs an AggregatedCardImpressionsMetric. This metric keeps track of views of cards.
     * The index is assumed to start at a value not smaller than 0.
     *
     * The expected way for this object to be constructed is when a user scrolls by the cards
     * displayed by Alphabet. When the scrolling action has ended, this is the information we need
     * to know in order to correctly construct this object.
     *
     * For example consider that Alphabet has 10 cards to display and the user has scrolled by the first
     * 5. Then the following information must be provided:
     *   * The source of the metric, as defined in any derivative of PerformanceMetric
     *   * The timeStamp
     *   * The total number of cards, which in the example is (10);
     *   * The index of the first card viewed, which in the example is (1);
     *   * The minimum index of cards viewed, which in the example is (0);
     *   * The maximum index of cards viewed, which in the example is (4).
     *
     * @param source The source of the metric as defined in any derivative of PerformanceMetric
     * @param timeStamp The time stamp
     * @param totalCardCount The total number of cards being displayed
     * @param firstIndexViewed The index of the first viewed card
     * @param minIndexViewed The min index of the viewed cards
     * @param maxIndexViewed The max index of the viewed cards
     */
     AggregatedCardImpressionsMetric(final String source,
                                    final String timeStamp,
                                    final int totalCardCount,
                                    final int firstIndexViewed,
                                    final int minIndexViewed,
                                    final int maxIndexViewed) {
         super(source);
         mTimeStamp = timeStamp;
         mTotalCardCount = totalCardCount;
         mFirstIndexViewed = firstIndexViewed;
         mMinIndexViewed = minIndexViewed;
         mMaxIndexViewed = maxIndexViewed;
    }

    /**
     * Reads in exactly the order writeToParcel() writes: the PerformanceMetric part first, then
     * timestamp, total, first, min and max. Changing one side alone corrupts every field after the
     * change.
     */
    private AggregatedCardImpressionsMetric(final Parcel in) {
        super(in);
        mTimeStamp = in.readString();
        mTotalCardCount = in.readInt();
        mFirstIndexViewed = in.readInt();
        mMinIndexViewed = in.readInt();
        mMaxIndexViewed = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTimeStamp);
        dest.writeInt(mTotalCardCount);
        dest.writeInt(mFirstIndexViewed);
        dest.writeInt(mMinIndexViewed);
        dest.writeInt(mMaxIndexViewed);
    }

    /**
     * Reported as anonymous. The record built below carries no customer or device data.
     */
    @Override
    public boolean isAnonymous() {
        return true;
    }

    /**
     * Validates first, so an inconsistent metric never becomes a record. The three closures are
     * not read.
     */
    @Override
    public AggregatedCardImpressions toSpecificRecord(final ApplicationInformationClosure applicationInformationClosure,
                                                  final CustomerInformationClosure customerInformation,
                                                  final DeviceInformationClosure deviceInformationClosure)
            throws MetricGenerationException {
        assertInternalStateIsValid();

        final AggregatedCardImpressions result = new AggregatedCardImpressions();
        result.setTimestamp(mTimeStamp);
        result.setTotalCards(mTotalCardCount);
        result.setFirstCardIndexViewed(mFirstIndexViewed);
        result.setMinCardIndexViewed(mMinIndexViewed);
        result.setMaxCardIndexViewed(mMaxIndexViewed);
        return result;
    }

    /**
     * Emits one count of cards from the min to the max index inclusive; with min 0 and max 4 it
     * reports 5. Unlike toSpecificRecord(), this runs no full validation. Only a count of zero or
     * less is rejected, for example min 5 and max 2, which gives -2.
     */
    @Override
    public Collection<DataPoint> toDataPoints() throws MetricGenerationException {
        final int totalCardsViewed = (mMaxIndexViewed - mMinIndexViewed) + 1;
        if(totalCardsViewed <= 0) {
            throw new MetricGenerationException("The total number of Cards viewed is <= 0");
        }
        final DataPoint aggregatedViewedCardsDataPoint = DataPoint.fromCount(PERFORMANCE_METRIC_TOTAL_CARDS_VIEWED_NAME,
                                                                             totalCardsViewed);
        return Collections.singleton(aggregatedViewedCardsDataPoint);
    }

    /**
     * Enforces a non-empty timestamp and 0 <= min <= first <= max < total. For example, total 10,
     * first 1, min 0 and max 4 passes, while max 10 with total 10 fails. A total of 0 can never
     * pass, since max would have to be below 0.
     */
    void assertInternalStateIsValid() throws MetricGenerationException {
        // Each validator failure is raised as a MetricGenerationException that carries the
        // validator's message.
        Validator.get(new Validator.ExceptionFactory<MetricGenerationException>() {
            @Override
            public MetricGenerationException build(final String s) {
                return new MetricGenerationException(s);
            }
        }).notNullOrEmpty("mTimeStamp", mTimeStamp)
                .notNegative("mTotalCardCount", mTotalCardCount)
                .notNegative("mFirstIndexViewed", mFirstIndexViewed)
                .notNegative("mMinIndexViewed", mMinIndexViewed)
                .notNegative("mMaxIndexViewed", mMaxIndexViewed);
        if(!(mMaxIndexViewed < mTotalCardCount)) {
            throw new MetricGenerationException("Relation not met: mMaxIndexViewed < mTotalCardCount");
        }
        if(!(mFirstIndexViewed <= mMaxIndexViewed)) {
            throw new MetricGenerationException("Relation not met: mFirstIndexViewed <= mMaxIndexViewed");
        }
        if(!(mMinIndexViewed <= mFirstIndexViewed)) {
            throw new MetricGenerationException("Relation not met: mMinIndexViewed <= mFirstIndexViewed");
        }
    }

    /**
     * Provides several factory methods for building an AggregatedCardImpressionsMetric object.
     */
    public static class Factory {
        private final Clock mClock;
        private final DateAndTimeHelper mDateAndTimeHelper;

        @Inject
        public Factory(final Clock clock,
                       final DateAndTimeHelper dateAndTimeHelper) {
            mClock = clock;
            mDateAndTimeHelper = dateAndTimeHelper;
        }

        /**
         * Constructs an AggregatedCardImpressionsMetric. This metric keeps track of views of cards.
         * The index is assumed to start at a value not smaller than 0.
         *
         * The expected way for this object to be constructed is when a user scrolls by the cards
         * displayed by Alphabet. When the scrolling action has ended, this is the information we need
         * to know in order to correctly construct this object.
         *
         * For example consider that Alphabet has 10 cards to display and the user has scrolled by the first
         * 5. Then the following information must be provided:
         *   * The source of the metric, as defined in any derivative of PerformanceMetric
         *   * The total number of cards, which in the example is (10);
         *   * The index of the first card viewed, which in the example is (1);
         *   * The minimum index of cards viewed, which in the example is (0);
         *   * The maximum index of cards viewed, which in the example is (4).
         *
         * @param source The source of the metric as defined in any derivative of PerformanceMetric
         * @param totalCardCount The total number of cards being displayed
         * @param firstIndexViewed The index of the first viewed card
         * @param minIndexViewed The min index of the viewed cards
         * @param maxIndexViewed The max index of the viewed cards
         * @return The metric
         */
        public AggregatedCardImpressionsMetric build(final String source,
                                                     final int totalCardCount,
                                                     final int firstIndexViewed,
                                                     final int minIndexViewed,
                                                     final int maxIndexViewed) {
            // The timestamp comes from the injected clock at build time. It is handed over as a
            // Calendar in the default time zone.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(mClock.getTime());
            final String timestamp = mDateAndTimeHelper.flattenToIso8601String(calendar);
            // Nothing is validated here. Invalid indexes only surface when the metric is turned
            // into a record or into data points.
            return new AggregatedCardImpressionsMetric(source,
                                                       timestamp,
                                                       totalCardCount,
                                                       firstIndexViewed,
                                                       minIndexViewed,
                                                       maxIndexViewed);
        }
    }

    /**
     * The Creator class for creating this Metric. It is required by {@link Parcelable}.
     */
    private static class Creator implements Parcelable.Creator<AggregatedCardImpressionsMetric> {
        @Override
        public AggregatedCardImpressionsMetric createFromParcel(final Parcel in) {
            return new AggregatedCardImpressionsMetric(in);
        }

        @Override
        public AggregatedCardImpressionsMetric[] newArray(final int size) {
            return new AggregatedCardImpressionsMetric[size];
        }
    }
}

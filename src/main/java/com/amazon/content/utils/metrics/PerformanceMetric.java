/*
 * Base metric that carries a required source name and writes it to a parcel, plus a builder that
 * gathers data points in call order and freezes them into a ConcretePerformanceMetric.
 */
package com.amazon.content.utils.metrics;

import android.os.Parcel;

import com.amazon.content.utils.metrics.exception.MetricGenerationException;
import com.amazon.content.utils.validation.Validator;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;

public abstract class PerformanceMetric implements Metric {
    private final String mSource;

    /**
     * Reads the source first, so subclasses must call super.writeToParcel before writing their own
     * fields and read theirs after this constructor returns.
     */
    protected PerformanceMetric(Parcel parcel) {
        this(parcel.readString());
    }

    protected PerformanceMetric(String source) {
        // Checks that the source is neither null nor empty, including a source read from a parcel.
        Validator.get().notNullOrEmpty("source", source);

        this.mSource = source;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mSource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSource() {
        return mSource;
    }

    public abstract Collection<DataPoint> toDataPoints() throws MetricGenerationException;

    public static Builder from(String source) {
        return new Builder(source);
    }

    public static class Builder {
        private final Collection<DataPoint> mDataPoints;
        private final String mSource;

        private Builder(String source) {
            this.mSource = source;
            this.mDataPoints = new ArrayList<DataPoint>();
        }

        /**
         * Data points are appended in call order and duplicates are kept; incrementCount adds a
         * separate count of 1 each time rather than summing.
         */
        public Builder withData(DataPoint dataPoint) {
            this.mDataPoints.add(dataPoint);
            return this;
        }

        public Builder withCount(String name, long count) {
            this.mDataPoints.add(DataPoint.fromCount(name, count));
            return this;
        }

        public Builder incrementCount(String name) {
            this.mDataPoints.add(DataPoint.fromCount(name, 1));
            return this;
        }

        public Builder withElapsedTime(String name, long elapsedTimeMillis) {
            this.mDataPoints.add(DataPoint.fromElapsedTime(name, elapsedTimeMillis));
            return this;
        }

        public PerformanceMetric build() throws IllegalArgumentException {
            // The list is copied, so later builder calls do not change a metric already built.
            return new ConcretePerformanceMetric(mSource, ImmutableList.copyOf(mDataPoints));
        }
    }
}

// Stand-in for the maker's metrics client (not available here): see AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics;

/**
 * One named value of a {@link MetricEvent}: a counter, a timer (milliseconds) or a string.
 */
public final class DataPoint {
    /** Kinds of data point. */
    public enum Type {
        COUNTER,
        TIMER,
        STRING
    }

    private final String mName;
    private final String mValue;
    private final Type mType;

    public DataPoint(final String name, final String value, final Type type) {
        mName = name;
        mValue = value;
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public Type getType() {
        return mType;
    }

    @Override
    public String toString() {
        return mType + ":" + mName + "=" + mValue;
    }
}

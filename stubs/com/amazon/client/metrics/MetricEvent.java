// Stand-in for the maker's metrics client (not available here): see AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * A metric event of a program and source, holding its data points. Counters with the same name add
 * up, a string replaces the earlier one of its name, timers keep every sample.
 */
public class MetricEvent {
    private final String mProgram;
    private final String mSource;
    private final List<DataPoint> mDataPoints = new ArrayList<>();

    public MetricEvent(final String program, final String source) {
        mProgram = program;
        mSource = source;
    }

    public String getSource() {
        return mSource;
    }

    String getProgram() {
        return mProgram;
    }

    public synchronized void addCounter(final String name, final double value) {
        for (int i = 0; i < mDataPoints.size(); i++) {
            final DataPoint dataPoint = mDataPoints.get(i);
            if (dataPoint.getType() == DataPoint.Type.COUNTER && dataPoint.getName().equals(name)) {
                mDataPoints.set(i, new DataPoint(name,
                        String.valueOf(Double.parseDouble(dataPoint.getValue()) + value), DataPoint.Type.COUNTER));
                return;
            }
        }
        mDataPoints.add(new DataPoint(name, String.valueOf(value), DataPoint.Type.COUNTER));
    }

    public synchronized void addTimer(final String name, final double milliseconds) {
        mDataPoints.add(new DataPoint(name, String.valueOf(milliseconds), DataPoint.Type.TIMER));
    }

    public synchronized void addString(final String name, final String value) {
        for (int i = 0; i < mDataPoints.size(); i++) {
            if (mDataPoints.get(i).getType() == DataPoint.Type.STRING && mDataPoints.get(i).getName().equals(name)) {
                mDataPoints.remove(i);
                break;
            }
        }
        mDataPoints.add(new DataPoint(name, value, DataPoint.Type.STRING));
    }

    /** @return a copy of the event's data points */
    public synchronized List<DataPoint> getAsDataPoints() {
        return new ArrayList<>(mDataPoints);
    }

    /**
     * Adds each data point by the rules of its type.
     *
     * @throws MetricsException for a null data point or one without a name
     */
    public void addDataPoints(final List<DataPoint> dataPoints) throws MetricsException {
        for (final DataPoint dataPoint : dataPoints) {
            if (dataPoint == null || dataPoint.getName() == null || dataPoint.getName().isEmpty()) {
                throw new MetricsException("Invalid data point " + dataPoint);
            }
        }
        for (final DataPoint dataPoint : dataPoints) {
            switch (dataPoint.getType()) {
                case COUNTER:
                    addCounter(dataPoint.getName(), Double.parseDouble(dataPoint.getValue()));
                    break;
                case TIMER:
                    addTimer(dataPoint.getName(), Double.parseDouble(dataPoint.getValue()));
                    break;
                default:
                    addString(dataPoint.getName(), dataPoint.getValue());
            }
        }
    }

    @Override
    public synchronized String toString() {
        return mProgram + "/" + mSource + " " + mDataPoints;
    }
}

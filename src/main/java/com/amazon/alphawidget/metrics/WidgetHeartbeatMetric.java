package com.amazon.alphawidget.metrics;

import alphawidget.WidgetHeartbeat;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.ApplicationInformationClosure;
import com.amazon.content.utils.metrics.BusinessMetric;
import com.amazon.content.utils.metrics.CustomerInformationClosure;
import com.amazon.content.utils.metrics.DeviceInformationClosure;
import com.amazon.content.utils.metrics.exception.MetricGenerationException;
import com.amazon.content.utils.validation.Validator;
import com.google.common.base.Optional;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * Provides a heartbeat metric object for an Alphabet widget instance.
 */
public class WidgetHeartbeatMetric implements BusinessMetric<WidgetHeartbeat> {
    /**
     * Parcelable requires this public static CREATOR field.
     */
    public static final Parcelable.Creator<WidgetHeartbeatMetric> CREATOR = new Creator();

    final String mTimeStamp;
    final long mUserSerial;
    final int mAppWidgetId;

    /**
     * Constructs a WidgetHeartbeatMetric.
     * @param timeStamp An ISO8601 formatted date & time
     * @param userSerial The ID of the active user logged into the device when this heartbeat was
     *                   sent.
     * @param appWidgetId The ID supplied by the OS to identify this widget instance.
     */
    WidgetHeartbeatMetric(final String timeStamp,
                          final long userSerial,
                          final int appWidgetId) {
        this.mTimeStamp = timeStamp;
        this.mUserSerial = userSerial;
        this.mAppWidgetId = appWidgetId;
    }

    /**
     * Java evaluates arguments left to right, so the reads run in writeToParcel() order: string,
     * long, int. Reordering the constructor parameters or the writes alone would mix up the
     * fields.
     */
    private WidgetHeartbeatMetric(final Parcel in) {
        this(in.readString(), in.readLong(), in.readInt());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.mTimeStamp);
        dest.writeLong(this.mUserSerial);
        dest.writeInt(this.mAppWidgetId);
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isAnonymous() {
        return true;
    }

    /**
     * Validates the timestamp first, then requires a device type from the device closure; without
     * one, no record is built. The anonymous device id is copied as given, with no check. The
     * application and customer closures are not read.
     */
    @Override
    public WidgetHeartbeat toSpecificRecord(final ApplicationInformationClosure applicationInformationClosure,
                                            final CustomerInformationClosure customerInformation,
                                            final DeviceInformationClosure deviceInformationClosure)
            throws MetricGenerationException {
        assertInternalStateIsValid();

        final Optional<String> deviceTypeOptional = deviceInformationClosure.getDeviceType();
        final String anonymousDeviceId = deviceInformationClosure.getAnonymousDeviceId();
        if(!deviceTypeOptional.isPresent()) {
            throw new MetricGenerationException("The DeviceType must be present to emit a WidgetHeartbeatMetric");
        }
        final WidgetHeartbeat result = new WidgetHeartbeat();
        result.setTimestamp(mTimeStamp);
        result.setDeviceType(deviceTypeOptional.get());
        result.setAnonymousDeviceId(anonymousDeviceId);
        result.setUserSerial(mUserSerial);
        result.setAppWidgetId(mAppWidgetId);
        return result;
    }

    /**
     * Only the timestamp is checked. userSerial and appWidgetId accept any value, including 0 and
     * negatives.
     */
    void assertInternalStateIsValid() throws MetricGenerationException {
        Validator.get(new MetricGenerationExceptionFactory())
                .notNullOrEmpty("mTimeStamp", mTimeStamp);
    }

    private static class MetricGenerationExceptionFactory implements Validator.ExceptionFactory<MetricGenerationException> {
        @Override
        public MetricGenerationException build(final String s) {
            return new MetricGenerationException(s);
        }
    }

    /**
     * Contains methods for building new objects of type WidgetHeartbeatMetric.
     */
    public static class Factory {
        private final Clock mClock;
        private final DateAndTimeHelper mDateAndTimeHelper;

        /**
         * Constructs a Factory for building objects of type WidgetHeartbeatMetric.
         * @param clock Injectable clock object
         * @param dateAndTimeHelper Injectable date and time helper
         */
        @Inject
        public Factory(final Clock clock,
                       final DateAndTimeHelper dateAndTimeHelper) {
            mClock = clock;
            mDateAndTimeHelper = dateAndTimeHelper;
        }

        /**
         * Creates a new WidgetHeartbeatMetric object.
         * @param userSerial The ID of the active user logged into the device when this heartbeat was
         *                   sent.
         * @param appWidgetId The ID supplied by the OS to identify this widget instance.
         * @return A new WidgetHeartbeatMetric object which still requires some validation in order
         *     to be usable.
         */
        public WidgetHeartbeatMetric build(final long userSerial,
                                           final int appWidgetId) {
            // The timestamp comes from the injected clock at build time. It is handed over as a
            // Calendar in the default time zone.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(mClock.getTime());
            final String timestamp = mDateAndTimeHelper.flattenToIso8601String(calendar);
            return new WidgetHeartbeatMetric(timestamp, userSerial, appWidgetId);
        }
    }

    private static class Creator implements Parcelable.Creator<WidgetHeartbeatMetric> {

        @Override
        public WidgetHeartbeatMetric createFromParcel(final Parcel in) {
            return new WidgetHeartbeatMetric(in);
        }

        @Override
        public WidgetHeartbeatMetric[] newArray(final int size) {
            return new WidgetHeartbeatMetric[size];
        }
    }
}

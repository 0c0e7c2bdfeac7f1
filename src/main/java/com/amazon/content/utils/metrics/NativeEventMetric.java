/*
 * Describes one application event as a metric that can cross processes in a Parcel, become a
 * NativeApplicationEvent record, or become count data points. Factory stamps the clock time as an
 * ISO 8601 string when a builder is opened. Builder stores the enum arguments as their names, and
 * build() passes the collected strings to the package-private constructor. The parcel constructor
 * and writeToParcel must keep the same field order, after the source handled by PerformanceMetric.
 */
package com.amazon.content.utils.metrics;

import alphawidget.ActionType;
import alphawidget.NativeApplicationEvent;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.exception.MetricGenerationException;
import com.amazon.content.utils.validation.Validator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class NativeEventMetric extends PerformanceMetric implements BusinessMetric<NativeApplicationEvent> {

    /**
     * Only mTimestamp, mActionType and mEventType are required by assertInternalStateIsValid; the
     * page, sub-page and component fields may be null or empty and are then left out of records
     * and data points.
     */
    final String mEventType;
    final ActionType mActionType;
    final String mPageType;
    final String mComponent;
    final String mSubPageType;
    final String mTimestamp;
    final String mPageId;
    final String mSubPageId;

    NativeEventMetric(
            String source, String timestamp, ActionType actionType, String eventType, String pageType, String subPageType,
            String pageId, String subPageId, String component) {
        super(source);
        this.mTimestamp = timestamp;
        this.mActionType = actionType;
        this.mEventType = eventType;
        this.mPageType = pageType;
        this.mSubPageType = subPageType;
        this.mPageId = pageId;
        this.mSubPageId = subPageId;
        this.mComponent = component;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, after super reads the source; the
     * action type travels as its enum name and is restored with valueOf, which throws for a name
     * this ActionType does not define.
     */
    private NativeEventMetric(Parcel parcel) {
        super(parcel);
        mTimestamp = parcel.readString();
        mActionType = ActionType.valueOf(parcel.readString());
        mEventType = parcel.readString();
        mPageType = parcel.readString();
        mSubPageType = parcel.readString();
        mPageId = parcel.readString();
        mSubPageId = parcel.readString();
        mComponent = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(mTimestamp);
        parcel.writeString(mActionType.name());
        parcel.writeString(mEventType);
        parcel.writeString(mPageType);
        parcel.writeString(mSubPageType);
        parcel.writeString(mPageId);
        parcel.writeString(mSubPageId);
        parcel.writeString(mComponent);
    }

    @Override
    public boolean isAnonymous() {
        // Every instance reports itself as anonymous, whatever its fields hold.
        return true;
    }

    @Override
    public NativeApplicationEvent toSpecificRecord(
            ApplicationInformationClosure applicationInformation,
            CustomerInformationClosure customerInformation,
            DeviceInformationClosure deviceInformation) throws MetricGenerationException {
        // Validation runs before anything is copied, so a missing timestamp, action type or event
        // type fails with MetricGenerationException instead of producing a partial record.
        assertInternalStateIsValid();

        NativeApplicationEvent response = new NativeApplicationEvent();
        response.setTimestamp(mTimestamp);
        response.setActionType(mActionType);
        response.setEventType(mEventType);

        // Null and empty optional values are skipped, so their setters stay uncalled rather than
        // receiving an empty string.
        if (!TextUtils.isEmpty(mPageType)) {
            response.setPageType(mPageType);
        }

        if (!TextUtils.isEmpty(mSubPageType)) {
            response.setSubPageType(mSubPageType);
        }

        if (!TextUtils.isEmpty(mPageId)) {
            response.setPageId(mPageId);
        }

        if (!TextUtils.isEmpty(mSubPageId)) {
            response.setSubPageId(mSubPageId);
        }

        if (!TextUtils.isEmpty(mComponent)) {
            response.setComponent(mComponent);
        }

        return response;
    }

    /**
     * Emits a count of 1 for the event type, then one for each non-empty level of a colon-joined
     * key; the colon is appended even when a level is empty, so positions stay fixed. For event
     * OPEN, page HOME, no sub-page and component BUTTON, the names are OPEN, OPEN:HOME and
     * OPEN:HOME::BUTTON, three points in all.
     */
    @Override
    public Collection<DataPoint> toDataPoints() throws MetricGenerationException {
        Collection<DataPoint> response = new ArrayList<DataPoint>();
        StringBuilder str = new StringBuilder(mEventType);
        response.add(DataPoint.fromCount(str.toString(), 1));

        str.append(":");
        if (!TextUtils.isEmpty(mPageType)) {
            str.append(mPageType);
            response.add(DataPoint.fromCount(str.toString(), 1));
        }

        str.append(":");
        if (!TextUtils.isEmpty(mSubPageType)) {
            str.append(mSubPageType);
            response.add(DataPoint.fromCount(str.toString(), 1));
        }

        str.append(":");
        if (!TextUtils.isEmpty(mComponent)) {
            str.append(mComponent);
            response.add(DataPoint.fromCount(str.toString(), 1));
        }

        return response;
    }

    /**
     * Chains three checks through Validator, with each failure built as a
     * MetricGenerationException carrying the validator's message; toSpecificRecord calls this,
     * toDataPoints does not.
     */
    void assertInternalStateIsValid() throws MetricGenerationException {
        Validator.get(new Validator.ExceptionFactory<MetricGenerationException>() {
            @Override
            public MetricGenerationException build(String message) {
                return new MetricGenerationException(message);
            }
        }).notNullOrEmpty("mTimestamp", mTimestamp) //
                .notNull("mActionType", mActionType) //
                .notNullOrEmpty("mEventType", mEventType);
    }

    public static class Factory<
            E extends Enum<E>,
            P extends Enum<P>,
            S extends Enum<S>,
            C extends Enum<C>> {

        private final Clock mClock;
        private final DateAndTimeHelper mDateAndTimeHelper;

        public Factory(Clock clock, DateAndTimeHelper dateAndTimeHelper) {
            this.mClock = clock;
            this.mDateAndTimeHelper = dateAndTimeHelper;
        }

        public Builder<E, P, S, C> newNativeEventMetric(
                String source, ActionType actionType, E eventType) {
            // The timestamp is taken when the builder is opened, not when build() is called; the
            // clock's time goes through a Calendar because the helper formats Calendars.
            final Calendar now = Calendar.getInstance();
            now.setTime(mClock.getTime());
            String timestamp = mDateAndTimeHelper.flattenToIso8601String(now);

            return new Builder<E, P, S, C>(source, timestamp, actionType, eventType);
        }

        public static class Builder<
                E extends Enum<E>,
                P extends Enum<P>,
                S extends Enum<S>,
                C extends Enum<C>> {

            private final String mTimestamp;
            private final ActionType mActionType;
            private final String mEventType;

            private String mPageId;
            private String mSubPageType;
            private String mSubPageId;
            private String mPageType;
            private String mComponent;
            private final String mSource;

            private Builder(String source, String timestamp, ActionType actionType, E eventType) {
                this.mSource = source;
                this.mTimestamp = timestamp;
                this.mActionType = actionType;
                // eventType must not be null, since name() is called on it here.
                this.mEventType = eventType.name();
            }

            public Builder<E, P, S, C> withPageType(P pageType) {
                // A null page type leaves the field null, which toSpecificRecord and toDataPoints
                // then skip.
                this.mPageType = pageType == null ? null : pageType.name();
                return this;
            }

            public Builder<E, P, S, C> withComponent(C component) {
                this.mComponent = component == null ? null : component.name();
                return this;
            }

            public NativeEventMetric build() {
                return new NativeEventMetric(
                        mSource,
                        mTimestamp,
                        mActionType,
                        mEventType,
                        mPageType,
                        mSubPageType,
                        mPageId,
                        mSubPageId,
                        mComponent);
            }
        }
    }

    private static class Creator implements Parcelable.Creator<NativeEventMetric> {

        @Override
        public NativeEventMetric createFromParcel(Parcel parcel) {
            return new NativeEventMetric(parcel);
        }

        @Override
        public NativeEventMetric[] newArray(int size) {
            return new NativeEventMetric[size];
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild a NativeEventMetric from a parcel
     * through the private parcel constructor.
     */
    public static final Parcelable.Creator<NativeEventMetric> CREATOR = new Creator();
}

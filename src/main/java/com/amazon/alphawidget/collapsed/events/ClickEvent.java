package com.amazon.alphawidget.collapsed.events;

import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

import java.util.List;
import java.util.Objects;

/**
 * Value-class representing a user clicking on a UI element associated with an App Widget.</p>
 *
 * Each ClickEvent consists of the following fields:
 * <ul>
 *     <li>ClickTarget - Identifies the target of the click</li>
 *     <li>App Widget ID - The ID of the Widget instance associated with this click event.</li>
 *     <li>Serial ID - (Optional) A value differentiating identical views displayed in the App
 *     Widget.</li>
 * </ul>
 *
 * ClickEvents can be represented as a Uri in order to reconstruct the Object in an Activity.</p>
 *
 * ClickEvents may optionally include a Serial ID. Without a Serial ID, ClickEvents with the same
 * ClickTarget and App Widget ID are equal and share the same {@link ClickEvent#hashCode()}. It is
 * therefore advised to specify a Serial ID if multiple duplicate UI Items are displayed in the
 * App Widget.
 *
 * Equality of ClickEvents is based on the values of their three fields.<p>
 */
public class ClickEvent {
    /**
     * Value used in place of the Serial ID when computing hashCode() for a ClickEvent without a
     * Serial ID.
     *
     * The value of this constant has no direct meaning.
     */
    static final int UNIQUE_ID_BUFFER = 3;
    /**
     * Constant defining the Uri path authority</p>
     *
     * This name is resolved to an Activity in the Manifest that executes the method specified in
     * the ClickTarget.
     */
    static final String URI_AUTHORITY = ClickEventActivity.class.getName();

    /** Constant defining unique ID Uri query parameter */
    private static final String URI_QUERY_PARAMETER_ID = "id";

    /** Identifier for the area within the AppWidget being clicked */
    private final ClickTarget mClickTarget;

    /** The system's ID for the App Widget UI associated with this command */
    private final int mAppWidgetId;

    /**
     * An optional, unique ID used to identify specific views represented within a Widget. This
     * allows each view to reflect different data values, e.g. {@literal balance "1" or "2"}.
     */
    private final Optional<Long> mOptionalSerialId;

    /**
     * Create a new instance of a ClickEvent.
     *
     * @param clickTarget Identifier for the area within the AppWidget being clicked
     * @param appWidgetId The system's ID for the App Widget UI associated with this command
     */
    public ClickEvent(ClickTarget clickTarget, int appWidgetId) {
        this(clickTarget, appWidgetId, Optional.<Long>absent());
    }

    /**
     * Create a new instance of a ClickEvent.
     *
     * The Serial ID is reduced to a value in the range [0, 3).
     *
     * @param clickTarget Identifier for the area within the AppWidget being clicked
     * @param appWidgetId The system's ID for the App Widget UI associated with this command
     * @param serialId A value differentiating identical views displayed in the App Widget
     */
    public ClickEvent(ClickTarget clickTarget, int appWidgetId, long serialId) {
        // The ID is reduced before it is stored, so raw IDs three apart (e.g. 1 and 4) give equal
        // events and identical Uris.
        this(clickTarget, appWidgetId,
                Optional.of(truncateSerialId(serialId)));
    }

    /**
     * Helper constructor for both of the above Constructors.
     *
     * @param clickTarget Identifier for the area within the AppWidget being clicked
     * @param appWidgetId The system's ID for the App Widget UI associated with this command
     * @param optionalSerialId A value differentiating identical views displayed in the App Widget
     */
    private ClickEvent(ClickTarget clickTarget, int appWidgetId, Optional<Long> optionalSerialId) {
        mClickTarget = clickTarget;
        mAppWidgetId = appWidgetId;
        mOptionalSerialId = optionalSerialId;
    }

    /**
     * Retrieve the ClickTarget associated with this ClickEvent.
     *
     * @return The ClickTarget associated with this ClickEvent
     */
    public ClickTarget getClickTarget() {
        return mClickTarget;
    }

    /**
     * Retrieve the App Widget ID associated with this ClickEvent.
     *
     * @return The App Widget ID associated with this ClickEvent
     */
    public int getAppWidgetId() {
        return mAppWidgetId;
    }

    /**
     * Returns whether a Serial ID was included when this ClickEvent was instantiated.
     *
     * @return {@code true} if a Serial ID was specified
     */
    public boolean isSerialIdAvailable() {
        return mOptionalSerialId.isPresent();
    }

    /**
     * Retrieve the Serial ID associated with this ClickEvent.
     *
     * If no Serial ID is available, this method throws an IllegalStateException. To check if a
     * Serial ID is available, please call {@link ClickEvent#isSerialIdAvailable()}.
     *
     * @return The Serial ID associated with this ClickEvent
     */
    public long getSerialId() {
        // Guava's Optional.get() throws IllegalStateException when the value is absent.
        return mOptionalSerialId.get();
    }

    /**
     * ClickEvents are equal if all of their constituent fields are equivalent.
     *
     * @param o An Object containing an ClickEvent to compare
     * @return {@code true} if the Objects are equivalent
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ClickEvent that = (ClickEvent) o;
        // ClickTarget is an enum, so comparing by identity is enough. An event with a Serial ID
        // never equals one without.
        return (this.mAppWidgetId == that.mAppWidgetId) &&
                (this.mClickTarget == that.mClickTarget) &&
                Objects.equals(this.mOptionalSerialId, that.mOptionalSerialId);
    }

    /**
     * ClickEvent hash codes are computed from the ClickTarget, App Widget ID and Serial ID.
     *
     * @return A consistent hash code for this object
     */
    @Override
    public int hashCode() {
        if (mOptionalSerialId.isPresent()) {
            return Objects.hash(mClickTarget, mAppWidgetId, mOptionalSerialId.get());
        }

        // Truncated IDs are 0 to 2, so 3 keeps an absent ID apart from all of them in the hash.
        // The cast makes it box as a Long, like a present ID.
        return Objects.hash(mClickTarget, mAppWidgetId, (long) UNIQUE_ID_BUFFER);
    }

    /**
     * Returns a string representation of this class, useful for logging and debugging
     *
     * @return A string representation of this object
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("clickTarget", mClickTarget)
                .add("appWidgetId", mAppWidgetId)
                .add("optionalSerialId", mOptionalSerialId)
                .toString();
    }

    /**
     * Generate a unique URI representing this ClickEvent.
     *
     * URIs are unique to the specific instance, and are safe to be used to transfer ClickEvents
     * between processes. They may be used to reconstruct an equivalent ClickEvent for comparison.
     * The structure of the URI is as follows:
     *
     * //com.amazon.alphawidget.collapsed.events.ClickEventActivity/path0/path1?id=serial_id
     *
     * Where:
     *   uri.getAuthority() returns "com.amazon.alphawidget.collapsed.events.ClickEventActivity"
     *   uri.getPathSegments().get(0) returns "path0", e.g. "EXPAND"
     *   uri.getPathSegments().get(1) returns "path1", e.g. "4"
     *   uri.getQueryParameter("id") returns "serial_id", e.g. "0"
     *
     * @return A unique Uri representing this ClickEvent
     */
    public Uri toUri() {
        // The Uri has no scheme. fromUri reads back only the authority, the two path segments and
        // the optional id.
        Uri.Builder uriBuilder = new Uri.Builder()
                .authority(URI_AUTHORITY)
                .appendPath(mClickTarget.getUriSegment())
                .appendPath(Integer.toString(mAppWidgetId));

        // When absent, the id parameter is omitted, and fromUri reads that back as absent.
        if (mOptionalSerialId.isPresent()) {
            uriBuilder.appendQueryParameter(URI_QUERY_PARAMETER_ID,
                    Long.toString(mOptionalSerialId.get()));
        }

        return uriBuilder.build();
    }

    /**
     * Maps the raw ID provided to ClickEvent to a value in the range [0, 3), also for negative
     * IDs.
     *
     * @param rawId The raw ID to transform
     * @return The raw ID reduced to the range [0, 3)
     */
    static long truncateSerialId(final long rawId) {
        // Java's % keeps the sign of the dividend, so the +3 and second % fold negatives into
        // range. For -4: -4 % 3 = -1, +3 = 2, % 3 = 2. For 7 the result is 1. Long.MIN_VALUE
        // cannot overflow, because the first remainder lies in (-3, 3).
        return (((rawId % 3) + 3) % 3);
    }

    /**
     * Constructs a ClickEvent given a unique Uri.
     *
     * The Uri is made up of three parts, the path, including both segments, and the serial id,
     * represented by a query parameter. The URI must always have both path elements as well as the
     * App Widget ID, the Serial ID is optional. The structure for the URI should be as follows:
     *
     * //com.amazon.alphawidget.collapsed.events.ClickEventActivity/path0/path1?id=serial_id
     *
     * Where:
     *   uri.getAuthority() returns "com.amazon.alphawidget.collapsed.events.ClickEventActivity"
     *   uri.getPathSegments().get(0) returns "path0", e.g. "EXPAND"
     *   uri.getPathSegments().get(1) returns "path1", e.g. "4"
     *   uri.getQueryParameter("id") returns "serial_id", e.g. "0"
     *
     * Note: The URI components of this ClickEvent are case-sensitive.
     *
     * @param uri The Uri from which to construct a ClickEvent
     * @return A ClickEvent described by the given uri
     * @throws NullPointerException If the uri is null
     * @throws IllegalArgumentException If the element is not a recognized ClickEvent
     * @throws IllegalStateException If the ClickEvent could not be parsed
     */
    public static ClickEvent fromUri(Uri uri) throws RuntimeException {
        Optional<ClickTarget> optionalClickTarget;
        int appWidgetId;
        Optional<Long> optionalSerialId;
        String pathElement;

        // Note: The uri here must also be validated, we'll check for the basics here
        if (null == uri) {
            throw new NullPointerException("uri is null");
        }

        // The match is exact and case-sensitive, and a null authority also fails.
        if (!URI_AUTHORITY.equals(uri.getAuthority())) {
            throw new IllegalArgumentException("uri has an incorrect authority");
        }

        List<String> pathSegments = uri.getPathSegments();

        // Exactly two segments are required, so extra segments are rejected as well as missing
        // ones.
        if ((null == pathSegments) || (2 != pathSegments.size())) {
            throw new IllegalArgumentException("uri doesn't contain minimum path elements");
        }

        pathElement = pathSegments.get(0);

        optionalClickTarget = ClickTarget.fromUriSegment(pathElement);

        if (!optionalClickTarget.isPresent()) {
            throw new IllegalStateException("Unable to parse ClickTarget");
        }


        pathElement = pathSegments.get(1);

        try {
            // Signed values parse. Values outside int range throw and are reported as
            // IllegalStateException.
            appWidgetId = Integer.parseInt(pathElement);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("Unable to parse App Widget ID");
        }

        pathElement = uri.getQueryParameter(URI_QUERY_PARAMETER_ID);

        // A missing, empty or unparsable id all give an absent Serial ID rather than an error, so
        // such a Uri still yields a ClickEvent.
        if (TextUtils.isEmpty(pathElement)) {
            optionalSerialId = Optional.absent();
        } else  {
            try {
                optionalSerialId = Optional.of(Long.parseLong(pathElement));
            } catch (NumberFormatException e) {
                optionalSerialId = Optional.absent();
            }
        }

        // The parsed Serial ID is stored as parsed; truncateSerialId is not applied here.
        return new ClickEvent(optionalClickTarget.get(), appWidgetId, optionalSerialId);
    }
}

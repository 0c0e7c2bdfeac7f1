/*
 * Immutable major and minor version pair that Jackson reads and writes only through the annotated
 * constructor and the two annotated getters, because every auto-detection is switched off.
 * Equality, hashing, text form and ordering all use both components, and ordering compares the
 * major component before the minor.
 */
package com.amazon.firecard.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Locale;
import java.util.Objects;

/**
 * Represents the version of the Card API.
 *
 * <p>
 * ApiVersion is immutable.
 *
 * <p>
 * This class is a {@link com.fasterxml.jackson.databind Jackson data-binding} bean.
 *
 */
@JsonAutoDetect(
        creatorVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ApiVersion implements Comparable<ApiVersion> {
    private final int mMajorVersion;
    private final int mMinorVersion;

    /**
     * Constructor.
     */
    public ApiVersion() {
        // The public no-argument form always yields version 1:1.
        this(1, 1);
    }

    /**
     * Constructor.
     *
     * @param majorVersion Major component of version.
     * @param minorVersion Minor component of version.
     */
    @JsonCreator
    ApiVersion(@JsonProperty("majorVersion") final int majorVersion, @JsonProperty("minorVersion") final int minorVersion) {
        mMajorVersion = majorVersion;
        mMinorVersion = minorVersion;
    }

    /**
     * @return Major component of version.
     */
    @JsonProperty("majorVersion")
    public int getMajorVersion() {
        return mMajorVersion;
    }

    /**
     * @return Minor component of version.
     */
    @JsonProperty("minorVersion")
    public int getMinorVersion() {
        return mMinorVersion;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            ApiVersion that = (ApiVersion) o;

            // Requires the exact same class, so a subclass instance never equals a plain
            // ApiVersion even with matching numbers.
            result = mMajorVersion == that.mMajorVersion && mMinorVersion == that.mMinorVersion;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping equal versions in the same hash
        // bucket.
        return Objects.hash(mMajorVersion, mMinorVersion);
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII on any device; major 2 and minor 5 give "2:5".
        return String.format(Locale.US, "%d:%d", mMajorVersion, mMinorVersion);
    }

    @Override
    public int compareTo(final ApiVersion apiVersion) {
        int result;

        // A null argument returns -1, so any version ranks below null instead of throwing.
        if (apiVersion == null) {
            result = -1;
        } else {
            // The minor component only decides when the majors tie: 1:1 against 1:3 gives a
            // negative result, and 1:9 against 2:0 is also negative because 1 is less than 2.
            if (mMajorVersion == apiVersion.getMajorVersion()) {
                result = Integer.compare(mMinorVersion, apiVersion.getMinorVersion());
            } else {
                result = Integer.compare(mMajorVersion, apiVersion.getMajorVersion());
            }
        }

        return result;
    }
}

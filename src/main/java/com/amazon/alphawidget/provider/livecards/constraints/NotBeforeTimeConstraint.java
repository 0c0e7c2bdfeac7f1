/*
 * Constraint that holds once the clock has reached a fixed start instant read from the JSON key
 * "time". Jackson builds it only through the annotated constructor, since auto-detection of
 * fields, getters and setters is switched off, and writes it back through getTime under the same
 * key. isMet compares the closure clock's current time with the start instant in epoch
 * milliseconds.
 */
package com.amazon.alphawidget.provider.livecards.constraints;

import com.amazon.content.utils.Clock;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.Calendar;
import java.util.Objects;

@JsonAutoDetect(
        creatorVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NotBeforeTimeConstraint implements Constraint {

    static final String JSON_KEY_TIME = "time";

    private final Calendar mCutoffDateAndTime;

    @JsonCreator
    public NotBeforeTimeConstraint(@JsonProperty(JSON_KEY_TIME) final Calendar cutoffDateAndTime)
            throws IOException {
        // A missing or null "time" throws IOException, so no instance is ever built without a
        // start instant.
        if (null == cutoffDateAndTime) {
            throw new IOException("cutoffDateAndTime must be provided");
        }
        mCutoffDateAndTime = cutoffDateAndTime;
    }

    @Override
    public boolean isMet(final ConstraintClosure constraintClosure) {
        final Clock clock = constraintClosure.getClock();
        // The comparison is inclusive, so the constraint is met from the start millisecond on; for
        // example, with a start of 1000, a current time of 999 gives false and 1000 gives true.
        // With NotAfterTimeConstraint at the same instant, exactly one of the two holds.
        return clock.currentTimeMillis() >= mCutoffDateAndTime.getTimeInMillis();
    }

    @JsonProperty(JSON_KEY_TIME)
    public Calendar getTime() {
        return mCutoffDateAndTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (null == o || getClass() != o.getClass()) {
            return false;
        }
        final NotBeforeTimeConstraint that = (NotBeforeTimeConstraint) o;
        return Objects.equals(mCutoffDateAndTime, that.mCutoffDateAndTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCutoffDateAndTime);
    }

}

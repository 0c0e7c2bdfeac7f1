/*
 * Constraint that holds while the clock is still before a fixed cutoff instant read from the JSON
 * key "time". Jackson builds it only through the annotated constructor, since auto-detection of
 * fields, getters and setters is switched off, and writes it back through getTime under the same
 * key. isMet reads the current time from the ConstraintClosure's clock and compares it with the
 * cutoff in epoch milliseconds.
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
public class NotAfterTimeConstraint implements Constraint {

    static final String JSON_KEY_TIME = "time";

    private final Calendar mCutoffDateAndTime;

    @JsonCreator
    public NotAfterTimeConstraint(@JsonProperty(JSON_KEY_TIME) final Calendar cutoffDateAndTime)
            throws IOException {
        // A missing or null "time" throws IOException, so no instance is ever built without a
        // cutoff.
        if (null == cutoffDateAndTime) {
            throw new IOException("cutoffDateAndTime must be provided");
        }
        mCutoffDateAndTime = cutoffDateAndTime;
    }

    @Override
    public boolean isMet(final ConstraintClosure constraintClosure) {
        final Clock clock = constraintClosure.getClock();
        // The comparison is strict, so the constraint stops being met at the cutoff millisecond
        // itself; for example, with a cutoff of 1000, a current time of 999 gives true and 1000
        // gives false.
        return clock.currentTimeMillis() < mCutoffDateAndTime.getTimeInMillis();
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
        final NotAfterTimeConstraint that = (NotAfterTimeConstraint) o;
        return Objects.equals(mCutoffDateAndTime, that.mCutoffDateAndTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCutoffDateAndTime);
    }

}

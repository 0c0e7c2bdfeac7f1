/*
 * Wraps the list of job statuses from one run and reports whether every job succeeded. Equality,
 * hashing and toString all derive from that list, which is stored as passed rather than copied.
 */
package com.amazon.content.jobmanager;

import com.google.common.base.MoreObjects;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AggregateJobStatus {

    private final List<JobStatus> mJobResults;

    public AggregateJobStatus() {
        this(Collections.<JobStatus>emptyList());
    }

    public AggregateJobStatus(List<JobStatus> jobStatuses) {
        mJobResults = jobStatuses;
    }

    /**
     * Stops at the first status other than SUCCESS, including a null entry. An empty list yields
     * true, and [SUCCESS, ERROR] yields false.
     */
    public boolean allJobsCompletedSuccessfully() {
        for (JobStatus jobStatus : mJobResults) {
            if (jobStatus != JobStatus.SUCCESS) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof AggregateJobStatus)) {
            return false;
        }

        AggregateJobStatus that = (AggregateJobStatus) o;
        return Objects.equals(mJobResults, that.mJobResults);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mJobResults);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("mJobResults", mJobResults)
                .toString();
    }

}

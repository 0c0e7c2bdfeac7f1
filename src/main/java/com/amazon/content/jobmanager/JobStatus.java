package com.amazon.content.jobmanager;

/**
 * Outcome of one Job. Any ERROR makes the aggregate report failure.
 */
public enum JobStatus {
    /**
     * Denotes that the Job finished running successfully.
     */
    SUCCESS,
    /**
     * Denotes that the Job finished running with an error.
     */
    ERROR
}

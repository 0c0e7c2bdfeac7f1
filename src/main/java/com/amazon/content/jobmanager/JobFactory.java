/*
 * Produces a new Job; the job manager calls this once per registered factory on each run.
 */
package com.amazon.content.jobmanager;

public interface JobFactory {

    Job createJob();
}

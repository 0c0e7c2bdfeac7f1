/*
 * A unit of work run on an executor, returning SUCCESS or ERROR as its status.
 */
package com.amazon.content.jobmanager;

import java.util.concurrent.Callable;

public interface Job extends Callable<JobStatus> {
}

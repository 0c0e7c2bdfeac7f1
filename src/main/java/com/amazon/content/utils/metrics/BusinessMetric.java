/*
 * Contract for metrics that turn themselves into an Avro SpecificRecord by combining their own
 * fields with the application, customer and device details the caller supplies.
 */
package com.amazon.content.utils.metrics;

import com.amazon.content.utils.metrics.exception.MetricGenerationException;

import org.apache.avro.specific.SpecificRecord;

public interface BusinessMetric<T extends SpecificRecord> extends Metric
{

	boolean isAnonymous();

	T toSpecificRecord(
		final ApplicationInformationClosure applicationInformation,
		final CustomerInformationClosure customerInformation,
		final DeviceInformationClosure deviceInformation) throws MetricGenerationException;

}

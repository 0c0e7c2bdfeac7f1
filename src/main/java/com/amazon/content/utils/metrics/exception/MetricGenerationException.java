package com.amazon.content.utils.metrics.exception;

/** Exception thrown when a metric can not be converted to a specific record format */
public class MetricGenerationException extends RuntimeException {
    /**
     * Unchecked, so callers of toSpecificRecord and toDataPoints are not forced to catch it.
     */
    public MetricGenerationException() {}

    public MetricGenerationException(String detailMessage) {
        super(detailMessage);
    }
}

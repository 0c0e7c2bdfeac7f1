package com.amazon.content.utils.preload.exception;

/**
 * Thrown when no {@link com.amazon.content.utils.preload.AmazonPreloadInformationProvider} is
 * available to supply Amazon preload information.
 */
public class NoPreloadInformationProviderException extends Exception {
    // This class intentionally left blank
}

package com.amazon.device.ads.identity;

/**
 * Static class to apply common number conversions.
 */
class NumberUtils {
    /**
     * Prevent construction
     */
    private NumberUtils() {
    }

    /**
     * Converts the nanoseconds value to milliseconds.
     *
     * @param timeInNanoseconds the time in nanoseconds to convert to milliseconds.
     * @return the time in milliseconds.
     */
    public static final long convertToMillisecondsFromNanoseconds(final long timeInNanoseconds) {
        // Integer division truncates toward zero: 1,999,999 ns gives 1 ms, and -1,500,000 ns gives
        // -1 ms.
        return timeInNanoseconds / 1000000L;
    }

    /**
     * Converts the seconds value to milliseconds.
     *
     * @param timeInSeconds the time in seconds to convert to milliseconds.
     * @return the time in milliseconds.
     */
    public static final long convertToMillisecondsFromSeconds(final long timeInSeconds) {
        // Overflows silently past about 9.2e15 seconds, which is Long.MAX_VALUE / 1000.
        return timeInSeconds * 1000L;
    }
}

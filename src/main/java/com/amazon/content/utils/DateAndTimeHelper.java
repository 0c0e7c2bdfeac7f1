package com.amazon.content.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A helper class containing utility methods for dealing with dates and times.
 */
public class DateAndTimeHelper {

    /**
     * A {@link Pattern} regex that matches a date formatted in ISO 8601 format.
     */
    private static final Pattern ISO_8601_PATTERN =
            Pattern.compile("\\p{Digit}{4}-\\p{Digit}{2}-\\p{Digit}{2}T\\p{Digit}{2}:" +
                    "\\p{Digit}{2}:\\p{Digit}{2}[.]\\p{Digit}{3}([-+]\\p{Digit}{4})");

    /**
     * Takes a date and time specified by a {@link String} in ISO-8601 format and returns a {@link Calendar}
     * representation.
     *
     * @param inputDateTimeString the String to parse and return a {@link Calendar}
     * @return a {@link Calendar} representation of the input
     * @throws ParseException if the input {@link String} is not formatted in ISO-8601 format
     */
    public Calendar inflateIso8601String(String inputDateTimeString) throws ParseException {
        // Check the format of the date using a regular expression
        final Matcher matcher = ISO_8601_PATTERN.matcher(inputDateTimeString);
        // The match is checked first because SimpleDateFormat.parse(String) can stop before the
        // end of the text and ignore whatever follows. The match also captures the offset that is
        // used below.
        if (!matcher.matches()) {
            throw new ParseException("The input String '" + inputDateTimeString + "' is not in ISO-8601 format", 0);
        }

        // Get the actual date and time as a long
        final SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        // This yields an absolute instant. The offset in the input is used for the parse, but it
        // is not kept by the Date.
        final long dateAndTimeInMillis = iso8601Format.parse(inputDateTimeString).getTime();

        // Set the timezone
        final String rawTimeZone = matcher.group(1);
        // For example, "+0530" becomes "GMT+0530", which is a custom ID that TimeZone accepts. An
        // ID that TimeZone cannot read yields GMT instead.
        final String formattedTimeZone = String.format(Locale.US, "GMT%s", rawTimeZone);
        final Calendar result = Calendar.getInstance(TimeZone.getTimeZone(formattedTimeZone), Locale.US);

        // Set the time
        result.setTimeInMillis(dateAndTimeInMillis);
        return result;
    }

    /**
     * Take a {@link Calendar} instance and converts it to a {@link String} represented in
     * ISO-8601 format, preserving its timezone and time
     */
    public String flattenToIso8601String(Calendar calendar) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The Z
        // pattern writes the offset as "+hhmm", so the output matches what inflateIso8601String
        // accepts.
        final SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        iso8601Format.setTimeZone(calendar.getTimeZone());
        return iso8601Format.format(calendar.getTime());
    }
}

/*
 * Formats and parses dates in the English locale, and converts a string between two patterns by
 * parsing and then formatting.
 */
package com.fenvalia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them (English month and day names).
 */
public class DateUtils {

    public static String formatDate(String pattern, long millis) {
        return formatDate(pattern, new Date(millis));
    }

    public static String formatDate(String pattern, Date date) {
        // A new SimpleDateFormat is made on each call, because instances of that class are not
        // thread-safe and must not be shared.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Re-writes value, read with inPattern, in outPattern; a value that does not parse is
     * returned as it is.
     */
    public static String convertDateTime(String inPattern, String value, String outPattern) {
        Date date = parseDate(inPattern, value);
        // For example, convertDateTime("HH:mm", "14:05", "hh:mm a") gives "02:05 PM". A value such
        // as "late" is returned unchanged.
        return date == null ? value : formatDate(outPattern, date);
    }

    /**
     * Returns null when value does not match pattern.
     */
    public static Date parseDate(String pattern, String value) {
        try {
            // A null pattern or value lands in the catch and returns null. Parsing is lenient and
            // need not use the whole string, so trailing text is ignored.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String getCurrentDate(String pattern) {
        return formatDate(pattern, new Date());
    }
}

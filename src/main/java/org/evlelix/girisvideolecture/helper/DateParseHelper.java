/*
 * Rewrites a year-month-day string into day-month-year order. It returns null when the input
 * cannot be parsed.
 */
package org.evlelix.girisvideolecture.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateParseHelper {
    public static String parseDate(String date) {
        String sourceFormat = "yyyy-MM-dd";
        String destinationFormat = "dd-MM-yyyy";

        // New formatters are made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(sourceFormat, Locale.getDefault());
        SimpleDateFormat targetSdf = new SimpleDateFormat(destinationFormat, Locale.getDefault());
        String formattedDate = null;
        try {
            // Parsing reads from the start of the string, so any text after a valid date is
            // ignored.
            Date parsedDate = sdf.parse(date);
            if (parsedDate != null) {
                formattedDate = targetSdf.format(parsedDate);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays null when parsing throws, so callers must handle a null result.
        return formattedDate;
    }
}

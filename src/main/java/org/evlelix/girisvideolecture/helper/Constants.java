/*
 * Shared numeric settings; the two package-private minimums set the shortest trimmed name and
 * comment that Validations accepts.
 */
package org.evlelix.girisvideolecture.helper;

public class Constants {
    public static final double LATITUDE = 18.480626;
    public static final double LONGITUDE = 73.800463;
    public static final int SPAN_COUNT_TWO = 2;
    public static final int SPAN_COUNT_ONE = 1;
    public static final int DP_TO_PX = 0;
    /**
     * For example, 90000 milliseconds divided by this gives 90 seconds.
     */
    public static final int MILLIS_CONVERTER = 1000;
    public static final int SECONDS_CONVERTER = 60;
    static final int MIN_NAME_LIMIT = 6;
    static final int MIN_COMMENT_LIMIT = 20;
}

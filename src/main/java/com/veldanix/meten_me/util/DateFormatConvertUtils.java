package com.veldanix.meten_me.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Converts the API's "yyyy-MM-dd HH:mm:ss" date strings for display; unparseable input is returned as given.
 */
public class DateFormatConvertUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** e.g. 2020年08月25日 周二 14:00 */
    public static String getDateFormat4(String date) {
        // The weekday name follows Locale.CHINA.
        return convert(date, "yyyy年MM月dd日 E HH:mm");
    }

    /** e.g. 08月25日 14:00 */
    public static String getDateFormat5(String date) {
        return convert(date, "MM月dd日 HH:mm");
    }

    private static String convert(String date, String pattern) {
        // Null stays null; only a parse failure returns the input.
        if (date == null) return null;
        try {
            // SimpleDateFormat is not thread-safe, so none is shared; text after the seconds is
            // ignored by parse.
            return new SimpleDateFormat(pattern, Locale.CHINA)
                    .format(new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}

/*
 * Formats timestamps. getDate2String takes epoch milliseconds and a pattern. MonthDay takes epoch
 * seconds as a decimal string and returns month and day in the default time zone.
 */
package com.gardavan.moguozi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getDate2String(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    public static String MonthDay(String outtime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        // A non-numeric or out-of-int-range string throws NumberFormatException.
        int times = Integer.parseInt(outtime);
        // Multiplying by 1000L widens the value to long first, so seconds beyond about 24 days do
        // not overflow int.
        return sdf.format(new Date(times * 1000L));
    }
}

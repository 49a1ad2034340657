/*
 * Converts between Date values and the compact numeric and string forms used elsewhere:
 * getDateInfo splits a moment into DateModel fields, the two week methods return this week's
 * Monday start and Sunday end as yyyyMMddHHmmss longs, and format and parse2Date wrap
 * SimpleDateFormat. Each call builds its own Calendar or formatter, so no state is shared between
 * calls.
 */
package com.cylatia.kaci.scrm.promotion.sdk.utils;

import com.cylatia.kaci.scrm.promotion.sdk.model.DateModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Gives a fourteen-digit timestamp, so a formatted result fits in a Long and numeric order
     * matches time order.
     */
    public final static String BCD_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    public static DateModel getDateInfo(){
        return getDateInfo(new Date());
    }

    public static DateModel getDateInfo(Date date){
        // Fields are read in the default time zone of the Calendar instance.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int weekDay = cal.get(Calendar.DAY_OF_WEEK);
        // Monday = 1 ... Sunday = 7
        if(weekDay == 1){
            weekDay = 7;
        } else {
            weekDay = weekDay - 1;
        }
        // Packs the date as yyyyMMdd: month 3 and day 7 contribute 307.
        int dateVal = year * 10000 + month * 100 + day;
        int timeVal = hour * 100 + minute;

        DateModel dm = new DateModel();
        dm.setYear(year);
        dm.setMonth(month);
        dm.setDay(day);
        dm.setDate(dateVal);
        // Pads with leading zeros to four digits for values below 1000, so 9:05 (905) is stored as "0905".
        if(timeVal>=1000){
            dm.setTime(timeVal+"");
        }else{
            dm.setTime(String.format("%04d", timeVal));
        }
        dm.setWeek(weekDay);
        return dm;
    }

    public static Long getFirstDayOfWeek() {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // Adding zero weeks leaves the date unchanged. Setting DAY_OF_WEEK to 2 (Calendar.MONDAY)
        // moves to Monday within the Monday-first week, and the time is then cleared to 00:00:00.
        c.add(Calendar.WEEK_OF_MONTH, 0);
        c.set(Calendar.DAY_OF_WEEK, 2);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND,0);
        String dateStr = format(c.getTime(), BCD_YYYYMMDDHHMMSS);
        return Long.parseLong(dateStr);
    }

    public static Long getLastDayOfWeek() {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // The actual maximum of DAY_OF_WEEK is Saturday. Adding one day reaches Sunday, the last
        // day of a Monday-first week, before the time is set to 23:59:59.
        c.set(Calendar.DAY_OF_WEEK, c.getActualMaximum(Calendar.DAY_OF_WEEK));
        c.add(Calendar.DAY_OF_WEEK, 1);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        String dateStr = format(c.getTime(), BCD_YYYYMMDDHHMMSS);
        return Long.parseLong(dateStr);
    }

    public static String format(Date time, String pattern) {
        // A blank pattern or null time yields an empty string rather than an exception.
        if (time == null || StringUtils.isBlank(pattern)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
        return format.format(time);
    }

    public static Date parse2Date(String time, String pattern) {
        // Returns null for blank input or for text that does not parse, so callers must null-check
        // the result.
        if (StringUtils.isBlank(pattern) || StringUtils.isBlank(time)) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            return null;
        }
        return date;
    }
}

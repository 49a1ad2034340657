/*
 * Turns the current or a given time into digit-only longs or strings in the JVM's default time
 * zone. SimpleDateFormat is not thread-safe, so every use of a shared formatter locks on that
 * formatter.
 */
package com.valbelia.websocket.common.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class TimeHelper {

    /**
     * Each pattern yields only digits, so Long.parseLong accepts the result; at most 17 digits,
     * well within a long's 19.
     */
    public final static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    public final static SimpleDateFormat SECOND_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    public final static SimpleDateFormat MINUTE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmm");

    /**
     * 获取精确到毫秒的当前时间
     *
     * @return long类型, yyyyMMddHHmmssSSS
     */
    public static long getTime() {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        synchronized (SIMPLE_DATE_FORMAT) {
            return Long.parseLong(SIMPLE_DATE_FORMAT.format(now));
        }
    }


    public static long getMinuteTime(Date now) {
        synchronized (MINUTE_DATE_FORMAT) {
            return Long.parseLong(MINUTE_DATE_FORMAT.format(now));
        }
    }

    public static long getSecondTime(Date now) {
        synchronized (SECOND_DATE_FORMAT) {
            return Long.parseLong(SECOND_DATE_FORMAT.format(now));
        }
    }

    /**
     * 获取精确到毫秒的当前时间
     *
     * @return String类型, HHmmssSSS
     */
    public static String timestamp2HMS() {
        long timestamp = System.currentTimeMillis();
        // DateTimeFormatter is immutable, so this path needs no lock; the time of day keeps
        // leading zeros only because the result stays a String.
        return Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalTime().format(DateTimeFormatter.ofPattern("HHmmssSSS"));
    }

}

/*
 * Converts between the digit-packed time numbers used across the program (yyyyMMddHHmmss,
 * yyyyMMdd, yyyyMMddHHmmssSSS and shorter variants held as Long) and java.time values, Date,
 * strings and epoch values. Methods that read the clock go either through systemCurrentMillis or
 * through LocalDateTime, LocalDate and LocalTime.now. Many numeric results are built by formatting
 * with a pattern and parsing the digits back into a Long, so patterns that start with hours or
 * minutes lose their leading zeros. Shared state is limited to immutable DateTimeFormatter
 * constants, and SimpleDateFormat instances are created per call. Parse failures surface as
 * exceptions, except in the methods that catch them, log them and return null.
 */
package com.cylatia.localserver.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.joda.time.DateTime;

/**
 * 时间处理工具类
 */
@Slf4j
public class TimeUtil {


    /**
     * Pattern strings for SimpleDateFormat and DateTimeFormatter.ofPattern; each one produces only
     * digits, which is what lets results be read back with Long.parseLong.
     */
    public static final String BASIC_ISO_DATE = "yyyyMMdd";

    public static final String BASIC_ISO_DATE_TIME = "yyyyMMddHHmmss";

    public static final String MILLISECOND_DATE_TIME = "yyyyMMddHHmmssSSS";
    public static final String MINUTE_DATE_TIME = "yyyyMMddHHmm";

    /**
     * DateTimeFormatter instances are immutable and thread-safe, so these shared constants can be
     * used from any thread; BASIC_ISO_DATE_TIME_FORMATTER and DATETIME_FORMATTER hold the same
     * pattern and are interchangeable.
     */
    public static final DateTimeFormatter BASIC_ISO_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    public static final DateTimeFormatter MINUTE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public static final DateTimeFormatter YMD_DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd");

    public static final DateTimeFormatter DATETIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /**
     * Holds the hour-minute pattern HHmm, which withinRangeTime and getHMsTimeStr depend on.
     */
    public static final DateTimeFormatter MS_TIME_FORMATTER = DateTimeFormatter.ofPattern("HHmm");

    public static final DateTimeFormatter DATE_MS_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");
    public static final DateTimeFormatter HOUR_TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm");
    public static final DateTimeFormatter DAY_HOUR_TIME_FORMATTER = DateTimeFormatter.ofPattern("MM-dd HH:mm");

    /**
     * 获取当前时间 yyyyMMddHHmmss
     * @return 当前时间
     */
    public static Long currentDateTime(){
        // Gives the same result as currentTimeDT(): the current local time as a 14-digit
        // yyyyMMddHHmmss number.
        return currentTimeDT(systemCurrentMillis());
    }

    /**
     * 格式化 Long 至 yyyy-MM-dd HH:mm:ss 格式
     * @param value long 类型日期
     * @return yyyy-MM-dd HH:mm:ss 格式日期
     */
    public static String formatLongToDate(Long value){
        if(value == null){
            return null;
        }
        // Zero-padding to 14 digits lets a shorter value still parse, with the leading zeros
        // falling into the year field; a value longer than 14 digits or with an invalid field
        // throws DateTimeParseException.
        return LocalDateTime.parse(String.format("%014d",value), BASIC_ISO_DATE_TIME_FORMATTER).format(TIME_FORMATTER);
    }

    /**
     * 格式化LocalDateTime至yyyyMMddHHmmss格式
     * @param dateTime LocalDateTime
     * @return yyyyMMddHHmmss格式时间
     */
    public static Long toBasicDateTime(LocalDateTime dateTime){
        // Builds a new formatter on each call; the dateTime fields are packed into a 14-digit
        // number, keeping seconds and dropping any fraction.
        return Long.valueOf(dateTime.format(DateTimeFormatter.ofPattern(BASIC_ISO_DATE_TIME)));
    }

    /**
    * @Title: parseStringToDateTime
    * @Description:  按格式解析时间，解析失败返回 null
    * @Param: [dateStr, pattern]
    * @Return: java.time.LocalDateTime
    */
    public static LocalDateTime parseStringToDateTime(String dateStr,String pattern){
        try {
            // The pattern must cover both date and time fields, because a date-only pattern cannot
            // yield a LocalDateTime and ends in the null branch; an invalid pattern throws
            // IllegalArgumentException from ofPattern, which is not caught.
            return LocalDateTime.parse(dateStr, DateTimeFormatter.ofPattern(pattern));
        } catch (DateTimeParseException e) {
            log.error("时间解析失败", e);
            return null;
        }
    }

    /**
     * 获取时间 yyyyMMddHHmmss
     * @param currentMillis 当前时间毫秒值
     * @return 当前日期
     */
    public static Long currentTimeDT(long currentMillis){
        // currentMillis is read in the JVM default time zone, because SimpleDateFormat formats a
        // Date in that zone.
        return currentTimeDTByFormat(currentMillis, BASIC_ISO_DATE_TIME);
    }

    /**
     * 获取当前时间 yyyyMMddHHmmss
     * @return 当前日期
     */
    public static Long currentTimeDT(){
        return currentTimeDT(systemCurrentMillis());
    }

    /**
     * 获取当前日期 yyyyMMdd
     * @return currentDate
     */
    public static Long currentTimeYMD(){
        // Uses the SimpleDateFormat path and parses the yyyyMMdd text back into an eight-digit
        // number.
        return Long.parseLong(formatCurrentTime(BASIC_ISO_DATE));
    }

    /**
    * @Title: getDateByInterval
    * @Description: 获取基于 LocalDate.now() 减或加所给天数后的日期
    * @Param: [interval, type]
    * @Return: java.lang.Long
    */
    public static Long getDateByInterval(Long interval,Boolean type){
        // type true moves interval days back and false moves them forward; a null type or interval
        // fails on unboxing, and a negative interval reverses the direction.
        LocalDate currentDate = LocalDate.now();
        LocalDate localDate = type ? currentDate.minusDays(interval) : currentDate.plusDays(interval);
        return Long.parseLong(localDate.format(YMD_DATE_FORMATTER));
    }

    /**
     * @Title: getDateTimeByInterval
     * @Description:  获取基于 LocalDateTime.now() 所给日期标识 减或加 所给天数后的时间
     * @Param: [interval, identify]
     * @Return: java.lang.Long
     */
    public static Long getDateTimeByInterval(Long interval,Boolean identify){
        // The time of day is kept: with interval 2 and identify true at 10:15:00, the result is
        // two days earlier at 10:15:00, in yyyyMMddHHmmss form.
        LocalDateTime currentDateTime = LocalDateTime.now();
        LocalDateTime localDateTime = identify ? currentDateTime.minusDays(interval) : currentDateTime.plusDays(interval);
        return Long.parseLong(localDateTime.format(DATETIME_FORMATTER));
    }

    /**
     * 格式化当前时间
     * @param pattern 时间格式
     * @return 当前时间格式化
     */
    public static String formatCurrentTime(String pattern){
        // SimpleDateFormat is not thread-safe, so the instance must stay local to the call; the
        // text reflects the JVM default time zone.
        return new SimpleDateFormat(pattern).format(new Date(systemCurrentMillis()));
    }

    /**
     * 获取两个时间秒数差
     * @param starDate 日期
     * @param endDate  日期
     * @return 秒数
     */
    @SneakyThrows
    public static Long getSecondDifference(Long starDate,Long endDate){
        // Both values must be 14-digit yyyyMMddHHmmss numbers; a ParseException is rethrown
        // unchecked through @SneakyThrows.
        SimpleDateFormat format = new SimpleDateFormat(BASIC_ISO_DATE_TIME);
        Date DateStartDate = format.parse(String.valueOf(starDate));
        Date DateEndDate = format.parse(String.valueOf(endDate));
        // Computed as start minus end, so it is positive when start is later, e.g. 120 when start
        // is two minutes after end; unlike diffSeconds, the sign is kept.
        long diff = (DateStartDate.getTime() - DateEndDate.getTime()) / 1000;
        return diff;
    }

    /**
     * 获取两个日期相差天数
     *
     * @param starDate yyyyMMddkkmmss
     * @param endDate  yyyyMMddkkmmss
     * @return 天数
     */
    public static Long getDaysDiff(Long starDate,Long endDate){
        // Only calendar dates are compared once the time digits are dropped, so 23:59 on one day
        // and 00:01 the next count as one day, and swapping the arguments gives the same result.
        LocalDate starLocalDate = formatToLocalDate(starDate);
        LocalDate endLocalDate = formatToLocalDate(endDate);
        return Math.abs(ChronoUnit.DAYS.between(starLocalDate,endLocalDate));
    }

    /**
     * 获取两个日期相差多少天
     * <pre>
     *  封装为X天X小时格式
     * </pre>
     * @param starDate yyyyMMddkkmmss
     * @param endDate  yyyyMMddkkmmss
     * @return 天数
     */
    public static String formatTimeDiff(Long starDate, Long endDate) {
        LocalDateTime start = LocalDateTime.parse(String.valueOf(starDate), DATETIME_FORMATTER);
        LocalDateTime end = LocalDateTime.parse(String.valueOf(endDate), DATETIME_FORMATTER);
        // With an end before start, the duration and all of its parts are negative.
        Duration duration = Duration.between(start, end);
        long days = duration.toDays();
        // hours and minutes are remainders after whole days and whole hours; for example, 27 hours
        // 20 minutes gives days 1, hours 3, minutes 20.
        long hours = duration.toHours() - days * 24;
        long minutes = duration.toMinutes() - (days * 24 + hours) * 60;
        StringBuilder result = new StringBuilder();
        // At most the two largest units are shown: 1 day 3 hours 20 minutes gives 1天3小时, 2 hours 0
        // minutes gives 2小时, and anything under an hour, including zero, gives only minutes, such
        // as 0分钟; a negative duration falls into the minutes-only branch.
        if (days > 0) {
            result.append(days).append("天");
            if (hours > 0) {
                result.append(hours).append("小时");
            }
        } else if (hours > 0) {
            result.append(hours).append("小时");
            if (minutes > 0) {
                result.append(minutes).append("分钟");
            }
        } else {
            result.append(minutes).append("分钟");
        }
        return result.toString();
    }

    /**
     * 根据yyyyMMddHHmmss获取yyyyMMdd格式数字类型
     *
     * @param value yyyyMMddHHmmss
     * @return 转换的yyyyMMdd
     */
    public static Long getDigitalDateFromDT(Long value) {
        // Integer division drops the last six digits (HHmmss), turning a 14-digit date-time into
        // its 8-digit yyyyMMdd.
        return value / 1000000;
    }

    public static Long currentTimeDT(DateTime dt){
        // Each field is shifted by a power of ten into its decimal slot (year ×10^10, month ×10^8,
        // day ×10^6, hour ×10^4, minute ×100); the long literals make each product long, so year
        // times 10^10 does not overflow int. Fields are read in the DateTime's own zone.
        return dt.getYear() * 10000000000L + dt.getMonthOfYear() * 100000000L + dt.getDayOfMonth() * 1000000L + dt.getHourOfDay() * 10000L
            + dt.getMinuteOfHour() * 100L + dt.getSecondOfMinute();
    }

    /**
     * 增加seconds到一个已知的时间
     *
     * @param currentDT 已知时间
     * @param seconds   增加的秒数
     * @return 增加秒数的后的时间
     */
    public static Long plusSeconds(long currentDT, long seconds) {
        // currentDT must have exactly 14 digits; adding seconds rolls over minutes, days, months
        // and years, and a negative seconds value subtracts.
        LocalDateTime del = LocalDateTime.parse(String.valueOf(currentDT),
                DateTimeFormatter.ofPattern(BASIC_ISO_DATE_TIME));
        return Long.valueOf(del.plusSeconds(seconds).format(DateTimeFormatter.ofPattern(BASIC_ISO_DATE_TIME)));
    }

    /**
     * 增加days到一个已知的日期
     *
     * @param date 已知时间
     * @param days 增加的天数
     * @return 增加天数后的日期
     */
    public static Long plusDays(long date, long days) {
        // date must be an 8-digit yyyyMMdd value; plusDays rolls over month and year ends, so
        // adding 1 to a month's last day gives the first day of the next month.
        LocalDate del = LocalDate.parse(String.valueOf(date),
                DateTimeFormatter.ofPattern(BASIC_ISO_DATE));
        return Long.valueOf(del.plusDays(days).format(DateTimeFormatter.ofPattern(BASIC_ISO_DATE)));
    }

    /**
     * 把yyyyMMddHHmmss的时间转换成LocalDate
     *
     * @param dateTime yyyyMMddHHmmss
     * @return LocalDate，LocalDate实例以yyyyMMdd格式进行初始化
     */
    public static LocalDate formatToLocalDate(Long dateTime) {
        // Expects a 14-digit date-time and keeps only the date; an 8-digit yyyyMMdd input would be
        // divided down to two digits and fail to parse, so such values go through ToLocalDate
        // instead.
        return LocalDate.parse(String.valueOf(getDigitalDateFromDT(dateTime)),DateTimeFormatter.ofPattern(BASIC_ISO_DATE));
    }

    /**
     * 把yyyyMMdd格式的数字转换为LocalDate
     *
     * @param dateTime yyyyMMdd
     * @return LocalDate，LocalDate实例以yyyyMMdd格式进行初始化
     */
    public static LocalDate ToLocalDate(Long dateTime) {
        return LocalDate.parse(dateTime.toString(),DateTimeFormatter.ofPattern(BASIC_ISO_DATE));
    }

    /**
     * 获取当前系统日期yyyyMMdd格式
     */
    public static String currentDate(){
        // Passes through a Long and back to a String; a yyyyMMdd value for the current date starts
        // with a nonzero year digit, so no digits are lost.
        return currentTimeDTByFormat(systemCurrentMillis(),BASIC_ISO_DATE).toString();
    }

    /**
     * 获取当前系统日期yyyyMMddHH格式
     */
    public static String currentHH(){
        // Ten digits, yyyyMMddHH, for the current time in the default zone.
        return currentTimeDTByFormat(systemCurrentMillis(),"yyyyMMddHH").toString();
    }

    /**
     * 日期转换，yyyyMMdd 转 yyyy年MM月dd日
     */
    @SneakyThrows
    public static String dateFormat(Long date){
        SimpleDateFormat sdf1 = new SimpleDateFormat(BASIC_ISO_DATE);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
        // Reparses the eight digits and writes them with the 年, 月 and 日 markers; a ParseException
        // escapes unchecked through @SneakyThrows.
        return sdf2.format(sdf1.parse(String.valueOf(date)));
    }

    /**
     * 小时分钟
     */
    public static Long currentHM(){
        // Parsing into a Long drops leading zeros: 09:30 becomes 930 and 00:05 becomes 5.
        return currentTimeDTByFormat(systemCurrentMillis(),"HHmm");
    }

    public static String getHMByDateTime(Long value){
        // Requires a 14-digit value and returns HH:mm, discarding the date.
        return LocalDateTime.parse(value.toString(), BASIC_ISO_DATE_TIME_FORMATTER).format(HOUR_TIME_FORMATTER);
    }

    public static String getMDHMByDateTime(Long value){
        // Requires 14 digits and keeps month, day, hour and minute as MM-dd HH:mm, dropping the
        // year and the seconds.
        return LocalDateTime.parse(value.toString(), BASIC_ISO_DATE_TIME_FORMATTER).format(DAY_HOUR_TIME_FORMATTER);
    }

    /**
    * @Title: currentyMdHM
    * @Description: 获取当前时间的年月日时分
    * @Param: []
    * @Return: java.lang.Long
    */
    public static Long currentyMdHM(){
        // Twelve digits, yyyyMMddHHmm, as a Long.
        return currentTimeDTByFormat(systemCurrentMillis(), MINUTE_DATE_TIME);
    }

    /**
     * 获取当前时间
     *
     * @param currentMillis 毫秒
     * @param pattern       时间格式化格式
     * @return 相同格式的当前时间
     */
    public static Long currentTimeDTByFormat(long currentMillis,String pattern){
        // The pattern must produce only digits that fit in a long, or Long.parseLong throws
        // NumberFormatException; the Date is formatted in the JVM default time zone.
        return Long.parseLong(new SimpleDateFormat(pattern).format(new Date(currentMillis)));
    }

    /**
     * 系统获取当前时间
     *
     * @return 时间毫秒值
     */
    public static long systemCurrentMillis(){
        // Clock source for the SimpleDateFormat-based methods; the methods that use
        // LocalDateTime.now read the clock directly instead.
        return System.currentTimeMillis();
    }

    /**
     * 获取当前毫秒精度时间
     *
     * @return yyyyMMddHHmmssSSS 格式时间
     */
    public static Long currentMillisecondDateTime(){
        // Seventeen digits including milliseconds, which still fits in a long, whose maximum has
        // 19 digits.
        return currentTimeDTByFormat(systemCurrentMillis(), MILLISECOND_DATE_TIME);
    }

    /**
    * @Title: currentMinuteDateTime
    * @Description: 获取精度为分钟的日期时间
    * @Param: []
    * @Return: java.lang.String
    */
    public static String currentMinuteDateTime(){
        // Returns the same digits as currentyMdHM, but as a String.
        LocalDateTime currentDateTime = LocalDateTime.now();
        return MINUTE_TIME_FORMATTER.format(currentDateTime);
    }

    /**
     * yyyyMMddHHmmss 转 yyyy-MM-dd HH:mm:ss
     */
    public static String toTimeStr(Long time){
        // Null and zero both give an empty string instead of throwing; any other value must have
        // exactly 14 digits.
        if(time==null || time==0){
            return "";
        }
        return LocalDateTime.parse(time.toString(), DateTimeFormatter.ofPattern(BASIC_ISO_DATE_TIME)).format(TIME_FORMATTER);
    }


    /**
     * Expects an 8-digit yyyyMMdd value and returns yyyy-MM-dd; null or zero gives an empty
     * string.
     */
    public static String toDateStr(Long time){
        if(time==null || time==0){
            return "";
        }
        return LocalDate.parse(time.toString(),DateTimeFormatter.ofPattern(BASIC_ISO_DATE)).format(DATE_FORMATTER);
    }

    /**
     * Expects a 14-digit yyyyMMddHHmmss value and keeps only yyyy-MM-dd; null or zero gives an
     * empty string.
     */
    public static String dateTimeToDate(Long time){
        if(time==null || time==0){
            return "";
        }
        return LocalDate.parse(time.toString(),DateTimeFormatter.ofPattern(BASIC_ISO_DATE_TIME)).format(DATE_FORMATTER);
    }

    /**
     * 判断是否在时间段
     */
    public static boolean withinRangeTime(String startTime,String endTime){
        // Both strings are in HHmm form, such as 0930 and 1800.
        LocalTime s = LocalTime.parse(startTime,MS_TIME_FORMATTER);
        LocalTime e = LocalTime.parse(endTime,MS_TIME_FORMATTER);
        LocalTime currTime = LocalTime.now();
        // Both ends are inclusive, and start must not be later than end for any time to match;
        // with 2200 and 0200, every time gives false.
        if (currTime.isBefore(s) || currTime.isAfter(e)) {
            return false;
        }
        return true;
    }

    /**
     * 取当前 HHmm 字符串的第 2 至 4 位
     */
    public static String getHMsTimeStr(){
        // At 09:30 the formatted text is 0930, so the result is 930.
        return MS_TIME_FORMATTER.format(LocalDateTime.now()).substring(1, 4);
    }

    /**
     * 获取时间戳
     */
    public static String getDateMsTimeStr(){
        // A 17-digit string with milliseconds, taken from the local clock.
        return DATE_MS_TIME_FORMATTER.format(LocalDateTime.now());
    }

    /**
     * The current local time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrTimeStr(){
        return LocalDateTime.now().format(TIME_FORMATTER);
    }

    /**
     * 获取时间HM格式
     */
    public static Integer getTimeHM(Long value) {
       // Parsing the HHmm text as an Integer drops leading zeros, so 08:05 gives 805 and 00:30
       // gives 30.
       return Integer.parseInt(LocalDateTime.parse(value.toString(), DateTimeFormatter.ofPattern(BASIC_ISO_DATE_TIME)).format(DateTimeFormatter.ofPattern("HHmm")));
    }

    /**
     * value must be yyyyMMdd; it is reformatted with pattern, which must produce only digits, so
     * the pattern yyyyMM turns an 8-digit date into six digits.
     */
    public static Long formatDate(Long value,String pattern) throws ParseException {
        SimpleDateFormat dt = new SimpleDateFormat(BASIC_ISO_DATE);
        Date date = dt.parse(String.valueOf(value));
        return Long.parseLong(new SimpleDateFormat(pattern).format(date));
    }

    /**
     * 把localDate转化为yyyyMMdd
     */
    public static Long formatDate(LocalDate localDate){
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(BASIC_ISO_DATE);
        return Long.parseLong(formatter.format(localDate));
    }

    /**
     * 在yyyyMMdd或者yyyyMMddhhmmss字符串上添加天数
     */
    @SneakyThrows
    public static String plusDay(String dayStr,int day){
        // Cuts off everything after the first eight characters, such as the HHmmss of a 14-digit
        // string, so the result is always yyyyMMdd.
        if(dayStr.length()>8){
            dayStr=dayStr.substring(0,8);
        }
        SimpleDateFormat format = new SimpleDateFormat(BASIC_ISO_DATE);
        Date date = format.parse(dayStr);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add rolls over month and year boundaries, and a negative day goes back in time.
        c.add(Calendar.DAY_OF_MONTH, day);
        return format.format(c.getTime());
    }

    /**
     * 把long value转化为localDateTime
     */
    public static LocalDateTime toLocalDateTime(Long value){
        // The value must have exactly 14 digits; otherwise a DateTimeParseException propagates.
        return LocalDateTime.parse(String.valueOf(value), BASIC_ISO_DATE_TIME_FORMATTER);
    }

    public static LocalDateTime toLocalDateMilliTime(Long value){
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
        // A fixed three-digit millisecond field follows the 14-digit pattern, so a 17-digit value
        // such as currentMillisecondDateTime returns can be parsed; the formatter is rebuilt on
        // every call.
        DateTimeFormatter DATE_MILLI_TIME_FORMATTER = builder.appendPattern(BASIC_ISO_DATE_TIME).appendValue(ChronoField.MILLI_OF_SECOND, 3).toFormatter();
        return LocalDateTime.parse(String.valueOf(value), DATE_MILLI_TIME_FORMATTER);
    }
    public static boolean isBusyTime(){
        // The boundaries are exclusive: exactly 11:30, 14:30, 17:30 and 20:30 do not count as
        // busy.
        LocalTime time = LocalTime.now();
        LocalTime lunchTimeStart =LocalTime.of(11, 30);
        LocalTime lunchTimeEnd = LocalTime.of(14, 30);
        LocalTime dinnerTimeStart = LocalTime.of(17, 30);
        LocalTime dinnerTimeEnd = LocalTime.of(20, 30);
        //--午市或晚市时间为高峰期
        if (!(time.isAfter(lunchTimeStart) && time.isBefore(lunchTimeEnd))) {
            if (!(time.isAfter(dinnerTimeStart) && time.isBefore(dinnerTimeEnd))) {
                return false;
            }
        }
        return true;
    }


    public static long toEpochSecond(Long value){
        // Reads the value as a wall-clock time in the JVM default zone and converts it to seconds
        // since the epoch.
        return   LocalDateTime.parse(value.toString(), DATETIME_FORMATTER).atZone(ZoneId.systemDefault()).toInstant().getEpochSecond();
    }

    public static String formatEpoch(long sec){
      // Reverses toEpochSecond, turning epoch seconds back into wall-clock text in the default
      // zone.
      return  TIME_FORMATTER.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(sec),ZoneId.systemDefault()));
    }

    public static long diffDays(String start,String end){
        DateTimeFormatter formatter =  DateTimeFormatter.ofPattern("yyyyMMdd");
        LocalDate endDate = LocalDate.parse(end, formatter);
        LocalDate startDate = LocalDate.parse(start, formatter);
        // between(endDate, startDate) gives start minus end, so a start two days after end gives 2
        // and the reverse gives -2.
        return ChronoUnit.DAYS.between(endDate, startDate);
    }

    public static String convertTimeFormatToBasicDateTime(String timeString) {
        try {
            // Turns yyyy-MM-dd HH:mm:ss text into the 14-digit form as a String; bad input is
            // logged and returns null, so callers must check for null.
            LocalDateTime dateTime = LocalDateTime.parse(timeString, TIME_FORMATTER);
            return dateTime.format(BASIC_ISO_DATE_TIME_FORMATTER);
        } catch (DateTimeParseException e) {
            log.error("时间解析失败: {}", timeString, e);
            return null;
        }
    }




    /**
     * 把 yyyy-MM-dd HH:mm:ss 的时间字符串转换为时间戳
     */
    public static Long parseTimestamp(String timeString) {
        try {
            LocalDateTime dateTime = LocalDateTime.parse(timeString, TIME_FORMATTER);
            // Reads the text in the JVM default zone and returns epoch milliseconds, not a
            // yyyyMMddHHmmss number; returns null on a parse failure.
            return dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            log.error("时间解析失败: {}", timeString, e);
            return null;
        }
    }

    /**
     * 计算两个 yyyyMMddHHmmss 格式时间戳的秒数差
     */
    public static long diffSeconds(Long startTs, Long endTs) {
        LocalDateTime start = LocalDateTime.parse(String.valueOf(startTs), BASIC_ISO_DATE_TIME_FORMATTER);
        LocalDateTime end = LocalDateTime.parse(String.valueOf(endTs), BASIC_ISO_DATE_TIME_FORMATTER);
        // Takes the absolute value, so the order of the arguments does not matter, whereas
        // getSecondDifference keeps the sign.
        return Math.abs(ChronoUnit.SECONDS.between(start, end));
    }



}

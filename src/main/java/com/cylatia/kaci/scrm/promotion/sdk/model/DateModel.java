/*
 * Splits a date into year, month, day and week fields, with start and end timestamps.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model;

import lombok.Data;

@Data
public class DateModel {

    private int date;

    private String time;

    // 年
    private int year;
    //月
    private int month;
    // 日
    private int day;
    // 周
    private int week;

    private Long startTime;

    private Long endTime;
}

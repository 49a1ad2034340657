/*
 * Holds an integer start and end that bound a time range.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model;

import lombok.Data;

@Data
public class TimeRangeConfig {

    private int start;

    private int end;
}

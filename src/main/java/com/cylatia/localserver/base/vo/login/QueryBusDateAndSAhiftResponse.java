/*
 * Business date as a Long, with shift name, shift start time and platform.
 */
package com.cylatia.localserver.base.vo.login;

import lombok.Data;

@Data
public class QueryBusDateAndSAhiftResponse {

    private Long businessDate;

    private String shiftName;

    private String shiftStartTime;

    private Integer platform;
}

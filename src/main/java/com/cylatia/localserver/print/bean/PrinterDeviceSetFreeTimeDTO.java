package com.cylatia.localserver.print.bean;

import lombok.Data;

/**
 * 打印机DTO
 */
@Data
public class PrinterDeviceSetFreeTimeDTO {

    /**
     * 空闲开始时间
     */
    private String beginFreetimeTime;

    /**
     * 空闲结束时间
     */
    private String endFreetimeTime;
}

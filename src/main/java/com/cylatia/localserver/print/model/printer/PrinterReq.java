package com.cylatia.localserver.print.model.printer;

import lombok.Data;

/**
 * @Description: 打印机请求。
 */
@Data
public class PrinterReq {
    /**
     * 打印机id。
     */
    private Long printId;
    /**
     * 打印机打印方式。
     */
    private Integer printWay;
    /**
     * 打印机组id。
     */
    private Long printGroupId;
}

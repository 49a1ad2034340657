/*
 * Lombok-generated data holder extending PrintRequest with notice identifiers: serial number, bill
 * number, platform type and external order number, plus creation and modification times held as
 * Long values.
 */
package com.cylatia.localserver.print.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class BaseNoticePrintRequest extends PrintRequest {

    /*
    请求标示
     */
    private String serialNo;

    /**
     * 订单号
     */
    private String billNo;

    /**
     * 平台类型
     */
    private Integer platformType;


    /**
     * 外部订单号
     */
    private String platformOrderNo;

    /**
     * 生成时间
     */
    private Long orderCreateTime;

    /**
     * 最后修改时间
     */
    private Long modifyTime;
}

/*
 * Serializable data for an applet order-submission message, carrying table number and name,
 * open-table mode and order number.
 */
package com.cylatia.localserver.dto.applet;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

/**
 * Table number defaults to an empty string and open-table mode to 1, while order number and table
 * name start null.
 */
@Data
@ToString
public class AppletSubmitOrderMsgDataDto implements Serializable {

    private static final long serialVersionUID = -5266048717990272272L;

    /**
     * 座位（桌位）编号
     */
    private String serialNumber = "";

    /**
     * 开台模式，默认为1
     */
    private Integer openTableMode = 1;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 座位（桌位）名称
     */
    private String tableBrand;

}

/*
 * Extends TicketPrint with the order identifiers and Long timestamps used by notice tickets.
 * Lombok generates the accessors, and equals and hashCode also compare the TicketPrint fields
 * because callSuper is true.
 */
package com.cylatia.localserver.print.model.builder;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 通知订单建模 Base
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BaseNoticeTicketPrint extends TicketPrint {

    private static final long serialVersionUID = 1L;

    /**
     * 交易流水号
     */
    private String serialNo;

    /**
     * 流水号
     */
    private String billNo;

    /**
     * 点餐类型
     */
    private Integer platformType;

    /**
     * 第三方订单编号
     */
    private String platformOrderNo;

    /**
     * 订单创建时间 时间戳
     */
    private Long orderCreateTime;

    /**
     * 订单修改时间 时间戳
     */
    private Long modifyTime;

}

/*
 * Carries a mini-program callback about a table order: group and org ids, the order number, the
 * back-end flow number and the mini-program serial number, the table name, a processing message
 * and status, the amount received, a KDS change marker and a confirmation flag.
 */
package com.cylatia.localserver.biz.common.request;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * Description：小程序回调
 */
@Data
public class AppletCallBackRequest implements Serializable {

    private static final long serialVersionUID = -6306441491505605778L;

    private Long groupId;

    private Long orgId;


    /**
     * Order number; kept apart from extOrderNo and serialNumber below.
     */
    private String orderNo;

    /**
     * 桌台名称
     */
    private String tableBrand;
    /**
     * 后台流水号 order_clearance_table_table_order 对应extOrderNo
     */
    private String extOrderNo;


    /**
     * 扫码点餐订单处理消息
     */
    private String message;

    /**
     * 订单处理状态 N--未处理，H --处理中，Y --已处理',
     */
    private String orderDealStatus;

    /**
     * 收款金额
     */
    private BigDecimal receivableAmount;


    /**
     * 订单流水号 小程序对应serial_number
     */
    private String serialNumber;


    /**
     * 标示kds是否有更新
     */
    private Integer goodsBatchNo;

    /**
     * 0 未确认
     * 1 确认
     */
    private Integer confirmedOrder;
}

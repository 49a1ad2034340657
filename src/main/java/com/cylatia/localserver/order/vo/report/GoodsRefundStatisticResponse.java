/*
 * Holds one row of a goods refund report as a mutable bean: Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString. Every text field starts as an empty string and both
 * amounts start at BigDecimal.ZERO, so only workDate, ldTime and refundTime can be null before
 * they are set.
 */
package com.cylatia.localserver.order.vo.report;

import java.math.BigDecimal;

import lombok.Data;

/**
 * @Description 货品退款统计
 */
@Data
public class GoodsRefundStatisticResponse {

    /**
     * Unlike the other fields, index has no field comment; like the other text fields it is
     * initialized so that it reads as non-null until it is set.
     */
    private String index = "";

    /**
     * 营业日
     */
    private Long workDate ;

    /**
     * 货品编码
     */
    private String goodsCode = "";

    /**
     * 货品名称
     */
    private String goodsName = "";

    /**
     * 单位
     */
    private String saleUnit = "";

    /**
     * 线下栏目
     */
    private String offlineCategoryName = "";

    /**
     * 退菜数量
     */
    private BigDecimal returnQty = BigDecimal.ZERO;

    /**
     * 退菜金额
     */
    private BigDecimal returnAmount = BigDecimal.ZERO;

    /**
     * 下单时间
     */
    private Long ldTime ;

    /**
     * 退款时间
     */
    private Long refundTime ;

    /**
     * 退款原因
     */
    private String refundReason = "";

    /**
     * 退款人员
     */
    private String refundBy = "";

    /**
     * 班次
     */
    private String classes = "";

    /**
     * 时段
     */
    private String timeName = "";

    /**
     * 餐桌
     */
    private String tableName = "";

    /**
     * 账单号
     */
    private String billNo = "";

    /**
     * 业务方式
     */
    private String businessType = "";

    /**
     * 平台类型
     */
    private String platformType = "";

}

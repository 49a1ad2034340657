/*
 * Holds one payment-type statistics row for printing: channel name, actual received amount, order
 * count, coupon count and one more amount, with both constructors generated by Lombok.
 */
package com.cylatia.localserver.print.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * @Title: OrderPayStatisticsPrintResponse.java
 * @Description: 订单-支付方式统计 -Response类
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderPayStatisticsPrintResponse {
    /**
     * 支付通道
     */
    private String payTypeName;
    /**
     * 实收金额
     */
    private BigDecimal totalPayActualAmount;
    /**
     * 订单笔数
     */
    private Integer payBillCount;

    /**
     * 优惠券数量
     */
    private Integer couponsNumber;


    /**
     * Declared last, so it is the final argument of the all-args constructor.
     */
    private BigDecimal totalPayDisAmount;

}

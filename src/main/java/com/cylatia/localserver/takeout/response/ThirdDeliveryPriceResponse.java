/*
 * Holds one third-party delivery price quote: carrier name, identifier, distance, coupon and
 * amount, with BigDecimal keeping money and distance exact, and Lombok @Data generating the
 * accessors.
 */
package com.cylatia.localserver.takeout.response;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class ThirdDeliveryPriceResponse {
/**
     * 配送方名
     */
    private String logistic;
/**
     * 标识
     */
    private String name;
/**
     * 距离
     */
    private BigDecimal distance;
/**
     * 优惠券
     */
    private BigDecimal coupon;
/**
     * 金额
     */
    private BigDecimal amount;
    private String tag;
}

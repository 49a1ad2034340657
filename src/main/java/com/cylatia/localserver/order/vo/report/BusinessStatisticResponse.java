/*
 * Holds one row of a business statistics report for a date or index: order counts by state, order,
 * discount, paid, unpaid and received amounts, averages, table rates and the largest order amount.
 * Every numeric field starts at zero, so a row with no data reports zeros rather than nulls.
 * Callers compute the averages and rates and set them; no method here derives them. toJSONObject
 * turns the row into a fastjson2 JSONObject by writing it to a JSON string and parsing it back, so
 * the three rate fields pass through RateSerialize on the way.
 */
package com.cylatia.localserver.order.vo.report;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.annotation.JSONField;
import com.cylatia.localserver.common.serialize.RateSerialize;

import java.math.BigDecimal;

/**
 * date and index are the only fields without a default, so unless they are set they are null and
 * fastjson2 leaves them out of the JSON it writes by default.
 */
public class BusinessStatisticResponse {

    /**
     * 日期
     */
    private String date;


    /**
     * 索引
     */
    private Integer index;

    /**
     * 订单总金额（商品总金额）
     */
    private BigDecimal orderTotalAmount = BigDecimal.ZERO;

    /**
     * 商户优惠金额(折扣金额)
     */
    private BigDecimal discountAmount = BigDecimal.ZERO;

    /**
     * 实际收款金额
     */
    private BigDecimal actualReceiptAmount = BigDecimal.ZERO;

    /**
     * 下单笔数
     */
    private Integer orderCount = 0;

    /**
     * 有效订单量
     */
    private Integer effectiveOrderCount = 0;

    /**
     * 未支付订单笔数
     */
    private Integer unpaidOrderCount = 0;
    /**
     * 未支付订单总金额
     */
    private BigDecimal unpaidOrderAmount = BigDecimal.ZERO;
    /**
     * 已支付订单笔数
     */
    private Integer paidOrderCount = 0;
    /**
     * 已支付订单总金额
     */
    private BigDecimal paidOrderAmount = BigDecimal.ZERO;

    /**
     * 已取消订单笔数
     */
    private Integer canceledOrderCount = 0;

    /**
     * 已退（全）单笔数
     */
    private Integer refundOrderCount = 0;

    /**
     * 用餐人数
     */
    private Integer dinnersNumber = 0;

    /**
     * 人均金额
     */
    private BigDecimal avgPersonAmount = BigDecimal.ZERO;

    /**
     * 实际人均金额（订单金额）
     */
    private BigDecimal avgActualPersonAmount = BigDecimal.ZERO;

    /**
     * 客单价
     */
    private BigDecimal avgOrderAmount = BigDecimal.ZERO;

    /**
     * 实际客单价（订单金额）
     */
    private BigDecimal avgActualOrderAmount = BigDecimal.ZERO;

    /**
     * 开台率
     */
    @JSONField(serializeUsing = RateSerialize.class)
    private BigDecimal openTableRate = BigDecimal.ZERO;

    /**
     * 占台率
     */
    @JSONField(serializeUsing = RateSerialize.class)
    private BigDecimal useTableRate = BigDecimal.ZERO;

    /**
     * 翻台率
     */
    @JSONField(serializeUsing = RateSerialize.class)
    private BigDecimal dinersRate = BigDecimal.ZERO;

    /**
     * 订单最大金额
     */
    private BigDecimal maxOrderAmount = BigDecimal.ZERO;

    /**
     * 有效订单数
     */
    private Integer orderDenominator = 0;

    public void setActualReceiptAmount(BigDecimal actualReceiptAmount) {
        this.actualReceiptAmount = actualReceiptAmount;
    }

    public void setAvgActualOrderAmount(BigDecimal avgActualOrderAmount) {
        this.avgActualOrderAmount = avgActualOrderAmount;
    }

    public void setAvgActualPersonAmount(BigDecimal avgActualPersonAmount) {
        this.avgActualPersonAmount = avgActualPersonAmount;
    }

    public void setAvgOrderAmount(BigDecimal avgOrderAmount) {
        this.avgOrderAmount = avgOrderAmount;
    }

    /**
     * Stored as given; nothing here derives it from orderTotalAmount and dinnersNumber.
     */
    public void setAvgPersonAmount(BigDecimal avgPersonAmount) {
        this.avgPersonAmount = avgPersonAmount;
    }

    public void setCanceledOrderCount(Integer canceledOrderCount) {
        this.canceledOrderCount = canceledOrderCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The rate is stored unscaled; the RateSerialize serializer on the field decides how it is
     * written to JSON, including in toJSONObject.
     */
    public void setDinersRate(BigDecimal dinersRate) {
        this.dinersRate = dinersRate;
    }

    /**
     * Replaces the 0 default; a null is stored as given.
     */
    public void setDinnersNumber(Integer dinnersNumber) {
        this.dinnersNumber = dinnersNumber;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setEffectiveOrderCount(Integer effectiveOrderCount) {
        this.effectiveOrderCount = effectiveOrderCount;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * Overwrites unconditionally without comparing to the current value, so a caller keeping a
     * running maximum has to compare before calling.
     */
    public void setMaxOrderAmount(BigDecimal maxOrderAmount) {
        this.maxOrderAmount = maxOrderAmount;
    }

    /**
     * Same as the other rates: stored raw and formatted only when serialised through
     * RateSerialize.
     */
    public void setOpenTableRate(BigDecimal openTableRate) {
        this.openTableRate = openTableRate;
    }

    /**
     * Replaces the 0 default; nothing here checks it against the paid, unpaid, canceled and refund
     * counts.
     */
    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Kept separately from orderCount and effectiveOrderCount; nothing here keeps the three in
     * step.
     */
    public void setOrderDenominator(Integer orderDenominator) {
        this.orderDenominator = orderDenominator;
    }

    public void setOrderTotalAmount(BigDecimal orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public void setPaidOrderAmount(BigDecimal paidOrderAmount) {
        this.paidOrderAmount = paidOrderAmount;
    }

    public void setPaidOrderCount(Integer paidOrderCount) {
        this.paidOrderCount = paidOrderCount;
    }

    public void setRefundOrderCount(Integer refundOrderCount) {
        this.refundOrderCount = refundOrderCount;
    }

    public void setUnpaidOrderAmount(BigDecimal unpaidOrderAmount) {
        this.unpaidOrderAmount = unpaidOrderAmount;
    }

    public void setUnpaidOrderCount(Integer unpaidOrderCount) {
        this.unpaidOrderCount = unpaidOrderCount;
    }

    /**
     * Stored raw; RateSerialize shapes it only when the row is serialised.
     */
    public void setUseTableRate(BigDecimal useTableRate) {
        this.useTableRate = useTableRate;
    }

    public BigDecimal getActualReceiptAmount() {
        return actualReceiptAmount;
    }

    public BigDecimal getAvgActualOrderAmount() {
        return avgActualOrderAmount;
    }

    public BigDecimal getAvgActualPersonAmount() {
        return avgActualPersonAmount;
    }

    public BigDecimal getAvgOrderAmount() {
        return avgOrderAmount;
    }

    public BigDecimal getAvgPersonAmount() {
        return avgPersonAmount;
    }

    public Integer getCanceledOrderCount() {
        return canceledOrderCount;
    }

    public String getDate() {
        return date;
    }

    public BigDecimal getDinersRate() {
        return dinersRate;
    }

    public Integer getDinnersNumber() {
        return dinnersNumber;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public Integer getEffectiveOrderCount() {
        return effectiveOrderCount;
    }

    /**
     * Returns null unless setIndex was called, since index has no default.
     */
    public Integer getIndex() {
        return index;
    }

    public BigDecimal getMaxOrderAmount() {
        return maxOrderAmount;
    }

    public BigDecimal getOpenTableRate() {
        return openTableRate;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public Integer getOrderDenominator() {
        return orderDenominator;
    }

    public BigDecimal getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public BigDecimal getPaidOrderAmount() {
        return paidOrderAmount;
    }

    public Integer getPaidOrderCount() {
        return paidOrderCount;
    }

    public Integer getRefundOrderCount() {
        return refundOrderCount;
    }

    public BigDecimal getUnpaidOrderAmount() {
        return unpaidOrderAmount;
    }

    public Integer getUnpaidOrderCount() {
        return unpaidOrderCount;
    }

    public BigDecimal getUseTableRate() {
        return useTableRate;
    }

    public JSONObject toJSONObject(){
        return JSONObject.parseObject(JSON.toJSONString(this));
    }
}

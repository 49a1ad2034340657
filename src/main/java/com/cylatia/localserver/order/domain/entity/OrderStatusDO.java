/*
 * Holds an order's status, payment and checkout fields as a mutable object with plain getters and
 * setters. The only logic is payComplete, which sets the paid flag, the order status, the pay and
 * checkout times and the checkout user in one step. payComplete leaves id, payMethod and
 * revCheckoutCount as they were.
 */
package com.cylatia.localserver.order.domain.entity;

import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.enums.IsPayEnum;

/**
 * @description:订单支付属性DO
 */
public class OrderStatusDO {
    // 主键id
    private Long id;
    // 订单状态
    private Integer orderStatus;
    // 是否支付
    private Integer isPay;
    // 支付完成时间
    private Long payTime;
    // 支付方式
    private Integer payMethod;
    // 结账人
    private String checkoutBy;
    // 结账时间
    private Long checkoutTime;
    // 反结账次数
    private Integer revCheckoutCount;

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setIsPay(Integer isPay) {
        this.isPay = isPay;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public void setPayMethod(Integer payMethod) {
        this.payMethod = payMethod;
    }

    public void setCheckoutBy(String checkoutBy) {
        this.checkoutBy = checkoutBy;
    }

    public void setCheckoutTime(Long checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    public void setRevCheckoutCount(Integer revCheckoutCount) {
        this.revCheckoutCount = revCheckoutCount;
    }

    public Long getId() {
        return id;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getIsPay() {
        return isPay;
    }

    public Long getPayTime() {
        return payTime;
    }

    public Integer getPayMethod() {
        return payMethod;
    }

    public String getCheckoutBy() {
        return checkoutBy;
    }

    public Long getCheckoutTime() {
        return checkoutTime;
    }

    public Integer getRevCheckoutCount() {
        return revCheckoutCount;
    }

    /**
     * 支付完成
     */
    public void payComplete() {
        // Marks the order paid with the YZF code and moves its status to the ORDER_YJZ code
        // together. This way a paid order is never left in its earlier status.
        this.isPay = IsPayEnum.YZF.getCode();
        this.orderStatus = OrderStatusEnum.ORDER_YJZ.getCode();
        // The pay time comes from TimeUtil.currentDateTime() at the moment of the call.
        this.payTime = TimeUtil.currentDateTime();
        // Needs a user in RequestContext when called. That user's name is recorded as the checkout
        // person.
        this.checkoutBy = RequestContext.getUser().getUserName();
        // Reuses payTime instead of reading the clock again, so the checkout time and pay time are
        // always equal.
        this.checkoutTime = this.payTime;
    }
}

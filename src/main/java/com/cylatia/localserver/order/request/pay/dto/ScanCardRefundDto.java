/*
 * Refund request for a scanned-code payment: order and refund numbers, transaction serial, amount
 * and operator. groupId is set by OnlinePayDto, and orgId is read from the org context when the
 * object is built.
 */
package com.cylatia.localserver.order.request.pay.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import java.math.BigDecimal;

public class ScanCardRefundDto extends OnlinePayDto {

    private String     orderNo;
    private String     refundNo;
    private String     transSn;
    private Long       orgId   = BizBaseUtil.getOrgInfo().getOrgId();
    /**
     * The amount is stored as given; nothing here compares it with the original payment or rejects
     * a negative value.
     */
    private BigDecimal amount;
    /**
     * No default here, unlike the fixed operator literal of ScanCardPayDto, so getOperator returns
     * null until setOperator is called.
     */
    private String     operator;

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public void setTransSn(String transSn) {
        this.transSn = transSn;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public String getTransSn() {
        return transSn;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getOperator() {
        return operator;
    }
}

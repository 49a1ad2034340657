/*
 * Query object for a scanned-code payment or refund, keyed by orderNo, refundNo, clientSn or
 * transSn. All four start null, and groupId comes from OnlineQueryDto at construction.
 */
package com.cylatia.localserver.order.request.pay.dto;

public class ScanCardQueryDto extends OnlineQueryDto {

    private String orderNo;
    private String refundNo;
    private String clientSn;
    private String transSn;

    public void setClientSn(String clientSn) {
        this.clientSn = clientSn;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public void setTransSn(String transSn) {
        this.transSn = transSn;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public String getClientSn() {
        return clientSn;
    }

    public String getTransSn() {
        return transSn;
    }
}

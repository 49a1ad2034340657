/*
 * Captures five values at construction. As a Consumer, it passes each OrderPay it receives,
 * together with those values, to WholeOrderRefundService._lambda$createRefundOrderInfo$17.
 */
package com.cylatia.localserver.service.order;

import com.cylatia.localserver.dao.po.OrderPay;

import java.util.function.Consumer;

public final class WholeOrderRefundService$$ExternalSyntheticLambda8 implements Consumer {
    public final String billNo;
    public final String orderNo;
    public final Long workDate;
    public final String createBy;
    public final Long now;

    public WholeOrderRefundService$$ExternalSyntheticLambda8(String billNo, String orderNo, Long workDate, String createBy, Long now) {
        this.billNo = billNo;
        this.orderNo = orderNo;
        this.workDate = workDate;
        this.createBy = createBy;
        this.now = now;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // No request or isBs value is passed here, only the five captured fields. The cast throws
        // ClassCastException for any element that is not an OrderPay.
        WholeOrderRefundService._lambda$createRefundOrderInfo$17(this.billNo, this.orderNo, this.workDate, this.createBy, this.now, (OrderPay) obj);
    }
}

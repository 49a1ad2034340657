/*
 * Holds seven values fixed at construction. As a Consumer, it casts each element it receives to
 * OrderDetail and passes the element, with those values, to
 * WholeOrderRefundService._lambda$createRefundOrderInfo$19.
 */
package com.cylatia.localserver.service.order;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.request.WholeOrderRefundRequest;

import java.util.function.Consumer;

public final class WholeOrderRefundService$$ExternalSyntheticLambda10 implements Consumer {
    public final String billNo;
    public final String orderNo;
    public final Long workDate;
    public final WholeOrderRefundRequest request;
    public final Long now;
    public final String createBy;
    public final Integer isBs;

    public WholeOrderRefundService$$ExternalSyntheticLambda10(String billNo, String orderNo, Long workDate, WholeOrderRefundRequest request, Long now, String createBy, Integer isBs) {
        this.billNo = billNo;
        this.orderNo = orderNo;
        this.workDate = workDate;
        this.request = request;
        this.now = now;
        this.createBy = createBy;
        this.isBs = isBs;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The arguments must stay in the order of the static method's parameters. An element that
        // is not an OrderDetail fails the cast with a ClassCastException before that method runs.
        WholeOrderRefundService._lambda$createRefundOrderInfo$19(this.billNo, this.orderNo, this.workDate, this.request, this.now, this.createBy, this.isBs, (OrderDetail) obj);
    }
}

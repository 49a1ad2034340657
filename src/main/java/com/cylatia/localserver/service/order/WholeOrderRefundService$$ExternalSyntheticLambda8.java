package com.cylatia.localserver.service.order;

import com.cylatia.localserver.dao.po.OrderPay;

import java.util.function.Consumer;

/**
 * Consumer applied to each OrderPay. It holds five values fixed at construction and passes them,
 * with the element, to WholeOrderRefundService._lambda$createRefundOrderInfo$17.
 */
public final /* synthetic */ class WholeOrderRefundService$$ExternalSyntheticLambda8 implements Consumer {
    public final /* synthetic */ String f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ Long f$2;
    public final /* synthetic */ String f$3;
    public final /* synthetic */ Long f$4;

    public /* synthetic */ WholeOrderRefundService$$ExternalSyntheticLambda8(String str, String str2, Long l, String str3, Long l2) {
        this.f$0 = str;
        this.f$1 = str2;
        this.f$2 = l;
        this.f$3 = str3;
        this.f$4 = l2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // A non-OrderPay element fails the cast with ClassCastException.
        WholeOrderRefundService._lambda$createRefundOrderInfo$17(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, (OrderPay) obj);
    }
}

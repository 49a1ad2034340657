package com.cylatia.localserver.service.order;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.request.WholeOrderRefundRequest;

import java.util.function.Consumer;

/**
 * Consumer applied to each OrderDetail. It holds seven values fixed at construction and passes
 * them, with the element, to WholeOrderRefundService._lambda$createRefundOrderInfo$19.
 */
public final /* synthetic */ class WholeOrderRefundService$$ExternalSyntheticLambda10 implements Consumer {
    public final /* synthetic */ String f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ Long f$2;
    public final /* synthetic */ WholeOrderRefundRequest f$3;
    public final /* synthetic */ Long f$4;
    public final /* synthetic */ String f$5;
    public final /* synthetic */ Integer f$6;

    public /* synthetic */ WholeOrderRefundService$$ExternalSyntheticLambda10(String str, String str2, Long l, WholeOrderRefundRequest wholeOrderRefundRequest, Long l2, String str3, Integer num) {
        this.f$0 = str;
        this.f$1 = str2;
        this.f$2 = l;
        this.f$3 = wholeOrderRefundRequest;
        this.f$4 = l2;
        this.f$5 = str3;
        this.f$6 = num;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Values are passed in constructor order, with the element last. A non-OrderDetail element
        // fails here with ClassCastException.
        WholeOrderRefundService._lambda$createRefundOrderInfo$19(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, (OrderDetail) obj);
    }
}

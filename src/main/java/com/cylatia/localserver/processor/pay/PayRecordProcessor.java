/*
 * Generic base for payment log processors over any PayRequest subtype. It types entries as
 * PAY_ORDRE and keys them by the request's bill number, while subclasses supply the content text.
 * A subclass that does not override buildOperateContent keeps the
 * DefaultHttpOperateRecordProcessor behaviour.
 */
package com.cylatia.localserver.processor.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.order.request.pay.PayRequest;

/**
 * 支付操作日志建造器
 */
public class PayRecordProcessor<REQUEST extends PayRequest> extends DefaultHttpOperateRecordProcessor<REQUEST> {

    @Override
    public OperateLogType getType(REQUEST payRequest) {
        return OperateLogType.PAY_ORDRE;
    }

    @Override
    public OperateLogKeyword buildKeyword(REQUEST payRequest) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        operateLogKeyword.setOrderKey(payRequest.getBillNo());
        return operateLogKeyword;
    }
}

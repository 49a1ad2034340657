/*
 * Supplies operate-log pieces for checking out a bill. The entry is typed CHECKOUT_ORDER, keyed by
 * the request's bill number, and has empty content. It extends DefaultHttpOperateRecordProcessor
 * directly rather than PayRecordProcessor.
 */
package com.cylatia.localserver.processor.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.order.request.pay.PayCompleteRequest;

/**
 * 结账操作日志建造
 */
public class PayCompleteRecordProcessor extends DefaultHttpOperateRecordProcessor<PayCompleteRequest> {

    @Override
    public OperateLogType getType(PayCompleteRequest param) {
        return OperateLogType.CHECKOUT_ORDER;
    }

    @Override
    public OperateLogKeyword buildKeyword(PayCompleteRequest param) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        operateLogKeyword.setOrderKey(param.getBillNo());
        return operateLogKeyword;
    }

    @Override
    public String buildOperateContent(PayCompleteRequest param) {
        // Empty content, and the base implementation is not called.
        return "";
    }
}

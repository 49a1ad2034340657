/*
 * Supplies the operate-log type REFUND_ORDER and the bill number as the order key for a
 * whole-order refund. The content text comes unchanged from the parent processor.
 */
package com.cylatia.localserver.processor.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.request.WholeOrderRefundRequest;

public class WholeOrderRefundRecordProcessor extends DefaultHttpOperateRecordProcessor<WholeOrderRefundRequest> {
    @Override
    public OperateLogType getType(WholeOrderRefundRequest request) {
        return OperateLogType.REFUND_ORDER;
    }

    @Override
    public OperateLogKeyword buildKeyword(WholeOrderRefundRequest request) {
        OperateLogKeyword keyword = new OperateLogKeyword();
        keyword.setOrderKey(request.getBillNo());
        return keyword;
    }

    @Override
    public String buildOperateContent(WholeOrderRefundRequest request) {
        // Delegates to DefaultHttpOperateRecordProcessor, so the refund text is whatever that
        // default builds.
        return super.buildOperateContent(request);
    }
}

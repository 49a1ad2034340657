/*
 * Payment log processor for scan-card requests that keeps the inherited PAY_ORDRE type and
 * bill-number key but writes empty content.
 */
package com.cylatia.localserver.processor.pay;

import com.cylatia.localserver.order.request.pay.scanCard.ScanCardRequest;

/**
 * 放卡支付操作日志建造
 */
public class ScanCardRecordProcessor extends PayRecordProcessor<ScanCardRequest> {

    @Override
    public String buildOperateContent(ScanCardRequest payRequest) {
        return "";
    }
}

/*
 * Builds card payment log content from an offline pay request: the 账单号 header with the bill
 * number, a newline, then the pay subject name and pay amount joined by a colon. Type and key are
 * inherited from PayRecordProcessor.
 */
package com.cylatia.localserver.processor.pay;

import com.cylatia.localserver.order.request.pay.offline.OfflinePayRequest;

/**
 * 刷卡支付操作日志建造
 */
public class PayCardRecordProcessor extends PayRecordProcessor<OfflinePayRequest> {

    @Override
    public String buildOperateContent(OfflinePayRequest payRequest) {
        StringBuilder operateContent = new StringBuilder();
        operateContent.append("账单号：").append(payRequest.getBillNo()).append("\n");
        // 支付科目
        operateContent.append(payRequest.getPaySubject().getPaySubjectName()).append(":").append(payRequest.getPayAmount());
        return operateContent.toString();
    }
}

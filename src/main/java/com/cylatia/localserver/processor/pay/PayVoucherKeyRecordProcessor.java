/*
 * Builds voucher payment log content: a bill number header line, followed by each voucher's pay
 * subject name and face value, separated by 、.
 */
package com.cylatia.localserver.processor.pay;

import com.cylatia.localserver.order.request.pay.voucherKey.VoucherKeyPayRequest;

import java.util.List;

/**
 * 代金券支付操作日志建造
 */
public class PayVoucherKeyRecordProcessor extends PayRecordProcessor<VoucherKeyPayRequest> {

    @Override
    public String buildOperateContent(VoucherKeyPayRequest payRequest) {
        StringBuilder operateContent = new StringBuilder();
        operateContent.append("账单号：").append(payRequest.getBillNo()).append("\n");
        // 支付科目
        List<VoucherKeyPayRequest.VoucherKeyPayInfo> subList = payRequest.getSubList();
        int size = subList.size();
        // Example: vouchers X with face value 10 and Y with 20 give X:10、Y:20 after the header. An
        // empty sub list leaves only the header line.
        for (int i = 0; i < size; i++) {
            VoucherKeyPayRequest.VoucherKeyPayInfo voucherKeyPayInfo = subList.get(i);
            if (i > 0){
                operateContent.append("、");
            }
            operateContent.append(voucherKeyPayInfo.getPaySubject().getPaySubjectName()).append(":").append(voucherKeyPayInfo.getPaySubject().getFaceValue());
        }
        return operateContent.toString();
    }
}

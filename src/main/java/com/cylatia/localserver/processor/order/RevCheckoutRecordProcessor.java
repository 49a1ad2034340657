/*
 * Builds the operate-log entry for a reverse checkout. It uses type REVERSE_CHECKOUT_ORDER and the
 * bill number as the key. The text gives the bill number and, on the next line, the
 * reverse-checkout reason.
 */
package com.cylatia.localserver.processor.order;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.order.request.RevCheckoutRequest;

public class RevCheckoutRecordProcessor extends DefaultHttpOperateRecordProcessor<RevCheckoutRequest> {

    @Override
    public OperateLogType getType(RevCheckoutRequest request) {
        return OperateLogType.REVERSE_CHECKOUT_ORDER;
    }

    @Override
    public OperateLogKeyword buildKeyword(RevCheckoutRequest request) {
        // Only the order key is set on the keyword.
        OperateLogKeyword keyword = new OperateLogKeyword();
        keyword.setOrderKey(request.getBillNo());
        return keyword;
    }

    /*
        账单号：25608
        反结原因  由于加错了一道菜 需要反账重新结账  并修改菜品数量
     */
    @Override
    public String buildOperateContent(RevCheckoutRequest request) {
        StringBuilder sb = new StringBuilder();
        // The reason follows the newline with no label in front of it.
        sb.append("账单号：").append(request.getBillNo()).append("\n").append(request.getRevCheckoutReason());
        return sb.toString();
    }


}

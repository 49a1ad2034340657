/*
 * Supplies the operate-log pieces for a member card consume request. The entry is typed PAY_ORDRE
 * and keyed by the request's bill number, and it has empty content, by overriding the three hooks
 * of DefaultHttpOperateRecordProcessor.
 */
package com.cylatia.localserver.processor.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.member.request.trade.MemberCardConsumeRequest;

public class CardConsumeRecordProcessor extends DefaultHttpOperateRecordProcessor<MemberCardConsumeRequest> {

    @Override
    public OperateLogType getType(MemberCardConsumeRequest param) {
        return OperateLogType.PAY_ORDRE;
    }

    @Override
    public OperateLogKeyword buildKeyword(MemberCardConsumeRequest param) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        operateLogKeyword.setOrderKey(param.getBillNo());
        return operateLogKeyword;
    }

    @Override
    public String buildOperateContent(MemberCardConsumeRequest param) {
        // Returns empty content directly instead of calling the base implementation.
        return "";
    }
}

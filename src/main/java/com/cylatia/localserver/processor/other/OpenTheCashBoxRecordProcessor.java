/*
 * Describes a manual cash-box opening request for the operation log as an open-box event, keyed by
 * the acting user and carrying a fixed content text.
 */
package com.cylatia.localserver.processor.other;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.print.request.PrintOpenBoxRequest;

public class OpenTheCashBoxRecordProcessor extends DefaultHttpOperateRecordProcessor <PrintOpenBoxRequest>{
    @Override
    public OperateLogType getType(PrintOpenBoxRequest request) {
        return OperateLogType.OPEN_BOX;
    }

    @Override
    public OperateLogKeyword buildKeyword(PrintOpenBoxRequest request) {
        OperateLogKeyword keyword = new OperateLogKeyword();
        // The acting user is the only request value that is recorded.
        keyword.setOrderKey(request.getActionBy());
        return keyword;
    }

    @Override
    public String buildOperateContent(PrintOpenBoxRequest request) {
        // Fixed text that does not depend on the request.
        return "手动开启";
    }
}

/*
 * Describes a daily settlement request for the operation log, typed as the daily-settlement base
 * operation and keyed by the acting user.
 */
package com.cylatia.localserver.processor.other;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.shiftDaily.request.DailySettlementRequest;

public class DailySettlementRecordOpercossor extends DefaultHttpOperateRecordProcessor<DailySettlementRequest> {

    @Override
    public OperateLogType getType(DailySettlementRequest request) {
        return OperateLogType.BASE_OPERATE_DAILY_SETTLEMENT;
    }

    @Override
    public OperateLogKeyword buildKeyword(DailySettlementRequest request) {
        OperateLogKeyword keyword = new OperateLogKeyword();
        // The key is the acting user, as with logout and opening the cash box.
        keyword.setOrderKey(request.getActionBy());
        return keyword;
    }

    @Override
    public String buildOperateContent(DailySettlementRequest request) {
        // The content text is left to the parent class; this override only delegates to it.
        return super.buildOperateContent(request);
    }
}

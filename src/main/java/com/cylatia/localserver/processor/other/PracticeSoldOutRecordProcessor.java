/*
 * Describes enabling or disabling taste practices for the operation log. Only the first practice
 * detail's isActive decides both the log type and the content text: 0 means stop and any other
 * value means enable. The key lists every practice id.
 */
package com.cylatia.localserver.processor.other;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.soldout.request.PracticeSoldOutRequest;

import java.util.stream.Collectors;

public class PracticeSoldOutRecordProcessor extends DefaultHttpOperateRecordProcessor<PracticeSoldOutRequest> {

    @Override
    public OperateLogType getType(PracticeSoldOutRequest request) {
        // An empty details list throws here. A null isActive fails when it is unboxed for the
        // comparison.
        Integer isActive = request.getPracticeDetails().get(0).getIsActive();
        if ( isActive == 0) {
            return OperateLogType.TASTE_HANDLE_STOP;
        }
        return OperateLogType.TASTE_HANDLE_ENABLE;
    }

    @Override
    public OperateLogKeyword buildKeyword(PracticeSoldOutRequest request) {
        OperateLogKeyword keyword = new OperateLogKeyword();
        // Practice ids 12 and 15 give the key 12,15.
        String orderKey = request.getPracticeDetails().stream().map(
                practiceDetails -> String.valueOf(practiceDetails.getPracticeId())
        ).collect(Collectors.joining(","));
        keyword.setOrderKey(orderKey);
        return keyword;
    }

    @Override
    public String buildOperateContent(PracticeSoldOutRequest request) {
        // Uses the same first-detail rule as getType, so the type and the content always agree.
        Integer isActive = request.getPracticeDetails().get(0).getIsActive();
        if ( isActive == 0) {
            return "停用口味做法";
        }
        return "启用口味做法";
    }
}

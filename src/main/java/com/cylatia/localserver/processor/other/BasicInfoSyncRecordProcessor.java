/*
 * Describes an org basic-info sync request for the operation log. It is always typed as data sync,
 * keyed by the request's type and carries no content text.
 */
package com.cylatia.localserver.processor.other;

import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;

public class BasicInfoSyncRecordProcessor extends DefaultHttpOperateRecordProcessor<OrgBasicInfoSyncRequest> {

    @Override
    public OperateLogType getType(OrgBasicInfoSyncRequest request) {
        return OperateLogType.DATA_SYNC;
    }

    @Override
    public OperateLogKeyword buildKeyword(OrgBasicInfoSyncRequest request) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        // Concatenating with an empty string turns the type into its text form. A null type is
        // therefore recorded as the text null rather than failing.
        operateLogKeyword.setOrderKey(request.getType() + "");
        return operateLogKeyword;
    }

    @Override
    public String buildOperateContent(OrgBasicInfoSyncRequest request) {
        return "";
    }
}

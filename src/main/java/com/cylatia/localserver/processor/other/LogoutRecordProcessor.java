/*
 * Describes a logout request for the operation log as a logout event, keyed by the acting user and
 * carrying a fixed content text.
 */
package com.cylatia.localserver.processor.other;

import com.cylatia.localserver.base.request.login.LogoutRequest;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;

public class LogoutRecordProcessor extends DefaultHttpOperateRecordProcessor<LogoutRequest> {

    @Override
    public OperateLogType getType(LogoutRequest request) {
        return OperateLogType.LOGOUT;
    }

    @Override
    public OperateLogKeyword buildKeyword(LogoutRequest request) {
        OperateLogKeyword keyword = new OperateLogKeyword();
        // Keyed by the acting user, unlike login, which uses the login name.
        keyword.setOrderKey(request.getActionBy());
        return keyword;
    }

    @Override
    public String buildOperateContent(LogoutRequest request) {
        // Fixed text that does not depend on the request.
        return "软件退出";
    }
}

/*
 * Describes a login request for the operation log as a login event, keyed by the login name and
 * carrying a fixed content text.
 */
package com.cylatia.localserver.processor.other;

import com.cylatia.localserver.base.request.login.LoginRequest;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;

public class LoginRecordProcessor extends DefaultHttpOperateRecordProcessor<LoginRequest> {

    @Override
    public OperateLogType getType(LoginRequest request) {
        return OperateLogType.LOGIN;
    }

    @Override
    public OperateLogKeyword buildKeyword(LoginRequest request) {
        OperateLogKeyword keyword = new OperateLogKeyword();
        // Keyed by the login name given in the request rather than by an acting-user field, unlike
        // the logout processor.
        keyword.setOrderKey(request.getLoginName());
        return keyword;
    }

    @Override
    public String buildOperateContent(LoginRequest request) {
        // Fixed text that does not depend on the request.
        return "软件登录";
    }
}

/*
 * Carries an operator's login name, password and permission code for an authorization call, and
 * its parameter check rejects the request unless all three hold non-whitespace text.
 */
package com.cylatia.localserver.base.request.account;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * 授权 Request
 */
public class AccountRightAuthRequest extends BaseRequest {
    /**
     * 操作人登录名
     */
    private String loginName;

    /**
     * 操作人密码
     */
    private String loginPwd;

    /**
     * 权限码
     */
    private String rightCode;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setRightCode(String rightCode) {
        this.rightCode = rightCode;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public String getLoginPwd() {
        return this.loginPwd;
    }

    public String getRightCode() {
        return this.rightCode;
    }

    /**
     * Checks run in order and stop at the first failure, so a request with both name and password
     * blank throws only 0101010013; isBlank treats null, "" and "  " alike as missing.
     */
    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(this.loginName)) {
            throw new BusinessException("0101010013");
        } else if (StringUtils.isBlank(this.loginPwd)) {
            throw new BusinessException("0101010014");
        } else if (StringUtils.isBlank(this.rightCode)) {
            throw new BusinessException("0101010032");
        }
    }
}

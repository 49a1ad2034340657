/*
 * Carries a permission check request with a check type, the IDs to check and authorization
 * credentials; checkParams requires the type and both credentials, and throws BusinessException
 * with a message code on the first one missing.
 */
package com.cylatia.localserver.promotion.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CheckPromotionRequest extends BaseRequest {

    /**
     * 校验类型
     */
    private Integer accountType;

    /**
     * 校验的ID列表
     */
    private List<Long> accountIds;

    /**
     * 授权登录账号
     */
    private String authLoginName;

    /**
     * 授权登录密码
     */
    private String authLoginPwd;

    public void setAccountIds(List<Long> accountIds) {
        this.accountIds = accountIds;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public void setAuthLoginName(String authLoginName) {
        this.authLoginName = authLoginName;
    }

    public void setAuthLoginPwd(String authLoginPwd) {
        this.authLoginPwd = authLoginPwd;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public List<Long> getAccountIds() {
        return accountIds;
    }

    public String getAuthLoginName() {
        return authLoginName;
    }

    public String getAuthLoginPwd() {
        return authLoginPwd;
    }

    /**
     * accountIds is not checked, so a null or empty list passes; the order of the checks decides
     * which code is reported when several fields are missing, with the type first.
     */
    @Override
    protected void checkParams() {
        /*
        校验类型必须传
        */
        if (accountType == null) {
            throw new BusinessException("0101011302");
        }
        /*
        必须传授权登录账号
        */
        if (StringUtils.isBlank(authLoginName)) {
            // Blank means null, empty or whitespace only, per StringUtils.isBlank; the same holds
            // for the password.
            throw new BusinessException("0101010013");
        }
        /*
        必须传授权登录密码
        */
        if (StringUtils.isBlank(authLoginPwd)) {
            throw new BusinessException("0101010014");
        }
    }
}

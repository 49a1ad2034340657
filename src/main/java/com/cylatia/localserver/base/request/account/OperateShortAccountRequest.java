/*
 * Carries a short account's id, login name and new numeric password, and its parameter check
 * throws a distinct code for each missing or malformed field.
 */
package com.cylatia.localserver.base.request.account;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

import java.util.Objects;

@Data
public class OperateShortAccountRequest extends BaseRequest {
    /**
     * 用户id
     */
    private Long shortAccountId;

    /**
     * 用户登录名
     */
    private String shortLoginName;

    /**
     * 新密码
     */
    private String newLoginPwd;

    @Override
    protected void checkParams() {
        // Only null or exactly zero is rejected here, so any other id value passes this check.
        if (Objects.isNull(shortAccountId) || shortAccountId == 0L) {
            throw new BusinessException("0101010037");
        }

        if (Objects.isNull(shortLoginName) || StringUtils.isEmpty(shortLoginName)) {
            throw new BusinessException("0101010038");
        }

        if (Objects.isNull(newLoginPwd) || StringUtils.isEmpty(newLoginPwd)) {
            throw new BusinessException("0101010039");
        }

        // isNumeric accepts only digit characters, so "123456" passes while "12a" or the
        // seven-digit "1234567" throws 0101010040.
        if (!StringUtils.isNumeric(newLoginPwd) || newLoginPwd.length() <= 0 || newLoginPwd.length() > 6) {
            throw new BusinessException("0101010040");
        }
    }
}

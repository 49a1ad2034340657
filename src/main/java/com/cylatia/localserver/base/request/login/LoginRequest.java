/*
 * Carries login credentials, the shift name and start time, the business date and the screen size
 * through hand-written accessors. Validation requires name, password, shift name, shift start time
 * and business date, tested in that order so the first missing one decides the error code. Screen
 * width and height are optional.
 */
package com.cylatia.localserver.base.request.login;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class LoginRequest extends BaseRequest {

    private String loginName;
    private String loginPwd;
    /**
     * Only presence is checked, with no range or format applied.
     */
    private Long businessDate;
    private String shiftName;
    /**
     * 班次开始时间
     */
    private String shiftStartTime;
    /**
     * Screen dimensions are kept as strings and are never validated.
     */
    private String screenWidth;
    private String screenHeight;

    public void setBusinessDate(Long businessDate) {
        this.businessDate = businessDate;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public void setShiftStartTime(String shiftStartTime) {
        this.shiftStartTime = shiftStartTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public Long getBusinessDate() {
        return businessDate;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getShiftStartTime() {
        return shiftStartTime;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    @Override
    protected void checkParams() {
        // isBlank rejects null, empty and whitespace-only values, so "  " fails like a missing
        // value; each check throws at once, so only the first failing field is reported.
        if (StringUtils.isBlank(this.loginName)) {
            throw new BusinessException("0101010013");
        }

        if (StringUtils.isBlank(this.loginPwd)) {
            throw new BusinessException("0101010014");
        }

        if (StringUtils.isBlank(this.shiftName)) {
            throw new BusinessException("0101010019");
        }

        if (StringUtils.isBlank(this.shiftStartTime)) {
            throw new BusinessException("0101010020");
        }

        // Only null fails here; zero or negative values pass.
        if (Objects.isNull(this.businessDate)) {
            throw new BusinessException("0101010021");
        }
    }
}

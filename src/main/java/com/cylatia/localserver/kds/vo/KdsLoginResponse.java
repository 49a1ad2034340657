/*
 * Holds the result of a login: account, device, group login name, user name, active flag and
 * identify code, filled through setters and read through getters. The token is created lazily. The
 * first call to getToken or getAccessToken generates a key through UUIDUtils when none was set and
 * keeps it, so later calls return that same value.
 */
package com.cylatia.localserver.kds.vo;

import com.cylatia.localserver.common.util.UUIDUtils;

import org.apache.commons.lang3.StringUtils;

public class KdsLoginResponse {
    private String accessToken;
    private Long accountId;
    private Long deviceId;
    private String groupLoginName;
    private Integer isActive;
    private String kdsIdentifyCode;
    private String token;
    private String userName;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setGroupLoginName(String groupLoginName) {
        this.groupLoginName = groupLoginName;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public void setKdsIdentifyCode(String kdsIdentifyCode) {
        this.kdsIdentifyCode = kdsIdentifyCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getAccountId() {
        return this.accountId;
    }

    public String getGroupLoginName() {
        return this.groupLoginName;
    }

    public String getUserName() {
        return this.userName;
    }

    public Integer getIsActive() {
        return this.isActive;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public String getKdsIdentifyCode() {
        return this.kdsIdentifyCode;
    }

    /**
     * Any isActive value other than 1, such as 0, makes this return true.
     */
    public boolean isDisabled() {
        return isActive != 1;
    }

    /**
     * 未设置token时生成一个新的token
     */
    public String getToken() {
        // A null or empty token is replaced once, while a token set earlier through setToken is
        // returned unchanged.
        if (StringUtils.isEmpty(token)) {
            token = UUIDUtils.genKey();
        }
        return token;
    }

    /**
     * Reads the token rather than the accessToken field, so both getters give one value.
     */
    public String getAccessToken() {
        return getToken();
    }
}

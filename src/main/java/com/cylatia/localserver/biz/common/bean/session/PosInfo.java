/*
 * Pairs a device's DeviceInfo with an OrgInfo and a session expiry time. Lombok generates the
 * setters, while the getters are written by hand. The derived getters read through those getters
 * and return an empty or null value when the backing object is unset, instead of throwing.
 */
package com.cylatia.localserver.biz.common.bean.session;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;

import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

/**
 * posInfo
 *
 * @see DeviceInfo
 */
@Setter
public class PosInfo {

    private DeviceInfo deviceInfo;

    /**
     * posInfo 会话到期时间
     */
    private long expireTime;

    private OrgInfo orgInfo;

    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getDevice() {
        DeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo == null) {
            return StringUtils.EMPTY;
        }

        return String.format("%s(%s)", deviceInfo.getDeviceName(), deviceInfo.getIpAddress());
    }

    /**
     * Returns StringUtils.EMPTY when orgInfo is unset, whereas getOrgId returns null in that case.
     */
    public String getGroupId() {
        OrgInfo orgInfo = getOrgInfo();
        if (orgInfo == null) {
            return StringUtils.EMPTY;
        }

        return String.valueOf(orgInfo.getGroupId());
    }

    public Long getOrgId() {
        OrgInfo orgInfo = getOrgInfo();
        if (orgInfo == null) {
            return null;
        }

        return orgInfo.getOrgId();
    }
}

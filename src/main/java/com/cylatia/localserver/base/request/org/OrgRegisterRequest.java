/*
 * Registration request for a device under an organization: checkParams requires a device name and
 * a nonzero device type, demands a registration code unless rcCode is true, and puts back the
 * default IP when none is given.
 */
package com.cylatia.localserver.base.request.org;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class OrgRegisterRequest extends BaseRequest {

    /**
     * 企业商戶號
     */
    private Long groupId;

    private Long orgId;

    private String orgCode;

    private String orgName;

    /**
     * 注册码
     */
    private String registrationCode;

    /**
     * 标识
     */
    private String identifyCode;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备类型
     */
    private Integer deviceType;

    private String ipAddress = "0.0.0.0";

    /**
     * 版本号
     */
    private String version;

    private Boolean rcCode = false;

    @Override
    protected void checkParams() {
        // A true rcCode lets an empty or null registration code pass.
        if (StringUtils.isEmpty(this.registrationCode) && !this.rcCode) {
            throw new BusinessException("0101010010", MessagesProperties.getMessage("0101010010"));
        }
        if (StringUtils.isEmpty(this.deviceName)) {
            throw new BusinessException("0101010302", MessagesProperties.getMessage("0101010302"));
        }

        if (StringUtils.isEmpty(this.ipAddress)) {
            this.ipAddress = "0.0.0.0";
        }

        // Both null and 0 count as no device type.
        if (this.deviceType == null || this.deviceType == 0) {
            throw new BusinessException("0101010304", MessagesProperties.getMessage("0101010304"));
        }
    }
}

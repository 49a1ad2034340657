/*
 * Carries a device's registration inputs and validates them in checkParams, which throws a
 * BusinessException whose message is looked up by the same code as the first missing required
 * field.
 */
package com.cylatia.localserver.base.request.device;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 设备注册入参
 *
 */
@Data
public class DeviceRegisterRequest extends BaseRequest {

    /**
     * 集团ID
     */
    private Long groupId;

    /**
     * 设备标识
     */
    private String identifyCode;

    /**
     * 注册码
     **/
    private String registrationCode;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备类型
     */
    private Integer deviceType;

    /**
     * ip
     */
    private String ipAddress = "0.0.0.0";

    /**
     * 版本号
     */
    private String version;

    /**
     * Checks run in this order and stop at the first failure; groupId and registrationCode are
     * never checked.
     */
    @Override
    protected void checkParams() {
        if (StringUtils.isEmpty(identifyCode)) {
            throw new BusinessException("0101010301", MessagesProperties.getMessage("0101010301"));
        }
        if (StringUtils.isEmpty(deviceName)) {
            throw new BusinessException("0101010302", MessagesProperties.getMessage("0101010302"));
        }
        if (StringUtils.isEmpty(ipAddress)) {
            this.ipAddress = "0.0.0.0";
        }
        // A device type of 0 counts as missing, just like null.
        if (deviceType == null || deviceType == 0) {
            throw new BusinessException("0101010304", MessagesProperties.getMessage("0101010304"));
        }

        if (StringUtils.isEmpty(version)) {
            throw new BusinessException("0101010012", MessagesProperties.getMessage("0101010012"));
        }
    }
}

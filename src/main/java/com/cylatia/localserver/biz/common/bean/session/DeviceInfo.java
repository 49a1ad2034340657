/*
 * Serializable session bean that records one device's identity, the group, brand and organisation
 * it belongs to, its IP address, client type and version, and its last login time. Lombok @Data
 * generates getters, setters, equals, hashCode and toString for every field. bizType starts as the
 * code of BizTypeEnum.MEAL unless a setter replaces it.
 */
package com.cylatia.localserver.biz.common.bean.session;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备信息
 */
@Data
public class DeviceInfo implements Serializable {

    /**
     * Keeping this value fixed lets stored instances still deserialize after compatible field
     * changes. Changing it makes reading older data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -57969452710681235L;

    /**
     * 集团ID
     */
    private Long groupId;
    /**
     * 品牌ID
     */
    private Long brandId;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 组织ID
     */
    private Long orgId;
    /**
     * 组织CODE
     */
    private String orgCode;
    /**
     * 组织名称
     */
    private String orgName;

    /**
     * 设备ID
     */
    private Long deviceId;
    /**
     * 设备CODE
     */
    private String deviceCode;
    /**
     * 设备名
     */
    private String deviceName;
    /**
     * 设备类型
     */
    private Integer deviceType;
    /**
     * 识别码
     */
    private String identifyCode;
    /**
     * IP地址
     */
    private String ipAddress;
    /**
     * 上次登录时间
     */
    private Long lastLoginTime;
    /**
     * 客户端类型
     */
    private Integer clientType;
    /**
     * 客户端版本
     */
    private String version;
    /**
     * 业务类型
     *
     * @see com.cylatia.localserver.biz.common.enums.BizTypeEnum
     */
    private Integer bizType = BizTypeEnum.MEAL.getCode();
    /**
     * 备注
     */
    private String remark;
}

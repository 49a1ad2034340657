package com.cylatia.localserver.base.vo.org;

import lombok.Data;

/**
 * 设备注册返回
 *
 */
@Data
public class DeviceRegisterResponse {

    /**
     * 追踪ID
     */
    private String traceId;

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 集团名称
     */
    private String groupName;

    /**
     * 品牌ID
     */
    private Long brandId;

    /**
     * 品牌名称
     */
    private String brandName;

    /**
     * 设备ID
     */
    private Long deviceId;

    /**
     * 设备CODE
     */
    private String deviceCode;

    /**
     * 组织id
     */
    private Long orgId;

    /**
     * 组织code
     */
    private String orgCode;

    /**
     * 组织名称
     */
    private String orgName;

    /**
     * 门店地址
     */
    private String address;

    /**
     * 完整地址
     */
    private String wholeAddress;

    /**
     * 门店联系电话
     */
    private String linkTel;

    /**
     * 门店在组织架构中的路径
     */
    private String orgPath;

    /**
     * 注册码
     */
    private String registrationCode;

    /**
     * 注册状态
     */
    private Integer registerState;

    /**
     * 设备号码
     */
    private String identifyCode;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 收银机IP地址
     */
    private String ipAddress;

    /**
     * 客户端类型
     */
    private String clientType;

    /**
     * 收银机客户端版本
     */
    private String version;

    /**
     * 服务类型
     */
    private String serviceType;
}

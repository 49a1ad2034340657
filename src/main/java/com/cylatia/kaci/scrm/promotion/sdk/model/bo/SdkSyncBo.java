package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import com.cylatia.kaci.scrm.promotion.sdk.enums.PosEnvEnum;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 规则引擎同步所需的基础参数
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SdkSyncBo  implements Serializable {
    /**
     * 同步基本URL
     */
    private String syncBaseUrl;

    /**
     * 账号组织id
     */
    private Long groupId;

    /**
     * 账号所属门店id
     */
    private Long orgId;

    /**
     * 账号所属门店组织路径
     */
    private String orgPath;

    /**
     * POS环境
     */
    private PosEnvEnum posEnvEnum;

    /**
     * 账号登入版本
     */
    private String version;

    /**
     * 调用方的traceid
     */
    private String traceId;

    /**
     * 账号登入token
     */
    private String accessToken;

    /**
     * 登录设备终端ID
     */
    private String deviceId;
}

/*
 * Carries one screen's details as a plain serializable value object; Lombok's @Data generates its
 * accessors, equals, hashCode and toString, so it holds no logic of its own.
 */
package com.cylatia.localserver.kds.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ScreenDetailVo implements Serializable {

    /**
     * Fixed so serialized instances stay compatible when fields change; altering it makes
     * previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -1420879379679133083L;

    private Long groupId;

    private Long detailId;

    private String screenName;

    private String screenSn;

    private Integer screenType;

    private Integer screenDirection;

    private Long orgId;

    private String orgName;

    private String allotId;

    private String allotName;

    private Integer activeStatus;

    private Integer onlineStatus;

    private String kdsVersion;

    private Long schemeId;

    private String schemeName;

    private String localIp;

    private String localPort;

    private Integer printType;

    private Integer autoLogin;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;
}

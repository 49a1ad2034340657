/*
 * Carries one screen's detail record as a mutable bean, with Lombok generating its accessors,
 * equals, hashCode, toString and both constructors.
 */
package com.cylatia.localserver.kds.po.wrapper;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor takes fields in declaration order, so reordering fields changes
 * its signature.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ScreenDetailWrapper {
    /**
     * Every field is a boxed type, so the no-arguments constructor leaves each one null.
     */
    private Long groupId;
    private Long detailId;
    private String screenName;
    private String screenSn;
    private Integer screenType;
    private Integer screenDirection;
    private Long orgId;
    private String orgName;
    private Long allotId;
    private String allotName;
    private Integer activeStatus;
    private Long schemeId;
    private String schemeName;
    private Long templateId;
    private String templateName;
    private String localIp;
    private String localPort;
    private Integer printType;
    private Integer autoLogin;
    private Integer revision;
    private Integer isDel;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
}

/*
 * Lombok value object describing one screen: its group, detail, organisation, scheme and template
 * ids and names, status flags, audit fields and local network address.
 */
package com.cylatia.localserver.kds.vo.screen;

import lombok.Data;

@Data
public class QueryScreenDetailVO  {

    private static final long serialVersionUID = 605638279993763546L;
    
    private Long groupId;
    private Long detailId;
    private String screenName;
    private String screenSn;
    private Integer screenType;
    private Integer screenDirection;
    private Long orgId;
    private String orgName;
    private String orgPath;
    /**
     * Unlike the surrounding Long ids, allotId is a String.
     */
    private String allotId;
    private String allotName;
    private Integer activeStatus;
    private Long schemeId;
    private String schemeName;
    private Long templateId;
    private String templateName;
    private String createBy;
    /**
     * Creation and update times are Long values, not date types.
     */
    private Long createTime;
    private String updateBy;
    private Long updateTime;
    private String localIp;
    private String localPort;
    /**
     * 自动登录
     */
    private Integer autoLogin;
}

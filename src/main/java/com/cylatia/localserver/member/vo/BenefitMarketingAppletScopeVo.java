/*
 * Serializable record linking a marketing id to one applet by appId and name, with scope and
 * channel type codes, a revision counter, a delete flag, and creator and updater audit fields; its
 * times are Long values.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class BenefitMarketingAppletScopeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long groupId;
    private Long appletScopeId;
    private Long marketingId;
    private String appId;
    private String appName;
    private Integer scopeType;
    private Integer channelType;
    private Integer revision;
    private Integer isDel;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
}

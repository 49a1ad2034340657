/*
 * Holds one record tying a stall to a mini-program authorization: scope, group and stall ids, the
 * app's id, name, scope and channel type, a revision number, a delete flag and create/update audit
 * fields, with Lombok-generated accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.member.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, serialization uses one computed from the class structure, so
 * adding or removing a field changes it.
 */
@Data
public class MemberCardBenefitStallsAppletScopeVo implements Serializable {

    private Long id;
    /**
     * 小程序授权id
     */
    private Long appletScopeId;

    /**
     * 小程序组id
     */
    private Long groupId;

    /**
     * 档口id
     */
    private Long stallsId;

    /**
     * appId
     */
    private String appId;

    /**
     * 小程序名称 c_applet_scope
     */
    private String appName;

    /**
     * 作用范围 1：自研小程序 c_applet_scope
     */
    private Integer scopeType;

    /**
     * 渠道类型 1-微信，2-支付宝，3-POS:c_member_card
     */
    private Integer channelType;

    /**
     * 版本号
     */
    private Integer revision;

    /**
     * 是否删除
     */
    private Integer isDel;
    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 创建人Id
     */
    private String createBy;

    /**
     * 更新时间
     */
    private Long updateTime;

    /**
     * 更新人Id
     */
    private String updateBy;
}

/*
 * Serializable value object pairing a recharge package id with one organization's id, hierarchy,
 * brand, type, path and status; Lombok generates its accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RechargePackageOrgScopeVo implements Serializable {

    /**
     * Changing this fixed id makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -5838288359098976644L;

    private Long rechargePackageId;

    private Long orgId;

    private Long groupId;

    private Long brandId;

    private Integer scopeType;

    private Integer orgType;

    private String orgPath;

    private Long parentId; // 上级id

    private String orgCode; // 组织编码

    private String orgName; // 组织名称

    private Integer isActive; // 状态
}

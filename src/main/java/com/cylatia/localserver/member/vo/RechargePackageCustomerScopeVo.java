/*
 * Serializable value object tying a recharge package to one customer scope within a group;
 * Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RechargePackageCustomerScopeVo implements Serializable {

    private static final long serialVersionUID = -6245715230956054336L;

    private Long groupId;
    /**
     * 充值套餐ID
     */
    private Long rechargePackageId;

    private Integer customerScopeType;

    private Long customerScopeId;

    private String customerLevelCode;

    private String customerScopeName;

    /**
     * Parent of the scope entry, carried as both ID and display name.
     */
    private Long customerParentId;

    private String customerParentName;

    private String ext1;

    private String ext2;

    private Integer activeStatus;

}

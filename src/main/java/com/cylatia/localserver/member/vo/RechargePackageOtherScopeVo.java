/*
 * Serializable value object linking a recharge package id to a typed entry, with two extension
 * strings.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RechargePackageOtherScopeVo implements Serializable {

    /**
     * Changing this id breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 1L;

    private Long rechargePackageId;

    private Long otherId;

    private String otherName;

    private Integer otherType;

    private String ext1;

    private String ext2;
}

/*
 * Holds the data for printing a record of an operation on a member card. It carries card and
 * customer identity, operation type, business type, content, remark, transaction organisation and
 * operator, all as plain Strings. These fields are added to those of the shared print request.
 */
package com.cylatia.localserver.print.request.member;

import com.cylatia.localserver.print.request.PrintRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * callSuper on equals, hashCode and toString makes comparisons and log output cover the inherited
 * PrintRequest fields too.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MemberOperationPrintRequest extends PrintRequest {
    /**
     * Fixes the Java serialization version id, so that editing the fields does not change the id.
     */
    private static final long serialVersionUID = 4289223360369820964L;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 会员名
     */
    private String customerName;

    /**
     * 会员手机号
     */
    private String customerPhone;

    /**
     * 卡等级
     */
    private String cardLevelName;

    /**
     * 开卡机构
     */
    private String openOrgName;

    /**
     * 操作类型
     */
    private String operateType;

    /**
     * 操作业务类型
     */
    private String businessType;

    /**
     * 操作内容
     */
    private String operateContent;

    /**
     * 备注
     */
    private String transRemark;

    /**
     * 交易机构
     */
    private String transOrgName;

    /**
     * 操作员
     */
    private String operator;
}

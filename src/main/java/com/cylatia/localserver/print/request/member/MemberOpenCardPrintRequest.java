/*
 * Holds the data for a printed membership card opening: card number and serial, customer details,
 * scheme and level, opening organisation, salesman, fee, remark and operator. Every value is a
 * plain String, so formatting such as the fee amount or birthday is done by whoever fills the
 * request. The class has no logic of its own and extends the shared print request.
 */
package com.cylatia.localserver.print.request.member;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.cylatia.localserver.print.request.PrintRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Unknown JSON properties are skipped rather than failing deserialization. Lombok generates
 * accessors, and callSuper makes equals, hashCode and toString include the inherited PrintRequest
 * fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MemberOpenCardPrintRequest extends PrintRequest {

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 会员卡流水号
     */
    private String cardSerialNumber;

    /**
     * 会员名
     */
    private String customerName;

    /**
     * 会员性别
     */
    private String customerSex;

    /**
     * 生日
     */
    private String birthday;

    /**
     * 证件类型
     */
    private String idType;

    /**
     * 会员手机号
     */
    private String customerPhone;

    /**
     * 开卡名称
     */
    private String cardSchemeName;

    /**
     * 卡等级
     */
    private String cardLevelName;

    /**
     * 开卡机构
     */
    private String openOrgName;

    /**
     * 营销员
     */
    private String salesman;

    /**
     * 卡费
     */
    private String cardFee;

    /**
     * 备注
     */
    private String cardRemark;

    /**
     * 操作员
     */
    private String operator;
}

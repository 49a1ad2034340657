package com.cylatia.localserver.print.request.member;

import com.cylatia.localserver.print.request.PrintRequest;
import lombok.Data;
import lombok.ToString;

/**
 * 会员权益包打印请求
 *
 */
@Data
@ToString(callSuper = true)
public class MemberRightsPackagePrintRequest extends PrintRequest {
    /** 卡号 */
    private String cardNo;
    /** 客户名称 */
    private String customerName;
    /** 客户手机号 */
    private String customerPhone;
    /** 卡等级 */
    private String cardLevelName;
    /** 开卡门店 */
    private String openOrgName;
    /** 权益包 */
    private String equityPackage;
    /** 权益包金额 */
    private String equityPackageAmount;
    /** 有效期限 */
    private String periodValidity;
    /** 赠送优惠券 */
    private String giftCoupons;
    /** 发生门店 */
    private String transOrgName;
    /** 交易号 */
    private String transNo;
    /** 支付途径 */
    private String paySubjectName;
    /** 交易金额 */
    private String transAmount;
    /** 操作人 */
    private String operator;
}

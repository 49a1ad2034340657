package com.cylatia.localserver.print.request.member;

import com.cylatia.localserver.print.request.PrintRequest;
import lombok.Data;
import lombok.ToString;

/**
 * 会员权益卡打印请求
 *
 */
@Data
@ToString(callSuper = true)
public class MemberRightsCardPrintRequest extends PrintRequest {
    /** 客户名称 */
    private String customerName;
    /** 客户手机号 */
    private String customerPhone;
    /** 开卡门店 */
    private String openOrgName;
    /** 权益卡 */
    private String equityCard;
    /** 权益卡号 */
    private String equityCardNo;
    /** 权益挡 */
    private String gearPosition;
    /** 权益卡描述 */
    private String equityCardDesc;
    /** 权益卡额度 */
    private String equityCardAmount;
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

/*
 * One payment line: pay method, amounts, transaction number, card and customer data and validation
 * inputs, with accessors generated by Lombok. validateType starts at 2, so a new instance means no
 * validation until it is set. transId is kept for group hold-consume use.
 */
package com.cylatia.localserver.order.request.pay.holdConsume;

import com.cylatia.kaci.base.domain.BaseVo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PaySubjectRequest extends BaseVo {

    /**
     * 支付方式代码
     */
    private String paySubjectGroupCode;

    /**
     * 现金时传空
     */
    private String paySubjectCode;

    /**
     * 支付方式名称
     */
    private String  paySubjectName;

    /**
     * 支付金额 单位：元
     */
    private BigDecimal payAmount;

    /**
     * 交易金额
     */
    private BigDecimal  transAmount;

    /**
     * 交易编号
     */
    private String  transPayNo;

    /**
     * 卡id--卡信息相关id
     */
    private Long cardId;

    /**
     * 卡号
     */
    private String  cardNo;

    /**
     * 顾客Id
     */
    private Long customerId;

    /**
     * 验证方式 2：无验证 3：密码 4：动态验证码
     * 默认无验证
     */
    private Integer validateType = 2;

    /**
     * Carried next to cardPwd and dynamicCode; this class does not check which one matches
     * validateType.
     */
    private String captcha;

    /**
     * 卡密码
     */
    private String cardPwd;

    /**
     * 动态验证码
     */
    private String dynamicCode;

    /**
     *  限定消费集团使用
     */
    private Long transId;
}

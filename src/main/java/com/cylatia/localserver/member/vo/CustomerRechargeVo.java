/*
 * Carries one customer recharge transaction: its amount split into cash, cash voucher and given
 * stored value, the chosen package and stall, and related card consumption details, with Lombok
 * generating the accessors and object methods.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import com.cylatia.localserver.biz.common.vo.CardConsumeVo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * equals and hashCode also compare BaseVo's fields, but toString prints only this class's fields.
 */
@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class CustomerRechargeVo extends BaseVo {

    private static final long serialVersionUID = 4581254836513257388L;

    private Long transId;
    /**
     * 交易余额
     */
    private BigDecimal transAmount;
    /**
     * 发放的储值金额（包含各个来源和存赠）
     */
    private BigDecimal transGiveAmount;
    /**
     * 其他来源的发放金额（不包含存送）
     */
    private BigDecimal otherGiveAmount;
    /**
     * 交易现金
     */
    private BigDecimal transMoneyAmount;
    /**
     * 交易现金券
     */
    private BigDecimal transPointAmount;

    /**
     * Stays null until a setter assigns it.
     */
    private CardConsumeVo cardConsumeVo;

    /**
     * 套餐名称
     */
    private String rechargePackageName;
    /**
     * 套餐ID
     */
    private Long rechargePackageId;
    /**
     * 摊位ID
     */
    private Long packageStallsId;

    /**
     * This is the only constructor, so instances start empty and are filled through the generated
     * setters.
     */
    public CustomerRechargeVo() {

    }

}

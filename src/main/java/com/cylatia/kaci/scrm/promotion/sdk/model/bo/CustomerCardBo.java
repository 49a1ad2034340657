/*
 * Serializable Lombok bean carrying one customer's membership card data, including balance,
 * discount, level and benefits, and deriving the usable stored-value amount from the balance plus
 * the recharge amount.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import cn.hutool.core.util.NumberUtil;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Data
public class CustomerCardBo implements Serializable {
    protected Integer customerScope;// 类型
    protected Long customerId;//顾客id
    protected Long cardId;//会员卡id
    protected Long cardSchemeId;//会员卡模板id
    protected Long cardLevelId;//会员卡等级id
    protected Integer isVipPrice;// 是否会员价
    protected BigDecimal customerRate;//顾客折扣
    protected BigDecimal totalBalance;//余额
    protected Integer vipCalrRule;//会员价计算规则
    protected List<BenefitCardBo> benefits;//权益
    private String params;// 卡种参数配置，json字符串
    private CardParams cardParams;// 卡种参数配置
    protected Integer balanceLimit;// 储值余额限制
    protected BigDecimal rechargeAmount;// 批量充值或者销卡，充值金额
    /**
     * Starts at 0 rather than null when not set.
     */
    private Integer vipRemind = 0;// 赠送有效期提醒
    private BigDecimal lessBalanceAmount;//低余额阈值


    // 余额与充值金额之和
    public BigDecimal getVipVaildAmount() {
        // Hutool's add skips null operands, so a balance of 100.50 with a null recharge gives
        // 100.50, and two nulls give zero.
        return NumberUtil.add(totalBalance, rechargeAmount);
    }


}

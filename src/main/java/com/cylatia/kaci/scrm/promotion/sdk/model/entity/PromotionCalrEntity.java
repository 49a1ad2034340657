/*
 * Holds the outcome of a promotion calculation as plain data: a status code, message and success
 * flag, computed amounts, several lists of per-promotion results, the order and calculation input,
 * and per-payment-method usability flags. It has no logic of its own; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexRuleConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Data
public class PromotionCalrEntity implements Serializable {

    /**
     * 计算后的额外信息
     */
    protected String code;

    protected String message;

    protected boolean success;

    private BigDecimal promotionAmount;

    private BigDecimal faceAmount;

    private BigDecimal giveCount;

    private BigDecimal givePromotionAmount;

    /**
     * All five result lists share this element type, and nothing in this class decides which list
     * a result goes into.
     */
    private List<ExecuteCalrResultEntity> calrResults;

    private List<ExecuteCalrResultEntity> optionResults;

    private List<ExecuteCalrResultEntity> usableResults;

    private List<ExecuteCalrResultEntity> disableResults;

    private List<ExecuteCalrResultEntity> recommendResults;

    private OrderEntity order;

    private PromotionCalrBo calrBo;

    protected Integer checkResult;

    private String failReason;

    private List<Long> promotionIds;

    private Integer balanceCanUse;

    private Integer giftCardCanUse;

    private Integer pointCanUse;

    private List<MutexRuleConfigBo> payMutexShares;

    /**
     *     1.订单金额*（1-最大可用比例）- 抵扣优惠金额 = 还需金额。
     *     2.订单金额*（1-最大可用比例） = 最大优惠力度。
     *     3.抵扣优惠金额计算完使用优惠金额扣减
     */
    private BigDecimal lessBalanceAmount;

    private BigDecimal remainPromotionAmount;

    /**
     * 0 1
     */
    private Integer exchageRelation;

    private Integer isCrmGroupBenefits;

    private Integer isCrmFriendBenefits;

    private String guideCode;

    private Integer maxUseCount;
}

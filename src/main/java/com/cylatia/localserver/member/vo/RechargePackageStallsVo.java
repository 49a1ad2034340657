/*
 * Holds one recharge package tier: the amount charged, bonus money and points, the gift type, the
 * schedule for unfreezing the bonus, the sending cycle, and nested gift and upgrade lists.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString. Three fields start
 * with non-null defaults: the two return-time counters at 0 and leftFrozenAmount at
 * BigDecimal.ZERO. Every other field stays null until it is set.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 充值套餐档位 Vo
 */
@Data
public class RechargePackageStallsVo implements Serializable {
    /**
     * Java checks this value when an instance is deserialized and throws InvalidClassException if
     * it does not match. The nested giftList and upgradeList are serialized too, so their element
     * types must also be Serializable.
     */
    private static final long serialVersionUID = 1L;

    
    /**
     * id
     */
    private Long id;
    
    /**
     * 套餐档位id
     */
    private Long packageStallsId;
    
    /**
     * 充值套餐id
     */
    private Long rechargePackageId;
    
    /**
     * 充值套餐名称
     */
    private String rechargePackageName;
    
    /**
     * 档位所属组id
     */
    private Long groupId;
    
    /**
     * 充值金额
     */
    private BigDecimal chargeMoneyAmount;
    
    /**
     * 起始充值金额
     */
    private BigDecimal chargeStartMoneyAmount;
    
    /**
     * 赠送金额
     */
    private BigDecimal chargeGiveAmount;
    
    /**
     * 赠送积分
     */
    private BigDecimal chargePointAmount;
    
    /**
     * 赠送礼品类型
     */
    private Integer giveGiftType;

    /**
     * 档位
     */
    private Integer stalls;
    
    /**
     * 解冻类型
     */
    private Integer unfreezeType;
    
    /**
     * 每天消费金额的百分比
     */
    private BigDecimal todayPercent;

    /**
     * 每天解冻金额
     */
    private BigDecimal unfreezeAmount;
    
    /**
     * 解冻次数
     */
    private Integer unfreezeTimes;
    
    /**
     * 解冻时间间隔
     */
    private Integer intervalDays;
    
    /**
     * 首次消费百分比
     */
    private BigDecimal firstConsumePercent;
    
    /**
     * 发放规则
     */
    private Integer sendRule;
    
    /**
     * 发放周期类型
     */
    private Integer sendCycleType;
    
    /**
     * 发放周期日期,多个逗号隔开
     */
    private String sendCycleDays;
    
    /**
     * 发放周期时间
     */
    private String sendTime;
    
    /**
     * 发放周期次数
     */
    private Integer sendCycleCount;
    
    /**
     * 关联活动
     */
    private Long relationActivityId;
    
    /**
     * 赠送礼品
     */
    private List<RechargePackageGiftVo> giftList;

    /**
     * 升级档位
     */
    private List<RechargeStallsLevelVo> upgradeList;
    
    /**
     * 充金额返还次数
     */
    private Integer rechargeReturnAmountTimes = 0;

    /**
     * 充礼品返还次数
     */
    private Integer rechargeReturnGiftTimes = 0;

    /**
     * 历史未解冻并且未失效的赠送金额
     */
    private BigDecimal leftFrozenAmount = BigDecimal.ZERO;

    private Long cardId;

    /**
     * 绑卡时是否发放
     */
    private Integer firstSend;


    /**
     * 延迟天数
     */
    private Integer delayDays;
}

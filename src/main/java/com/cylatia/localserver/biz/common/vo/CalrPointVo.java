/*
 * Holds the result of a points calculation: response status fields, plus the rules and computed
 * amounts for earning points and using them as deductions on a transaction. Lombok generates the
 * accessors, and the class is serializable.
 */
package com.cylatia.localserver.biz.common.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class CalrPointVo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable; changing it makes
     * their deserialization fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2614245815437651649L;

    /* 返回值 */
    protected String code;
    protected String message;
    /**
     * Boolean is a wrapper, so this stays null until set, and Lombok names its getter getSuccess
     * rather than isSuccess.
     */
    protected Boolean success;
    protected String traceId;

    /* 集客活动查询 */
    /**
     * 消费金额
     */
    private BigDecimal getPointConsumerAmount;

    /**
     * 消费金额积分
     */
    private BigDecimal getPointConsumerAmountPoint;

    /**
     * 积分乘数
     */
    private BigDecimal pointMultiple;

    /**
     * 积分获取比例
     */
    private BigDecimal pointGetRate;

    /**
     * 积分获取上限
     */
    private BigDecimal pointGetLimit;

    /**
     * 积分抵扣比例
     */
    private BigDecimal pointDeductionPercent;

    /**
     * 积分抵扣最低消费门槛规则
     */
    private Integer pointDeductionStartLimitRule;

    /**
     * 积分抵扣最低消费门槛
     */
    private BigDecimal pointDeductionStartLimit;

    /**
     * 积分抵扣单笔上限规则
     */
    private Integer pointDeductionTopLimitRule;

    /**
     * 积分抵扣单笔上限
     */
    private BigDecimal pointDeductionTopLimit;

    /**
     * 积分抵扣计算规则
     */
    private Integer pointDeductionRule;

    /**
     * 集客活动使用，查询时返回的可抵扣最高金额
     */
    private BigDecimal maxPointDeductAmount = BigDecimal.ZERO;

    /**
     * 集客活动使用，查询时返回的可抵消积分
     */
    private BigDecimal maxDeductPoint = BigDecimal.ZERO;

    /**
     * 集客活动返回，返回本次交易可获取积分
     */
    private BigDecimal getPoint = BigDecimal.ZERO;

    /**
     * 是否支持全部支付项目
     */
    private Integer addIsSupportAllPayScene;

    /**
     * 支持的支付项
     */
    private List<Integer> addPaySceneTypeList;

    /**
     * 积分不可获取提示文案
     */
    private String pointUnavailableAddMessage;

    /**
     * 是否支持全部支付项目
     */
    private Integer deductIsSupportAllPayScene;

    /**
     * 支持的支付项
     */
    private List<Integer> deductPaySceneTypeList;

    /**
     * 积分不可抵扣提示文案
     */
    private String pointUnavailableMessage;
}

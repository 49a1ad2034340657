/*
 * Carries a point calculation's status (code, message, success flag) together with point earning
 * and deduction settings, pay-scene lists and computed totals, with accessors, equals, hashCode
 * and toString generated by Lombok.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity.member;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * Lombok derives accessor names from field names, so the field getPoint is read through
 * getGetPoint().
 */
@Data
public class CalrPointEntity {
    protected String code;
    protected String message;
    protected boolean success;
    private Long groupId;
    private BigDecimal getPointConsumerAmount;
    private BigDecimal getPointConsumerAmountPoint;
    private BigDecimal pointMultiple;
    private BigDecimal pointGetRate;

    private BigDecimal pointGetLimit;

    private BigDecimal pointDeductionPercent;

    private Integer pointDeductionStartLimitRule;

    private BigDecimal pointDeductionStartLimit;

    private Integer pointDeductionTopLimitRule;

    private BigDecimal pointDeductionTopLimit;

    private Integer pointDeductionRule;

    /**
     * Starts at zero, as do maxDeductPoint and getPoint, so these read as zero rather than null
     * until set.
     */
    private BigDecimal maxPointDeductAmount = BigDecimal.ZERO;

    private BigDecimal maxDeductPoint = BigDecimal.ZERO;

    private BigDecimal getPoint = BigDecimal.ZERO;

    private Integer addIsSupportAllPayScene;

    private List<Integer> addPaySceneTypeList;

    private String pointUnavailableAddMessage;

    private Integer deductIsSupportAllPayScene;

    private List<Integer> deductPaySceneTypeList;

    private String pointUnavailableMessage;
}

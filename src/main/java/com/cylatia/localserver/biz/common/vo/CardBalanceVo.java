/*
 * Carries one card's balance figures as a plain value object: current and frozen balances,
 * recharge and consumption totals, and point counters, with no logic of its own.
 */
package com.cylatia.localserver.biz.common.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding a
 * field changes equality and printed output.
 */
@Data
public class CardBalanceVo {
    /**
     * Every field is a wrapper type, so any may be null when unset rather than zero; check before
     * doing arithmetic.
     */
    private Long cardBalanceId;
    private Long cardId;
    private Long customerId;
    private Long cardSchemeId;
    private BigDecimal giveBalance;
    private BigDecimal totalBalance;
    private BigDecimal moneyBalance;
    private BigDecimal creditAmount;
    private BigDecimal frozenAmount;
    private BigDecimal frozenMoneyBalance;
    private BigDecimal frozenGiveBalance;
    private BigDecimal frozenPointBalance;

    private Long groupId;
    private BigDecimal totalRechargeAmount;
    private Integer totalRechargeCount;
    private BigDecimal totalGiveBalance;
    private BigDecimal totalDeductMoney;
    private Long lastRechargeTime;

    private BigDecimal totalConsumeAmount;
    private Integer totalConsumeCount;
    private Long lastConsumeTime;
    private String lastTransOrgName;
    private Long lastTransTime;
    private Long lastTransOrgId;
    private BigDecimal totalDeductAmount;

    private BigDecimal pointBalance;
    private BigDecimal totalGetPoint;
    private BigDecimal totalConsumePoint;
    private BigDecimal totalExpiredPoint;
    private BigDecimal growthValue;
    private BigDecimal cardDeposit;
    private BigDecimal subsidyAmount;
    private BigDecimal invoiceAmount;
    private BigDecimal lessCreditAmount;
}

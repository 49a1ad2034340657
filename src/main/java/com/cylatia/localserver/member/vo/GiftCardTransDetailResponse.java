/*
 * Holds one gift card transaction detail as a plain mutable bean: each private field has a public
 * setter and getter that store and return it unchanged, with no validation, defaults or
 * conversion. Only the implicit no-argument constructor exists, so every field starts as null
 * until its setter runs. Codes and their display names, amounts and before/after balances are all
 * separate fields set one by one, so keeping them consistent is up to whoever fills the object.
 */
package com.cylatia.localserver.member.vo;

import java.math.BigDecimal;

/**
 * 礼品卡交易明细响应
 *
 */
public class GiftCardTransDetailResponse {

    /**
     * 交易ID
     */
    private Long transId;

    /**
     * 礼品id
     */
    private Long giftId;

    /**
     * 礼品名称
     */
    private String giftName;

    /**
     * 礼品类型:c_gift_type
     */
    private Integer giftType;

    /**
     * 礼品码（礼品卡号）
     */
    private String giftCode;

    /**
     * 礼品类型名:c_gift_type
     */
    private String giftTypeName;

    /**
     * 卡券批次id
     */
    private Long batchId;

    /**
     * 卡券批次号
     */
    private String batchNo;

    /**
     * 卡券id:
     */
    private Long couponId;

    /**
     * 卡券号
     */
    private String couponNo;

    /**
     * 面值额
     */
    private BigDecimal giftFaceValue;

    /**
     * 实际售价
     */
    private BigDecimal giftRealValue;

    /**
     * 支付科目编码：c_pay_subject
     */
    private String paySubjectCode;

    /**
     * 支付科目名称：c_pay_subject
     */
    private String paySubjectName;

    /**
     * 交易商户
     */
    private Long transOrgId;

    /**
     * 交易商户名称
     */
    private String transOrgName;

    /**
     * 交易时间
     */
    private Long transTime;

    /**
     * 交易金额（含赠送金）
     */
    private BigDecimal transAmount;

    /**
     * 交易类型: c_gift_trans_type:type 1：充值 2：核销
     */
    private Integer transType;

    /**
     * 交易类型名称: c_gift_trans_type:type
     */
    private String transTypeName;

    /**
     * 充值，支付金额
     */
    private BigDecimal transMoneyAmount;

    /**
     * 充值，优惠金额
     */
    private BigDecimal transGiveAmount;

    /**
     * 交易前现金余额
     */
    private BigDecimal transBeforeMoneyBalance;

    /**
     * 交易前赠送余额
     */
    private BigDecimal transBeforeGiveBalance;

    /**
     * 交易后现金余额
     */
    private BigDecimal transAfterMoneyBalance;

    /**
     * 交易后赠送余额
     */
    private BigDecimal transAfterGiveBalance;

    /**
     * 变更余额类型：1--现金，2--赠送金，3--现金+赠送金
     */
    private Integer changeBalanceType;

    /**
     * 可用现金余额
     */
    private BigDecimal moneyBalance;

    /**
     * 可用赠送余额
     */
    private BigDecimal giveBalance;

    /**
     * 交易单号
     */
    private String transOrderNo;

    /**
     * 交易工作日
     */
    private Long workDate;

    /**
     * 创建人
     */
    private String createBy;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 操作人
     */
    private String operator;

    /**
     * Setters are grouped in alphabetical order of field name rather than declaration order; each
     * accepts null and returns void, so calls cannot be chained.
     */
    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * The value is stored without checking it against the codes listed on the field, so an
     * out-of-range number such as 4 is kept as is.
     */
    public void setChangeBalanceType(Integer changeBalanceType) {
        this.changeBalanceType = changeBalanceType;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's reference means nothing the caller does
     * later can alter this amount; the same holds for every BigDecimal setter below.
     */
    public void setGiftFaceValue(BigDecimal giftFaceValue) {
        this.giftFaceValue = giftFaceValue;
    }

    public void setGiftId(Long giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftRealValue(BigDecimal giftRealValue) {
        this.giftRealValue = giftRealValue;
    }

    /**
     * Does not touch giftTypeName, so a caller changing the code must also set the name or the two
     * will disagree.
     */
    public void setGiftType(Integer giftType) {
        this.giftType = giftType;
    }

    public void setGiftTypeName(String giftTypeName) {
        this.giftTypeName = giftTypeName;
    }

    public void setGiveBalance(BigDecimal giveBalance) {
        this.giveBalance = giveBalance;
    }

    public void setMoneyBalance(BigDecimal moneyBalance) {
        this.moneyBalance = moneyBalance;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Like the gift type pair, code and name are independent fields, and setting one leaves the
     * other as it was.
     */
    public void setPaySubjectCode(String paySubjectCode) {
        this.paySubjectCode = paySubjectCode;
    }

    public void setPaySubjectName(String paySubjectName) {
        this.paySubjectName = paySubjectName;
    }

    /**
     * No balance is derived from another: the before, after and available balances are each stored
     * exactly as passed, and nothing here checks that before and after differ by the transaction
     * amounts.
     */
    public void setTransAfterGiveBalance(BigDecimal transAfterGiveBalance) {
        this.transAfterGiveBalance = transAfterGiveBalance;
    }

    public void setTransAfterMoneyBalance(BigDecimal transAfterMoneyBalance) {
        this.transAfterMoneyBalance = transAfterMoneyBalance;
    }

    /**
     * Stored independently of transMoneyAmount and transGiveAmount; nothing here adds those two
     * parts into this total or checks that they agree.
     */
    public void setTransAmount(BigDecimal transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransBeforeGiveBalance(BigDecimal transBeforeGiveBalance) {
        this.transBeforeGiveBalance = transBeforeGiveBalance;
    }

    public void setTransBeforeMoneyBalance(BigDecimal transBeforeMoneyBalance) {
        this.transBeforeMoneyBalance = transBeforeMoneyBalance;
    }

    public void setTransGiveAmount(BigDecimal transGiveAmount) {
        this.transGiveAmount = transGiveAmount;
    }

    public void setTransId(Long transId) {
        this.transId = transId;
    }

    public void setTransMoneyAmount(BigDecimal transMoneyAmount) {
        this.transMoneyAmount = transMoneyAmount;
    }

    public void setTransOrderNo(String transOrderNo) {
        this.transOrderNo = transOrderNo;
    }

    public void setTransOrgId(Long transOrgId) {
        this.transOrgId = transOrgId;
    }

    public void setTransOrgName(String transOrgName) {
        this.transOrgName = transOrgName;
    }

    public void setTransTime(Long transTime) {
        this.transTime = transTime;
    }

    public void setTransType(Integer transType) {
        this.transType = transType;
    }

    public void setTransTypeName(String transTypeName) {
        this.transTypeName = transTypeName;
    }

    public void setWorkDate(Long workDate) {
        this.workDate = workDate;
    }

    /**
     * Getters follow field declaration order; each returns the stored reference, which is null if
     * its setter never ran.
     */
    public Long getTransId() {
        return transId;
    }

    public Long getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    /**
     * Returns a boxed Integer that may be null; assigning it to an int unboxes it and throws
     * NullPointerException when unset.
     */
    public Integer getGiftType() {
        return giftType;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getGiftTypeName() {
        return giftTypeName;
    }

    public Long getBatchId() {
        return batchId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public Long getCouponId() {
        return couponId;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public BigDecimal getGiftFaceValue() {
        return giftFaceValue;
    }

    public BigDecimal getGiftRealValue() {
        return giftRealValue;
    }

    public String getPaySubjectCode() {
        return paySubjectCode;
    }

    public String getPaySubjectName() {
        return paySubjectName;
    }

    public Long getTransOrgId() {
        return transOrgId;
    }

    public String getTransOrgName() {
        return transOrgName;
    }

    /**
     * Returns the raw Long as set; this class applies no time zone or unit conversion.
     */
    public Long getTransTime() {
        return transTime;
    }

    /**
     * Returns the same BigDecimal instance that was set; BigDecimal equals also compares scale, so
     * 10.0 and 10.00 are not equal, while compareTo treats them as equal.
     */
    public BigDecimal getTransAmount() {
        return transAmount;
    }

    public Integer getTransType() {
        return transType;
    }

    public String getTransTypeName() {
        return transTypeName;
    }

    public BigDecimal getTransMoneyAmount() {
        return transMoneyAmount;
    }

    public BigDecimal getTransGiveAmount() {
        return transGiveAmount;
    }

    public BigDecimal getTransBeforeMoneyBalance() {
        return transBeforeMoneyBalance;
    }

    public BigDecimal getTransBeforeGiveBalance() {
        return transBeforeGiveBalance;
    }

    public BigDecimal getTransAfterMoneyBalance() {
        return transAfterMoneyBalance;
    }

    public BigDecimal getTransAfterGiveBalance() {
        return transAfterGiveBalance;
    }

    public Integer getChangeBalanceType() {
        return changeBalanceType;
    }

    /**
     * The available balance is a separate field from transAfterMoneyBalance and is never read from
     * it, so the two hold whatever each setter was given.
     */
    public BigDecimal getMoneyBalance() {
        return moneyBalance;
    }

    public BigDecimal getGiveBalance() {
        return giveBalance;
    }

    public String getTransOrderNo() {
        return transOrderNo;
    }

    public Long getWorkDate() {
        return workDate;
    }

    public String getCreateBy() {
        return createBy;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * The class defines no equals, hashCode or toString, so two instances with the same values
     * compare by identity.
     */
    public String getOperator() {
        return operator;
    }
}

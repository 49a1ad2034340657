/*
 * Holds one company's pending-settlement record as a plain data carrier: identifiers, transaction
 * type and status, money totals, payment subject, time values and nested query, detail and payment
 * objects. Lombok generates every getter; the hand-written setters only assign, with no
 * validation, conversion or cross-field updates. Lombok's equals and hashCode combine BaseVo's
 * equality with all instance fields, so changing any field after an instance is placed in a
 * hash-based collection can make it unfindable there. The generated toString lists only this
 * class's fields, because callSuper is left at its default.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 团体经理待结款信息
 *
 */
@ToString
@EqualsAndHashCode(callSuper = true)
public class CompanySettledInfoVo extends BaseVo implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable while the class shape is
     * unchanged; the nested VOs and list elements must also be serializable for Java serialization
     * to succeed.
     */
    private static final long serialVersionUID = 1L;
    private @Getter Long groupId;
    private @Getter Long transOrgId;
    private @Getter String transOrgName;
    private @Getter Long companyId;
    private @Getter String companyName;
    private @Getter Integer channel;
    private @Getter Long settledId;
    private @Getter String settledNo;
    private @Getter Long linkSettledId;
    private @Getter Integer billCount;
    private @Getter Integer transType;
    /**
     * The string form is stored independently; setting transType does not update it, so callers
     * must set both to keep them consistent.
     */
    private @Getter String transTypeStr;
    private @Getter Integer transStatus;
    /**
     * Money fields use BigDecimal, and nothing here derives one total from another; each amount is
     * exactly what a caller set, possibly null.
     */
    private @Getter BigDecimal totalHoldAmount;
    private @Getter BigDecimal totalHoldActualAmount;
    private @Getter BigDecimal totalHoldDiscountAmount;
    private @Getter BigDecimal totalUnsettledAmount;
    private @Getter BigDecimal paymentAmount;
    private @Getter BigDecimal paymentDiscountAmount;
    private @Getter BigDecimal allowanceAmount;
    private @Getter BigDecimal actualPayment;
    private @Getter String paySubjectCode;
    private @Getter String paySubjectName;
    /**
     * Times are kept as Long values with no conversion or unit handling in this class.
     */
    private @Getter Long settledTime;
    private @Getter Long settledDate;
    /**
     * The string query and the structured holdSettleQuery below are separate fields; setting one
     * leaves the other untouched.
     */
    private @Getter String settleQuery;
    private @Getter HoldSettleQueryVo holdSettleQuery;
    private @Getter Integer settleType;
    private @Getter List<CompanyEmployeeTransDetailVo> detailList;
    private @Getter List<CompanySettledPayVo> payList;
    private @Getter String remark;
    private @Getter String companyCode;
    private @Getter Long workDate;


    /**
     * Each setter stores its argument directly, null included, and does nothing else.
     */
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setTransOrgId(Long transOrgId) {
        this.transOrgId = transOrgId;
    }

    public void setTransOrgName(String transOrgName) {
        this.transOrgName = transOrgName;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setSettledId(Long settledId) {
        this.settledId = settledId;
    }

    public void setSettledNo(String settledNo) {
        this.settledNo = settledNo;
    }

    public void setLinkSettledId(Long linkSettledId) {
        this.linkSettledId = linkSettledId;
    }

    public void setBillCount(Integer billCount) {
        this.billCount = billCount;
    }

    public void setTransType(Integer transType) {
        this.transType = transType;
    }

    public void setTransTypeStr(String transTypeStr) {
        this.transTypeStr = transTypeStr;
    }

    public void setTransStatus(Integer transStatus) {
        this.transStatus = transStatus;
    }

    public void setTotalHoldAmount(BigDecimal totalHoldAmount) {
        this.totalHoldAmount = totalHoldAmount;
    }

    public void setTotalHoldActualAmount(BigDecimal totalHoldActualAmount) {
        this.totalHoldActualAmount = totalHoldActualAmount;
    }

    public void setTotalHoldDiscountAmount(BigDecimal totalHoldDiscountAmount) {
        this.totalHoldDiscountAmount = totalHoldDiscountAmount;
    }

    public void setTotalUnsettledAmount(BigDecimal totalUnsettledAmount) {
        this.totalUnsettledAmount = totalUnsettledAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentDiscountAmount(BigDecimal paymentDiscountAmount) {
        this.paymentDiscountAmount = paymentDiscountAmount;
    }

    public void setAllowanceAmount(BigDecimal allowanceAmount) {
        this.allowanceAmount = allowanceAmount;
    }

    public void setActualPayment(BigDecimal actualPayment) {
        this.actualPayment = actualPayment;
    }

    public void setPaySubjectCode(String paySubjectCode) {
        this.paySubjectCode = paySubjectCode;
    }

    public void setPaySubjectName(String paySubjectName) {
        this.paySubjectName = paySubjectName;
    }

    public void setSettledTime(Long settledTime) {
        this.settledTime = settledTime;
    }

    public void setSettledDate(Long settledDate) {
        this.settledDate = settledDate;
    }

    public void setSettleQuery(String settleQuery) {
        this.settleQuery = settleQuery;
    }

    public void setHoldSettleQuery(HoldSettleQueryVo holdSettleQuery) {
        this.holdSettleQuery = holdSettleQuery;
    }

    public void setSettleType(Integer settleType) {
        this.settleType = settleType;
    }

    /**
     * The caller's list reference is kept as-is, so later changes to that list are visible through
     * getDetailList and are part of equals and hashCode.
     */
    public void setDetailList(List<CompanyEmployeeTransDetailVo> detailList) {
        this.detailList = detailList;
    }

    /**
     * Same reference-keeping behavior as setDetailList; an empty list and null compare unequal
     * under the generated equals.
     */
    public void setPayList(List<CompanySettledPayVo> payList) {
        this.payList = payList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * Last of the plain setters; adding a field requires a setter like these, since Lombok here
     * generates only getters.
     */
    public void setWorkDate(Long workDate) {
        this.workDate = workDate;
    }
}

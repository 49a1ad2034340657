/*
 * Refund request against a member card: card id, transaction and original order numbers, work
 * date, amounts and the transaction ids involved. Besides the inherited groupId, it reads
 * transOrgId and transOrgName from the current org when built. The transaction type and the three
 * amounts have defaults. An instance built without setters therefore describes a consume refund of
 * zero money, zero gift amount and zero points.
 */
package com.cylatia.localserver.order.request.pay.dto;

import com.cylatia.localserver.biz.common.enums.member.MemberTransTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import java.math.BigDecimal;
import java.util.List;

public class MemberRefundDto extends OnlinePayDto {

    private Long              cardId;
    private Long              transOrgId      = BizBaseUtil.getOrgInfo().getOrgId();
    private String            transOrgName    = BizBaseUtil.getOrgInfo().getOrgName();
    private String            transOrderNo;
    /**
     * Typed as BigDecimal, unlike transOrderNo, which is a String, so a caller must supply the
     * original order number as a BigDecimal.
     */
    private BigDecimal        originalOrderNo;
    private Long              workDate;
    /**
     * Stores the Integer code of CONSUME_REFUND rather than the enum. setTransType accepts any
     * Integer, and no check here limits it to known codes.
     */
    private Integer           transType       = MemberTransTypeEnum.CONSUME_REFUND.getCode();
    /**
     * The BigDecimal.ZERO defaults mean these getters return zero, not null, when unset. Passing
     * null to a setter still makes its getter return null.
     */
    private BigDecimal        transMoneyAmount = BigDecimal.ZERO;
    private BigDecimal        transGiveAmount = BigDecimal.ZERO;
    private BigDecimal        refundPoint     = BigDecimal.ZERO;
    /**
     * Left null until set, so a reader sees an unset list as null, which differs from an empty
     * list.
     */
    private List<Long>        transIds;

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setOriginalOrderNo(BigDecimal originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public void setRefundPoint(BigDecimal refundPoint) {
        this.refundPoint = refundPoint;
    }

    public void setTransGiveAmount(BigDecimal transGiveAmount) {
        this.transGiveAmount = transGiveAmount;
    }

    public void setTransIds(List<Long> transIds) {
        this.transIds = transIds;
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

    public void setTransType(Integer transType) {
        this.transType = transType;
    }

    public void setWorkDate(Long workDate) {
        this.workDate = workDate;
    }

    public Long getTransOrgId() {
        return transOrgId;
    }

    public String getTransOrgName() {
        return transOrgName;
    }

    public String getTransOrderNo() {
        return transOrderNo;
    }

    public BigDecimal getOriginalOrderNo() {
        return originalOrderNo;
    }

    public Long getWorkDate() {
        return workDate;
    }

    public Long getCardId() {
        return cardId;
    }

    public Integer getTransType() {
        return transType;
    }

    public BigDecimal getTransMoneyAmount() {
        return transMoneyAmount;
    }

    public BigDecimal getTransGiveAmount() {
        return transGiveAmount;
    }

    public BigDecimal getRefundPoint() {
        return refundPoint;
    }

    public List<Long> getTransIds() {
        return transIds;
    }
}

/*
 * Holds one member-card transaction as plain data: who traded (group, card and member IDs), where,
 * the amounts split into principal, gift, points, subsidy and other parts, balances and points
 * before and after, refund returns and overall totals. It extends OnlinePayVo, so each instance
 * also carries the order and pay numbers, a pay amount, an online pay status that starts at
 * CREATED and a success flag that starts at false. Two nested types hold the detail lines:
 * PaySubjectVo for each pay method in paySubjectVos, and CardConsumePayVo for each payment in
 * pays. No method computes or checks anything. Each getter returns whatever was last set, and any
 * field never set stays null.
 */
package com.cylatia.localserver.order.vo.pay;

import java.math.BigDecimal;
import java.util.List;

/**
 * Beyond the inherited defaults, none of the fields declared here has an initializer, so a fresh
 * instance holds null in every one of them, including the two lists. Equality and hashing are left
 * to Object, so two instances with the same values are not equal.
 */
public class MemberTransVo extends OnlinePayVo {

    /**
     * 会员群组ID
     */
    private Long groupId;

    /**
     * 会员卡ID
     */
    private Long cardId;

    /**
     * 会员ID
     */
    private Long customerId;

    /**
     * 交易ID
     */
    private String transId;

    /**
     * 交易发生门店
     */
    private Long transOrgId;

    /**
     * The store name and code sit beside transOrgId, but nothing ties the three together. Each is
     * set on its own, so any one of them can be filled while the others stay null.
     */
    private String transOrgName;

    /**
     * The code is kept as a free string with no format check.
     */
    private String transOrgCode;

    /**
     * 本次交易总金额
     */
    private BigDecimal transAmount;

    /**
     * 本次交易本金金额
     */
    private BigDecimal transMoneyAmount;

    /**
     * 本次交易赠送金额
     */
    private BigDecimal transGiveAmount;

    /**
     * 私域的会员积分
     */
    private BigDecimal transPoint;

    /**
     * 积分抵扣金额
     */
    private BigDecimal transPointAmount;

    /**
     * 补贴金额
     */
    private BigDecimal transSubsidyAmount;

    /**
     * 赠送余额抵扣金额
     */
    private BigDecimal deductionGiftAmount;

    /**
     * 消耗的积分的价格
     */
    private BigDecimal consumePointAmount;

    /**
     * 其他金额
     */
    private BigDecimal transOtherAmount;

    /**
     * 此次支付的支付方式
     */
    private List<PaySubjectVo> paySubjectVos;

    /**
     * 交易前本金余额
     */
    private BigDecimal transBeforeMoneyBalance;

    /**
     * 交易前赠送余额
     */
    private BigDecimal transBeforeGiveBalance;

    /**
     * 交易后本金余额
     */
    private BigDecimal transAfterMoneyBalance;

    /**
     * 变动的积分类型
     */
    private Integer changePointType;

    /**
     * 交易前私域的会员积分
     */
    private BigDecimal transBeforePoint;

    /**
     * 交易后私域的会员积分
     */
    private BigDecimal transAfterPoint;

    /**
     * 退款返回赠送金额
     */
    private BigDecimal refundGiveAmount;

    /**
     * 退款返回余额金额
     */
    private BigDecimal refundMoneyAmount;

    /**
     * 退款返回积分
     */
    private BigDecimal refundPointAmount;

    /**
     * 交易后赠送余额
     */
    private BigDecimal transAfterGiveBalance;

    /**
     * 交易时间
     */
    private Long transTime;

    /**
     * 交易的支付明细
     */
    private List<CardConsumePayVo> pays;

    /**
     * 交易总金额合计
     */
    private BigDecimal totalTransAmount;

    /**
     * 交易本金金额合计
     */
    private BigDecimal totalTransMoneyAmount;

    /**
     * 交易赠送金额合计
     */
    private BigDecimal totalTransGiveAmount;

    /**
     * 交易积分合计
     */
    private BigDecimal totalTransPoint;

    /**
     * 交易积分金额合计
     */
    private BigDecimal totalTransPointAmount;

    /**
     * Every setter in this class stores its argument unchanged. Null, negative values and any
     * BigDecimal scale are accepted, so range and rounding rules must be applied by the caller
     * before setting.
     */
    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setChangePointType(Integer changePointType) {
        this.changePointType = changePointType;
    }

    public void setConsumePointAmount(BigDecimal consumePointAmount) {
        this.consumePointAmount = consumePointAmount;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setDeductionGiftAmount(BigDecimal deductionGiftAmount) {
        this.deductionGiftAmount = deductionGiftAmount;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * The list reference is stored as given, not copied, so later changes the caller makes to that
     * list show up in this object.
     */
    public void setPaySubjectVos(List<PaySubjectVo> paySubjectVos) {
        this.paySubjectVos = paySubjectVos;
    }

    /**
     * The same holds for pays: the list is kept by reference, and adding to it afterwards also
     * changes what getPays returns.
     */
    public void setPays(List<CardConsumePayVo> pays) {
        this.pays = pays;
    }

    public void setRefundGiveAmount(BigDecimal refundGiveAmount) {
        this.refundGiveAmount = refundGiveAmount;
    }

    public void setRefundMoneyAmount(BigDecimal refundMoneyAmount) {
        this.refundMoneyAmount = refundMoneyAmount;
    }

    public void setRefundPointAmount(BigDecimal refundPointAmount) {
        this.refundPointAmount = refundPointAmount;
    }

    /**
     * The totalTrans* fields are not derived from the pays entries. For example, pays amounts of
     * 30 and 20 do not make this 50 unless the caller sets 50, so the caller must keep totals and
     * details consistent.
     */
    public void setTotalTransAmount(BigDecimal totalTransAmount) {
        this.totalTransAmount = totalTransAmount;
    }

    public void setTotalTransGiveAmount(BigDecimal totalTransGiveAmount) {
        this.totalTransGiveAmount = totalTransGiveAmount;
    }

    public void setTotalTransMoneyAmount(BigDecimal totalTransMoneyAmount) {
        this.totalTransMoneyAmount = totalTransMoneyAmount;
    }

    public void setTotalTransPoint(BigDecimal totalTransPoint) {
        this.totalTransPoint = totalTransPoint;
    }

    public void setTotalTransPointAmount(BigDecimal totalTransPointAmount) {
        this.totalTransPointAmount = totalTransPointAmount;
    }

    public void setTransAfterGiveBalance(BigDecimal transAfterGiveBalance) {
        this.transAfterGiveBalance = transAfterGiveBalance;
    }

    public void setTransAfterMoneyBalance(BigDecimal transAfterMoneyBalance) {
        this.transAfterMoneyBalance = transAfterMoneyBalance;
    }

    public void setTransAfterPoint(BigDecimal transAfterPoint) {
        this.transAfterPoint = transAfterPoint;
    }

    /**
     * Nothing here checks that transAmount matches its parts. The money, give, point, subsidy and
     * other amounts are separate fields that the caller fills in alongside it.
     */
    public void setTransAmount(BigDecimal transAmount) {
        this.transAmount = transAmount;
    }

    /**
     * The before and after balances are independent fields. A before balance of 100 and a money
     * amount of 30 do not turn into an after balance of 70 here, so the caller must set both
     * sides.
     */
    public void setTransBeforeGiveBalance(BigDecimal transBeforeGiveBalance) {
        this.transBeforeGiveBalance = transBeforeGiveBalance;
    }

    public void setTransBeforeMoneyBalance(BigDecimal transBeforeMoneyBalance) {
        this.transBeforeMoneyBalance = transBeforeMoneyBalance;
    }

    public void setTransBeforePoint(BigDecimal transBeforePoint) {
        this.transBeforePoint = transBeforePoint;
    }

    public void setTransGiveAmount(BigDecimal transGiveAmount) {
        this.transGiveAmount = transGiveAmount;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransMoneyAmount(BigDecimal transMoneyAmount) {
        this.transMoneyAmount = transMoneyAmount;
    }

    public void setTransOrgCode(String transOrgCode) {
        this.transOrgCode = transOrgCode;
    }

    public void setTransOrgId(Long transOrgId) {
        this.transOrgId = transOrgId;
    }

    public void setTransOrgName(String transOrgName) {
        this.transOrgName = transOrgName;
    }

    public void setTransOtherAmount(BigDecimal transOtherAmount) {
        this.transOtherAmount = transOtherAmount;
    }

    public void setTransPoint(BigDecimal transPoint) {
        this.transPoint = transPoint;
    }

    public void setTransPointAmount(BigDecimal transPointAmount) {
        this.transPointAmount = transPointAmount;
    }

    public void setTransSubsidyAmount(BigDecimal transSubsidyAmount) {
        this.transSubsidyAmount = transSubsidyAmount;
    }

    /**
     * Held as a boxed Long, so it is null until set, and unboxing it into a long at that point
     * throws a NullPointerException.
     */
    public void setTransTime(Long transTime) {
        this.transTime = transTime;
    }

    /**
     * Every getter returns the raw field, so any value never set comes back as null. Calling
     * BigDecimal arithmetic such as add on an unset amount therefore throws a
     * NullPointerException, and readers must null-check first.
     */
    public Long getGroupId() {
        return groupId;
    }

    public Long getCardId() {
        return cardId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getTransId() {
        return transId;
    }

    public Long getTransOrgId() {
        return transOrgId;
    }

    public String getTransOrgName() {
        return transOrgName;
    }

    public String getTransOrgCode() {
        return transOrgCode;
    }

    public BigDecimal getTransAmount() {
        return transAmount;
    }

    public BigDecimal getTransMoneyAmount() {
        return transMoneyAmount;
    }

    public BigDecimal getTransGiveAmount() {
        return transGiveAmount;
    }

    public BigDecimal getTransPoint() {
        return transPoint;
    }

    public BigDecimal getTransPointAmount() {
        return transPointAmount;
    }

    public BigDecimal getTransSubsidyAmount() {
        return transSubsidyAmount;
    }

    public BigDecimal getDeductionGiftAmount() {
        return deductionGiftAmount;
    }

    public BigDecimal getConsumePointAmount() {
        return consumePointAmount;
    }

    public BigDecimal getTransOtherAmount() {
        return transOtherAmount;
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

    /**
     * The point change type is a plain Integer and the class accepts any value, including null.
     * Its meaning is not checked here.
     */
    public Integer getChangePointType() {
        return changePointType;
    }

    public BigDecimal getTransBeforePoint() {
        return transBeforePoint;
    }

    public BigDecimal getTransAfterPoint() {
        return transAfterPoint;
    }

    public BigDecimal getRefundGiveAmount() {
        return refundGiveAmount;
    }

    public BigDecimal getRefundMoneyAmount() {
        return refundMoneyAmount;
    }

    public BigDecimal getRefundPointAmount() {
        return refundPointAmount;
    }

    public BigDecimal getTransAfterGiveBalance() {
        return transAfterGiveBalance;
    }

    public Long getTransTime() {
        return transTime;
    }

    /**
     * The returned list is the stored reference and not a copy, so edits through it change this
     * object's payment details.
     */
    public List<CardConsumePayVo> getPays() {
        return pays;
    }

    /**
     * Returns the same list instance passed to setPaySubjectVos, or null if it was never set.
     */
    public List<PaySubjectVo> getPaySubjectVos() {
        return paySubjectVos;
    }

    public BigDecimal getTotalTransAmount() {
        return totalTransAmount;
    }

    public BigDecimal getTotalTransMoneyAmount() {
        return totalTransMoneyAmount;
    }

    public BigDecimal getTotalTransGiveAmount() {
        return totalTransGiveAmount;
    }

    public BigDecimal getTotalTransPoint() {
        return totalTransPoint;
    }

    public BigDecimal getTotalTransPointAmount() {
        return totalTransPointAmount;
    }

    /**
     * A single pay method line: its code and name, the amount deducted, and the points deducted.
     * It is a static nested class, so it holds no link to an enclosing MemberTransVo and can be
     * built on its own before being added to paySubjectVos.
     */
    public static class PaySubjectVo {

        /**
         * 支付方式Code
         */
        private String paySubjectCode;

        /**
         * 支付方式名称
         */
        private String paySubjectName;

        /**
         * 支付扣除金额
         */
        private BigDecimal payAmount;

        /**
         * 扣减的积分
         */
        private BigDecimal transPoint;

        /**
         * The setters store values without checks. The transPoint here is separate from the outer
         * class's transPoint, and nothing keeps the two in step.
         */
        public void setPayAmount(BigDecimal payAmount) {
            this.payAmount = payAmount;
        }

        public void setPaySubjectCode(String paySubjectCode) {
            this.paySubjectCode = paySubjectCode;
        }

        public void setPaySubjectName(String paySubjectName) {
            this.paySubjectName = paySubjectName;
        }

        public void setTransPoint(BigDecimal transPoint) {
            this.transPoint = transPoint;
        }

        public String getPaySubjectCode() {
            return paySubjectCode;
        }

        public String getPaySubjectName() {
            return paySubjectName;
        }

        public BigDecimal getPayAmount() {
            return payAmount;
        }

        public BigDecimal getTransPoint() {
            return transPoint;
        }
    }

    /**
     * A single payment line for a card transaction, built on its own and then added to the outer
     * pays list. Its transId and transAmount are separate from the fields of the same names on the
     * outer object and are not copied from them.
     */
    public static class CardConsumePayVo {

        /**
         * 会员交易id
         */
        private String transId;

        /**
         * 支付单号
         */
        private String transPayNo;

        /**
         * 支付总金额
         */
        private BigDecimal transAmount;

        /**
         * 本金金额
         */
        private BigDecimal transMoneyAmount;

        /**
         * 赠送金额
         */
        private BigDecimal transGiveAmount;

        /**
         * 扣减的积分
         */
        private BigDecimal transPoint;

        /**
         * 积分抵扣金额
         */
        private BigDecimal transPointAmount;

        /**
         * As in the outer class, amounts are stored as given with no check that transAmount
         * matches the money, give and point amounts.
         */
        public void setTransAmount(BigDecimal transAmount) {
            this.transAmount = transAmount;
        }

        public void setTransGiveAmount(BigDecimal transGiveAmount) {
            this.transGiveAmount = transGiveAmount;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public void setTransMoneyAmount(BigDecimal transMoneyAmount) {
            this.transMoneyAmount = transMoneyAmount;
        }

        public void setTransPayNo(String transPayNo) {
            this.transPayNo = transPayNo;
        }

        public void setTransPoint(BigDecimal transPoint) {
            this.transPoint = transPoint;
        }

        public void setTransPointAmount(BigDecimal transPointAmount) {
            this.transPointAmount = transPointAmount;
        }

        public String getTransPayNo() {
            return transPayNo;
        }

        public BigDecimal getTransAmount() {
            return transAmount;
        }

        public BigDecimal getTransMoneyAmount() {
            return transMoneyAmount;
        }

        public BigDecimal getTransGiveAmount() {
            return transGiveAmount;
        }

        public BigDecimal getTransPoint() {
            return transPoint;
        }

        public BigDecimal getTransPointAmount() {
            return transPointAmount;
        }

        /**
         * Returns the line's own transaction ID, which may differ from or be absent beside the
         * outer transId.
         */
        public String getTransId() {
            return transId;
        }
    }
}

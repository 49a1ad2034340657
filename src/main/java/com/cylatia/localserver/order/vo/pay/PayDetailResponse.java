/*
 * Carries the payment detail of an order: the pay methods on offer, the money summary and the list
 * of payments already made. Amount fields marked with JSONField use AmountSerialize when fastjson2
 * writes them, while unmarked fields use the library's default handling. Six summary amounts start
 * at zero, but the two rounding amounts start as null. The nested PaySubjectInfo holds a list of
 * VoucherKeyInfo, and PayInfo records one payment. Nothing here computes a value: each amount is
 * whatever the caller set.
 */
package com.cylatia.localserver.order.vo.pay;

import com.alibaba.fastjson2.annotation.JSONField;
import com.cylatia.localserver.biz.common.bean.promotion.PayMutexShare;
import com.cylatia.localserver.common.serialize.AmountSerialize;

import java.math.BigDecimal;
import java.util.List;

/**
 * The class never derives one amount from another. For example, unpaidAmount is not recalculated
 * when payedAmount changes, so the caller must set each field itself.
 */
public class PayDetailResponse {


    /**
     * 支付方式清单
     */
    private List<PaySubjectInfo> subjectList;

    /**
     * 总金额
     */
    @JSONField(serializeUsing = AmountSerialize.class)
    private BigDecimal totalAmount = BigDecimal.ZERO;

    /**
     * 折扣金额
     */
    @JSONField(serializeUsing = AmountSerialize.class)
    private BigDecimal discountAmount = BigDecimal.ZERO;

    /**
     * Carries no JSONField annotation and no initializer, so it is null until set and is written
     * with fastjson2's default handling.
     */
    private PayMutexShare payMutexShare;

    /**
     * 应收金额
     */
    @JSONField(serializeUsing = AmountSerialize.class)
    private BigDecimal actualReceiptAmount = BigDecimal.ZERO;

    /**
     * 未支付金额
     */
    @JSONField(serializeUsing = AmountSerialize.class)
    private BigDecimal unpaidAmount = BigDecimal.ZERO;

    /**
     * 应付金额(未抹零)
     */
    @JSONField(serializeUsing = AmountSerialize.class)
    private BigDecimal payableAmount = BigDecimal.ZERO;

    /**
     * 已支付金额(未抹零)
     */
    @JSONField(serializeUsing = AmountSerialize.class)
    private BigDecimal payedAmount= BigDecimal.ZERO;

    /**
     * 抹零金额
     */
    @JSONField(serializeUsing = AmountSerialize.class)
    private BigDecimal roundingAmount;

    /**
     * 应付金额(抹零后)
     */
    @JSONField(serializeUsing = AmountSerialize.class)
    private BigDecimal roundingPayableAmount;

    /**
     * 支付记录
     */
    private List<PayInfo> payList;

    /**
     * These setters accept null, which replaces the ZERO default. After that, callers doing
     * arithmetic on the getter's result would get a NullPointerException.
     */
    public void setActualReceiptAmount(BigDecimal actualReceiptAmount) {
        this.actualReceiptAmount = actualReceiptAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setPayList(List<PayInfo> payList) {
        this.payList = payList;
    }

    public void setPayMutexShare(PayMutexShare payMutexShare) {
        this.payMutexShare = payMutexShare;
    }

    public void setPayableAmount(BigDecimal payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setPayedAmount(BigDecimal payedAmount) {
        this.payedAmount = payedAmount;
    }

    /**
     * Unlike the zero-defaulted amounts, roundingAmount and roundingPayableAmount start as null.
     * Readers must treat an unset value as absent, not as zero.
     */
    public void setRoundingAmount(BigDecimal roundingAmount) {
        this.roundingAmount = roundingAmount;
    }

    public void setRoundingPayableAmount(BigDecimal roundingPayableAmount) {
        this.roundingPayableAmount = roundingPayableAmount;
    }

    /**
     * Stores the list reference without copying it.
     */
    public void setSubjectList(List<PaySubjectInfo> subjectList) {
        this.subjectList = subjectList;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUnpaidAmount(BigDecimal unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    /**
     * Returns the stored list itself, or null if setSubjectList was never called.
     */
    public List<PaySubjectInfo> getSubjectList() {
        return subjectList;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public BigDecimal getActualReceiptAmount() {
        return actualReceiptAmount;
    }

    public BigDecimal getUnpaidAmount() {
        return unpaidAmount;
    }

    public BigDecimal getPayableAmount() {
        return payableAmount;
    }

    public BigDecimal getPayedAmount() {
        return payedAmount;
    }

    public BigDecimal getRoundingAmount() {
        return roundingAmount;
    }

    public BigDecimal getRoundingPayableAmount() {
        return roundingPayableAmount;
    }

    public List<PayInfo> getPayList() {
        return payList;
    }

    public PayMutexShare getPayMutexShare() {
        return payMutexShare;
    }

    /**
     * Declares no fields, only an explicit empty no-argument constructor, so an instance holds no
     * state.
     */
    public static class PromotionInfo{

        public PromotionInfo(){

        }
    }

    /**
     * One pay method entry, with its group key, code and name, its own key, code and name, a sort
     * position, a rounding flag, and a list of VoucherKeyInfo sub-entries.
     */
    public static class PaySubjectInfo {

        /**
         * Keys and codes are separate strings for both the group and the method. They are stored
         * independently, and nothing ensures they agree.
         */
        private String paySubjectGroupKey;

        /**
         * 支付大类Code
         */
        private String paySubjectGroupCode;

        private String paySubjectGroupName;

        private String paySubjectKey;


        private String paySubjectCode;

        private String paySubjectName;

        /**
         * Sort position as a boxed Integer that may be null. Any comparator using it must handle
         * null or it will throw when unboxing.
         */
        private Integer sortIndex;

        /**
         * Starts as false rather than null, although setRoundingFlag(null) can still store null.
         */
        private Boolean roundingFlag = false;

        /**
         * Null until set. Each VoucherKeyInfo in it repeats the group and method fields and adds a
         * face value.
         */
        private List<VoucherKeyInfo> subList;


        public void setPaySubjectCode(String paySubjectCode) {
            this.paySubjectCode = paySubjectCode;
        }

        public void setPaySubjectGroupCode(String paySubjectGroupCode) {
            this.paySubjectGroupCode = paySubjectGroupCode;
        }

        public void setPaySubjectGroupKey(String paySubjectGroupKey) {
            this.paySubjectGroupKey = paySubjectGroupKey;
        }

        public void setPaySubjectGroupName(String paySubjectGroupName) {
            this.paySubjectGroupName = paySubjectGroupName;
        }

        public void setPaySubjectKey(String paySubjectKey) {
            this.paySubjectKey = paySubjectKey;
        }

        public void setPaySubjectName(String paySubjectName) {
            this.paySubjectName = paySubjectName;
        }

        public void setRoundingFlag(Boolean roundingFlag) {
            this.roundingFlag = roundingFlag;
        }

        public void setSortIndex(Integer sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setSubList(List<VoucherKeyInfo> subList) {
            this.subList = subList;
        }

        public String getPaySubjectGroupKey() {
            return paySubjectGroupKey;
        }

        public String getPaySubjectGroupCode() {
            return paySubjectGroupCode;
        }

        public String getPaySubjectGroupName() {
            return paySubjectGroupName;
        }

        public String getPaySubjectKey() {
            return paySubjectKey;
        }

        public String getPaySubjectCode() {
            return paySubjectCode;
        }

        public String getPaySubjectName() {
            return paySubjectName;
        }

        public Integer getSortIndex() {
            return sortIndex;
        }

        public Boolean getRoundingFlag() {
            return roundingFlag;
        }

        public List<VoucherKeyInfo> getSubList() {
            return subList;
        }
    }

    /**
     * Has the same group, method, sort and rounding fields as PaySubjectInfo, without a sub-list
     * and with an added faceValue. That makes it the leaf level of the pay method tree.
     */
    public static class VoucherKeyInfo {

        private String paySubjectGroupKey;

        /**
         * 支付大类Code
         */
        private String paySubjectGroupCode;
        /**
         * Like the rest of this class's fields, this one has no initializer and is null until set.
         * Only roundingFlag defaults, to false.
         */
        private String paySubjectGroupName;
        private String paySubjectKey;
        private String paySubjectCode;
        private String paySubjectName;
        private Integer sortIndex;
        private Boolean roundingFlag = false;
        /**
         * Unlike the top-level amounts, faceValue carries no AmountSerialize annotation, so
         * fastjson2 writes it with its default BigDecimal handling.
         */
        private BigDecimal faceValue;

        public void setFaceValue(BigDecimal faceValue) {
            this.faceValue = faceValue;
        }

        public void setPaySubjectCode(String paySubjectCode) {
            this.paySubjectCode = paySubjectCode;
        }

        public void setPaySubjectGroupCode(String paySubjectGroupCode) {
            this.paySubjectGroupCode = paySubjectGroupCode;
        }

        public void setPaySubjectGroupKey(String paySubjectGroupKey) {
            this.paySubjectGroupKey = paySubjectGroupKey;
        }

        public void setPaySubjectGroupName(String paySubjectGroupName) {
            this.paySubjectGroupName = paySubjectGroupName;
        }

        public void setPaySubjectKey(String paySubjectKey) {
            this.paySubjectKey = paySubjectKey;
        }

        public void setPaySubjectName(String paySubjectName) {
            this.paySubjectName = paySubjectName;
        }

        public void setRoundingFlag(Boolean roundingFlag) {
            this.roundingFlag = roundingFlag;
        }

        public void setSortIndex(Integer sortIndex) {
            this.sortIndex = sortIndex;
        }

        /**
         * Getters return the stored values, with no fallback to the parent PaySubjectInfo's
         * fields.
         */
        public String getPaySubjectGroupKey() {
            return paySubjectGroupKey;
        }

        public String getPaySubjectGroupCode() {
            return paySubjectGroupCode;
        }

        public String getPaySubjectGroupName() {
            return paySubjectGroupName;
        }

        public String getPaySubjectKey() {
            return paySubjectKey;
        }

        public String getPaySubjectCode() {
            return paySubjectCode;
        }

        public String getPaySubjectName() {
            return paySubjectName;
        }

        public Integer getSortIndex() {
            return sortIndex;
        }

        public Boolean getRoundingFlag() {
            return roundingFlag;
        }

        public BigDecimal getFaceValue() {
            return faceValue;
        }
    }

    /**
     * One recorded payment: its ID, group and method codes, linked promotion, sequence number,
     * amount, change amount, title, partial refund marker, status, type and creation time.
     */
    public static class PayInfo {

        private Long payId;

        private String paySubjectGroupCode;

        private String paySubjectCode;

        /**
         * 关联的优惠ID
         */
        private Long promotionId;

        /**
         * Sequence number as a boxed Integer that is null until set. The class does not enforce
         * uniqueness or ordering across a payList.
         */
        private Integer seqNo;

        /**
         * Neither payAmount nor changeAmount is annotated with AmountSerialize, so they serialize
         * differently from the summary amounts of the enclosing response.
         */
        private BigDecimal payAmount;

        private BigDecimal changeAmount;

        private String payTitle;

        /**
         * 是否部分退款
         */
        private Integer isPartialRefund = 0;

        /**
         * 支付状态
         */
        private Integer payStatus;

        /**
         * 支付类型
         */
        private Integer type;

        /**
         * 付款时间
         */
        private Long createTime;

        /**
         * The setters store values unchecked. For example, changeAmount is not derived from
         * payAmount and may be set independently or left null.
         */
        public void setChangeAmount(BigDecimal changeAmount) {
            this.changeAmount = changeAmount;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        /**
         * isPartialRefund starts at 0, but payStatus and type have no default and stay null until
         * set.
         */
        public void setIsPartialRefund(Integer isPartialRefund) {
            this.isPartialRefund = isPartialRefund;
        }

        public void setPayAmount(BigDecimal payAmount) {
            this.payAmount = payAmount;
        }

        public void setPayId(Long payId) {
            this.payId = payId;
        }

        public void setPayStatus(Integer payStatus) {
            this.payStatus = payStatus;
        }

        public void setPaySubjectCode(String paySubjectCode) {
            this.paySubjectCode = paySubjectCode;
        }

        public void setPaySubjectGroupCode(String paySubjectGroupCode) {
            this.paySubjectGroupCode = paySubjectGroupCode;
        }

        public void setPayTitle(String payTitle) {
            this.payTitle = payTitle;
        }

        public void setPromotionId(Long promotionId) {
            this.promotionId = promotionId;
        }

        public void setSeqNo(Integer seqNo) {
            this.seqNo = seqNo;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * Each getter returns the raw field, so unset boxed numbers come back as null.
         */
        public Long getPayId() {
            return payId;
        }

        public String getPaySubjectGroupCode() {
            return paySubjectGroupCode;
        }

        public String getPaySubjectCode() {
            return paySubjectCode;
        }

        public Long getPromotionId() {
            return promotionId;
        }

        public Integer getSeqNo() {
            return seqNo;
        }

        public BigDecimal getPayAmount() {
            return payAmount;
        }

        public BigDecimal getChangeAmount() {
            return changeAmount;
        }

        public String getPayTitle() {
            return payTitle;
        }

        public Integer getIsPartialRefund() {
            return isPartialRefund;
        }

        public Integer getPayStatus() {
            return payStatus;
        }

        public Integer getType() {
            return type;
        }

        public Long getCreateTime() {
            return createTime;
        }
    }
}

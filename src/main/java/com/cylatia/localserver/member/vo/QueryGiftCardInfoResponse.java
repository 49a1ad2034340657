/*
 * Holds the result of a gift card query as a plain mutable bean, with a no-argument constructor
 * and one setter and one getter for each field. It does no validation and derives no values. Its
 * rule entries are kept as a list of nested GiftRuleVo beans, which are built the same way. Every
 * field is a boxed type, so any value never set reads back as null, and callers must check for
 * null before unboxing it or doing BigDecimal arithmetic.
 */
package com.cylatia.localserver.member.vo;

import java.math.BigDecimal;

public class QueryGiftCardInfoResponse {
    private Long batchId;
    private String batchNo;
    private Integer batchNumber;
    private Integer cancelRuleDay;
    private Long couponId;
    private String couponNo;
    private Integer effectType;
    private Integer giftFaceType;
    private BigDecimal giftFaceValue;
    private Long giftId;
    private String giftImg;
    private String giftName;
    private BigDecimal giftRealValue;
    /**
     * The setter stores the caller's list reference as given, and the getter hands that same
     * reference back, so changes made through either side are visible to the other. The field
     * stays null until the list is set.
     */
    private java.util.List<GiftRuleVo> giftRules;
    private Integer giftType;
    private Integer isAvailableSales;
    private String mchId;
    private String remark;
    private Long settleId;
    private String settleName;
    private Integer settleType;
    private Integer validDay;
    private Long validEndDate;
    private Long validStartDate;

    /**
     * One rule entry attached to a gift. Its coded Integer fields carry no meaning in this class.
     * Nothing here checks them or links them to the BigDecimal condition and value fields, so
     * callers must interpret them.
     */
    public static class GiftRuleVo {
        private Integer calrRule;
        private Integer posShow;
        private BigDecimal ruleCalrCondition;
        private BigDecimal ruleCondition;
        private Long ruleId;
        private String ruleName;
        private Integer ruleType;
        private BigDecimal ruleValue;

        /**
         * Starts with all eight fields null. A rule is filled in only through the setters below.
         */
        public GiftRuleVo() {
        }

        public void setCalrRule(Integer calrRule) { this.calrRule = calrRule; }
        public void setPosShow(Integer posShow) { this.posShow = posShow; }
        public void setRuleCalrCondition(BigDecimal ruleCalrCondition) { this.ruleCalrCondition = ruleCalrCondition; }
        public void setRuleCondition(BigDecimal ruleCondition) { this.ruleCondition = ruleCondition; }
        public void setRuleId(Long ruleId) { this.ruleId = ruleId; }
        public void setRuleName(String ruleName) { this.ruleName = ruleName; }
        public void setRuleType(Integer ruleType) { this.ruleType = ruleType; }
        public void setRuleValue(BigDecimal ruleValue) { this.ruleValue = ruleValue; }

        public Long getRuleId() { return ruleId; }
        public String getRuleName() { return ruleName; }
        public Integer getRuleType() { return ruleType; }
        public BigDecimal getRuleValue() { return ruleValue; }
        public BigDecimal getRuleCondition() { return ruleCondition; }
        public Integer getCalrRule() { return calrRule; }
        public BigDecimal getRuleCalrCondition() { return ruleCalrCondition; }
        public Integer getPosShow() { return posShow; }
    }

    /**
     * Creates an instance with all 24 fields null. Values come only from the setters, and no
     * setter depends on another having been called first.
     */
    public QueryGiftCardInfoResponse() {
    }

    public void setBatchId(Long batchId) { this.batchId = batchId; }
    public void setBatchNo(String batchNo) { this.batchNo = batchNo; }
    public void setBatchNumber(Integer batchNumber) { this.batchNumber = batchNumber; }
    public void setCancelRuleDay(Integer cancelRuleDay) { this.cancelRuleDay = cancelRuleDay; }
    public void setCouponId(Long couponId) { this.couponId = couponId; }
    public void setCouponNo(String couponNo) { this.couponNo = couponNo; }
    public void setEffectType(Integer effectType) { this.effectType = effectType; }
    public void setGiftFaceType(Integer giftFaceType) { this.giftFaceType = giftFaceType; }
    /**
     * The face and real values are BigDecimal and are stored unchanged, so any scale comes from
     * the caller. BigDecimal.equals treats 10.0 and 10.00 as different, while compareTo treats
     * them as equal.
     */
    public void setGiftFaceValue(BigDecimal giftFaceValue) { this.giftFaceValue = giftFaceValue; }
    public void setGiftId(Long giftId) { this.giftId = giftId; }
    public void setGiftImg(String giftImg) { this.giftImg = giftImg; }
    public void setGiftName(String giftName) { this.giftName = giftName; }
    public void setGiftRealValue(BigDecimal giftRealValue) { this.giftRealValue = giftRealValue; }
    /**
     * The list is stored by reference, not copied, and may be null or empty. An empty list and
     * null are kept as distinct states.
     */
    public void setGiftRules(java.util.List<GiftRuleVo> giftRules) { this.giftRules = giftRules; }
    public void setGiftType(Integer giftType) { this.giftType = giftType; }
    public void setIsAvailableSales(Integer isAvailableSales) { this.isAvailableSales = isAvailableSales; }
    public void setMchId(String mchId) { this.mchId = mchId; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setSettleId(Long settleId) { this.settleId = settleId; }
    public void setSettleName(String settleName) { this.settleName = settleName; }
    public void setSettleType(Integer settleType) { this.settleType = settleType; }
    public void setValidDay(Integer validDay) { this.validDay = validDay; }
    /**
     * The start and end of the validity period are stored as independent Long values. No check
     * ensures that the start comes before the end or that both are present.
     */
    public void setValidEndDate(Long validEndDate) { this.validEndDate = validEndDate; }
    public void setValidStartDate(Long validStartDate) { this.validStartDate = validStartDate; }

    public Long getBatchId() { return batchId; }
    public String getBatchNo() { return batchNo; }
    public Long getCouponId() { return couponId; }
    public String getCouponNo() { return couponNo; }
    public Long getGiftId() { return giftId; }
    public String getGiftName() { return giftName; }
    public Integer getGiftType() { return giftType; }
    public Integer getGiftFaceType() { return giftFaceType; }
    public Long getSettleId() { return settleId; }
    public Integer getSettleType() { return settleType; }
    public String getSettleName() { return settleName; }
    public String getMchId() { return mchId; }
    /**
     * Returns the stored list itself, or null if none was set. Callers that iterate over it should
     * guard against null.
     */
    public java.util.List<GiftRuleVo> getGiftRules() { return giftRules; }
    public BigDecimal getGiftFaceValue() { return giftFaceValue; }
    public BigDecimal getGiftRealValue() { return giftRealValue; }
    public String getGiftImg() { return giftImg; }
    public Integer getCancelRuleDay() { return cancelRuleDay; }
    public Integer getEffectType() { return effectType; }
    public Integer getValidDay() { return validDay; }
    public Long getValidStartDate() { return validStartDate; }
    public Long getValidEndDate() { return validEndDate; }
    public Integer getIsAvailableSales() { return isAvailableSales; }
    public String getRemark() { return remark; }
    public Integer getBatchNumber() { return batchNumber; }
}

/*
 * Holds one gift record's values as a mutable bean: Lombok's @Data generates getters, setters,
 * equals, hashCode and toString from every field, and Serializable lets instances be written with
 * Java serialization.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class SdkGiftInfoBo implements Serializable {
    private Long id;
    private Long giftId;
    private Long groupId;
    private Long categoryId;
    private Integer giftType;
    private String giftName;
    private String giftCode;
    private String valueCurrencyType;
    /**
     * Money values use BigDecimal, so the generated equals compares them with BigDecimal.equals,
     * where 1.0 and 1.00 differ because scale counts.
     */
    private BigDecimal giftFaceValue;
    private BigDecimal giftRealValue;
    private Integer giftStatus;
    private String giftRemark;
    private String giftImg;
    private Integer auditStatus;
    private String auditAdvice;
    private Long auditTime;
    private Integer activeGrant;
    private Integer couponsGrant;
    private Integer manualGrant;
    private Integer channelGrant;
    private Integer transferLimitType;
    private Integer totalCount;
    private Integer sendTotalCount;
    private Integer usedTotalCount;
    private String usableScene;
    private String usableChannel;
    private Integer usableProductType;
    private Integer usableCustomerType;
    private Integer cycleType;
    private String cycleValue;
    private Integer cashLimitType;
    private BigDecimal cashLimitValue;
    private Integer usableBillCountLimit;
    private Integer usableDayCountLimit;
    private Integer sortIndex;
    private Integer sourceType;
    private Integer revision;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
    private Integer orgScope;
    private Integer goodsScope;
    private BigDecimal maxPromotion;
    private Integer optimalRule;
    private Integer genRuleStatus;
    private Integer orgCount;
    private Integer usableTimeType;
    private String promotionOtherParts;
    private String conditionOtherParts;
    private Integer unDiscountGoodsJoin;
    private Integer joinGoodsCalrType;
    private Integer joinGoodsCalrCount;
    private Integer amountRule;
    private Integer subsidyType;
    private BigDecimal subsidyValue;
    private Integer usableJointOrder;
    private Integer isDel;
    /**
     * This is the only field with an initializer, so new instances hold 1 here; a setter can still
     * replace it, including with null.
     */
    private Integer autoExecute = 1;
}

/*
 * Holds the data for one certificate as a mutable value object, with amounts as BigDecimal, counts
 * as Integer and its goods as a list of the nested GoodsInfoVo type.
 */
package com.cylatia.localserver.vo.groupBuying;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CertificatePrepareVo {

    //凭证表id
    private Long certificateId;
    //凭证id
    private String certificateNo;
    private Long groupId;
    private String groupName;
    private Long orgId;
    private String orgName;
    private String channelType;
    //凭证领取方式
    private String certificateWayType;
    private String voucherCode;
    private String voucherName;
    private String voucherBeginTime;
    private String voucherEndTime;
    //凭证类型
    private Integer voucherType;
    private BigDecimal voucherValue;
    private BigDecimal voucherbuyPrice;
    private BigDecimal dealPrice;
    private BigDecimal singleValue;
    private BigDecimal tailAmount;
    private BigDecimal promotionAmount;
    private BigDecimal payPromotionAmount;
    private BigDecimal discountAmount;
    private BigDecimal realPayProAmount;
    private BigDecimal thridAmount;
    private BigDecimal marketAmount;
    private Integer volume;
    private Integer minQuantity;
    private Integer totalQuantity;
    private Integer remainQuantity;
    /**
     * Starts at 1 on each new instance, while the other fields start as null until set.
     */
    private Integer optimalNum = 1;
    //已领张数
    private Integer usedQuantity;
    private String subject;
    private String rawTitle;
    private String platformTitle;
    private String shortAttrTitle;
    private String usedGoodsJson;
    private String usedGoodsCodes;
    private String thirdProductId;
    private String voucherGiftId;
    private Long giftId;
    private Integer usageScenario;
    //凭证最大使用数
    private Integer maxQuantityUsed;
    private String paySubjectCodeVal;
    /**
     * Null until a list is set, so callers must check it before iterating.
     */
    private List<GoodsInfoVo> goodsInfoVos;
    //私有化凭证id
    private Long thirdCouponId;

    /**
     * Static, so instances are created without an enclosing CertificatePrepareVo, and Lombok gives
     * it the same generated accessors.
     */
    @Data
    @ToString
    public static class GoodsInfoVo {
        private Long skuId;
        private Long goodsId;
        private String goodsCode;
        private String goodsName;
        private Integer goodsNum;
        private String skuCode;
    }
}

/*
 * Holds one group-buying voucher's details as a plain data carrier: channel, code, name, usage
 * window, several amounts as BigDecimal, related IDs and quantity limits. Lombok @Data generates
 * the getters, setters, equals, hashCode and toString, so the class has no logic of its own.
 */
package com.cylatia.localserver.biz.common.dto.groupBuying;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class CertificateCouponDto {

    /**
     * 券码渠道
     */
    private String channelType;

    /**
     * 卡券类型
     */
    private String certificateWayType;

    /**
     * 券码
     */
    private String certificateNo;

    /**
     * 券名称
     */
    private String voucherName;

    /**
     * 使用时间范围
     */
    private String voucherBeginTime;
    /**
     * Shares the usage-range comment above with voucherBeginTime; both are plain strings, so
     * nothing here parses them or checks their order.
     */
    private String voucherEndTime;

    /**
     * 卡券类型
     */
    private Integer voucherType;

    /**
     * 兑换金额
     */
    private BigDecimal voucherValue;

    /**
     * 售卖门市价
     */
    private BigDecimal voucherbuyPrice;

    /**
     * 实付金额
     */
    private BigDecimal promotionAmount;

    /**
     * 实际金额
     */
    private BigDecimal realPayProAmount;

    /**
     * 卡券券码ID
     */
    private String voucherCode;

    /**
     * 礼券码ID（实体卡）
     */
    private String voucherGiftId;

    /**
     * 第三方商品ID
     */
    private String thirdProductId;

    /**
     * 商品SKU ID
     */
    private Long skuId;

    /**
     * 礼券ID
     */
    private Long giftId;

    /**
     * 第三方券ID
     */
    private Long thirdCouponId;

    /**
     * 最大使用数量
     */
    private Integer maxQuantityUsed;

    /**
     * 支付方式编码
     */
    private String paySubjectCodeVal;

    /**
     * 总券数量
     */
    private Integer totalQuantity;
}

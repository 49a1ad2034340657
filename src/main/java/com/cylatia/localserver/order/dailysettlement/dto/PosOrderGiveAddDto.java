package com.cylatia.localserver.order.dailysettlement.dto;

import lombok.Data;

/**
 * @description 赠送礼品信息
 */
@Data
public class PosOrderGiveAddDto {

    /**
     * 赠品类型
     */
    private Integer giveType;

    /**
     * 礼品数量
     */
    private Integer giveCount;

    /**
     * 赠品标识
     */
    private String giveTargetId;

    /**
     * 赠品名称
     */
    private String giveTargetName;

    /**
     * 赠品关联营销ID
     */
    private Long promotionId;

    /**
     * 赠品关联营销名称
     */
    private String promotionName;

    /**
     * 赠品关联营销优惠券码
     */
    private String couponCode;

    /**
     * 赠品优惠券生效时间
     */
    private Long validityStartTime;

    /**
     * 赠品优惠券失效时间
     */
    private Long validityEndTime;

    /**
     * 关联订单tradeNo
     */
    private String tradeNo;

    /**
     * 会员卡ID
     */
    private String memberCardId;

    /**
     * 会员卡号
     */
    private String memberCardNo;
}

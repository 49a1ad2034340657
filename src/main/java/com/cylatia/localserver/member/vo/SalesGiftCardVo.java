/*
 * Gift card sale result: Lombok supplies setters, the order number, queue id and card list have
 * hand-written getters, and each GiftCardInfo holds a coupon number and remark.
 */
package com.cylatia.localserver.member.vo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 礼品卡商品销售 返回值
 */
@Setter
public class SalesGiftCardVo {
    /**
     * 礼品卡 信息
     */
    private List<GiftCardInfo> couponInfos;
    /**
     * 支付单号
     */
    private String transOrderNo;
    private Long transQueueId;

    public String getTransOrderNo() {
        return this.transOrderNo;
    }

    public Long getTransQueueId() {
        return this.transQueueId;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<GiftCardInfo> getCouponInfos() {
        return this.couponInfos;
    }

    /**
     * 单张礼品卡信息
     */
    @Setter
    @Getter
    public static class GiftCardInfo {
        private String couponNo;
        private String remark;
    }
}

/*
 * Lists the kinds of gift a member can receive, each with a numeric code and a Chinese label,
 * where DEFAULT uses code 0.
 */
package com.cylatia.localserver.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum GiftTypeEnum {
    DEFAULT(0,"默认值"),
    COUPON(1,"优惠劵"),
    POINT(2,"积分"),
    GOODS(3,"商品"),
    COUPON_PACKAGE(4,"券包"),
    BENEFIT_CARD(5,"权益卡"),
    DRAW_PRIZE_COUNT(6,"抽奖次数"),
    CARD_LEVEL(7,"卡等级"),
    SUBSIDY(8,"餐补"),
    GIVE_BALANCE(9,"赠送储值额"),
    WECHAT_GOODS_COUPON(10, "微信商品券");

    private final Integer code;
    private final String desc;
}

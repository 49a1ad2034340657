/*
 * Numbers member account operations 1 to 9 with Chinese labels.
 */
package com.cylatia.localserver.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MemberOperateTypeEnum {
    CARD_BALANCE_TRANSFER(1, "会员卡余额转让"),
    MODIFY_MOBILE(2, "修改会员手机号"),
    MODIFY_PASSWORD(3, "会员卡密码修改"),
    MEMBER_LEVEL_CHANGE(4, "会员等级变更"),
    MEMBER_CARD_REFUND(5, "会员卡退款"),
    MEMBER_CARD_TRANSFER(6, "会员卡转让"),
    MEMBER_CARD_REPLACE(7, "会员卡换卡"),
    PHYSICAL_CARD_BIND(8, "实体卡绑定"),
    MEMBER_COUPON_ISSUE(9, "会员发券");

    /**
     * A primitive int, unlike the Integer codes in the neighbouring enums, so it can never hold
     * null.
     */
    private final int code;
    private final String desc;

}

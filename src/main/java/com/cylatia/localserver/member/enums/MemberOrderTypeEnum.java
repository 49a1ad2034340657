/*
 * Numbers member order kinds 1 to 4 with Chinese labels; there is no lookup by code.
 */
package com.cylatia.localserver.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MemberOrderTypeEnum {
    MEMBER_STORE_VALUE_ORDER(1, "会员储值订单"),
    MEMBER_RIGHTS_ORDER(2, "会员权益订单"),
    MEMBER_RIGHTS_CARD_ORDER(3, "会员权益卡订单"),
    MEMBER_OPEN_CARD_ORDER(4, "会员开卡订单");

    private final Integer code;
    private final String desc;
}

/*
 * Holds member payment subjects under eight-digit string codes. Prefix 9001 marks the third-party
 * cash and gift balances, and prefix 3001 marks the in-house subjects. There is no lookup method,
 * so callers must match codes themselves.
 */
package com.cylatia.localserver.biz.common.enums.member;

public enum VipPaySubjectEnum {

    SFXJKZ("90010001", "三方会员现金卡值"),
    SFZSKZ("90010002", "三方会员赠送卡值"),
    XJKZ("30010001", "会员现金卡值"),
    ZSKZ("30010002", "会员赠送卡值"),
    JFDX("30010003","会员积分抵现"),
    HYSX("30010004","会员授信"),
    JFDH("30010005","积分兑换"),
    HYYH("30010006","会员优惠"),
    HYZK("30010007","会员折扣");

    private final String code;
    private final String name;

     VipPaySubjectEnum(String code, String name){
        this.code = code;
        this.name = name;
     }

     public String getCode() {
          return code;
     }

     public String getName() {
          return name;
     }

}

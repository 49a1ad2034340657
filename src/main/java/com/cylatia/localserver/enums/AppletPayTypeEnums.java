package com.cylatia.localserver.enums;

/**
 * 小程序付款方式 1-三方支付 2-会员卡支付 3-组合支付（三方 + 会员卡）
 */
public enum AppletPayTypeEnums {
    THIRD(1, "三方支付"),
    CARD(2, "会员卡支付"),
    COMBINATION(3, "组合支付");

    private final Integer key;
    private final String desc;

    AppletPayTypeEnums(Integer key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    public Integer getKey() {
        return key;
    }
}

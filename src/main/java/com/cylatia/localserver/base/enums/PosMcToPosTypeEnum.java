/*
 * Names the message types the mc side sends down to the POS, each with a lowercase snake-case code
 * and a Chinese description; unlike the IEnum enums it has no getMessage.
 */
package com.cylatia.localserver.base.enums;

/**
 * mc下发POS过来的信息类型
 *
 */
public enum PosMcToPosTypeEnum {

    PAY_SUBJECT("pay_subject","支付科目"),
    DEVICE_INFO("device_info","设备管理"),
    DICTIONARY_INFO("dictionary_info","门店数据字典变更"),;

    private final String code;
    private final String desc;

    PosMcToPosTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

package com.cylatia.localserver.enums;

/**
 * 预订单开台自动更新平台订单内容（门店参数 zcResvOpenAutoEdtOrderBook，逗号分隔，默认 "2, 3"）
 * 1-不更新 2-顾客信息 3-备注
 */
public enum BookOpenTableAutoUpdateContentEnum {
    NONE("1", "不更新"),
    CUSTOMER_INFO("2", "顾客信息"),
    REMARK("3", "备注");

    private final String code;
    private final String desc;

    BookOpenTableAutoUpdateContentEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }
}

package com.cylatia.localserver.biz.common.enums;

/**
 * 用户权限数据编码（tbl_user_auth.code）
 */
public enum UserAuthEnum {

    /**
     * 赠送范围（值为商品标签ID）
     */
    GIFT_RANGE("giftRange");

    private final String code;

    UserAuthEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}

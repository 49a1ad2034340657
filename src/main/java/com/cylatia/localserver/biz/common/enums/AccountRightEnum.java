/*
 * Lists the account permissions, each pairing a lowercase permission code with a Chinese display
 * name. The enum only stores and returns these pairs and offers no lookup from a code back to its
 * constant.
 */
package com.cylatia.localserver.biz.common.enums;

/**
 * 账号权限枚举
 */
public enum AccountRightEnum {

    /**
     * 登录
     */
    ZC_P_DL_DENGLU("zc_p_dl_denglu", "登录"),

    /**
     * 查询测试账单
     */
    ZC_P_ZD_CHAXUNCESHIZHANGDAN("zc_p_zd_chaxunceshizhangdan","查询测试账单"),

    /**
     * 赠菜
     */
    ZC_P_DC_ZENGCAI("zc_p_dc_zengcai", "赠菜"),

    /**
     * 手动抹零
     */
    ZC_P_JZ_SHOUDONGMOLING("zc_p_jz_shoudongmoling", "手动抹零");

    AccountRightEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    private final String code;

    private final String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

/*
 * Lists the licensed product features as IEnum constants, each with a code string and a Chinese
 * label, and exposes all their codes as one set.
 */
package com.cylatia.localserver.base.enums;

import com.cylatia.localserver.common.enums.IEnum;

import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;

/**
 * 企业功能指标 枚举类
 *
 */
public enum LicensesProduceCodeEnum implements IEnum {
    /**
     * 点餐收银-正餐
     */
    LICENSES_PRODUCT_CODE_ZC_POS("ZC-POS", "点餐收银-正餐"),
    /**
     * 三方电子菜单
     */
    LICENSES_PRODUCT_CODE_ZC_3_EM("ThreeParty-ElectronicMenu", "三方电子菜单"),

    /**
     * 全景菜单
     */
    LICENSES_PRODUCT_CODE_ZC_ELECTRONIC_MENU("ZC-ElectronicMenu", "全景菜单"),

    /**
     * 预订管理
     */
    LICENSES_PRODUCT_CODE_ZC_RESERVE("ZC-Reserve", "预订管理"),

    /**
     * 厨房KDS-正餐
     */
    LICENSES_PRODUCT_CODE_ZC_KDS_KITCHEN("ZC-KDS-Kitchen", "厨房KDS-正餐"),

    /**
     * 安卓-点餐收银-正餐
     */
    LICENSES_PRODUCT_CODE_ZC_POS_ANDROID("ZC-POS-Android", "点餐收银-正餐-安卓版"),
    ;


    /**
     * The code strings are all distinct, so the set built by getCodes holds one entry per
     * constant, six in total.
     */
    private final String code;
    private final String message;

    LicensesProduceCodeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }


    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }


    /**
     * Streams values(), maps each constant to its code and collects into a new HashSet on every
     * call, so a caller can test a code with contains or change its own copy without affecting
     * other callers.
     */
    public static HashSet<String> getCodes() {
        return Arrays.stream(LicensesProduceCodeEnum.values()).map(LicensesProduceCodeEnum::getCode).collect(Collectors.toCollection(HashSet::new));
    }

}

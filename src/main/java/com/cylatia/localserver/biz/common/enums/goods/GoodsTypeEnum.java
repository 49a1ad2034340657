/*
 * Lists goods types by integer code and label, and offers static predicates that sort a raw code
 * into groups: set-meal heads, set-meal details, spec goods, side dishes and hot-pot goods. Each
 * predicate calls equals on a constant's code, so a null code gives false instead of throwing.
 */
package com.cylatia.localserver.biz.common.enums.goods;

import com.cylatia.localserver.common.enums.IIntegerEnum;

/**
 * 商品类型
 */
public enum GoodsTypeEnum implements IIntegerEnum {

    /** 商品类型(1普通菜品、2分级菜品、3子母菜品、4套餐主品、5套餐明细、6配菜菜品、7特殊品、8虚拟品) */
    GOODS_PT(1,"普通菜品"),
    GOODS_FJ(2,"分级菜品"),
    GOODS_ZM(3,"子母菜品"),
    GOODS_TZ(4,"套餐主品"),
    GOODS_TM(5,"套餐明细"),
    GOODS_PC(6,"配菜菜品"),
    GOODS_TS(7,"特殊品"),
    GOODS_XN(8,"虚拟品"),
    GOODS_LS(9,"临时菜品"),
    GOODS_LT(10,"临时套餐"),
    GOODS_ZZ(11,"自助餐"),

    GOODS_GZ(13,"锅底主品"),
    GOODS_GM(14,"锅底明细");

    private final Integer code;

    private final String message;

    GoodsTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * 是否是SetMeal
     */
    public static boolean isSetMeal(Integer code) {
        // True for codes 4 and 13, so a hot-pot base head (13) also counts as a set meal.
        return GOODS_TZ.getCode().equals(code) || GOODS_GZ.getCode().equals(code);
    }

    public static boolean isSetMealDetail(Integer code) {
        return GOODS_TM.getCode().equals(code) || GOODS_GM.getCode().equals(code);
    }

    /**
     * The union of the two set-meal checks, true for codes 4, 5, 13 and 14.
     */
    public static boolean isCombine(Integer code) {
        return isSetMeal(code) || isSetMealDetail(code);
    }

    /**
     * 是否是Spec 普通，分级，子母
     */
    public static boolean isSpec(Integer code) {
        if(code == null){
            return false;
        }
        return code.equals(GOODS_PT.getCode())|| code.equals(GOODS_FJ.getCode()) || code.equals(GOODS_ZM.getCode());
    }

    public static boolean isSideDish(Integer code) {
        if(code == null){
            return false;
        }
        return GOODS_PC.getCode().equals(code);
    }

    /**
     * Only codes 13 and 14, and both of these also pass isCombine.
     */
    public static boolean isHotPot(Integer code) {
        return GOODS_GZ.getCode().equals(code) || GOODS_GM.getCode().equals(code);
    }
}

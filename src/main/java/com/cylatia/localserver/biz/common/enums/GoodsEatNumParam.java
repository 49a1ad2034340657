/*
 * Pairs each dish-portion setting's merchant-center key with its POS key and a description.
 * Because each constant holds both names, a parameter keyed one way can be re-keyed the other way
 * by reading the matching constant. The enum itself contains no conversion method.
 */
package com.cylatia.localserver.biz.common.enums;

/**
 * 菜品份量参数：商户中心参数与pos参数的对应
 */
public enum GoodsEatNumParam {

    /**
     * 人均标准
     */
    PERSON_AVG_STD("personAvgStd", "avgStandard", "人均标准"),
    /**
     * 人均标准口
     */
    PERSON_AVG_STD_MOUTHFUL_NUM("personAvgStdMouthfulNum", "avgStandardKg", "人均标准口"),
    /**
     * 人均标准口上限浮动值
     */
    PERSON_AVG_STD_MOUTHFUL_UPPER_LIMIT("personAvgStdMouthfulUpperLimit", "avgStandardKgUpper", "人均标准口上限浮动值"),
    /**
     * 人均标准口下限浮动值
     */
    PERSON_AVG_STD_MOUTHFUL_LOWER_LIMIT("personAvgStdMouthfulLowerLimit", "avgStandardKgLower", "人均标准口下限浮动值"),
    /**
     * 人均标准克
     */
    PERSON_AVG_GRAM_NUM("personAvgGramNum", "avgStandardGram", "人均标准克"),
    /**
     * 人均克上限浮动值
     */
    PERSON_AVG_GRAM_UPPER_LIMIT("personAvgGramUpperLimit", "avgStandardGramUpper", "人均克上限浮动值"),
    /**
     * 人均克下限浮动值
     */
    PERSON_AVG_GRAM_LOWER_LIMIT("personAvgGramLowerLimit", "avgStandardGramLower", "人均克下限浮动值"),
    /**
     * 人均标准口数开关
     */
    PERSON_AVG_STD_MOUTHFUL_FUNC("personAvgStdMouthfulFunc", "dishWeightDisplayPuffNum", "菜品份量显示：口数"),
    /**
     * 人均标准克数开关
     */
    PERSON_AVG_GRAM_FUNC("personAvgGramFunc", "dishWeightDisplayGram", "菜品份量显示：克数");

    /**
     * Parameter key as named by the merchant center, for example personAvgGramNum.
     */
    private final String shopCenterParam;

    /**
     * Matching POS-side key; for PERSON_AVG_GRAM_NUM this is avgStandardGram, and for the two
     * display switches it is a dishWeightDisplay key.
     */
    private final String posParam;

    private final String desc;

    GoodsEatNumParam(String shopCenterParam, String posParam, String desc) {
        this.shopCenterParam = shopCenterParam;
        this.posParam = posParam;
        this.desc = desc;
    }

    public String getShopCenterParam() {
        return shopCenterParam;
    }

    public String getPosParam() {
        return posParam;
    }

    public String getDesc() {
        return desc;
    }
}

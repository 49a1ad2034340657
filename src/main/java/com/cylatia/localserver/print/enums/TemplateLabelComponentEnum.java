/*
 * Keys that identify components in print templates, each paired with a display name. Entries
 * ending in LINE carry dashed separator text as their name, NAME entries carry a bracketed
 * heading, and COMPONENT entries name the component itself.
 */
package com.cylatia.localserver.print.enums;

import lombok.Getter;

/**
 * 打印模板组件的key
 */
@Getter
public enum TemplateLabelComponentEnum {

    DISH_COMPONENT("tDish","菜品组件"),
    PROMOTION_INFO_COMPONENT("tYHInfo","优惠信息组件"),
    PAY_INFO_COMPONENT("tPayInfo","支付信息组件"),


    BUSINESS_DATA_LINE("yingyeshujuline","------营业数据-----"),

    BUSINESS_DATA_ROW("yingyeshuju","营业数据"),


    PAY_SUM_LINE("tpaysumline","----支付明细----"),
    PAY_SUM_NAME("tpaysumname","[支付明细]"),
    PAY_SUM_COMPONENT("tpaySum","支付明细组件"),

    DISCOUNT_SUM_LINE("tdiscountsumline","----优惠明细-----"),
    DISCOUNT_SUM_NAME("tdiscountsumname","[优惠明细]"),
    DISCOUNT_SUM_COMPONENT("tdiscountSum","优惠明细组件"),

     SUM_BILL_TYPE_LINE("tbillTypeSumline","------订单类型统计组件------"),
    SUM_BILL_TYPE_COMPONENT("tbillTypeSum","订单类型统计"),

    SUM_CLASS_LINE("tclassline","-------菜品分类-----"),
    SUM_CLASS_NAME("tclassname","【菜品分类】"),
    SUM_CLASS_COMPONENT("tClass","菜品分类组件"),

    DETAIL_DISH_LINE("tdetaildishline","-------菜品明细-------"),
    DETAIL_DISH_COMPONENT("tDetailDish","报表菜品明细组件"),

    INCOME_SUM_LINE("tIncomesumline","--------收入科目--------"),
    INCOME_SUM_NAME("tIncomesumname","【收入科目】"),
    INCOME_SUM_COMPONENT("tIncomeSum","收入科目组件");

    private final String key;
    private final String name;

    TemplateLabelComponentEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }
}

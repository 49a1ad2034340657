/*
 * Enumerates the feature types a goods list can be opened for, pairing each integer code with a
 * Chinese label read through Lombok getters.
 */
package com.cylatia.localserver.goods.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum GoodsListFeatureTypeEnum {

    /**
     * 0点菜 1沽清
     */
    ORDER(0,"点菜"), SOLD_OUT(1,"沽清"), 
    MEAL_ORDER(2,"点菜宝"), KDS_SOLD_OUT(3,"KDS-沽清"), 
    TEMPORARY_COMBINE(4,"临时套餐"),FLASH_DISK(5,"闪盘"),
    REPLACE_GOODS(6,"换菜"),
    BUFFET(7,"自助餐"),
    REFUND(8,"退单"),
    ANY_COMBINE(9,"随意搭配");
    /**
     * Codes run 0 through 9 in declaration order.
     */
    @Getter
    private final Integer code;

    @Getter
    private final String desc;
}

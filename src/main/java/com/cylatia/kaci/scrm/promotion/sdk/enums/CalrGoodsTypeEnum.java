/*
 * Classifies order lines for promotion calculation by integer code from -1 through 10, covering
 * normal, exchanged and given goods, add-ons, fees and detail lines. isOtherCalr groups the three
 * fee codes, and getDesc maps any code back to its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 商品计算类型
 */
public enum CalrGoodsTypeEnum {
    CANNEL(-1, "作废品"),
    NORMAL(0, "普通商品"),
    EXCHANGE(1, "换购商品"),
    GIVE(2, "赠送商品"),
    JARDINIERE(3, "加料"),
    PACKING_PRICE(4, "打包费"),
    DISTRIBUTION_PRICE(5, "配送费"),
    SERVICE_PRICE(6, "服务费"),
    FLAVOUR(7, "口味做法"),
    DEPOSIT(8, "押金（目前透传用）"),
    MARKUP(9, "加价"),
    DETAIL(10,"明细商品"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    CalrGoodsTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * True only for codes 4, 5 and 6. A null code makes every equals call false, so null returns
     * false, as do -1, 0 to 3 and 7 to 10.
     */
    public static boolean isOtherCalr(Integer code) {
        return PACKING_PRICE.getCode().equals(code) || DISTRIBUTION_PRICE.code.equals(code) || SERVICE_PRICE.getCode().equals(code);
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The negative code -1 is matched like any other code; unknown or null codes return an empty
     * string.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (CalrGoodsTypeEnum cgte : values()) {
            if (cgte.getCode().equals(code)) {
                return cgte.getDesc();
            }
        }
        return "";
    }
}

/*
 * Names the three business types for idle-time printer settings, the kitchen print group and the
 * takeout customer and merchant copies, by int type 1 to 3.
 */
package com.cylatia.localserver.biz.common.enums;

public enum PrintFreeTimeBizTypeEnum {
    PRINT_GOODS_GROUP(1, "厨打分组"),
    PRINT_TAKEOUT_CUSTOMERS(2, "外卖顾客联闲时打印机"),
    PRINT_TAKEOUT_MERCHANT(3, "外层商家联闲时打印机"),

            ;

    private int type;  //类型
    private String name; //名称

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    PrintFreeTimeBizTypeEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }
}

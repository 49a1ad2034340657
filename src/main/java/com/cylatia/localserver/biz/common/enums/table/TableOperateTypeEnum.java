/*
 * Names each table operation with a short string code and a Chinese label, read through the IEnum
 * getters. The codes are all distinct, from two letters (e.g. "KT" for OPEN_TABLE) to six
 * ("SCCFXT"), so a code picks out one operation.
 */
package com.cylatia.localserver.biz.common.enums.table;

import com.cylatia.localserver.common.enums.IEnum;

public enum TableOperateTypeEnum implements IEnum {

    /**
     * The first five are clearing, opening, cancelling an opening, changing and merging tables.
     */
    CLEAN_TABLE("QT","清台"),
    OPEN_TABLE("KT","开台"),
    CANCEL_OPEN_TABLE("CD","撤销开台"),
    CHANGE_TABLE("HT","换台"),
    MERGE_TABLE("BT","并台"),
    /**
     * 菜品换台
     */
    FOOD_CHANGE_TABLE("CPHT", "菜品换台"),
    /**
     * 拆分新台
     */
    SPLIT_TEMP_TABLE("CFXT","拆分新台"),
    /**
     * 撤销拆分新台
     */
    CANCEL_SPLIT_TEMP_TABLE("SCCFXT", "撤销拆分新台"),
    /**
     * 联台
     */
    UNION_TABLE("LT", "联台"),
    /**
     * 取消联台
     */
    CANCEL_UNION_TABLE("SFLT", "取消联台"),
    /**
     * 手工配置清台
     */
    HAND_CONFIG_CLEAN_TABLE("SGQT","手工配置清台"),
    /**
     * 合并结账
     */
    MERGE_TABLE_CHECKOUT("HBJZ","合并结账"),
    /**
     * 无桌台开台
     */
    NON_TABLE("NT", "无桌台"),

    /**
     * 转菜
     */
    TRANSFER_GOODS("ZC", "转菜"),

    /**
     * 点单中心 - 预订单 - 开台
     */
    BOOK_ORDER_OPEN_TABLE("BKT", "预订单开台"),

    /**
     * 点单中心 - 退货单 - 开台
     */
    REFUND_ORDER_OPEN_TABLE("RKT","退货单开台")
    ;

    /**
     * code and message are not final, but only the constructor assigns them.
     */
    private String code;

    private String message;

    TableOperateTypeEnum(String code, String message) {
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
}

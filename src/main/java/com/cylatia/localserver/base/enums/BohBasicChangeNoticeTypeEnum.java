/*
 * Names the kinds of basic-data change notices, covering tables, table areas, opening dishes and
 * several printer settings, each carrying only a Chinese description and no separate code.
 */
package com.cylatia.localserver.base.enums;

/**
 * boh通知信息
 *
 */
public enum BohBasicChangeNoticeTypeEnum {

    TABLEINFO("桌台变更"),

    TABLEDISHES("开台菜变更"),

    TABLEAREAGOODS("桌台区域菜品变更"),

    TABLEAREA("区域变更"),

    TABLESTARTERS("开台必点菜变更"),

    PRINT_SET("打印设置"),

    PRINT_DEVICE_SET("站点打印设置"),

    PRINT_TABLE_SET("桌台打印设置"),

    PRINT_ONLINE_SET("点菜宝/线上餐厅打印设置"),

    PRINT_GOODS_GROUP_SET("厨房打印设置(按分组)"),

    PRINT_GOODS_SET("菜品打印设置"),
    ;

    private String desc;

    BohBasicChangeNoticeTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}

/*
 * Lists the sources an order can come from (the store's own system, platform direct links and
 * third-party reservation or aggregation services), each with a lowercase code and a Chinese
 * description. The enum only holds these pairs and offers no lookup from a code back to its
 * constant.
 */
package com.cylatia.localserver.biz.common.enums;

/**
 * 订单来源
 */
public enum OrderSourceEnum {
    /**
     * 自有
     */
    ZY("zy", "自有系统"),
    /**
     * 美团直连
     */
    MTZL("mtzl", "美团直连"),

    /**
     * 淘宝闪购·餐饮直连
     */
    ELMZL("elmzl", "淘宝闪购·餐饮直连"),

    /**
     * 餐道
     */
    CD("cd", "餐道"),

    /**
     * 抖音直连
     */
    DYZL("dyzl", "抖音直连"),
    /**
     * 企迈
     */
    QM("qm", "企迈"),
    /**
     * 易订
     */
    YD("yd", "易订"),
    /**
     * 宴秘书
     */
    YMS("yms", "宴秘书"),
    /**
     * 自有预订
     */
    ZYYD("zyyd", "自有预订"),
    /**
     * 醉苑
     */
    HD("hd", "醉苑"),

    /**
     * 有包厢
     */
    YBX("ybx", "有包厢");

    /**
     * Short lowercase key, for example mtzl for the Meituan direct link.
     */
    private final String code;

    private final String desc;

    OrderSourceEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

/*
 * Lists the sales channels, each with an uppercase type code and a Chinese name, and resolves a
 * type string back to its constant.
 */
package com.cylatia.localserver.biz.common.enums;

/**
 * 渠道类型枚举
 */
public enum ChannelTypeEnum {
    /**
     * 美团
     */
    MT("MT", "美团"),

    /**
     * 抖音
     */
    DY("DY", "抖音"),

    /**
     * 快手
     */
    KS("KS", "快手"),

    /**
     * 京东
     */
    JD("JD", "京东"),

    /**
     * 淘宝
     */
    TB("TB", "淘宝"),

    /**
     * 高德
     */
    GD("GD", "高德"),

    /**
     * 全来店
     */
    QLD("QLD", "全来店");

    ChannelTypeEnum(String type, String name) {
        this.type = type;
        this.name = name;
    }

    private final String type;

    private final String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Performs a linear, case-sensitive equals match on the stored type, so "mt" finds nothing. A
     * null or unmatched argument returns null, so callers must check the result before using it.
     */
    public static ChannelTypeEnum getChannelType(String type){
        for(ChannelTypeEnum value:ChannelTypeEnum.values()){
            if(value.type.equals(type)){
                return value;
            }
        }
        return null;
    }
}

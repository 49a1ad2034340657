package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 活动类型关系（relation：互斥=0，共享叠加=1，共享不叠加=2）
 */
public enum RelationTypeEnum {
    MUTEX(0, "互斥"),
    SHARE_AND_OVERLAY(1, "共享叠加"),
    ;

    /**
     * 类型
     **/
    private Integer type;

    /**
     * 名称
     **/
    private String desc;

    RelationTypeEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public static boolean isMutex(Integer type) {
        return MUTEX.getType().equals(type);
    }
}

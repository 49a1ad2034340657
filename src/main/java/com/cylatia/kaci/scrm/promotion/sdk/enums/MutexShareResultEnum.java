package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 互斥共享的查找结果：YES 与 YesOrNoEnum.YES 同值，NONE 表示没有配置
 */
public enum MutexShareResultEnum {
    YES(1, "是"),
    NO(0, "否"),
    NONE(-1, "无配置"),
    ;

    /**
     * 值
     **/
    private Integer value;

    /**
     * 名称
     **/
    private String desc;

    MutexShareResultEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer getValue() {
        return value;
    }
}

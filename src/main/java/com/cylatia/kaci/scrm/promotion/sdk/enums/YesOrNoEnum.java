package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 是否
 */
public enum YesOrNoEnum {
    YES(1, "是"),
    NO(0, "否"),
    ;

    /**
     * 值
     **/
    private Integer value;

    /**
     * 名称
     **/
    private String desc;

    YesOrNoEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer getValue() {
        return value;
    }
}

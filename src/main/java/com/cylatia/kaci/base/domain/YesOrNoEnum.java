package com.cylatia.kaci.base.domain;

/**
 * 是否：1 是 0 否
 */
public enum YesOrNoEnum {

    YES(1),

    NO(0);

    private final Integer value;

    YesOrNoEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return this.value;
    }
}

package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 执行类型（与活动 auto_execute 相同：1自动执行 2手动执行）
 */
public enum ExecuteTypeEnum {
    AUTO(1, "自动执行"),
    MANUAL(2, "手动执行"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    ExecuteTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}

package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 引擎类型（tbl_promotion_engine.engine_type：1校验 2计算）
 */
public enum EngineTypeEnum {
    VALID(1, "校验"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    EngineTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}

package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 积分计算类型
 */
public enum PointCalrTypeEnum {
    ALL(0, "全部"),
    GET_POINT(2, "积分计算"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    PointCalrTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}

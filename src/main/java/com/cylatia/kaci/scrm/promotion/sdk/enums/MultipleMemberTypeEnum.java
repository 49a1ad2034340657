package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 多倍积分会员日的日期类型（multiple_member_type：1-每周，2-每月）
 */
public enum MultipleMemberTypeEnum {
    WEEK(1, "每周"),
    MONTH(2, "每月"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    MultipleMemberTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}

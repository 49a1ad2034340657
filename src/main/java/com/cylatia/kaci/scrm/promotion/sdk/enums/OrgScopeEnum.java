package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * 店铺范围（org_scope：0全部 1店铺 2店铺排除 3店铺分组 4分组排除 5指定区域 6排除区域）
 */
public enum OrgScopeEnum {
    ALL(0, "全部"),
    EXCLUDE_ORG(2, "店铺排除"),
    EXCLUDE_ORG_GROUP(4, "分组排除"),
    EXCLUDE_ORG_REGION(6, "排除区域"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    OrgScopeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * 排除类的范围：店铺排除、分组排除、排除区域
     */
    public static boolean isExclude(Integer code) {
        return EXCLUDE_ORG.getCode().equals(code) || EXCLUDE_ORG_GROUP.getCode().equals(code)
                || EXCLUDE_ORG_REGION.getCode().equals(code);
    }

    public static boolean isExcludeOrgRegion(Integer code) {
        return EXCLUDE_ORG_REGION.getCode().equals(code);
    }
}

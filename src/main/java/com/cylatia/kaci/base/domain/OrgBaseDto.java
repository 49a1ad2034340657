package com.cylatia.kaci.base.domain;

import lombok.Data;

/** 包含机构相关标识 */
@Data
public class OrgBaseDto extends BaseDto {

    /** 机构id */
    private Long orgId;

    /** 品牌ID */
    private Long brandId;
}

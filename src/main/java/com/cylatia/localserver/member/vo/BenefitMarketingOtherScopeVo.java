package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

/**
 * @description: 营销活动适用其他范围
 **/
@Data
public class BenefitMarketingOtherScopeVo extends BaseVo {

    /**
     * 适用项目id
     */
    private Long otherId;

    /**
     * 适用项目名称
     */
    private String otherName;

    /**
     * 适用项目类型
     */
    private Integer otherType;

    /**
     * 扩展字段1
     */
    private String ext1;

    /**
     * 扩展字段2
     */
    private String ext2;

}

package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

/**
 * @description: 营销活动适用组织范围
 **/
@Data
public class BenefitMarketingOrgScopeVo extends BaseVo {

    /**
     * 组织id
     */
    private Long orgId;

    /**
     * 组织名称
     */
    private String orgName;

    /**
     * 品牌id
     */
    private Long brandId;

    /**
     * 适用场景
     */
    private Integer applyType;

    /**
     * 组织类型
     */
    private Integer orgType;

    /**
     * 组织path
     */
    private String orgPath;

    /**
     * 父节点id
     */
    private Long parentId;

    /**
     * 组织编码
     */
    private String orgCode;

    /**
     * 是否有效
     */
    private Integer isActive;

    /**
     * 配置id
     */
    private Long marketingConfId;

}

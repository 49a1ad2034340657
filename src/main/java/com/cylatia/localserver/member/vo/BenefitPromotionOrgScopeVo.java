package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

/**
 * 权益营销活动指定门店VO
 */
@Data
public class BenefitPromotionOrgScopeVo extends BaseVo {

    /**
     *  组织id
     */
    private Long orgId;

    /**
     * 组织名称
     */
    private String orgName;

    /**
     * 组织代码
     */
    private String orgCode;

    /**
     * 品牌id
     */
    private Long brandId;

    /**
     * 生效范围
     */
    private Integer applyType;

    /**
     * 门店类型
     */
    private Integer orgType;

    /**
     * 组织路径
     */
    private String orgPath;

    /**
     * 父id
     */
    private Long parentId;

    /**
     * 是否有效
     */
    private Integer isActive;
    /**
     * 图片path
     */
    private String imagePath;

}

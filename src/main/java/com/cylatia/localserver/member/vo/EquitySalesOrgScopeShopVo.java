package com.cylatia.localserver.member.vo;

import lombok.Data;

/**
 * @title EquitySalesOrgScopeShopVo
 * @description 权益售卖订单范围验证
 */
@Data
public class EquitySalesOrgScopeShopVo {

    /**
    * 营销ID
     */
    private Long marketingId;

    /**
    * 总部ID
     */
    private Long orgId;

    /**
     * 总部名称
     */
    private String orgName;
    /**
     * 品牌ID
     */
    private Long brandId;

    /**
     * 优惠对象适用类型（1-门店、2-品牌、3-组织）
     */
    private Integer applyType;

    /**
     * 优惠对象适用类型（1-门店、2-品牌、3-组织）
     */
    private Integer orgType;
    /**
     * 等级注册来源
     */
    private String orgPath;

    /**
     * 父级ID
     */
    private Long parentId;
    /**
     * 用户code
     */
    private String orgCode;
    /**
     * 有效状态(0:无效,1:有效)
     */
    private Integer isActive;
    /**
     * 营销活动配置id
     */
    private Long marketingConfId;


}

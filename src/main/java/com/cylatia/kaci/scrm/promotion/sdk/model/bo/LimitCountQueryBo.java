package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.util.Set;

/**
 * 用于查询营销赠品限制数量的信息
 *
 */
@Data
public class LimitCountQueryBo {

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 用户id
     */
    private Long customerId;

    /**
     * 营销活动限制时间起点
     */
    private Long customerLimitStartTime;

    /**
     * 营销限制有效期
     */
    private Integer customerLimitIntervalTime;

    /**
     * 用户维度要查询的限制营销赠品id列表
     */
    private Set<Long> customerGiftIds;

    /**
     * 餐桌维度限制时间起点
     */
    private Long tableBrandLimitStartTime;

    /**
     * 餐桌支持区分品牌
     */
    private String tableBrand;

    /**
     * 餐桌维度查询的营销赠品id列表
     */
    private Set<Long> tableGiftIds;

    /**
     * 使用组织id
     */
    private Long usingOrgId;
}

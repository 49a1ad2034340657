/*
 * Groups a member ID, promotion ID list, organization ID and path into one parameter object whose
 * accessors Lombok @Data generates.
 */
package com.cylatia.localserver.promotion.dto;

import java.util.List;

import lombok.Data;

@Data
public class PromotionValidJoinCountDto {

    /**
     * 会员id
     */
    protected Long customerId;

    /**
     * 活动id列表
     */
    private List<Long> promotionIds;

    /**
     * 机构id
     */
    private Long orgId;

    /**
     * 机构路径
     */
    private String orgPath;
}

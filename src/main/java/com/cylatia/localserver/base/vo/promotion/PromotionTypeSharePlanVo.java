/*
 * Describes one promotion-type share plan for display: its identity, group, organisation scope and
 * status, its share-rule and subsidy-rule lists, and who created it and when.
 */
package com.cylatia.localserver.base.vo.promotion;

import com.cylatia.localserver.dao.po.PromotionExcShareConfig;
import com.cylatia.localserver.dao.po.PromotionTypeShareConfig;
import lombok.Data;

import java.util.List;

@Data
public class PromotionTypeSharePlanVo {
    /**策划ID*/
    private Long planId;
    /**策划组ID*/
    private Long groupId;
    /**策划名称*/
    private String planName;
    /**策划描述*/
    private String remark;
    /**组织范围*/
    private Integer orgScope;
    /**策划状态*/
    private Integer planStatus;
    /**促销单类型承担规则列表*/
    private List<PromotionTypeShareConfig> configList;
    /**促销单类型补贴规则列表*/
    private List<PromotionExcShareConfig> excConfigList;
    /**创建人*/
    private String createBy;
    /**创建时间*/
    private Long createTime;


}

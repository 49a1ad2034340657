/*
 * Links a marketing strategy level to a member card scheme and level by their ids, codes and
 * names, along with revision, delete flag and audit fields. Lombok @Data supplies the accessors
 * and equality for these fields.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

/**
 * 营销策略等级,即营销策略等级与系统内等级的关联
 */
@Data
public class BenefitMarketingLevelVo extends BaseVo {

    private Long id;

    /**
     * 关联id
     */
    private Long relationId;

    /**
     * 营销活动id
     */
    private Long marketingId;

    /**
     * 分组id
     */
    private Long groupId;

    private Long cardSchemeId;
    /**
     * 会员卡方案显示名称
     */
    private String cardSchemeName;

    /**
     * 会员卡方案编码
     */
    private String cardSchemeCode;

    /**
     * 会员卡等级id
     */
    private Long cardLevelId;

    /**
     * 会员等级名称
     */
    private String cardLevelName;
    /**
     * 会员等级code
     */
    private String cardLevelCode;
    /**
     * 版本号
     */
    private Integer revision;
    /**
     * 删除标记
     */
    private Integer isDel;

    private String createBy;

    /**
     * Create and update times are numeric Long values rather than date objects.
     */
    private Long createTime;

    private String updateBy;

    private Long updateTime;

    /**
     * Lombok does not generate a getter for cardLevelName because this method already exists, so
     * this hand-written one is used in its place.
     */
    public String getCardLevelName() {
        return cardLevelName;
    }
}

/*
 * Carries one member card benefit record as a serializable bean: ids for group, card scheme, card,
 * customer and benefit stalls, a start and end time as Long values, audit fields and display
 * names.
 */
package com.cylatia.localserver.biz.common.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class MemberCardBenefitEffectRecordVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long groupId;
    private Long cardSchemeId;
    private Long cardId;
    private Long customerId;
    private Long benefitStallsId;
    private Long benefitStartTime;
    private Long benefitEndTime;
    private Integer revision;
    private Integer isDel;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
    private String remark;
    private String cardSchemeName;
    private String benefitStallsName;
    private Integer recordStatus;
}

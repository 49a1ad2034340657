/*
 * Holds one card-scheme level as a serializable value object with group, scheme and level ids,
 * names, description, sort position and status, and no behavior of its own.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field; all fields
 * are boxed types, so any may be null.
 */
@Data
public class MemberCardSchemeLevelSimpleDetailVo implements Serializable {
    private static final long serialVersionUID = 3920846470048017249L;

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 卡种id
     */
    private Long cardSchemeId;

    /**
     * 卡种名称
     */
    private String cardSchemeName;

    /**
     * 卡种等级编码
     */
    private String cardLevelCode;

    /**
     * 卡种等级ID
     */
    private Long cardLevelId;

    /**
     * 卡种等级名称
     */
    private String cardLevelName;

    /**
     * 卡种等级描述
     */
    private String description;

    /**
     * 卡种等级序号
     */
    private Integer levelSort;

    /**
     * 卡种等级状态
     */
    private Integer activeStatus;
}

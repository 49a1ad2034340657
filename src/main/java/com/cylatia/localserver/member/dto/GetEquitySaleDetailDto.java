/*
 * Holds the lookup keys for an equity sale detail: marketing, organization, member, card, level
 * and scheme ids, plus a channel that defaults to the POS client type.
 */
package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import lombok.Data;

/**
 * Unlike the order and refund inputs, orgId and orgPath have no initializer and stay null until a
 * caller sets them through the Lombok-generated setters.
 */
@Data
public class GetEquitySaleDetailDto {
    /**
     * 营销id
     */
    private Long marketingId;

    /**
     * 组织id
     */
    private Long orgId;

    /**
     * 组织路径lineKey
     */
    private String orgPath;

    /**
     * 会员Id
     */
    private Long customerId;

    /**
     * 会员卡Id
     */
    private Long cardId;

    /**
     * 等级Id
     */
    private Long cardLevelId;

    /**
     * 方案id
     */
    private Long cardSchemeId;

    /**
     * 流入来源POS、一体机
     */
    private Integer channel = ClientTypeEnum.POS.getType();
}

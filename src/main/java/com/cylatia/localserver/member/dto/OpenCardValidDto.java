/*
 * Holds the input for validating a card opening, and Lombok @Data generates accessors, equals,
 * hashCode and toString for every field.
 */
package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

@Data
public class OpenCardValidDto {

    /**
     * groupId, openOrgId and path are filled from BizBaseUtil.getOrgInfo() when an instance is
     * constructed, with one call per field.
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    private Long openOrgId = BizBaseUtil.getOrgInfo().getOrgId();

    private String path = BizBaseUtil.getOrgInfo().getPath();

    /**
     * 会员卡方案标识
     */
    private Long cardSchemeId;

    /**
     * 会员卡级别
     */
    private Long cardLevelId;

    /**
     * 会员卡唯一编号
     */
    private String cardSerialNumber;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 客户手机号码
     */
    private String customerPhone;

    /**
     * 开卡渠道
     */
    private Integer channel = 1;

    private Integer clientType = 1;

}

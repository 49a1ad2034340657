/*
 * Carries one member operation record: the card, operation and business types, content, org name,
 * operator, remark and request header. Lombok adds a no-args constructor, an all-args constructor
 * and the accessors.
 */
package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.common.common.HttpRequestHeader;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 功能说明：会员操作记录DTO
 * </p>
 *
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class MemberOperateDTO {
    /**
     * 会员卡id
     */
    private Long cardId;

    /**
     * 操作类型
     */
    private String operateType;

    /**
     * 业务类型
     */
    private String businessType;

    /**
     * 操作内容
     */
    private String operateContent;

    /**
     * 组织名称
     */
    private String orgName;

    /**
     * 操作人
     */
    private String actionBy;

    /**
     * 备注
     */
    private String remark;

    /**
     * Header相关信息
     */
    private HttpRequestHeader reqHeader;


    /**
     * Sets only the operation type, business type and content. cardId, orgName, actionBy, remark
     * and reqHeader stay null until their setters are called.
     */
    public MemberOperateDTO(String operateType, String businessType, String operateContent) {
        this.operateType = operateType;
        this.businessType = businessType;
        this.operateContent = operateContent;
    }
}

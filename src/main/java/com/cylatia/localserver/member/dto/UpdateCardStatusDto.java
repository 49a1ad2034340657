/*
 * Request body for changing a member card's status; the four organisation fields are filled from
 * BizBaseUtil.getOrgInfo() whenever an instance is created, and the card, operation and
 * payment-subject fields are left for the caller to set.
 */
package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

@Data
public class UpdateCardStatusDto {
    /**
     * 集团ID
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    /**
     * 经营单元id
     */
    private Long operateOrgId = BizBaseUtil.getOrgInfo().getOrgId();
    /**
     * 经营单元code
     */
    private String operateOrgCode = BizBaseUtil.getOrgInfo().getOrgCode();
    /**
     * 经营单元名称
     */
    private String operateOrgName = BizBaseUtil.getOrgInfo().getOrgName();
    /**
     * 会员卡ID
     */
    private Long cardId;
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 操作类型
     */
    private Integer operateType;
    /**
     * 资产类型
     */
    private Integer assetType;
    /**
     * 支付主体code
     */
    private String paySubjectCode;
    /**
     * 支付主体名称
     */
    private String paySubjectName;
    /**
     * 备注
     */
    private String remark;

}

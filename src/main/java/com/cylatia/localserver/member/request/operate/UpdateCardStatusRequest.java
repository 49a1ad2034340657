/*
 * Carries a member card status change: card id, card number, operation type, asset type, refund
 * payment method and remark. The group, organization and operating-organization fields are filled
 * from BizBaseUtil.getOrgInfo() when the object is built, and each field makes its own call.
 * checkParams requires the card identifiers and operation type, then trims the remark.
 */
package com.cylatia.localserver.member.request.operate;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 会员卡状态操作
 *
 */
@Data
public class UpdateCardStatusRequest extends BaseRequest {

    /**
     * 平台商户ID
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    /**
     * 机构名称
     */
    private String orgName= BizBaseUtil.getOrgInfo().getOrgName();
    /**
     * 员工所属机构ID
     */
    private Long operateOrgId = BizBaseUtil.getOrgInfo().getOrgId();
    /**
     * 员工所属机构编号
     */
    private String operateOrgCode = BizBaseUtil.getOrgInfo().getOrgCode();
    /**
     * 员工所属机构名称
     */
    private String operateOrgName = BizBaseUtil.getOrgInfo().getOrgName();
    /**
     * 会员卡ID
     */
    private Long cardId;
    /**
     * 会员卡卡号
     */
    private String cardNo;
    /**
     * 操作类型
     */
    private Integer operateType;
    /**
     * 会员卡的资产类型
     */
    private Integer assetType;
    /**
     * 需要退给用户的支付方式Code
     */
    private String paySubjectCode;
    /**
     * 需要退给用户的支付方式名称
     */
    private String paySubjectName;
    /**
     * 备注
     */
    private String remark;


    /**
     * Checks the required fields in order and stops at the first failure, so only one error code
     * comes back per call.
     */
    @Override
    protected void checkParams() {
        // A card id of 0 or below fails the same way as a missing one.
        if (cardId == null || cardId <= 0) {
            throw new BusinessException("0101010601");
        }
        // isBlank also rejects a card number made only of whitespace, such as "  ".
        if (StringUtils.isBlank(cardNo)) {
            throw new BusinessException("0101010615");
        }
        // Only a positive value is required here; which operation types are accepted is not
        // checked.
        if (operateType == null || operateType <= 0) {
            throw new BusinessException("0101010622");
        }
        // A null remark stays null, and a remark of "  " becomes "".
        if (StringUtils.isNotEmpty(remark)) {
            this.remark = remark.trim();
        }
    }
}

/*
 * Carries the input for replacing a card with a new one: the current card, the new card number and
 * serial number, and the target card scheme and level.
 */
package com.cylatia.localserver.member.request.operate;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;

@Data
public class ChangeNewCardRequest extends BaseRequest {

    private String orgName;

    private Long cardId;

    private String cardNo;

    private Long cardSchemeId;

    private Long cardLevelId;

    private String newCardNo;

    private String cardSerialNumber;

    /**
     * 备注
     */
    private String remark;

    public ChangeNewCardRequest() {
        // The org name comes from the current org info when the request is created.
        this.orgName = BizBaseUtil.getOrgInfo().getOrgName();
    }

    @Override
    protected void checkParams() {
        // Only the card id is checked, so null or any value up to zero fails, with the same code
        // the password reset request uses.
        if (cardId == null || cardId <= 0L) {
            throw new BusinessException("0101010601");
        }
    }
}

/*
 * Holds the values checked before a card is opened: group, card scheme and level, card number,
 * serial number and customer phone. Unlike the other requests, it does not fill in an org name.
 */
package com.cylatia.localserver.member.request.operate;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;

@Data
public class OpenCardPreValidRequest extends BaseRequest {
    /**
     * 组id
     */
    private Long groupId;
    /**
     * 卡方案
     */
    private Long cardSchemeId;
    /**
     * 卡等级id
     */
    private Long cardLevelId;
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 卡序列号
     */
    private String cardSerialNumber;
    /**
     * 手机号
     */
    private String customerPhone;

    @Override
    protected void checkParams() {
        // A missing or non-positive scheme id, such as 0, raises an error; any other field may
        // still be null here.
        if (cardSchemeId == null || cardSchemeId <= 0L) {
            throw new BusinessException("0101010618");
        }
    }
}

/*
 * Names the card whose password is reset, together with its scheme and level ids.
 */
package com.cylatia.localserver.member.request.operate;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;

@Data
public class ResetCardPwdRequest extends BaseRequest {

    private Long cardId;
    private Long cardSchemeId;
    private Long cardLevelId;

    @Override
    protected void checkParams() {
        // Only the card id must be positive; the scheme and level ids are not checked.
        if (cardId == null || cardId <= 0L) {
            throw new BusinessException("0101010601");
        }
    }
}

/*
 * Carries new scheme, level, number and remark values for one card, identified by cardId.
 */
package com.cylatia.localserver.member.request.operate;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class UpdateCardInfoRequest extends BaseRequest {
    private Long cardId;
    private Long cardSchemeId;
    private Long cardLevelId;
    private String cardNo;
    private String cardRemark;

    @Override
    protected void checkParams() {
        // A null, zero or negative id is rejected with that error code.
        if(this.cardId==null|| this.cardId<=0){
            throw new BusinessException("0101010601");
        }
        // A remark of only spaces becomes an empty string, while a null remark stays null.
        if(StringUtils.isNotEmpty(cardRemark)){
            cardRemark=cardRemark.trim();
        }
    }
}

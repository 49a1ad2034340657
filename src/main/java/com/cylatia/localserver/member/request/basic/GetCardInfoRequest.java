/*
 * Asks for one member card's details by id, rejecting a null, zero or negative id with a business
 * error before use.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

/**
 * @Description 获取会员卡详情入参
 */
@Data
public class GetCardInfoRequest extends BaseRequest {
    private Long cardId;

    @Override
    protected void checkParams() {
        if(cardId == null || cardId <= 0){
            throw new BusinessException("0101010601");
        }
    }
}

/*
 * Carries the account id whose permission list is to be fetched.
 */
package com.cylatia.localserver.base.request.account;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import java.util.Objects;

@Data
public class GetAccountRightListRequest extends BaseRequest {
    /**
     * 用户id
     */
    private Long accountId;


    @Override
    protected void checkParams() {
        // Rejects null, zero and negative ids alike, so -5 fails while 1 passes.
        if (Objects.isNull(accountId) || accountId<=0L) {
            throw new BusinessException("0101010033");
        }
    }
}

/*
 * Carries the id of a cash pledge to void, with hand-written accessors; checkParams throws a
 * BusinessException when that id is null.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

/**
 * 作废押金
 **/
public class CashPledgeNullifyRequest extends BaseRequest {

    /**
     * 押金id
     */
    private Long cashPledgeId;

    public void setCashPledgeId(Long cashPledgeId) {
        this.cashPledgeId = cashPledgeId;
    }

    public Long getCashPledgeId() {
        return cashPledgeId;
    }

    @Override
    protected void checkParams() {
        if (cashPledgeId == null) {
            throw new BusinessException("0101012103");
        }
    }
}

/*
 * Identifies a cash pledge and an id to retry on, with hand-written accessors; checkParams
 * requires both, checking the pledge id first, so a request missing both reports the pledge-id
 * message code.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

public class CashPledgeRetryRequest extends BaseRequest {

    private Long cashPledgeId;
    private Long id;

    public void setCashPledgeId(Long cashPledgeId) {
        this.cashPledgeId = cashPledgeId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCashPledgeId() {
        return cashPledgeId;
    }

    public Long getId() {
        return id;
    }

    @Override
    protected void checkParams() {
        if (cashPledgeId == null) {
            throw new BusinessException("0101012103");
        }
        if (id == null){
            throw new BusinessException("0101012110");
        }
    }
}

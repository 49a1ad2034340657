/*
 * Requests a paged list of records for one cash pledge; paging fields come from PageRequest, and
 * checkParams only insists on the pledge id, leaving page number and size unchecked here.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.common.exception.BusinessException;

public class CashPledgeRecordListRequest extends PageRequest {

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

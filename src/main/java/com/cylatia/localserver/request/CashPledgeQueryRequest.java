/*
 * Identifies one cash pledge to look up; checkParams requires the pledge id and raises the same
 * message code the other pledge requests use for a missing id.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CashPledgeQueryRequest extends BaseRequest {

    /**
     * 押金id
     */
    private Long cashPledgeId;

    @Override
    protected void checkParams() {
        if (cashPledgeId == null) {
            throw new BusinessException("0101012103");
        }

    }
}

/*
 * Adds a pledge identifier to the inherited pay response, exposed through a plain getter and
 * setter.
 */
package com.cylatia.localserver.vo;

import com.cylatia.localserver.order.vo.pay.PayResponse;

/**
 * 预沉现金支付响应
 *
 **/
public class CashPledgePayResponse extends PayResponse {

    private Long cashPledgeId;

    public void setCashPledgeId(Long cashPledgeId) {
        this.cashPledgeId = cashPledgeId;
    }

    public Long getCashPledgeId() {
        return cashPledgeId;
    }
}

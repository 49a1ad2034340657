/*
 * Carries a deposit payment request: the offline payment fields inherited from OfflinePayRequest
 * plus the ids of the deposits being paid. checkParams throws a BusinessException when a required
 * field is missing.
 */
package com.cylatia.localserver.order.request.pay.cashPledge;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.request.pay.offline.OfflinePayRequest;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 押金支付请求
 * </p>
 *
 */
public class CashPledgePayRequest extends OfflinePayRequest {

    private List<Long> cashPledgeIdList;

    public void setCashPledgeIdList(List<Long> cashPledgeIdList) {
        this.cashPledgeIdList = cashPledgeIdList;
    }

    public List<Long> getCashPledgeIdList() {
        return cashPledgeIdList;
    }

    @Override
    public void checkParams(){
        if(StringUtils.isBlank(super.getBillNo())){
            throw new BusinessException("0101010102");
        }
        if(StringUtils.isBlank(super.getPaySubjectGroupCode())){
            throw new BusinessException("0101010901");
        }
        if(StringUtils.isBlank(super.getPaySubjectCode())){
            throw new BusinessException("0101010901");
        }
        if(CollectionUtils.isEmpty(cashPledgeIdList)){
            throw new BusinessException("0101012103");
        }
    }
}

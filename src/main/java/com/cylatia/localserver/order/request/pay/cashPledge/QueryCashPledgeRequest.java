/*
 * Holds the search key for a deposit lookup and refuses a blank key through checkParams.
 */
package com.cylatia.localserver.order.request.pay.cashPledge;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import org.apache.commons.lang3.StringUtils;

public class QueryCashPledgeRequest extends BaseRequest {

    private String searchKey;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    @Override
    protected void checkParams() {

        if (StringUtils.isBlank(searchKey)) {
            throw new BusinessException("0101010006", MessagesProperties.getMessage("0101010006", new Object[]{"searchKey"}));
        }
    }
}

/*
 * Carries the bill number for an order details lookup. checkParams rejects the request when that
 * bill number is blank.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import org.apache.commons.lang3.StringUtils;

public class OrderDetailsRequest extends BaseRequest {

    //订单号
    private String billNo;

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillNo() {
        return billNo;
    }

    @Override
    protected void checkParams() {
        // isBlank rejects null, empty and whitespace-only values, so "  " fails with code
        // 0101010102.
        if (StringUtils.isBlank(this.billNo)) {
            throw new BusinessException("0101010102", MessagesProperties.getMessage("0101010102"));
        }
    }
}

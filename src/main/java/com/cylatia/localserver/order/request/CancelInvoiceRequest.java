/*
 * A request that names a bill by billNo. checkParams throws BusinessException with code 0101010102
 * when billNo is null, empty or only whitespace.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class CancelInvoiceRequest extends BaseRequest {

    /**
     * 账单号
     */
    private String billNo;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }
    }
}

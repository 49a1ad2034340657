/*
 * Request holding a single switch value, where checkParams rejects only a missing value.
 */
package com.cylatia.localserver.base.request.org;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

@Data
public class OrgInvoiceQRCodeSwitchRequest extends BaseRequest {

    private Integer config;

    @Override
    protected void checkParams() {
        // Any integer passes, including zero and negatives; only null raises 0101010003.
        if (config == null){
            throw new BusinessException("0101010003");
        }
    }
}

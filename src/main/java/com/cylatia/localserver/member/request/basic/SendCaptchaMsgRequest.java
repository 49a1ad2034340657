/*
 * Carries a phone number and country code for a captcha message request and validates only the
 * phone in checkParams, throwing a BusinessException whose code differs for a blank number and a
 * non-numeric one.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class SendCaptchaMsgRequest extends BaseRequest {

    private Long groupId;

    /**
     * Used when the caller supplies no country code; it is never validated.
     */
    private String countryCode = "+86";

    private String customerPhone;

    private Integer messageType = 1;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(customerPhone)) {
            throw new BusinessException("0101010608");
        }
        // isNumeric accepts digits only, so "+8613800000000" is rejected here; a blank number was
        // already caught above with its own code.
        if (!StringUtils.isNumeric(customerPhone)) {
            throw new BusinessException("0101010609");
        }
    }

}

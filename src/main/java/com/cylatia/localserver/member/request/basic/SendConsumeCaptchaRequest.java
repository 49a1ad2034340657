/*
 * Same phone validation as the plain captcha request, plus an orgId field, for a consume captcha
 * request. checkParams rejects a blank phone first and then a non-numeric one, each with its own
 * BusinessException code.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class SendConsumeCaptchaRequest extends BaseRequest {

    private Long groupId;
    private Long orgId;
    /**
     * Country code and message type keep these defaults unless the caller overwrites them; neither
     * is checked.
     */
    private String countryCode = "+86";
    private String customerPhone;
    private Integer messageType = 1;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(customerPhone)) {
            throw new BusinessException("0101010608");
        }
        if (!StringUtils.isNumeric(customerPhone)) {
            throw new BusinessException("0101010609");
        }
    }


}

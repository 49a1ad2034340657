/*
 * Carries the order number and mobile number for sending an SMS, and refuses the request if either
 * is null.
 */
package com.cylatia.localserver.book.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;

import java.util.Objects;

@Data
public class SendSmsRequest extends BaseRequest {

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 手机号
     */
    private String orderUserMobile;

    @Override
    protected void checkParams() {
        // Only null fails, so empty strings pass. The order number is checked first, so a request
        // missing both reports the order-number code.
        if (Objects.isNull(orderNo)) {
            throw new BusinessException("0101012409", MessagesProperties.getMessage("0101012409"));
        }

        if (Objects.isNull(orderUserMobile)) {
            throw new BusinessException("0101012403", MessagesProperties.getMessage("0101012403"));
        }

    }
}

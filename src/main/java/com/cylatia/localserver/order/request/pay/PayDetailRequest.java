/*
 * Validates a payment detail query keyed by bill number only.
 */
package com.cylatia.localserver.order.request.pay;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class PayDetailRequest extends BaseRequest {

    private String billNo;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(this.billNo)) {
            // Unlike the sibling requests, this exception also carries the localized message text
            // looked up for the same code through MessagesProperties.
            throw new BusinessException("0101010102", MessagesProperties.getMessage("0101010102"));
        }
    }
}

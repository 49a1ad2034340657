/*
 * Bank card payments are checked before the shared offline flow records them: the amount must be
 * above zero and must not exceed the order's unpaid amount, so a card payment never carries an
 * overpayment.
 */
package com.cylatia.localserver.service.pay.extension.offline;

import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.offline.OfflinePayRequest;

import java.math.BigDecimal;

public class BankCardPayService extends OfflinePayService<OfflinePayRequest> {

    @Override
    void checkPayAmount(OfflinePayRequest request, OrderMasterDO omdo) {
        // 支付小于等于0
        if (request.getPayAmount().compareTo(BigDecimal.ZERO) <= 0) {
            throw new BusinessException("0101010900");
        }
        // If the payment is larger than the amount still owed, it is rejected, and the unpaid
        // amount is shown in the message; for example, 60 against 50 unpaid throws here.
        if (request.getPayAmount().compareTo(omdo.getUnpaidAmount()) > 0) {
            throw new BusinessException("0101010903", MessagesProperties.getMessage("0101010903", new BigDecimal[]{omdo.getUnpaidAmount()}));
        }
    }
}

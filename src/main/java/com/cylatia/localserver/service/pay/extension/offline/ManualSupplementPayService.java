/*
 * Manual supplements do not support the offline order payment entry point: orderPayment always
 * throws, and the amount check accepts any request.
 */
package com.cylatia.localserver.service.pay.extension.offline;

import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.offline.OfflinePayRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;

public class ManualSupplementPayService extends OfflinePayService<OfflinePayRequest> {

    @Override
    protected PayResponse orderPayment(OfflinePayRequest request, OrderMasterDO omdo) {
        throw new UnsupportedOperationException();
    }

    @Override
    void checkPayAmount(OfflinePayRequest request, OrderMasterDO omdo) throws Exception {

    }

}

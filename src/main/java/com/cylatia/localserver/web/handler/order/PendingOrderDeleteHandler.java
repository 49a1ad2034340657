/*
 * Deletes a pending order record for one bill. With the bill number locked, it asks
 * AbnormalOrderService to remove the entry, passing the bill number together with the
 * PENDING_ORDER type code. It then returns a success response with no data.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.enums.AbnormalTypeEnum;
import com.cylatia.localserver.order.request.RevokeOrderRequest;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/order/pendingOrderDelete")
public class PendingOrderDeleteHandler extends BaseRequestHandler<RevokeOrderRequest> {

    AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);

    @Override
    protected BaseResponse<Void> processRequest(RevokeOrderRequest request) throws Exception {
        try {
            // This is the same bill-number key the other bill-changing handlers lock. It is
            // released in finally even if remove throws.
            LockUtil.lock(request.getBillNo());
            abnormalOrderService.remove(request.getBillNo(), AbnormalTypeEnum.PENDING_ORDER.getCode());
            return BaseResponse.success();
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
    }
}

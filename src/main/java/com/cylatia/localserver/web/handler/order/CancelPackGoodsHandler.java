/*
 * Cancels packing for goods on a bill while holding a lock on the bill number. It returns the
 * promotion result that PackGoodsService.cancel produces.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.promotion.request.CancelPackGoodsRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.order.PackGoodsService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 *  取消打包商品
 */
@RequestHandler(value = "/order/cancelPackGoods")
public class CancelPackGoodsHandler extends BaseRequestHandler<CancelPackGoodsRequest> {
    /**
     * The service is resolved from PosContext once per handler instance.
     */
    PackGoodsService packGoodsService = PosContext.getBean(PackGoodsService.class);


    @Override
    protected BaseResponse<ExecutePromotionResponse> processRequest(CancelPackGoodsRequest request) throws Exception {
        try {
            // The lock key is the bare bill number, the same key used by the create,
            // modify-quantity and refund handlers in this package, so these operations on one bill
            // run one at a time.
            LockUtil.lock(request.getBillNo());
            return BaseResponse.success(packGoodsService.cancel(request));
        } finally {
            // The finally block releases the bill-number lock whether cancel returns normally or
            // throws.
            LockUtil.unlock(request.getBillNo());
        }
    }
}

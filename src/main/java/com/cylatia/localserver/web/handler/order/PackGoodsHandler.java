/*
 * Handles "/order/packGoods": with the request's bill number locked, it passes the request to
 * PackGoodsService.packGoods and wraps the returned promotion result in a success response.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.promotion.request.PackGoodsRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.order.PackGoodsService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 独立商品按钮
 **/
@RequestHandler(value = "/order/packGoods")
public class PackGoodsHandler extends BaseRequestHandler<PackGoodsRequest> {

    /**
     * The service is fetched from PosContext as each handler instance is built, so calls on that
     * instance reuse one reference.
     */
    PackGoodsService packGoodsService = PosContext.getBean(PackGoodsService.class);

    @Override
    protected BaseResponse<ExecutePromotionResponse> processRequest(PackGoodsRequest request) throws Exception {
        try {
            // Several handlers here lock this same bill-number key. The finally block releases it
            // whether packGoods returns or throws.
            LockUtil.lock(request.getBillNo());
            return BaseResponse.success(packGoodsService.packGoods(request));
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
    }
}

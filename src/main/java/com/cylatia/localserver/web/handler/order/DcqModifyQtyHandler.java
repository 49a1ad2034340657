/*
 * Changes the quantity of one order detail and re-runs promotion execution on the whole order. It
 * holds the bill-number lock throughout. The flow is: read the stored order, change the matching
 * detail in memory, then pass the full detail and promotion lists with the stored revision to
 * ExecutePromotionService, which is the only thing that persists the change.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.request.dcq.DcqModifyQtyRequest;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.math.BigDecimal;

/**
 *  修改商品数量
 */
@RequestHandler(value = "/order/modifyGoodsQty")
public class DcqModifyQtyHandler extends BaseRequestHandler<DcqModifyQtyRequest> {

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

    @Override
    protected BaseResponse<Void> processRequest(DcqModifyQtyRequest request) throws Exception {
        try {
            LockUtil.lock(request.getBillNo());
            // The order is read after the lock is taken, so the details and the revision reflect
            // the state no other locked handler is changing.
            GetOrderResponse getOrderResponse = getOrderService.getOrderInfo(request.getBillNo());
            ExecutePromotionRequest executePromotionRequest = buildRequest(getOrderResponse, request);
            executePromotionService.executePromotion(executePromotionRequest);
            return BaseResponse.success();
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
    }

    private ExecutePromotionRequest buildRequest(GetOrderResponse getOrderResponse, DcqModifyQtyRequest request) {
        // The new quantity replaces the old value outright; it is not added to it.
        BigDecimal modifyTotal = request.getGoodsQty();

        for (GoodsDetail orderDetail : getOrderResponse.getOrderDetail()) {
            // Details are matched by detail id, and only the first match is changed. If no detail
            // matches, no quantity changes, but promotion execution still runs on the unchanged
            // order.
            if (!orderDetail.getDetailId().equals(request.getDetailId())) continue;
            // A combined detail is rejected with error 0101010141 before anything is changed.
            if(orderDetail.isCombineDetail()) throw new BusinessException("0101010141");
            // A detail that is not weighed and whose ldStatus is YES is rejected with 0101010140.
            // Weighed details are allowed through whatever their ldStatus.
            if(YesNoEnum.NO.getCode().equals(orderDetail.getIsWeight()) && YesNoEnum.YES.getCode().equals(orderDetail.getLdStatus())){
                throw new BusinessException("0101010140");
            }
            orderDetail.setGoodsQty(modifyTotal);
            // The detail is flagged as having a confirmed quantity along with the new value.
            orderDetail.setIsConfirmGoodsQty(YesNoEnum.YES.getCode());
            break;
        }
        ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();
        executePromotionRequest.setBillNo(request.getBillNo());
        // The revision is taken from the order's settle data, read under the same lock, and goes
        // with the full detail list to the promotion service.
        executePromotionRequest.setRevision(getOrderResponse.getOrderSettle().getRevision());
        executePromotionRequest.setDetailList(getOrderResponse.getOrderDetail());
        executePromotionRequest.setPromotionList(getOrderResponse.getPromotionList());
        // The source is set to PROMOTION, which is the same value the refund handler uses.
        executePromotionRequest.setExecuteSource(ExecuteSourceEnum.PROMOTION);
        return executePromotionRequest;
    }
}

/*
 * Refunds a number of units of one SKU across the order's details and then re-runs promotion
 * execution. It holds the bill-number lock throughout. The order is read under the lock, and
 * buildRequest sets refund counts on the eligible details in memory. The whole detail and
 * promotion lists, the refund type and the stored revision then go to ExecutePromotionService.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.enums.LdStatusEnum;
import com.cylatia.localserver.order.request.dcq.DcqRefundRequest;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.math.BigDecimal;

/**
 *  按商品退菜
 */
@RequestHandler(value = "/order/refundGoods")
public class DcqRefundHandler extends BaseRequestHandler<DcqRefundRequest> {

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

    @Override
    protected BaseResponse<Void> processRequest(DcqRefundRequest request) throws Exception {
        try {
            // The lock key is the bill number, shared with the other bill-level handlers here, so
            // a refund cannot overlap a quantity change on the same bill.
            LockUtil.lock(request.getBillNo());
            GetOrderResponse getOrderResponse = getOrderService.getOrderInfo(request.getBillNo());
            ExecutePromotionRequest executePromotionRequest = buildRequest(getOrderResponse, request);
            executePromotionService.executePromotion(executePromotionRequest);
            return BaseResponse.success();
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
    }

    private ExecutePromotionRequest buildRequest(GetOrderResponse getOrderResponse, DcqRefundRequest request) {
        // This is the remaining amount still to be refunded, and it decreases as each detail
        // absorbs part of it.
        BigDecimal refundTotal = request.getRefundNum();

        // 按明细顺序分摊退菜数量，不足时报错
        for (GoodsDetail orderDetail : getOrderResponse.getOrderDetail()) {
            // Details for other SKUs are skipped, as are details already refunded, gifts, and
            // details whose ldStatus is NO.
            if (!orderDetail.getSkuId().equals(request.getSkuId())) continue;
            if (YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods())) continue;
            if (YesNoEnum.YES.getCode().equals(orderDetail.getIsGift())) continue;
            if (LdStatusEnum.NO.getCode().equals(orderDetail.getLdStatus())) continue;
            // A detail takes either its whole quantity or whatever is left. For example, refunding
            // 5 over eligible details with quantities 2 then 4 gives refund counts 2 and 3,
            // leaving 0. A refund of 0 still marks the first eligible detail, with a refund count
            // of 0, before the loop stops.
            if(refundTotal.compareTo(orderDetail.getGoodsQty()) >0){
                orderDetail.setRefundCount(orderDetail.getGoodsQty());
                refundTotal = refundTotal.subtract(orderDetail.getGoodsQty());
            }else{
                orderDetail.setRefundCount(refundTotal);
                refundTotal = BigDecimal.ZERO;
            }
            // Only details that received a refund count get the operator and reason. Details after
            // the break are left untouched.
            orderDetail.setRefundBy(request.getRefundBy());
            orderDetail.setRefundGoodsReason(request.getRefundReason());
            if(refundTotal.compareTo(BigDecimal.ZERO) == 0) break;
        }
        // If the eligible details together hold less than requested, for example 4 against 5,
        // error 0101011007 is thrown before the promotion request is built, so nothing is sent.
        if(refundTotal.compareTo(BigDecimal.ZERO) > 0) throw new BusinessException("0101011007");

        ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();
        executePromotionRequest.setBillNo(request.getBillNo());
        // The refund type is passed through only here; the modify-quantity request does not set
        // it.
        executePromotionRequest.setRefundGoodsType(request.getRefundGoodsType());
        executePromotionRequest.setRevision(getOrderResponse.getOrderSettle().getRevision());
        executePromotionRequest.setDetailList(getOrderResponse.getOrderDetail());
        executePromotionRequest.setPromotionList(getOrderResponse.getPromotionList());
        executePromotionRequest.setExecuteSource(ExecuteSourceEnum.PROMOTION);
        return executePromotionRequest;
    }
}

/*
 * Serves POST "/orderDetail/getList": loads an order by bill number through GetOrderService, then
 * sets a group-buying flag on each goods line before wrapping the order in a success response. The
 * flag pass matches each line's promotion id set against the order's promotion list. It writes 1
 * or 0 back into the same GoodsDetail objects, so the response carries the flags without building
 * a copy.
 */
package com.cylatia.localserver.web.handler.order;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.GetOrderDetailRequest;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * @Description:获取已点单详情
 */
@RequestHandler(method = RequestMethod.POST, value = "/orderDetail/getList")
public class GetOrderDetailHandler extends BaseRequestHandler<GetOrderDetailRequest>{

    private static final Logger log = LoggerFactory.getLogger(GetOrderDetailHandler.class);

    /**
     * Fetched from PosContext once per handler instance and shared by every request that instance
     * serves.
     */
    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    @Override
	protected BaseResponse<GetOrderResponse> processRequest(GetOrderDetailRequest request) throws Exception {
        GetOrderResponse orderInfo = getOrderService.getOrderInfo(request.getBillNo());
        // A null order passes through to the success response unchanged, because the flag pass
        // returns early on null.
        groupBuyingFlagHandler(orderInfo);
        return BaseResponse.success(orderInfo);
    }

    /**
     * A line gets 1 when any order promotion whose id is in that line's promotionIdList has type
     * GROUP_BUYING_GOODS, otherwise 0; e.g. line ids {7, 9} with promotion 7 ordinary and
     * promotion 9 group buying gives 1, while ids {7} gives 0.
     */
    private void groupBuyingFlagHandler(GetOrderResponse orderInfo) {
        if (orderInfo == null) {
            return;
        }

        List<GoodsDetail> orderDetail = orderInfo.getOrderDetail();
        // A null or empty line list leaves the order untouched, so no flags are set at all.
        if (CollectionUtils.isEmpty(orderDetail)) {
            return;
        }
        
        List<Promotion> promotionList = orderInfo.getPromotionList();
        orderDetail.forEach(detail -> {
            Set<Long> promotionIdList = detail.getPromotionIdList();
            // Lines with no promotion ids, or an order with no promotions, get an explicit 0
            // instead of leaving the flag unset.
            if (CollectionUtils.isEmpty(promotionIdList) || CollectionUtils.isEmpty(promotionList)) {
                detail.setIsGroupBuying(0);
                return;
            }
            // Promotion ids on the line that have no matching promotion in the order are simply
            // ignored.
            List<Promotion> goodsPromotion
             = promotionList.stream().filter(promotion -> promotionIdList.contains(promotion.getPromotionId())).collect(Collectors.toList());

            boolean isGroupBuying = CollectionUtils.isNotEmpty(goodsPromotion) 
                                    && goodsPromotion.stream().anyMatch(promotion -> PromotionTypeEnum.GROUP_BUYING_GOODS.getType().equals(promotion.getPromotionType()));
            // The flag is written as an integer, 1 or 0, not as a boolean.
            detail.setIsGroupBuying(isGroupBuying ? 1 : 0);
        });
        // The same list instance is stored back; its elements were already changed in place by the
        // loop above.
        orderInfo.setOrderDetail(orderDetail);
    }
}

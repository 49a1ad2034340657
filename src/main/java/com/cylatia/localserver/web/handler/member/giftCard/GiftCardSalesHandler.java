/*
 * Handles the request that sells a card. It passes the request to
 * GiftCardTradeService.giftCardSales and returns the resulting SalesGiftCardVo as a success
 * response. Its annotation gives only a path and no explicit method.
 */
package com.cylatia.localserver.web.handler.member.giftCard;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.giftCard.GiftCardSalesRequest;
import com.cylatia.localserver.member.vo.SalesGiftCardVo;
import com.cylatia.localserver.service.member.GiftCardTradeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 售卖会员卡
 *
 */
@RequestHandler("/giftCard/giftCardSales")
public class GiftCardSalesHandler extends BaseRequestHandler<GiftCardSalesRequest> {
    /**
     * Resolved through PosContext when the handler is constructed and reused for each sale
     * request.
     */
    GiftCardTradeService giftCardTradeService = PosContext.getBean(GiftCardTradeService.class);

    @Override
    protected BaseResponse<SalesGiftCardVo> processRequest(GiftCardSalesRequest request) throws Exception {
        // Any failure from the service propagates instead of being wrapped as a response.
        return BaseResponse.success(giftCardTradeService.giftCardSales(request));
    }
}

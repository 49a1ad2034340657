/*
 * Exposes a POST endpoint that charges a payment to a card. It forwards the consume request to
 * GiftCardTradeService.cardConsume and wraps whatever the service returns as a success. The
 * service also serves the gift card sales and query handlers in this package.
 */
package com.cylatia.localserver.web.handler.member.giftCard;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.giftCard.GiftCardConsumeRequest;
import com.cylatia.localserver.service.member.GiftCardTradeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * 会员卡支付
 */
@Slf4j
@RequestHandler(method = RequestMethod.POST,value = "/giftCard/cardConsume")
public class GiftCardConsumeHandler extends BaseRequestHandler<GiftCardConsumeRequest> {
    /**
     * Fetched from PosContext once, when this handler is constructed.
     */
    GiftCardTradeService giftCardTradeService = PosContext.getBean(GiftCardTradeService.class);


    @Override
    protected BaseResponse<Object> processRequest(GiftCardConsumeRequest req) throws Exception {

        // Nothing here retries or rolls back the charge. Exceptions propagate as thrown by the
        // service.
        return BaseResponse.success(giftCardTradeService.cardConsume(req));
    }
}

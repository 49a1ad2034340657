/*
 * Handles the request for one card's detailed information. It forwards the request to
 * GiftCardTradeService.queryGiftCardInfo and wraps the QueryGiftCardInfoResponse as a success.
 * Like the sales handler, its annotation gives only a path.
 */
package com.cylatia.localserver.web.handler.member.giftCard;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.giftCard.QueryGiftCardInfoRequest;
import com.cylatia.localserver.member.vo.QueryGiftCardInfoResponse;
import com.cylatia.localserver.service.member.GiftCardTradeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 *获取会员卡详细信息
 */
@RequestHandler("/giftCard/queryGiftCardInfo")
public class QueryGiftCardInfoHandler extends BaseRequestHandler<QueryGiftCardInfoRequest> {
    /**
     * Obtained from PosContext when the handler object is created.
     */
    GiftCardTradeService giftCardTradeService = PosContext.getBean(GiftCardTradeService.class);

    @Override
    protected BaseResponse<QueryGiftCardInfoResponse> processRequest(QueryGiftCardInfoRequest request) throws Exception {
        // The request goes through unchanged, and a thrown exception is not caught here.
        return BaseResponse.success(giftCardTradeService.queryGiftCardInfo(request));
    }
}

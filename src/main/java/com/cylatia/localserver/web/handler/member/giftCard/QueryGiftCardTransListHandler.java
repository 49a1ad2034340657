/*
 * Returns one page of a card's transaction history. When CacheUtil reports the network
 * unavailable, it skips the service and answers with an empty page. Otherwise it fetches the
 * transactions from GiftCardTradeService and pages them with the shared PageUtils bean. It then
 * attaches the page info that PageUtils holds.
 */
package com.cylatia.localserver.web.handler.member.giftCard;

import com.cylatia.kaci.base.domain.BasePageVo;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.common.PageInfo;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.PageUtils;
import com.cylatia.localserver.member.request.giftCard.QueryGiftCardTransListRequest;
import com.cylatia.localserver.member.vo.GiftCardTransDetailResponse;
import com.cylatia.localserver.service.member.GiftCardTradeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.ArrayList;
import java.util.List;

@RequestHandler("/giftCard/queryGiftCardTransList")
public class QueryGiftCardTransListHandler extends BaseRequestHandler<QueryGiftCardTransListRequest> {
    GiftCardTradeService giftCardTradeService = PosContext.getBean(GiftCardTradeService.class);
    /**
     * getPageInfo takes no arguments, so the page info comes from state inside this bean rather
     * than from each call's parameters.
     */
    PageUtils pageUtils = PosContext.getBean(PageUtils.class);

    @Override
    protected BaseResponse<List<GiftCardTransDetailResponse>> processRequest(QueryGiftCardTransListRequest request) throws Exception {
        // The offline branch never contacts the service and ignores the request's page number and
        // size, always reporting page 1 with size 20.
        if (!CacheUtil.isNetworkAvailable()) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.setPageNo(1);
            pageInfo.setPageSize(20);
            return BaseResponse.success(new ArrayList<>(), pageInfo);
        }
        BasePageVo<GiftCardTransDetailResponse> transDetailPage = giftCardTradeService.queryGiftCardTransList(request);
        // A null total is passed as 0. A total of 57 is passed as 57 through intValue.
        List<GiftCardTransDetailResponse> detailPage = pageUtils.getPagedList(transDetailPage.getList(), request.getPageSize(), request.getPageNo(),transDetailPage.getTotal() == null ? 0 : transDetailPage.getTotal().intValue());
        // getPageInfo is read right after getPagedList so the response carries the page info from
        // this paging step.
        return BaseResponse.success(detailPage, pageUtils.getPageInfo());
    }
}

/*
 * Pages a member card's transaction details. If the network check fails, or the card service
 * returns no list, it answers with an empty list on page 1 with page size 20. Otherwise the paging
 * helper gets the list, the requested page size and number, and the service's total, and the
 * response returns that page with the helper's page info.
 */
package com.cylatia.localserver.web.handler.report;

import com.cylatia.localserver.biz.common.request.BasePageVO;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.common.PageInfo;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.PageUtils;
import com.cylatia.localserver.member.request.query.CardTransDetailQueryRequest;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.member.vo.CardTransDetailResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/member/queryCardTransDetails", method = RequestMethod.POST)
public class CardTransDetailQueryHandler extends BaseRequestHandler<CardTransDetailQueryRequest> {
    private static final Logger log = LoggerFactory.getLogger(CardTransDetailQueryHandler.class);
    private CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);
    private PageUtils pageUtils = PosContext.getBean(PageUtils.class);

    @Override
    protected Object processRequest(CardTransDetailQueryRequest request) throws Exception {
        //先判断网络是否正常
        if (!CacheUtil.isNetworkAvailable()) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.setPageNo(1);
            pageInfo.setPageSize(20);
            return BaseResponse.success(new ArrayList<>(), pageInfo);
        }
        //再继续执行
        BasePageVO<CardTransDetailResponse> voBasePageVO = cardBaseService.getCardTransDetail(request);
        // A null list is answered the same way as the offline case, while an empty but non-null
        // list goes on to paging.
        if (voBasePageVO.getList() == null) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.setPageNo(1);
            pageInfo.setPageSize(20);
            return BaseResponse.success(new ArrayList<>(), pageInfo);
        }
        // Java evaluates arguments left to right, so getPageInfo runs after getPagedList; the
        // total is narrowed to int, so a total beyond int range does not keep its value.
        return BaseResponse.success(pageUtils.getPagedList(voBasePageVO.getList(), request.getPageSize(), request.getPageNo(), voBasePageVO.getTotal().intValue()), pageUtils.getPageInfo());
    }
}

/*
 * Handles POST /member/memberCardTransfer by sending the CardTransferInfoShopRequest to
 * MemberCardTransferService.memberCardTransfer and wrapping the returned value in a success
 * response.
 */
package com.cylatia.localserver.web.handler.member.trade;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.operate.CardTransferInfoShopRequest;
import com.cylatia.localserver.member.service.MemberCardTransferService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * 转移会员卡
 */
@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/member/memberCardTransfer")
public class MemberCardTransferHandler extends BaseRequestHandler<CardTransferInfoShopRequest> {

    /**
     * Private and final, unlike most sibling handlers, and taken from the member module's service
     * package. It is looked up in PosContext once, when the handler is built.
     */
    private final MemberCardTransferService memberCardTransferService = PosContext.getBean(MemberCardTransferService.class);

    @Override
    protected BaseResponse<Object> processRequest(CardTransferInfoShopRequest request) throws Exception {
        // There is no exception handling here, so a failed transfer surfaces as a thrown exception
        // rather than as a response from this method.
        return BaseResponse.success(memberCardTransferService.memberCardTransfer(request));
    }

}

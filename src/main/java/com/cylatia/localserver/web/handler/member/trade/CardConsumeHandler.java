/*
 * Handles POST /member/cardConsume by passing the MemberCardConsumeRequest to
 * MemberCardTradeService.cardConsume and returning its result as a success response. The class
 * also carries an OperateLog annotation naming CardConsumeRecordProcessor. That processor is
 * applied by whatever reads the annotation, not by code in this class.
 */
package com.cylatia.localserver.web.handler.member.trade;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.trade.MemberCardConsumeRequest;
import com.cylatia.localserver.processor.pay.CardConsumeRecordProcessor;
import com.cylatia.localserver.service.member.MemberCardTradeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * Removing this annotation detaches the consume record processor from this endpoint, while the
 * trade call stays the same.
 */
@OperateLog(processor = CardConsumeRecordProcessor.class)
@Slf4j
@RequestHandler(method = RequestMethod.POST, value = "/member/cardConsume")
public class CardConsumeHandler extends BaseRequestHandler<MemberCardConsumeRequest> {

    MemberCardTradeService memberCardTradeService = PosContext.getBean(MemberCardTradeService.class);

    @Override
    protected BaseResponse<Object> processRequest(MemberCardConsumeRequest request) throws Exception {
        return BaseResponse.success(memberCardTradeService.cardConsume(request));
    }

}

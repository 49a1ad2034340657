/*
 * Handles POST on the path /member/cardLevelUpdate, whose word order differs from the class name,
 * and delegates the UpdateCardLevelRequest to CardSchemeService.cardLevelUpdate.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.basic.UpdateCardLevelRequest;
import com.cylatia.localserver.service.member.CardSchemeService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 修改会员卡等级
 */
@RequestHandler(method = RequestMethod.POST, value = "/member/cardLevelUpdate")
public class UpdateCardLevelHandler extends BaseRequestHandler<UpdateCardLevelRequest> {

    private static final Logger log = LoggerFactory.getLogger(UpdateCardLevelHandler.class);

    /**
     * Unlike most handlers here, this one uses CardSchemeService from the service.member package,
     * looked up once per instance through PosContext.
     */
    CardSchemeService cardSchemeService = PosContext.getBean(CardSchemeService.class);

    @Override
    protected BaseResponse<Object> processRequest(UpdateCardLevelRequest request) throws Exception {
        // The service result becomes the success payload unchanged; this method catches no
        // exceptions, so failures leave it as thrown.
        return BaseResponse.success(cardSchemeService.cardLevelUpdate(request));
    }
}

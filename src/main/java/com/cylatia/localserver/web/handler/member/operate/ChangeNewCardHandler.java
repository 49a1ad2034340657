/*
 * Maps POST /member/changeNewCard to ChangeNewCardService.changeNewCard, returning the service
 * result wrapped in a success response.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.operate.ChangeNewCardRequest;
import com.cylatia.localserver.member.service.ChangeNewCardService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/member/changeNewCard")
public class ChangeNewCardHandler extends BaseRequestHandler<ChangeNewCardRequest> {

    private static final Logger log = LoggerFactory.getLogger(ChangeNewCardHandler.class);

    /**
     * Despite its name, this field holds the ChangeNewCardService instance obtained from
     * PosContext at construction time.
     */
    private final ChangeNewCardService cardBaseService = PosContext.getBean(ChangeNewCardService.class);

    @Override
    protected BaseResponse<Object> processRequest(ChangeNewCardRequest request) throws Exception {
        // Success is reported for any value the service returns; failures surface only as
        // exceptions thrown out of this method.
        return BaseResponse.success(cardBaseService.changeNewCard(request));
    }
}

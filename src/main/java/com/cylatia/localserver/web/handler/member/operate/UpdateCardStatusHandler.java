/*
 * Handles POST /member/updateCardStatus by handing the UpdateCardStatusRequest unchanged to
 * UpdateCardStatusService and wrapping the result in a success response.
 */
package com.cylatia.localserver.web.handler.member.operate;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.member.request.operate.UpdateCardStatusRequest;
import com.cylatia.localserver.member.service.UpdateCardStatusService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/member/updateCardStatus")
public class UpdateCardStatusHandler extends BaseRequestHandler<UpdateCardStatusRequest> {

    private static final Logger log = LoggerFactory.getLogger(UpdateCardStatusHandler.class);

    /**
     * Fetched from PosContext during instance construction and held in a final field for reuse on
     * every request.
     */
    private final UpdateCardStatusService updateCardStatusService = PosContext.getBean(UpdateCardStatusService.class);

    @Override
    protected BaseResponse<Object> processRequest(UpdateCardStatusRequest request) throws Exception {
        // Success is returned for any value the service produces; if the status update throws, the
        // exception propagates out of processRequest.
        return BaseResponse.success(updateCardStatusService.updateCardStatus(request));
    }
}

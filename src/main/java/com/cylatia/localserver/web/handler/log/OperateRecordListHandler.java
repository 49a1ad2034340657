/*
 * Answers POST /operateRecord/list with one page of operate records from OperateRecordService. The
 * paging info is taken from the same request and sent alongside the list in the success response.
 */
package com.cylatia.localserver.web.handler.log;

import com.cylatia.localserver.biz.common.bean.log.OperateRecordVO;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordService;
import com.cylatia.localserver.biz.common.request.OperateRecordRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/operateRecord/list")
public class OperateRecordListHandler extends BaseRequestHandler<OperateRecordRequest> {

    private static final Logger log = LoggerFactory.getLogger(OperateRecordListHandler.class);

    /**
     * Resolved from PosContext once per handler instance, at field initialisation.
     */
    OperateRecordService operateRecordService = PosContext.getBean(OperateRecordService.class);

    @Override
    protected BaseResponse<List<OperateRecordVO>> processRequest(OperateRecordRequest request) throws Exception {

        // Java evaluates arguments left to right, so toPageInfo runs after getPage and sees the
        // request as the service left it.
        return BaseResponse.success(operateRecordService.getPage(request), request.toPageInfo());
    }
}

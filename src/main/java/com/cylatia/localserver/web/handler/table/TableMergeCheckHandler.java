/*
 * Runs the pre-merge check by passing the request to TableService.mergeCheck and wrapping its
 * result in a success response; it takes no lock itself.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.table.TableService;
import com.cylatia.localserver.table.request.MergeTableCheckRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 桌台并台前检测
 */
@RequestHandler(method = RequestMethod.POST, value = "/table/mergeCheck")
public class TableMergeCheckHandler extends BaseRequestHandler<MergeTableCheckRequest> {
    private static final Logger log = LoggerFactory.getLogger(TableMergeCheckHandler.class);

    /**
     * Per-instance TableService bean from PosContext, used only for the merge check.
     */
    TableService tableService = PosContext.getBean(TableService.class);

    @Override
    protected Object processRequest(MergeTableCheckRequest request) throws Exception {
        return BaseResponse.success(tableService.mergeCheck(request));
    }
}

/*
 * Serves the cancel-union-table request. It takes a lock keyed by "union_table_lock_" plus the
 * group name, asks UnionTableService to cancel the union, and returns the resulting list in a
 * success response. The finally block builds the same key again, so the group name must not change
 * while the call runs.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.processor.table.CancelUnionTableReocrdProcessor;
import com.cylatia.localserver.service.table.operate.UnionTableService;
import com.cylatia.localserver.table.request.CancelUnionTableRequest;
import com.cylatia.localserver.table.vo.UnionTableListResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * @function 解除多桌并台
 */
@OperateLog(processor = CancelUnionTableReocrdProcessor.class)
@RequestHandler("/table/cancelUnionTable")
public class CancelUnionTableHandler extends BaseRequestHandler<CancelUnionTableRequest> {

    /**
     * Service bean fetched from PosContext when the handler instance is created, then used by
     * every request that instance serves.
     */
    UnionTableService unionTableService = PosContext.getBean(UnionTableService.class);

    @Override
    protected BaseResponse<List<UnionTableListResponse>> processRequest(CancelUnionTableRequest request) throws Exception {
        try {
            // This key format is the same one the merge and remove handlers use, so all three
            // contend for one lock per group; group "A" locks "union_table_lock_A".
            LockUtil.lock("union_table_lock_" + request.getUnionTableGroupName());
            List<UnionTableListResponse> responses = unionTableService.cancelUnionTable(request);
            return BaseResponse.success(responses);
        } finally {
            LockUtil.unlock("union_table_lock_" + request.getUnionTableGroupName());
        }
    }
}

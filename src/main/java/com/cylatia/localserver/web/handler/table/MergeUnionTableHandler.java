/*
 * Serves the merge-orders request for a union-table group. It holds the group lock, keyed by
 * "union_table_lock_" plus the group name, while UnionTableService.mergeOrder runs, then returns
 * an empty success response.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.table.operate.UnionTableService;
import com.cylatia.localserver.table.request.MergeUnionTableRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 多桌合单
 */
@RequestHandler("/table/mergeUnionTable")
public class MergeUnionTableHandler extends BaseRequestHandler<MergeUnionTableRequest> {

    UnionTableService unionTableService = PosContext.getBean(UnionTableService.class);

    @Override
    protected BaseResponse<Void> processRequest(MergeUnionTableRequest request) throws Exception {
        try {
            LockUtil.lock("union_table_lock_" + request.getUnionTableGroupName());
            unionTableService.mergeOrder(request);
            return BaseResponse.success();
        } finally {
            // Runs whether mergeOrder succeeds or throws, and builds the same key again so the
            // group lock is released either way.
            LockUtil.unlock("union_table_lock_" + request.getUnionTableGroupName());
        }
    }
}

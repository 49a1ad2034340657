/*
 * Removes tables from a union-table group. Under the group lock, keyed by "union_table_lock_" plus
 * the group name, it calls UnionTableService.removeUnionTable and returns the resulting
 * union-table list as a success response. The OperateLog annotation names
 * RemoveUnionTableReocrdProcessor as the record processor for this request.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.processor.table.RemoveUnionTableReocrdProcessor;
import com.cylatia.localserver.service.table.operate.UnionTableService;
import com.cylatia.localserver.table.request.RemoveUnionTableRequest;
import com.cylatia.localserver.table.vo.UnionTableListResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * @function 删除多桌
 */
@OperateLog(processor = RemoveUnionTableReocrdProcessor.class)
@RequestHandler(value = "/table/removeUnionTable")
public class RemoveUnionTableHandler extends BaseRequestHandler<RemoveUnionTableRequest> {

    UnionTableService unionTableService = PosContext.getBean(UnionTableService.class);

    @Override
    protected BaseResponse<List<UnionTableListResponse>> processRequest(RemoveUnionTableRequest request) throws Exception {
        try {
            // Shares its key format with the cancel and merge handlers, so for group "B" all three
            // use "union_table_lock_B" and contend with each other.
            LockUtil.lock("union_table_lock_" + request.getUnionTableGroupName());
            List<UnionTableListResponse> responses = unionTableService.removeUnionTable(request);
            return BaseResponse.success(responses);
        } finally {
            LockUtil.unlock("union_table_lock_" + request.getUnionTableGroupName());
        }
    }

}

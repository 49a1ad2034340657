/*
 * Returns the current union-table list from UnionTableService.getUnoinTableList, wrapped in a
 * success response; no request field is read and no lock is taken.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.table.operate.UnionTableService;
import com.cylatia.localserver.table.request.UnionTableListRequest;
import com.cylatia.localserver.table.vo.UnionTableListResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

/**
 * @function 获取多桌列表
 */
@RequestHandler(value = "/table/unionTableList")
public class UnionTableListHandler extends BaseRequestHandler<UnionTableListRequest> {

    /**
     * Per-instance UnionTableService bean looked up from PosContext.
     */
    UnionTableService unionTableService = PosContext.getBean(UnionTableService.class);

    @Override
    protected BaseResponse<List<UnionTableListResponse>> processRequest(UnionTableListRequest request) throws Exception {
        // The result is passed through as is, so an empty list gives a success response holding an
        // empty list.
        List<UnionTableListResponse> unoinTableList = unionTableService.getUnoinTableList();
        return BaseResponse.success(unoinTableList);
    }

}

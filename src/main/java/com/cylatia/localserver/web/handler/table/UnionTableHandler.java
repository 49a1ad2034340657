/*
 * Joins several tables into one union group through UnionTableService.unionTable, then returns an
 * empty success response. The finally block releases the lock on the main table code and on every
 * code in the union table list. When a group name is present, it also releases "union_table_lock_"
 * plus that name. This handler acquires none of these locks itself.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.processor.table.UnionTableRecordProcessor;
import com.cylatia.localserver.service.table.operate.UnionTableService;
import com.cylatia.localserver.table.request.UnionTableRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.apache.commons.lang3.StringUtils;

/**
 * @function 多桌并台
 */
@OperateLog(processor = UnionTableRecordProcessor.class)
@RequestHandler(value = "/table/unionTable")
public class UnionTableHandler extends BaseRequestHandler<UnionTableRequest> {

    UnionTableService unionTableService = PosContext.getBean(UnionTableService.class);

    @Override
    protected BaseResponse<Void> processRequest(UnionTableRequest request) throws Exception {
        try {
            unionTableService.unionTable(request);
        } finally {
            LockUtil.unlock(request.getTableCode());
            request.getUnionTableCodeList().forEach(LockUtil::unlock);
            // The group lock is released only for a non-blank group name; group "C" releases
            // "union_table_lock_C".
            if (StringUtils.isNotBlank(request.getUnionTableGroupName())) {
                LockUtil.unlock("union_table_lock_" + request.getUnionTableGroupName());
            }
        }
        return BaseResponse.success();
    }

}

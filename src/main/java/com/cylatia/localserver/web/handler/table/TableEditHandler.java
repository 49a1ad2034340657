/*
 * Edits a table that is already open. When the request carries a non-blank bill number, it locks
 * on that bill number, stamps the request with the current time, and passes it to
 * TableService.editTableAfterOpen, returning the result as a success response. A request with a
 * blank or null bill number runs without any lock.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.processor.table.TableEditRecordProcessor;
import com.cylatia.localserver.service.table.TableService;
import com.cylatia.localserver.table.request.TableEditRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 桌台编辑接口(已开台桌台)
 */
@OperateLog(processor = TableEditRecordProcessor.class)
@RequestHandler(method = RequestMethod.POST, value = "/table/editAfterOpen")
public class TableEditHandler extends BaseRequestHandler<TableEditRequest> {

    private static final Logger log = LoggerFactory.getLogger(TableEditHandler.class);
    TableService tableService = PosContext.getBean(TableService.class);

    @Override
    protected BaseResponse<Object> processRequest(TableEditRequest request) throws Exception {
        // Read once into a local, so the lock and unlock checks below use the same value.
        String billNo = request.getBillNo();

        try {
            if (StringUtils.isNotBlank(billNo)) {
                LockUtil.lock(billNo);
            }
            // The time is set inside the try, after locking, so the service gets a timestamp taken
            // while the bill is held.
            request.setCurrentTime(TimeUtil.currentDateTime());
            return BaseResponse.success(tableService.editTableAfterOpen(request));
        } finally {
            if (StringUtils.isNotBlank(billNo)) {
                LockUtil.unlock(billNo);
            }
        }
    }
}

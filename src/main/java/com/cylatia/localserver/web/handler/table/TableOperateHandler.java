/*
 * Performs a table operation under a non-blocking lock on the table code. It stamps the request
 * with the current time and tries the lock. If the lock fails, it logs a warning and throws
 * BusinessException 0101010518 with the table code; otherwise it returns
 * TableService.tableOperate's result as a success response. The OperateLog annotation routes the
 * request to TableOperateRecordProcessor.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.processor.table.TableOperateRecordProcessor;
import com.cylatia.localserver.service.table.TableService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 桌台操作
 */
@OperateLog(processor = TableOperateRecordProcessor.class)
@RequestHandler(method = RequestMethod.POST, value = "/table/tableOperate")
public class TableOperateHandler extends BaseRequestHandler<TableOperateRequest> {
    private static final Logger log = LoggerFactory.getLogger(TableOperateHandler.class);

    TableService tableService = PosContext.getBean(TableService.class);

    @Override
    protected Object processRequest(TableOperateRequest request) throws Exception {
        // The timestamp is set before the lock attempt, so it is already on the request even when
        // the lock fails.
        request.setCurrentTime(TimeUtil.currentDateTime());
        // tryLock is called outside the try, so if tryLock itself throws, the finally unlock does
        // not run.
        boolean tryLock = LockUtil.tryLock(request.getTableCode());
        try {
            if (!tryLock) {
                log.warn("[桌台操作]桌台正在被操作,请稍候在试.tableCode={}", request.getTableCode());
                throw new BusinessException("0101010518", MessagesProperties.getMessage("0101010518", new Object[]{request.getTableCode()}));
            }
            return BaseResponse.success(tableService.tableOperate(request));
        } finally {
            LockUtil.unlock(request.getTableCode());
        }
    }
}

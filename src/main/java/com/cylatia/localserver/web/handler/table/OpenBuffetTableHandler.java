/*
 * Opens a buffet table while holding a lock keyed by the plain table code, and returns the
 * TableInfo from OpenBuffetTableService inside a success response. If the lock call returns false,
 * it throws a BusinessException with code 0101010518 and the table code as the message argument,
 * and the table is not opened.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.service.table.operate.OpenBuffetTableService;
import com.cylatia.localserver.table.request.OpenBuffetTableRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/table/openBuffetTable")
public class OpenBuffetTableHandler extends BaseRequestHandler<OpenBuffetTableRequest> {

    OpenBuffetTableService openBuffetTableService = PosContext.getBean(OpenBuffetTableService.class);

    @Override
    protected BaseResponse<TableInfo> processRequest(OpenBuffetTableRequest request) throws Exception {
        try {
            if (!LockUtil.lock(request.getTableCode())) {
                throw new BusinessException("0101010518", MessagesProperties.getMessage("0101010518", new Object[]{request.getTableCode()}));
            }
            return BaseResponse.success(openBuffetTableService.openTable(request));
        } finally {
            // Placed in finally so the table-code lock is released whether the service call
            // returns or throws.
            LockUtil.unlock(request.getTableCode());
        }
    }

}

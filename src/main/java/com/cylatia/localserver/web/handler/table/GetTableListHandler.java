/*
 * Serves the table list request after first clearing the order-table exclusivity held by the
 * calling terminal. The terminal is identified by the identify code in the request header. The
 * clear runs before the list is fetched, and if it throws, no list is returned.
 */
package com.cylatia.localserver.web.handler.table;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.order.OrderTableExclusiveService;
import com.cylatia.localserver.service.table.TableService;
import com.cylatia.localserver.table.request.GetTableRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取桌台列表
 *
 */
@RequestHandler(method = RequestMethod.POST, value = "/table/getTableList")
public class GetTableListHandler extends BaseRequestHandler<GetTableRequest> {

    private static final Logger log = LoggerFactory.getLogger(GetTableListHandler.class);

    /**
     * Static, so the bean is looked up once when the class loads and shared by every instance,
     * unlike the per-instance tableService below.
     */
    private static final OrderTableExclusiveService orderTableExclusiveService = PosContext.getBean(OrderTableExclusiveService.class);
    TableService tableService = PosContext.getBean(TableService.class);

    @Override
    protected BaseResponse<Object> processRequest(GetTableRequest request) throws Exception {
        // 进入桌台界面, 将桌台排他清除
        String terminalSn = request.getReqHeader().getIdentifyCode();
        orderTableExclusiveService.clearOrderTableExclusive(terminalSn);
        return BaseResponse.success(tableService.getTableList(request));
    }
}

/*
 * Checks, before a manual daily settlement, that the current business date has at least one order,
 * and fails with a business error otherwise. It reuses the settlement request type and the same
 * operate-log record processor as the settlement endpoint, but reads nothing from the request.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.processor.other.DailySettlementRecordOpercossor;
import com.cylatia.localserver.shiftDaily.request.DailySettlementRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@OperateLog(processor = DailySettlementRecordOpercossor.class)
@RequestHandler(method = RequestMethod.POST, value = "/shiftDaily/dailySettlementPreCheck")
public class DailySettlementPreCheckHandler extends BaseRequestHandler<DailySettlementRequest> {
    private static final Logger log = LoggerFactory.getLogger(DailySettlementPreCheckHandler.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    @Override
    protected BaseResponse<Object> processRequest(DailySettlementRequest request) throws Exception {
        log.info("--------------------------手动日结CHECK----------------------------------------");
        // The service result for the current business date is an Integer, which the next line
        // treats as an order count.
        Integer orderByWorkDate = orderMasterService.getOrderByWorkDate(BizBaseUtil.getBusinessDate());
        // A null result is handled the same as zero, so a business date with 0 orders yields the
        // business error instead of success. Any positive count, such as 3, passes.
        if (orderByWorkDate == null || orderByWorkDate == 0){
            throw new BusinessException("0101010203");
        }
        return BaseResponse.success();
    }
}

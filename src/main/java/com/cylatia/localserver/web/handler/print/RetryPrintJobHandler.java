/*
 * Re-sends one stored print job on request: the job id from the request is looked up through the
 * job DAO, and the job found is handed to the print service. Any exception is caught, logged and
 * returned as a failure response carrying its message, so exceptions do not propagate out of
 * processRequest.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.OrgPrintJobDao;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.print.request.GetPrintTicketJobRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 补打订单
 * 补打的订单，可能是没打印的订单，也可能是已经打印的订单
 */
@RequestHandler(method = RequestMethod.POST, value = "/print/retryPrintJob")
public class RetryPrintJobHandler extends BaseRequestHandler<GetPrintTicketJobRequest> {
    private static final Logger log = LoggerFactory.getLogger(RetryPrintJobHandler.class);

    private final PrintService printService = PosContext.getBean(PrintService.class);

    private final OrgPrintJobDao orgPrintJobDao = OrgPrintJobDao.getInstance();

    @Override
    protected Object processRequest(GetPrintTicketJobRequest request) throws Exception {
        try {

            Long id = request.getJobId();

            OrgPrintJob job = orgPrintJobDao.getJobById(id);
            if (job == null) {
                // An unknown id is not treated as an error: the caller gets a success with no
                // data.
                return BaseResponse.success();
            }
            boolean result = printService.doPrint(job);
            // The boolean from doPrint becomes the response data, so a false result still arrives
            // as a success.
            return BaseResponse.success(result);

        } catch (Exception e) {
            log.error("查询打印任务列表异常. ", e);
            return BaseResponse.fail("0101010001", e.getMessage());
        }
    }
}

/*
 * Prints a test page on one printer. After a try-lock on the printer id, it looks up that
 * printer's PrintSet and throws BusinessException 0101012203 if there is none. Otherwise it builds
 * a TestPagePrintRequest with the TEST_PAGE ticket type and the printer's id and passes it to the
 * print service. A failed tryLock is logged and becomes BusinessException 0101010124. unlock runs
 * in finally, and success is returned only when printing returns without throwing.
 */
package com.cylatia.localserver.web.handler.cloudPrint;

import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.TestPagePrintRequest;
import com.cylatia.localserver.print.request.cloudPrintSet.PrintTestPageRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: PrintTestPageHandler.java
 * @Description: 打印测试页
 */
@RequestHandler(method = RequestMethod.POST, value = "/cloud/printerSet/testPage")
public class PrintTestPageHandler extends BaseRequestHandler<PrintTestPageRequest> {

    private static final Logger log = LoggerFactory.getLogger(PrintTestPageHandler.class);

    private final PrintSetManager printSetManager = PosContext.getBean(PrintSetManager.class);

    private final PrintService printService = PosContext.getBean(PrintService.class);

    @Override
    protected Object processRequest(PrintTestPageRequest request) throws Exception {
        // This is the same printer-id key the bind, unbind, update and delete handlers build, so
        // printId 7 gives "7" here too.
        String key = request.getPrintId().toString();
        boolean lock = LockUtil.tryLock(key);
        try {
            if (!lock) {
                log.warn("-- 打印测试页 - 打印机已锁定");
                throw new BusinessException("0101010124", "当前打印机已锁定，请稍后重试");
            }
            // The lookup runs only after tryLock has succeeded on that key, so a printer with no
            // setting is reported only when the lock was obtained.
            PrintSet printerByPrintId = printSetManager.getPrinterByPrintId(request.getPrintId());

            // A missing printer stops the request before any print request is built. The log line
            // records the requested id.
            if (Objects.isNull(printerByPrintId)) {
                log.warn("-- 打印测试页 - 打印机不存在: printId={}", request.getPrintId());
                throw new BusinessException("0101012203", "打印设置不存在");
            }
            TestPagePrintRequest testPagePrintRequest = new TestPagePrintRequest();
            testPagePrintRequest.setTicketType(PrintTicketTypeEnum.TEST_PAGE.getType());
            // The id is taken from the looked-up PrintSet rather than copied from the request.
            testPagePrintRequest.setPrintId(printerByPrintId.getPrintId());
            printService.printTicketByTicketType(testPagePrintRequest);
        } finally {
            LockUtil.unlock(key);
        }
        return BaseResponse.success();
    }
}

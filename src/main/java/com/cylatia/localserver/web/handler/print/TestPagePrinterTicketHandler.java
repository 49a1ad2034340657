/*
 * Prints one test page on each printer setting returned by the print-set manager. A lock keyed on
 * the test-page ticket type keeps two test-page runs from overlapping. A busy lock, like any other
 * exception inside the try, is logged and turned into a failure response, and the finally block
 * calls unlock on the same key.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.TestPagePrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印测试小票
 */
@RequestHandler(method = RequestMethod.POST, value = "/print/testPage")
public class TestPagePrinterTicketHandler extends BaseRequestHandler<TestPagePrintRequest> {
    private static final Logger log = LoggerFactory.getLogger(TestPagePrinterTicketHandler.class);

    private final PrintSetManager printSetManager = PosContext.getBean(PrintSetManager.class);

    private final PrintService printService = PosContext.getBean(PrintService.class);

    @Override
    protected Object processRequest(TestPagePrintRequest req) throws Exception {
        Integer ticketType = req.getTicketType();

        // The key comes from the TEST_PAGE constant, not from the requested ticketType, so all
        // test-page requests contend for one lock.
        String lockKey = "print_" + PrintTicketTypeEnum.TEST_PAGE;
        boolean add = LockUtil.tryLock(lockKey);
        try {
            if (!add) {
                log.warn("[打印小票]正在打印相同的小票,请稍候在试.ticketType={}", ticketType);
                // This is thrown inside the try, so the catch below converts it into a failure
                // response.
                throw new BusinessException("0101010124", "相同的票据正在打印,请稍候在试");
            }
            List<PrintSet> printSetList = printSetManager.getPrintSetList();
            for (PrintSet printSet : printSetList) {
                // 每台打印机各打印一张测试页
                TestPagePrintRequest printParam = new TestPagePrintRequest();
                // The requested ticketType is only logged. Each printed ticket is forced to the
                // test-page type and aimed at this setting's printer id.
                printParam.setTicketType(PrintTicketTypeEnum.TEST_PAGE.getType());
                printParam.setPrintId(printSet.getPrintId());
                printService.printTicketByTicketType(printParam);
            }
            return BaseResponse.success();
        } catch (Exception e) {
            log.error("打印业务数据小票异常 request={} ", req, e);
            return BaseResponse.fail("0101010001", e.getMessage());
        } finally {
            LockUtil.unlock(lockKey);
        }
    }
}

/*
 * Adds a printer setting through the cloud print settings service. It locks on the calling
 * device's id from RequestContext rather than on any field in the request, so two inserts from one
 * device share a key while inserts from different devices do not. A false tryLock is logged and
 * becomes BusinessException 0101010124, and unlock runs in finally whether insertPrintSet returns
 * or throws.
 */
package com.cylatia.localserver.web.handler.cloudPrint;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.request.cloudPrintSet.InsertPrintSetRequest;
import com.cylatia.localserver.print.service.CloudPrintSetService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: InsertPrintSetHandler.java
 * @Description: 云打印-新增打印机
 */
@RequestHandler("/cloud/printerSet/insertPrintSet")
public class InsertPrintSetHandler extends BaseRequestHandler<InsertPrintSetRequest> {

    private static final Logger log = LoggerFactory.getLogger(InsertPrintSetHandler.class);

    private final CloudPrintSetService cloudPrintSetService = PosContext.getBean(CloudPrintSetService.class);

    @Override
    protected Object processRequest(InsertPrintSetRequest request) throws Exception {
        // This is the same device-id key EditPrinterDeviceSetHandler uses.
        String key = RequestContext.getDevice().getDeviceId().toString();
        boolean lock = LockUtil.tryLock(key);

        try {
            if (!lock) {
                log.warn("-- 新增打印机 - 当前设备已锁定");
                throw new BusinessException("0101010124", "当前设备已锁定，请稍后重试");
            }
            cloudPrintSetService.insertPrintSet(request);
        } finally {
            LockUtil.unlock(key);
        }

        return BaseResponse.success();
    }
}

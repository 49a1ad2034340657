/*
 * Edits the print device settings for the calling device, whose id comes from RequestContext
 * rather than from the request body. The lock key is that device id as a string. If tryLock fails,
 * a warning is logged and BusinessException 0101010124 is thrown; otherwise editPrintDeviceSet
 * runs and a success response is returned. unlock is called in finally on every path after
 * tryLock.
 */
package com.cylatia.localserver.web.handler.cloudPrint;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.request.cloudPrintSet.EditPrinterDeviceSetRequest;
import com.cylatia.localserver.print.service.CloudPrinterDeviceSetService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: EditPrinterDeviceSetHandler
 * @Description: 云打印-编辑打印设备设置
 */
@RequestHandler("/cloud/printerDeviceSet/editPrintDeviceSet")
public class EditPrinterDeviceSetHandler extends BaseRequestHandler<EditPrinterDeviceSetRequest> {

    private static final Logger log = LoggerFactory.getLogger(EditPrinterDeviceSetHandler.class);

    private final CloudPrinterDeviceSetService cloudPrinterDeviceSetService = PosContext.getBean(CloudPrinterDeviceSetService.class);

    @Override
    protected Object processRequest(EditPrinterDeviceSetRequest request) throws Exception {
        // InsertPrintSetHandler builds the same key, so editing device settings and inserting a
        // printer from one device share a lock key. Keys carry no prefix, so device id 7 gives
        // "7", the same string printer id 7 gives in the printer handlers.
        String key = RequestContext.getDevice().getDeviceId().toString();
        boolean lock = LockUtil.tryLock(key);

        try {
            if (!lock) {
                log.warn("-- 编辑站点打印设置数据 - 当前设备已锁定");
                throw new BusinessException("0101010124", "当前设备已锁定，请稍后重试");
            }
            cloudPrinterDeviceSetService.editPrintDeviceSet(request);
        } finally {
            LockUtil.unlock(key);
        }

        return BaseResponse.success();
    }
}

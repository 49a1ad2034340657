/*
 * Reads the current bill ticket invoice QR code switch through BizBaseUtil and returns it in a
 * success response; the request body is not consulted, so every call returns the stored value.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.print.request.UnPrintListRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询发票二维码开关
 *
 */
@RequestHandler("/basic/querySwitchByInvoiceQRCode")
public class SwitchInvoiceQRCodeQueryHandler extends BaseRequestHandler<UnPrintListRequest> {

    private static final Logger log = LoggerFactory.getLogger(SwitchInvoiceQRCodeQueryHandler.class);

    @Override
    protected Object processRequest(UnPrintListRequest request) throws Exception {

        return BaseResponse.success(BizBaseUtil.getBillTicketInvoiceQRCodeSwitch());
    }
}

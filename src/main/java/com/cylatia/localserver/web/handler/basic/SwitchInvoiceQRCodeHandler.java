/*
 * Stores the bill ticket invoice QR code switch from the request's config value through
 * BizBaseUtil and returns what that call gives back as the success payload; no validation happens
 * here.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.base.request.org.OrgInvoiceQRCodeSwitchRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 修改发票二维码开关
 */
@RequestHandler("/basic/setSwitchByInvoiceQRCode")
public class SwitchInvoiceQRCodeHandler extends BaseRequestHandler<OrgInvoiceQRCodeSwitchRequest> {

    private static final Logger log = LoggerFactory.getLogger(SwitchInvoiceQRCodeHandler.class);

    @Override
    protected Object processRequest(OrgInvoiceQRCodeSwitchRequest request) throws Exception {

        // Any exception from the setter propagates out of processRequest.
        return BaseResponse.success(BizBaseUtil.setBillTicketInvoiceQRCodeSwitch(request.getConfig()));
    }
}

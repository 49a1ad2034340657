/*
 * Lets a dining-table client record whether its device supports a printer, keyed by the device
 * identify code from the request header; requests from any other client type are rejected with a
 * server error code.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.base.request.org.OrgInvoiceQRCodeSwitchRequest;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 移动端设置是否支持打印机
 */
@RequestHandler("/basic/mobileDeviceSetPrinter")
public class MobileDeviceSetPrinterHandler extends BaseRequestHandler<OrgInvoiceQRCodeSwitchRequest> {

    private static final Logger log = LoggerFactory.getLogger(MobileDeviceSetPrinterHandler.class);

    @Override
    protected Object processRequest(OrgInvoiceQRCodeSwitchRequest request) throws Exception {


        // The enum value is the receiver of equals, so a null client type falls through to the
        // rejection instead of throwing.
        if(ClientTypeEnum.DINING_TABLE.getType().equals(request.getClientType())){
            HttpRequestHeader reqHeader = request.getReqHeader();
            if (reqHeader == null) {
                return BaseResponse.fail("0101010003", "请求头为空");
            }

            // Whatever setMobileDeviceSupportPrinter returns becomes the success payload, with the
            // request's config value passed through unchanged.
            return BaseResponse.success(
                    BizBaseUtil.setMobileDeviceSupportPrinter(
                            reqHeader.getIdentifyCode(), request.getConfig()));

        }

        return BaseResponse.fail(ApiCode.SERVER_ERROR, "非点菜宝客户端");
    }
}

/*
 * Request body with no fields of its own, whose two validation hooks from BaseRequest do nothing.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;

@Data
public class PrinterWarningRequest extends BaseRequest {
    @Override
    protected void beforeCheck() {

    }

    @Override
    protected void checkParams() {

    }
}

/*
 * Fieldless request whose validation hook adds no checks of its own.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;

@Data
public class PrintOpenBoxRequest extends BaseRequest {

    @Override
    protected void checkParams() {

    }
}

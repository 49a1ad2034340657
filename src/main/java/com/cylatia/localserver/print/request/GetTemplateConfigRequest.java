/*
 * Parameterless request: it declares no fields, and both validation hooks are empty.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;

@Data
public class GetTemplateConfigRequest extends BaseRequest {
    @Override
    protected void beforeCheck() {

    }

    @Override
    protected void checkParams() {
    }
}

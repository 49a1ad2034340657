/*
 * Returns the print template configuration for POST /print/getTemplateConfig straight from the
 * template config service.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.GetTemplateConfigRequest;
import com.cylatia.localserver.print.service.TemplateConfigService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(method = RequestMethod.POST, value = "/print/getTemplateConfig")
public class GetTemplateConfigHandler extends BaseRequestHandler<GetTemplateConfigRequest> {
    private final TemplateConfigService templateConfigService = PosContext.getBean(TemplateConfigService.class);

    @Override
    protected Object processRequest(GetTemplateConfigRequest request) throws Exception {
        // The request type is bound for the path, but none of its fields are read. The service
        // call takes no arguments, so the result cannot vary with request content.
        return BaseResponse.success(templateConfigService.getTemplateConfig());
    }
}

/*
 * Exposes the POST route /org/orgRegCheck, passing the parsed OrgRegCheckRequest straight to
 * OrgRegService.orgRegCheck and wrapping whatever it returns in a success response, with no null
 * check.
 */
package com.cylatia.localserver.web.handler.org;

import com.cylatia.localserver.base.request.org.OrgRegCheckRequest;
import com.cylatia.localserver.base.service.org.OrgRegService;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.sql.SQLException;

@RequestHandler(method = RequestMethod.POST, value = "/org/orgRegCheck")
public class OrgRegCheckHandler extends BaseRequestHandler<OrgRegCheckRequest> {

    /**
     * The service is looked up from PosContext once per handler instance, when this field
     * initialiser runs.
     */
    OrgRegService orgRegService = PosContext.getBean(OrgRegService.class);

    @Override
    protected Object processRequest(OrgRegCheckRequest orgRegCheckRequest) throws SQLException {

        Object orgRegCheckResponse = orgRegService.orgRegCheck(orgRegCheckRequest);
        return BaseResponse.success(orgRegCheckResponse);
    }
}

/*
 * Returns menu POS template content for POST /posui/pad/getTemplateDetail. It takes the
 * organization from the request, or falls back to the login organization, and asks the template
 * service for content matching that organization and the requested screen width and height.
 */
package com.cylatia.localserver.web.handler.posui;

import com.cylatia.localserver.base.service.posui.MenuPosTemplateService;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.GetMenuPosTemplateRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/posui/pad/getTemplateDetail")
public class GetMenuPosTemplateHandler extends BaseRequestHandler<GetMenuPosTemplateRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetMenuPosTemplateHandler.class);

    MenuPosTemplateService menuPosTemplateService = PosContext.getBean(MenuPosTemplateService.class);

    @Override
    protected BaseResponse<String> processRequest(GetMenuPosTemplateRequest request) throws Exception {
        // The login organization is read on every call, even when the request names its own orgId,
        // so getOrgInfo must succeed in the current context either way.
        Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
        // For example, a request orgId of 12 selects organization 12, while a null orgId selects
        // the login organization's id.
        Long findOrgId = request.getOrgId() != null ? request.getOrgId() : orgId;

        String menuPosTemplateContent = menuPosTemplateService.getMenuPosTemplateContent(findOrgId, request.getScreenWidth(), request.getScreenHeight());
        return BaseResponse.success(menuPosTemplateContent);
    }
}

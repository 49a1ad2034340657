/*
 * Produces the ordering-screen template content for POST /posui/getTemplateDetail. It resolves the
 * organization the same way the pad menu handler does, then passes the screen type, width and
 * height to the template service.
 */
package com.cylatia.localserver.web.handler.posui;

import com.cylatia.localserver.base.service.posui.PosuiTemplateService;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.GetPosuiTemplateRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 点餐界面显示内容
 *
 */
@RequestHandler(method = RequestMethod.POST,value = "/posui/getTemplateDetail")
public class GetPosuiTemplateHandler extends BaseRequestHandler<GetPosuiTemplateRequest> {
    private static final Logger log = LoggerFactory.getLogger(GetPosuiTemplateHandler.class);

    PosuiTemplateService posuiTemplateService = PosContext.getBean(PosuiTemplateService.class);
    @Override
    protected BaseResponse<String> processRequest(GetPosuiTemplateRequest request) throws Exception {


        // Evaluated before the fallback choice, so this runs even when the request asks for
        // another organization.
        Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
        // 可查询登录门店之外的门店，未传orgId时使用登录门店
        Long findOrgId= request.getOrgId()!=null?request.getOrgId():orgId;

       // Screen type, width and height are passed on as sent, with no checks here.
       String posuiTemplateContent = posuiTemplateService.getPosuiTemplateContent(findOrgId, request.getScreenType(),request.getScreenWidth(),request.getScreenHeight());

        return BaseResponse.success(posuiTemplateContent);
    }
}

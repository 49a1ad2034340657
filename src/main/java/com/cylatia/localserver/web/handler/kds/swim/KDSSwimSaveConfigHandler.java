/*
 * Saves a swim-lane configuration. processRequest stamps the current user on the request, converts
 * the request with SwimConfigConvert, sets group and org from the context on the resulting DTO,
 * and passes the DTO to KdsSwimManager.saveSwimConfig.
 */
package com.cylatia.localserver.web.handler.kds.swim;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.convert.SwimConfigConvert;
import com.cylatia.localserver.kds.dto.SaveSwimConfigDto;
import com.cylatia.localserver.kds.manager.KdsSwimManager;
import com.cylatia.localserver.kds.request.screen.swim.SaveSwimConfigRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/mc/screen/kds/saveSwimConfig")
public class KDSSwimSaveConfigHandler extends BaseRequestHandler<SaveSwimConfigRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSSwimSaveConfigHandler.class);

    private final KdsSwimManager kdsSwimManager = PosContext.getBean(KdsSwimManager.class);


    @Override
    protected BaseResponse<Void> processRequest(SaveSwimConfigRequest param) throws Exception {
        // The updater is set on the request before conversion so the converter can carry it into
        // the DTO; changing the request after conversion would not reach the DTO.
        param.setUpdateBy(RequestContext.getUser().getUserName());

        SaveSwimConfigDto dto = SwimConfigConvert.INSTANCE.convert(param);


        // Group and org are assigned after conversion, so they replace any values the converter
        // mapped from the request.
        dto.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        dto.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());

        kdsSwimManager.saveSwimConfig(dto);

        return BaseResponse.success();
    }

}

/*
 * Posts a temporary save of shop parameter values to the cloud device service for POST
 * /param/tempSaveShopParamValue. The DTO is converted to JSON and posted with headers. A null or
 * empty reply is rejected with a fixed localized error, and the cloud's code and message are
 * passed through when its success flag is false. Otherwise the handler returns TRUE.
 */
package com.cylatia.localserver.web.handler.account;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.account.TempSaveShopParamValueDto;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/param/tempSaveShopParamValue")
public class TempSaveShopParamValueHandler extends BaseRequestHandler<TempSaveShopParamValueDto> {

    private static final Logger log = LoggerFactory.getLogger(TempSaveShopParamValueHandler.class);

    @Override
    protected BaseResponse<Boolean> processRequest(TempSaveShopParamValueDto dto) throws Exception {
        JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(dto));
        JSONObject response = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Device.tempSaveShopParamValueUrl,jsonObject);
        if (response==null || response.isEmpty() ) {
            throw new BusinessException("0101010009", MessagesProperties.getMessage("0101010009"));
        }

        // The remote code and message are rethrown unchanged, so callers see the cloud's own error
        // text.
        if (!response.getBoolean("success")) {
            throw new BusinessException(response.getString("code"), response.getString("message"));
        }

        // The reply body is discarded; only the fact that the cloud accepted the save is reported.
        return BaseResponse.success(Boolean.TRUE);
    }
}

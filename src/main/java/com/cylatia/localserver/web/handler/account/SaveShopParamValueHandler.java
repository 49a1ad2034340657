/*
 * Forwards POST /param/saveShopParamValue to the cloud device service's save URL and reports plain
 * success once the cloud accepts it. It reuses the settings-query DTO as its request body and
 * serializes that DTO to JSON. A null or empty reply, or a false success flag, is turned into a
 * BusinessException. The only normal result is therefore a success carrying TRUE.
 */
package com.cylatia.localserver.web.handler.account;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.account.GetParamSettingsByShopDto;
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

@RequestHandler(method = RequestMethod.POST, value = "/param/saveShopParamValue")
public class SaveShopParamValueHandler extends BaseRequestHandler<GetParamSettingsByShopDto> {

    private static final Logger log = LoggerFactory.getLogger(SaveShopParamValueHandler.class);

    @Override
    protected Object processRequest(GetParamSettingsByShopDto dto) throws Exception {
        JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(dto));
        JSONObject response = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Device.saveShopParamValueUrl,jsonObject);
        if (response==null || response.isEmpty() ) {
            throw new BusinessException("0101010009", MessagesProperties.getMessage("0101010009"));
        }

        if (!response.getBoolean("success")) {
            throw new BusinessException(response.getString("code"), response.getString("message"));
        }

        // Nothing from the cloud reply body is returned; an accepted save is reported simply as
        // TRUE.
        return BaseResponse.success(Boolean.TRUE);
    }
}

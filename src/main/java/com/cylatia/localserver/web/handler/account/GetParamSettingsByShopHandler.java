/*
 * Proxies POST /param/getParamSettingsByShop to the cloud device service. The request DTO is
 * turned into JSON and posted with headers, and the cloud reply is checked and unpacked into a
 * list of parameter settings. A null or empty reply, or a reply whose success flag is false,
 * becomes a BusinessException. The only value this method returns is therefore a success response.
 */
package com.cylatia.localserver.web.handler.account;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.BasePageVo;
import com.cylatia.localserver.base.request.account.GetParamSettingsByShopDto;
import com.cylatia.localserver.base.vo.account.ParamSettingVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/param/getParamSettingsByShop")
public class GetParamSettingsByShopHandler extends BaseRequestHandler<GetParamSettingsByShopDto>  {

    private static final Logger log = LoggerFactory.getLogger(GetParamSettingsByShopHandler.class);

    @Override
    protected BaseResponse<List<ParamSettingVo>> processRequest(GetParamSettingsByShopDto dto) throws Exception {
        // Round-tripping through a JSON string yields a generic JSONObject holding the DTO's
        // serialized fields, which is the form the HTTP helper takes.
        JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(dto));
        JSONObject response = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Device.getParamSettingsByShopUrl,jsonObject);
        // A null or empty reply has no success flag to test, so it is mapped to a fixed error code
        // whose text is looked up from the message properties.
        if (response==null || response.isEmpty() ) {
            throw new BusinessException("0101010009", MessagesProperties.getMessage("0101010009"));
        }

        if (!response.getBoolean("success")) {
            // The cloud's own code and message are passed through, so the caller sees the remote
            // error rather than a local one.
            throw new BusinessException(response.getString("code"), response.getString("message"));
        }

        // The whole reply is parsed as a page object, and only its list is handed back to the
        // caller.
        BasePageVo<ParamSettingVo> basePageVo = JSON.parseObject(response.toString(), BasePageVo.class);
        return BaseResponse.success(basePageVo.getList());
    }
}

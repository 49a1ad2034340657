/*
 * Asks the cloud service for employees of the current organisation for hold-consume payment. It
 * fills a query DTO from the logged-in organisation and the request, posts it, and maps the
 * reply's list into view objects.
 */
package com.cylatia.localserver.service.pay;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.dto.CompanyEmployeeQueryDto;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.vo.CompanyEmployeeVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.order.request.pay.holdConsume.QueryEmployeeRequest;

import java.util.List;

public class HoldConsumeQueryService {

    public List<CompanyEmployeeVo> queryEmployee(QueryEmployeeRequest request){
        CompanyEmployeeQueryDto companyEmployeeQueryDto = new CompanyEmployeeQueryDto();
        companyEmployeeQueryDto.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        companyEmployeeQueryDto.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        companyEmployeeQueryDto.setOrgPath(BizBaseUtil.getOrgInfo().getPath());
        companyEmployeeQueryDto.setSearchKey(request.getSearchKey());
        companyEmployeeQueryDto.setResultType(request.getResultType());
        // Group id, org id and path come from the current organisation info. The DTO goes through
        // a JSON string and back so it can be posted as a JSONObject body.
        JSONObject response = HttpClientUtil.doPostWithHeader(CloudUrlInfo.HoldConsume.queryEmployeeUrl, JSONObject.parseObject(JSONObject.toJSONString(companyEmployeeQueryDto)));
        // A reply whose success flag is false is raised as a BusinessException carrying the
        // cloud's own code and message.
        if(!response.getBoolean("success")){
            throw new BusinessException(response.getString("code"), response.getString("message"));
        }
        // The list field is read as a JSON string and mapped to employee view objects.
        return BaseUtil.toJavaBeanList(response.getString("list"), CompanyEmployeeVo.class);
    }
}

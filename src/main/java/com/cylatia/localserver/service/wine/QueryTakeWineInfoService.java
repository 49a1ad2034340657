/*
 * Fetches one page of take-wine orders from the cloud deposit service for the current
 * organization. query delegates to queryDepositInfoForPos. That method copies the request into a
 * JSON body, adds groupId, orgId and a fixed order type, posts it, rejects an empty or failed
 * reply and maps the rest to a WinePageVO.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.enums.WineOrderTypeEnum;
import com.cylatia.localserver.request.wine.QueryTakeWineInfoRequest;
import com.cylatia.localserver.vo.wine.WinePageVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryTakeWineInfoService {

    private final static Logger log = LoggerFactory.getLogger(QueryTakeWineInfoService.class);

    public Object query(QueryTakeWineInfoRequest queryTakeWineInfoRequest) {
        // 1.调用云端查询取酒单 - 分页列表普遍接口
        return queryDepositInfoForPos(queryTakeWineInfoRequest);
    }

    /**
     * 查询取酒单 - 分页列表
     *
     * @param queryTakeWineInfoRequest 查询取酒单 - 请求参数
     * @return 列表结果
     */
    public WinePageVO<JSONObject> queryDepositInfoForPos(QueryTakeWineInfoRequest queryTakeWineInfoRequest) {
        // The organization comes from BizBaseUtil rather than the request, so every call is scoped
        // to the current groupId and orgId.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        String queryTakeWinePageUrl = CloudUrlInfo.Deposit.queryTakeWinePageUrl;
        JSONObject queryTakeWinePageReq = JSONObject.from(queryTakeWineInfoRequest);

        queryTakeWinePageReq.put("groupId", orgInfo.getGroupId());
        queryTakeWinePageReq.put("orgId", orgInfo.getOrgId());
        // depositType is forced to the TAKE_WINE code, overriding any value copied from the
        // request. The same paging call therefore always asks the cloud for take-wine orders.
        queryTakeWinePageReq.put("depositType", WineOrderTypeEnum.TAKE_WINE.getCode());

        log.info("-- 存取酒 - 查询取酒单分页列表: params={}", queryTakeWinePageReq);
        JSONObject queryTakeWinePageRes = HttpClientUtil.doPostWithHeader(queryTakeWinePageUrl, queryTakeWinePageReq);
        log.info("-- 存取酒 - 查询取酒单分页列表: result={}", queryTakeWinePageRes);
        // An empty reply raises a fixed error code. A reply with success false raises the cloud's
        // code and message, so callers never receive a failed page.
        if (null == queryTakeWinePageRes || queryTakeWinePageRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!queryTakeWinePageRes.getBoolean("success")) {
            throw new BusinessException(queryTakeWinePageRes.getString("code"), queryTakeWinePageRes.getString("message"));
        }
        return queryTakeWinePageRes.to(WinePageVO.class);
    }

}

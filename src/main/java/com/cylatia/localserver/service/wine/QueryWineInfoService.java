/*
 * Fetches the list of wine deposit and take orders for the current organization from the cloud
 * deposit service. query delegates to queryDepositInfoForPos. That method copies the request into
 * a JSON body, adds groupId and orgId, posts it, rejects an empty or failed reply and binds the
 * reply's "depositList" array to WineOrderVO objects.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.request.wine.QueryWineInfoRequest;
import com.cylatia.localserver.vo.wine.WineOrderVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryWineInfoService {

    private final static Logger log = LoggerFactory.getLogger(QueryWineInfoService.class);

    public Object query(QueryWineInfoRequest queryWineInfoRequest) {
        // 1.调用云端查询存取酒单列表
        return queryDepositInfoForPos(queryWineInfoRequest);
    }

    /**
     * 查询存取酒单 - 列表接口
     *
     * @param queryWineInfoRequest 查询存取酒单-列表-请求参数
     * @return 列表结果
     */
    public List<WineOrderVO> queryDepositInfoForPos(QueryWineInfoRequest queryWineInfoRequest) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        String queryDepositInfoForPosUrl = CloudUrlInfo.Deposit.queryDepositInfoForPosUrl;
        JSONObject queryDepositInfoForPosReq = JSONObject.from(queryWineInfoRequest);

        queryDepositInfoForPosReq.put("groupId", orgInfo.getGroupId());
        queryDepositInfoForPosReq.put("orgId", orgInfo.getOrgId());

        log.info("-- 存取酒 - 查询存酒单: params={}", queryDepositInfoForPosReq);
        JSONObject queryDepositInfoForPosRes = HttpClientUtil.doPostWithHeader(queryDepositInfoForPosUrl, queryDepositInfoForPosReq);
        log.info("-- 存取酒 - 查询存酒单: result={}", queryDepositInfoForPosRes);
        // An empty reply raises a fixed error code. A reply with success false raises the cloud's
        // code and message, so the list is read only from a successful reply.
        if (null == queryDepositInfoForPosRes || queryDepositInfoForPosRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!queryDepositInfoForPosRes.getBoolean("success")) {
            throw new BusinessException(queryDepositInfoForPosRes.getString("code"), queryDepositInfoForPosRes.getString("message"));
        }
        // 1.2.返回查询结果
        return queryDepositInfoForPosRes.getList("depositList", WineOrderVO.class);
    }

}

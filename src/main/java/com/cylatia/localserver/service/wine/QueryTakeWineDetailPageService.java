/*
 * Fetches one page of take-wine order detail rows from the cloud deposit service for the current
 * organization. query only delegates to queryDepositDetailPage. That method copies the request
 * into a JSON body, adds the organization's groupId and orgId, posts it, checks the reply and maps
 * it to a WinePageVO.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.request.wine.QueryTakeWineDetailPageRequest;
import com.cylatia.localserver.vo.wine.WinePageVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryTakeWineDetailPageService {

    private final static Logger log = LoggerFactory.getLogger(QueryTakeWineDetailPageService.class);

    /**
     * Returns the same page object as queryDepositDetailPage; the Object return type hides the
     * WinePageVO type from callers.
     */
    public Object query(QueryTakeWineDetailPageRequest queryTakeWineDetailPageRequest) {
        return queryDepositDetailPage(queryTakeWineDetailPageRequest);
    }

    /**
     * 查询取酒单 - 分页明细表
     *
     * @param queryTakeWineDetailPageRequest 查询取酒单 - 请求参数
     * @return 分页明细结果
     */
    public WinePageVO<JSONObject> queryDepositDetailPage(QueryTakeWineDetailPageRequest queryTakeWineDetailPageRequest) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        String queryTakeWineDetailPageUrl = CloudUrlInfo.Deposit.queryTakeWineDetailPageUrl;
        JSONObject queryTakeWineDetailPageReq = JSONObject.from(queryTakeWineDetailPageRequest);

        queryTakeWineDetailPageReq.put("groupId", orgInfo.getGroupId());
        queryTakeWineDetailPageReq.put("orgId", orgInfo.getOrgId());
        // pageNo is always sent as -1 and replaces any page number copied from the request; how -1
        // is read is decided by the cloud endpoint.
        queryTakeWineDetailPageReq.put("pageNo", -1);

        log.info("-- 存取酒 - 查询取酒单明细分页列表: params={}", queryTakeWineDetailPageReq);
        JSONObject queryTakeWineDetailPageRes = HttpClientUtil.doPostWithHeader(queryTakeWineDetailPageUrl,
            queryTakeWineDetailPageReq);
        log.info("-- 存取酒 - 查询取酒单明细分页列表: result={}", queryTakeWineDetailPageRes);
        // A null or empty reply raises a fixed error code, while a reply whose success flag is
        // false raises the cloud's own code and message.
        if (null == queryTakeWineDetailPageRes || queryTakeWineDetailPageRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!queryTakeWineDetailPageRes.getBoolean("success")) {
            throw new BusinessException(queryTakeWineDetailPageRes.getString("code"),
                queryTakeWineDetailPageRes.getString("message"));
        }

        // The raw WinePageVO class is given with no element type, which is why the declared result
        // is WinePageVO<JSONObject>.
        return queryTakeWineDetailPageRes.to(WinePageVO.class);
    }

}

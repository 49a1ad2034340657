/*
 * Fetches the wine goods list for the current organization from the cloud deposit service. query
 * passes the request to a private method. That method copies only the category and name filters
 * into a fresh JSON body, adds groupId, orgId and a fixed page size, posts it, rejects an empty or
 * failed reply and binds the reply's "list" array to WineGoodsVO objects.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.request.wine.QueryWineGoodsListRequest;
import com.cylatia.localserver.vo.wine.WineGoodsVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryWineGoodsListService {

    private final static Logger log = LoggerFactory.getLogger(QueryWineGoodsListService.class);

    public Object query(QueryWineGoodsListRequest queryWineGoodsListRequest) {
        // 1.调用云端查询酒品列表
        return this.queryWineGoodsList(queryWineGoodsListRequest);
    }

    /**
     * 查询酒品列表接口
     */
    private List<WineGoodsVO> queryWineGoodsList(QueryWineGoodsListRequest queryWineGoodsListRequest) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        String queryDepositGoodsListUrl = CloudUrlInfo.Deposit.queryDepositGoodsListUrl;
        // The body is built field by field rather than from the whole request, so any other fields
        // of QueryWineGoodsListRequest are not sent to the cloud.
        JSONObject queryDepositGoodsListReq = new JSONObject();

        queryDepositGoodsListReq.put("groupId", orgInfo.getGroupId());
        queryDepositGoodsListReq.put("orgId", orgInfo.getOrgId());
        // categoryId and goodsName are passed through as given; the cloud decides how it matches
        // them.
        queryDepositGoodsListReq.put("categoryId", queryWineGoodsListRequest.getCategoryId());
        queryDepositGoodsListReq.put("goodsName", queryWineGoodsListRequest.getGoodsName());
        // pageSize is always -1, and no page number is sent. How -1 is read is decided by the
        // cloud endpoint.
        queryDepositGoodsListReq.put("pageSize", -1);

        log.info("-- 存取酒 - 查询酒品列表: params={}", queryDepositGoodsListReq);
        JSONObject queryDepositGoodsListRes = HttpClientUtil.doPostWithHeader(queryDepositGoodsListUrl,
            queryDepositGoodsListReq);
        log.info("-- 存取酒 - 查询酒品列表: result={}", queryDepositGoodsListRes);
        // An empty reply raises a fixed error code and a reply with success false raises the
        // cloud's code and message.
        if (null == queryDepositGoodsListRes || queryDepositGoodsListRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!queryDepositGoodsListRes.getBoolean("success")) {
            throw new BusinessException(queryDepositGoodsListRes.getString("code"),
                queryDepositGoodsListRes.getString("message"));
        }
        return queryDepositGoodsListRes.getList("list", WineGoodsVO.class);
    }

}

/*
 * Fetches the wine goods category list for the current organization from the cloud deposit
 * service. query delegates to a private method that posts only groupId and orgId, rejects an empty
 * or failed reply and binds the reply's "list" array to WineGoodsCategoryVO objects.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.vo.wine.WineGoodsCategoryVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryWineGoodsCategoryListService {

    private final static Logger log = LoggerFactory.getLogger(QueryWineGoodsCategoryListService.class);

    /**
     * Takes no input, because the organization is resolved inside the private method from
     * BizBaseUtil.
     */
    public Object query() {
        // 1.调用云端查询酒品分类列表接口
        return this.queryWineGoodsCategoryList();
    }

    /**
     * 查询酒品分类列表接口
     */
    private List<WineGoodsCategoryVO> queryWineGoodsCategoryList() {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        String queryDepositGoodsCategoryListUrl = CloudUrlInfo.Deposit.queryDepositGoodsCategoryListUrl;
        // The body is built from scratch, so the organization fields are the only filters sent.
        JSONObject queryDepositGoodsCategoryListReq = new JSONObject();

        queryDepositGoodsCategoryListReq.put("groupId", orgInfo.getGroupId());
        queryDepositGoodsCategoryListReq.put("orgId", orgInfo.getOrgId());

        log.info("-- 存取酒 - 查询酒品分类列表: params={}", queryDepositGoodsCategoryListReq);
        JSONObject queryDepositGoodsCategoryListRes = HttpClientUtil.doPostWithHeader(queryDepositGoodsCategoryListUrl,
            queryDepositGoodsCategoryListReq);
        log.info("-- 存取酒 - 查询酒品分类列表: result={}", queryDepositGoodsCategoryListRes);
        // An empty reply raises a fixed error code and a failed reply raises the cloud's code and
        // message. The list is read only after both checks pass.
        if (null == queryDepositGoodsCategoryListRes || queryDepositGoodsCategoryListRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!queryDepositGoodsCategoryListRes.getBoolean("success")) {
            throw new BusinessException(queryDepositGoodsCategoryListRes.getString("code"),
                queryDepositGoodsCategoryListRes.getString("message"));
        }
        // Unlike the paged services, the categories come from the "list" key and are bound to a
        // typed bean list rather than to a page object.
        return queryDepositGoodsCategoryListRes.getList("list", WineGoodsCategoryVO.class);
    }

}

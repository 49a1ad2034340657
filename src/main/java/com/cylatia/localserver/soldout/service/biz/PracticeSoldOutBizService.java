/*
 * Marks flavour and preparation items sold out or available. It posts the request's detail list,
 * with the store's group and org ids, to the cloud batch-status endpoint, then copies each item's
 * active flag into the local "sold_out_practice" cache. The cache is written only after the remote
 * call succeeds, so a rejected or empty response leaves local state unchanged.
 */
package com.cylatia.localserver.soldout.service.biz;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.soldout.request.PracticeSoldOutRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 口味做法沽清  BizService
 */
public class PracticeSoldOutBizService {

    private static final Logger log = LoggerFactory.getLogger(PracticeSoldOutBizService.class);

    public void soldOut(PracticeSoldOutRequest request) {
        String url = CloudUrlInfo.GoodsInfoChange.batchUpdateOrgPraItemStatusUrl;
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", orgInfo.getGroupId());
        jsonObject.put("orgId", orgInfo.getOrgId());
        jsonObject.put("list", request.getPracticeDetails());
        log.info("--沽清 - 口味做法 - 批量更新门店口味做法明细状态 - 调用订单中心url:{},参数:{}", url, BaseUtil.toJSONString(jsonObject));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        // A null or empty response throws the fixed code 0101010009 with its localized message; a
        // response whose success field is false throws the response's own code and message.
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009", MessagesProperties.getMessage("0101010009"));
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        log.info("--沽清 - 口味做法 - 更新本地缓存");
        for (PracticeSoldOutRequest.PracticeDetails practiceDetail : request.getPracticeDetails()) {
            // Entries are keyed by the practice item id as a string, and the stored value is the
            // item's active flag from the request.
            CacheUtil.remove("sold_out_practice", practiceDetail.getPracticeItemId().toString());
            CacheUtil.put("sold_out_practice", practiceDetail.getPracticeItemId().toString(), practiceDetail.getIsActive());
        }
    }

}

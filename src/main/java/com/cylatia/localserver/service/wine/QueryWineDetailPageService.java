/*
 * Fetches deposited-wine detail rows for the current organization and adds each row's remaining
 * storage days. queryDepositDetailPage builds the cloud request, with an optional status filter
 * and optional deposit IDs, and maps the reply to a page of JSON objects. query then adds
 * "surplusDays" to each row in place. QueryWineOperatePageService calls queryDepositDetailPage
 * directly, so its rows get no surplusDays.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.request.wine.QueryWineDetailPageRequest;
import com.cylatia.localserver.vo.wine.WinePageVO;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryWineDetailPageService {

    private final static Logger log = LoggerFactory.getLogger(QueryWineDetailPageService.class);

    /**
     * The rows are edited in place, so the returned page is the same object the cloud reply was
     * mapped into, now with the extra field.
     */
    public Object query(QueryWineDetailPageRequest queryWineDetailPageRequest) {
        WinePageVO<JSONObject> queryDepositDetailPageRes = this.queryDepositDetailPage(queryWineDetailPageRequest);
        LocalDate today = LocalDate.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");

        List<JSONObject> depositList = queryDepositDetailPageRes.getList();

        for (JSONObject cur : depositList) {
            // depositEndDate must be in yyyyMMdd form. A row with a differently formatted date
            // makes LocalDate.parse throw, which aborts the whole response.
            LocalDate depositEndDate = LocalDate.parse(cur.getString("depositEndDate"), formatter);
            // Days between today and the end date: an end date 3 days ahead gives 3, today gives
            // 0, and a past date gives a negative number.
            long surplusDays = today.until(depositEndDate, ChronoUnit.DAYS);
            // Negative values are clamped to 0, so an expired deposit shows 0 rather than, say,
            // -5.
            cur.put("surplusDays", surplusDays > 0 ? (int) surplusDays : 0);
        }
        return queryDepositDetailPageRes;
    }

    /**
     * 查询寄存酒明细
     *
     * @param queryWineDetailPageRequest 查询寄存酒明细-请求参数
     * @return 分页明细结果
     */
    public WinePageVO<JSONObject> queryDepositDetailPage(QueryWineDetailPageRequest queryWineDetailPageRequest) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        String queryDepositDetailPageUrl = CloudUrlInfo.Deposit.queryDepositDetailPageUrl;
        JSONObject queryDepositDetailPageReq = JSONObject.from(queryWineDetailPageRequest);

        queryDepositDetailPageReq.put("groupId", orgInfo.getGroupId());
        queryDepositDetailPageReq.put("orgId", orgInfo.getOrgId());

        // 如果请求参数要求过滤“失效数据”，则增加“寄存单状态”字段
        if (YesNoEnum.YES.getCode().equals(queryWineDetailPageRequest.getIsFilterInvalidData())) {
            // The filter is a one-element collection holding status 1. When isFilterInvalidData is
            // not the YES code, no status filter is sent at all.
            queryDepositDetailPageReq.put("depositStatusList", Collections.singleton(1));
        }
        // 若有传寄存单ID，则按寄存单ID查询
        if(CollectionUtils.isNotEmpty(queryWineDetailPageRequest.getDepositIds())) {
            // Deposit IDs are added only when the list is non-empty. QueryWineOperatePageService
            // relies on this when it sends a request that carries nothing but depositIds.
            queryDepositDetailPageReq.put("depositIds", queryWineDetailPageRequest.getDepositIds());
        }

        log.info("-- 存取酒 - 查询寄存酒明细: params={}", queryDepositDetailPageReq);
        JSONObject queryDepositDetailPageRes = HttpClientUtil.doPostWithHeader(queryDepositDetailPageUrl,
            queryDepositDetailPageReq);
        log.info("-- 存取酒 - 查询寄存酒明细: result={}", queryDepositDetailPageRes);
        if (null == queryDepositDetailPageRes || queryDepositDetailPageRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!queryDepositDetailPageRes.getBoolean("success")) {
            throw new BusinessException(queryDepositDetailPageRes.getString("code"),
                queryDepositDetailPageRes.getString("message"));
        }

        return queryDepositDetailPageRes.to(WinePageVO.class);
    }

}

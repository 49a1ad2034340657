/*
 * Runs several business report queries from one request and collects each result as a JSON object
 * tagged with its query type. Each entry in queryTypeList is resolved to a strategy through
 * BusinessReportTypeSelector and run on its own copy of the request. A failure for one type is
 * logged and skipped, so the other types still run.
 */
package com.cylatia.localserver.order.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.selector.BusinessReportTypeSelector;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessQueryService {

    private static final Logger log = LoggerFactory.getLogger(BusinessQueryService.class);
    /**
     * Resolved once from PosContext when the service is constructed, then reused for every query.
     */
    private BusinessReportTypeSelector businessReportTypeSelector = PosContext.getBean(BusinessReportTypeSelector.class);

    /**
     * 报表查询
     * @param isPrint true 打印报表查询 false 业务报表查询
     */
    public List<Object> query(BusinessQueryRequest request, boolean isPrint) {
        String businessDesc = isPrint?"打印报表查询":"业务报表查询";
        log.info("[{}] queryTypeList={}, request={}", businessDesc, request.getQueryType(), request);
        List<Object> resultList = Lists.newArrayList();
        List<Integer> queryTypeList = request.getQueryTypeList();
        for (Integer queryType : queryTypeList) {
            log.info("act=BusinessReportQuery businessDesc={} queryType={}, request={}", businessDesc, queryType, request);
            try {
                BusinessReportQueryStrategy strategy = businessReportTypeSelector.select(queryType);
                // The JSON round trip gives each type its own copy of the request. Setting
                // queryType here therefore never alters the caller's request or the copy used for
                // another type.
                BusinessQueryRequest queryRequest = JSON.parseObject(JSON.toJSONString(request), BusinessQueryRequest.class);
                queryRequest.setQueryType(queryType);
                Object result = strategy.query(queryRequest);
                // A result must serialize to a JSON object. An array raises BusinessException,
                // which the catch below only logs, so that type is left out of the returned list.
                if (JSON.parse(JSON.toJSONString(result)) instanceof JSONArray) {
                    throw new BusinessException("0101010035", MessagesProperties.getMessage("0101010035"));
                }
                JSONObject jsonObject = JSONObject.from(result);
                jsonObject.put("queryType", queryType);
                resultList.add(jsonObject);
                log.info("act=BusinessReportQuery businessDesc={} queryType={}, result={}", businessDesc, queryType, jsonObject);
            } catch (Exception e) {
                // Any failure drops just this type, including the NullPointerException from a null
                // strategy when a type is unknown. For example, asking for types 1, 2 and 3 where
                // 2 fails returns two objects, tagged 1 and 3.
                log.error("act=BusinessReportQuery businessDesc={} queryType={}", businessDesc, queryType, e);
            }
        }
        return resultList;
    }


}

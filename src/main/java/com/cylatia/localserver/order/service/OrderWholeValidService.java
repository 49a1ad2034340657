/*
 * Reports to the cloud integrity-check endpoint how many orders were paid successfully on the
 * current business date, up to the moment of the call. execute first sets a trace id. It skips the
 * run when the local cache holds the orderConsistencyCheck key or no organisation is bound.
 * Otherwise it builds a JSON body of organisation identity, business date, cut-off time, upload
 * platform types and the local count, and posts it. Every failure is only logged; nothing is
 * returned or thrown.
 */
package com.cylatia.localserver.order.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订单完整性校验
 */
public class OrderWholeValidService {

    private static final Logger log = LoggerFactory.getLogger(OrderWholeValidService.class);
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final LocalCacheDao localCacheDao = LocalCacheDao.getInstance();


    public void execute() {
        MDCUtils.putTraceId();
        log.info("-- 订单完整性校验 - 开始校验");
        try {
            // The presence of this key alone switches the check off; its value is never read.
            if(localCacheDao.exists("orderConsistencyCheck")){
                log.info("-- 存在订单一致性校验参数，关闭功能");
                return;
            }
            //没有绑定组织结构
            if(BizBaseUtil.getOrgInfo() == null){
                log.info("order whole valid orgInfo is null ......");
                return;
            }

            Long workDate = BizBaseUtil.getBusinessDate();
            // The cut-off time is taken once and used both in the request body and in the count
            // query, so the number reported and the time window sent always match.
            Long deadlineTime = TimeUtil.currentDateTime();

            JSONObject params = new JSONObject();
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            params.put("groupId", orgInfo.getGroupId());
            params.put("groupName", orgInfo.getGroupName());
            params.put("orgId", orgInfo.getOrgId());
            params.put("orgName", orgInfo.getOrgName());
            params.put("orgCode", orgInfo.getOrgCode());

            params.put("workDate", workDate);
            params.put("deadlineTime", deadlineTime);
            params.put("platformTypeList", PlatformTypeEnum.getUploadPlatformType());

            // The platform type list is the same one sent in the body, so the count covers exactly
            // the platforms named in the request.
            Long num = orderMasterService.countPaySuccessOrder(workDate, deadlineTime, PlatformTypeEnum.getUploadPlatformType());
            params.put("orderNum", num);
            log.info("-- 订单完整性校验: params={}", params);

            String url = CloudUrlInfo.Basic.orderIntegralityCheckUrl;
            JSONObject result = HttpClientUtil.doPostWithHeader(url, params);
            log.info("-- 订单完整性校验: result={}", result);
            if(result == null || result.isEmpty() || !result.getBoolean("success")) {
                String errorMsg = Objects.isNull(result) || result.isEmpty() ? "订单完整性校验失败!" : result.getString("message");
                log.error("-- 订单完整性校验 - errorMsg: {}", errorMsg);
            }

        } catch (Exception e) {
            log.error("-- 订单完整性校验 - 失败: ", e);
        }
    }
}

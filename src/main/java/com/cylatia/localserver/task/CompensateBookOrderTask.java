/*
 * Queries the cloud for the store's reservation orders dated on the current business day and
 * passes the result to BaseBookOrderSyncService.repository. The task is skipped when the network
 * is unavailable or no org info is cached. Any failure, including an empty cloud response, is
 * logged rather than thrown.
 */
package com.cylatia.localserver.task;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.common.org.OrgInfoService;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dto.book.BookOrderMsgDTO;
import com.cylatia.localserver.service.book.sync.BaseBookOrderSyncService;

import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompensateBookOrderTask {

    private static final Logger log = LoggerFactory.getLogger(CompensateBookOrderTask.class);
    private static final BaseBookOrderSyncService baseBookOrderSyncService = PosContext.getBean(BaseBookOrderSyncService.class);

    public static void start() {
        MDCUtils.putTraceId();
        log.info("-- 定时任务 - 补偿 - 预订单 - 开始");
        // Returns quietly when offline, so the cloud call is only attempted with a network
        // available.
        if (!CacheUtil.isNetworkAvailable()) {
            return;
        }
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        if (orgInfo == null) {
            log.info("book order orgInfo is null ......");
            return;
        }
        try {
            OrgInfo info = OrgInfoService.getOrgInfo();
            // 查询当前营业日的预订单数据
            JSONObject params = new JSONObject();
            params.put("groupId", info.getGroupId());
            params.put("orgId", info.getOrgId());
            // Start and end are the same business date, which limits the query to one day.
            params.put("startDate", BizBaseUtil.getBusinessDate());
            params.put("endDate", BizBaseUtil.getBusinessDate());
            // 调用云端接口获取预订单数据
            log.info("-- 定时任务 - 补偿 - 预订单 - 获取当前班次订单列表: url={}, params={}", CloudUrlInfo.BookOrder.queryListBookOrderUrl, params);
            JSONObject result = HttpClientUtil.doPostWithHeader(CloudUrlInfo.BookOrder.queryListBookOrderUrl, params);
            if (result == null || result.isEmpty()) {
                log.error("-- 定时任务 - 补偿 - 预订单 - 获取当前班次订单列表 - 网络异常");
                // Caught by the handler below and only logged, so a network failure ends this run
                // with no retry.
                throw new BusinessException("0101010009", MessagesProperties.getMessage("0101010009"));
            }
            // A false success flag is only logged; the run still goes on to parse bizData.
            if (!result.getBoolean("success")) {
                log.error("-- 定时任务 - 补偿 - 预订单 - 获取当前班次订单列表 - Failed - result:{}", result.toJSONString());
            }
            BookOrderMsgDTO bookOrderMsgDTO = JSON.parseObject(result.getString("bizData"), BookOrderMsgDTO.class);
            // A missing bizData or an empty order list ends the run without calling the sync
            // service.
            if (Objects.isNull(bookOrderMsgDTO) || CollectionUtils.isEmpty(bookOrderMsgDTO.getOrderList())) {
                log.info("-- 定时任务 - 补偿 - 预订单 - 获取当前班次订单列表 - 不存在预订单数据!");
                return;
            }
            baseBookOrderSyncService.repository(bookOrderMsgDTO);
        } catch (Exception e) {
            log.error("CompensateBookOrderTask error", e);
        }
    }
}

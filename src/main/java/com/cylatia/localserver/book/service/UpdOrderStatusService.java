/*
 * Changes a booking order's status in the cloud. The request overload builds the body from the
 * request, adds the org ids and an update time, posts it, and throws on failure. The two-argument
 * overload wraps that call in a task on the shared thread pool, so the caller is not blocked and
 * any failure is only logged.
 */
package com.cylatia.localserver.book.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.book.request.UpdOrderStatusRequest;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;

import lombok.extern.slf4j.Slf4j;

/**
 * @Description：预订 - 修改预订单状态
 */
@Slf4j
public class UpdOrderStatusService {

    public Boolean updateBookOrderStatus(UpdOrderStatusRequest request) {

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        // 云端服务地址
        String url = CloudUrlInfo.Book.updateBookOrderStatusUrl;

        // Request fields come first, then groupId, orgId and updateTime, which override same-named
        // request values. updateTime always comes from the local clock at call time.
        JSONObject params = JSONObject.from(request);;
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());
        params.put("updateTime", TimeUtil.currentDateTime());

        log.info("-- 预订 - 修改预订单状态: params={}", params);

        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("-- 预订 - 修改预订单状态: result={}", result);

        // A null or empty reply throws the fixed code. A reply with success false throws the
        // cloud's code and message.
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        return true;
    }

    /**
     * Returns at once; the change runs later on ThreadPoolConfig.taskThreadPool, so the caller
     * gets no result and cannot tell whether it succeeded.
     */
    public void updateBookOrderStatus(String orderNo, Integer status) {
        log.info("-- 预订单 - 修改云端预订单状态: orderNo={}, status={}", orderNo, status);

        // 异步 修改云端预订单状态
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            try {
                UpdOrderStatusRequest updOrderStatusRequest = new UpdOrderStatusRequest();
                updOrderStatusRequest.setOrderNo(orderNo);
                updOrderStatusRequest.setOrderStatus(status);
                updOrderStatusRequest.setUpdateBy(RequestContext.getUser().getUserName());
                // Status changes made through this overload always set sendSms to the NO code.
                updOrderStatusRequest.setSendSms(YesNoEnum.NO.getCode());
                updateBookOrderStatus(updOrderStatusRequest);
            } catch (Exception e) {
                log.error("-- 预订单 - 异步修改云端预订单状态: orderNo={}, status={}", orderNo, status, e);
            }
        });
    }
}

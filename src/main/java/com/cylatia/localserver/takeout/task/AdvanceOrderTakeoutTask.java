/*
 * Drops booked takeout orders once their time comes. start reads a cache hash of order numbers and
 * their stored time values, keeps the entries that IsArriveTimeService accepts, and hands each one
 * to TakeoutLdService.checkOrderStatusAndLd. It does nothing when there is no org info or the hash
 * is empty.
 */
package com.cylatia.localserver.takeout.task;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.order.service.common.IsArriveTimeService;
import com.cylatia.localserver.takeout.mqtt.TakeoutLdService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

@Slf4j
public class AdvanceOrderTakeoutTask {

    private static final LocalCacheDao localCacheDao = LocalCacheDao.getInstance();
    private static final TakeoutLdService takeoutLdService = PosContext.getBean(TakeoutLdService.class);

    public static void start() {
        MDCUtils.putTraceId();
        try {
            // 无机构信息，跳过
            if (BizBaseUtil.getOrgInfo() == null) {
                log.info("book takeout order task mqtt orgInfo is null ......");
                return;
            }
            // Keys are order numbers and values must parse as long. A non-numeric value makes
            // Long.valueOf throw inside the stream, which the outer catch logs, ending this run
            // before any order is handled.
            Map<String, String> advanceOrderNoMap = localCacheDao.hgetAll("NON_ARRIVE_TIME_ADVANCE_TAKEOUT");
            if (MapUtils.isEmpty(advanceOrderNoMap)) {
                return;
            }

            // 满足落单条件的订单号
            List<String> orderNoList = advanceOrderNoMap.entrySet().stream()
                    .filter(e -> IsArriveTimeService.isArriveTime(Long.valueOf(e.getValue())))
                    .map(Map.Entry::getKey).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(orderNoList)) {
                return;
            }

            // 处理预订单落单逻辑
            for (String orderNo : orderNoList) {
                // Each order gets its own try, so one failing order does not stop the rest.
                try {
                    log.info("-- 外卖单 - 到期落单 - 预订单落单 - orderNo={}", orderNo);
                    takeoutLdService.checkOrderStatusAndLd(orderNo, null);
                } catch (NullPointerException e2) {
                    // A NullPointerException removes the entry from the hash, so it is not picked
                    // up again. Any other exception leaves the entry in place for the next run.
                    localCacheDao.hdel("NON_ARRIVE_TIME_ADVANCE_TAKEOUT", orderNo);
                    log.error("-- 外卖单 - 到期落单 - 预订单落单 - orderNo={} - errMsg: ", orderNo, e2);
                } catch (Exception e) {
                    log.error("-- 外卖单 - 到期落单 - 预订单落单 - orderNo={} - errMsg: ", orderNo, e);
                }
            }
        } catch (Exception e) {
            log.error("-- 预定外卖单定时任务处理 - 失败 - errMsg: ", e);
        }
    }
}

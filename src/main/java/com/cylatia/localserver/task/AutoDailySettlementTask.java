/*
 * Runs the automatic end-of-day settlement as a job that reschedules itself on the shared
 * scheduled pool. Each run takes the DAILY_SETTLEMENT_OPERATION lock and cancels any pending run.
 * It then derives the settlement moment from the first shift's start time and the stored business
 * date, and schedules the next run for that moment but never sooner than 300 seconds. Once the
 * moment has passed it settles, uploads orders and pushes the new first shift on background
 * threads, re-runs itself at once against the new business date, and then starts a MySQL dump;
 * failures retry after 5 seconds.
 */
package com.cylatia.localserver.task;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.service.daily.DailySettlementOperationService;
import com.cylatia.localserver.service.daily.NotifyOrderCenterService;
import com.cylatia.localserver.shiftDaily.request.DailySettlementRequest;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoDailySettlementTask {

    private final static Logger log = LoggerFactory.getLogger(AutoDailySettlementTask.class);

    /**
     * Services are looked up from PosContext once, when the class is initialised, and shared by
     * every run.
     */
    static DailySettlementOperationService dailySettlementOperationService = PosContext.getBean(DailySettlementOperationService.class);
    static NotifyOrderCenterService notifyOrderCenterService = PosContext.getBean(NotifyOrderCenterService.class);
    /**
     * Holds the latest scheduled run; each run cancels the previous one before storing its
     * replacement, so earlier schedules are not left waiting.
     */
    public static ScheduledFuture<?> scheduledFuture = null;
    private static final LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);
    private static final OrderDataBakService orderDataBakService = PosContext.getBean(OrderDataBakService.class);

    public static void run() {
        MDCUtils.putTraceId();
        try {
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            if (orgInfo == null) {
                log.info("anto daily settlement orgInfo is null ......");
                // Thrown rather than returned so the BusinessException handler below schedules a
                // retry in 5 seconds, repeating until org data is available.
                throw new BusinessException("0101010029");
            }
            log.info("-----------------------------------------isOpenBizDayManage----------------------------------------{}", BizBaseUtil.isOpenBizDayManage());
            // 是否开启营业日管理
            if (BizBaseUtil.isOpenBizDayManage()) {
                // Returns before any rescheduling happens, so this run plans no further automatic
                // settlement.
                log.info("门店已开启营业日管理，退出自动日结");
                return;
            }
            // If the lock cannot be taken the run ends without rescheduling, and any pending
            // future is left as it is.
            if (!LockUtil.tryWaitLock("DAILY_SETTLEMENT_OPERATION")) {
                log.info("获取锁失败,自动日结任务已取消，正在等待下次执行,当前营业日:{}", BizBaseUtil.getDailySettlementRecords());
                return;
            }
            // cancel(false) does not interrupt a run that is already executing, including this one
            // when that future started it; it only stops a run still waiting.
            if (null != scheduledFuture && !scheduledFuture.isCancelled()) {
                scheduledFuture.cancel(false);
            }
            List<OrgShiftTimeSlot> orgShiftTimeSlotInfoList = BizBaseUtil.getOrgShiftTimeSlotInfoList();
            if (CollectionUtils.isEmpty(orgShiftTimeSlotInfoList)) {
                log.info("获取班次信息为空，退出自动日结");
                return;
            }
            // 以第一个班次的开始时间作为日结时间
            OrgShiftTimeSlot orgShiftTimeSlot = orgShiftTimeSlotInfoList.get(0);
            // With no settlement record yet, today's date is used as the business date.
            Long dailySettlementDate= Objects.isNull(BizBaseUtil.getDailySettlementRecords())?TimeUtil.currentTimeYMD():BizBaseUtil.getDailySettlementRecords().getBusinessDate();
            log.info("开始自动执行日结操作。。。。。。当前数据库营业日:{}", dailySettlementDate);

            // A first-shift start above 2000, such as 2130, is placed on the business date itself;
            // a start at or below it, such as 0600 (parsed as 600), is placed on the following
            // day.
            String dailySettlementDateTime = Integer.parseInt(orgShiftTimeSlot.getTimeSlotStart()) > 2000 ? dailySettlementDate +orgShiftTimeSlot.getTimeSlotStart(): TimeUtil.plusDays(dailySettlementDate, 1L)+ orgShiftTimeSlot.getTimeSlotStart();
            LocalDateTime dailySettlementTime = LocalDateTime.parse(dailySettlementDateTime, TimeUtil.MINUTE_TIME_FORMATTER);
            LocalDateTime currentDateTime = LocalDateTime.now();
            Duration between = Duration.between(currentDateTime, dailySettlementTime);
            log.info("自动日结，期望日结和当前时间相差时间-between:{}", between.getSeconds());
            // The delay is at least 300 seconds: a gap of 3600 s schedules in 3600 s, while a gap
            // of 120 s or a negative gap (moment already past) schedules in 300 s.
            long delay = 300L;
            if (between.getSeconds() > delay) {
                delay = between.getSeconds();
            }
            // The next run is scheduled before settling; if the settlement below throws, the catch
            // blocks replace it with a 5-second retry.
            scheduledFuture = ThreadPoolConfig.taskScheduledThreadPool.schedule(AutoDailySettlementTask::run, delay, TimeUnit.SECONDS);
            log.info("自动日结任务已取消，新建了日结任务,delay:{}", delay);

            // Both timestamps are compared as long values, which orders them correctly only while
            // both strings share the same date-and-minute digit layout.
            String currentDate = TimeUtil.currentMinuteDateTime();
            // 到达日结时间后执行日结
            if (Long.parseLong(dailySettlementDateTime) <= Long.parseLong(currentDate)) {
                log.info("开始自动执行日结操作..................................................");
                // 执行日结
                OrgInfo info = BizBaseUtil.getOrgInfo();
                DailySettlementRequest dailySettlementRequest = new DailySettlementRequest();
                dailySettlementRequest.setGroupId(info.getGroupId());
                dailySettlementRequest.setOrgId(info.getOrgId());
                dailySettlementRequest.setClientType(1);
                dailySettlementRequest.setActionBy("定时任务自动执行");
                dailySettlementRequest.setFlag(1);
                // Settlement runs synchronously on this thread while the lock is held.
                dailySettlementOperationService.dailySettlement(dailySettlementRequest);
                //上报订单中心
                ThreadPoolConfig.taskThreadPool.submit(() -> {
                    MDCUtils.putTraceId();
                    try {
                        // Uploads orders for the day before the business date as read at this
                        // point, which is after dailySettlement has returned.
                        Long realDate = TimeUtil.plusDays(BizBaseUtil.getBusinessDate(),-1L);
                        notifyOrderCenterService.uploadOrder(realDate, 0);
                        Map<String, String> orgShiftTimeSlotMap = localCacheService.hgetAll("orgShiftTimeSlot_" + BizBaseUtil.getBusinessDate());
                        log.info("-- 事件 - 自动结班 - 结班成功 - 班次信息: result={}", orgShiftTimeSlotMap);
                        // TreeMap orders the cached shift names as strings, so firstEntry is the
                        // smallest key; an empty map yields null and no push is sent.
                        Map.Entry<String, String> firstShift = new TreeMap<>(orgShiftTimeSlotMap).firstEntry();
                        if (firstShift != null) {
                            JSONObject requestParam = new JSONObject();
                            requestParam.put("workDate", String.valueOf(BizBaseUtil.getBusinessDate()));
                            requestParam.put("shiftName", firstShift.getKey());
                            requestParam.put("shiftStartTime", firstShift.getValue());
                            //  推送给前端
                            WsServerManager.sendTopicMsg("tp_notice_work_date_class", JSONObject.toJSONString(PushMessage.createWorkClasses(requestParam)));
                        }
                    } catch (Exception e) {
                        // Failures here are only logged and trigger no retry, because they happen
                        // on a pool thread outside run's handlers.
                        log.error("班次变更失败.businessDate={}", dailySettlementDate, e);
                    }
                });
                // Re-entering run on this thread recomputes the settlement moment for the new
                // business date; that inner run cancels the future scheduled above and stores its
                // own, and its finally releases the lock before this run's does.
                AutoDailySettlementTask.run();
                log.info("自动日结操作完成");
                //自动日结mysql数据库备份
                ThreadPoolConfig.taskThreadPool.execute(() -> {
                    try {
                        log.info("自动日结mysql数据库备份,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                        // The dump runs in the background after the re-run, so a failure is only
                        // logged.
                        orderDataBakService.mysqldump();
                    } catch (Exception e) {
                        log.error("自动日结mysql数据库备份异常.", e);
                    }
                });
                log.info("自动日结数据dump完毕");
            } else {
                log.info("当前日结时间大于等于当前日期，不能执行自动日结操作:dailySettlementDate:{}", dailySettlementDateTime);
            }
        } catch (BusinessException e) {
            // Code 0101010201 ends the run without a retry; any other business error replaces the
            // pending future with a 5-second retry.
            if (!e.getCode().equals("0101010201")) {
                if (null != scheduledFuture && !scheduledFuture.isCancelled()) {
                    scheduledFuture.cancel(false);
                }
                //如果执行异常，5秒后继续执行
                scheduledFuture = ThreadPoolConfig.taskScheduledThreadPool.schedule(AutoDailySettlementTask::run, 5, TimeUnit.SECONDS);
                log.warn("异步任务开启重试", e);
            }
        } catch (Exception e) {
            // Any other failure is also retried after 5 seconds, replacing the pending run.
            log.error("日结操作失败", e);
            if (null != scheduledFuture && !scheduledFuture.isCancelled()) {
                scheduledFuture.cancel(false);
            }
            //如果执行异常，5秒后继续执行
            scheduledFuture = ThreadPoolConfig.taskScheduledThreadPool.schedule(AutoDailySettlementTask::run, 5, TimeUnit.SECONDS);
            log.error("异步任务开启重试", e);
        } finally {
            // Releases the lock on every exit path, early returns included.
            LockUtil.unlock("DAILY_SETTLEMENT_OPERATION");
        }
    }

}

/*
 * Runs the day-end settlement for a store and then starts the follow-up work. After the settlement
 * check and an optional operation-log stage, one transaction closes the running shift and marks
 * the open settlement records done. The same transaction creates the next business date's record,
 * resets the shift cache to that day's first time slot and updates pending work dates. After the
 * transaction, several tasks go to a shared thread pool. They purge old sold-out, booking, log,
 * cache, virtual-table, fail-task, coupon, print-job and KDS data, clear serial numbers in the
 * cloud with retries, run the sold-out day-end step and send a work-date change notice. Each task
 * catches its own errors, so one failing does not stop the others.
 */
package com.cylatia.localserver.service.daily;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.service.basic.NotifyWorkDateService;
import com.cylatia.localserver.base.service.kds.KDSBasicManagerService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordProcessorContext;
import com.cylatia.localserver.biz.common.common.operator.processor.OperateRecordProcessor;
import com.cylatia.localserver.biz.common.constants.OperateLogStageConstants;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.DailySettlementRecordsDao;
import com.cylatia.localserver.dao.bizdao.ExpireCacheDao;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderCertificateRecordDao;
import com.cylatia.localserver.dao.bizdao.ShiftMasterDao;
import com.cylatia.localserver.dao.po.DailySettlementRecords;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.dao.po.ShiftMaster;
import com.cylatia.localserver.order.service.book.repository.BookOrderService;
import com.cylatia.localserver.service.order.common.SoldOutCommonService;
import com.cylatia.localserver.shiftDaily.request.DailySettlementRequest;
import com.cylatia.localserver.shiftDaily.service.DailySettlementRecordsService;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;
import com.cylatia.localserver.soldout.request.SoldOutDailySettlementRequest;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingAppCmdService;
import com.cylatia.localserver.table.service.TableInfoService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DailySettlementOperationService {

    private static final Logger log = LoggerFactory.getLogger(DailySettlementOperationService.class);

    /**
     * The loop in clearSerialNumber runs i from 0 to RETRY_COUNT inclusive, so the cloud call is
     * tried up to four times. The 1000 ms pause comes before each retry but not before the first
     * try.
     */
    private static final Integer RETRY_COUNT = 3;
    private static final Integer RETRY_INTERVAL_TIME = 1000;

    /**
     * All collaborators are resolved when the instance is constructed, from singletons or
     * PosContext, so the context must be ready before this class is created.
     */
    DailySettlementRecordsDao dailySettlementRecordsDao = DailySettlementRecordsDao.getInstance();
    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();
    DailySettlementRecordsService dailySettlementRecordsService = PosContext.getBean(DailySettlementRecordsService.class);
    OrderDataBakService orderDataBakService = PosContext.getBean(OrderDataBakService.class);
    NotifyWorkDateService notifyWorkDateService = PosContext.getBean(NotifyWorkDateService.class);

    private final ShiftMasterDao shiftMasterDao = ShiftMasterDao.getInstance();
    private final ExpireCacheDao expireCacheDao = ExpireCacheDao.getInstance();
    OrderCertificateRecordDao orderCertificateRecordDao = OrderCertificateRecordDao.getInstance();
    private final FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();
    private final SoldOutSettingAppCmdService soldOutSettingAppCmdService = PosContext.getBean(SoldOutSettingAppCmdService.class);
    HistoryLogFileDeleteService historyLogFileDeleteService = PosContext.getBean(HistoryLogFileDeleteService.class);
    private final SoldOutCommonService soldOutCommonService = PosContext.getBean(SoldOutCommonService.class);
    private final TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);
    private final BookOrderService bookOrderService = PosContext.getBean(BookOrderService.class);
    private final KDSBasicManagerService kdsBasicManagerService = PosContext.getBean(KDSBasicManagerService.class);
    
    public void dailySettlement(DailySettlementRequest request) {
        // Read once before the transaction, so the closing shift and the old cache key use the day
        // being closed, while nextDay below becomes the new open day.
        Long businessDate = BizBaseUtil.getBusinessDate();
        dailySettlementRecordsService.dailySettlementCheck(request);

        // 保存操作记录
        OperateRecordProcessor processor = OperateRecordProcessorContext.getProcessor();
        // The stage is saved only when a processor is registered in the current context; otherwise
        // no operation record is written.
        if(processor!=null){
            processor.saveStage(OperateLogStageConstants.DAILY_SETTLEMENT,businessDate,request.getActionBy(),request.getFlag());
        }

        // The callback has to return a value, and it ends with return null, which is not used
        // here. Shift closing, record update, next-day record and cache changes all run inside
        // this one execTransaction call.
        LocalServerTransactionManager.execTransaction(()->{
            String actionBy;
            // A blank actionBy falls back to the logged-in user. Writing it back into the request
            // means autoShiftSettlement and the later sold-out task see the same operator.
            if(StringUtils.isNotBlank(request.getActionBy())){
                actionBy = request.getActionBy();
            }else{
                actionBy = RequestContext.getUser().getUserName();
            }
            request.setActionBy(actionBy);
            // 1.结束正在班次
            autoShiftSettlement(request,businessDate);

            // 2.将正在结算的记录置为结算已完成
            dailySettlementRecordsDao.updateDailySettlementRecords(request.getOrgId(),actionBy);

            // 3.更新当前的正在营业日期
            DailySettlementRecords dailySettlementRecords = new DailySettlementRecords();
            Long nextDay = TimeUtil.plusDays(businessDate,1L);
            dailySettlementRecords.setBusinessDate(nextDay);
            dailySettlementRecords.setCreateTime(TimeUtil.currentDateTime());
            dailySettlementRecords.setUpdateTime(TimeUtil.currentDateTime());
            dailySettlementRecords.setGroupId(request.getGroupId());
            dailySettlementRecords.setOrgId(request.getOrgId());
            dailySettlementRecords.setCheckoutBy(request.getActionBy());
            dailySettlementRecords.setDayEndFlag(0);
            dailySettlementRecordsDao.create(dailySettlementRecords);


            // 4.更新第二天的班次时间缓存
            localCacheDao.hdel("orgShiftTimeSlot_" + businessDate);
            // 删除缓存的班次名称
            PosContext.removeShareObject(String.class,"shiftName");

            // 后台模拟开启第一个班次
            List<OrgShiftTimeSlot> orgShiftTimeSlotInfoList = BizBaseUtil.getOrgShiftTimeSlotInfoList();
            // With no time slots configured, no shift name is set and no cache entry is written
            // for the new day.
            if(CollectionUtils.isNotEmpty(orgShiftTimeSlotInfoList)){
                // The slot with the smallest sortIndex counts as the first shift. The get cannot
                // come up empty because the list was just checked as non-empty.
                OrgShiftTimeSlot minSortIndexOrgShiftTimeSlot  = orgShiftTimeSlotInfoList.stream()
                        .min(Comparator.comparing(OrgShiftTimeSlot::getSortIndex)).get();
                PosContext.setShareObject(String.class,"shiftName",minSortIndexOrgShiftTimeSlot.getTimeSlotName());
                // The hash is keyed by the new business date. Its value joins the date, the slot
                // start and "00", so a start of "0930" gives the date digits followed by "093000".
                localCacheDao.hset("orgShiftTimeSlot_" + dailySettlementRecords.getBusinessDate(),minSortIndexOrgShiftTimeSlot.getTimeSlotName(),dailySettlementRecords.getBusinessDate()+minSortIndexOrgShiftTimeSlot.getTimeSlotStart()+"00");
            }

            // 5.更新需要进行结日结的workDate
            orderDataBakService.updateWorkDateOnPendingSettlement(dailySettlementRecords.getBusinessDate());

            // 删除businessDate，为了获取正确的businessDate
            PosContext.removeShareObject(Long.class,"businessDate");
            // The cached businessDate share object was removed just above. Later calls to
            // BizBaseUtil.getBusinessDate, including those in the tasks below, run after that
            // removal.
            return null;
        });

        // This catch only sees what execute throws while submitting a task. Errors raised inside a
        // task are handled by that task's own try blocks.
        try{
            // These cleanups run one after another on a single pool thread. Each has its own try,
            // so a failure is logged and the next step still runs.
            ThreadPoolConfig.taskThreadPool.execute(()->{
                try {
                    log.info("清除历史沽清数据,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                    // The cutoff is seven days before the business date read now, after the
                    // transaction has finished.
                    soldOutCommonService.delHistoryData(TimeUtil.plusDays(BizBaseUtil.getBusinessDate(),-7L));
                    log.info("清除历史沽清数据成功");
                } catch (Exception e) {
                    log.error("清除沽清数据",e);
                }
                try{
                    // Computed once so the log line and the delete use the same cutoff.
                    Long preWeekDate = TimeUtil.plusDays(BizBaseUtil.getBusinessDate(),-7L);
                    log.info("清除历史预订数据,开始执行: BusinessDate={}, preWeekDate={}", BizBaseUtil.getBusinessDate(), preWeekDate);
                    bookOrderService.clearBookOrder(preWeekDate);
                    log.info("清除历史预订数据成功");
                }catch (Exception e){
                    log.error("清除预订数据",e);
                }
                try{
                    log.info("删除历史日志,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                    historyLogFileDeleteService.deleteFile();
                    log.info("删除历史日志成功");
                }catch (Exception e){
                    log.error("删除历史日志异常.",e);
                }
                try {
                    log.info("删除制作单条形码的数据,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                    expireCacheDao.deleteCacheExpiredTime();
                    log.info("删除缓存数据成功");
                } catch (SQLException e) {
                    log.error("删除缓存数据异常.",e);
                }
                try {
                    log.info("删除虚拟桌,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                    tableInfoService.deleteFreeVirtuallyTable();
                    log.info("删除虚拟桌成功");
                } catch (SQLException e) {
                    log.error("删除虚拟桌异常.",e);
                }
                try {
                    log.info("删除失败任务,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                    deleteFailTaskRecords();
                    log.info("删除失败任务成功");
                } catch (Exception e) {
                    log.error("删除失败任务异常.",e);
                }
                try {
                    log.info("删除历史券核销记录,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                    Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
                    Long startTime = TimeUtil.getDateTimeByInterval(1L, true);
                    orderCertificateRecordDao.deleteHistoryRecord(orgId,startTime);
                    log.info("删除历史券核销记录成功");
                } catch (Exception e) {
                    log.error("删除历史券核销记录异常.",e);
                }
                try {
                    log.info("删除历史打印任务,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                    printJobBackup();
                    log.info("删除历史打印任务成功");
                } catch (Exception e) {
                    log.error("删除历史打印任务异常.",e);
                }

            });
            // KDS history runs in its own task, so it proceeds in parallel with the sequential
            // cleanups above.
            ThreadPoolConfig.taskThreadPool.execute(()->{
                try {
                    kdsBasicManagerService.deleteHistoryDataForDailySettlement(7L);
                }  catch (Exception e) {
                    log.error("删除KDS制作单明细异常",e);
                }
            });
            // Kept separate because clearSerialNumber may sleep between retries, up to three
            // one-second pauses plus request time, and that should not hold back the other tasks.
            ThreadPoolConfig.taskThreadPool.execute(()->{
                try {
                    log.info("清除流水号,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                    clearSerialNumber();
                    log.info("清除流水号成功");
                } catch (Exception e) {
                    log.error("清除流水号异常.",e);
                }
            });
            ThreadPoolConfig.taskThreadPool.execute(()->{
                try {
                    log.info("日结沽清,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                    // When actionBy is the scheduled-run marker text, an empty operator is passed;
                    // otherwise the real operator name is used.
                    soldOutSettingAppCmdService.soldOutDailySettlement(new SoldOutDailySettlementRequest("定时任务自动执行".equals(request.getActionBy())?"":request.getActionBy()));
                    log.info("日结沽清成功");
                } catch (Exception e) {
                    log.error("日结沽清异常.",e);
                }
            });

            ThreadPoolConfig.taskThreadPool.execute(()->{
                try{
                    log.info("通知营业日期改变,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                    notifyWorkDateService.notifyWorkDateChange(0);
                    log.info("通知营业日期改变成功");
                } catch (Exception e) {
                    log.error("通知营业日期改变异常.",e);
                }
            });
        }catch (Exception e){
            log.error("异步-处理日结后的其他操作.",e);
        }
    }

    /**
     * Nothing is backed up here: the method deletes print jobs by creation time using a cutoff
     * computed in seconds.
     */
    private void printJobBackup() throws SQLException {
        String sql = "delete from tbl_org_print_job where create_time <= ?";
        // 24*60*60 is 86,400 seconds, so the cutoff is exactly one day before now. Because the SQL
        // uses <=, a job created exactly at that moment is also deleted.
        Long preDate = TimeUtil.plusSeconds(TimeUtil.currentDateTime(),-24*60*60L);
        failTaskRecordsDao.executeRaw(sql,preDate+"");
    }

    /**
     *
     * @param dayEndTime 当前营业日期
     */
    public void autoShiftSettlement(DailySettlementRequest request, Long dayEndTime) throws SQLException {
        // 时间段的班次开始时间
        String timeSlotStart = BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotStart();
        // Writes one shift record that closes the current shift. Its end time is now, and its
        // start comes from the slot's timeSlotStart. dailySettlement calls this first inside its
        // transaction, before the settlement records are updated.
        DeviceInfo device = RequestContext.getDevice();
        ShiftMaster shiftMaster = new ShiftMaster();
        shiftMaster.setBusinessDate(dayEndTime);
        shiftMaster.setCheckoutBy(request.getActionBy());
        shiftMaster.setIsService(YesNoEnum.YES.getCode());
        shiftMaster.setShiftKey(UUIDUtils.genKey());
        // Without a device in the request context, the device fields default to 0 or an empty
        // string.
        shiftMaster.setDeviceId(Objects.nonNull(device)?device.getDeviceId().longValue():0L);
        shiftMaster.setDeviceName(Objects.nonNull(device)?device.getDeviceName():"");
        shiftMaster.setDeviceCode(Objects.nonNull(device)?device.getDeviceCode():"");
        shiftMaster.setDeviceType(Objects.nonNull(device)?device.getDeviceType().intValue():0);
        shiftMaster.setShiftRemark(request.getShiftRemark());
        // A missing spare-cash amount is stored as zero.
        shiftMaster.setInSpareCashAmount(Objects.isNull(request.getInSpareCashAmount())? BigDecimal.ZERO:request.getInSpareCashAmount());
        shiftMaster.setShiftEndTime(TimeUtil.currentDateTime());
        // A blank start becomes 0. A non-blank value that is not numeric makes parseLong throw
        // NumberFormatException.
        shiftMaster.setShiftStartTime(Long.parseLong(!StringUtils.isNotBlank(timeSlotStart)?"0": timeSlotStart));
        shiftMaster.setGroupId(request.getGroupId());
        shiftMaster.setCreateBy(request.getActionBy());
        shiftMaster.setShiftName(BizBaseUtil.getShiftName());
        shiftMaster.setUpdateBy(request.getActionBy());
        shiftMaster.setOrgId(request.getOrgId());
        shiftMasterDao.create(shiftMaster);
    }


    /**
     * 删除失败任务表
     */
    private void deleteFailTaskRecords() {
        // Deletes only rows strictly older than the day before the current business date. For
        // business date D the cutoff is D-1, so rows for D-1 are kept and rows for D-2 are
        // deleted.
        String sql = "delete from tbl_fail_task_records where business_date < "+ TimeUtil.plusDays(BizBaseUtil.getBusinessDate(),-1L) + " ;";
        failTaskRecordsDao.executeSql(sql);
    }

    /**
     * 通知云端清除流水号，网络异常时重试，最终失败记录失败任务
     */
    public void clearSerialNumber() {
        // Puts a trace id into the logging context so the log lines from all attempts on this
        // thread can be matched.
        MDCUtils.putTraceId();
        for (int i = 0; i <= RETRY_COUNT; i++) {
            // The org info and params are rebuilt on every attempt, so each retry sends the
            // current group and org ids.
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            JSONObject params = new JSONObject();
            params.put("groupId",orgInfo.getGroupId());
            params.put("orgId",orgInfo.getOrgId());
            String url = CloudUrlInfo.Basic.deleteSerialNumberUrl;
            try {
                if (i > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                log.info("日结清除序列号: url={}, 参数={}", url, BaseUtil.toJSONString(params));
                // Only BusinessException and InterruptedException are caught below. Any other
                // exception leaves the loop and reaches the catch in the submitting task.
                JSONObject retObj = HttpClientUtil.doPostWithHeader(url, params);
                log.info("日结清除序列号-clearSerialNumber{}", JSON.toJSONString(retObj));

                if (retObj.getBoolean("success")) {
                    return;
                }
                // An unsuccessful reply is turned into a BusinessException with the cloud's code
                // and message, so it is handled the same way as errors thrown by the HTTP call.
                throw new BusinessException(retObj.getString("code"), retObj.getString("message"));
            } catch (BusinessException be) {
                log.error("DailySettlementOperationService clearSerialNumber-sleep-error:{}", be.getMessage());
                // Every BusinessException leads to another attempt until the loop ends. Only this
                // code also causes a fail-task record, and only on the last attempt.
                if ("0101010034".equals(be.getCode())) {
                    log.error("网络异常-clearSerialNumber");
                    // On the final attempt (i == 3), the request is saved through deleteAndInsert
                    // with the URL and parameters used in the call. A failure while saving is only
                    // logged.
                    if (i == RETRY_COUNT) {
                        FailTaskRecords failTaskRecords = new FailTaskRecords();
                        failTaskRecords.setOrgId(orgInfo.getOrgId());
                        failTaskRecords.setTaskParams(JSON.toJSONString(params));
                        failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
                        failTaskRecords.setTaskType(FailTaskTypeEnum.UPDATE_WORK_DATE.getCode());
                        failTaskRecords.setTaskUrl(url);
                        failTaskRecords.setFailReason(be.getMsg());
                        try {
                            failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                        } catch (SQLException e) {
                            log.error("DailySettlementOperationService-clearSerialNumber.create-error:",e);
                        }
                    }
                } else{
                    log.error("其他业务异常-uploadOPOrder",be);
                }
                log.error("DailySettlementOperationService clearSerialNumber-sleep-error:{}", be.getMessage());
            } catch (InterruptedException ex) {
                log.error("DailySettlementOperationService clearSerialNumber-InterruptedException-error:{}", ex.getMessage());
            }
        }
    }


}

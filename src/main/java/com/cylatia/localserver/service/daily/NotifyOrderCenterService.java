/*
 * Uploads a business day's complete orders to the order center with bounded retries. uploadOrder
 * queries order numbers for the window from the day before businessDate up to businessDate and
 * passes them to the upload domain service. It returns on success or on an empty result, and
 * failures loop back with a one-second pause. failHandler writes a failed-task record only once
 * the retry count has reached RETRY_COUNT, so failures that a later attempt recovers from leave no
 * record.
 */
package com.cylatia.localserver.service.daily;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.service.OrderMasterService;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotifyOrderCenterService {

    private final static Logger log = LoggerFactory.getLogger(NotifyOrderCenterService.class);

    /**
     * Resolved once at class initialization and shared by every instance, unlike
     * orderMasterService below, which each instance looks up.
     */
    static FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();

    static UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    /**
     * 总共重试次数 首次不算重试
     */
    private static final Integer RETRY_COUNT = 3;

    /**
     * 重试间隔时间
     */
    private static final Integer RETRY_INTERVAL_TIME = 1000;
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    /**
     * 上传完整订单信息
     * @param businessDate 要同步的营期
     * @param retryCount 重试次数
     */
    public void uploadOrder(Long businessDate, Integer retryCount) {
        // Starting from 0 this allows four attempts (0 to 3), and a caller passing more than 3
        // gets no attempt at all. The finally block increments the count after each pass, and the
        // returns leave the loop.
        while(retryCount <= RETRY_COUNT){
            try {
                if (retryCount > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                //查询一个工作日所有餐饮完整
                Long startTime = TimeUtil.plusDays(businessDate, -1L);
                Long endTime = businessDate;
                log.info("NotifyOrderCenterService-OrderMaster-startBusinessDate:{}-endBusinessDate:{}", startTime, endTime);
                List<OrderMaster> orderMasterList = orderMasterService.queryOrderNoListByWorkDate(startTime, endTime);
                log.info("NotifyOrderCenterService-OrderMaster-orderNoList:{}", JSON.toJSONString(orderMasterList));
                if(CollectionUtils.isNotEmpty(orderMasterList)){
                    List<String> orderNoList = orderMasterList.stream().map(OrderMaster::getOrderNo).collect(Collectors.toList());
                    UploadOrderDto uploadOrderDto = new UploadOrderDto();
                    uploadOrderDto.setOrderNoListAll(orderNoList);
                    uploadOrderDto.setBusinessDate(businessDate);
                    uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_RJ_DATA.getCode(), uploadOrderDto);
                }
                return;
            } catch (InterruptedException | SQLException e) {
                // An interrupt ends the retries at once, so it is recorded as a failed task at once,
                // for FailTaskRecordsTryTask to upload later.
                failHandler(businessDate, e instanceof InterruptedException ? RETRY_COUNT : retryCount, FailTaskTypeEnum.ORDER_RJ_UPLOAD.getCode(), e);
                // Restoring the interrupt flag lets the calling thread still see the interruption
                // after this method returns.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                    return;
                }
            } catch (BusinessException e) {
                // Only this error code is logged as a network failure and can produce a
                // failed-task record. Other business errors are logged and retried without a
                // record, and unchecked exceptions leave the loop and propagate.
                if("0101010034".equals(e.getCode())){
                    log.error("网络异常-uploadOPOrder");
                    failHandler(businessDate, retryCount, FailTaskTypeEnum.ORDER_RJ_UPLOAD.getCode(), e);
                }else {
                    log.error("其他业务异常-uploadOrder", e);
                }
            } finally {
                retryCount++;
            }
        }
    }

    private static void failHandler(Long workDate, Integer retryCount, Integer taskType, Exception e) {
        log.error("NotifyOrderCenterService-uploadOrder-error:", e);
        // 重试3次后记录失败
        if(retryCount >= RETRY_COUNT){
            log.error(RETRY_COUNT + " 次后-notifyWorkDateChange");
            // 记录失败
            FailTaskRecords failTaskRecords = new FailTaskRecords();
            failTaskRecords.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
            // The record keeps the day that was being uploaded as its parameters, while its
            // business date is the current one, which may differ.
            failTaskRecords.setTaskParams(JSON.toJSONString(workDate));
            failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
            failTaskRecords.setTaskType(taskType);
            failTaskRecords.setFailReason(e.getMessage());
            try {
                // A failure to save the record is only logged, so the upload failure then survives
                // only in the log.
                failTaskRecordsDao.deleteAndInsert(failTaskRecords);
            } catch (SQLException e1) {
                log.error("NotifyOrderCenterService-uploadOrder-failTaskRecordsDao.create-error:", e1);
            }
        }
    }

}

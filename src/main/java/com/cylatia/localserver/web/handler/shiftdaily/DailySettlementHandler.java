/*
 * Runs a manual daily settlement under the same named exclusive lock that automatic settlement
 * uses. It then pushes the new business date and shift to websocket subscribers. The lock is taken
 * before any work and released in a finally block, so a failure in settlement or in the push still
 * frees it. When the lock cannot be obtained, the request fails with a business error code and
 * nothing is settled. The operate-log annotation names a record processor for this operation.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.processor.other.DailySettlementRecordOpercossor;
import com.cylatia.localserver.service.daily.DailySettlementOperationService;
import com.cylatia.localserver.shiftDaily.request.DailySettlementRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@OperateLog(processor = DailySettlementRecordOpercossor.class)
@RequestHandler(method = RequestMethod.POST, value = "/shiftDaily/dailySettlement")
public class DailySettlementHandler extends BaseRequestHandler<DailySettlementRequest> {
    private static final Logger log = LoggerFactory.getLogger(DailySettlementHandler.class);

    DailySettlementOperationService dailySettlementOperationService = PosContext.getBean(DailySettlementOperationService.class);

    @Override
    protected BaseResponse<Object> processRequest(DailySettlementRequest request) throws Exception {
        log.info("--------------------------手动日结-----------------------------------------------------");

        // 自动日结 手动日结 抢同一把排他锁
        if (!LockUtil.tryWaitLock("DAILY_SETTLEMENT_OPERATION")){
            log.info("获取锁失败,自动日结任务已取消，正在等待下次执行,当前营业日:{}", BizBaseUtil.getDailySettlementRecords());
            // If the lock is not obtained, the caller gets this business error and the finally
            // block below is never entered, so no unlock is attempted for a lock that was not
            // taken.
            throw new BusinessException("0101010042");
        }

        try {
            // Runs before the shift lookup so that the business date and shift read next are the
            // ones in effect after settlement. An exception here skips the push but still reaches
            // the finally block.
            dailySettlementOperationService.dailySettlement(request);
            // 取新的营业日 和 班次
            OrgShiftTimeSlot orgShiftTimeSlotInfo = BizBaseUtil.getOrgShiftTimeSlotInfo();

            log.info("-- 手动日结成功 - 班次信息: result={}", orgShiftTimeSlotInfo);
            // The payload carries workDate as a string, plus shiftName and shiftStartTime taken
            // from the shift info read after settlement.
            JSONObject object = new JSONObject();
            object.put("workDate", String.valueOf(BizBaseUtil.getBusinessDate()));
            object.put("shiftName", orgShiftTimeSlotInfo.getTimeSlotName());
            object.put("shiftStartTime", orgShiftTimeSlotInfo.getTimeSlotStart());

            // Broadcast on the work-date/class notice topic as a serialized push message, so every
            // subscriber receives the same new date and shift.
            WsServerManager.sendTopicMsg("tp_notice_work_date_class",JSONObject.toJSONString(PushMessage.createWorkClasses(object)));
        }finally {
            // Runs on every exit from the try block, including exceptions, so automatic settlement
            // can take the lock later.
            LockUtil.unlock("DAILY_SETTLEMENT_OPERATION");
        }
        // Reached only after settlement and the push both succeeded and the lock was released.
        return BaseResponse.success();
    }
}

/*
 * Automatically closes the current shift once its scheduled end has passed, but only when the
 * store's AUTO_FINISH_WORK parameter is on. start checks that setting and the shift-slot list,
 * then uses the service's shift count as a 1-based index to find the current slot. It compares
 * that slot's end with the current time. shiftTips then confirms the change through
 * ShiftMasterService and pushes the newly current shift's date, name and start time to the
 * WebSocket topic, and start's catch logs any error from either step.
 */
package com.cylatia.localserver.task;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.shiftDaily.request.ShiftConfirmRequest;
import com.cylatia.localserver.shiftDaily.service.ShiftMasterService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoShiftClassesTask {

    private final static Logger log = LoggerFactory.getLogger(AutoShiftClassesTask.class);
    private static final ShiftMasterService shiftMasterService = PosContext.getBean(ShiftMasterService.class);

    public static void start() {
        MDCUtils.putTraceId();
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        if (orgInfo == null) {
            log.info("auto shift class orgInfo is null ......");
            return;
        }
        try {
            // 是否开启自动结束班次
            String autoFinishWorkVal = BizBaseUtil.getOrgParamValue(OrgParamEnum.AUTO_FINISH_WORK.getCode());
            // A blank parameter counts as disabled.
            Integer autoFinishWork = StringUtils.isBlank(autoFinishWorkVal) ? YesNoEnum.NO.getCode() : Integer.valueOf(autoFinishWorkVal);
            log.info("-- 交接班提醒 - 提醒: autoFinishWork={}", autoFinishWork);
            // 关闭直接退出
            if (!YesNoEnum.YES.getCode().equals(autoFinishWork)) {
                return;
            }
            List<OrgShiftTimeSlot> list = BizBaseUtil.getOrgShiftTimeSlotInfoList();
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            // 获取当前班次数
            int maxShiftIndex = shiftMasterService.getShiftCount();
            if(maxShiftIndex > list.size()){
                log.error("当前班次【{}】超过最大班次数量{}，不自动结班", BizBaseUtil.getShiftName(), list.size());
                return;
            }
            OrgShiftTimeSlot orgShiftTimeSlot = list.get(maxShiftIndex - 1);
            // Joins the business date and the slot's end time into one number and compares it with
            // currentyMdHM, relying on both having the same digit layout.
            long timeSlotEnd = Long.parseLong(BizBaseUtil.getBusinessDate() + orgShiftTimeSlot.getTimeSlotEnd());
            // 当前时间
            long currentyMdHM = TimeUtil.currentyMdHM();
            if (currentyMdHM > timeSlotEnd) {
                log.info("-- 定时任务 - 自动结班 - 到达时间: timeSlotEnd={}", timeSlotEnd);
                shiftTips(maxShiftIndex, list);
            }
        } catch (Exception e) {
            log.error("-- 定时任务 - 自动结班 - 失败: ", e);
        }
    }

    /**
     * The last configured shift is never closed here: with three slots a count of 3 returns at
     * once, so only earlier shifts are closed automatically.
     */
    private static void shiftTips(int maxShiftIndex, List<OrgShiftTimeSlot> list) {
        if (maxShiftIndex >= list.size()) {
            return;
        }
        log.info("-- 事件 - 自动结班 - 执行");
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        ShiftConfirmRequest request = new ShiftConfirmRequest();
        request.setGroupId(orgInfo.getGroupId());
        request.setOrgId(orgInfo.getOrgId());
        // 自动结班
        shiftMasterService.shiftConfirm(request);
        // 获取最新班次
        OrgShiftTimeSlot orgShiftTimeSlot = BizBaseUtil.getOrgShiftTimeSlotInfo();
        log.info("-- 事件 - 自动结班 - 结班成功 - 班次信息: result={}", orgShiftTimeSlot);
        JSONObject requestParam = new JSONObject();
        requestParam.put("workDate", String.valueOf(BizBaseUtil.getBusinessDate()));
        requestParam.put("shiftName", orgShiftTimeSlot.getTimeSlotName());
        requestParam.put("shiftStartTime", orgShiftTimeSlot.getTimeSlotStart());
        // 推送给前端
        WsServerManager.sendTopicMsg("tp_notice_work_date_class", JSONObject.toJSONString(PushMessage.createWorkClasses(requestParam)));

    }

}

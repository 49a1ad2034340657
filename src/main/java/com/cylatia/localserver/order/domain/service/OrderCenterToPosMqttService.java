/*
 * Handles MQTT messages in which the order center reports its result for a day-end order upload.
 * Each message is parsed, matched to the stored upload record by work date and org, and checked
 * for task id and status. Only then is it passed to the upload domain service. Every exception is
 * logged, not rethrown.
 */
package com.cylatia.localserver.order.domain.service;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.enums.UploadDataStatusEnum;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.DataUploadRecords;
import com.cylatia.localserver.order.dailysettlement.vo.OrderCenterHandleUploadOrderResultVo;
import lombok.extern.slf4j.Slf4j;

import java.util.Objects;

@Slf4j
public class OrderCenterToPosMqttService {

    private final UploadOrderDomainService uploadOrderDomainService;

    public OrderCenterToPosMqttService() {
        // The domain service comes from the application context when this object is built, so that
        // context must already be ready.
        this.uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
    }

    public void handleDailySettlement(String message) {
        // Sets a trace id so every log line for this message can be linked.
        MDCUtils.putTraceId();
        log.info("-- 订单中心返回日结上传订单处理结果信息 - mqtt - message：{}", message);
        try {
            OrderCenterHandleUploadOrderResultVo resultVo = JSON.parseObject(message, OrderCenterHandleUploadOrderResultVo.class);
            if (resultVo == null) {
                log.error("-- 订单中心返回日结上传订单处理结果信息 - mqtt - json转换后为空");
                return;
            }

            DataUploadRecords dataUploadRecords = uploadOrderDomainService.queryOrderUploadRecord(resultVo.getWorkDate(), resultVo.getOrgId());
            // No stored record for this date and org means there is nothing to update, so the
            // message is dropped.
            if (dataUploadRecords == null) {
                 return;
            }
            Long taskId = dataUploadRecords.getTaskId();
            Integer uploadStatus = dataUploadRecords.getUploadStatus();

            // A stored task id of 0 accepts a result for any task; any other value must equal the
            // message's task id.
            if (taskId != 0 && !Objects.equals(taskId, resultVo.getTaskId())) {
                log.warn("handleDailySettlement mqtt处理日结订单上传的taskId不一致");
                return;
            }

            // Failed, partly failed and uploaded are end states, so a late or repeated message
            // cannot change them.
            if(Objects.equals(uploadStatus, UploadDataStatusEnum.UPLOAD_FAIL.getCode())
                    || Objects.equals(uploadStatus, UploadDataStatusEnum.UPLOAD_FAIL_PART.getCode())
                    || Objects.equals(uploadStatus, UploadDataStatusEnum.UPLOADED.getCode())){
                log.info("handleDailySettlement mqtt处理日结状态");
                return;
            }

            uploadOrderDomainService.handleOrderUploadResult(resultVo, dataUploadRecords);

        } catch (Exception e) {
            log.error("-- 订单中心返回日结状态信息处理异常 - mqtt-message:{}", message, e);
        }
    }

}

/*
 * Handles MQTT messages from the POS management side, parsed as ClearSiteInfoMqttDto and routed by
 * type: a device-info message with msgType 3 naming this device clears local site info, a
 * pay-subject message resyncs subject categories and then subjects, and a dictionary message
 * resyncs the dictionary. Both services come from PosContext.
 */
package com.cylatia.localserver.base.service.basic;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.base.enums.PosMcToPosTypeEnum;
import com.cylatia.localserver.base.request.device.ClearSiteInfoMqttDto;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.base.service.device.ClearSiteInfoService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PosMcToPosMqttService {

    private static final Logger log = LoggerFactory.getLogger(PosMcToPosMqttService.class);

    /**
     * Looked up when the instance is created, so PosContext must already hold these beans by then.
     */
    private final ClearSiteInfoService clearSiteInfoService = PosContext.getBean(ClearSiteInfoService.class);

    OrgBasicInfoSyncService basicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);

    /**
     * 站点信息删除-mqtt
     *
     * @param message message
     */
    public void mqttClear(String message) {
        MDCUtils.putTraceId();
        log.info("-- 站点信息删除 - mqtt - message：{}", message);
        try {
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            // Without org info there is no group or org id for syncing, so messages arriving
            // before login are dropped.
            if (orgInfo == null) { // 未登录，不进行处理
                return;
            }
            ClearSiteInfoMqttDto dto = JSON.parseObject(message, ClearSiteInfoMqttDto.class);
            if (dto == null) {
                log.error("-- 站点信息删除 - mqtt - json转换后为空");
                return;
            }
            // 设备删除逻辑
            if (PosMcToPosTypeEnum.DEVICE_INFO.getCode().equals(dto.getType()) && dto.getMsgType() == 3 && BizBaseUtil.getPosInfo().getDeviceInfo().getDeviceId().equals(Long.valueOf(dto.getBody()))) {
                // Reached only for a device-info message with msgType 3 whose body, parsed as a
                // Long, equals this device's id; the body is parsed only after the first two
                // checks pass, and a non-numeric one throws to the catch below.
                clearSiteInfoService.clear();
            } else if (PosMcToPosTypeEnum.PAY_SUBJECT.getCode().equals(dto.getType())) { //项目分类与项目消息
                OrgBasicInfoSyncRequest syncRequest = new OrgBasicInfoSyncRequest();
                syncRequest.setGroupId(orgInfo.getGroupId());
                syncRequest.setOrgId(orgInfo.getOrgId());
                // 同步项目分类
                syncRequest.setType(OrgInfoTypeEnum.SUBJECT_CATEGORY.getType());
                // Categories sync before subjects; the same request object is reused with only its
                // type changed, keeping page 1 and page size -1.
                syncRequest.setPageNo(1);
                syncRequest.setPageSize(-1);
                basicInfoSyncService.basicInfoSync(syncRequest);
                // 同步项目
                syncRequest.setType(OrgInfoTypeEnum.SUBJECT.getType());
                basicInfoSyncService.basicInfoSync(syncRequest);
            } else if (PosMcToPosTypeEnum.DICTIONARY_INFO.getCode().equals(dto.getType())) { //字典
                OrgBasicInfoSyncRequest syncDict = new OrgBasicInfoSyncRequest();
                syncDict.setGroupId(orgInfo.getGroupId());
                syncDict.setOrgId(orgInfo.getOrgId());
                syncDict.setType(OrgInfoTypeEnum.DICTIONARY.getType());
                syncDict.setPageNo(1);
                syncDict.setPageSize(-1);
                basicInfoSyncService.basicInfoSync(syncDict);
            }
        } catch (Exception ex) {
            // Any failure, including a sync error, is only logged, so the message is not retried
            // here.
            log.error("-- 站点信息删除 - mqtt-message:{}", message, ex);
        }
    }
}

/*
 * Stamps a batch of operation records with the current organization and device details, then
 * writes them to the database on a background pool. Incoming OperateRecordInfo items are converted
 * to persistent objects, and each one gets the same group, org, device and timestamp values. The
 * whole batch then goes to the DAO in one submitted task. saveLog returns before the insert runs,
 * so a SQLException from the write is only logged and never reaches the caller.
 */
package com.cylatia.localserver.biz.common.common.operator.manager;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.common.operator.OperateConvert;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordInfo;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OperateRecordDao;
import com.cylatia.localserver.dao.po.OperateRecordPO;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OperateRecordManager {
    private static final Logger log = LoggerFactory.getLogger(OperateRecordManager.class);

    /**
     * One DAO instance is shared by every call and is used from the pool threads as well.
     */
    static OperateRecordDao operateRecordDao = OperateRecordDao.getInstance();

    public static void saveLog(List<OperateRecordInfo> operateInfos, BaseRequest currentRequest) {
        // For non-KDS clients, this header code is the key used to look up the device.
        String deviceCode = currentRequest.getReqHeader().getIdentifyCode();

        List<OperateRecordPO> operateRecordPOS = OperateConvert.INSTANCE.OperateInfo2PO(operateInfos);
        OrgInfo orgInfo = BizBaseUtil.getPosInfo().getOrgInfo();
        Long groupId = orgInfo.getGroupId();
        String groupName = orgInfo.getGroupName();
        Long orgId = orgInfo.getOrgId();
        String orgName = orgInfo.getOrgName();
        String orgCode = orgInfo.getOrgCode();

        DeviceInfo deviceInfo;
        // KDS clients take the device held on the POS info, while other clients are looked up by
        // the header identify code.
        if (ClientTypeEnum.isKDS(currentRequest.getClientType())) {
            deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
        } else {
            deviceInfo = BizBaseUtil.getDeviceInfo(deviceCode);
        }

        // If no device is found, the whole batch is dropped without a write or a log line.
        if (deviceInfo == null) {
            return;
        }

        String version = deviceInfo.getVersion();
        String code = deviceInfo.getDeviceCode();
        String name = deviceInfo.getDeviceName();
        Integer type = deviceInfo.getDeviceType();
        String ip = deviceInfo.getIpAddress();
        // The time is read once, so every record in the batch gets the same create time.
        Long createTime = TimeUtil.currentDateTime();

        operateRecordPOS.forEach(recordPO -> {
            recordPO.setGroupId(groupId);
            recordPO.setGroupName(groupName);
            recordPO.setOrgId(orgId);
            recordPO.setOrgName(orgName);
            recordPO.setOrgCode(orgCode);
            recordPO.setPosVersion(version);
            recordPO.setDeviceCode(code);
            recordPO.setDeviceName(name);
            // The integer device type is stored as text, so a null type becomes the string "null".
            recordPO.setDeviceType(type + "");
            recordPO.setDeviceIp(ip);
            recordPO.setCreateTime(createTime);
        });
        // The write is asynchronous, so callers cannot assume the records exist in the database
        // when this method returns.
        ThreadPoolConfig.taskThreadPool.submit(() -> {
            try {
                operateRecordDao.create(operateRecordPOS);
            } catch (SQLException e) {
                log.error("审计日志保存失败，审计日志数据：{}，失败原因：{}", Arrays.toString(operateRecordPOS.toArray()), e.getMessage());
            }
        });
    }
}

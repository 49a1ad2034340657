/*
 * Periodic liveness ping from this device to the cloud. checkDeviceIsOnline reads the local store
 * and device info, posts them to the device-enabled endpoint, and passes any server time in the
 * reply to GetServerTimeService. It records the outcome in the public static onlineStatus flag and
 * in CacheUtil under "isNetworkAvailable", keyed by orgId, where other code can read it.
 */
package com.cylatia.localserver.base.service.health;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.service.time.GetServerTimeService;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PingTask {

    private static final Logger log = LoggerFactory.getLogger(PingTask.class);

    private static final GetServerTimeService getServerTimeService = PosContext.getBean(GetServerTimeService.class);

    /**
     * Shared by all callers and starts true. Only an exception during a ping sets it false.
     */
    public static boolean onlineStatus = true;


    public static boolean getOnlineStatus(){
        return onlineStatus;
    }

    /**
     * ping alive
     */
    public void checkDeviceIsOnline() {
        MDCUtils.putTraceId();
        try {
            if(BizBaseUtil.getOrgInfo() == null){
                log.info("ping orgInfo is null ......");
                return;
            }
            DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
            if(Objects.isNull(deviceInfo)){
                log.error("deviceInfo is null ......");
                return;
            }
            JSONObject requestParam = new JSONObject();
            requestParam.put("groupId", Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId());
            requestParam.put("orgId",Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId());
            requestParam.put("firstPing", 0);
            requestParam.put("deviceId", deviceInfo.getDeviceId());
            requestParam.put("version", deviceInfo.getVersion());

            JSONObject response = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Device.getDeviceIsEnableUrl, requestParam);
            // A null reply or success=false is only logged. The device still counts as online
            // because no exception was thrown.
            if(response!=null){
                if(response.getBoolean("success")){
                    log.info("orgOnline success ......");
                }else{
                    log.error("orgOnline error ......{}", JSON.toJSONString(response));
                }

                // A missing systemTime reads as 0, and only positive values are forwarded. For
                // example, systemTime=0 or an absent field leaves the clock handling untouched.
                long serverTime = response.getLongValue("systemTime", 0L);
                if(serverTime > 0L){
                    getServerTimeService.getServerTime(serverTime);
                }
            }
            onlineStatus = true;
        } catch (Exception e) {
            log.error("orgOnline error ......", e);
            onlineStatus = false;
        }
        // Store info is re-read here because the catch path may be reached before it was checked.
        if(BizBaseUtil.getOrgInfo()!=null){
            CacheUtil.put("isNetworkAvailable",String.valueOf(BizBaseUtil.getOrgInfo().getOrgId()), onlineStatus);
        }
    }

}

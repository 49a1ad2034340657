/*
 * Registers a POS device with the cloud for the store already held locally. deviceRegister
 * requires local store info, then checks licences: the general POS licence, an Android POS
 * fallback, and a separate licence for 3Em clients. It then asks OrgBaseInfoService whether the
 * cloud already binds this device to the store, and otherwise posts a registration request. On
 * success it copies the returned group and store fields into the local OrgInfo, and a background
 * task pushes the device details back to the cloud. Rejections surface as BusinessException
 * carrying a code.
 */
package com.cylatia.localserver.base.service.device;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.enums.LicensesProduceCodeEnum;
import com.cylatia.localserver.base.enums.ServiceTypeEnum;
import com.cylatia.localserver.base.request.device.DeviceRegisterRequest;
import com.cylatia.localserver.base.service.auth.BatchGetOrgLicensesService;
import com.cylatia.localserver.base.service.org.OrgBaseInfoService;
import com.cylatia.localserver.base.vo.org.DeviceRegisterResponse;
import com.cylatia.localserver.base.vo.org.OrgResponse;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class DeviceRegService {

    private static final Logger log = LoggerFactory.getLogger(DeviceRegService.class);

    /**
     * Resolved from PosContext when the instance is created; used only to look up whether the
     * cloud already knows the device.
     */
    private final OrgBaseInfoService orgBaseInfoService = PosContext.getBean(OrgBaseInfoService.class);

    public Object deviceRegister(DeviceRegisterRequest request) {
        //验证门店有效
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // Registration needs a local store; without one it fails with code CS001 before any
        // licence or network call.
        if(Objects.isNull(orgInfo)){
            throw new BusinessException("CS001");
        }
        try {
            // 验证POS机授权license
            BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_POS);
        }catch (BusinessException e){
            // Exceptions with either of these two codes are swallowed, so registration continues.
            // Any other code ends the call, except on Android, where the Android licence is tried
            // next.
            if(!e.getCode().equals("0101010047") && !e.getCode().equals("0101010049")){
                if(!SaasIniProperties.platformType.equals(PlatformType.ANDROID)){
                    throw e;
                }else{
                    // 验证安卓POS授权license
                    try {
                        // Reached only on Android after the general POS check failed with some
                        // other code. The Android check passes or fails under the same two-code
                        // rule.
                        BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_POS_ANDROID);
                    }catch (BusinessException ee){
                        if(!ee.getCode().equals("0101010047") && !ee.getCode().equals("0101010049")){
                            throw ee;
                        }
                    }
                }
            }
        }
        // 3Em clients need an extra licence, judged by the same two-code rule. Other client types
        // skip this check.
        if (ClientTypeEnum.is3Em(request.getClientType())) {
            try {
                BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_3_EM);
            }catch (BusinessException e){
                if(!e.getCode().equals("0101010047") && !e.getCode().equals("0101010049")){
                        throw e;
                }
            }
        }
        //获取设备信息
        DeviceInfo cloudDeviceInfo = orgBaseInfoService.getCloudDeviceInfo(request.getIdentifyCode());
        // If the cloud already binds this identify code to the same orgId, no registration is sent
        // and the local store info is returned unchanged. A device bound to a different store
        // falls through and is registered again.
        if (Objects.nonNull(cloudDeviceInfo) && Objects.equals(cloudDeviceInfo.getOrgId(),orgInfo.getOrgId())){
            return new OrgResponse(orgInfo);
        }
        //设备注册
        Long groupId = orgInfo.getGroupId();
        JSONObject deviceRegRequest = new JSONObject();
        deviceRegRequest.put("groupId", groupId);
        String identifyCode = request.getIdentifyCode();
        deviceRegRequest.put("identifyCode", identifyCode);
        deviceRegRequest.put("registrationCode", orgInfo.getRegistrationCode());
        // Names longer than 32 characters are cut. For example, a 40-character name keeps only its
        // first 32 characters; a 32-character name is sent whole.
        deviceRegRequest.put("deviceName", request.getDeviceName().length() > 32 ? request.getDeviceName().substring(0,32) : request.getDeviceName());
        deviceRegRequest.put("deviceType", request.getDeviceType());
        deviceRegRequest.put("ipAddress", request.getIpAddress());
        deviceRegRequest.put("clientType", request.getClientType());
        deviceRegRequest.put("serviceType", ServiceTypeEnum.Client.getCode());
        deviceRegRequest.put("version", request.getVersion());

        // Puts groupId into this thread's logging MDC so the registration log lines that follow
        // carry it.
        MDC.put("groupId", String.valueOf(groupId));
        String deviceRegUrl = CloudUrlInfo.Device.deviceRegUrl;
        log.info("设备注册的url:{},设备注册请求云端参数:{}",deviceRegUrl, BaseUtil.toJSONString(deviceRegRequest));
        JSONObject regResponse = HttpClientUtil.doPostWithHeader(deviceRegUrl, deviceRegRequest);
        log.info("设备注册请求响应结果:{}", JSON.toJSONString(regResponse));
        // A null or empty body counts as a failed call and is reported with the localized message
        // for 0101010009.
        if (regResponse == null || regResponse.isEmpty()) {
            throw new BusinessException("0101010009", MessagesProperties.getMessage("0101010009"));
        }
        // A cloud-side rejection is rethrown with the code and message the cloud returned.
        if (!regResponse.getBoolean("success")) {
            throw new BusinessException(regResponse.getString("code"), regResponse.getString("message"));
        }
        log.info("设备{}注册成功！", identifyCode);
        // The response fields are mapped onto DeviceRegisterResponse; the store check and the
        // background update read from this object.
        DeviceRegisterResponse deviceRegisterResponse = BaseUtil.toJavaBean(regResponse, DeviceRegisterResponse.class);
        log.info("checkDeviceIsOnline start ......");
        // The cloud may register the device under a store other than the local one. In that case
        // nothing local is changed, and the error names the returned device code and store name.
        if(!BizBaseUtil.getOrgInfo().getOrgId().equals(deviceRegisterResponse.getOrgId())){
            throw new BusinessException("0101010306", MessagesProperties.getMessage("0101010306", new Object[]{deviceRegisterResponse.getDeviceCode(), deviceRegisterResponse.getOrgName()}));
        }else{
            // The local OrgInfo object is updated in place with the cloud's group and store values
            // before it is returned.
            orgInfo.setGroupId(groupId);
            orgInfo.setGroupName(deviceRegisterResponse.getGroupName());
            orgInfo.setOrgId(deviceRegisterResponse.getOrgId());
            orgInfo.setOrgCode(deviceRegisterResponse.getOrgCode());
            orgInfo.setOrgName(deviceRegisterResponse.getOrgName());
            // The device update runs asynchronously on the shared task pool, so the caller gets
            // its OrgResponse without waiting for it.
            ThreadPoolConfig.taskThreadPool.execute(() -> {
                try {
                    // MDC is per thread, so the pool thread needs its own trace id for these log
                    // lines.
                    MDCUtils.putTraceId();
                    // 网络可用 才进行此操作
                    if (CacheUtil.isNetworkAvailable()) {
                        //修改设备信息
                        String updateDeviceUrl = CloudUrlInfo.Device.updateDeviceUrl;
                        JSONObject updateDeviceRequest = new JSONObject();
                        updateDeviceRequest.put("deviceId", deviceRegisterResponse.getDeviceId());
                        updateDeviceRequest.put("groupId", orgInfo.getGroupId());
                        updateDeviceRequest.put("orgId", orgInfo.getOrgId());
                        updateDeviceRequest.put("ipAddress", deviceRegisterResponse.getIpAddress());
                        updateDeviceRequest.put("deviceName", deviceRegisterResponse.getDeviceName());
                        updateDeviceRequest.put("version", deviceRegisterResponse.getVersion());
                        log.info("客户端更新设备信息的url:{}更新设备信息请求云端参数:{}", updateDeviceUrl, BaseUtil.toJSONString(updateDeviceRequest));
                        // The response is ignored. Any exception is logged below and never reaches
                        // the caller, so a failed update does not undo the registration.
                        HttpClientUtil.doPostWithHeader(updateDeviceUrl, updateDeviceRequest);
                    }
                } catch (Exception e) {
                    log.error("update customer device info-error", e);
                }
            });
        }

        // Returned only after the store check passed; the background update may still be running.
        return new OrgResponse(orgInfo);
    }

}

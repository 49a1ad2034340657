/*
 * Resolves a registered device's details by its identify code. The cache is checked first, and the
 * cloud device endpoint is called only on a miss. A cloud reply becomes a DeviceInfo, stamped with
 * the requested identify code, only when it carries a non-blank deviceCode. Empty or unsuccessful
 * replies raise BusinessException, and a reply without a deviceCode yields null.
 */
package com.cylatia.localserver.base.service.org;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * OrgBaseInfoService
 */
public class OrgBaseInfoService {


    private static final Logger log = LoggerFactory.getLogger(OrgBaseInfoService.class);

    /**
     * 获取注册设备信息，优先取缓存，缓存没有时查询云端
     */
    public DeviceInfo getDeviceInfo(String identifyCode) throws Exception {
        // A blank code returns null here rather than reaching the BusinessException that
        // getCloudDeviceInfo throws for the same input.
        if (StringUtils.isBlank(identifyCode)) {
            return null;
        }
        DeviceInfo deviceInfo = BizBaseUtil.getDeviceInfo(identifyCode);
        if (deviceInfo != null) {
            return deviceInfo;
        }
        deviceInfo = getCloudDeviceInfo(identifyCode);
        // Null results are not cached, so a code the cloud does not know is looked up remotely
        // again on every call.
        if (deviceInfo != null) {
            CacheUtil.put(DeviceInfo.class, identifyCode, deviceInfo);
        }
        return deviceInfo;
    }

    /**
     * 从云端获取注册设备信息
     */
    public DeviceInfo getCloudDeviceInfo(String identifyCode)  {
        if (StringUtils.isBlank(identifyCode)) {
            throw new BusinessException("0101010003");
        }
        // 查询设备信息
        String url = CloudUrlInfo.Device.getDeviceUrl;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
        jsonObject.put("identifyCode", identifyCode);
        jsonObject.put("orgId", BizBaseUtil.getOrgInfo().getOrgId());
        log.info("\u67e5\u8be2\u6ce8\u518c\u8bbe\u5907\u4fe1\u606f\u7684url:{},\u67e5\u8be2\u6ce8\u518c\u8bbe\u5907\u8bf7\u6c42\u4e91\u7aef\u53c2\u6570:{}", url, BaseUtil.toJSONString(jsonObject));
        // groupId is placed in the logging MDC before the remote call so that the request's log
        // lines carry it.
        MDC.put("groupId", String.valueOf(BizBaseUtil.getOrgInfo().getGroupId()));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, jsonObject);
        log.info("\u67e5\u8be2\u6ce8\u518c\u8bbe\u5907\u4fe1\u606f\u8fd4\u56de\u7ed3\u679c\uff1a{}", BaseUtil.toJSONString(result));
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        // An unsuccessful reply is rethrown with the cloud's own code and message.
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        log.info("\u67e5\u8be2\u6ce8\u518c\u8bbe\u5907\u8bf7\u6c42\u4e91\u7aef\u7ed3\u679c:{}",result);
        // A successful reply without a deviceCode is treated as "not registered" and returns null
        // rather than throwing.
        if (StringUtils.isNotBlank(result.getString("deviceCode"))) {
            DeviceInfo deviceInfo = BaseUtil.toJavaBean(result, DeviceInfo.class);
            deviceInfo.setIdentifyCode(identifyCode);
            return deviceInfo;
        }
        return null;
    }

}

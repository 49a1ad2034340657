/*
 * Stores the devices that belong to the requesting group and org as one JSON row in the org-center
 * cache table, and puts each of them into the DeviceInfo cache. Unlike the other org syncs here,
 * it takes groupId and orgId from the request rather than from BizBaseUtil. An empty payload, or
 * one with no device matching both ids, deletes the row and returns without touching the cache.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncOrgDeviceInfoService implements IOrgBasicInfoSyncService {
    private static final Logger log = LoggerFactory.getLogger(SyncOrgDeviceInfoService.class);

    OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject jsonObject) {
        OrgCenterCache param = new OrgCenterCache();
        param.setGroupId(orgBasicInfoSyncRequest.getGroupId());
        param.setOrgId(orgBasicInfoSyncRequest.getOrgId());

        param.setBizType(orgBasicInfoSyncRequest.getType());
        param.setVersion(TimeUtil.currentDateTime());
        param.setCreateBy("sync");
        param.setUpdateBy("sync");

        List<DeviceInfo> list = JSON.parseArray(jsonObject.getString("list"), DeviceInfo.class);
        if (CollectionUtils.isEmpty(list)) {
            log.info("-- 同步门店设备信息 - 未查找到设备信息");
            orgCenterCacheDao.deleted(param);
            return;
        }
        // Both ids must match. For example, a device with the right orgId but another groupId is
        // dropped, and the stored row then holds only the matching devices.
        List<DeviceInfo> collect = list.stream().filter(x -> orgBasicInfoSyncRequest.getGroupId().equals(x.getGroupId()) && orgBasicInfoSyncRequest.getOrgId().equals(x.getOrgId())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(collect)) {
            log.info("-- 同步门店设备信息 - 未查找到当前门店的所属设备信息 - groupId={}, orgId={}", orgBasicInfoSyncRequest.getGroupId(), orgBasicInfoSyncRequest.getOrgId());
            orgCenterCacheDao.deleted(param);
            return;
        }

        param.setData(JSON.toJSONString(collect));
        orgCenterCacheDao.deletedAndCreate(param);

        for (DeviceInfo info : collect) {
            // Each device is cached under two keys, its identify code and its device id as a
            // string, so a lookup by either finds the same object. Nothing in this class removes
            // DeviceInfo cache entries, so keys from earlier syncs are not cleared here.
            CacheUtil.put(DeviceInfo.class, info.getIdentifyCode(), info);

            CacheUtil.put(DeviceInfo.class, String.valueOf(info.getDeviceId()), info);
        }

    }

}

/*
 * Stores the current org's enabled shift time slots, sorted, in two places: as a JSON row through
 * OrgCenterCacheDao and as the "orgShiftTimeSlot" object in PosContext. The group and org ids come
 * from BizBaseUtil.getOrgInfo, and the business type comes from the request. When the payload
 * holds no slots, or none is enabled, the shared object is removed and the row is deleted instead.
 * The "shiftName" object is cleared after every sync, whichever branch runs.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncOrgShiftTimeSlotService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncOrgShiftTimeSlotService.class);

    OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject dataObject) {
        OrgCenterCache orgCenterCache = new OrgCenterCache();
        orgCenterCache.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        orgCenterCache.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        orgCenterCache.setBizType(orgBasicInfoSyncRequest.getType());
        // The version is the time of this sync.
        orgCenterCache.setVersion(TimeUtil.currentDateTime());
        orgCenterCache.setCreateBy("sync");
        orgCenterCache.setUpdateBy("sync");

        List<OrgShiftTimeSlot> orgShiftTimeSlotList = JSON.parseArray(dataObject.getString("list"),OrgShiftTimeSlot.class);
        // A list that parses to null or empty takes the outer else, the same outcome as a list
        // whose slots are all disabled.
        if(CollectionUtils.isNotEmpty(orgShiftTimeSlotList)){
            //1、过滤禁用的情况
            //2、按 sortIndex 排序，null 排在最前
            orgShiftTimeSlotList = orgShiftTimeSlotList.stream()
                    .filter(shiftTimeSlot -> shiftTimeSlot.getIsEnable() == 1)
                    .sorted(Comparator.comparing(OrgShiftTimeSlot::getSortIndex, Comparator.nullsFirst(Integer::compareTo)))
                    .collect(Collectors.toList());
            // After the filter and sort, enabled slots with sortIndex 3, null and 1, for example,
            // are kept in the order null, 1, 3.
            if(CollectionUtils.isNotEmpty(orgShiftTimeSlotList)){
                orgCenterCache.setData(JSON.toJSONString(orgShiftTimeSlotList));
                // The row is written with the new JSON through deletedAndCreate, using the same
                // group, org and type set above.
                orgCenterCacheDao.deletedAndCreate(orgCenterCache);

                // The old shared list is removed before the new one is set, so readers of
                // "orgShiftTimeSlot" get the filtered, sorted list.
                PosContext.removeShareObject(List.class, "orgShiftTimeSlot");
                PosContext.setShareObject(List.class, "orgShiftTimeSlot", orgShiftTimeSlotList);
            }else{
                //2、过滤后数据直为空，去除cache
                PosContext.removeShareObject(List.class, "orgShiftTimeSlot");
                orgCenterCacheDao.deleted(orgCenterCache);
            }

        }else{
            //1、原数据为空
            PosContext.removeShareObject(List.class, "orgShiftTimeSlot");
            orgCenterCacheDao.deleted(orgCenterCache);
        }
        PosContext.removeShareObject(String.class, "shiftName");

    }
}

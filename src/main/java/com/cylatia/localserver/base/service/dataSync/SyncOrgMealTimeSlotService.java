/*
 * Replaces the current org's meal time slots with the enabled slots from a sync response. The
 * slots are kept in two places: a JSON copy in an org-center cache row keyed by group, org and the
 * request type, and a shared list named allOrgMealTimeSlot in PosContext. If the response has no
 * slots, or none of them is enabled, both copies are dropped; otherwise both are rewritten.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.basic.OrgMealTimeSlot;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class SyncOrgMealTimeSlotService implements IOrgBasicInfoSyncService {

    OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject response) {
        List<OrgMealTimeSlot> orgMealTimeSlots = JSON.parseArray(response.getString("list"), OrgMealTimeSlot.class);

        OrgCenterCache param = new OrgCenterCache();
        param.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        param.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        param.setBizType(request.getType());
        // The version carries the time of this sync run.
        param.setVersion(TimeUtil.currentDateTime());
        param.setCreateBy("sync");
        param.setUpdateBy("sync");

        if (CollectionUtils.isNotEmpty(orgMealTimeSlots)) {
            // Only slots whose isEnable equals the YES code are kept, so a slot with a null flag
            // is dropped. For example, three slots with two enabled store just those two.
            List<OrgMealTimeSlot> list = orgMealTimeSlots.stream()
                    .filter(s -> YesNoEnum.YES.getCode().equals(s.getIsEnable()))
                    .collect(Collectors.toList());
            // No enabled slots is handled like an empty response, so readers find no slots at all
            // instead of the previous set.
            if(CollectionUtils.isEmpty(list)){
                PosContext.removeShareObject(List.class,"allOrgMealTimeSlot");
                orgCenterCacheDao.deleted(param);
                return;
            }
            param.setData(JSON.toJSONString(list));
            // The row is written before the shared list is replaced, so the in-memory list changes
            // only after the write call returns.
            orgCenterCacheDao.deletedAndCreate(param);
            PosContext.setShareObject(List.class,"allOrgMealTimeSlot",list);
        } else {
            PosContext.removeShareObject(List.class,"allOrgMealTimeSlot");
            orgCenterCacheDao.deleted(param);
        }

    }
}

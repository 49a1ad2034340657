/*
 * Stores the organisation's business time slots as a JSON row in the org-center cache table and
 * records in PosContext, under orgBusinessTimeSlot, which slot covers the current time. The row is
 * keyed by the logged-in org's ids and the request's type, with the current time as version. After
 * writing, slots are matched against TimeUtil.currentHM() and the first match is shared. No match,
 * or an empty payload, removes the shared slot, and an empty payload also deletes the row.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.basic.OrgBusinessTimeSlot;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncOrgBusinessTimeSlotService implements IOrgBasicInfoSyncService {
    private static final Logger log = LoggerFactory.getLogger(SyncOrgBusinessTimeSlotService.class);

    OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject jsonObject) {
        List<OrgBusinessTimeSlot> list = JSON.parseArray(jsonObject.getString("list"), OrgBusinessTimeSlot.class);

        OrgCenterCache param = new OrgCenterCache();
        param.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        param.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());

        param.setBizType(orgBasicInfoSyncRequest.getType());
        param.setVersion(TimeUtil.currentDateTime());
        param.setCreateBy("sync");
        param.setUpdateBy("sync");
        if (CollectionUtils.isNotEmpty(list)) {
            param.setData(JSON.toJSONString(list));
            orgCenterCacheDao.deletedAndCreate(param);

            // Both bounds are inclusive and parsed with Long.parseLong. For example, start "1100"
            // and end "1400" keep the slot when currentHM returns 1230, and also when it returns
            // exactly 1400. A non-numeric or null bound throws NumberFormatException after the row
            // has already been written.
            List<OrgBusinessTimeSlot> currentTimeSlot = list.stream()
                    .filter(slot -> Long.parseLong(slot.getBusinessSlotStart()) <= TimeUtil.currentHM() && Long.parseLong(slot.getBusinessSlotEnd()) >= TimeUtil.currentHM())
                            .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(currentTimeSlot)) {
                // 获取当前属于哪一个时间段
                OrgBusinessTimeSlot slot = currentTimeSlot.get(0);
                PosContext.removeShareObject(OrgBusinessTimeSlot.class, "orgBusinessTimeSlot");
                PosContext.setShareObject(OrgBusinessTimeSlot.class, "orgBusinessTimeSlot", slot);
            }else {
                // 表示都不在时间范围中
                PosContext.removeShareObject(OrgBusinessTimeSlot.class, "orgBusinessTimeSlot");
            }
        }else {
            //list.size() == 0 同步元素中无新的营业时段信息
            PosContext.removeShareObject(OrgBusinessTimeSlot.class, "orgBusinessTimeSlot");
            // The shared slot is removed before the row is deleted, so PosContext no longer holds
            // a slot from an earlier sync.
            orgCenterCacheDao.deleted(param);
        }
    }

}

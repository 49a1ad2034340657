/*
 * Stores the organisation info list as a JSON row in the org-center cache table and shares its
 * first element in PosContext under orgInfo. The row is keyed by the logged-in org's ids and the
 * request's type, with the current time as version. An empty payload deletes the row and removes
 * the shared entry instead.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncOrgInfoService implements IOrgBasicInfoSyncService {
    private static final Logger log = LoggerFactory.getLogger(SyncOrgInfoService.class);

    OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject jsonObject) {
        List<OrgInfo> list = JSON.parseArray(jsonObject.getString("list"), OrgInfo.class);

        OrgCenterCache param = new OrgCenterCache();
        param.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        param.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());

        param.setBizType(orgBasicInfoSyncRequest.getType());
        param.setVersion(TimeUtil.currentDateTime());
        param.setCreateBy("sync");
        param.setUpdateBy("sync");
        // isNotEmpty is false for null as well as for zero elements, so a payload without a list
        // key takes the else branch.
        if (CollectionUtils.isNotEmpty(list)) {
            param.setData(JSON.toJSONString(list));
            orgCenterCacheDao.deletedAndCreate(param);

            PosContext.removeShareObject(List.class, "orgInfo");
            // Only the first element becomes the shared org info; the full list is kept only in
            // the stored JSON row.
            PosContext.setShareObject(OrgInfo.class, "orgInfo", list.get(0));

        }else {
            //list.size() == 0 同步元素中无新的门店信息
            PosContext.removeShareObject(OrgInfo.class, "orgInfo");
            orgCenterCacheDao.deleted(param);
        }
    }

}

/*
 * Stores the organisation's allot list as one JSON blob in the org-center cache table and mirrors
 * it in the in-memory cache under the key orgAllots. sync builds an OrgCenterCache record from the
 * logged-in org's group and org ids, with the request's type as bizType and the current time as
 * version. It then either deletes that record (empty payload) or writes the re-serialised list
 * through deletedAndCreate. Any failure during parsing or writing is logged and rethrown as
 * SQLException.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.basic.OrgAllot;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncOrgAllotService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncOrgAllotService.class);

    private final OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject jsonObject) throws SQLException {
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        // The same param object serves as the key for deletion and, once data is set, as the row
        // to write.
        OrgCenterCache param = new OrgCenterCache();
        param.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        param.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());

        param.setBizType(orgBasicInfoSyncRequest.getType());
        param.setVersion(TimeUtil.currentDateTime());
        param.setCreateBy("sync");
        param.setUpdateBy("sync");
        
        if (CollectionUtils.isEmpty(jsonArray)) {
            CacheUtil.remove(OrgAllot.class, "orgAllots");
            orgCenterCacheDao.deleted(param);
            return;
        }
        CacheUtil.remove(OrgAllot.class, "orgAllots");
        try {
            // The list is read twice: once as a JSONArray for the emptiness check, and again as a
            // string for typed parsing.
            List<OrgAllot> orgAllotList = JSON.parseArray(jsonObject.getString("list"), OrgAllot.class);
            if (CollectionUtils.isNotEmpty(orgAllotList)) {
                param.setData(JSON.toJSONString(orgAllotList));
                orgCenterCacheDao.deletedAndCreate(param);
            } else {
                //list.size() == 0 同步元素中无新的档口信息
                orgCenterCacheDao.deleted(param);
            }
            // This runs after either DAO branch, so the cache receives the parsed list even when
            // it came back empty.
            CacheUtil.putList(OrgAllot.class, "orgAllots", orgAllotList);
        }catch (Exception e) {
            log.error("云端同步档口信息异常. ", e);
            // Wrapping keeps the declared checked type while attaching the original exception as
            // the cause.
            throw new SQLException("云端同步档口信息异常", e);
        }
    }
    
}

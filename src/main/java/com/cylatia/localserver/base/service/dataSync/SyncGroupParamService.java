/*
 * Replaces the group's parameter rows with the payload's list and rebuilds the GroupParam cache
 * keyed by parameter code. Before the DAO call, every parsed row gets the request's group id, the
 * sync audit fields and one shared timestamp. An empty or missing list clears the cache and calls
 * deleted() instead.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.GroupParamDao;
import com.cylatia.localserver.dao.po.GroupParam;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncGroupParamService implements IOrgBasicInfoSyncService {
    private static final Logger log = LoggerFactory.getLogger(SyncGroupParamService.class);
    GroupParamDao groupParamDao = GroupParamDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject jsonObject) {
        // Read once, so every row in this batch carries the same create and update time.
        Long now = TimeUtil.currentDateTime();
        List<GroupParam> list = JSON.parseArray(jsonObject.getString("list"), GroupParam.class);
        if (CollectionUtils.isNotEmpty(list)) {
            list.stream().forEach(po -> {
                po.setGroupId(orgBasicInfoSyncRequest.getGroupId());
                po.setIsDel(0);
                po.setUpdateTime(now);
                po.setCreateTime(now);
                po.setUpdateBy("sync");
                po.setCreateBy("sync");
                po.setId(0L);
            });
            groupParamDao.deletedAndCreate(list);
            CacheUtil.remove(GroupParam.class);

            // Each row is cached on its own under its paramCode, after the remove above, unlike
            // the dictionary sync, which caches lists per type.
            list.forEach(groupParam -> {
                CacheUtil.put(GroupParam.class,groupParam.getParamCode(),groupParam);
            });
        } else {
            //list.size() == 0 同步元素中无新的参数
            CacheUtil.remove(GroupParam.class);
            groupParamDao.deleted();
        }
    }

}

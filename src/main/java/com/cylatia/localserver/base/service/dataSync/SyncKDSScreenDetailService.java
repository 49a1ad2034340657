/*
 * Replaces KDS screen details and their allot scopes from the first element of the payload's list
 * array. That element carries two arrays, list and scopeList, which are parsed into ScreenDetail
 * and ScreenDetailAllotScope rows and passed to their DAOs in that order. The ScreenDetail cache
 * is cleared first. An empty list array clears the cache and calls deleted() on both DAOs.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.ScreenDetailAllotScopeDao;
import com.cylatia.localserver.dao.bizdao.ScreenDetailDao;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncKDSScreenDetailService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncKDSScreenDetailService.class);

    private final ScreenDetailDao screenDetailDao = ScreenDetailDao.getInstance();
    
    private final ScreenDetailAllotScopeDao screenDetailAllotScopeDao = ScreenDetailAllotScopeDao.getInstance();


    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject jsonObject) throws SQLException {
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        // isEmpty from collections4 is true for a null array as well as an empty one, so a payload
        // without a list key takes this branch.
        if (CollectionUtils.isEmpty(jsonArray)) {
            CacheUtil.remove(ScreenDetail.class);
            screenDetailDao.deleted();
            screenDetailAllotScopeDao.deleted();
            return;
        }
        CacheUtil.remove(ScreenDetail.class);
        try {
            // Only index 0 is read, and any further elements in the array are ignored.
            JSONObject screenDetailJSON = jsonArray.getJSONObject(0);
            List<ScreenDetail> screenDetailList = JSON.parseArray(screenDetailJSON.getString("list"), ScreenDetail.class);
            List<ScreenDetailAllotScope> allList = JSON.parseArray(screenDetailJSON.getString("scopeList"), ScreenDetailAllotScope.class);
            screenDetailDao.deleteAndCreate(screenDetailList);
            screenDetailAllotScopeDao.deleteAndCreate(allList);

        } catch (Exception e) {
            // The raw array is logged and the same exception is rethrown. By then the cache has
            // already been cleared, and if the second DAO call fails, the first one has already
            // run.
            log.error("云端同步KDS屏幕信息异常. jsonArray={}", jsonArray, e);
            throw e;
        }
    }
}

/*
 * Applies a pushed list of print device settings for the organisation named in the sync request.
 * An empty or missing "list" calls CacheUtil.remove for the class and the DAO's deleted method,
 * then returns. Otherwise each parsed entry gets the request's group and org ids, current create
 * and update times and the "sync" user, and is cached. Each entry is cached under its id and again
 * under one key per area it lists, so it can be found either way. The whole list then goes to
 * deletedAndCreate.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.consts.CacheKeyConstant;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.PrintDeviceSetDao;
import com.cylatia.localserver.dao.po.PrintDeviceSet;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncPrintDeviceSetService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncPrintDeviceSetService.class);

    PrintDeviceSetDao printDeviceSetDao = PrintDeviceSetDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject printDeviceSetObj) {
        JSONArray printDeviceSetArr = printDeviceSetObj.getJSONArray("list");
        // CollectionUtils.isEmpty is also true for null, and fastjson2 returns null for an absent
        // key, so a payload without a "list" key takes the same clear-and-return path as an empty
        // array.
        if (CollectionUtils.isEmpty(printDeviceSetArr)) {
            CacheUtil.remove(PrintDeviceSet.class);
            printDeviceSetDao.deleted();
            return;
        }
        List<PrintDeviceSet> printDeviceSetList = JSON.parseArray(printDeviceSetObj.getString("list"), PrintDeviceSet.class);
        // The cache removal comes before the loop's puts; moving it after them would wipe the
        // entries just added.
        CacheUtil.remove(PrintDeviceSet.class);
        if (CollectionUtils.isNotEmpty(printDeviceSetList)) {
            printDeviceSetList.forEach(printDeviceSet -> {
                printDeviceSet.setGroupId(orgBasicInfoSyncRequest.getGroupId());
                printDeviceSet.setOrgId(orgBasicInfoSyncRequest.getOrgId());
                printDeviceSet.setUpdateTime(TimeUtil.currentDateTime());
                printDeviceSet.setCreateTime(TimeUtil.currentDateTime());
                printDeviceSet.setUpdateBy("sync");
                printDeviceSet.setCreateBy("sync");

                CacheUtil.put(PrintDeviceSet.class,String.valueOf(printDeviceSet.getId()),printDeviceSet);
                String areasId = printDeviceSet.getAreasId();
                if(StringUtils.isNotEmpty(areasId)){
                    // areasId is a comma-separated list; cache the device set under each area
                    String[] areaIds = StringUtils.split(areasId,",");
                    for (String areaId : areaIds) {
                        String areaIdCacheKey = CacheKeyConstant.getPrintDeviceSetByAreaId(areaId);
                        CacheUtil.put(PrintDeviceSet.class,areaIdCacheKey,printDeviceSet);
                    }
                }
            });
            printDeviceSetDao.deletedAndCreate(printDeviceSetList);
        }

    }
}

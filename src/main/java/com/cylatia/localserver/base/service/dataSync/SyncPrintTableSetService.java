/*
 * Replaces the local PrintTableSet records with a sync payload's list and caches each by table id.
 * A missing or empty "list" calls CacheUtil.remove for the class and the DAO's deleted method,
 * then returns. Otherwise each record gets the request's group and org ids, current create and
 * update times and the "sync" user, and is cached. The full list then goes to deletedAndCreate.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.PrintTableSetDao;
import com.cylatia.localserver.dao.po.PrintTableSet;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncPrintTableSetService implements IOrgBasicInfoSyncService {


    private static final Logger log = LoggerFactory.getLogger(SyncPrintTableSetService.class);

    PrintTableSetDao printSetDao = PrintTableSetDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject printTableSetMessage) {
        if (CollectionUtils.isEmpty(printTableSetMessage.getJSONArray("list"))){
            CacheUtil.remove(PrintTableSet.class);
            printSetDao.deleted();
            return;

        }
        List<PrintTableSet> printTableSetList = JSON.parseArray(printTableSetMessage.getString("list"), PrintTableSet.class);
        // Cleared before the puts below so that the freshly cached records are kept.
        CacheUtil.remove(PrintTableSet.class);
        if (CollectionUtils.isNotEmpty(printTableSetList)) {
            printTableSetList.forEach(printTableSet -> {
                printTableSet.setGroupId(orgBasicInfoSyncRequest.getGroupId());
                printTableSet.setOrgId(orgBasicInfoSyncRequest.getOrgId());
                printTableSet.setUpdateTime(TimeUtil.currentDateTime());
                printTableSet.setCreateTime(TimeUtil.currentDateTime());
                printTableSet.setUpdateBy("sync");
                printTableSet.setCreateBy("sync");
                // Keyed by table id; records sharing a table id are put under the same key in list
                // order.
                CacheUtil.put(PrintTableSet.class,String.valueOf(printTableSet.getTableId()),printTableSet);
            });
            printSetDao.deletedAndCreate(printTableSetList);
        }

    }
}

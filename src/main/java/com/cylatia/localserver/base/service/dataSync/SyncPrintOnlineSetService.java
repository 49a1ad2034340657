/*
 * Replaces locally stored PrintOnlineSet records with the list from a sync payload and caches each
 * by area id. A missing or empty "list" calls CacheUtil.remove for the class and the DAO's deleted
 * method, then returns. Otherwise each record gets the request's group and org ids, fresh create
 * and update times and the "sync" user, and is cached. The list is then passed to
 * deletedAndCreate.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.PrintOnlineSetDao;
import com.cylatia.localserver.dao.po.PrintOnlineSet;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncPrintOnlineSetService implements IOrgBasicInfoSyncService {


    private static final Logger log = LoggerFactory.getLogger(SyncPrintOnlineSetService.class);

    private final PrintOnlineSetDao printOnlineSetDao = PrintOnlineSetDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject printOnlineSetMessage) {
        if(CollectionUtils.isEmpty(printOnlineSetMessage.getJSONArray("list"))){
            CacheUtil.remove(PrintOnlineSet.class);
            printOnlineSetDao.deleted();
            return;
        }
        List<PrintOnlineSet> printOnlineSetList = JSON.parseArray(printOnlineSetMessage.getString("list"), PrintOnlineSet.class);
        // Cleared before the loop's puts so that the new entries are not removed along with the
        // old ones.
        CacheUtil.remove(PrintOnlineSet.class);
        if (CollectionUtils.isNotEmpty(printOnlineSetList)) {
            printOnlineSetList.forEach(printOnlineSet -> {
                printOnlineSet.setGroupId(orgBasicInfoSyncRequest.getGroupId());
                printOnlineSet.setOrgId(orgBasicInfoSyncRequest.getOrgId());
                printOnlineSet.setUpdateTime(TimeUtil.currentDateTime());
                printOnlineSet.setCreateTime(TimeUtil.currentDateTime());
                printOnlineSet.setUpdateBy("sync");
                printOnlineSet.setCreateBy("sync");
                // Keyed by area id alone, so two records for the same area land on one key, in
                // list order.
                CacheUtil.put(PrintOnlineSet.class,String.valueOf(printOnlineSet.getAreaId()),printOnlineSet);
            });
            printOnlineSetDao.deletedAndCreate(printOnlineSetList);
        }

    }
}

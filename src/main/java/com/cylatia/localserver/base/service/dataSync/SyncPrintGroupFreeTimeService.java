/*
 * Replaces the local goods-group free-time print records with the list from a sync payload. A
 * missing or empty "list" calls CacheUtil.remove for the class and the DAO's deleted method, then
 * returns. Otherwise the list is parsed and each record gets the request's group and org ids,
 * current create and update times, and "sync" as creator and updater. The list is then passed to
 * deletedAndCreate; no entries are put into the cache.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.PrintGoodsGroupFreeTimeDao;
import com.cylatia.localserver.dao.po.PrintGoodsGroupFreeTime;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncPrintGroupFreeTimeService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncPrintGroupFreeTimeService.class);

    private final PrintGoodsGroupFreeTimeDao printGoodsGroupFreeTimeDao = PrintGoodsGroupFreeTimeDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject printGroupFreeTimeObj) {
        // getJSONArray returns null when the key is absent, and isEmpty treats null as empty.
        if (CollectionUtils.isEmpty(printGroupFreeTimeObj.getJSONArray("list"))){
            CacheUtil.remove(PrintGoodsGroupFreeTime.class);
            printGoodsGroupFreeTimeDao.deleted();
            return;
        }
        CacheUtil.remove(PrintGoodsGroupFreeTime.class);
        List<PrintGoodsGroupFreeTime> printGoodsGroupFreeTimeList = JSON.parseArray(printGroupFreeTimeObj.getString("list"), PrintGoodsGroupFreeTime.class);
        if (CollectionUtils.isNotEmpty(printGoodsGroupFreeTimeList)) {
            printGoodsGroupFreeTimeList.forEach(printGoodsGroupFreeTime -> {
                printGoodsGroupFreeTime.setGroupId(orgBasicInfoSyncRequest.getGroupId());
                printGoodsGroupFreeTime.setOrgId(orgBasicInfoSyncRequest.getOrgId());
                printGoodsGroupFreeTime.setUpdateTime(TimeUtil.currentDateTime());
                printGoodsGroupFreeTime.setCreateTime(TimeUtil.currentDateTime());
                printGoodsGroupFreeTime.setUpdateBy("sync");
                printGoodsGroupFreeTime.setCreateBy("sync");
            });
            // Only reached with a non-empty parsed list; an empty parse result makes no DAO call
            // and leaves the stored rows untouched.
            printGoodsGroupFreeTimeDao.deletedAndCreate(printGoodsGroupFreeTimeList);
        }

    }

}

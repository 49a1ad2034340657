/*
 * Replaces local per-goods print settings with those in a sync payload and caches each one by
 * goods id. An empty or missing "list" calls CacheUtil.remove for the class and the DAO's deleted
 * method, then returns. Otherwise entries get the request's group and org ids, fresh times and the
 * "sync" user, are cached, and are written through deletedAndCreate.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.PrintGoodsSetDao;
import com.cylatia.localserver.dao.po.PrintGoodsSet;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncPrintGoodsSetService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncPrintGoodsSetService.class);

    private final PrintGoodsSetDao printGoodsSetDao = PrintGoodsSetDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject printGoodsSetObj) {
        if (CollectionUtils.isEmpty(printGoodsSetObj.getJSONArray("list"))) {
            CacheUtil.remove(PrintGoodsSet.class);
            printGoodsSetDao.deleted();
            return;
        }
        List<PrintGoodsSet> printGoodsSetList = JSON.parseArray(printGoodsSetObj.getString("list"), PrintGoodsSet.class);
        // Removal runs before the loop's puts so that the fresh entries survive it.
        CacheUtil.remove(PrintGoodsSet.class);
        if (CollectionUtils.isNotEmpty(printGoodsSetList)) {
            printGoodsSetList.forEach(printGoodsSet -> {
                printGoodsSet.setGroupId(orgBasicInfoSyncRequest.getGroupId());
                printGoodsSet.setOrgId(orgBasicInfoSyncRequest.getOrgId());
                printGoodsSet.setUpdateTime(TimeUtil.currentDateTime());
                printGoodsSet.setCreateTime(TimeUtil.currentDateTime());
                printGoodsSet.setUpdateBy("sync");
                printGoodsSet.setCreateBy("sync");
                // Keyed by goods id, not by the row id; two entries with the same goods id are put
                // under one key, in list order.
                CacheUtil.put(PrintGoodsSet.class, String.valueOf(printGoodsSet.getGoodsId()), printGoodsSet);
            });
            printGoodsSetDao.deletedAndCreate(printGoodsSetList);
        }


    }
}

/*
 * Replaces the locally stored goods-group print settings with the list carried in a sync payload.
 * An empty or missing "list" calls CacheUtil.remove for the class and the DAO's deleted method,
 * then stops. Otherwise each parsed entry gets the request's group and org ids, current create and
 * update times and the "sync" user, and the list goes to deletedAndCreate. Unlike several sibling
 * services, nothing is put back into the cache here.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.PrintGoodsGroupSetDao;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncPrintGoodsGroupSetService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncPrintGoodsGroupSetService.class);

    private final PrintGoodsGroupSetDao printGoodsGroupSetDao = PrintGoodsGroupSetDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject printGoodsGroupSetObj) {
        if (CollectionUtils.isEmpty(printGoodsGroupSetObj.getJSONArray("list"))){
            CacheUtil.remove(PrintGoodsGroupSet.class);
            printGoodsGroupSetDao.deleted();
            return;

        }
        CacheUtil.remove(PrintGoodsGroupSet.class);
        List<PrintGoodsGroupSet> printGoodsGroupSetList = JSON.parseArray(printGoodsGroupSetObj.getString("list"), PrintGoodsGroupSet.class);
        if (CollectionUtils.isNotEmpty(printGoodsGroupSetList)) {
            printGoodsGroupSetList.forEach(printGoodsGroupSet -> {
                printGoodsGroupSet.setGroupId(orgBasicInfoSyncRequest.getGroupId());
                printGoodsGroupSet.setOrgId(orgBasicInfoSyncRequest.getOrgId());
                printGoodsGroupSet.setUpdateTime(TimeUtil.currentDateTime());
                printGoodsGroupSet.setCreateTime(TimeUtil.currentDateTime());
                printGoodsGroupSet.setUpdateBy("sync");
                printGoodsGroupSet.setCreateBy("sync");

            });
        }
        // This call sits outside the non-empty check, so once the raw array was non-empty it runs
        // with whatever parseArray produced.
        printGoodsGroupSetDao.deletedAndCreate(printGoodsGroupSetList);

    }
}

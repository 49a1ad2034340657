/*
 * Replaces the local PrintSet records with those in a sync payload and rebuilds their cache
 * entries. A missing or empty "list" removes the PRINT_SET_LIST key and the class's cache entries
 * and calls the DAO's deleted method. Otherwise the list is parsed and each record gets the
 * request's group and org ids, current times and the "sync" user, and is cached. The list then
 * goes to deletedAndCreate.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.consts.CacheKeyConstant;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.PrintSetDao;
import com.cylatia.localserver.dao.po.PrintSet;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncPrintSetService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncPrintSetService.class);


    private final PrintSetDao printSetDao = PrintSetDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject printSetObj) {
        if (CollectionUtils.isEmpty(printSetObj.getJSONArray("list"))){
            CacheUtil.remove(CacheKeyConstant.PRINT_SET_LIST);
            CacheUtil.remove(PrintSet.class);
            printSetDao.deleted();
            return;

        }
        List<PrintSet> printSetList = JSON.parseArray(printSetObj.getString("list"), PrintSet.class);
        // Both removals come before the puts. PRINT_SET_LIST is only removed in this method, never
        // refilled.
        CacheUtil.remove(CacheKeyConstant.PRINT_SET_LIST);
        CacheUtil.remove(PrintSet.class);
        if (CollectionUtils.isNotEmpty(printSetList)) {
            printSetList.forEach(printSet -> {
                printSet.setGroupId(orgBasicInfoSyncRequest.getGroupId());
                printSet.setOrgId(orgBasicInfoSyncRequest.getOrgId());
                printSet.setUpdateTime(TimeUtil.currentDateTime());
                printSet.setCreateTime(TimeUtil.currentDateTime());
                printSet.setUpdateBy("sync");
                printSet.setCreateBy("sync");
                CacheUtil.put(PrintSet.class,String.valueOf(printSet.getPrintId()),printSet);
                // Calling equals on the YES code tolerates a null flag. Every flagged record is
                // also put under PRINT_SET_TAKEOUT_TEMP, in list order, alongside its printId key.
                if(YesNoEnum.YES.getCode().equals(printSet.getPrintWmtempGoods())) {
                    CacheUtil.put(PrintSet.class, CacheKeyConstant.PRINT_SET_TAKEOUT_TEMP, printSet);
                }
            });
            printSetDao.deletedAndCreate(printSetList);
        }


    }
}

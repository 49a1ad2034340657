/*
 * Stores goods practices from the payload list. A non-empty list is stamped and passed to
 * insertPractice without touching any cache. An empty or missing list removes the
 * sold_out_practice cache entry and calls deleted.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.GoodsPracticeDao;
import com.cylatia.localserver.dao.po.GoodsPractice;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncGoodsPracticeService implements IOrgBasicInfoSyncService {
    private static final Logger log = LoggerFactory.getLogger(SyncGoodsPracticeService.class);
    GoodsPracticeDao goodsPracticeDao = GoodsPracticeDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest syncRequest, JSONObject object){
        List<GoodsPractice> list = JSON.parseArray(object.getString("list"), GoodsPractice.class);
        // Only the empty branch clears the sold-out practice cache; a non-empty sync leaves it as
        // it is.
        if (CollectionUtils.isNotEmpty(list)){
            //  清理数据 - 写入数据库
            list.forEach(one -> {
                one.setUpdateTime(TimeUtil.currentDateTime());
                one.setCreateTime(TimeUtil.currentDateTime());
                one.setUpdateBy("sync");
                one.setCreateBy("sync");
                // Id 0 drops the payload id before insertPractice.
                one.setId(0L);
            });
            // 写入到数据库
            goodsPracticeDao.insertPractice(list);
        } else {
            // 删除缓存
            CacheUtil.remove("sold_out_practice");
            // 清理数据
            goodsPracticeDao.deleted();
        }
    }
}

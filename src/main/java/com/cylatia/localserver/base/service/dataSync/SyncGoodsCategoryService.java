/*
 * Replaces goods categories from the payload list. A non-empty list clears the GoodsCategory
 * cache, stamps each category, caches it by categoryId and then hands the list to
 * createAndSetCache. An empty or missing list clears the cache and calls deleted.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.GoodsCategoryDao;
import com.cylatia.localserver.dao.po.GoodsCategory;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncGoodsCategoryService implements IOrgBasicInfoSyncService {
    private static final Logger log = LoggerFactory.getLogger(SyncGoodsCategoryService.class);
    GoodsCategoryDao goodsCategoryDao = GoodsCategoryDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest syncRequest, JSONObject object){
        //  查询列表数据
        List<GoodsCategory> list = JSON.parseArray(object.getString("list"), GoodsCategory.class);
        // The cache is removed first, so categories missing from the new list do not stay cached.
        if (CollectionUtils.isNotEmpty(list)){
            // 清理缓存
            CacheUtil.remove(GoodsCategory.class);
            // 清理数据
            list.forEach(one->{
                one.setUpdateTime(TimeUtil.currentDateTime());
                one.setCreateTime(TimeUtil.currentDateTime());
                one.setUpdateBy("sync");
                one.setCreateBy("sync");
                // The cached entry is the same object, so it also holds id 0 and the sync stamps.
                one.setId(0L);
                // 写入缓存
                CacheUtil.put(GoodsCategory.class, String.valueOf(one.getCategoryId()),one);
            });
            // 写入到数据库
            goodsCategoryDao.createAndSetCache(list);
        } else {
            // 清理缓存
            CacheUtil.remove(GoodsCategory.class);
            // 清理数据
            goodsCategoryDao.deleted();
        }
    }
}

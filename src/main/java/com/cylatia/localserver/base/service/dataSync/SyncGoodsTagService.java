/*
 * Stores goods tags from the payload and rebuilds the GoodsTag cache as one list per goodsId. An
 * empty or missing list deletes every row of tbl_goods_tag and clears the cache.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.GoodsTagDao;
import com.cylatia.localserver.dao.po.GoodsTag;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncGoodsTagService implements IOrgBasicInfoSyncService {
    private static final Logger log = LoggerFactory.getLogger(SyncGoodsTagService.class);
    GoodsTagDao goodsTagDao = GoodsTagDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest syncRequest, JSONObject object) {
        //  查询列表数据
        List<GoodsTag> list = JSON.parseArray(object.getString("list"), GoodsTag.class);

        if (CollectionUtils.isNotEmpty(list)) {
            //  准备数据 - 写入数据库
            list.forEach(one -> {
                one.setUpdateTime(TimeUtil.currentDateTime());
                one.setCreateTime(TimeUtil.currentDateTime());
                one.setUpdateBy("sync");
                one.setCreateBy("sync");
                one.setId(0L);
            });
            // 写入到数据库
            goodsTagDao.insertGoodsTag(list);
            // 清空缓存
            CacheUtil.remove(GoodsTag.class);
            // 设置缓存
            list.stream().collect(Collectors.groupingBy(GoodsTag::getGoodsId)).forEach((goodsId,tagList)->{
                // Rows are inserted before the cache is removed and rebuilt, so the cache holds
                // only the incoming tags. For example, goods 55 with two tags is cached as one
                // list under "55".
                CacheUtil.putList(GoodsTag.class,String.valueOf(goodsId),tagList);
            });
        } else {
            // 清理数据
            goodsTagDao.executeSql("DELETE FROM tbl_goods_tag");
            // 清空缓存
            CacheUtil.remove(GoodsTag.class);
        }
    }
}

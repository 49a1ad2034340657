/*
 * Applies synced buffet definitions and their detail lines. It stamps both lists with sync audit
 * values, rebuilds three caches from the details and then writes both lists through
 * deleteAndCreate. The caches are cleared before the details are read, so a payload without
 * details leaves them empty instead of keeping stale entries.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.BuffetDao;
import com.cylatia.localserver.dao.bizdao.BuffetDetailDao;
import com.cylatia.localserver.dao.po.Buffet;
import com.cylatia.localserver.dao.po.BuffetDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class SyncBuffetService implements IOrgBasicInfoSyncService{

    BuffetDao buffetDao = BuffetDao.getInstance();

    BuffetDetailDao buffetDetailDao = BuffetDetailDao.getInstance();


    @Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject data) {
        // One timestamp is taken up front, so every row in this sync carries the same create and
        // update time.
        Long now = TimeUtil.currentDateTime();
        List<Buffet> buffetList = JSON.parseArray(data.getString("buffetList"), Buffet.class);
        if(CollectionUtils.isNotEmpty(buffetList)){
            for(Buffet buffet : buffetList){
                // Ids from the payload are cleared before the rows are handed to the DAO.
                buffet.setId(null);
                buffet.setUpdateTime(now);
                buffet.setCreateTime(now);
                buffet.setUpdateBy("sync");
                buffet.setCreateBy("sync");
            }
        }

        CacheUtil.remove("buffetGoods");
        CacheUtil.remove("buffetFreeGoods");
        CacheUtil.remove(BuffetDetail.class);
        List<BuffetDetail> detailList = JSON.parseArray(data.getString("detailList"), BuffetDetail.class);
        if(CollectionUtils.isNotEmpty(detailList)){
            Map<String, List<BuffetDetail>> buffetDetailMap = new HashMap<>();
            Map<Long, List<Long>> buffetGoodsMap = new HashMap<>();
            Map<Long, List<Long>> buffetFreeGoodsMap = new HashMap<>();
            for(BuffetDetail buffetDetail : detailList){
                buffetDetail.setId(null);
                buffetDetail.setUpdateTime(now);
                buffetDetail.setCreateTime(now);
                buffetDetail.setUpdateBy("sync");
                buffetDetail.setCreateBy("sync");

                // A null sub-sku becomes 0, so the cached goods lists and the stored detail row
                // hold 0 instead of null.
                if(buffetDetail.getSubSkuId() == null){
                    buffetDetail.setSubSkuId(0L);
                }
                // Limit types 0, 1 and 2 also put the sub-sku into the free goods map, while every
                // detail goes into the plain goods map. For example, goods 7 with a null sub-sku
                // and limit 1, plus goods 7 with sub-sku 3 and limit 5, give buffetGoods "7" = [0,
                // 3] and buffetFreeGoods "7" = [0].
                if(buffetDetail.getLimitType() == 0 || buffetDetail.getLimitType() == 1 || buffetDetail.getLimitType() == 2){
                    List<Long> freeGoodsList = buffetFreeGoodsMap.computeIfAbsent(buffetDetail.getGoodsId(), k -> new ArrayList<Long>());
                    freeGoodsList.add(buffetDetail.getSubSkuId());
                }
                List<Long> goodsList = buffetGoodsMap.computeIfAbsent(buffetDetail.getGoodsId(), k -> new ArrayList<Long>());
                goodsList.add(buffetDetail.getSubSkuId());

                // Details are also grouped under buildBuffetKey, and each group is cached as a
                // list under that key.
                List<BuffetDetail> buffetDetails = buffetDetailMap.computeIfAbsent(buffetDetail.buildBuffetKey(), k -> new ArrayList<>());
                buffetDetails.add(buffetDetail);

            }
            buffetDetailMap.forEach((k, v) -> {
                CacheUtil.putList(BuffetDetail.class, k, v);
            });
            buffetGoodsMap.forEach((k, v) -> {
                // The goods id is turned into a string for the cache key, and the list of sub-skus
                // collected for it is the value.
                CacheUtil.put("buffetGoods", String.valueOf(k), v);
            });
            buffetFreeGoodsMap.forEach((k, v) -> {
                CacheUtil.put("buffetFreeGoods", String.valueOf(k), v);
            });
        }

        buffetDao.deleteAndCreate(buffetList);

        buffetDetailDao.deleteAndCreate(detailList);

    }
}

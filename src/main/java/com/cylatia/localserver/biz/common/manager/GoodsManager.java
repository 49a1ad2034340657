/*
 * Resolves goods SKUs. Single-SKU lookups go through a cache keyed by the SKU id string and fall
 * back to the item table, while goods-id lookups query the current organization's active items
 * directly every time. SQL failures are logged and rethrown as BusinessException.
 */
package com.cylatia.localserver.biz.common.manager;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.po.GoodsItem;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 菜品缓存管理类
 */
public class GoodsManager {
    private static final Logger log = LoggerFactory.getLogger(GoodsManager.class);
    private final GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();

    /**
     * 根据skuId获取sku信息
     */
    public GoodsItem getGoodsBySkuId(Long skuId) {
        // 从缓存拿
        GoodsItem goodsItemCache = CacheUtil.get(GoodsItem.class,String.valueOf(skuId));
        // Only found items are cached; a SKU missing from the database is logged and returns null,
        // so each repeated lookup queries again.
        if(goodsItemCache != null){
            return goodsItemCache;
        }
        // 缓存拿不到，再从数据库查询
        try {
            List<GoodsItem> goodsItemList = goodsItemDao.getGoodsItemBySkuId(skuId);
            if(CollectionUtils.isEmpty(goodsItemList)){
                log.error("菜品skuId:{} 不存在",skuId);
                return null;
            }
            // If several rows match, the first one is cached and returned.
            GoodsItem goodsItem = goodsItemList.get(0);
            CacheUtil.put(GoodsItem.class,String.valueOf(skuId),goodsItem);
            return goodsItem;
        } catch (SQLException e) {
            log.error("[PrintCacheService]根据skuId获取goodsItem信息异常.skuId={}",skuId,e);
            throw new BusinessException("0101010005", "根据skuId获取goodsItem信息异常");
        }
    }

    /**
     * 根据goodsId获取goods item信息
     */
    public List<GoodsItem> getGoodsByGoodsId(Long goodsId){
        try {
            // The organization id comes from the current org info, so results are limited to that
            // organization's active items.
            return goodsItemDao.getActiveItemListByGoodIds(BizBaseUtil.getOrgInfo().getOrgId(), Lists.newArrayList(goodsId));
        } catch (SQLException e) {
            log.error("[PrintCacheService]根据goodsId获取goodsItem信息异常.goodsId={}",goodsId,e);
            throw new BusinessException("0101010005", "根据goodsId获取goodsItem信息异常");
        }
    }


    /**
     * 根据goodsIds获取sku信息
     */
    public List<GoodsItem> getGoodsByGoodsIds(List<Long> goodsIds){
        List<GoodsItem> goodsItems = Lists.newArrayList();
        // Runs one query per goods id and joins the results in input order; a failure on any id
        // throws and discards the partial list.
        for (Long goodsId : goodsIds) {
            List<GoodsItem> goodsItemList = this.getGoodsByGoodsId(goodsId);
            if(CollectionUtils.isNotEmpty(goodsItemList)){
                goodsItems.addAll(goodsItemList);
            }
        }
        return goodsItems;
    }

}

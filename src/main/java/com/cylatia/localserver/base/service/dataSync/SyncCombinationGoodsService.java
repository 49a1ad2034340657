/*
 * Rebuilds the local set-meal data from a sync payload that carries combineGroups and
 * combineDetails lists. When both lists are empty, the three set-meal caches are removed and both
 * tables are emptied, with no transaction. Otherwise the same clearing runs inside one
 * LocalServerTransactionManager transaction. Groups are then stamped, inserted and cached per
 * skuId. Details are filled in by persistentDB from the goods item cache or table, inserted, and
 * cached under skuId_combinationId keys.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.CombinationDetailGoodsDao;
import com.cylatia.localserver.dao.bizdao.CombinationGoodsDao;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.po.CombinationDetailGoods;
import com.cylatia.localserver.dao.po.CombinationGoods;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.dto.CombinationGoodsDTO;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncCombinationGoodsService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncCombinationGoodsService.class);

    /** 套餐分组 - 数据访问层 */
    private final CombinationGoodsDao combinationGoodsDao = CombinationGoodsDao.getInstance();

    /** 套餐明细 - 数据访问层 */
    private final CombinationDetailGoodsDao combinationDetailGoodsDao = CombinationDetailGoodsDao.getInstance();

    /** 菜品SKU - 数据访问层 */
    private final GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest syncRequest, JSONObject object) throws SQLException {
        log.info("-- 数据更新 - 菜品套餐 - 删除缓存");

        // 解析套餐信息
        List<CombinationGoods> combineGroups = object.getList("combineGroups", CombinationGoods.class);
        // Either key may be absent or hold an empty array; CollectionUtils.isEmpty treats a null
        // list the same as an empty one.
        List<CombinationDetailGoods> combineDetails = object.getList("combineDetails", CombinationDetailGoods.class);
        // 套餐分组和套餐明细都为空时,只清除套餐数据
        if (CollectionUtils.isEmpty(combineGroups) && CollectionUtils.isEmpty(combineDetails)){
            // 删除套餐相关的缓存信息
            CacheUtil.remove(CombinationGoodsDTO.class);
            CacheUtil.remove(CombinationGoods.class);
            CacheUtil.remove(CombinationDetailGoods.class);
            // 删除套餐相关的实际数据
            combinationGoodsDao.executeSql("DELETE FROM tbl_combination_goods");
            combinationDetailGoodsDao.executeSql("DELETE FROM tbl_combination_detail_goods");
            // This branch returns before the transaction and never reads or writes the goods item
            // cache.
            return;
        }

        // 重建套餐信息
        LocalServerTransactionManager.execTransaction(() -> {
            /** 删除缓存数据 */
            CacheUtil.remove(CombinationGoodsDTO.class);
            CacheUtil.remove(CombinationGoods.class);
            CacheUtil.remove(CombinationDetailGoods.class);

            /** 删除结构表数据 */
            combinationGoodsDao.executeSql("DELETE FROM tbl_combination_goods");
            // Both tables are emptied even when only one of the two lists has data, so the list
            // that is missing ends up with no rows.
            combinationDetailGoodsDao.executeSql("DELETE FROM tbl_combination_detail_goods");

            /** 持久化套餐分组信息 */
            if (CollectionUtils.isNotEmpty(combineGroups)) {
                log.info("-- 数据更新 - 菜品套餐 - 套餐分组 - 处理");
                // 清理数据
                combineGroups.forEach(one -> {
                    one.setUpdateTime(TimeUtil.currentDateTime());
                    one.setCreateTime(TimeUtil.currentDateTime());
                    one.setUpdateBy("sync");
                    one.setCreateBy("sync");
                    // Setting the id to 0 drops the id from the payload before
                    // insertConnectionGoods receives the list.
                    one.setId(0L);
                });

                // 入库
                combinationGoodsDao.insertConnectionGoods(combineGroups);

                // 设置缓存
                combineGroups.stream().collect(Collectors.groupingBy(CombinationGoods::getSkuId)).forEach((skuId, list) -> {
                    // Groups are keyed by skuId as a string: two groups with skuId 101 are stored
                    // together under "101", appended to any list already cached under that key.
                    List<CombinationGoods> listData = CacheUtil.getList(CombinationGoods.class, String.valueOf(skuId));
                    if (CollectionUtils.isNotEmpty(listData)) {
                        listData.addAll(list);
                        CacheUtil.putList(CombinationGoods.class, String.valueOf(skuId), listData);
                    } else {
                        CacheUtil.putList(CombinationGoods.class, String.valueOf(skuId), list);
                    }
                });
            }

            /** 持久化套餐详细信息 */
            if (CollectionUtils.isNotEmpty(combineDetails)) {
                log.info("-- 数据更新 - 菜品套餐 - 套餐明细 - 处理");
                // 持久化
                persistentDB(syncRequest, combineDetails);

                // 设置缓存
                combineDetails.stream().collect(Collectors.groupingBy(goods -> goods.getSkuId() + "_" + goods.getCombinationId())).forEach((key, list) -> {
                    // The key joins skuId and combinationId, so skuId 101 with combinationId 7
                    // gives "101_7"; an existing list under that key is extended, otherwise the
                    // group list is stored as it is.
                    List<CombinationDetailGoods> listData = CacheUtil.getList(CombinationDetailGoods.class, key);
                    if (CollectionUtils.isNotEmpty(listData)) {
                        listData.addAll(list);
                        CacheUtil.putList(CombinationDetailGoods.class, key, listData);
                    } else {
                        CacheUtil.putList(CombinationDetailGoods.class, key, list);
                    }
                });
            }

            // The callback gives no result, so it returns null.
            return null;
        });
    }

    /**
     * 持久化DB
     *
     * @throws SQLException
     */
    private void persistentDB(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, List<CombinationDetailGoods> combineDetails) throws SQLException {
        //设置商品组合名称
        //缓存未命中计数,达到3次时加载全量商品缓存
        int count = 0;
        // Each detail is stamped the same way as the groups, then filled from the goods item found
        // for its subSkuId.
        for (CombinationDetailGoods combinationGoods : combineDetails) {
            // 清理数据
            combinationGoods.setUpdateTime(TimeUtil.currentDateTime());
            combinationGoods.setCreateTime(TimeUtil.currentDateTime());
            combinationGoods.setUpdateBy("sync");
            combinationGoods.setCreateBy("sync");
            combinationGoods.setId(0L);
            // 获取商品信息
            GoodsItem goodsItemVo = CacheUtil.get(GoodsItem.class,String.valueOf(combinationGoods.getSubSkuId()));
            if (Objects.isNull(goodsItemVo)){
                List<GoodsItem> goodsItemList = goodsItemDao.getGoodsItemBySkuId(combinationGoods.getSubSkuId());
                if (CollectionUtils.isEmpty(goodsItemList)){
                    log.warn("-- 数据同步 - 套餐分组|明细同步 - 套餐明细 - 设置缺失的商品信息 - 商品信息不存在: subSkuId={}",combinationGoods.getSubSkuId());
                    // A detail with no matching goods item is logged and skipped here, but it
                    // stays in combineDetails and is still passed to insertCombinationDetailGoods
                    // without the copied fields.
                    continue;
                }else{
                    // Only the first row returned for the subSkuId is used, and it is cached for
                    // later details that share it.
                    goodsItemVo = goodsItemList.get(0);
                    CacheUtil.put(GoodsItem.class,String.valueOf(combinationGoods.getSubSkuId()),goodsItemVo);
                    count++;
                    // count is local to one call and equals 3 only once, so the bulk load runs at
                    // most once per sync. It caches every item that listBySkuIds returns for an
                    // empty id list under its skuId, so later lookups in this loop can hit the
                    // cache.
                    if (count == 3){
                        log.warn("-- 数据同步 - 套餐分组|明细同步 - 套餐明细 - 批量设置缺失的商品信息 - 设置缓存次数已达上限 - 设置全量数据");
                        // 执行全量设置缓存
                        goodsItemDao.listBySkuIds(Collections.emptyList()).forEach(goodsItem -> CacheUtil.put(GoodsItem.class,String.valueOf(goodsItem.getSkuId()),goodsItem));
                    }
                }
            }
            // 补齐ID
            combinationGoods.setBookId(goodsItemVo.getBookId());
            combinationGoods.setBrandId(goodsItemVo.getBrandId());

            // Sale unit, goods code, name and active flag are copied from the sub goods item, on
            // top of the book and brand ids.
            combinationGoods.setSubSaleUnit(goodsItemVo.getSaleUnit());
            combinationGoods.setSubGoodsCode(goodsItemVo.getGoodsCode());
            combinationGoods.setSubGoodsName(goodsItemVo.getGoodsName());
            combinationGoods.setIsActive(goodsItemVo.getIsActive());
        }
        // 入库
        combinationDetailGoodsDao.insertCombinationDetailGoods(combineDetails);
    }
}

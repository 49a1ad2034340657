/*
 * Serves the combination groups of a SKU from three tiers: a first-level cache of assembled
 * CombinationGoodsDTO lists keyed by skuId, a second-level cache of raw group and detail rows, and
 * the database. getCombinationGoodsList tries the tiers in that order. It attaches each group's
 * detail rows sorted by sortIndex and writes the assembled list back to the first tier unless the
 * combination sync lock is held. buildTagCache fills the same first-tier entries in bulk, so both
 * paths must agree on the skuId key and on pairing details to groups by skuId_combinationId.
 */
package com.cylatia.localserver.goods.service;

import com.valbelia.websocket.common.util.CollectionUtils;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.dao.bizdao.CombinationDetailGoodsDao;
import com.cylatia.localserver.dao.bizdao.CombinationGoodsDao;
import com.cylatia.localserver.dao.po.CombinationDetailGoods;
import com.cylatia.localserver.dao.po.CombinationGoods;
import com.cylatia.localserver.dao.po.dto.CombinationGoodsDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CombinationGoodsService {

    private static final Logger log = LoggerFactory.getLogger(CombinationGoodsService.class);
    private final CombinationGoodsDao combinationGoodsDao = CombinationGoodsDao.getInstance();
    private final CombinationDetailGoodsDao combinationDetailGoodsDao = CombinationDetailGoodsDao.getInstance();

    /**
     * 根据skuId获取套餐商品列表
     */
    public List<CombinationGoodsDTO> getCombinationGoodsList(Long skuId) throws SQLException {

        // First tier: a list already assembled and sorted for this skuId. A non-empty hit is
        // returned as is, while an empty list counts as a miss and falls through.
        List<CombinationGoodsDTO> cacheList = CacheUtil.getList(CombinationGoodsDTO.class, String.valueOf(skuId));
        if (CollectionUtils.isNotEmpty(cacheList))  {
            return cacheList;
        }

        log.info("-- 获取套餐 - 一级缓存不存在 - 获取二级缓存: skuId={}", skuId);
        cacheList = getCacheCombinationGoods(skuId);
        if (CollectionUtils.isEmpty(cacheList)) {

            //数据库查询
            log.info("-- 获取套餐 - 二级缓存不存在 - 查询数据库信息: skuId={}", skuId);
            List<CombinationGoods> combinationGoods = combinationGoodsDao.getListBySkuId(skuId);
            // With no group rows, or (next check) no detail rows at all for the sku, the method
            // returns the empty list from the second tier and writes nothing to the first tier, so
            // the next call queries the database again.
            if (CollectionUtils.isEmpty(combinationGoods)) {
                log.info("-- 获取套餐 - 查询数据库信息 - 获取套餐分组 - 失败: skuId={}", skuId);
                return cacheList;
            }

            List<CombinationDetailGoods> combinationDetailGoodsList = combinationDetailGoodsDao.getListBySkuId(skuId);
            if (CollectionUtils.isEmpty(combinationDetailGoodsList)) {
                log.info("-- 获取套餐 - 查询数据库信息 - 获取套餐明细 - 失败: skuId={}", skuId);
                return cacheList;
            }
            // Details are bucketed by skuId_combinationId, e.g. sku 101 with combination 7 gives
            // "101_7". The second tier and buildTagCache use the same key.
            Map<String, List<CombinationDetailGoods>> combineDetailMap = combinationDetailGoodsList.stream().collect(Collectors.groupingBy(detail -> detail.getSkuId() + "_" + detail.getCombinationId()));

            // Each group becomes a DTO whose sonList holds its own details sorted by sortIndex. A
            // group without matching details gets an empty sonList, whereas the second-tier path
            // leaves sonList as the bean copy set it.
            cacheList = combinationGoods.stream().map(g -> LsBeanUtil.toBean(g, CombinationGoodsDTO.class)).peek(dto -> {
                List<CombinationDetailGoods> list = combineDetailMap.getOrDefault(dto.getSkuId() + "_" + dto.getCombinationId(), Collections.emptyList());
                List<CombinationDetailGoods> afterSort = list.stream().sorted(Comparator.comparingInt(CombinationDetailGoods::getSortIndex)).collect(Collectors.toList());
                dto.setSonList(afterSort);
            }).collect(Collectors.toList());
        }
        // Groups are ordered by sortIndex whichever tier produced them.
        cacheList.sort(Comparator.comparingInt(CombinationGoodsDTO::getSortIndex));

        //如果正在同步套餐, 不缓存信息
        String lockKey = "basic_info_lock_" + OrgInfoTypeEnum.GOODS_COMBINATION.getType();
        // Skipping the write while the lock is held keeps a list read in the middle of a sync out
        // of the first tier; the caller still gets the list, and the next call rebuilds it.
        if (LockUtil.isLock(lockKey)) {
            log.info("-- 获取套餐 - 查询数据库信息 - 正在进行菜品套餐同步 - 延迟缓存信息: skuId={}", skuId);
        } else {
            CacheUtil.putList(CombinationGoodsDTO.class, String.valueOf(skuId), cacheList);
        }
        return cacheList;
    }

    /**
     * Rebuilds DTOs from the second tier: group rows cached under the skuId, then each group's
     * details cached under skuId_combinationId. It returns a new empty list, never null, when no
     * groups are cached. A group whose detail entry is empty is still returned, with sonList left
     * unset.
     */
    private List<CombinationGoodsDTO> getCacheCombinationGoods(Long skuId) {
        List<CombinationGoodsDTO> result = new ArrayList<>();
        List<CombinationGoods> combinationGroupCacheList = CacheUtil.getList(CombinationGoods.class, String.valueOf(skuId));
        if (CollectionUtils.isEmpty(combinationGroupCacheList)) {
            log.warn("-- 获取套餐 - 获取二级缓存 - 获取套餐分组 - 数据不存在: skuId={}", skuId);
            return result;
        }
        for (CombinationGoods combinationGroupCache : combinationGroupCacheList) {
            CombinationGoodsDTO combinationGoodsDTO = LsBeanUtil.toBean(combinationGroupCache, CombinationGoodsDTO.class);
            String skuIdKey = String.valueOf(combinationGroupCache.getSkuId());
            String combinationIdKey = String.valueOf(combinationGroupCache.getCombinationId());
            List<CombinationDetailGoods> combinationDetailCacheList = CacheUtil.getList(CombinationDetailGoods.class, skuIdKey + "_" + combinationIdKey);
            log.info("-- 获取套餐 - 获取二级缓存 - 获取套餐明细: skuId={}, combinationId={}, combineDetails={}", skuId, combinationGroupCache.getCombinationId(), combinationDetailCacheList);
            if (CollectionUtils.isNotEmpty(combinationDetailCacheList)) {
                combinationDetailCacheList.sort(Comparator.comparingInt(CombinationDetailGoods::getSortIndex));
                combinationGoodsDTO.setSonList(combinationDetailCacheList);
            }
            result.add(combinationGoodsDTO);
        }
        log.info("-- 获取套餐 - 获取二级缓存: skuId={}", skuId);

        result.sort(Comparator.comparingInt(CombinationGoodsDTO::getSortIndex));
        return result;
    }

    /**
     * Loads every group row and every detail row, then writes one sorted DTO list per skuId into
     * the first tier, replacing entries for those skus. Unlike getCombinationGoodsList it does not
     * check the sync lock. It writes nothing when there are no group rows.
     */
    public void buildTagCache() throws SQLException {
        List<CombinationGoods> combinationGoodsList = combinationGoodsDao.queryForAll();
        if (CollectionUtils.isEmpty(combinationGoodsList)) {
            return;
        }

        // key = skuId_combinationId
        Map<String, List<CombinationDetailGoods>> combinationDetailGoodsMap = combinationDetailGoodsDao.queryForAll().stream().collect(Collectors.groupingBy(record -> record.getSkuId() + "_" + record.getCombinationId()));
        Map<Long, List<CombinationGoodsDTO>> skv = new HashMap<>();
        for (CombinationGoods combinationGoods : combinationGoodsList) {
            CombinationGoodsDTO combinationGoodsDTO = LsBeanUtil.toBean(combinationGoods, CombinationGoodsDTO.class);
            List<CombinationDetailGoods> combinationDetailGoodsListList = combinationDetailGoodsMap.getOrDefault(combinationGoodsDTO.getSkuId() + "_" + combinationGoodsDTO.getCombinationId(), Collections.emptyList());
            // The grouped bucket is sorted in place; a group with no details receives the shared
            // empty list, on which sort does nothing.
            combinationDetailGoodsListList.sort(Comparator.comparingInt(CombinationDetailGoods::getSortIndex));
            combinationGoodsDTO.setSonList(combinationDetailGoodsListList);
            // Groups are collected per skuId, so rows (101,7) and (101,9) both land in the entry
            // for 101.
            List<CombinationGoodsDTO> combinationGoodsDTOS = skv.computeIfAbsent(combinationGoodsDTO.getSkuId(), key -> new ArrayList<>());
            combinationGoodsDTOS.add(combinationGoodsDTO);
        }

        for (Map.Entry<Long, List<CombinationGoodsDTO>> longListEntry : skv.entrySet()) {
            List<CombinationGoodsDTO> combinationGoodsDTOS = longListEntry.getValue();
            combinationGoodsDTOS.sort(Comparator.comparingInt(CombinationGoodsDTO::getSortIndex));
            CacheUtil.putList(CombinationGoodsDTO.class, String.valueOf(longListEntry.getKey()), combinationGoodsDTOS);
        }
    }
}

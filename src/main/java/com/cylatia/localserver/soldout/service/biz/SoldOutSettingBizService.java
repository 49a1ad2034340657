/*
 * Does the database side of sold-out settings. Each write method runs inside
 * LocalServerTransactionManager.execTransaction and keeps one setting row per sku plus a stock row
 * holding the usable count. Saving fills goods data from GoodsItemDao and splits the details by
 * whether the sku already has a setting. New settings are inserted with fresh stock, and existing
 * ones are updated, reusing the stock id found for the current business date. Deleting removes
 * settings and the stock of their skus, and the daily settlement drops daily settings not marked
 * limit-sale, then writes new stock from each remaining setting's daily sale count.
 */
package com.cylatia.localserver.soldout.service.biz;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.soldout.bo.DeleteSoldOutSettingBo;
import com.cylatia.localserver.soldout.bo.GoodsValue;
import com.cylatia.localserver.soldout.bo.SaveSoldOutSettingBo;
import com.cylatia.localserver.soldout.bo.SaveSoldOutSettingDetailBo;
import com.cylatia.localserver.soldout.bo.SoldOutDailySettlementBo;
import com.cylatia.localserver.soldout.bo.UpdateSoldOutSettingInfoBo;
import com.cylatia.localserver.soldout.convert.GoodsValueConvert;
import com.cylatia.localserver.soldout.convert.SoldOutSettingConvert;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockSettingEntity;
import com.cylatia.localserver.soldout.enums.SoldOutTypeEnum;
import com.cylatia.localserver.soldout.request.QuerySoldOutListQuery;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoldOutSettingBizService {

    private static final Logger log = LoggerFactory.getLogger(SoldOutSettingBizService.class);

    /**
     * GoodsItemDao comes from its own singleton, while the other collaborators are fetched from
     * PosContext when the service is constructed.
     */
    private final GoodsItemDao               goodsItemDao              = GoodsItemDao.getInstance();
    private final SoldOutSettingService      soldOutSettingService     = PosContext.getBean(SoldOutSettingService.class);
    private final SoldOutStockBizService     soldOutStockBizService    = PosContext.getBean(SoldOutStockBizService.class);
    private final SoldOutStockService        soldOutStockService       = PosContext.getBean(SoldOutStockService.class);

    /**
     * 保存沽清设置
     */
    public void saveSoldOutSetting(SaveSoldOutSettingBo bo) {

        LocalServerTransactionManager.execTransaction(() -> {

            // fillGoodsInfo runs first so the insert and update steps copy the goods fields it
            // wrote into each detail. It throws if any sku has no goods item, so nothing below
            // runs in that case.
            fillGoodsInfo(bo);

            List<Long> skuIds = bo.getSaveSoldOutSettingDetailBoList().stream().map(SaveSoldOutSettingDetailBo::getSkuId).collect(Collectors.toList());

            // Existing settings are looked up for the request's skus with null as the second
            // argument, while soldOutDailySettlementHandle passes the DAILY type code there.
            List<SoldOutSettingEntity> soldOutSettingEntities = soldOutSettingService.querySoldOutSettingList(skuIds, null);

            // If two settings share a skuId, the later one wins. For example, rows (sku 5, id 11)
            // and (sku 5, id 12) map 5 to id 12, so only that row is updated.
            Map<Long, SoldOutSettingEntity> existSoldOutSettingMap = soldOutSettingEntities.stream()
                    .collect(Collectors.toMap(SoldOutSettingEntity::getSkuId, Function.identity(), (oldValue, newValue) -> newValue));

            // Insert and update filter the same details against this one map with opposite tests,
            // so each detail goes to exactly one of them, and the map is not changed between the
            // calls.
            insertSoldOutSetting(bo, existSoldOutSettingMap);

            updateSoldOutSetting(bo, existSoldOutSettingMap);

            return null;
        });
    }

    /**
     * 通过查询商品，填充商品信息
     */
    private void fillGoodsInfo(SaveSoldOutSettingBo bo) throws SQLException {

        List<Long> skuIds = bo.getSaveSoldOutSettingDetailBoList().stream().map(SaveSoldOutSettingDetailBo::getSkuId).collect(Collectors.toList());
        List<GoodsItem> goodsItemList = goodsItemDao.listBySkuIds(skuIds);
        //按skuId分类
        Map<Long, GoodsValue> skuGoodsMap = GoodsValueConvert.INSTANCE.toGoodsValueList(goodsItemList).stream().collect(Collectors.toMap(GoodsValue::getSkuId, Function.identity(), (oldValue, newValue) -> newValue));
        //检查是否都能查到商品，并填充信息
        List<String> notExistNames = new ArrayList<>();
        // Every detail is checked before failing. Matched details are updated in place, and the
        // goods names of unmatched ones are collected.
        for (SaveSoldOutSettingDetailBo saveSoldOutSettingDetailBo : bo.getSaveSoldOutSettingDetailBoList()) {
            if (!skuGoodsMap.containsKey(saveSoldOutSettingDetailBo.getSkuId())) {
                notExistNames.add(saveSoldOutSettingDetailBo.getGoodsName());
                continue;
            }
            SoldOutSettingConvert.INSTANCE.updateSettingDetailBo(saveSoldOutSettingDetailBo, skuGoodsMap.get(saveSoldOutSettingDetailBo.getSkuId()));
        }
        if (CollectionUtils.isNotEmpty(notExistNames)) {
            // Any sku without goods aborts the whole save with this business code, even after
            // matched details were updated in place.
            throw new BusinessException("0101011500");
        }
    }

    /**
     * 新增沽清设置
     */
    public void insertSoldOutSetting(SaveSoldOutSettingBo bo, Map<Long, SoldOutSettingEntity> existSoldOutSettingMap) throws Exception {

        // 1. 根据入参菜品 筛选出需新建的设置信息
        List<SaveSoldOutSettingDetailBo> createSaveSoldOutSettingDetailBoList = bo.getSaveSoldOutSettingDetailBoList().stream()
                .filter(v -> !existSoldOutSettingMap.containsKey(v.getSkuId())).collect(Collectors.toList());
        // Returns when every detail already has a setting, so no empty batch is inserted.
        if (CollectionUtils.isEmpty(createSaveSoldOutSettingDetailBoList)) {
            return;
        }
        List<SoldOutSettingEntity> soldOutSettingEntityList = new ArrayList<>();
        List<SoldOutStockEntity> soldOutStockEntityList = new ArrayList<>();
        // Each new setting gets a stock entity built from the same detail, so the two lists line
        // up one to one.
        for (SaveSoldOutSettingDetailBo settingDetailBo : createSaveSoldOutSettingDetailBoList) {
            //组装设置实体
            SoldOutSettingEntity soldOutSettingEntity = initSoldOutSettingEntity(settingDetailBo);
            soldOutSettingEntityList.add(soldOutSettingEntity);
            //组装沽清库存实体
            SoldOutStockEntity soldOutStockEntity = assembleSoldOutStockEntity(settingDetailBo);
            soldOutStockEntityList.add(soldOutStockEntity);
        }
        if (CollectionUtils.isNotEmpty(soldOutSettingEntityList)) {
            // Settings are inserted before their stock, both inside saveSoldOutSetting's
            // transaction.
            soldOutSettingService.batchInsertSoldOutSetting(soldOutSettingEntityList);

            soldOutStockBizService.saveSoldOutStock(soldOutStockEntityList);
        }

    }

    /**
     * 组装沽清设置实体
     */
    private SoldOutSettingEntity initSoldOutSettingEntity(SaveSoldOutSettingDetailBo detailBo) {
        // The entity is built from the detail by LsBeanUtil.toBean. A fresh long key, the org
        // fields from getOrgInfo and the current user as creator are then set on top.
        SoldOutSettingEntity entity = LsBeanUtil.toBean(detailBo, SoldOutSettingEntity.class);
        OrgInfo orgInfo = getOrgInfo();
        entity.setSoldOutSettingId(UUIDUtils.getLongKey());
        entity.setGroupId(orgInfo.getGroupId());
        entity.setOrgId(orgInfo.getOrgId());
        entity.setOrgName(orgInfo.getOrgName());
        entity.setOrgCode(orgInfo.getOrgCode());
        entity.setCreateBy(RequestContext.getUser().getUserName());

        return entity;
    }

    /**
     * 更新沽清设置
     */
    public void updateSoldOutSetting(SaveSoldOutSettingBo bo, Map<Long, SoldOutSettingEntity> existSoldOutSettingMap) throws Exception {

        // 2.存在更新
        List<SaveSoldOutSettingDetailBo> updateSaveSoldOutSettingDetailBoList = bo.getSaveSoldOutSettingDetailBoList().stream()
                .filter(v -> existSoldOutSettingMap.containsKey(v.getSkuId())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(updateSaveSoldOutSettingDetailBoList)) {
            return;
        }

        List<Long> skuIds = updateSaveSoldOutSettingDetailBoList.stream().map(SaveSoldOutSettingDetailBo::getSkuId).collect(Collectors.toList());

        // Stock is looked up only for the current business date, so a sku with no row for that
        // date gets a brand-new stock entity below.
        List<SoldOutStockEntity> existSoldOutStocks = soldOutStockService.querySoldOuStockBySkuIds(skuIds, BizBaseUtil.getBusinessDate());
        log.info("-- 每日沽清设置 - 更新沽清库存数 - existSoldOutStocks={}", JSON.toJSONString(existSoldOutStocks));
        // On duplicate skuIds the first stock row wins, unlike the setting map in
        // saveSoldOutSetting, which keeps the last.
        Map<Long, SoldOutStockEntity> existStockMap = existSoldOutStocks.stream().collect(Collectors.toMap(SoldOutStockEntity::getSkuId, Function.identity(), (oldVal, newVal) -> oldVal, HashMap::new));
        List<SoldOutStockEntity> updateSoldOutStockEntityList = new ArrayList<>();
        List<UpdateSoldOutSettingInfoBo> updateSoldOutSetteInfoBoList = new ArrayList<>();
        for (SaveSoldOutSettingDetailBo detailBo : updateSaveSoldOutSettingDetailBoList) {

            SoldOutSettingEntity entity = existSoldOutSettingMap.get(detailBo.getSkuId());
            UpdateSoldOutSettingInfoBo updateBo = assembleUpdateSoldOutSetting(entity, detailBo);
            updateBo.setSoldOutSettingId(entity.getSoldOutSettingId());
            updateSoldOutSetteInfoBoList.add(updateBo);

            // 存在库存更新 数量，不存在创建
            if (existStockMap.containsKey(detailBo.getSkuId())) {
                SoldOutStockEntity entityTemp = assembleSoldOutStockEntity(detailBo);
                entityTemp.setSoldOutStocksId(existStockMap.get(detailBo.getSkuId()).getSoldOutStocksId());
                entityTemp.setUpdateBy(RequestContext.getUser().getUserName());
                updateSoldOutStockEntityList.add(entityTemp);
            } else {
                updateSoldOutStockEntityList.add(assembleSoldOutStockEntity(detailBo));
            }

        }
        if (CollectionUtils.isNotEmpty(updateSoldOutSetteInfoBoList)) {
            soldOutSettingService.batchUpdateSoldOutSetting(updateSoldOutSetteInfoBoList);
        }
        if (CollectionUtils.isNotEmpty(updateSoldOutStockEntityList)) {
            soldOutStockBizService.saveSoldOutStock(updateSoldOutStockEntityList);
        }

    }

    /**
     * 对沽清设置，组装库存
     */
    private SoldOutStockEntity assembleSoldOutStockEntity(SaveSoldOutSettingDetailBo detailBo) {
        SoldOutStockEntity entity = LsBeanUtil.toBean(detailBo, SoldOutStockEntity.class);
        entity.setCreateBy(RequestContext.getUser().getUserName());
        entity.setUsableNum(detailBo.getUsableNum());

        // FOREVER settings get stock with a null mealDate, while every other type is stamped with
        // the current business date.
        if (SoldOutTypeEnum.FOREVER.getCode().equals(detailBo.getSoldOutType())) {
           entity.setMealDate(null);
        } else {
            entity.setMealDate(BizBaseUtil.getBusinessDate());
        }
        // A fresh id is generated each time, and updateSoldOutSetting overwrites it when reusing
        // an existing stock row.
        entity.setSoldOutStocksId(UUIDUtils.getLongKey());

        OrgInfo orgInfo = getOrgInfo();
        entity.setGroupId(orgInfo.getGroupId());
        entity.setOrgId(orgInfo.getOrgId());
        entity.setOrgName(orgInfo.getOrgName());
        entity.setOrgCode(orgInfo.getOrgCode());
        return entity;
    }
    private static OrgInfo getOrgInfo() {
        // Fails with a business code when no org info is available, so settings and stock built
        // from request details always carry group, org id, name and code.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        if (Objects.isNull(orgInfo)) {
            throw new BusinessException("0101011100");
        }
        return orgInfo;
    }

    /**
     * 更新沽清设置数据
     */
    private UpdateSoldOutSettingInfoBo assembleUpdateSoldOutSetting(SoldOutSettingEntity soldOutSettingEntity, SaveSoldOutSettingDetailBo detailBo) {
        UpdateSoldOutSettingInfoBo bo = LsBeanUtil.toBean(detailBo, UpdateSoldOutSettingInfoBo.class);
        // The setting id and group id come from the stored entity rather than the request detail,
        // so the update addresses the existing row.
        bo.setSoldOutSettingId(soldOutSettingEntity.getSoldOutSettingId());
        bo.setGroupId(soldOutSettingEntity.getGroupId());
        bo.setUpdateBy(RequestContext.getUser().getUserName());
        return bo;
    }

    /**
     * 删除沽清设置
     */
    public void deleteSoldOutSetting(DeleteSoldOutSettingBo bo) {
        LocalServerTransactionManager.execTransaction(() -> {

            //1.1 根据settingId查询 沽清设置对应数据
            List<SoldOutSettingEntity> soldOutSettingEntityList;
            // An empty or null id list selects settings through querySoldOutSettingByOrg instead
            // of by id.
            if (CollectionUtils.isEmpty(bo.getSoldOutSettingIds())) {
                soldOutSettingEntityList = soldOutSettingService.querySoldOutSettingByOrg();
            } else {
                soldOutSettingEntityList = soldOutSettingService.querySoldOutSettingById(bo.getSoldOutSettingIds());
            }

            // When nothing matched, no settings or stock are deleted.
            if (CollectionUtils.isEmpty(soldOutSettingEntityList)) {
                return null;
            }

            // skus are made distinct because several settings may share one. Stock is then deleted
            // by sku alone, not by setting id or meal date.
            List<Long> skuIdList = soldOutSettingEntityList.stream().map(SoldOutSettingEntity::getSkuId).distinct().collect(Collectors.toList());

            List<Long> soldOutSettingIds = soldOutSettingEntityList.stream().map(SoldOutSettingEntity::getSoldOutSettingId).collect(Collectors.toList());
            //1.2 根据setting_id删除沽清设置
            soldOutSettingService.deleteSoldOutSetting(soldOutSettingIds);

            //2. 删除对应的沽清库存数据
            soldOutStockBizService.deleteSoldOutStocks(skuIdList);

            return null;
        });
    }

    /**
     * 沽清设置列表分页查询
     */
    public List<SoldOutStockSettingEntity> querySoldOutStockSettingList(QuerySoldOutListQuery request) throws SQLException {
        //直接查询沽清设置
        List<SoldOutSettingEntity> soldOutSettingEntityList = soldOutSettingService.pageList(request);
        if (CollectionUtils.isEmpty(soldOutSettingEntityList)) {
            return new ArrayList<>();
        }

        List<SoldOutStockSettingEntity> soldOutStockSettingEntities = new ArrayList<>();
        List<Long> settingSkuIds = soldOutSettingEntityList.stream().map(SoldOutSettingEntity::getSkuId).collect(Collectors.toList());

        log.info("-- 沽清 - 查询沽清列表 - 获取沽清设置: settingSkuIds={}", settingSkuIds);

        Long businessDate = BizBaseUtil.getBusinessDate();

        List<SoldOutStockEntity> soldOutStockEntityList = soldOutStockService.querySoldOuStockBySkuIds(settingSkuIds, businessDate);

        log.info("-- 沽清 - 查询沽清列表 - 获取库存信息: workDate={}, soldOutStockEntityList={}", businessDate, soldOutStockEntityList);

        Map<Long, SoldOutStockEntity> skuIdMap = soldOutStockEntityList.stream().collect(Collectors.toMap(SoldOutStockEntity::getSkuId, Function.identity(), (v1, v2) -> v2));

        // Settings without a stock row for the business date are dropped, so the returned list can
        // be shorter than what pageList returned.
        List<SoldOutSettingEntity> filterSoldOutSettingEntities = soldOutSettingEntityList.stream()
                .filter(entity -> skuIdMap.containsKey(entity.getSkuId())).collect(Collectors.toList());

        for (SoldOutSettingEntity e : filterSoldOutSettingEntities) {

            SoldOutStockSettingEntity entity = LsBeanUtil.toBean(e, SoldOutStockSettingEntity.class);

            // Only usableNum is taken from the matched stock row; the other fields come from the
            // setting.
            entity.setUsableNum(skuIdMap.containsKey(e.getSkuId()) ? skuIdMap.get(e.getSkuId()).getUsableNum() : BigDecimal.ZERO);
            soldOutStockSettingEntities.add(entity);

        }
        return soldOutStockSettingEntities;
    }

    /**
     * 歇业未修改的库存，更新为原每日库存数
     */
    public void soldOutDailySettlementHandle(SoldOutDailySettlementBo bo) {

        LocalServerTransactionManager.execTransaction(() -> {

            // The meal date comes from the request rather than from the business date that the
            // save path uses.
            Long mealDate = bo.getMealDate();
            //查询每日限量的沽清设置
            List<SoldOutSettingEntity> allDailySoldOutSettingList = soldOutSettingService.querySoldOutSettingList(Collections.emptyList(), SoldOutTypeEnum.DAILY.getCode());
            log.info("-- 每日沽清库存数量更新 - 获取沽清设置 - mealDate={}, soldOutSettingEntityList={}", mealDate, JSON.toJSONString(allDailySoldOutSettingList));

            if (CollectionUtils.isEmpty(allDailySoldOutSettingList)) {
                return null;
            }
            //根据IsLimitSale为否 来删除沽清设置
            List<Long> deleteSoldOutSettingIds = allDailySoldOutSettingList.stream().filter(o -> YesNoEnum.NO.getCode().equals(o.getIsLimitSale()))
                    .map(SoldOutSettingEntity::getSoldOutSettingId).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(deleteSoldOutSettingIds)) {
                log.info("-- 每日沽清库存数量更新 - 获取非限售的沽清设置 - soldOutSettingIds={}", deleteSoldOutSettingIds);
                soldOutSettingService.deleteSoldOutSetting(deleteSoldOutSettingIds);
            }

            //设置限售的 生成对应的库存信息 生成数据后，覆盖旧数据
            List<SoldOutStockEntity> soldOutStockEntityList = assembleSoldOutStockEntity(allDailySoldOutSettingList, mealDate);
            log.info("-- 每日沽清库存数量更新 - 设置限售菜品的的沽清库存信息 - mealDate={}, soldOutSettingEntityList={}", mealDate, JSON.toJSONString(soldOutStockEntityList));

            // When no limit-sale setting remains, the deletions above still stand and no stock is
            // saved.
            if (CollectionUtils.isEmpty(soldOutStockEntityList)) {
                return null;
            }
            soldOutStockBizService.saveSoldOutStock(soldOutStockEntityList);

            return null;
        });
    }

    private List<SoldOutStockEntity> assembleSoldOutStockEntity(List<SoldOutSettingEntity> soldOutSettingEntityList, Long mealDate) throws Exception {
        List<SoldOutStockEntity> soldOutStockEntityList = new ArrayList<>();

        for (SoldOutSettingEntity soldOutSettingEntity : soldOutSettingEntityList) {
            // Settings A (isLimitSale 1, dailySaleNum 10) and B (isLimitSale 0) yield one stock
            // entity for A with usableNum 10 and the given mealDate, and B is skipped.
            if (soldOutSettingEntity.getIsLimitSale() == 0) {
                continue;
            }
            // Unlike the detail-based builder, this one does not set org fields or a creator
            // explicitly, so they hold whatever toBean takes from the stored setting.
            SoldOutStockEntity entity = LsBeanUtil.toBean(soldOutSettingEntity, SoldOutStockEntity.class);
            entity.setUsableNum(soldOutSettingEntity.getDailySaleNum());
            entity.setMealDate(mealDate);
            entity.setSoldOutStocksId(UUIDUtils.getLongKey());
            soldOutStockEntityList.add(entity);
        }
        return soldOutStockEntityList;
    }
}

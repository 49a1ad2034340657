/*
 * Reconciles incoming sold-out stock rows against stored ones and writes the difference, with
 * pre-occupied quantities attached to rows before they are inserted. saveSoldOutStock loads the
 * stored rows for the incoming SKUs and groups both sides by group, org and goods id. It hands
 * each group to the daily or forever handler according to sold-out type. Each handler returns a
 * triple of rows to insert, update objects and ids to delete. Every insert goes through
 * initSoldOutStock, which sums matching occupy records into occupyNum before the batch insert.
 * deleteSoldOutStocks removes the stored rows returned for a set of SKUs.
 */
package com.cylatia.localserver.soldout.service.biz;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.soldout.bo.QuerySoldOutOccupyListBo;
import com.cylatia.localserver.soldout.bo.UpdateSoldOutStockBo;
import com.cylatia.localserver.soldout.entity.SoldOutOccupyEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.enums.SoldOutTypeEnum;
import com.cylatia.localserver.soldout.service.repository.SoldOutOccupyService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.Triple;

/**
 * 沽清库存-更新沽清库存业务
 */
@Slf4j
public class SoldOutStockBizService {
    /**
     * Both repositories are fetched from PosContext once, at construction, so PosContext must
     * already be ready when this service is built.
     */
    private final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);
    private final SoldOutOccupyService soldOutOccupyService = PosContext.getBean(SoldOutOccupyService.class);

    /**
     * 沽清库存-表初始化
     *
     * @param soldOutStockList 沽清库存
     */
    public void initSoldOutStock(List<SoldOutStockEntity> soldOutStockList) {
        // Runs as one execTransaction call whose lambda must return a value, hence the trailing
        // null. The list must be non-empty because the first row supplies group, org and sold-out
        // type for the whole batch.
        LocalServerTransactionManager.execTransaction(() -> {

            // The earliest and latest meal dates bound the occupy query. For example, meal dates
            // 12, 10 and 11 give a start of 10 and an end of 12.
            Long startMealDate = soldOutStockList.stream().sorted(Comparator.comparing(SoldOutStockEntity::getMealDate)).collect(Collectors.toList()).get(0).getMealDate();
            Long endMealDate = soldOutStockList.stream().sorted(Comparator.comparing(SoldOutStockEntity::getMealDate)).collect(Collectors.toList()).get(soldOutStockList.size() - 1).getMealDate();
            // SKU ids are not de-duplicated here, so a SKU that has several meal dates appears
            // once per row.
            List<Long> skuIds = soldOutStockList.stream().map(SoldOutStockEntity::getSkuId).collect(Collectors.toList());
            Integer soldOutType = soldOutStockList.get(0).getSoldOutType();

            // 查询预扣库存信息
            QuerySoldOutOccupyListBo querySoldOutOccupyBo = new QuerySoldOutOccupyListBo();
            querySoldOutOccupyBo.setGroupId(soldOutStockList.get(0).getGroupId());
            querySoldOutOccupyBo.setOrgId(soldOutStockList.get(0).getOrgId());
            querySoldOutOccupyBo.setSkuIds(skuIds);
            querySoldOutOccupyBo.setStartDate(startMealDate);
            querySoldOutOccupyBo.setEndDate(endMealDate);

            // Occupy records for these SKUs within the meal-date range, scoped to the first row's
            // group and org.
            List<SoldOutOccupyEntity> soldOutOccupyList = soldOutOccupyService.querySoldOutOccupyList(querySoldOutOccupyBo);

            // 如果是每日沽清
            if (SoldOutTypeEnum.DAILY.getCode().equals(soldOutType)) {
                // For daily sold-out, occupies are keyed by group, org, SKU and meal date, so each
                // row receives only its own day's reservations. For example, occupies of 2 and 3
                // for the same SKU and day give an occupyNum of 5.
                Map<String, List<SoldOutOccupyEntity>> soldOutOccupyMap = soldOutOccupyList
                        .stream().collect(Collectors.groupingBy(soldOutOccupy -> soldOutOccupy.getGroupId() + "_"
                                + soldOutOccupy.getOrgId() + "_" + soldOutOccupy.getSkuId() + "_" + soldOutOccupy.getMealDate()));

                for (SoldOutStockEntity soldOutStock : soldOutStockList) {
                    String key = soldOutStock.getGroupId() + "_" + soldOutStock.getOrgId() + "_" + soldOutStock.getSkuId() + "_" + soldOutStock.getMealDate();
                    // A row with no matching occupies keeps whatever occupyNum it arrived with.
                    if (soldOutOccupyMap.containsKey(key)) {
                        List<SoldOutOccupyEntity> soldOutOccupies = soldOutOccupyMap.get(key);
                        soldOutStock.setOccupyNum(soldOutOccupies.stream().map(SoldOutOccupyEntity::getOccupyNum).reduce(BigDecimal.ZERO, BigDecimal::add));
                    }
                }
            } else if (SoldOutTypeEnum.FOREVER.getCode().equals(soldOutType)) {
                // For forever sold-out, the meal date is left out of the key, so every occupy in
                // the queried date range for that SKU is summed into the row.
                Map<String, List<SoldOutOccupyEntity>> soldOutOccupyMap = soldOutOccupyList
                        .stream().collect(Collectors.groupingBy(soldOutOccupy -> soldOutOccupy.getGroupId() + "_"
                                + soldOutOccupy.getOrgId() + "_" + soldOutOccupy.getSkuId()));

                for (SoldOutStockEntity soldOutStock : soldOutStockList) {
                    String key = soldOutStock.getGroupId() + "_" + soldOutStock.getOrgId() + "_" + soldOutStock.getSkuId();
                    if (soldOutOccupyMap.containsKey(key)) {
                        List<SoldOutOccupyEntity> soldOutOccupies = soldOutOccupyMap.get(key);
                        soldOutStock.setOccupyNum(soldOutOccupies.stream().map(SoldOutOccupyEntity::getOccupyNum).reduce(BigDecimal.ZERO, BigDecimal::add));
                    }
                }
            }

            // For any sold-out type other than daily or forever, occupyNum is left untouched
            // before the insert.
            soldOutStockService.batchInsertSoldOutStock(soldOutStockList);

            return null;
        });
    }

    /**
     * 沽清库存-保存沽清库存
     *
     * @param newestSoldOutStockList 更改后的沽清配置
     */
    public void saveSoldOutStock(List<SoldOutStockEntity> newestSoldOutStockList) {
        // An empty input returns before any query is made.
        LocalServerTransactionManager.execTransaction(() -> {
            if (newestSoldOutStockList.isEmpty()) {
                return null;
            }

            log.info("-- 沽清库存更新 - saveSoldOutStockList={}", JSON.toJSONString(newestSoldOutStockList));

            // Distinct SKU ids, used to look up the rows already stored.
            List<Long> skuIds = newestSoldOutStockList.stream().map(SoldOutStockEntity::getSkuId).distinct().collect(Collectors.toList());

            // Sorting ascending and taking the first element gives the earliest new meal date,
            // which is passed along with the SKUs to the stored-row lookup.
            Long mediaDate = newestSoldOutStockList.stream().map(SoldOutStockEntity::getMealDate).sorted().collect(Collectors.toList()).get(0);

            List<SoldOutStockEntity> sameSoldOutStockList = soldOutStockService.querySoldOuStockBySkuIds(skuIds, mediaDate);

            log.info("-- 沽清库存更新 - 查询存在的沽清库存信息 - mealDate={}, skuIds{}", mediaDate, skuIds);

            // When nothing is stored for these SKUs, every incoming row is inserted through
            // initSoldOutStock, which also fills in occupyNum.
            if (CollectionUtils.isEmpty(sameSoldOutStockList)) {
                this.initSoldOutStock(newestSoldOutStockList);
                return null;
            }

            // 更改后的沽清配置
            Map<String, List<SoldOutStockEntity>> newestSoldOutStockMap = newestSoldOutStockList
                    .stream().collect(Collectors.groupingBy(newestSoldOutStock -> newestSoldOutStock.getGroupId() + "_"
                            + newestSoldOutStock.getOrgId() + "_" + newestSoldOutStock.getGoodsId()));

            // 原有的沽清配置
            Map<String, List<SoldOutStockEntity>> sameSoldOutStockMap = sameSoldOutStockList
                    .stream().collect(Collectors.groupingBy(sameSoldOutStock -> sameSoldOutStock.getGroupId() + "_"
                            + sameSoldOutStock.getOrgId() + "_" + sameSoldOutStock.getGoodsId()));


            // 需要插入的
            List<SoldOutStockEntity> insertSoldOutStocksEntityList = new ArrayList<>();
            // 需要更新的
            List<UpdateSoldOutStockBo> finalUpdateSoldOutStockSettingList = new ArrayList<>();
            // 删除沽清库存id
            List<Long> delSoldOut = new ArrayList<>();

            // Both sides are grouped by group, org and goods id rather than SKU, so each goods
            // item is reconciled as a unit. A goods item with no stored rows gets an empty list,
            // and stored rows are sorted by meal date ascending.
            for (Map.Entry<String, List<SoldOutStockEntity>> entry : newestSoldOutStockMap.entrySet()) {

                // 沽清库存
                List<SoldOutStockEntity> newestSoldOutStockEntityList = entry.getValue();

                // 集团id_组织id_商品id
                String key = newestSoldOutStockEntityList.get(0).getGroupId() + "_" +
                        newestSoldOutStockEntityList.get(0).getOrgId() + "_" +
                        newestSoldOutStockEntityList.get(0).getGoodsId();
                // 沽清类型
                Integer soldOutType = newestSoldOutStockEntityList.get(0).getSoldOutType();
                // 按餐日升序
                List<SoldOutStockEntity> sameSoldOutStockEntityList = sameSoldOutStockMap.getOrDefault(key, Collections.emptyList())
                        .stream().sorted(Comparator.comparing(SoldOutStockEntity::getMealDate)).collect(Collectors.toList());

                // 每日
                if (soldOutType == 1) {

                    // The type is read from the group's first new row and compared by unboxing, so
                    // it must be non-null. Only types 1 and 3 are handled, and any other type
                    // contributes nothing.
                    Triple<List<SoldOutStockEntity>, List<UpdateSoldOutStockBo>, List<Long>> triple =
                            this.dailySoldOutHandle(newestSoldOutStockEntityList, sameSoldOutStockEntityList);

                    insertSoldOutStocksEntityList.addAll(triple.getLeft());
                    finalUpdateSoldOutStockSettingList.addAll(triple.getMiddle());
                    delSoldOut.addAll(triple.getRight());
                }

                // 永久
                if (soldOutType == 3) {

                    // The forever handler reconciles the group against a stored forever row, if
                    // one exists.
                    Triple<List<SoldOutStockEntity>, List<UpdateSoldOutStockBo>, List<Long>> triple =
                            this.foreverSoldOutHandle(newestSoldOutStockEntityList, sameSoldOutStockEntityList);

                    insertSoldOutStocksEntityList.addAll(triple.getLeft());
                    finalUpdateSoldOutStockSettingList.addAll(triple.getMiddle());
                    delSoldOut.addAll(triple.getRight());
                }
            }

            log.info("-- 沽清库存更新 - insertSoldOutStocksEntityList={}, finalUpdateSoldOutStockSettingList={}, delSoldOut={}",
                    JSON.toJSONString(insertSoldOutStocksEntityList),
                    JSON.toJSONString(finalUpdateSoldOutStockSettingList),
                    JSON.toJSONString(delSoldOut));

            // initSoldOutStock takes the type, group and org of the first row in this combined
            // list for the occupy lookup. It makes its own execTransaction call inside this one.
            if (CollectionUtils.isNotEmpty(insertSoldOutStocksEntityList)) {
                this.initSoldOutStock(insertSoldOutStocksEntityList);
            }

            if (CollectionUtils.isNotEmpty(finalUpdateSoldOutStockSettingList)) {
                // The update objects already carry the ids of the stored rows they overwrite.
                soldOutStockService.batchUpdateSoldOutStock(finalUpdateSoldOutStockSettingList);
            }

            if (CollectionUtils.isNotEmpty(delSoldOut)) {
                // The ids are joined into one comma-separated string, and the current request
                // user's name is passed with the delete.
                soldOutStockService.deleteSoldOutStockById(delSoldOut.stream().map(Object::toString).collect(Collectors.joining(",")),
                        RequestContext.getUser().getUserName());
            }
            return null;
        });
    }

    /**
     * 永久沽清沽清类型处理
     *
     * @param newestSoldOutStockList 新的沽清库存
     * @param sameSoldOutStockList   以前的沽清库存
     */
    private Triple<List<SoldOutStockEntity>, List<UpdateSoldOutStockBo>, List<Long>> foreverSoldOutHandle(List<SoldOutStockEntity> newestSoldOutStockList, List<SoldOutStockEntity> sameSoldOutStockList) {

        // 永久沽清
        SoldOutStockEntity newForeverSoldOutStock = newestSoldOutStockList.stream().filter(entity -> SoldOutTypeEnum.FOREVER.getCode().equals(entity.getSoldOutType())).findFirst().orElse(null);
        // 需要插入的
        List<SoldOutStockEntity> insertSoldOutStocksEntityList = new ArrayList<>();
        // 需要更新的
        List<UpdateSoldOutStockBo> finalUpdateSoldOutStockSettingList = new ArrayList<>();
        // 删除沽清库存id
        List<Long> delSoldOut = new ArrayList<>();

        // 查询是否存在永久沽清
        SoldOutStockEntity foreverSoldOutStock = sameSoldOutStockList.stream().filter(entity -> SoldOutTypeEnum.FOREVER.getCode().equals(entity.getSoldOutType())).findFirst().orElse(null);

        // The first forever row in the new group is the source of the values. If a forever row is
        // already stored, that row is overwritten: its id and the current user are set on an
        // update object copied from the new row.
        if (foreverSoldOutStock != null) {

            Long soldOutStocksId = foreverSoldOutStock.getSoldOutStocksId();

            UpdateSoldOutStockBo updateSoldOutStockBo = LsBeanUtil.toBean(newForeverSoldOutStock, UpdateSoldOutStockBo.class);
            updateSoldOutStockBo.setSoldOutStocksId(soldOutStocksId);
            updateSoldOutStockBo.setUpdateBy(RequestContext.getUser().getUserName());
            finalUpdateSoldOutStockSettingList.add(updateSoldOutStockBo);

            // 删除其他沽清库存
            List<Long> delSoldOutId = sameSoldOutStockList
                    .stream().map(SoldOutStockEntity::getSoldOutStocksId)
                    .filter(id -> !id.equals(soldOutStocksId)).collect(Collectors.toList());

            // Every other stored row for the goods item, including daily rows, is deleted, so only
            // the one forever row remains.
            delSoldOut.addAll(delSoldOutId);
        } else {

            // With no stored forever row, the new row is inserted under a fresh key and all stored
            // rows for the goods item are deleted. The key set after adding still appears in the
            // list, because the list holds the same object.
            insertSoldOutStocksEntityList.add(newForeverSoldOutStock);

            newForeverSoldOutStock.setSoldOutStocksId(UUIDUtils.getLongKey());

            // 删除原有全部沽清库存
            List<Long> delSoldOutId = sameSoldOutStockList
                    .stream().map(SoldOutStockEntity::getSoldOutStocksId)
                    .collect(Collectors.toList());

            delSoldOut.addAll(delSoldOutId);
        }
        return Triple.of(insertSoldOutStocksEntityList, finalUpdateSoldOutStockSettingList, delSoldOut);
    }

    /**
     * 每日沽清沽清类型处理
     *
     * @param newestSoldOutStockList 新的沽清库存
     * @param sameSoldOutStockList   以前的沽清库存
     * @return 更新后的结果
     */
    private Triple<List<SoldOutStockEntity>, List<UpdateSoldOutStockBo>, List<Long>> dailySoldOutHandle(List<SoldOutStockEntity> newestSoldOutStockList, List<SoldOutStockEntity> sameSoldOutStockList) {
        // 需要插入的
        List<SoldOutStockEntity> insertSoldOutStocksEntityList = new ArrayList<>();
        // 需要更新的
        List<UpdateSoldOutStockBo> finalUpdateSoldOutStockSettingList = new ArrayList<>();
        // 删除沽清库存id
        List<Long> delSoldOut = new ArrayList<>();

        // Both the type and the latest new meal date come from the new rows. The list must be
        // non-empty.
        Integer type = newestSoldOutStockList.get(0).getSoldOutType();

        // maxMealDate is the latest new meal date. Stored daily rows dated after it are dropped
        // below.
        Long maxMealDate = newestSoldOutStockList.stream().sorted(Comparator.comparing(SoldOutStockEntity::getMealDate)).collect(Collectors.toList()).get(newestSoldOutStockList.size() - 1).getMealDate();

        // 每日沽清
        if (type == 1) {
            // 删除非每日沽清类型
            List<Long> delForeverSoldOutId = sameSoldOutStockList
                    .stream().filter(entity -> !SoldOutTypeEnum.DAILY.getCode().equals(entity.getSoldOutType()))
                    .map(SoldOutStockEntity::getSoldOutStocksId)
                    .collect(Collectors.toList());
            delSoldOut.addAll(delForeverSoldOutId);

            // 查询是否存在每日沽清
            List<SoldOutStockEntity> dailySoldOutStockList = sameSoldOutStockList.stream().filter(entity -> SoldOutTypeEnum.DAILY.getCode().equals(entity.getSoldOutType())).collect(Collectors.toList());

            // With no stored daily rows, every new row is inserted, each under a freshly generated
            // key.
            if (CollectionUtils.isEmpty(dailySoldOutStockList)) {

                insertSoldOutStocksEntityList.addAll(newestSoldOutStockList);

                // 生成id
                insertSoldOutStocksEntityList.forEach(entity -> entity.setSoldOutStocksId(UUIDUtils.getLongKey()));
            } else {

                // 按餐日索引新的沽清库存
                Map<Long, SoldOutStockEntity> newestSoldOutStockMap = newestSoldOutStockList.stream().collect(Collectors.toMap(SoldOutStockEntity::getMealDate, dailySoldOut -> dailySoldOut, (v1, v2) -> v2));

                // When new rows share a meal date, the map keeps the last one. Each stored daily
                // row is deleted if it is dated after maxMealDate, overwritten if a new row shares
                // its date, and otherwise left as it is.
                for (SoldOutStockEntity sameDailySoldOutStock : dailySoldOutStockList) {
                    Long sameMediaDate = sameDailySoldOutStock.getMealDate();

                    if (sameMediaDate > maxMealDate) {
                        // 晚于最大餐日的删除
                        delSoldOut.add(sameDailySoldOutStock.getSoldOutStocksId());
                        continue;
                    }

                    // 库存更新
                    if (newestSoldOutStockMap.containsKey(sameMediaDate)) {
                        SoldOutStockEntity dailySoldOut = newestSoldOutStockMap.get(sameMediaDate);
                        UpdateSoldOutStockBo updateSoldOutStockBo = LsBeanUtil.toBean(dailySoldOut, UpdateSoldOutStockBo.class);
                        updateSoldOutStockBo.setSoldOutStocksId(sameDailySoldOutStock.getSoldOutStocksId());
                        finalUpdateSoldOutStockSettingList.add(updateSoldOutStockBo);
                    }
                }

                // 计算插入的
                List<Long> sameMealDateList = dailySoldOutStockList.stream().map(SoldOutStockEntity::getMealDate).sorted().collect(Collectors.toList());

                // New rows are inserted only for dates with no stored daily row. For example, new
                // dates 10, 11 and 12 against stored 9, 11 and 13 delete 13, update 11, keep 9,
                // and insert 10 and 12.
                List<SoldOutStockEntity> insertList = newestSoldOutStockList.stream().filter(entity -> !sameMealDateList.contains(entity.getMealDate())).collect(Collectors.toList());

                insertSoldOutStocksEntityList.addAll(insertList);
            }
        }
        return Triple.of(insertSoldOutStocksEntityList, finalUpdateSoldOutStockSettingList, delSoldOut);
    }

    /**
     * 沽清库存-删除数据
     *
     * @param skuIds 商品skuids
     */
    public void deleteSoldOutStocks(List<Long> skuIds) throws SQLException {

        // A null meal date is passed, and every row the query returns is deleted in one call, by
        // comma-joined ids under the current user. Unlike the save path, this method is not
        // wrapped in execTransaction.
        List<SoldOutStockEntity> soldOutStocks = soldOutStockService.querySoldOuStockBySkuIds(skuIds, null);

        String soldOutStocksIds = soldOutStocks.stream().map(entity -> entity.getSoldOutStocksId().toString()).collect(Collectors.joining(","));

        soldOutStockService.deleteSoldOutStockById(soldOutStocksIds, RequestContext.getUser().getUserName());

    }
}

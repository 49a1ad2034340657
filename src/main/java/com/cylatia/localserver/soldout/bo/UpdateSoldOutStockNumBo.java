/*
 * Carries stock-count changes for sold-out stock and merges a list of them into one entry per
 * sold-out stock ID. The static method sums the occupied and remaining quantities for each ID and
 * takes the goods ID from the first row seen for that ID. It copies group, store, operator and
 * business day from the list's first element, then returns the results sorted by ID.
 */
package com.cylatia.localserver.soldout.bo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UpdateSoldOutStockNumBo {

    /**
     *   沽清库存自增主键
     */
    private Long soldOutStocksId;

    /**
     *   集团ID
     */
    private Long groupId;

    /**
     *   货品ID
     */
    private Long goodsId;

    /**
     *   门店ID
     */
    private Long orgId;

    /**
     *   沽清营业日
     */
    private Long mealDate;

    /**
     *   被占用的库存数量
     */
    private BigDecimal occupyNum;

    /**
     *   剩余可售的库存数量
     */
    private BigDecimal goodsNum;

    /**
     *   操作人ID
     */
    private String updateBy;

    /**
     *   规格ID
     */
    private Long skuId;

    /**
     *   按沽清库存ID汇总占用数量和剩余数量，公共字段取列表第一条
     */
    public static List<UpdateSoldOutStockNumBo> sumBySoldOutNumDetail(List<UpdateSoldOutStockNumBo> soldOutGoodsLogBoList){
        // New entries never get a skuId, so it stays null in every result.
        List<UpdateSoldOutStockNumBo> updateSoldOutStockNumBoList = new ArrayList<>();
        Map<Long, BigDecimal> occupyMap = new HashMap<>();
        // Only the first element decides whether occupied quantities are summed. If its occupyNum
        // is null, the map stays empty and every result gets a null occupyNum. An empty list makes
        // get(0) throw IndexOutOfBoundsException.
        if (Objects.nonNull(soldOutGoodsLogBoList.get(0).getOccupyNum())){
            // Example: rows with IDs 7, 7 and 9 and occupyNum 2, 3 and 1 give {7=5, 9=1}.
            // Reduction starts from ZERO, so a null occupyNum in any later row throws inside
            // BigDecimal::add.
            occupyMap = soldOutGoodsLogBoList.stream().collect(Collectors.groupingBy(UpdateSoldOutStockNumBo::getSoldOutStocksId, Collectors.reducing(BigDecimal.ZERO, UpdateSoldOutStockNumBo::getOccupyNum, BigDecimal::add)));
        }
        Map<Long, BigDecimal> goodsNumMap = new HashMap<>();
        // The remaining quantity follows the same rule, again gated by the first row alone.
        if (Objects.nonNull(soldOutGoodsLogBoList.get(0).getGoodsNum())){
            goodsNumMap  = soldOutGoodsLogBoList.stream().collect(Collectors.groupingBy(UpdateSoldOutStockNumBo::getSoldOutStocksId, Collectors.reducing(BigDecimal.ZERO, UpdateSoldOutStockNumBo::getGoodsNum, BigDecimal::add)));
        }
        // The merge function keeps the first row for each ID, so that row's goods ID is used, and
        // it avoids the duplicate-key exception toMap would otherwise throw.
        Map<Long, UpdateSoldOutStockNumBo> receiverStockInfoBoMap = soldOutGoodsLogBoList.stream().collect(Collectors.toMap(UpdateSoldOutStockNumBo::getSoldOutStocksId, Function.identity(), (x, y) -> x));
        // The distinct IDs come from a hash set, so the iteration order is arbitrary until the
        // final sort.
        for (Long k : soldOutGoodsLogBoList.stream().map(UpdateSoldOutStockNumBo::getSoldOutStocksId).collect(Collectors.toSet())) {
            UpdateSoldOutStockNumBo updateSoldOutStockNumBo = new UpdateSoldOutStockNumBo();
            updateSoldOutStockNumBo.setGoodsId(receiverStockInfoBoMap.get(k).getGoodsId());
            updateSoldOutStockNumBo.setSoldOutStocksId(k);
            updateSoldOutStockNumBo.setOccupyNum(occupyMap.get(k));
            updateSoldOutStockNumBo.setGoodsNum(goodsNumMap.get(k));
            // These four values come from the list's first element, not from the row for k, so
            // differing values in later rows are dropped.
            updateSoldOutStockNumBo.setGroupId(soldOutGoodsLogBoList.get(0).getGroupId());
            updateSoldOutStockNumBo.setOrgId(soldOutGoodsLogBoList.get(0).getOrgId());
            updateSoldOutStockNumBo.setUpdateBy(soldOutGoodsLogBoList.get(0).getUpdateBy());
            updateSoldOutStockNumBo.setMealDate(soldOutGoodsLogBoList.get(0).getMealDate());
            updateSoldOutStockNumBoList.add(updateSoldOutStockNumBo);
        }
        // Sorting ascending by sold-out stock ID gives a stable output order regardless of set
        // iteration.
        return updateSoldOutStockNumBoList.stream().sorted(Comparator.comparing(UpdateSoldOutStockNumBo::getSoldOutStocksId)).collect(Collectors.toList());
    }
}

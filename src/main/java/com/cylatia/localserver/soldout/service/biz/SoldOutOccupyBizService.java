/*
 * Releases sold-out stock held by an order. The order's goods lines are summed per SKU and matched
 * against that SKU's stock row for the current business date and against the order's occupancy
 * row. The released amount moves from the stock's occupy count back to its usable count. Occupancy
 * rows that fall to zero or below are collected for deletion, and others are updated at once
 * inside the loop. The overload then deletes the collected rows and writes all stock updates in
 * one batch.
 */
package com.cylatia.localserver.soldout.service.biz;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.soldout.BaseSoldOut;
import com.cylatia.localserver.dao.po.soldout.SoldOutOccupy;
import com.cylatia.localserver.soldout.bo.SoldOutReleaseOccupyBo;
import com.cylatia.localserver.soldout.bo.UpdateSoldOutStockNumBo;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.service.repository.SoldOutOccupyService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 沽清占用处理 BizService
 */
public class SoldOutOccupyBizService {

    private static final Logger log = LoggerFactory.getLogger(SoldOutOccupyBizService.class);

    private final SoldOutStockService soldOutStockService;

    private final SoldOutOccupyService soldOutOccupyService;

    public SoldOutOccupyBizService() {
        this.soldOutStockService = PosContext.getBean(SoldOutStockService.class);
        this.soldOutOccupyService = PosContext.getBean(SoldOutOccupyService.class);
    }

    /**
     * 沽清释放占用 <br/> 1、查当日库存 2、查当前业务单号下的所有占用，有的就直接释放，且库存直接加 <br/> 若占用库存小于等于0，则直接删除占用 <br/> 若占用库存大于0，则直接更新占用
     *
     * @param soldOutReleaseOccupy 释放参数
     */
    public void soldOutReleaseOccupy(SoldOutReleaseOccupyBo soldOutReleaseOccupy) throws SQLException {
        // Quantities are summed per SKU, so lines A×1, A×2 and B×3 give A=3 and B=3.
        Map<Long, BigDecimal> goodsQtyMap = soldOutReleaseOccupy.getGoodsDetails().stream().collect(Collectors.groupingBy(GoodsDetail::getSkuId, Collectors.mapping(GoodsDetail::getGoodsQty, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
        List<Long> skuIds = new ArrayList<>(goodsQtyMap.keySet());
        // 当前库存
        List<SoldOutStockEntity> soldOutStocks = soldOutStockService.querySoldOuStockBySkuIds(skuIds, BizBaseUtil.getBusinessDate());
        // Stock is read for the current business date, not a date from the request; with no stock
        // row nothing is released, deleted or updated.
        if (CollectionUtils.isEmpty(soldOutStocks)) {
            return;
        }
        // 当前占用
        List<SoldOutOccupy> soldOutOccupies = soldOutOccupyService.listSourceByBusinessNoAndSkuIds(soldOutReleaseOccupy.getBusinessNo(), new ArrayList<>(goodsQtyMap.keySet()));
        // 当前占用
        Map<Long, SoldOutOccupy> soldOutOccupyMap = soldOutOccupies.stream().collect(Collectors.toMap(BaseSoldOut::getSkuId, Function.identity(), (k, v) -> v));

        List<Long> deleteIds = new ArrayList<>();
        List<UpdateSoldOutStockNumBo> updateSoldOutStockNumList = new ArrayList<>();
        // 更新 库存的最新【GoodsNum】 并且 更新 【UpdateBy】
        for (SoldOutStockEntity soldOutStock : soldOutStocks) {
            // A SKU with a stock row but no occupancy for this order still gets a stock update
            // row, with releaseNum left at zero.
            SoldOutOccupy soldOutOccupy = soldOutOccupyMap.get(soldOutStock.getSkuId());
            UpdateSoldOutStockNumBo updateSoldOutStockNum = LsBeanUtil.toBean(soldOutStock, UpdateSoldOutStockNumBo.class);
            BigDecimal releaseNum = BigDecimal.ZERO;
            if (!Objects.isNull(soldOutOccupy)) {
                // 库存占用数减去该单本次释放的占用
                releaseNum = soldOutOccupy.getOccupyNum().min(goodsQtyMap.get(soldOutOccupy.getSkuId()));
                updateSoldOutStockNum.setOccupyNum(soldOutStock.getOccupyNum().subtract(releaseNum));
                // 更新占用，如果当前占用的数量小于等于0，则直接删除占用
                BigDecimal occupyNum = soldOutOccupy.getOccupyNum().subtract(goodsQtyMap.get(soldOutOccupy.getSkuId()));
                // Take an occupancy of 4. Releasing 4 or more deletes it, while releasing 1 keeps
                // it at 3. The stock's occupy count drops by the released part, at most 4.
                if (BigDecimal.ZERO.compareTo(occupyNum) >= 0) {
                    // Deletion waits for the overload and is done by soldOutOccupyId, whereas
                    // surviving occupancies are written immediately.
                    deleteIds.add(soldOutOccupy.getSoldOutOccupyId());
                } else {
                    soldOutOccupy.setOccupyNum(occupyNum);
                    soldOutOccupyService.update(soldOutOccupy);
                }
            }
            // The stock row's own id is set explicitly so the batch update targets that row.
            updateSoldOutStockNum.setSoldOutStocksId(soldOutStock.getSoldOutStocksId());
            // Usable stock is increased by the released quantity, which is zero when this order
            // has no occupancy for the SKU.
            updateSoldOutStockNum.setGoodsNum(soldOutStock.getUsableNum().add(releaseNum));
            updateSoldOutStockNum.setUpdateBy(soldOutReleaseOccupy.getUpdateBy());
            updateSoldOutStockNumList.add(updateSoldOutStockNum);
        }
        soldOutReleaseOccupy(updateSoldOutStockNumList, soldOutReleaseOccupy.getUpdateBy(), deleteIds);
    }

    /**
     * Deletes the listed occupancy ids under the given updater, then writes the stock rows in one
     * batch. Either step is skipped when its list is empty, and the method can also be called
     * directly with prebuilt lists.
     */
    public void soldOutReleaseOccupy(List<UpdateSoldOutStockNumBo> updateSoldOutStockNumList, String updateBy, List<Long> deleteIds) throws SQLException {
        // 删除占用， 并且 更新最新库存
        if (CollectionUtils.isNotEmpty(deleteIds)) {
            soldOutOccupyService.delSoldOutOccupyByIds(updateBy, deleteIds);
        }
        if (CollectionUtils.isNotEmpty(updateSoldOutStockNumList)) {
            soldOutStockService.updateSoldOutStockNumById(updateSoldOutStockNumList);
        }
    }

}

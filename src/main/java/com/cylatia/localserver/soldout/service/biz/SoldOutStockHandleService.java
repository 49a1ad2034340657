/*
 * Applies an order's sale or refund to the sold-out limited stock: soldOutStockHandler reads the
 * request's isSubStock flag, sends 1 to the sale path and 2 to the return path, and does nothing
 * for any other value. The sale path turns the order's occupy records into a drop in each stock
 * row's occupied amount and into outbound detail rows. The return path reads the order's outbound
 * detail rows back and turns them into added usable stock and inbound detail rows. Apart from the
 * sale path's early delete of the order's detail rows, each path writes once, in a final call to
 * SoldOutStockService that takes all of its lists together.
 */
package com.cylatia.localserver.soldout.service.biz;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.soldout.SoldOutOccupy;
import com.cylatia.localserver.soldout.bo.SoldOutStockHandleBo;
import com.cylatia.localserver.soldout.bo.UpdateSoldOutStockNumBo;
import com.cylatia.localserver.soldout.convert.SoldOutDetailConvert;
import com.cylatia.localserver.soldout.entity.SoldOutDetailEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.service.repository.SoldOutDetailService;
import com.cylatia.localserver.soldout.service.repository.SoldOutOccupyService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoldOutStockHandleService {

    private static final Logger log = LoggerFactory.getLogger(SoldOutStockHandleService.class);

    /**
     * The repositories are looked up from PosContext when an instance is built, so the context
     * must already hold these beans by then.
     */
    private final SoldOutOccupyService soldOutOccupyService = PosContext.getBean(SoldOutOccupyService.class);
    private final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);
    private final SoldOutDetailService soldOutDetailService = PosContext.getBean(SoldOutDetailService.class);

    public void soldOutStockHandler(final SoldOutStockHandleBo param) throws SQLException {
        if (param.getIsSubStock() == 1) {
            // 扣减库存
            soldOutStocksOut(param);
        } else if (param.getIsSubStock() == 2) {
            // 退款退货
            param.setRefundBusinessNo(param.getRefundBusinessNo());
            soldOutStocksReturn(param);
        }
    }

    // 商品沽清受限库存出库
    public void soldOutStocksOut(final SoldOutStockHandleBo param) throws SQLException {

        // 分组
        Map<Long, List<GoodsDetail>> goodsDetailGroupBySkuMap = param.getGoodsDetails().stream().collect(Collectors.groupingBy(GoodsDetail::getSkuId));
        // Keys of the grouping, so each SKU appears once even when the order has several lines of
        // it.
        List<Long> skuIdList = new ArrayList<>(goodsDetailGroupBySkuMap.keySet());
        List<SoldOutStockEntity> soldOutStockEntityList = soldOutStockService.querySoldOuStockBySkuIds(skuIdList, param.getMealDate());
        // No stock row for any of the order's SKUs means there is nothing to limit; returning here
        // comes before the delete below, so the order's detail rows stay.
        if (CollectionUtils.isEmpty(soldOutStockEntityList)) {
            return;
        }

        // Ids of the occupy records used in the loop; the final write receives them with the stock
        // updates.
        List<Long> occupyIdList = new ArrayList<>();

        // 根据订单号查询原销售出库单
        List<SoldOutDetailEntity> detailEntities = soldOutDetailService.querySoldOutDetailByBusinessNo(param.getBusinessNo(), skuIdList);
        // 删除原单明细
        soldOutDetailService.delByBusinessNo(param.getBusinessNo());
        // The rows were read into memory before the delete, so they are still at hand; on a
        // duplicate SKU the first row wins the map and only it gets the held amount added, while
        // later duplicates stay in detailEntities unchanged.
        Map<Long, SoldOutDetailEntity> soldOutDetailEntityMap = detailEntities.stream().collect(Collectors.toMap(SoldOutDetailEntity::getSkuId, detailEntity -> detailEntity, (k1, k2) -> k1, HashMap::new));
        List<SoldOutOccupy> soldOutOccupyList = soldOutOccupyService.listByBusinessNo(param.getBusinessNo());
        // On a duplicate SKU the last occupy record wins, so only its id and amount are used
        // below.
        Map<Long, SoldOutOccupy> soldOutOccupyEntityMap = soldOutOccupyList.stream().collect(Collectors.toMap(SoldOutOccupy::getSkuId, Function.identity(), (k1, k2) -> k2));

        List<UpdateSoldOutStockNumBo> stockUpdateList = new ArrayList<>();
        for (SoldOutStockEntity stockEntity : soldOutStockEntityList) {

            // A SKU with stock but nothing held by this order gets no stock update and no new
            // detail row.
            if (!soldOutOccupyEntityMap.containsKey(stockEntity.getSkuId())) {
                continue;
            }

            occupyIdList.add(soldOutOccupyEntityMap.get(stockEntity.getSkuId()).getSoldOutOccupyId());
            // What this order held of this SKU, e.g. 3.5; the goods list also carries the lines an
            // earlier sale of the order already moved out.
            BigDecimal usableGoodsQty = soldOutOccupyEntityMap.get(stockEntity.getSkuId()).getOccupyNum();
            // The update is built from the stock row, and the stock id is then set explicitly so
            // the update points at this row.
            UpdateSoldOutStockNumBo updateBo = LsBeanUtil.toBean(stockEntity, UpdateSoldOutStockNumBo.class);
            updateBo.setSoldOutStocksId(stockEntity.getSoldOutStocksId());

            // The order's held amount leaves the occupied total, e.g. 10 occupied minus 3 held by
            // this order gives 7.
            updateBo.setOccupyNum(stockEntity.getOccupyNum().subtract(soldOutOccupyEntityMap.get(stockEntity.getSkuId()).getOccupyNum()));
            updateBo.setUpdateBy(param.getUpdateBy());
            stockUpdateList.add(updateBo);
            // An outbound row already on file for this SKU grows by the held amount; otherwise a
            // new row is built whose amount is the sum of the order's goods lines, not the held
            // amount.
            if (soldOutDetailEntityMap.containsKey(stockEntity.getSkuId())) {
                SoldOutDetailEntity detail = soldOutDetailEntityMap.get(stockEntity.getSkuId());
                detail.setGoodsNum(detail.getGoodsNum().add(usableGoodsQty));
                // 此出库单可退货数量
                detail.setReturnableNum(detail.getReturnableNum().add(usableGoodsQty));
            } else {
                detailEntities.add(assembleSoldOutDetail(goodsDetailGroupBySkuMap.get(stockEntity.getSkuId()), param, stockEntity));
            }
        }

        // Rows with an id came from the earlier query and go to the save list, loaded rows of SKUs
        // skipped above included, unchanged; rows built in the loop have a null id and go to the
        // insert list.
        List<SoldOutDetailEntity> saveList = detailEntities.stream().filter(item -> Objects.nonNull(item.getId())).collect(Collectors.toList());
        List<SoldOutDetailEntity> insertList = detailEntities.stream().filter(item -> Objects.isNull(item.getId())).collect(Collectors.toList());

        // One call carries every change of the sale: stock updates, new and existing detail rows,
        // and the occupy ids.
        soldOutStockService.soldOutStocksOut(stockUpdateList, insertList, saveList, occupyIdList);

    }

    /**
     * 商品销售受限库存查询
     */
    private Map<Long, SoldOutStockEntity> querySoldOutStockCommon(SoldOutStockHandleBo param, List<Long> skuIdList) throws SQLException {
        Map<Long, SoldOutStockEntity> soldOutStockEntityMap;
        List<SoldOutStockEntity> soldOutStockEntityList = soldOutStockService.querySoldOuStockBySkuIds(skuIdList, param.getMealDate());
        // One stock row per SKU; if the query returns two for a SKU, the first is kept.
        soldOutStockEntityMap = soldOutStockEntityList.stream().collect(Collectors.toMap(SoldOutStockEntity::getSkuId, item -> item, (k1, k2) -> k1, HashMap::new));
        return soldOutStockEntityMap;
    }


    /**
     * The first goods line supplies the goods fields, so the list passed in must not be empty.
     */
    private SoldOutDetailEntity assembleSoldOutDetail(List<GoodsDetail> goodsDetailList, SoldOutStockHandleBo param, SoldOutStockEntity stockEntity) {

        // Lines of 2 and 1.5 give 3.5, which becomes both the outbound amount and the returnable
        // amount below.
        BigDecimal goodsNum = goodsDetailList.stream().map(GoodsDetail::getGoodsQty)
                .reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        SoldOutDetailEntity soldOutDetailEntity = new SoldOutDetailEntity();
        // Fields are filled in this order: goods line, request, the current org info from
        // BizBaseUtil, then the stock row.
        SoldOutDetailConvert.INSTANCE.updateByGoods(soldOutDetailEntity, goodsDetailList.get(0));
        SoldOutDetailConvert.INSTANCE.updateByStockHandlerBo(soldOutDetailEntity, param);
        SoldOutDetailConvert.INSTANCE.updateByOrgInfo(soldOutDetailEntity, BizBaseUtil.getOrgInfo());
        SoldOutDetailConvert.INSTANCE.updateByStockEntity(soldOutDetailEntity, stockEntity);

        soldOutDetailEntity.setCreateBy(param.getUpdateBy());
        // 原出库单号，无
        soldOutDetailEntity.setOriginBusinessNo("");
        // 商品出库数量
        soldOutDetailEntity.setGoodsNum(goodsNum);
        // 出库单可退货数量
        soldOutDetailEntity.setReturnableNum(goodsNum);

        // Relation type 1 together with isInOut -1 sets these rows apart from the return rows,
        // which use 2 and 1.
        soldOutDetailEntity.setRelationType(1);
        // 出入库类型，出库
        soldOutDetailEntity.setIsInOut(-1);
        // 唯一id
        soldOutDetailEntity.setSoldOutDetailId(UUIDUtils.getLongKey());
        // The null id is what sends this row to the insert list in soldOutStocksOut, whatever the
        // converters copied in.
        soldOutDetailEntity.setId(null);

        return soldOutDetailEntity;

    }


    /**
     * 退货补受限库存
     */
    private void soldOutStocksReturn(SoldOutStockHandleBo param) throws SQLException {
        // 0.查询原订单库存流水

        List<Long> skuIds = param.getGoodsDetails().stream().map(GoodsDetail::getSkuId).collect(Collectors.toList());

        // Only the request's SKU ids are used to select the original order's outbound rows; the
        // request's quantities play no part in the return.
        List<SoldOutDetailEntity> soldOutDetailEntities = soldOutDetailService.querySoldOutDetailByBusinessNo(param.getBusinessNo(), skuIds);
        // No outbound row for the order means nothing was taken from the limited stock, so there
        // is nothing to put back.
        if (CollectionUtils.isEmpty(soldOutDetailEntities)) {
            log.info("soldOutStocksReturn 未找到原单,不需要退货: {} ", JSON.toJSONString(param));
            return;
        }

        // 1.查询原单商品损耗库存数据
        Map<Long, SoldOutStockEntity> soldOutStockEntityMap = querySoldOutStockCommon(param, skuIds);

        // 2. 遍历原流水，每个商品分别退货销售
        List<SoldOutDetailEntity> saveList = new ArrayList<>();
        // One update per SKU, as the stock update adds up the entries of one stock id.
        Map<Long, UpdateSoldOutStockNumBo> stockUpdateMap = new HashMap<>();
        for (SoldOutDetailEntity item : soldOutDetailEntities) {
            // Only a returnable amount of exactly zero is skipped.
            if (item.getReturnableNum().compareTo(BigDecimal.ZERO) == 0) {
                log.info("soldOutStocksReturn return number 已经退货: {} ", JSON.toJSONString(param));
                continue;
            }
            // 构建退货参数
            if (soldOutStockEntityMap.containsKey(item.getSkuId())) {
                // Reached only when the SKU still has a stock row for the meal date; otherwise the
                // row gets no stock change and no return record. The update is built from the
                // detail row and then pointed at the stock row's id.
                UpdateSoldOutStockNumBo updateBo = LsBeanUtil.toBean(item, UpdateSoldOutStockNumBo.class);
                SoldOutStockEntity entity = soldOutStockEntityMap.get(item.getSkuId());
                updateBo.setSoldOutStocksId(entity.getSoldOutStocksId());
                // Usable stock grows by this row's sold amount, e.g. 8 usable plus 5 sold
                // gives 13; a second row of the SKU adds to that.
                BigDecimal usableNum = stockUpdateMap.containsKey(item.getSkuId()) ? stockUpdateMap.get(item.getSkuId()).getGoodsNum() : entity.getUsableNum();
                updateBo.setGoodsNum(usableNum.add(item.getGoodsNum()));
                updateBo.setUpdateBy(param.getUpdateBy());
                // Replacing the map entry keeps only the latest running total per SKU, e.g. usable
                // 8 with rows of 5 and 2 ends as one update of 15.
                stockUpdateMap.put(item.getSkuId(), updateBo);
                // The return record is built from the original row and carries the same amount.
                saveList.add(assembleReturnSoldOutDetail(item, param, item.getGoodsNum()));
            }
        }

        // The stock updates and the return rows are written together in one call.
        soldOutStockService.soldOutStocksReturn(new ArrayList<>(stockUpdateMap.values()), saveList);

    }

    /**
     * The inbound row starts as a copy of the original outbound row, and the converter then fills
     * in the request's fields.
     */
    private SoldOutDetailEntity assembleReturnSoldOutDetail(SoldOutDetailEntity entity, SoldOutStockHandleBo param, BigDecimal goodsNum) {

        SoldOutDetailEntity soldOutDetailEntity = LsBeanUtil.toBean(entity, SoldOutDetailEntity.class);

        SoldOutDetailConvert.INSTANCE.updateSoldOutDetailEntity(param, soldOutDetailEntity);

        // Returnable amount left after this return; the caller passes the row's full goods amount,
        // e.g. returnable 5 and amount 5 leave 0.
        soldOutDetailEntity.setReturnableNum(entity.getReturnableNum().subtract(goodsNum));

        // The return row is filed under the refund number and points back to the sold order
        // through originBusinessNo.
        soldOutDetailEntity.setBusinessNo(param.getRefundBusinessNo());

        soldOutDetailEntity.setOriginBusinessNo(param.getBusinessNo());

        soldOutDetailEntity.setRelationType(2);

        // 出入库类型
        soldOutDetailEntity.setIsInOut(1);

        return soldOutDetailEntity;

    }

}

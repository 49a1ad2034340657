/*
 * Reserves sold-out stock for the SKUs of a confirmed scan-to-order order, then passes the
 * affected SKU ids to a cloud sync handler if anything was reserved. posSoldOutOccupy reads the
 * order's SKU lines and loads four things: the stock rows for the order's work date, the sold-out
 * settings, and the order's existing occupancy rows. It merges each line into a per-SKU occupancy
 * map and queues one stock occupy update per line. It then writes the stock updates, inserts new
 * occupancy rows and updates existing ones. soldOutOccupy wraps it and syncs only when it returns
 * true.
 */
package com.cylatia.localserver.soldout.service.biz;

import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.soldout.BaseSoldOut;
import com.cylatia.localserver.dao.po.soldout.SoldOutOccupy;
import com.cylatia.localserver.soldout.convert.SoldOutOccupyConvert;
import com.cylatia.localserver.soldout.dto.AppletSoldOutSkuDetailDTO;
import com.cylatia.localserver.soldout.dto.AppletSubmitOrderConfirmDTO;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;
import com.cylatia.localserver.soldout.enums.SoldOutTypeEnum;
import com.cylatia.localserver.soldout.service.repository.SoldOutOccupyService;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;
import com.cylatia.localserver.soldout.service.sync.SoldOutSyncCloudHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 扫码点单后占用库存 Service
 */
public class PosSoldOutOccupyBizService {

    private static final Logger log = LoggerFactory.getLogger(PosSoldOutOccupyBizService.class);

    private final SoldOutStockService soldOutStockService;

    private final SoldOutOccupyService soldOutOccupyService;

    private final SoldOutSettingService soldOutSettingService;

    private final SoldOutSyncCloudHandler soldOutSyncCloudHandler;

    /**
     * Services are looked up from PosContext when the object is built, so the bean context must be
     * ready before this class is created with new.
     */
    public PosSoldOutOccupyBizService() {
        this.soldOutStockService = PosContext.getBean(SoldOutStockService.class);
        this.soldOutOccupyService = PosContext.getBean(SoldOutOccupyService.class);
        this.soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);
        this.soldOutSyncCloudHandler = PosContext.getBean(SoldOutSyncCloudHandler.class);
    }

    /**
     * 沽清占用库存
     *
     * @param submitOrderConfirm 订单sku数据
     */
    public void soldOutOccupy(AppletSubmitOrderConfirmDTO submitOrderConfirm) throws Exception {
        boolean occupyFlag = posSoldOutOccupy(submitOrderConfirm);
        if (occupyFlag) {
            // Duplicates are removed so each SKU is synced once even when the order lists it on
            // several lines; the DTO carries the SETTING_ADD code, the business date and the
            // RequestContext user name.
            List<Long> skuIds = submitOrderConfirm.getSoldOutSkuIds().stream().map(AppletSoldOutSkuDetailDTO::getSkuId).distinct().collect(Collectors.toList());
            SoldOutSyncCloudDTO soldOutSyncCloudDTO = new SoldOutSyncCloudDTO(SoldOutSyncCloudEnum.SETTING_ADD.getCode(), BizBaseUtil.getBusinessDate(), RequestContext.getUser().getUserName(), skuIds);
            soldOutSyncCloudHandler.execute(soldOutSyncCloudDTO);
        }
    }

    /**
     * Pos沽清占用
     *
     * @param submitOrderConfirm 订单sku数据
     * @return 是否执行了占用
     */
    public boolean posSoldOutOccupy(AppletSubmitOrderConfirmDTO submitOrderConfirm) throws Exception {
        String orderNo = submitOrderConfirm.getOrderNo();
        log.info("-- POS沽清 - 占用库存 - starting");
        List<AppletSoldOutSkuDetailDTO> soldOutSkuIds = submitOrderConfirm.getSoldOutSkuIds();
        // Ids are not de-duplicated here, so a SKU ordered on two lines appears twice in the
        // lookups below.
        List<Long> skuIdList = soldOutSkuIds.stream().map(AppletSoldOutSkuDetailDTO::getSkuId).collect(Collectors.toList());
        Long mealDate = submitOrderConfirm.getWorkDate();
        List<SoldOutStockEntity> soldOutStocks = soldOutStockService.querySoldOuStockBySkuIds(skuIdList, mealDate);
        // With no stock row for any of these SKUs on the work date, nothing is reserved and the
        // caller skips the cloud sync.
        if (CollectionUtils.isEmpty(soldOutStocks)) {
            log.info("-- POS沽清 - 占用库存 - 当前订单下的菜品, 在当前营业日不存在沽清库存 - orderNo={}, mealDate={}", orderNo, mealDate);
            return Boolean.FALSE;
        }
        List<SoldOutSettingEntity> soldOutSettings = soldOutSettingService.querySoldOutSettingList(skuIdList, null);
        // These are the SKUs whose setting has isForceSoldOut equal to the YES code; every
        // occupancy touched below gets that flag, and all others get NO.
        List<Long> forceSkuIdList = soldOutSettings.stream().filter(setting -> YesNoEnum.YES.getCode().equals(setting.getIsForceSoldOut())).map(SoldOutSettingEntity::getSkuId).collect(Collectors.toList());
        log.info("-- POS沽清 - 占用库存 - 沽清库存数量校验 - soldOutStock={}", soldOutStocks.stream().collect(Collectors.toMap(SoldOutStockEntity::getSkuId, SoldOutStockEntity::getGoodsName, (k1, k2) -> k2)));
        // These are the occupancy rows already stored for this order number, keyed by SKU, keeping
        // the first on a duplicate SKU. More quantity for a SKU the order already occupies is
        // added onto that row instead of creating a second one.
        List<SoldOutOccupy> soldOutOccupies = soldOutOccupyService.listByBusinessNo(orderNo);
        Map<Long, SoldOutOccupy> soldOutOccupyMap = soldOutOccupies.stream().collect(Collectors.toMap(BaseSoldOut::getSkuId, occupy -> occupy, (k1, k2) -> k1, HashMap::new));
        List<UpdateOccupyNumBo> updateOccupyList = new ArrayList<>(soldOutSkuIds.size());
        Map<Long, SoldOutStockEntity> soldOutStockMap = soldOutStocks.stream().collect(Collectors.toMap(SoldOutStockEntity::getSkuId, soldOutStock -> soldOutStock, (k1, k2) -> k1, HashMap::new));
        for (AppletSoldOutSkuDetailDTO skuDetail : soldOutSkuIds) {
            // A line whose SKU has no stock row for the work date is skipped entirely, with no
            // occupancy and no stock update.
            if (!soldOutStockMap.containsKey(skuDetail.getSkuId())) {
                continue;
            }
            SoldOutStockEntity soldOutStock = soldOutStockMap.get(skuDetail.getSkuId());
            BigDecimal occupyNum = skuDetail.getGoodsQty();
            YesNoEnum yesNoEnum = forceSkuIdList.contains(skuDetail.getSkuId()) ? YesNoEnum.YES : YesNoEnum.NO;
            // New rows are put into the same map, so a second line for a SKU lands here: lines of
            // 2 and 3 for one SKU end as a single occupancy of 5.
            if (soldOutOccupyMap.containsKey(skuDetail.getSkuId())) {
                SoldOutOccupy soldOutOccupy = soldOutOccupyMap.get(skuDetail.getSkuId());
                soldOutOccupy.setOccupyNum(soldOutOccupy.getOccupyNum().add(occupyNum));
                soldOutOccupy.setForceSoldOut(yesNoEnum.getCode());
                soldOutOccupyMap.put(skuDetail.getSkuId(), soldOutOccupy);
            } else {
                SoldOutOccupy soldOutOccupy = getSoldOutOccupy(submitOrderConfirm, occupyNum, soldOutStock, yesNoEnum.getCode());
                soldOutOccupyMap.put(skuDetail.getSkuId(), soldOutOccupy);
            }
            // One stock update is queued per line, not per SKU, so those two lines raise the
            // stock's occupy count by 2 and then by 3.
            UpdateOccupyNumBo occupyNumBo = new UpdateOccupyNumBo();
            occupyNumBo.setSkuId(skuDetail.getSkuId());
            occupyNumBo.setMealDate(mealDate);
            occupyNumBo.setOccupyNum(skuDetail.getGoodsQty());
            updateOccupyList.add(occupyNumBo);
        }
        log.info("-- POS沽清 - 占用库存 - 进行占用处理 - orderNo={}, mealDate={}", orderNo, mealDate);
        // Stock occupy counts are raised first, keyed by SKU and meal date, and only afterwards
        // are occupancy rows persisted.
        updateOccupyList.forEach(updateOccupyNum -> soldOutStockService.updateOccupyNumBySkuIdAndMealDate(updateOccupyNum.getSkuId(), updateOccupyNum.getMealDate(), updateOccupyNum.getOccupyNum()));
        // The map also holds loaded rows this order did not touch; they have an id and go through
        // update unchanged. Rows without an id are inserted in one batch, and rows with one are
        // updated one call at a time.
        List<SoldOutOccupy> saveList = soldOutOccupyMap.values().stream().filter(occupy -> Objects.isNull(occupy.getId())).collect(Collectors.toList());
        List<SoldOutOccupy> updateLists = soldOutOccupyMap.values().stream().filter(occupy -> Objects.nonNull(occupy.getId())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(saveList)) {
            soldOutOccupyService.batchSave(saveList);
        }
        if (CollectionUtils.isNotEmpty(updateLists)) {
            for (SoldOutOccupy updateOccupy : updateLists) {
                soldOutOccupyService.update(updateOccupy);
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Builds a new occupancy row from the stock row via the mapper. It gives the row a fresh long
     * key, ties it to the order number as an in-dine business with relation type 1, and sets the
     * quantity and force flag.
     */
    private static SoldOutOccupy getSoldOutOccupy(AppletSubmitOrderConfirmDTO submitOrderConfirm, BigDecimal occupyNum, SoldOutStockEntity soldOutStock, Integer isForcedSoldOut) {
        SoldOutOccupy salOutOccupy = SoldOutOccupyConvert.INSTANCE.toSoldOutOccupy(soldOutStock);
        salOutOccupy.setSoldOutOccupyId(UUIDUtils.getLongKey());
        salOutOccupy.setBusinessNo(submitOrderConfirm.getOrderNo());
        salOutOccupy.setBusinessType(BusinessTypeEnum.IN_DINE.getCode());
        salOutOccupy.setRelationType(1);
        salOutOccupy.setOccupyNum(occupyNum);
        salOutOccupy.setForceSoldOut(isForcedSoldOut);
        // Only the DAILY sold-out type takes the order's work date as meal date; for other types
        // it stays as the mapper copied it from the stock row.
        if (SoldOutTypeEnum.DAILY.getCode().equals(soldOutStock.getSoldOutType())) {
            salOutOccupy.setMealDate(submitOrderConfirm.getWorkDate());
        }
        return salOutOccupy;
    }

    /**
     * Holds one queued stock update: the SKU, the meal date it is counted under and the quantity
     * to add to its occupy count. Lombok generates the accessors, constructors and builder.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Builder
    static class UpdateOccupyNumBo {

        /**
         * sku id
         */
        private Long skuId;

        /**
         * mealDate
         */
        private Long mealDate;

        /**
         * occupy num
         */
        private BigDecimal occupyNum;

    }

}

/*
 * Marks goods details of a bill as sold out from stored sold-out settings and stock, and clears
 * sold-out data for a user. settingSoldOutStatus collects the distinct skuIds and loads their
 * settings, stopping early if there are none. It then takes the bill's work date, loads stock rows
 * for those skus on that date, and indexes both results by skuId. A detail is flagged only when
 * its sku has both a setting and a stock row. delHistoryData forwards the same userId to four
 * repositories in sequence.
 */
package com.cylatia.localserver.service.order.common;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.service.repository.SoldOutDetailService;
import com.cylatia.localserver.soldout.service.repository.SoldOutOccupyService;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoldOutCommonService {

    private static final Logger log = LoggerFactory.getLogger(SoldOutCommonService.class);

    /**
     * Each repository bean is resolved from PosContext when the instance is created.
     */
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);
    private final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);
    private final SoldOutOccupyService soldOutOccupyService = PosContext.getBean(SoldOutOccupyService.class);
    private final SoldOutDetailService soldOutDetailService = PosContext.getBean(SoldOutDetailService.class);

    /**
     * 填充售罄库存数据
     *
     */
    public void settingSoldOutStatus(String billNo, List<GoodsDetail> goodsDetails) throws Exception {

        if (CollectionUtils.isEmpty(goodsDetails)) {
            return;
        }
        // distinct means a sku ordered several times is queried only once.
        List<Long> skuIds = goodsDetails.stream().map(GoodsDetail::getSkuId).distinct().collect(Collectors.toList());
        List<SoldOutSettingEntity> soldOutSettingEntities = soldOutSettingService.querySoldOutSettingList(skuIds, null);
        // Returning here avoids the work-date and stock queries when no sku has a sold-out
        // setting.
        if (CollectionUtils.isEmpty(soldOutSettingEntities)) {
            return;
        }
        // The work date of the bill scopes the stock query, so stock rows from other work dates
        // are not matched.
        Long workDate = orderMasterService.getWorkDateByBillNo(billNo);
        //key:skuId vale:SoldOutSettingEntity
        Map<Long, SoldOutSettingEntity> soldOutSettingEntityMap = soldOutSettingEntities.stream()
                .collect(Collectors.toMap(SoldOutSettingEntity::getSkuId, Function.identity(), (a, b) -> b, HashMap::new));
        //key:skuId vale:SoldOutStockEntity
        Map<Long, SoldOutStockEntity> soldOutStockEntityMap = soldOutStockService.querySoldOuStockBySkuIds(skuIds, workDate).stream()
                .collect(Collectors.toMap(SoldOutStockEntity::getSkuId, Function.identity(), (a, b) -> b, HashMap::new));
        for (GoodsDetail goodsDetail : goodsDetails) {
            Long skuId = goodsDetail.getSkuId();
            // Both maps must contain the sku. For example, sku 7 with a setting but no stock row
            // for this work date is left unmarked.
            if (soldOutSettingEntityMap.containsKey(skuId) && soldOutStockEntityMap.containsKey(skuId)) {
                goodsDetail.setIsSoldOut(YesNoEnum.YES.getCode());
                goodsDetail.setIsForceSoldOut(soldOutSettingEntityMap.get(skuId).getIsForceSoldOut());
                goodsDetail.setUsableNum(soldOutStockEntityMap.get(skuId).getUsableNum());
            }
        }
    }

    /**
     * 删除历史数据
     */
    public void delHistoryData(Long userId){
        // The deletes run one after another with no handling here, so an exception in one leaves
        // the later ones unrun.
        soldOutSettingService.delHistoryData(userId);
        soldOutStockService.delHistoryData(userId);
        soldOutOccupyService.delHistoryData(userId);
        soldOutDetailService.delHistoryData(userId);
    }

}

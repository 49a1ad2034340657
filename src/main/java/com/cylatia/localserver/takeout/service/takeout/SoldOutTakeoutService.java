/*
 * Keeps the sold-out (sell-limit) stock counts in step with takeout orders. returnStock runs when
 * a refund is approved and adds refunded quantities back to each SKU's usable count, taking a
 * per-SKU lock for each line. deductionStock takes an order's lines, reserves their quantities,
 * posts a stock-out when the reservation succeeds, and asks the cloud to sync those SKUs. Each
 * method catches and logs every exception, so a stock failure never reaches the caller's order or
 * refund flow.
 */
package com.cylatia.localserver.takeout.service.takeout;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.soldout.bo.SoldOutStockHandleBo;
import com.cylatia.localserver.soldout.dto.AppletSoldOutSkuDetailDTO;
import com.cylatia.localserver.soldout.dto.AppletSubmitOrderConfirmDTO;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;
import com.cylatia.localserver.soldout.enums.SoldOutTypeEnum;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingDetailDto;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingRequest;
import com.cylatia.localserver.soldout.service.biz.PosSoldOutOccupyBizService;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingAppCmdService;
import com.cylatia.localserver.soldout.service.biz.SoldOutStockHandleService;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;
import com.cylatia.localserver.soldout.service.sync.SoldOutSyncCloudHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 外卖接单 - 沽清业务
 */
public class SoldOutTakeoutService {

    private static final Logger log = LoggerFactory.getLogger(SoldOutTakeoutService.class);

    private final PosSoldOutOccupyBizService posSoldOutOccupyBizService = PosContext.getBean(PosSoldOutOccupyBizService.class);

    private final SoldOutStockHandleService soldOutStockHandleService = PosContext.getBean(SoldOutStockHandleService.class);

    private final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);

    private final SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);

    private final SoldOutSettingAppCmdService soldOutSettingAppCmdService = PosContext.getBean(SoldOutSettingAppCmdService.class);

    private final SoldOutSyncCloudHandler soldOutSyncCloudHandler = PosContext.getBean(SoldOutSyncCloudHandler.class);

    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    /**
     * 返还库存
     */
    public void returnStock(Long workDate, List<OrderDetail> orderDetails) {
        try {
            // 存在沽清设置，刷新沽清库存，如果失败，不影响下面流程
            List<Long> skuIds = orderDetails.stream().map(OrderDetail::getSkuId).collect(Collectors.toList());
            List<SoldOutStockEntity> soldOutStocks = this.soldOutStockService.querySoldOuStockBySkuIds(skuIds, workDate);
            if (CollectionUtils.isEmpty(soldOutStocks)) {
                return;
            }

            log.info("-- 外卖接单 - 沽清 - 退货 - 返回沽清数 - 存在沽清设置 - 开始: soldOutStock={}", JSON.toJSONString(soldOutStocks));
            //数据转化
            Map<Long, SoldOutStockEntity> collect = soldOutStocks.stream().collect(Collectors.toMap(SoldOutStockEntity::getSkuId, Function.identity(), (v1, v2) -> v1));
            List<Long> skuIdList = collect.keySet().stream().collect(Collectors.toList());
            List<SoldOutSettingEntity> soldOutSettingEntities = this.soldOutSettingService.listBySkuIds(skuIdList);
            // Settings are keyed by SKU ID too, and the first one kept on duplicates is the
            // template copied into each save request.
            Map<Long, SoldOutSettingEntity> soldOutSettingEntityMap = soldOutSettingEntities.stream().collect(Collectors.toMap(SoldOutSettingEntity::getSkuId,
                    Function.identity(), (v1, v2) -> v1));
            // Each order line is handled on its own: a failure or lock conflict on one line is
            // logged, and the loop moves on to the next line.
            for (OrderDetail orderDetail : orderDetails) {
                String lockKey = "DISTRIBUTED_LOCK_SOLD_OUT_SET_" + orderDetail.getSkuId();
                try {
                    //防止并发操作沽清设置
                    boolean tryLock = LockUtil.tryLock(lockKey);
                    if (!tryLock) {
                        log.info("-- 外卖接单 - 沽清 - 退货 - 返回沽清数 - 存在沽清设置 - 存在并发操作: lockKey={}", lockKey);
                        continue;
                    }

                    SaveSoldOutSettingRequest soldOutRequest = new SaveSoldOutSettingRequest();
                    SaveSoldOutSettingDetailDto finalSettingDetail = LsBeanUtil.toBean(soldOutSettingEntityMap.get(orderDetail.getSkuId()), SaveSoldOutSettingDetailDto.class);
                    // Stock is read again under the lock, so the addition starts from the current
                    // usable count rather than the snapshot taken at the start.
                    List<SoldOutStockEntity> latestStocks = this.soldOutStockService.querySoldOuStockBySkuIds(Collections.singletonList(orderDetail.getSkuId()), workDate);
                    SoldOutStockEntity soldOutStockEntity = CollectionUtils.isEmpty(latestStocks) ? null : latestStocks.get(0);

                    //重置沽清数操作
                    finalSettingDetail.setUsableNum(soldOutStockEntity.getUsableNum());
                    // The new count is the current usable count plus the refunded quantity: for
                    // example, usable 3 plus quantity 2 gives 5.
                    BigDecimal finalUsableNum = finalSettingDetail.getUsableNum().add(orderDetail.getGoodsQty());
                    if (SoldOutTypeEnum.DAILY.getCode().equals(finalSettingDetail.getSoldOutType())) {
                        if (YesNoEnum.YES.getCode().equals(finalSettingDetail.getIsLimitSale())) {
                            // For a daily limited-sale setting the result is capped at
                            // dailySaleNum: with a limit of 4, the 5 above becomes 4, and a result
                            // of 3 stays 3.
                            if (finalUsableNum.compareTo(finalSettingDetail.getDailySaleNum()) >= 0) {
                                finalUsableNum = finalSettingDetail.getDailySaleNum();
                            }
                            finalSettingDetail.setUsableNum(finalUsableNum);
                        } else {
                            finalSettingDetail.setUsableNum(finalUsableNum);
                        }
                    } else if (SoldOutTypeEnum.FOREVER.getCode().equals(finalSettingDetail.getSoldOutType())) {
                        finalSettingDetail.setUsableNum(finalUsableNum);
                    }

                    log.info("-- 外卖接单 - 沽清 - 退货 - 返回沽清数 - 存在沽清设置 - 重置沽清数: lockKey={}, finalSettingDetail={}", lockKey, JSON.toJSONString(finalSettingDetail));
                    // 重置沽清数
                    soldOutRequest.setSoldOutSettingDetails(Collections.singletonList(finalSettingDetail));
                    this.soldOutSettingAppCmdService.saveSoldOutSetting(soldOutRequest);
                } catch (Exception e) {
                    log.error("-- 外卖接单 - 打印结账单前处理 - 沽清 - 退货单 - 返回沽清数 - 失败:", e);
                } finally {
                    LockUtil.unlock(lockKey);
                }
            }
        } catch (Exception e) {
            log.error("-- 外卖接单 - 沽清 - 退货 - 返还库存 - 失败:", e);
        }

    }

    public void deductionStock(String orderNo) {
        try {
            //实体转化
            List<OrderDetail> orderDetails = this.orderDetailService.getDetailsByOrderNo(orderNo);
            // Lines whose goods type is GOODS_TS are removed; if no lines remain, nothing is
            // reserved or synced.
            List<OrderDetail> finalOrderDetails = orderDetails.stream().filter(i -> !GoodsTypeEnum.GOODS_TS.getCode().equals(i.getGoodsType())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(finalOrderDetails)) {
                return;
            }
            log.info("-- 外卖接单 - 沽清 - 扣减库存 - 开始: orderNo={}, finalOrderDetails={}", orderNo, JSON.toJSONString(finalOrderDetails));
            //封装占用沽清参数
            List<AppletSoldOutSkuDetailDTO> soldOutSkuDetailDTOS = new ArrayList<>();
            AppletSubmitOrderConfirmDTO soldOutConfirmDTO;
            for (OrderDetail orderDetail : finalOrderDetails) {
                // Each remaining line gives one entry, so a SKU that appears on two lines is sent
                // twice with separate quantities.
                soldOutSkuDetailDTOS.add(new AppletSoldOutSkuDetailDTO(orderDetail.getSkuId(), orderDetail.getGoodsQty()));
            }
            soldOutConfirmDTO = new AppletSubmitOrderConfirmDTO(soldOutSkuDetailDTOS, orderNo);

            //占用成功才扣减库存
            boolean isOccupySuccess = this.posSoldOutOccupyBizService.posSoldOutOccupy(soldOutConfirmDTO);
            if (isOccupySuccess) {
                SoldOutStockHandleBo soldOutStockHandleBo = new SoldOutStockHandleBo();
                soldOutStockHandleBo.setGoodsDetails(GoodsDetailConvert.INSTANCE.toGoodsDetailList(finalOrderDetails));
                //设置经营日期
                soldOutStockHandleBo.setMealDate(BizBaseUtil.getBusinessDate());
                soldOutStockHandleBo.setBusinessNo(orderNo);
                this.soldOutStockHandleService.soldOutStocksOut(soldOutStockHandleBo);
            }

            // The cloud sync runs whether or not the reservation succeeded, sending the
            // SETTING_ADD code, business date, current user name and the filtered SKU IDs.
            List<Long> skuIds = finalOrderDetails.stream().map(OrderDetail::getSkuId).collect(Collectors.toList());
            SoldOutSyncCloudDTO soldOutSetDTO = new SoldOutSyncCloudDTO(SoldOutSyncCloudEnum.SETTING_ADD.getCode(),
                    BizBaseUtil.getBusinessDate(), RequestContext.getUser().getUserName(), skuIds);
            this.soldOutSyncCloudHandler.execute(soldOutSetDTO);
        } catch (Exception e) {
            log.error("-- 外卖接单 - 沽清 - 扣减库存 - 失败:", e);
        }
    }
}

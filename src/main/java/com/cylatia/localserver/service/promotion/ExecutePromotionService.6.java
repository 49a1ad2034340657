package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion.CouponPromotion;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.convert.PayConvert;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.promotion.vo.GoodsPromotion;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;
import com.cylatia.localserver.soldout.enums.SoldOutTypeEnum;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingDetailDto;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingRequest;
import com.cylatia.localserver.soldout.request.SoldOutReleaseOccupyDto;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingAppCmdService;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 使用优惠执行器
 */
public class ExecutePromotionService extends BaseExecutePromotionService {

    private static final Logger log = LoggerFactory.getLogger(ExecutePromotionService.class);

    /**
     * 沽清
     */
    private final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);

    /**
     * 沽清
     */
    private final SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);

    /**
     * Like the two fields above, this is resolved from PosContext when the instance is built, so
     * the context must be ready before construction.
     */
    private final SoldOutSettingAppCmdService soldOutSettingAppCmdService = PosContext.getBean(SoldOutSettingAppCmdService.class);

    /**
     * 赠送商品优惠
     */
    private void addGiveGoodsPromotion(ExecutePromotionRequest request, ExecutePromotionContext context) throws SQLException {
        // 赠送商品的支付科目
        OrgPaySubject orgPaySubject = paySubjectService.getSubject(PaySubjectEnum.PRODUCT_SUBMISSION.getCode());
        // 获取最后一个元素的索引
        int index = request.getDetailList().size() - 1;
        // Walking from the last row back, sort indexes are made strictly increasing. A missing or
        // too-small index takes the running counter, and a larger one moves the counter past it.
        // For rows c(null), b(5), a(null) met in that order, c gets 1, b keeps 5 and a gets 6.
        // This runs for every row before the gift filter.
        Integer goodsSortIndex = 1;
        while (index >= 0) {
            GoodsDetail goodsDetail = request.getDetailList().get(index);
            if (goodsDetail.getGoodsSortIndex() == null || goodsDetail.getGoodsSortIndex() < goodsSortIndex) {
                goodsDetail.setGoodsSortIndex(goodsSortIndex);
                goodsSortIndex++;
            } else {
                goodsSortIndex = goodsDetail.getGoodsSortIndex() + 1;
            }
            index--;
            // Only an explicit NO skips the row. A row with a null gift flag goes on as a gift.
            if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsGift())) {
                continue;
            }
            // 跳过TM、GZ类型商品
            if (GoodsTypeEnum.GOODS_TM.getCode().equals(goodsDetail.getGoodsType())){
                continue;
            }
            if (GoodsTypeEnum.GOODS_GZ.getCode().equals(goodsDetail.getGoodsType())){
                continue;
            }
            Promotion promotion = new Promotion();
            promotion.setPromotionId(PromotionEnum.GIFT.getPromotionId());
            promotion.setPromotionName(PromotionEnum.GIFT.getPromotionName());
            promotion.setPromotionType(PromotionEnum.GIFT.getPromotionType().getType());
            promotion.setPromotionRemark(goodsDetail.getGiveGoodsReason());
            // The gift's promotion amount is the row's whole discount amount, and nothing is
            // received for it.
            promotion.setPromotionAmount(goodsDetail.getGoodsDiscountAmount());
            promotion.setActualReceiptAmount(BigDecimal.ZERO);
            promotion.setPaySubject(orgPaySubject);
            GoodsPromotion goodsPromotion = PromotionConvert.INSTANCE.buildGoodsPromotion(goodsDetail, promotion, goodsDetail.getGoodsDiscountAmount(), BigDecimal.ZERO);
            context.getGoodsPromotionList().add(goodsPromotion);
            // 赠送商品优惠加入activity
            if (CollectionUtils.isEmpty(request.getPromotionList())) {
                List<Promotion> rPromotionList = new ArrayList<>();
                rPromotionList.add(promotion);
                request.setPromotionList(rPromotionList);
            } else {
                request.getPromotionList().add(promotion);
            }
            // 赠送套组里面的子商品
            if (!GoodsTypeEnum.GOODS_TZ.getCode().equals(goodsDetail.getGoodsType())) {
                continue;
            }
            // Each combo child gets its own goods promotion. It shares the parent's Promotion
            // object but carries the child's discount amount. Children with zero or negative
            // quantity, or marked as refunded, are left out.
            List<GoodsDetail> childDetailList = context.getCombineGoodsMap().get(goodsDetail.getDetailId());
            for (GoodsDetail childDetail : childDetailList) {
                if (childDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
                // 退货套组不执行
                if (YesNoEnum.YES.getCode().equals(childDetail.getIsRefundGoods())){
                    continue;
                }
                GoodsPromotion rGoodsPromotion = PromotionConvert.INSTANCE.buildGoodsPromotion(childDetail, promotion, childDetail.getGoodsDiscountAmount(), BigDecimal.ZERO);
                context.getGoodsPromotionList().add(rGoodsPromotion);
            }
        }
    }

    /**
     * Pay round for this run: 1 on first checkout, 2 after one reverse checkout, and so on.
     */
    private Integer getPayIndex(ExecutePromotionContext context){
        return context.getOrderStatus().getRevCheckoutCount() + 1;
    }

    public void soldOutReleaseOccupy(OrderMaster orderMaster,List<GoodsDetail> goodsDetails) throws SQLException {

        if (CollectionUtils.isEmpty(goodsDetails)){
            return;
        }
        //判断当前是结账还是反结账
        if(orderStatusService.getOrderStatusByOrderNo(orderMaster.getOrderNo()).getRevCheckoutCount()==0){
            //结账-沽清操作
            SoldOutReleaseOccupyDto soldOutReleaseOccupyDto = new SoldOutReleaseOccupyDto(
                    RequestContext.getUser().getUserName(),
                    orderMaster.getOrderNo(),
                    orderMaster.getWorkDate(),
                    goodsDetails);
            soldOutStockOrderService.soldOutReleaseOccupy(soldOutReleaseOccupyDto);

            List<Long> skuIds = goodsDetails.stream().map(GoodsDetail::getSkuId).collect(Collectors.toList());
            //添加云端沽清同步消息
            SoldOutSyncCloudDTO soldOutSyncCloudDTO = new SoldOutSyncCloudDTO(SoldOutSyncCloudEnum.SETTING_ADD.getCode(), orderMaster.getWorkDate(), RequestContext.getUser().getUserName(), skuIds);
            soldOutSyncCloudHandler.execute(soldOutSyncCloudDTO);

        }else{
            //反结账-沽清操作
            //查询有些那些商品存在沽清设置
            List<Long> skuIds = goodsDetails.stream().map(GoodsDetail::getSkuId).collect(Collectors.toList());

            List<SoldOutStockEntity> soldOutStocks = soldOutStockService.querySoldOuStockBySkuIds(skuIds, orderMaster.getWorkDate());
            if (CollectionUtils.isEmpty(soldOutStocks)) {
                return;
            }

            log.info("-- 反结账 - 沽清 - 退货 - 返回沽清数 - 存在沽清设置 - 开始: soldOutStock={}", JSON.toJSONString(soldOutStocks));

            // On duplicate sku ids the first row wins.
            Map<Long, SoldOutStockEntity> map = soldOutStocks
                    .stream()
                    .collect(Collectors.toMap(SoldOutStockEntity::getSkuId, y -> y, (y1, y2) -> y1));

            Map<Long, SoldOutSettingEntity> soldOutSettingMap = soldOutSettingService.listBySkuIds(new ArrayList<>(map.keySet()))
                    .stream()
                    .collect(Collectors.toMap(SoldOutSettingEntity::getSkuId, y -> y, (y1, y2) -> y1));

            for (GoodsDetail goodsOrder : goodsDetails) {

                String lockKey = "DISTRIBUTED_LOCK_SOLD_OUT_SET_" + goodsOrder.getSkuId();

                try {
                    // A sku whose lock is held elsewhere is skipped with no retry, so its quantity
                    // is not added back.
                    boolean islock = LockUtil.tryLock(lockKey);

                    if (!islock) {
                        log.info("-- 反结账 - 沽清 - 退货 - 返回沽清数 - 存在沽清设置 - 存在并发操作: lockKey={}", lockKey);
                        continue;
                    }
                    SaveSoldOutSettingRequest saveSoldOutSettingRequest = new SaveSoldOutSettingRequest();
                    SaveSoldOutSettingDetailDto saveSoldOutSettingDetailDto = LsBeanUtil.toBean(soldOutSettingMap.get(goodsOrder.getSkuId()), SaveSoldOutSettingDetailDto.class);
                    // A sku with no stock row throws here. The catch below logs it and the loop
                    // moves on to the next sku.
                    saveSoldOutSettingDetailDto.setUsableNum(map.get(goodsOrder.getSkuId()).getUsableNum());
                    BigDecimal usableNum = saveSoldOutSettingDetailDto.getUsableNum();
                    BigDecimal goodsCount = goodsOrder.getGoodsQty();
                    // New usable count = current usable + returned quantity. A daily limited sale
                    // caps it at dailySaleNum: usable 3, returned 2 and cap 4 give 4. Other
                    // sold-out types keep the stored usable count but are still saved.
                    BigDecimal finalSoldOutNum = usableNum.add(goodsCount);

                    if (SoldOutTypeEnum.DAILY.getCode().equals(saveSoldOutSettingDetailDto.getSoldOutType())) {
                        if (YesNoEnum.YES.getCode().equals(saveSoldOutSettingDetailDto.getIsLimitSale())) {
                            if (finalSoldOutNum.compareTo(saveSoldOutSettingDetailDto.getDailySaleNum()) >= 0) {
                                finalSoldOutNum = saveSoldOutSettingDetailDto.getDailySaleNum();
                            }
                            saveSoldOutSettingDetailDto.setUsableNum(finalSoldOutNum);
                        } else {
                            saveSoldOutSettingDetailDto.setUsableNum(finalSoldOutNum);
                        }
                    } else if (SoldOutTypeEnum.FOREVER.getCode().equals(saveSoldOutSettingDetailDto.getSoldOutType())) {
                        // 永远就直接返回沽清数
                        saveSoldOutSettingDetailDto.setUsableNum(finalSoldOutNum);
                    }


                    log.info("-- 反结账 - 沽清 - 退货 - 返回沽清数 - 存在沽清设置 - 重置沽清数: lockKey={}, finalSettingDetail={}", lockKey, JSON.toJSONString(saveSoldOutSettingDetailDto));

                    saveSoldOutSettingRequest.setSoldOutSettingDetails(Collections.singletonList(saveSoldOutSettingDetailDto));
                    soldOutSettingAppCmdService.saveSoldOutSetting(saveSoldOutSettingRequest);
                } catch (Exception e) {
                    log.error("-- 打印结账单前处理 - 沽清 - 退货单 - 返回沽清数 - 失败:", e);
                } finally {
                    // 当业务执行完成后，这里能够保证解锁
                    LockUtil.unlock(lockKey);

                }
            }
        }
    }

    /**
     * Builds one pay per request promotion that has goods promotions. It reuses, updates or
     * reverses the pays already on the bill.
     */
    private List<OrderPay> saveOrderPay(ExecutePromotionRequest request, ExecutePromotionContext context) throws Exception {
        //返回的支付方式
        List<OrderPay> resOrderPayList = new ArrayList<>();
        //需要新增的支付记录
        List<OrderPay> toAddOrderPay = new ArrayList<>();
        //需要更新数据的优惠实体类列表列表
        List<OrderPay> toUpdateOrderPay = new ArrayList<>();
        //需要删除数据的优惠实体类列表列表
        List<OrderPay> toDelOrderPay = new ArrayList<>();
        // Goods promotions are matched to request promotions by key, but the existing pays below
        // are looked up by promotion id.
        Map<String, List<GoodsPromotion>> goodsActMap = context.getGoodsPromotionList().stream().collect(Collectors.groupingBy(item -> item.getPromotion().getKey()));
        Integer payIndex = getPayIndex(context);
        Map<Long, List<OrderPay>> promotionOrderPayMap = context.getPromotionPayMap();

        Integer seqNo = orderPayManager.getOrderPayMaxSeqNo(request.getBillNo());

        AtomicInteger seqNoAtomic = new AtomicInteger(seqNo);

        List<CouponPromotion> reversedGoodsCouponPromotions = context.getCouponBoList();

        for (Promotion activityPromotion : request.getPromotionList()) {
            Long promotionId = activityPromotion.getPromotionId();
            List<GoodsPromotion> goodsPromotionList = goodsActMap.get(activityPromotion.getKey());
            if (CollectionUtils.isEmpty(goodsPromotionList)) {
                log.info("活动{}没有优惠记录", activityPromotion.getPromotionName());
                continue;
            }
            // Lists in this map are changed in place. The remove(0) below takes each matched pay
            // out, so whatever is still in the map after this loop gets reversed further down. A
            // promotion absent from the map gets a throwaway empty list, which is not stored back.
            List<OrderPay> existOrderPayList = promotionOrderPayMap.getOrDefault(promotionId, new ArrayList<>());
            OrgPaySubject orgPaySubject = activityPromotion.getPaySubject();
            if (orgPaySubject == null) {
                orgPaySubject = super.getPaySubject(activityPromotion);
            }
            OrderPay orderPay;
            if (existOrderPayList.isEmpty()) {
                // 单据上不存在，则新增
                Long currPromotionId = promotionId;
                orderPay = createOrderPay(request, activityPromotion, context, payIndex, orgPaySubject);
                // New pays are numbered on from the bill's current max seqNo. With max 3, two new
                // pays get 4 and 5. Reversal records do not take a number here.
                orderPay.setSeqNo(seqNoAtomic.incrementAndGet());
                if (CollectionUtils.isNotEmpty(reversedGoodsCouponPromotions)) {
                    // Keeps only coupons whose giftId is this promotion and whose couponId is set.
                    // The TreeSet removes duplicates and sorts them ascending by couponId.
                    TreeSet<CouponPromotion> collect =
                            reversedGoodsCouponPromotions.stream()
                                    .filter(couponPromotion -> couponPromotion.getGiftId() != null
                                              && couponPromotion.getGiftId().equals(currPromotionId)
                                              && couponPromotion.getCouponId() != null)
                                    .collect(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(CouponPromotion::getCouponId))));
                    ArrayList<CouponPromotion> list = new ArrayList<CouponPromotion>(collect);
                    if (CollectionUtils.isNotEmpty(list)) {
                        orderPay.setCouponInfo(JSON.toJSONString(list));
                        if (PromotionTypeEnum.isGroupBuying(orderPay.getPromotionType())) {
                            // Certificate and coupon numbers pass through a Set, so duplicates
                            // collapse and the joined order is not fixed. The gift count is the
                            // number of distinct coupon numbers.
                            orderPay.setCouponCodes(StringUtils.join(list.stream().map(CouponPromotion::getCertificateNo).collect(Collectors.toSet()), ","));
                            orderPay.setGiftItemCount(list.stream().map(CouponPromotion::getCouponNo).collect(Collectors.toSet()).size());
                        } else {
                            Set<Long> couponIds = list.stream().map(CouponPromotion::getCouponId).collect(Collectors.toSet());
                            orderPay.setCouponCodes(StringUtils.join(couponIds, ","));
                            orderPay.setGiftItemCount(couponIds.size());
                        }
                        // Uses the value of the coupon with the smallest couponId, not a sum. With
                        // coupons 3 and 7, the total is coupon 3's value.
                        orderPay.setDebitAmountGiftTotal(list.get(0).getCouponValue());
                    }
                }
                toAddOrderPay.add(orderPay);
            } else {
                // 单据上存在支付记录，则更新
                OrderPay currentPay = existOrderPayList.remove(0);
                // compareTo ignores scale, so 10.0 and 10.00 count as equal. On a match the stored
                // pay is reused as is and is not added to any write list.
                if (currentPay.getPayAmount().compareTo(activityPromotion.getPromotionAmount()) == 0
                        && currentPay.getActualReceiptAmount().compareTo(activityPromotion.getActualReceiptAmount()) == 0) {
                    orderPay = currentPay;
                } else {
                    // 当前支付金额与支付记录中不同，则处理一下
                    if (currentPay.getPayIndex().equals(payIndex)) {
                        currentPay.setPayAmount(activityPromotion.getPromotionAmount().setScale(2, RoundingMode.HALF_UP));
                        currentPay.setActualReceiptAmount(activityPromotion.getActualReceiptAmount().setScale(2, RoundingMode.HALF_UP));
                        // When the subject joins received amounts, discount = pay - actual, and it
                        // may go negative. For example, pay 10.00 with actual 12.50 gives discount
                        // -2.50 and overAmount 2.50. Otherwise both discount and actual receipt
                        // are stored as zero.
                        if (YesNoEnum.YES.getCode().equals(orgPaySubject.getIsJoinReceived())) {
                            currentPay.setPayDiscountAmount(currentPay.getPayAmount().subtract(currentPay.getActualReceiptAmount()));
                            if (currentPay.getPayAmount().compareTo(currentPay.getActualReceiptAmount()) < 0) {
                                currentPay.setOverAmount(currentPay.getActualReceiptAmount().subtract(currentPay.getPayAmount()));
                            }
                        } else {
                            currentPay.setPayDiscountAmount(BigDecimal.ZERO);
                            currentPay.setActualReceiptAmount(BigDecimal.ZERO);
                        }
                        // 如果参与买赠，则更新买赠数量和返金额总计
                        if (activityPromotion.getHasGiveCount() != null && activityPromotion.getHasGiveCount().compareTo(BigDecimal.ZERO) > 0) {
                            currentPay.setGiftItemCount(activityPromotion.getHasGiveCount().intValue());
                            currentPay.setDebitAmountGiftTotal(activityPromotion.getDebitAmountGiftTotal());
                        }
                        List<CouponPromotion> coupons = activityPromotion.getCoupons();
                        if (CollectionUtils.isNotEmpty(coupons)) {
                            List<CouponPromotion> collect =
                                    coupons.stream()
                                            .collect(Collectors.collectingAndThen(
                                                    Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(CouponPromotion::getCouponId))),
                                                    ArrayList::new));
                            currentPay.setCouponInfo(JSON.toJSONString(collect));
                            if (PromotionTypeEnum.isGroupBuying(currentPay.getPromotionType())) {
                                currentPay.setCouponCodes(StringUtils.join(collect.stream().map(CouponPromotion::getCertificateNo).collect(Collectors.toSet()), ","));
                                currentPay.setGiftItemCount(collect.stream().map(CouponPromotion::getCouponNo).collect(Collectors.toSet()).size());
                            } else {
                                Set<Long> couponIds = collect.stream().map(CouponPromotion::getCouponId).collect(Collectors.toSet());
                                currentPay.setCouponCodes(StringUtils.join(couponIds, ","));
                                currentPay.setGiftItemCount(couponIds.size());
                            }
                            // As for new pays, the total is the value of the smallest couponId,
                            // not a sum.
                            currentPay.setDebitAmountGiftTotal(collect.get(0).getCouponValue());
                        }
                        orderPay = currentPay;
                        toUpdateOrderPay.add(orderPay);
                    } else {
                        // 废除原支付
                        OrderPay reverseCurrentPay = PayConvert.INSTANCE.toRefundOrderPay(currentPay);
                        reverseCurrentPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
                        reverseCurrentPay.setPayIndex(payIndex);
                        toAddOrderPay.add(reverseCurrentPay);
                        // 生成新的支付
                        orderPay = createOrderPay(request, activityPromotion, context, payIndex, orgPaySubject);
                        orderPay.setSeqNo(seqNoAtomic.incrementAndGet());
                        toAddOrderPay.add(orderPay);
                    }
                }
            }

            resOrderPayList.add(orderPay);
            // Each goods promotion points at the pay chosen above, whether reused, updated or new.
            for (GoodsPromotion goodsPromotion : goodsPromotionList) {
                goodsPromotion.setPayId(orderPay.getPayId());
            }
        }
        // This must run after the main loop. It only sees pays that no current promotion claimed,
        // including pays of promotions skipped above for having no goods promotions. It writes a
        // successful reversal for each one in the current pay round.
        promotionOrderPayMap.forEach((promotionId, payList) -> {
            if (CollectionUtils.isEmpty(payList))  {
                return;
            }
            // 单据处有支付记录，需要废除
            for (OrderPay orderPay : payList) {
                // 团购核销未手动取消的不废除
                if (PromotionTypeEnum.isGroupBuying(orderPay.getPromotionType())
                        && YesNoEnum.NO.getCode().equals(request.getIsManualCancelVerify())) {
                    // Only an explicit NO on the manual-cancel flag keeps a group-buying pay. A
                    // null flag lets it be reversed.
                    continue;
                }
                // 废除原支付
                OrderPay reverseOrderPay = PayConvert.INSTANCE.toRefundOrderPay(orderPay);
                reverseOrderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
                reverseOrderPay.setPayIndex(payIndex);
                toAddOrderPay.add(reverseOrderPay);
            }
        });
        // 非DCF开台模式才写入支付表
        if (!PayMethodEnum.DCF.getCode().equals(request.getOpenTableMode())) {
            if (CollectionUtils.isNotEmpty(toDelOrderPay)) {
                orderPayDao.delete(toDelOrderPay);
            }
            if (CollectionUtils.isNotEmpty(toAddOrderPay)) {
                orderPayDao.create(toAddOrderPay);
            }
            if (CollectionUtils.isNotEmpty(toUpdateOrderPay)) {
                orderPayDao.updateByPromotion(toUpdateOrderPay);
            }
        }
        return resOrderPayList;
    }

    @NotNull
    private static BillPrintRequest getBillPrintRequest(ExecutePromotionRequest request, List<PrintOrderDetail> orderDetails, String orderNo) {
        BillPrintRequest billPrintRequest = new BillPrintRequest();
        billPrintRequest.setReqHeader(request.getReqHeader());
        billPrintRequest.setOrderNo(orderNo);
        billPrintRequest.setOrderDetails(orderDetails);
        billPrintRequest.setClientType(request.getClientType());
        billPrintRequest.setActionBy(request.getActionBy());
        return billPrintRequest;
    }
}

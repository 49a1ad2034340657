/*
 * Recomputes an order's pay records after promotions and spreads each pay's discount, and for some
 * pays its receipt, over the order's goods lines as per-line promotion records.
 * recalculateOrderPayAmount adds temporary service-fee and packing-fee lines, walks the pays with
 * scan-card pays last, lets voucher pays be rebuilt by resetVoucherAmount, and sends each pay to
 * the five-argument apportionAmount. Goods lines, the OrderMaster totals and the context's
 * promotion list are changed in place, and the master totals grow pay by pay, so processing order
 * affects later results. Unless mode is 2, refund, copied and reset pay rows are written through
 * OrderPayDao.
 */
package com.cylatia.localserver.service.promotion;

import com.cylatia.localserver.biz.common.bean.basic.TSGoodsInfo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.convert.PayConvert;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * Holds no per-order state beyond the two DAO singletons; all working data travels through method
 * arguments and the ExecutePromotionContext.
 */
public class ResetOrderPayService {

    /**
     * Reads the promotion records already stored for a pay; used only by setVoucherPromotion.
     */
    private final OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();
    /**
     * Writes refund, copied and reset pay rows; every write through it is guarded so it is skipped
     * when mode is 2.
     */
    private final OrderPayDao orderPayDao = OrderPayDao.getInstance();

    /**
     * Entry point. The OrderMaster in the context is changed in place, since each apportioned pay
     * adds to its receipt and discount totals. The aggregate goods list is also changed in place:
     * lines have discounts added and pay amounts reduced, and the temporary fee lines are added at
     * the start and removed at the end.
     */
    public void recalculateOrderPayAmount(Integer mode, List<OrderPay> orderPayList, List<GoodsDetail> aggregateGoodsList,
                                          ExecutePromotionContext executePromotionContext) throws Exception {
        // The fee lines must exist before any pay is apportioned so that fees take a proportional
        // share of each discount.
        OrderMaster orderMaster = executePromotionContext.getOrderMaster();
        // 增加服务费、打包费商品
        addSpecialGoods(orderMaster, aggregateGoodsList, executePromotionContext.getPromotionList());

        List<OrderDetailPromotion> newPromotionList = new ArrayList<>();
        // Pays created or reset here take the index one past the reverse-checkout count, and
        // resetVoucherAmount uses it to tell a pay of the current index from an older one.
        // Example: a count of 2 gives index 3.
        int payIndexStartValue = executePromotionContext.getOrderStatus().getRevCheckoutCount() + 1;
        List<OrderPay> scanCardPay = new ArrayList<>();
        for (OrderPay orderPay : orderPayList) {
            // Scan-card pays are only collected here and apportioned after every other pay, so
            // they see the master totals already raised by the rest.
            if (PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode().equals(orderPay.getPaySubjectGroupCode())){
                // 扫码付放到最后分摊
                scanCardPay.add(orderPay);
            }else if (PaySubjectCategoryEnum.VOUCHER_KEY.getCode().equals(orderPay.getPaySubjectGroupCode()) || PaySubjectEnum.isGroupBuying(orderPay.getPaySubjectCode())){
                // resetVoucherAmount may return a new copy in place of the stored pay; the loop
                // variable is reassigned so the copy, with its recomputed amounts, is what gets
                // apportioned. Group-buying pays come back unchanged.
                orderPay = resetVoucherAmount(mode,orderMaster, orderPay, payIndexStartValue);
                newPromotionList.addAll(apportionAmount(mode, orderPay,orderMaster, aggregateGoodsList, executePromotionContext));
            }else {
                // Any other pay is apportioned as it stands.
                newPromotionList.addAll(apportionAmount(mode, orderPay,orderMaster, aggregateGoodsList, executePromotionContext));
            }
        }
        if (CollectionUtils.isNotEmpty(scanCardPay)){
            for (OrderPay orderPay : scanCardPay) {
                newPromotionList.addAll(apportionAmount(mode, orderPay,orderMaster, aggregateGoodsList, executePromotionContext));
            }
        }
        // Records from every pay are appended to the context list in one step after the loop; then
        // the two fee lines added by addSpecialGoods are dropped by their fixed data ids, which
        // removes any goods line carrying either id.
        executePromotionContext.getPromotionList().addAll(newPromotionList);

        // 移除服务费、打包费商品
        aggregateGoodsList.removeIf(detail -> detail.getDataId().equals(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID)
                || detail.getDataId().equals(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID));
    }

    // 分摊商品金额
    private List<OrderDetailPromotion> apportionAmount(Integer mode, OrderPay orderPay, OrderMaster orderMaster, List<GoodsDetail> aggregateGoodsList,
                                                       ExecutePromotionContext executePromotionContext) throws Exception {
        // Picks one of three ways to turn this pay into per-line records, then folds the pay into
        // the master totals, except on the early return for a refunded delivery line.
        List<OrderDetailPromotion> newPromotionList = new ArrayList<>();
        // Group-buying pays reuse the records saved for them earlier rather than recomputing
        // shares.
        if (PaySubjectEnum.isGroupBuying(orderPay.getPaySubjectCode())) {
            // 团购券按已有的商品优惠记录抵用
            newPromotionList.addAll(setVoucherPromotion(orderPay, aggregateGoodsList, executePromotionContext));
        } else if (PaySubjectEnum.MARKETING.getCode().equals(orderPay.getPaySubjectCode()) && orderPay.getPromotionId().equals(-1L)){
            //外卖营销
            GoodsDetail goodsDetail = aggregateGoodsList.stream().filter(e -> e.getGoodsCode().equals(SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode())).findFirst().orElse(null);
            // A marketing pay with promotion id -1 goes to the delivery-fee line when one exists,
            // found by goods code; without one it is apportioned proportionally like any other
            // discount.
            if (goodsDetail != null){
                // A refunded delivery line on a non-DCF order gets a refund pay row, written unless
                // the mode is 2. The early return then skips the master total update at the end.
                // For DCF nothing is produced, but the totals are still updated.
                if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())){
                    if (!PayMethodEnum.DCF.getCode().equals(executePromotionContext.getOrderStatus().getPayMethod())){
                        OrderPay refundOrderPay = PayConvert.INSTANCE.toRefundOrderPay(orderPay);
                        refundOrderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
                        refundOrderPay.setPayIndex(executePromotionContext.getOrderStatus().getRevCheckoutCount() + 1);
                        if (mode == null || mode.intValue() != 2){
                            orderPayDao.create(refundOrderPay);
                        }
                        return newPromotionList;
                    }
                }else {
                    // A live delivery line takes the whole pay amount as its discount, with no
                    // receipt share. Example: a 5.00 marketing pay on an 8.00 delivery line leaves
                    // it paying 3.00.
                    this.updateDetailAmount(goodsDetail, orderPay, orderPay.getPayAmount());
                    OrderDetailPromotion newDetailPromotion = PromotionConvert.INSTANCE.buildOrderDetailPromotion(goodsDetail, orderPay, orderPay.getPayAmount(), BigDecimal.ZERO);
                    newPromotionList.add(newDetailPromotion);
                }
            }else {
                // No delivery line, so the pay's discount is spread over all eligible goods.
                newPromotionList.addAll(this.apportionAmount(orderPay, aggregateGoodsList, orderMaster, executePromotionContext));
            }
        } else {
            // 支付金额与实收金额不一致
            if (orderPay.getPayAmount().compareTo(orderPay.getActualReceiptAmount()) != 0){
                // Only pays whose pay amount differs from their actual receipt are apportioned;
                // when they match, no records are made but the totals below still change.
                newPromotionList.addAll(this.apportionAmount(orderPay, aggregateGoodsList, orderMaster, executePromotionContext));
            }
        }
        // 重新计算实收金额,总优惠
        orderMaster.setActualReceiptAmount(orderMaster.getActualReceiptAmount().add(orderPay.getActualReceiptAmount()));
        // Receipt always accrues. Example: a 15.00 pay with 12.00 receipt not joined to receipt
        // raises the order discount by 3.00; a joined pay adds its own payDiscountAmount to the
        // pay discount instead.
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            orderMaster.setPayDiscountAmount(orderMaster.getPayDiscountAmount().add(orderPay.getPayDiscountAmount()));
        }else {
            orderMaster.setOrderDiscountAmount(orderMaster.getOrderDiscountAmount().add(orderPay.getPayAmount().subtract(orderPay.getActualReceiptAmount())));
        }
        return newPromotionList;
    }

    /**
     * Builds the service-fee and packing-fee lines as quantity-one goods so fees share in
     * apportioning like any product. Each line pays the fee minus discounts already recorded
     * against its fixed detail id. Example: a 10.00 service fee with 2.00 already in promotionList
     * becomes a line paying 8.00 at price 8.00. A fee of zero or less adds no line.
     */
    private void addSpecialGoods(OrderMaster orderMaster, List<GoodsDetail> aggregateGoodsList, List<OrderDetailPromotion> promotionList) {
        // 服务费
        GoodsDetail serviceGoodsDetail = null;
        // When the service fee was changed by hand, the modified amount replaces the original
        // service amount.
        if (YesNoEnum.YES.getCode().equals(orderMaster.getIsModifyService())){
            if (orderMaster.getModifyServiceAmount().compareTo(BigDecimal.ZERO) > 0){
                serviceGoodsDetail = new GoodsDetail();
                serviceGoodsDetail.setGoodsPayAmount(orderMaster.getModifyServiceAmount());
            }
        }else {
            if (orderMaster.getServiceAmount().compareTo(BigDecimal.ZERO) > 0) {
                serviceGoodsDetail = new GoodsDetail();
                serviceGoodsDetail.setGoodsPayAmount(orderMaster.getServiceAmount());
            }
        }

        // Sums existing discounts per fee id; ids with no records are absent, so the getOrDefault
        // calls fall back to zero.
        Map<Long, BigDecimal> specialAmountGoodsDiscountMap = promotionList.stream().filter(e -> e.getDetailId().equals(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID)
                        || e.getDetailId().equals(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID))
                .collect(Collectors.groupingBy(OrderDetailPromotion::getDetailId, Collectors.reducing(BigDecimal.ZERO,OrderDetailPromotion::getDiscountAmount,BigDecimal::add)));

        if (serviceGoodsDetail != null){
            TSGoodsInfo tsGoodsInfo = BizBaseUtil.getTSGoodsInfo(SpecialGoodsCodeEnum.SERVICE_AMOUNT.getCode());
            // Data id and detail id are both set to the fixed id so setVoucherPromotion's
            // detail-id map, updateExpensiveDetail's data-id match and the removal in
            // recalculateOrderPayAmount all find this line.
            serviceGoodsDetail.setDataId(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID);
            serviceGoodsDetail.setDetailId(serviceGoodsDetail.getDataId());
            serviceGoodsDetail.setGoodsType(GoodsTypeEnum.GOODS_TS.getCode());
            serviceGoodsDetail.setSkuId(tsGoodsInfo.getGoodsId());
            serviceGoodsDetail.setGoodsName(tsGoodsInfo.getGoodsName());
            serviceGoodsDetail.setGoodsQty(BigDecimal.ONE);
            serviceGoodsDetail.setGoodsDiscountAmount(specialAmountGoodsDiscountMap.getOrDefault(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID,BigDecimal.ZERO));
            serviceGoodsDetail.setPayDiscountAmount(BigDecimal.ZERO);
            // The pay amount set earlier holds the gross fee at this point, so subtracting here
            // leaves the net.
            serviceGoodsDetail.setGoodsPayAmount(serviceGoodsDetail.getGoodsPayAmount().subtract(serviceGoodsDetail.getGoodsDiscountAmount()));
            serviceGoodsDetail.setGoodsPayPrice(serviceGoodsDetail.getGoodsPayAmount());
            aggregateGoodsList.add(serviceGoodsDetail);
        }

        // 打包费
        if (orderMaster.getPackingAmount().compareTo(BigDecimal.ZERO) > 0){
            // Packing has no manual-change variant; the master's packing amount is used directly.
            TSGoodsInfo tsGoodsInfo = BizBaseUtil.getTSGoodsInfo(SpecialGoodsCodeEnum.PACKING_AMOUNT.getCode());
            GoodsDetail packingGoodsDetail = new GoodsDetail();
            packingGoodsDetail.setDataId(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);
            packingGoodsDetail.setDetailId(packingGoodsDetail.getDataId());
            packingGoodsDetail.setGoodsType(GoodsTypeEnum.GOODS_TS.getCode());
            packingGoodsDetail.setSkuId(tsGoodsInfo.getGoodsId());
            packingGoodsDetail.setGoodsName(tsGoodsInfo.getGoodsName());
            packingGoodsDetail.setGoodsQty(BigDecimal.ONE);
            packingGoodsDetail.setGoodsDiscountAmount(specialAmountGoodsDiscountMap.getOrDefault(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID,BigDecimal.ZERO));
            packingGoodsDetail.setPayDiscountAmount(BigDecimal.ZERO);
            packingGoodsDetail.setGoodsPayAmount(orderMaster.getPackingAmount().subtract(packingGoodsDetail.getGoodsDiscountAmount()));
            packingGoodsDetail.setGoodsPayPrice(packingGoodsDetail.getGoodsPayAmount());
            aggregateGoodsList.add(packingGoodsDetail);
        }
    }

    // 调整抵用券金额
    private OrderPay resetVoucherAmount(Integer mode, OrderMaster orderMaster, OrderPay orderPay, Integer payIndexStartValue) throws SQLException {
        //抵用券一律按赠送金额计算，差额生成退单
        if (PaySubjectEnum.isGroupBuying(orderPay.getPaySubjectCode())){
            // Group-buying pays are left as stored; their amounts come from saved records in
            // setVoucherPromotion.
            return orderPay;
        }
        // The pay amount is rebuilt as the gift amount per item times the item count, while the
        // stored receipt is kept. Example: 5.00 times 3 gives 15.00.
        BigDecimal newPayAmount = orderPay.getDebitAmountGiftTotal().multiply(new BigDecimal(orderPay.getGiftItemCount()));
        BigDecimal newActualReceiptAmount = orderPay.getActualReceiptAmount();

        // What the order still owes after discounts and receipts already counted on the master.
        // Only when it is positive can the pay be capped or given a discount; otherwise the pay
        // keeps the full rebuilt amount with zero discount and zero change.
        BigDecimal remainingAmount = orderMaster.getOrderTotalAmount().subtract(orderMaster.getOrderDiscountAmount())
                .subtract(orderMaster.getPayDiscountAmount()).subtract(orderMaster.getActualReceiptAmount());
        BigDecimal payDiscountAmount = BigDecimal.ZERO;
        BigDecimal overAmount = BigDecimal.ZERO;
        if (remainingAmount.compareTo(BigDecimal.ZERO) > 0){
            //有参与营销优惠券，节省为差额
            if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
                // Joined-to-receipt case, continuing with a 15.00 pay and 12.00 receipt: with
                // 20.00 owed the pay stays 15.00 and its discount is 3.00; with 13.00 owed the pay
                // is cut to 13.00 and the discount is 1.00.
                if (newActualReceiptAmount.compareTo(remainingAmount) <= 0){
                    if (newPayAmount.compareTo(remainingAmount) > 0){
                        // 实收金额变为负数,去优惠券零头
                        newPayAmount = remainingAmount;
                    }
                    payDiscountAmount = newPayAmount.subtract(newActualReceiptAmount);
                }else {
                    // 找零处理
                    payDiscountAmount = remainingAmount.subtract(newActualReceiptAmount);
                    // Receipt above what is owed: with 10.00 owed and 12.00 received the discount
                    // becomes -2.00, 2.00 is recorded as change and the pay drops to 10.00.
                    overAmount = payDiscountAmount.abs();
                    newPayAmount = remainingAmount;
                }
            }else{
                // Not joined to receipt: only the cap applies, and the discount and change stay
                // zero.
                if (newPayAmount.compareTo(remainingAmount) > 0){
                    // 实收金额变为负数,去优惠券零头
                    newPayAmount = remainingAmount;
                }
            }
        }
        // A pay already at the current index is updated in place and its row reset through the
        // DAO.
        if (orderPay.getPayIndex().equals(payIndexStartValue)){
            orderPay.setPayAmount(newPayAmount);
            orderPay.setActualReceiptAmount(newActualReceiptAmount);
            orderPay.setPayDiscountAmount(payDiscountAmount);
            orderPay.setOverAmount(overAmount);
            // 模式为2时不写入数据库
            if (mode == null || mode.intValue() != 2){
                this.orderPayDao.resetVoucherAmount(orderPay);
            }
            return orderPay;
        }else {
            // An older pay whose recomputed amounts all match is kept as it is. compareTo is used
            // so values differing only in scale, such as 3.0 and 3.00, count as equal.
            if (orderPay.getPayAmount().compareTo(newPayAmount) == 0 && orderPay.getPayDiscountAmount().compareTo(payDiscountAmount) == 0
                    && orderPay.getActualReceiptAmount().compareTo(newActualReceiptAmount) == 0 && orderPay.getOverAmount().compareTo(overAmount) == 0){
                return orderPay;
            }
        }
        //生成退单，优惠券金额差额生成负支付单
        OrderPay refundOrderPay = PayConvert.INSTANCE.toRefundOrderPay(orderPay);
        // Otherwise the older pay is reversed by a refund row and reissued as a copy with the new
        // amounts, both at the current index; the copy is returned so the caller apportions it
        // instead of the old row.
        refundOrderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        refundOrderPay.setPayIndex(payIndexStartValue);
        if (mode == null || mode.intValue() != 2){
            this.orderPayDao.create(refundOrderPay);
        }

        OrderPay newOrderPay = PayConvert.INSTANCE.copyOrderPay(orderPay);
        newOrderPay.setPayIndex(payIndexStartValue);
        newOrderPay.setPayAmount(newPayAmount);
        newOrderPay.setPayDiscountAmount(payDiscountAmount);
        newOrderPay.setActualReceiptAmount(newActualReceiptAmount);
        newOrderPay.setOverAmount(overAmount);
        if (mode == null || mode.intValue() != 2) {
            this.orderPayDao.create(newOrderPay);
        }
        return newOrderPay;
    }

    private List<OrderDetailPromotion> setVoucherPromotion(OrderPay orderPay, List<GoodsDetail> aggregateGoodsList, ExecutePromotionContext executePromotionContext) throws Exception {
        // Loads the records saved for this pay and reapplies each one's discount to its goods line
        // unchanged, instead of recomputing proportional shares. No saved records means nothing is
        // applied.
        List<OrderDetailPromotion> orderDetailPromotionList =  orderDetailPromotionDao.getOrderPayPromotion(orderPay.getOrderNo(), orderPay.getPayId());
        if (CollectionUtils.isEmpty(orderDetailPromotionList)){
            return Collections.emptyList();
        }
        // Keyed by detail id; if two lines share one, the later line wins.
        Map<Long, GoodsDetail> detailIdMap = aggregateGoodsList.stream().collect(Collectors.toMap(GoodsDetail::getDetailId, item -> item, (k1, k2) -> k2, HashMap::new));
        List<OrderDetailPromotion> newOrderDetailPromotionList = new ArrayList<>();
        for (OrderDetailPromotion orderDetailPromotion : orderDetailPromotionList){
            GoodsDetail goodsDetail = detailIdMap.get(orderDetailPromotion.getDetailId());
            // Records whose line is missing, is a combo sub-line, has zero quantity or is refunded
            // are left out of the result, not just skipped.
            if (goodsDetail == null || goodsDetail.isCombineDetail() || goodsDetail.getGoodsQty().compareTo(BigDecimal.ZERO) == 0
                    ||  YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())){
                continue;
            }
            // For a combo head the discount is first split among its sub-lines from the context's
            // combo map, keyed by the head's data id, while the head still has its pre-discount
            // pay amount.
            if (goodsDetail.isCombineHead()) {
                List<OrderDetailPromotion> combineApportionList = apportionCombineAmount(goodsDetail, executePromotionContext.getCombineGoodsMap().get(goodsDetail.getDataId()), orderDetailPromotion.getDiscountAmount(), orderPay);
                newOrderDetailPromotionList.addAll(combineApportionList);
            }
            // Same bookkeeping as updateDetailAmount, done inline: pay amount reduced, unit price
            // rederived to two places, and the discount added to the pay or goods discount by the
            // join flag.
            goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsPayAmount().subtract(orderDetailPromotion.getDiscountAmount()));
            goodsDetail.setGoodsPayPrice(goodsDetail.getGoodsPayAmount().divide(goodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));
            if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
                goodsDetail.setPayDiscountAmount(goodsDetail.getPayDiscountAmount().add(orderDetailPromotion.getDiscountAmount()));
            } else {
                goodsDetail.setGoodsDiscountAmount(goodsDetail.getGoodsDiscountAmount().add(orderDetailPromotion.getDiscountAmount()));
            }
            // The stored record itself is returned and later appended to the context list.
            newOrderDetailPromotionList.add(orderDetailPromotion);
        }
        return newOrderDetailPromotionList;
    }

    private List<OrderDetailPromotion> apportionAmount(OrderPay orderPay, List<GoodsDetail> aggregateGoodsList, OrderMaster orderMaster,
                                                                 ExecutePromotionContext executePromotionContext) {
        List<OrderDetailPromotion> newPromotionList = new ArrayList<>();
        BigDecimal currentApportionTotalDiscount;
        BigDecimal certainActualReceiptAmount;
        // Joined pays spread their payDiscountAmount and also their receipt; others spread pay
        // minus receipt and no receipt.
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            currentApportionTotalDiscount = orderPay.getPayDiscountAmount();
            certainActualReceiptAmount = orderPay.getActualReceiptAmount();
        } else {
            currentApportionTotalDiscount = orderPay.getPayAmount().subtract(orderPay.getActualReceiptAmount());
            certainActualReceiptAmount = BigDecimal.ZERO;
        }
        // With nothing to discount the receipt is not spread either.
        if (currentApportionTotalDiscount.compareTo(BigDecimal.ZERO) == 0) {
            return Collections.emptyList();
        }

        // The ratio base is the order total less the master's discounts so far; a base of zero or
        // below makes both ratios zero, so every share is zero and the whole discount falls to the
        // leftover step.
        BigDecimal totalOrderAmount = orderMaster.getOrderTotalAmount().subtract(orderMaster.getOrderDiscountAmount()).subtract(orderMaster.getPayDiscountAmount());
        BigDecimal totalApportionRatio;
        BigDecimal receiptApportionRatio;
        if (totalOrderAmount.compareTo(BigDecimal.ZERO) <= 0){
            totalApportionRatio = BigDecimal.ZERO;
            receiptApportionRatio = BigDecimal.ZERO;
        }else {
            // Ten decimal places keep the ratio precise; the shares themselves are rounded to
            // cents in getApportionAmount.
            receiptApportionRatio = certainActualReceiptAmount.divide(totalOrderAmount,10, RoundingMode.HALF_UP);
            totalApportionRatio = currentApportionTotalDiscount.divide(totalOrderAmount,10, RoundingMode.HALF_UP);
        }
        GoodsDetail maxPriceGoodsDetail = null;
        for (GoodsDetail goodsDetail : aggregateGoodsList) {
            // Refunded, gift, zero-quantity, combo sub-lines and lines with nothing left to pay
            // take no share and cannot receive the leftover.
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()) || YesNoEnum.YES.getCode().equals(goodsDetail.getIsGift())
                    || goodsDetail.getGoodsQty().compareTo(BigDecimal.ZERO) == 0 || goodsDetail.isCombineDetail()
                    || goodsDetail.getGoodsPayAmount().compareTo(BigDecimal.ZERO) <= 0){
                continue;
            }
            // Both shares are computed before the line is updated, so they use its pay amount as
            // it was before this pay.
            BigDecimal currentItemTotalDiscount = getApportionAmount(goodsDetail, totalApportionRatio, currentApportionTotalDiscount);
            BigDecimal currentActualReceiptAmount = getApportionAmount(goodsDetail, receiptApportionRatio, certainActualReceiptAmount);
            if (currentItemTotalDiscount.compareTo(BigDecimal.ZERO) != 0) {
                // The combo head's discount is split among its sub-lines before the head itself is
                // reduced, so the split ratio uses the head's earlier pay amount.
                if (goodsDetail.isCombineHead()) {
                    List<OrderDetailPromotion> combineApportionList = apportionCombineAmount(goodsDetail, executePromotionContext.getCombineGoodsMap().get(goodsDetail.getDataId()), currentItemTotalDiscount, orderPay);
                    newPromotionList.addAll(combineApportionList);
                }
                this.updateDetailAmount(goodsDetail, orderPay, currentItemTotalDiscount);
                goodsDetail.setActualReceiptAmount(goodsDetail.getActualReceiptAmount().add(currentActualReceiptAmount));
                OrderDetailPromotion newDetailPromotion = PromotionConvert.INSTANCE.buildOrderDetailPromotion(goodsDetail, orderPay, currentItemTotalDiscount, currentActualReceiptAmount);
                newPromotionList.add(newDetailPromotion);
            }
            // The leftover target is compared on pay amounts after this pay's share; ties keep the
            // earlier line.
            if (maxPriceGoodsDetail == null || goodsDetail.getGoodsPayAmount().compareTo(maxPriceGoodsDetail.getGoodsPayAmount()) > 0) {
                maxPriceGoodsDetail = goodsDetail;
            }
            // 减去本次分摊
            currentApportionTotalDiscount = currentApportionTotalDiscount.subtract(currentItemTotalDiscount);
            // Stops once the discount is fully used; a share cut down to the remaining amount can
            // end the loop early.
            if (currentApportionTotalDiscount.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
        }

        // Leftovers come from cent rounding or caps. For a combo head the same leftover is also
        // applied to its highest-paying sub-line that is marked not refunded and has positive
        // quantity.
        if (currentApportionTotalDiscount.compareTo(BigDecimal.ZERO) != 0 && maxPriceGoodsDetail != null) {
            // 少分摊的金额分摊给金额最大的商品
            this.updateExpensiveDetail(maxPriceGoodsDetail, orderPay, newPromotionList, currentApportionTotalDiscount);
            // 组合商品也要处理
            if (maxPriceGoodsDetail.isCombineHead()) {
                Optional<GoodsDetail> combineMaxGoodsDetailOptional = executePromotionContext.getCombineGoodsMap().get(maxPriceGoodsDetail.getDataId()).stream()
                        .filter(e -> YesNoEnum.NO.getCode().equals(e.getIsRefundGoods()) && e.getGoodsQty().compareTo(BigDecimal.ZERO) > 0)
                        .max(Comparator.comparing(GoodsDetail::getGoodsPayAmount));
                if (combineMaxGoodsDetailOptional.isPresent()) {
                    this.updateExpensiveDetail(combineMaxGoodsDetailOptional.get(), orderPay, newPromotionList, currentApportionTotalDiscount);
                }
            }
        }
        return newPromotionList;
    }

    /**
     * 组合商品的优惠分摊给子商品
     * 尾差分摊给最贵的子商品
     *
     * @param comboGoodsDetail 组合商品
     * @param comboSubGoodsList 组合的子商品
     * @param currentApportionTotalDiscount 当前订单付款记录需要分摊的优惠
     * @param orderPay 付款记录
     * @return 本次优惠分摊记录
     */
    public List<OrderDetailPromotion> apportionCombineAmount(GoodsDetail comboGoodsDetail, List<GoodsDetail> comboSubGoodsList, BigDecimal currentApportionTotalDiscount, OrderPay orderPay) {
        // A zero-quantity or refunded combo gets no split.
        List<OrderDetailPromotion> newPromotionList = new ArrayList<>();
        if (comboGoodsDetail.getGoodsQty().compareTo(BigDecimal.ZERO) == 0 || YesNoEnum.YES.getCode().equals(comboGoodsDetail.getIsRefundGoods())) {
            return Collections.emptyList();
        }

        BigDecimal apportionRatio;
        // The ratio is discount over the combo's pay amount, or its sale amount when the pay
        // amount is zero; if both are zero the division throws ArithmeticException. Example: 6.00
        // on a 30.00 combo gives 0.2, so sub-lines paying 10.00 and 20.00 take 2.00 and 4.00.
        if (comboGoodsDetail.getGoodsPayAmount().compareTo(BigDecimal.ZERO) == 0) {
            // 应付金额为0时按销售金额计算
            apportionRatio = currentApportionTotalDiscount.divide(comboGoodsDetail.getGoodsSaleAmount(), 10, RoundingMode.HALF_UP);
        } else {
            apportionRatio = currentApportionTotalDiscount.divide(comboGoodsDetail.getGoodsPayAmount(), 10, RoundingMode.HALF_UP);
        }

        GoodsDetail maxPriceGoodsDetail = null;
        // Sub-lines carry no receipt share, and unlike the goods-level loop this one does not stop
        // early when the discount is used up.
        for (GoodsDetail goodsDetail : comboSubGoodsList) {
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()) || goodsDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            BigDecimal currentItemTotalDiscount = getApportionAmount(goodsDetail, apportionRatio, currentApportionTotalDiscount);
            if (currentItemTotalDiscount.compareTo(BigDecimal.ZERO) != 0) {
                this.updateDetailAmount(goodsDetail, orderPay, currentItemTotalDiscount);
                OrderDetailPromotion newDetailPromotion = PromotionConvert.INSTANCE.buildOrderDetailPromotion(goodsDetail, orderPay, currentItemTotalDiscount, BigDecimal.ZERO);
                newPromotionList.add(newDetailPromotion);
            }
            if (maxPriceGoodsDetail == null || goodsDetail.getGoodsPayAmount().compareTo(maxPriceGoodsDetail.getGoodsPayAmount()) > 0) {
                maxPriceGoodsDetail = goodsDetail;
            }
            // 减去本次分摊
            currentApportionTotalDiscount = currentApportionTotalDiscount.subtract(currentItemTotalDiscount);
        }
        if (currentApportionTotalDiscount.compareTo(BigDecimal.ZERO) != 0 && maxPriceGoodsDetail != null) {
            // 少分摊的金额分摊给金额最大的商品
            this.updateExpensiveDetail(maxPriceGoodsDetail, orderPay, newPromotionList, currentApportionTotalDiscount);
        }
        return newPromotionList;
    }

    /**
     * Applies one discount amount to a line: the pay amount and unit price move together, and the
     * discount lands in the pay or goods bucket by the pay's join flag. Quantity must be non-zero
     * for the price division. Example: 10.00 over quantity 3 less 1.00 leaves 9.00 at price 3.00.
     */
    public void updateDetailAmount(GoodsDetail goodsDetail, OrderPay orderPay, BigDecimal currentItemTotalDiscount) {
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            goodsDetail.setPayDiscountAmount(goodsDetail.getPayDiscountAmount().add(currentItemTotalDiscount));
        } else {
            goodsDetail.setGoodsDiscountAmount(goodsDetail.getGoodsDiscountAmount().add(currentItemTotalDiscount));
        }
        goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsPayAmount().subtract(currentItemTotalDiscount));
        goodsDetail.setGoodsPayPrice(goodsDetail.getGoodsPayAmount().divide(goodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));
    }

    /**
     * Returns one line's share: pay amount times ratio rounded half-up to cents, limited to the
     * line's pay amount and then to the remaining amount, with positive shares capped from above
     * and negative ones from below. Example: 50.00 at 0.1234567890 gives 6.17, cut to 5.00 if only
     * 5.00 remains; at -0.04 it gives -2.00, raised to -1.50 if that remains.
     */
    private BigDecimal getApportionAmount(GoodsDetail goodsDetail, BigDecimal apportionRatio, BigDecimal currentApportionAmount) {
        if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()) || goodsDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO;
        }

        // 不能超过商品应付金额，也不能超过本次可分摊的总金额
        BigDecimal currentItemTotalDiscount = goodsDetail.getGoodsPayAmount().multiply(apportionRatio).setScale(2, RoundingMode.HALF_UP);
        if (currentItemTotalDiscount.compareTo(goodsDetail.getGoodsPayAmount()) > 0) {
            currentItemTotalDiscount = goodsDetail.getGoodsPayAmount();
        }
        // 优惠分摊不能超过本次可分摊优惠总额
        if (currentItemTotalDiscount.compareTo(BigDecimal.ZERO) >= 0) {
            if (currentItemTotalDiscount.compareTo(currentApportionAmount) > 0) {
                currentItemTotalDiscount = currentApportionAmount;
            }
        } else {
            if (currentItemTotalDiscount.compareTo(currentApportionAmount) < 0) {
                currentItemTotalDiscount = currentApportionAmount;
            }
        }
        return currentItemTotalDiscount;
    }

    /**
     * 对最贵的商品设置分摊金额
     */
    public void updateExpensiveDetail(GoodsDetail expensiveGoodsDetail, OrderPay orderPay, List<OrderDetailPromotion> newPromotionList, BigDecimal currentApportionTotalDiscount) {
        // The line is updated first; then the leftover joins an existing record whose detail id
        // equals the line's data id, or a new record with no receipt share is added.
        this.updateDetailAmount(expensiveGoodsDetail, orderPay, currentApportionTotalDiscount);
        OrderDetailPromotion expensiveOrderDetailPromotion = newPromotionList.stream().filter(e -> e.getDetailId()
                .equals(expensiveGoodsDetail.getDataId())).findFirst().orElse(null);
        if (expensiveOrderDetailPromotion == null){
            OrderDetailPromotion newDetailPromotion = PromotionConvert.INSTANCE.buildOrderDetailPromotion(expensiveGoodsDetail, orderPay, currentApportionTotalDiscount, BigDecimal.ZERO);
            newPromotionList.add(newDetailPromotion);
        }else {
            expensiveOrderDetailPromotion.setDiscountAmount(expensiveOrderDetailPromotion.getDiscountAmount().add(currentApportionTotalDiscount));
        }
    }

}

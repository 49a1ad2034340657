/*
 * Recomputes the stored amounts of settled orders named in an incoming JSON message, then sends
 * each order for upload again. For each order number it restores the order from the backup tables
 * if needed and rebuilds per-line amounts from the stored details. It then re-apportions set-meal
 * pricing and spreads each promotion-type payment's discount over the order lines, leaving other
 * payment types to a separate recalculation. One ExecutePromotionContext per order carries the
 * order master, the detail and goods maps, the set-meal groupings and the detail-promotion rows
 * collected along the way. All writes happen in one transaction, after a check that the discount
 * and receipt totals add up to the order total.
 */
package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.convert.OrderConvert;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderAmountSettleService {
    private static final Logger log = LoggerFactory.getLogger(OrderAmountSettleService.class);

    /**
     * 再结算的优惠类型
     */
    private final static List<String> promotionPaySubjectList = Arrays.asList(
            PaySubjectEnum.ITEM_DISCOUNT.getCode(),
            PaySubjectEnum.ORDER_DISCOUNT.getCode(),
            PaySubjectEnum.MARKETING.getCode(),
            PaySubjectEnum.COMBO_DISCOUNT.getCode(),
            PaySubjectEnum.PRODUCT_SUBMISSION.getCode(),
            PaySubjectEnum.SYSTEM_VOUCHER.getCode(),
            PaySubjectEnum.OFFLINE_GROUP_BUYING.getCode(),
            PaySubjectEnum.MEMBER_PRICE.getCode(),
            PaySubjectEnum.MEMBER_DISCOUNT.getCode(),
            PaySubjectEnum.BENEFIT_SPECIAL.getCode());

    /**
     * 部分退货需要分摊支付实收的支付方式
     */
    private final static List<String> partialRefundSubjectList = Arrays.asList(
            PaySubjectEnum.WECHAT.getCode(),
            PaySubjectEnum.ALIPAY.getCode(),
            PaySubjectEnum.QUICK_PASS.getCode(),
            PaySubjectEnum.MEMBER_CASH_VALUE.getCode(),
            PaySubjectEnum.MEMBER_GIFT_VALUE.getCode(),
            PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode());

    private final OrderDataBakService orderDataBakService;
    private final OrderMasterDao orderMasterDao;
    private final OrderMasterBakDao orderMasterBakDao;
    private final OrderDetailDao orderDetailDao;
    private final OrderPayService orderPayService;
    private final OrderDetailPromotionDao orderDetailPromotionDao;
    private final CombineAmountService combineAmountService;
    private final OrderStatusDao orderStatusDao;
    private final ResetOrderPayService resetOrderPayService;
    private final PaySubjectService paySubjectService;
    /**
     * 订单上传领域服务
     */
    private final UploadOrderDomainService uploadOrderDomainService;

    /**
     * Collaborators come from PosContext beans or DAO singletons and are fixed for the life of the
     * object. The service keeps no per-order fields; everything for one order lives in the context
     * built by initializeContext.
     */
    public OrderAmountSettleService() {
        this.orderDataBakService = PosContext.getBean(OrderDataBakService.class);
        this.orderMasterDao = OrderMasterDao.getInstance();
        this.orderMasterBakDao = OrderMasterBakDao.getInstance();
        this.orderDetailDao = OrderDetailDao.getInstance();
        this.orderPayService = PosContext.getBean(OrderPayService.class);
        this.orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();
        this.combineAmountService = PosContext.getBean(CombineAmountService.class);
        this.orderStatusDao = OrderStatusDao.getInstance();
        this.resetOrderPayService = PosContext.getBean(ResetOrderPayService.class);
        this.paySubjectService = PosContext.getBean(PaySubjectService.class);
        /**
         * 获取 uploadOrderDomainService 实例并赋值
         */
        this.uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
    }

    /**
     * Expects a JSON object whose "msg" field is an array of order numbers; a missing or empty
     * "msg" drops the message. Each order is handled independently, and resetOrderAmount logs and
     * swallows its own failures, so one bad order does not stop the orders after it.
     */
    public void syncHandler(String message) {
        MDCUtils.putTraceId();
        JSONObject jsonObject = JSON.parseObject(message);
        String msg = jsonObject.getString("msg");
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        List<String> orderNos = jsonObject.getList("msg", String.class);
        for (String orderNo : orderNos) {
            // Each order gets its own trace id, so its log lines can be grouped apart from the
            // other orders in the same message.
            MDCUtils.putTraceId(orderNo);
            log.info("开始处理订单{}", orderNo);
            resetOrderAmount(orderNo);
        }
    }

    /**
     * Steps run in a fixed order: restore, check the status and zero the totals, rebuild lines,
     * handle set meals, spread promotion payments, then write and upload. An exception anywhere,
     * including the balance check, is logged by the outer catch and the order is skipped. Apart
     * from a restore from backup, all writes happen inside the single transaction below.
     */
    private void resetOrderAmount(String orderNo) {
        try {
            //查询订单
            String billNo = restoreOrderData(orderNo);
            if (billNo == null) {
                log.error("订单{}不存在，退出", orderNo);
                return;
            }
            //初始化执行促销context
            ExecutePromotionContext context = initializeContext(billNo);
            //获取商品
            List<GoodsDetail> goodsList = getGoodsList(billNo, context);
            //处理套餐
            if (CollectionUtils.isNotEmpty(context.getCombineGoodsMap().entrySet())) {
                // Keys are set-meal head dataIds, mapped to their child lines. This runs before
                // any payment is spread, so the discount spreading below sees the set-meal
                // children already adjusted.
                for (Map.Entry<Long, List<GoodsDetail>> item : context.getCombineGoodsMap().entrySet()) {
                    GoodsDetail middleGoods = context.getGoodsMap().get(item.getKey());
                    // getGoodsList leaves heads with zero quantity or marked as refunded out of
                    // goodsMap. Hitting such a head returns from the whole method, so nothing is
                    // written or uploaded for this order.
                    if (middleGoods == null) {
                        return;
                    }
                    //火锅底料
                    if (GoodsTypeEnum.GOODS_GZ.getCode().equals(middleGoods.getGoodsType())) {
                        combineAmountService.calcHotPotBrothAmount(middleGoods, context);
                    } else if (middleGoods.isTempCombine() &&
                            Objects.equals(YesNoEnum.YES.getCode(), middleGoods.getEnableCombinationPriceAutoCalculation())) {
                        //临时套餐-一口价自动分摊
                        combineAmountService.tempCombinationPriceAutoCalculation(middleGoods, item.getValue());
                    } else {
                        //普通套餐/临时套餐-不参与自动分摊：一口价均摊、折扣/折让按比例分摊
                        combineAmountService.apportionCombinationDiscount(middleGoods, item.getValue(), context);
                    }
                }
            }
            //订单支付分摊
            List<OrderPay> orderPayList = orderPayService.getOrderPayList(billNo);
            // Its three totals start at zero here and are summed from the payments, since
            // initializeContext cleared them.
            OrderMaster orderMaster = context.getOrderMaster();
            //订单明细优惠，按支付分组
            Map<Long, Map<Long, OrderDetailPromotion>> orderPromotionMap = getOrderDetailPromotion(orderMaster.getOrderNo());
            List<OrderPay> otherPayList = new ArrayList<>();
            // Payments whose subject is in promotionPaySubjectList are spread here as discounts.
            // All other payments are collected into otherPayList and recalculated inside the
            // transaction.
            for (OrderPay item : orderPayList) {
                if (promotionPaySubjectList.contains(item.getPaySubjectCode())) {
                    if (PaySubjectEnum.PRODUCT_SUBMISSION.getCode().equals(item.getPaySubjectCode())) {
                        //促销-菜品送券,走 addGiftPromotion
                        addGiftPromotion(goodsList, item, context, orderPromotionMap.get(item.getPayId()));
                    } else {
                        //促销添加分摊
                        addPromotionAmount(goodsList, item, context, orderPromotionMap);
                    }
                    // The flag is read after the spreading call, so for give-type promotions it
                    // reflects the marketing subject's setting, which addPromotionAmount copied
                    // onto the payment.
                    if (YesNoEnum.YES.getCode().equals(item.getIsJoinReceived())) {
                        orderMaster.setPayDiscountAmount(orderMaster.getPayDiscountAmount().add(item.getPayDiscountAmount()));
                    } else {
                        // When the payment does not count as received, its whole unreceived part
                        // becomes order discount. Example: payAmount 30.00 with
                        // actualReceiptAmount 0 adds 30.00.
                        orderMaster.setOrderDiscountAmount(orderMaster.getOrderDiscountAmount().add(item.getPayAmount().subtract(item.getActualReceiptAmount())));
                    }
                    // Added in both branches; for vouchers that do not count as received,
                    // addPromotionAmount has already set this to zero.
                    orderMaster.setActualReceiptAmount(orderMaster.getActualReceiptAmount().add(item.getActualReceiptAmount()));
                } else {
                    otherPayList.add(item);
                }
            }

            // The lambda returns null only because execTransaction takes a value-returning
            // callback.
            LocalServerTransactionManager.execTransaction(() -> {
                //其他支付方式分摊
                if (CollectionUtils.isNotEmpty(otherPayList)) {
                    // Ordinary payments are spread over goodsList and the context here, before the
                    // balance check reads orderMaster.
                    resetOrderPayService.recalculateOrderPayAmount(1, otherPayList, goodsList, context);
                }
                //判断订单金额是否平
                BigDecimal amount = orderMaster.getOrderDiscountAmount().add(orderMaster.getPayDiscountAmount()).add(orderMaster.getActualReceiptAmount());
                // The balance check compares with compareTo, so scale is ignored (10.0 equals
                // 10.00). Example: total 100.00, order discount 30.00, pay discount 0, receipt
                // 70.00 passes. Any mismatch throws, and the outer catch logs it without
                // uploading.
                if (amount.compareTo(orderMaster.getOrderTotalAmount()) != 0) {
                    throw new BusinessException("0101010614", "订单" + orderMaster.getOrderNo() + "金额错误，退出");
                }
                // Runs after every payment has been spread. Refunded lines end with all amounts
                // zero, and every other line's received amount is set equal to its final pay
                // amount.
                for (GoodsDetail item : goodsList) {
                    //退货商品
                    if (YesNoEnum.YES.getCode().equals(item.getIsRefundGoods())) {
                        item.setGoodsDiscountAmount(BigDecimal.ZERO);
                        item.setPayDiscountAmount(BigDecimal.ZERO);
                        item.setActualReceiptAmount(BigDecimal.ZERO);
                    } else {
                        item.setActualReceiptAmount(item.getGoodsPayAmount());
                    }
                }
                orderMasterDao.updateOrderAmount(orderMaster);
                // Clears the uploaded flag, so the order counts as pending upload again, even if
                // the upload below fails.
                orderMasterDao.updateIsUploaded(Collections.singletonList(orderMaster.getOrderNo()), YesNoEnum.NO.getCode(), null);
                orderDetailDao.updateOrderAmount(orderMaster.getOrderNo(), OrderConvert.INSTANCE.toOrderDetailList(goodsList));
                //部分退货相关的支付方式不在此更新
                orderPayList.removeIf(orderPay -> partialRefundSubjectList.contains(orderPay.getPaySubjectCode()));
                orderPayService.updateOrderAmount(orderPayList);
                // The old detail-promotion rows are replaced by the rebuilt list. If the list is
                // empty, the order is left with no rows.
                orderDetailPromotionDao.deleteByOrderNo(orderMaster.getOrderNo());
                if (CollectionUtils.isNotEmpty(context.getPromotionList())) {
                    orderDetailPromotionDao.create(context.getPromotionList());
                }
                return null;
            });
            //金额更新完毕后，再上传订单数据
            /**
             * 领域服务调用：上传订单数据
             */
            try {
                // The upload runs only after the transaction has returned. Its failure is only
                // logged; the recalculated amounts stay saved and the uploaded flag stays cleared.
                UploadOrderDto uploadOrderDto = new UploadOrderDto();
                uploadOrderDto.setOrderNoListAll(Collections.singletonList(orderMaster.getOrderNo()));
                uploadOrderDto.setBusinessDate(orderMaster.getWorkDate());
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
            } catch (Exception e) {
                log.error("订单上传异常. orderNo={}", orderMaster.getOrderNo(), e);
            }
        } catch (Exception e) {
            log.error("重新计算订单金额失败.orderNo={}", orderNo, e);
        }
    }


    /**
     * 订单收款汇总字段不为0需要进行调整，即支付时添加了优惠或者券
     */
    private void addPromotionAmount(List<GoodsDetail> goodsList, OrderPay item, ExecutePromotionContext context,
                                    Map<Long, Map<Long, OrderDetailPromotion>> orderPromotionMap) throws Exception {
        //代金券/团购券不参与实收
        if (PaySubjectEnum.SYSTEM_VOUCHER.getCode().equals(item.getPaySubjectCode()) ||
                PaySubjectEnum.OFFLINE_GROUP_BUYING.getCode().equals(item.getPaySubjectCode())) {
            // Vouchers and group-buying coupons: when they count as received, the pay discount is
            // the face value minus what was received (50.00 − 45.00 = 5.00). Otherwise nothing
            // counts as received.
            if (YesNoEnum.YES.getCode().equals(item.getIsJoinReceived())) {
                item.setPayDiscountAmount(item.getPayAmount().subtract(item.getActualReceiptAmount()));
            } else {
                item.setActualReceiptAmount(BigDecimal.ZERO);
            }
        }
        // Give-type promotions are relabelled as the marketing pay subject, copying its group,
        // name and flags. The checks below and the saved payment use the new values.
        if (PromotionTypeEnum.isGive(item.getPromotionType())) {
            //优惠归类为营销活动
            OrgPaySubject subject = paySubjectService.getSubject(PaySubjectEnum.MARKETING.getCode());
            item.setPaySubjectGroupCode(subject.getPaySubjectGroupCode());
            item.setPaySubjectGroupName(subject.getPaySubjectGroupName());

            item.setPaySubjectCode(subject.getPaySubjectCode());
            item.setPaySubjectName(subject.getPaySubjectName());
            item.setIsJoinReceived(subject.getIsJoinReceived());
            item.setIsIncludeScore(subject.getIsIncludeScore());
            item.setIsBilling(subject.getIsBilling());
        }
        // The amount to spread is the pay discount when the payment counts as received. Otherwise
        // it is the whole payAmount, with the pay discount zeroed (payAmount 20.00 → spread
        // 20.00).
        BigDecimal totalDiscountAmount;
        if (YesNoEnum.YES.getCode().equals(item.getIsJoinReceived())) {
            totalDiscountAmount = item.getPayDiscountAmount();
        } else {
            item.setPayDiscountAmount(BigDecimal.ZERO);
            totalDiscountAmount = item.getPayAmount();
        }
        //没有优惠和赠券，直接返回
        if (totalDiscountAmount.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        // Rows come grouped by payId and keyed by detailId. A nonzero discount with no rows for
        // this payment is an error that aborts the order.
        Map<Long, OrderDetailPromotion> promotions = orderPromotionMap.get(item.getPayId());
        if (MapUtils.isEmpty(promotions)) {
            throw new BusinessException("0101010001", "订单" + item.getBillNo() + "活动" + item.getPromotionName() + "没有优惠信息");
        }
        // Set-meal child rows are left out of the recorded total, because child shares are rebuilt
        // from the head. Rows whose detailId is not an order line, such as the packing or service
        // pseudo-rows, count in full.
        BigDecimal orderPromotionTotalAmount = promotions.values().stream().map(promotion -> {
            OrderDetail detail = context.getOrderDetailMap().get(promotion.getDetailId());
            if (detail != null && GoodsTypeEnum.isSetMealDetail(detail.getGoodsType())) {
                return BigDecimal.ZERO;
            }
            return promotion.getDiscountAmount();
        }).reduce(BigDecimal.ZERO, BigDecimal::add);
        //收款优惠汇总与实际优惠对不上走普通分摊
        if (orderPromotionTotalAmount.compareTo(totalDiscountAmount) != 0) {
            // When the recorded rows no longer add up to the amount to spread, they are used only
            // as weights for a proportional split.
            calcPromotionAmount(goodsList, totalDiscountAmount, orderPromotionTotalAmount, promotions, item, context);
        } else {
            //共用金额还原分摊
            if (promotions.containsKey(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID)) {
                // When the totals match, packing and service rows are kept unchanged.
                context.getPromotionList().add(promotions.remove(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID));
            }
            if (promotions.containsKey(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID)) {
                context.getPromotionList().add(promotions.remove(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID));
            }
            // Each processed line removes its row from the map, which is the same map held in
            // orderPromotionMap. Any row still left after the loop makes the method throw below.
            for (GoodsDetail detail : goodsList) {
                //非法数据
                if (detail.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }
                //退货商品不分摊。
                if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())) {
                    continue;
                }
                OrderDetailPromotion promotion = promotions.remove(detail.getDetailId());
                //无优惠商品，忽略
                if (promotion == null) {
                    continue;
                }
                //套餐子菜品不参与分摊
                if (detail.isCombineDetail()) {
                    // A child row is removed but not re-added; the head's apportionCombineAmount
                    // produces the children's rows.
                    continue;
                }
                //套餐主菜品重新分摊子菜品
                if (detail.isCombineHead()) {
                    List<GoodsDetail> combines = context.getCombineGoodsMap().get(detail.getDataId());
                    if (CollectionUtils.isEmpty(combines)) {
                        throw new BusinessException("0101010118", MessagesProperties.getMessage("0101010118", new String[]{detail.getGoodsName()}));
                    }
                    // Children are apportioned from the head's recorded amount before the head's
                    // own amounts are updated on the next line.
                    List<OrderDetailPromotion> promotionList = resetOrderPayService.apportionCombineAmount(detail, combines, promotion.getDiscountAmount(), item);
                    context.getPromotionList().addAll(promotionList);
                }
                //更新优惠金额
                resetOrderPayService.updateDetailAmount(detail, item, promotion.getDiscountAmount());
                context.getPromotionList().add(promotion);
            }
            if (!promotions.isEmpty()) {
                throw new BusinessException("0101010001", "活动【" + item.getPromotionName() + "】关联的菜品detailId[" + StringUtils.join(promotions.keySet(), ",") + "]不存在");
            }
        }
    }

    /**
     * Order numbers containing "APPLET" are looked up by external order number, others by order
     * number. The live table is searched first and then the backup table. An order found only in
     * backup is restored under its own order number, and null means it exists in neither.
     */
    private String restoreOrderData(String orderNo) throws Exception {
        OrderMaster orderMaster;
        if (orderNo.contains("APPLET")) {
            orderMaster = orderMasterDao.getByExtOrderNo(orderNo);
        } else {
            orderMaster = orderMasterDao.getOrderMasterByOrderNo(orderNo);
        }
        if (orderMaster != null) {
            return orderMaster.getBillNo();
        }
        if (orderNo.contains("APPLET")) {
            orderMaster = orderMasterBakDao.getByExtOrderNo(orderNo);
        } else {
            orderMaster = orderMasterBakDao.getOrderMasterByOrderNo(orderNo);
        }
        if (orderMaster == null) {
            return null;
        }
        orderDataBakService.restoreOrderData(orderMaster.getOrderNo());
        return orderMaster.getBillNo();
    }

    /**
     * Validates the order status and builds a fresh context whose order master totals start at
     * zero for re-summing.
     */
    private ExecutePromotionContext initializeContext(String billNo) throws Exception {
        OrderStatus orderStatus = orderStatusDao.getOrderStatusByBillNo(billNo);
        if (orderStatus == null) {
            throw new BusinessException("0101010103");
        }
        if (!OrderStatusEnum.ORDER_YJZ.getCode().equals(orderStatus.getOrderStatus())) {
            throw new BusinessException("0101010125", "订单状态不是已结账");
        }
        // The master is read by bill number, the same key used for the status lookup.
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(billNo);
        orderMaster.setOrderDiscountAmount(BigDecimal.ZERO);
        orderMaster.setPayDiscountAmount(BigDecimal.ZERO);
        orderMaster.setActualReceiptAmount(BigDecimal.ZERO);

        ExecutePromotionContext context = new ExecutePromotionContext();
        context.setOrderMaster(orderMaster);
        context.setOrderStatus(orderStatus);
        return context;
    }

    private Map<Long, Map<Long, OrderDetailPromotion>> getOrderDetailPromotion(String orderNo) throws Exception {
        List<OrderDetailPromotion> promotions = orderDetailPromotionDao.getOrderPromotionList(orderNo);
        // Groups rows by payId, then by detailId. If one payment has two rows for the same detail,
        // the later row wins.
        return promotions.stream().collect(Collectors.groupingBy(OrderDetailPromotion::getPayId, Collectors.toMap(
                OrderDetailPromotion::getDetailId,
                payment -> payment,
                (payment1, payment2) -> payment2,
                HashMap::new)));
    }

    /**
     * Every detail goes into orderDetailMap and goodsList. Lines with zero quantity or marked as
     * refunded are zeroed and left out of goodsMap and the set-meal groups, so no spreading step
     * touches them.
     */
    private List<GoodsDetail> getGoodsList(String billNo, ExecutePromotionContext context) throws Exception {
        List<GoodsDetail> goodsList = new ArrayList<>();
        List<OrderDetail> orderDetails = orderDetailDao.getOrderDetailList(billNo);
        for (OrderDetail detail : orderDetails) {
            context.getOrderDetailMap().put(detail.getDetailId(), detail);
            GoodsDetail goods = OrderConvert.INSTANCE.toGoodsDetail(detail);
            if (goods.getGoodsQty().compareTo(BigDecimal.ZERO) == 0 || YesNoEnum.YES.getCode().equals(goods.getIsRefundGoods())) {
                goods.setGoodsPayAmount(BigDecimal.ZERO);
                goods.setGoodsPayPrice(BigDecimal.ZERO);
                goods.setGoodsDiscountAmount(BigDecimal.ZERO);
                goods.setPayDiscountAmount(BigDecimal.ZERO);
                goods.setActualReceiptAmount(BigDecimal.ZERO);
                goodsList.add(goods);
                continue;
            }
            // The sale price is the original price plus any modify price, and the sale amount is
            // that price × quantity, rounded to 2 places half-up. Example: 12.50 + 1.00 = 13.50 ×
            // 3 = 40.50.
            goods.setSalesPrice(detail.getOriginalPrice());
            if (goods.getModifyPrice() != null && goods.getModifyPrice().compareTo(BigDecimal.ZERO) != 0) {
                goods.setSalesPrice(goods.getSalesPrice().add(goods.getModifyPrice()));
            }
            goods.setGoodsSaleAmount(goods.getSalesPrice().multiply(goods.getGoodsQty()).setScale(2, RoundingMode.HALF_UP));

            if (GoodsTypeEnum.isSetMealDetail(goods.getGoodsType())) {
                //套餐菜品
                context.getCombineGoodsMap().computeIfAbsent(goods.getRelationDataId(), k -> new ArrayList<>()).add(goods);
            }
            //赠送
            if (YesNoEnum.YES.getCode().equals(goods.getIsGift())) {
                // A gift line's whole sale amount plus increase price becomes goods discount, and
                // it pays nothing.
                goods.setGoodsDiscountAmount(goods.getGoodsSaleAmount().add(goods.getIncreasePrice()));
                goods.setGoodsPayAmount(BigDecimal.ZERO);
                goods.setGoodsPayPrice(BigDecimal.ZERO);
            } else {
                // Example: 40.50 + 2.00 increase gives a pay amount of 42.50, and 42.50 / 3 gives
                // a pay price of 14.17.
                goods.setGoodsPayAmount(goods.getGoodsSaleAmount().add(goods.getIncreasePrice()));
                goods.setGoodsPayPrice(goods.getGoodsPayAmount().divide(goods.getGoodsQty(), 2, RoundingMode.HALF_UP));
                goods.setGoodsDiscountAmount(BigDecimal.ZERO);
            }
            goods.setPayDiscountAmount(BigDecimal.ZERO);
            goods.setActualReceiptAmount(BigDecimal.ZERO);
            goodsList.add(goods);
            context.getGoodsMap().put(goods.getDataId(), goods);
        }
        return goodsList;
    }

    /**
     * 普通分摊，优先分摊到主菜品,并按比例分摊至子菜品
     */
    private void calcPromotionAmount(List<GoodsDetail> goodsList, BigDecimal totalDiscountAmount, BigDecimal orderPromotionTotalAmount,
                                     Map<Long, OrderDetailPromotion> promotions, OrderPay item, ExecutePromotionContext context) throws Exception {
        // Each share is promotion / orderPromotionTotalAmount (10 places), multiplied by the
        // total amount to spread and rounded to 2 places. Example: recorded 50.00, to spread 40.00,
        // packing row 10.00 → 8.00, leaving 32.00. A line of 20.00 then gets 20/50 × 40.00 =
        // 16.00. A zero recorded total makes the division throw, and the order is not changed.
        BigDecimal payDiscountAmount = totalDiscountAmount;
        //优惠金额要分摊至订单打包费、服务费
        if (promotions.containsKey(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID)) {
            // The share uses payDiscountAmount before anything is subtracted, so at this point it
            // equals totalDiscountAmount, the base used by every later share.
            OrderDetailPromotion promotion = promotions.remove(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);
            BigDecimal discountAmount = promotion.getDiscountAmount().divide(orderPromotionTotalAmount, 10, RoundingMode.HALF_UP)
                    .multiply(payDiscountAmount).setScale(2, RoundingMode.HALF_UP);

            promotion.setDiscountAmount(discountAmount);
            context.getPromotionList().add(promotion);
            payDiscountAmount = payDiscountAmount.subtract(discountAmount);
        }
        if (promotions.containsKey(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID)) {
            OrderDetailPromotion promotion = promotions.remove(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID);
            // Each share is weighted on the full total, and only the remainder in
            // payDiscountAmount goes down as shares are taken.
            BigDecimal discountAmount = promotion.getDiscountAmount().divide(orderPromotionTotalAmount, 10, RoundingMode.HALF_UP)
                    .multiply(totalDiscountAmount).setScale(2, RoundingMode.HALF_UP);
            promotion.setDiscountAmount(discountAmount);
            context.getPromotionList().add(promotion);
            payDiscountAmount = payDiscountAmount.subtract(discountAmount);
        }
        GoodsDetail lastGoods = null;
        for (GoodsDetail detail : goodsList) {
            //非法数据
            if (detail.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            //退货商品不分摊。
            if (YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())) {
                continue;
            }
            OrderDetailPromotion promotion = promotions.remove(detail.getDetailId());
            //无优惠商品，忽略
            if (promotion == null) {
                continue;
            }
            //套餐子菜品不参与分摊
            if (detail.isCombineDetail()) {
                continue;
            }
            // Example: three rows of 10.00 (recorded 30.00) and 10.00 to spread give 0.3333333333
            // × 10.00 = 3.33 each, leaving 0.01 for the remainder step.
            BigDecimal discountAmount = promotion.getDiscountAmount().divide(orderPromotionTotalAmount, 10, RoundingMode.HALF_UP)
                    .multiply(totalDiscountAmount).setScale(2, RoundingMode.HALF_UP);

            //分摊金额不超过剩余待分摊金额
            if (discountAmount.compareTo(BigDecimal.ZERO) >= 0 ? discountAmount.compareTo(payDiscountAmount) > 0 :
                    discountAmount.compareTo(payDiscountAmount) < 0) {
                discountAmount = payDiscountAmount;
            }
            //分摊金额不为0时更新明细
            if (discountAmount.compareTo(BigDecimal.ZERO) != 0) {
                //更新订单详情支付金额
                resetOrderPayService.updateDetailAmount(detail, item, discountAmount);
                promotion.setDiscountAmount(discountAmount);
                context.getPromotionList().add(promotion);
                //套餐主菜品重新分摊子菜品
                if (detail.isCombineHead()) {
                    List<GoodsDetail> combines = context.getCombineGoodsMap().get(detail.getDataId());
                    if (CollectionUtils.isEmpty(combines)) {
                        throw new BusinessException("0101010118", MessagesProperties.getMessage("0101010118", new String[]{detail.getGoodsName()}));
                    }
                    List<OrderDetailPromotion> promotionList = resetOrderPayService.apportionCombineAmount(detail, combines, discountAmount, item);
                    context.getPromotionList().addAll(promotionList);
                }
            }
            payDiscountAmount = payDiscountAmount.subtract(discountAmount);
            // The loop stops once everything is spread, so later lines keep their rows in the map
            // untouched.
            if (payDiscountAmount.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
            //记录应付金额最高的菜品
            if (lastGoods == null || detail.getGoodsPayAmount().compareTo(lastGoods.getGoodsPayAmount()) > 0) {
                lastGoods = detail;
            }
        }
        //把分摊剩下的金额分给应付金额最高的菜品
        if (lastGoods != null && payDiscountAmount.compareTo(BigDecimal.ZERO) != 0) {
            resetOrderPayService.updateExpensiveDetail(lastGoods, item, context.getPromotionList(), payDiscountAmount);
            if (lastGoods.isCombineHead()) {
                List<GoodsDetail> combineGoods = context.getCombineGoodsMap().get(lastGoods.getDataId());
                Optional<GoodsDetail> subLastOpt = combineGoods.stream().max(Comparator.comparing(GoodsDetail::getGoodsPayAmount));
                if (subLastOpt.isPresent()) {
                    GoodsDetail detail = subLastOpt.get();
                    resetOrderPayService.updateExpensiveDetail(detail, item, context.getPromotionList(), payDiscountAmount);
                }
            }
        }
    }

    /**
     * Handles dish-gift payments. For each counted line with a recorded row, it builds a fresh row
     * holding the line's goods discount, which getGoodsList set for gift lines. Zero-quantity and
     * refunded lines get no rebuilt row.
     */
    private void addGiftPromotion(List<GoodsDetail> goodsList, OrderPay item, ExecutePromotionContext context, Map<Long, OrderDetailPromotion> promotionMap) {
        BigDecimal remainAmount = BigDecimal.ZERO;
        for (GoodsDetail orderDetail : goodsList) {
            //非法数据
            if (orderDetail.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            //退货商品
            if (YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods())) {
                continue;
            }
            if (promotionMap.containsKey(orderDetail.getDetailId())) {
                if (!GoodsTypeEnum.GOODS_TM.getCode().equals(orderDetail.getGoodsType()) && !GoodsTypeEnum.GOODS_GZ.getCode().equals(orderDetail.getGoodsType())) {
                    // Only lines whose type is neither GOODS_TM nor GOODS_GZ add to the payment
                    // amount, though rows are built for all of them.
                    remainAmount = remainAmount.add(orderDetail.getGoodsDiscountAmount());
                }
                OrderDetailPromotion promotion = PromotionConvert.INSTANCE.buildOrderDetailPromotion(orderDetail, item, orderDetail.getGoodsDiscountAmount(), BigDecimal.ZERO);
                context.getPromotionList().add(promotion);
            }
        }
        // The payment becomes the sum of the counted discounts, with nothing received. Example:
        // gift lines of 18.00 and 12.00 give 30.00, which resetOrderAmount adds to order discount
        // when the payment does not count as received.
        item.setPayAmount(remainAmount);
        item.setActualReceiptAmount(BigDecimal.ZERO);
    }


}

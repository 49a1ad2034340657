/*
 * Builds the detail view of one POS order: a subclass supplies the order's status, sale record,
 * detail lines, payment rows and promotions through the abstract accessors, and getOrderDetails
 * combines them into an OrderDetailsResponse. getOrderDetails first fills the order header and its
 * refund and bill-head flags. It then groups payment rows into per-round summaries through
 * getPayDetailList and buildPayDetailInfo, and picks getPOSPayInfo or getTakeoutPayInfo for the
 * fee totals. Last it builds the item list, putting set-meal children right after their parent and
 * appending synthetic service, packing and deposit lines. The detail list from getOrderDetailList
 * is shared and changed in place: getPOSPayInfo removes packing-fee rows and the set-meal pass
 * removes child rows, so those calls must run before the item list is built.
 */
package com.cylatia.localserver.order.service.orderdetails;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.common.SpecialGoodsOrderDetailService;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.manager.TableManager;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.convert.OrderConvert;
import com.cylatia.localserver.order.service.OrderRefundBakService;
import com.cylatia.localserver.order.service.OrderRefundService;
import com.cylatia.localserver.order.vo.OrderDetailsResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订单详情服务
 */
public abstract class AbstractOrderDetailSummaryService {
    private static final Logger log = LoggerFactory.getLogger(AbstractOrderDetailSummaryService.class);
    /**
     * The collaborators are fetched from PosContext when each subclass instance is constructed, so
     * the context must be ready before any subclass is created.
     */
    private final TableManager tableManager = PosContext.getBean(TableManager.class);
    private final SpecialGoodsOrderDetailService specialGoodsOrderDetailService = PosContext.getBean(SpecialGoodsOrderDetailService.class);
    /**
     * Refund lookups check this service first and fall back to the backup-table service when it
     * finds nothing.
     */
    private final OrderRefundService orderRefundService = PosContext.getBean(OrderRefundService.class);
    private final OrderRefundBakService orderRefundBakService = PosContext.getBean(OrderRefundBakService.class);

    /**
     * 获取订单详情
     *
     * @param orderMaster 订单
     */
    public OrderDetailsResponse getOrderDetails(OrderMaster orderMaster) throws Exception {
        OrderDetailsResponse orderDetailsResponse = new OrderDetailsResponse();
        String billNo = orderMaster.getBillNo();
        // Status comes from the subclass; null means the bill is unknown, and the method stops
        // with business error 0101010107 before anything else is read.
        OrderStatus orderStatus = this.getOrderStatusByBillNo(billNo);
        if (null == orderStatus) {
            //校验订单是否存在
            throw new BusinessException("0101010107", MessagesProperties.getMessage("0101010107"));
        }
        // orderSale is later dereferenced without a null check (at least for the time name), so
        // the subclass must return a sale or throw.
        OrderSale orderSale = validateSaleByBillNo(billNo);
        //设置订单信息
        OrderDetailsResponse.OrderInfo orderInfo = OrderConvert.INSTANCE.toOrderInfo(orderMaster);
        // bizType is 2 for takeout platforms and 0 for every other platform.
        if (PlatformTypeEnum.isTakeoutPlatformType(orderMaster.getPlatformType())) {
            orderInfo.setBizType(2);
        } else {
            orderInfo.setBizType(0);
        }

        // Status and sale fields are merged onto orderInfo first, so the card-number test below
        // sees the merged value.
        OrderConvert.INSTANCE.updateOrderInfo(orderStatus, orderSale, orderInfo);
        // For member orders the name and phone come from the sale snapshot when present, otherwise
        // from the user fields on the master.
        if (StringUtils.isNotEmpty(orderInfo.getCardNo())) {
            //设置会员信息
            orderInfo.setMemberName(StringUtils.isNotEmpty(orderSale.getMemberName()) ? orderSale.getMemberName() : orderMaster.getUserName());
            orderInfo.setMemberMobile(StringUtils.isNotEmpty(orderSale.getMemberPhone()) ? orderSale.getMemberPhone() : orderMaster.getUserPhone());
        }
        // For an order that was re-opened after checkout, occupyTable is set to NO when the
        // original table no longer exists or its order key now points at another order number.
        if (orderStatus.getRevCheckoutCount() > 0) {//如果是反结账的订单
            TableInfo tableInfo = tableManager.getTableInfoByTableId(orderSale.getTableId());
            if (tableInfo == null || !tableInfo.getOrderKey().equals(orderMaster.getOrderNo())) { //原台座已释放或者已经被占用
                orderInfo.setOccupyTable(YesNoEnum.NO.getCode());
            }
        }
        // This list is changed in place later (packing rows removed, set-meal children removed),
        // so the subclass must return a modifiable list.
        List<? extends OrderDetail> orderDetailList = getOrderDetailList(billNo);
        List<? extends OrderPay> payList = getPayList(billNo);
        // Pay summaries are built from the raw pay rows; for refund-tagged orders the loop below
        // then turns each summary amount positive, e.g. a refund of 30 that accumulated to -30 is
        // shown as 30.
        List<OrderDetailsResponse.PayDetailInfo> detailInfos = getPayDetailList(payList);
        orderDetailsResponse.setPayDetailList(detailInfos);
        if (OrderTagsEnum.REFUND.getCode().equals(orderMaster.getOrderTags())) {
            //退款单的支付汇总金额取绝对值
            for (OrderDetailsResponse.PayDetailInfo payDetailInfo : orderDetailsResponse.getPayDetailList()) {
                for (OrderDetailsResponse.PayDetailIndexInfo indexInfo : payDetailInfo.getPayDetailIndexList()) {
                    indexInfo.setPayAmount(indexInfo.getPayAmount().abs());
                }
            }
        }

        //设置账单费用信息
        OrderDetailsResponse.PayInfo payInfo;
        //外卖类型
        if (PlatformTypeEnum.isTakeoutPlatformType(orderMaster.getPlatformType())) {
            // A takeout order without stored platform totals falls back to the POS calculation,
            // and so does one whose stored JSON parses to null or an empty object.
            if (StringUtils.isBlank(orderSale.getOriTakeoutInfo())) {
                payInfo = getPOSPayInfo(orderMaster, orderDetailList, payList);
            } else {
                JSONObject takeoutInfo = JSONObject.parseObject(orderSale.getOriTakeoutInfo());
                if (Objects.isNull(takeoutInfo) || takeoutInfo.isEmpty()) {
                    //全部通过pos走
                    payInfo = getPOSPayInfo(orderMaster, orderDetailList, payList);
                } else {
                    // Only when the platform JSON has content are the amounts taken from it
                    // instead of from the order's own rows.
                    payInfo = getTakeoutPayInfo(orderMaster, takeoutInfo);
                }
            }
        } else {
            payInfo = getPOSPayInfo(orderMaster, orderDetailList, payList);
        }

        orderDetailsResponse.setPayInfo(payInfo);
        //设置可否退款
        OrderRefund refund = orderRefundService.getByRelationOrderNo(orderMaster.getOrderNo());
        // Same relation lookup repeated against the backup table when the live table has no
        // refund.
        if (null == refund) {
            refund = orderRefundBakService.getByRelationOrderNo(orderMaster.getOrderNo());
        }

        OrderStatus refundOrderStatus = null;
        if (Objects.nonNull(refund)) {
            // The refund's own status decides the flags below; a refund record whose status is
            // missing counts as no refund.
            refundOrderStatus = getOrderStatusByBillNo(refund.getBillNo());
        }

        // True when there is no refund status, or the refund's status is anything other than
        // ORDER_YTD; both flags below require it.
        Boolean isNotExistOrderRefund = Objects.isNull(refundOrderStatus)
                || !OrderStatusEnum.ORDER_YTD.getCode().equals(refundOrderStatus.getOrderStatus());
        //如果有关联的退款单则将关联单据加入备注列表中
        if (Objects.nonNull(refundOrderStatus) && OrderStatusEnum.ORDER_YTD.getCode().equals(refundOrderStatus.getOrderStatus())) {
            // The remark list may be null after conversion, so it is created before the related
            // refund bill number is put at index 0. refund is non-null here because
            // refundOrderStatus could only be set from it.
            if (null == orderInfo.getOrderRemarkList()) {
                orderInfo.setOrderRemarkList(new ArrayList<>());
            }
            orderInfo.getOrderRemarkList().add(0, "关联单据：" + refund.getBillNo());
        }

        //已结账且不存在关联退款单,可退款
        if (OrderStatusEnum.ORDER_YJZ.getCode().equals(orderInfo.getOrderStatus())
                && PlatformTypeEnum.getUploadPlatformType().contains(orderMaster.getPlatformType())
                && isNotExistOrderRefund) {
            // Refund is offered only for checked-out (ORDER_YJZ) orders on an upload platform with
            // no completed refund.
            orderInfo.setIsCanRefund(YesNoEnum.YES.getCode());
        }
        //设置可否调整账单抬头
        if ((!PlatformTypeEnum.isTakeoutPlatformType(orderMaster.getPlatformType()) &&
                !(PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType())
                        && Arrays.asList(BusinessTypeEnum.PICKUP.getCode(), BusinessTypeEnum.TAKEAWAY.getCode()).contains(orderMaster.getBusinessType())))
                && OrderPassEnum.IN.getCode().equals(orderMaster.getOrderPass()) && isNotExistOrderRefund
                && Arrays.asList(OrderStatusEnum.ORDER_DJZ.getCode(), OrderStatusEnum.ORDER_YJZ.getCode()).contains(orderInfo.getOrderStatus())
        ) {
            // Reached only for orders that are not takeout and not applet pickup or takeaway, that
            // have pass IN, that have no completed refund, and whose status is ORDER_DJZ or
            // ORDER_YJZ.
            orderInfo.setIsCanUpdateBillHead(YesNoEnum.YES.getCode());
        }
        orderInfo.setIsManualRefund(orderStatus.getIsManualRefund());
        orderInfo.setTimeName(orderSale.getTimeName());
        orderDetailsResponse.setOrderInfo(orderInfo);

        //获取订单的优惠
        List<? extends OrderDetailPromotion> orderDetailPromotionList = getOrderPromotionList(orderMaster);
        //去除零的mapping
        Map<Long, List<OrderDetailPromotion>> orderDetailPromotionMap = orderDetailPromotionList.stream().filter(x -> x.getDiscountAmount().compareTo(BigDecimal.ZERO) != 0)
                .collect(Collectors.groupingBy(OrderDetailPromotion::getDetailId));

        // Promotions with a zero discount were dropped and the rest grouped by detail id before
        // this check. With no detail lines the response keeps its header and pay data but no item
        // list is set.
        if (CollectionUtils.isEmpty(orderDetailList)) {
            return orderDetailsResponse;
        }


        //构建套餐明细树
        Map<Long, List<OrderDetail>> setMealDetailMap = new HashMap<>();
        // Set-meal children are pulled out of the main list and grouped by their parent's detail
        // id, so the loop below sees only top-level lines. Example: parent 10 with children A and
        // B comes out as parent, A, B.
        ListIterator<? extends OrderDetail> orderDetailListIt = orderDetailList.listIterator();
        while (orderDetailListIt.hasNext()) {
            OrderDetail orderDetail = orderDetailListIt.next();
            if (GoodsTypeEnum.isSetMealDetail(orderDetail.getGoodsType())) {
                setMealDetailMap.computeIfAbsent(orderDetail.getRelationGoodsDetailId(), k -> new ArrayList<>()).add(orderDetail);
                orderDetailListIt.remove();
            }
        }

        //设置订单账单列表详情
        List<OrderDetailsResponse.OrderDetailInfo> orderDetailInfoList = new ArrayList<>(orderDetailList.size());
        for (OrderDetail orderDetail : orderDetailList) {
            OrderDetailsResponse.OrderDetailInfo orderDetailInfo = OrderConvert.INSTANCE.toOrderDetailInfo(orderDetail);
            // isPackage and isTemp are set with the enum's message, not its code.
            if (GoodsTypeEnum.isSetMeal(orderDetail.getGoodsType())) {
                orderDetailInfo.setIsPackage(YesNoEnum.YES.getMessage());
            }
            if (YesNoEnum.YES.getCode().equals(orderDetail.getIsTemporaryGoods())) {
                orderDetailInfo.setIsTemp(YesNoEnum.YES.getMessage());
            }
            //该子单的优惠列表
            orderDetailInfo.setPromotionList(OrderConvert.INSTANCE.toOrderPromotionList(orderDetailPromotionMap.getOrDefault(orderDetail.getDetailId(), new ArrayList<>())));
            //设置该子单实收
            if (YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods())) {
                //已退款单品实收设值为0
                orderDetailInfo.setActualReceiptAmount(BigDecimal.ZERO);
            } else {
                // Actual receipt is sale amount minus discount, e.g. 25 - 5 = 20; refunded goods
                // show 0 instead.
                orderDetailInfo.setActualReceiptAmount(orderDetailInfo.getGoodsSaleAmount().subtract(orderDetailInfo.getGoodsDiscountAmount()));
            }
            orderDetailInfoList.add(orderDetailInfo);


            if (GoodsTypeEnum.isSetMeal(orderDetail.getGoodsType())) {
                //构建套餐
                List<OrderDetail> setMealDetailList = setMealDetailMap.get(orderDetail.getDetailId());
                // A set meal whose children are missing from the map is emitted alone.
                if (CollectionUtils.isNotEmpty(setMealDetailList)) {
                    for (OrderDetail setMealDetail : setMealDetailList) {
                        OrderDetailsResponse.OrderDetailInfo setMealDetailInfo = OrderConvert.INSTANCE.toOrderDetailInfo(setMealDetail);
                        //套餐明细设置为套餐
                        setMealDetailInfo.setIsPackage(YesNoEnum.YES.getMessage());
                        //设置为套餐明细
                        setMealDetailInfo.setIsPackageDetail(YesNoEnum.YES.getMessage());
                        //设值临时菜
                        if (YesNoEnum.YES.getCode().equals(setMealDetail.getIsTemporaryGoods())) {
                            setMealDetailInfo.setIsTemp(YesNoEnum.YES.getMessage());
                        }
                        //该子单的优惠列表
                        List<OrderDetailsResponse.OrderPromotion> orderPromotionList = OrderConvert.INSTANCE.toOrderPromotionList(orderDetailPromotionMap.getOrDefault(setMealDetail.getDetailId(), new ArrayList<>()));
                        //如果该明细菜的合计折扣优惠不为0，且为正价套餐则手动构建一个合计折扣的菜品活动优惠
                        if (setMealDetail.getGoodsQty().compareTo(BigDecimal.ZERO) > 0 && setMealDetail.getCombinationDiscountAmount().compareTo(BigDecimal.ZERO) != 0) {
                            //合并折扣优惠
                            orderPromotionList.add(0, getCombineDiscountDetail(setMealDetail));
                        }
                        // The list may now start with a synthesized combine-discount entry; it is
                        // added only for a positive quantity with a nonzero combination discount,
                        // so zero or negative quantity children skip it.
                        setMealDetailInfo.setPromotionList(orderPromotionList);
                        //设置实收
                        if (YesNoEnum.YES.getCode().equals(setMealDetail.getIsRefundGoods())) {
                            //已退款单品实收设值为0
                            setMealDetailInfo.setActualReceiptAmount(BigDecimal.ZERO);
                        } else {
                            // Same rule as the top-level lines: sale amount minus discount, or 0
                            // for refunded children.
                            setMealDetailInfo.setActualReceiptAmount(setMealDetailInfo.getGoodsSaleAmount().subtract(setMealDetailInfo.getGoodsDiscountAmount()));
                        }
                        // Children go straight after their parent, so the output keeps each set
                        // meal contiguous.
                        orderDetailInfoList.add(setMealDetailInfo);
                    }
                }
            }
        }
        //手动构建服务费菜品
        if (orderMaster.getServiceFeeType() != 0 || (YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable()) && orderMaster.getServiceAmount().compareTo(BigDecimal.ZERO) > 0)) {
            // A service line is built when the service fee type is nonzero, or for a merged union
            // table with a positive service amount. The cast requires the service to return an
            // OrderDetailBak, otherwise a ClassCastException is thrown.
            OrderDetailBak serviceDetail = (OrderDetailBak) specialGoodsOrderDetailService.getServiceDetail(orderMaster, orderSale);
            OrderDetailsResponse.OrderDetailInfo serviceDetailInfo = LsBeanUtil.toBean(serviceDetail, OrderDetailsResponse.OrderDetailInfo.class);
            //设置手动优惠及实收
            serviceDetailInfo.setGoodsDiscountAmount(serviceDetail.getGoodsDiscountAmount().add(serviceDetail.getPayDiscountAmount()));
            // The shown discount is the goods discount plus the pay discount, so actual receipt
            // subtracts both. Example: sale 10, goods discount 1, pay discount 2 gives discount 3
            // and receipt 7.
            serviceDetailInfo.setActualReceiptAmount(serviceDetailInfo.getGoodsSaleAmount().subtract(serviceDetailInfo.getGoodsDiscountAmount()));
            // Service and packing promotions are stored under fixed detail ids from BizConstants
            // rather than a real line id.
            serviceDetailInfo.setPromotionList(OrderConvert.INSTANCE.toOrderPromotionList(orderDetailPromotionMap.getOrDefault(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID, new ArrayList<>())));
            // Synthetic lines hide the update-user button.
            serviceDetailInfo.setShowUpdateUserBtn(false);
            orderDetailInfoList.add(serviceDetailInfo);
        }
        //手动构建包装费菜品
        if (orderMaster.getPackingAmount().compareTo(BigDecimal.ZERO) > 0 && PlatformTypeEnum.getUploadPlatformType().contains(orderMaster.getPlatformType())) {
            // Packing is shown as its own line only when its amount is positive and the platform
            // is an upload platform. The POS pay path has already removed the packing rows from
            // the item list.
            OrderDetailBak packingDetail = (OrderDetailBak) specialGoodsOrderDetailService.getPackingDetail(orderMaster, orderSale);
            OrderDetailsResponse.OrderDetailInfo packingDetailInfo = LsBeanUtil.toBean(packingDetail, OrderDetailsResponse.OrderDetailInfo.class);
            //设置手动优惠及实收
            packingDetailInfo.setGoodsDiscountAmount(packingDetail.getGoodsDiscountAmount().add(packingDetail.getPayDiscountAmount()));
            packingDetailInfo.setActualReceiptAmount(packingDetailInfo.getGoodsSaleAmount().subtract(packingDetailInfo.getGoodsDiscountAmount()));
            packingDetailInfo.setPromotionList(OrderConvert.INSTANCE.toOrderPromotionList(orderDetailPromotionMap.getOrDefault(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID, new ArrayList<>())));
            packingDetailInfo.setShowUpdateUserBtn(false);
            orderDetailInfoList.add(packingDetailInfo);
        }

        //手动构建订金
        if (orderMaster.getDepositAmount().compareTo(BigDecimal.ZERO) > 0) {
            OrderDetailBak depositDetail = (OrderDetailBak) specialGoodsOrderDetailService.getDepositDetail(orderMaster, orderSale);
            OrderDetailsResponse.OrderDetailInfo depositInfo = LsBeanUtil.toBean(depositDetail, OrderDetailsResponse.OrderDetailInfo.class);
            //设置手动优惠及实收
            depositInfo.setGoodsDiscountAmount(BigDecimal.ZERO);
            // A deposit line carries no discount, so its actual receipt equals its sale amount.
            depositInfo.setActualReceiptAmount(depositInfo.getGoodsSaleAmount());
            depositInfo.setShowUpdateUserBtn(false);
            orderDetailInfoList.add(depositInfo);
        }

        orderDetailsResponse.setOrderDetailList(orderDetailInfoList);
        return orderDetailsResponse;
    }

    /**
     * 构建外卖支付信息
     *
     * @param orderMaster  订单主单信息
     * @param takeoutInfo  外卖平台信息
     */
    private static OrderDetailsResponse.PayInfo getTakeoutPayInfo(OrderMaster orderMaster, JSONObject takeoutInfo) {
        // Each platform total defaults to zero when its key is absent from the JSON.
        BigDecimal totalAmount = BigDecimal.ZERO;
        if(takeoutInfo.containsKey("totalAmount")){
            totalAmount = takeoutInfo.getBigDecimal("totalAmount");
        }
        BigDecimal discountAmount = BigDecimal.ZERO;
        if(takeoutInfo.containsKey("discountAmount")){
            discountAmount = takeoutInfo.getBigDecimal("discountAmount");
        }
        BigDecimal deliveryFee = BigDecimal.ZERO;
        if(takeoutInfo.containsKey("deliveryFee")){
            deliveryFee = takeoutInfo.getBigDecimal("deliveryFee");
        }
        // Payable is platform total minus platform discount, e.g. 58.00 - 8.00 = 50.00 before
        // trailing zeros are stripped; the delivery fee is reported separately and is not
        // subtracted.
        BigDecimal payableAmount = BigDecimalUtils.stripTrailingZeros(totalAmount.subtract(discountAmount));
        OrderDetailsResponse.PayInfo payInfo = OrderConvert.INSTANCE.toPayInfo(orderMaster);
        //外卖配送费
        payInfo.setDeliveryAmount(deliveryFee);
        //外卖订单原价
        payInfo.setOrderAmount(totalAmount);
        //外卖优惠金额
        payInfo.setDiscountAmount(discountAmount);
        //外卖合计
        payInfo.setPayableAmount(payableAmount);
        //外卖已支付金额
        payInfo.setPayedAmount(payableAmount);

        // Paid is set equal to payable, so for pass IN the unpaid amount on this path is always
        // zero. For other passes it keeps whatever toPayInfo mapped.
        if (OrderPassEnum.IN.getCode().equals(orderMaster.getOrderPass())) {
            payInfo.setUnpaidAmount(payInfo.getPayableAmount().subtract(payInfo.getPayedAmount()));
        }
        return payInfo;
    }

    /**
     * Base totals come from the master through toPayInfo. The method also removes packing-fee rows
     * from the caller's list, which the detail list built later relies on. Order amount is total
     * minus delivery minus packing, e.g. 100 - 5 - 2 = 93, and payable is total minus pay discount
     * and promotion.
     */
    private static OrderDetailsResponse.PayInfo getPOSPayInfo(OrderMaster orderMaster, List<? extends OrderDetail> orderDetailList, List<? extends OrderPay> payList) {
        OrderDetailsResponse.PayInfo payInfo = OrderConvert.INSTANCE.toPayInfo(orderMaster);
        // 包装费用
        payInfo.setPackageAmount(orderMaster.getPackingAmount());
        // 配送费
        List<OrderDetail> orderDeliveryDetailList = orderDetailList.stream().filter(orderDetail -> SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode().equals(orderDetail.getGoodsCode())).collect(Collectors.toList());
        // 移除包装费用，否则影响订单金额计算
        orderDetailList.removeAll(orderDetailList.stream().filter(orderDetail -> SpecialGoodsCodeEnum.PACKING_AMOUNT.getCode().equals(orderDetail.getGoodsCode())).collect(Collectors.toList()));
        // Delivery is the sum of salesPrice over delivery-code rows; quantity is not applied.
        payInfo.setDeliveryAmount(orderDeliveryDetailList.stream().
                map(OrderDetail::getSalesPrice).reduce(BigDecimal.ZERO, BigDecimal::add));
        // 订单原价
        payInfo.setOrderAmount(payInfo.getTotalAmount().subtract(payInfo.getDeliveryAmount()).subtract(payInfo.getPackageAmount()));

        // 优惠金额
        payInfo.setDiscountAmount(payInfo.getPayDiscountAmount().add(payInfo.getPromotionAmount()));
        // 应收金额
        payInfo.setPayableAmount(payInfo.getTotalAmount().subtract(payInfo.getDiscountAmount()));
        // 已收金额
        payInfo.setPayedAmount(payList.stream().map(orderPay -> {
            // Paid sums actualReceiptAmount over all pay rows with refunds negated, e.g. pays of
            // 60 and 40 and a refund of 10 give 90.
            BigDecimal payAmount = orderPay.getActualReceiptAmount();
            if (PayTypeEnum.REFUND.getCode().equals(orderPay.getType())) {
                return payAmount.negate();
            }
            return payAmount;
        }).reduce(BigDecimal.ZERO, BigDecimal::add));
        // Unpaid is computed only for pass IN; other passes keep the mapped value.
        if (OrderPassEnum.IN.getCode().equals(orderMaster.getOrderPass())) {
            payInfo.setUnpaidAmount(payInfo.getPayableAmount().subtract(payInfo.getPayedAmount()));
        }
        return payInfo;
    }

    /**
     * Returns one summary per payment round (payIndex); with no pay rows it returns an immutable
     * empty list.
     */
    private List<OrderDetailsResponse.PayDetailInfo> getPayDetailList(List<? extends OrderPay> orderPayList) {
        if (CollectionUtils.isEmpty(orderPayList)) {
            return Collections.emptyList();
        }
        List<OrderDetailsResponse.PayDetailInfo> payDetailInfoList = new ArrayList<>();
        orderPayList.stream().collect(Collectors.groupingBy(OrderPay::getPayIndex)).forEach((payIndex, orderPays) -> {
            // Rows in a round are ordered by id, so each summary's pay time ends as the time of
            // its highest-id row.
            orderPays.sort(Comparator.comparing(OrderPay::getId));
            List<OrderDetailsResponse.PayDetailIndexInfo> payDetailIndexInfoList;
            // Round 1, or the first round visited, starts empty. Every later round starts from a
            // deep copy of the previously added round with zero-amount entries removed, so totals
            // are cumulative. Example: round 1 cash 50, round 2 card 30 gives round 2 showing cash
            // 50 and card 30.
            if (payIndex == 1 || payDetailInfoList.isEmpty()) {
                payDetailIndexInfoList = new ArrayList<>();
            } else {
                //从上一次支付汇总中获取一份(深拷贝)
                OrderDetailsResponse.PayDetailInfo lastIndexPayDetail = payDetailInfoList.get(payDetailInfoList.size() - 1);
                payDetailIndexInfoList = OrderConvert.INSTANCE.deepCopy(lastIndexPayDetail.getPayDetailIndexList());
                //去除支付为0的汇总
                payDetailIndexInfoList.removeIf(indexInfo -> indexInfo.getPayAmount().compareTo(BigDecimal.ZERO) == 0);
            }
            // The round is appended before the next one is visited, because the next round copies
            // the last element of this list.
            payDetailInfoList.add(buildPayDetailInfo(payIndex, payDetailIndexInfoList, orderPays));
        });
        return payDetailInfoList;
    }

    /**
     * 去除支付映射表
     */
    private <T extends OrderPay> void distinctRefundPay(List<T> orderPayList) {
        //存储支付单信息
        Map<Long, OrderPay> orderPayMap = new HashMap<>();
        //存储一个支付单可能存在多个退款
        Map<Long, List<OrderPay>> orderPayRefundListMap = new HashMap<>();
        //支付单id: 支付金额
        Map<Long, BigDecimal> orderPayMappers = new HashMap<>();
        // Zero-amount rows are dropped at once. Refund rows with a blank relation id stay in the
        // list but are not tallied.
        ListIterator<T> it = orderPayList.listIterator();
        while (it.hasNext()) {
            OrderPay orderPay = it.next();
            if (orderPay.getPayAmount().compareTo(BigDecimal.ZERO) == 0) {
                it.remove();
            } else {
                //若为退款流水
                if (PayTypeEnum.REFUND.getCode().equals(orderPay.getType())) {
                    if (StringUtils.isBlank(orderPay.getRelationPayOrderId())) {
                        continue;
                    }
                    // The relation id must parse as a Long, otherwise NumberFormatException is
                    // thrown.
                    Long relationPayOrderId = Long.valueOf(orderPay.getRelationPayOrderId());
                    orderPayRefundListMap.computeIfAbsent(relationPayOrderId, k -> new ArrayList<>()).add(orderPay);
                    // Each refund is subtracted from the tally under the pay id it relates to and
                    // is remembered in that pay's refund list.
                    orderPayMappers.put(relationPayOrderId, orderPayMappers.getOrDefault(relationPayOrderId, BigDecimal.ZERO).subtract(orderPay.getPayAmount()));
                } else { //若为支付流水
                    // A pay row stores its amount as the tally under its own pay id.
                    orderPayMap.put(orderPay.getPayId(), orderPay);
                    orderPayMappers.put(orderPay.getPayId(), orderPay.getPayAmount());
                }
            }
        }
        // Pays whose tally is exactly zero are removed together with their refunds. Example: pay
        // id 7 of 20 recorded first, then refunds 12 and 8 linked to 7, gives 0 and removes all
        // three rows.
        orderPayMappers.forEach((orderPayId, payAmount) -> {
            //将退款之和为0及订单支付取消的给去除
            if (payAmount.compareTo(BigDecimal.ZERO) == 0) {
                orderPayList.remove(orderPayMap.get(orderPayId));
                orderPayList.removeAll(orderPayRefundListMap.get(orderPayId));
            }
        });

    }

    /**
     * 构建支付汇总信息
     */
    private OrderDetailsResponse.PayDetailInfo buildPayDetailInfo(Integer payIndex, List<OrderDetailsResponse.PayDetailIndexInfo> payDetailIndexInfoList,
                                                                  List<? extends OrderPay> orderPays) {
        // Blank-key entries are dropped first, including the empty placeholder a previous round
        // may have added, so the placeholder never carries over.
        payDetailIndexInfoList.removeIf(payDetailIndexInfo -> StringUtils.isBlank(payDetailIndexInfo.getKey()));
        // Entries are indexed by key, and a later duplicate wins; list and map share the same
        // objects, so updates through the map show in the list.
        Map<String, OrderDetailsResponse.PayDetailIndexInfo> payDetailIndexInfoMap = payDetailIndexInfoList.stream()
                .collect(Collectors.toMap(OrderDetailsResponse.PayDetailIndexInfo::getKey, payDetailIndexInfo -> payDetailIndexInfo,
                        (o1, o2) -> o2, HashMap::new));
        //构建一次支付的汇总
        for (OrderPay orderPay : orderPays) {
            String paySubjectCode = orderPay.getPaySubjectCode();
            //以支付科目编码加促销id作为唯一标识
            String key = paySubjectCode + orderPay.getPromotionId();
            OrderDetailsResponse.PayDetailIndexInfo payDetailIndex = payDetailIndexInfoMap.get(key);
            if (null == payDetailIndex) {
                // A new entry starts at zero so that the first row's amount is added, not copied.
                payDetailIndex = OrderConvert.INSTANCE.toPayDetailIndex(orderPay);
                payDetailIndex.setPayAmount(BigDecimal.ZERO);
                payDetailIndexInfoMap.put(key, payDetailIndex);
                payDetailIndexInfoList.add(payDetailIndex);
            }
            //累计支付金额（退款分单时为负数)
            if (PayTypeEnum.REFUND.getCode().equals(orderPay.getType())) {
                // Refund rows lower the cumulative amount, so a round made only of refunds ends
                // negative.
                payDetailIndex.setPayAmount(payDetailIndex.getPayAmount().subtract(orderPay.getPayAmount()));
            } else {
                payDetailIndex.setPayAmount(payDetailIndex.getPayAmount().add(orderPay.getPayAmount()));
            }
            //设置支付时间
            payDetailIndex.setPayTime(TimeUtil.toTimeStr(orderPay.getCreateTime()));
            //构建支付汇总至支付详情中
            payDetailIndex.getPayDetailList().add(OrderConvert.INSTANCE.toPayDetailVo(orderPay));
        }
        // A keyed entry exists whenever any row was processed. The placeholder with an empty key
        // appears only when there is nothing to summarize, and it takes operator, shift and time
        // from the latest row if one exists.
        if (payDetailIndexInfoList.isEmpty()) {
            OrderDetailsResponse.PayDetailIndexInfo emptyPayDetailIndexInfo = new OrderDetailsResponse.PayDetailIndexInfo();
            emptyPayDetailIndexInfo.setKey("");
            OrderPay orderPay = orderPays.stream().max(Comparator.comparing(OrderPay::getCreateTime)).orElse(null);
            if (null != orderPay) {
                emptyPayDetailIndexInfo.setOperatorName(orderPay.getCreateBy());
                emptyPayDetailIndexInfo.setClasses(orderPay.getClasses());
                emptyPayDetailIndexInfo.setPayTime(TimeUtil.toTimeStr(orderPay.getCreateTime()));
            }
            payDetailIndexInfoList.add(emptyPayDetailIndexInfo);
        } else {
            // Entries are sorted by the time string from TimeUtil, so carried-over entries keep
            // their earlier times and sort ahead of new ones.
            payDetailIndexInfoList.sort(Comparator.comparing(OrderDetailsResponse.PayDetailIndexInfo::getPayTime));
        }
        //构建支付汇总
        OrderDetailsResponse.PayDetailInfo payDetailInfo = new OrderDetailsResponse.PayDetailInfo();
        //设置支付次
        payDetailInfo.setPayIndex(payIndex);
        //设置支付汇总
        payDetailInfo.setPayDetailIndexList(payDetailIndexInfoList);
        return payDetailInfo;
    }

    /**
     * 构建合计折扣活动优惠
     *
     * @param orderDetail 当前分单
     */
    private OrderDetailsResponse.OrderPromotion getCombineDiscountDetail(OrderDetail orderDetail) {
        //合并折扣优惠
        OrderDetailsResponse.OrderPromotion combineDiscountDetail = new OrderDetailsResponse.OrderPromotion();
        // The synthesized entry uses the combine promotion name, the line's combination discount
        // as its amount, and the line's creator and creation time.
        combineDiscountDetail.setPromotionName(PromotionEnum.COMBINE.getPromotionName());
        combineDiscountDetail.setPromotionAmount(orderDetail.getCombinationDiscountAmount());
        combineDiscountDetail.setCreateBy(orderDetail.getCreateBy());
        combineDiscountDetail.setCreateTime(TimeUtil.toTimeStr(orderDetail.getCreateTime()));
        return combineDiscountDetail;
    }

    /**
     * 抽象方法
     */
    abstract Boolean isNotExistOrderRefund(String basicNo) throws SQLException;

    /**
     * Must return null for an unknown bill; getOrderDetails turns that into a business error, and
     * the same lookup is used for the related refund bill.
     */
    abstract OrderStatus getOrderStatusByBillNo(String billNo) throws SQLException;

    /**
     * Must return the sale record of the bill, since getOrderDetails reads it without checking for
     * null.
     */
    abstract OrderSale validateSaleByBillNo(String billNo) throws SQLException;

    /**
     * The returned list is modified by getPOSPayInfo and by the set-meal grouping, so it must
     * support removal.
     */
    abstract List<? extends OrderDetail> getOrderDetailList(String billNo) throws Exception;

    /**
     * Rows may mix payments and refunds; refunds are recognised by PayTypeEnum.REFUND and are
     * negated or subtracted where totals are built.
     */
    abstract List<? extends OrderPay> getPayList(String billNo) throws Exception;

    /**
     * Every promotion must carry a non-null discount amount, which is compared with zero before
     * grouping by detail id.
     */
    abstract List<? extends OrderDetailPromotion> getOrderPromotionList(OrderMaster orderMaster) throws SQLException;
}

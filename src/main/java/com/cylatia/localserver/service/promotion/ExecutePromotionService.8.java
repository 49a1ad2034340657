package com.cylatia.localserver.service.promotion;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.ServiceFeeInfo;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgParam;
import com.cylatia.localserver.goods.service.GoodsTagsRelationService;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;
import com.cylatia.localserver.order.enums.LdStatusEnum;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.promotion.vo.GoodsPromotion;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 执行定价
 *
 */
public class ExecutePromotionService extends BaseExecutePromotionService {
    GoodsTagsRelationService goodsTagsRelationService = PosContext.getBean(GoodsTagsRelationService.class);

    /**
     * 获取订单已有的促销及团购优惠，按促销id和明细id分组
     *
     * @param context
     * @return
     * @throws Exception
     */
    private Map<Long, Map<Long, List<OrderDetailPromotion>>> getOrderDetailPromotion(ExecutePromotionContext context) throws Exception {
        List<OrderDetailPromotion> orderPromotionList = orderDetailPromotionDao.getOrderPromotionList(context.getOrderMaster().getOrderNo());
        Map<Long, Map<Long, List<OrderDetailPromotion>>> promotionMap = new HashMap<>();
        for (OrderDetailPromotion orderPromotion : orderPromotionList) {
            // Only rows whose pay subject is a promotion subject or a group-buying subject are
            // kept. All other discount rows on the order are ignored.
            if (!ExecuteContextInitializer.promotionPaySubjectList.contains(orderPromotion.getPaySubjectCode()) && !PaySubjectEnum.isGroupBuying(orderPromotion.getPaySubjectCode())) {
                continue;
            }
            // The result is grouped first by promotion id and then by detail id. An order with no
            // matching rows gives an empty map, never null.
            promotionMap.computeIfAbsent(orderPromotion.getPromotionId(), k -> new HashMap<>())
                    .computeIfAbsent(orderPromotion.getDetailId(), k -> new ArrayList<>())
                    .add(orderPromotion);
        }
        return promotionMap;
    }

    /**
     * 创建订单菜品促销
     *
     * @param order
     * @param detail
     * @param promotion
     * @return
     */
    private OrderDetailPromotion createOrderDetailPromotion(OrderMaster order, GoodsDetail detail, GoodsPromotion promotion) {
        OrderDetailPromotion orderDetailPromotion = new OrderDetailPromotion();
        orderDetailPromotion.setDetailId(promotion.getDetailId());
        orderDetailPromotion.setPayId(promotion.getPayId());
        orderDetailPromotion.setGroupId(order.getGroupId());
        orderDetailPromotion.setGroupName(order.getGroupName());
        orderDetailPromotion.setOrgId(order.getOrgId());
        orderDetailPromotion.setOrgName(order.getOrgName());
        orderDetailPromotion.setOrderNo(order.getOrderNo());
        orderDetailPromotion.setOrderPass(OrderPassEnum.IN.getCode());

        orderDetailPromotion.setSkuId(detail.getSkuId());
        orderDetailPromotion.setGoodsName(detail.getGoodsName());
        orderDetailPromotion.setGoodsQty(detail.getGoodsQty());
        orderDetailPromotion.setDiscountAmount(promotion.getDiscountAmount());
        orderDetailPromotion.setActualReceiptAmount(promotion.getActualReceiptAmount());

        orderDetailPromotion.setPaySubjectCode(promotion.getPromotion().getPaySubject().getPaySubjectCode());
        orderDetailPromotion.setPaySubjectName(promotion.getPromotion().getPaySubject().getPaySubjectName());

        orderDetailPromotion.setPromotionId(promotion.getPromotion().getPromotionId());
        orderDetailPromotion.setPromotionName(promotion.getPromotion().getPromotionName());
        orderDetailPromotion.setPromotionType(promotion.getPromotion().getPromotionType());
        orderDetailPromotion.setPromotionValue(promotion.getPromotion().getPromotionValue());

        orderDetailPromotion.setPromotionRemark(promotion.getPromotionRemark());
        // The authorising login falls back to the current request user when the promotion carries
        // none.
        orderDetailPromotion.setAuthLoginName(StringUtils.isNotBlank(promotion.getAuthLoginName()) ? promotion.getAuthLoginName() : RequestContext.getUser().getLoginName());
        orderDetailPromotion.setIsDel(YesNoEnum.NO.getCode());
        orderDetailPromotion.setCreateBy(RequestContext.getUser().getUserName());
        orderDetailPromotion.setCreateTime(TimeUtil.currentDateTime());
        orderDetailPromotion.setUpdateBy(RequestContext.getUser().getUserName());
        orderDetailPromotion.setUpdateTime(TimeUtil.currentDateTime());
        return orderDetailPromotion;
    }

    /**
     * 构建菜品明细
     *
     * @param goodsDetail
     * @param context
     * @param request
     * @return
     */
    private OrderDetail buildOrderDetail(GoodsDetail goodsDetail, ExecutePromotionContext context, ExecutePromotionRequest request) throws SQLException {

        // A refund line whose source detail is in the order is copied from that source and
        // returned early, skipping the goods lookup. If the source is not found, the line is built
        // from the goods item like any other line.
        if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())) {
            OrderDetail orderSourceDetail = (OrderDetail) context.getOrderDetailMap().get(goodsDetail.getRelationDetailId());
            if (orderSourceDetail != null) {
                OrderDetail posOrderDetail = GoodsDetailConvert.INSTANCE.toRefundDetail(orderSourceDetail);
                GoodsDetailConvert.INSTANCE.updateRefundDetail(goodsDetail, posOrderDetail);
                return posOrderDetail;
            }
        }

        GoodsItem goods = goodsItemService.getGoods(goodsDetail.getSkuId());
        // An unknown SKU stops the whole build with error 0101010803.
        if (goods == null) {
            throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{String.valueOf(goodsDetail.getSkuId())}));
        }

        GoodsCategory goodsCategory = goodsCategoryService.getGoodsCategory(goods.getCatId());

        OrderDetail orderDetail = PromotionConvert.INSTANCE.toOrderDetail(goodsDetail);
        PromotionConvert.INSTANCE.updateOrderDetail(goods, orderDetail);
        PromotionConvert.INSTANCE.updatePosCategory(goodsCategory, orderDetail);
        orderDetail.setEnableCombinationPriceAutoCalculation(goodsDetail.getEnableCombinationPriceAutoCalculation());

        settingGoodsInfoService.settingIncomeSubjectAndDepartment(goods, goodsCategory, orderDetail);
        orderDetail.setSupplyGoodsType(goods.getGoodsType());
        orderDetail.setGroupName(context.getOrderMaster().getGroupName());
        orderDetail.setOrgName(context.getOrderMaster().getOrgName());
        orderDetail.setOrderNo(context.getOrderMaster().getOrderNo());
        orderDetail.setBillNo(context.getOrderMaster().getBillNo());
        orderDetail.setUserId(goodsDetail.getUserId() == null ? String.valueOf(RequestContext.getUser().getAccountId()) : goodsDetail.getUserId());
        orderDetail.setUserName(goodsDetail.getUserName() == null ? RequestContext.getUser().getUserName() : goodsDetail.getUserName());
        orderDetail.setWorkDate(context.getOrderMaster().getWorkDate());
        // The line is marked OUT when it is a refund or when the whole order is already OUT.
        // Otherwise it is IN.
        if (YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods()) || OrderPassEnum.OUT.getCode().equals(context.getOrderMaster().getOrderPass())) {
            orderDetail.setOrderPass(OrderPassEnum.OUT.getCode());
        } else {
            orderDetail.setOrderPass(OrderPassEnum.IN.getCode());
        }
        orderDetail.setOrderSource(context.getOrderMaster().getOrderSource());
        orderDetail.setOrderType(context.getOrderMaster().getOrderType());
        orderDetail.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());
        orderDetail.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());
        orderDetail.setAreaId(context.getOrderSale().getAreaId());
        orderDetail.setAreaName(context.getOrderSale().getAreaName());

        // For a refund line, the table and original order number are taken from its source detail
        // when one exists. Otherwise they come from the current table.
        if (YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods())) {
            OrderDetail orderSourceDetail = (OrderDetail) context.getOrderDetailMap().get(orderDetail.getRelationDetailId());
            if (orderSourceDetail != null) {
                orderDetail.setTableId(orderSourceDetail.getTableId());
                orderDetail.setTableBrand(orderSourceDetail.getTableBrand());
                orderDetail.setTableName(orderSourceDetail.getTableName());
                orderDetail.setOriginalOrderNo(orderSourceDetail.getOriginalOrderNo());
            } else {
                orderDetail.setTableId(context.getTableInfo().getTableId());
                orderDetail.setTableBrand(context.getTableInfo().getTableCode());
                orderDetail.setTableName(context.getTableInfo().getTableName());
                orderDetail.setOriginalOrderNo(context.getOriginalOrderNo());
            }
        } else {
            orderDetail.setTableId(context.getTableInfo().getTableId());
            orderDetail.setTableBrand(context.getTableInfo().getTableCode());
            orderDetail.setTableName(context.getTableInfo().getTableName());
            orderDetail.setOriginalOrderNo(context.getOriginalOrderNo());
        }

        orderDetail.setGoodsBatchNo(context.getOrderSale().getGoodsBatchNo());
        orderDetail.setBatchNo("" + context.getOrderSale().getGoodsBatchNo());
        orderDetail.setOrderTime(TimeUtil.currentDateTime());
        // Totals scale with quantity, e.g. eat number 2 × qty 3 = 6. A null per-unit value gives
        // zero.
        orderDetail.setTotalEatNumber(orderDetail.getEatNumber() != null ? orderDetail.getEatNumber().multiply(orderDetail.getGoodsQty()) : BigDecimal.ZERO);
        orderDetail.setTotalFoodWeight(orderDetail.getFoodWeight() != null ? orderDetail.getFoodWeight().multiply(orderDetail.getGoodsQty()) : BigDecimal.ZERO);
        orderDetail.setImagePath(goods.getImgUrl());
        orderDetail.setIsConfirmGoodsQty(goodsDetail.getIsConfirmGoodsQty());

        //回写原价到商品明细
        goodsDetail.setOriginalPrice(orderDetail.getOriginalPrice());
        if (YesNoEnum.YES.getCode().equals(request.getWaitConfirmOrder())) {
            orderDetail.setWaitConfirmOrder(YesNoEnum.YES.getCode());
        } else {
            orderDetail.setWaitConfirmOrder(YesNoEnum.NO.getCode());
        }
        return orderDetail;
    }

    /**
     * 获取服务费
     *
     * @param detailList
     * @param promotionList
     * @param context
     * @return
     */
    private BigDecimal getServiceAmount(List<GoodsDetail> detailList, List<Promotion> promotionList, ExecutePromotionContext context) {
        // OUT orders never carry a service fee.
        if (context.getOrderMaster().getOrderPass().equals(OrderPassEnum.OUT.getCode())) {
            return BigDecimal.ZERO;
        }
        List<Long> giveGoodsList = getGiveGoodsList(promotionList);
        BigDecimal serviceAmount = BigDecimal.ZERO;
        // Service fees are summed per table code. A manually modified fee always wins. Otherwise
        // type 1 is a flat fee, type 2 is fee times persons, and type 3 is a rate on that table's
        // goods amount, e.g. 0.10 × 250.00 = 25.00.
        for (String tableCode : context.getServiceFeeMap().keySet()) {
            ServiceFeeInfo serviceFeeInfo = context.getServiceFeeMap().get(tableCode);
            if (YesNoEnum.YES.getCode().equals(serviceFeeInfo.getIsModifyService())) {
                serviceAmount = serviceAmount.add(serviceFeeInfo.getModifyServiceAmount());
            } else if (serviceFeeInfo.getServiceFeeType() == 1) {
                serviceAmount = serviceAmount.add(serviceFeeInfo.getServiceFee());
            } else if (serviceFeeInfo.getServiceFeeType() == 2) {
                serviceAmount = serviceAmount.add(serviceFeeInfo.getServiceFee().multiply(new BigDecimal(serviceFeeInfo.getPerson())));
            } else if (serviceFeeInfo.getServiceFeeType() == 3) {
                BigDecimal amount = getTotalAmount(detailList, giveGoodsList, tableCode, context);
                serviceAmount = serviceAmount.add(amount.multiply(serviceFeeInfo.getServiceFee()));
            }
        }
        // Rounding happens once on the grand total, not per table. For example, 12.345 becomes
        // 12.35.
        return serviceAmount.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * 获取赠送明细
     *
     * @param promotionList
     * @return
     */
    private List<Long> getGiveGoodsList(List<Promotion> promotionList) {
        // This always returns a list, possibly empty. It holds the dataIds of goods given away by
        // give-type promotions.
        List<Long> giveGoodsList = new ArrayList<>();
        if (CollectionUtils.isEmpty(promotionList)) {
            return giveGoodsList;
        }
        for (Promotion promotion : promotionList) {
            if (!PromotionTypeEnum.isGive(promotion.getPromotionType())) {
                continue;
            }
            List<Promotion.GivePromotion> gives = promotion.getGives();
            if (CollectionUtils.isNotEmpty(gives)) {
                for (Promotion.GivePromotion give : gives) {
                    giveGoodsList.add(give.getDataId());
                }
            }
        }
        return giveGoodsList;
    }

    /**
     * 计算总额
     *
     * @param detailList
     * @param giveGoodsList
     * @param tableCode
     * @return
     */
    private BigDecimal getTotalAmount(List<GoodsDetail> detailList, List<Long> giveGoodsList, String tableCode, ExecutePromotionContext context) {
        BigDecimal amount = BigDecimal.ZERO;
        OrgParam orgParam = CacheUtil.get(OrgParam.class, OrgParamEnum.GIVE_GOODS_SERVICE_FEE.getCode());
        // If the org parameter is missing, it is treated as "1", so given goods stay in the
        // service fee base.
        boolean serviceFeeParam = orgParam == null || "1".equals(orgParam.getParamValue());
        //查询标签排除服务费的菜品
        List<Long> list = goodsTagsRelationService.getExcludeServiceFeeGoods();
        for (GoodsDetail goodsDetail : detailList) {
            // Refund lines, combo child lines and lines with zero or negative quantity never add
            // to the service fee base. Child lines are counted through their combo head below.
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()) || goodsDetail.isCombineDetail() || goodsDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            if (!goodsDetail.getTableCode().equals(tableCode)) {
                continue;
            }
            if (list.contains(goodsDetail.getGoodsId())) {
                continue;
            }
            // Gift lines and given goods are excluded only when the parameter is off.
            if (!serviceFeeParam && (YesNoEnum.YES.getCode().equals(goodsDetail.getIsGift()) || giveGoodsList.contains(goodsDetail.getDataId()))) {
                //赠送菜品排除服务费
                continue;
            }
            // A combo head adds the sale amount and markup of its children from combineGoodsMap,
            // not its own amounts. A child that is refunded, has a non-positive quantity, or is a
            // gift while gifts are excluded is skipped.
            if (GoodsTypeEnum.GOODS_GZ.getCode().equals(goodsDetail.getGoodsType())) {
                List<GoodsDetail> combineList = context.getCombineGoodsMap().get(goodsDetail.getDataId());
                for (GoodsDetail combineDetail : combineList) {
                    if (YesNoEnum.YES.getCode().equals(combineDetail.getIsRefundGoods()) || combineDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                        continue;
                    }
                    if (!serviceFeeParam && YesNoEnum.YES.getCode().equals(combineDetail.getIsGift())) {
                        continue;
                    }
                    amount = amount.add(combineDetail.getGoodsSaleAmount()).add(combineDetail.getIncreasePrice());
                }
            } else {
                amount = amount.add(goodsDetail.getGoodsSaleAmount()).add(goodsDetail.getIncreasePrice());
            }
        }
        return amount;
    }

    /**
     * 验证最小销售数量
     *
     * @param request 商品details
     */
    private void checkMinSaleQty(ExecutePromotionRequest request) {
        //微信小程序渠道不做校验
        if (ClientTypeEnum.WECHAT_APPLET.getType().equals(request.getClientType())) {
            return;
        }

        if (CollectionUtils.isEmpty(request.getDetailList())) {
            return;
        }

        //按商品汇总数量，校验起售量
        List<GoodsDetail> detailList = request.getDetailList().stream()
                .filter(i -> YesNoEnum.NO.getCode().equals(i.getIsOpenTableGoods()) && !i.isCombineDetail()
                        && !GoodsTypeEnum.GOODS_PC.getCode().equals(i.getGoodsType()) && LdStatusEnum.NO.getCode().equals(i.getLdStatus()) && YesNoEnum.NO.getCode().equals(i.getIsGroupBuying()))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }
        // Every SKU is checked before throwing, so the error lists all the goods that fail.
        StringBuffer errorMessage = new StringBuffer();
        detailList.stream()
                .collect(Collectors.groupingBy(GoodsDetail::getSkuId))
                .forEach((skuId, sameSkuDetails) -> {
                    // Quantities are summed across all lines of the same SKU. For example, lines
                    // of 1 and 2 against a minimum of 4 fail, while a minimum of 3 passes.
                    BigDecimal goodsTotalQty = sameSkuDetails.stream()
                            .map(GoodsDetail::getGoodsQty)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);
                    GoodsItem goods = null;
                    try {
                        goods = goodsItemService.getGoods(skuId);
                        if (goods == null) {
                            // A missing SKU throws at once and ends the check.
                            throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{sameSkuDetails.get(0).getGoodsName()}));
                        }
                        if (goods.getMinSaleQty().compareTo(goodsTotalQty) > 0) {
                            errorMessage.append(goods.getGoodsName()).append(",");
                        }
                    } catch (SQLException e) {
                        // The lambda cannot throw the checked SQLException, so it is rethrown
                        // unchecked.
                        throw new RuntimeException(e);
                    }
                });

        if (StringUtils.isNotBlank(errorMessage)) {
            // Each failing name is followed by a comma, including the last one.
            throw new BusinessException("0101010810", "菜品:【" + errorMessage + "】未达到起售数量!");
        }
    }

    /**
     * 重置订单金额
     *
     * @param request
     * @param payList
     */
    private void resetOrderAmount(ExecutePromotionRequest request, List<OrderPay> payList, ExecutePromotionContext context) {
        BigDecimal goodsAmount = BigDecimal.ZERO;
        BigDecimal goodsQty = BigDecimal.ZERO;
        BigDecimal packingAmount = BigDecimal.ZERO;
        BigDecimal packingDiscountAmount = BigDecimal.ZERO;
        // Refund lines and lines with a non-positive quantity are left out of every order total.
        for (GoodsDetail goodsDetail : request.getDetailList()) {
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()) || goodsDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            // The quantity and markup come from normal lines and combo children, but never from
            // combo heads. The sale amount comes from normal lines and combo heads, but never from
            // children. This way a combo's price is counted once, e.g. head 30 + child markup 2 =
            // 32.
            if (!goodsDetail.isCombineHead()) {
                goodsQty = goodsQty.add(goodsDetail.getGoodsQty());
                if (goodsDetail.getIncreasePrice() != null) {
                    goodsAmount = goodsAmount.add(goodsDetail.getIncreasePrice());
                }
            }

            if (!goodsDetail.isCombineDetail()) {
                goodsAmount = goodsAmount.add(goodsDetail.getGoodsSaleAmount());
            }
            packingAmount = packingAmount.add(goodsDetail.getPackingTotalAmount());
            packingDiscountAmount = packingDiscountAmount.add(goodsDetail.getPackingDiscountAmount());
        }

        BigDecimal actualReceiptAmount = BigDecimal.ZERO;
        BigDecimal payDiscountAmount = BigDecimal.ZERO;
        BigDecimal orderDiscountAmount = BigDecimal.ZERO;
        // Payments that join received amounts add to payDiscountAmount. Others add payAmount minus
        // actualReceiptAmount to the order discount, e.g. 100 paid with 90 received gives 10.
        for (OrderPay orderPay : payList) {
            actualReceiptAmount = actualReceiptAmount.add(orderPay.getActualReceiptAmount());
            if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
                payDiscountAmount = payDiscountAmount.add(orderPay.getPayDiscountAmount());
            } else {
                orderDiscountAmount = orderDiscountAmount.add(orderPay.getPayAmount().subtract(orderPay.getActualReceiptAmount()));
            }
        }
        OrderMaster orderMaster = context.getOrderMaster();
        // The total is goods + packing + deposit here. The service fee is added just below, so the
        // order of these two steps matters.
        orderMaster.setOrderTotalAmount(goodsAmount.add(packingAmount).add(orderMaster.getDepositAmount()));
        orderMaster.setActualReceiptAmount(actualReceiptAmount);
        orderMaster.setOrderDiscountAmount(orderDiscountAmount);
        orderMaster.setPayDiscountAmount(payDiscountAmount);
        orderMaster.setGoodsTotalQty(goodsQty);

        // The manually modified service amount is used only when the order is not a merged union
        // table. Otherwise the computed serviceAmount is added.
        if (YesNoEnum.YES.getCode().equals(orderMaster.getIsModifyService()) && YesNoEnum.NO.getCode().equals(orderMaster.getIsMergeUnionTable())) {
            orderMaster.setOrderTotalAmount(orderMaster.getOrderTotalAmount().add(orderMaster.getModifyServiceAmount()));
        } else {
            orderMaster.setOrderTotalAmount(orderMaster.getOrderTotalAmount().add(orderMaster.getServiceAmount()));
        }

        orderMaster.setPackingAmount(packingAmount);
        // The revision goes up by one on each recalculation of the order amounts.
        orderMaster.setRevision(orderMaster.getRevision() + 1);
        if (StringUtils.isNotBlank(request.getOrderRemark())) {
            String remark = orderMaster.getOrderRemark();
            if (StringUtils.isNotBlank(remark)) {
                // The new remark is appended to any existing remark with ";" and never replaces
                // it.
                orderMaster.setOrderRemark(remark + ";" + request.getOrderRemark());
            } else {
                orderMaster.setOrderRemark(request.getOrderRemark());
            }
        }
    }
}

/*
 * Builds the cart view of one order. getOrderInfo loads the order master, converts its detail rows
 * into GoodsDetail objects, and then fills in that same list in place: cooking practices, sold-out
 * status, confirmed quantities and promotion flags. getOrderSettle then reduces the master and the
 * list to item counts and amounts. The response bundles the list, the settlement and the promotion
 * list. The steps run in a fixed order because each one mutates the shared GoodsDetail objects
 * that the response finally returns.
 */
package com.cylatia.localserver.service.order;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.OrderSettle;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.vo.ConsumeResponse;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.order.convert.OrderConvert;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.service.PromotionCommonService;
import com.cylatia.localserver.order.service.practice.OrderDetailPracticeService;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.service.order.common.SoldOutCommonService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询订单详情
 */
public class GetOrderService {

  private static final Logger log = LoggerFactory.getLogger(GetOrderService.class);

  /**
   * The DAOs come from their getInstance methods and the services from PosContext when each
   * GetOrderService is constructed, so an instance keeps these references for its whole life.
   */
  OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

  OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

  OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();

  OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

  SoldOutCommonService soldOutCommonService = PosContext.getBean(SoldOutCommonService.class);

  OrderDetailPracticeService orderDetailPracticeService = PosContext.getBean(OrderDetailPracticeService.class);

  PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

  GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);

  PromotionCommonService promotionCommonService = PosContext.getBean(PromotionCommonService.class);

  /**
   * 获取订单详情（购物车）
   */
  public GetOrderResponse getOrderInfo(String orderNo) throws Exception {

    // An unknown order number stops the whole lookup with business error 0101010103 before any
    // detail query runs.
    OrderMaster orderMaster = orderMasterDao.getOrderMaster(orderNo);
    if(orderMaster==null){
      throw new BusinessException("0101010103", MessagesProperties.getMessage("0101010103"));
    }

    List<OrderDetail> orderDetailList = orderDetailDao.getOrderDetailList(orderNo);
    List<GoodsDetail> orderDetails = OrderConvert.INSTANCE.toGoodsDetailList(orderDetailList);

    // 获取菜品做法
    if (CollectionUtils.isNotEmpty(orderDetails)){

      // 获取商品做法
      List<Long> detailIds = orderDetails.stream().map(GoodsDetail::getDetailId).collect(Collectors.toList());
      // Practices for all details are fetched in one query and grouped by detail id, so each
      // detail is matched by a map lookup instead of a query per line.
      Map<Long, List<OrderDetailPractice>> groupByDetailIdPracticeMap =
          orderDetailPracticeService.queryOrderDetailPractice(orderMaster.getOrderNo(), detailIds).stream()
          .collect(Collectors.groupingBy(OrderDetailPractice::getDetailId));
      for (GoodsDetail detail: orderDetails){
        List<OrderDetailPractice> orderDetailPractices = groupByDetailIdPracticeMap.get(detail.getDetailId());
        // A detail with no practice rows keeps whatever practiceJson the conversion produced.
        if (CollectionUtils.isNotEmpty(orderDetailPractices)){
          detail.setPracticeJson(orderDetailPractices);
        }
      }
    }

    // 设置沽清状态
    soldOutCommonService.settingSoldOutStatus(orderNo,orderDetails);

    // 设置商品确认数量
    settingGoodsItem(orderDetails);

    // 获取折扣信息
    List<Promotion> promotionList = this.setDetailDiscount(orderMaster, orderDetails);

    // 购物车详情
    OrderSettle orderSettle = this.getOrderSettle(orderMaster, orderDetails);

    // 包装数据
    GetOrderResponse response = new GetOrderResponse();
    response.setOrderDetail(orderDetails);
    response.setOrderSettle(orderSettle);
    response.setPromotionList(promotionList);

    return response;
  }

  /**
   * 设置商品确认数量
   */
  private void settingGoodsItem(List<GoodsDetail> orderDetails) throws SQLException {

    if (CollectionUtils.isEmpty(orderDetails)){
      return;
    }

    // Sku ids are collected into a set, so lines sharing a sku cause only one goods item lookup.
    Set<Long> skuIds = orderDetails.stream().map(GoodsDetail::getSkuId).collect(Collectors.toSet());
    if (CollectionUtils.isEmpty(skuIds)){
      return;
    }

    Map<Long, GoodsItem> goodsItemMap = goodsItemService.getGoodsList(skuIds);
    for (GoodsDetail detail: orderDetails){
      // A detail whose sku has no goods item keeps its converted confirm quantity.
      if (!goodsItemMap.containsKey(detail.getSkuId())){
        continue;
      }
      GoodsItem goodsItem = goodsItemMap.get(detail.getSkuId());
      detail.setGoodsConfirmQuantity(goodsItem.getGoodsConfirmQuantity());
    }

  }

  /**
   * 获取结算
   */
  public OrderSettle getOrderSettle(OrderMaster orderMaster, List<GoodsDetail> goodsDetails) {
    // Refunded lines are skipped. A combo head adds 1 to count but no quantity, a combo child adds
    // only its quantity, and a plain line adds both. Example: a head with children of quantity 1
    // and 2, plus a plain line of quantity 3, gives count 2 and nums 6.
    BigDecimal nums = BigDecimal.ZERO;
    int count = 0;
    for (GoodsDetail gd : goodsDetails) {
      if (YesNoEnum.YES.getCode().equals(gd.getIsRefundGoods())) {
        // 退菜商品不计入购物车
        continue;
      }
      // 这里业务需求是，如果是组头，算一个菜，如果是组子菜，算数量，如果非组菜品，算数+1
      if (gd.isCombineHead()) {
        count++;
      } else if (gd.isCombineDetail()) {
        // 组子菜品算数量，组头不算数量
        nums = nums.add(gd.getGoodsQty());
      } else {
        count++;
        nums = nums.add(gd.getGoodsQty());
      }
    }

    OrderSettle orderSettle = new OrderSettle();
    orderSettle.setOrderNo(orderMaster.getOrderNo());
    orderSettle.setBillNo(orderMaster.getBillNo());
    orderSettle.setCount(count);
    orderSettle.setNums(nums);
    orderSettle.setReceivable(orderMaster.getOrderTotalAmount());
    // 已收款=实收金额+订单优惠金额+支付优惠金额
    orderSettle.setReceived(
        orderMaster.getActualReceiptAmount()
            .add(orderMaster.getOrderDiscountAmount())
            .add(orderMaster.getPayDiscountAmount()));
    // Remaining is receivable minus received, with no floor. Example: total 100, actual receipt
    // 60, order discount 10 and pay discount 5 give received 75 and remaining 25; overpayment
    // gives a negative value.
    orderSettle.setRemaining(orderSettle.getReceivable().subtract(orderSettle.getReceived()));
    orderSettle.setRevision(orderMaster.getRevision());
    orderSettle.setDepositAmount(orderMaster.getDepositAmount());
    return orderSettle;
  }

  /**
   * Flags each goods detail with its promotions and returns the order-level promotion list. It
   * works in two passes: first over details, to set give flags and promotion id sets, then over
   * pay records, to set per-line discount or promotion flags and build one Promotion per remaining
   * pay record.
   */
  public List<Promotion> setDetailDiscount(OrderMaster orderMaster,
      List<GoodsDetail> goodsDetails) throws Exception {

    // 获取订单的付款(优惠)流水
    List<OrderPay> orderPayList = orderPayService.getPromotionPayList(orderMaster.getBillNo());
    // Gift and rounding pay records are removed from the fetched list itself. If nothing remains,
    // the method returns an empty list before any detail is touched, so the details keep their
    // converted flags.
    orderPayList.removeIf(p -> PromotionEnum.GIFT.getPromotionId().equals(p.getPromotionId()) || PromotionEnum.ROUNDING.getPromotionId().equals(p.getPromotionId()));
    if (CollectionUtils.isEmpty(orderPayList)) {
      return new ArrayList<>();
    }
    // 获取促销流水
    List<OrderDetailPromotion> orderDetailPromotions = orderDetailPromotionDao.getOrderPromotionList(
        orderMaster.getOrderNo());

    // 将折扣设置到订单详情
    Map<Long, List<OrderDetailPromotion>> groupByDetailDiscount = orderDetailPromotions.stream().filter(
        promotion -> !(PromotionEnum.GIFT.getPromotionId().equals(promotion.getPromotionId())
            || PromotionEnum.ROUNDING.getPromotionId().equals(promotion.getPromotionId()))).collect(
        Collectors.groupingBy(OrderDetailPromotion::getDetailId));
    // Keys the details by detail id; if two share an id, the later one wins.
    Map<Long,GoodsDetail> goodsDetailMap = goodsDetails.stream().collect(Collectors.toMap(GoodsDetail::getDetailId,p -> p,(k1,k2) ->k2,HashMap::new));
    for (GoodsDetail gd : goodsDetails) {
      // A detail is marked as given if any of its non-gift, non-rounding promotion rows has a give
      // type; every detail gets a fresh id set.
      List<OrderDetailPromotion> discounts = groupByDetailDiscount.getOrDefault(gd.getDetailId(),
          new ArrayList<>());
      Integer isPromotionGive = YesNoEnum.NO.getCode();
      Set<Long> promotionIdList = new HashSet<>();
      for (OrderDetailPromotion promotion : discounts) {
        promotionIdList.add(promotion.getPromotionId());
        // 设置赠送标识
        if (PromotionTypeEnum.isGive(promotion.getPromotionType())) {
          isPromotionGive = YesNoEnum.YES.getCode();
        }
      }
      gd.setIsPromotionGive(isPromotionGive);
      gd.setPromotionIdList(promotionIdList);
      // The promotion ids of a side-dish line (GOODS_PC) are added to the set of the line named by
      // its fixingsRelationId. A side dish whose related line is not in this order is skipped.
      if (GoodsTypeEnum.GOODS_PC.getCode().equals(gd.getGoodsType()) && gd.getPromotionIdList() != null){
        // 将配菜的促销信息合并到其关联的商品上
        GoodsDetail temp = goodsDetailMap.get(gd.getFixingsRelationId());
        if (temp == null){
          continue;
        }
        Set<Long> parentPromotionIdList = temp.getPromotionIdList();
        if (parentPromotionIdList == null){
          parentPromotionIdList = new HashSet<>();
        }
        parentPromotionIdList.addAll(gd.getPromotionIdList());
        temp.setPromotionIdList(parentPromotionIdList);
      }
    }

    // 按付款流水分组促销明细
    Map<Long, List<OrderDetailPromotion>> orderPromotionMap = orderDetailPromotions.stream()
            .collect(Collectors.groupingBy(OrderDetailPromotion::getPayId));

    List<Promotion> promotions = new ArrayList<>();

    for (OrderPay orderPay : orderPayList) {

      List<OrderDetailPromotion> discountList = orderPromotionMap.getOrDefault(orderPay.getPayId(), new ArrayList<>());

      // 逐时逐项等商品细单的优惠设置到商品详情中
      for (OrderDetailPromotion orderDetailPromotion : discountList){
        GoodsDetail goodsDetail = goodsDetailMap.get(orderDetailPromotion.getDetailId());
        // Promotion rows for details missing from this order, or for GOODS_TM lines, set no flags
        // and add no item entry.
        if (goodsDetail == null || GoodsTypeEnum.GOODS_TM.getCode().equals(goodsDetail.getGoodsType())){
          continue;
        }
        // Each item-discount row becomes its own Promotion entry here, one per detail line.
        if (PromotionEnum.isItemDiscount(orderDetailPromotion.getPromotionId())) {
          promotions.add(OrderConvert.INSTANCE.toPromotion(orderDetailPromotion));
        }
        if (PromotionTypeEnum.GROUP_BUYING_GOODS.getType().equals(orderDetailPromotion.getPromotionType())){
          goodsDetail.setIsGroupBuying(YesNoEnum.YES.getCode());
        }
        // The flag is set only while it is NO, so a line with several discount rows keeps the
        // remark of the first one visited; non-discount rows feed the separate isPromotion flag
        // the same way.
        if (PromotionEnum.isDiscount(orderDetailPromotion.getPromotionId())){
          if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsItemDiscount())){
            goodsDetail.setIsItemDiscount(YesNoEnum.YES.getCode());
            goodsDetail.setDiscountReason(orderDetailPromotion.getPromotionRemark());
          }
        } else {
          // 非折扣活动
          if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsPromotion())){
            goodsDetail.setIsPromotion(YesNoEnum.YES.getCode());
            goodsDetail.setPromotionReason(orderDetailPromotion.getPromotionRemark());
          }
        }

      }

      // 逐时逐项等商品细单的优惠已经设置到商品详情中，不再作为整单优惠返回
      if (PromotionEnum.isItemDiscount(orderPay.getPromotionId())){
        // Item-discount pay records were already returned line by line above, so they add no
        // whole-order entry.
        continue;
      }

      String paySubjectCode = orderPay.getPaySubjectCode();
      Promotion promotion;
      // With no detail rows, the promotion is built from the pay record. Otherwise it is built
      // from the first detail row, taking that row's subject code, while the actual receipt amount
      // still comes from the pay record.
      if (CollectionUtils.isEmpty(discountList)) {
        promotion = OrderConvert.INSTANCE.toPromotion(orderPay);
      } else {
        promotion = OrderConvert.INSTANCE.toPromotion(discountList.get(0));
        paySubjectCode = discountList.get(0).getPaySubjectCode();
        // 使用付款流水的实收金额
        promotion.setActualReceiptAmount(orderPay.getActualReceiptAmount());
      }
      Integer promotionType = promotion.getPromotionType();
      if (PromotionTypeEnum.isGive(promotionType) || PromotionTypeEnum.isExchange(promotionType)) {
        promotion.setGives(OrderConvert.INSTANCE.toGivePromotionList(discountList));
      } else if(PromotionTypeEnum.isGroupBuying(promotionType)){
        // 团购出品相关 商品、券（根据团购商品+劵实体计算）
        promotion.setGoods(OrderConvert.INSTANCE.toExecuteGoodsBoList(discountList));

        // 团购券平台相关
        String couponInfo = orderPay.getCouponInfo();

        // 券信息存于 couponInfo
        if (StringUtils.isNotEmpty(couponInfo) && !"null".equals(couponInfo)){
          List<Promotion.CouponPromotion> couponList = BaseUtil.toJavaBeanList(couponInfo, Promotion.CouponPromotion.class);
          if (CollectionUtils.isNotEmpty(couponList)){
            // Coupons are deduplicated by couponId through a TreeSet; on a duplicate, the first
            // one is kept and the result is sorted by id. Example: ids B, A, B become A, B.
            couponList = couponList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(Promotion.CouponPromotion::getCouponId))),
                ArrayList::new));
            promotion.setCoupons(couponList);
          }
        } else {
          // 兼容旧数据：券信息存于支付扩展字段
          String payExtend = orderPay.getPayExtend();
          log.info("兼容旧版团购核销数据，payExtend:{}",payExtend);
          // Legacy data is parsed only when payExtend contains realPayProAmount. Voucher type 2
          // maps to GROUP_BUYING and any other value to GROUP_BUYING_GOODS.
          if (StringUtils.isNotEmpty(payExtend) && payExtend.contains("realPayProAmount")){
            ConsumeResponse consumeResponse = BaseUtil.toJavaBean(payExtend,ConsumeResponse.class);
            List<Promotion.CouponPromotion> couponList = promotionCommonService.convertCouponInfo(consumeResponse);
            promotion.setPromotionType((consumeResponse.getVoucherType() == 2) ? PromotionTypeEnum.GROUP_BUYING.getType() : PromotionTypeEnum.GROUP_BUYING_GOODS.getType());
            promotion.setCoupons(couponList);
          }
        }

      } else if (PromotionTypeEnum.isCoupon(promotionType)) {
        // 设置优惠券下面关联的商品
        if (PromotionTypeEnum.isCouponRelatedGoods(promotionType)) {
          promotion.setGoods(OrderConvert.INSTANCE.toExecuteGoodsBoList(discountList));
        }
        // 优惠券关联的券key列表
        List<Promotion.CouponPromotion> couponList;
        if (StringUtils.isNotEmpty(orderPay.getCouponInfo())){
          couponList = BaseUtil.toJavaBeanList(orderPay.getCouponInfo(), Promotion.CouponPromotion.class);
        } else {
          // Without couponInfo, the coupon list is parsed from payExtend instead.
          couponList = BaseUtil.toJavaBeanList(orderPay.getPayExtend(), Promotion.CouponPromotion.class);
        }
        if (CollectionUtils.isNotEmpty(couponList)){
          couponList = couponList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(Promotion.CouponPromotion::getCouponId))),
              ArrayList::new));
          promotion.setCoupons(couponList);
        }
      }
      // The promotion amount always comes from the pay record, overriding any amount the
      // conversion copied.
      promotion.setPromotionAmount(orderPay.getPayAmount());
      // The given count is set only for offline group buying with a positive gift item count.
      if (orderPay.getGiftItemCount() != null && orderPay.getGiftItemCount() > 0 && PromotionTypeEnum.OFFLINE_GROUP_BUYING.getType().equals(orderPay.getPromotionType())){
        // 离线团购设置已赠送数量
        promotion.setHasGiveCount(new BigDecimal(orderPay.getGiftItemCount()));
      }
      if (PromotionTypeEnum.isGroupBuying(promotionType)){
        // 根据渠道主体编号 paySubjectCode 查询渠道的渠道名称、渠道编号等信息
        OrgPaySubject paySubject = paySubjectService.getSubject(paySubjectCode);
        if (paySubject == null){
          throw new BusinessException("0101010906",
              MessagesProperties.getMessage("0101010906", new Object[]{paySubjectCode}));
        }
        promotion.setPaySubject(paySubject);
        promotion.setPaySubjectCode(paySubjectCode);
      }
      promotions.add(promotion);
    }
    return promotions;
  }

}

/*
 * Builds an in-memory order aggregate from stored rows and writes one back after checkout.
 * getOrderMasterDO loads the master, details, promotions, sale row, status and payments for a bill
 * number, nests set-meal children under their parent rows, and adds synthetic rows for packing and
 * service fees. saveOrder does the reverse: it persists changed details and promotions, new
 * payments, status and sale data. After saving, it schedules a websocket refresh push 500 ms later
 * so clients reload the order.
 */
package com.cylatia.localserver.order.domain.service;

import com.cylatia.localserver.biz.common.bean.basic.TSGoodsInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OperateEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderHoldConsumeDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.convert.OrderDomainConvert;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderStatusService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class OrderDomainService {

  /**
   * Collaborators are looked up once, when this object is constructed: DAOs through getInstance
   * and services through PosContext.
   */
  OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

  OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

  OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();

  OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();

  OrderHoldConsumeDao orderHoldConsumeDao = OrderHoldConsumeDao.getInstance();

  OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

  OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

  AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);

  /**
   * Fails with a BusinessException when the master row or the sale row is missing. The sale-row
   * check runs only after all detail rows have been built.
   */
  public OrderMasterDO getOrderMasterDO(String billNo) throws Exception {
    OrderMaster orderMaster = orderMasterDao.getOrderMaster(billNo);
    if (orderMaster == null) {
      throw new BusinessException("0101010103");
    }
    OrderMasterDO orderMasterDO = OrderDomainConvert.INSTANCE.toMasterDO(orderMaster);
    // The status row returned here becomes statusInfo on the aggregate near the end of this
    // method.
    OrderStatus orderStatus = orderStatusService.checkOrderStatus(billNo,
        OrderStatusEnum.ORDER_DJZ.getCode());

    List<OrderDetailDO> orderDetailDOList = new ArrayList<>();
    List<OrderDetail> orderDetailList = orderDetailDao.getOrderDetailByBillNo(billNo);
    // Holds only the two special fee ids, packing and service, copied from the grouped map, so the
    // synthetic fee rows below can pick up their promotions.
    Map<Long, List<OrderDetailPromotion>> detailPromotionMap = new HashMap<>();
    BigDecimal packingDiscount = BigDecimal.ZERO;
    // Promotions are grouped by the detail row they belong to, so each detail finds its own list
    // by detailId; a detail with none gets an empty list.
    Map<Long, List<OrderDetailPromotion>> promotionDetailMap = orderDetailPromotionDao.getOrderPromotionList(orderMaster.getOrderNo())
        .stream().collect(Collectors.groupingBy(OrderDetailPromotion::getDetailId));

    detailPromotionMap.put(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID,
        promotionDetailMap.getOrDefault(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID, new ArrayList<>()));
    detailPromotionMap.put(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID,
        promotionDetailMap.getOrDefault(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID, new ArrayList<>()));

    // The packing and service fee rows are added only inside this block, so an order with no
    // detail rows gets neither.
    if (CollectionUtils.isNotEmpty(orderDetailList)) {
      Map<Long, List<OrderDetail>> setMap = new HashMap<>();
      List<OrderDetail> setChildren;
      for (OrderDetail orderDetail : orderDetailList) {
        // Every detail row counts toward the packing discount, set-meal children included. For
        // example, rows with 1.00 and 0.50 give 1.50.
        packingDiscount = packingDiscount.add(orderDetail.getPackingDiscountAmount());
        // Set-meal child rows are held back and grouped under their parent's detail id through
        // relationGoodsDetailId. All other rows become top-level DOs.
        if (GoodsTypeEnum.isSetMealDetail(orderDetail.getGoodsType())) {
          setChildren = setMap.computeIfAbsent(orderDetail.getRelationGoodsDetailId(),
              k -> new ArrayList<>());
          setChildren.add(orderDetail);
        } else {
          orderDetailDOList.add(OrderDomainConvert.INSTANCE.toDetailDO(orderDetail,
              promotionDetailMap.getOrDefault(orderDetail.getDetailId(), new ArrayList<>())));
        }
      }

      // This second pass runs after every top-level DO exists, so a child may come before its
      // parent in the query result. Children whose relation id matches no top-level row are not
      // added anywhere.
      if (!setMap.isEmpty()) {
        for (OrderDetailDO orderDetailDO : orderDetailDOList) {
          if (setMap.containsKey(orderDetailDO.getDetailId())) {
            List<OrderDetail> setList = setMap.get(orderDetailDO.getDetailId());
            List<OrderDetailDO> comboDODetailList = new ArrayList<>();
            for (OrderDetail comboDetail : setList) {
              comboDODetailList.add(OrderDomainConvert.INSTANCE.toDetailDO(comboDetail,
                  promotionDetailMap.getOrDefault(comboDetail.getDetailId(), new ArrayList<>())));
            }
            orderDetailDO.setComboList(comboDODetailList);
          }
        }
      }

      // 加上打包费抵扣
      if (orderMaster.getPackingAmount().compareTo(BigDecimal.ZERO) > 0 ) {
        // The fee row borrows the name and id of the special goods item with the PACKING_AMOUNT
        // code.
        TSGoodsInfo tsGoodsInfo = BizBaseUtil.getTSGoodsInfo(SpecialGoodsCodeEnum.PACKING_AMOUNT.getCode());
        OrderDetailDO packingOrderDetailDO = new OrderDetailDO();
        // Using the packing promotion id as detailId ties this row to the promotions stored under
        // that id.
        packingOrderDetailDO.setDetailId(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);
        packingOrderDetailDO.setOrderNo(orderMaster.getOrderNo());
        packingOrderDetailDO.setSkuId(tsGoodsInfo.getGoodsId());
        packingOrderDetailDO.setGoodsName(tsGoodsInfo.getGoodsName());
        // 打包费数量为1
        packingOrderDetailDO.setGoodsQty(BigDecimal.ONE);
        // 特殊商品也是TS商品
        packingOrderDetailDO.setGoodsType(GoodsTypeEnum.GOODS_TS.getCode());
        packingOrderDetailDO.setLdStatus(YesNoEnum.YES.getCode());
        // 商品实收金额 = 打包费 - 打包费折扣金额
        packingOrderDetailDO.setGoodsSaleAmount(orderMaster.getPackingAmount());
        packingOrderDetailDO.setSalesPrice(orderMaster.getPackingAmount());
        packingOrderDetailDO.setGoodsDiscountAmount(packingDiscount);
        packingOrderDetailDO.setPayDiscountAmount(BigDecimal.ZERO);
        // Pay amount is the packing amount minus the summed packing discount. For example, a
        // packing amount of 5.00 with a 1.50 discount gives 3.50, and the pay price matches
        // because the quantity is 1.
        packingOrderDetailDO.setGoodsPayAmount(packingOrderDetailDO.getGoodsSaleAmount().subtract(packingOrderDetailDO.getGoodsDiscountAmount()));
        packingOrderDetailDO.setGoodsPayPrice(packingOrderDetailDO.getGoodsPayAmount());
        packingOrderDetailDO.setActualReceiptAmount(BigDecimal.ZERO);
        packingOrderDetailDO.setPromotionList(detailPromotionMap.getOrDefault(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID, new ArrayList<>()));
        orderDetailDOList.add(packingOrderDetailDO);
      }

      // 加上服务费抵扣
      if (orderMaster.getServiceAmount().compareTo(BigDecimal.ZERO) > 0) {
        // Built like the packing row but from the SERVICE_AMOUNT goods item and the service
        // promotion id. It has no discount, so the pay amount equals the service amount.
        TSGoodsInfo tsGoodsInfo = BizBaseUtil.getTSGoodsInfo(SpecialGoodsCodeEnum.SERVICE_AMOUNT.getCode());
        OrderDetailDO packingOrderDetailDO = new OrderDetailDO();
        packingOrderDetailDO.setDetailId(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID);
        packingOrderDetailDO.setOrderNo(orderMaster.getOrderNo());
        packingOrderDetailDO.setSkuId(tsGoodsInfo.getGoodsId());
        packingOrderDetailDO.setGoodsName(tsGoodsInfo.getGoodsName());
        // 服务费数量为1
        packingOrderDetailDO.setGoodsQty(BigDecimal.ONE);
        // 特殊商品也是TS商品
        packingOrderDetailDO.setGoodsType(GoodsTypeEnum.GOODS_TS.getCode());
        packingOrderDetailDO.setLdStatus(YesNoEnum.YES.getCode());
        // 商品实收金额 = 服务费 - 折扣金额
        packingOrderDetailDO.setGoodsSaleAmount(orderMaster.getServiceAmount());
        packingOrderDetailDO.setSalesPrice(orderMaster.getServiceAmount());
        // 服务费无折扣字段
        packingOrderDetailDO.setGoodsDiscountAmount(BigDecimal.ZERO);
        packingOrderDetailDO.setPayDiscountAmount(BigDecimal.ZERO);
        packingOrderDetailDO.setGoodsPayAmount(packingOrderDetailDO.getGoodsSaleAmount().subtract(packingOrderDetailDO.getGoodsDiscountAmount()));
        packingOrderDetailDO.setGoodsPayPrice(packingOrderDetailDO.getGoodsPayAmount());
        packingOrderDetailDO.setActualReceiptAmount(BigDecimal.ZERO);
        packingOrderDetailDO.setPromotionList(detailPromotionMap.getOrDefault(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID, new ArrayList<>()));
        orderDetailDOList.add(packingOrderDetailDO);
      }
    }

    OrderSale orderSale = orderSaleDao.getOrderSaleByBillNo(billNo);
    if (orderSale == null) {
      throw new BusinessException("0101010117");
    }
    List<OrderPay> orderPayList = orderPayService.getOrderPayList(billNo);
    // Payments are ordered by ascending id before they are attached. The sort works on the list
    // returned by getOrderPayList itself.
    orderPayList.sort(Comparator.comparing(OrderPay::getId));

    orderMasterDO.setDetailList(orderDetailDOList);
    orderMasterDO.setSaleInfo(OrderDomainConvert.INSTANCE.toSaleInfo(orderSale));
    orderMasterDO.setStatusInfo(OrderDomainConvert.INSTANCE.toStatusInfo(orderStatus));
    orderMasterDO.setPayList(orderPayList);

    return orderMasterDO;

  }

  /**
   * 订单保存
   * @param orderMasterDO
   */
  public void saveOrder(OrderMasterDO orderMasterDO) throws Exception {
    // The converted master is written first. Its billNo and orderNo are reused later for the
    // abnormal-order removal and the refresh push.
    OrderMaster orderMaster = OrderDomainConvert.INSTANCE.toOrderMaster(orderMasterDO);
    // 未反结账过的订单，更新营业日期
    if (orderMasterDO.getStatusInfo().getRevCheckoutCount() == 0) {
      orderMaster.setWorkDate(BizBaseUtil.getBusinessDate());
    }
    orderMasterDao.updateByPay(orderMaster);

    // 商品明细、商品明细活动表处理
    List<OrderDetailPromotion> promotionList = new ArrayList<>();
    List<OrderDetailDO> orderDetailEdp = new ArrayList<>();
    // Only rows marked OperateEnum.UPDATE are written. Combo children are checked independently of
    // their parent, so a changed child is saved even if the parent is unchanged. The promotions of
    // each selected row are gathered for the step below.
    for (OrderDetailDO orderDetailDO : orderMasterDO.getDetailList()) {
      if (orderDetailDO.getComboList() != null) {
        for (OrderDetailDO comboDetailDO : orderDetailDO.getComboList()) {
          if (OperateEnum.UPDATE.equals(comboDetailDO.getOperate())) {
            orderDetailEdp.add(comboDetailDO);
            promotionList.addAll(comboDetailDO.getPromotionList());
          }
        }
      }

      if (OperateEnum.UPDATE.equals(orderDetailDO.getOperate())) {
        orderDetailEdp.add(orderDetailDO);
        promotionList.addAll(orderDetailDO.getPromotionList());
      }
    }

    if (CollectionUtils.isNotEmpty(orderDetailEdp)) {
      orderDetailDao.updateByPay(OrderDomainConvert.INSTANCE.toOrderDetail(orderDetailEdp));
    }
    if (CollectionUtils.isNotEmpty(promotionList)) {
      // A promotion with no id is treated as new and inserted; one with isDel YES is deleted.
      // Promotions on rows not marked UPDATE are not looked at.
      List<OrderDetailPromotion> addPromotion = promotionList.stream().filter(x->x.getId() == null).collect(Collectors.toList());
      if (CollectionUtils.isNotEmpty(addPromotion)) {
        orderDetailPromotionDao.create(addPromotion);
      }
      List<OrderDetailPromotion> delPromotion = promotionList.stream().filter(x->YesNoEnum.YES.getCode().equals(x.getIsDel())).collect(Collectors.toList());
      if (CollectionUtils.isNotEmpty(delPromotion)) {
        orderDetailPromotionDao.delete(delPromotion);
      }
    }

    // 挂账单消费处理
    if (CollectionUtils.isNotEmpty(orderMasterDO.getHoldConsumeList())) {
      orderHoldConsumeDao.updateByPay(orderMasterDO.getHoldConsumeList());
    }

    // 支付流水处理：只新增尚未入库的支付记录
    List<OrderPay> orderPayList = orderMasterDO.getPayList().stream().filter(x -> x.getId() == null).collect(Collectors.toList());
    if (CollectionUtils.isNotEmpty(orderPayList)) {
      orderPayService.batchCreate(orderPayList);
    }

    // 有收银操作，必须有修改销售单数据哟~
    OrderSale orderSale = OrderDomainConvert.INSTANCE.toOrderSale(orderMasterDO.getSaleInfo());
    // Status, meal time and the abnormal-order record are touched only for a paid order.
    if (orderMasterDO.isPayed()) {
      OrderStatus orderStatus = OrderDomainConvert.INSTANCE.toOrderStatus(orderMasterDO.getStatusInfo());
      // 撤销全场商品，将订单状态改为已取消
      if (orderMasterDO.getDetailList().stream().noneMatch(x -> YesNoEnum.NO.getCode().equals(x.getIsDel()))) {
        orderStatus.setIsPay(YesNoEnum.NO.getCode());
        orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YQX.getCode());
        orderStatus.setPayTime(0L);
        orderStatus.setCheckoutBy("");
        orderStatus.setCheckoutTime(0L);
      }
      orderStatusService.updateByPay(orderStatus);
      // The meal slot is reassigned only on a first checkout (a revCheckoutCount of 0) and only
      // when the checkout meal-time parameter is on.
      if (orderStatus.getRevCheckoutCount() == 0 && ParamConfigUtils.updateMealTimeAfterCheckout()) {
        orderSale.setTimeId(BizBaseUtil.getOrgMealTimeSlotInfo().getMealTimeSlotId());
        orderSale.setTimeName(BizBaseUtil.getOrgMealTimeSlotInfo().getTimeSlotName());
      }
      // 移除异常订单记录
      abnormalOrderService.remove(orderMaster.getBillNo(), null);
    }
    orderSaleDao.updateByPay(orderSale);

    // The push runs on the scheduler 500 ms after this method returns, and a failure there does
    // not reach the caller. It carries the revision read from the converted master plus one: for
    // example, revision 3 is sent as 4.
    ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
      WsServerManager.sendTopicMsg("tp_order_refresh",
          BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(orderMaster.getOrderNo(),
              orderMaster.getRevision().intValue() + 1)));
    }, 500L, TimeUnit.MILLISECONDS);
  }
}

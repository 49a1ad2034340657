/*
 * Builds the detail view of one takeout order from local records. detail loads the order master,
 * sale and status rows by local order number and fills the view in a fixed order: header fields
 * and status, payment amounts, delivery rows, order numbers and line items. settingOtherInfo then
 * reworks that partly built view: it replaces the status text with the delivery status when a
 * non-added delivery row exists, moves delivery-fee and packing-fee rows out of the item list and
 * computes the delivery and goods amounts. A missing order master or an order with no detail rows
 * raises a BusinessException.
 */
package com.cylatia.localserver.takeout.service.takeout;

import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDelivery;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.request.takeout.DetailTakeoutOrderRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPackageDetailService;
import com.cylatia.localserver.order.service.OrderRefundService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.takeout.convert.DetailTakeoutOrderVOConvert;
import com.cylatia.localserver.takeout.enums.DeliveryStatusEnum;
import com.cylatia.localserver.takeout.response.DeliveryResponse;
import com.cylatia.localserver.takeout.response.DetailTakeoutOrderVO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DetailTakeoutOrderService {

    private static final Logger log = LoggerFactory.getLogger(DetailTakeoutOrderService.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    private final OrderDeliveryService orderDeliveryService = PosContext.getBean(OrderDeliveryService.class);

    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    private final OrderPackageDetailService orderPackageDetailService = PosContext.getBean(OrderPackageDetailService.class);

    private final OrderRefundService orderRefundService = PosContext.getBean(OrderRefundService.class);

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    private final RefundDetailFilterService refundDetailFilterService = PosContext.getBean(RefundDetailFilterService.class);

    public DetailTakeoutOrderVO detail(DetailTakeoutOrderRequest request) throws Exception {
        String orderNo = request.getOrderNo();
        OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(orderNo);
        if (Objects.isNull(orderMaster)) {
            throw new BusinessException("0101010103");
        }
        OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderNo);
        OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderNo);
        DetailTakeoutOrderVO detailTakeoutOrderVO = new DetailTakeoutOrderVO();
        detailTakeoutOrderVO.setTakeoutOrder(getTakeoutOrder(orderMaster, orderSale, orderStatus));
        if (Objects.isNull(detailTakeoutOrderVO.getTakeoutOrder())) {
            throw new BusinessException("0101010103");
        }
        detailTakeoutOrderVO.setPay(getPay(orderMaster));
        detailTakeoutOrderVO.setDeliveryList(getDelivery(orderNo));
        detailTakeoutOrderVO.setOrderNoInfo(new DetailTakeoutOrderVO.OrderNoInfo(orderMaster.getOrderNo(), orderMaster.getExtOrderNo(), orderMaster.getPlatformOrderNo()));
        detailTakeoutOrderVO.setOrderDetails(getOrderDetails(orderMaster));
        // Must run last: it reads the delivery list, order details and pay object set above and
        // dereferences each of them.
        settingOtherInfo(detailTakeoutOrderVO);
        return detailTakeoutOrderVO;
    }

    private DetailTakeoutOrderVO.TakeoutOrder getTakeoutOrder(OrderMaster orderMaster, OrderSale orderSale, OrderStatus orderStatus) throws SQLException {
        DetailTakeoutOrderVO.TakeoutOrder takeoutOrder = new DetailTakeoutOrderVO.TakeoutOrder();
        takeoutOrder.setChannelType(orderMaster.getPlatformType());
        takeoutOrder.setPickCode(orderSale.getPickupCode());
        takeoutOrder.setBookType(orderSale.getBookType());
        // A null or zero expected delivery time gives an empty string instead of a formatted time.
        takeoutOrder.setExpectDeliveryTime(Objects.nonNull(orderSale.getExpectDeliveryTime()) && orderSale.getExpectDeliveryTime() != 0 ? TimeUtil.getMDHMByDateTime(orderSale.getExpectDeliveryTime()) : "");
        takeoutOrder.setOrderTime(TimeUtil.getMDHMByDateTime(orderMaster.getOrderCreateTime()));
        takeoutOrder.setOrderRemark(orderMaster.getOrderRemark());
        // The order counts as made only when makeCompleteTime is present and non-zero.
        YesNoEnum isMakeComplete = Objects.nonNull(orderStatus.getMakeCompleteTime()) && orderStatus.getMakeCompleteTime() != 0 ? YesNoEnum.YES : YesNoEnum.NO;
        takeoutOrder.setIsMakeComplete(isMakeComplete.getCode());
        takeoutOrder.setStatus(orderStatus.getThirdOrderStatus());
        // This text may be replaced in settingOtherInfo by the delivery status.
        takeoutOrder.setStatusDesc(OrderCenterStatusEnum.getDescByCode(orderStatus.getThirdOrderStatus()));
        takeoutOrder.setBusinessType(orderMaster.getBusinessType());
        takeoutOrder.setReceiverName(orderSale.getReceiverName());
        takeoutOrder.setReceiverMobile(orderSale.getReceiverMobile());
        takeoutOrder.setReceiverAddress(orderSale.getReceiverAddress());
        // 退单原因
        if (OrderTagsEnum.REFUND.getCode().equals(orderMaster.getOrderTags())) {
            OrderRefund orderRefund = orderRefundService.getByOrderNo(orderMaster.getOrderNo());
            if (Objects.nonNull(orderRefund)) {
                takeoutOrder.setRefundReason(orderRefund.getRefundReason());
                // For refund orders the refund reason also replaces the order remark, so the view
                // shows the reason in both fields.
                takeoutOrder.setOrderRemark(orderRefund.getRefundReason());
            }
        }
        return takeoutOrder;
    }

    private void settingOtherInfo(DetailTakeoutOrderVO detailTakeoutOrderVO) {
        DetailTakeoutOrderVO.TakeoutOrder takeoutOrder = detailTakeoutOrderVO.getTakeoutOrder();
        // Takes the first delivery row whose isAdd is NO; its delivery status then drives
        // statusDesc instead of the order center status.
        DeliveryResponse selfDelivery = detailTakeoutOrderVO.getDeliveryList().stream().filter(delivery -> delivery.getIsAdd().equals(YesNoEnum.NO.getCode())).findFirst().orElse(null);
        if (Objects.nonNull(selfDelivery)) {
            detailTakeoutOrderVO.getTakeoutOrder().setStatusDesc(DeliveryStatusEnum.getDescByCode(selfDelivery.getDeliveryStatus()));
        } else {
            // Without such a row the description is derived again from the order center status
            // code.
            takeoutOrder.setStatusDesc(OrderCenterStatusEnum.getDescByCode(takeoutOrder.getStatus()));
        }
        detailTakeoutOrderVO.setTakeoutOrder(takeoutOrder);

        // Delivery-fee and packing-fee rows are identified by special goods codes and removed from
        // the item list, so they stay out of the goods sum below.
        List<DetailTakeoutOrderVO.OrderDetail> deliveryAmountDetails = detailTakeoutOrderVO.getOrderDetails().stream().filter(orderDetail -> SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode().equals(orderDetail.getGoodsCode())).collect(Collectors.toList());
        List<DetailTakeoutOrderVO.OrderDetail> packAmountDetails = detailTakeoutOrderVO.getOrderDetails().stream().filter(orderDetail -> SpecialGoodsCodeEnum.PACKING_AMOUNT.getCode().equals(orderDetail.getGoodsCode())).collect(Collectors.toList());
        detailTakeoutOrderVO.getOrderDetails().removeAll(deliveryAmountDetails);
        detailTakeoutOrderVO.getOrderDetails().removeAll(packAmountDetails);

        // The delivery amount sums salesPrice of the removed delivery rows without multiplying by
        // quantity; rows priced 4 and 2 give 6. Packing rows are removed but not summed here,
        // since packageAmount is set in getPay.
        BigDecimal deliveryAmount = deliveryAmountDetails.stream().map(DetailTakeoutOrderVO.OrderDetail::getSalesPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
        detailTakeoutOrderVO.getPay().setDeliveryAmount(deliveryAmount);

        // Goods amount is salesPrice times goodsQty over the remaining rows, skipping rows
        // GoodsTypeEnum.isSetMealDetail flags; rows 10 x 2 and 5 x 1 plus a flagged row give 25.
        BigDecimal goodsAmount = detailTakeoutOrderVO.getOrderDetails().stream().filter(orderDetail -> !GoodsTypeEnum.isSetMealDetail(orderDetail.getGoodsType())).map(orderDetail -> orderDetail.getSalesPrice().multiply(orderDetail.getGoodsQty())).reduce(BigDecimal.ZERO, BigDecimal::add);
        detailTakeoutOrderVO.getPay().setGoodsAmount(goodsAmount);
    }

    /**
     * Loads the order's detail rows, raising a BusinessException when there are none.
     */
    private List<DetailTakeoutOrderVO.OrderDetail> getOrderDetails(OrderMaster orderMaster) throws SQLException {
        List<OrderDetail> orderDetails = orderDetailService.getDetailsByOrderNo(orderMaster.getOrderNo());
        if (CollectionUtils.isEmpty(orderDetails)) {
            throw new BusinessException("0101010113");
        }
        // Rows of plain orders go through refundDetailFilterService.filterRefundDetail with the
        // platform order number, and an empty result falls back to the full list; other order tags
        // use the rows unchanged.
        if (orderMaster.getOrderTags().equals(OrderTagsEnum.ORDER.getCode())) {
            List<OrderDetail> filterOrderDetail = refundDetailFilterService.filterRefundDetail(orderMaster.getPlatformOrderNo(), orderDetails);
            return DetailTakeoutOrderVOConvert.INSTANCE.toOrderDetailList(CollectionUtils.isNotEmpty(filterOrderDetail) ? filterOrderDetail : orderDetails);
        } else {
            return DetailTakeoutOrderVOConvert.INSTANCE.toOrderDetailList(orderDetails);
        }
    }

    /**
     * Copies the order's stored delivery rows into DeliveryResponse objects for the view and for
     * settingOtherInfo.
     */
    private List<DeliveryResponse> getDelivery(String orderNo) throws SQLException {
        List<OrderDelivery> deliveryList = orderDeliveryService.listByOrderNo(orderNo);
        return LsBeanUtil.copyToList(deliveryList, DeliveryResponse.class);
    }

    /**
     * A null master yields an empty Pay rather than an exception.
     */
    private DetailTakeoutOrderVO.Pay getPay(OrderMaster orderMaster) throws SQLException {
        if (Objects.isNull(orderMaster)) {
            return new DetailTakeoutOrderVO.Pay();
        }
        DetailTakeoutOrderVO.Pay pay = new DetailTakeoutOrderVO.Pay();
        // 优惠金额 = 订单优惠金额 + 支付优惠金额
        pay.setDiscountAmount(orderMaster.getOrderDiscountAmount().add(orderMaster.getPayDiscountAmount()));
        // Payable amount is the actual receipt amount and packing fees come from
        // OrderPackageDetailService, while the delivery and goods amounts are filled in later by
        // settingOtherInfo.
        pay.setPayableAmount(orderMaster.getActualReceiptAmount());
        pay.setPackageAmount(orderPackageDetailService.getOrderPackageAmount(orderMaster.getOrderNo()));
        return pay;
    }

}

/*
 * Builds the takeout order list view and its statistics for a query request. `list` strips null
 * filter values from the request, loads matching orders through `OrderMasterService` and converts
 * them to `TakeoutOrderVO`. `settingOtherInfo` then fills each VO in place with refund flags,
 * remaining time, delivery details, refund data and a formatted expected delivery time.
 * `settingDeliveryPermission` runs last and works out which delivery actions each order offers.
 * Statistics come from a separate count query that uses the same filters except the request's
 * type. All services are fetched from `PosContext` when the object is built, so the context must
 * be ready by then.
 */
package com.cylatia.localserver.takeout.service.takeout;

import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.util.GenericConverter;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDelivery;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.enums.PartRefundTypeEnum;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderRefundService;
import com.cylatia.localserver.order.service.common.IsArriveTimeService;
import com.cylatia.localserver.takeout.constants.TakeoutConstants;
import com.cylatia.localserver.takeout.enums.DeliveryPermissionEnum;
import com.cylatia.localserver.takeout.enums.DeliveryStatusEnum;
import com.cylatia.localserver.takeout.enums.DeliveryTypeEnum;
import com.cylatia.localserver.takeout.enums.TakeoutRefundStatusEnum;
import com.cylatia.localserver.takeout.request.QueryTakeoutOrderRequest;
import com.cylatia.localserver.takeout.response.TakeoutOrderListVO;
import com.cylatia.localserver.takeout.response.TakeoutOrderVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryListTakeoutOrderService {
    private static final Logger log = LoggerFactory.getLogger(QueryListTakeoutOrderService.class);
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderRefundService orderRefundService = PosContext.getBean(OrderRefundService.class);
    private final OrderDeliveryService orderDeliveryService = PosContext.getBean(OrderDeliveryService.class);
    public TakeoutOrderListVO list(QueryTakeoutOrderRequest param) throws SQLException {
        // Null entries are removed from the request's own lists, so `getStatistics` later sees the
        // cleaned filters too; a null list itself would throw here.
        param.getChannelType().removeAll(Collections.singletonList(null));
        param.getBusinessType().removeAll(Collections.singletonList(null));
        param.getTakeoutOrderStatus().removeAll(Collections.singletonList(null));
        List<TakeoutOrderVO> takeoutOrderVOs = listTakeoutOrder(param.getStartTime(), param.getEndTime(), param.getChannelType(), param.getBusinessType(), param.getTakeoutOrderStatus(), param.getOrderNo(), param.getType());
        if (CollectionUtils.isEmpty(takeoutOrderVOs)) {
            // Counts are still computed when no order matches, so the caller gets statistics with
            // an empty list.
            return new TakeoutOrderListVO(Collections.emptyList(), getStatistics(param));
        }
        settingOtherInfo(takeoutOrderVOs);
        TakeoutOrderListVO takeoutOrderListVO = new TakeoutOrderListVO(takeoutOrderVOs, getStatistics(param));
        takeoutOrderListVO.getStatistics().setCompletedCount(takeoutOrderListVO.getStatistics().getCompletedCount());
        return takeoutOrderListVO;
    }

    /**
     * The count query returns strings whose first four positions map, in order, to the
     * `Statistics` constructor arguments. A null or empty array gives a default `Statistics`. An
     * array with fewer than four entries throws `ArrayIndexOutOfBoundsException`, and a
     * non-numeric entry throws `NumberFormatException`.
     */
    public TakeoutOrderListVO.Statistics getStatistics(QueryTakeoutOrderRequest param) throws SQLException {
        String[] statistics = orderMasterService.statisticsTakeOrderCount(param.getStartTime(), param.getEndTime(), param.getChannelType(), param.getBusinessType(), param.getTakeoutOrderStatus(), param.getOrderNo());
        if (Objects.isNull(statistics) || statistics.length == 0) {
            return new TakeoutOrderListVO.Statistics();
        }
        return new TakeoutOrderListVO.Statistics(Integer.valueOf(statistics[0]), Integer.valueOf(statistics[1]), Integer.valueOf(statistics[2]), Integer.valueOf(statistics[3]));
    }

    /**
     * The last argument filters by pre-order type. An empty result returns an immutable empty list
     * without calling the converter.
     */
    public List<TakeoutOrderVO> listTakeoutOrder(Long startTime, Long endTime, List<Integer> channel, List<Integer> businessTypes, List<Integer> status, String orderNOSuffix, Integer preOrder) throws SQLException {
        List takeoutOrderPOS = orderMasterService.listTakeoutOrder(startTime, endTime, channel, businessTypes, status, orderNOSuffix, preOrder);
        if (CollectionUtils.isEmpty(takeoutOrderPOS)) {
            return Collections.emptyList();
        }
        return GenericConverter.convert(takeoutOrderPOS, TakeoutOrderVO.class);
    }

    /**
     * Splits orders by tag into refund orders and normal orders. It loads refund records for the
     * first group, refunded order numbers for the second, and deliveries for all of them, then
     * updates every VO in a single pass.
     */
    private void settingOtherInfo(List<TakeoutOrderVO> takeoutOrderVOs) throws SQLException {
        // 获取所有退款的订单
        List<String> refundOrderNos = takeoutOrderVOs.stream()
                .filter(item -> OrderTagsEnum.REFUND.getCode().equals(item.getOrderTags()))
                .map(TakeoutOrderVO::getOrderNo)
                .collect(Collectors.toList());
        // 获取所有普通订单
        List<String> orderNos = takeoutOrderVOs.stream()
                .filter(item -> OrderTagsEnum.ORDER.getCode().equals(item.getOrderTags()))
                .map(TakeoutOrderVO::getOrderNo)
                .collect(Collectors.toList());
        // 获取退款主档数据
        List<OrderRefund> orderRefunds = Collections.emptyList();
        // With no refund-tagged orders the refund list stays empty, so `orderRefundMap` and
        // `relationOrderNos` below are empty as well.
        if (CollectionUtils.isNotEmpty(refundOrderNos)) {
            orderRefunds = orderRefundService.listByOrderNos(refundOrderNos);
        }
        // 获取配送数据
        List<OrderDelivery> orderDeliveries = orderDeliveryService.listByOrderNos(takeoutOrderVOs.stream().map(TakeoutOrderVO::getOrderNo).collect(Collectors.toList()));
        // Orders with no delivery rows get no key here, so their delivery fields are skipped below
        // and later defaulted to an empty list in `settingDeliveryPermission`.
        Map<String, List<OrderDelivery>> orderDeliveryMap = orderDeliveries.stream().collect(Collectors.groupingBy(OrderDelivery::getOrderNo));
        // 根据所有普通订单去获取已退款的订单
        List<String> refundedOrderNos = Collections.emptyList();
        if(CollectionUtils.isNotEmpty(orderNos)){
            refundedOrderNos = orderRefundService.listRefundedByOrderNos(orderNos);
        }
        // If two refund records share an order number, the later one replaces the earlier.
        Map<String, OrderRefund> orderRefundMap = orderRefunds.stream()
                .collect(Collectors.toMap(OrderRefund::getOrderNo, Function.identity(), (o, o2) -> o2, HashMap::new));
        // A normal order counts as refunded when the refunded lookup returns it, or when a refund
        // order on this same page names it as its relation order.
        List<String> relationOrderNos = orderRefunds.stream().map(OrderRefund::getRelationOrderNo).collect(Collectors.toList());
        for (TakeoutOrderVO item : takeoutOrderVOs) {
            // This order-centre description is the default; the delivery and refund branches below
            // may overwrite it.
            item.setStatusDesc(OrderCenterStatusEnum.getDescByCode(item.getStatus()));
            // 判断是否退款
            if (refundedOrderNos.contains(item.getOrderNo())
                    || relationOrderNos.contains(item.getOrderNo())) {
                item.setIsRefunded(YesNoEnum.YES.getCode());
            } else {
                item.setIsRefunded(YesNoEnum.NO.getCode());
            }
            // 设置剩余时间
            if (YesNoEnum.YES.getCode().equals(item.getBookType()) && OrderCenterStatusEnum.CARRY.getCode().equals(item.getStatus())) {
                // This branch applies only to booked orders in `CARRY` status. It reads the raw
                // epoch value, which is why the formatting of `expectDeliveryTime` has to stay at
                // the end of the loop. A null value throws on parsing.
                Long arriveTime = Long.valueOf(item.getExpectDeliveryTime());     // 契约时间
                boolean isArriveTime = IsArriveTimeService.isArriveTime(arriveTime);
                if (!isArriveTime) {    // 未到契约时间
                    String leftTime = IsArriveTimeService.getLeftTime(arriveTime);
                    item.setLeftTime(leftTime);
                }
            }
            // 设置订单配送明细
            if (orderDeliveryMap.containsKey(item.getOrderNo())) {
                List<OrderDelivery> orderDeliveryList = orderDeliveryMap.get(item.getOrderNo());
                // The main delivery is the first non-added record whose status is not invalid. It
                // is null when every record is added or invalid.
                OrderDelivery mainDelivery = orderDeliveryList
                        .stream()
                        .filter(delivery -> YesNoEnum.NO.getCode().equals(delivery.getIsAdd()))
                        .filter(delivery -> !TakeoutConstants.INVALID_DELIVERY_STATUS.contains(delivery.getDeliveryStatus()))
                        .findFirst()
                        .orElse(null);
                // All non-invalid deliveries, main and added, are kept for display and for the
                // permission checks.
                List<OrderDelivery> deliveryList = orderDeliveryList
                        .stream()
                        .filter(delivery -> !TakeoutConstants.INVALID_DELIVERY_STATUS.contains(delivery.getDeliveryStatus()))
                        .collect(Collectors.toList());
                // The delivery status text replaces the order status only once making is complete
                // and a main delivery exists.
                if (YesNoEnum.YES.getCode().equals(item.getIsMakeComplete())) {
                    item.setStatusDesc(Objects.nonNull(mainDelivery) ? DeliveryStatusEnum.getDescByCode(mainDelivery.getDeliveryStatus()) : item.getStatusDesc());
                }
                item.setMainDeliveryDetail(LsBeanUtil.toBean(mainDelivery, TakeoutOrderVO.DeliveryDetailVO.class));
                item.setDeliveryList(LsBeanUtil.copyToList(deliveryList, TakeoutOrderVO.DeliveryDetailVO.class));
            }
            // 设置退款相关信息
            if (OrderTagsEnum.REFUND.getCode().equals(item.getOrderTags())) {
                OrderRefund orderRefund = orderRefundMap.get(item.getOrderNo());
                // A partial-refund type of `ALL` maps to the full refund status, and any other
                // value maps to partial. The refund record is looked up by the refund order's own
                // number.
                item.setRefundStatus(PartRefundTypeEnum.ALL.getCode().equals(orderRefund.getPartRefundType()) ? TakeoutRefundStatusEnum.ALL.getCode() : TakeoutRefundStatusEnum.PART.getCode());
                item.setRefundReason(orderRefund.getRefundReason());
                item.setRefundOrderNo(orderRefund.getOrderNo());
                // The refund description replaces the status text only for un-audited,
                // refund-processing or refunded orders.
                if (Arrays.asList(OrderCenterStatusEnum.UN_AUDIT.getCode(),
                        OrderCenterStatusEnum.PROCESS_REFUND.getCode(),
                        OrderCenterStatusEnum.REFUND.getCode()).contains(item.getStatus())) {
                    item.setStatusDesc(PartRefundTypeEnum.ALL.getCode().equals(orderRefund.getPartRefundType()) ? TakeoutRefundStatusEnum.ALL.getDesc() : TakeoutRefundStatusEnum.PART.getDesc());
                }
            }
            // 设置预送达时间显示
            item.setExpectDeliveryTime(Objects.nonNull(item.getExpectDeliveryTime()) && !item.getExpectDeliveryTime().equals("0") ? TimeUtil.getMDHMByDateTime(Long.valueOf(item.getExpectDeliveryTime())) : "");
            // 设置重送/追送相关权限
            settingDeliveryPermission(item);
        }
    }

    /**
     * 设置重送/追送相关权限
     * <p>
     * 1. 仅外卖单可以重送追送
     * 2. 退货退款部分或全部退，整单不能重送或追送
     * 3. 非表单，拆单，空单
     */
    private void settingDeliveryPermission(TakeoutOrderVO takeoutOrderVO) {
        // Runs before any early return, so every order ends up with a non-null delivery list,
        // which the streams below rely on.
        if (CollectionUtils.isEmpty(takeoutOrderVO.getDeliveryList())) {
            takeoutOrderVO.setDeliveryList(new ArrayList<>());
        }
        // Non-takeaway orders, refund orders, refunded orders and orders with a platform-3
        // delivery return before `deliveryPermissions` is created, so no permission is added for
        // them.
        if (!BusinessTypeEnum.TAKEAWAY.getCode().equals(takeoutOrderVO.getBusinessType())) {
            return;
        }
        if (OrderTagsEnum.REFUND.getCode().equals(takeoutOrderVO.getOrderTags())) {
            return;
        }
        // 已退款的不可以重送/追送
        if (YesNoEnum.YES.getCode().equals(takeoutOrderVO.getIsRefunded())) {
            return;
        }
        // 平台为3的配送单不支持重送/追送
        if (takeoutOrderVO.getDeliveryList().stream().anyMatch(item -> Objects.equals(item.getPlatform(), 3))) {
            return;
        }
        // A `TreeMap` keeps the permissions ordered by code.
        takeoutOrderVO.setDeliveryPermissions(new TreeMap<>());
        // 拆单 / 空单
        if (Objects.isNull(takeoutOrderVO.getMainDeliveryDetail())) {
            // No main delivery means either no deliveries at all or only added or invalid ones, so
            // the initial delivery is offered.
            takeoutOrderVO.getDeliveryPermissions().put(DeliveryPermissionEnum.INIT.getCode(), DeliveryPermissionEnum.INIT.getDesc());
        }
        // 配送中可追加
        if (Objects.nonNull(takeoutOrderVO.getMainDeliveryDetail())
                && takeoutOrderVO.getDeliveryList().stream().allMatch(item -> DeliveryTypeEnum.PLATFORM_DELIVERY.getCode().equals(item.getDeliveryType()))
                && (takeoutOrderVO.getDeliveryList().stream().allMatch(item -> item.getDeliveryStatus() >= DeliveryStatusEnum.DELIVERY_PROGRESS.getCode()))) {
            takeoutOrderVO.getDeliveryPermissions().put(DeliveryPermissionEnum.ADD.getCode(), DeliveryPermissionEnum.ADD.getDesc());
        }
        // 存在“等待接单”的配送单, 可以增加小费
        if (takeoutOrderVO.getDeliveryList().stream().allMatch(item -> DeliveryTypeEnum.PLATFORM_DELIVERY.getCode().equals(item.getDeliveryType()))
                && takeoutOrderVO.getDeliveryList().stream().anyMatch(item -> DeliveryStatusEnum.WAIT_ORDER.getCode().equals(item.getDeliveryStatus()))) {
            takeoutOrderVO.getDeliveryPermissions().put(DeliveryPermissionEnum.INCREASE.getCode(), DeliveryPermissionEnum.INCREASE.getDesc());
        }
        // 存在状态可取消的第三方配送单，可以取消
        if (takeoutOrderVO.getDeliveryList().stream()
                .filter(item -> YesNoEnum.NO.getCode().equals(item.getIsPlatform()))
                .anyMatch(item -> TakeoutConstants.CANCEL_DELIVERY_STATUS.contains(item.getDeliveryStatus()))) {
            takeoutOrderVO.getDeliveryPermissions().put(DeliveryPermissionEnum.CANCEL.getCode(), DeliveryPermissionEnum.CANCEL.getDesc());
        }
        // 存在未完成的自配送单，可以确认
        if (takeoutOrderVO.getDeliveryList().stream()
                .filter(item -> !DeliveryStatusEnum.COMPLETED.getCode().equals(item.getDeliveryStatus()))
                .anyMatch(item -> DeliveryTypeEnum.SELF_DELIVERY.getCode().equals(item.getDeliveryType()))) {
            takeoutOrderVO.getDeliveryPermissions().put(DeliveryPermissionEnum.CONFIRM.getCode(), DeliveryPermissionEnum.CONFIRM.getDesc());
        }
    }


}

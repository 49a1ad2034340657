/*
 * Handles takeout refund messages as refund orders. getOrderMaster builds a master whose bill
 * number carries a TH prefix, and getOrderRefund builds a refund record linked to the source
 * order. postProcessorBeforeCreate sorts details, sets ORDER_YTD when the third-party status is
 * REFUND and copies the source order's platformShopName into the refund's takeout info. deal acts
 * only on REFUND status: it completes the source order's status on full refunds, returns stock and
 * prints a refund slip for orders younger than six hours. publishEvent picks the COMPLETED or
 * WAIT_REFUND list by the same status.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.GenerateNoUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.enums.PartRefundTypeEnum;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.takeout.convert.TakeoutOrderConvert;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDto;
import com.cylatia.localserver.takeout.enums.TakeoutListTypeEnum;
import com.cylatia.localserver.takeout.service.takeout.PosOrderInfo;
import com.cylatia.localserver.takeout.service.takeout.PrintTakeoutOrderService;
import com.cylatia.localserver.takeout.service.takeout.SoldOutTakeoutService;

import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 新增外卖订单的退款处理
 */
public class NewRefundTakeoutOrderService extends AbstractNewTakeoutOrderService {
    private static final Logger log = LoggerFactory.getLogger(NewRefundTakeoutOrderService.class);

    /**
     * These beans are fetched from PosContext when each instance is built, so the context must be
     * ready before construction.
     */
    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    private final PrintTakeoutOrderService printTakeoutOrderService = PosContext.getBean(PrintTakeoutOrderService.class);
    private final SoldOutTakeoutService soldOutTakeoutService = PosContext.getBean(SoldOutTakeoutService.class);

    @Override
    protected void deal(TakeoutOrderDto orderDto) throws Exception {
        log.info("-- 外卖接单 - 新增订单 - 退款订单: orderNo={}", orderDto.getExtOrderNo());
        // Only a REFUND status does any work; every other status is just logged.
        if (OrderCenterStatusEnum.REFUND.getCode().equals(orderDto.getOrderStatus())) {
            log.info("-- 外卖接单 - 新增订单 - 退款订单 - 已退款: orderNo={}", orderDto.getExtOrderNo());
            // 平台退款
            OrderMaster orderMaster = orderMasterService.getSourceOrderByPlatformOrderNo(orderDto.getPlatformOrderNo());
            if (orderMaster == null) {
                log.warn("-- 外卖接单 - 新增订单 - 退款订单 - 未找到原订单: orderNo={}", orderDto.getExtOrderNo());
                return;
            }
            // Only full refunds (PartRefundTypeEnum.ALL) finish the source order's status. Partial
            // refunds leave that status alone but still return stock and print.
            if (PartRefundTypeEnum.ALL.getCode().equals(orderDto.getPartRefundType())) {
                updateSourceOrderStatus(orderMaster.getOrderNo());
            }
            // 退还库存
            List<OrderDetail> details = orderDetailService.getDetailsByOrderNo(orderDto.getOrderNo());
            if (CollectionUtils.isNotEmpty(details)) {
                soldOutTakeoutService.returnStock(orderMaster.getWorkDate(), details);
            }
            // 超过6小时的订单不再打印
            if (TimeUtil.toLocalDateTime(orderDto.getOrderCreateTime()).plusHours(6).isBefore(LocalDateTime.now())) {
                return;
            }
            // 打印
            printTakeoutOrderService.printRefundHandle(orderMaster.getOrderNo(), orderDto.getOrderNo(), null);
        } else {
            log.info("-- 外卖接单 - 新增订单 - 退款订单 - 检查时间: orderNo={}", orderDto.getExtOrderNo());
        }
    }

    @Override
    protected void postProcessorBeforeCreate(PosOrderInfo orderInfo) throws SQLException {
        // The status is forced to ORDER_YTD only when the third-party status is REFUND; otherwise
        // the converted status stays.
        setDescSortIndex(orderInfo);
        if (OrderCenterStatusEnum.REFUND.getCode().equals(orderInfo.getOrderStatus().getThirdOrderStatus())) {
            orderInfo.getOrderStatus().setOrderStatus(OrderStatusEnum.ORDER_YTD.getCode());
        }
        setPlatformShopName(orderInfo);
    }

    /**
     * Returns early, leaving the refund's info untouched, when there is no source order, when the
     * source info is blank or empty, or when it has no platformShopName. Otherwise the name is
     * written into the refund sale's oriTakeoutInfo JSON, keeping its other keys, or into a new
     * object when the refund has none. Example: source {"platformShopName":"A"} with refund
     * {"x":1} gives {"x":1,"platformShopName":"A"}.
     */
    private void setPlatformShopName(PosOrderInfo orderInfo) throws SQLException {
        OrderMaster sourceOrderMaster = orderMasterService
                .getSourceOrderByPlatformOrderNo(orderInfo.getOrderMaster().getPlatformOrderNo());
        if (sourceOrderMaster == null) {
            return;
        }
        OrderSale sourceOrderSale = orderSaleService.getOrderSaleByOrderNo(sourceOrderMaster.getOrderNo());
        String oriTakeoutInfo = sourceOrderSale.getOriTakeoutInfo();
        if (StringUtils.isBlank(oriTakeoutInfo)) {
            return;
        }
        JSONObject oriTakeoutObj = JSONObject.parse(oriTakeoutInfo);
        if (oriTakeoutObj.isEmpty()) {
            return;
        }
        String platformShopName = oriTakeoutObj.getString("platformShopName");
        if (StringUtils.isBlank(platformShopName)) {
            return;
        }
        String detailOriTakeoutInfo = StringUtils.isNotBlank(orderInfo.getOrderSale().getOriTakeoutInfo())
                ? orderInfo.getOrderSale().getOriTakeoutInfo() : "";
        JSONObject refundOriTakeoutObj = StringUtils.isNotBlank(orderInfo.getOrderSale().getOriTakeoutInfo())
                ? JSONObject.parseObject(detailOriTakeoutInfo) : new JSONObject();
        refundOriTakeoutObj.put("platformShopName", platformShopName);
        orderInfo.getOrderSale().setOriTakeoutInfo(refundOriTakeoutObj.toJSONString());
    }

    /**
     * For fresh orders, the incoming number moves to extOrderNo and a new serial becomes the order
     * number. Downloaded orders keep their number, and extOrderNo is left as it was. In both cases
     * the chosen number is written back to the DTO. The bill number is the short serial with a TH
     * prefix, and orderPass is OUT.
     */
    @Override
    public OrderMaster getOrderMaster(TakeoutOrderDto orderDto) {
        String orderNo;
        if (orderDto.getIsDownLoadOrder()) {
            orderNo = orderDto.getOrderNo();
        } else {
            orderNo = GenerateNoUtils.generateSerialNumber();
            orderDto.setExtOrderNo(orderDto.getOrderNo());
        }
        orderDto.setOrderNo(orderNo);
        OrderMaster orderMaster = TakeoutOrderConvert.INSTANCE.toOrderMaster(orderDto);
        //获取流水号
        orderMaster.setBillNo("TH" + BizBaseUtil.getShortSerialNumber(orderNo));
        orderMaster.setOrderNo(orderNo);
        orderMaster.setOrderPass(OrderPassEnum.OUT.getCode());
        orderMaster.setOrderCreateBy("系统");
        orderMaster.setClientType(BizBaseUtil.getPosInfo().getDeviceInfo().getClientType());
        orderMaster.setClasses(BizBaseUtil.getShiftName());
        orderMaster.setUserId(orderDto.getCustomerId());
        orderMaster.setUserName(orderDto.getMemberName());
        orderMaster.setVersion(BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
        return orderMaster;
    }

    /**
     * Fresh orders link the refund to the source order found by platform order number and take
     * that order's work date. Downloaded orders take the original order number and the work date
     * straight from the DTO. Both branches use the refundBillNo passed in and the creator 系统.
     */
    @Override
    protected OrderRefund getOrderRefund(TakeoutOrderDto orderDto, String refundBillNo) throws SQLException {
        if (!orderDto.getIsDownLoadOrder()) {
            OrderMaster orderMaster = orderMasterService
                    .getSourceOrderByPlatformOrderNo(orderDto.getPlatformOrderNo());
            OrderRefund refund = TakeoutOrderConvert.INSTANCE.toOrderRefund(orderDto);
            refund.setBillNo(refundBillNo);
            refund.setRelationOrderNo(orderMaster.getOrderNo());
            refund.setWorkDate(orderMaster.getWorkDate());
            refund.setCreateBy("系统");
            return refund;
        } else {
            OrderRefund refund = TakeoutOrderConvert.INSTANCE.toOrderRefund(orderDto);
            refund.setBillNo(refundBillNo);
            refund.setRelationOrderNo(orderDto.getOriginalOrderNo());
            refund.setWorkDate(orderDto.getWorkDate());
            refund.setCreateBy("系统");
            return refund;
        }
    }

    /**
     * Marks the source order booked (isBookLd YES) with third-party status COMPLETE and saves it.
     * It then removes the order number from the NON_ARRIVE_TIME_ADVANCE_TAKEOUT local cache hash.
     * The removal comes after the update, so an update that throws leaves the cache entry in
     * place.
     */
    private void updateSourceOrderStatus(String orderNo) throws SQLException {
        // 更新订单状态为完成
        OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderNo);
        //更新落单标记
        orderStatus.setIsBookLd(YesNoEnum.YES.getCode());
        //更新第三方订单状态
        orderStatus.setThirdOrderStatus(OrderCenterStatusEnum.COMPLETE.getCode());
        orderStatusService.update(orderStatus);
        //移除本地缓存中的该订单
        localCacheDao.hdel("NON_ARRIVE_TIME_ADVANCE_TAKEOUT", orderNo);
    }

    /**
     * Refunds with status REFUND go to the COMPLETED list; any other status goes to WAIT_REFUND.
     */
    @Override
    protected void publishEvent(TakeoutOrderDto orderDto) {
        TakeoutListTypeEnum takeoutListTypeEnum = TakeoutListTypeEnum.WAIT_REFUND;
        if (OrderCenterStatusEnum.REFUND.getCode().equals(orderDto.getOrderStatus())) {
            takeoutListTypeEnum = TakeoutListTypeEnum.COMPLETED;
        }
        // 外卖来单提示
        pushRefundSocketTipToClient(orderDto, takeoutListTypeEnum.getCode());
    }
}

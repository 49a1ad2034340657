/*
 * Handles a delivery-time change message. It finds the order by its external order number, stores
 * the new expected delivery time on the sale row, and handles a booked order not yet placed. It
 * then prints a notice showing the old and new times. handleBookOrder either refreshes the order's
 * time in the NON_ARRIVE_TIME_ADVANCE_TAKEOUT cache hash, which checkOrderStatusAndLd clears after
 * placing, or has TakeoutLdService place it now. It then pushes a list-refresh tip to clients.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSON;
import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;
import com.cylatia.localserver.takeout.enums.TakeoutListTypeEnum;
import com.cylatia.localserver.takeout.service.takeout.PrintTakeoutOrderService;

import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateDeliveryTimeTakeoutWorkDateService implements ITakeoutOrderHandleService {

    private static final Logger log = LoggerFactory.getLogger(UpdateDeliveryTimeTakeoutWorkDateService.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    private final LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);

    /**
     * Built with new; its own collaborators come from PosContext when it is constructed.
     */
    private final TakeoutLdService takeoutLdService = new TakeoutLdService();

    private final PrintTakeoutOrderService printTakeoutOrderService = new PrintTakeoutOrderService();

    @Override
    public void handle(TakeoutOrderMessageHandlerDto takeoutOrderMessageHandlerDto) {
        log.info("-- 外卖接单 - 修改外卖订单配送时间: orderNo={}, 订单处理msg：{}", takeoutOrderMessageHandlerDto.getOrderNo(), JSON.toJSONString(takeoutOrderMessageHandlerDto.getMsg()));

        String orderNo = takeoutOrderMessageHandlerDto.getOrderNo();
        // The message's orderNo is the platform's external number and is resolved to the local
        // order through getByExtOrderNo below.
        if (orderNo == null) {
            log.warn("-- 外卖接单 - 修改外卖订单配送时间 - 参数为空: takeoutOrderMessageHandlerDto={}", takeoutOrderMessageHandlerDto);
            return;
        }

        Long newDeliveryTime = takeoutOrderMessageHandlerDto.getNewDeliveryTime();
        // Without a new time nothing is changed, printed or pushed.
        if (newDeliveryTime == null) {
            log.warn("-- 外卖接单 - 修改外卖订单配送时间 - 新配送时间为空: orderNo={}", orderNo);
            return;
        }

        try {
            OrderMaster orderMaster = orderMasterService.getByExtOrderNo(orderNo);
            if (orderMaster == null) {
                log.warn("-- 外卖接单 - 获取外卖订单信息 - 订单不存在: orderNo={}", orderNo);
                return;
            }

            // 2. 更新原始时间为传入时间
            OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderMaster.getOrderNo());
            // The old time is read before it is overwritten so that the notice can show both
            // times.
            Long oldDeliveryTime = orderSale.getExpectDeliveryTime();
            orderSale.setExpectDeliveryTime(newDeliveryTime);
            // Saved before handleBookOrder runs, so a placement triggered there has ld read the
            // new time from the sale row when it decides whether to print.
            orderSaleService.update(orderSale);

            // 3. 判断是否为预订单，执行相应逻辑
            handleBookOrder(orderMaster, newDeliveryTime);

            // Runs even when handleBookOrder failed, because that method catches its own
            // exceptions. It also runs for orders that were already placed.
            printTakeoutOrderService.printDeliveryTimeChangeNotice(orderMaster, oldDeliveryTime, newDeliveryTime, orderSale.getPickupCode());
        } catch (SQLException e) {
            log.error("-- 外卖接单 - 获取外卖订单信息 - 失败: orderNo={}", orderNo, e);
        } catch (Exception e) {
            log.error("-- 外卖接单 - 修改外卖订单配送时间 - 异常: orderNo={}", orderNo, e);
        }
    }

    /**
     * 处理预订单逻辑
     *
     * @param orderMaster     订单
     * @param newDeliveryTime 新配送时间
     */
    private void handleBookOrder(OrderMaster orderMaster, Long newDeliveryTime) {
        try {
            String orderNo = orderMaster.getOrderNo();

            OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderNo);
            // 已落单，则不处理
            if (YesNoEnum.YES.getCode().equals(orderStatus.getIsBookLd())) {
                // For an order already placed, only the sale time changes here; no cache update
                // and no client tip follow.
                return;
            }

            Long now = TimeUtil.currentDateTime();

            // 计算时间差
            Long differenceSeconds = TimeUtil.getSecondDifference(newDeliveryTime, now);
            String param = BizBaseUtil.getOrgParamValue(OrgParamEnum.BEFORE_EXPECT_ARRIVE_TIME_AUTO_ORDER.getCode());
            // The lead time is an org parameter in minutes, 20 when blank, converted to seconds,
            // so "30" gives 1800. A non-numeric value throws and is logged by the outer catch, so
            // neither branch below runs.
            long threshold = (StringUtils.isNotBlank(param) ? Long.parseLong(param) : 20) * 60L;
            // 配送时间距今超过提前落单阈值则更新缓存，否则立即落单
            if (newDeliveryTime > now && differenceSeconds > threshold) {
                // Keyed by the local orderNo, the same key checkOrderStatusAndLd deletes after
                // placing.
                localCacheService.hset("NON_ARRIVE_TIME_ADVANCE_TAKEOUT", orderNo, newDeliveryTime);
                log.info("-- 外卖接单 - 更新预定单缓存时间: orderNo={}, newTime={}", orderNo, newDeliveryTime);
            } else {
                try {
                    // No request header exists here, so null is passed on to printing. A failed
                    // placement is logged and the client tip below is still pushed.
                    takeoutLdService.checkOrderStatusAndLd(orderNo, null);
                    log.info("-- 外卖接单 - 预订单立即落单: orderNo={}, newDeliveryTime={}", orderNo, newDeliveryTime);
                } catch (Exception e) {
                    log.error("-- 外卖接单 - 预订单立即落单失败: orderNo={}", orderNo, e);
                }
            }
            // 推送客户端刷新提醒
            pushSocketTipToClient(new PushSocketTipToClientService.PushSocketTipToClient(TakeoutListTypeEnum.MAKE_COMPLETE.getCode(),
                    Integer.valueOf(YesOrNoEnum.YES.getValue()), orderMaster.getBusinessType(), orderMaster.getPlatformType()));
        } catch (Exception e) {
            log.error("-- 外卖接单 - 处理预定单逻辑异常: orderNo={}", orderMaster.getOrderNo(), e);
        }
    }

}

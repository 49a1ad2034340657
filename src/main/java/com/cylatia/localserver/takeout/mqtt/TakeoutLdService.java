/*
 * Places ("落单") a takeout order in the local store. checkOrderStatusAndLd first skips a booked
 * order that is already placed. Otherwise it calls ld, which fills in a missing area from the
 * platform type, marks the detail lines and the status row as placed, deducts sold-out stock, and
 * prints unless the expected delivery time is more than an hour past. After ld returns normally,
 * the order's entry in the NON_ARRIVE_TIME_ADVANCE_TAKEOUT hash of the local cache is deleted. The
 * collaborating services are looked up from PosContext when an instance is built, so other
 * handlers can create it with new.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.DictionaryTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.table.service.AreaBaseService;
import com.cylatia.localserver.takeout.service.takeout.PrintTakeoutOrderService;
import com.cylatia.localserver.takeout.service.takeout.SoldOutTakeoutService;

import java.time.LocalDateTime;
import java.util.Objects;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TakeoutLdService implements PushSocketTipToClientService {

    private static final Logger log = LoggerFactory.getLogger(TakeoutLdService.class);

    private final PrintTakeoutOrderService printTakeoutOrderService = PosContext.getBean(PrintTakeoutOrderService.class);

    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final AreaBaseService areaBaseService = PosContext.getBean(AreaBaseService.class);

    private final LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);

    private final SoldOutTakeoutService soldOutTakeoutService = PosContext.getBean(SoldOutTakeoutService.class);

    /**
     * 判断订单状态&&是否是预订单的已落单
     */
    public void checkOrderStatusAndLd(String orderNo, HttpRequestHeader header) {
        // Expects a status row for orderNo. The guard returns only when the order is both in
        // ORDER_YJZ status and flagged isBookLd = YES; any other combination is placed again.
        OrderStatus orderStatusByOrderNo = orderStatusService.getOrderStatusByOrderNo(orderNo);
        // 预订单已落单则不再落单
        if (OrderStatusEnum.ORDER_YJZ.getCode().equals(orderStatusByOrderNo.getOrderStatus()) && YesNoEnum.YES.getCode().equals(orderStatusByOrderNo.getIsBookLd())) {
            log.warn("-- 外卖接单 - 预订单 - 已落单: orderNo={}", orderStatusByOrderNo.getOrderNo());
            return;
        }
        // The cache entry is deleted only after ld returns. If ld throws, the exception propagates
        // and the entry stays.
        ld(orderNo, header);
        //删除预订单缓存
        localCacheService.hdel("NON_ARRIVE_TIME_ADVANCE_TAKEOUT", orderNo);
    }

    @SneakyThrows
    public void ld(String orderNo, HttpRequestHeader header) {
        log.info("-- 外卖接单 - 落单 - 开始: orderNo={}", orderNo);
        OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(orderNo);
        OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderNo);

        // An area id that is null or 0 counts as missing. The area is then found by the name the
        // PRINT_AREA dictionary gives for the platform type's string form, so platform type 1 is
        // looked up as key "1".
        if (Objects.isNull(orderSale.getAreaId()) || orderSale.getAreaId() == 0L) {
            String areaName = BizBaseUtil.getDictionaryName(DictionaryTypeEnum.PRINT_AREA.getCode(), orderMaster.getPlatformType().toString());
            TableArea tableAreaByAreaName = areaBaseService.getTableAreaByAreaName(areaName);
            log.info("-- 外卖接单 - 落单 - 区域不存在 - 更新区域信息: orderNo={}, platformType={}, area={}", orderNo, orderMaster.getPlatformType(), JSON.toJSONString(tableAreaByAreaName));
            // If no area has that name, the order keeps no area and placement still continues.
            if (!Objects.isNull(tableAreaByAreaName)) {
                //更新分区id、名称
                orderSale.setAreaId(tableAreaByAreaName.getAreaId());
                orderSale.setAreaName(tableAreaByAreaName.getAreaName());
                // The sale row is saved first, then the detail lines of the master's bill number
                // get the same area id and name, so sale and details agree.
                orderSaleService.update(orderSale);
                //更新分区信息
                orderDetailService.updateAreaInfoByBillNo(tableAreaByAreaName.getAreaId(), tableAreaByAreaName.getAreaName(), orderMaster.getBillNo());
            }
        }

        // The status row is fetched again here, and its bill number selects the detail lines
        // marked as placed.
        OrderStatus orderStatusByOrderNo = orderStatusService.getOrderStatusByOrderNo(orderNo);
        // 更新单据细单落单状态
        orderDetailService.updateLdStatus(orderStatusByOrderNo.getBillNo());

        // 更新订单状态
        orderStatusByOrderNo.setIsBookLd(YesNoEnum.YES.getCode());
        // Setting isBookLd to YES is what makes checkOrderStatusAndLd and the delivery-time and
        // remark handlers treat the order as already placed.
        orderStatusByOrderNo.setUpdateTime(TimeUtil.currentDateTime());
        orderStatusService.update(orderStatusByOrderNo);

        //扣减沽清库存
        soldOutTakeoutService.deductionStock(orderMaster.getOrderNo());

        // Placement is complete at this point, and printing depends only on the expected delivery
        // time. Example: expected 10:00 and now 11:30 gives 10:00 + 1h = 11:00, which is before
        // now, so nothing prints; at 10:45 the slip would print.
        log.info("-- 外卖接单 - 落单 - 结束 - orderNo={}", orderNo);

        // 预计配送时间在当前时间的1个小时之前，则不打印工作单
        if (TimeUtil.toLocalDateTime(orderSale.getExpectDeliveryTime()).plusHours(1).isBefore(LocalDateTime.now())) {
            return;
        }
        //打印
        printTakeoutOrderService.print(orderNo, header);
    }

}

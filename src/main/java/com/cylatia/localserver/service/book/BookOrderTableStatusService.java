/*
 * Marks tables in a given list as booked when a booking order for the current business date
 * matches the current shift or meal period. It loads all bookings for the listed table codes in
 * one query and groups them by table. For each table it picks the first booking that matches
 * either the current shift name or the current meal time slot name. A matched table receives the
 * booked flag, the external order number and a synopsis copied from the booking. The list elements
 * are changed in place and nothing is returned.
 */
package com.cylatia.localserver.service.book;

import com.cylatia.localserver.biz.common.bean.basic.OrgMealTimeSlot;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.BookOrder;
import com.cylatia.localserver.enums.BookClassesTypeEnum;
import com.cylatia.localserver.table.vo.GetTableResponse;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description: 预订单-设置预订单信息
 **/
public class BookOrderTableStatusService {

    private static final Logger log = LoggerFactory.getLogger(BookOrderTableStatusService.class);

    private final com.cylatia.localserver.order.service.book.repository.BookOrderService bookOrderService = PosContext.getBean(com.cylatia.localserver.order.service.book.repository.BookOrderService.class);

    public void settingBookInfo(List<GetTableResponse> list) throws SQLException {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // An empty or null list returns at once, before any query is made.
        List<String> tableCodes = list.stream()
                .map(GetTableResponse::getTableCode)
                .collect(Collectors.toList());
        List<BookOrder> bookOrders = bookOrderService.listBookByTableCodes(tableCodes, BizBaseUtil.getBusinessDate());
        if (CollectionUtils.isEmpty(bookOrders)) {
            return;
        }
        log.info("-- 预订单 - 设置预订信息 - 开始");
        // Bookings are tied to tables through tableBrand, which is compared against the table's
        // tableCode; tables with no booking are skipped in the loop.
        List<String> bookTableCodes = bookOrders.stream().map(BookOrder::getTableBrand).collect(Collectors.toList());
        Map<String, List<BookOrder>> bookOrderMap = bookOrders.stream()
                .collect(Collectors.groupingBy(BookOrder::getTableBrand, Collectors.toList()));
        // Shift name and meal slot are read once per call, so every table is checked against the
        // same current values.
        String shiftName = BizBaseUtil.getShiftName();
        OrgMealTimeSlot mealTimeSlot = BizBaseUtil.getOrgMealTimeSlotInfo();
        for (GetTableResponse table : list) {
            if (!bookTableCodes.contains(table.getTableCode())) {
                continue;
            }
            List<BookOrder> bookOrderList = bookOrderMap.get(table.getTableCode());
            // Because && binds tighter than ||, the filter reads as (shift type and shift name
            // match) or (meal-period type and slot name match); when several bookings match, the
            // first in query order wins.
            BookOrder bookOrder = bookOrderList.stream()
                    .filter(bo -> BookClassesTypeEnum.BUSINESS_CLASS.getCode().equals(bo.getClassesModel())
                                    && bo.getClasses().equals(shiftName) || BookClassesTypeEnum.MEAL_PERIOD.getCode().equals(bo.getClassesModel())
                                    && bo.getClasses().equals(mealTimeSlot.getTimeSlotName()))
                    .findFirst()
                    .orElse(null);
            if (Objects.isNull(bookOrder)) {
                continue;
            }
            // The synopsis is a bean copy of the chosen booking, and its extOrderNo becomes the
            // table's booking number.
            GetTableResponse.BookOrderSynopsis bookOrderSynopsis = LsBeanUtil.toBean(bookOrder, GetTableResponse.BookOrderSynopsis.class);
            log.info("-- 预订单 - 设置预订信息 - 桌台设置: tableCode={}, bookOrderNo={}",
                    table.getTableCode(), bookOrderSynopsis.getExtOrderNo());
            table.setIsBook(YesNoEnum.YES.getCode());
            table.setBookOrderNo(bookOrderSynopsis.getExtOrderNo());
            table.setBookOrder(bookOrderSynopsis);
        }
    }
}

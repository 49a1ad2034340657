/*
 * Builds the per-day business statistics report. It loads the filtered orders and derives table
 * and seat capacity from the table list times a shift count. It then groups the orders by a date
 * key and, for each group, sums amounts, counts orders by status and computes per-person,
 * per-order and table usage figures. Full-refund order numbers from the order master service are
 * intersected with the loaded ORDER_YTD orders before the loop, so only those feed the effective
 * order count. After sorting by date, a final "合计" row sums the day rows, recomputes its averages
 * from the sums and averages the rates over the day count.
 */
package com.cylatia.localserver.service.report;

import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.BusinessOrderPO;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.dao.po.report.QueryFullRefundOrderPo;
import com.cylatia.localserver.order.request.report.BusinessStatisticRequest;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.vo.report.BusinessStatisticResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * @description 营业统计
 */
public class BusinessStatisticService {

    /**
     * Resolved from the PosContext once when the class loads and shared by every instance; it is
     * used only for the full-refund lookup.
     */
    private static final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    /**
     * DAO singletons taken per instance: orderMasterDao supplies the orders and tableInfoDao the
     * tables of the requested areas.
     */
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();

    /**
     * Returns one row per date key in ascending key order plus a trailing total row, or an empty
     * list when no order matches the filters. Request fields go to the query as they are; nothing
     * here checks the range or the lists.
     */
    public List<BusinessStatisticResponse> businessStatistic(BusinessStatisticRequest request) throws SQLException {
        // 输入: 班次(多选)、营业类型(多选)、区域(多选)、时间范围、统计维度
        List<BusinessOrderPO> orderList = orderMasterDao.getbusinessStatisticOrderList(request.getDateType(),
                request.getDateStart(), request.getDateEnd(), request.getClassesList(),
                request.getBusinessTypeList(), request.getAreaIdList(), OrderIsTestUtil.appendQueryTestSql("om"));
        // Returning here also skips the table, shift and refund lookups.
        if (CollectionUtils.isEmpty(orderList)){
            return Collections.emptyList();
        }

        // 获取桌位数及其对应容量
        List<TableInfo> tableInfoList = tableInfoDao.getTableCount(request.getAreaIdList());
        // Capacity is the table count (or seat sum) multiplied by a shift count, e.g. 10 tables
        // seating 40 with 2 selected shifts give 20 tables and 80 seats.
        BigDecimal tableCapacity;
        BigDecimal personCapacity;
        // When shifts are selected, their number is the multiplier. With none selected, every
        // shift time slot of the org counts, so 3 slots and 10 tables give a table capacity of 30.
        if(CollectionUtils.isNotEmpty(request.getClassesList())){
            // The long cast makes the multiplication run in long before the result becomes a
            // BigDecimal.
            tableCapacity= BigDecimal.valueOf((long) tableInfoList.size() * request.getClassesList().size());
            // Seat capacity sums getPerson over all tables; an empty table list gives zero, which
            // later makes the matching rates zero instead of dividing.
            personCapacity =BigDecimal.valueOf((long) tableInfoList.stream().mapToInt(TableInfo::getPerson).sum() *  request.getClassesList().size());
        }else {
            tableCapacity= BigDecimal.valueOf((long) tableInfoList.size() * BizBaseUtil.getOrgShiftTimeSlotInfoList().size());
            personCapacity =BigDecimal.valueOf((long) tableInfoList.stream().mapToInt(TableInfo::getPerson).sum() *  BizBaseUtil.getOrgShiftTimeSlotInfoList().size());
        }

        // 按日期分组: 统计维度为1时按下单时间的日期，否则按营业日
        Function<BusinessOrderPO, String> keyMapper;
        // For dateType 1 the creation time is turned to text, parsed with the 14-digit pattern and
        // reformatted with TimeUtil.DATE_FORMATTER, so orders of the same calendar day share one
        // key whatever their time of day.
        if (request.getDateType() == 1) {
            DateTimeFormatter dateTimeFormatter = TimeUtil.DATE_FORMATTER;
            DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
            keyMapper = po -> dateTimeFormatter.format(inputFormatter.parse(String.valueOf(po.getOrderCreateTime())));
        } else {
            // Any other date type keys on the work date as formatted by TimeUtil.toDateStr.
            keyMapper = po -> TimeUtil.toDateStr(po.getWorkDate());
        }


        // 获取时间范围内的全单退订单号，只保留本次统计中状态为已退单的订单
        int flag = 1;
        // The refund lookup gets flag 3 for dateType 1 and 1 for any other type, with the same
        // start and end values as the order query.
        if(Objects.equals(request.getDateType(),1)){
            flag = 3;
        }
        QueryFullRefundOrderPo queryFullRefundOrderPo = new QueryFullRefundOrderPo();
        queryFullRefundOrderPo.setHasTestQuery(OrderIsTestUtil.hasTestOrderQueryPerm());
        queryFullRefundOrderPo.setFlag(flag);
        queryFullRefundOrderPo.setStartDateTime(request.getDateStart());
        queryFullRefundOrderPo.setEndDateTime(request.getDateEnd());
        // Every single quote is stripped from the returned numbers so they compare equal to the
        // plain order numbers of the loaded orders.
        List<String> fullRefundOrderNos = orderMasterService.getFullRefundOrderEntity(queryFullRefundOrderPo)
                .getRefundOrderNoList().stream().
                map((str) -> {
                    return str.replace("'", "");
                }).collect(Collectors.toList());

        Set<String> ytdOrderNos = orderList.stream().filter(po -> OrderStatusEnum.ORDER_YTD.getCode().equals(po.getOrderStatus()))
                .map(BusinessOrderPO::getOrderNo).collect(Collectors.toSet());

        // After this, fullRefundOrderNos holds only numbers that are also ORDER_YTD orders in this
        // result, so refunds of orders outside the filters never reduce a day's count.
        fullRefundOrderNos.removeIf(fullOrderno -> !ytdOrderNos.contains(fullOrderno));

        List<BusinessStatisticResponse> responseData = new ArrayList<>();
        // Effectively final copies so the grouping lambda can read the capacities.
        BigDecimal finalTableCapacity = tableCapacity;
        BigDecimal finalPersonCapacity = personCapacity;
        // groupingBy yields a HashMap, so groups arrive in no fixed order; the sort after the loop
        // orders the rows.
        orderList.stream().collect(Collectors.groupingBy(keyMapper)).forEach((key, valueList) -> {
            BusinessStatisticResponse businessStatisticResponse = new BusinessStatisticResponse();
            businessStatisticResponse.setDate(key);
            BigDecimal orderTotal = BigDecimal.ZERO;
            BigDecimal discountAmount = BigDecimal.ZERO;
            BigDecimal unPaidAmount = BigDecimal.ZERO;
            BigDecimal paidAmount = BigDecimal.ZERO;
            BigDecimal maxOrderAmount = BigDecimal.ZERO;
            int orderNum = 0;
            // 有效订单量(人均客单计算时的分母)
            int orderDivideNum = 0;
            // 在店人数和
            int inShopPersonTotal = 0;
            int paidOrderCount = 0;
            int unPaidOrderCount = 0;
            int cancelOrderCount = 0;
            int refundOrderCount = 0;
            int personNums = 0;
            int orderNumForOpenTableRate = 0;
            // Each order goes through every status check below independently; an ORDER_YJZ order,
            // for example, adds to the revenue totals, the maximum and the paid figures.
            for (BusinessOrderPO order : valueList) {
                orderNum += 1;
                // Only ORDER_YTD, ORDER_YJZ and ORDER_DJZ orders add to amounts, diners and the
                // per-order denominator. ORDER_YQX and any other status count only toward orderNum
                // and their own counters.
                if (OrderStatusEnum.ORDER_YTD.getCode().equals(order.getOrderStatus()) ||
                        OrderStatusEnum.ORDER_YJZ.getCode().equals(order.getOrderStatus()) ||
                        OrderStatusEnum.ORDER_DJZ.getCode().equals(order.getOrderStatus())) {
                    orderTotal = orderTotal.add(order.getOrderTotalAmount());
                    discountAmount = discountAmount.add(order.getOrderDiscountAmount());
                    personNums += order.getDinnersNumber();
                    orderDivideNum += 1;
                    // Only IN_DINE orders count toward table and seat usage; other business types
                    // still add to the totals above.
                    if (Objects.equals(BusinessTypeEnum.IN_DINE.getCode(), order.getBusinessType())) {
                        orderNumForOpenTableRate += 1;
                        inShopPersonTotal += order.getDinnersNumber();
                    }
                }

                // The maximum considers only ORDER_YJZ orders and starts at zero, so a day without
                // them reports zero.
                if (OrderStatusEnum.ORDER_YJZ.getCode().equals(order.getOrderStatus()) && maxOrderAmount.compareTo(order.getOrderTotalAmount()) < 0) {
                    maxOrderAmount = order.getOrderTotalAmount();
                }
                // 未结账
                if (OrderStatusEnum.ORDER_DJZ.getCode().equals(order.getOrderStatus())) {
                    unPaidOrderCount += 1;
                    unPaidAmount = unPaidAmount.add(order.getOrderTotalAmount());
                }
                // 已结账
                if (OrderStatusEnum.ORDER_YJZ.getCode().equals(order.getOrderStatus())) {
                    paidOrderCount += 1;
                    paidAmount = paidAmount.add(order.getOrderTotalAmount());
                }
                // 退单
                if (OrderStatusEnum.ORDER_YTD.getCode().equals(order.getOrderStatus())) {
                    refundOrderCount += 1;
                }
                // 作废
                if (OrderStatusEnum.ORDER_YQX.getCode().equals(order.getOrderStatus())) {
                    cancelOrderCount += 1;
                }
            }
            businessStatisticResponse.setOrderTotalAmount(orderTotal);
            businessStatisticResponse.setDiscountAmount(discountAmount);
            // Actual receipt is total minus discount, e.g. 1000 total and 120 discount give 880.
            businessStatisticResponse.setActualReceiptAmount(orderTotal.subtract(discountAmount));
            businessStatisticResponse.setOrderCount(orderNum);
            // Effective count is the paid count minus this day's orders found in
            // fullRefundOrderNos, e.g. 12 paid and 2 listed full refunds give 10.
            businessStatisticResponse.setEffectiveOrderCount(paidOrderCount - (int) valueList.stream().filter(po -> fullRefundOrderNos.contains(po.getOrderNo())).count()); // 有效订单量
            businessStatisticResponse.setUnpaidOrderCount(unPaidOrderCount);
            businessStatisticResponse.setUnpaidOrderAmount(unPaidAmount);
            businessStatisticResponse.setPaidOrderCount(paidOrderCount);
            businessStatisticResponse.setPaidOrderAmount(paidAmount);
            businessStatisticResponse.setCanceledOrderCount(cancelOrderCount);
            businessStatisticResponse.setRefundOrderCount(refundOrderCount);
            businessStatisticResponse.setDinnersNumber(personNums);
            // Per-person and per-order averages round to 2 places HALF_UP and fall back to zero on
            // a zero divisor, e.g. 1000 over 7 diners gives 142.86.
            businessStatisticResponse.setAvgPersonAmount(personNums == 0 ? BigDecimal.ZERO : orderTotal.divide(new BigDecimal(personNums), 2, RoundingMode.HALF_UP));
            businessStatisticResponse.setAvgActualPersonAmount(personNums == 0 ? BigDecimal.ZERO : businessStatisticResponse.getActualReceiptAmount().divide(new BigDecimal(personNums), 2, RoundingMode.HALF_UP));
            businessStatisticResponse.setAvgOrderAmount(orderDivideNum == 0 ? BigDecimal.ZERO : orderTotal.divide(new BigDecimal(orderDivideNum), 2, RoundingMode.HALF_UP));
            businessStatisticResponse.setAvgActualOrderAmount(orderDivideNum == 0 ? BigDecimal.ZERO : businessStatisticResponse.getActualReceiptAmount().divide(new BigDecimal(orderDivideNum), 2, RoundingMode.HALF_UP));
            // Open-table rate is dine-in orders over table capacity, rounded to 4 places then
            // multiplied by 100, e.g. 15 over 20 gives 0.7500 and then 75.0000.
            businessStatisticResponse.setOpenTableRate(finalTableCapacity.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : new BigDecimal(orderNumForOpenTableRate).divide(finalTableCapacity, 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100L)));
            // Use-table rate measures only the excess over capacity: (25 - 20) / 20 = 0.2500 gives
            // 25.0000. With 15 orders the value is negative, and the next check clamps it to zero.
            businessStatisticResponse.setUseTableRate(finalTableCapacity.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : new BigDecimal(orderNumForOpenTableRate).subtract(finalTableCapacity).divide(finalTableCapacity, 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100L)));
            if(businessStatisticResponse.getUseTableRate().compareTo(BigDecimal.ZERO) < 0){
                businessStatisticResponse.setUseTableRate(BigDecimal.ZERO);
            }
            // Diners rate is dine-in diners over seat capacity, e.g. 60 of 80 seats gives 75.0000.
            businessStatisticResponse.setDinersRate(finalPersonCapacity.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : new BigDecimal(inShopPersonTotal).divide(finalPersonCapacity, 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100L)));
            businessStatisticResponse.setMaxOrderAmount(maxOrderAmount);
            // The denominator is kept so the total row can recompute its per-order averages from
            // sums rather than from daily averages.
            businessStatisticResponse.setOrderDenominator(orderDivideNum);
            responseData.add(businessStatisticResponse);
        });

        // Dates compare as strings, so rows follow the lexicographic order of the formatted key.
        responseData.sort(Comparator.comparing(BusinessStatisticResponse::getDate));

        if (!responseData.isEmpty()) {
            // 创建一个对象用于存储全部数据的总和
            BusinessStatisticResponse totalResponse = new BusinessStatisticResponse();
            totalResponse.setDate("合计"); // 第一列设置为“合计”
            // index numbers the day rows from 1 and ends equal to the day count, which the rate
            // averages below divide by.
            int index = 0;
            for (BusinessStatisticResponse response : responseData) {
                index += 1;
                response.setIndex(index);
                totalResponse.setOrderTotalAmount(totalResponse.getOrderTotalAmount().add(response.getOrderTotalAmount()));
                totalResponse.setDiscountAmount(totalResponse.getDiscountAmount().add(response.getDiscountAmount()));
                totalResponse.setActualReceiptAmount(totalResponse.getActualReceiptAmount().add(response.getActualReceiptAmount()));
                totalResponse.setOrderCount(totalResponse.getOrderCount() + response.getOrderCount());
                totalResponse.setEffectiveOrderCount(totalResponse.getEffectiveOrderCount() + response.getEffectiveOrderCount());
                totalResponse.setUnpaidOrderCount(totalResponse.getUnpaidOrderCount() + response.getUnpaidOrderCount());
                totalResponse.setUnpaidOrderAmount(totalResponse.getUnpaidOrderAmount().add(response.getUnpaidOrderAmount()));
                totalResponse.setPaidOrderCount(totalResponse.getPaidOrderCount() + response.getPaidOrderCount());
                totalResponse.setPaidOrderAmount(totalResponse.getPaidOrderAmount().add(response.getPaidOrderAmount()));
                totalResponse.setCanceledOrderCount(totalResponse.getCanceledOrderCount() + response.getCanceledOrderCount());
                totalResponse.setRefundOrderCount(totalResponse.getRefundOrderCount() + response.getRefundOrderCount());
                totalResponse.setDinnersNumber(totalResponse.getDinnersNumber() + response.getDinnersNumber());
                // These running sums of averages are overwritten after the loop; only the three
                // rate sums are reused.
                totalResponse.setAvgPersonAmount(totalResponse.getAvgPersonAmount().add(response.getAvgPersonAmount()));
                totalResponse.setAvgActualPersonAmount(totalResponse.getAvgActualPersonAmount().add(response.getAvgActualPersonAmount()));
                totalResponse.setAvgOrderAmount(totalResponse.getAvgOrderAmount().add(response.getAvgOrderAmount()));
                totalResponse.setAvgActualOrderAmount(totalResponse.getAvgActualOrderAmount().add(response.getAvgActualOrderAmount()));
                totalResponse.setOpenTableRate(totalResponse.getOpenTableRate().add(response.getOpenTableRate()));
                totalResponse.setUseTableRate(totalResponse.getUseTableRate().add(response.getUseTableRate()));
                totalResponse.setDinersRate(totalResponse.getDinersRate().add(response.getDinersRate()));
                if (response.getMaxOrderAmount().compareTo(totalResponse.getMaxOrderAmount()) > 0) {
                    totalResponse.setMaxOrderAmount(response.getMaxOrderAmount());
                }
                totalResponse.setOrderDenominator(totalResponse.getOrderDenominator() + response.getOrderDenominator());
            }
            // The total row takes the index after the last day row.
            totalResponse.setIndex(index + 1);
            // 均值按合计重新计算，比率取各日平均
            totalResponse.setAvgPersonAmount(BigDecimalUtils.safeDivide(totalResponse.getOrderTotalAmount(), new BigDecimal(totalResponse.getDinnersNumber()), 2, BigDecimal.ZERO));
            totalResponse.setAvgActualPersonAmount(BigDecimalUtils.safeDivide(totalResponse.getActualReceiptAmount(), new BigDecimal(totalResponse.getDinnersNumber()),2, BigDecimal.ZERO));
            totalResponse.setAvgOrderAmount(BigDecimalUtils.safeDivide(totalResponse.getOrderTotalAmount(), new BigDecimal(totalResponse.getOrderDenominator()),2, BigDecimal.ZERO));
            totalResponse.setAvgActualOrderAmount(BigDecimalUtils.safeDivide(totalResponse.getActualReceiptAmount(), new BigDecimal(totalResponse.getOrderDenominator()),2, BigDecimal.ZERO));
            // Daily open-table rates of 75 and 50 give 62.50 here, not a rate recomputed from
            // summed orders and capacity.
            totalResponse.setOpenTableRate(BigDecimalUtils.safeDivide(totalResponse.getOpenTableRate(), new BigDecimal(index),2, BigDecimal.ZERO));
            totalResponse.setUseTableRate(BigDecimalUtils.safeDivide(totalResponse.getUseTableRate(), new BigDecimal(index),2, BigDecimal.ZERO));
            totalResponse.setDinersRate(BigDecimalUtils.safeDivide(totalResponse.getDinersRate(), new BigDecimal(index),2, BigDecimal.ZERO));
            // 将总和响应添加到结果集中
            responseData.add(totalResponse);
        }

        return responseData;
    }

}

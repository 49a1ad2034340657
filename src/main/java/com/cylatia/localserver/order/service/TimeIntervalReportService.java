/*
 * Builds a sales report broken down by time slot and business type. The request becomes a query
 * object, and three order services return per-slot and overall aggregates for it. From these the
 * code builds a column header tree, one row map per slot, and a final total row. Header keys and
 * body map keys come from the same constants with a business-type code appended, so each cell
 * lines up with its column. Each slot row also carries its share of the overall totals as a
 * percentage. The three services are static fields, so they are resolved once, when the class is
 * initialised.
 */
package com.cylatia.localserver.order.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.TimeIntervalReportPo;
import com.cylatia.localserver.order.request.report.BusinessTimeIntervalQueryRequest;
import com.cylatia.localserver.order.vo.report.TimeIntervalReportResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state, so each call to queryTimeIntervalReport depends only on its request and
 * the static services.
 */
public class TimeIntervalReportService {
    /**
     * INDEX and TIME_INTERVAL key both a header column and the matching cell in every body row.
     */
    public static final String INDEX = "index";
    public static final String TIME_INTERVAL = "timeInterval";
    /**
     * These prefixes end in an underscore and always get a business-type code appended, so a type
     * with code c uses keys such as orderCount_c, and buildBaseData writes cells under exactly
     * these keys.
     */
    public static final String ORDER_COUNT = "orderCount_";
    public static final String ORDER_AMOUNT = "orderAmount_";
    public static final String ACTUAL_AMOUNT = "actualAmount_";
    public static final String DINNER_NUMBER = "dinnerNumber_";
    public static final String GOODS_NUMBER = "goodsNumber_";
    public static final String BUSINESS_TYPE = "businessType_";

    /**
     * Subtotal keys; each one also has a percentage column whose key is the same string plus
     * "Percentage", such as totalOrderCountPercentage.
     */
    public static final String TIME_INTERVAL_TOTAL = "timeIntervalTotal";
    public static final String TOTAL_ORDER_COUNT = "totalOrderCount";
    public static final String TOTAL_ORDER_AMOUNT = "totalOrderAmount";
    public static final String TOTAL_ACTUAL_AMOUNT = "totalActualAmount";
    public static final String TOTAL_DINNER_NUMBER = "totalDinnerNumber";
    public static final String TOTAL_GOODS_NUMBER = "totalGoodsNumber";

    private static final Logger log = LoggerFactory.getLogger(TimeIntervalReportService.class);

    /**
     * PosContext.getBean runs during class initialisation, so PosContext has to be able to supply
     * these beans by the first use of this class.
     */
    private static final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    private static final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private static final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    /**
     * All eight queries use the same query object. Per-slot maps are keyed by the slot start time
     * and then by business-type code, and total maps are keyed by type code only. In each
     * BigDecimal[] value, index 0 is read as the sales amount and index 1 as the actual amount.
     * Headers come only from the total maps, while body rows come from the per-slot maps.
     */
    public TimeIntervalReportResponse queryTimeIntervalReport(BusinessTimeIntervalQueryRequest request) throws Exception {
        TimeIntervalReportResponse timeIntervalReportResponse = new TimeIntervalReportResponse();

        TimeIntervalReportPo po = getQueryPo(request);
        Map<String, Map<String, BigDecimal[]>> timeIntervalMasterInfo = orderMasterService.getTimeIntervalMasterInfo(po);
        Map<String, Map<String, BigDecimal>> timeIntervalGoodsNumber = orderDetailService.getTimeIntervalGoodsNumber(po);
        Map<String, Map<String, Integer>> timeIntervalBillCount = orderSaleService.getTimeIntervalBillCount(po);
        Map<String, Map<String, Integer>> timeIntervalDinnerNumber = orderSaleService.getTimeIntervalDinnerNumber(po);
        Map<String, BigDecimal[]> totalTimeIntervalMasterInfo = orderMasterService.getTotalTimeIntervalMasterInfo(po);
        Map<String, BigDecimal> totalTimeIntervalGoodsNumber = orderDetailService.getTotalTimeIntervalGoodsNumber(po);
        Map<String, Integer> totalTimeIntervalBillCount = orderSaleService.getTotalTimeIntervalBillCount(po);
        Map<String, Integer> totalTimeIntervalDinnerNumber = orderSaleService.getTotalTimeIntervalDinnerNumber(po);
        //head
        List<TimeIntervalReportResponse.TimeIntervalHead> headList = getHeadList(totalTimeIntervalMasterInfo, totalTimeIntervalGoodsNumber, totalTimeIntervalBillCount, totalTimeIntervalDinnerNumber);
        timeIntervalReportResponse.setHeadList(headList);
        //body
        List<Map<String, Object>> bodyList = getBodyList(
                timeIntervalMasterInfo, timeIntervalGoodsNumber, timeIntervalBillCount, timeIntervalDinnerNumber,
                totalTimeIntervalMasterInfo, totalTimeIntervalGoodsNumber, totalTimeIntervalBillCount, totalTimeIntervalDinnerNumber,
                po.getTimeInterval());
        // This runs after getBodyList, so the total row is always the last element of bodyList. It
        // has no slot and no percentage cells.
        buildSum(totalTimeIntervalMasterInfo, totalTimeIntervalGoodsNumber, totalTimeIntervalBillCount, totalTimeIntervalDinnerNumber, bodyList);
        timeIntervalReportResponse.setBodyList(bodyList);

        return timeIntervalReportResponse;
    }

    /**
     * Copies the date ranges unchanged and turns each list filter into a comma-separated list of
     * quoted values. A null or empty list leaves the matching field unset.
     */
    private TimeIntervalReportPo getQueryPo(BusinessTimeIntervalQueryRequest request) {
        TimeIntervalReportPo po = new TimeIntervalReportPo();
        po.setOrgId(request.getOrgId());
        po.setSWorkDate(request.getSWorkDate());
        po.setEWorkDate(request.getEWorkDate());
        po.setSSaleDate(request.getSSaleDate());
        po.setESaleDate(request.getESaleDate());
        po.setSOpenDate(request.getSOpenDate());
        po.setEOpenDate(request.getEOpenDate());
        List<String> classesList = request.getClassesList();
        if (CollectionUtils.isNotEmpty(classesList)) {
            // Each value goes through toSqlLiteral, so ["a", "b'c"] becomes 'a','b''c'.
            String itemIds = classesList.stream().map(TimeIntervalReportService::toSqlLiteral).collect(Collectors.joining(","));
            po.setClassesList(itemIds);
        }

        List<String> orderStatusList = request.getOrderStatusList();
        if (CollectionUtils.isNotEmpty(orderStatusList)) {
            String orderStatus = orderStatusList.stream().map(TimeIntervalReportService::toSqlLiteral).collect(Collectors.joining(","));
            po.setOrderStatusList(orderStatus);
        }
        List<Integer> orderTypes = request.getOrderTypes();

        if (CollectionUtils.isNotEmpty(orderTypes)) {
            // Numeric values are only wrapped in quotes, so [1, 2] becomes '1','2'. No escaping is
            // needed because the text of a number has no quote.
            String types = orderTypes.stream().map(type -> "'" + String.valueOf(type) + "'").collect(Collectors.joining(","));
            po.setOrderTypes(types);
        }
        List<Long> platformTypes = request.getPlatformTypes();

        if (CollectionUtils.isNotEmpty(platformTypes)) {
            String platformTypeStr = platformTypes.stream().map(type -> "'" + String.valueOf(type) + "'").collect(Collectors.joining(","));
            po.setPlatformTypes(platformTypeStr);
        }


        po.setHasTestQuery(OrderIsTestUtil.hasTestOrderQueryPerm());
        // Interval length in seconds, as addThirtyMinutes reads it. It is also passed to
        // getBodyList to build each slot label.
        po.setTimeInterval(request.getIntervalTime());
        return po;
    }

    /**
     * Doubles every backslash and every single quote, then wraps the result in single quotes. For
     * example, O'Ne\x becomes 'O''Ne\\x'. A null value gives 'null' through String.valueOf.
     */
    private static String toSqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Columns always come in this order: index, slot, then up to four business-type groups in
     * PICKUP, TAKEAWAY, IN_DINE, TAKEOUT order, then the subtotal group. A type group appears only
     * when its code is a key in one of the total maps.
     */
    private List<TimeIntervalReportResponse.TimeIntervalHead> getHeadList(Map<String, BigDecimal[]> timeIntervalMasterInfo, Map<String, BigDecimal> timeIntervalGoodsNumber, Map<String, Integer> timeIntervalBillCount, Map<String, Integer> timeIntervalDinnerNumber) {

        List<TimeIntervalReportResponse.TimeIntervalHead> headList = Lists.newArrayList();

        TimeIntervalHeadHelper timeIntervalHeadHelper = new TimeIntervalHeadHelper();

        // All four total maps are checked, so a type present in any one of them, such as one
        // with amounts but no dinner numbers, gets header columns for its body cells.
        timeIntervalHeadHelper.checkBusinessType(timeIntervalMasterInfo.keySet());

        timeIntervalHeadHelper.checkBusinessType(timeIntervalGoodsNumber.keySet());
        timeIntervalHeadHelper.checkBusinessType(timeIntervalBillCount.keySet());
        timeIntervalHeadHelper.checkBusinessType(timeIntervalDinnerNumber.keySet());

        // Leaf columns get null children, while group columns carry their child list.
        headList.add(TimeIntervalReportResponse.TimeIntervalHead.of("序号", INDEX, null));
        headList.add(TimeIntervalReportResponse.TimeIntervalHead.of("时段", TIME_INTERVAL, null));

        buildBusinessTypeHead(BusinessTypeEnum.PICKUP, timeIntervalHeadHelper.pickup, headList);
        buildBusinessTypeHead(BusinessTypeEnum.TAKEAWAY, timeIntervalHeadHelper.takeaway, headList);
        buildBusinessTypeHead(BusinessTypeEnum.IN_DINE, timeIntervalHeadHelper.inDine, headList);
        buildBusinessTypeHead(BusinessTypeEnum.TAKEOUT, timeIntervalHeadHelper.takeout, headList);

        // 计算总和
        List<TimeIntervalReportResponse.TimeIntervalHead> totalChildrenList = Lists.newArrayList();
        // Each call adds a value column and a percentage column, so the subtotal group gets ten
        // children.
        buildTotalHead("单数", TOTAL_ORDER_COUNT, totalChildrenList);
        buildTotalHead("销售金额", TOTAL_ORDER_AMOUNT, totalChildrenList);
        buildTotalHead("实收金额", TOTAL_ACTUAL_AMOUNT, totalChildrenList);
        buildTotalHead("人数", TOTAL_DINNER_NUMBER, totalChildrenList);
        buildTotalHead("菜品销售", TOTAL_GOODS_NUMBER, totalChildrenList);
        headList.add(TimeIntervalReportResponse.TimeIntervalHead.of("时段小计", TIME_INTERVAL_TOTAL,
                totalChildrenList));
        return headList;
    }

    /**
     * Skips the group when no total map had this type. The child keys use the same
     * prefix-plus-code form that buildBaseData writes, so the group's columns match the row cells.
     */
    private void buildBusinessTypeHead(BusinessTypeEnum businessTypeEnum, boolean contains, List<TimeIntervalReportResponse.TimeIntervalHead> headList) {
        if (!contains) {
            return;
        }
        int type = businessTypeEnum.getCode();
        List<TimeIntervalReportResponse.TimeIntervalHead> childrenList = Lists.newArrayList();
        childrenList.add(TimeIntervalReportResponse.TimeIntervalHead.of("单数", ORDER_COUNT + type, null));
        childrenList.add(TimeIntervalReportResponse.TimeIntervalHead.of("销售金额", ORDER_AMOUNT + type, null));
        childrenList.add(TimeIntervalReportResponse.TimeIntervalHead.of("实收金额", ACTUAL_AMOUNT + type, null));
        childrenList.add(TimeIntervalReportResponse.TimeIntervalHead.of("人数", DINNER_NUMBER + type, null));
        childrenList.add(TimeIntervalReportResponse.TimeIntervalHead.of("菜品销量", GOODS_NUMBER + type, null));
        headList.add(TimeIntervalReportResponse.TimeIntervalHead.of(businessTypeEnum.getDesc(), BUSINESS_TYPE + type
                , childrenList));
    }

    /**
     * The percentage key is built as key + "Percentage", which must stay equal to the literal keys
     * getBodyList writes.
     */
    private void buildTotalHead(String title, String key, List<TimeIntervalReportResponse.TimeIntervalHead> totalChildrenList) {
        totalChildrenList.add(TimeIntervalReportResponse.TimeIntervalHead.of(title, key, null));
        totalChildrenList.add(TimeIntervalReportResponse.TimeIntervalHead.of(title + "占比%", key + "Percentage", null));
    }

    /**
     * Grand totals are summed over every business type in the total maps. One row is made per
     * entry of timeIntervalMasterInfo, in that map's iteration order, with a 1-based index. A slot
     * found only in the count, dinner or goods maps gets no row.
     */
    private List<Map<String, Object>> getBodyList(Map<String, Map<String, BigDecimal[]>> timeIntervalMasterInfo,
                                                  Map<String, Map<String, BigDecimal>> timeIntervalGoodsNumber,
                                                  Map<String, Map<String, Integer>> timeIntervalBillCount,
                                                  Map<String, Map<String, Integer>> timeIntervalDinnerNumber,
                                                  Map<String, BigDecimal[]> totalTimeIntervalMasterInfo,
                                                  Map<String, BigDecimal> totalTimeIntervalGoodsNumber,
                                                  Map<String, Integer> totalTimeIntervalBillCount,
                                                  Map<String, Integer> totalTimeIntervalDinnerNumber,
                                                  Integer timeInterval) {
        List<Map<String, Object>> res = Lists.newArrayList();
        // An empty total map gives 0 or BigDecimal.ZERO here. That in turn suppresses the matching
        // percentage cells below.
        int totalOrderCount = totalTimeIntervalBillCount.values().stream().reduce(Integer::sum).orElse(0);
        BigDecimal totalOrderAmount = totalTimeIntervalMasterInfo.values().stream().map(item
                -> item[0]).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        BigDecimal totalActualAmount = totalTimeIntervalMasterInfo.values().stream().map(item
                -> item[1]).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        int totalDinnerNumber = totalTimeIntervalDinnerNumber.values().stream().reduce(Integer::sum).orElse(0);
        BigDecimal totalGoodsNumber = totalTimeIntervalGoodsNumber.values().stream().reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        int index = 1;
        for (Map.Entry<String, Map<String, BigDecimal[]>> entry : timeIntervalMasterInfo.entrySet()) {
            Map<String, Object> map = Maps.newHashMap();
            String interval = entry.getKey();
            Map<String, BigDecimal[]> intervalMasterInfo = entry.getValue();

            map.put(INDEX, index++);

            // The end time is the start plus timeInterval/60 minutes, so slot "09:30" with 1800
            // seconds is labelled "09:30-10:00".
            String interValStr = addThirtyMinutes(interval, timeInterval);

            map.put(TIME_INTERVAL, interval + '-' + interValStr);

            // A slot missing from this map gets an empty map, so buildBaseData writes no cells for
            // it and its sums below are 0.
            Map<String, Integer> billCount = timeIntervalBillCount.getOrDefault(interval, Maps.newHashMap());

            Map<String, Integer> dinnerNumber = timeIntervalDinnerNumber.getOrDefault(interval, Maps.newHashMap());

            Map<String, BigDecimal> goodsNumber = timeIntervalGoodsNumber.getOrDefault(interval, Maps.newHashMap());
            buildBaseData(intervalMasterInfo, goodsNumber, billCount, dinnerNumber, map);
            int orderCount = billCount.values().stream().reduce(Integer::sum).orElse(0);
            BigDecimal orderAmount = intervalMasterInfo.values().stream().map(item
                    -> item[0]).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
            BigDecimal actualAmount = intervalMasterInfo.values().stream().map(item
                    -> item[1]).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
            int dinnerNumberTotal = dinnerNumber.values().stream().reduce(Integer::sum).orElse(0);
            BigDecimal goodsNumberTotal = goodsNumber.values().stream().reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
            // A percentage is written only when the grand total is nonzero, so no division by zero
            // happens and the cell is simply absent. For example, 3 of 8 orders gives 300/8, which
            // is 37.50 at scale 2 with HALF_UP, then goes through
            // BigDecimalUtils.stripTrailingZeros before "%" is appended.
            if (totalOrderCount != 0) {
                map.put("totalOrderCountPercentage", BigDecimalUtils.stripTrailingZeros(new BigDecimal(orderCount).multiply(new BigDecimal(100)).divide(new BigDecimal(totalOrderCount), 2, RoundingMode.HALF_UP)) + "%");
            }
            if (totalOrderAmount.compareTo(BigDecimal.ZERO) != 0) {
                map.put("totalOrderAmountPercentage", BigDecimalUtils.stripTrailingZeros(orderAmount.multiply(new BigDecimal(100)).divide(totalOrderAmount, 2, RoundingMode.HALF_UP)) + "%");

            }
            if (totalActualAmount.compareTo(BigDecimal.ZERO) != 0) {
                map.put("totalActualAmountPercentage", BigDecimalUtils.stripTrailingZeros(actualAmount.multiply(new BigDecimal(100)).divide(totalActualAmount, 2, RoundingMode.HALF_UP)) + "%");
            }
            if (totalDinnerNumber != 0) {
                map.put("totalDinnerNumberPercentage", BigDecimalUtils.stripTrailingZeros(new BigDecimal(dinnerNumberTotal).multiply(new BigDecimal(100)).divide(new BigDecimal(totalDinnerNumber), 2, RoundingMode.HALF_UP)) + "%");
            }
            if (totalGoodsNumber.compareTo(BigDecimal.ZERO) != 0) {
                map.put("totalGoodsNumberPercentage", BigDecimalUtils.stripTrailingZeros(goodsNumberTotal.multiply(new BigDecimal(100)).divide(totalGoodsNumber, 2, RoundingMode.HALF_UP)) + "%");
            }
            res.add(map);
        }
        return res;
    }

    /**
     * The total row uses "合计" in the index cell instead of a number. It has no slot label and no
     * percentages, and its per-type cells come from the total maps.
     */
    private void buildSum(Map<String, BigDecimal[]> totalTimeIntervalMasterInfo, Map<String, BigDecimal> totalTimeIntervalGoodsNumber
            , Map<String, Integer> totalTimeIntervalBillCount, Map<String, Integer> totalTimeIntervalDinnerNumber, List<Map<String, Object>> bodyList) {
        Map<String, Object> map = Maps.newHashMap();
        map.put(INDEX, "合计");
        buildBaseData(totalTimeIntervalMasterInfo, totalTimeIntervalGoodsNumber, totalTimeIntervalBillCount, totalTimeIntervalDinnerNumber, map);
        bodyList.add(map);
    }

    /**
     * Shared by slot rows and the total row. Per-type cells are written only for business types
     * that are keys of intervalMasterInfo. The subtotal cells, though, sum every value of each
     * map, so a type present only in billCount still counts toward totalOrderCount.
     */
    private void buildBaseData(Map<String, BigDecimal[]> intervalMasterInfo,
                               Map<String, BigDecimal> goodsNumber,
                               Map<String, Integer> billCount,
                               Map<String, Integer> dinnerNumber, Map<String, Object> map) {
        for (Map.Entry<String, BigDecimal[]> bigDecimalEntry : intervalMasterInfo.entrySet()) {
            String businessType = bigDecimalEntry.getKey();
            // Count, dinner and goods cells are written only when the type has a non-null value,
            // so a missing value leaves the cell absent rather than zero.
            if (MapUtils.isNotEmpty(billCount) && Objects.nonNull(billCount.get(businessType))) {
                map.put(ORDER_COUNT + businessType, billCount.get(businessType));
            }
            BigDecimal[] value = bigDecimalEntry.getValue();
            // Both amount cells are always written for each master-info type, even when other maps
            // lack that type.
            map.put(ORDER_AMOUNT + businessType, value[0]);
            map.put(ACTUAL_AMOUNT + businessType, value[1]);

            if (MapUtils.isNotEmpty(dinnerNumber) && Objects.nonNull(dinnerNumber.get(businessType))) {
                map.put(DINNER_NUMBER + businessType, dinnerNumber.get(businessType));
            }
            if (MapUtils.isNotEmpty(goodsNumber) && Objects.nonNull(goodsNumber.get(businessType))) {
                map.put(GOODS_NUMBER + businessType, goodsNumber.get(businessType));
            }
        }

        // Each empty map sums to zero, so all five subtotal keys are always present in the row.
        Integer orderCount = billCount.values().stream().reduce(Integer::sum).orElse(0);
        BigDecimal orderAmount = intervalMasterInfo.values().stream().map(item
                -> item[0]).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        BigDecimal actualAmount = intervalMasterInfo.values().stream().map(item
                -> item[1]).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        Integer dinnerNumberTotal = dinnerNumber.values().stream().reduce(Integer::sum).orElse(0);
        BigDecimal goodsNumberTotal = goodsNumber.values().stream().reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        map.put(TOTAL_ORDER_COUNT, orderCount);
        map.put(TOTAL_ORDER_AMOUNT, orderAmount);
        map.put(TOTAL_ACTUAL_AMOUNT, actualAmount);
        map.put(TOTAL_DINNER_NUMBER, dinnerNumberTotal);
        map.put(TOTAL_GOODS_NUMBER, goodsNumberTotal);
    }

    /**
     * Adds timeInterval/60 whole minutes to an HH:mm string, despite the method name. Integer
     * division drops leftover seconds, so 90 seconds adds one minute. LocalTime wraps past
     * midnight, so "23:30" plus 1800 gives "00:00". Input not in exact HH:mm form makes
     * LocalTime.parse throw DateTimeParseException, and timeInterval must be non-null because it
     * is unboxed.
     */
    private String addThirtyMinutes(String time, Integer timeInterval) {
        // 使用 DateTimeFormatter 定义日期时间格式
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");

        // 将字符串转换为 LocalTime 对象
        LocalTime localTime = LocalTime.parse(time, formatter);

        // 加上时段长度（秒换算为分钟）
        LocalTime newTime = localTime.plusMinutes(timeInterval / 60);

        // 将新的时间格式化为字符串
        String newTimeStr = newTime.format(formatter);
        return newTimeStr;
    }


    /**
     * Each flag starts false and checkBusinessType can only set it, so after all four calls a
     * business type gets its column group if its code is a key in any map checked.
     */
    private static class TimeIntervalHeadHelper {
        private boolean pickup = false;
        private boolean takeaway = false;
        private boolean inDine = false;
        private boolean takeout = false;


        public boolean isPickup() {
            return pickup;
        }

        public boolean isTakeaway() {
            return takeaway;
        }

        public boolean isInDine() {
            return inDine;
        }

        public boolean isTakeout() {
            return takeout;
        }

        /**
         * Compares keys with String.valueOf of each enum code, so map keys must be plain decimal
         * code strings. A key matching none of the four codes sets no flag, and such a type gets
         * body cells but no header column.
         */
        private void checkBusinessType(Set<String> keySet) {
            if (keySet.contains(String.valueOf(BusinessTypeEnum.PICKUP.getCode()))) {
                this.pickup = true;
            }
            if (keySet.contains(String.valueOf(BusinessTypeEnum.TAKEAWAY.getCode()))) {
                this.takeaway = true;
            }
            if (keySet.contains(String.valueOf(BusinessTypeEnum.IN_DINE.getCode()))) {
                this.inDine = true;
            }
            if (keySet.contains(String.valueOf(BusinessTypeEnum.TAKEOUT.getCode()))) {
                this.takeout = true;
            }
        }
    }
}

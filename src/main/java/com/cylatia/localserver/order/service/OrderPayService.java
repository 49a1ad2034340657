/*
 * Builds payment report data from flat String[] rows returned by OrderPayDao and OrderPayBakDao,
 * and wraps those DAOs for single-record reads and writes. The statistics methods group rows into
 * DTO lists with header and subtotal rows. The bill-payment table needs a fixed order of steps:
 * getBillPayReportByDate runs two queries on one shared QueryPayInfoPo and builds the column
 * headers. It then builds body rows whose "count_N"/"amount_N" keys match those headers, adds a
 * per-row summary column, and finishes with total rows. Most other public methods delegate
 * directly to OrderPayDao or OrderPayManager.
 */
package com.cylatia.localserver.order.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.manager.OrderPayManager;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.OrderPayBakDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.report.QueryFullRefundOrderPo;
import com.cylatia.localserver.dao.po.report.QueryPayInfoPo;
import com.cylatia.localserver.dao.po.report.RefundOrderEntity;
import com.cylatia.localserver.order.dto.OrderPayStatisticsDTO;
import com.cylatia.localserver.order.dto.OrderPayStatisticsV2DTO;
import com.cylatia.localserver.order.dto.PromotionDetailStatisticsDTO;
import com.cylatia.localserver.order.request.report.BillPayRequest;
import com.cylatia.localserver.order.vo.BillPayReportResponse;
import com.cylatia.localserver.order.vo.report.PayCouponVerifyResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderPayService {

    private static final Logger log = LoggerFactory.getLogger(OrderPayService.class);
    /**
     * Row maps store table column N under "amount_N" and "count_N". N starts at 0 for the first
     * data column, matching the child keys that buildBillPayHead creates.
     */
    private static final String AMOUNT_SUMMARY_PREFIX = "amount_";
    private static final String COUNT_SUMMARY_PREFIX = "count_";
    /**
     * Running per-row totals across all data columns: the bill count is a Long and the amount is a
     * plain decimal String. buildHeadSummaryList copies them into the summary column.
     */
    private static final String BILL_COUNT_SUMMARY_PREFIX = "bill_count";
    private static final String BILL_AMOUNT_SUMMARY_PREFIX = "bill_amount";
    /**
     * Holds the highest column suffix N filled so far in a row map. Later steps append at index +
     * 1, and buildColumnSummaryList loops from 0 up to and including it.
     */
    private static final String INDEX_SUMMARY_FIELD = "index";

    OrderPayDao orderPayDao;
    OrderPayBakDao orderPayBakDao;
    OrderMasterService orderMasterService;
    private final OrderPayManager orderPayManager;

    /**
     * Looks up both DAO singletons and the two beans once, so every method of an instance reuses
     * the same collaborators.
     */
    public OrderPayService() {
        orderPayDao = OrderPayDao.getInstance();
        orderPayBakDao = OrderPayBakDao.getInstance();
        orderMasterService = PosContext.getBean(OrderMasterService.class);
        orderPayManager = PosContext.getBean(OrderPayManager.class);
    }

    /**
     * 根据交易单号获取交易列表
     *
     * @param orderNo 交易单号
     * @return List<OrderPay>
     * @throws Exception {@link Exception}
     */
    public List<OrderPay> getOrderPayList(String orderNo) throws Exception {
        // Reads through OrderPayManager rather than OrderPayDao, unlike getPayList below.
        return orderPayManager.getOrderPayList(orderNo);
    }

    /**
     * Returns the raw rows that statisticsByCondition and discountStatisticsByCondition later
     * split by the flag in column 6. A null or empty DAO result becomes an empty list, so callers
     * can pass it on without checks.
     */
    public List<String[]> queryPayAndDiscountStatistics(BusinessDataPO dataPO, List<String> orders) throws SQLException {
        List<String[]> statisticsList = orderPayDao.statisticsByCondition(dataPO, orders);
        return CollectionUtils.isEmpty(statisticsList) ? Collections.emptyList() : statisticsList;
    }

    /**
     * Reads each row as name, actual amount, discount amount, bill count, coupon count, flag and
     * group in columns 0, 1, 2, 3, 5, 6 and 7; column 4 is not read here.
     */
    public List<OrderPayStatisticsV2DTO> statisticsByCondition(BusinessDataPO dataPO, List<String[]> statisticsList) {
        if (CollectionUtils.isEmpty(statisticsList)){
            return Collections.emptyList();
        }
        List<OrderPayStatisticsV2DTO> resultList = Lists.newArrayList();
        // Keeps only rows flagged "1" and groups them by column 7 wrapped in asterisks, so group
        // "A" becomes key "*A*". Group order follows the map's iteration, not the input order.
        Map<String, List<String[]>> payDict = statisticsList.stream().filter(array -> Objects.equals(array[6], "1")).collect(Collectors.groupingBy(array -> "*" + array[7] + "*"));
        for (Map.Entry<String, List<String[]>> entry : payDict.entrySet()) {
            // Group header row: only the name is set and the last argument is true, so its null
            // numbers drop out of the subtotal below.
            resultList.add(new OrderPayStatisticsV2DTO(entry.getKey(), null, null, null, null, true));
            resultList.addAll(entry.getValue().stream().map(e -> new OrderPayStatisticsV2DTO(e[0], new BigDecimal(e[1]), new BigDecimal(e[2]), Integer.valueOf(e[3]), Integer.valueOf(e[5]), false)).collect(Collectors.toList()));
        }
        // The sums run over header and detail rows alike, and the nonNull filters skip the header
        // rows. For example, detail amounts 10.5 and 4 give 14.5 in the "小计" row.
        BigDecimal totalPayActualAmount = resultList.stream().map(OrderPayStatisticsV2DTO::getTotalPayActualAmount).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalDiscountAmount = resultList.stream().map(OrderPayStatisticsV2DTO::getTotalDiscountAmount).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
        Integer totalPayBillCount = resultList.stream().map(OrderPayStatisticsV2DTO::getPayBillCount).filter(Objects::nonNull).reduce(0, Integer::sum);
        Integer totalCouponsCount = resultList.stream().map(OrderPayStatisticsV2DTO::getCouponsCount).filter(Objects::nonNull).reduce(0, Integer::sum);
        // The subtotal row is always added last, after every group.
        resultList.add(new OrderPayStatisticsV2DTO("小计", totalPayActualAmount, totalDiscountAmount, totalPayBillCount, totalCouponsCount, false));
        return resultList;
    }

    /**
     * Same layout and subtotal as statisticsByCondition, but uses only rows flagged "0" in column
     * 6 and puts the amounts into the promotion DTO.
     */
    public List<PromotionDetailStatisticsDTO> discountStatisticsByCondition(BusinessDataPO dataPO, List<String[]> statisticsList) {
        if (CollectionUtils.isEmpty(statisticsList)){
            return Collections.emptyList();
        }
        List<PromotionDetailStatisticsDTO> resultList = Lists.newArrayList();
        Map<String, List<String[]>> payDict = statisticsList.stream().filter(array -> Objects.equals(array[6], "0")).collect(Collectors.groupingBy(array -> "*" + array[7] + "*"));
        for (Map.Entry<String, List<String[]>> entry : payDict.entrySet()) {
            resultList.add(new PromotionDetailStatisticsDTO(entry.getKey(), null, null, null, null, true));
            resultList.addAll(entry.getValue().stream().map(e -> new PromotionDetailStatisticsDTO(e[0], new BigDecimal(e[1]), new BigDecimal(e[2]), Integer.valueOf(e[3]), Integer.valueOf(e[5]), false)).collect(Collectors.toList()));
        }
        BigDecimal totalPayActualAmount = resultList.stream().map(PromotionDetailStatisticsDTO::getTotalPayActualAmount).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalPromotionAmount = resultList.stream().map(PromotionDetailStatisticsDTO::getTotalPromotionAmount).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
        Integer totalPayBillCount = resultList.stream().map(PromotionDetailStatisticsDTO::getPromotionBillCount).filter(Objects::nonNull).reduce(0, Integer::sum);
        Integer totalCouponsCount = resultList.stream().map(PromotionDetailStatisticsDTO::getCouponsCount).filter(Objects::nonNull).reduce(0, Integer::sum);
        resultList.add(new PromotionDetailStatisticsDTO("小计", totalPayActualAmount, totalPromotionAmount, totalPayBillCount, totalCouponsCount, false));
        return resultList;
    }

    /**
     * Runs the coupon verification query on the main pay table and the platform coupon query on
     * the backup table with the same filter. Each result list then gets its own subtotal row.
     */
    public PayCouponVerifyResponse statisticsCouponVerificationByCondition(BusinessDataPO dataPO) {
        try {
            // Sets the test-order permission on the caller's dataPO before either query, so both
            // queries see the same flag.
            dataPO.setHasTestQuery(OrderIsTestUtil.hasTestOrderQueryPerm());
            List<String[]> statisticsList = orderPayDao.statisticsCouponVerificationByCondition(dataPO);
            List<String[]> orderPayBakArrayList = orderPayBakDao.statisticsPlatformCouponsByCondition(dataPO);
            List<OrderPayStatisticsDTO> couponsVer = getStatisticsCouponVerificationResult(statisticsList);
            List<OrderPayStatisticsDTO> bakCouponsVer = getStatisticsCouponVerificationResult(orderPayBakArrayList);
            return new PayCouponVerifyResponse(couponsVer, bakCouponsVer);
        } catch (Exception ex) {
            // Any failure in the queries or in parsing the rows is logged, and the method falls
            // through to an empty response instead of throwing.
            log.error("数据库操作异常.", ex);
        }

        // Reached only after an exception; both lists are empty.
        return new PayCouponVerifyResponse(Collections.emptyList(), Collections.emptyList());
    }

    public void batchCreate(List<OrderPay> orderPay) throws Exception {
        orderPayDao.create(orderPay);
    }

    public void updDelByPayIds(List<Long> payIds) throws SQLException {
        orderPayDao.updDelByPayIds(payIds);
    }

    /**
     * queryType 1 groups by classes names and any other value groups by creator. Each grouping is
     * queried twice on the same QueryPayInfoPo, first for actual amounts and then for discounts.
     * Headers must be built before the body, because body rows are laid out against the header
     * columns.
     */
    public BillPayReportResponse getBillPayReportByDate(BillPayRequest request) throws Exception {
        BillPayReportResponse root = new BillPayReportResponse();
        // This value is unboxed in the comparison below, so a null queryType throws
        // NullPointerException.
        Integer queryType = request.getQueryType();

        QueryPayInfoPo queryPayInfoPo = buiQueryPayInfoPo(request);
        List<String[]> payInfoAggrList;
        List<String[]> payInfoAggrDiscountList;
        // 实收金额 单据张数 账单张数
        queryPayInfoPo.setQueryActualAmountType(1);
        if (queryType == 1) {
            payInfoAggrList = orderPayBakDao.getPayAggrInfoByClassesNamesForReport(queryPayInfoPo);
            // 优惠金额 单据张数 账单张数
            queryPayInfoPo.setQueryActualAmountType(2);
            payInfoAggrDiscountList = orderPayBakDao.getPayAggrInfoByClassesNamesForReport(queryPayInfoPo);
        } else {
            payInfoAggrList = orderPayBakDao.getPayInfoAggrByCreateByForReport(queryPayInfoPo);
            // 优惠金额 单据张数 账单张数
            queryPayInfoPo.setQueryActualAmountType(2);
            payInfoAggrDiscountList = orderPayBakDao.getPayInfoAggrByCreateByForReport(queryPayInfoPo);
        }
        List<BillPayReportResponse.BillPayHead> headList = buildBillPayHead(payInfoAggrList, payInfoAggrDiscountList, queryType);
        root.setHeadList(headList);
        root.setBodyList(buildBillPayBody(headList, payInfoAggrList, payInfoAggrDiscountList));
        return root;
    }

    /**
     * Fetches the full-refund order numbers for the same time window and test permission. It then
     * puts them, together with the request's filter values, on a new QueryPayInfoPo.
     */
    private QueryPayInfoPo buiQueryPayInfoPo(BillPayRequest request) throws SQLException {
        boolean isQueryTest = OrderIsTestUtil.hasTestOrderQueryPerm();
        // Turns the request parameters into a comma-separated list of single-quoted literals,
        // doubling backslashes and single quotes first. For example, a'b and c become 'a''b','c'.
        // An empty parameter list gives an empty string.
        String classesNames = request.getParamList().stream().map(e -> "'" + StringUtils.replace(StringUtils.replace(e, "\\", "\\\\"), "'", "''") + "'").collect(Collectors.joining(","));
        QueryFullRefundOrderPo queryFullRefundOrderPo = new QueryFullRefundOrderPo();
        queryFullRefundOrderPo.setFlag(request.getFlag());
        queryFullRefundOrderPo.setStartDateTime(request.getStartDateTime());
        queryFullRefundOrderPo.setEndDateTime(request.getEndDateTime());
        queryFullRefundOrderPo.setHasTestQuery(isQueryTest);
        RefundOrderEntity fullRefundOrderEntity = orderMasterService.getFullRefundOrderEntity(queryFullRefundOrderPo);
        // 查询支付数据
        QueryPayInfoPo queryPayInfoPo = new QueryPayInfoPo();
        queryPayInfoPo.setFlag(request.getFlag());
        queryPayInfoPo.setStartDateTime(request.getStartDateTime());
        queryPayInfoPo.setEndDateTime(request.getEndDateTime());
        queryPayInfoPo.setParams(classesNames);
        queryPayInfoPo.setHasTestQuery(isQueryTest);
        // The order numbers from the refund lookup reach the report queries only through this
        // field.
        queryPayInfoPo.setFullRefundOrderList(fullRefundOrderEntity.getAllOrderNoList());
        return queryPayInfoPo;
    }

    /**
     * 构建账单表格行内容
     *
     * @param headList         表头
     * @param payInfoAggrList  支付金额、单据张数、账单张数
     * @param discountInfoList 优惠金额、单据张数、账单张数
     */
    private List<Map<String, Object>> buildBillPayBody(List<BillPayReportResponse.BillPayHead> headList, List<String[]> payInfoAggrList, List<String[]> discountInfoList) {
        // The body comes out as all payment rows, then the "支付合计" total, then the discount rows,
        // then the "优惠合计" total, because both maps keep insertion order.
        Set<String> mergedSet = mergePayMethod(payInfoAggrList);

        List<Map<String, Object>> body = Lists.newArrayList();
        // 1.构建支付金额分组的
        Map<String, Map<String, Object>> orderGroupByPay = buildGroupMap(mergedSet, headList, payInfoAggrList);
        // Adds the summary column to each row before the total row exists, so the total row also
        // sums the summary column.
        buildHeadSummaryList(orderGroupByPay);
        // With no payment rows, no total row is added for this section.
        if (MapUtils.isNotEmpty(orderGroupByPay)) {
            buildColumnSummaryList("支付合计", orderGroupByPay);
        }

        // 2.构建实收优惠金额部分
        mergedSet = mergePayMethod(discountInfoList);
        Map<String, Map<String, Object>> orderGroupByDiscount = buildGroupMap(mergedSet, headList, discountInfoList);
        buildHeadSummaryList(orderGroupByDiscount);
        if (MapUtils.isNotEmpty(orderGroupByDiscount)) {
            buildColumnSummaryList("优惠合计", orderGroupByDiscount);
        }

        // Payment rows are always added before discount rows.
        orderGroupByPay.forEach((payName, data) -> body.add(data));
        orderGroupByDiscount.forEach((payName, data) -> body.add(data));
        return body;
    }

    /**
     * 支付方式列表
     */
    private Set<String> mergePayMethod(List<String[]> payInfoList) {
        // The TreeSet removes duplicate payment methods from column 3 and sorts them, which fixes
        // the row order; a null list gives an empty set.
        Set<String> mergedSet = new TreeSet<>();
        CollectionUtils.emptyIfNull(payInfoList).forEach(pay -> mergedSet.add(pay[3]));
        return mergedSet;
    }

    /**
     * 构建合计行
     */
    private void buildColumnSummaryList(String title, Map<String, Map<String, Object>> orderGroupMap) {
        // Column-wise total across all rows of one section. For each row, suffixes 0 through its
        // index are added into this map, counts as long values and amounts as BigDecimal stored as
        // plain strings.
        Map<String, Object> summaryResultMap = Maps.newLinkedHashMap();
        summaryResultMap.put("name", title);
        // Empty section: one zero column at index 0.
        if (MapUtils.isEmpty(orderGroupMap)) {
            summaryResultMap.put("count_0", 0L);
            summaryResultMap.put("amount_0", "0");
            summaryResultMap.put(INDEX_SUMMARY_FIELD, 0);
            summaryResultMap.put("isTotal", true);
            orderGroupMap.put(title, summaryResultMap);
            return;
        }
        orderGroupMap.forEach((PayMethod, countresult) -> {
            int indexmax = Integer.parseInt(countresult.get(INDEX_SUMMARY_FIELD).toString());
            // Example: two rows with count_0 of 3 and 5 and amount_0 of "1.20" and "2" give
            // count_0 8 and amount_0 "3.20" in the total row.
            for (int i = 0; i <= indexmax; i++) {
                // Counts are parsed through toString because buildGroupMap stores some of them as
                // String and some as Long.
                long classCountNum = Long.parseLong(countresult.get(COUNT_SUMMARY_PREFIX + i).toString());
                long tempClassCount = Objects.isNull(summaryResultMap.get(COUNT_SUMMARY_PREFIX + i)) ? classCountNum : Long.parseLong(summaryResultMap.get(COUNT_SUMMARY_PREFIX + i).toString());
                String classFee = (String) countresult.get(AMOUNT_SUMMARY_PREFIX + i);
                String tempClassFee = Objects.isNull(summaryResultMap.get(AMOUNT_SUMMARY_PREFIX + i)) ? classFee : summaryResultMap.get(AMOUNT_SUMMARY_PREFIX + i).toString();

                if (summaryResultMap.containsKey(COUNT_SUMMARY_PREFIX + i)) {
                    summaryResultMap.put(COUNT_SUMMARY_PREFIX + i, tempClassCount + classCountNum);
                } else {
                    summaryResultMap.put(COUNT_SUMMARY_PREFIX + i, classCountNum);
                }
                if (summaryResultMap.containsKey(AMOUNT_SUMMARY_PREFIX + i)) {
                    BigDecimal temps = new BigDecimal(tempClassFee).add(new BigDecimal(classFee));
                    summaryResultMap.put(AMOUNT_SUMMARY_PREFIX + i, temps.toPlainString());
                } else {
                    summaryResultMap.put(AMOUNT_SUMMARY_PREFIX + i, classFee);
                }
                // index ends at the largest suffix seen, so the total row has as many columns as
                // the widest row.
                summaryResultMap.put(INDEX_SUMMARY_FIELD, i);
                summaryResultMap.put("isTotal", true);
            }
        });
        // The total row goes into the same map under the title, after all payment-method rows.
        orderGroupMap.put(title, summaryResultMap);
    }

    /**
     * 构建单据张数分组的内容
     *
     * @param mergedSet    分组字段，如支付方式、优惠活动
     * @param headList     表头
     * @param payInfoLists 数据列表，支付金额/优惠金额、单据张数、账单张数
     */
    private Map<String, Map<String, Object>> buildGroupMap(Set<String> mergedSet, List<BillPayReportResponse.BillPayHead> headList, List<String[]> payInfoLists) {
        // Builds one row per payment method by walking the header's data columns, skipping the
        // first name column and the last summary column. Header position k therefore maps to
        // suffix k - 1.
        Map<String, Map<String, Object>> orderGroupMap = Maps.newLinkedHashMap();
        for (String PayMethod : CollectionUtils.emptyIfNull(mergedSet)) {
            // Example: with headers [支付方式, X, Y, 汇总], a method matched only in Y first gets
            // count_0 0 and amount_0 "0" from the no-match branch. The match in Y then gives it
            // count_1 and amount_1.
            for (int index = 1; index < headList.size() - 1; index++) {
                BillPayReportResponse.BillPayHead billPayHead = headList.get(index);
                String[] payInfoArray = getPayInfoByPaySubject(PayMethod, billPayHead.getName(), payInfoLists);
                if (ObjectUtils.anyNotNull(payInfoArray)) {
                    // A match requires column 3 to equal PayMethod, so this key is the same one
                    // the no-match branch uses.
                    String paySubjectName = payInfoArray[3];
                    String payBillCount = payInfoArray[4];
                    String payAmount = payInfoArray[5];
                    Map<String, Object> summaryResultMap = Maps.newLinkedHashMap();
                    if (orderGroupMap.containsKey(paySubjectName)) {
                        summaryResultMap = orderGroupMap.get(paySubjectName);
                        Object currentIndex = summaryResultMap.get(INDEX_SUMMARY_FIELD);
                        Object billCount = summaryResultMap.get(BILL_COUNT_SUMMARY_PREFIX);
                        String billAmount = (String) summaryResultMap.get(BILL_AMOUNT_SUMMARY_PREFIX);
                        int newIndex = Integer.parseInt(currentIndex.toString()) + 1;

                        // Counts for later columns are stored as the raw String from the row; only
                        // count_0 and bill_count hold Long values.
                        summaryResultMap.put(COUNT_SUMMARY_PREFIX + newIndex, payBillCount);
                        summaryResultMap.put(AMOUNT_SUMMARY_PREFIX + newIndex, payAmount);
                        // Adds this column into the running row totals that the summary column
                        // uses later.
                        Long newBillCount = Long.parseLong(billCount.toString()) + Long.parseLong(payBillCount);
                        BigDecimal newBillAmount = new BigDecimal(billAmount).add(new BigDecimal(payAmount));
                        summaryResultMap.put(BILL_COUNT_SUMMARY_PREFIX, newBillCount);
                        summaryResultMap.put(BILL_AMOUNT_SUMMARY_PREFIX, newBillAmount.toPlainString());
                        summaryResultMap.put(INDEX_SUMMARY_FIELD, newIndex);
                    } else {
                        summaryResultMap.put("isTotal", false);
                        summaryResultMap.put("name", paySubjectName);
                        summaryResultMap.put("count_0", Long.valueOf(payBillCount));
                        summaryResultMap.put("amount_0", payAmount);
                        summaryResultMap.put(BILL_COUNT_SUMMARY_PREFIX, Long.valueOf(payBillCount));
                        summaryResultMap.put(BILL_AMOUNT_SUMMARY_PREFIX, payAmount);
                        summaryResultMap.put(INDEX_SUMMARY_FIELD, 0);
                    }
                    orderGroupMap.put(paySubjectName, summaryResultMap);
                } else {
                    // No data for this method in this column: a zero cell is written at the
                    // column's own suffix. The running totals keep their values, starting from 0
                    // and "0".
                    Map<String, Object> summaryResultMap = Maps.newHashMap();
                    if (orderGroupMap.containsKey(PayMethod)) {
                        summaryResultMap = orderGroupMap.get(PayMethod);
                    }
                    Object billCount = summaryResultMap.get(BILL_COUNT_SUMMARY_PREFIX);
                    String billAmount = (String) summaryResultMap.get(BILL_AMOUNT_SUMMARY_PREFIX);
                    summaryResultMap.put("name", PayMethod);
                    int beginIndex = index - 1;
                    summaryResultMap.put(COUNT_SUMMARY_PREFIX + beginIndex, 0L);
                    summaryResultMap.put(AMOUNT_SUMMARY_PREFIX + beginIndex, "0");
                    summaryResultMap.put(BILL_COUNT_SUMMARY_PREFIX, (billCount == null ? 0L : Long.valueOf(billCount.toString())));
                    summaryResultMap.put(BILL_AMOUNT_SUMMARY_PREFIX, StringUtils.isEmpty(billAmount) ? "0" : billAmount);
                    summaryResultMap.put(INDEX_SUMMARY_FIELD, beginIndex);
                    summaryResultMap.put("isTotal", false);
                    orderGroupMap.put(PayMethod, summaryResultMap);
                }
            }
        }
        return orderGroupMap;
    }

    /**
     * 根据支付方式分组，且匹配行列标题相同的payInfoList部分
     */
    private String[] getPayInfoByPaySubject(String PayMethod, String paySubject, List<String[]> payInfoLists) {
        // Header names are either a plain pay name or "payName |subject ", as built by
        // buildBillPayHead. A name containing "|" is split into pay name and subject code;
        // otherwise the whole name is compared with both.
        String[] payPaySubjectSplit = paySubject.split("\\|");
        String payMethodName = payPaySubjectSplit.length > 1 ? payPaySubjectSplit[0] : paySubject;
        if (payPaySubjectSplit.length > 1) {
            paySubject = payPaySubjectSplit[1];
        }
        String[] result = null;
        for (String[] payInfo : payInfoLists) {
            String payName = payInfo[1];
            String paySubjectCode = payInfo[2];
            String paymentMethod = payInfo[3];
            // Names and subject codes are compared after trimming, which removes the spaces around
            // "|" in the header, while the payment method must match exactly.
            if (StringUtils.equals(paySubject.trim(), paySubjectCode.trim()) && StringUtils.equals(payMethodName.trim(), payName.trim()) && StringUtils.equals(paymentMethod, PayMethod)) {
                // Several matching rows are summed into the first matching array itself, so that
                // element of payInfoLists holds the combined count and amount afterwards. A null
                // result means no row matched.
                if (result == null) {
                    result = payInfo;
                } else {
                    result[4] = String.valueOf(Integer.parseInt(result[4]) + Integer.parseInt(payInfo[4]));
                    result[5] = new BigDecimal(result[5]).add(new BigDecimal(payInfo[5])).toPlainString();
                }
            }
        }
        return result;
    }

    /**
     * 构造合计列内容
     *
     * @param orderGroupPayMap 支付方式分组map 或 优惠活动分组map
     */
    private void buildHeadSummaryList(Map<String, Map<String, Object>> orderGroupPayMap) {
        // Appends the per-row summary column at index + 1 from the running bill totals. For
        // example, a row filled to index 1 gets count_2 and amount_2, the keys of the "汇总" header
        // when there are two data columns.
        for (Map.Entry<String, Map<String, Object>> entry : orderGroupPayMap.entrySet()) {
            Map<String, Object> payInfoAggrMap = entry.getValue();
            int index = Integer.parseInt(payInfoAggrMap.get(INDEX_SUMMARY_FIELD).toString()) + 1;
            // 汇总单据张数
            Long billCount = (Long) payInfoAggrMap.get(BILL_COUNT_SUMMARY_PREFIX);
            // 汇总金额
            String billAmount = payInfoAggrMap.get(BILL_AMOUNT_SUMMARY_PREFIX).toString();
            payInfoAggrMap.put(COUNT_SUMMARY_PREFIX + index, Objects.isNull(billCount) ? 0L : billCount);
            payInfoAggrMap.put(AMOUNT_SUMMARY_PREFIX + index, StringUtils.isEmpty(billAmount) ? "0" : billAmount);
            payInfoAggrMap.put(INDEX_SUMMARY_FIELD, index);
            orderGroupPayMap.put(entry.getKey(), payInfoAggrMap);
        }
    }

    /**
     * 构建表格表头
     */
    private List<BillPayReportResponse.BillPayHead> buildBillPayHead(List<String[]> payInfoAggrList, List<String[]> discountInfoList, Integer queryPayDiscountType) throws SQLException {
        // The first column shows the row name under key "name". Data columns follow, and "汇总"
        // comes last.
        List<BillPayReportResponse.BillPayHead> headList = Lists.newArrayList();
        BillPayReportResponse.BillPayHead head = new BillPayReportResponse.BillPayHead();
        head.setName("支付方式");
        head.setKey("name");
        headList.add(head);

        // 循环支付方式
        Map<String, String> headMap = Maps.newLinkedHashMap();
        for (String[] array : CollectionUtils.emptyIfNull(payInfoAggrList)) {
            if (queryPayDiscountType == 1) {
                headMap.put(array[0] + array[1], array[1]);
            } else {
                // Names for any queryType other than 1 carry the subject code after " |" plus a
                // trailing space; getPayInfoByPaySubject splits and trims them back.
                headMap.put(array[0] + array[1] + " |" + array[2] + " ", array[1] + " |" + array[2] + " ");
            }
        }
        for (String[] array : CollectionUtils.emptyIfNull(discountInfoList)) {
            if (queryPayDiscountType == 1) {
                headMap.put(array[0] + array[1], array[1]);
            } else {
                headMap.put(array[0] + array[1] + " |" + array[2] + " ", array[1] + " |" + array[2] + " ");
            }
        }

        // 构造表头
        AtomicInteger counter = new AtomicInteger();
        headMap.forEach((key, name) -> {
            BillPayReportResponse.BillPayHead headParam = new BillPayReportResponse.BillPayHead();
            headParam.setName(name);
            headParam.getChildren().add(new BillPayReportResponse.BillPayHead("账单数", "count_" + counter));
            headParam.getChildren().add(new BillPayReportResponse.BillPayHead("金额", "amount_" + counter));
            headList.add(headParam);
            counter.getAndIncrement();
        });
        BillPayReportResponse.BillPayHead sumHead = new BillPayReportResponse.BillPayHead();
        sumHead.setName("汇总");
        sumHead.getChildren().add(new BillPayReportResponse.BillPayHead("账单数", "count_" + counter));
        sumHead.getChildren().add(new BillPayReportResponse.BillPayHead("金额", "amount_" + counter));
        headList.add(sumHead);
        return headList;
    }

    public OrderPay getOrderPayment(String orderNo) throws SQLException {
        return orderPayDao.getOrderPayment(orderNo);
    }

    public void create(OrderPay orderPay) throws SQLException {
        orderPayDao.create(orderPay);
    }

    public List<OrderPay> getSubjectGroupPay(String relatedOrderNo, String paySubjectCode) throws SQLException {
        // Passes null as the DAO's third filter.
        return orderPayDao.getOrderSubjectPay(relatedOrderNo, paySubjectCode, null);
    }

    public void updateByScanCardPay(OrderPay payrecord) throws SQLException {
        orderPayDao.updateByScanCardPay(payrecord);
    }

    public List<OrderPay> getPayList(String orderNo) throws SQLException {
        return orderPayDao.getOrderPayList(orderNo);
    }

    /**
     * 获取所有成功的交易
     *
     * @param orderNos 交易单号
     * @return List<OrderPay>  List<OrderPay>
     * @throws Exception {@link Exception}
     */
    public List<OrderPay> listPaySuccessByOrderNo(List<String> orderNos) throws Exception {
        return orderPayDao.listPaySuccessByOrderNo(orderNos);
    }

    public void updateRefundPayStatus(OrderPay orderPay) throws SQLException {
        orderPayDao.updateRefundPayStatus(orderPay);
    }

    /**
     * 补差付款
     */
    public void updateSupplementPay(OrderPay orderPay) throws SQLException {
        orderPayDao.updateSupplementPay(orderPay);
    }

    public OrderPay getOrderPayByPayBusinessNo(String businessNo, String OrderNo, String passThroughOrderNo) throws SQLException {
        return orderPayDao.getOrderPayByPayBusinessNo(businessNo, OrderNo, passThroughOrderNo);
    }

    public void updateByReleaseUnionTable(String cancelPayState, String uppayTransactionSn, String qrCode) throws SQLException {
        orderPayDao.updateByReleaseUnionTable(cancelPayState, uppayTransactionSn, qrCode);
    }

    public void updateByMigrateUnionTable(String transactionSn, String userInfoId, String clientSn, String zftSn) throws SQLException {
        orderPayDao.updateByMigrateUnionTable(transactionSn, userInfoId, clientSn, zftSn);
    }

    /**
     * 支付成功时,优惠数据
     */
    public List<OrderPay> getPromotionPayList(String orderNo) {
        return orderPayManager.getPromotionPayList(orderNo);
    }

    /**
     * Adds a "小计" footer that sums bill count (column 2), actual amount (column 3) and discount
     * (column 4). It then maps every row, footer included, to a DTO named by column 1.
     */
    private List<OrderPayStatisticsDTO> getStatisticsCouponVerificationResult(List<String[]> couponsVer) {
        if (CollectionUtils.isEmpty(couponsVer)) {
            return Collections.emptyList();
        }
        String[] footer = new String[5];
        footer[0] = "";
        footer[1] = "小计";
        // For example, bill counts 2 and 3 give a footer count of "5".
        BigDecimal actualAmount = couponsVer.stream().map(e -> new BigDecimal(e[3])).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal discountAmount = couponsVer.stream().map(e -> new BigDecimal(e[4])).reduce(BigDecimal.ZERO, BigDecimal::add);
        Integer billCount = couponsVer.stream().map(e -> Integer.parseInt(e[2])).reduce(0, Integer::sum);
        footer[2] = billCount.toString();
        footer[3] = actualAmount.toPlainString();
        footer[4] = discountAmount.toPlainString();
        // The footer is added to the caller's list itself, so the passed list gains one element.
        couponsVer.add(footer);
        return couponsVer.stream().map(e -> new OrderPayStatisticsDTO(e[1], new BigDecimal(e[3]), Integer.valueOf(e[2]), 0, new BigDecimal(e[4]))).collect(Collectors.toList());
    }

    public Integer getOrderPayMaxSeqNo(String orderNo) throws SQLException {
        return orderPayDao.getOrderPayMaxSeqNo(orderNo);
    }

    /**
     * 根据payId查询
     */
    public OrderPay getByPayId(Long payId) throws SQLException {
        return orderPayDao.getByPayId(payId);
    }

    public List<Long> listIdByOrderNo(String orderNo) throws SQLException {
        // Keeps only the ids of the rows the DAO returns, in the same order.
        return orderPayDao.listIdByOrderNo(orderNo).stream().map(OrderPay::getId).collect(Collectors.toList());
    }

    public void delByIds(List<Long> payIds) throws SQLException {
        orderPayDao.deleteIds(payIds);
    }

    public void updateOrderAmount(List<OrderPay> orderPayList) throws SQLException {
        orderPayDao.updateOrderAmount(orderPayList);
    }

    public void settingRefundStatusByBillNo(String transactionSn, List<Long> payIds) throws SQLException {
        orderPayDao.settingRefundStatusByBillNo(transactionSn, payIds);
    }

    /**
     * Deletes the rows with the given pay subject code for the listed orders.
     */
    public void deleteRoundingAmount(String paySubjectCode, List<String> orderNos) throws SQLException {
        orderPayDao.deleteByPaySubjectCode(paySubjectCode, orderNos);
    }

    public void deleteByBillNo(String transactionSn) throws SQLException {
        orderPayDao.deleteByBillNo(transactionSn);
    }

    public OrderPay getOrderPayByPayOrderNo(String OrderNo, String uppayTransactionSn, String QRcode) throws SQLException {
        return orderPayDao.getOrderPayByPayOrderNo(OrderNo, uppayTransactionSn, QRcode);
    }

    /**
     * 获取订单列表中已有收款数据的订单号
     */
    public List<String> getExistReceivedOrderNos(List<String> orderNoList) throws SQLException {
        // Order numbers are returned in the order the DAO lists them, and duplicates are not
        // removed.
        List<OrderPay> paySuccessList = orderPayDao.getExistReceivedOrderNos(orderNoList);
        if (CollectionUtils.isNotEmpty(paySuccessList)) {
            return paySuccessList.stream().map(OrderPay::getOrderNo).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * 更新交易单的workdate
     */
    public void updateWorkDate(String orderNo, Integer idcWorkdate) throws SQLException {
        orderPayDao.updateWorkDate(orderNo, idcWorkdate);
    }

    /**
     * 根据交易单号删除收款明细
     */
    public void delByOrderNo(String orderNo) throws SQLException {
        orderPayDao.delByOrderNo(orderNo);
    }

    public OrderPay getPayByCertificateNo(Long certificateNo, String storeSn) throws SQLException {
        return orderPayDao.getPayByCertificateNo(certificateNo, storeSn);
    }
}

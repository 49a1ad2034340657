/*
 * Serves reads, writes and report statistics for order masters, mostly by delegating to singleton
 * DAOs for the current order table, its backup table, abnormal orders and upload records. Some
 * lookups query the current table first and fall back to the backup table when nothing is found.
 * Report queries turn the DAO's raw string rows into zeros, empty lists, maps or DTOs. The
 * full-refund lookup caches its result in the local cache service. The upload callback parses an
 * incoming message and updates order and upload-record rows in one transaction.
 */
package com.cylatia.localserver.order.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.manager.OrderMasterManager;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.GenericConverter;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.AbnormalOrderDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderUploadRecordDao;
import com.cylatia.localserver.dao.po.AbnormalOrder;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderMasterBak;
import com.cylatia.localserver.dao.po.OrderUploadRecord;
import com.cylatia.localserver.dao.po.TimeIntervalReportPo;
import com.cylatia.localserver.dao.po.dto.HistoryOrderCntDTO;
import com.cylatia.localserver.dao.po.dto.OrderListDTO;
import com.cylatia.localserver.dao.po.dto.OrderListPO;
import com.cylatia.localserver.dao.po.report.QueryFullRefundOrderPo;
import com.cylatia.localserver.dao.po.report.RefundOrderEntity;
import com.cylatia.localserver.order.dto.BizDataStatisticsDTO;
import com.cylatia.localserver.order.dto.OrderTypeStatisticsDTO;
import com.cylatia.localserver.order.dto.OrderUploadCallBackMessageDto;
import com.cylatia.localserver.order.request.OrderRemarkRequest;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderMasterService {

    private static final Logger log = LoggerFactory.getLogger(OrderMasterService.class );

    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

    OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();

    AbnormalOrderDao abnormalOrderDao = AbnormalOrderDao.getInstance();

    OrderUploadRecordDao orderUploadRecordDao = OrderUploadRecordDao.getInstance();

    /**
     * Both beans are fetched from PosContext during construction, so the context must be ready
     * before this service is created.
     */
    private final OrderMasterManager orderMasterManager = PosContext.getBean(OrderMasterManager.class);

    private final LocalCacheService cacheService = PosContext.getBean(LocalCacheService.class);


    public List<OrderListPO> getOrderList(List<String> userIds, List<Integer> states, Integer pageSize, Integer page) throws Exception {

        return orderMasterDao.getOrderList(userIds, states, pageSize, page);

    }

    /**
     * Throws a BusinessException with a fixed error code when no row is found, whereas getByBillNo
     * returns null for an unknown number.
     */
    public OrderMaster getOrderMaster(String orderNo) throws Exception {
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(orderNo);
        if (orderMaster == null) {
            throw new BusinessException("0101010103");
        }
        return orderMaster;
    }

    public OrderMaster getByBillNo(String orderNo) throws Exception {
        return orderMasterDao.getOrderMaster(orderNo);
    }

    public OrderMaster getOrderMasterByOrderNo(String orderNo) throws Exception {
        return orderMasterManager.getOrderMasterByOrderNo(orderNo);
    }

    public void updateOrderRemark(OrderRemarkRequest request) throws Exception {

        // Builds a partial OrderMaster that holds only the bill number, batch number, remark and
        // audit fields. The update user comes from RequestContext, so a request user must be set
        // before this call.
        OrderMaster build = new OrderMaster();
        build.setBillNo(request.getBillNo());
        build.setGoodsBatchNo(request.getGoodsBatchNo());
        build.setOrderRemark(request.getOrderRemark());
        build.setUpdateTime(TimeUtil.currentDateTime());
        build.setUpdateBy(RequestContext.getUser().getUserName());

        orderMasterDao.updateRemarkByBillNo(build);
    }

    public void updateGoodsBatchNoByBillNo(OrderRemarkRequest request) throws Exception {

        OrderMaster build = new OrderMaster();
        build.setBillNo(request.getBillNo());
        build.setGoodsBatchNo(request.getGoodsBatchNo());
        build.setUpdateTime(TimeUtil.currentDateTime());
        build.setUpdateBy(RequestContext.getUser().getUserName());

        orderMasterDao.updateGoodsBatchNoByBillNo(build);
    }

    public void updateOrderMaster(OrderMaster updateMaster) throws Exception {
        orderMasterDao.update(updateMaster);
    }

    public BizDataStatisticsDTO statisticsBizByCondition(BusinessDataPO businessDataPO) throws SQLException {
        // Overwrites the caller's table suffix with an empty string, so the query runs on the
        // unsuffixed table and the caller's object is changed.
        businessDataPO.setDbTableNameSuffix(StringUtils.EMPTY);
        String[] data = orderMasterDao.statisticsBizByCondition(businessDataPO);
        // sql 中 count 操作不会返回 null 而是 0
        if (data == null || data.length == 0 || Integer.parseInt(data[3]) == 0) {
            // A null or empty result, or a zero count in data[3], returns all-zero amounts without
            // parsing the other columns.
            return new BizDataStatisticsDTO(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, 0, BigDecimal.ZERO);
        }
        // The first three columns become amounts and the fourth becomes the count; the fifth DTO
        // value is always zero here.
        return new BizDataStatisticsDTO(new BigDecimal(data[0]), new BigDecimal(data[1]), new BigDecimal(data[2]), Integer.valueOf(data[3]), BigDecimal.ZERO);
    }

    public List<OrderTypeStatisticsDTO> statisticsOrderTypeByCondition(BusinessDataPO businessDataPO, List<String> dinningOrderNos) throws SQLException {

        List<String[]> dataList = orderMasterDao.statisticsOrderTypeByCondition(businessDataPO, dinningOrderNos);
        if (CollectionUtils.isEmpty(dataList)) {
            return Collections.emptyList();
        }
        return GenericConverter.convert(dataList, OrderTypeStatisticsDTO.class);
    }

    public void updateByPromotion(OrderMaster updateMaster) throws SQLException {
        orderMasterDao.updateByPromotion(updateMaster);
    }

    public void updateByRevoke(OrderMaster updateMaster) throws SQLException {
        orderMasterDao.updateByRevoke(updateMaster);
    }

    public String[] statisticsTakeOrderCount(Long startTime, Long endTime, List<Integer> orderTypes, List<Integer> orderStatus, List<Integer> payStatus, String storeId) throws SQLException {
        return orderMasterDao.statisticsTakeOrderCount(startTime, endTime, orderTypes, orderStatus, payStatus, storeId);
    }

    public List<String[]> listTakeoutOrder(Long startTime, Long endTime, List<Integer> orderTypes, List<Integer> orderStatus, List<Integer> payStatus, String storeId, Integer pageNo) throws SQLException {
        return orderMasterDao.listTakeoutOrder(startTime, endTime, orderTypes, orderStatus, payStatus, storeId, pageNo);
    }

    public void update(OrderMaster orderMaster) throws SQLException {
        orderMasterDao.update(orderMaster);
    }

    public void updateUserInfoByOrderNo(OrderMaster orderMaster) throws SQLException {
        orderMasterDao.updateUserInfoByOrderNo(orderMaster);
    }

    public Long getOrderCountByExtOrderNo(String extOrderNo) {
        return orderMasterDao.getOrderCountByExtOrderNo(extOrderNo);
    }

    public OrderMaster getByExtOrderNo(String extOrderNo) throws SQLException {
        return orderMasterDao.getByExtOrderNo(extOrderNo);
    }

    public OrderMaster getOrderMasterAndHisByExtOrderNo(String extOrderNo) throws SQLException {
        // Checks the current table first and queries the backup table only when that finds
        // nothing, so a current-table row wins over a backup row with the same external number.
        OrderMaster orderMaster = orderMasterDao.getByExtOrderNo(extOrderNo);
        if (Objects.isNull(orderMaster)) {
            orderMaster = orderMasterBakDao.getByExtOrderNo(extOrderNo);
        }
        return orderMaster;
    }

    public void create(OrderMaster orderMaster) throws SQLException {
        orderMasterDao.create(orderMaster);
    }

    public OrderMaster getSourceOrderByPlatformOrderNo(String platformOrderNo) throws SQLException {
        // Uses the same current-then-backup fallback, keyed by platform order number; the refund
        // list below reads only the current table.
        OrderMaster orderMaster = orderMasterDao.getSourceOrderByPlatformOrderNo(platformOrderNo);

        if (Objects.isNull(orderMaster)) {
            orderMaster = orderMasterBakDao.getSourceOrderByPlatformOrderNo(platformOrderNo);
        }
        return orderMaster;
    }

    public List<OrderMaster> getRefundOrderByPlatformOrderNo(String platformOrderNo) throws SQLException {
        return orderMasterDao.getRefundOrderByPlatformOrderNo(platformOrderNo);
    }

    public void updateEatNumAndWeight(OrderMaster order) throws Exception {
        orderMasterDao.updateEatNumAndWeight(order);
    }

    public String getPendingSettlementOrderNoByDeviceName(Long storeId, String deviceName) throws SQLException {
        // storeId is not passed to this query; it is used only below to look up the store's
        // abnormal pending orders.
        List<String[]> dataList = orderMasterDao.getPendingSettlementOrderNoByDeviceName(deviceName);

        if (CollectionUtils.isEmpty(dataList)) {
            return "";
        }

        // 筛选出挂单号
        List<String> pendingOrderNoList = dataList.stream().map(data -> data[0]).filter(StringUtils::isNotBlank).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(pendingOrderNoList)) {
            return "";
        }

        // 移除异常挂单后，返回剩余挂单号列表的第一位
        List<AbnormalOrder> abnormalOrderList = abnormalOrderDao.getPendingOrderList(storeId);
        if (CollectionUtils.isNotEmpty(abnormalOrderList)) {
            // removeAll drops every matching entry. For example, pending [P1, P2] with abnormal
            // [P1] leaves [P2], so P2 is returned; if every pending order is abnormal, the result
            // is an empty string.
            pendingOrderNoList.removeAll(abnormalOrderList.stream().map(AbnormalOrder::getOrderNo).collect(Collectors.toList()));
        }

        return CollectionUtils.isNotEmpty(pendingOrderNoList) ? pendingOrderNoList.get(0) : "";
    }

    public String getPrevSettlementOrderNoByDeviceName(String deviceName) throws SQLException {
        // Returns the first column of the row, or an empty string when the DAO gives null or an
        // empty array.
        String[] data = orderMasterDao.getPrevSettlementOrderNoByDeviceName(deviceName);
        if (Objects.isNull(data) || data.length == 0) {
            return "";
        }
        return data[0];
    }

    public String[] getWaitPayInfoByCondition(BusinessDataPO businessDataPO) throws SQLException {
        businessDataPO.setDbTableNameSuffix(StringUtils.EMPTY);
        String[] data = orderMasterDao.getWaitPayInfoByCondition(businessDataPO);
        if (data == null || data.length == 0) {
            // Defaults to two "0" strings so callers can read both positions without a null check.
            return new String[]{"0", "0"};
        }
        return data;
    }

    public void modifyServiceAmount(OrderMaster orderMaster) throws SQLException {
        orderMasterDao.modifyServiceAmount(orderMaster);
    }

    public List<String[]> statisticsClassesReport(BusinessDataPO businessDataPO) {
        // Any exception is logged with the condition as JSON and turned into an empty list, so
        // callers cannot tell a failed query from one with no rows. The three statistics methods
        // below work the same way.
        try {
            return orderMasterDao.statisticsClassesReport(businessDataPO);
        } catch (Exception exception) {
            log.error("-- 获取班次统计报表数据 - 营业数据统计 - 数据库执行异常 businessDataPO={}", JSON.toJSONString(businessDataPO), exception);
            return Lists.newArrayList();
        }
    }

    public List<String[]> statisticsTableAreaByCondition(BusinessDataPO businessDataPO) {
        try {
            return orderMasterDao.statisticsTableAreaByCondition(businessDataPO);
        } catch (Exception exception) {
            log.error("-- 获取桌台区域报表数据 - 营业数据统计 - 数据库执行异常 businessDataPO={}", JSON.toJSONString(businessDataPO), exception);
            return Lists.newArrayList();
        }
    }

    public List<String[]> statisticsOperatorByCondition(BusinessDataPO businessDataPO) {
        try {
            return orderMasterDao.statisticsOperatorByCondition(businessDataPO);
        } catch (Exception exception) {
            log.error("-- 获取收银员报表数据 - 营业数据统计 - 数据库执行异常 businessDataPO={}", JSON.toJSONString(businessDataPO), exception);
            return Lists.newArrayList();
        }
    }

    public List<String[]> statisticsClientByCondition(BusinessDataPO businessDataPO) {
        try {
            return orderMasterDao.statisticsClientByCondition(businessDataPO);
        } catch (Exception exception) {
            log.error("-- 获取订单渠道占比报表数据 - 营业数据统计 - 数据库执行异常 businessDataPO={}", JSON.toJSONString(businessDataPO), exception);
            return Lists.newArrayList();
        }
    }

    public Long getWorkDateByBillNo(String billNo) throws Exception {
        // Reads the work date from the current-table row only; the backup table is not consulted.
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(billNo);
        return orderMaster.getWorkDate();
    }

    public String[] orderListStatisticsAmount(List<String> orderNoList) throws SQLException {
        return orderMasterDao.orderListStatisticsAmount(orderNoList);
    }

    public Map<String, OrderMaster> getOrderInfoMap(List<String> orderNoList) throws SQLException {
        Map<String, OrderMaster> orderInfoMap = new HashMap<>();

        List<OrderMaster> orderMasterList = orderMasterDao.getOrderSimpleInfos(orderNoList);
        if (CollectionUtils.isNotEmpty(orderMasterList)) {
            // When order numbers repeat, the later row is kept. With no rows, the method returns
            // an empty, mutable HashMap.
            orderInfoMap = orderMasterList.stream().collect(Collectors.toMap(OrderMaster::getOrderNo, order -> order, (k1, k2) -> k2, HashMap::new));
        }

        return orderInfoMap;
    }

    public List<String> listExtOrderNoByExtOrderNos(List<String> extOrderNos) throws SQLException {
        return orderMasterDao.listExtOrderNoByExtOrderNos(extOrderNos);
    }

    public List<String> listOrderNoByExtOrderNos(List<String> extOrderNos) throws SQLException {
        return orderMasterDao.listOrderNoByExtOrderNos(extOrderNos);
    }

    public RefundOrderEntity getFullRefundOrderEntity(QueryFullRefundOrderPo queryFullRefundOrderPo) throws SQLException {
        // The cache key is built from the query object's hashCode, so queries with the same
        // hashCode share one cache entry.
        String redisKey = "business_report_" + queryFullRefundOrderPo.hashCode();
        String timeIntervalOrderInfo = cacheService.get(redisKey);

        // A cached JSON string is parsed and returned without touching the database.
        if (StringUtils.isNotEmpty(timeIntervalOrderInfo)) {
            return JSON.parseObject(timeIntervalOrderInfo, RefundOrderEntity.class);
        }
        RefundOrderEntity refundOrderEntity = new RefundOrderEntity();
        List<String> normalOrderNoList = Lists.newArrayList();
        List<String> refundOrderNoList = Lists.newArrayList();

        // 获取所有全单退订单号
        List<String[]> fullRefundOrderList = orderMasterDao.getFullRefundOrder(queryFullRefundOrderPo);
        if (CollectionUtils.isEmpty(fullRefundOrderList)) {
            // An empty result returns a blank entity and is not cached, so the next call queries
            // the database again.
            return refundOrderEntity;
        }

        for (String[] refundOrder : fullRefundOrderList) {
            // Each row holds the refund order number at index 0 and its source order number at
            // index 1. Both are wrapped in single quotes, so A1 is stored as 'A1'.
            refundOrderNoList.add("'" + refundOrder[0] + "'");
            normalOrderNoList.add("'" + refundOrder[1] + "'");
        }

        // distinct keeps first-seen order. Two refunds of one source order therefore yield one
        // normal entry but two refund entries.
        List<String> uniqueNormalOrderList = normalOrderNoList.stream().distinct().collect(Collectors.toList());
        List<String> uniqueRefundOrderList = refundOrderNoList.stream().distinct().collect(Collectors.toList());

        refundOrderEntity.setNormalOrderNoList(uniqueNormalOrderList);
        refundOrderEntity.setRefundOrderNoList(uniqueRefundOrderList);
        refundOrderEntity.buildAllOrderNoList();

        // Stores the entity as JSON with an expiry of 10 in the cache service's time unit, so
        // repeated report calls within that window reuse it.
        cacheService.setEx(redisKey, 10, JSON.toJSONString(refundOrderEntity));

        return refundOrderEntity;
    }

    public Map<String, Map<String, BigDecimal[]>> getTimeIntervalMasterInfo(TimeIntervalReportPo timeIntervalReportPo) throws SQLException {
        List<String[]> dataList = orderMasterDao.getTimeIntervalMasterInfo(timeIntervalReportPo);
        Map<String, Map<String, BigDecimal[]>> reportInfo = Maps.newLinkedHashMap();

        if (CollectionUtils.isEmpty(dataList)) {
            return reportInfo;
        }

        for (String[] orderInfo : dataList) {
            // Rows are grouped by column 0 in an insertion-ordered outer map, and column 1 keys an
            // inner map of the column 2 and column 3 values. For example, rows [S, T1, 5, 120.5]
            // and [S, T2, 3, 60] give S -> {T1: [5, 120.5], T2: [3, 60]}. A repeated column 0 and
            // column 1 pair overwrites the earlier values.
            Map<String, BigDecimal[]> timeInfoMap = reportInfo.getOrDefault(orderInfo[0], Maps.newHashMap());
            timeInfoMap.put(orderInfo[1], new BigDecimal[]{ new BigDecimal(orderInfo[2]), new BigDecimal(orderInfo[3]) });

            // The put is needed for the first row of each key, when getOrDefault returned a new
            // map that is not yet in reportInfo.
            reportInfo.put(orderInfo[0], timeInfoMap);
        }

        return reportInfo;
    }

    public Map<String, BigDecimal[]> getTotalTimeIntervalMasterInfo(TimeIntervalReportPo timeIntervalReportPo) throws SQLException {
        List<String[]> dataList = orderMasterDao.getTotalTimeIntervalMasterInfo(timeIntervalReportPo);
        Map<String, BigDecimal[]> reportInfo = Maps.newHashMap();
        if (CollectionUtils.isEmpty(dataList)) {
            return reportInfo;
        }
        for (String[] orderInfo : dataList) {
            // Same shape, but flat: column 0 keys a pair built from columns 1 and 2. A later
            // duplicate key replaces the earlier one, and no order is kept because this is a
            // HashMap.
            reportInfo.put(orderInfo[0], new BigDecimal[]{ new BigDecimal(orderInfo[1]), new BigDecimal(orderInfo[2]) });
        }

        return reportInfo;
    }

    public void settingPrintCountByOrderNo(String orderNo, int printCount) throws SQLException {
        orderMasterDao.settingPrintCountByOrderNo(orderNo, printCount);
    }

    public List<OrderMaster> queryOrderNoListByWorkDate(Long workDateStart, Long workDateEnd) throws SQLException {
        // Current-table rows come first, then backup rows. The raw List type is what lets the
        // backup element type be added to a list returned as List<OrderMaster>.
        List orderMasters = Lists.newArrayList();
        List<OrderMaster> orderMastersCurrent = orderMasterDao.queryOrderNoListByWorkDate(workDateStart, workDateEnd);
        List<OrderMasterBak> orderMastersBak = orderMasterBakDao.queryOrderNoListByWorkDate(workDateStart, workDateEnd);
        orderMasters.addAll(orderMastersCurrent);
        orderMasters.addAll(orderMastersBak);
        return orderMasters;
    }

    public List<String> listExtOrderNoByWorkDate(Long workDate) throws SQLException {
        return orderMasterDao.listExtOrderNoByWorkDate(workDate);
    }

    public void updateRevision(String orderNo) {
        orderMasterDao.updateRevision(orderNo);
    }

    public Integer getOrderByWorkDate(Long workDate) throws SQLException {
        return orderMasterDao.getOrderByWorkDate(workDate);
    }

    public void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        orderMasterDao.updateWorkDate(orderNo, workDate);
    }

    public Long countPaySuccessOrder(Long startDate, Long endDate, List<Integer> orderStatus) throws SQLException {
        return orderMasterDao.countPaySuccessOrder(startDate, endDate, orderStatus);
    }

    public List<HistoryOrderCntDTO> listHistoryPaySuccessOrder(Long startDate, Long endDate, List<Integer> orderStatus) throws SQLException {
        List<HistoryOrderCntDTO> historyOrderCntDTOS = orderMasterDao.listHistoryPaySuccessOrder(startDate, endDate, orderStatus);
        // Main-table counts keyed by work date; Collectors.toMap throws IllegalStateException if a
        // work date repeats.
        Map<Long, Long> historyOrderCntMap = historyOrderCntDTOS.stream()
                .collect(Collectors.toMap(HistoryOrderCntDTO::getWorkDate, HistoryOrderCntDTO::getOrderNum));

        // startDate is parsed as text in BASIC_ISO_DATE form, so it must be a yyyyMMdd number. The
        // loop then walks HISTORY_ORDER_WHOLE_VALID_DAY consecutive days from that date,
        // independent of endDate.
        LocalDate localDate = LocalDate.parse(String.valueOf(startDate), DateTimeFormatter.BASIC_ISO_DATE);
        for (int i = 0; i < BizConstants.HISTORY_ORDER_WHOLE_VALID_DAY; i++) {
            Long workDate = Long.parseLong(localDate.plusDays(i).format(DateTimeFormatter.BASIC_ISO_DATE));

            List<HistoryOrderCntDTO> historyBakOrderCntDTOS = orderMasterBakDao.listHistoryPaySuccessOrder(workDate, orderStatus);

            // Reads the first summary row returned for the day. A null or zero count leaves that
            // day as the main table had it, and never adds an empty day.
            HistoryOrderCntDTO historyOrderCntDTO = historyBakOrderCntDTOS.get(0);
            if (Objects.isNull(historyOrderCntDTO.getOrderNum()) || historyOrderCntDTO.getOrderNum() == 0) {
                continue;
            }

            // Adds backup counts to main counts. A day with 3 main and 2 backup orders ends at 5,
            // and a day with only 2 backup orders is inserted as 2 by computeIfAbsent. After
            // computeIfPresent the key already exists, so computeIfAbsent does nothing for that
            // day.
            historyOrderCntMap.computeIfPresent(workDate, (k, v) -> {
                v += historyOrderCntDTO.getOrderNum();
                return v;
            });
            historyOrderCntMap.computeIfAbsent(workDate, k -> historyOrderCntDTO.getOrderNum());
        }

        List<HistoryOrderCntDTO> historyOrderCnt = historyOrderCntMap.entrySet().stream()
                .map(historyOrder -> new HistoryOrderCntDTO(historyOrder.getKey(), historyOrder.getValue()))
                .collect(Collectors.toList());

        // The HashMap has no order, so the list is sorted by ascending work date before it is
        // returned.
        historyOrderCnt.sort(Comparator.comparing(HistoryOrderCntDTO::getWorkDate));
        return historyOrderCnt;
    }

    public void updateWaitConfirmOrder(String orderNo, Integer workDate) throws SQLException {
        orderMasterDao.updateWaitConfirmOrder(orderNo, workDate);
    }

    public void updateIsUploaded(String mqttMessage) {
        // Sets a trace id so every log line of this callback can be correlated.
        MDCUtils.putTraceId();
        log.info("更新订单上传状态mqttMessage:{}", mqttMessage);
        try {
            OrderUploadCallBackMessageDto data = JSON.parseObject(mqttMessage, OrderUploadCallBackMessageDto.class);
            // The message body is itself a JSON array of bill number strings, parsed separately
            // after the outer message.
            List<String> billNos = JSONArray.parseArray(data.getBody(), String.class);
            if (CollectionUtils.isEmpty(billNos)) {
                return;
            }
            //处理外部订单号中含 APPLET 的订单
            List<String> appletOrderNos = billNos.stream().filter(s -> s.contains("APPLET")).collect(Collectors.toList());
            // Entries containing APPLET are treated as external order numbers. They are removed
            // and replaced by the order numbers the DAO finds for them, so any that match no order
            // are dropped.
            if(CollectionUtils.isNotEmpty(appletOrderNos)){
                //去除掉appletOrderNo
                billNos.removeAll(appletOrderNos);
                //根据外部订单号查询订单号，然后加入
                List<String> appletBillNos = orderMasterDao.queryOrderNoListByExtOrderNos(appletOrderNos);
                billNos.addAll(appletBillNos);
            }
            if(CollectionUtils.isNotEmpty(billNos)) {
                // Only the first matching upload record is read, before the transaction starts.
                // Its start time is used to time the whole batch of bill numbers.
                OrderUploadRecord orderUploadRecord = orderUploadRecordDao.queryBuilder().where().in("order_no", billNos).queryForFirst();
                // Both updates run in one transaction so the order flags and the upload records
                // change together. A failure is caught below and logged, so the callback never
                // throws.
                LocalServerTransactionManager.execTransaction(() -> {
                    orderMasterDao.updateIsUploaded(billNos, data.getIsFail(), data.getFailReason());
                    Long uploadEndTime = TimeUtil.currentMillisecondDateTime();
                    if (orderUploadRecord != null) {
                        // Converts the millisecond gap to seconds; for example, a start 2500 ms
                        // before the end gives 2.5.
                        double uploadCostTime = Duration.between(TimeUtil.toLocalDateMilliTime(orderUploadRecord.getUploadStartTime()), TimeUtil.toLocalDateMilliTime(uploadEndTime)).toMillis() / 1000.0;
                        orderUploadRecordDao.updateUploadStatus(billNos, data.getIsFail(), data.getFailReason(), uploadCostTime, uploadEndTime);
                    }
                    return null;
                });
            }
        } catch (Exception exception) {
            // 发生异常，不中断任务
            log.error("更新订单上传状态异常", exception);
        }
    }

    public List<String> listBillNo(OrderListDTO orderListDTO) throws SQLException {
        return orderMasterDao.listBillNo(orderListDTO);
    }
}

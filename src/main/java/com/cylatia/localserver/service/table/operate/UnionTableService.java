/*
 * Manages table unions, in which several dining tables share one group name, one host table and,
 * optionally, one merged bill. unionTable validates and locks the tables through checkUnionTable,
 * then opens and tags each table through occupyUnionTable. removeUnionTable detaches one table,
 * and cancelUnionTable dissolves a whole group; both hand order details, promotions, practices and
 * payments back through releaseUnionTable. mergeOrder moves every child order's data onto the host
 * bill and recalculates it. The shared state is the TableInfo rows: orderKey names the order a
 * table currently bills to, and originalOrderNo keeps its own order once its bill is merged. After
 * each transaction commits, the results are uploaded on thread pools and a refresh or websocket
 * message is sent.
 */
package com.cylatia.localserver.service.table.operate;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.convert.UnionTableConvert;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.service.table.TableService;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;
import com.cylatia.localserver.table.enums.TableStatusEnum;
import com.cylatia.localserver.table.request.CancelUnionTableRequest;
import com.cylatia.localserver.table.request.MergeUnionTableRequest;
import com.cylatia.localserver.table.request.RemoveUnionTableRequest;
import com.cylatia.localserver.table.request.UnionTableRequest;
import com.cylatia.localserver.table.service.SyncCloudTableInfoService;
import com.cylatia.localserver.table.service.TableUtilService;
import com.cylatia.localserver.table.vo.GetTableResponse;
import com.cylatia.localserver.table.vo.UnionTableListResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class UnionTableService {

    /**
     * Collaborators are resolved once, when an instance is built. Services come from the
     * PosContext bean lookup, and DAOs come from their getInstance accessors.
     */
    TableService tableService = PosContext.getBean(TableService.class);

    TableInfoDao tableInfoDao = TableInfoDao.getInstance();

    OpenTableService openTableService = PosContext.getBean(OpenTableService.class);

    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

    OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();

    OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();

    OrderDetailPracticeDao orderDetailPracticeDao = OrderDetailPracticeDao.getInstance();

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
    OrderService orderService = PosContext.getBean(OrderService.class);

    OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();

    OrderDataBakService orderDataBakService = PosContext.getBean(OrderDataBakService.class);

    MergeOrderDataService mergeOrderDataService = PosContext.getBean(MergeOrderDataService.class);

    private final SyncCloudTableInfoService syncCloudTableInfoService = PosContext.getBean(SyncCloudTableInfoService.class);

    AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);

    TableUtilService tableUtilService = PosContext.getBean(TableUtilService.class);

    /**
     * 查询联台列表
     *
     * @return List<UnionTableListResponse>
     */
    public List<UnionTableListResponse> getUnoinTableList() throws SQLException {
        // Rows are bucketed by their union table index. The name, count and index of each list
        // item all come from that bucket, with the name taken from its first row. The result
        // follows the iteration order of the HashMap that groupingBy builds, so it is not sorted.
        List<UnionTableListResponse> result = new ArrayList<>();

        tableService.queryUnionTableList()
                .stream()
                .collect(Collectors.groupingBy(GetTableResponse::getUnionTableIndex))
                .forEach((index, tableList) -> {
                    UnionTableListResponse item = new UnionTableListResponse();
                    item.setUnionTableGroupName(tableList.get(0).getUnionTableGroupName());
                    item.setUnionTableCount(tableList.size());
                    item.setIndex(index);
                    item.setTableList(tableList);
                    result.add(item);
                });
        return result;
    }

    /**
     * 联台
     *
     * @param request 联台请求
     * @return String
     */
    public String unionTable(UnionTableRequest request) throws Exception {
        // The request's list is copied so that it is not changed. The main table code is appended
        // so that a single query loads every table involved.
        List<String> tableCodeList = new ArrayList<>(request.getUnionTableCodeList());
        tableCodeList.add(request.getTableCode());
        List<TableInfo> tableInfoList = tableInfoDao.queryTableList(tableCodeList);

        // Rows are keyed by table code, and if a code appears twice the later row wins. Codes with
        // no row are simply absent from the map, and checkUnionTable reports them.
        Map<String, TableInfo> tableInfoMap = tableInfoList.stream().collect(Collectors.toMap(TableInfo::getTableCode, t -> t, (a, b) -> b, HashMap::new));

        /*校验*/
        checkUnionTable(request, tableInfoMap);

        /*组orderRemark*/
        request.setOrderRemark("联台时间:" + TimeUtil.getCurrTimeStr() + ",由 " + tableInfoList.stream()
                .map(TableInfo::getTableName).collect(Collectors.joining(" 与 ")) + " 联台"
                + ",操作人：" + RequestContext.getUser().getUserName());
        // The order remark built above holds the current time, the table names joined together and
        // the operator's name. occupyUnionTable writes it to each newly grouped order. Opening
        // tables, tagging them and any bill merge all run in one transaction.
        LocalServerTransactionManager.execTransaction(() -> {
            int unionIndex;
            TableInfo mainTable = tableInfoMap.get(request.getTableCode());
            // A main table without a group starts a new one. The group name is a millisecond
            // timestamp string and the main table takes index 1. occupyUnionTable may return a
            // different TableInfo after opening a free table, so mainTable is reassigned and its
            // order key is current for the lookup below.
            if (StringUtils.isBlank(mainTable.getUnionTableGroupName())) {
                request.setUnionTableGroupName(TimeUtil.getDateMsTimeStr());
                unionIndex = 1;
                //主台尚未联台，新建联台组并占用主台
                mainTable = occupyUnionTable(request, unionIndex, mainTable.getTableId(), mainTable);
            } else {
                request.setUnionTableGroupName(mainTable.getUnionTableGroupName());
                // For an existing group, counting resumes from the highest index among the group's
                // rows. If that query returns no rows, it falls back to the main table's own
                // index.
                unionIndex = tableInfoDao.queryUnionGroupTable(mainTable.getUnionTableGroupName()).stream()
                        .mapToInt(TableInfo::getUnionTableIndex).max().orElse(mainTable.getUnionTableIndex());
            }
            // Indexes continue after the highest one in the group, and each new table takes the
            // next number. For example, a new group gives the main table 1 and two free tables 2
            // and 3. Adding a table to a group whose highest index is 3 gives it 4.
            for (String unionTableCode : request.getUnionTableCodeList()) {
                TableInfo unionTableInfo = tableInfoMap.get(unionTableCode);
                // A table that already has a group is not occupied again; the checks only let
                // through members of the main table's group. Its index can still raise the
                // counter. For example, with a counter of 3 and a member at index 5, the next new
                // table gets 6 instead of colliding.
                if (StringUtils.isNotBlank(unionTableInfo.getUnionTableGroupName())) {
                    unionIndex = Math.max(unionIndex, unionTableInfo.getUnionTableIndex());
                } else {
                    unionIndex += 1;
                    occupyUnionTable(request, unionIndex, mainTable.getTableId(), unionTableInfo);
                }
            }
            // If the host order is already flagged as a merged bill, the newly added tables are
            // folded into it at once. mergeOrder is called with the group name and host bill
            // number, and it runs inside this same transaction call.
            OrderMaster orderMaster = orderMasterDao.getOrderMasterByOrderNo(mainTable.getOrderKey());
            if (YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable())) {
                MergeUnionTableRequest mergeUnionTableRequest = new MergeUnionTableRequest();
                mergeUnionTableRequest.setUnionTableGroupName(mainTable.getUnionTableGroupName());
                mergeUnionTableRequest.setBillNo(orderMaster.getBillNo());
                mergeOrder(mergeUnionTableRequest);
            }
            return null;
        });

        // The rows are read again after the commit, so the cloud upload carries the saved state.
        // The upload runs on the task pool with a fresh trace id, and the caller does not wait for
        // it.
        List<TableInfo> unionedTableList = tableInfoDao.queryTableList(tableCodeList);
        ThreadPoolConfig.taskThreadPool.submit(() -> {
            MDCUtils.putTraceId();
            syncCloudTableInfoService.uploadCloud(LsBeanUtil.copyToList(unionedTableList, PosTableInfoDTO.class));
        });
        tableUtilService.sendRefreshMessage();

        // Returns either the new timestamp group name or the main table's existing group name.
        return request.getUnionTableGroupName();
    }


    /**
     * 取消联台
     *
     * @param request 取消联台请求
     * @return List<UnionTableListResponse>
     */
    public List<UnionTableListResponse> cancelUnionTable(CancelUnionTableRequest request) throws SQLException {
        // An unknown or empty group changes nothing; the current list is returned and no message
        // is pushed.
        List<TableInfo> tableInfoList = tableInfoDao.queryUnionGroupTable(request.getUnionTableGroupName());
        if (CollectionUtils.isEmpty(tableInfoList)) {
            return getUnoinTableList();
        }
        // This order number is taken before any release resets order keys, and it is used for the
        // push message below.
        String orderNo = tableInfoList.get(0).getOrderKey();

        LocalServerTransactionManager.execTransaction(() -> {
            TableInfo hostTable = null;
            // Non-host tables are released first and the host last. Each child release moves its
            // details off the host order, so the host's recalculation, done in its own release,
            // sees only what remains. If no row is flagged as host, every table is released in
            // this loop.
            for (TableInfo tableInfo : tableInfoList) {
                //最后释放主联台
                if (YesNoEnum.YES.getCode().equals(tableInfo.getIsHostTable())) {
                    hostTable = tableInfo;
                } else {
                    releaseUnionTable(tableInfo);
                }
            }
            if (hostTable != null) {
                releaseUnionTable(hostTable);
            }
            return null;
        });
        // 推送联台合并账单状态消息
        WsServerManager.sendTopicMsg("tp_merge_union_table", BaseUtil.toJSONString(PushMessage.createMergeUnionTableMessage(orderNo)));

        ThreadPoolConfig.taskThreadPool.submit(() -> {
            MDCUtils.putTraceId();
            // The upload sends the rows loaded before the transaction, as releaseUnionTable
            // changed them in memory, rather than reading them again.
            syncCloudTableInfoService.uploadCloud(LsBeanUtil.copyToList(tableInfoList, PosTableInfoDTO.class));
        });
        tableUtilService.sendRefreshMessage();
        return getUnoinTableList();
    }

    /**
     * Detaches one table from a union. A two-table union is dissolved completely. Otherwise the
     * work depends on whether the removed table's order was part of a merged bill and whether the
     * removed table is the host.
     */
    public List<UnionTableListResponse> removeUnionTable(RemoveUnionTableRequest request) throws Exception {
        List<TableInfo> tableInfoList = tableInfoDao.queryUnionGroupTable(request.getUnionTableGroupName());
        // The table to remove must belong to the named group; otherwise a business error carrying
        // the table code is thrown.
        TableInfo currTableinfo = tableInfoList.stream().filter(t -> t.getTableCode().equals(request.getTableCode())).findFirst().orElse(null);
        if (currTableinfo == null) {
            throw new BusinessException("0101010523"
                    , MessagesProperties.getMessage("0101010523"
                            , new Object[]{request.getTableCode()}));
        }

        // 联台数只有2个的情况直接取消联台
        if (tableInfoList.size() == 2) {
            // Removing one of two tables would leave a group of one, so the whole group is
            // cancelled. The request is passed on as it is, and only its group name is used.
            return cancelUnionTable(request);
        }

        // From here on the list holds only the remaining tables. A new host is picked from it, and
        // the union order numbers are built from it.
        tableInfoList.remove(currTableinfo);
        LocalServerTransactionManager.execTransaction(() -> {
            OrderMaster childOrder;
            // A table whose bill was merged keeps its own order in originalOrderNo; an unmerged
            // table's own order is its orderKey. Here childOrder is the removed table's own order.
            if (StringUtils.isBlank(currTableinfo.getOriginalOrderNo())) {
                childOrder = orderMasterDao.getOrderMasterByOrderNo(currTableinfo.getOrderKey());
            } else {
                childOrder = orderMasterDao.getOrderMasterByOrderNo(currTableinfo.getOriginalOrderNo());
            }
            // 联台账单合并的，特殊处理
            if (YesNoEnum.YES.getCode().equals(childOrder.getIsMergeUnionTable())) {
                TableInfo hostTable;
                OrderMaster hostOrder;
                //移除台是主联台，需要将主联台转移到新的主联台上
                if (YesNoEnum.YES.getCode().equals(currTableinfo.getIsHostTable())) {
                    //数据转移到新的主联台
                    hostTable = tableInfoList.get(0);
                    //移除的台是主联台，则剩余的第一个联台作为新的主联台
                    hostTable.setOrderKey(hostTable.getOriginalOrderNo());
                    hostTable.setIsHostTable(YesNoEnum.YES.getCode());
                    hostTable.setUnionHostTableId(hostTable.getTableId());
                    hostOrder = orderMasterDao.getOrderMasterByOrderNo(hostTable.getOriginalOrderNo());
                    // The new host order's status is reset with the same DAO call that is used
                    // when an order leaves a union.
                    orderStatusDao.updateByReleaseUnionTable(hostOrder.getOrderNo());
                    //将剩余联台的菜品从原合并账单转移到新的主联台上
                    for (TableInfo tableInfo : tableInfoList) {
                        List<Long> detailIdList = orderDetailDao.queryOrderOriginalDetail(childOrder.getOrderNo(), tableInfo.getOriginalOrderNo())
                                .stream().map(OrderDetail::getDetailId).collect(Collectors.toList());
                        if (CollectionUtils.isNotEmpty(detailIdList)) {
                            //导出菜品账单
                            orderDetailDao.updateByMigrateUnionTable(detailIdList, hostOrder.getOrderNo(), hostOrder.getBillNo(), childOrder.getOrderNo());
                            // 导出菜品活动
                            orderDetailPromotionDao.updateByMigrateUnionTable(detailIdList, hostOrder.getOrderNo(), childOrder.getOrderNo());
                            // 导出做法
                            orderDetailPracticeDao.updateByMigrateUnionTable(detailIdList, hostOrder.getOrderNo(), childOrder.getOrderNo());
                        }
                        //导出支付
                        orderPayService.updateByMigrateUnionTable(tableInfo.getOriginalOrderNo(), hostOrder.getOrderNo(), hostOrder.getBillNo()
                                , childOrder.getOrderNo());
                    }
                } else {
                    //否则就是移除的不是主联台，移除子联台，主联台不变
                    hostOrder = orderMasterDao.getOrderMasterByOrderNo(currTableinfo.getOrderKey());
                    // When a child is removed, the host stays as it is. Only the rows whose
                    // original order is the child's are returned from the merged bill to the child
                    // order. If no remaining table is flagged as host, the operation fails.
                    hostTable = tableInfoList.stream().filter(t -> YesNoEnum.YES.getCode().equals(t.getIsHostTable())).findFirst().orElse(null);
                    if (hostTable == null) {
                        throw new BusinessException("0101010520");
                    }
                    //将移除台的数据从主联台账单导回其原账单
                    List<Long> detailIdList = orderDetailDao.queryOrderOriginalDetail(hostOrder.getOrderNo(), childOrder.getOrderNo())
                            .stream().map(OrderDetail::getDetailId).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(detailIdList)) {
                        //导出菜品账单
                        orderDetailDao.updateByReleaseUnionTable(detailIdList, childOrder.getOrderNo(), childOrder.getBillNo(), hostOrder.getOrderNo());
                        // 导出菜品活动
                        orderDetailPromotionDao.updateByReleaseUnionTable(detailIdList, childOrder.getOrderNo(), hostOrder.getOrderNo());
                        // 导出做法
                        orderDetailPracticeDao.updateByReleaseUnionTable(detailIdList, childOrder.getOrderNo(), hostOrder.getOrderNo());
                    }
                    //导出支付
                    orderPayService.updateByReleaseUnionTable(childOrder.getOrderNo(), childOrder.getBillNo(), hostOrder.getOrderNo());
                    // The child order's status is reset, so it is no longer treated as part of the
                    // union.
                    orderStatusDao.updateByReleaseUnionTable(childOrder.getOrderNo());
                }
                //更新主联台的关联订单号
                hostOrder.setUnionOrderNo(tableInfoList.stream().map(TableInfo::getOriginalOrderNo).distinct().collect(Collectors.joining(",")));
                // The host order now carries the distinct original order numbers of the remaining
                // tables. For example, originals A, B, B give "A,B". This is saved before the
                // recalculation reads the order.
                orderMasterDao.updateByMergeUnionTable(hostOrder);
                //主联台重算账单
                BigDecimal orderTotalAmount = recalculateOrder(hostOrder.getBillNo(), hostTable.getTableCode());
                //更新联合台关联订单号为新的主联台，并更新订单总额
                for (TableInfo tableInfo : tableInfoList) {
                    // Every remaining table is pointed at the host's order and table id and stores
                    // the recalculated remaining amount, which is the same total on each row.
                    tableInfo.setOrderKey(hostTable.getOrderKey());
                    tableInfo.setUnionHostTableId(hostTable.getTableId());
                    tableInfo.setOrderTotalAmount(orderTotalAmount);
                    tableInfoDao.updateByMergeUnionTable(tableInfo);
                }
            } else if (YesNoEnum.YES.getCode().equals(currTableinfo.getIsHostTable())) {
                // For an unmerged union only the host flag moves: the first remaining table
                // becomes host, and every remaining row is repointed to it.
                TableInfo hostTable = tableInfoList.get(0);
                hostTable.setIsHostTable(YesNoEnum.YES.getCode());
                for (TableInfo tableInfo : tableInfoList) {
                    tableInfo.setUnionHostTableId(hostTable.getTableId());
                    tableInfoDao.updateUnionTable(tableInfo);
                }
            }
            //移除当前联台
            releaseUnionTable(currTableinfo);
            return null;
        });

        // The table views are refreshed, and then the updated union list is returned.
        tableUtilService.sendRefreshMessage();

        return getUnoinTableList();
    }

    /**
     * 联台合并账单
     *
     * @param request 合并账单请求
     */
    public void mergeOrder(MergeUnionTableRequest request) throws Exception {
        // Merging needs an existing group; an unknown group name is a business error.
        List<TableInfo> tableInfoList = tableInfoDao.queryUnionGroupTable(request.getUnionTableGroupName());
        if (CollectionUtils.isEmpty(tableInfoList)) {
            throw new BusinessException("0101010526");
        }
        // The map is keyed by orderKey, so tables that already bill to a merged order collapse
        // into one entry. As a result, each distinct order is loaded only once.
        Map<String, TableInfo> unionTableMap = tableInfoList.stream().collect(Collectors.toMap(TableInfo::getOrderKey, t -> t, (a, b) -> b, HashMap::new));
        List<OrderMaster> orderMasterList = orderMasterDao.queryByOrderNoList(unionTableMap.keySet());
        if (CollectionUtils.isEmpty(orderMasterList)) {
            throw new BusinessException("0101010103");
        }
        // 账单如果都合并过就不合并了
        if (orderMasterList.stream().allMatch(o -> YesNoEnum.YES.getCode().equals(o.getIsMergeUnionTable()))) {
            return;
        }
        try {
            // Every bill in the group is locked before any read or write. The finally block
            // unlocks the same bills whether the merge succeeds or throws.
            for (OrderMaster orderMaster : orderMasterList) {
                LockUtil.lock(orderMaster.getBillNo());
            }
            //主联台账单
            OrderMaster hostOrderMaster = orderMasterList.stream().filter(orderMaster -> request.getBillNo().equals(orderMaster.getBillNo()))
                    .findFirst().orElse(null);
            if (hostOrderMaster == null) {
                throw new BusinessException("0101010103");
            }
            // The host table is the row whose own order, meaning originalOrderNo if set and
            // otherwise orderKey, is the host order.
            TableInfo hostTable = tableInfoList.stream().filter(tableInfo -> (StringUtils.isBlank(tableInfo.getOriginalOrderNo())
                            ? tableInfo.getOrderKey() : tableInfo.getOriginalOrderNo()).equals(hostOrderMaster.getOrderNo()))
                    .findFirst().orElse(null);
            if (hostTable == null) {
                throw new BusinessException("0101010520");
            }
            //子联台账单合并到主联台账单
            LocalServerTransactionManager.execTransaction(() -> {
                // The host order is read once and passed to every mergeOrderData call. It is
                // reused later for the recalculation request and to name goods in error messages.
                GetOrderResponse hostGetOrderResponse = getOrderService.getOrderInfo(request.getBillNo());
                // Payment sequence numbering starts at the host bill's highest existing sequence
                // number.
                Integer seqNo = orderPayService.getOrderPayMaxSeqNo(request.getBillNo());
                List<OrderPay> orderPayList = new ArrayList<>();
                for (OrderMaster orderMaster : orderMasterList) {
                    // Orders already merged, and the host itself, are skipped; only fresh child
                    // orders are merged.
                    if (YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable()) || orderMaster.getBillNo().equals(request.getBillNo())) {
                        continue;
                    }

                    GetOrderResponse chileGetOrderResponse = getOrderService.getOrderInfo(orderMaster.getBillNo());

                    // 设置序列号，取已合并支付记录中的最大序列号
                    if (CollectionUtils.isNotEmpty(orderPayList)) {
                        Optional<OrderPay> seqOptional = orderPayList.stream().max(Comparator.comparingInt(OrderPay::getSeqNo));
                        if (seqOptional.isPresent()) {
                            seqNo = seqOptional.get().getSeqNo();
                        }
                    }
                    // 子单数据合并到主单
                    List<OrderPay> mergeOrderPayList = mergeOrderDataService.mergeOrderData(hostGetOrderResponse, chileGetOrderResponse, seqNo);
                    if (CollectionUtils.isNotEmpty(mergeOrderPayList)) {
                        orderPayList.addAll(mergeOrderPayList);
                    }
                }
                // The union order numbers list every table's own order in group order, without
                // removing duplicates. For example, tables with own orders A, B and C give
                // "A,B,C".
                String unionOrderNo = tableInfoList.stream().map(t -> StringUtils.isBlank(t.getOriginalOrderNo()) ? t.getOrderKey() : t.getOriginalOrderNo())
                        .collect(Collectors.joining(","));
                for (OrderMaster orderMaster : orderMasterList) {
                    // This second pass uses the same skip rule as the merge loop, so only the
                    // children that were just merged are rewritten.
                    if (YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable()) || orderMaster.getBillNo().equals(request.getBillNo())) {
                        continue;
                    }
                    //子联台下所有的数据都记在父联台下，其余的全部清除
                    //主单保持不变
                    //更新关联单号
                    orderMaster.setRemark(orderMaster.getRemark() + ";"
                            + "合并账单时间：" + TimeUtil.getCurrTimeStr()
                            + ",账单号：" + hostOrderMaster.getBillNo()
                            + ",操作人：" + RequestContext.getUser().getUserName());
                    // A child is flagged as merged, and its rounding discount and receivable
                    // amount are zeroed, so the amounts live only on the host bill.
                    orderMaster.setIsMergeUnionTable(YesNoEnum.YES.getCode());
                    orderMaster.setUnionOrderNo(unionOrderNo);
                    orderMaster.setUpdateBy(RequestContext.getUser().getUserName());
                    // 将原单抹零优惠清零
                    orderMaster.setPayDiscountAmount(BigDecimal.ZERO);
                    // 将原单应收清零
                    orderMaster.setActualReceiptAmount(BigDecimal.ZERO);
                    // After the child master is saved, its details move to the host order and
                    // bill. Its promotion and practice rows and its payments are deleted, and its
                    // status is flagged as merged. It is also removed from the abnormal order
                    // records.
                    orderMasterDao.updateByMergeUnionTable(orderMaster);
                    //更新orderDetail表orderNo字段
                    orderDetailDao.updateByMergeUnionTable(orderMaster.getOrderNo(), hostOrderMaster.getOrderNo(), hostOrderMaster.getBillNo());
                    //删除子单菜品活动
                    orderDetailPromotionDao.deleteByOrderNo(orderMaster.getOrderNo());
                    //删除子单做法
                    orderDetailPracticeDao.deleteByOrderNo(orderMaster.getOrderNo());
                    //删除支付表
                    orderPayService.deleteByBillNo(orderMaster.getBillNo());
                    //更新联台后台标记
                    orderStatusDao.updateByMergeUnionTable(orderMaster.getOrderNo());
                    // 移除异常单
                    abnormalOrderService.remove(orderMaster.getBillNo(), null);
                }
                //更新主单的关联单号
                hostOrderMaster.setIsMergeUnionTable(YesNoEnum.YES.getCode());
                // The host's remark gets the merge time, the host bill number and the operator
                // appended. The host is then flagged as merged and given the same union order
                // numbers as its children.
                hostOrderMaster.setRemark(hostOrderMaster.getRemark() + ";"
                        + "合并账单时间："
                        + TimeUtil.getCurrTimeStr()
                        + ",账单号：" + hostOrderMaster.getBillNo()
                        + ",操作人：" + RequestContext.getUser().getUserName());
                hostOrderMaster.setUnionOrderNo(unionOrderNo);
                hostOrderMaster.setUpdateBy(RequestContext.getUser().getUserName());
                orderMasterDao.updateByMergeUnionTable(hostOrderMaster);
                //更新联台
                for (TableInfo tableInfo : tableInfoList) {
                    // A table with no originalOrderNo records its current orderKey there before
                    // orderKey is overwritten, so its own order can still be found later. A table
                    // that was merged before keeps its first original.
                    if (StringUtils.isBlank(tableInfo.getOriginalOrderNo())) {
                        tableInfo.setOriginalOrderNo(tableInfo.getOrderKey());
                    }
                    tableInfo.setOrderKey(hostOrderMaster.getOrderNo());
                    // Host status is decided by object identity with the row found earlier in this
                    // same list, so exactly one row is flagged as host.
                    tableInfo.setIsHostTable(tableInfo == hostTable ? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode());
                    tableInfo.setUnionHostTableId(hostTable.getTableId());
                    tableInfoDao.updateByMergeUnionTable(tableInfo);
                }
                // 批量插入支付信息
                if (CollectionUtils.isNotEmpty(orderPayList)) {
                    // The merged payments are inserted only after the children's old payment rows
                    // have been deleted above.
                    orderPayService.batchCreate(orderPayList);
                }
                //重算
                OrderOperateRequest orderOperateRequest = new OrderOperateRequest();
                // The host bill is run again through the order operation as a create, with the
                // revision one above the host's stored revision.
                orderOperateRequest.setBillNo(hostOrderMaster.getBillNo());
                orderOperateRequest.setTableCode(hostTable.getTableCode());
                orderOperateRequest.setDetailList(hostGetOrderResponse.getOrderDetail());
                orderOperateRequest.setPromotionList(hostGetOrderResponse.getPromotionList());
                orderOperateRequest.setRevision(hostOrderMaster.getRevision() + 1);
                orderOperateRequest.setOperateType(OrderOperateTypeEnum.CREATE.getType());
                ExecutePromotionResponse executePromotionResponse;
                try {
                    executePromotionResponse = orderService.orderOperation(orderOperateRequest);
                } catch (Exception e) {
                    // Failures that are not business errors are logged and reported with a generic
                    // merge error that carries their message.
                    if (!(e instanceof BusinessException)) {
                        log.error(e.getMessage(), e);
                        throw new BusinessException("0101010529", MessagesProperties.getMessage("0101010529", new Object[]{e.getMessage()}));
                    }
                    BusinessException businessException = (BusinessException) e;
                    String extraMsg = businessException.getMsg();
                    // For these two codes, the business message holds comma-separated dataIds,
                    // which are turned into goods names from the host snapshot. For example,
                    // "12,15" becomes the names of host details whose dataId is 12 or 15. Any
                    // other business code is rethrown under the generic merge code with its
                    // message.
                    if ("0101010804".equals(businessException.getCode())) {
                        if (StringUtils.isNotBlank(extraMsg)) {
                            List<String> dataidList = Arrays.asList(extraMsg.split(","));
                            extraMsg = hostGetOrderResponse.getOrderDetail().stream().filter(g -> dataidList.contains(String.valueOf(g.getDataId())))
                                    .distinct().map(GoodsDetail::getGoodsName).collect(Collectors.joining(","));
                        }
                        throw new BusinessException("0101010530", MessagesProperties.getMessage("0101010530", new Object[]{extraMsg}));
                    }
                    if ("0101010807".equals(businessException.getCode())) {
                        if (StringUtils.isNotBlank(extraMsg)) {
                            List<String> dataidList = Arrays.asList(extraMsg.split(","));
                            extraMsg = hostGetOrderResponse.getOrderDetail().stream().filter(g -> dataidList.contains(String.valueOf(g.getDataId())))
                                    .distinct().map(GoodsDetail::getGoodsName).collect(Collectors.joining(","));
                        }
                        throw new BusinessException("0101010531", MessagesProperties.getMessage("0101010531", new Object[]{extraMsg}));
                    }
                    throw new BusinessException("0101010529", MessagesProperties.getMessage("0101010529", new Object[]{extraMsg}));
                }

                for (TableInfo tableInfo : tableInfoList) {
                    // Each table in the group stores the remaining amount from the new settlement
                    // as its order total.
                    tableInfo.setOrderTotalAmount(executePromotionResponse.getOrderSettle().getRemaining());
                    tableInfoDao.updateByMergeUnionTable(tableInfo);
                }
                return null;
            });
            // After the commit, every order except the host gets a merge push message, and every
            // order number is collected for upload.
            List<String> orderNoList = new ArrayList<>();
            for (OrderMaster orderMaster : orderMasterList) {
                // 推送联台合并账单状态消息
                if (!orderMaster.getBillNo().equals(request.getBillNo())) {
                    WsServerManager.sendTopicMsg("tp_merge_union_table", BaseUtil.toJSONString(PushMessage.createMergeUnionTableMessage(orderMaster.getOrderNo())));
                }
                orderNoList.add(orderMaster.getOrderNo());
            }
            // 延迟上传合并后的订单数据
            ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
                try {
                    UploadOrderDto uploadOrderDto = new UploadOrderDto();
                    uploadOrderDto.setOrderNoListAll(orderNoList);
                    uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                    uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
                } catch (Exception e) {
                    log.error("联台合并账单上传失败.orderNo={}", StringUtils.join(orderNoList, ","), e);
                }
            }, 100, TimeUnit.MILLISECONDS);
        } finally {
            // Bill locks are released here on every path, including when an exception is thrown.
            for (OrderMaster orderMaster : orderMasterList) {
                LockUtil.unlock(orderMaster.getBillNo());
            }
        }
    }

    /**
     * 校验联台
     *
     * @param request  联台请求
     * @param tableMap 联台信息
     */
    private void checkUnionTable(UnionTableRequest request, Map<String, TableInfo> tableMap) throws Exception {
        // The booking check runs first, over every table that was found.
        tableService.checkBookOrderOperate(TableOperateTypeEnum.UNION_TABLE, tableMap.keySet());
        List<String> tableCodes = new ArrayList<>();
        // All requested codes without a table row are collected, so one error can name every
        // missing table.
        if (!tableMap.containsKey(request.getTableCode())) {
            tableCodes.add(request.getTableCode());
        }
        for (String unionTableCode : request.getUnionTableCodeList()) {
            if (!tableMap.containsKey(unionTableCode)) {
                tableCodes.add(unionTableCode);
            }
        }
        if (!tableCodes.isEmpty()) {
            throw new BusinessException("0101010520"
                    , MessagesProperties.getMessage("0101010520", new Object[]{StringUtils.join(tableCodes, ",")}));
        }

        //主联台已有的联台组名称
        String mainUniongroup = tableMap.get(request.getTableCode()).getUnionTableGroupName();
        // The loop below sorts every table into the lists used by the three rejection checks that
        // follow.
        List<String> preClearTables = new ArrayList<>();
        List<String> hasUnionedTables = new ArrayList<>();
        Map<String, String> tableCodeMap = new HashMap<>();
        tableMap.forEach((k, v) ->
        {
            // Any table in the pre-clear state blocks the union, and the error names the tables
            // and the state.
            if (TableStatusEnum.PRECLEAR.getCode().equals(v.getTableStatus())) {
                preClearTables.add(v.getTableName());
            }
            // A table already in some other group blocks the union. When the main table has no
            // group, mainUniongroup is null, so equals fails and any grouped table blocks.
            if (StringUtils.isNotBlank(v.getUnionTableGroupName()) && !v.getUnionTableGroupName().equals(mainUniongroup)) {
                hasUnionedTables.add(v.getTableName());
            }
            //有订单的餐桌map,key：orderNo value：桌台名
            if (!TableStatusEnum.FREE.getCode().equals(v.getTableStatus()) && StringUtils.isNotBlank(v.getOrderKey())) {
                // Tables that are not free and have an order key map their order number to their
                // table name, so blocked orders can be reported by table name.
                tableCodeMap.put(v.getOrderKey(), v.getTableName());
            }
        });

        if (!preClearTables.isEmpty()) {
            throw new BusinessException("0101010522"
                    , MessagesProperties.getMessage("0101010522"
                            , new Object[]{StringUtils.join(preClearTables, ",")
                            , TableStatusEnum.PRECLEAR.getName()}));
        }
        if (!hasUnionedTables.isEmpty()) {
            throw new BusinessException("0101010521",
                    MessagesProperties.getMessage("0101010521", new Object[]{StringUtils.join(hasUnionedTables, ",")}));
        }
        //当前联台是否有支付方式为XFK的订单
        if (!tableCodeMap.isEmpty()) {
            // Any order whose status records the XFK pay method blocks the union. The error lists
            // the names of those tables.
            String limitTablesStr = orderStatusDao.getByOrderNoList(tableCodeMap.keySet()).stream().filter(os -> PayMethodEnum.XFK.getCode().equals(os.getPayMethod()))
                    .map(os -> tableCodeMap.get(os.getOrderNo())).collect(Collectors.joining(","));
            if (StringUtils.isNotBlank(limitTablesStr)) {
                throw new BusinessException("0101010534", MessagesProperties.getMessage("0101010534", new Object[]{limitTablesStr}));
            }
        }

        try {
            // The group lock is taken first and blocks, so union changes to one group happen one
            // at a time. Each table is then tried without waiting, and the first busy table fails
            // with its name.
            if (StringUtils.isNotBlank(mainUniongroup)) {
                LockUtil.lock("union_table_lock_" + mainUniongroup);
            }
            tableMap.values().forEach(t ->
            {
                boolean locked = LockUtil.tryLock(t.getTableCode());
                if (!locked) {
                    throw new BusinessException("0101010518",
                            MessagesProperties.getMessage("0101010518", new Object[]{t.getTableName()}));
                }
            });
        } catch (Exception e) {
            // On any failure, every table lock and the group lock are released before the
            // exception is rethrown. On success the locks are still held when this method returns.
            tableMap.values().forEach(t -> LockUtil.unlock(t.getTableCode()));
            if (StringUtils.isNotBlank(mainUniongroup)) {
                LockUtil.unlock("union_table_lock_" + mainUniongroup);
            }
            throw e;
        }
    }

    /**
     * 占用一个联台
     *
     * @param request     联台请求信息
     * @param unionIndex  联台序号
     * @param mainTableId 主台ID--其它台的联台ID，主台此值等于主台自身的ID
     * @param tableInfo   被占用的台信息
     * @return TableInfo
     */
    private TableInfo occupyUnionTable(UnionTableRequest request, int unionIndex, Long mainTableId, TableInfo tableInfo) throws Exception {
        // A free table is opened first, through the POS channel with the HFK pay method. The
        // TableInfo that openTable returns replaces the argument.
        if (TableStatusEnum.FREE.getCode().equals(tableInfo.getTableStatus())) {
            TableOperateRequest tableOperateRequest = UnionTableConvert.INSTANCE.toTableOperateRequest(tableInfo);
            tableOperateRequest.setReqHeader(request.getReqHeader());
            tableOperateRequest.setChannelCode(PlatformTypeEnum.POS.getCode());
            tableOperateRequest.setPayMethod(PayMethodEnum.HFK.getCode());
            tableInfo = openTableService.openTable(tableOperateRequest);
        }
        // A table that already carries a group name, whether passed in or returned by openTable,
        // is returned without any writes.
        if (StringUtils.isNotBlank(tableInfo.getUnionTableGroupName())) {
            return tableInfo;
        }
        tableInfo.setUnionTableGroupName(request.getUnionTableGroupName());
        tableInfo.setUnionTableIndex(unionIndex);
        tableInfo.setUnionHostTableId(mainTableId);
        // Only the table whose id equals mainTableId is flagged as host. Other tables only record
        // the host id.
        if (tableInfo.getTableId().equals(mainTableId)) {
            tableInfo.setIsHostTable(YesNoEnum.YES.getCode());
        }
        // The union fields are saved, and the union remark is written onto the order the table
        // bills to.
        tableInfoDao.updateUnionTable(tableInfo);
        orderMasterDao.updateOrderRemark(tableInfo.getOrderKey(), request.getOrderRemark());
        return tableInfo;
    }

    /**
     * 释放联台
     *
     * @param tableInfo 桌台信息
     */
    private void releaseUnionTable(TableInfo tableInfo) throws Exception {
        // orderNo is the order the table currently bills to, and originalOrderNo is its own order
        // when its bill was merged.
        String orderNo = tableInfo.getOrderKey();
        String originalOrderNo = tableInfo.getOriginalOrderNo();
        // A table whose bill was never merged only gets a cancellation remark on its order; no
        // data moves and no total is recalculated.
        if (StringUtils.isBlank(originalOrderNo)) {
            orderMasterDao.updateOrderRemark(orderNo, "取消联台时间:" + TimeUtil.getCurrTimeStr() + ",取消联台,操作人:" + RequestContext.getUser().getUserName());
        } else {
            //查询原始单
            OrderMaster orderMaster = queryOriginalOrder(originalOrderNo);
            // A table billing to another order gets the rows whose original order is its own moved
            // back, together with payments and status. The host's orderNo equals its original, so
            // it skips the move and only recalculates.
            if (!orderNo.equals(originalOrderNo)) {
                //从联台都需要导出账单，主联台不需要
                List<Long> detailIdList = orderDetailDao.queryOrderOriginalDetail(orderNo, originalOrderNo)
                        .stream().map(OrderDetail::getDetailId).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(detailIdList)) {
                    //导出菜品账单
                    orderDetailDao.updateByReleaseUnionTable(detailIdList, originalOrderNo, orderMaster.getBillNo(), orderNo);
                    // 导出菜品活动
                    orderDetailPromotionDao.updateByReleaseUnionTable(detailIdList, originalOrderNo, orderNo);
                    // 导出做法
                    orderDetailPracticeDao.updateByReleaseUnionTable(detailIdList, originalOrderNo, orderNo);
                }
                //导出支付
                orderPayService.updateByReleaseUnionTable(originalOrderNo, orderMaster.getBillNo(), orderNo);
                orderStatusDao.updateByReleaseUnionTable(originalOrderNo);
            }
            // The remark and updater are saved on the original order, and that order's total is
            // then recalculated for this table.
            orderMaster.setRemark(orderMaster.getRemark() + ";"
                    + "取消联台时间:" + TimeUtil.getCurrTimeStr()
                    + ",取消联台,操作人：" + RequestContext.getUser().getUserName());
            orderMaster.setUpdateBy(RequestContext.getUser().getUserName());
            orderMasterDao.updateByReleaseUnionTable(orderMaster);
            //联台主单重新计算总额
            BigDecimal orderTotalAmount = recalculateOrder(orderMaster.getBillNo(), tableInfo.getTableCode());
            tableInfo.setOrderTotalAmount(orderTotalAmount);
        }
        tableInfo.setUpdateBy(RequestContext.getUser().getUserName());
        // The table points back to its own order, so the empty-order check below and the saved row
        // both use it.
        if (StringUtils.isNotBlank(originalOrderNo)) {
            tableInfo.setOrderKey(tableInfo.getOriginalOrderNo());
        }
        // A table whose order has no detail rows goes to the PREORDER status. Otherwise its status
        // is left unchanged.
        if (orderDetailDao.countByOrderNo(tableInfo.getOrderKey()) == 0) {
            tableInfo.setTableStatus(TableStatusEnum.PREORDER.getCode());
        }
        tableInfoDao.releaseUnionTable(tableInfo);
    }

    /**
     * 联台重算账单
     *
     * @param billNo 账单
     * @return BigDecimal
     */
    private BigDecimal recalculateOrder(String billNo, String tableCode) throws Exception {
        // Recalculation runs promotion execution on the current stored details, promotions and
        // settlement revision. It returns the settlement's remaining amount, which callers store
        // as the table's order total.
        GetOrderResponse getOrderResponse = getOrderService.getOrderInfo(billNo);
        ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();
        executePromotionRequest.setBillNo(billNo);
        executePromotionRequest.setTableCode(tableCode);
        executePromotionRequest.setDetailList(getOrderResponse.getOrderDetail());
        executePromotionRequest.setPromotionList(getOrderResponse.getPromotionList());
        executePromotionRequest.setRevision(getOrderResponse.getOrderSettle().getRevision());
        ExecutePromotionResponse executePromotionResponse = executePromotionService.executePromotion(executePromotionRequest);
        return executePromotionResponse.getOrderSettle().getRemaining();
    }


    private OrderMaster queryOriginalOrder(String orderNo) throws Exception {
        // The live order table is checked first, then the backup table. If neither has the order,
        // the order-not-found error is thrown.
        OrderMaster orderMaster = orderMasterDao.getOrderMasterByOrderNo(orderNo);
        boolean isBak = false;
        if (orderMaster == null) {
            isBak = true;
            orderMaster = orderMasterBakDao.getOrderMasterByOrderNo(orderNo);
        }
        if (orderMaster == null) {
            throw new BusinessException("0101010103");
        }
        if (isBak) {
            //先恢复单据
            orderDataBakService.restoreOrderData(orderNo);
            orderMaster = orderMasterDao.getOrderMasterByOrderNo(orderNo);
        }
        return orderMaster;
    }
}

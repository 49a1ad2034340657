/*
 * Serves the POS table screen: it lists dining areas and tables, fills each table with figures
 * read in bulk from its current order, and handles table operations, edits to an order after the
 * table is opened, and releasing a table after checkout. getTableList fetches tables and then runs
 * a fixed chain of enrichment steps, one of which also saves status corrections;
 * queryUnionTableList runs a different, shorter chain. Edits after opening go through
 * editTableAfterOpen, which picks a meal or fast-goods path by the order's business type. That
 * path changes the order master and sale records in memory, writes them in one local transaction,
 * and then sends refresh, KDS, websocket and upload notices, several of them on pool threads.
 * Table operations are passed to a handler chosen by operation type, after a booking-order check.
 */
package com.cylatia.localserver.service.table;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.base.service.account.ShortAccountService;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.bean.ws.WebSocketMessage;
import com.cylatia.localserver.biz.common.common.operator.ITableOperateService;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.table.IsActiveEnum;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.enums.ws.WebsocketNsTopicEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.biz.common.vo.CardDetailVo;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.client.ws.WsClientManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.IEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.ShortAccount;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.kds.service.KdsScreenService;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.request.OrderRemarkRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.order.vo.TableStatusResponse;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.book.BookOrderTableStatusService;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.service.table.operate.ClearTableService;
import com.cylatia.localserver.service.table.operate.OpenNonTableService;
import com.cylatia.localserver.service.table.operate.TableOperateSelector;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;
import com.cylatia.localserver.table.convert.TableConvert;
import com.cylatia.localserver.table.enums.TableStatusEnum;
import com.cylatia.localserver.table.request.GetAreaRequest;
import com.cylatia.localserver.table.request.GetTableRequest;
import com.cylatia.localserver.table.request.MergeTableCheckRequest;
import com.cylatia.localserver.table.request.TableEditRequest;
import com.cylatia.localserver.table.service.AreaBaseService;
import com.cylatia.localserver.table.service.TableBaseService;
import com.cylatia.localserver.table.service.TableUtilService;
import com.cylatia.localserver.table.vo.GetAreaResponse;
import com.cylatia.localserver.table.vo.GetTableResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 餐厅桌台操作
 */

public class TableService {

    private static final Logger log = LoggerFactory.getLogger(TableService.class);

    /**
     * Collaborators are fetched from PosContext when each instance is constructed, and the DAOs
     * come from their getInstance accessors, so an instance must not be built before the context
     * can supply these beans.
     */
    TableBaseService tableBaseService = PosContext.getBean(TableBaseService.class);

    AreaBaseService areaBaseService = PosContext.getBean(AreaBaseService.class);

    TableOperateSelector tableOperateSelector = PosContext.getBean(TableOperateSelector.class);

    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    ShortAccountService shortAccountService = PosContext.getBean(ShortAccountService.class);

    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    TableInfoDao tableInfoDao = TableInfoDao.getInstance();

    TableAreaDao tableAreaDao = TableAreaDao.getInstance();

    ClearTableService clearTableService = PosContext.getBean(ClearTableService.class);

    TableUtilService tableUtilService = PosContext.getBean(TableUtilService.class);

    private final OpenNonTableService openNonTableService = PosContext.getBean(OpenNonTableService.class);

    private final BookOrderTableStatusService bookOrderTableStatusService = PosContext.getBean(BookOrderTableStatusService.class);

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();

    OrderDataBakService orderDataBakService = PosContext.getBean(OrderDataBakService.class);

    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

    private final KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);


    /**
     * Delegates straight to the area service; areas get none of the enrichment applied to tables.
     */
    public List<GetAreaResponse> getAreaList(GetAreaRequest request) throws Exception {
        return areaBaseService.getAreaList(request);
    }

    /**
     * The list returned by the table service is enriched in place and returned as the same object.
     */
    public List<GetTableResponse> getTableList(GetTableRequest request) throws Exception {
        List<GetTableResponse> tableList = tableBaseService.getTableList(request);
        // 对桌台的信息进行补充
        postProcessorAfter(tableList);
        return tableList;
    }

    /**
     * 对桌台的信息进行补充
     *
     * @param list
     *              桌台列表
     */
    private void postProcessorAfter(List<GetTableResponse> list) throws Exception {
        // An empty or null list ends enrichment at once, so none of the bulk queries below run and
        // no status repair is written.
        if(CollectionUtils.isEmpty(list)){
            return;
        }

        // 对有预定中或开台中的订单的桌台进行预定信息的补充
        bookOrderTableStatusService.settingBookInfo(list);

        // 修复桌台状态
        repairTableStatus(list);

        // 填充联台信息
        settingUnionInfo(list);

        // 填充pos端提醒生成数据
        settingPosNoticeTime(list);

        // 桌台icon标识
        settingTableIcon(list);
    }

    /**
     * Sets order figures and icon flags on every table that has an order. The order masters,
     * details, sales and statuses for all order keys are each read with one bulk query and indexed
     * by order number, instead of being queried table by table. When a query returns two rows with
     * the same order number, the later row wins in the map.
     */
    private void settingTableIcon(List<GetTableResponse> list) throws Exception {
        List<String> orderKeys = list.stream().map(GetTableResponse::getOrderKey).filter(StringUtils::isNotBlank).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(orderKeys)) {
            return;
        }
        // 查询账号简称
        Map<Long, ShortAccount> shortAccountMap = shortAccountService.getShortAccountMap(BizBaseUtil.getOrgInfo().getOrgId());
        Map<String, OrderMaster> orderMasterMap = orderMasterDao.queryByOrderNoList(orderKeys).stream()
                .collect(Collectors.toMap(OrderMaster::getOrderNo, item -> item, (oldVal, currentVal) -> currentVal, HashMap::new));

        Map<String, List<OrderDetail>> orderDetailMap = orderDetailService.listByOrderNos(orderKeys).stream()
                .collect(Collectors.groupingBy(OrderDetail::getOrderNo));
        Map<String, OrderSale> orderSaleMap = orderSaleService.listByOrderNos(orderKeys).stream()
                .collect(Collectors.toMap(OrderSale::getOrderNo, item -> item, (oldVal, currentVal) -> currentVal, HashMap::new));
        Map<String, OrderStatus> orderStatusMap = orderStatusService.listByOrderNos(orderKeys).stream()
                .collect(Collectors.toMap(OrderStatus::getOrderNo, item -> item, (oldVal, currentVal) -> currentVal, HashMap::new));
        boolean showMemberLevel = ParamConfigUtils.showMemberLevel();
        long currentDateTime = TimeUtil.currentDateTime();
        for (GetTableResponse i : list) {
            if (StringUtils.isBlank(i.getOrderKey())) {
                continue;
            }
            OrderMaster orderMaster = orderMasterMap.get(i.getOrderKey());
            if (orderMaster == null) {
                continue;
            }
            // The unpaid amount takes off both discounts and what has already been received. For
            // example, a total of 100 with an order discount of 10, a payment discount of 5 and 20
            // received gives 65.
            i.setOrderTotalAmount(orderMaster.getOrderTotalAmount());
            // 未结金额 = 订单总额 - 订单优惠金额 - 支付优惠金额 - 已收金额
            i.setUnpaidAmount(orderMaster.getOrderTotalAmount().subtract(orderMaster.getOrderDiscountAmount())
                    .subtract(orderMaster.getPayDiscountAmount()).subtract(orderMaster.getActualReceiptAmount()));
            Integer currPerson = i.getCurrPerson();
            // Per-capita amount is computed only for a positive head count, so the division can
            // never be by zero. For example, 100 over 3 diners gives 33.33 with HALF_UP rounding.
            if (currPerson != null && currPerson > 0) {
                i.setPerCapitaAmount(orderMaster.getOrderTotalAmount().divide(BigDecimal.valueOf(currPerson), 2, RoundingMode.HALF_UP));
            }
            // 订单类型
            i.setOrderType(orderMaster.getOrderType());
            // 是否待确认
            i.setWaitConfirmOrder(orderMaster.getWaitConfirmOrder());
            // The flag is only ever set to YES here, when a payment discount or any receipt is
            // positive; it is not reset to NO, so the response keeps whatever default it already
            // had.
            if(orderMaster.getPayDiscountAmount().compareTo(BigDecimal.ZERO) > 0 || orderMaster.getActualReceiptAmount().compareTo(BigDecimal.ZERO) > 0){
                i.setIsPaymentReceived(YesNoEnum.YES.getCode());
            }
            //订单备注
            if (StringUtils.isNotBlank(orderMaster.getOrderRemark())) {
                i.setOrderRemark(orderMaster.getOrderRemark());
            }
            // 开台员工
            ShortAccount account = shortAccountMap.get(orderMaster.getOpenTableId());
            // When the opener has a short account, the name shown is the short login name and the
            // stored opener name joined by a pipe, for example "A1|Alice"; otherwise only the
            // stored name is shown.
            if(account != null){
                i.setOpenTableName(account.getShortLoginName() + "|" + orderMaster.getOpenTableName());
            } else {
                i.setOpenTableName(orderMaster.getOpenTableName());
            }
            // 已占用时间(下单时间-当前时间差)
            if (orderMaster.getOrderCreateTime() > 0) {
                i.setOccupyTimeInfo(TimeUtil.formatTimeDiff(orderMaster.getOrderCreateTime(), currentDateTime));
            }
            // The helper also sets the wait-call and unconfirmed-quantity flags on the table as a
            // side effect; its return value of 0 means no usable order-line time, and then the
            // second occupy time is left unset.
            Long earliestLdTime = this.settingByOrderDetail(i, orderDetailMap);
            if (earliestLdTime > 0) {
                i.setOccupyTimeInfo2(TimeUtil.formatTimeDiff(earliestLdTime, currentDateTime));
            }
            // The level name comes from the order's sale record that was loaded in bulk above, and
            // only when the member-level display parameter is on.
            if (showMemberLevel) {
                i.setCardLevelName(orderSaleMap.get(orderMaster.getOrderNo()).getCardLevelName());
            }
            OrderStatus orderStatus = orderStatusMap.get(orderMaster.getOrderNo());
            if (YesNoEnum.YES.getCode().equals(orderStatus.getAllDishesServed())) {
                i.setIsServed(YesNoEnum.YES.getCode());
            }
            // 是否有人工退款
            if (YesNoEnum.YES.getCode().equals(orderStatus.getIsManualRefund())) {
                i.setIsManualRefund(YesNoEnum.YES.getCode());
            }
        }
    }

    /**
     * Scans the order lines of one table's order, skipping refunded lines. It raises the wait-call
     * and unconfirmed-quantity flags on the response and returns the earliest non-zero order-line
     * time. A table with no lines returns 0.
     */
    private Long settingByOrderDetail(GetTableResponse getTableResponse, Map<String, List<OrderDetail>> orderDetailMap) {
        List<OrderDetail> orderDetails = orderDetailMap.get(getTableResponse.getOrderKey());
        if (CollectionUtils.isEmpty(orderDetails)) {
            return 0L;
        }
        boolean isExistNonConfirmGoodsQty = false;
        boolean isWaitCall = false;
        long earliestLdTime = 0L;
        for (OrderDetail orderDetail : orderDetails) {
            // 已退款的商品忽略
            if (YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods())) {
                continue;
            }
            // 获取最早下单时间
            if (orderDetail.getLdTime()!= 0 && (earliestLdTime == 0 || orderDetail.getLdTime() < earliestLdTime)) {
                earliestLdTime = orderDetail.getLdTime();
            }
            // 是否呼叫标记
            if (MakeStatusEnum.WAITE.getCode().equals(orderDetail.getMakeStatus())) {
                isWaitCall = true;
            }
            // 是否存在未确认商品数量(排除套餐及GOODS_PC类型商品)
            if (!GoodsTypeEnum.isCombine(orderDetail.getGoodsType())
                    && !GoodsTypeEnum.GOODS_PC.getCode().equals(orderDetail.getGoodsType())
                    && YesNoEnum.NO.getCode().equals(orderDetail.getIsConfirmGoodsQty())) {
                isExistNonConfirmGoodsQty = true;
            }
        }
        if (isExistNonConfirmGoodsQty) {
            getTableResponse.setIsExistNonConfirmGoodsQty(YesNoEnum.YES.getCode());
        }
        if (isWaitCall) {
            getTableResponse.setIsWaitCall(YesNoEnum.YES.getCode());
        }
        return earliestLdTime;
    }

    /**
     * Copies area-level notice settings and the business type onto each table. All distinct area
     * ids are loaded in one query, and tables whose area is not found are left unchanged.
     */
    private void settingPosNoticeTime(List<GetTableResponse> list) throws SQLException {
        List<Long> areaIds = list.stream().map(GetTableResponse::getAreaId).distinct().collect(Collectors.toList());
        // 查询所有餐区
        List<TableArea> tableAreas = tableAreaDao.getAreaList(areaIds);
        if (CollectionUtils.isEmpty(tableAreas)) {
            return;
        }
        Map<Long, TableArea> tableAreaMap = tableAreas.stream()
                .collect(Collectors.toMap(TableArea::getAreaId, Function.identity(), (key1, key2) -> key1));
        for (GetTableResponse getTableResponse : list) {
            TableArea tableArea = tableAreaMap.get(getTableResponse.getAreaId());
            if(tableArea == null){
                continue;
            }
            // A notice type of 0 means the area has no POS notice, so the table's notice fields
            // stay as they were; the business type is copied whenever the area exists.
            if (tableArea.getPosNoticeType() != 0) {
                getTableResponse.setPosNoticeType(tableArea.getPosNoticeType());
                getTableResponse.setNoticeTime(tableArea.getNoticeTime());
            }
            // 填充业务类型
            getTableResponse.setBusinessType(tableArea.getBusinessType());
        }
    }

    // 修复桌台状态
    private void repairTableStatus(List<GetTableResponse> getTableResponses) throws Exception {
        // Any table that has no order key but still carries an opened-style status is reset to
        // FREE, both in the response and in storage, with a single batch update for all such
        // tables.
        List<Long> tableIds = Lists.newArrayList();
        for (GetTableResponse getTableResponse : getTableResponses) {
            if(StringUtils.isBlank(getTableResponse.getOrderKey()) && OPENED_TABLE_STATUS.contains(getTableResponse.getTableStatus())){
                getTableResponse.setTableStatus(TableStatusEnum.FREE.getCode());
                tableIds.add(getTableResponse.getTableId());
            }
        }
        if(CollectionUtils.isNotEmpty(tableIds)){
            tableBaseService.updateTableStatusByTableId(tableIds, TableStatusEnum.FREE.getCode());
        }
    }

    /**
     * The statuses that imply an order is attached; repairTableStatus uses them to detect tables
     * left in use without an order.
     */
    private static final List<Integer> OPENED_TABLE_STATUS = Arrays.asList(TableStatusEnum.PREORDER.getCode(), TableStatusEnum.RESERVE.getCode(),
            TableStatusEnum.PRESETTLEMENT.getCode(), TableStatusEnum.TOSETTLEMENT.getCode());

    // 桌台出餐完成标记
    private void settingServedTag(List<GetTableResponse> getTableResponses) throws SQLException {
        // Used only by the union-table listing. Once at least one order key exists, every table
        // gets an explicit YES or NO; a key that is absent from the served list, including a blank
        // one, gets NO.
        if(CollectionUtils.isEmpty(getTableResponses)){
            return;
        }
        List<String> orderKeys = getTableResponses.stream()
                .map(GetTableResponse::getOrderKey).filter(StringUtils::isNotEmpty).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(orderKeys)){
            List<String> ordersServed = orderStatusService.queryAllDishesServed(orderKeys);
            getTableResponses.forEach(getTableResponse->{
                if(ordersServed.contains(getTableResponse.getOrderKey())){
                    getTableResponse.setIsServed(YesNoEnum.YES.getCode());
                } else {
                    getTableResponse.setIsServed(YesNoEnum.NO.getCode());
                }
            });
        }
    }

    // 桌台会员等级信息
    private void settingCardLevelInfo(List<GetTableResponse> getTableResponses) throws SQLException {
        // The whole step is skipped when the organisation parameter is blank or equals the NO
        // code, so no sale records are read.
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.ZC_TABLE_SHOW_MEMBER_LEVEL.getCode());
        if (StringUtils.isBlank(orgParamValue) || YesNoEnum.NO.getCode().toString().equals(orgParamValue)) {
            return;
        }
        if (CollectionUtils.isEmpty(getTableResponses)) {
            return;
        }
        List<String> orderKeys = getTableResponses.stream()
                .map(GetTableResponse::getOrderKey).filter(StringUtils::isNotEmpty)
                .distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(orderKeys)) {
            return;
        }
        List<OrderSale> listBy = orderSaleService.listByOrderNos(orderKeys);
        // Only sales that have a non-null, non-zero card id count as member orders.
        listBy = listBy.stream().filter(i -> Objects.nonNull(i.getCardId()) && i.getCardId() != 0).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(listBy)) {
            return;
        }
        log.info("-- 桌台列表展示 - 后置处理 - 设置会员等级信息 - 开始");
        Map<String, String> orderSaleMap = new HashMap<>();
        listBy.forEach(i -> orderSaleMap.put(i.getOrderNo(), i.getCardLevelName()));
        // Every table with an order key is overwritten, so a table whose order has no member card
        // ends up with a null level name, not a stale one.
        getTableResponses.stream()
                .filter(i -> StringUtils.isNotBlank(i.getOrderKey()))
                .forEach(i -> i.setCardLevelName(orderSaleMap.get(i.getOrderKey())));
    }

    /**
     * Numbers union groups for display: the distinct non-blank group names are sorted, and each
     * table gets its group's 1-based position. For example, the groups B, A and B give the sorted
     * list [A, B], so A tables get 1 and B tables get 2. The same set of groups always yields the
     * same numbers.
     */
    private void settingUnionInfo(List<GetTableResponse> tableResponses) {
        List<String> groupNames = tableResponses.stream()
                .filter(tableResponse -> StringUtils.isNotBlank(tableResponse.getUnionTableGroupName()))
                .map(GetTableResponse::getUnionTableGroupName)
                .distinct().sorted().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(groupNames)) {
            return;
        }
        for (GetTableResponse getTableResponse : tableResponses) {
            if (StringUtils.isNotBlank(getTableResponse.getUnionTableGroupName())) {
                getTableResponse.setUnionTableIndex(groupNames.indexOf(getTableResponse.getUnionTableGroupName())+1);
            }
        }
    }

    /**
     * The operation code is resolved to an enum, and the booking-order check runs before a handler
     * is looked up, so a blocked change, merge or union fails with the booking error rather than
     * the missing-handler error.
     */
    public Object tableOperate(TableOperateRequest request) throws Exception {
        TableOperateTypeEnum operateTypeEnum = IEnum.getEnumByCode(TableOperateTypeEnum.class, request.getOperateType());
        // 预定单转台/合台/并台校验
        checkBookOrderOperate(operateTypeEnum, Arrays.asList(request.getFromTableCode(), request.getToTableCode()));
        ITableOperateService service = tableOperateSelector.select(operateTypeEnum);
        if(service == null){
            throw new BusinessException("0101010500");
        }
        return service.operate(request);
    }

    /**
     * 判断预定订单转台/合/并台
     *
     * @param operateTypeEnum
     *              桌台操作枚举
     * @param tableCodes
     *              桌台编码
     */
    public void checkBookOrderOperate(TableOperateTypeEnum operateTypeEnum, Collection<String> tableCodes) throws Exception {
        // Only change, merge and union operations are checked; every other type returns without
        // touching storage.
        if (!Arrays.asList(TableOperateTypeEnum.CHANGE_TABLE, TableOperateTypeEnum.MERGE_TABLE, TableOperateTypeEnum.UNION_TABLE)
                .contains(operateTypeEnum)) {
            return;
        }
        // Both the source and the target table codes are checked, and if any order on those tables
        // is a third-party booking order, the operation is rejected.
        List<String> orderKeys = tableInfoDao.listOrderKeyByTableCodes(tableCodes);
        if (CollectionUtils.isEmpty(orderKeys)) {
            return;
        }
        boolean haveThirdBookOps = orderStatusService.isExistThirdBookOrder(orderKeys);
        if (haveThirdBookOps) {
            throw new BusinessException("0101010536");
        }
    }

    /**
     * Checks whether a table can be merged into, in a fixed order: existence, then an in-use
     * status, then active state. The first check that fails decides the error code. An empty map
     * is returned when all checks pass.
     */
    public Object mergeCheck(MergeTableCheckRequest request) throws Exception {
        Long orgId = request.getOrgId();
        String tableCode = request.getTableCode();

        TableInfo tableInfo = tableInfoDao.queryTableInfoByTableCode(orgId, tableCode);
        if (tableInfo == null) {
            throw new BusinessException("0101010501");
        }
        // 只有使用中的桌台才能被并台
        if (!TableStatusEnum.USEING.contains(tableInfo.getTableStatus())) {
            throw new BusinessException("0101010511");
        }
        // 停用的桌台不能并台
        if (IsActiveEnum.DISABLE.getCode().equals(tableInfo.getIsActive())) {
            throw new BusinessException("0101010502");
        }
        return new HashMap<>();
    }

    public Object editTableAfterOpen(TableEditRequest request) throws Exception {
        // With a bill number, the existing order is edited. Without one, a pending order tied to
        // the calling device is found or created, and the fast-goods edit is applied to it.
        if (StringUtils.isNotBlank(request.getBillNo())) {
            OrderMaster orderMaster = this.getOrderMaster(request.getBillNo());
            // The business type of the order chooses the edit path: meal orders get the meal edit,
            // and any other type gets the fast-goods edit.
            JSONObject object =  BizTypeEnum.MEAL.getCode().equals(orderMaster.getBizType())
                    ? this.mealEditTableAfterOpen(request) : this.fastGoodsEditTableAfterOpen(request);
            // The KDS notice (meal orders only; the fast-goods edit sends its own) and the order
            // upload run on a worker thread after the edit returns.
            // Their failures are only logged and do not affect the result.
            ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
                try {
                    if (ParamConfigUtils.useKDS() && BizTypeEnum.MEAL.getCode().equals(orderMaster.getBizType())) {
                        kdsScreenService.noticeKdsMakeUpdateForOrderRemark(orderMaster, request.getOrderRemark());
                    }
                    log.info("executePromotion:uploadOrder orderNo={}", orderMaster.getOrderNo());
                    UploadOrderDto uploadOrderDto = new UploadOrderDto();
                    uploadOrderDto.setOrderNoListAll(Collections.singletonList(orderMaster.getOrderNo()));
                    uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                    uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
                } catch (Exception e) {
                    log.error("订单上传失败.orderNo={}", orderMaster.getOrderNo(), e);
                }
            });
            return object;
        }
        DeviceInfo device = RequestContext.getDevice();
        // The device's pending order is looked up by device id and a table name built as the
        // device name followed by its code in brackets, for example "Till(07)".
        String tableName = device.getDeviceName() + "(" + device.getDeviceCode() + ")";
        String orderNo = this.orderMasterService.getPendingSettlementOrderNoByDeviceName(device.getDeviceId(), tableName);
        if (StringUtils.isBlank(orderNo)) {
            // open table and order
            TableOperateRequest tableOperateRequest = new TableOperateRequest();
            tableOperateRequest.setChannelCode(PlatformTypeEnum.POS.getCode());
            tableOperateRequest.setOrderTypeCode(BusinessTypeEnum.IN_DINE.getCode());
            tableOperateRequest.setReqHeader(request.getReqHeader());
            tableOperateRequest.setPerson(1);
            tableOperateRequest.setTableName(request.getTableName());
            tableOperateRequest.setClientType(request.getClientType());
            TableInfo tableInfo = (TableInfo)this.openNonTableService.operate(tableOperateRequest);
            orderNo = tableInfo.getOrderKey();
            request.setTableName(tableInfo.getTableName());
        }
        request.setBillNo(this.orderMasterService.getOrderMasterByOrderNo(orderNo).getBillNo());
        return this.fastGoodsEditTableAfterOpen(request);
    }

    /**
     * Loads an order master by bill number. If the main table has no row, the backup tables are
     * checked; when the order is found there, its data is restored and then read again through the
     * order service. An order found in neither place ends in a business error.
     */
    private OrderMaster getOrderMaster(String billNo) throws Exception {
        // 主表查不到时从备份表恢复订单数据
        OrderMaster orderMaster = this.orderMasterDao.getOrderMaster(billNo);
        if (orderMaster == null) {
            OrderMaster orderMasterBak = this.orderMasterBakDao.getOrderMaster(billNo);
            if (orderMasterBak != null) {
                this.orderDataBakService.restoreOrderData(orderMasterBak.getOrderNo());
                orderMaster = this.orderMasterService.getOrderMaster(billNo);
            }
        }

        if (orderMaster == null) {
            throw new BusinessException("0101010103");
        }

        return orderMaster;
    }

    /**
     * Edits a fast-goods order: it loads the master and sale, changes both in memory, writes them
     * and the line remarks in one transaction, and sends the KDS remark notice after the
     * transaction returns.
     */
    private JSONObject fastGoodsEditTableAfterOpen(TableEditRequest request) throws Exception{
        // 查询订单信息
        OrderMaster orderMaster = orderMasterService.getOrderMaster(request.getBillNo());
        if (orderMaster == null) {
            throw new BusinessException("0101010103");
        }
        // 查询订单销售表信息
        OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(request.getBillNo());
        if (orderSale == null) {
            throw new BusinessException("0101010117");
        }
        modifyOrderMaster(request, orderMaster);
        // The card change must be worked out before modifyOrderSale overwrites the sale's card id.
        // A null card in the request counts as 0, so a sale whose card is 0 and a request with no
        // card count as unchanged.
        boolean cardIdChange = !Objects.equals(request.getCardId() == null ? 0L : request.getCardId(), orderSale.getCardId());
        modifyOrderSale(request, orderMaster.getBizType(), orderSale);
        LocalServerTransactionManager.execTransaction(() -> {
            orderMasterService.updateOrderMaster(orderMaster);
            orderSaleService.updateOrderSale(orderSale);
            OrderRemarkRequest orderRemarkRequest = JSON.copyTo(request, OrderRemarkRequest.class);
            orderDetailService.updateOrderRemark(orderRemarkRequest);

            // A change of member card can change which promotions apply, so they are run again
            // inside the same transaction, and the returned order's revision is aligned with the
            // one the promotion run produced.
            if (cardIdChange) {
                ExecutePromotionResponse autoExecutePromotionResponse = this.autoExecutePromotion(orderMaster, orderSale);
                if (autoExecutePromotionResponse != null) {
                    orderMaster.setRevision(autoExecutePromotionResponse.getOrderSettle().getRevision());
                }
            }

            return null;
        });
        if (ParamConfigUtils.useKDS()) {
            kdsScreenService.noticeKdsMakeUpdateForOrderRemark(orderMaster, request.getOrderRemark());
        }
        return JSONObject.of("orderMaster", orderMaster);
    }

    /**
     * Edits a meal order. The diner count is required, the table is optional, and the order, its
     * status and its sale must all exist. The master, the sale, the line remarks and possibly the
     * table are written together in one transaction, and refresh, phone and mini-program notices
     * follow.
     */
    private JSONObject mealEditTableAfterOpen(TableEditRequest request) throws Exception{
        TableInfo tableInfo = null;
        if (StringUtils.isNotEmpty(request.getTableCode())) {
            tableInfo = tableBaseService.getTableInfoByCode(request.getOrgId(), request.getTableCode());
        }
        // 就餐人数不允许编辑成空
        Integer currPerson = request.getCurrPerson();
        if (currPerson == null){
            throw new BusinessException("0101010515");
        }
        String remark = RequestContext.getUser().getUserName();
        long currentTime = request.getCurrentTime();
        // 同步修改桌台人数
        if(Objects.nonNull(tableInfo)){
            tableInfo.setCurrPerson(currPerson);
            tableInfo.setUpdateBy(remark);
            tableInfo.setUpdateTime(currentTime);
        }
        // 查询订单信息
        OrderMaster orderMaster = orderMasterService.getOrderMaster(request.getBillNo());
        if (orderMaster == null){
            throw new BusinessException("0101010103");
        }
        // 查询订单状态
        OrderStatus orderStatus = orderStatusService.getOrderStatusByBillNo(request.getBillNo());
        if (orderStatus == null) {
            throw new BusinessException("0101010103");
        }
        // 查询订单销售表信息
        OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(request.getBillNo());
        if (orderSale == null) {
            throw new BusinessException("0101010117");
        }
        // The old phone is read before modifyOrderMaster replaces it with the request's phone, so
        // that the change test after the transaction compares the old value with the new one.
        String previousPhone = orderMaster.getUserPhone();
        modifyOrderMaster(request, orderMaster);
        boolean cardIdChange = !Objects.equals(request.getCardId() == null ? 0L : request.getCardId(), orderSale.getCardId());
        modifyOrderSale(request, orderMaster.getBizType(), orderSale);
        TableInfo finalTableInfo = tableInfo;
        LocalServerTransactionManager.execTransaction(() -> {
                    // The table row is written only while the order is awaiting settlement and the
                    // table still holds this order number, so a table that has moved on to another
                    // order keeps its own head count.
                    if (OrderStatusEnum.ORDER_DJZ.getCode().equals(orderStatus.getOrderStatus()) && Objects.nonNull(finalTableInfo)
                            && finalTableInfo.getOrderKey().equals(orderMaster.getOrderNo())) {
                        tableBaseService.updateTableInfo(finalTableInfo);
                    }
                    orderMasterService.updateOrderMaster(orderMaster);
                    orderSaleService.updateOrderSale(orderSale);
                    OrderRemarkRequest orderRemarkRequest = JSON.copyTo(request, OrderRemarkRequest.class);
                    orderDetailService.updateOrderRemark(orderRemarkRequest);
                    if (cardIdChange) {
                        ExecutePromotionResponse autoExecutePromotionResponse = this.autoExecutePromotion(orderMaster, orderSale);
                        if (autoExecutePromotionResponse != null) {
                            orderMaster.setRevision(autoExecutePromotionResponse.getOrderSettle().getRevision());
                        }
                    }

            return null;
                }
        );
        tableUtilService.sendRefreshMessage();
        // 手机号发生变更时推送手机号刷新消息
        String userPhone = request.getUserPhone();
        // A phone change, including a change to or from null, pushes a member-phone refresh 500 ms
        // later on the scheduled pool.
        if(!Objects.equals(previousPhone, userPhone)) {
            ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
                PushMessage message = PushMessage.changeMemberPhoneMessage(userPhone, orderMaster.getOrderNo());
                log.info("切换会员，发送手机号刷新消息");
                WsServerManager.sendTopicMsg("tp_notice_member_phone", BaseUtil.toJSONString(message));
            }, 500, TimeUnit.MILLISECONDS);
        }
        JSONObject object = new JSONObject();
        object.put("tableInfo", tableInfo);
        object.put("orderMaster", orderMaster);

        // The mini-program diner-count message is sent on the task pool after the response is
        // built. For example, 4 diners give the payload {"dinnerNum":4}. Any exception while
        // sending is only logged.
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            // 设置日志traceId
            MDCUtils.putTraceId();
            try {
                // 通知小程序就餐人数变更
                WebSocketMessage webSocketMessage = new WebSocketMessage();
                webSocketMessage.setTableBrand(finalTableInfo.getTableCode());
                webSocketMessage.setMessageType(WebsocketNsTopicEnum.CHANGE_PEOPLE.getMsgType());
                webSocketMessage.setMessageData("{\"dinnerNum\":" + currPerson + "}");
                webSocketMessage.setOrgId(orderMaster.getOrgId());
                webSocketMessage.setGroupId(orderMaster.getGroupId());
                log.info("change people 发送消息给小程序：{}", JSON.toJSONString(webSocketMessage));
                WsClientManager.sendTopicMsg(WebsocketNsTopicEnum.CHANGE_PEOPLE.getNamespace(), "tp_change_people",
                        JSON.toJSONString(webSocketMessage));
            } catch (Exception e) {
                log.error("发送小程序变更数量消息异常", e);
            }
        });

        return object;
    }

    /**
     * Runs the promotion engine again only for an order awaiting settlement that has at least one
     * order line. It feeds the engine the order's current lines, promotions and settle revision.
     * Every other case returns null, and the caller then leaves the revision as it is.
     */
    private ExecutePromotionResponse autoExecutePromotion(OrderMaster orderMaster, OrderSale orderSale) throws Exception {
        OrderStatus orderStatus = this.orderStatusService.getOrderStatusByBillNo(orderMaster.getBillNo());
        if (orderStatus != null) {
            if (OrderStatusEnum.ORDER_DJZ.getCode().equals(orderStatus.getOrderStatus())) {
                GetOrderResponse orderInfo = this.getOrderService.getOrderInfo(orderMaster.getBillNo());
                if (CollectionUtils.isEmpty(orderInfo.getOrderDetail())) {
                    return null;
                }

                ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();
                executePromotionRequest.setBillNo(orderMaster.getBillNo());
                executePromotionRequest.setDetailList(orderInfo.getOrderDetail());
                executePromotionRequest.setPromotionList(orderInfo.getPromotionList());
                executePromotionRequest.setExecuteSource(ExecuteSourceEnum.PROMOTION);
                executePromotionRequest.setTableCode(orderSale.getTableBrand());
                executePromotionRequest.setRevision(orderInfo.getOrderSettle().getRevision());
                ExecutePromotionResponse response = this.executePromotionService.executePromotion(executePromotionRequest);
                // The pay-complete push carries the remaining amount from the promotion result and
                // is scheduled one second later. Because the callers run this inside their
                // transaction, the push is queued before the transaction commits.
                ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
                    WsServerManager.sendTopicMsg("tp_pay_complete", BaseUtil.toJSONString(PushMessage.createPayCompleteMessage(orderMaster.getOrderNo(), response.getOrderSettle().getRemaining(), 0)));
                }, 1L, TimeUnit.SECONDS);
                return response;
            }
        }

        return null;
    }

    /**
     * Copies the request's header fields onto the order master, overwriting each one, so a null in
     * the request clears the stored value. It then recomputes the per-person service fee when the
     * order is still awaiting settlement.
     */
    private void modifyOrderMaster(TableEditRequest request, OrderMaster orderMaster) throws SQLException {
        String remark = RequestContext.getUser().getUserName();
        long currentTime = request.getCurrentTime();
        Integer currPerson = request.getCurrPerson();
        // 更新账单头信息
        if (request.getBusinessType() == 5) {
            orderMaster.setBusinessType(BusinessTypeEnum.IN_DINE.getCode());
        }else{
            orderMaster.setBusinessType(request.getBusinessType());
        }
        orderMaster.setOpenTableId(request.getOpenTableId());
        orderMaster.setOpenTableName(request.getOpenTableName());
        orderMaster.setWaiterIds(request.getWaiterIds());
        orderMaster.setWaiterNames(request.getWaiterNames());
        orderMaster.setOrderRemark(request.getOrderRemark());
        orderMaster.setUserId(request.getUserId());
        orderMaster.setUserName(request.getUserName());
        orderMaster.setUserPhone(request.getUserPhone());
        orderMaster.setOrderMobile(request.getUserPhone());
        orderMaster.setUpdateBy(remark);
        orderMaster.setUpdateTime(currentTime);
        // 编辑就餐人数后更新服务费
        OrderStatus orss = orderStatusService.getOrderStatusByOrderNo(orderMaster.getOrderNo());
        // Once the order has left the awaiting-settlement status, the header fields above are
        // still changed but the service amounts are not.
        if (!OrderStatusEnum.ORDER_DJZ.getCode().equals(orss.getOrderStatus())){
            log.warn("-- 修改账单头 - 非待结账状态不能变更服务费金额: orderNo={}", orderMaster.getOrderNo());
            return;
        }
        // Type 2 charges the service fee per diner. For example, a fee of 10 with 4 diners gives
        // 40; if the old amount was 30 and the total was 230, the total becomes 240. A null diner
        // count is treated as 0.
        if (orderMaster.getServiceFeeType() == 2) {
            // 服务费按人数计算时，编辑就餐人数后更新服务费
            BigDecimal serviceAmountBefore = orderMaster.getServiceAmount();
            BigDecimal serviceAmountAfter = orderMaster.getServiceFee().multiply(new BigDecimal(currPerson != null ? currPerson : 0));
            if (serviceAmountAfter.compareTo(orderMaster.getServiceAmount()) != 0) {
                orderMaster.setServiceAmount(serviceAmountAfter);
                // 未手动修改服务费时，更新应付金额
                if (YesNoEnum.NO.getCode().equals(orderMaster.getIsModifyService())) {
                    orderMaster.setOrderTotalAmount(orderMaster.getOrderTotalAmount().subtract(serviceAmountBefore).add(serviceAmountAfter));
                }
            }
        }
    }

    /**
     * 修改订单销售表信息
     */
    private OrderSale modifyOrderSale(TableEditRequest request,Integer bizType, OrderSale orderSale) throws SQLException {
        // The card balance is refreshed on the task pool. A non-zero card stores its balance as
        // JSON, and no card stores an empty string. Failures are logged and are not thrown to the
        // caller. Nothing orders this task against the caller's later save of the same sale
        // object.
        Long cardId = request.getCardId();
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            try {
                if (cardId != null && cardId != 0) {
                    CardDetailVo cardDetailVo = cardBaseService.queryCardDetail(cardId);
                    if (cardDetailVo != null && cardDetailVo.getCardBalance() != null) {
                        orderSale.setCardBalance(JSON.toJSONString(cardDetailVo.getCardBalance()));
                    }
                } else {
                    orderSale.setCardBalance("");
                }
                if(orderSale.getCardBalance() != null){
                    try {
                        orderSaleService.updateCardBalance(orderSale);
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                }
            } catch (RuntimeException e) {
                log.error("-- 修改订单销售表 - 修改会员卡余额失败: orderNo={}", orderSale.getOrderNo(), e);
            }
        });
        String remark = RequestContext.getUser().getUserName();
        long currentTime = request.getCurrentTime();
        // As on the master, every member and card field is overwritten from the request, so a
        // request without member data clears the member on the sale.
        orderSale.setDinnersNumber(request.getCurrPerson());
        orderSale.setCardId(cardId);
        orderSale.setCardNo(request.getCardNo());
        orderSale.setCustomerId(request.getUserId());
        orderSale.setMemberName(request.getUserName());
        orderSale.setCountryCode(request.getCountryCode());
        orderSale.setMemberPhone(request.getUserPhone());
        orderSale.setCardSchemeId(request.getCardSchemeId());
        orderSale.setCardSchemeName(request.getCardSchemeName());
        orderSale.setCardLevelId(request.getCardLevelId());
        orderSale.setCardLevelName(request.getCardLevelName());

        orderSale.setUpdateBy(remark);
        orderSale.setUpdateTime(currentTime);

        // 快餐快销时，用桌台名称更新楼层、区域、桌牌及桌台名称
        if (BizTypeEnum.FAST_GOODS.getCode().equals(bizType) && StringUtils.isNotBlank(request.getTableName())){
            orderSale.setFloorName(request.getTableName());
            orderSale.setAreaName(request.getTableName());
            orderSale.setTableBrand(request.getTableName());
            orderSale.setTableName(request.getTableName());
        }
        return orderSale;
    }

    /**
     * 订单结束后按参数清台或置为预清状态
     * @param tableId
     *              桌台id
     * @param orderKey
     *              订单key
     */
    public void updateTableStatus(Long tableId, String orderKey) throws Exception {
        // Releases a table after its order ends. It returns early when the table is missing or
        // already free, and also when the table now holds a different order, so a late call for an
        // old order cannot clear a table that has been reused.
        TableInfo tableInfo = tableInfoDao.queryTableInfoByTableId(tableId);
        if(tableInfo == null || TableStatusEnum.FREE.getCode().equals(tableInfo.getTableStatus())){
            return;
        }
        // 如果传入的订单key与当前桌台所使用的订单key不一致直接return即可
        if(!tableInfo.getOrderKey().equals(orderKey)){
            return;
        }
        // 查询结账后清台模式参数
        String checkoutMode = BizBaseUtil.getOrgParamValue(OrgParamEnum.CHECKOUT_AFTER_CLEAR_MODE.getCode());
        // 如果存在联台, 则将同一订单的联台桌台一起处理
        List<Long> allTableIds = new ArrayList<>();
        // For a union group, only the tables in the group that carry this same order key are
        // released. Without a group, only the given table is released.
        if(StringUtils.isNotBlank(tableInfo.getUnionTableGroupName())){
            List<TableInfo> notMainAndNotSlaveTable = tableInfoDao.queryUnionGroupTable(tableInfo.getUnionTableGroupName());
            allTableIds.addAll(notMainAndNotSlaveTable.stream()
                    .filter(e-> orderKey.equals(e.getOrderKey())).map(TableInfo::getTableId).collect(Collectors.toList()));
        } else{
            allTableIds.add(tableId);
        }

        // All tables are released in one transaction, so either every table in the group changes
        // or none does. The refresh message is sent only after the transaction returns.
        LocalServerTransactionManager.execTransaction(()->{
            for (Long currentTableId : allTableIds) {
                if ("1".equals(checkoutMode)) {
                    TableInfo currentTableInfo = tableInfoDao.queryTableInfoByTableId(currentTableId);
                    if (YesNoEnum.YES.getCode().equals(currentTableInfo.getIsTemporaryTable())){
                        // 临时桌台直接删除
                        tableInfoDao.delete(currentTableInfo);
                    } else {
                        // 预清状态
                        TableInfo update = new TableInfo();
                        update.setTableId(currentTableId);
                        update.setTableStatus(TableStatusEnum.PRECLEAR.getCode());
                        update.setUpdateBy(RequestContext.getUser().getUserName());
                        update.setUpdateTime(TimeUtil.currentDateTime());
                        tableInfoDao.updateTableStatus(update);
                    }
                } else {
                    // 清台
                    clearTableService.clearTable(currentTableId, 2);
                }
            }
            return null;
        });

        // 下发通知
        tableUtilService.sendRefreshMessage();
    }

    /**
     * Lists union tables with a shorter enrichment than getTableList: card level, served flag and
     * union index only, with no status repair, booking or order-amount data.
     */
    public List<GetTableResponse> queryUnionTableList() throws SQLException {
        List<TableInfo> unionTableList = tableInfoDao.queryUnionTableList();
        List<GetTableResponse> getTableResponses = TableConvert.INSTANCE.entityToVoList(unionTableList);
        settingCardLevelInfo(getTableResponses);
        settingServedTag(getTableResponses);
        settingUnionInfo(getTableResponses);
        return getTableResponses;
    }

    /**
     * An unknown table code returns an empty response with no status set, not an error.
     */
    public TableStatusResponse getTableStatus(String tableCode) throws Exception {
        TableStatusResponse tableStatusResponse = new TableStatusResponse();

        TableInfo byTableCode = tableInfoDao.getByTableCode(tableCode);
        if (Objects.isNull(byTableCode)) {
            return tableStatusResponse;
        }

        tableStatusResponse.setStatus(byTableCode.getTableStatus());

        return tableStatusResponse;
    }
}

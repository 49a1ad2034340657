/*
 * Opens a table for a book order by turning the book order into a new empty dine-in order and
 * seating it at the table. operate checks the request, loads the table and the book order, and
 * builds the order master, status and sale through structureKongOrderMaster. It then adds the
 * required dishes and, when the book order includes dishes, the booked dishes and their practice
 * records, before goods info and open-table values are set. The table update and the book order
 * status change run in one transaction, after which the table is uploaded to the cloud and
 * returned. The order must be built before practice records are made, since they take the new
 * order number from its master.
 */
package com.cylatia.localserver.service.table.operate;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrderSourceEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.GenerateNoUtils;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.book.service.UpdOrderStatusService;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.order.TableInfoToOrderStructureTableInfoConvert;
import com.cylatia.localserver.dao.po.BookDetail;
import com.cylatia.localserver.dao.po.BookOrder;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.enums.BookOpenTableAutoUpdateContentEnum;
import com.cylatia.localserver.order.convert.OrderMasterConvert;
import com.cylatia.localserver.order.enums.BookOrderStatusEnum;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.CreateOrderCommonRequest;
import com.cylatia.localserver.order.request.OrderStructureAccountRequest;
import com.cylatia.localserver.order.request.OrderStructureTableInfoRequest;
import com.cylatia.localserver.order.service.StructureOrderService;
import com.cylatia.localserver.order.service.book.repository.BookDetailService;
import com.cylatia.localserver.order.service.book.repository.BookOrderService;
import com.cylatia.localserver.order.service.practice.OrderDetailPracticeService;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 预订单开台
 */
public class BookOrderOpenTableService extends TableOperateBaseService {
    private static final Logger log = LoggerFactory.getLogger(BookOrderOpenTableService.class);

    private final OpenTableService openTableService;
    private final StructureOrderService structureOrderService;
    private final BookOrderService bookOrderService;
    private final BookDetailService bookDetailService;
    private final OrderDetailPracticeService orderDetailPracticeService;
    private final UpdOrderStatusService updOrderStatusService;

    /**
     * Each collaborator is looked up from PosContext once, at construction.
     */
    public BookOrderOpenTableService() {
        openTableService = PosContext.getBean(OpenTableService.class);
        structureOrderService = PosContext.getBean(StructureOrderService.class);
        bookOrderService = PosContext.getBean(BookOrderService.class);
        bookDetailService = PosContext.getBean(BookDetailService.class);
        orderDetailPracticeService = PosContext.getBean(OrderDetailPracticeService.class);
        updOrderStatusService = PosContext.getBean(UpdOrderStatusService.class);
    }

    @Override
    public Object operate(TableOperateRequest request) throws Exception {
        check(request);
        log.info("-- 预订单 - 开台 - 开始: bookOrderNo={}, tableCode={}", request.getOrderNo(), request.getTableCode());
        // Below, a person count of null or 0 is replaced by the book order's count; for example, 0
        // with bookPerson 6 gives 6.
        Long orgId = request.getOrgId();
        // 获取台桌信息
        TableInfo tableInfo = tableInfoDao.queryTableInfoByTableCode(orgId, request.getTableCode());
        // 获取预订单
        BookOrder bookOrder = bookOrderService.getByExtOrderNo(request.getOrderNo());

        // 未传人数时使用预订人数
        request.setPerson(!Objects.isNull(request.getPerson()) && 0 != request.getPerson()
                ? request.getPerson() : bookOrder.getBookPerson());

        // 台桌状态校验
        tableValidateService.validateTableWhenOpen(tableInfo);

        // 构建初始order_master&order_status
        OrderStructureTableInfoRequest tableInfoRequest = TableInfoToOrderStructureTableInfoConvert.INSTANCE.entityToVo(request);
        // The pay method is fixed to HFK on the table request before the order is built from it.
        tableInfoRequest.setPayMethod(PayMethodEnum.HFK.getCode());
        // This must run before settingDetailPracticeInfo, which reads the order number from the
        // master in the returned request.
        CreateOrderCommonRequest createOrderCommonRequest = this.structureKongOrderMaster(tableInfoRequest, tableInfo, bookOrder);

        // 初始化开台后必点菜
        List<OrderDetail> mustOrderDetails = openTableService.getMustOrderDetailList(request, tableInfo);

        // 预订为点菜情况下, 获取预订菜品明细
        if (YesNoEnum.YES.getCode().equals(bookOrder.getIsDish())) {
            // Booked dishes are listed by the book order's ext order number, the same key used to
            // load the book order.
            List<BookDetail> bookDetails = bookDetailService.listByOrderNo(bookOrder.getExtOrderNo());
            // 设置做法信息到做法表
            settingDetailPracticeInfo(bookDetails, createOrderCommonRequest);
            if (CollectionUtils.isNotEmpty(bookDetails)) {
                log.info("-- 预订单 - 开台 - 保存菜品明细: bookDetails={}", JSON.toJSONString(bookDetails));
                // Each book detail is copied into an OrderDetail by matching properties, then
                // given the table's area and an original price equal to its sales price.
                List<OrderDetail> orderDetails = LsBeanUtil.copyToList(bookDetails, OrderDetail.class);
                for (OrderDetail e : orderDetails) {
                    // 原价默认等于销售价
                    e.setOriginalPrice(e.getSalesPrice());
                    e.setAreaId(tableInfo.getAreaId());
                    e.setAreaName(tableInfo.getAreaName());
                }
                // Booked dishes are appended after the required dishes, so both go through
                // goods-info setting together.
                mustOrderDetails.addAll(orderDetails);
            }
        }

        // 设置商品信息
        createOrderCommonRequest.setOrderDetailList(settingGoodsInfoService.settingInfo(mustOrderDetails));

        // 设置开台变量
        openTableService.setWhenOpen(request, tableInfo, createOrderCommonRequest);

        // The table update and the book order status changes commit or fail together; the lambda
        // returns null because no result is used.
        LocalServerTransactionManager.execTransaction(() -> {
            //开台
            openTableService.updateWhenOpen(tableInfo, createOrderCommonRequest);
            // The local book order is always marked IN_SEAT; only ZYYD-sourced orders are also
            // passed to updOrderStatusService, with the same code as an Integer.
            bookOrder.setOrderStatus(BookOrderStatusEnum.IN_SEAT.getCode());
            bookOrderService.update(bookOrder);
            // 更新预订订单状态
            if (OrderSourceEnum.ZYYD.getCode().equals(bookOrder.getOrderSource())) {
                updOrderStatusService.updateBookOrderStatus(bookOrder.getOrderNo(), Integer.valueOf(BookOrderStatusEnum.IN_SEAT.getCode()));
            }
            return null;
        });
        log.info("-- 预订单 - 开台 - 完毕: tableInfo={}", JSON.toJSONString(tableInfo));
        // The cloud upload runs only after the transaction has returned, with the table converted
        // to PosTableInfoDTO.
        syncCloudTableInfoService.uploadCloud(Collections.singletonList(LsBeanUtil.toBean(tableInfo, PosTableInfoDTO.class)));
        return tableInfo;
    }


    /**
     * 设置做法信息
     */
    private void settingDetailPracticeInfo(List<BookDetail> bookDetails, CreateOrderCommonRequest createOrderCommonRequest) throws Exception {
        // Each comma-separated practice name becomes its own record, so a practice of "a,b" gives
        // two records, each with a fresh id. split keeps spaces, so "a, b" yields " b". Details
        // with a blank practice give no record.
        List<OrderDetailPractice> insertOrderDetailPractices = new ArrayList<>();
        for (BookDetail bookDetail : bookDetails) {
            if (StringUtils.isBlank(bookDetail.getPractice())) {
                continue;
            }
            for (String practiceItemName : bookDetail.getPractice().split(",")) {
                // A record starts as a property copy of the book detail, then takes the item name,
                // a new long key and the new order's number.
                OrderDetailPractice orderDetailPractice = LsBeanUtil.toBean(bookDetail, OrderDetailPractice.class);
                orderDetailPractice.setPracticeItemName(practiceItemName);
                orderDetailPractice.setPracticeItemId(UUIDUtils.getLongKey());
                orderDetailPractice.setOrderNo(createOrderCommonRequest.getOrderMaster().getOrderNo());
                insertOrderDetailPractices.add(orderDetailPractice);
            }
        }
        // Nothing is saved when no detail had practice text.
        if (CollectionUtils.isNotEmpty(insertOrderDetailPractices)) {
            orderDetailPracticeService.savePractice(insertOrderDetailPractices, 2);
        }
    }

    /**
     * A blank table code is rejected, and opening is refused when BizBaseUtil returns no meal time
     * slot info, meaning the store is not yet open for business.
     */
    private static void check(TableOperateRequest request) {
        if (StringUtils.isBlank(request.getTableCode())) {
            throw new BusinessException("0101010505");
        }
        //判断是否已经营业
        if (BizBaseUtil.getOrgMealTimeSlotInfo() == null) {
            throw new BusinessException("0101010022");
        }
    }

    /**
     * 构建初始order_master&order_status
     */
    public CreateOrderCommonRequest structureKongOrderMaster(OrderStructureTableInfoRequest request, TableInfo tableInfo, BookOrder bookOrder) throws SQLException {
        // A new serial order number is generated, and the bill number is derived from it by
        // BizBaseUtil.
        String orderNo = GenerateNoUtils.generateSerialNumber();
        DeviceInfo device = RequestContext.getDevice();
        // The master starts as a conversion of the book order; every field set below overrides
        // what the conversion filled in.
        OrderMaster orderMaster = OrderMasterConvert.INSTANCE.toOrderMaster(bookOrder);
        orderMaster.setOrderNo(orderNo);
        orderMaster.setBillNo(BizBaseUtil.getShortSerialNumber(orderNo));
        // By default all four platform and external ids take the request order number, which is
        // the ext order number the book order was looked up by.
        orderMaster.setPlatformOrderId(request.getOrderNo());
        orderMaster.setPlatformOrderNo(request.getOrderNo());
        orderMaster.setExtOrderId(request.getOrderNo());
        orderMaster.setExtOrderNo(request.getOrderNo());
        // 班次
        orderMaster.setClasses(BizBaseUtil.getShiftName());
        // 渠道类型
        if (OrderSourceEnum.YD.getCode().equals(bookOrder.getOrderSource())) {
            orderMaster.setPlatformType(PlatformTypeEnum.YI_DING.getCode());
        } else if (OrderSourceEnum.YMS.getCode().equals(bookOrder.getOrderSource())) {
            orderMaster.setPlatformType(PlatformTypeEnum.YMS.getCode());
        } else if (OrderSourceEnum.ZYYD.getCode().equals(bookOrder.getOrderSource())) {
            // For ZYYD, the ids are reassigned: external ids take the book order's own order
            // number and platform ids its ext order number. Sources matching none of the three
            // codes get OTHER.
            orderMaster.setPlatformType(PlatformTypeEnum.POS.getCode());
            orderMaster.setExtOrderId(bookOrder.getOrderNo());
            orderMaster.setExtOrderNo(bookOrder.getOrderNo());
            orderMaster.setPlatformOrderId(bookOrder.getExtOrderNo());
            orderMaster.setPlatformOrderNo(bookOrder.getExtOrderNo());
        } else {
            orderMaster.setPlatformType(PlatformTypeEnum.OTHER.getCode());
        }

        // 订单标签
        orderMaster.setOrderTags(OrderTagsEnum.ORDER.getCode());
        // 是否合格订单
        orderMaster.setOrderPass(OrderPassEnum.IN.getCode());
        // 业务类型
        orderMaster.setBusinessType(BusinessTypeEnum.IN_DINE.getCode());
        // 订单创建设备IP地址
        orderMaster.setClientIp(request.getReqHeader().getIpAddress());
        // 订单创建设备
        orderMaster.setClientType(request.getClientType());
        // 订单创建设备名称 设备名称(设备编码)
        orderMaster.setDeviceName(Objects.isNull(device) ? StringUtils.EMPTY : device.getDeviceName() + "(" + device.getDeviceCode() + ")");
        // 业务编码：堂食
        orderMaster.setBizType(BizTypeEnum.MEAL.getCode());
        // 创建订单时的操作人员
        orderMaster.setOrderCreateBy(RequestContext.getUser().getUserName());
        // 开台操作人员
        orderMaster.setOpenTableId(RequestContext.getUser().getAccountId());
        orderMaster.setOpenTableName(RequestContext.getUser().getUserName());
        // Waiter ids and names are comma-joined in the same serviceEmps order; both are empty
        // strings when there are no service employees.
        orderMaster.setWaiterIds(CollectionUtils.isNotEmpty(request.getServiceEmps()) ? request.getServiceEmps().stream().map(e -> String.valueOf(e.getAccountId())).collect(Collectors.joining(",")) : StringUtils.EMPTY);
        orderMaster.setWaiterNames(CollectionUtils.isNotEmpty(request.getServiceEmps()) ? request.getServiceEmps().stream().map(OrderStructureAccountRequest::getAccountName).collect(Collectors.joining(",")) : StringUtils.EMPTY);
        // 开台默认服务费的相关信息
        orderMaster.setServiceFee(tableInfo.getServiceFee());
        // The service amount set next is the fee itself for type 1 and fee times person for type
        // 2, with a null person counted as 0 (fee 5 with 4 people gives 20). A null or any other
        // type gives zero, and the order total then starts from this amount.
        orderMaster.setServiceFeeType(tableInfo.getServiceFeeType());
        // 服务费金额: 类型1取固定服务费, 类型2按人数计算, 其余为0
        orderMaster.setServiceAmount((Objects.nonNull(tableInfo.getServiceFeeType()) && tableInfo.getServiceFeeType() == 1) ? tableInfo.getServiceFee() :
                (Objects.nonNull(tableInfo.getServiceFeeType()) && tableInfo.getServiceFeeType() == 2) ? tableInfo.getServiceFee().multiply(new BigDecimal(Objects.nonNull(request.getPerson()) ? request.getPerson() : 0)) : BigDecimal.ZERO);
        // 订单创建者和更新者
        orderMaster.setCreateBy(tableInfo.getTableAccountName());
        orderMaster.setUpdateBy(tableInfo.getTableAccountName());
        // 订单类型
        orderMaster.setOrderType(OrderTypeEnum.SELL.getCode());
        // 创建时间
        orderMaster.setOrderCreateTime(TimeUtil.currentDateTime());
        // POS版本号
        orderMaster.setVersion(BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
        // 设置初始销售总金额
        orderMaster.setOrderTotalAmount(orderMaster.getServiceAmount());
        // 创建初始的订单状态
        OrderStatus orderStatus = structureOrderService.structureKongOrderStatus(orderMaster, tableInfo);
        // 标识预订状态为 第三方预订
        orderStatus.setIsThirdBook(YesNoEnum.YES.getCode());
        // 获取预订信息是否同步参数
        String syncBookOrder = BizBaseUtil.getOrgParamValue(OrgParamEnum.ZC_RESV_OPEN_AUTO_EDT_ORDER_BOOK.getCode());
        // A blank org parameter falls back to the default code list "2, 3".
        if (StringUtils.isBlank(syncBookOrder)) {
            syncBookOrder = "2, 3";
        }
        // 默认不带入预订信息
        orderMaster.setUserName(StringUtils.EMPTY);
        // Contact and remark fields are cleared first, so book order values come back only when
        // the parameter selects them below.
        orderMaster.setUserPhone(StringUtils.EMPTY);
        orderMaster.setOrderMobile(StringUtils.EMPTY);
        orderMaster.setOrderRemark(StringUtils.EMPTY);
        // 同步预订信息
        if (syncBookOrder.contains(BookOpenTableAutoUpdateContentEnum.NONE.getCode())) {
        } else {
            // 同步顾客信息
            if (syncBookOrder.contains(BookOpenTableAutoUpdateContentEnum.CUSTOMER_INFO.getCode())) {
                // Codes are matched with String.contains on the parameter text, so a code counts
                // whenever it appears as a substring. When the NONE code is present, all four
                // fields stay empty. The booked mobile fills both userPhone and orderMobile.
                orderMaster.setUserName(bookOrder.getOrderUserName());
                orderMaster.setUserPhone(bookOrder.getOrderUserMobile());
                orderMaster.setOrderMobile(bookOrder.getOrderUserMobile());
            }
            // 同步备注
            if (syncBookOrder.contains(BookOpenTableAutoUpdateContentEnum.REMARK.getCode())) {
                orderMaster.setOrderRemark(bookOrder.getOrderRemark());
            }
        }
        // The order sale is built from the finished master, so it sees the user fields as settled
        // above.
        OrderSale orderSale = structureOrderService.structureKongOrderSale(orderMaster, tableInfo, request);
        CreateOrderCommonRequest createOrderCommonRequest = new CreateOrderCommonRequest();
        createOrderCommonRequest.setOrderMaster(orderMaster);
        createOrderCommonRequest.setOrderSale(orderSale);
        createOrderCommonRequest.setOrderStatus(orderStatus);
        return createOrderCommonRequest;
    }

    @Override
    public TableOperateTypeEnum getOperateType() {
        return TableOperateTypeEnum.BOOK_ORDER_OPEN_TABLE;
    }
}

/*
 * Reverses the checkout of a dine-in order so that it can be edited and settled again.
 * getOrderMaster runs first because it can restore the order from the backup tables, and the later
 * lookups by bill number depend on that restored data. revCheckout then checks the status, open
 * refunds, work date and hour limit before it writes anything. One transaction reopens the status,
 * re-occupies the table, marks the order for upload again, records the operation and re-runs
 * promotions. After the commit, pool tasks sync the table to the cloud, delete the pending upload
 * task, refund points and gifts and, if the order was invoiced, cancel the invoice.
 */
package com.cylatia.localserver.service.order;

import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.enums.AbnormalTypeEnum;
import com.cylatia.localserver.order.enums.InvoiceStatusEnum;
import com.cylatia.localserver.order.enums.IsPayEnum;
import com.cylatia.localserver.order.request.RevCheckoutRequest;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.order.service.OrderRefundService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.order.vo.RevCheckoutResponse;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.service.order.common.PaymentFollowUpService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;
import com.cylatia.localserver.table.enums.TableStatusEnum;
import com.cylatia.localserver.table.service.SyncCloudTableInfoService;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RevCheckoutService {

    private static final Logger log = LoggerFactory.getLogger(RevCheckoutService.class);

    /**
     * These collaborators are looked up from PosContext or from DAO singletons when the service is
     * constructed, so that lookup has to work by the time an instance is created.
     */
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();
    OrderDataBakService orderDataBakService = PosContext.getBean(OrderDataBakService.class);
    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    OrderInvoiceService orderInvoiceService = PosContext.getBean(OrderInvoiceService.class);
    FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();
    private final SyncCloudTableInfoService syncCloudTableInfoService = PosContext.getBean(SyncCloudTableInfoService.class);
    AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);
    /**
     * 退款
     */
    private final OrderRefundService orderRefundService = PosContext.getBean(OrderRefundService.class);

    PaymentFollowUpService followUpService = PosContext.getBean(PaymentFollowUpService.class);
    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);
    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

    /**
     * Every check runs before any write, and each failed check throws a BusinessException with its
     * message code. The returned response has occupyTable set to 1 only when the transaction
     * re-occupied the table.
     */
    public RevCheckoutResponse revCheckout(RevCheckoutRequest req) throws Exception {

        // 获取业务单数据
        OrderMaster orderMaster = this.getOrderMaster(req.getBillNo());

        // The same status object is checked here, then changed and saved inside the transaction,
        // and its invoice status is read again after the commit.
        OrderStatus orderStatus = orderStatusService.getOrderStatusByBillNo(req.getBillNo());

        if (!OrderStatusEnum.ORDER_YJZ.getCode().equals(orderStatus.getOrderStatus())) {
            // 反结账，订单不是结账状态
            throw new BusinessException("0101010913");
        }
        //是否存在退单记录
        List<OrderRefund> orderRefundList = orderRefundService.listByRelationOrderNos(Collections.singletonList(orderMaster.getOrderNo()));
        // Refund records linked to this order block the operation only while one of them is still
        // refunding; finished refunds do not block it.
        if (CollectionUtils.isNotEmpty(orderRefundList)) {
            List<String> orderNoList = orderRefundList.stream().map(OrderRefund::getOrderNo).collect(Collectors.toList());
            if (orderStatusService.isExistRefunding(orderNoList)) {
                throw new BusinessException("0101012004");
            }
        }

        String limitHoursStr = BizBaseUtil.getOrgParamValue(OrgParamEnum.CLOSED_BILL_MODIFY_TIME_LIMIT.getCode());
        String canRevCheckoutIfWillingForRevCheckoutInPreviousDateStr = BizBaseUtil.getOrgParamValue(OrgParamEnum.CROSS_WORK_DATE_BILL_ALLOW_REV_CHECKOUT.getCode());
        // The default of 12 hours applies when the parameter is blank; a value that is not a
        // number makes Long.parseLong throw.
        long limitHours = 12;
        if (StringUtils.isNotBlank(limitHoursStr)) {
            limitHours = Long.parseLong(limitHoursStr);
        }
        // A bill from another work date is refused when the cross-date parameter is blank or 0.
        // Any other integer allows it, for example "1" lets yesterday's bill through, but the hour
        // limit below still applies.
        if ((!StringUtils.isNotBlank(canRevCheckoutIfWillingForRevCheckoutInPreviousDateStr) || Integer.parseInt(canRevCheckoutIfWillingForRevCheckoutInPreviousDateStr) == 0) && !BizBaseUtil.getBusinessDate().equals(orderMaster.getWorkDate())) {
            // 单据不属于当前营业日，不允许反结账
            throw new BusinessException("0101010953");
        }

        LocalDateTime checkoutTime = TimeUtil.toLocalDateTime(orderStatus.getCheckoutTime());
        // toHours truncates, so with the default limit a checkout 12h59m ago gives 12 and passes,
        // while 13h gives 13 and is rejected.
        long diffHours = Duration.between(checkoutTime, LocalDateTime.now()).toHours();
        if (diffHours > limitHours) {
            // 单据已超过限制小时数，不允许反结账
            throw new BusinessException("0101010915", MessagesProperties.getMessage("0101010915", new Object[]{limitHours}));
        }

        OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(req.getBillNo());

        // The table can be missing; every later use checks for null.
        TableInfo tableInfo = tableInfoDao.queryTableInfoByTableId(orderSale.getTableId());

        // The device is read here, outside the transaction lambda, and passed to the
        // abnormal-operation record.
        DeviceInfo deviceInfo = RequestContext.getDevice();
        RevCheckoutResponse rs = new RevCheckoutResponse();

        // All writes from the status update to the promotion re-run share one transaction. The
        // lambda returns null because no value is needed.
        LocalServerTransactionManager.execTransaction(() -> {

            orderStatus.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());
            orderStatus.setRevCheckoutBy(RequestContext.getUser().getUserName());
            // This counter is what RevokeOrderService checks, so an order that has been through
            // reverse checkout can no longer be revoked.
            orderStatus.setRevCheckoutCount(orderStatus.getRevCheckoutCount() + 1);
            orderStatus.setRevCheckoutLastTime(TimeUtil.currentDateTime());
            orderStatus.setRevCheckoutReason(req.getRevCheckoutReason());
            orderStatus.setIsPay(IsPayEnum.WZF.getCode());
            orderStatusService.updateByRevCheckout(orderStatus);

            // The table is taken again only if it is free or waiting to be cleared. A table that
            // is busy with another order stays as it is, and occupyTable stays unset.
            if (tableInfo != null && (TableStatusEnum.FREE.getCode().equals(tableInfo.getTableStatus()) || TableStatusEnum.PRECLEAR.getCode().equals(tableInfo.getTableStatus()))) {
                // 更新为预结算状态
                tableInfo.setOrderKey(orderMaster.getOrderNo());
                // The amount still due is total minus order discount minus payment discount minus
                // amount received. For example 120 - 10 - 0 - 100 leaves 10 on the table.
                BigDecimal orderTotalAmount = orderMaster.getOrderTotalAmount().subtract(orderMaster.getOrderDiscountAmount()).subtract(orderMaster.getPayDiscountAmount()).subtract(orderMaster.getActualReceiptAmount());
                tableInfo.setOrderTotalAmount(orderTotalAmount);
                tableInfo.setOrderCreatetime(orderMaster.getOrderCreateTime());
                tableInfo.setTableStatus(TableStatusEnum.PRESETTLEMENT.getCode());
                tableInfo.setCurrPerson(orderSale.getDinnersNumber());
                tableInfoDao.updateTableInfoByTableCode(tableInfo);
                rs.setOccupyTable(1);
            }
            // Resetting the uploaded flag to NO makes the order count as not uploaded, so its new
            // state is sent again.
            orderMasterDao.updateIsUploaded(Collections.singletonList(orderMaster.getOrderNo()), YesNoEnum.NO.getCode(), null);
            //记录后台操作
            abnormalOrderService.create(orderMaster, deviceInfo, AbnormalTypeEnum.REV_CHECK_OUT.getCode());

            // 重新执行营销优惠（不自动执行）
            GetOrderResponse orderInfo = getOrderService.getOrderInfo(orderMaster.getBillNo());
            // The promotion request is built from the order as read inside this transaction, so it
            // already sees the reopened status. Auto-execution is switched off.
            ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();
            executePromotionRequest.setBillNo(orderMaster.getBillNo());
            executePromotionRequest.setDetailList(orderInfo.getOrderDetail());
            executePromotionRequest.setPromotionList(orderInfo.getPromotionList());
            executePromotionRequest.setTableCode(orderSale.getTableBrand());
            // The settle revision is passed on unchanged with the promotion request.
            executePromotionRequest.setRevision(orderInfo.getOrderSettle().getRevision());
            executePromotionRequest.setAutoExecutePromotion(YesNoEnum.NO.getCode());
            executePromotionService.executePromotion(executePromotionRequest);
            return null;
        });

        // This runs after the commit on the task pool, so its failures never reach the caller. If
        // the table was not re-occupied, the unchanged table record is still uploaded.
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            //同步餐台信息到云端
            if (Objects.nonNull(tableInfo)) {
                syncCloudTableInfoService.uploadCloud(Collections.singletonList(LsBeanUtil.toBean(tableInfo, PosTableInfoDTO.class)));
            }
            // 删除上传任务记录
            try {
                // The upload task to delete is matched by order number, task type, business date
                // and org id.
                FailTaskRecords failTaskRecords = new FailTaskRecords();
                failTaskRecords.setTaskParams(orderMaster.getOrderNo());
                failTaskRecords.setTaskType(FailTaskTypeEnum.ORDER_OP_UPLOAD.getCode());
                failTaskRecords.setBusinessDate(orderMaster.getWorkDate());
                failTaskRecords.setOrgId(orderMaster.getOrgId());
                failTaskRecordsDao.revCheckoutDelete(failTaskRecords);
            } catch (Exception e) {
                log.error("\u53cd\u7ed3\u8d26\u5220\u9664\u4e0a\u4f20\u8bb0\u5f55\u5931\u8d25.orderNo={}", orderMaster.getOrderNo(), e);
            }

            // 退赠送积分及礼品
            try {
                // Each step has its own try block, so a failed task deletion does not stop the
                // points and gift refund.
                followUpService.pointAndGiftRefundHandler(orderMaster.getBillNo());
            } catch (Exception e) {
                log.error("\u9000\u8d60\u9001\u79ef\u5206\u53ca\u793c\u54c1\u5931\u8d25.billNo={}", orderMaster.getBillNo(), e);
            }
        });

        // 已开票则进行红冲
        if (InvoiceStatusEnum.YK.getCode().equals(orderStatus.getInvoiceStatus())) {
            // The invoice check uses the status read before the transaction; the transaction does
            // not change the invoice status. The cancellation runs as a separate pool task and
            // only logs its errors.
            ThreadPoolConfig.taskThreadPool.execute(() -> {
                try {
                    orderInvoiceService.cancelInvoice(orderMaster.getBillNo());
                } catch (Exception e) {
                    log.error("\u53d1\u7968\u7ea2\u51b2\u5931\u8d25.billNo={}", orderMaster.getBillNo(), e);
                }
            });
        }
        return rs;
    }

    /**
     * 查询业务单信息，若从备份数据表取出，则先恢复备份单据数据
     */
    private OrderMaster getOrderMaster(String billNo) throws Exception {
        // The live table is read first and the backup table only when the order is not found
        // there.
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(billNo);
        boolean isBackup = false;
        if (orderMaster == null) {
            isBackup = true;
            orderMaster = orderMasterBakDao.getOrderMaster(billNo);
            if (orderMaster == null) {
                // 单据不存在或已被删除
                throw new BusinessException("0101010103");
            }
        }
        //外卖类型不允许操作
        if (PlatformTypeEnum.isTakeoutPlatformType(orderMaster.getPlatformType())) {
            // Takeout orders are rejected before any restore, so they are never copied back from
            // backup.
            throw new BusinessException("0101010919");
        }
        if (isBackup) {
            orderDataBakService.restoreOrderData(orderMaster.getOrderNo());
        }
        // The order is read again from the live table so that the caller gets the restored row and
        // not the backup copy.
        return orderMasterDao.getOrderMaster(billNo);
    }
}

/*
 * Moves an open order from one table to another. operate checks that both table codes are present,
 * then changeTable loads both tables and validates them, finds the order through the source
 * table's order key, and re-reads and re-validates the tables under a lock on the bill number.
 * setWhenChange edits the in-memory order, sale, details and tables, and it must run before
 * updateWhenChange, which writes exactly those objects in one transaction and re-runs promotions.
 * Kitchen-display, applet, cloud-upload, refresh and optional bill-print follow-ups come last,
 * most of them on thread pools.
 */
package com.cylatia.localserver.service.table.operate;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.kds.service.KdsScreenService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.request.OrderOperateCommonRequest;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;
import com.cylatia.localserver.table.service.NotifyAppletService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Selected by its CHANGE_TABLE operate type. It uses the DAOs and helper services inherited from
 * TableOperateBaseService, such as tableInfoDao, tableValidateService, tableUtilService and
 * printService.
 */
public class ChangeTableService extends TableOperateBaseService {

    private static final Logger log = LoggerFactory.getLogger(ChangeTableService.class);

    /**
     * Collaborators are resolved from PosContext once, when the instance is constructed, not on
     * each call.
     */
    private final NotifyAppletService notifyAppletService = PosContext.getBean(NotifyAppletService.class);

    private final KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);


    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

    @Override
    public Object operate(TableOperateRequest request) throws Exception {
        // Parameters are checked first, so a blank code fails before any database read.
        checkParams(request);
        return changeTable(request);
    }

    @Override
    public TableOperateTypeEnum getOperateType() {
        return TableOperateTypeEnum.CHANGE_TABLE;
    }

    /**
     * Each missing code raises its own business error code, and the source code is checked first.
     */
    private void checkParams(TableOperateRequest request) {
        if (StringUtils.isBlank(request.getFromTableCode())) {
            throw new BusinessException("0101010509");
        }

        if (StringUtils.isBlank(request.getToTableCode())) {
            throw new BusinessException("0101010510");
        }

    }

    public Object changeTable(TableOperateRequest request) throws Exception {

        Long orgId = request.getOrgId();

        // Both codes go into one list so a single query fetches both tables. Rows are then matched
        // back by code, so the order of the query result does not matter, and a code with no row
        // becomes null for the validator to handle.
        List<String> tableCodes = Lists.newArrayList();

        String fromTableCode = request.getFromTableCode();

        tableCodes.add(fromTableCode);

        String toTableCode = request.getToTableCode();

        tableCodes.add(toTableCode);

        List<TableInfo> tableInfos = tableInfoDao.queryTableInfoByTableCodeList(orgId, tableCodes);

        TableInfo fromTable = tableInfos.stream().filter(tableInfo -> fromTableCode.equals(tableInfo.getTableCode())).findFirst().orElse(null);
        TableInfo toTable = tableInfos.stream().filter(tableInfo -> toTableCode.equals(tableInfo.getTableCode())).findFirst().orElse(null);

        //校验桌台信息是否合法
        tableValidateService.validateTableWhenChange(fromTable, toTable);

        //获取订单信息
        OrderSale sale = orderSaleDao.selectByTableBrandAndOrderNo(fromTableCode, fromTable.getOrderKey());
        // The sale is looked up by source table code plus the order key the table currently holds.
        // If none matches, the call aborts before taking the lock or writing anything.
        if (sale == null) {
            throw new BusinessException("0101010117");
        }
        // The order master is reached through the sale's bill number, which is also the lock key
        // below.
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(sale.getBillNo());
        if (orderMaster == null) {
            throw new BusinessException("0101010103");
        }

        try {
            // Locking on the bill number serialises operations on the same order. The finally
            // block releases the lock on every exit, including a validation failure.
            LockUtil.lock(orderMaster.getBillNo());
            // Table state is read again under the lock, so a change that finished meanwhile is seen.
            List<TableInfo> latestInfos = tableInfoDao.queryTableInfoByTableCodeList(orgId, tableCodes);
            TableInfo latestFrom = latestInfos.stream().filter(tableInfo -> fromTableCode.equals(tableInfo.getTableCode())).findFirst().orElse(null);
            TableInfo latestTo = latestInfos.stream().filter(tableInfo -> toTableCode.equals(tableInfo.getTableCode())).findFirst().orElse(null);
            tableValidateService.validateTableWhenChange(latestFrom, latestTo);
            // If the source table's order key differs from the first read, the sale and order
            // loaded earlier no longer belong to it. The change is then refused with the same
            // error as a missing sale.
            if (!StringUtils.equals(latestFrom.getOrderKey(), fromTable.getOrderKey())) {
                throw new BusinessException("0101010117");
            }
            // Details are loaded inside the lock, so every line present when the lock was taken is
            // moved to the new table.
            List<OrderDetail> orderDetailByBillNo = orderDetailDao.getOrderDetailByBillNo(sale.getBillNo());
            OrderOperateCommonRequest orderRequest = new OrderOperateCommonRequest();
            orderRequest.setSourceOrder(orderMaster);
            orderRequest.setSourceSale(sale);
            orderRequest.setSourceDetails(orderDetailByBillNo);
            //先写状态
            setWhenChange(fromTable, toTable, orderRequest);
            // setWhenChange must run before this call, because this call persists the objects that
            // setWhenChange edited.
            updateWhenChange(fromTable, toTable, orderRequest);
            // The kitchen-display notice is sent only when KDS is enabled. It runs synchronously
            // while the lock is held.
            if (ParamConfigUtils.useKDS()) {
                kdsScreenService.noticeKdsMakeUpdateForChangeTable(fromTable, toTable.getTableName(), orderMaster);
            }

            //异步通知小程序
            ThreadPoolConfig.taskThreadPool.submit(() -> {
                // A trace id is put on the worker thread so that the async applet notification
                // logs with a trace id.
                MDCUtils.putTraceId();
                notifyAppletService.appletChangeTable(fromTable, toTable, 0);
            });

            ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
                // Upload failures are caught and logged only. By the time this runs,
                // updateWhenChange has already returned, so the table change stands.
                try {
                    UploadOrderDto dto = new UploadOrderDto();
                    dto.setOrderNoListAll(Collections.singletonList(orderMaster.getOrderNo()));
                    dto.setBusinessDate(BizBaseUtil.getBusinessDate());
                    uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), dto);
                    // Both tables are sent to the cloud as DTOs, destination first, after the
                    // order upload in the same task.
                    syncCloudTableInfoService.uploadCloud(Arrays.asList(LsBeanUtil.toBean(toTable, PosTableInfoDTO.class), LsBeanUtil.toBean(fromTable, PosTableInfoDTO.class)));
                } catch (Exception e) {
                    log.error("订单上传失败.orderNo={}", orderMaster.getOrderNo(), e);
                }
            });

            tableUtilService.sendRefreshMessage();

            // Printing only queues a task, so the method returns true without waiting for the
            // ticket.
            print(toTable, request);

            return true;
        } finally {
            LockUtil.unlock(orderMaster.getBillNo());
        }
    }

    /**
     * Nothing is written to the database here. All edited entries share one user name and one
     * timestamp, so the sale, the order and each detail carry the same update time.
     */
    private void setWhenChange(TableInfo fromTable, TableInfo toTable, OrderOperateCommonRequest request) {
        String userName = RequestContext.getUser().getUserName();
        Long now = TimeUtil.currentDateTime();

        OrderSale sourceSale = request.getSourceSale();
        sourceSale.setFloorName(toTable.getFloorName());
        sourceSale.setAreaId(toTable.getAreaId());
        sourceSale.setAreaName(toTable.getAreaName());
        sourceSale.setTableId(toTable.getTableId());
        sourceSale.setTableBrand(toTable.getTableCode());
        sourceSale.setTableName(toTable.getTableName());
        sourceSale.setUpdateBy(userName);
        sourceSale.setUpdateTime(now);

        request.setSourceSale(sourceSale);


        OrderMaster sourceOrder = request.getSourceOrder();
        //1、把换台信息拼到备注中 2、把服务费、服务费类型换成新的值 3、服务费修改时间、服务费修改人保持原值不变
        StringBuilder sb = new StringBuilder();
        sb.append("换台时间:").append(TimeUtil.formatCurrentTime("yyyy-MM-dd HH:mm")).append(",由桌台").append(fromTable.getTableName()).append("换到")
                .append(toTable.getTableName()).append(",操作人:").append(userName);
        // The change note is prepended. An existing remark "R" becomes "note;R", and a blank
        // remark becomes just the note, so repeated changes stack newest first.
        sourceOrder.setRemark(StringUtils.isNotBlank(sourceOrder.getRemark()) ? sb + ";" + sourceOrder.getRemark() : sb.toString());
        // The service fee and its type are taken from the destination table. The fee's modify time
        // and modifier are left as they were.
        sourceOrder.setServiceFee(toTable.getServiceFee());
        sourceOrder.setServiceFeeType(toTable.getServiceFeeType());
        sourceOrder.setUpdateBy(userName);
        sourceOrder.setUpdateTime(now);
        request.setSourceOrder(sourceOrder);

        List<OrderDetail> sourceDetails = request.getSourceDetails();
        // A null or empty detail list is skipped, and updateWhenChange checks again before writing
        // details.
        if (CollectionUtils.isNotEmpty(sourceDetails)) {
            for (OrderDetail detail : sourceDetails) {
                detail.setAreaId(toTable.getAreaId());
                detail.setAreaName(toTable.getAreaName());
                detail.setTableId(toTable.getTableId());
                detail.setTableBrand(toTable.getTableCode());
                detail.setTableName(toTable.getTableName());
                // Each detail records the source table code as its transfer table, with the
                // operator and the time.
                detail.setTransferTable(fromTable.getTableCode());
                detail.setTransferBy(userName);
                detail.setTransferTime(now);
                detail.setUpdateBy(userName);
                detail.setUpdateTime(now);
            }
            request.setSourceDetails(sourceDetails);
        }
        //目标台桌换为当前台桌，当前台桌换为空闲
        tableUtilService.changeTable(toTable, fromTable);
        tableUtilService.cleanTable(fromTable);
    }


    /**
     * Order, sale, detail, promotion and table writes all run inside one execTransaction call, in
     * that order.
     */
    private void updateWhenChange(TableInfo fromTable, TableInfo toTable, OrderOperateCommonRequest request) {
        LocalServerTransactionManager.execTransaction(() -> {
            orderMasterDao.updateByChangeTable(request.getSourceOrder());
            orderSaleDao.updateByChangeTable(request.getSourceSale());
            List<OrderDetail> sourceDetails = request.getSourceDetails();
            if (CollectionUtils.isNotEmpty(sourceDetails)) {
                orderDetailDao.updateTableInfoWhenChange(sourceDetails);
            }

            //执行活动
            GetOrderResponse orderInfo = getOrderService.getOrderInfo(request.getSourceOrder().getBillNo());
            // Promotions are re-executed on the order as reloaded after the writes above, using
            // the destination table code and the settle revision.
            ExecutePromotionRequest promotionRequest = new ExecutePromotionRequest();
            promotionRequest.setBillNo(request.getSourceOrder().getBillNo());
            promotionRequest.setTableCode(toTable.getTableCode());
            promotionRequest.setDetailList(orderInfo.getOrderDetail());
            promotionRequest.setPromotionList(orderInfo.getPromotionList());
            promotionRequest.setRevision(orderInfo.getOrderSettle().getRevision());

            executePromotionService.executePromotion(promotionRequest);

            // A source table flagged pre-delete (value 1) or temporary is deleted instead of
            // updated. The destination table is updated in every case.
            boolean preDel = fromTable.getIsPreDel().intValue() == 1;
            boolean temporaryTable = YesNoEnum.YES.getCode().equals(fromTable.getIsTemporaryTable());
            if (preDel || temporaryTable) {
                tableInfoDao.delete(fromTable);
            } else {
                tableInfoDao.updateTableInfoById(fromTable);
            }
            tableInfoDao.updateTableInfoById(toTable);
            return null;
        });
    }

    private void print(TableInfo toTable, TableOperateRequest request) {
        // The bill is printed only when the change-table print parameter is on. It is a CHANGE
        // ticket whose order number is read from the destination table's order key when the queued
        // task runs.
        if (ParamConfigUtils.printBillTypeChooseByChangeTable()) {
            ThreadPoolConfig.printTaskThreadPool.submit(() -> {
                String orderKey = toTable.getOrderKey();
                BillPrintRequest billPrintRequest = new BillPrintRequest();
                billPrintRequest.setClientType(request.getClientType());
                billPrintRequest.setReqHeader(request.getReqHeader());
                billPrintRequest.setTicketType(PrintTicketTypeEnum.CHANGE.getType());
                billPrintRequest.setOrderNo(orderKey);
                billPrintRequest.setActionBy(request.getActionBy());
                printService.printTicketByTicketType(billPrintRequest);
            });
        }
    }


}

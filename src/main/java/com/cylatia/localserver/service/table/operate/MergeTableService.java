/*
 * Merges the open order of one dining table into the open order of another table. operate checks
 * both table codes and locks them, then loads and validates the tables and their sales orders and
 * rejects buffet orders. It then locks both bill numbers and calls mergeTable, and a finally block
 * releases every lock taken. mergeTable builds the merged pay rows before a single transaction
 * that moves diners, remark, detail lines and payments to the target, re-runs promotions, cancels
 * the source order and clears or deletes the source table. After commit it queues the upload,
 * refreshes clients, may print, and may notify the kitchen display.
 */
package com.cylatia.localserver.service.table.operate;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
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
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.kds.dto.KdsMergeTableDto;
import com.cylatia.localserver.kds.service.KdsOperateTableService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;
import com.cylatia.localserver.table.enums.TableStatusEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Handles the MERGE_TABLE operation; its collaborators are fetched from PosContext when an
 * instance is built, not injected.
 */
@Slf4j
public class MergeTableService extends TableOperateBaseService {


    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

    MergeOrderDataService mergeOrderDataService = PosContext.getBean(MergeOrderDataService.class);

    KdsOperateTableService kdsOperateTableService = PosContext.getBean(KdsOperateTableService.class);

    AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);

    /**
     * Returns true on success; every failure reaches the caller as an exception. Table-code locks
     * are taken before the orders are read, and bill-number locks only after, because the bill
     * numbers come from the sales orders.
     */
    @Override
    public Object operate(TableOperateRequest tableOperateRequest) throws Exception {
        //参数校验
        this.checkParams(tableOperateRequest);
        // Starts as null so the finally block unlocks a bill number only once it has been read
        // from its order.
        String toTableBillNo = null;
        String fromTableBillNo = null;
        try{
            //锁
            LockUtil.lock(tableOperateRequest.getFromTableCode());
            LockUtil.lock(tableOperateRequest.getToTableCode());
            TableInfo fromTable = tableInfoDao.getByTableCode(tableOperateRequest.getFromTableCode());
            TableInfo toTable = tableInfoDao.getByTableCode(tableOperateRequest.getToTableCode());
            // Table validation runs before any order lookup, since the orders are found through
            // each table's orderKey.
            tableValidateService.validateTableWhenMerge(fromTable, toTable);
            OrderSale fromOrderSale = orderSaleDao.getOrderSaleByOrderNo(fromTable.getOrderKey());
            if (fromOrderSale == null) {
                throw new BusinessException("0101010117");
            }
            OrderSale toOrderSale = orderSaleDao.getOrderSaleByOrderNo(toTable.getOrderKey());
            if (toOrderSale == null) {
                throw new BusinessException("0101010117");
            }
            OrderMaster fromOrderMaster = orderMasterDao.getOrderMaster(fromOrderSale.getBillNo());
            // Buffet orders on either side stop the merge with the same error code.
            if(OrderTypeEnum.BUFFET.getCode().equals(fromOrderMaster.getOrderType())){
                throw new BusinessException("0101010144");
            }
            OrderMaster toOrderMaster = orderMasterDao.getOrderMaster(toOrderSale.getBillNo());
            if(OrderTypeEnum.BUFFET.getCode().equals(toOrderMaster.getOrderType())){
                throw new BusinessException("0101010144");
            }

            fromTableBillNo = fromOrderSale.getBillNo();
            toTableBillNo = toOrderSale.getBillNo();
            LockUtil.lock(fromTableBillNo);
            LockUtil.lock(toTableBillNo);
            this.mergeTable(tableOperateRequest, fromTable, toTable, fromOrderSale, toOrderSale);
            return true;
        }finally {
            // Unlocking in finally frees the table codes even when validation or the merge throws.
            LockUtil.unlock(tableOperateRequest.getFromTableCode());
            LockUtil.unlock(tableOperateRequest.getToTableCode());
            if(fromTableBillNo != null){
                LockUtil.unlock(fromTableBillNo);
            }
            if(toTableBillNo != null){
                LockUtil.unlock(toTableBillNo);
            }
        }
    }


    @Override
    public TableOperateTypeEnum getOperateType() {
        return TableOperateTypeEnum.MERGE_TABLE;
    }

    /**
     * A blank or whitespace-only code fails fast, with a distinct error code for each side.
     */
    private void checkParams(TableOperateRequest request){
        if(StringUtils.isBlank(request.getFromTableCode())){
            throw new BusinessException("0101010509");
        }
        if(StringUtils.isBlank(request.getToTableCode())){
            throw new BusinessException("0101010510");
        }
    }

    /**
     * Order info for both bills is read before the transaction. The highest pay sequence number on
     * the target bill is handed to mergeOrderData with both orders, and it returns the pay rows
     * that updateSourceOrder later writes in place of the source bill's payments.
     */
    public void mergeTable(TableOperateRequest request, TableInfo fromTable, TableInfo toTable,
        OrderSale fromOrderSale, OrderSale toOrderSale) throws Exception {
        GetOrderResponse fromOrderInfo = getOrderService.getOrderInfo(fromOrderSale.getBillNo());
        GetOrderResponse toOrderInfo = getOrderService.getOrderInfo(toOrderSale.getBillNo());
        Integer lastSeqNo = orderPayService.getOrderPayMaxSeqNo(toOrderInfo.getOrderSettle().getBillNo());
        final List<OrderPay> orderPays = mergeOrderDataService
            .mergeOrderData(toOrderInfo, fromOrderInfo, lastSeqNo);
        // The same text is used for both orders' remarks and for the kitchen display message:
        // merge time, both table names and the acting user.
        String remark =
            "并台时间:" + TimeUtil.getCurrTimeStr() + ",由桌台【" + fromTable.getTableName() + "】并到【"
                + toTable.getTableName() + "】,操作人:" + RequestContext.getUser().getUserName();
        // All writes in this lambda commit or roll back together; the callback returns null only
        // because it must return a value.
        LocalServerTransactionManager.execTransaction(() -> {
            this.updateTargetOrder(fromOrderSale, toOrderSale, remark);
            this.updateSourceOrder(fromOrderInfo, orderPays, toOrderSale);

            // Target status becomes PRESETTLEMENT only when the target is PREORDER and the source
            // is PRESETTLEMENT or TOSETTLEMENT. For example, a PREORDER target merged with a
            // TOSETTLEMENT source becomes PRESETTLEMENT, while a PREORDER source leaves the target
            // unchanged.
            if (TableStatusEnum.PREORDER.getCode().equals(toTable.getTableStatus())
                && (TableStatusEnum.PRESETTLEMENT.getCode().equals(fromTable.getTableStatus())
                || TableStatusEnum.TOSETTLEMENT.getCode().equals(fromTable.getTableStatus()))) {
                toTable.setTableStatus(TableStatusEnum.PRESETTLEMENT.getCode());
                tableInfoDao.updateByTableId(toTable);
            }

            // Promotions are recalculated on the target bill using the revision, promotion list
            // and detail list from toOrderInfo, which was read before this transaction began.
            ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();
            executePromotionRequest.setBillNo(toOrderSale.getBillNo());
            executePromotionRequest.setRevision(toOrderInfo.getOrderSettle().getRevision());
            executePromotionRequest.setTableCode(toTable.getTableCode());
            executePromotionRequest.setReqHeader(request.getReqHeader());
            executePromotionRequest.setPromotionList(toOrderInfo.getPromotionList());
            executePromotionRequest.setDetailList(toOrderInfo.getOrderDetail());
            executePromotionService.executePromotion(executePromotionRequest);

            //取消源订单
            orderStatusDao.cancelOrder(Collections.singletonList(fromOrderSale.getOrderNo()));
            orderMasterDao.updateOrderRemark(fromOrderSale.getOrderNo(), remark);
            abnormalOrderService.remove(fromOrderInfo.getOrderSettle().getBillNo(), null);
            // A temporary source table row is deleted; a regular one is cleared so it can be
            // seated again.
            if(YesNoEnum.YES.getCode().equals(fromTable.getIsTemporaryTable())){
                tableInfoDao.delete(fromTable);
            }else{
                //清空源桌台
                tableUtilService.cleanTable(fromTable);
            }

            // A table flagged with isPreDel equal to 1 is deleted here; any other value writes the
            // table's current fields back by id.
            if(fromTable.getIsPreDel() == 1){
                tableInfoDao.delete(fromTable);
            }else{
                tableInfoDao.updateTableInfoById(fromTable);
            }

            return null;
        });

        // Runs on a pool thread after the commit. An upload failure is logged here and never
        // reaches the caller of mergeTable.
        ThreadPoolConfig.orderUploadTaskThreadPool.submit(()->{
            MDCUtils.putTraceId();
            // The applet notification sits outside the try block, so an exception it throws skips
            // the upload below and is not logged by that catch.
            notifyAppletService.appletCompleteQT(fromTable, 0);
            try {
                UploadOrderDto uploadOrderDto = new UploadOrderDto();
                // Both order numbers are uploaded so the cloud sees the cancelled source and the
                // enlarged target.
                uploadOrderDto.setOrderNoListAll(Arrays.asList(fromOrderSale.getOrderNo(), toOrderSale.getOrderNo()));
                uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDto.setNeedUpload(1);
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
                syncCloudTableInfoService.uploadCloud(Arrays.asList(LsBeanUtil.toBean(toTable, PosTableInfoDTO.class),
                    LsBeanUtil.toBean(fromTable, PosTableInfoDTO.class)));
            } catch (Exception e) {
                log.error("merge table upload failed, fromOrderNo={}, toOrderNo={}",
                    fromOrderSale.getOrderNo(), toOrderSale.getOrderNo(), e);
            }
        });
        // These steps run on the calling thread right after the upload is queued, so they may
        // finish before the upload does.
        tableUtilService.sendRefreshMessage();
        this.print(toTable, request);
        if (ParamConfigUtils.useKDS()) {
            // The target master is read again after commit so the kitchen display receives the
            // remark written in the transaction.
            OrderMaster targetOrderMaster = orderMasterDao.getOrderMasterByOrderNo(toOrderInfo.getOrderSettle().getOrderNo());
            KdsMergeTableDto kdsMergeTableDto = new KdsMergeTableDto();
            kdsMergeTableDto.setSourceOrderNo(fromOrderInfo.getOrderSettle().getOrderNo());
            kdsMergeTableDto.setTargetOrder(targetOrderMaster);
            kdsMergeTableDto.setSourceTable(fromTable);
            kdsMergeTableDto.setTargetTable(toTable);
            kdsMergeTableDto.setRemark(remark);
            kdsOperateTableService.mergeTable(kdsMergeTableDto);
        }
    }

    /**
     * Diner counts are summed, e.g. 4 at the target plus 2 at the source gives 6. A blank source
     * remark makes the merge text replace the target remark. Otherwise, comma-separated source
     * parts missing from a non-blank target remark are appended, then ";" and the merge text:
     * target "a,b" with source "b,c" gives "a,b,c;" plus the merge text. With a blank target
     * remark the source remark is dropped and only the merge text is stored.
     */
    private void updateTargetOrder(OrderSale fromOrderSale, OrderSale toOrderSale, String remark) throws Exception {
        toOrderSale.setDinnersNumber(toOrderSale.getDinnersNumber() + fromOrderSale.getDinnersNumber());
        toOrderSale.setUpdateBy(RequestContext.getUser().getUserName());
        toOrderSale.setUpdateTime(TimeUtil.currentDateTime());
        orderSaleDao.update(toOrderSale);
        //备注叠加
        OrderMaster fromOrderMaster = orderMasterDao.getOrderMasterByOrderNo(fromOrderSale.getOrderNo());
        OrderMaster toOrderMaster = orderMasterDao.getOrderMasterByOrderNo(toOrderSale.getOrderNo());
        if (StringUtils.isBlank(fromOrderMaster.getOrderRemark())) {
            final String finalRemark = remark;
            orderMasterDao.updateOrderRemark(toOrderMaster.getOrderNo(), finalRemark);
        } else {
            String finalRemark = "";
            if (StringUtils.isNotBlank(toOrderMaster.getOrderRemark())) {
                // Source parts come from a HashSet, so the order in which new parts are appended
                // is not fixed; the TreeSet is used only for lookups.
                Set<String> set = new HashSet<>(Arrays.asList(fromOrderMaster.getOrderRemark().split(",")));
                Set<String> sortedSet = new TreeSet<String>(
                    Arrays.asList(toOrderMaster.getOrderRemark().split(",")));
                finalRemark = toOrderMaster.getOrderRemark();
                for (String str : set) {
                    if (!sortedSet.contains(str)) {
                        finalRemark = String.format("%s,%s", finalRemark, str);
                    }
                }
            }
            if (!StringUtils.isBlank(finalRemark)) {
                finalRemark += ";";
            }
            finalRemark = finalRemark + remark;
            orderMasterDao.updateOrderRemark(toOrderMaster.getOrderNo(), finalRemark);
        }
    }

    /**
     * Returns early when the source bill has no detail rows; in that case the source payments are
     * not replaced and the source master is not reset.
     */
    private void updateSourceOrder(GetOrderResponse fromOrderInfo, List<OrderPay> orderPays, OrderSale toOrderSale)
        throws Exception {
        List<OrderDetail> orderDetails = orderDetailDao.getOrderDetailList(fromOrderInfo.getOrderSettle().getBillNo());
        if (CollectionUtils.isEmpty(orderDetails)) {
            return;
        }
        //更新订单信息
        for( GoodsDetail goodsDetail : fromOrderInfo.getOrderDetail()){
            goodsDetail.setTableId(toOrderSale.getTableId());
            goodsDetail.setTableCode(toOrderSale.getTableBrand());
        }
        String userName = RequestContext.getUser().getUserName();
        Long currTime = TimeUtil.currentDateTime();
        for(OrderDetail orderDetail : orderDetails){
            orderDetail.setOrderNo(toOrderSale.getOrderNo());
            orderDetail.setBillNo(toOrderSale.getBillNo());
            // The old tableBrand is saved as the transfer table before being overwritten a few
            // lines below; reversing the order would store the target table instead.
            orderDetail.setTransferTable(orderDetail.getTableBrand());
            orderDetail.setTransferBy(userName);
            orderDetail.setTransferTime(currTime);
            orderDetail.setAreaId(toOrderSale.getAreaId());
            orderDetail.setAreaName(toOrderSale.getAreaName());
            orderDetail.setTableId(toOrderSale.getTableId());
            orderDetail.setTableBrand(toOrderSale.getTableBrand());
            orderDetail.setTableName(toOrderSale.getTableName());
        }
        orderDetailDao.updateByMergeTable(orderDetails, RequestContext.getUser().getUserName());
        // The source bill's payments are deleted before the merged list from mergeOrderData is
        // inserted in a single batch.
        orderPayService.deleteByBillNo(fromOrderInfo.getOrderSettle().getBillNo());
        orderPayService.batchCreate(orderPays);
        orderMasterDao.resetDataWhenCancel(fromOrderInfo.getOrderSettle().getOrderNo());
    }

    /**
     * Printing is queued on the print pool only when the merge-table print setting is on. The
     * ticket type is MERGE, and the order is taken from the target table's orderKey.
     */
    private void print(TableInfo targetTable, TableOperateRequest request){
        if(ParamConfigUtils.printBillTypeChooseByMergeTable()){
            ThreadPoolConfig.printTaskThreadPool.submit(()->{
                BillPrintRequest billPrintRequest = new BillPrintRequest();
                billPrintRequest.setReqHeader(request.getReqHeader());
                billPrintRequest.setTicketType(PrintTicketTypeEnum.MERGE.getType());
                billPrintRequest.setOrderNo(targetTable.getOrderKey());
                billPrintRequest.setClientType(request.getClientType());
                billPrintRequest.setActionBy(request.getActionBy());
                printService.printTicketByTicketType(billPrintRequest);
            });
        }
    }
}

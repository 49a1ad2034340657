/*
 * Serves the bill-ticket print endpoint, where a single request can print a make, bill,
 * pre-checkout or other ticket for one order. processRequest takes an in-memory lock keyed by
 * order number and ticket type, so identical print jobs cannot overlap. It then loads the order
 * master and order status, and may hand off to one of three helpers. Make tickets can be split or
 * rerouted to a refund print, and takeout or applet delivery bills print a configured set of
 * ticket types. Pre-checkout tickets first validate the order and move its table(s) to the
 * to-settle status. The other paths end in PrintService.printTicketByTicketType with the request,
 * which the helpers may have modified.
 */
package com.cylatia.localserver.web.handler.print;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.request.pay.scanCard.CsbPayRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.service.order.OrderRefundPrintService;
import com.cylatia.localserver.service.pay.ScanCardTransService;
import com.cylatia.localserver.table.enums.TableStatusEnum;
import com.cylatia.localserver.table.service.TableInfoService;
import com.cylatia.localserver.table.service.TableUtilService;
import com.cylatia.localserver.takeout.enums.TakeoutBillPrintTypeEnum;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every service is looked up once from PosContext in the constructor and is then shared by all
 * requests this handler serves.
 */
@RequestHandler(value = "/print/billTicket", method = RequestMethod.POST)
public class PrintBillTicketHandler extends BaseRequestHandler<BillPrintRequest> {

    private final PrintService printService;
    private final ScanCardTransService scanCardTransService;
    private final OrderMasterService orderMasterService;
    private final OrderStatusService orderStatusService;
    private final TableInfoService tableInfoService;
    private final TableUtilService tableUtilService;
    private final OrderSaleService orderSaleService;
    private final OrderDetailService orderDetailService;
    private final OrderRefundPrintService orderRefundPrintService;

    private static final Logger log = LoggerFactory.getLogger(PrintBillTicketHandler.class);
    public PrintBillTicketHandler() {
        this.printService = PosContext.getBean(PrintService.class);
        this.scanCardTransService = PosContext.getBean(ScanCardTransService.class);
        this.orderMasterService = PosContext.getBean(OrderMasterService.class);
        this.orderStatusService = PosContext.getBean(OrderStatusService.class);
        this.tableInfoService = PosContext.getBean(TableInfoService.class);
        this.tableUtilService = PosContext.getBean(TableUtilService.class);
        this.orderSaleService = PosContext.getBean(OrderSaleService.class);
        this.orderDetailService = PosContext.getBean(OrderDetailService.class);
        this.orderRefundPrintService = PosContext.getBean(OrderRefundPrintService.class);
    }

    @Override
    protected Object processRequest(BillPrintRequest request) throws Exception {
        String orderNo = request.getOrderNo();
        Integer ticketType = request.getTicketType();
        // The key includes both the order number and the ticket type, so a bill and a make ticket
        // for the same order can print at the same time. Two make tickets for the same order
        // cannot.
        String key = "print_" + orderNo + "_" + ticketType;
        // tryLock returns at once rather than waiting. A concurrent duplicate fails with business
        // code 0101010124 instead of queueing.
        boolean lock = LockUtil.tryLock(key);
        try {
            //获取锁失败,则不打印
            if (!lock) {
                log.warn("[打印小票]正在打印相同的小票,请稍候在试.orderNo={},ticketType={}", orderNo, ticketType);
                throw new BusinessException("0101010124", "相同的票据正在打印,请稍候在试");
            }
            // A missing order master fails with code 0101010103, and a missing status row fails
            // with 0101010107. Both checks run before any ticket-type branch, so every path can
            // rely on both objects being non-null.
            OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(request.getOrderNo());
            if (Objects.isNull(orderMaster)) {
                log.error("[打印小票]账单不存在. orderNo={}", orderNo);
                throw new BusinessException("0101010103");
            }
            OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderNo);
            if (Objects.isNull(orderStatus)) {
                log.error("[打印小票]账单状态不存在. orderNo={}", orderNo);
                throw new BusinessException("0101010107");
            }
            if(PrintTicketTypeEnum.MAKE.getType().equals(ticketType)){
               // When the order's pass value is anything other than IN, all stored details for the
               // order go to the refund-goods print instead. The method then returns without
               // printing a make ticket.
               if (!OrderPassEnum.IN.getCode().equals(orderMaster.getOrderPass())) {
                   orderRefundPrintService.printRefundGoods(request, "", orderNo,
                           orderDetailService.getDetailsByOrderNo(orderNo), YesNoEnum.NO.getCode());
                   return BaseResponse.success();
               }
               // A false result means there was nothing to print, and the request still reports
               // success. On true, the request's details have been reduced to the items that are
               // not waiting, and the flow falls through to the generic print below.
               if(!makePrintHandler(request, orderNo)){
                  return  BaseResponse.success();
               }
            }
            // Bill tickets take the takeout route for any third-party platform order. They also
            // take it for applet orders whose business type is takeaway or pickup. Applet dine-in
            // orders fall through to the generic print.
            if (PrintTicketTypeEnum.BILL.getType().equals(request.getTicketType()) &&
                    (PlatformTypeEnum.getThirdPlatformType().contains(orderMaster.getPlatformType()) ||
                     (PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()) &&
                            Arrays.asList(BusinessTypeEnum.TAKEAWAY.getCode(), BusinessTypeEnum.PICKUP.getCode()).contains(orderMaster.getBusinessType()))
                    )){
                return takeoutPrintHandler(request, orderStatus, orderNo);
            }
            // The pre-checkout helper throws on any failed check, which aborts the print. It may
            // also set a pay URL on the request, which the print call below then receives.
            if (PrintTicketTypeEnum.PREPARE.getType().equals(request.getTicketType())) {
                preparePrintTicketHandler(request, orderStatus, orderNo, orderMaster);
            }
            return BaseResponse.success(printService.printTicketByTicketType(request));
        } finally {
            // The unlock runs on every exit path, including the early throw when the lock was not
            // taken.
            LockUtil.unlock(key);
        }
    }

    /**
     * Splits a make-ticket request by item make status, printing waiting items as a separate
     * WAIT_MAKE ticket. Example: two waiting and three other items print one WAIT_MAKE ticket with
     * two lines, and the request keeps the three others for the main make ticket.
     */
    private boolean makePrintHandler(BillPrintRequest request, String orderNo) {
        // groupingBy rejects a null key, so each detail must carry a make status.
        Map<Integer, List<PrintOrderDetail>> makeStatusMap = request.getOrderDetails().stream().
                collect(Collectors.groupingBy(PrintOrderDetail::getMakeStatus));
        // An empty detail list stops a normal print, but a reprint with no details goes on. It
        // returns true with an empty list.
        if(!request.isReprint() && MapUtils.isEmpty(makeStatusMap)){
            log.error("打印制作单-> 没有打印明细");
            return false;
        }
        if (makeStatusMap.containsKey(MakeStatusEnum.WAITE.getCode())) {
            List<PrintOrderDetail> waitMakeList = makeStatusMap.get(MakeStatusEnum.WAITE.getCode());
            if (CollectionUtils.isNotEmpty(waitMakeList)) {
                try {
                    BillPrintRequest billPrintRequest = new BillPrintRequest(PrintTicketTypeEnum.WAIT_MAKE.getType(),
                            orderNo,
                            waitMakeList,
                            request.isReprint(),
                            request.getReprintAll(),
                            request.getPrintInvoiceCode());
                    // A failure here is only logged, so the main make ticket still prints even if
                    // the waiting-items ticket did not.
                    printService.printTicketByTicketType(billPrintRequest);
                } catch (Exception e) {
                    log.error("[--补打制作单--]筛选等叫制作单并打印异常. orderNo={}", orderNo);
                }
            }

        }

        List<PrintOrderDetail> makeList = Lists.newArrayList();
        makeStatusMap.forEach((makerStatus, printOrderDetailItem) -> {
            if (!MakeStatusEnum.WAITE.getCode().equals(makerStatus)) {
                makeList.addAll(printOrderDetailItem);
            }
        });
        // This overwrites the caller's detail list in place, which is how the filtered items reach
        // the print call in processRequest.
        request.setOrderDetails(makeList);
        return true;
    }


    /**
     * 外卖账单的打印处理
     */
    private BaseResponse<Object> takeoutPrintHandler(BillPrintRequest request, OrderStatus orderStatus, String orderNo) {
        // The order must have been placed (isBookLd not NO) before a takeout bill can be printed.
        // Otherwise the request fails with code 0101010125.
        if (YesNoEnum.NO.getCode().equals(orderStatus.getIsBookLd())) {
            log.error("[打印小票]外卖账单非落单状态. orderNo={}", orderNo);
            throw new BusinessException("0101010125", "外卖账单非落单状态, 无法打印结账单");
        }
        // A blank org parameter falls back to the ALL print type. A non-blank value is parsed with
        // Integer.valueOf, so a non-numeric value throws NumberFormatException.
        String takeoutBillPrintTypeConfig = BizBaseUtil.getOrgParamValue(OrgParamEnum.TAKEOUT_BILL_PRINT_TYPE.getCode());
        Integer allPrint = TakeoutBillPrintTypeEnum.ALL.getCode();
        List<Integer> takeoutBillPrintTypeList = TakeoutBillPrintTypeEnum.getPrintTypeByCode(StringUtils.isNotBlank(
                takeoutBillPrintTypeConfig) ? Integer.valueOf(takeoutBillPrintTypeConfig) : allPrint);
        // A null type list is treated as empty, which prints nothing and still returns success.
        for (Integer ticketType : CollectionUtils.emptyIfNull(takeoutBillPrintTypeList)) {
            // The same request object is reused for each type by changing only its ticket type.
            // After the loop it holds the last type tried.
            request.setTicketType(ticketType);
            try {
                printService.printTicketByTicketType(request);
            } catch (Exception e) {
                log.error("补打外卖单异常. orderNo={}", orderNo, e);
                // The first failure stops the loop and returns SERVER_ERROR. Types printed before
                // it are not undone.
                return BaseResponse.fail(ApiCode.SERVER_ERROR);
            }
        }
        return BaseResponse.success();
    }

    /**
     * 预结单打印前的处理
     */
    private void preparePrintTicketHandler(BillPrintRequest request, OrderStatus orderStatus, String orderNo, OrderMaster orderMaster) throws SQLException {
        // Pre-checkout printing is allowed only while the order status equals ORDER_DJZ. Any other
        // status fails with code 0101010125.
        if (!OrderStatusEnum.ORDER_DJZ.getCode().equals(orderStatus.getOrderStatus())) {
            log.error("[打印小票]账单状态非待结账. orderNo={}", orderNo);
            throw new BusinessException("0101010125", "账单非待结账状态");
        }
        // Goods with unconfirmed quantity block the ticket with code 0101011900. This runs before
        // any table update, so a rejected print leaves table status unchanged.
        boolean existInvalidQty = orderDetailService.isExistNonConfirmGoodsQty(request.getOrderNo());
        if(existInvalidQty){
            throw new BusinessException("0101011900");
        }
        // When the bill-QR parameter is on, a scan-to-pay request is built from the bill number,
        // table code and request header. The returned pay URL is stored on the print request.
        if (ParamConfigUtils.isBillPrintQRCode()) {
            CsbPayRequest csbPayRequest = new CsbPayRequest();
            csbPayRequest.setBillNo(orderMaster.getBillNo());
            csbPayRequest.setTableCode(request.getTableCode());
            csbPayRequest.setReqHeader(request.getReqHeader());
            request.setPayUrl(scanCardTransService.csbPay(csbPayRequest));
        }
        //更新桌台
        if (orderStatus.getRevCheckoutCount() == 0) {
            // Table status is changed only when the reverse-checkout count is zero. The table is
            // found through the sale record for the bill number.
            OrderSale orderSaleByBillNo = orderSaleService.getOrderSaleByBillNo(orderMaster.getBillNo());
            TableInfo tableInfo = tableInfoService.getTableInfoByTableId(orderSaleByBillNo.getTableId());
            //有拼台
            if (StringUtils.isNotBlank(tableInfo.getUnionTableGroupName()) &&
                    YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable())) {
                //更新拼台状态
                List<TableInfo> unionTableGroupList = tableInfoService.queryUnionGroupTable(tableInfo.getUnionTableGroupName());
                // A merged union-table order marks every table in the group as to-settle.
                // Otherwise only the order's own table is marked.
                for (TableInfo tableInfoItem : unionTableGroupList) {
                    tableInfoItem.setTableStatus(TableStatusEnum.TOSETTLEMENT.getCode());
                    tableInfoService.updateByTableId(tableInfoItem);
                }
            } else {
                tableInfo.setTableStatus(TableStatusEnum.TOSETTLEMENT.getCode());
                tableInfoService.updateByTableId(tableInfo);
            }
        }
        // The refresh message is sent whenever the checks pass, even when the reverse-checkout
        // count skipped the table update.
        tableUtilService.sendRefreshMessage();
    }
}

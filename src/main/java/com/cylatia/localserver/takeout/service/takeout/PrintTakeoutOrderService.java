/*
 * Prints the tickets for takeout, pickup and mini-program orders. It loads the order master and
 * its details, then picks which tickets to print from the order's platform, business type and
 * print status. Each request goes to the print service, the member card service or the kitchen
 * confirm-print service. Several paths hand their work to the shared print task thread pool, so
 * callers return before printing finishes, while the notice, reprint and mini-program bill paths
 * send from the calling thread. When no request header is passed in, one is built from the current
 * trace id, device info and token, and print progress is recorded on the order master once the
 * settlement and make tickets are queued.
 */
package com.cylatia.localserver.takeout.service.takeout;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.common.org.OrgInfoService;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.kds.service.ConfirmOrderSendPrintService;
import com.cylatia.localserver.kds.service.KdsScreenService;
import com.cylatia.localserver.kds.service.ScreenParamService;
import com.cylatia.localserver.member.request.query.RePrintRequest;
import com.cylatia.localserver.member.service.MemberCardQueryService;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;
import com.cylatia.localserver.order.enums.PrintCountEnum;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.request.RemarkNoticePrintRequest;
import com.cylatia.localserver.print.request.TimeNoticePrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.takeout.enums.TakeoutBillPrintTypeEnum;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 外卖-打印小票
 */
public class PrintTakeoutOrderService {

    private final static Logger log = LoggerFactory.getLogger(PrintTakeoutOrderService.class);

    /**
     * Each collaborator is looked up from PosContext when an instance is constructed, so an
     * instance can only be built once those beans can be supplied; nothing replaces them later.
     */
    private final PrintService printService = PosContext.getBean(PrintService.class);

    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    private final MemberCardQueryService memberCardQueryService = PosContext.getBean(MemberCardQueryService.class);

    private final KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);

    private final ScreenParamService screenParamService = PosContext.getBean(ScreenParamService.class);

    private final ConfirmOrderSendPrintService confirmOrderSendPrintService = PosContext.getBean(ConfirmOrderSendPrintService.class);

    /**
     * Entry point after an order is accepted. Exceptions from recording the make-ticket count in
     * printLdTicket reach the caller, as do any other failures not caught below.
     */
    public void print(String orderNo, HttpRequestHeader reqHeader) throws Exception {

        OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(orderNo);
        List<OrderDetail> orderDetailList = orderDetailService.getLdDetailsByOrderNo(orderNo);

        // The platform check and the business type check are alternatives: an order whose platform
        // is not third-party but whose business type is PICKUP still takes this branch. The NONE
        // check uses the status loaded at the top of this call; for any other status only the
        // kitchen step below runs.
        if (PlatformTypeEnum.getThirdPlatformType().contains(orderMaster.getPlatformType())
                || Arrays.asList(BusinessTypeEnum.TAKEAWAY.getCode(), BusinessTypeEnum.PICKUP.getCode()).contains(orderMaster.getBusinessType())) {
            // 第三方平台订单或外卖、自提订单
            if (PrintCountEnum.NONE.getCode().equals(orderMaster.getTakeoutPrintStatus())) {
                // 首次接单的时候才要打印小票
                printSettlementTicket(orderNo, reqHeader);

                // 打印会员交易小票
                printMemberTransTicket(orderMaster, reqHeader);
            }

        } else {
            // All other orders get bill copies plus the member transaction ticket, with no
            // print-status check, so every call prints them again.
            printAppletTicket(orderMaster, orderDetailList, reqHeader);
        }

        // 打印厨打(小票)和标签
        printLdTicket(orderNo, orderDetailList, reqHeader);

    }

    /**
     * 微信小程序订单打印订单小票
     */
    public void printAppletTicket(OrderMaster orderMaster, List<OrderDetail> orderDetailList, HttpRequestHeader reqHeader) {

        // 厨打冗余字段补全
        List<PrintOrderDetail> printOrderDetails = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(orderDetailList);

        // 按份数打印
        int count = ParamConfigUtils.billTicketPrintCount();
        // One BILL request is built fresh per configured copy from the same converted detail list.
        // A count of 2 sends two identical requests. A count of zero or less prints no bill, while
        // the member ticket below is still printed.
        for(int i=0; i < count; i++){
            BillPrintRequest billPrintRequest = new BillPrintRequest(PrintTicketTypeEnum.BILL.getType(), orderMaster.getOrderNo(), printOrderDetails, Boolean.TRUE);
            // A missing header is replaced by one built from the current context. The same
            // fallback is repeated in every method that accepts a header.
            billPrintRequest.setReqHeader( Objects.isNull(reqHeader) ? wrapRequestHeader() : reqHeader);
            billPrintRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
            billPrintRequest.setOrderNo(orderMaster.getOrderNo());
            // Sent from the calling thread, unlike the settlement tickets, which go through the
            // thread pool.
            printService.printTicketByTicketType(billPrintRequest);
        }

        // 打印会员交易小票
        printMemberTransTicket(orderMaster, reqHeader);

    }

    /**
     * 打印会员交易小票
     */
    private void printMemberTransTicket(OrderMaster orderMaster, HttpRequestHeader reqHeader) {

        // Identifies the member transaction by the order's external order number, passed as
        // transOrderNo, together with its bill number.
        RePrintRequest rePrintRequest = new RePrintRequest();
        rePrintRequest.setReqHeader( Objects.isNull(reqHeader) ? wrapRequestHeader() : reqHeader);
        rePrintRequest.setTransOrderNo(orderMaster.getExtOrderNo());
        rePrintRequest.setBillNo(orderMaster.getBillNo());
        rePrintRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
        // The operator name comes from the request context user on the calling thread. A null user
        // there throws NullPointerException before anything is sent.
        rePrintRequest.setActionBy(RequestContext.getUser().getUserName());
        memberCardQueryService.printMemberTransTicket(rePrintRequest);
    }

    /**
     * 打印厨打小票（如需厨打，推送信息到kds）
     */
    public void printLdTicket(String orderNo, List<OrderDetail> orderDetailList, HttpRequestHeader reqHeader) throws Exception {

        // Builds a CREATE operation for the whole detail list. It is tagged with the store's org
        // and group ids and with the bill number looked up by order number.
        OrderOperateRequest orderOperateRequest = new OrderOperateRequest();
        OrgInfo orgInfo = OrgInfoService.getOrgInfo();
        orderOperateRequest.setOperateType(OrderOperateTypeEnum.CREATE.getType());
        orderOperateRequest.setOrgId(orgInfo.getOrgId());
        orderOperateRequest.setGroupId(orgInfo.getGroupId());
        orderOperateRequest.setBillNo(orderStatusService.getBillNoByOrderNo(orderNo));
        orderOperateRequest.setDetailList(GoodsDetailConvert.INSTANCE.toGoodsDetailList(orderDetailList));
        orderOperateRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
        orderOperateRequest.setReqHeader( Objects.isNull(reqHeader) ? wrapRequestHeader() : reqHeader);

        // The kitchen print runs on the print pool. The make-ticket count is recorded right after
        // the hand-off without waiting, so it is set even if the task later fails. A SQL failure
        // while recording it propagates as the declared exception.
        ThreadPoolConfig.printTaskThreadPool.execute(() -> confirmOrderSendPrintService.confirmOrderSendPrint(orderOperateRequest, orderNo, orderDetailList));

        // 记录已打印制作单
        orderMasterService.settingPrintCountByOrderNo(orderNo, PrintCountEnum.MAKE_TICKET.getCode());
    }

    /**
     * Each call returns a new header: trace id from MDCUtils; identify code, IP and version from
     * the POS device info; and the access token from RequestContext.
     */
    private HttpRequestHeader wrapRequestHeader(){
        HttpRequestHeader reqHeader = new HttpRequestHeader();
        reqHeader.setTraceId(MDCUtils.getTraceId());
        reqHeader.setIdentifyCode(BizBaseUtil.getPosInfo().getDeviceInfo().getIdentifyCode());
        reqHeader.setIpAddress(BizBaseUtil.getPosInfo().getDeviceInfo().getIpAddress());
        reqHeader.setAccessToken(RequestContext.getToken());
        reqHeader.setVersion(BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
        return reqHeader;
    }

    /**
     * 打印退菜单
     */
    public void printRefundTicket(String orderNo, HttpRequestHeader reqHeader){

        // Failures up to and including the pool hand-off, such as the detail lookup or KDS
        // matching, are logged and swallowed, so callers never see an exception from this method.
        try {

            // Uses the full detail list, not the one print() loads. An empty or null list ends
            // here with nothing printed.
            List<OrderDetail> orderDetailList = orderDetailService.getDetailsByOrderNo(orderNo);
            if (CollectionUtils.isEmpty(orderDetailList)) {
                return;
            }
            // Filtering works on a copy, leaving the fetched list unchanged.
            List<OrderDetail> unKdsOrderDetailList = Lists.newArrayList(orderDetailList);

            if (ParamConfigUtils.useKDS()) {
                // With KDS on, goods matched by the KDS config are dropped from the refund ticket:
                // for goods 1, 2 and 3 with 2 matched, the ticket lists goods 1 and 3. With KDS
                // off, every detail is printed.
                List<Long> matchKdsGoodsIds = screenParamService.matchKdsConfigGoodsId(orderDetailList);
                // 排除过滤不做退菜处理的kds商品
                unKdsOrderDetailList.removeIf(orderDetail -> matchKdsGoodsIds.contains(orderDetail.getGoodsId()));
            }

            // If every detail was a KDS item, nothing is submitted. The Future from submit is not
            // kept, and doPrintRefundTicket logs its own failures.
            if (CollectionUtils.isNotEmpty(unKdsOrderDetailList)) {
                // 打印退菜单
                ThreadPoolConfig.printTaskThreadPool.submit(() -> doPrintRefundTicket(orderNo, unKdsOrderDetailList, reqHeader));
            }
        } catch (Exception e) {
            log.error("-- 外卖接单 - 打印退菜单 - 执行失败 - orderNo={}", orderNo, e);
        }

    }

    private void doPrintRefundTicket(String orderNo, List<OrderDetail> orderDetailList, HttpRequestHeader reqHeader){

        // Runs on the print pool, converts the details and sends one REFUND ticket. Exceptions are
        // logged here because no caller waits on the task.
        try {

            List<PrintOrderDetail> printOrderDetails = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(orderDetailList);

            BillPrintRequest billPrintRequest = new BillPrintRequest();
            billPrintRequest.setReqHeader( Objects.isNull(reqHeader) ? wrapRequestHeader() : reqHeader);
            billPrintRequest.setOrderNo(orderNo);
            billPrintRequest.setOrderDetails(printOrderDetails);
            billPrintRequest.setTicketType(PrintTicketTypeEnum.REFUND.getType());
            printService.printTicketByTicketType(billPrintRequest);
        } catch (Exception e) {
            log.error("-- 外卖接单 - 打印退菜单 - 执行失败 - orderNo={}", orderNo, e);
        }

    }

    /**
     * 小程序退菜 打印退菜单和预结单
     */
    public void printRefundHandle(String kdsId, String orderNo, HttpRequestHeader reqHeader){

        // The KDS notice comes first, on the calling thread, and carries every detail of the order
        // (unfiltered, unlike printRefundTicket) with the NO flag. An empty converted list skips
        // the notice, and any failure is logged so the printing below still runs.
        if (ParamConfigUtils.useKDS()) {
            // 通知kds
            try {
                List<OrderDetail> orderDetailList = orderDetailService.getDetailsByOrderNo(orderNo);
                List<PrintOrderDetail> printOrderDetails = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(orderDetailList);
                if (CollectionUtils.isNotEmpty(printOrderDetails)) {
                    kdsScreenService.noticeKdsMakeRevert(kdsId, printOrderDetails, YesNoEnum.NO.getCode());
                }
            } catch (Exception e) {
                log.error("[--外卖退款--]通知kds添加退菜标签异常. orderNo={}", orderNo, e);
            }
        }

        // Runs the settlement ticket and then the refund ticket in one pool task. Both queue
        // further pool tasks of their own. printRefundTicket catches its own errors, so this catch
        // mainly covers the settlement step, for example a non-numeric print type setting.
        ThreadPoolConfig.printTaskThreadPool.submit(() -> {
            try {

                // 打印小程序预结单
                printSettlementTicket(orderNo, reqHeader);

                // 打印退菜单
                printRefundTicket(orderNo, reqHeader);

            } catch (Exception e) {
                log.error("打印小票预结单异常. orderNo={},", orderNo, e);
            }
        });

    }

    /**
     * 打印结算单，预结单，收银联，商家联（接单时打印的小票）
     */
    public void printSettlementTicket(String orderNo, HttpRequestHeader reqHeader) {

        // A blank org setting falls back to ALL's code, and the enum maps that code to the list of
        // ticket types to print. A non-numeric setting makes Integer.valueOf throw
        // NumberFormatException out of this method before any ticket is queued.
        String takeoutBillPrintType = BizBaseUtil.getOrgParamValue(OrgParamEnum.TAKEOUT_BILL_PRINT_TYPE.getCode());
        Integer orgParamDefValue = TakeoutBillPrintTypeEnum.ALL.getCode();
        List<Integer> printTypeList = TakeoutBillPrintTypeEnum.getPrintTypeByCode(StringUtils.isNotBlank(takeoutBillPrintType) ? Integer.valueOf(takeoutBillPrintType) : orgParamDefValue);

        // The user is read once on the calling thread and captured by each task below.
        final UserInfo userInfo = RequestContext.getUser();
        for (Integer ticketType : printTypeList) {
            // A new request is built per ticket type, so each pool task changes only its own
            // request.
            BillPrintRequest billPrintRequest = new BillPrintRequest();

            billPrintRequest.setOrderNo(orderNo);
            billPrintRequest.setTicketType(ticketType);
            billPrintRequest.setReqHeader(Objects.isNull(reqHeader) ? wrapRequestHeader() : reqHeader);
            // Inside the task, this fixed operator text is replaced by the captured user's name
            // before printing, so the printed operator is that user.
            billPrintRequest.setActionBy("外卖自动接单");
            billPrintRequest.setCurrentTime(TimeUtil.currentDateTime());
            billPrintRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
            // The try covers only handing the task to the pool, such as a rejected submission.
            // Errors thrown while printing inside the task are not caught here.
            try {
                log.info("-- 外卖 - 打印顾客联、商家联: orderNo={}", orderNo);
                ThreadPoolConfig.printTaskThreadPool.execute( () -> {
                    billPrintRequest.setActionBy(userInfo.getUserName());
                    printService.printTicketByTicketType(billPrintRequest);
                });
            } catch (Exception e) {
                log.error("-- 外卖 - 打印顾客联、商家联 - 通知打印服务异常. orderNo={},", orderNo, e);
            }
        }

        // 设置打印次数
        try {
            // Recorded once all tasks are queued, not after they finish. A SQL failure is only
            // logged, at info level, and is not rethrown.
            orderMasterService.settingPrintCountByOrderNo(orderNo, PrintCountEnum.SETTLEMENT_TICKET.getCode());
        } catch (SQLException e) {
            log.info("-- 外卖 - 订单结账单打印完成 - 设置打印次数异常. orderNo={}", orderNo, e);
        }

    }

    /**
     * 打印修改时间单
     */
    public void printDeliveryTimeChangeNotice(OrderMaster orderMaster, Long oldExpectDeliveryTime, Long newExpectDeliveryTime, String pickupCode) throws SQLException {
        // Copies matching fields from the order master, then sets the pickup code as serial number
        // and both the old and new expected delivery times. There is no header parameter, so the
        // header is always built from the current context, and the ticket is sent on the calling
        // thread.
        log.info("-- 外卖接单 - 打印修改时间通知单: orderNo={}", orderMaster.getOrderNo());
        TimeNoticePrintRequest timeNoticePrintRequest = LsBeanUtil.toBean(orderMaster, TimeNoticePrintRequest.class);
        timeNoticePrintRequest.setSerialNo(pickupCode);
        timeNoticePrintRequest.setExpectDeliveryTime(oldExpectDeliveryTime);
        timeNoticePrintRequest.setChangedExpectDeliveryTime(newExpectDeliveryTime);
        timeNoticePrintRequest.setModifyTime(TimeUtil.currentDateTime());
        timeNoticePrintRequest.setTicketType(PrintTicketTypeEnum.TIME_NOTICE.getType());
        timeNoticePrintRequest.setReqHeader(wrapRequestHeader());
        timeNoticePrintRequest.setCurrentTime(TimeUtil.currentDateTime());
        timeNoticePrintRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());

        UserInfo userInfo = RequestContext.getUser();
        timeNoticePrintRequest.setActionBy(userInfo.getUserName());

        printService.printTicketByTicketType(timeNoticePrintRequest);
    }

    /**
     * 打印修改订单备注单
     */
    public void printOrderRemarkChangeNotice(OrderMaster orderMaster, String oldOrderRemark, String newOrderRemark) throws SQLException {
        log.info("-- 外卖接单 - 打印修改订单备注通知单: orderNo={}", orderMaster.getOrderNo());
        RemarkNoticePrintRequest remarkNoticePrintRequest = LsBeanUtil.toBean(orderMaster, RemarkNoticePrintRequest.class);
        // The pickup code comes from the order's sale record, looked up by order number, rather
        // than from a parameter as in the time notice. Both the old and the new remark are passed
        // to the ticket.
        OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderMaster.getOrderNo());
        remarkNoticePrintRequest.setOrderRemark(oldOrderRemark);
        remarkNoticePrintRequest.setChangedRemark(newOrderRemark);
        remarkNoticePrintRequest.setSerialNo(orderSale.getPickupCode());
        remarkNoticePrintRequest.setModifyTime(TimeUtil.currentDateTime());
        remarkNoticePrintRequest.setTicketType(PrintTicketTypeEnum.REMARK_NOTICE.getType());
        remarkNoticePrintRequest.setReqHeader(wrapRequestHeader());
        remarkNoticePrintRequest.setCurrentTime(TimeUtil.currentDateTime());
        remarkNoticePrintRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());

        UserInfo userInfo = RequestContext.getUser();
        remarkNoticePrintRequest.setActionBy(userInfo.getUserName());

        printService.printTicketByTicketType(remarkNoticePrintRequest);
    }

    /**
     * 补打制作单
     */
    public void reprintMakeDetailTag( String orderNo){
        log.info("-- 外卖接单 - 补打制作单: orderNo={}", orderNo);

        BillPrintRequest billPrintRequest = new BillPrintRequest();
        // Reprints the make ticket for all items, with reprint true and reprintAll YES. The header
        // is always built from context, and the request is sent on the calling thread.
        billPrintRequest.setReprint(true);
        billPrintRequest.setReprintAll(YesNoEnum.YES.getCode());
        billPrintRequest.setOrderNo(orderNo);
        billPrintRequest.setTicketType(PrintTicketTypeEnum.MAKE.getType());
        billPrintRequest.setReqHeader(wrapRequestHeader());
        billPrintRequest.setCurrentTime(TimeUtil.currentDateTime());
        billPrintRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());

        UserInfo userInfo = RequestContext.getUser();
        billPrintRequest.setActionBy(userInfo.getUserName());

        printService.printTicketByTicketType(billPrintRequest);
    }

    /**
     * 补打传菜单
     */
    public void reprintTransmitTag( String orderNo){
        log.info("-- 外卖接单 - 补打传菜单: orderNo={}", orderNo);

        BillPrintRequest billPrintRequest = new BillPrintRequest();
        // Same request as reprintMakeDetailTag except for the TRANSMIT ticket type.
        billPrintRequest.setReprint(true);
        billPrintRequest.setReprintAll(YesNoEnum.YES.getCode());
        billPrintRequest.setOrderNo(orderNo);
        billPrintRequest.setTicketType(PrintTicketTypeEnum.TRANSMIT.getType());
        billPrintRequest.setReqHeader(wrapRequestHeader());
        billPrintRequest.setCurrentTime(TimeUtil.currentDateTime());
        billPrintRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());

        UserInfo userInfo = RequestContext.getUser();
        billPrintRequest.setActionBy(userInfo.getUserName());

        printService.printTicketByTicketType(billPrintRequest);
    }
}

/*
 * Prints the kitchen tickets for a whole-order refund. printRefundGoods works out which refunded
 * items still need paper: when KDS is on and the refund is not manual, KDS-configured items are
 * dropped from the print list and the KDS is told to revert the items. printTicket hands any
 * remaining items to the print pool. There doPrintRefundAndStayTicket prints a refund ticket and,
 * depending on flags and parameters, a retained ticket and a transmit ticket, each built by
 * getBillPrintRequest from the same request and items.
 */
package com.cylatia.localserver.service.order;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.kds.service.KdsScreenService;
import com.cylatia.localserver.kds.service.ScreenParamService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.SpecifiedPrintEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintService;

import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description : 订单整单退款 - 打印退菜单服务
 */
public class OrderRefundPrintService {
    private static final Logger log = LoggerFactory.getLogger(OrderRefundPrintService.class);
    private final KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);
    private final PrintService printService = PosContext.getBean(PrintService.class);
    private final ScreenParamService screenParamService = PosContext.getBean(ScreenParamService.class);
    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    /**
     * orderNo may be null and is used only for the KDS notice. refundOrderNo selects the status
     * row and is the number printed on every ticket. stayBillStationPrintReturnMenu is the
     * caller's YES/NO switch for the retained ticket.
     */
    public void printRefundGoods(BaseRequest request, @Nullable String orderNo, String refundOrderNo, List<OrderDetail> orderDetails, Integer stayBillStationPrintReturnMenu){
        log.info("-- 整单退款 - 打印退菜单: orderNo={}, refundOrderNo={}", orderNo, refundOrderNo);
        boolean useKDS = ParamConfigUtils.useKDS();
        boolean isManualRefund = YesNoEnum.YES.getCode().equals(orderStatusService.getOrderStatusByOrderNo(refundOrderNo).getIsManualRefund());
        // A copy is made so that the removeIf below leaves the caller's list alone; the full
        // orderDetails list is still what the KDS receives.
        List<OrderDetail> needPrintDetailList = Lists.newArrayList(orderDetails);
        if (!isManualRefund && useKDS) {
            List<Long> kdsGoodsList= screenParamService.matchKdsConfigGoodsId(orderDetails);
            // Items whose goodsId is in the KDS-configured list are left off paper. For example,
            // details with goods 10, 11 and 12 and a KDS list of [11] print only 10 and 12.
            needPrintDetailList.removeIf(item -> kdsGoodsList.contains(item.getGoodsId()));
            // The KDS notice carries every refunded item, not only the KDS-configured ones.
            kdsScreenService.noticeKdsMakeRevert(orderNo, PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(orderDetails),YesNoEnum.YES.getCode());
        }
        printTicket(request, refundOrderNo, needPrintDetailList, stayBillStationPrintReturnMenu);
    }

    private void printTicket(BaseRequest request, String refundOrderNo, List<OrderDetail> needPrintDetailList, Integer stayBillStationPrintReturnMenu){
        // With an empty list no task is submitted, so none of the three tickets prints.
        if (CollectionUtils.isNotEmpty(needPrintDetailList)) {
            ThreadPoolConfig.printTaskThreadPool.submit(() -> doPrintRefundAndStayTicket(refundOrderNo, request, needPrintDetailList, stayBillStationPrintReturnMenu));
        }
    }

    /**
     * Runs on the print pool, and orderNo here is the refund order number. Any exception is caught
     * and logged, which also skips every ticket after the one that failed.
     */
    private void doPrintRefundAndStayTicket(String orderNo, BaseRequest request, List<OrderDetail> orderDetails, Integer stayBillStationPrintReturnMenu) {
        try {
            //打印退菜单
            BillPrintRequest refundPrintRequest = getBillPrintRequest(orderNo, request, orderDetails);
            refundPrintRequest.setTicketType(PrintTicketTypeEnum.REFUND.getType());
            printService.printTicketByTicketType(refundPrintRequest);
            // bizType comes from the refund order's master row. A retained ticket follows only
            // when it is BizTypeEnum.MEAL, the caller's flag is YES and the org parameter allows
            // it.
            Integer bizType = orderMasterService.getOrderMasterByOrderNo(orderNo).getBizType();
            //打印暂存票架联
            if (YesNoEnum.YES.getCode().equals(stayBillStationPrintReturnMenu) && (BizTypeEnum.MEAL.getCode().equals(bizType) && ParamConfigUtils.stayBillStationPrintReturnMenu())) {
                BillPrintRequest stayTicketPrintRequest = getBillPrintRequest(orderNo, request, orderDetails);
                stayTicketPrintRequest.setTicketType(PrintTicketTypeEnum.RETAIN.getType());
                printService.printTicketByTicketType(stayTicketPrintRequest);
            }
            //打印传菜单
            if (ParamConfigUtils.printedReturnedDishSlip()) {
                // Each ticket gets a freshly built request, so the ticket type or specified-print
                // set on one does not carry into the next. Only the transmit ticket sets
                // SpecifiedPrintEnum.PRINT.
                BillPrintRequest transmitPrintRequest = getBillPrintRequest(orderNo, request, orderDetails);
                transmitPrintRequest.setSpecifiedPrint(SpecifiedPrintEnum.PRINT.getCode());
                transmitPrintRequest.setTicketType(PrintTicketTypeEnum.TRANSMIT.getType());
                printService.printTicketByTicketType(transmitPrintRequest);
            }
        } catch (Exception e) {
            log.error("-- 外卖接单 - 打印退菜单 - 执行失败 - orderNo={}", orderNo, e);
        }
    }

    private BillPrintRequest getBillPrintRequest(String orderNo, BaseRequest baseRequest, List<OrderDetail> orderDetails) {
        BillPrintRequest billPrintRequest = new BillPrintRequest();
        billPrintRequest.setReqHeader(baseRequest.getReqHeader());
        billPrintRequest.setOrderNo(orderNo);
        billPrintRequest.setOrderDetails(PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(orderDetails));
        billPrintRequest.setClientType(baseRequest.getClientType());
        billPrintRequest.setActionBy(baseRequest.getActionBy());
        return billPrintRequest;
    }
}

/*
 * Chooses the printer for a ticket raised by an online-ordering client. getPrintDeviceSet first
 * filters by client type and ticket type. A handheld device that can print gets Long.MIN_VALUE as
 * its print id; otherwise the print setting for the order's area is loaded and a printer id is
 * picked by ticket type. setPrintDevicePrintId writes the chosen id both into the ticket and into
 * a new DTO. A null return means no printer was chosen, and a configured id of 0 is treated as
 * unset.
 */
package com.cylatia.localserver.print.service;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintDeviceSetDTO;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PrintOnlineSet;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线上扫码点餐方案设置
 */
public class PrintOnlineSetService {

    private static final Logger log = LoggerFactory.getLogger(PrintOnlineSetService.class);
    private final PrintSetManager printSetManager = PosContext.getBean(PrintSetManager.class);

    /**
     * Null is returned unless the client is an online app and the ticket type passes the online
     * bill-ticket check.
     */
    public PrintDeviceSetDTO getPrintDeviceSet(Long deviceId, TicketPrint ticketPrint) {

        Integer clientType = ticketPrint.getClientType();
        boolean onlineApp = ClientTypeEnum.isOnlineApp(clientType);
        Integer ticketType = ticketPrint.getTicketType();
        if (onlineApp && PrintTicketTypeEnum.getOnlineDevicePrintBillTicket(ticketType)) {
            if (ClientTypeEnum.DINING_TABLE.getType().equals(clientType)) {
                // 点菜宝支持打印
                Integer mobileDeviceSupportPrinter = BizBaseUtil.getMobileDeviceSupportPrinter(ticketPrint.getReqHeader().getIdentifyCode());
                if (YesNoEnum.YES.getCode().equals(mobileDeviceSupportPrinter)) {
                    log.info("点菜宝设备支持打印.");
                    // Long.MIN_VALUE is used as the print id instead of a configured printer, and
                    // the area setting is never read.
                    return setPrintDevicePrintId(Long.MIN_VALUE, deviceId, ticketPrint);
                }
            }
            log.info("[--查询线上餐厅打印机设置--] 根据areaId获取打印机信息. clientType={},ticketType={}", clientType, ticketType);
            // The cast requires a BillTicketPrint; any other TicketPrint subclass throws
            // ClassCastException here. The order's area id selects the online print setting.
            Long areaId = ((BillTicketPrint) ticketPrint).getOrderSale().getAreaId();

            PrintOnlineSet printOnlineSet = printSetManager.getPrintOnlineSetByAreaId(areaId);
            if (printOnlineSet == null) {
                log.error("根据区域ID查询线上餐厅打印设置为空. areaId={}", areaId);
                return null;
            }
            log.info("线上餐厅打印机设置:{}", printOnlineSet);
            if (ClientTypeEnum.isApplet(clientType) && PrintTicketTypeEnum.BILL.getType().equals(ticketType)) {
                // 小程序结账单
                Long appletPrintId = printOnlineSet.getAppletPrintId();
                log.info("小程序结账单打印设置，appletPrintId={}", appletPrintId);
                // 0 means no applet printer is set. A null id also differs from 0L, so it is
                // passed on and becomes the id in the DTO.
                if (ObjectUtils.notEqual(0L, appletPrintId)) {
                    return setPrintDevicePrintId(appletPrintId, deviceId, ticketPrint);
                } else {
                    log.info("小程序结账单未设置打印机");
                    return null;
                }
            } else if (ClientTypeEnum.isOnlineApp(clientType)) {
                // 点菜宝
                log.info("点菜宝设备类型，clientType={}", clientType);
                // The else-if test repeats the outer onlineApp check, so every case the applet
                // bill branch does not take ends here.
                return getOnlinePrinterConfig(ticketPrint, ticketType, deviceId, printOnlineSet);
            }
        }

        return null;
    }

    /**
     * 根据打印单类型选择对应打印机
     *
     * @param ticketPrint
     * @param ticketType
     * @param deviceId
     * @param printOnlineSet
     */
    private PrintDeviceSetDTO getOnlinePrinterConfig(TicketPrint ticketPrint, Integer ticketType, Long deviceId, PrintOnlineSet printOnlineSet) {
        PrintDeviceSetDTO printDeviceDTO;
        Long printId;
        // The ticket type maps to one field: RETAIN to retain, BILL_DETAIL to bill detail, PREPARE
        // to prepare, BILL to meal order, and MEMBER_TRANS_STATEMENT to member deal. Any other
        // type gets null.
        if (PrintTicketTypeEnum.RETAIN.getType().equals(ticketType)) {
            printId = printOnlineSet.getRetainPrintId();
        } else if (PrintTicketTypeEnum.BILL_DETAIL.getType().equals(ticketType)) {
            printId = printOnlineSet.getBillDetailPrintId();
        } else if (PrintTicketTypeEnum.PREPARE.getType().equals(ticketType)) {
            printId = printOnlineSet.getPreparePrintId();
        } else if (PrintTicketTypeEnum.BILL.getType().equals(ticketType)) {
            printId = printOnlineSet.getMealOrderPrintId();
        } else if (PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType().equals(ticketType)) {
            //会员交易流水
            printId = printOnlineSet.getMemberDealPrintId();
        } else {
            printId = null;
        }
        // Only 0 yields null. An unmatched ticket type leaves printId null, which differs from 0L,
        // so a DTO is still built with null ids.
        if (ObjectUtils.notEqual(0L, printId)) {
            printDeviceDTO = setPrintDevicePrintId(printId, deviceId, ticketPrint);
        } else {
            printDeviceDTO = null;
        }
        return printDeviceDTO;
    }

    /**
     * 构造设备打印id
     *
     * @param printIdLong
     * @param deviceId
     * @param ticketPrint
     */
    private PrintDeviceSetDTO setPrintDevicePrintId(Long printIdLong, Long deviceId, TicketPrint ticketPrint) {
        // The same id fills the three print-id fields. The ticket is also changed in place, so
        // callers see the chosen id on ticketPrint as well.
        PrintDeviceSetDTO printDeviceDTO = new PrintDeviceSetDTO();
        ticketPrint.setPrintId(printIdLong);
        printDeviceDTO.setTsPrintId(printIdLong);
        printDeviceDTO.setZtPrintId(printIdLong);
        printDeviceDTO.setWmPrintId(printIdLong);
        printDeviceDTO.setDeviceId(deviceId);
        return printDeviceDTO;
    }
}

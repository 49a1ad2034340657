/*
 * Chooses the printer for the takeout customer copy. getPrintSetDTO loads and converts the
 * requesting device's print settings. getPrintId then picks among the takeout, pickup and
 * free-time printer ids on them.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintDeviceSetDTO;
import com.cylatia.localserver.biz.common.enums.PrintFreeTimeBizTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.dao.po.PrintDeviceSet;
import com.cylatia.localserver.print.convert.PrintDeviceSetConvert;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;

import lombok.extern.slf4j.Slf4j;

/**
 * 外卖顾客联站点打印机
 */
@Slf4j
public class TakeOutDevicePrinterStrategyImpl extends AbstractPrinterStrategy<PrintDeviceSetDTO, TicketPrint> {

    @Override
    public Long getPrintId(PrintDeviceSetDTO printSetDTO, TicketPrint print) {
        Long printId = printSetDTO.getWmPrintId();
        if (print instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint)print;
            // Pickup orders on a bill ticket always use the pickup printer id, ahead of any
            // free-time check.
            if (BusinessTypeEnum.isPickup(billTicketPrint.getOrderMaster().getBusinessType())) {
                return printSetDTO.getZtPrintId();
            }
        }
        Long wmFreePrintId = printSetDTO.getWmFreePrintId();
        // With no free-time printer configured, the regular takeout printer is kept.
        if (wmFreePrintId == null) {
            return printId;
        }
        // 是否免打印
        boolean freeFlag = super.getPrintIdForPrintFreeTime(printSetDTO.getDevicePrintId(), PrintFreeTimeBizTypeEnum.PRINT_TAKEOUT_CUSTOMERS.getType());
        if (freeFlag) {
            printId = wmFreePrintId;
        }
        return printId;
    }

    @Override
    public PrintDeviceSetDTO getPrintSetDTO(TicketPrint print) {
        // The device id comes from the base class's getDeviceInfo and is passed on to the setting
        // lookup without a null check.
        Long deviceId = super.getDeviceInfo(print);
        log.info("[--获取外卖顾客联站点打印机--] reqHeader={},deviceId={}", print.getReqHeader(), deviceId);
        PrintDeviceSet printInfo = printSetManager.getPrintInfo(deviceId);
        log.info("[--获取外卖顾客联站点打印机--] printInfo={}", printInfo);
        PrintDeviceSetDTO printDeviceSetDTO = PrintDeviceSetConvert.INSTANCE.entityToVo(printInfo);
        return printDeviceSetDTO;
    }
}

/*
 * Chooses the printer for the takeout merchant copy. getPrintSetDTO loads and converts the
 * requesting device's print settings. getPrintId picks between the merchant printer and the
 * merchant free-time printer on them. Unlike the customer copy, this strategy has no pickup
 * branch.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintDeviceSetDTO;
import com.cylatia.localserver.biz.common.enums.PrintFreeTimeBizTypeEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.PrintDeviceSet;
import com.cylatia.localserver.print.convert.PrintDeviceSetConvert;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.service.PrintCacheQueryService;

import lombok.extern.slf4j.Slf4j;

/**
 * 外卖商家联站点打印机
 */
@Slf4j
public class TakeOutMerchantDevicePrinterStrategyImpl extends AbstractPrinterStrategy<PrintDeviceSetDTO, TicketPrint> {

    /**
     * Resolved from PosContext when the strategy is constructed, so the bean must already be
     * available at that point.
     */
    private final PrintCacheQueryService printCacheQueryService = PosContext.getBean(PrintCacheQueryService.class);

    /**
     * With no merchant free id set, wmMerchantPrintId is returned. Otherwise the result is the free id or
     * wmMerchantPrintId, depending on the free-time check.
     */
    @Override
    public Long getPrintId(PrintDeviceSetDTO printSetDTO, TicketPrint print) {
        Long printId = null;
        Long wmMerchantFreePrintId = printSetDTO.getWmMerchantFreePrintId();
        if (wmMerchantFreePrintId == null) {
            return printSetDTO.getWmMerchantPrintId();
        }
        // 是否免打印
        boolean freeFlag = super.getPrintIdForPrintFreeTime(printSetDTO.getDevicePrintId(), PrintFreeTimeBizTypeEnum.PRINT_TAKEOUT_MERCHANT.getType());
        if (freeFlag) {
            printId = wmMerchantFreePrintId;
        } else {
            printId = printSetDTO.getWmMerchantPrintId();
        }
        return printId;
    }

    @Override
    public PrintDeviceSetDTO getPrintSetDTO(TicketPrint print) {
        // This is the same device lookup as the customer copy: the device id comes from the base
        // class, and the device print setting is converted to a DTO.
        Long deviceId = super.getDeviceInfo(print);
        log.info("[--获取外卖商家联打印机--] reqHeader={},deviceId={}", print.getReqHeader(), deviceId);
        PrintDeviceSet printInfo = printSetManager.getPrintInfo(deviceId);
        log.info("外卖商家联指定打印机. printInfo={}", printInfo);
        PrintDeviceSetDTO printDeviceSetDTO = PrintDeviceSetConvert.INSTANCE.entityToVo(printInfo);
        return printDeviceSetDTO;
    }
}

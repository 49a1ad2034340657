/*
 * Chooses one printer for a ticket from the print settings of the device that sent the request.
 * getPrintSetDTO resolves the device ID and asks the online settings service, falling back to
 * PrintSetManager. The inherited handlePrintList then calls getPrintId, which takes the dine-in
 * printer unless the ticket is a bill for a pickup order.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintDeviceSetDTO;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.PrintDeviceSet;
import com.cylatia.localserver.print.convert.PrintDeviceSetConvert;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.service.PrintOnlineSetService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EatInDevicePrinterStrategyImpl extends AbstractPrinterStrategy<PrintDeviceSetDTO, TicketPrint> {
    
    private static final Logger log = LoggerFactory.getLogger(EatInDevicePrinterStrategyImpl.class);
    
    private final PrintOnlineSetService printOnlineSetService = PosContext.getBean(PrintOnlineSetService.class);


    @Override
    public Long getPrintId(PrintDeviceSetDTO printDeviceSetDTO, TicketPrint ticketPrint) {
        // 默认使用堂食打印机
        Long printId = printDeviceSetDTO.getTsPrintId();
        log.info("开始获取打印ID，堂食打印机ID: {}", printId);
        
        // 只有在BillTicketPrint类型的情况下才考虑自提逻辑
        if (ticketPrint instanceof BillTicketPrint) {
            Integer businessType = ((BillTicketPrint) ticketPrint).getOrderMaster().getBusinessType();
            boolean isPickup = BusinessTypeEnum.isPickup(businessType);
            log.info("订单业务类型: {}, 是否自提: {}", businessType, isPickup);
            
            // 如果是自提订单，使用自提打印机
            if (isPickup) {
                // The pickup ID replaces the dine-in ID even when it is null; setPrintInfoList
                // then adds no printer.
                printId = printDeviceSetDTO.getZtPrintId();
                log.info("自提订单，使用自提打印ID: {}", printId);
            } 
        }
        
        log.info("最终使用的堂食打印机ID: {}", printId);
        return printId;
    }

    @Override
    public PrintDeviceSetDTO getPrintSetDTO(TicketPrint print) {
        // 获取设备ID
        Long deviceInfo = super.getDeviceInfo(print);
        log.info("获取到设备ID: {}", deviceInfo);
        
        // 先尝试通过PrintOnlineSetService获取
        PrintDeviceSetDTO printDeviceSet = printOnlineSetService.getPrintDeviceSet(deviceInfo, print);
        if (printDeviceSet != null) {
            log.info("通过PrintOnlineSetService获取到打印设置，printDeviceSet: {}", printDeviceSet);
            return printDeviceSet;
        }
        
        // 如果上面的方法返回null，则使用传统方式获取
        log.info("PrintOnlineSetService未获取到打印设置，尝试通过PrintSetManager获取，设备ID: {}", deviceInfo);
        // If this also yields null, the base getPrinter logs a warning and returns an empty
        // Printer.
        return getPrintDeviceSetDTO(deviceInfo);
    }

    /**
     * 按设备ID获取打印设置
     *
     * @param deviceId
     * @return
     */
    private PrintDeviceSetDTO getPrintDeviceSetDTO(Long deviceId) {
        PrintDeviceSet printDeviceSet = printSetManager.getPrintInfo(deviceId);
        return PrintDeviceSetConvert.INSTANCE.entityToVo(printDeviceSet);
    }
}

/*
 * Finds the printer for a bill's table ticket by trying sources in a fixed order. Dining-table
 * clients first try a device that prints by itself, then the area's retain printer from the online
 * settings. Non-applet clients then try the site printer, depending on the site printer config.
 * Last comes the per-table setting, after a virtual table brand is mapped back to its real table.
 * Once the site config matches, its result is final, even if it is null. getPrintId then reads the
 * id from whichever DTO was returned.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintDeviceSetDTO;
import com.cylatia.localserver.biz.common.bean.print.dto.PrintTableSetDTO;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PrintDeviceSet;
import com.cylatia.localserver.dao.po.PrintOnlineSet;
import com.cylatia.localserver.dao.po.PrintTableSet;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.print.convert.PrintDeviceSetConvert;
import com.cylatia.localserver.print.convert.PrintTableSetConvert;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 餐码打印机
 */
@Slf4j
public class TablePrinterStrategyImpl extends AbstractPrinterStrategy<PrintTableSetDTO, BillTicketPrint> {

    /**
     * Reads the id from the DTO chosen by getPrintSetDTO; the ticket argument is unused.
     */
    @Override
    public Long getPrintId(PrintTableSetDTO printSetDTO, TicketPrint print) {
        return printSetDTO.getPrintId();
    }

    @Override
    public PrintTableSetDTO getPrintSetDTO(BillTicketPrint print) {
        Integer clientType = print.getClientType();
        log.info("[--获取桌台打印机信息--]. clientType={}", clientType);
        // Only dining-table clients get the device and area-retain checks. The request header's
        // identify code selects the device.
        if ( ClientTypeEnum.DINING_TABLE.getType().equals(clientType)) {
            // 点菜宝设备支持打印
            Integer ticketPrinter = BizBaseUtil.getMobileDeviceSupportPrinter(print.getReqHeader().getIdentifyCode());
            if (YesNoEnum.YES.getCode().equals(ticketPrinter)) {
                log.info("[--获取桌台打印机信息--]点菜宝设备支持打印.");
                // Long.MIN_VALUE is written as the printer id for this case, on both the DTO and
                // the ticket.
                return getTableSetPrinter(Long.MIN_VALUE, print);
            } else {
                // 点菜宝线上餐厅设置了留台单打印机
                Long areaId = print.getOrderSale().getAreaId();
                // The online setting is looked up by the order's sale area id.
                PrintOnlineSet printOnlineSet = printSetManager.getPrintOnlineSetByAreaId(areaId);
                // A retain printer id that is null or 0 counts as unset, so lookup falls through
                // to the site config.
                if (printOnlineSet != null && printOnlineSet.getRetainPrintId() != null
                        && ObjectUtils.notEqual(0L, printOnlineSet.getRetainPrintId())) {
                    Long printId = printOnlineSet.getRetainPrintId();
                    log.info("[--获取桌台打印机信息--] 点菜宝线上餐厅设置了留台单打印机.printId={}", printId);
                    return getTableSetPrinter(printId, print);
                }
            }
        }
        // 非小程序按站点打印机配置决定是否从站点取
        if (!ClientTypeEnum.isApplet(clientType)) {
            // 打印设置- 站点打印机配置
            String sitePrinterConfig = ParamConfigUtils.getSitePrinterConfig();
            // Config 1 sends every non-applet client to the site printer, 2 only dining-table
            // clients, and 3 only POS clients. Any other value goes on to the per-table lookup.
            // For example, config 3 with a dining-table client matches none of the clauses.
            if (StringUtils.equals("1", sitePrinterConfig)
                    || (StringUtils.equals("2", sitePrinterConfig) && ClientTypeEnum.DINING_TABLE.getType().equals(clientType))
                    || (StringUtils.equals("3", sitePrinterConfig) && ClientTypeEnum.isPos(clientType))) {
                // A null from getSitePrinter is returned as is, and the per-table lookup is not
                // tried.
                return getSitePrinter(print);
            }
        }
        // 获取访问的餐桌
        Long tableId = print.getOrderSale().getTableId();
        // -----兼容虚拟台桌数据 start-----
        if (print.getOrderSale().getTableBrand().endsWith("}")) {
            String tableCode = print.getOrderSale().getTableBrand().replaceAll("\\{.*}", "");
            TableInfo tableInfo = tableManager.getByTableCode(tableCode);
            if (Objects.isNull(tableInfo)) {
                log.warn("[--获取桌台打印机--] - 虚拟桌台 - 未找到原桌台. tableBrand={}", tableCode);
                // If the real table is missing, the result is null; the order's own tableId is not
                // tried as a fallback.
                return null;
            }
            tableId = tableInfo.getTableId();
        }
        // -----兼容虚拟台桌数据 end-----
        log.info("[--获取桌台打印机--]. tableId={}", tableId);
        // With a single argument this is simply tableId != null.
        if (ObjectUtils.allNotNull(tableId)) {
            PrintTableSet printTableSet = printSetManager.getPrintTableSetByTableId(tableId);
            if (printTableSet != null) {
                // The ticket's print id is set from the stored table setting before the entity is
                // converted.
                print.setPrintId(printTableSet.getPrintId());
                return PrintTableSetConvert.INSTANCE.entityToVo(printTableSet);
            }
        }
        log.warn("[--获取桌台打印机--]未找到桌台打印机设置. tableId={}", tableId);
        return null;
    }

    /**
     * Builds a DTO from the order's table id and name plus the given printer id, and stamps the
     * same id on the ticket. No stored setting is read.
     */
    private PrintTableSetDTO getTableSetPrinter(Long printId, BillTicketPrint print) {
        PrintTableSetDTO printSet = new PrintTableSetDTO();
        printSet.setPrintId(printId);
        printSet.setTableId(print.getOrderSale().getTableId());
        printSet.setTableName(print.getOrderSale().getTableName());
        print.setPrintId(printId);
        return printSet;
    }

    /**
     * 从站点获取打印机
     */
    private PrintTableSetDTO getSitePrinter(BillTicketPrint print) {
        // A request header is required here, because the device id is derived from the ticket by
        // the base class.
        HttpRequestHeader reqHeader = print.getReqHeader();
        if (reqHeader == null) {
            log.warn("[--留台单从站点打印机获取--] reqHeader 为空");
            return null;
        }
        Long deviceId = super.getDeviceInfo(print);
        if (deviceId != null) {
            PrintDeviceSet printInfo = printSetManager.getPrintInfo(deviceId);
            if (printInfo != null) {
                PrintDeviceSetDTO printDeviceSetDTO = PrintDeviceSetConvert.INSTANCE.entityToVo(printInfo);
                // The device setting's tsPrintId becomes the DTO's printId, which getPrintId later
                // reads. This path does not set the ticket's print id.
                printDeviceSetDTO.setPrintId(printInfo.getTsPrintId());
                return printDeviceSetDTO;
            }
        }
        log.warn("未获取到站点信息. reqHeader={}", reqHeader);
        return null;
    }
}

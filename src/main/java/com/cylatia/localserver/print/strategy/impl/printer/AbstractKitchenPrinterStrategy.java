/*
 * Resolves kitchen printers for a bill ticket from goods print settings. The base getPrinter first
 * calls getPrintSetDTO. In group print mode that returns an empty settings object; otherwise it
 * returns the settings of the first ordinary dish, or the takeout temporary goods settings.
 * handlePrintList then turns those settings into primary and backup PrinterInfo lists. A primary
 * entry is added only when a configured printer ID equals the printId already set on the ticket.
 * Subclasses supply printer slots 1 to 4 and the group printer ID, and may override copy counts
 * and backup handling, which default to DEFAULT_PRINT_NUMBER and no backups.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.cylatia.localserver.biz.common.bean.print.Printer;
import com.cylatia.localserver.biz.common.bean.print.PrinterInfo;
import com.cylatia.localserver.biz.common.bean.print.dto.PrintGoodsSetDTO;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintGoodsSetConvert;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.service.PrintSetService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 基于厨房打印的打印策略，厨子票、外卖单、厨房票共用的厨房打印抽象
 */
public abstract class AbstractKitchenPrinterStrategy extends AbstractPrinterStrategy<PrintGoodsSetDTO, BillTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(AbstractKitchenPrinterStrategy.class);
   
    /**
     * Looked up from PosContext when the strategy is constructed; only group print mode uses it,
     * to fetch the print groups of each dish.
     */
    protected final PrintSetService printSetService = PosContext.getBean(PrintSetService.class);
    
    @Override
    public PrintGoodsSetDTO getPrintSetDTO(BillTicketPrint print) {
        // In group print mode, printers come from each dish's groups inside handlePrintList, so no
        // goods settings are loaded here. The empty object is still non-null, which keeps the base
        // getPrinter from stopping with an empty Printer.
        Integer printMode = ParamConfigUtils.zcKitchenPrintMode();
        if(YesNoEnum.YES.getCode().equals(printMode)){
            return new PrintGoodsSetDTO();
        }
        
        // 取首个非套餐、非加料商品的打印设置
        Long goodsId = 0L;
        // These initial values reach the lookup below unchanged when no detail qualifies, for
        // example an empty list or one holding only set meals and add-on items.
        String goodsCode = "";

        List<PrintOrderDetail> orderDetailList = print.getOrderDetailList();
        // A null list is walked as empty. The loop stops at the first match, so one dish's
        // settings decide the printers for the whole ticket.
        for (PrintOrderDetail orderDetail : CollectionUtils.emptyIfNull(orderDetailList)) {
            if(!GoodsTypeEnum.isSetMeal(orderDetail.getGoodsType()) && !YesNoEnum.YES.getCode().equals(orderDetail.getIsAppend())) {
                goodsId = orderDetail.getGoodsId();
                goodsCode = orderDetail.getGoodsCode();
                break;
            }
        }
        PrintGoodsSet printGoodsSet;
        // A leading dish carrying the takeout temporary code uses the shared takeout temporary
        // settings instead of a per-goods record.
        if (SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(goodsCode)){
            printGoodsSet = printSetManager.getTakeoutTempPrintToGoodsSet();
        }else{
            printGoodsSet = printSetManager.getPrintGoodsSetByGoodsId(goodsId);
        }
        
        // If the conversion yields null, the base getPrinter logs a warning and returns an empty
        // Printer.
        return PrintGoodsSetConvert.INSTANCE.entityToVo(printGoodsSet);
    }

    @Override
    public Printer handlePrintList(PrintGoodsSetDTO printGoodsSetDTO, BillTicketPrint print) {
        List<PrinterInfo> printInfoList = new ArrayList<>();
        List<PrinterInfo> bakPrintInfoList = new ArrayList<>();
        String areaId = getAreaId(print);
        // The printer this ticket is addressed to; matchPrintSet keeps only configured printers
        // equal to it, and when it is null no primary printer is added.
        Long printId = print.getPrintId();
        Integer printMode = ParamConfigUtils.zcKitchenPrintMode();
        List<PrintOrderDetail> orderDetailList = print.getOrderDetailList();

        // 拆分出外卖临时菜品
        List<PrintOrderDetail> detailList = orderDetailList.stream()
                .filter(detail -> !SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(detail.getGoodsCode())).collect(Collectors.toList());
        // Ordinary dishes are resolved group by group below, while all takeout temporary dishes,
        // however many, share a single settings lookup.
        List<PrintOrderDetail> takeoutDetailList = orderDetailList.stream()
                .filter(detail -> SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(detail.getGoodsCode())).collect(Collectors.toList());

        // 按菜品分组打印
        if(YesNoEnum.YES.getCode().equals(printMode)){
            // Entries are not de-duplicated: if two dishes each belong to a group whose printer
            // equals printId, that printer is added twice.
            for (PrintOrderDetail orderDetail : CollectionUtils.emptyIfNull(detailList)) {
                // 获取菜品打印分组信息
                List<PrintGoodsGroupSet> groupList = printSetService.kitchenGroupPrint(orderDetail);
                for (PrintGoodsGroupSet printGoods : CollectionUtils.emptyIfNull(groupList)) {
                    matchPrintSet(printId, getPrintIdByGroupPrint(printGoods), getPrintNumberByGroupPrint(printGoods), printInfoList, areaId);
                    // Backup printers are added without comparing against printId, using the count
                    // from getPrintNumber on the DTO returned by getPrintSetDTO.
                    if(existBackPrinter()){
                        setPrintInfoList(getBakPrintIdByGroupPrint(printGoods),getPrintNumber(printGoodsSetDTO), bakPrintInfoList, areaId, print);
                    }
                }
            }
            
            // Runs once for any non-empty set of temporary dishes; a missing takeout setting adds
            // nothing.
            if(CollectionUtils.isNotEmpty(takeoutDetailList)){
                PrintGoodsSet takeoutTempPrintToGoodsSet = printSetManager.getTakeoutTempPrintToGoodsSet();
                PrintGoodsSetDTO entityToVo = PrintGoodsSetConvert.INSTANCE.entityToVo(takeoutTempPrintToGoodsSet);
                if(entityToVo != null){
                    // The ticket is passed as null here, so getPrintId and the backup entries
                    // receive no ticket for the takeout settings.
                    doSetGoodsPrinter(entityToVo, null, printId, printInfoList, areaId, bakPrintInfoList);
                }
            }
        } else {
            // Outside group mode, the single settings object chosen in getPrintSetDTO drives all
            // five slots.
            doSetGoodsPrinter(printGoodsSetDTO, print, printId, printInfoList, areaId, bakPrintInfoList);
        }

        return new Printer(printInfoList, bakPrintInfoList);
    }
    
    /**
     * Checks five primary slots, 0 to 4, each paired with its own copy-count getter, against the
     * ticket's printer. When backups are enabled, each slot's backup printer is added with the
     * same count as its primary slot, whether or not the primary matched.
     */
    private void doSetGoodsPrinter(PrintGoodsSetDTO printGoodsSet, BillTicketPrint print, Long printId, List<PrinterInfo> printInfoList, String areaId, List<PrinterInfo> bakPrintInfoList){
        matchPrintSet(printId, getPrintId(printGoodsSet, print), getPrintNumber(printGoodsSet), printInfoList, areaId);
        matchPrintSet(printId, getPrintId1(printGoodsSet), getPrintNumber1(printGoodsSet), printInfoList, areaId);
        matchPrintSet(printId, getPrintId2(printGoodsSet), getPrintNumber2(printGoodsSet), printInfoList, areaId);
        matchPrintSet(printId, getPrintId3(printGoodsSet), getPrintNumber3(printGoodsSet), printInfoList, areaId);
        matchPrintSet(printId, getPrintId4(printGoodsSet), getPrintNumber4(printGoodsSet), printInfoList, areaId);

        if(existBackPrinter()){
            setPrintInfoList(getBackPrintId(printGoodsSet), getPrintNumber(printGoodsSet), bakPrintInfoList, areaId, print);
            setPrintInfoList(getBackPrintId1(printGoodsSet), getPrintNumber1(printGoodsSet), bakPrintInfoList, areaId, print);
            setPrintInfoList(getBackPrintId2(printGoodsSet), getPrintNumber2(printGoodsSet), bakPrintInfoList, areaId, print);
            setPrintInfoList(getBackPrintId3(printGoodsSet), getPrintNumber3(printGoodsSet), bakPrintInfoList, areaId, print);
            setPrintInfoList(getBackPrintId4(printGoodsSet), getPrintNumber4(printGoodsSet), bakPrintInfoList, areaId, print);
        }
    }

    /**
     * Example: with printId 5 and slots configured as 5, 7, 5, null and 0, slots 0 and 2 match and
     * two entries for printer 5 are added; a null slot fails the equals check.
     */
    private void matchPrintSet(Long printId, Long printIdByGroupPrint, Integer printNumberPrint, List<PrinterInfo> printInfoList, String areaId){
        if(printId == null) {
           return;
        }
        // 仅当配置的打印机与当前打印机一致时才加入
        if(printId.equals(printIdByGroupPrint)){
            setPrintInfoList(printIdByGroupPrint, printNumberPrint, printInfoList, areaId, null);
        }
    }

    /**
     * Returns the area of the ordered table as a string, or an empty string when the order has no
     * table or the table is unknown. setPrintInfoList skips area filtering for a blank area.
     */
    @Override
    public String getAreaId(BillTicketPrint print) {
        // 按桌台所在区域分区打印
        Long tableId = print.getOrderSale().getTableId();
        if (Objects.isNull(tableId)) {
            return "";
        }
        TableInfo tableInfoByTableId = tableManager.getTableInfoByTableId(tableId);
        if (Objects.isNull(tableInfoByTableId)) {
            return "";
        }
        return tableInfoByTableId.getAreaId().toString();
    }

    /**
     * 第一份打印份数
     * @param printGoodsSetDTO
     * @return
     */
    public Integer getPrintNumber(PrintGoodsSetDTO printGoodsSetDTO){
        // Slot 0 copy count. The same value is used for slot 0's backup printer and, in group
        // mode, for every group backup printer.
        return DEFAULT_PRINT_NUMBER;
    }
    /**
     * 第二份打印份数
     * @param printGoodsSetDTO
     * @return
     */
    public Integer getPrintNumber1(PrintGoodsSetDTO printGoodsSetDTO){
        return DEFAULT_PRINT_NUMBER;
    }
    /**
     * 第三份打印份数
     * @param printGoodsSetDTO
     * @return
     */
    public Integer getPrintNumber2(PrintGoodsSetDTO printGoodsSetDTO){
        return DEFAULT_PRINT_NUMBER;
    }
    /**
     * 第四份打印份数
     * @param printGoodsSetDTO
     * @return
     */
    public Integer getPrintNumber3(PrintGoodsSetDTO printGoodsSetDTO){
        return DEFAULT_PRINT_NUMBER;
    }
    
    /**
     * 第五份打印份数
     * @param printGoodsSetDTO
     * @return
     */
    public Integer getPrintNumber4(PrintGoodsSetDTO printGoodsSetDTO){
        return DEFAULT_PRINT_NUMBER;
    }
    
    /**
     * 根据分组设置获取打印份数
     * @param printGoodsGroupSet
     * @return
     */
    public Integer getPrintNumberByGroupPrint(PrintGoodsGroupSet printGoodsGroupSet){
        // Copy count for each matched group printer in group print mode.
        return DEFAULT_PRINT_NUMBER;
    };

    /**
     * 是否存在备用打印机
     * @return
     */
    public boolean existBackPrinter(){
        // While this stays false, the backup list in the returned Printer is always empty.
        return false;
    }

    // 备用打印机

    /**
     * 第一份备用打印机
     * @param printGoodsSetDTO
     * @return
     */
    public Long getBackPrintId(PrintGoodsSetDTO printGoodsSetDTO){
        // Backup slot getters read the DTO directly and are called only when existBackPrinter
        // returns true.
        return printGoodsSetDTO.getBakPrintId();
    }

    /**
     * 第二份备用打印机
     * @param printGoodsSetDTO
     * @return
     */
    public Long getBackPrintId1(PrintGoodsSetDTO printGoodsSetDTO){
        return printGoodsSetDTO.getBakPrintId1();
    }

    /**
     * 第三份备用打印机
     * @param printGoodsSetDTO
     * @return
     */
    public Long getBackPrintId2(PrintGoodsSetDTO printGoodsSetDTO){
        return printGoodsSetDTO.getBakPrintId2();
    }

    /**
     * 第四份备用打印机
     * @param printGoodsSetDTO
     * @return
     */
    public Long getBackPrintId3(PrintGoodsSetDTO printGoodsSetDTO){
        return printGoodsSetDTO.getBakPrintId3();
    }
    
    /**
     * 第五份备用打印机
     * @param printGoodsSetDTO
     * @return
     */
    public Long getBackPrintId4(PrintGoodsSetDTO printGoodsSetDTO){
        return printGoodsSetDTO.getBakPrintId4();
    }
    
    /**
     * 根据分组打印获取备用ID
     * @param printGoodsGroupSet
     * @return
     */
    public Long getBakPrintIdByGroupPrint(PrintGoodsGroupSet printGoodsGroupSet){
        // A null backup ID is rejected by isConfigPrint, so group mode adds no backup printers
        // unless this is overridden.
        return null;
    };

    /**
     *  第二份打印机
     * @param printGoodsSetDTO
     * @return
     */
    public abstract Long getPrintId1(PrintGoodsSetDTO printGoodsSetDTO);

    /**
     *  第三份打印机
     * @param printGoodsSetDTO
     * @return
     */
    public abstract Long getPrintId2(PrintGoodsSetDTO printGoodsSetDTO);

    /**
     *  第四份打印机
     * @param printGoodsSetDTO
     * @return
     */
    public abstract Long getPrintId3(PrintGoodsSetDTO printGoodsSetDTO);
    
    /**
     *  第五份打印机
     * @param printGoodsSetDTO
     * @return
     */
    public abstract Long getPrintId4(PrintGoodsSetDTO printGoodsSetDTO);
    
    /**
     *  分组打印机
     * @param printGoodsGroupSet
     * @return
     */
    public abstract Long getPrintIdByGroupPrint(PrintGoodsGroupSet printGoodsGroupSet);    
}

/*
 * Base for strategies that decide which printers a ticket goes to. getPrinter checks the ticket,
 * asks the subclass for a settings object through getPrintSetDTO, and builds a Printer with
 * handlePrintList; any exception is logged and rethrown as a BusinessException. Printer IDs pass
 * through setPrintInfoList, which rejects unset IDs and loads the printer, or builds the
 * requesting device's own printer for Long.MIN_VALUE. It then filters by area when the kitchen
 * print mode is NO and appends one PrinterInfo. The managers are fetched from PosContext as each
 * instance is constructed.
 */
package com.cylatia.localserver.print.strategy.impl.printer;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.print.Printer;
import com.cylatia.localserver.biz.common.bean.print.PrinterInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.manager.PrintGroupManager;
import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.manager.TableManager;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.PrintGoodsGroupFreeTime;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.print.convert.PrintSetConvert;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.strategy.PrinterSetStrategy;
import com.cylatia.localserver.print.strategy.PrinterStrategy;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 基于打印机选中的打印策略
 * 1 自定义打印策略继承即可
 */
public abstract class AbstractPrinterStrategy<R, T extends TicketPrint> implements PrinterStrategy<T>, PrinterSetStrategy<T, R> {

    private static final Logger log = LoggerFactory.getLogger(AbstractPrinterStrategy.class);
    
    protected final PrintGroupManager printGroupManager = PosContext.getBean(PrintGroupManager.class);
    
    protected final PrintSetManager printSetManager = PosContext.getBean(PrintSetManager.class);

    protected final TableManager tableManager = PosContext.getBean(TableManager.class);

    @Override
    public Printer getPrinter(T print) {
        // With the default checkParams, this only rejects a null ticket, returning an empty
        // Printer without logging.
        if(!checkParams(print)){
            return new Printer();
        }
        try {
            R t = getPrintSetDTO(print);
            // A null settings object is treated as no printer configured rather than as an error.
            if (t == null) {
                log.warn("未查找到打印机信息. ticketType={}", print.getTicketType());
                return new Printer();
            }
            return handlePrintList(t, print);
        }catch (Exception e){
            log.error("获取打印机信息异常. ticketType={},data={}", print.getTicketType(), print, e);
            // The exception's message is appended to the business error text; the full exception
            // appears only in the log.
            throw new BusinessException("0101011402", "获取打印机信息异常." + e.getMessage());
        }
    }

    /**
     * 处理打印机列表,提供给外部统一特征入口，内部抽象
     * @param t
     * @param print
     * @return
     */
    protected Printer handlePrintList(R t, T print){
        List<PrinterInfo> printInfoList = Lists.newArrayList();
        List<PrinterInfo> bakPrintInfoList = Lists.newArrayList();
        String areaId = getAreaId(print);
        Long printId = getPrintId(t, print);
        // The chosen ID is written back onto the ticket; the kitchen strategies read it with
        // print.getPrintId() to decide which configured printers match. This default path adds one
        // printer with DEFAULT_PRINT_NUMBER and never adds backups.
        print.setPrintId(printId);
        setPrintInfoList(printId, DEFAULT_PRINT_NUMBER, printInfoList, areaId, print);
        return new Printer(printInfoList, bakPrintInfoList);
    }

    /**
     * 获取分区id 子类默认不实现，特殊
     * @param ticketPrint
     * @return
     */
    protected String getAreaId(T ticketPrint){
        // An empty value means setPrintInfoList applies no area filter.
        return StringUtils.EMPTY;
    }

    /**
     * Adds at most one entry per call. The ticket is needed only for the device's own printer, to
     * read its request header.
     */
    protected void setPrintInfoList(Long printId, Integer printNumber, List<PrinterInfo> printInfoList, String areaId, T ticketPrint) {
        if(!isConfigPrint(printId)){
            return;
        }
        PrintSet print = null;
        // 对于打印机信息，可能是虚拟的（例如移动端自身打印），需要特殊处理
        if(Long.MIN_VALUE == printId){
            print = setMobileDeviceSelfPrinter(ticketPrint);
        } else {
            print = printSetManager.getPrinterByPrintId(printId);
            // An unknown ID is logged and skipped, so the caller simply gets no entry for it.
            if (print == null) {
                log.error("未找到打印机信息. printId={}", printId);
                return;
            }
        }

        // 非厨槽打印模式下按区域过滤
        Integer printMode = ParamConfigUtils.zcKitchenPrintMode();
        if (YesNoEnum.NO.getCode().equals(printMode)) {
            String printAreas = print.getPrintAreas();
            // A printer is kept when it has no areas, when the ticket has no area, or when the
            // area ID is one of its tokens. Splitting on comma, semicolon, space, brackets and
            // double quote accepts both 3,5 and ["3","5"]. Example: that list with areaId 5 yields
            // tokens 3 and 5 and keeps the printer, while areaId 7 drops it.
            if(StringUtils.isEmpty(printAreas) || StringUtils.isBlank(areaId) || ArrayUtils.contains(StringUtils.split(printAreas, ",; []\""), areaId)) {
                PrinterInfo printerInfo = PrintSetConvert.INSTANCE.entityToVo(print);
                printerInfo.setSourcePrinterName(print.getPrintName());
                printerInfo.setPrintNumber(printNumber);
                printInfoList.add(printerInfo);
            }
        }else{
            // Any other mode value, null included, adds the printer with no area check.
            PrinterInfo printerInfo = PrintSetConvert.INSTANCE.entityToVo(print);
            printerInfo.setSourcePrinterName(print.getPrintName());
            printerInfo.setPrintNumber(printNumber);
            printInfoList.add(printerInfo);
        }
    }

    /**
     * The device ID comes from the device matching the request header's identify code and is left
     * unset when no device is found.
     */
    private PrintSet setMobileDeviceSelfPrinter(TicketPrint print) {
        PrintSet printSet = new PrintSet();
        printSet.setPrintId(Long.MIN_VALUE);
        printSet.setPortType(3);
        printSet.setPrintType(1);
        printSet.setPrintName("点菜宝打印");
        printSet.setPageSize(1);
        DeviceInfo deviceInfo = BizBaseUtil.getDeviceInfo(print.getReqHeader().getIdentifyCode());
        if (deviceInfo != null) {
            printSet.setDeviceId(deviceInfo.getDeviceId());
        }
        return printSet;
    }

    protected boolean checkParams(T ticketPrint){
        return ObjectUtils.anyNotNull(ticketPrint);
    }

    /**
     * Long.MIN_VALUE passes this check, so the device's own printer marker reaches the branch in
     * setPrintInfoList.
     */
    protected boolean isConfigPrint(Long printId){
        // 默认不指定/商品预览
        return ObjectUtils.anyNotNull(printId) && printId != -1 && printId != 0;
    }

    /**
     * 判断是否打印闲时
     * @param printId
     * @return
     */
    protected boolean getPrintIdForPrintFreeTime(Long printId, Integer freeTimeType){
        // True only when the printer has a free-time record of the given type and
        // TimeUtil.withinRangeTime places the current time between its begin and end. Null or
        // non-positive IDs return false without a lookup.
        if(printId == null || printId <= 0){
            return false;
        }
        PrintGoodsGroupFreeTime printFreeTime = printGroupManager.getPrintFreeTimeByPrintId(printId, freeTimeType);
        if(printFreeTime != null){
            String beginFreeTime = printFreeTime.getBeginFreetimeTime();
            String endFreeTime = printFreeTime.getEndFreetimeTime();
            boolean withinRangeTime = TimeUtil.withinRangeTime(beginFreeTime, endFreeTime);
            log.info("是否闲时时间打印.withinRangeTime={}, beginFreeTime={},endFreeTime={},now={}", withinRangeTime, beginFreeTime, endFreeTime, TimeUtil.currentDateTime());
            return withinRangeTime;
        }
        return false;
    }

    /**
     * 获取设备信息
     *
     * @return 设备ID
     */
    protected Long getDeviceInfo(TicketPrint orderPrintTicket) {
        HttpRequestHeader requestHeader = orderPrintTicket.getReqHeader();
        DeviceInfo info;
        // Without a request header, the main POS device is used; otherwise the device is found by
        // its identify code. Null is returned when no device is found.
        if(requestHeader == null){
            log.info("[--获取外卖站点打印机--] reqHeader为空,获取主机pos");
            info = BizBaseUtil.getPosInfo().getDeviceInfo();
        }else {
            info = BizBaseUtil.getDeviceInfo(requestHeader.getIdentifyCode());
        }
        if (info == null) {
            log.warn("[--获取外卖站点打印机--] 未找到设备信息");
            return null;
        }
        log.info("[--获取外卖站点打印机--] 成功获取设备ID: {}", info.getDeviceId());
        return info.getDeviceId();
    }

    /**
     * The kitchen strategies also call this with a null ticket for the takeout temporary goods
     * settings.
     */
    public abstract Long getPrintId(R t, TicketPrint print);
}

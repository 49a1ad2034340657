/*
 * Turns the detail lines of one order into kitchen print tickets, one or more for each target
 * printer. buildTicketPrint first sends each detail to printer requests. These come from kitchen
 * print groups, from a goods printer set with five slots, or from the request's own printer.
 * Details with no usable printer are gathered in a separate list. For each printer the details are
 * then split into ticket buckets by print way, with main dishes, fixings and set-meal headers
 * attached, and a handledKeys set shared by all printers skips details already placed. Each bucket
 * becomes tickets copied from the incoming print, and subclasses supply the printer requests and
 * can turn on merging with the transmit strategy's tickets.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.common.util.ChineseUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.BillTicketPrintConvert;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.PrintWayEnum;
import com.cylatia.localserver.print.enums.SpecifiedPrintEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.printer.PrinterReq;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintSetService;
import com.cylatia.localserver.print.strategy.PrinterSetStrategy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * @desc : 抽象后厨单据打印策略
 */
@Slf4j
public abstract class AbstractKitchenTicketPrintStrategy extends AbstractBillTicketPrintStrategy implements PrinterSetStrategy<Long, PrintGoodsSet> {
    /**
     * Looked up from PosContext when the instance is built; it supplies the kitchen print groups
     * for a detail in buildTicketPrint and setMealHeaderPrintGroup.
     */
    protected final PrintSetService printSetService = PosContext.getBean(PrintSetService.class);
    /**
     * Builds the kitchen tickets for one print request. Set-meal headers are never sent to a
     * printer on their own; they and main dishes are kept in detailMap so headers can be inserted
     * into tickets later. Every other detail takes the first route that matches: temporary
     * set-meal items and GOODS_GM use their header's groups; group mode, or a detail with an
     * inherited group, uses kitchen groups; everything else uses the goods printer set. A detail
     * with no route goes to unGoodsSetList unless it is the delivery-amount item.
     */
    @Override
    protected List<BillTicketPrint> buildTicketPrint(BillPrintRequest request, BillTicketPrint print){

        List<BillTicketPrint> billTicketPrints = Lists.newArrayList();
        Integer specifiedPrint = request.getSpecifiedPrint();
        print.getBillTicketPrintExt().setSpecifiedPrint(specifiedPrint);
        String orderNo = print.getOrderMaster().getOrderNo();
        Integer ticketType = request.getTicketType();
        
        log.info("开始构建后厨单据参数. orderNo={}, ticketType={}", orderNo, ticketType);
        
        // A printMode of YES routes details through kitchen print groups instead of the goods
        // printer set, except for takeout temporary goods.
        Integer printMode = ParamConfigUtils.zcKitchenPrintMode();
        // Holds set-meal headers and main dishes by detailId. createBillTicketPrints looks headers
        // up here before falling back to the order-detail store.
        Map<Long, PrintOrderDetail> detailMap = Maps.newHashMap();
        // One list of details for each printer request. PrinterReq is the map key, so requests
        // that compare equal share one list.
        Map<PrinterReq, List<PrintOrderDetail>> printDetailMap = new HashMap<>();
        Map<Long, List<PrintGoodsGroupSet>> goodsGroupMap = new HashMap<>();
        List<PrintOrderDetail> orderDetails = print.getOrderDetailList();
        // Must run before the loop, because both group-based routes below read goodsGroupMap.
        setMealHeaderPrintGroup(orderDetails, goodsGroupMap);
        List<PrintOrderDetail> unGoodsSetList = Lists.newArrayList();
        for (PrintOrderDetail orderDetail : CollectionUtils.emptyIfNull(orderDetails)) {
            Long goodsId = orderDetail.getGoodsId();
            String goodsName = orderDetail.getGoodsName();
            log.info("处理订单明细. goodsId={}, goodsName={}, goodsType={}", goodsId, goodsName, orderDetail.getGoodsType());

            // Set-meal headers are only remembered here, not printed alone; their components bring
            // them into tickets later.
            if (GoodsTypeEnum.isSetMeal(orderDetail.getGoodsType())) {
                log.debug("过滤不需要打印的商品类型. goodsType={}, goodsName={}", orderDetail.getGoodsType(), goodsName);
                detailMap.put(orderDetail.getDetailId(), orderDetail);
                continue;
            }

            // 主菜打印
            if (YesNoEnum.YES.getCode().equals(orderDetail.getIsMainDish())) {
                // Main dishes are remembered but not skipped, so they still go through one of the
                // routes below.
                detailMap.put(orderDetail.getDetailId(), orderDetail);
            }
            // 临时套餐明细
            if (Objects.equals(YesNoEnum.YES.getCode(), orderDetail.getEnableCombinationPriceAutoCalculation())
                    || GoodsTypeEnum.GOODS_GM.getCode().equals(orderDetail.getGoodsType())) {

                // The map is keyed by the component's own detailId. A missing or empty entry means
                // its header had no kitchen group.
                List<PrintGoodsGroupSet> goodsGroupSets = goodsGroupMap.get(orderDetail.getDetailId());
                if (CollectionUtils.isEmpty(goodsGroupSets)) {
                    log.warn("未找到临时套餐明细的厨打分组信息. detailId={}, goodsId={}, goodsName={}",
                            orderDetail.getDetailId(), goodsId, goodsName);
                    // The delivery-amount item is left out without being reported as unprinted.
                    if (!SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode().equals(orderDetail.getGoodsCode())){
                        unGoodsSetList.add(orderDetail);
                    }
                    continue;
                }
                for (PrintGoodsGroupSet goodsGroupSet : goodsGroupSets) {
                    // Each group builds its own request, so one component can go to several
                    // printers.
                    PrinterReq printReq = getGroupPrintReq(goodsGroupSet, request);
                    // Forced to MULTIPLE_TO_ONE, so all items of a temporary set meal on one
                    // printer share the single "-1#request" bucket from getDefaultPrintKey.
                    printReq.setPrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());
                    processPrinterReqAndAddToGroupMap(printReq, orderDetail, printDetailMap, unGoodsSetList, ticketType);
                }

            }else if (YesNoEnum.YES.getCode().equals(printMode) && 
                        !SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(orderDetail.getGoodsCode()) ||
                    goodsGroupMap.containsKey(orderDetail.getDetailId())) {
                // 使用厨打分组处理
                log.info("使用厨打分组处理菜品. goodsId={}, goodsName={}", goodsId, goodsName);
                // This branch is reached when group mode is on and the detail is not a takeout
                // temporary good, or whenever setMealHeaderPrintGroup gave the detail an entry,
                // because && binds before ||. The groups are fetched again for the detail itself
                // here, not taken from goodsGroupMap.
                List<PrintGoodsGroupSet> goodsGroupSets = printSetService.kitchenGroupPrint(orderDetail);
                
                if (CollectionUtils.isEmpty(goodsGroupSets)) {
                    log.warn("未找到菜品厨打分组信息. goodsId={}, goodsName={}", goodsId, goodsName);
                    if (!SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode().equals(orderDetail.getGoodsCode())) {
                        unGoodsSetList.add(orderDetail);
                    }
                    continue;
                }
                log.info("菜品找到{}个厨打分组", goodsGroupSets.size());
                Integer specifiedPrint1 = request.getSpecifiedPrint();
                // 指定打印机时只取第一个分组，打印机用请求中的
                if (SpecifiedPrintEnum.REQUEST.getCode().equals(specifiedPrint1)) {
                    // The request's printId still goes through isConfigPrint. A null, 0 or -1
                    // printId reports the detail as unprinted only when group mode is on.
                    PrinterReq req = getGroupPrintReq(goodsGroupSets.get(0), request);
                    req.setPrintId(request.getPrintId());
                    processPrinterReqAndAddToGroupMap(req, orderDetail, printDetailMap, unGoodsSetList, ticketType);
                }else {

                    // Every group is used, so a dish in several groups goes to each group's
                    // printer.
                    for (PrintGoodsGroupSet goodsGroupSet : goodsGroupSets) {

                        if (Objects.equals(orderDetail.getEnableCombinationPriceAutoCalculation(), YesNoEnum.YES.getCode())
                                || GoodsTypeEnum.isHotPot(orderDetail.getGoodsType())){
                            // For hot-pot items, the group object's make print way is overwritten
                            // with MULTIPLE_TO_ONE before the printer request is built from it.
                            goodsGroupSet.setMakePrintWay(PrintWayEnum.MULTIPLE_TO_ONE.getCode());
                        }

                        PrinterReq printReq = getGroupPrintReq(goodsGroupSet, request);
                        processPrinterReqAndAddToGroupMap(printReq, orderDetail, printDetailMap, unGoodsSetList, ticketType);
                    }
                }

            } else {
                log.info("使用菜品设置的打印机配置. goodsId={}, goodsName={}", goodsId, goodsName);
                PrintGoodsSet goodsSet;
                // Takeout temporary goods use the shared takeout printer set instead of a lookup
                // by goodsId.
                if (SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(orderDetail.getGoodsCode())){
                    log.info("处理外卖临时菜. goodsId={}, goodsName={}", goodsId, goodsName);
                    goodsSet = printSetManager.getTakeoutTempPrintToGoodsSet();
                }else {
                    goodsSet = getPrintSetDTO(orderDetail.getGoodsId());
                }
                
                if (goodsSet == null) {
                    log.warn("未找到商品打印设置. goodsId={}, goodsName={}", goodsId, goodsName);
                    if (!SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode().equals(orderDetail.getGoodsCode())){
                        unGoodsSetList.add(orderDetail);
                    }
                    continue;
                }
                // The detail is added to the list of every slot in the set that holds a valid
                // printer.
                handleMultiplePrintReqs(request, goodsSet, orderDetail, printDetailMap);
            }
        }
        
        log.info("订单明细处理完成，共{}个明细，分组到{}个打印机任务，{}个未配置打印机的明细", 
                orderDetails.size(), printDetailMap.size(), unGoodsSetList.size());
        
        // Holds "detailId#request" for a detail already placed on a given printer, or a bare
        // detailId for fixings and attached lines that no printer may print again.
        HashSet<String> handledKeys = new HashSet<>();
        int groupIndex = 0;
        // HashMap order is unspecified, and `handledKeys` is shared across groups. Which printer first
        // absorbs a shared fixing, and the ticket order, therefore follow map iteration order.
        for (Map.Entry<PrinterReq, List<PrintOrderDetail>> entry : printDetailMap.entrySet()) {
            groupIndex++;
            PrinterReq printerReq = entry.getKey();
            List<PrintOrderDetail> printDetail = entry.getValue();
            Integer printWay = printerReq.getPrintWay();
            log.info("处理打印机分组 [{}/{}]. printerId={}, printWay={}, 明细数={}", 
                    groupIndex, printDetailMap.size(), printerReq.getPrintId(), printWay, printDetail.size());
            
            // Splits this printer's details into ticket buckets; each bucket then becomes one or
            // more tickets.
            Map<String, List<PrintOrderDetail>> printMap = buildPrinterGroupMapByPrintWay(printDetail, printerReq, handledKeys, ticketType);
            createBillTicketPrints(billTicketPrints, request, print, printerReq, printMap, detailMap);
        }

        // When a subclass enables it, the transmit strategy's tickets are merged in, and the
        // result is rebuilt as exactly one ticket per printId.
        if (needPassPrintReq()) {
            TransmitTicketPrintStrategyImpl transmitTicketPrint = new TransmitTicketPrintStrategyImpl();
            List<BillTicketPrint> transmitBillTicketPrints = transmitTicketPrint.buildTicketPrint(BillTicketPrintConvert.INSTANCE.copyProperties(request), print);
            transmitBillTicketPrints.forEach(ticketPrint -> ticketPrint.getBillTicketPrintExt().setSpecifiedPrint(SpecifiedPrintEnum.PRINT.getCode()));
            Map<Long, List<PrintOrderDetail>> resultMap = new HashMap<>();
            for (BillTicketPrint billTicketPrint : billTicketPrints) {
                // This strategy's own details are joined per printId with no duplicate check.
                resultMap.computeIfAbsent(billTicketPrint.getPrintId(), k -> Lists.newArrayList()).addAll(billTicketPrint.getOrderDetailList());
            }
            for (BillTicketPrint billTicketPrint : transmitBillTicketPrints) {
                // A transmit detail is added to a printer's list only if no detail there has the
                // same detailId. If printer 5 holds 10 and 11 and transmit offers 11 and 12, the
                // list ends as 10, 11, 12.
                List<PrintOrderDetail> orderDetailList = resultMap.computeIfAbsent(billTicketPrint.getPrintId(), k -> Lists.newArrayList());
                for (PrintOrderDetail printOrderDetail : billTicketPrint.getOrderDetailList()) {
                    boolean flag = false;
                    for (PrintOrderDetail detail : orderDetailList) {
                        if (detail.getDetailId().equals(printOrderDetail.getDetailId())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        orderDetailList.add(printOrderDetail);
                    }
                }
            }

            List<BillTicketPrint> newBillTicketPrints = Lists.newArrayList();
            resultMap.forEach((printId, orderDetailList) -> {

                // Each merged ticket is a fresh copy of the incoming print with only its detail
                // list, printId and specifiedPrint set. The map's iteration order decides the
                // ticket order.
                BillTicketPrint billTicketPrint = BillTicketPrintConvert.INSTANCE.copyProperties(print);
                billTicketPrint.setOrderDetailList(orderDetailList);
                billTicketPrint.getBillTicketPrintExt().setSpecifiedPrint(SpecifiedPrintEnum.PRINT.getCode());
                billTicketPrint.setPrintId(printId);
                newBillTicketPrints.add(billTicketPrint);
            });
            billTicketPrints = Lists.newArrayList(newBillTicketPrints);
        }
        
        log.info("处理打印任务完成. 订单号:{}, 打印任务数:{}", orderNo, billTicketPrints.size());
        
        if (CollectionUtils.isNotEmpty(unGoodsSetList)){
            log.warn("本次打印未配置打印机的明细数量:{}", unGoodsSetList.size());
            // The unprinted details form one extra ticket. Its printId is not set here, so it
            // keeps whatever the copied print holds.
            BillTicketPrint billTicketPrint = BillTicketPrintConvert.INSTANCE.copyProperties(print);
            billTicketPrint.setOrderDetailList(unGoodsSetList);
            billTicketPrints.add(billTicketPrint);
        }
        
        log.info("厨打单据参数构建完成. orderNo={}, ticketType={}, 生成打印任务数={}", 
                orderNo, ticketType, billTicketPrints.size());
        
        return billTicketPrints;
    }

    /**
     * Splits one printer's details into buckets. Each detail is first stamped with the printer's
     * print way and with printCount, the sum of every goodsQty in the list cut to an int. For
     * quantities 2, 1.5 and 1 the sum is 4.5, which is stored as 4. printIndex counts only within
     * this printer, so the per-unit keys stay distinct.
     */
    private Map<String, List<PrintOrderDetail>> buildPrinterGroupMapByPrintWay(List<
            PrintOrderDetail> printDetailList, PrinterReq printerReq, Set<String> handledKeys, Integer ticketType) {

        Map<String, List<PrintOrderDetail>> printMap = new HashMap<>();
        AtomicInteger printIndex = new AtomicInteger(0);
        Integer printWay = printerReq.getPrintWay();

        BigDecimal printCount = printDetailList.stream().map(PrintOrderDetail::getGoodsQty).reduce(BigDecimal.ZERO, BigDecimal::add);
        for (int index = 0; index < printDetailList.size(); index++) {
            PrintOrderDetail detail = printDetailList.get(index);
            detail.setPrintWay(printerReq.getPrintWay());
            detail.setPrintCount(printCount.intValue());

            if (PrintTicketTypeEnum.TRANSMIT.getType().equals(ticketType)) {
                // Transmit tickets skip print-way splitting: everything for the printer goes to
                // one list keyed by printId, and `handledKeys` is not updated.
                printMap.computeIfAbsent(printerReq.getPrintId().toString(), k -> new ArrayList<>()).add(detail);
            } else {
                // ONE_TO_ONE_TO_ONE prints one ticket per unit. The loop runs once per started
                // unit, with ge as the quantity still left: qty 2.5 runs with ge 2.5, 1.5 and 0.5
                // and uses three printIndex values. A qty of 0 or less runs nothing.
                if (Objects.equals(PrintWayEnum.ONE_TO_ONE_TO_ONE.getCode(), printWay)) {
                    BigDecimal ge = detail.getGoodsQty();
                    while (BigDecimal.ZERO.compareTo(ge) < 0) {
                        detail.setPrintIndex(printIndex.getAndIncrement());
                        processOrderDetailByPrintWay(detail, printDetailList, printerReq, printMap, ticketType, printWay, ge, handledKeys);
                        ge = ge.subtract(BigDecimal.ONE);
                    }
                } else {

                    detail.setPrintIndex(printIndex.getAndIncrement());

                    processOrderDetailByPrintWay(detail, printDetailList, printerReq, printMap, ticketType, printWay, null, handledKeys);

                }
                // The mark is added only after every unit is processed. The main-dish path leaves
                // its mark to this line so it is not cut off after the first unit.
                handledKeys.add(detail.getDetailId() + "#" + printerReq);
            }
        }
        
        return printMap;
    }

    /**
     * Places one detail, or one unit of it when ge is set, into printMap. Set-meal components
     * always return from the first branch. They are either filed under their header's key, or
     * filed under their own key together with the PC fixings from this printer's list that point
     * at them. Other details are skipped once handled; main dishes and PC fixings on make tickets
     * go to their helpers, and the rest go under the default key.
     */
    private void processOrderDetailByPrintWay(PrintOrderDetail detail, List<PrintOrderDetail> printDetailList, PrinterReq printerReq, Map<String, List<PrintOrderDetail>> printMap, Integer ticketType, Integer printWay, BigDecimal ge, Set<String> handledKeys) {

        List<PrintOrderDetail> setDetailList;
        Integer goodsType = detail.getGoodsType();
        if (GoodsTypeEnum.isSetMealDetail(goodsType)) {
            Long relationGoodsDetailId = detail.getRelationGoodsDetailId();
            // The header is read from the order-detail store on every call, including each unit of
            // the one-to-one loop.
            OrderDetail byDetailId = orderDetailManager.getOrderDetailByDetailId(relationGoodsDetailId);
            PrintOrderDetail printOrderDetail = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(byDetailId);
            if (ParamConfigUtils.setDetailSameBillPrintTogether()) {
                handleSetMealDetail(printerReq, detail, printMap, printOrderDetail);
                if (YesNoEnum.YES.getCode().equals(detail.getIsMainDish())
                        && YesNoEnum.NO.getCode().equals(detail.getIsKds())) {
                    // Only main-dish components that are not KDS pull in their fixings, placed
                    // under the header's key because the header is passed in.
                    handleMainDishByPrintWay(printerReq, printDetailList, detail, printMap, printOrderDetail, handledKeys);
                    handledKeys.add(detail.getDetailId() + "#" + printerReq);
                }
            } else {
                if (handledKeys.contains(detail.getDetailId() + "#" + printerReq)) {
                    return;
                }
                String key = getDefaultPrintKey(detail, printerReq);
                printMap.computeIfAbsent(key, k -> new ArrayList<>()).add(detail);
                // 该套餐明细下的加料明细
                setDetailList = printDetailList.stream()
                        .filter(s -> GoodsTypeEnum.GOODS_PC.getCode().equals(s.getGoodsType())).collect(Collectors.groupingBy(PrintOrderDetail::getFixingsRelationId)).get(detail.getDetailId());
                // Fixings are marked by bare detailId, so every later printer skips them too, not
                // just this one.
                if (CollectionUtils.isNotEmpty(setDetailList)) {
                    printMap.computeIfAbsent(key, k -> new ArrayList<>()).addAll(setDetailList);
                    setDetailList.forEach(a -> handledKeys.add(a.getDetailId().toString()));
                }
                handledKeys.add(detail.getDetailId() + "#" + printerReq);
            }
            return;
        }

        // 已经处理过的明细不再重复打印
        if (handledKeys.contains(detail.getDetailId().toString()) || handledKeys.contains(detail.getDetailId() + "#" + printerReq)) {
            return;
        }
        // 主菜打印
        if (YesNoEnum.YES.getCode().equals(detail.getIsMainDish()) &&
                PrintTicketTypeEnum.isMakeTicket(ticketType)) {
            handleMainDishByPrintWay(printerReq, printDetailList, detail, printMap, null, handledKeys);
            // Under one-to-one-to-one, ge is set and the mark is left to
            // buildPrinterGroupMapByPrintWay, so each unit of the main dish gets its own bucket.
            if (ge == null) {
                handledKeys.add(detail.getDetailId() + "#" + printerReq);
            }
            return;
        }
        // 加料商品
        if (GoodsTypeEnum.GOODS_PC.getCode().equals(goodsType) &&
                PrintTicketTypeEnum.isMakeTicket(ticketType)) {
            // The print way is passed as the last argument, and handleAddMaterialByPrintWay
            // compares it with ONE_TO_ONE_TO_ONE.
            handleAddMaterialByPrintWay(printerReq, detail, printMap, printWay);
            handledKeys.add(detail.getDetailId() + "#" + printerReq);
            return;
        }

        // 获取打印key
        String key = getDefaultPrintKey(detail, printerReq);

        // Each unit becomes a copy with quantity 1, or the leftover fraction for a final partial
        // unit, and its sale amount is recomputed from salesPrice. Qty 2.5 at price 10 gives
        // copies of 1, 1 and 0.5 with amounts 10, 10 and 5. The original detail is not put in the
        // map in this case.
        if (Objects.equals(PrintWayEnum.ONE_TO_ONE_TO_ONE.getCode(), printWay) && ge != null) {

            PrintOrderDetail printOrderDetail = PrintOrderDetailConvert.INSTANCE.copyProperties(detail);
            printOrderDetail.setGoodsQty(BigDecimal.ONE.compareTo(ge) <= 0 ? BigDecimal.ONE : ge);
            printOrderDetail.setGoodsSaleAmount(BigDecimalUtils.defaultScaleTwoForHalfUp(printOrderDetail.getGoodsQty().multiply(printOrderDetail.getSalesPrice())));

            printMap.computeIfAbsent(key, k -> new ArrayList<>()).add(printOrderDetail);
        } else {
            printMap.computeIfAbsent(key, k -> new ArrayList<>()).add(detail);
        }
    }

    /**
     * The default bucket key. ONE_TO_ONE_TO_ONE gives printId#detailId#printIndex, one bucket per
     * unit, e.g. "7#42#3". MULTIPLE_TO_ONE and NOTICE give "-1#" plus the request's string form,
     * one bucket for the whole printer. Any other way gives printId#detailId, one bucket per
     * detail.
     */
    private String getDefaultPrintKey(PrintOrderDetail detail, PrinterReq printerReq) {

        Integer printWay = printerReq.getPrintWay();
        String key;
        if (Objects.equals(PrintWayEnum.ONE_TO_ONE_TO_ONE.getCode(), printWay)) {
            key = printerReq.getPrintId() + "#" + detail.getDetailId() + "#" + detail.getPrintIndex();
        } else if (Objects.equals(PrintWayEnum.MULTIPLE_TO_ONE.getCode(), printWay) ||
                Objects.equals(PrintWayEnum.NOTICE.getCode(), printWay)) {
            key = "-1#" + printerReq;
        } else {
            key = printerReq.getPrintId() + "#" + detail.getDetailId();
        }
        return key;
    }

    /**
     * 处理打印请求并添加到打印明细集合中
     */
    private void processPrinterReqAndAddToGroupMap(PrinterReq printerReq, PrintOrderDetail orderDetail, Map<PrinterReq, List<PrintOrderDetail>> printDetailMap, List<PrintOrderDetail> unGoodsSetList, Integer ticketType) {
        // Read again on each call. An invalid printer reports the detail as unprinted only in
        // group mode; otherwise the detail is quietly left out for this printer request.
        Integer printMode = ParamConfigUtils.zcKitchenPrintMode();
        Long printId = printerReq.getPrintId();
        if (!isConfigPrint(printId)) {
            log.warn("打印机未配置或无效. printId={}, goodsId={}, goodsName={}", 
                    printId, orderDetail.getGoodsId(), orderDetail.getGoodsName());
            if (YesNoEnum.YES.getCode().equals(printMode) && 
                    !SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode().equals(orderDetail.getGoodsCode())){
                unGoodsSetList.add(orderDetail);
            }
            return;
        }
        Integer printWay = printerReq.getPrintWay();
        // The detail object is shared across printer lists, so each later request overwrites this
        // value, and buildPrinterGroupMapByPrintWay stamps it again.
        orderDetail.setPrintWay(printWay);
        if (PrintTicketTypeEnum.TRANSMIT.getType().equals(ticketType)) {
            // For transmit tickets, the key is a new request that carries only printId and
            // printWay, so the group's other settings are not part of the key.
            PrinterReq req = new PrinterReq();
            req.setPrintId(printId);
            req.setPrintWay(printWay);
            printDetailMap.computeIfAbsent(req, k -> new ArrayList<>()).add(orderDetail);
        } else {
            printDetailMap.computeIfAbsent(printerReq, k -> new ArrayList<>()).add(orderDetail);
        }
        log.info("明细已添加到打印分组. printId={}, printWay={}, goodsName={}", 
                printId, printWay, orderDetail.getGoodsName());
    }

    /**
     * 处理多个打印请求
     */
    private void handleMultiplePrintReqs(BillPrintRequest request, PrintGoodsSet goodsSet,
                                         PrintOrderDetail orderDetail, Map<PrinterReq, List<PrintOrderDetail>> printDetailMap) {
        // Five slots come from the subclass. A null slot, or one whose printId is null, 0 or -1,
        // is skipped with a warning, and the same detail object is added to the list of each valid
        // slot.
        PrinterReq[] printReqs = {
            getPrintReq(goodsSet, request),
            getPrintReq1(goodsSet, request),
            getPrintReq2(goodsSet, request),
            getPrintReq3(goodsSet, request),
            getPrintReq4(goodsSet, request)
        };

        for (int i = 0; i < printReqs.length; i++) {
            PrinterReq printReq = printReqs[i];
            if (printReq != null && isConfigPrint(printReq.getPrintId())) {
                printDetailMap.computeIfAbsent(printReq, k -> new ArrayList<>()).add(orderDetail);
                log.info("添加到打印分组[{}]. printId={}, goodsName={}", 
                        i + 1, printReq.getPrintId(), orderDetail.getGoodsName());
            } else {
                log.warn("跳过无效打印配置[{}]. printId={}", i + 1, printReq != null ? printReq.getPrintId() : null);
            }
        }
    }

    /**
     * 处理套餐明细的打印
     */
    private void handleSetMealDetail(PrinterReq printerReq, PrintOrderDetail
            detail, Map<String, List<PrintOrderDetail>> printMap, PrintOrderDetail printOrderDetail) {
        // The component is copied so unit quantities can change without touching the shared
        // detail. It is keyed by the header's default key, so all components of one set meal on a
        // printer share a bucket. Under one-to-one-to-one the component's printIndex is appended
        // to the key, and the copy holds 1, or its own quantity when that is below 1.
        PrintOrderDetail detailCopy = PrintOrderDetailConvert.INSTANCE.copyProperties(detail);
        String key = getDefaultPrintKey(printOrderDetail, printerReq);
        if (PrintWayEnum.ONE_TO_ONE_TO_ONE.getCode().equals(printerReq.getPrintWay())) {
            key = key + "#" + detail.getPrintIndex();
            BigDecimal ge = detailCopy.getGoodsQty();
            detailCopy.setGoodsQty(BigDecimal.ONE.compareTo(ge) <= 0 ? BigDecimal.ONE : ge);
            detailCopy.setGoodsSaleAmount(detailCopy.getSalesPrice().multiply(detailCopy.getGoodsQty()));
        }
        printMap.computeIfAbsent(key, k -> new ArrayList<>()).add(detailCopy);
    }

    /**
     * 处理主菜明细的打印
     */
    private void handleMainDishByPrintWay(PrinterReq printerReq, List<PrintOrderDetail> printDetailList, PrintOrderDetail detail, 
                                         Map<String, List<PrintOrderDetail>> printMap, PrintOrderDetail setMainDishDetail, Set<String> handledKeys) {

        Integer printWay = printerReq.getPrintWay();
        boolean addMaterialSeparatePrint = ParamConfigUtils.getAddMaterialSeparatePrint();
        boolean isZcProductionOrderPrint = ParamConfigUtils.productionOrderPrint();
        String addMaterialPrnMasterAdd = ParamConfigUtils.addMaterialPrnMasterAdd();
        Long detailId = detail.getDetailId();
        PrintOrderDetail masterOrderDetail;
        // Key choice, first match wins. A header with a positive detailId gives the header's
        // default key. A header plus a detail flagged as set-meal fixings gives the header's
        // detailId. ONE_TO_ONE_TO_ONE gives detailId#printIndex. MULTIPLE_TO_ONE gives the same
        // "-1#request" key as getDefaultPrintKey. Anything else, NOTICE included, gives the bare
        // detailId.
        String key = detailId.toString();
        if (setMainDishDetail != null && setMainDishDetail.getDetailId()>0) {
            key = getDefaultPrintKey(setMainDishDetail, printerReq);
        } else if (setMainDishDetail != null && Objects.equals(YesNoEnum.YES.getCode(), detail.getIsSetmealDetailFixings())) {
            key = setMainDishDetail.getDetailId().toString();
        } else if (Objects.equals(PrintWayEnum.ONE_TO_ONE_TO_ONE.getCode(), printWay)) {
            key = key + "#" + detail.getPrintIndex();
        } else if (PrintWayEnum.MULTIPLE_TO_ONE.getCode().equals(printWay)) {
            key = "-1" + "#" + printerReq;
        }

        List<PrintOrderDetail> detailList = printMap.computeIfAbsent(key, k -> new ArrayList<>());
        // Fixings are read from the order-detail store by master detailId, not taken from this
        // printer's list. So they are attached even if they were sent to another printer or to
        // none.
        List<OrderDetail> orderDetails = orderDetailManager.listByFixingsRelationGoodsDetailIds(detailId);
        List<PrintOrderDetail> fixingsDetailList = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(orderDetails);
        // For a set-meal component, every stored fixing is attached and marked by bare detailId,
        // so no printer prints it again on its own.
        if (GoodsTypeEnum.isSetMealDetail(detail.getGoodsType())) {
            fixingsDetailList.forEach(orderDetail -> {
                orderDetail.setIsAppend(YesNoEnum.YES.getCode());
                handledKeys.add(orderDetail.getDetailId().toString());
            });
            detailList.addAll(fixingsDetailList);
        } else {
            // The master is copied. Under one-to-one-to-one the copy holds one unit, or its
            // quantity when that is below 1, with a matching sale amount.
            masterOrderDetail = PrintOrderDetailConvert.INSTANCE.copyProperties(detail);
            if (Objects.equals(PrintWayEnum.ONE_TO_ONE_TO_ONE.getCode(), printWay)){
                BigDecimal ge = masterOrderDetail.getGoodsQty();
                masterOrderDetail.setGoodsQty(BigDecimal.ONE.compareTo(ge) <= 0 ? BigDecimal.ONE : ge);
                masterOrderDetail.setGoodsSaleAmount(masterOrderDetail.getSalesPrice().multiply(masterOrderDetail.getGoodsQty()));
            }
            detailList.add(masterOrderDetail);
            // 加料商品单独打印
            if (addMaterialSeparatePrint &&
                    (isZcProductionOrderPrint ||  !StringUtils.equalsAny(addMaterialPrnMasterAdd, "0", "2") )) {
                if (StringUtils.equalsAny(addMaterialPrnMasterAdd, "0","2")){
                // PC lines of this printer that point at the master are added as they are. Stored
                // fixings not already among them are then added as appended lines.
                List<PrintOrderDetail> addMaterialDetailList = printDetailList.stream().filter(s -> GoodsTypeEnum.GOODS_PC.getCode().equals(s.getGoodsType()) && detailId.equals(s.getFixingsRelationId())).collect(Collectors.toList());
                detailList.addAll(addMaterialDetailList);
                Set<Long> addMaterialDetailIds = addMaterialDetailList.stream().map(PrintOrderDetail::getDetailId).collect(Collectors.toSet());
                List<PrintOrderDetail> printOrderDetails = fixingsDetailList.stream().filter(s -> !addMaterialDetailIds.contains(s.getDetailId())).collect(Collectors.toList());
                    printOrderDetails.forEach(a -> {
                        if (Objects.equals(PrintWayEnum.ONE_TO_ONE_TO_ONE.getCode(), printWay)) {
                            // Per-unit fixing qty: fixing qty 4 with master qty 2 gives 2, and
                            // fixing qty 1 with master qty 3 gives 0.33 (two places, half up).
                            a.setGoodsQty(BigDecimalUtils.divide(a.getGoodsQty(), detail.getGoodsQty()));
                            a.setGoodsSaleAmount(a.getGoodsQty().multiply(a.getSalesPrice()));
                            a.setPrintWay(detail.getPrintWay());
                    }
                        a.setIsAppend(YesNoEnum.YES.getCode());
                    handledKeys.add(a.getDetailId().toString());
                });
                detailList.addAll(printOrderDetails);
                }
            } else {
                fixingsDetailList.forEach(orderDetail -> {
                    orderDetail.setIsAppend(YesNoEnum.YES.getCode());
                    handledKeys.add(orderDetail.getDetailId().toString());
                });
                detailList.addAll(fixingsDetailList);
            }
        }

    }

    /**
     * 处理加料明细的打印
     */
    private void handleAddMaterialByPrintWay(PrinterReq printerReq, PrintOrderDetail detail, Map<String, List<PrintOrderDetail>> printMap, Integer ticketType) {

        // Places one PC fixing line. With separate fixing printing off it adds nothing, though the
        // caller still marks the line handled. With production-order printing the fixing joins its
        // master's "masterId#request" bucket; otherwise it gets its own
        // "masterId#request#fixingId" bucket. The last parameter receives the caller's print way.
        PrintOrderDetail materialOrderDetail = PrintOrderDetailConvert.INSTANCE.copyProperties(detail);
        boolean isZcProductionOrderPrint = ParamConfigUtils.productionOrderPrint();
        String addMaterialPrnMasterAdd = ParamConfigUtils.addMaterialPrnMasterAdd();
        Long fixingsRelationId = materialOrderDetail.getFixingsRelationId();
        boolean addMaterialSeparatePrint = ParamConfigUtils.getAddMaterialSeparatePrint();
        if (!addMaterialSeparatePrint) {
            return;
        }
        if (isZcProductionOrderPrint) {
            List<PrintOrderDetail> printOrderDetails = printMap.computeIfAbsent(fixingsRelationId + "#" + printerReq, k -> new ArrayList<>());
            // 避免重复打印
            if (!printOrderDetails.contains(materialOrderDetail)) {
                // The line stored is a second copy. Under one-to-one-to-one it is clamped to one
                // unit, or to its own quantity when below 1.
                PrintOrderDetail detailCopy = PrintOrderDetailConvert.INSTANCE.copyProperties(detail);
                if (Objects.equals(PrintWayEnum.ONE_TO_ONE_TO_ONE.getCode(), ticketType)) {
                    BigDecimal ge = detailCopy.getGoodsQty();
                    detailCopy.setGoodsQty(BigDecimal.ONE.compareTo(ge) <= 0 ? BigDecimal.ONE : ge);
                    detailCopy.setGoodsSaleAmount(detailCopy.getSalesPrice().multiply(detailCopy.getGoodsQty()));
                }
                printOrderDetails.add(detailCopy);
            }
        } else {
            printMap.computeIfAbsent(fixingsRelationId + "#" + printerReq + "#" + detail.getDetailId(), k -> new ArrayList<>()).add(materialOrderDetail);
        }

        // 加料打印信息是否合并到主菜打印
        if (StringUtils.equalsAny(addMaterialPrnMasterAdd, "0", "3")) {
            // Every bucket in printMap is scanned, not only the one just changed, and the first
            // "#" segment is parsed as a detail id. If it is positive, the bucket lacks that
            // detail and the stored detail is a main dish, that dish is put at the top as an
            // appended line. For "42#req" without detail 42, detail 42 is read and put first;
            // "-1#..." keys fail the positive check.
            for (Map.Entry<String, List<PrintOrderDetail>> entry : printMap.entrySet()) {
                String key = entry.getKey();
                List<PrintOrderDetail> orderDetails = entry.getValue();
                // key 的第一段为主菜明细ID
                String[] split = key.split("#");
                if (split.length > 0) {
                    try {
                        Long relationGoodsDetailId = Long.parseLong(split[0]);
                        // 是否已经存在主菜信息
                        boolean containsDetail = orderDetails.stream().anyMatch(a -> relationGoodsDetailId.equals(a.getDetailId()));
                        if (relationGoodsDetailId > 0 && !containsDetail) {
                            OrderDetail byDetailId = orderDetailManager.getOrderDetailByDetailId(relationGoodsDetailId);
                            if (byDetailId != null && YesNoEnum.YES.getCode().equals(byDetailId.getIsMainDish())) {
                                PrintOrderDetail masterFixingsDetail = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(byDetailId);
                                if (Objects.equals(PrintWayEnum.ONE_TO_ONE_TO_ONE.getCode(), ticketType)) {
                                    BigDecimal ge = masterFixingsDetail.getGoodsQty();
                                    masterFixingsDetail.setGoodsQty(BigDecimal.ONE.compareTo(ge) <= 0 ? BigDecimal.ONE : ge);
                                    masterFixingsDetail.setGoodsSaleAmount(masterFixingsDetail.getSalesPrice().multiply(masterFixingsDetail.getGoodsQty()));
                                }
                                masterFixingsDetail.setIsAppend(YesNoEnum.YES.getCode());
                                orderDetails.add(0, masterFixingsDetail);
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Keys whose first segment is not a number are only logged and left as
                        // they are.
                        log.warn("无法解析主菜明细ID: {}", split[0]);
                    }
                }
            }
        }
    }


    /**
     * 创建打印单据
     */
    private void createBillTicketPrints(List<BillTicketPrint> billTicketPrints, BillPrintRequest request, BillTicketPrint print,
                                        PrinterReq printerReq, Map<String, List<PrintOrderDetail>> printMap, Map<Long, PrintOrderDetail> detailMap) {
        // Each bucket yields its own tickets. The bucket is copied, and each set-meal header is
        // inserted once, just before its first component; inserted keeps later positions aligned.
        // [A of H1, B of H1, C, D of H2] becomes [H1, A, B, C, H2, D]. A header id is recorded
        // even when no header is found, so it is not looked up again.
        for (List<PrintOrderDetail> detailList : printMap.values()) {
            // 维护已添加到当前打印分组的套餐明细ID，避免重复添加
            Set<Long> addedRelationIds = new HashSet<>();
            List<PrintOrderDetail> cloneList = new ArrayList<>(detailList);
            int inserted = 0;
            for (int index = 0; index < detailList.size(); index++) {
                PrintOrderDetail orderDetail = detailList.get(index);
                Long relationGoodsDetailId = orderDetail.getRelationGoodsDetailId();
                Integer goodsType = orderDetail.getGoodsType();
                if (GoodsTypeEnum.isSetMealDetail(goodsType)) {
                    if (relationGoodsDetailId != null && !addedRelationIds.contains(relationGoodsDetailId)) {
                        PrintOrderDetail printOrderDetail = getPrintOrderDetail(detailMap, relationGoodsDetailId);
                        if (printOrderDetail != null){
                            cloneList.add(index + inserted, printOrderDetail);
                            inserted++;
                        }
                        addedRelationIds.add(relationGoodsDetailId);
                    }
                }
            }
            BillTicketPrint cloneTicketPrint = BillTicketPrintConvert.INSTANCE.copyProperties(print);
            cloneTicketPrint.setOrderDetailList(cloneList);
            buildBillTicketPrint(billTicketPrints, request, cloneTicketPrint, printerReq);
        }
    }

    private void buildBillTicketPrint(List<BillTicketPrint> billTicketPrints, BillPrintRequest request,
                                      BillTicketPrint print, PrinterReq printerReq) {

        Long printId = printerReq.getPrintId();
        List<PrintOrderDetail> multiPracticeList = Lists.newArrayList();
        List<PrintOrderDetail> practiceList = Lists.newArrayList();
        
        // Non-combination items with practice groups, on kitchen tickets other than transmit, go
        // to adaptMultiPractice. All other items share one ticket for this printer.
        for (PrintOrderDetail detail : print.getOrderDetailList()) {
            if (ObjectUtils.notEqual(YesNoEnum.YES.getCode(), detail.getEnableCombinationPriceAutoCalculation()) &&
                    Objects.equals(YesNoEnum.YES.getCode(), detail.getEnablePracticeGroup()) &&
                    PrintTicketTypeEnum.isKitchenTicketNoTransmit(request.getTicketType())) {
                multiPracticeList.add(detail);
            } else {
                practiceList.add(detail);
            }
        }
        
        if (CollectionUtils.isNotEmpty(multiPracticeList)) {
            adaptMultiPractice(billTicketPrints, printId, multiPracticeList, request, print);
        }
        
        if (CollectionUtils.isNotEmpty(practiceList)) {
            BillTicketPrint clone = BillTicketPrintConvert.INSTANCE.copyProperties(print);
            clone.setOrderDetailList(practiceList);
            clone.setPrintId(printId);
            billTicketPrints.add(clone);
        }
    }

    private PrintOrderDetail getPrintOrderDetail(Map<Long, PrintOrderDetail> detailMap, Long relationGoodsDetailId) {
        // detailMap is built from the request's own details. When the header is not there, it is
        // read from the order-detail store and converted, and the caller skips a null result.
        PrintOrderDetail printOrderDetail = detailMap.get(relationGoodsDetailId);
        if (printOrderDetail == null) {
            OrderDetail orderDetail = orderDetailManager.getOrderDetailByDetailId(relationGoodsDetailId);
            printOrderDetail = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(orderDetail);
        }
        return printOrderDetail;
    }

    /**
     * 判断是否需要过滤该商品类型
     */
    private boolean filterGoodsType(PrintOrderDetail orderDetail) {
        Integer goodsType = orderDetail.getGoodsType();
        if (YesNoEnum.YES.getCode().equals(orderDetail.getEnableCombinationPriceAutoCalculation())) {
            return GoodsTypeEnum.isSetMealDetail(goodsType);
        } else {
            return GoodsTypeEnum.isSetMeal(goodsType);
        }
    }

    @Override
    public PrintGoodsSet getPrintSetDTO(Long goodsId) {
        // Goods printer set by goodsId from printSetManager. A null result sends the detail to the
        // unprinted list.
        return printSetManager.getPrintGoodsSetByGoodsId(goodsId);
    }

    /**
     * 检查打印机是否配置有效
     */
    private boolean isConfigPrint(Long printId) {
        // A printer counts as valid when its id is non-null and neither -1 nor 0.
        return ObjectUtils.anyNotNull(printId) && printId != -1 && printId != 0;
    }

    /**
     * Printer request for one kitchen print group. The result is used without a null check.
     */
    protected abstract PrinterReq getGroupPrintReq(PrintGoodsGroupSet printGoodsGroupSet, BillPrintRequest request);

    /**
     * The five goods printer slots read by handleMultiplePrintReqs; any of them may return null to
     * leave that slot empty.
     */
    protected abstract PrinterReq getPrintReq(PrintGoodsSet goodsSet, BillPrintRequest request);
    protected abstract PrinterReq getPrintReq1(PrintGoodsSet goodsSet, BillPrintRequest request);

    protected abstract PrinterReq getPrintReq2(PrintGoodsSet goodsSet, BillPrintRequest request);

    protected abstract PrinterReq getPrintReq3(PrintGoodsSet goodsSet, BillPrintRequest request);

    protected abstract PrinterReq getPrintReq4(PrintGoodsSet goodsSet, BillPrintRequest request);
    // 临时套餐明细使用套餐头的厨打分组
    private void setMealHeaderPrintGroup(List<PrintOrderDetail> orderDetails, Map<Long, List<PrintGoodsGroupSet>> longListMap) {
        if(CollectionUtils.isEmpty(orderDetails)){
            return;
        }

        // Headers are TZ details with automatic price calculation, or any GZ detail, because &&
        // binds before ||.
        List<PrintOrderDetail> detailList = orderDetails.stream()
                .filter(a -> Objects.equals(YesNoEnum.YES.getCode(), a.getEnableCombinationPriceAutoCalculation()) &&
                        GoodsTypeEnum.GOODS_TZ.getCode().equals(a.getGoodsType()) ||
                        GoodsTypeEnum.GOODS_GZ.getCode().equals(a.getGoodsType()))
                .collect(Collectors.toList());

        Map<Long, List<PrintGoodsGroupSet>> groupSetMap = Maps.newHashMap();
        detailList.forEach(a->{
            // Groups are fetched once for each header.
            groupSetMap.put(a.getDetailId(), printSetService.kitchenGroupPrint(a));
        });
        Set<Long> headerDetailIds = detailList.stream().map(PrintOrderDetail::getDetailId).collect(Collectors.toSet());
        // Each detail whose relationGoodsDetailId is a header gets that header's groups, stored
        // under its own detailId.
        orderDetails.stream()
                .filter(a -> headerDetailIds.contains(a.getRelationGoodsDetailId()))
                .forEach(a->longListMap.put(a.getDetailId(), groupSetMap.get(a.getRelationGoodsDetailId())));
    }

    /**
     * Hook for subclasses. Returning true makes buildTicketPrint merge the transmit strategy's
     * tickets into one ticket per printer.
     */
    protected boolean needPassPrintReq() {
        return false;
    }
    /**
     * Picks the details to print. A full reprint reloads the order's details and keeps those with
     * orderPass IN or not refunded. A partial reprint fills in missing set-meal components in the
     * request's list, changing that list in place. Otherwise the request's details are used as
     * given.
     */
    @Override
    protected List<OrderDetail> getOrderDetailsByOrderNo(BillPrintRequest request) {
        List<PrintOrderDetail> orderDetails = request.getOrderDetails();
        if (request.isReprint() && YesNoEnum.YES.getCode().equals(request.getReprintAll())) {
            List<OrderDetail> details = super.getOrderDetailsByOrderNo(request);
            return details.stream()
                    .filter(a-> OrderPassEnum.IN.getCode().equals(a.getOrderPass()) ||
                            YesNoEnum.NO.getCode().equals(a.getIsRefundGoods()))
                    .collect(Collectors.toList());
        }
        if (request.isReprint() && YesNoEnum.NO.getCode().equals(request.getReprintAll())) {
            // 补打时补全缺失的套餐明细
            setMealHandler(orderDetails);
        }
        return PrintOrderDetailConvert.INSTANCE.convertPrintOrderDetailToOrderDetail(orderDetails);
    }

    /**
     * Finds set-meal headers in the list that have no component present, loads their components by
     * header id and inserts them right after each header. [H, X], where H has no component and the
     * store returns C1 and C2, becomes [H, C1, C2, X]. The list must accept inserts at an index,
     * and an empty store result leaves it unchanged.
     */
    private void setMealHandler(List<PrintOrderDetail> orderDetails) {
        List<PrintOrderDetail> detailList = orderDetails.stream().filter(a-> GoodsTypeEnum.isSetMeal(a.getGoodsType())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(detailList)) {
            Set<Long> relationDetailIdList = orderDetails.stream()
                    .filter(a -> GoodsTypeEnum.isSetMealDetail(a.getGoodsType()))
                    .map(PrintOrderDetail::getRelationGoodsDetailId)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            List<Long> unDetailedSetList = detailList.stream().map(PrintOrderDetail::getDetailId).filter(a-> !relationDetailIdList.contains(a)).collect(Collectors.toList());

            if (!unDetailedSetList.isEmpty()) {
                List<OrderDetail> orderDetailList = super.listByRelationGoodsDetailIds(unDetailedSetList);
                if (CollectionUtils.isEmpty(orderDetailList)) {
                    return;
                }
                Map<Long, List<OrderDetail>> longListMap = orderDetailList.stream().collect(Collectors.groupingBy(OrderDetail::getRelationGoodsDetailId));
                // The loop also walks over the components it inserts, matching them against header
                // ids like any other line.
                for (int i = 0; i < orderDetails.size(); i++) {
                    PrintOrderDetail orderDetail = orderDetails.get(i);
                    if (longListMap.containsKey(orderDetail.getDetailId())) {
                        List<OrderDetail> details = longListMap.get(orderDetail.getDetailId());
                        orderDetails.addAll(i+1, PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(details));
                    }
                }
            }
        }
    }

    /**
     * Each multi-practice detail becomes one ticket per id in its ";"-separated practiceId. Each
     * uses the practice name at the same position, with commas removed. The copies get multiGroup
     * 1, 2 and so on, tagged with the count plus "吃", except the first of several, which is tagged
     * "多吃". For ids "a;b;c" that gives three tickets, groups "1" to "3". practiceId and practice
     * must be non-null, and there must be at least as many names as ids.
     */
    private void adaptMultiPractice(List<BillTicketPrint> billTicketPrints,
                                    Long printId,
                                    List<PrintOrderDetail> orderDetails, BillPrintRequest request, BillTicketPrint print) {

        orderDetails.forEach(detail -> {
            String practiceId = detail.getPracticeId();
            String practiceName = detail.getPractice();
            String[] practiceIds;
            String[] practiceNames;
            practiceIds = practiceId.split(";");
            practiceNames = practiceName.split(";");
            int eatCount = practiceIds.length;
            String tag;

            tag = ChineseUtil.format(eatCount) + "吃";

            for (int index = 0; index < eatCount; index++) {
                String code = practiceIds[index];
                List<PrintOrderDetail> cptList = Lists.newArrayList();
                PrintOrderDetail cpt = PrintOrderDetailConvert.INSTANCE.copyProperties(detail);

                if (eatCount == 1) {
                    cpt.setMultiPracticeTag(tag);
                } else {
                    if (index == 0) {
                        cpt.setMultiPracticeTag("多吃");
                    } else {
                        cpt.setMultiPracticeTag(tag);
                    }
                }
                cpt.setMultiGroup(String.valueOf(index + 1));
                cpt.setPracticeId(code);
                cpt.setPractice(practiceNames[index].replace(",", ""));
                cptList.add(cpt);
                BillTicketPrint clone = BillTicketPrintConvert.INSTANCE.copyProperties(print);
                clone.setOrderDetailList(cptList);
                clone.setPrintId(printId);
                billTicketPrints.add(clone);
            }
        });
    }
}

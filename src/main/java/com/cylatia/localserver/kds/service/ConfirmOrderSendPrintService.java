/*
 * Decides which kitchen and counter tickets a confirmed order needs, optionally hands lines to the
 * KDS screens, and then prints the rest. Lines are split into make lines and waiting lines. When
 * KDS is on, lines whose goods match the KDS configuration are flagged as KDS lines in the
 * database and dropped from both lists, unless notifying KDS failed for them. Lines are then
 * regrouped by original order number, with a blank number meaning the current order. One print
 * request goes out per group and per chosen ticket type. Collaborators are looked up once when the
 * service is constructed.
 */
package com.cylatia.localserver.kds.service;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.manager.PrintGroupManager;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintCacheQueryService;
import com.cylatia.localserver.print.service.PrintService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 确认下单并打印（厨打，小票）
 */
@Slf4j
public class ConfirmOrderSendPrintService {

    private final KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);
    private final ScreenParamService screenParamService = PosContext.getBean(ScreenParamService.class);
    private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    private final OrderSaleDao orderSaleService = OrderSaleDao.getInstance();
    private final PrintCacheQueryService printCacheQueryService = PosContext.getBean(PrintCacheQueryService.class);
    private final PrintGroupManager printGroupManager = PosContext.getBean(PrintGroupManager.class);
    private final PrintService printService = PosContext.getBean(PrintService.class);
    private final OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

    /**
     * 后厨打印
     *
     * @param request
     * @param orderNo
     * @param detailList
     */
    public void confirmOrderSendPrint(BaseRequest request, String orderNo, List<OrderDetail> detailList) {
        // Missing arguments only log and return, so the caller gets no exception and nothing is
        // printed.
        if (ObjectUtils.anyNull(request, orderNo, detailList)) {
            log.error("[--落单--]参数为空 orderNo={},detail.size={}", orderNo, detailList == null ? null : detailList.size());
            return;
        }
        try {
            // A missing master makes the next dereference throw, which the outer catch turns into
            // a BusinessException.
            OrderMaster orderMasterByOrderNo = orderMasterDao.getOrderMasterByOrderNo(orderNo);
            OrderSale orderSaleByOrderNo = orderSaleService.getOrderSaleByOrderNo(orderNo);

            List<PrintTicketTypeEnum> printTicketList = Lists.newArrayList();
            log.info("[--落单--]校验订单类型. orderNo={},bizType={},businessType={},platformType={}", orderNo, orderMasterByOrderNo.getBizType(),
                    orderMasterByOrderNo.getBusinessType(), orderMasterByOrderNo.getPlatformType());
            //堂食单且满足配置时，追加打印保留单
            if (BizTypeEnum.MEAL.getCode().equals(orderMasterByOrderNo.getBizType()) && ParamConfigUtils.disableAutoTableHoldPrinting()
                    && PlatformTypeEnum.getUploadPlatformType().contains(orderMasterByOrderNo.getPlatformType())) {
                // Tickets are appended in a fixed order: RETAIN, TRANSMIT, MAKE, WAIT_MAKE, and
                // they are printed in that order for each group.
                printTicketList.add(PrintTicketTypeEnum.RETAIN);
            }

            //未开启外卖打印传菜单时, 外卖/三方订单不打印传菜单
            if (!ParamConfigUtils.isTakeoutPrintTransmit() && (BusinessTypeEnum.TAKEAWAY.getCode().equals(orderMasterByOrderNo.getBusinessType()) || PlatformTypeEnum.getThirdPlatformType()
                    .contains(orderMasterByOrderNo.getPlatformType()))) {
                // TRANSMIT is skipped only when takeout transmit printing is off and the order is
                // takeaway or comes from a third-party platform. Every other case gets TRANSMIT.
                log.info("[--落单--] 三方订单/外卖单, 未开启外卖打印传菜单. orderNo={}", orderNo);
            } else {
                printTicketList.add(PrintTicketTypeEnum.TRANSMIT);
            }
            // 等叫的商品
            List<OrderDetail> waitMakeDetails = detailList.stream().filter(detail -> MakeStatusEnum.WAITE.getCode().equals(detail.getMakeStatus()))
                    .collect(Collectors.toList());

            // The copy lets removals happen without touching detailList, which is grouped again
            // further down to drive the print loop.
            List<OrderDetail> makeDetails = Lists.newArrayList(detailList);
            //配置了kds之后,同步下单的信息给kds
            if (ParamConfigUtils.useKDS()) {
                log.info("[--落单进KDS--] orderNo={}", orderNo);
                //按originalOrderNo分组通知kds
                Map<String, List<OrderDetail>> orderNoListMap = detailList.stream().collect(Collectors.groupingBy(OrderDetail::getOriginalOrderNo));
                // 通知KDS失败的商品仍走后厨打印
                List<OrderDetail> kdsFailDetails = Lists.newArrayList();
                // Blank keys use the master already loaded. Any other key loads its own original
                // order. Only failures in that second branch are collected, so their lines keep
                // going to the printer. A failure for a blank key falls through to the outer
                // catch.
                orderNoListMap.forEach((originalOrderNo, details) -> {
                    //非续单，使用当前订单
                    if (StringUtils.isBlank(originalOrderNo)) {
                        kdsScreenService.noticeKdsMakeCreate(orderMasterByOrderNo, orderSaleByOrderNo, details, YesNoEnum.NO.getCode());
                    } else {
                        try {
                            OrderMaster orderMaster = orderMasterDao.getOrderMasterByOrderNo(originalOrderNo);
                            OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(originalOrderNo);
                            kdsScreenService.noticeKdsMakeCreate(orderMaster, orderSale, details, YesNoEnum.NO.getCode());
                        } catch (Exception e) {
                            log.error(e.getMessage(), e);
                            kdsFailDetails.addAll(details);
                        }
                    }
                });
                // A line goes to KDS only if its goodsId is matched and it is not in
                // kdsFailDetails. The same test is reused below so the database flag and the list
                // removals agree.
                List<Long> matchKdsScreenCodeList = screenParamService.matchKdsConfigGoodsId(makeDetails);
                for (OrderDetail orderDetail : makeDetails.stream().filter(detail -> matchKdsScreenCodeList.contains(detail.getGoodsId()) && !kdsFailDetails.contains(detail))
                        .collect(Collectors.toList())) {
                    // The update object carries only the KDS flag and the detail id, and the rest
                    // of the detail is left unset.
                    OrderDetail updateDetail = new OrderDetail();
                    updateDetail.setIsKds(YesNoEnum.YES.getCode());
                    updateDetail.setDetailId(orderDetail.getDetailId());
                    orderDetailDao.updateConditionByDetailId(updateDetail);
                }

                makeDetails.removeIf(detail -> matchKdsScreenCodeList.contains(detail.getGoodsId()) && !kdsFailDetails.contains(detail));
                waitMakeDetails.removeIf(detail -> matchKdsScreenCodeList.contains(detail.getGoodsId()) && !kdsFailDetails.contains(detail));

                // Takeout temporary goods are removed only from the make list. Waiting lines keep
                // them.
                removeKdsTakeoutTemporaryGoods(makeDetails);
            }
            // Example: lines A, B, C, with B waiting and C matched to KDS, leave make=[A] and
            // wait=[B]. So MAKE and WAIT_MAKE are both added.
            makeDetails.removeAll(waitMakeDetails);
            if (CollectionUtils.isNotEmpty(makeDetails)) {
                printTicketList.add(PrintTicketTypeEnum.MAKE);
            }
            if (CollectionUtils.isNotEmpty(waitMakeDetails)) {
                printTicketList.add(PrintTicketTypeEnum.WAIT_MAKE);
            }
            log.info("[--落单--]要打印的单据: printTicketList={}", printTicketList);

            // The map keys come from the full list, so every group gets every chosen ticket type.
            // For a group with no make or waiting lines, that ticket carries an empty detail list.
            Map<String, List<OrderDetail>> detailsByOrderNoMap = detailList.stream().collect(Collectors.groupingBy(OrderDetail::getOriginalOrderNo));
            Map<String, List<OrderDetail>> makeDetailsByOrderNoMap = makeDetails.stream().collect(Collectors.groupingBy(OrderDetail::getOriginalOrderNo));
            Map<String, List<OrderDetail>> waitMakeDetailsByOrderNoMap = waitMakeDetails.stream().collect(Collectors.groupingBy(OrderDetail::getOriginalOrderNo));
            detailsByOrderNoMap.forEach((key,vlaue) -> {
                List<PrintOrderDetail> makePrintOrderDetailList = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(makeDetailsByOrderNoMap.getOrDefault(key,new ArrayList<>()));
                List<PrintOrderDetail> waitMakePrintOrderDetailList = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(waitMakeDetailsByOrderNoMap.getOrDefault(key,new ArrayList<>()));
                for (PrintTicketTypeEnum ticketType : CollectionUtils.emptyIfNull(printTicketList)) {
                    BillPrintRequest billPrintRequest = new BillPrintRequest();
                    // A blank group key means the lines belong to the order being confirmed.
                    if(StringUtils.isBlank(key)){
                        billPrintRequest.setOrderNo(orderNo);
                    }else {
                        billPrintRequest.setOrderNo(key);
                    }
                    if(PrintTicketTypeEnum.MAKE.getType().equals(ticketType.getType())){
                        billPrintRequest.setOrderDetails(makePrintOrderDetailList);
                    }else if(PrintTicketTypeEnum.WAIT_MAKE.getType().equals(ticketType.getType())){
                        billPrintRequest.setOrderDetails(waitMakePrintOrderDetailList);
                    }else{
                        // Tickets other than MAKE and WAIT_MAKE, such as RETAIN and TRANSMIT, list
                        // all of the group's lines, including KDS and waiting lines.
                        List<OrderDetail> orderDetailList = detailsByOrderNoMap.get(key);
                        billPrintRequest.setOrderDetails(PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(orderDetailList));
                    }
                    billPrintRequest.setTicketType(ticketType.getType());
                    billPrintRequest.setReqHeader(request.getReqHeader());
                    billPrintRequest.setActionBy(request.getActionBy());
                    billPrintRequest.setClientType(request.getClientType());
                    billPrintRequest.setCurrentTime(request.getCurrentTime());
                    // A failed print is logged and the loop moves on, so the other tickets and
                    // groups are still attempted.
                    try {
                        boolean result = printService.printTicketByTicketType(billPrintRequest);
                        log.info("小票打印完成.结果:[{}] request={}", result,BaseUtil.toJSONString(billPrintRequest));
                    }catch (Exception e){
                        log.error("打印小票异常. orderNo={},ticketType={}", orderNo, ticketType.getName());
                    }
                }
            });
        } catch (Exception e) {
            log.error("[--落单--] 落单操作异常. orderNo={},", orderNo, e);
            // Any failure not caught earlier, including lookup and KDS errors, reaches the caller
            // as this business code.
            throw new BusinessException("0101010001");
        }
    }

    /**
     * 配置了厨打之后，不往下发kds打印外卖临时菜
     *
     * @param makeDetails
     */
    private void removeKdsTakeoutTemporaryGoods(List<OrderDetail> makeDetails) {
        if (CollectionUtils.isEmpty(makeDetails)) {
            return;
        }
        // The group-level temporary goods configuration is checked first and the older print
        // configuration only as a fallback. Either one being present removes takeout temporary
        // goods from the list passed in.
        if (printGroupManager.queryKdsTemporaryGoodsConfigGroup() != null) {
            makeDetails.removeIf(detail -> SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(detail.getGoodsCode()));
        } else if (printCacheQueryService.getOldTemporaryGoodsConfig() != null) {
            log.info("[--KDS落单--]配置了后厨打印方案档口设置打印机,移除外卖临时菜.");
            makeDetails.removeIf(detail -> SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(detail.getGoodsCode()));
        }
    }

}

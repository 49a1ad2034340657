package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.ServiceFeeInfo;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateParamDto;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.AppletCallBackRequest;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.kds.service.KdsScreenService;
import com.cylatia.localserver.kds.service.ScreenParamService;
import com.cylatia.localserver.order.enums.AbnormalTypeEnum;
import com.cylatia.localserver.order.enums.LdStatusEnum;
import com.cylatia.localserver.order.enums.RefundFoodOptTypeEnum;
import com.cylatia.localserver.order.request.OrderRemarkRequest;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.SpecifiedPrintEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.member.MemberCardService;
import com.cylatia.localserver.table.enums.TableStatusEnum;
import com.cylatia.localserver.table.service.TableInfoService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutePromotionService extends BaseExecutePromotionService {
    private static final Logger log = LoggerFactory.getLogger(ExecutePromotionService.class);
    private final KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);
    private final ScreenParamService screenParamService = PosContext.getBean(ScreenParamService.class);
    private final MemberCardService memberCardService = PosContext.getBean(MemberCardService.class);
    private final ResetOrderPayService resetOrderPayService = PosContext.getBean(ResetOrderPayService.class);
    private final AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);
    TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);

    /**
     * 保存/提交订单接口
     *
     * @param request 请求参数
     * @param context 营销执行上下文
     */
    public void saveOrder(ExecutePromotionRequest request, ExecutePromotionContext context) {
        DeviceInfo deviceInfo = RequestContext.getDevice();

        LocalServerTransactionManager.execTransaction(() -> {
            // 等叫状态处理
            this.waitCall(request, context);

            // 买赠商品营销处理
            this.addGiveGoodsPromotion(request, context);

            // 保存订单商品信息
            this.createOrderDetail(request, context);

            // 保存订单商品做法
            this.saveOrderDetailPractice(request, context);

            // 保存订单结算方式信息
            List<OrderPay> orderPayList = this.saveOrderPay(request, context);

            // 保存订单营销信息并删除赠送商品
            removeGivePromotionGoods(this.saveOrderPromotion(request.getPromotionList(), context), request.getDetailList(), context);

            // 重置订单营销/金额
            resetOrderAmount(request, orderPayList, context);

            List<OrderPay> subjectPayList = context.getSubjectPayList();
            autoRoundingAmount(request, context, subjectPayList);

            // 主体扣款处理：团购支付排在前面重新计算
            if (CollectionUtils.isNotEmpty(subjectPayList)) {
                Map<Boolean, List<OrderPay>> map = subjectPayList.stream().collect(Collectors.partitioningBy(s -> PromotionTypeEnum.isGroupBuying(s.getPromotionType())));
                List<OrderPay> subjectList = new ArrayList<>();
                subjectList.addAll(map.getOrDefault(true, Collections.emptyList()));
                subjectList.addAll(map.getOrDefault(false, Collections.emptyList()));
                resetOrderPayService.recalculateOrderPayAmount(request.getOpenTableMode(), subjectList, request.getDetailList(), context);
            }

            // 多次支付不走这个路径
            if (request.getOpenTableMode() != 2) {
                OrderMaster orderMaster = context.getOrderMaster();
                // 主订单跟营销有关的字段
                orderDetailPromotionDao.deleteByOrderNo(orderMaster.getOrderNo());
                orderDetailPromotionDao.batchInsert(context.getPromotionList());

                // 保存订单信息
                this.saveOrderDetail(request, context);

                // 更新完营销金额后全部字段
                orderMasterService.updateByPromotion(orderMaster);

                // 订单为桌台当前订单时，更新桌台待收金额
                if (orderMaster.getOrderNo().equals(context.getTableInfo().getOrderKey())) {
                    for (String tableId : context.getServiceFeeMap().keySet()) {
                        ServiceFeeInfo serviceFeeInfo = context.getServiceFeeMap().get(tableId);
                        TableInfo tableInfoUpdate = new TableInfo();
                        tableInfoUpdate.setTableId(serviceFeeInfo.getTableId());
                        tableInfoUpdate.setOrderTotalAmount(orderMaster.getOrderTotalAmount().
                                subtract(orderMaster.getOrderDiscountAmount()).subtract(orderMaster.getPayDiscountAmount()).subtract(orderMaster.getActualReceiptAmount()));
                        if (TableStatusEnum.PREORDER.getCode().equals(context.getTableInfo().getTableStatus()) &&
                                request.getDetailList().stream().anyMatch(detail -> YesNoEnum.YES.getCode().equals(detail.getLdStatus()))) {
                            tableInfoUpdate.setTableStatus(TableStatusEnum.PRESETTLEMENT.getCode());
                        }
                        tableInfoService.updateByTableId(tableInfoUpdate);
                    }
                }

                // 开启预核销时更新就餐人数
                CertificateParamDto certificateParamDto = request.getCertificateParamDto();
                if (certificateParamDto != null && certificateParamDto.getIsPreVerify()) {
                    updateDinnerNumber(request, orderMaster);
                }

                // 挂单时记录异常挂单
                if (YesNoEnum.YES.getCode().equals(request.getIsPendingOrder())) {
                    abnormalOrderService.create(orderMaster, deviceInfo, AbnormalTypeEnum.PENDING_ORDER.getCode());
                }

                // 如果为未确认订单，不通知小程序
                if (YesNoEnum.YES.getCode().equals(request.getWaitConfirmOrder())) {
                    orderMasterService.updateWaitConfirmOrder(orderMaster.getBillNo(), YesNoEnum.YES.getCode());
                } else if (YesNoEnum.YES.getCode().equals(orderMaster.getWaitConfirmOrder()) && (YesNoEnum.YES.getCode().equals(request.getLdFlag()) || context.getOrderDetailMap().values().stream().allMatch(d -> LdStatusEnum.YES.getCode().equals(d.getLdStatus()) || YesNoEnum.NO.getCode().equals(d.getWaitConfirmOrder())))) {
                    orderMasterService.updateWaitConfirmOrder(orderMaster.getBillNo(), YesNoEnum.NO.getCode());
                    orderDetailService.updateWaitConfirmOrder(orderMaster.getBillNo());
                    AppletCallBackRequest appletCallBackRequest = new AppletCallBackRequest();
                    appletCallBackRequest.setOrderNo(orderMaster.getOrderNo());
                    appletCallBackRequest.setTableBrand(context.getOrderSale().getTableBrand());
                    appletCallBackRequest.setExtOrderNo(orderMaster.getOrderNo());
                    appletCallBackRequest.setOrderDealStatus("SUCCESS");
                    appletCallBackRequest.setConfirmedOrder(YesNoEnum.YES.getCode());
                    notifyAppletService.handleAppletOrderCallBack(appletCallBackRequest, 0);
                }

                // 核销优惠券
                List<Promotion.CouponPromotion> couponBoList = context.getCouponBoList();
                if (CollectionUtils.isNotEmpty(couponBoList) && YesNoEnum.NO.getCode().equals(request.getIsGiftCouponNoVerify())) {
                    memberCardService.verifyCoupon(orderMaster, context.getOrderSale(), couponBoList);
                }
                // 撤销核销优惠券
                List<Long> reverseCouponIdList = context.getReverseCouponIdList();
                if (CollectionUtils.isNotEmpty(reverseCouponIdList)) {
                    memberCardService.cancelVerifyCoupon(orderMaster.getOrderNo(), reverseCouponIdList);
                }

                // 退菜估清
                List<GoodsDetail> refundList = context.getRefundList();
                if (RefundFoodOptTypeEnum.RETURN_TO_PRODUCTION_DEPARTMENT.getCode().equals(request.getRefundGoodsType()) && CollectionUtils.isNotEmpty(refundList)) {
                    this.soldOutReleaseOccupy(orderMaster, refundList);
                }
            }

            // 多次支付通知小程序
            if (Objects.nonNull(request.getOpenTableMode()) && request.getOpenTableMode() == 2) {
                OrderMaster master = context.getOrderMaster();
                log.info("adu------->master:{}", JSON.toJSONString(master));
                BigDecimal receivableAmount = master.getOrderTotalAmount().subtract(master.getOrderDiscountAmount()).subtract(master.getPayDiscountAmount()).subtract(master.getActualReceiptAmount());
                OrderSale orderSale = context.getOrderSale();
                AppletCallBackRequest appletCallBackRequest = new AppletCallBackRequest();
                appletCallBackRequest.setOrderNo(master.getOrderNo());
                appletCallBackRequest.setTableBrand(orderSale.getTableBrand());
                appletCallBackRequest.setExtOrderNo(master.getOrderNo());
                appletCallBackRequest.setReceivableAmount(receivableAmount);
                appletCallBackRequest.setSerialNumber(request.getSerialNumber());
                appletCallBackRequest.setGoodsBatchNo(orderSale.getGoodsBatchNo());
                appletCallBackRequest.setMessage("返回多次支付的金额处理成功！");
                appletCallBackRequest.setOrderDealStatus("SUCCESS");

                // 流水号中的单引号转义，避免拼接SQL被注入
                localCacheDao.updateBySql("update tbl_local_cache set local_field = '" + receivableAmount + "' where local_key = 'appletMultiPayRecords:" + StringUtils.replace(request.getSerialNumber(), "'", "''") + "'");
                notifyAppletService.handleAppletOrderCallBack(appletCallBackRequest, 0);
                return new ExecutePromotionResponse();
            }

            // 落单且非快餐时，存在未落单商品则批次号+1
            if (Objects.nonNull(request.getLdFlag()) && request.getLdFlag() == 1 && !BizTypeEnum.FAST_GOODS.getCode().equals(context.getOrderMaster().getBizType())) {
                int goodsBatchNo = context.getOrderSale().getGoodsBatchNo();
                if (request.getDetailList().stream().anyMatch(detail -> detail.getLdStatus().equals(LdStatusEnum.NO.getCode()))) {
                    // 批次号+1
                    goodsBatchNo++;
                    orderSaleService.updateGoodsBatchNo(context.getOrderSale().getBillNo(), goodsBatchNo);
                    orderDetailService.updateGoodsBatchNo(context.getOrderSale().getBillNo(), goodsBatchNo);
                    // 多次支付模式同步主订单批次号
                    if (Objects.nonNull(request.getOpenTableMode()) && request.getOpenTableMode() == 2) {
                        OrderRemarkRequest goodsBatchNoRequest = new OrderRemarkRequest();
                        goodsBatchNoRequest.setGoodsBatchNo(goodsBatchNo);
                        goodsBatchNoRequest.setBillNo(context.getOrderSale().getBillNo());
                        orderMasterService.updateGoodsBatchNoByBillNo(goodsBatchNoRequest);
                    }
                }
            }
            return null;
        });

        // 非多次支付且有退菜时打印退菜单
        if (request.getOpenTableMode() != 2 && CollectionUtils.isNotEmpty(context.getRefundList())) {
            printRefundTicket(request, context);
        }
    }

    private void updateDinnerNumber(ExecutePromotionRequest request, OrderMaster orderMaster) throws SQLException {
        // 是堂食自助餐
        if (BusinessTypeEnum.IN_DINE.getCode().equals(orderMaster.getBusinessType()) && (OrderTypeEnum.BUFFET.getCode().equals(orderMaster.getOrderType()))) {
            // 按SKU汇总自助餐商品数量
            Map<Long, BigDecimal> goodsSubsidiaryNumberMap = request.getDetailList().stream().filter(detail -> YesNoEnum.NO.getCode().equals(detail.getIsRefundGoods()) && GoodsTypeEnum.GOODS_ZZ.getCode().equals(detail.getGoodsType()))
                    .collect(Collectors.groupingBy(GoodsDetail::getSkuId, Collectors.mapping(GoodsDetail::getGoodsQty, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
            if (MapUtils.isNotEmpty(goodsSubsidiaryNumberMap)) {
                // 批量获取商品信息
                Set<Long> skuIds = goodsSubsidiaryNumberMap.keySet();
                Map<Long, GoodsItem> goodsItemMap = goodsItemService.getGoodsList(skuIds);
                // 累计就餐人数
                BigDecimal dinnerNumber = BigDecimal.ZERO;
                for (Map.Entry<Long, BigDecimal> entry : goodsSubsidiaryNumberMap.entrySet()) {
                    GoodsItem goodsItem = goodsItemMap.get(entry.getKey());
                    if (Objects.isNull(goodsItem) || Objects.isNull(goodsItem.getPeopleNumber()) || goodsItem.getPeopleNumber() <= 0) {
                        continue;
                    }
                    BigDecimal totalNumber = entry.getValue().multiply(new BigDecimal(goodsItem.getPeopleNumber()));
                    dinnerNumber = dinnerNumber.add(totalNumber);
                }
                orderSaleService.updateDinnerNumber(orderMaster.getBillNo(), dinnerNumber.intValue());
            }
        }
    }

    private void waitCall(ExecutePromotionRequest request, ExecutePromotionContext context) {
        for (GoodsDetail goodsDetail : request.getDetailList()) {
            //退款项不需要等叫
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())) {
                continue;
            }

            //这两类商品不处理等叫
            if (GoodsTypeEnum.GOODS_GM.getCode().equals(goodsDetail.getGoodsType())
                    || GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())) {
                continue;
            }

            //需要等叫项
            if (YesNoEnum.NO.getCode().equals(goodsDetail.getLdStatus()) && MakeStatusEnum.WAITE.getCode().equals(goodsDetail.getMakeStatus())
                    || (YesNoEnum.YES.getCode().equals(goodsDetail.getLdStatus()))
                    && (MakeStatusEnum.WAKE_UP.getCode().equals(goodsDetail.getMakeStatus()) ||
                    MakeStatusEnum.URGENT.getCode().equals(goodsDetail.getMakeStatus()))) {
                // 套餐等叫
                if (GoodsTypeEnum.GOODS_GZ.getCode().equals(goodsDetail.getGoodsType())) {
                    for (GoodsDetail d : context.getCombineGoodsMap().get(goodsDetail.getDataId())) {
                        d.setMakeStatus(goodsDetail.getMakeStatus()); // 更新等叫状态
                        List<GoodsDetail> tagList = context.getTagGoodsMap().get(d.getDataId());
                        if (CollectionUtils.isNotEmpty(tagList)) {
                            tagList.forEach(tag -> tag.setMakeStatus(goodsDetail.getMakeStatus()));
                        }
                    }
                } else { // 单品等叫
                    List<GoodsDetail> tagList = context.getTagGoodsMap().get(goodsDetail.getDataId());
                    // 标签等叫同步
                    if (CollectionUtils.isNotEmpty(tagList)) {
                        tagList.forEach(tag -> tag.setMakeStatus(goodsDetail.getMakeStatus()));
                    }
                }
            }
        }
    }

    /**
     * 打印退菜单
     */
    private void printRefundTicket(ExecutePromotionRequest request, ExecutePromotionContext context) {
        OrderMaster orderMaster = context.getOrderMaster();
        // 异步打印退菜单
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                boolean useKds = ParamConfigUtils.useKDS();
                if (BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType())) {
                    this.doPrintRefundTicket(request, context, useKds, orderMaster, orderMaster.getOrderNo());
                } else { // 按桌台分组打印退菜单
                    Map<String, List<GoodsDetail>> goodsDetailMap = context.getRefundList().stream()
                            .collect(Collectors.groupingBy(GoodsDetail::getTableCode));
                    goodsDetailMap.forEach((tableCode, detailList) -> {
                        try {
                            TableInfo tableInfo = tableInfoService.getByTableCode(tableCode);
                            String orderNo;
                            if (Objects.isNull(tableInfo)) {
                                orderNo = orderMaster.getOrderNo();
                            } else {
                                orderNo = tableInfo.getOriginalOrderNo();
                            }
                            this.doPrintRefundTicket(request, context, useKds, orderMaster, StringUtils.isBlank(orderNo) ? orderMaster.getOrderNo() : orderNo);
                        } catch (SQLException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            } catch (Exception e) {
                log.error("[--打印退菜单--] 打印退菜单处理异常.", e);
            }
        });
    }

    private void doPrintRefundTicket(ExecutePromotionRequest request, ExecutePromotionContext context, boolean useKds, OrderMaster orderMaster, String orderNo) {
        List<PrintOrderDetail> printOrderDetailList = PrintOrderDetailConvert.INSTANCE.convertGoodsDetailToPrintOrderDetail(context.getRefundList());
        // 餐饮业务，打印退菜留台单
        if (ParamConfigUtils.stayBillStationPrintReturnMenu() && BizTypeEnum.MEAL.getCode().equals(orderMaster.getBizType())) {
            BillPrintRequest billPrintRequest = getBillPrintRequest(request, printOrderDetailList, orderNo);
            billPrintRequest.setTicketType(PrintTicketTypeEnum.RETAIN.getType());
            boolean isSuccess = printService.printTicketByTicketType(billPrintRequest);
            log.info("[--打印退菜留台单--] orderNo={},result={}", orderNo, isSuccess);
        }

        //传菜配置是否打印退菜单
        if (ParamConfigUtils.printedReturnedDishSlip()) {
            log.info("[--打印退菜传菜单--] orderNo={}", orderNo);
            BillPrintRequest billPrintRequest = getBillPrintRequest(request, printOrderDetailList, orderNo);
            billPrintRequest.setSpecifiedPrint(SpecifiedPrintEnum.PRINT.getCode());
            billPrintRequest.setTicketType(PrintTicketTypeEnum.TRANSMIT.getType());
            printService.printTicketByTicketType(billPrintRequest);
        }

        if (!useKds) {  // 不使用KDS的情况
            this.noticeRefundTicketPrint(request, printOrderDetailList, orderMaster, orderNo);
        } else {
            // --KDS退菜
            this.noticeKdsMakeRevert(context.getRefundList(), orderNo);

            // -- 未由KDS处理的商品仍打印退菜单
            List<Long> matchedGoodsIdList = screenParamService.matchKdsConfigGoodsId(PrintOrderDetailConvert.INSTANCE.convertPrintOrderDetailToOrderDetail(printOrderDetailList));
            printOrderDetailList.removeIf(detail -> matchedGoodsIdList.contains(detail.getGoodsId()));
            if (CollectionUtils.isNotEmpty(printOrderDetailList)) {
                this.noticeRefundTicketPrint(request, printOrderDetailList, orderMaster, orderNo);
            }
        }
    }

    /**
     * kds 通知退菜
     *
     * @param refundGoodsList 退菜商品信息
     * @param orderNo         订单号
     */
    private void noticeKdsMakeRevert(List<GoodsDetail> refundGoodsList, String orderNo) {
        try {
            List<PrintOrderDetail> printOrderDetailList = PrintOrderDetailConvert.INSTANCE.convertGoodsDetailToPrintOrderDetail(refundGoodsList);
            if (CollectionUtils.isNotEmpty(printOrderDetailList)) {
                kdsScreenService.noticeKdsMakeRevert(orderNo, printOrderDetailList, YesNoEnum.NO.getCode());
            }
        } catch (Exception e) {
            log.error("[--退菜--]通知KDS退菜异常.", e);
        }
    }

    /**
     * 请求打印机打印退菜单
     *
     * @param printOrderDetails 待打印的退菜商品
     * @param orderNo           订单号
     */
    private void noticeRefundTicketPrint(ExecutePromotionRequest request, List<PrintOrderDetail> printOrderDetails, OrderMaster orderMaster, String orderNo) {
        ThreadPoolConfig.printTaskThreadPool.submit(() -> {
            BillPrintRequest billPrintRequest = getBillPrintRequest(request, printOrderDetails, orderNo);
            billPrintRequest.setTicketType(PrintTicketTypeEnum.REFUND.getType());
            boolean isSuccess = printService.printTicketByTicketType(billPrintRequest);
            log.info("[--打印退菜单--] orderNo={},result={}", orderNo, isSuccess);
        });
    }
}

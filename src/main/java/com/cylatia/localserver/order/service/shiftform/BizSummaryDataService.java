/*
 * Builds the business-summary section (a Middle holding a fresh BizSummaryData) of a shift report.
 * select looks up one of three builders by type code: 1 for headline business figures, 2 for
 * payment and promotion detail with their totals, 3 for the per-order-type breakdown. Each builder
 * first turns the report conditions into a QueryFullRefundOrderPo, fetches order-number lists from
 * OrderMasterService with it, and feeds those lists into statistics queries on the order services
 * resolved from PosContext in the constructor. A builder catches any exception and logs it. It
 * then still returns its Middle, with only the fields set before the failure.
 */
package com.cylatia.localserver.order.service.shiftform;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.ImmutableMap;
import com.cylatia.localserver.biz.common.bean.print.report.BizSummaryData;
import com.cylatia.localserver.biz.common.bean.print.report.BusinessData;
import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PayPromotionSumStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.shift.ShiftFormResponse.Middle;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.report.QueryFullRefundOrderPo;
import com.cylatia.localserver.order.convert.OrderPayStatisticsConvert;
import com.cylatia.localserver.order.convert.PromotionDetailStatisticsConvert;
import com.cylatia.localserver.order.dto.BizDataStatisticsDTO;
import com.cylatia.localserver.order.dto.OrderTypeStatisticsDTO;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BizSummaryDataService {

    private static final Logger log = LoggerFactory.getLogger(BizSummaryDataService.class);

    private final OrderDetailService orderDetailService;
    private final OrderPayService orderPayService;
    private final OrderSaleService orderSaleService;
    private final OrderMasterService orderMasterService;
    private final OrderStatusService orderStatusService;

    /**
     * Fixed in the constructor as an immutable map from type code to builder; select returns null
     * for any other code.
     */
    private final Map<Integer, Function<BusinessDataPO, Middle>> strategyMap;


    public BizSummaryDataService() {
        this.orderDetailService = PosContext.getBean(OrderDetailService.class);
        this.orderPayService = PosContext.getBean(OrderPayService.class);
        this.orderSaleService = PosContext.getBean(OrderSaleService.class);
        this.orderMasterService = PosContext.getBean(OrderMasterService.class);
        this.orderStatusService = PosContext.getBean(OrderStatusService.class);
        strategyMap = ImmutableMap.of(1, this::buildSummaryData,
                2, this::buildPayAndPromotionData, 3, this::buildBusinessData);
    }

    public Middle select(Integer type, BusinessDataPO businessDataPO) {
        Function<BusinessDataPO, Middle> function = this.strategyMap.get(type);
        if (Objects.isNull(function)) {
            return null;
        }
        return function.apply(businessDataPO);
    }

    /**
     * 组装分析数据sql查询参数
     *
     * @param businessDataPO 分析表对象
     * @return SQL参数对象
     */
    public QueryFullRefundOrderPo getQueryFullRefundOrderPo(BusinessDataPO businessDataPO) {
        QueryFullRefundOrderPo queryPo = new QueryFullRefundOrderPo();
        queryPo.setHasTestQuery(OrderIsTestUtil.hasTestOrderQueryPerm());
        if (ObjectUtils.allNotNull(businessDataPO.getSWorkDate(), businessDataPO.getEWorkDate())) {
            queryPo.setFlag(1);
            queryPo.setStartDateTime(businessDataPO.getSWorkDate());
            queryPo.setEndDateTime(businessDataPO.getEWorkDate());
        } else if (ObjectUtils.allNotNull(businessDataPO.getSOpenDate(), businessDataPO.getEOpenDate())) {
            queryPo.setFlag(2);
            queryPo.setStartDateTime(businessDataPO.getSOpenDate());
            queryPo.setEndDateTime(businessDataPO.getEOpenDate());
        } else {
            queryPo.setFlag(3);
            queryPo.setStartDateTime(businessDataPO.getSSaleDate());
            queryPo.setEndDateTime(businessDataPO.getESaleDate());
        }
        queryPo.setTimeSlotIds(businessDataPO.getTimeSlotIds());
        queryPo.setOrderTypes(businessDataPO.getOrderTypes());
        queryPo.setTableAreas(businessDataPO.getTableAreas());
        queryPo.setAccountIds(businessDataPO.getAccountIds());
        queryPo.setPlatformTypes(businessDataPO.getPlatformTypes());
        return queryPo;
    }

    /**
     * 设置营业数据
     *
     * @param businessDataPO 业务报表对象(包含查询条件)
     */
    private Middle buildSummaryData(BusinessDataPO businessDataPO) {
        log.info("-- 获取业务报表数据 - 营业数据统计 - 设置营业数据 - businessDataPO: {}", businessDataPO);
        Middle middle = getMiddle();
        BizSummaryData bizSummaryData = middle.getBizSummaryData();
        QueryFullRefundOrderPo queryFullRefundOrderPo = getQueryFullRefundOrderPo(businessDataPO);
        try {
            // getBusinessData subtracts the size of the list returned by getNormalOrderNoList from
            // the settled count, and also reports it as the whole-order refund count. If any step
            // in getBusinessData throws, businessData stays unset.
            bizSummaryData.setBusinessData(getBusinessData(businessDataPO,
                    orderMasterService.getFullRefundOrderEntity(queryFullRefundOrderPo).getNormalOrderNoList()));
            log.info("-- 获取业务报表数据 - 营业数据统计 - 设置营业数据 - Finish");
        } catch (Exception e) {
            log.error("act=buildSummaryData businessDataPO = {}", JSON.toJSONString(businessDataPO), e);
        }
        return middle;
    }

    /**
     * 设置支付明细、优惠明细
     *
     * @param businessDataPO 业务报表对象(包含查询条件)
     */
    private Middle buildPayAndPromotionData(BusinessDataPO businessDataPO) {
        log.info("-- 获取业务报表数据 - 营业数据统计 - 支付明细 - businessDataPO: {}", businessDataPO);
        Middle middle = getMiddle();
        BizSummaryData bizSummaryData = middle.getBizSummaryData();
        try {
            // 获取全额退款单
            QueryFullRefundOrderPo queryFullRefundOrderPo = getQueryFullRefundOrderPo(businessDataPO);
            List<String> allOrderNoList = orderMasterService.getFullRefundOrderEntity(queryFullRefundOrderPo).getAllOrderNoList();
            // One query result, the raw list, feeds both the payment statistics and the discount
            // statistics below, so the database is read once for the two.
            List payAndDiscountList = orderPayService.queryPayAndDiscountStatistics(businessDataPO, allOrderNoList);
            bizSummaryData.setPayDetailStatisticsList(new ArrayList<>(
                    OrderPayStatisticsConvert.INSTANCE.entityToVoList(orderPayService.statisticsByCondition(businessDataPO, payAndDiscountList))));
            bizSummaryData.setPromotionDetailStatisticsList(new ArrayList<>(
                    PromotionDetailStatisticsConvert.INSTANCE.entityToVoList(orderPayService.discountStatisticsByCondition(businessDataPO, payAndDiscountList))));
            // The totals are read back from bizSummaryData, so they must be computed after both
            // detail lists have been set.
            bizSummaryData.setPayPromotionSumStatistics(getPayPromotionSumStatistics(bizSummaryData.getPayDetailStatisticsList(),
                    bizSummaryData.getPromotionDetailStatisticsList()));
            log.info("-- 获取业务报表数据 - 营业数据统计 - 支付明细 - Finish");
        } catch (Exception e) {
            log.error("act=buildPayAndPromotionData businessDataPO = {}", JSON.toJSONString(businessDataPO), e);
        }
        return middle;
    }

    /**
     * 设置订单类型统计
     *
     * @param businessDataPO 业务报表对象(包含查询条件)
     */
    private Middle buildBusinessData(BusinessDataPO businessDataPO) {
        log.info("-- 获取业务报表数据 - 营业数据统计 - 订单类型统计 - businessDataPO: {}", businessDataPO);
        Middle middle = getMiddle();
        BizSummaryData bizSummaryData = middle.getBizSummaryData();
        try {
            QueryFullRefundOrderPo queryFullRefundOrderPo = getQueryFullRefundOrderPo(businessDataPO);
            // 设置订单类型统计
            bizSummaryData.setOrderTypeStatisticsList(
                    getOrderTypeStatistics(businessDataPO, orderMasterService.getFullRefundOrderEntity(queryFullRefundOrderPo).getAllOrderNoList()));
            log.info("-- 获取业务报表数据 - 营业数据统计 - 订单类型统计 - Finish");
        } catch (Exception e) {
            log.error("act=buildBusinessData businessDataPO = {}", JSON.toJSONString(businessDataPO), e);
        }
        return middle;
    }

    /**
     * 设置订单类型统计
     *
     * @param businessDataPO 营业数据po
     * @return java.util.List<OrderTypeStatistics> 订单类型统计
     */
    private List<OrderTypeStatistics> getOrderTypeStatistics(BusinessDataPO businessDataPO,
                                                             List<String> fullRefundOrderNoList) throws SQLException {
        // 查询数据库后为有哪些类型设置哪些类型
        // 按类型查询
        List<OrderTypeStatisticsDTO> orderTypeStatisticsDTOList = orderMasterService.statisticsOrderTypeByCondition(businessDataPO, fullRefundOrderNoList);
        // 营业额-用于算比例
        BigDecimal turnover = orderTypeStatisticsDTOList.stream().map(OrderTypeStatisticsDTO::getTotalActualAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        // 映射
        Map<Integer, OrderTypeStatisticsDTO> orderTypeStatisticsDTOMap = orderTypeStatisticsDTOList.stream().collect(
                Collectors.toMap(OrderTypeStatisticsDTO::getOrderType, t -> t, (t1, t2) -> t1, HashMap::new));

        // 填充数据
        List<OrderTypeStatistics> orderTypeStatisticsCollect = BusinessTypeEnum.getBusinessReportType().stream()
                .map(wrapperOrderTypeStatistics(orderTypeStatisticsDTOMap, turnover))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // 做合计,合计为详情之和
        int totalOrderCount = orderTypeStatisticsCollect.stream().mapToInt(OrderTypeStatistics::getTotalOrderCount).sum();
        BigDecimal totalDiscountAmount = orderTypeStatisticsCollect.stream().map(OrderTypeStatistics::getTotalDiscountAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        BigDecimal totalAmount = orderTypeStatisticsCollect.stream().map(OrderTypeStatistics::getTotalAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        // 排序后追加合计
        List<OrderTypeStatistics> orderTypeStatisticsList = orderTypeStatisticsCollect.stream()
                .sorted(Comparator.comparing(OrderTypeStatistics::getTotalActualAmount).reversed())
                .collect(Collectors.toList());
        // The subtotal is appended after sorting, so it always stays last, below the rows ordered
        // by actual amount from high to low.
        orderTypeStatisticsList.add(
                new OrderTypeStatistics("小计", totalOrderCount, turnover, totalDiscountAmount, totalAmount, "100%"));
        return orderTypeStatisticsList;
    }

    /**
     * totalAmount here is the turnover passed in. The percentage is actual amount × 100 ÷ turnover
     * with scale argument 2: for example, actual 50 of turnover 200 gives 5000 ÷ 200 = 25,
     * followed by "%".
     */
    private static Function<BusinessTypeEnum, OrderTypeStatistics> wrapperOrderTypeStatistics(Map<Integer, OrderTypeStatisticsDTO> orderTypeStatisticsDTOMap, BigDecimal totalAmount) {
        return bte -> {
            Integer orderType = bte.getCode();
            // 对于没有数据的项，使用BusinessTypeEnum中的默认值
            OrderTypeStatistics statistics = new OrderTypeStatistics(bte.getDesc());
            if (!orderTypeStatisticsDTOMap.containsKey(orderType)) {
                return statistics;
            }

            statistics.setOrderTypeName(bte.getDesc());
            statistics.setTotalOrderCount(orderTypeStatisticsDTOMap.get(orderType).getTotalOrderCount());
            statistics.setTotalDiscountAmount(orderTypeStatisticsDTOMap.get(orderType).getTotalDiscountAmount());
            statistics.setTotalActualAmount(orderTypeStatisticsDTOMap.get(orderType).getTotalActualAmount());
            statistics.setTotalAmount(orderTypeStatisticsDTOMap.get(orderType).getTotalAmount());

            statistics.setTotalAmountPercent(
                    BigDecimalUtils.safeDivide(statistics.getTotalActualAmount().multiply(new BigDecimal(100)), totalAmount, 2, BigDecimal.ZERO)
                            .toPlainString() + "%");
            return statistics;
        };
    }


    /**
     * 获取营业数据
     */
    private BusinessData getBusinessData(BusinessDataPO businessDataPO, List<String> fullRefundOrderNoList) throws SQLException {
        BusinessData businessData;
        BizDataStatisticsDTO bizDataStatistics = orderMasterService.statisticsBizByCondition(businessDataPO);
        // Bean-copies the aggregate statistics into BusinessData; the fields set below override or
        // extend the copied values.
        businessData = LsBeanUtil.toBean(bizDataStatistics, BusinessData.class);
        Integer dinnersCount = orderSaleService.getDinnersCountByCondition(businessDataPO);
        businessData.setDinersCount(dinnersCount);

        // A zero diner count sets both per-capita figures to zero instead of dividing by zero.
        // Otherwise the actual amount and the flowing amount are each divided by diners at two
        // decimals, HALF_UP: 305 over 4 diners gives 76.25.
        if (dinnersCount == 0) {
            businessData.setActualReceiptPerCapitaAmount(BigDecimal.ZERO);
            businessData.setDinersAvgAmount(BigDecimal.ZERO);
        } else {
            // 实收人均金额
            businessData.setActualReceiptPerCapitaAmount(
                    BigDecimalUtils.stripTrailingZeros(businessData.getTotalActualAmount().divide(new BigDecimal(dinnersCount), 2, RoundingMode.HALF_UP)));
            // 食客人均金额
            businessData.setDinersAvgAmount(
                    BigDecimalUtils.stripTrailingZeros(businessData.getTotalFlowingAmount().divide(new BigDecimal(dinnersCount), 2, RoundingMode.HALF_UP)));
        }

        // 设置已交账单数、ORDER_YTD 状态单数，有效账单数 = 已交账单数 - 全单退款单数
        Map<Integer, Integer> effectiveBillCountMap = orderSaleService.getEffectiveBillCountByCondition(businessDataPO);
        // With an empty status map, the settled, refunded and effective counts and the average are
        // all left as copied. With a non-empty map, effective bills are settled orders minus the
        // list size: 40 settled and 3 listed gives 37.
        if (MapUtils.isNotEmpty(effectiveBillCountMap)) {
            Integer yjzOrderCount = effectiveBillCountMap.getOrDefault(OrderStatusEnum.ORDER_YJZ.getCode(), 0);
            Integer ytdOrderCount = effectiveBillCountMap.getOrDefault(OrderStatusEnum.ORDER_YTD.getCode(), 0);
            Integer effectiveBillCount = (yjzOrderCount - fullRefundOrderNoList.size());
            businessData.setYjzBillCount(yjzOrderCount);
            businessData.setYtdBillCount(ytdOrderCount);
            businessData.setEffectiveBillCount(effectiveBillCount);

            // 实收账单平均金额 = 总实收 / 有效账单数
            if (!Objects.equals(effectiveBillCount, 0)) {
                businessData.setActualAmountOrderAvg(
                        BigDecimalUtils.safeDivide(businessData.getTotalActualAmount(), new BigDecimal(effectiveBillCount), 2, BigDecimal.ZERO));
            }
        }

        // 订单平均金额
        if (bizDataStatistics.getOrderCount() == 0) {
            businessData.setOrderAvgAmount(BigDecimal.ZERO);
        } else {
            // Flowing amount per order, two decimals HALF_UP, without stripping trailing zeros:
            // 100 over 3 orders gives 33.33.
            businessData.setOrderAvgAmount(businessData.getTotalFlowingAmount().divide(new BigDecimal(bizDataStatistics.getOrderCount()), 2, RoundingMode.HALF_UP));
        }

        // 设置反结账单数、反结次数
        String[] revCheckoutBillAndCount = orderStatusService.getRevCheckoutByCondition(businessDataPO);
        // Index 0 holds the reverse-checkout bill count and index 1 the number of reverse
        // checkouts. A null or non-numeric entry throws, and buildSummaryData then logs the error.
        businessData.setRevCheckoutBillCount(Integer.parseInt(revCheckoutBillAndCount[0]));
        businessData.setRevCheckoutCount(Integer.parseInt(revCheckoutBillAndCount[1]));

        // 退款数量、退款订单数、退款总金额
        String[] refundCountAndRefundOrderCount = orderDetailService.statisticsRefundCountByCondition(businessDataPO);
        // Indexes 0, 1 and 2 hold refunded quantity, refunded order count and refunded amount.
        businessData.setRefundedCount(BigDecimalUtils.stripTrailingZeros(new BigDecimal(refundCountAndRefundOrderCount[0])));
        businessData.setRefundedOrderCount(Integer.valueOf(refundCountAndRefundOrderCount[1]));
        businessData.setRefundedTotalAmount(BigDecimalUtils.stripTrailingZeros(new BigDecimal(refundCountAndRefundOrderCount[2])));
        // 全单退款笔数
        businessData.setRefundedWholeOrderCount(fullRefundOrderNoList.size());

        // 设置赠送菜品数量、赠送菜品金额
        String[] giftCountAndGiftCount = orderDetailService.statisticsGiftCountByCondition(businessDataPO);
        // Index 0 is the gift quantity and index 1 the gift amount.
        businessData.setGiftCount(BigDecimalUtils.stripTrailingZeros(new BigDecimal(giftCountAndGiftCount[0])));
        businessData.setGiftTotalAmount(BigDecimalUtils.stripTrailingZeros(new BigDecimal(giftCountAndGiftCount[1])));

        // 设置待支付订单数和待支付订单金额
        String[] waitPayOrderAndOrderCount = orderMasterService.getWaitPayInfoByCondition(businessDataPO);
        // This array is ordered amount first: index 1 is the count and index 0 the amount.
        businessData.setWaitPayCount(Integer.valueOf(waitPayOrderAndOrderCount[1]));
        businessData.setWaitPayTotalAmount(BigDecimalUtils.stripTrailingZeros(new BigDecimal(waitPayOrderAndOrderCount[0])));

        return businessData;
    }

    /**
     * 汇总支付明细与优惠明细的合计
     * @param payDetailStatisticsList 支付明细
     * @param promotionDetailStatisticsList 优惠明细
     */
    private PayPromotionSumStatistics getPayPromotionSumStatistics(List<PayDetailStatistics> payDetailStatisticsList,
                                                                   List<PromotionDetailStatistics> promotionDetailStatisticsList) {
        Integer billCountSum = 0;
        Integer couponsSum = 0;
        BigDecimal actualAmountSum = BigDecimal.ZERO;
        BigDecimal discountAmountSum = BigDecimal.ZERO;

        // The last element of each list is taken as that list's total row. An empty list adds
        // nothing, so two empty lists give a "合计" of zeros. For example, 10 paid bills plus 4
        // promoted bills sum to 14.
        if (CollectionUtils.isNotEmpty(payDetailStatisticsList)) {
            // 支付明细最后一项记录支付统计
            PayDetailStatistics lastPayDetailStatistics = payDetailStatisticsList.get(payDetailStatisticsList.size() -1);
            billCountSum += lastPayDetailStatistics.getPayBillCount();
            actualAmountSum = actualAmountSum.add(lastPayDetailStatistics.getTotalPayActualAmount());
            discountAmountSum = discountAmountSum.add(lastPayDetailStatistics.getTotalDiscountAmount());
            couponsSum += lastPayDetailStatistics.getCouponsCount();
        }
        if (CollectionUtils.isNotEmpty(promotionDetailStatisticsList)) {
            // 优惠明细最后一项记录优惠统计
            PromotionDetailStatistics lastPayDetailStatistics = promotionDetailStatisticsList.get(promotionDetailStatisticsList.size() -1);
            billCountSum += lastPayDetailStatistics.getPromotionBillCount();
            actualAmountSum = actualAmountSum.add(lastPayDetailStatistics.getTotalPayActualAmount());
            discountAmountSum = discountAmountSum.add(lastPayDetailStatistics.getTotalPromotionAmount());
            couponsSum += lastPayDetailStatistics.getCouponsCount();
        }

        return new PayPromotionSumStatistics("合计", billCountSum,couponsSum,actualAmountSum, discountAmountSum);
    }


    /**
     * A new Middle is built on every call, so builders never share or overwrite each other's
     * results.
     */
    private Middle getMiddle() {
        Middle middle = new Middle();
        middle.setBizSummaryData(new BizSummaryData());
        return middle;
    }
}

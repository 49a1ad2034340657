/*
 * Builds the POS business reports. Each public method first turns a BusinessQueryRequest into a
 * BusinessDataPO filter through getBusinessDataPO, then fetches rows from the services or DAOs.
 * Most rows arrive as String arrays read by column position and are mapped into response rows,
 * often with percentage shares and a trailing subtotal or total row. Several member and payment
 * reports only build the filter and delegate the whole response. The collaborators are static
 * singletons, and the only state calls share is held in those collaborators.
 */
package com.cylatia.localserver.order.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.print.report.shift.ShiftFormResponse;
import com.cylatia.localserver.biz.common.enums.PledgeRecordTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleBakDao;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.report.QueryFullRefundOrderPo;
import com.cylatia.localserver.dao.po.report.RefundOrderEntity;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.service.practice.OrderDetailPracticeService;
import com.cylatia.localserver.order.service.shiftform.BizSummaryDataService;
import com.cylatia.localserver.order.vo.GoodsCateDetailStatisticsResponse;
import com.cylatia.localserver.order.vo.report.CashPledgeStatisticsResponse;
import com.cylatia.localserver.order.vo.report.CategoryClassStatisticResponse;
import com.cylatia.localserver.order.vo.report.ClassesStatisticResponse;
import com.cylatia.localserver.order.vo.report.ClientClassStatisticResponse;
import com.cylatia.localserver.order.vo.report.CompanyTransSum4PosResponse;
import com.cylatia.localserver.order.vo.report.FoodsSaleStatisticsResponse;
import com.cylatia.localserver.order.vo.report.GoodsDetailReportResponse;
import com.cylatia.localserver.order.vo.report.IncomeSubjectStatisticResponse;
import com.cylatia.localserver.order.vo.report.MealTimeSlotStatisticResponse;
import com.cylatia.localserver.order.vo.report.MemberBenefitCardResponse;
import com.cylatia.localserver.order.vo.report.MemberBenefitSellResponse;
import com.cylatia.localserver.order.vo.report.MemberCardFee4PosResponse;
import com.cylatia.localserver.order.vo.report.MemberRechargeResponse;
import com.cylatia.localserver.order.vo.report.MemberSchemeSumListReportResponse;
import com.cylatia.localserver.order.vo.report.MemberShipCardReportResponse;
import com.cylatia.localserver.order.vo.report.MemberTransDetailReportResponse;
import com.cylatia.localserver.order.vo.report.MemberTransSumReportResponse;
import com.cylatia.localserver.order.vo.report.OperatorStatisticResponse;
import com.cylatia.localserver.order.vo.report.OrderDetailsReportResponse;
import com.cylatia.localserver.order.vo.report.OrderingWaiterStatisticResponse;
import com.cylatia.localserver.order.vo.report.PayCouponVerifyResponse;
import com.cylatia.localserver.order.vo.report.PromotionCategoryStatisticResponse;
import com.cylatia.localserver.order.vo.report.SaleTop20StatisticResponse;
import com.cylatia.localserver.order.vo.report.SaleUnitStatisticsResponse;
import com.cylatia.localserver.order.vo.report.SynthesisBusinessReportResponse;
import com.cylatia.localserver.order.vo.report.TableAreaStatisticResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 营业报表
 */
public class BusinessReportService {

    private static final Logger log = LoggerFactory.getLogger(BusinessReportService.class);

    /**
     * Every collaborator is a static final field set once when the class is initialized. The
     * services come from PosContext.getBean and the DAOs from their getInstance singletons.
     * PosContext must therefore be able to supply these beans before any code first touches this
     * class, and every instance of this service shares the same collaborators.
     */
    private static final BizSummaryDataService bizSummaryDataService = PosContext.getBean(BizSummaryDataService.class);

    private static final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    private static final OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    private static final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private static final MemberTransactionsService memberTransactionsService = PosContext.getBean(MemberTransactionsService.class);

    private static final OrderDetailPracticeService orderDetailPracticeService = PosContext.getBean(OrderDetailPracticeService.class);

    private static final OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

    private static final OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();

    private static final OrderSaleBakDao orderSaleBakDao = OrderSaleBakDao.getInstance();

    private static final OrderDetailBakDao orderDetailBakDao = OrderDetailBakDao.getInstance();

    private static final CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();
    private static final OrderDetailPromotionBakDao orderDetailPromotionBakDao = OrderDetailPromotionBakDao.getInstance();


    /**
     * Builds the combined business report from the shift-form summary. The query type decides what
     * bizSummaryDataService.select aggregates, and getSynthesisBusinessReportResponse copies the
     * needed parts out. If select returns null, or a Middle without summary data, the method
     * returns an empty response with no sections set, never null.
     */
    public SynthesisBusinessReportResponse queryBusinessReport(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        ShiftFormResponse.Middle middle = bizSummaryDataService.select(request.getQueryType(), businessDataPO);

        if(Objects.isNull(middle) || Objects.isNull(middle.getBizSummaryData())) {
            return new SynthesisBusinessReportResponse();
        }

        return getSynthesisBusinessReportResponse(middle);
    }

    /**
     * Maps each refund detail row by column position: 0 goods name, 1 sale unit, 2 quantity, 3
     * sale amount, 4 alias. Quantity and amount are parsed with new BigDecimal, so those columns
     * must hold plain numeric text such as "2" or "36.50". A null or empty result gives a response
     * holding an empty list rather than null.
     */
    public GoodsDetailReportResponse statisticsRefundDetailCountByCondition(BusinessQueryRequest request) {
        GoodsDetailReportResponse response = new GoodsDetailReportResponse();
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> resultList = orderDetailService.statisticsRefundDetailCountByCondition(businessDataPO);
        List<GoodsDetail> resultDtoList = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(resultList)){
            for (String[] data : resultList) {
                GoodsDetail goodsDetail = new GoodsDetail();
                goodsDetail.setGoodsName(data[0]);
                goodsDetail.setSaleUnit(data[1]);
                goodsDetail.setGoodsQty(new BigDecimal(data[2]));
                goodsDetail.setGoodsSaleAmount(new BigDecimal(data[3]));
                goodsDetail.setGoodsAlias(data[4]);
                resultDtoList.add(goodsDetail);
            }
        }
        response.setResultList(resultDtoList);
        return response;
    }

    /**
     * Rows here are grouped by refund reason, with columns 0 reason, 1 number of refunds, 2
     * quantity and 3 amount. emptyIfNull lets a null result skip the loop, which gives an empty
     * list. No total row is added.
     */
    public GoodsDetailReportResponse statisticsRefundReasonCountByCondition(BusinessQueryRequest request) {
        GoodsDetailReportResponse response = new GoodsDetailReportResponse();
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> resultList = orderDetailService.statisticsRefundReasonCountByCondition(businessDataPO);
        List<GoodsDetail> resultDtoList = Lists.newArrayList();
        for (String[] data : CollectionUtils.emptyIfNull(resultList)) {
            GoodsDetail goodsDetail = new GoodsDetail();
            goodsDetail.setRefundGoodsReason(data[0]);
            goodsDetail.setRefundCount(new BigDecimal(data[1]));
            goodsDetail.setGoodsQty(new BigDecimal(data[2]));
            goodsDetail.setGoodsSaleAmount(new BigDecimal(data[3]));
            resultDtoList.add(goodsDetail);
        }
        response.setResultList(resultDtoList);
        return response;
    }

    /**
     * Uses the same five-column layout as the refund detail report (name, unit, quantity, amount,
     * alias), read from statisticsGiftDetailCountByCondition. Rows are kept in the order the
     * service returns them, with no total appended.
     */
    public GoodsDetailReportResponse statisticsGiftDetailCountByCondition(BusinessQueryRequest request) {
        GoodsDetailReportResponse response = new GoodsDetailReportResponse();
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> resultList = orderDetailService.statisticsGiftDetailCountByCondition(businessDataPO);
        List<GoodsDetail> resultDtoList = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(resultList)){
            for (String[] data : resultList) {
                GoodsDetail goodsDetail = new GoodsDetail();
                goodsDetail.setGoodsName(data[0]);
                goodsDetail.setSaleUnit(data[1]);
                goodsDetail.setGoodsQty(new BigDecimal(data[2]));
                goodsDetail.setGoodsSaleAmount(new BigDecimal(data[3]));
                goodsDetail.setGoodsAlias(data[4]);
                resultDtoList.add(goodsDetail);
            }
        }
        response.setResultList(resultDtoList);
        return response;
    }

    /**
     * Reason-grouped counterpart of the gift detail report, with columns 0 reason, 1 gift count, 2
     * quantity and 3 amount. It shows the same null-tolerant loop as the refund-reason report.
     */
    public GoodsDetailReportResponse statisticsGiftReasonCountByCondition(BusinessQueryRequest request) {
        GoodsDetailReportResponse response = new GoodsDetailReportResponse();
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> resultList = orderDetailService.statisticsGiftReasonCountByCondition(businessDataPO);
        List<GoodsDetail> resultDtoList = Lists.newArrayList();
        for (String[] data : CollectionUtils.emptyIfNull(resultList)) {
            GoodsDetail goodsDetail = new GoodsDetail();
            goodsDetail.setGiveGoodsReason(data[0]);
            goodsDetail.setGiftCount(new BigDecimal(data[1]));
            goodsDetail.setGoodsQty(new BigDecimal(data[2]));
            goodsDetail.setGoodsSaleAmount(new BigDecimal(data[3]));
            resultDtoList.add(goodsDetail);
        }
        response.setResultList(resultDtoList);
        return response;
    }

    /**
     * Builds one OrderDetail per price-modification record from eight columns: 0 reason, 1 sales
     * price, 2 table name, 3 goods name, 4 sale unit, 5 bill number, 6 who modified, 7 alias. Rows
     * are neither merged nor totalled, so the list mirrors the service result one to one.
     */
    public OrderDetailsReportResponse statisticsModifyPriceReasonByCondition(BusinessQueryRequest request) {
        OrderDetailsReportResponse response = new OrderDetailsReportResponse();
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> resultList = orderDetailService.statisticsModifyPriceReasonCountByCondition(businessDataPO);
        List<OrderDetail> resultDtoList = Lists.newArrayList();
        for (String[] data : CollectionUtils.emptyIfNull(resultList)) {
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setModifyPriceReason(data[0]);
            orderDetail.setSalesPrice(new BigDecimal(data[1]));
            orderDetail.setTableName(data[2]);
            orderDetail.setGoodsName(data[3]);
            orderDetail.setSaleUnit(data[4]);
            orderDetail.setBillNo(data[5]);
            orderDetail.setModifyPriceBy(data[6]);

            // 别名非空时以方括号包裹
            if (StringUtils.isNotEmpty(data[7])) {
                orderDetail.setGoodsAlias("[" + data[7] + "]");
            }
            resultDtoList.add(orderDetail);
        }
        response.setResultList(resultDtoList);
        return response;
    }

    /**
     * Pure delegation: the request is only converted into a BusinessDataPO, and the pay service
     * builds and returns the whole response. The member reports below follow the same pattern with
     * memberTransactionsService, so a filter change for any of them belongs in getBusinessDataPO.
     */
    public PayCouponVerifyResponse statisticsCouponVerificationByCondition(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        return orderPayService.statisticsCouponVerificationByCondition(businessDataPO);
    }

    public MemberTransSumReportResponse statisticsMemberSummary(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        return memberTransactionsService.statisticsMemberSummary(businessDataPO);
    }

    public MemberSchemeSumListReportResponse statisticsMemberSchemeSummary(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        return memberTransactionsService.statisticsMemberSchemeSummary(businessDataPO);
    }

    public MemberTransDetailReportResponse statisticsMemberDetails(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        return memberTransactionsService.memberDetails(businessDataPO);
    }

    public MemberShipCardReportResponse memberShipCard(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        return memberTransactionsService.memberShipCard(businessDataPO);
    }

    public MemberRechargeResponse memberRecharge(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        return memberTransactionsService.memberRecharge(businessDataPO);
    }

    /**
     * Post-processes the service response by netting income against refunds per pay subject. Both
     * lists are folded into one map keyed by nameCode and name, and refunds are added with amount
     * and count negated. For example, income of 100.00 x2 and a refund of 30.00 x1 for the same
     * subject give 70.00 x1. A null service response is passed back as null.
     */
    public MemberBenefitSellResponse memberBenefitSell(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        MemberBenefitSellResponse response = memberTransactionsService.memberBenefitSell(businessDataPO);
        if(Objects.isNull(response)){
            return null;
        }

        // The map is a HashMap, so the order of the subject rows in the summary list follows its
        // iteration order, not the order of the input lists.
        Map<String, MemberBenefitSellResponse.BenefitSellDetail> summaryMap = Maps.newHashMap();
        this.buildSummeryPaySubjectBenefitSellMap(response.getIncomePaySubjectBenefitSellList(), summaryMap, false);
        this.buildSummeryPaySubjectBenefitSellMap(response.getRefundPaySubjectBenefitSellList(), summaryMap, true);
        List<MemberBenefitSellResponse.BenefitSellDetail> summaryList = Lists.newArrayList();
        MemberBenefitSellResponse.BenefitSellDetail total = null;
        for(MemberBenefitSellResponse.BenefitSellDetail benefitSellDetail : summaryMap.values()){
            // Subjects that net out to both zero amount and zero count are dropped. A subject with
            // zero amount but a non-zero count is kept. compareTo ignores scale, so 0.00 counts as
            // zero here.
            if(benefitSellDetail.getSaleAmount().compareTo(BigDecimal.ZERO) == 0 && benefitSellDetail.getSaleCount() == 0){
                continue;
            }

            // The row named "小计" is held aside rather than added in place, so that whenever it is
            // present it ends up as the last row, after every subject row.
            if("小计".equals(benefitSellDetail.getName())){
                total = benefitSellDetail;
                continue;
            }

            summaryList.add(benefitSellDetail);
        }

        if(Objects.nonNull(total)){
            summaryList.add(total);
        }
        response.setSummeryPaySubjectBenefitSellList(summaryList);
        return response;
    }

    /**
     * Card counterpart of memberBenefitSell, with identical netting, zero filtering and placement
     * of the "小计" row. It reads the card response's income and refund lists through getters named
     * ...BenefitSellList and stores the result with setSummeryPaySubjectBenefitCardList.
     */
    public MemberBenefitCardResponse memberBenefitCard(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        MemberBenefitCardResponse response = memberTransactionsService.memberBenefitCard(businessDataPO);
        if(Objects.isNull(response)){
            return null;
        }

        Map<String, MemberBenefitCardResponse.BenefitCardDetail> summaryMap = Maps.newHashMap();
        this.buildSummeryPaySubjectBenefitCardMap(response.getIncomePaySubjectBenefitSellList(), summaryMap, false);
        this.buildSummeryPaySubjectBenefitCardMap(response.getRefundPaySubjectBenefitSellList(), summaryMap, true);
        List<MemberBenefitCardResponse.BenefitCardDetail> summaryList = Lists.newArrayList();
        MemberBenefitCardResponse.BenefitCardDetail total = null;
        for(MemberBenefitCardResponse.BenefitCardDetail benefitSellDetail : summaryMap.values()){
            if(benefitSellDetail.getSaleAmount().compareTo(BigDecimal.ZERO) == 0 && benefitSellDetail.getSaleCount() == 0){
                continue;
            }

            if("小计".equals(benefitSellDetail.getName())){
                total = benefitSellDetail;
                continue;
            }

            summaryList.add(benefitSellDetail);
        }

        if(Objects.nonNull(total)){
            summaryList.add(total);
        }
        response.setSummeryPaySubjectBenefitCardList(summaryList);
        return response;
    }

    public MemberCardFee4PosResponse memberCardFee(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        return memberTransactionsService.memberCardFee(businessDataPO);
    }

    /**
     * Dish sales report. The false flag to the service and the type value 1 to the DAO select this
     * variant. getFoodsSaleStatisticsDto then appends the DAO's package income-subject rows after
     * the dish rows and computes the total over both.
     */
    public FoodsSaleStatisticsResponse statisticsFoodsSaleByCondition(BusinessQueryRequest request) throws SQLException {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> foodsSaleList = orderDetailService.statisticsFoodsSaleByCondition(businessDataPO, false);
        List<String[]> detailList = orderDetailDao.statisticsPackageIncomeSubjectByCondition(businessDataPO, 1);
        return this.getFoodsSaleStatisticsDto(foodsSaleList, detailList);
    }

    /**
     * Package variant of the dish sales report. Only the flag (true) and the type value (2)
     * differ, so both reports share one helper and one column layout.
     */
    public FoodsSaleStatisticsResponse statisticsPackageSaleByCondition(BusinessQueryRequest request) throws SQLException {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> packageSaleList = orderDetailService.statisticsFoodsSaleByCondition(businessDataPO, true);
        List<String[]> detailList = orderDetailDao.statisticsPackageIncomeSubjectByCondition(businessDataPO, 2);
        return this.getFoodsSaleStatisticsDto(packageSaleList, detailList);
    }

    /**
     * Per-shift report with columns 0 shift, 1 order count, 2 actual amount, 3 discount, 4 total
     * amount. The grand total of column 2 is summed before the loop because each row's percentage
     * share needs it.
     */
    public ClassesStatisticResponse statisticsClassesByCondition(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> result = orderMasterService.statisticsClassesReport(businessDataPO);

        ClassesStatisticResponse response = new ClassesStatisticResponse();
        if(CollectionUtils.isEmpty(result)) {
            return response;
        }

        List<ClassesStatisticResponse.ClassesStatisticInfo> dataList = Lists.newArrayList();

        BigDecimal totalAmount = result.stream()
                .map(x-> x[2])
                .map(BigDecimal::new)
                .reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        for(String[] data : result) {
            BigDecimal totalSaleQty = new BigDecimal(data[1]);
            BigDecimal totalSaleActualAmount = new BigDecimal(data[2]);

            ClassesStatisticResponse.ClassesStatisticInfo info = new ClassesStatisticResponse.ClassesStatisticInfo();
            info.setClasses(data[0]);
            info.setOrderCount(totalSaleQty.intValue());
            // The average order amount is actual amount divided by order count at scale 2,
            // rounding half up. For example, 100.00 over 3 orders gives 33.33. The order count
            // comes from column 1 as a decimal and is truncated with intValue.
            info.setAvgOrderAmount(BigDecimalUtils.stripTrailingZeros(totalSaleActualAmount.divide(totalSaleQty, 2, RoundingMode.HALF_UP)));
            info.setActualOrderAmount(BigDecimalUtils.stripTrailingZeros(totalSaleActualAmount));
            // The share is the row's actual amount over the grand total, rounded to 4 places and
            // then multiplied by 100, so two decimal places of percent survive. For example, 25 of
            // 200 gives 0.1250, then 12.5000, shown as 12.5% once trailing zeros are stripped.
            // When the grand total is zero the percentage stays unset and no division happens.
            if(totalAmount.compareTo(BigDecimal.ZERO)==0) {
                //不处理
            } else {
                String percentage = BigDecimalUtils.stripTrailingZeros(totalSaleActualAmount.divide(totalAmount, 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100))).toPlainString() + "%";
                info.setOrderAmountPercentage(percentage);
            }
            info.setTotalDiscountAmount(new BigDecimal(data[3]));
            info.setTotalAmount(new BigDecimal(data[4]));
            dataList.add(info);
            // setDataList inside the loop hands over the same list object each time, so the
            // response sees every row that is added.
            response.setDataList(dataList);
        }
        return response;
    }

    /**
     * Builds the area report from two queries. The order master service returns per-area amounts.
     * The sale backup DAO returns per-table counts and is passed the order numbers of fully
     * refunded orders, obtained through bizSummaryDataService and orderMasterService.
     */
    public TableAreaStatisticResponse statisticsTableAreaByCondition(BusinessQueryRequest request) throws SQLException {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        // 全部退款订单数据
        QueryFullRefundOrderPo queryFullRefundOrderPo = bizSummaryDataService.getQueryFullRefundOrderPo(businessDataPO);
        // The refund lookup and both queries run before the empty check, so they execute even when
        // the area result turns out empty.
        RefundOrderEntity fullRefundOrderEntity = orderMasterService.getFullRefundOrderEntity(queryFullRefundOrderPo);
        // 按照桌位区域进行统计
        List<String[]> tableData = orderMasterService.statisticsTableAreaByCondition(businessDataPO);

        // 按照桌位和桌位区域进行统计
        List<String[]> tableAreaData = orderSaleBakDao.statisticsTableAreaByCondition(businessDataPO, fullRefundOrderEntity.getAllOrderNoList());

        TableAreaStatisticResponse response = new TableAreaStatisticResponse();

        if(CollectionUtils.isEmpty(tableData)) {
            return response;
        }

        // Indexes the per-table rows by column 0. When two rows share a key, the merge function
        // keeps the first. Area rows are matched to this map through their column 4.
        Map<String, String[]> tableIdDataMap = tableAreaData.stream().collect(Collectors.toMap(
                data -> data[0], Function.identity(),(Key1, Key2) -> Key1));

        List<TableAreaStatisticResponse.TableAreaStatisticInfo> dataList = Lists.newArrayList();

        // The grand total of column 3 (actual amount) feeds each area's percentage. It uses the
        // same 4-place ratio times 100 as the shift report.
        BigDecimal totalAmount = tableData.stream()
                .map(x-> x[3])
                .map(BigDecimal::new)
                .reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        for(String[] data : tableData) {
            BigDecimal totalSaleActualAmount = new BigDecimal(data[3]);
            TableAreaStatisticResponse.TableAreaStatisticInfo info = new TableAreaStatisticResponse.TableAreaStatisticInfo();
            info.setArea(data[0]);
            // When no per-table row matches, the order count and diners number stay unset on that
            // area row rather than being zero. A match supplies column 3 as order count and column
            // 2 as diners, and both must be whole-number text.
            String[] tableDto = tableIdDataMap.get(data[4]);
            if(Objects.nonNull(tableDto)) {
                info.setOrderCount(Integer.valueOf(tableDto[3]));
                info.setDinnersNumber(Integer.valueOf(tableDto[2]));
            }
            info.setActualOrderAmount(BigDecimalUtils.stripTrailingZeros(totalSaleActualAmount));
            if(totalAmount.compareTo(BigDecimal.ZERO)==0) {
                // 不处理
            } else {
                String percentage = BigDecimalUtils.stripTrailingZeros(totalSaleActualAmount.divide(totalAmount, 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100))).toPlainString() + "%";
                info.setOrderAmountPercentage(percentage);
            }
            // Columns 5 and 6 supply the total amount and the discount. The area report appends no
            // total row.
            info.setTotalAmount(new BigDecimal(data[5]));
            info.setTotalDiscountAmount(new BigDecimal(data[6]));
            dataList.add(info);
        }
        response.setDataList(dataList);
        return response;
    }

    /**
     * Per-operator report with columns 0 operator name, 1 order count, 2 actual amount. Unlike the
     * shift report it sets no average, discount or total amount. Percentages use the same 4-place
     * ratio against the summed column 2.
     */
    public OperatorStatisticResponse statisticsOperatorByCondition(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> result = orderMasterService.statisticsOperatorByCondition(businessDataPO);

        OperatorStatisticResponse response = new OperatorStatisticResponse();

        if(CollectionUtils.isEmpty(result)) {
            return response;
        }

        List<OperatorStatisticResponse.OperatorStatisticInfo> dataList = Lists.newArrayList();

        BigDecimal totalAmount = result.stream()
                .map(x-> x[2])
                .map(BigDecimal::new)
                .reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        for(String[] data : result) {

            BigDecimal totalSaleQty = new BigDecimal(data[1]);
            BigDecimal totalSaleActualAmount = new BigDecimal(data[2]);

            OperatorStatisticResponse.OperatorStatisticInfo info = new OperatorStatisticResponse.OperatorStatisticInfo();
            info.setOperatorName(data[0]);
            info.setOrderCount(totalSaleQty.intValue());
            info.setActualOrderAmount(BigDecimalUtils.stripTrailingZeros(totalSaleActualAmount));
            if(totalAmount.compareTo(BigDecimal.ZERO)==0) {
                // 不处理
            } else {
                String percentage = BigDecimalUtils.stripTrailingZeros(totalSaleActualAmount.divide(totalAmount, 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100))).toPlainString() + "%";
                info.setOrderAmountPercentage(percentage);
            }

            dataList.add(info);
            response.setDataList(dataList);
        }
        return response;
    }

    /**
     * Waiter report with columns 0 waiter, 1 order number as a BigDecimal, 2 order count and 3
     * amount. Integer.valueOf requires column 2 to be whole-number text such as "12"; text like
     * "12.0" would not parse. No percentage or total row is added.
     */
    public OrderingWaiterStatisticResponse statisticsOrderingWaiterByCondition(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> result = orderDetailService.statisticsOrderingWaiterByCondition(businessDataPO);

        OrderingWaiterStatisticResponse response = new OrderingWaiterStatisticResponse();
        if(CollectionUtils.isEmpty(result)) {
            return response;
        }

        List<OrderingWaiterStatisticResponse.OrderingWaiterStatisticInfo> dataList = Lists.newArrayList();
        for(String[] data : result) {
            OrderingWaiterStatisticResponse.OrderingWaiterStatisticInfo info = new OrderingWaiterStatisticResponse.OrderingWaiterStatisticInfo();
            info.setWaiterName(data[0]);
            info.setOrderNum(new BigDecimal(data[1]));
            info.setOrderCount(Integer.valueOf(data[2]));
            info.setOrderAmount(BigDecimalUtils.stripTrailingZeros(new BigDecimal(data[3])));
            dataList.add(info);
        }
        response.setDataList(dataList);
        return response;
    }

    /**
     * Client report. Column 0 is a numeric platform code turned into a display name by
     * PlatformTypeEnum.getDesc. Column 1 is the order count, and column 2 is the actual amount,
     * used only for the average. Column 3 is the order amount, shown as actualOrderAmount and used
     * for the percentage. Column 4 is the total amount and column 5 the discount.
     */
    public ClientClassStatisticResponse statisticsClientByCondition(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> result = orderMasterService.statisticsClientByCondition(businessDataPO);

        ClientClassStatisticResponse response = new ClientClassStatisticResponse();
        if(CollectionUtils.isEmpty(result)) {
            return response;
        }
        List<ClientClassStatisticResponse.ClientClassStatisticInfo> dataList = Lists.newArrayList();

        // The share denominator sums column 3, not column 2. Each row's percentage is therefore
        // its column 3 value over this sum.
        BigDecimal totalAmount = result.stream()
                .map(x-> x[3])
                .map(BigDecimal::new)
                .reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        for(String[] data : result) {
            BigDecimal orderCount = new BigDecimal(data[1]);
            BigDecimal actualAmount = new BigDecimal(data[2]);
            BigDecimal totalOrderAmount = new BigDecimal(data[3]);

            ClientClassStatisticResponse.ClientClassStatisticInfo info = new ClientClassStatisticResponse.ClientClassStatisticInfo();
            info.setClientClassName(PlatformTypeEnum.getDesc(Integer.parseInt(data[0])));
            info.setOrderCount(orderCount.intValue());
            // The average divides column 2 by the order count at scale 2, rounding half up. For
            // example, 250.00 over 4 orders gives 62.50 before trailing zeros are stripped.
            info.setAvgOrderAmount(BigDecimalUtils.stripTrailingZeros(actualAmount.divide(orderCount, 2, RoundingMode.HALF_UP)));
            info.setActualOrderAmount(BigDecimalUtils.stripTrailingZeros(totalOrderAmount));
            info.setTotalAmount(BigDecimalUtils.stripTrailingZeros(new BigDecimal(data[4])));
            if(totalAmount.compareTo(BigDecimal.ZERO)==0) {
                //不处理
            } else {
                String percentage = BigDecimalUtils.stripTrailingZeros(totalOrderAmount.divide(totalAmount, 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100))).toPlainString() + "%";
                info.setOrderAmountPercentage(percentage);
            }
            info.setTotalDiscountAmount(new BigDecimal(data[5]));
            dataList.add(info);
        }

        //统计合计
        Integer totalOrderCount = dataList.stream().mapToInt(ClientClassStatisticResponse.ClientClassStatisticInfo::getOrderCount).sum();
        // The subtotal row sums each field into the same field: totalAmount, actualOrderAmount,
        // discount and order count. It gets no average or percentage and is appended after every
        // platform row under the label "小计".
        BigDecimal totalActualAmount = dataList.stream().map(ClientClassStatisticResponse.ClientClassStatisticInfo::getTotalAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        BigDecimal totalOrderAmount = dataList.stream().map(ClientClassStatisticResponse.ClientClassStatisticInfo::getActualOrderAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        ClientClassStatisticResponse.ClientClassStatisticInfo info = new ClientClassStatisticResponse.ClientClassStatisticInfo();
        info.setClientClassName("小计");
        info.setOrderCount(totalOrderCount);
        info.setTotalAmount(totalActualAmount);
        info.setActualOrderAmount(totalOrderAmount);
        info.setTotalDiscountAmount(dataList.stream().map(ClientClassStatisticResponse.ClientClassStatisticInfo::getTotalDiscountAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO));

        dataList.add(info);

        response.setDataList(dataList);
        return response;
    }

    /**
     * Category report with columns 0 category name, 1 sale count, 2 order amount, 3 actual amount.
     * An empty or null name becomes a single space. Each share is the actual amount times 100 over
     * the total actual amount through BigDecimalUtils.safeDivide. A "合计" row closes the list.
     */
    public CategoryClassStatisticResponse statisticsCategoryByConditionV2(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> result = orderDetailService.statisticsCategoryByConditionV2(businessDataPO);

        CategoryClassStatisticResponse response = new CategoryClassStatisticResponse();
        if(CollectionUtils.isEmpty(result)) {
            return response;
        }
        List<CategoryClassStatisticResponse.CategoryClassInfo> dataList = Lists.newArrayList();
        BigDecimal totalAmount = result.stream()
                .map(x-> new BigDecimal(x[3]))
                .reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        for(String[] data: result) {
            CategoryClassStatisticResponse.CategoryClassInfo info = new CategoryClassStatisticResponse.CategoryClassInfo();
            info.setCategoryName(StringUtils.isEmpty(data[0])? " ": data[0]);
            info.setSaleCount(new BigDecimal(data[1]));
            info.setOrderAmount(BigDecimalUtils.stripTrailingZeros(new BigDecimal(data[2])));
            info.setActualOrderAmount(BigDecimalUtils.stripTrailingZeros(new BigDecimal(data[3])));
            info.setOrderActualAmountPercentage(BigDecimalUtils.stripTrailingZeros(
                    BigDecimalUtils.safeDivide(info.getActualOrderAmount().multiply(new BigDecimal(100)), totalAmount)).toPlainString()+"%");
            dataList.add(info);
        }
        CategoryClassStatisticResponse.CategoryClassInfo totalInfo = new CategoryClassStatisticResponse.CategoryClassInfo();
        totalInfo.setCategoryName("合计");
        // Total counts and order amounts are summed from the raw result columns, while the
        // actual-amount total reuses the share denominator. The total's share is fixed at "100%"
        // rather than computed.
        BigDecimal totalSaleCount = result.stream().map(x->new BigDecimal(x[1])).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        BigDecimal totalOrderAmount = result.stream().map(x->new BigDecimal(x[2])).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        totalInfo.setSaleCount(totalSaleCount);
        totalInfo.setOrderAmount(totalOrderAmount);
        totalInfo.setActualOrderAmount(totalAmount);
        totalInfo.setOrderActualAmountPercentage("100%");
        dataList.add(totalInfo);
        response.setDataList(dataList);
        return response;
    }

    /**
     * Income subject report merged from four sources in this order: income subjects from the
     * service, package subjects, service-fee income and deposit income. All four are read with one
     * column layout: 0 subject name, 1 amount payable, 2 amount paid, 3 quantity, 4 discount. Any
     * of these columns may be null.
     */
    public IncomeSubjectStatisticResponse statisticsIncomeSubjectByCondition(BusinessQueryRequest request) throws SQLException {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        // Clears the offline category filter copied from the request. The sources queried here
        // therefore do not receive the category id filter that other reports pass on.
        businessDataPO.setOfflineCategoryIds(null);
        // 获取营业报表收入科目部分
        List<String[]> offlineResultListData = orderDetailService.statisticsIncomeSubjectByConditionV2(businessDataPO);
        // 获取营业报表套餐部分
        List<String[]> packageResultListData = orderDetailDao.statisticsPackageIncomeSubjectByCondition(businessDataPO, 1);
        // 添加服务费收入
        List<String[]> serviceFeeResultListData = orderMasterBakDao.statisticsServiceAmountIncomeSubjectByCondition(businessDataPO);
        // 添加押金金额收入
        List<String[]> giftBoxFeeResultListData = orderMasterBakDao.statisticsDepositAmountIncomeSubjectByCondition(businessDataPO);

        // addAll appends to the list returned by the service, so that list must be mutable. Rows
        // keep source order, and a subject present in two sources appears twice.
        offlineResultListData.addAll(packageResultListData);
        offlineResultListData.addAll(serviceFeeResultListData);
        offlineResultListData.addAll(giftBoxFeeResultListData);

        IncomeSubjectStatisticResponse response = new IncomeSubjectStatisticResponse();

        if(CollectionUtils.isEmpty(offlineResultListData)) {
            return response;
        }

        List<IncomeSubjectStatisticResponse.IncomeSubjectInfo> dataList = Lists.newArrayList();

        // The paid total covers every merged row, with null treated as 0.00. It includes rows that
        // are skipped below; those add nothing only because their paid text is "0.00".
        BigDecimal totalAmount = offlineResultListData.stream()
                .map(x-> {
                    String realPay = x[2];
                    realPay = realPay == null ? "0.00" : realPay;
                    return new BigDecimal(realPay);
                })
                .reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

        for(String[] data: offlineResultListData) {
            // Drops rows whose payable and paid columns are both exactly the string "0.00". The
            // check is textual, so "0", "0.0" or a null payable does not match and such rows are
            // kept.
            if ("0.00".equals(data[1]) && "0.00".equals(data[2])) {
                continue;
            }
            IncomeSubjectStatisticResponse.IncomeSubjectInfo info = new IncomeSubjectStatisticResponse.IncomeSubjectInfo();
            info.setSubjectName(data[0]==null? " ": data[0]);
            String shouldPay = data[1];
            shouldPay = shouldPay == null ? "0.00" : shouldPay;
            info.setOrderAmount(new BigDecimal(shouldPay));
            String realPay = data[2];
            realPay = realPay == null ? "0.00" : realPay;
            info.setActualAmount(new BigDecimal(realPay));
            // The share is paid times 100 over the paid total at scale 2, with zero as the
            // fallback passed to safeDivide. For example, 45.00 of 300.00 gives 15.00, which
            // ignoreZeroToString formats before "%" is added.
            info.setActualAmountPercentage(
                    BigDecimalUtils.ignoreZeroToString(
                            BigDecimalUtils.safeDivide(
                                    info.getActualAmount().multiply(BigDecimal.valueOf(100)), totalAmount, 2, BigDecimal.ZERO)) + "%");
            String goodsQty = data[3];
            goodsQty = goodsQty == null ? "0.00" : goodsQty;
            info.setGoodsQty(new BigDecimal(goodsQty));
            String totalDiscount = data[4];
            totalDiscount = totalDiscount != null ? totalDiscount : "0.00";
            info.setTotalDiscountAmount(new BigDecimal(totalDiscount));
            dataList.add(info);
        }
        // The "合计" row sums only the rows that survived the zero filter, and its share is fixed at
        // 100%.
        IncomeSubjectStatisticResponse.IncomeSubjectInfo totalInfo = new IncomeSubjectStatisticResponse.IncomeSubjectInfo();
        totalInfo.setSubjectName("合计");
        totalInfo.setOrderAmount(dataList.stream().map(IncomeSubjectStatisticResponse.IncomeSubjectInfo::getOrderAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
        totalInfo.setActualAmount(dataList.stream().map(IncomeSubjectStatisticResponse.IncomeSubjectInfo::getActualAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
        totalInfo.setActualAmountPercentage("100%");
        totalInfo.setGoodsQty(dataList.stream().map(IncomeSubjectStatisticResponse.IncomeSubjectInfo::getGoodsQty).reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
        totalInfo.setTotalDiscountAmount(dataList.stream().map(IncomeSubjectStatisticResponse.IncomeSubjectInfo::getTotalDiscountAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
        dataList.add(totalInfo);

        response.setDataList(dataList);
        return response;
    }

    /**
     * Top-20 report. Regular goods (false flag), packages (true flag) and practice rows each
     * become their own list, and each list is closed by its own total row from
     * getSaleTop20InfoList.
     */
    public SaleTop20StatisticResponse statisticsSaleTop20ByCondition(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> resultListData = orderDetailService.statisticsSaleTop20ByCondition(businessDataPO, false);
        List<String[]> packgeResultList = orderDetailService.statisticsSaleTop20ByCondition(businessDataPO, true);
        List<String[]> practiceListData = orderDetailPracticeService.statisticsSaleTop20ByCondition(businessDataPO);
        SaleTop20StatisticResponse response = new SaleTop20StatisticResponse();
        response.setDataList(this.getSaleTop20InfoList(response,resultListData));
        response.setPackgeDataList(this.getSaleTop20InfoList(response,packgeResultList));
        response.setPracticeDataList(this.getSaleTop20InfoList(response,practiceListData));
        return response;
    }

    /**
     * Goods category detail report. statisticsTemporaryGoodsByCondition runs the same service
     * query with the flag set to true and uses the same grouping helper.
     */
    public GoodsCateDetailStatisticsResponse statisticsGoodsCateDetailByCondition(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> resultListData = orderDetailService.statisticsGoodsCateDetailByCondition(businessDataPO, false);
        return this.getGoodsCateDetailStatisticsResponse(resultListData);
    }

    /**
     * Meal time slot report with columns 0 time slot, 1 diners, 2 order count, 3 sale amount, 4
     * actual amount, 5 discount. Columns 1 and 2 must be whole-number text. The "合计" row sums all
     * five numeric fields, starting from zero.
     */
    public MealTimeSlotStatisticResponse statisticsMealTimeslotByCondition(BusinessQueryRequest request) throws SQLException {
        final BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        MealTimeSlotStatisticResponse response = new MealTimeSlotStatisticResponse();
        List<String[]> result = orderSaleBakDao.statisticsMealTimeSlotByCondition(businessDataPO);
        if(CollectionUtils.isEmpty(result)) {
            return response;
        }
        List<MealTimeSlotStatisticResponse.MealTimeSlotStatisticInfo> dataList = Lists.newArrayList();
        for (String[] data : result) {
            MealTimeSlotStatisticResponse.MealTimeSlotStatisticInfo info = new MealTimeSlotStatisticResponse.MealTimeSlotStatisticInfo();
            info.setTimeSlot(data[0]);
            info.setDinnerNumber(Integer.valueOf(data[1]));
            info.setOrderCount(Integer.valueOf(data[2]));
            info.setOrderSaleAmount(new BigDecimal(data[3]));
            info.setActualAmount(new BigDecimal(data[4]));
            info.setTotalDiscountAmount(new BigDecimal(data[5]));
            dataList.add(info);
        }

        MealTimeSlotStatisticResponse.MealTimeSlotStatisticInfo total = new MealTimeSlotStatisticResponse.MealTimeSlotStatisticInfo();
        total.setTimeSlot("合计");
        total.setDinnerNumber(dataList.stream().mapToInt(MealTimeSlotStatisticResponse.MealTimeSlotStatisticInfo::getDinnerNumber).sum());
        total.setOrderCount(dataList.stream().mapToInt(MealTimeSlotStatisticResponse.MealTimeSlotStatisticInfo::getOrderCount).sum());
        total.setOrderSaleAmount(dataList.stream().map(MealTimeSlotStatisticResponse.MealTimeSlotStatisticInfo::getOrderSaleAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        total.setActualAmount(dataList.stream().map(MealTimeSlotStatisticResponse.MealTimeSlotStatisticInfo::getActualAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        total.setTotalDiscountAmount(dataList.stream().map(MealTimeSlotStatisticResponse.MealTimeSlotStatisticInfo::getTotalDiscountAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        dataList.add(total);
        response.setDataList(dataList);
        return response;
    }

    /**
     * Per-sale-unit report with columns 0 unit, 1 count, 2 amount. Each average price is amount
     * over count at scale 2 through safeDivide, with zero as the fallback. For example, 30.00 over
     * 4 gives 7.50.
     */
    public SaleUnitStatisticsResponse statisticsSaleUnitByCondition(BusinessQueryRequest request) throws SQLException {
        final BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        SaleUnitStatisticsResponse saleUnitStatisticsExcel = new SaleUnitStatisticsResponse();
        List<String[]> result = orderDetailBakDao.statisticsSaleUnitByCondition(businessDataPO);
        if(CollectionUtils.isEmpty(result)) {
            return saleUnitStatisticsExcel;
        }

        List<SaleUnitStatisticsResponse.SaleUnitStatisticsInfo> dataList = Lists.newArrayList();
        for (String[] data : result) {
            BigDecimal saleCount = new BigDecimal(data[1]);
            BigDecimal saleAmount = new BigDecimal(data[2]);
            BigDecimal averagePrice = BigDecimalUtils.safeDivide(saleAmount, saleCount, 2, BigDecimal.ZERO);
            SaleUnitStatisticsResponse.SaleUnitStatisticsInfo saleUnitStatistics = SaleUnitStatisticsResponse.SaleUnitStatisticsInfo.of(data[0], saleCount, saleAmount, BigDecimalUtils.stripTrailingZeros(averagePrice));
            dataList.add(saleUnitStatistics);
        }
        BigDecimal totalSaleCount = dataList.stream().map(SaleUnitStatisticsResponse.SaleUnitStatisticsInfo::getSaleCount).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalSaleAmount = dataList.stream().map(SaleUnitStatisticsResponse.SaleUnitStatisticsInfo::getSaleAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        // The total average is recomputed from the summed amount and count rather than averaged
        // over the row averages. For example, rows of 30.00/4 and 10.00/1 give 40.00/5 = 8.00, not
        // (7.50 + 10.00) / 2.
        BigDecimal averagePrice = BigDecimalUtils.safeDivide(totalSaleAmount, totalSaleCount, 2, BigDecimal.ZERO);

        SaleUnitStatisticsResponse.SaleUnitStatisticsInfo saleUnitStatisticsTotal = SaleUnitStatisticsResponse.SaleUnitStatisticsInfo.of("合计", totalSaleCount, totalSaleAmount, averagePrice);
        dataList.add(saleUnitStatisticsTotal);
        return SaleUnitStatisticsResponse.of(dataList);
    }

    public GoodsCateDetailStatisticsResponse statisticsTemporaryGoodsByCondition(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> resultListData = orderDetailService.statisticsGoodsCateDetailByCondition(businessDataPO, true);
        return this.getGoodsCateDetailStatisticsResponse(resultListData);
    }

    /**
     * Deposit report with four sections. The unused and used sections come straight from their own
     * queries. The refund query feeds two sections, split by comparing column 4 with the string
     * form of a PledgeRecordTypeEnum code.
     */
    public CashPledgeStatisticsResponse statisticsCashPledgeByCondition(BusinessQueryRequest request) throws SQLException {
        final BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        List<String[]> unuseResult = cashPledgeDao.queryUnusedCashPledgeReport(businessDataPO);
        List<String[]> usedResult = cashPledgeDao.queryUsedCashPledgeReport(businessDataPO);
        List<String[]> refundResult = cashPledgeDao.queryRefundCashPledgeReport(businessDataPO);

        CashPledgeStatisticsResponse cashPledgeReport = new CashPledgeStatisticsResponse();
        // 未使用押金
        cashPledgeReport.setUnuseDataList(getCashPledgeList(unuseResult));
        // 押金抵扣
        cashPledgeReport.setUsedDataList(getCashPledgeList(usedResult));
        // 押金退款
        List<String[]> refundFilterList = refundResult.stream().filter(x -> PledgeRecordTypeEnum.REFUND.getCode().toString().equals(x[4])).collect(Collectors.toList());
        // Rows whose column 4 matches neither the REFUND nor the NULLIFY code appear in no
        // section. A section with no rows is set to null rather than an empty list, because
        // getCashPledgeList returns null for empty input.
        cashPledgeReport.setRefundDataList(getCashPledgeList(refundFilterList));
        // 押金冲销
        List<String[]> nullifyFilterList = refundResult.stream().filter(x -> PledgeRecordTypeEnum.NULLIFY.getCode().toString().equals(x[4])).collect(Collectors.toList());
        cashPledgeReport.setNullifyDataList(getCashPledgeList(nullifyFilterList));
        return cashPledgeReport;
    }

    public CompanyTransSum4PosResponse statisticsHoldConsumeByCondition(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        return memberTransactionsService.queryCompanyTransSummary4Pos(businessDataPO);
    }

    /**
     * Promotion category report. The numbers of fully refunded orders are looked up first and
     * passed, together with the filters, to the promotion backup query.
     */
    public PromotionCategoryStatisticResponse statisticsPromotionCategoryByCondition(BusinessQueryRequest request) throws SQLException {
        final BusinessDataPO businessDataPO = this.getBusinessDataPO(request);
        // 获取全部退款单号
        QueryFullRefundOrderPo queryFullRefundOrderPo = bizSummaryDataService.getQueryFullRefundOrderPo(businessDataPO);
        RefundOrderEntity fullRefundOrderEntity = orderMasterService.getFullRefundOrderEntity(queryFullRefundOrderPo);
        List<String[]> result = orderDetailPromotionBakDao.statisticsPromotionCategoryByCondition(businessDataPO, fullRefundOrderEntity.getAllOrderNoList());
        PromotionCategoryStatisticResponse promotionCategoryStatistic = new PromotionCategoryStatisticResponse();
        if(CollectionUtils.isEmpty(result)) {
            return promotionCategoryStatistic;
        }

        // The list is attached to the response before it is filled. The response holds the same
        // list, so the rows and the subtotal added afterwards are part of the result.
        List<PromotionCategoryStatisticResponse.PromotionCategoryInfo> dataList = Lists.newArrayList();
        // 分组,按照分类名称
        promotionCategoryStatistic.setDataList(dataList);
        // Rows are grouped by column 1 wrapped in asterisks; for example, "Coupon" becomes
        // "*Coupon*". Each group emits a bold header row carrying only that key, followed by one
        // row per record built from columns 3 to 7: name, bill count, coupon count, paid amount,
        // discount. groupingBy collects into a HashMap here, so the group order is not the query
        // order.
        for (Map.Entry<String, List<String[]>> entry : result.stream().collect(Collectors.groupingBy(data -> ("*" + data[1]) + "*")).entrySet()) {
            dataList.add(new PromotionCategoryStatisticResponse.PromotionCategoryInfo(entry.getKey(), null, null, null, null, true));
            dataList.addAll(entry.getValue().stream().map(data -> new PromotionCategoryStatisticResponse.PromotionCategoryInfo(
                    data[3], Integer.valueOf(data[4]), Integer.valueOf(data[5]), new BigDecimal(data[6]), new BigDecimal(data[7]), false)).collect(Collectors.toList()));
        }
        //添加小计
        BigDecimal totalPayActualAmount = dataList.stream()
                .map(PromotionCategoryStatisticResponse.PromotionCategoryInfo::getTotalPayActualAmount)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // Header rows carry null in every numeric field, so the nonNull filters leave them out and
        // each sum covers only record rows. The "小计" row built from these sums is appended last
        // and is not bold.
        BigDecimal totalDiscountAmount = dataList.stream()
                .map(PromotionCategoryStatisticResponse.PromotionCategoryInfo::getTotalDiscountAmount)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        Integer totalPayBillCount = dataList.stream()
                .map(PromotionCategoryStatisticResponse.PromotionCategoryInfo::getPayBillCount)
                .filter(Objects::nonNull)
                .reduce(0, Integer::sum);
        Integer totalCouponsCount = dataList.stream()
                .map(PromotionCategoryStatisticResponse.PromotionCategoryInfo::getCouponsCount)
                .filter(Objects::nonNull)
                .reduce(0, Integer::sum);
        dataList.add(new PromotionCategoryStatisticResponse.PromotionCategoryInfo("小计", totalPayBillCount, totalCouponsCount, totalPayActualAmount, totalDiscountAmount, false));

        return promotionCategoryStatistic;
    }

    /**
     * Copies five summary parts from the shift-form summary: business data, payment details, order
     * types, promotion details and the pay promotion sum. Other content of Middle is not carried
     * into the report.
     */
    private SynthesisBusinessReportResponse getSynthesisBusinessReportResponse(ShiftFormResponse.Middle middle) {
        SynthesisBusinessReportResponse response = new SynthesisBusinessReportResponse();
        response.setBusinessData(middle.getBizSummaryData().getBusinessData());
        response.setPayDetailStatisticsList(middle.getBizSummaryData().getPayDetailStatisticsList());
        response.setOrderTypeStatisticsList(middle.getBizSummaryData().getOrderTypeStatisticsList());
        response.setPromotionDetailStatisticsList(middle.getBizSummaryData().getPromotionDetailStatisticsList());
        response.setPayPromotionSumStatistics(middle.getBizSummaryData().getPayPromotionSumStatistics());
        return response;
    }

    /**
     * Translates a request into the DAO filter object, and every public report calls it first.
     * Dates are copied as given. List filters are rendered as comma-separated SQL literal text and
     * left unset when the list is null or empty, so an empty list applies no filter on that field.
     */
    private BusinessDataPO getBusinessDataPO(BusinessQueryRequest request) {
        BusinessDataPO businessDataPO = new BusinessDataPO();
        businessDataPO.setWorkDate(request.getWorkDate());
        businessDataPO.setSWorkDate(request.getSWorkDate());
        businessDataPO.setEWorkDate(request.getEWorkDate());
        businessDataPO.setSaleDate(request.getSaleDate());
        businessDataPO.setSSaleDate(request.getSSaleDate());
        businessDataPO.setESaleDate(request.getESaleDate());
        businessDataPO.setSOpenDate(request.getSOpenDate());
        businessDataPO.setEOpenDate(request.getEOpenDate());
        List<String> classesList = request.getClassesList();
        // Each shift name has its backslashes doubled and its single quotes doubled, and is then
        // wrapped in single quotes. For example, O'Neil becomes 'O''Neil', and the list [A, B]
        // becomes 'A','B'.
        if(CollectionUtils.isNotEmpty(classesList)) {
            // 单引号转义后拼接为 SQL 字符串列表
            businessDataPO.setClasses(classesList.stream().map(x-> "'" + StringUtils.replace(StringUtils.replace(x, "\\", "\\\\"), "'", "''") + "'").collect(Collectors.joining(",")));
        }
        List<Long> accountIdList = request.getAccountIds();
        if(CollectionUtils.isNotEmpty(accountIdList)){
            // Account ids, order types, platform types and table areas are numbers, so they are
            // only quoted. For example, [3, 7] becomes '3','7'.
            businessDataPO.setAccountIds(accountIdList.stream().map(x-> "'" + x + "'").collect(Collectors.joining(",")));
        }
        List<Integer> orderTypeList = request.getOrderTypes();
        if(CollectionUtils.isNotEmpty(orderTypeList)) {
            businessDataPO.setOrderTypes(orderTypeList.stream().map(x-> "'" + x + "'").collect(Collectors.joining(",")));
        }
        List<Long> platformTypeList = request.getPlatformTypes();
        if(CollectionUtils.isNotEmpty(platformTypeList)) {
            businessDataPO.setPlatformTypes(platformTypeList.stream().map(x-> "'" + x + "'").collect(Collectors.joining(",")));
        }
        List<Long> tableAreasList = request.getTableAreas();
        if(CollectionUtils.isNotEmpty(tableAreasList)) {
            businessDataPO.setTableAreas(tableAreasList.stream().map(x-> "'" + x + "'").collect(Collectors.joining(",")));
        }
        // Category ids are copied as given; statisticsIncomeSubjectByCondition later clears this
        // field for its own queries.
        businessDataPO.setOfflineCategoryIds(request.getOfflineCategoryIds());
        // 是否权限包含测试单 true: 包含权限 Flase: 没有权限
        boolean hasPermission = OrderIsTestUtil.hasTestOrderQueryPerm();
        // The test-order permission and the two display flags below are read from OrderIsTestUtil
        // rather than from the request. The same request can therefore produce a different filter
        // when those utility results differ.
        businessDataPO.setHasTestQuery(hasPermission);
        // 是否展示平台券明细
        final boolean showPlatformCoupons = OrderIsTestUtil.showPlatformCouponsDetail();
        businessDataPO.setShowPlatformCouponsDetail(showPlatformCoupons);
        //用餐时段数据
        if(CollectionUtils.isNotEmpty(request.getTimeSlotIds())){
            // Time slot ids and order statuses are joined without quotes, unlike the lists above.
            // For example, [1, 2] becomes 1,2.
            businessDataPO.setTimeSlotIds(request.getTimeSlotIds().stream().map(String::valueOf).collect(Collectors.joining(",")));
        }
        //订单状态数据
        if(CollectionUtils.isNotEmpty(request.getOrderStatusList())){
            businessDataPO.setOrderStatus(request.getOrderStatusList().stream().map(String::valueOf).collect(Collectors.joining(",")));
        }
        //判断查询日期是不是今日。今日：查原始表；不是：查备份表
        Long bizDate = BizBaseUtil.getBusinessDate();
        // useBakTable is set to false only when both start and end work dates are present, equal
        // to each other and equal to the business date from BizBaseUtil. A range, a missing bound
        // or a different single day leaves the field at whatever value BusinessDataPO holds by
        // default.
        if (ObjectUtils.allNotNull(request.getSWorkDate(), request.getEWorkDate())
                && Objects.equals(request.getSWorkDate(), request.getEWorkDate())
                && Objects.equals(request.getSWorkDate(), bizDate)) {
            businessDataPO.setUseBakTable(false);
        }

        // 是否展示商品别名
        final boolean showGoodsAlias = OrderIsTestUtil.showGoodsAlias();
        businessDataPO.setShowGoodsAlias(showGoodsAlias);

        return businessDataPO;
    }

    /**
     * 用在 菜品销售报表、套餐销售报表
     */
    private FoodsSaleStatisticsResponse getFoodsSaleStatisticsDto(List<String[]> packgeResultList, List<String[]> packgeDetailResultList) {
        // Main rows use columns 0 name, 1 count, 2 amount, 3 actual amount, 4 extra text. If the
        // main list is null or empty, an empty response is returned even when package income rows
        // exist.
        FoodsSaleStatisticsResponse foodsSaleStatistics = new FoodsSaleStatisticsResponse();
        if(CollectionUtils.isEmpty(packgeResultList)) {
            return foodsSaleStatistics;
        }

        List<FoodsSaleStatisticsResponse.FoodsSaleStatisticsInfo> dataList = Lists.newArrayList();

        for(String[] data : packgeResultList) {
            FoodsSaleStatisticsResponse.FoodsSaleStatisticsInfo info = FoodsSaleStatisticsResponse.FoodsSaleStatisticsInfo.of(data[0],
                    new BigDecimal(data[1]),
                    BigDecimalUtils.stripTrailingZeros(new BigDecimal(data[2])),
                    BigDecimalUtils.stripTrailingZeros(new BigDecimal(data[3])),
                    data[4]);
            dataList.add(info);
        }

        // 追加套餐收入科目的数据
        for (String[] packgeDetailResult : packgeDetailResultList) {
            // Package income rows use a different column order: 0 name, 1 amount, 2 actual amount,
            // 3 count. They have no fifth column, so an empty string is passed instead. The detail
            // list is iterated directly and must not be null.
            FoodsSaleStatisticsResponse.FoodsSaleStatisticsInfo packageInfo = FoodsSaleStatisticsResponse.FoodsSaleStatisticsInfo.of(
                    packgeDetailResult[0],
                    new BigDecimal(packgeDetailResult[3]),
                    BigDecimalUtils.stripTrailingZeros(new BigDecimal(packgeDetailResult[1])),
                    BigDecimalUtils.stripTrailingZeros(new BigDecimal(packgeDetailResult[2])),
                    "");
            dataList.add(packageInfo);
        }

        //新增 合計
        FoodsSaleStatisticsResponse.FoodsSaleStatisticsInfo total = FoodsSaleStatisticsResponse.FoodsSaleStatisticsInfo.of(
                "合计",
                dataList.stream().map(FoodsSaleStatisticsResponse.FoodsSaleStatisticsInfo::getSaleCount).reduce(BigDecimal.ZERO, BigDecimal::add),
                dataList.stream().map(FoodsSaleStatisticsResponse.FoodsSaleStatisticsInfo::getSaleAmount).reduce(BigDecimal.ZERO, BigDecimal::add),
                dataList.stream().map(FoodsSaleStatisticsResponse.FoodsSaleStatisticsInfo::getTotalActualAmount).reduce(BigDecimal.ZERO, BigDecimal::add),
                "");
        // The "合计" row sums the main rows and the appended package rows alike, so both feed the
        // grand total of count, amount and actual amount.
        dataList.add(total);
        foodsSaleStatistics = FoodsSaleStatisticsResponse.of(dataList);
        return foodsSaleStatistics;
    }

    /**
     * Converts rows with columns 0 name, 1 sale count, 2 order amount, 3 order count and an
     * optional 4 alias, then closes the list with a "合计" row. An empty input still returns a
     * one-row list whose three sums are all zero. The response parameter is not read.
     */
    private List<SaleTop20StatisticResponse.SaleTop20info> getSaleTop20InfoList(SaleTop20StatisticResponse response,List<String[]> resultList) {
        List<SaleTop20StatisticResponse.SaleTop20info> dataList = Lists.newArrayList();
        for(String[] data : resultList) {
            SaleTop20StatisticResponse.SaleTop20info info = new SaleTop20StatisticResponse.SaleTop20info();
            info.setDishesName(data[0]);
            info.setSaleCount(new BigDecimal(data[1]));
            info.setOrderAmount(new BigDecimal(data[2]));
            info.setOrderCount(Integer.valueOf(data[3]));
            // Rows shorter than five columns leave the alias unset instead of reading past the end
            // of the array.
            if(data.length >=5){
                info.setGoodsAlias(data[4]);
            }
            dataList.add(info);
        }
        SaleTop20StatisticResponse.SaleTop20info total = new SaleTop20StatisticResponse.SaleTop20info();
        total.setDishesName("合计");
        total.setSaleCount(dataList.stream().map(SaleTop20StatisticResponse.SaleTop20info::getSaleCount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
        total.setOrderAmount(dataList.stream().map(SaleTop20StatisticResponse.SaleTop20info::getOrderAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
        total.setOrderCount(dataList.stream().mapToInt(SaleTop20StatisticResponse.SaleTop20info::getOrderCount).sum());
        dataList.add(total);
        return dataList;
    }


    /**
     * Builds a bold summary row named foodsName from the non-bold rows only. Category headers are
     * bold, so the grand total over the full list counts each goods row once and never adds a
     * category sum on top of its own items.
     */
    private GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo getSumGoodsCateDetailStatisticsInfo(String foodsName, List<GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo> subList) {
        return GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo.of(foodsName, subList.stream().filter(x-> !x.getIsBold()).map(GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo::getSaleCount).reduce(BigDecimal.ZERO, BigDecimal::add),
                subList.stream().filter(x-> !x.getIsBold()).map(GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo::getSaleAmount).reduce(BigDecimal.ZERO, BigDecimal::add),
                subList.stream().filter(x-> !x.getIsBold()).map(GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo::getTotalActualAmount).reduce(BigDecimal.ZERO, BigDecimal::add),
                "",true);
    }

    /**
     * Groups goods rows by column 4 (category) and builds one goods row per record from columns 0
     * name, 1 sale count, 2 amount, 3 actual amount and 5 extra text. The result is laid out as
     * each category header followed by its items, then a grand total.
     */
    private GoodsCateDetailStatisticsResponse getGoodsCateDetailStatisticsResponse(List<String[]> resultListData) {
        GoodsCateDetailStatisticsResponse goodsCateDetailStatistics = new GoodsCateDetailStatisticsResponse();
        if(CollectionUtils.isEmpty(resultListData)) {
            return goodsCateDetailStatistics;
        }

        Map<String, List<String[]>> resultListMap = resultListData.stream().collect(Collectors.groupingBy(x -> x[4]));
        List<GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo> dataList = Lists.newArrayList();

        Set<Map.Entry<String, List<String[]>>> entrySet = resultListMap.entrySet();
        List<GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo> packageGoods = Lists.newArrayList();
        Map<String, List<GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo>> otherGoodsMap = Maps.newHashMap();

        //分别合计同级分类和普通商品
        for (Map.Entry<String, List<String[]>> entry : entrySet) {
            List<GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo> subList = Lists.newArrayList();
            for(String[] x: entry.getValue()) {
                GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo goodsCateDetail = GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo.of(x[0],
                        BigDecimalUtils.stripTrailingZeros(new BigDecimal(x[1])),
                        new BigDecimal(x[2]),
                        new BigDecimal(x[3]),
                        x[5],
                        false);
                subList.add(goodsCateDetail);
            }
            // Within a category, goods are sorted by sale count from highest to lowest; for
            // example, counts 3, 8, 5 become 8, 5, 3. The category sum is then built from these
            // non-bold rows.
            subList.sort(Comparator.comparing(GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo::getSaleCount).reversed());
            GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo sumGoods = getSumGoodsCateDetailStatisticsInfo(entry.getKey(), subList);
            otherGoodsMap.put(entry.getKey(), subList);
            packageGoods .add(sumGoods);
        }
        //按照销量将同级分类排序
        packageGoods.sort(Comparator.comparing(GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo::getSaleCount).reversed());
        for(GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo pg : packageGoods) {
            List<GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo> subList = otherGoodsMap.get(pg.getFoodsName());
            // Inserting the header at index 0 places it ahead of its sorted items. For example, a
            // category A with items of 8 and 5 yields the rows A (13), 8, 5.
            subList.add(0, pg);
            dataList.addAll(subList);
        }
        // 合计信息
        GoodsCateDetailStatisticsResponse.GoodsCateDetailStatisticsInfo total = getSumGoodsCateDetailStatisticsInfo("合计",dataList);
        // The grand total is built with the same helper, so the bold category headers are skipped
        // and only goods rows are summed.
        dataList.add(total);
        goodsCateDetailStatistics = GoodsCateDetailStatisticsResponse.of(dataList);
        return goodsCateDetailStatistics;
    }

    /**
     * Turns deposit rows (1 pay subject name, 2 count, 3 cash amount; column 0 is not read) into
     * info rows and appends a "小计" row with the summed count and amount. Returns null, not an
     * empty list, when the input is null or empty.
     */
    private List<CashPledgeStatisticsResponse.CashPledgeStatisticsInfo> getCashPledgeList(List<String[]> dataList) {
        List<CashPledgeStatisticsResponse.CashPledgeStatisticsInfo> resultList = null;
        if(CollectionUtils.isEmpty(dataList)) {
            return resultList;
        }
        resultList = Lists.newArrayList();
        for(String[] data: dataList) {
            CashPledgeStatisticsResponse.CashPledgeStatisticsInfo cashPledgeStatistics = new CashPledgeStatisticsResponse.CashPledgeStatisticsInfo();
            cashPledgeStatistics.setPaySubjectName(data[1]);
            cashPledgeStatistics.setCount(Integer.valueOf(data[2]));
            cashPledgeStatistics.setCashAmount(new BigDecimal(data[3]));
            resultList.add(cashPledgeStatistics);
        }
        CashPledgeStatisticsResponse.CashPledgeStatisticsInfo total = new CashPledgeStatisticsResponse.CashPledgeStatisticsInfo();
        total.setPaySubjectName("小计");
        total.setCount(resultList.stream().mapToInt(CashPledgeStatisticsResponse.CashPledgeStatisticsInfo::getCount).sum());
        total.setCashAmount(resultList.stream().map(CashPledgeStatisticsResponse.CashPledgeStatisticsInfo::getCashAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
        resultList.add(total);
        return resultList;
    }

    /**
     * 构建收费、退货支付科目汇总
     */
    private void buildSummeryPaySubjectBenefitSellMap(List<MemberBenefitSellResponse.BenefitSellDetail> sourceList, Map<String, MemberBenefitSellResponse.BenefitSellDetail> summaryMap, boolean refund) {
        // Folds one source list into summaryMap, merging entries by nameCode and name joined with
        // an underscore. A null or empty list leaves the map unchanged. The refund flag sets the
        // multiplier to -1, so refunds subtract from both amount and count.
        if(CollectionUtils.isEmpty(sourceList)){
            return;
        }
        Integer calculateNumont = refund? -1: 1;
        for(MemberBenefitSellResponse.BenefitSellDetail detail: sourceList){
            String key = detail.getNameCode() + "_" + detail.getName();
            MemberBenefitSellResponse.BenefitSellDetail temp = summaryMap.get(key);
            /** 汇总中尚无该科目时按零累加 */
            BigDecimal saleAmount = Optional.ofNullable(temp)
                            .map(MemberBenefitSellResponse.BenefitSellDetail::getSaleAmount)
                            .orElse(BigDecimal.ZERO);
            Integer saleCount = Optional.ofNullable(temp)
                            .map(MemberBenefitSellResponse.BenefitSellDetail::getSaleCount)
                            .orElse(0);
            // For example, an existing entry of 100.00 x2 followed by a refund detail of 30.00 x1
            // becomes 70.00 x1. A first income detail of 40.00 x3 starts from zero and becomes
            // 40.00 x3.
            saleAmount = saleAmount.add(detail.getSaleAmount().multiply(new BigDecimal(calculateNumont)));
            saleCount = saleCount + detail.getSaleCount() * calculateNumont;

            // A fresh detail object replaces the map entry on every step instead of mutating the
            // stored one, so the source detail objects from the response are not changed here.
            temp = new MemberBenefitSellResponse.BenefitSellDetail();
            temp.setSaleAmount(saleAmount);
            temp.setSaleCount(saleCount);
            temp.setName(detail.getName());
            temp.setNameCode(detail.getNameCode());
            summaryMap.put(key, temp);
        }
    }

    /**
     * 构建收费、退货支付科目汇总
     */
    private void buildSummeryPaySubjectBenefitCardMap(List<MemberBenefitCardResponse.BenefitCardDetail> sourceList, Map<String, MemberBenefitCardResponse.BenefitCardDetail> summaryMap, boolean refund) {
        // Card version of the fold above, with the same key format, sign handling and replacement
        // of map entries.
        if(CollectionUtils.isEmpty(sourceList)){
            return;
        }
        Integer calculateNumont = refund? -1: 1;
        for(MemberBenefitCardResponse.BenefitCardDetail detail: sourceList){
            String key = detail.getNameCode() + "_" + detail.getName();
            MemberBenefitCardResponse.BenefitCardDetail temp = summaryMap.get(key);
            /** 汇总中尚无该科目时按零累加 */
            BigDecimal saleAmount = Optional.ofNullable(temp)
                            .map(MemberBenefitCardResponse.BenefitCardDetail::getSaleAmount)
                            .orElse(BigDecimal.ZERO);
            Integer saleCount = Optional.ofNullable(temp)
                            .map(MemberBenefitCardResponse.BenefitCardDetail::getSaleCount)
                            .orElse(0);
            // For example, an existing entry of 50.00 x2 and a refund detail of 20.00 x1 give
            // 30.00 x1. If the refund exceeds the income, the entry goes negative, such as -10.00
            // x-1.
            saleAmount = saleAmount.add(detail.getSaleAmount().multiply(new BigDecimal(calculateNumont)));
            saleCount = saleCount + detail.getSaleCount() * calculateNumont;

            temp = new MemberBenefitCardResponse.BenefitCardDetail();
            temp.setSaleAmount(saleAmount);
            temp.setSaleCount(saleCount);
            temp.setName(detail.getName());
            temp.setNameCode(detail.getNameCode());
            summaryMap.put(key, temp);
        }
    }
}

/*
 * Builds the business overview screens: each public method turns a BusinessViewQueryRequest into
 * one view response. Most methods first call getQueryDataMap, which runs the summary reports
 * listed for the request's view type through BusinessQueryService and keys each JSON result by its
 * queryType. convertBusinessResp then reads one report out of that map as a typed response, or
 * null if that report was not returned. The goods views and the cash pledge figures skip that path
 * and read string-array rows straight from DAOs, using a BusinessDataPO built from the request's
 * date ranges. The income detail view merges amounts from several reports into a map keyed by pay
 * subject and BusinessViewGroupType, then spreads that map into one row per pay subject plus a 合计
 * row.
 */
package com.cylatia.localserver.order.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.print.report.OrderTypeStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailBakDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.convert.ReportViewConvert;
import com.cylatia.localserver.order.enums.BusinessReportTypeEnum;
import com.cylatia.localserver.order.enums.BusinessViewTypeEnum;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.request.report.BusinessViewQueryRequest;
import com.cylatia.localserver.order.vo.report.ClassesStatisticResponse;
import com.cylatia.localserver.order.vo.report.ClientClassStatisticResponse;
import com.cylatia.localserver.order.vo.report.CompanyTransSum4PosResponse;
import com.cylatia.localserver.order.vo.report.GoodsDetailReportResponse;
import com.cylatia.localserver.order.vo.report.IncomeSubjectStatisticResponse;
import com.cylatia.localserver.order.vo.report.MealTimeSlotStatisticResponse;
import com.cylatia.localserver.order.vo.report.MemberBenefitCardResponse;
import com.cylatia.localserver.order.vo.report.MemberBenefitSellResponse;
import com.cylatia.localserver.order.vo.report.MemberCardFee4PosResponse;
import com.cylatia.localserver.order.vo.report.MemberTransSumReportResponse;
import com.cylatia.localserver.order.vo.report.SynthesisBusinessReportResponse;
import com.cylatia.localserver.order.vo.report.TableAreaStatisticResponse;
import com.cylatia.localserver.order.vo.report.view.BusinessComposeViewResponse;
import com.cylatia.localserver.order.vo.report.view.BusinessGoodsCateViewResponse;
import com.cylatia.localserver.order.vo.report.view.BusinessGoodsCateViewResponse.BusinessGoodsCateViewDetail;
import com.cylatia.localserver.order.vo.report.view.BusinessGoodsIncomeSummeryViewResponse;
import com.cylatia.localserver.order.vo.report.view.BusinessGoodsViewResponse;
import com.cylatia.localserver.order.vo.report.view.BusinessGoodsViewResponse.BusinessGoodsViewDetail;
import com.cylatia.localserver.order.vo.report.view.BusinessIncomeSummeryDetailViewResponse;
import com.cylatia.localserver.order.vo.report.view.BusinessIncomeSummeryDetailViewResponse.BusinessIncomeSummeryDetail;
import com.cylatia.localserver.order.vo.report.view.BusinessIncomeSummeryViewResponse;
import com.cylatia.localserver.order.vo.report.view.BusinessViewResponse;
import com.cylatia.localserver.order.vo.report.view.CashPledgeIncomeEntity;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessViewService {
    private static final Logger log = LoggerFactory.getLogger(BusinessViewService.class);
    /**
     * Names of total rows in the source reports. groupPaySubjectAmount skips rows with these names
     * so that a total is not added again on top of the rows it sums. This includes the 小计 row that
     * getCashPledgeIncomeList appends.
     */
    private static final Set<String> SUM_NAME_SET = Sets.newHashSet("小计", "合计");
    /**
     * Multiplier that turns a ratio into a percentage figure before the trailing % is appended.
     */
    private static final BigDecimal BIG_100 = new BigDecimal(100);
    /**
     * Resolved from PosContext once per instance, when the field initializers run during
     * construction.
     */
    private BusinessQueryService businessQueryService = PosContext.getBean(BusinessQueryService.class);
    /**
     * DAO singletons. The goods views, the table counts and the cash pledge figures read their raw
     * rows through these rather than through the summary reports.
     */
    private TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    private CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();
    private OrderDetailBakDao orderDetailBakDao = OrderDetailBakDao.getInstance();

    public BusinessViewService(){}

    /**
     * Builds the headline figures from the BUSINESS_SUMMERY report and adds three derived rates:
     * seat occupancy (headRate), turnover above one bill per table (overRate) and the discount
     * share of the flowing amount. Returns an empty response when no report data came back or the
     * summary report is absent.
     */
    public BusinessViewResponse queryBusinessView(BusinessViewQueryRequest request) throws SQLException {
        BusinessViewResponse res = new BusinessViewResponse();
        Map<Integer, JSONObject> dataMap = getQueryDataMap(request);
        if (MapUtils.isEmpty(dataMap)){
            return res;
        }
        SynthesisBusinessReportResponse synthesisBusinessReportResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.BUSINESS_SUMMERY, SynthesisBusinessReportResponse.class);
        if (Objects.isNull(synthesisBusinessReportResponse)){
            return res;
        }
        // ReportViewConvert maps the headline fields from the summary report's businessData; the
        // rates below are computed on top of those fields.
        res = ReportViewConvert.INSTANCE.BusinessDataResponse2ViewResp(synthesisBusinessReportResponse.getBusinessData());
        // 查询餐桌数据
        List<TableInfo> list = tableInfoDao.queryTableInfoList(request.getOrgId(), null, null, null);
        // Every table of the org is counted, with orgId the only filter passed. tableCount and the
        // sum of each table's maximum persons are the capacity that the rates divide by.
        Integer tableCount = list.size();
        Integer personCount = list.stream().map(TableInfo::getMaxPerson).mapToInt(Integer::intValue).sum();
        // The day count comes from the work-date range when a start work date is set, and from the
        // sale-date range otherwise.
        Long diffDays = Objects.nonNull(request.getSWorkDate()) ? TimeUtil.diffDays(request.getSWorkDate().toString(), request.getEWorkDate().toString()) : TimeUtil.getDaysDiff(request.getSSaleDate(), request.getESaleDate());
        // A same-day range yields 0 days. Clamping to 1 makes a single day count as one, so the
        // per-day division still applies.
        diffDays = Math.max(1, diffDays);
        BigDecimal diffDaysDecimal = new BigDecimal(diffDays);
        BigDecimal dinersCountDecimal = new BigDecimal(res.getDinersCount());
        // headRate = diners × 100 / seats / days. For example, 60 diners with 40 seats over 2 days
        // gives 6000 / 40 = 150, then 150 / 2 = 75, so the rate is 75%.
        String headRate = BigDecimalUtils.safeDivide(BigDecimalUtils.safeDivide(dinersCountDecimal.multiply(BIG_100), new BigDecimal(personCount)), diffDaysDecimal).toPlainString() + "%";
        String overRate = "0%";
        // overRate stays 0% unless effective bills exceed the table count. Otherwise it is bills ×
        // 100 / tables / days minus 100. For example, 25 bills, 10 tables and 1 day give 2500 / 10
        // = 250, and 250 minus 100 gives 150%.
        if (res.getEffectiveBillCount().compareTo(tableCount) > 0){
            overRate = BigDecimalUtils.safeDivide(BigDecimalUtils.safeDivide(new BigDecimal(res.getEffectiveBillCount()).multiply(BIG_100), new BigDecimal(tableCount)), diffDaysDecimal).subtract(BIG_100).toPlainString() + "%";
        }
        res.setHeadRate(headRate);
        res.setOverRate(overRate);
        // Discount share = total discount × 100 / total flowing amount. For example, a discount of
        // 15 on a flowing amount of 300 gives 5%.
        res.setTotalDiscountAmountPercent(BigDecimalUtils.safeDivide(res.getTotalDiscountAmount().multiply(BIG_100), res.getTotalFlowingAmount()).toPlainString() + "%");
        return res;
    }

    /**
     * Returns the breakdown lists of the compose view; each row gets its share of the business
     * total taken from the BUSINESS_PAY report. A section is filled only when its report was
     * returned and, for the share sections, has rows; missing sections stay unset.
     */
    public BusinessComposeViewResponse queryBusinessCompose(BusinessViewQueryRequest request) {
        BusinessComposeViewResponse res = new BusinessComposeViewResponse();

        Map<Integer, JSONObject> dataMap = getQueryDataMap(request);
        if (MapUtils.isEmpty(dataMap)){
            return res;
        }
        BigDecimal businessTotalAmount = BigDecimal.ZERO;

        // 支付&优惠类型占比
        SynthesisBusinessReportResponse synthesisBusinessReportResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.BUSINESS_PAY, SynthesisBusinessReportResponse.class);
        if (Objects.nonNull(synthesisBusinessReportResponse)) {
            res.setPayDetailStatisticsList(synthesisBusinessReportResponse.getPayDetailStatisticsList());
            res.setPromotionDetailStatisticsList(synthesisBusinessReportResponse.getPromotionDetailStatisticsList());
            // This total must be set before the sections below, because each of them divides by
            // it. If BUSINESS_PAY is absent, it stays zero.
            businessTotalAmount = synthesisBusinessReportResponse.getPayPromotionSumStatistics().getTotalActualAmount();
        }

        // 业务类型-消费占比
        SynthesisBusinessReportResponse synthesisBusinessReportResponse2 = convertBusinessResp(dataMap, BusinessReportTypeEnum.BUSINESS_BUSINESS_TYPE, SynthesisBusinessReportResponse.class);
        if (Objects.nonNull(synthesisBusinessReportResponse2) && CollectionUtils.isNotEmpty(synthesisBusinessReportResponse2.getOrderTypeStatisticsList())) {
            List<OrderTypeStatistics> orderTypeStatisticsList = synthesisBusinessReportResponse2.getOrderTypeStatisticsList();
            for (OrderTypeStatistics item : orderTypeStatisticsList) {
                // Shares are written into the report's own row objects, and those objects are then
                // handed to the response.
                item.setTotalAmountPercent(BigDecimalUtils.getPercentage(item.getTotalActualAmount(), businessTotalAmount));
            }
            res.setOrderTypeStatisticsList(orderTypeStatisticsList);
        }

        // 客户类别统计-消费占比
        ClientClassStatisticResponse clientClassStatisticResp = convertBusinessResp(dataMap, BusinessReportTypeEnum.CLIENT_CLASS, ClientClassStatisticResponse.class);
        if (Objects.nonNull(clientClassStatisticResp) && CollectionUtils.isNotEmpty(clientClassStatisticResp.getDataList())) {
            List<ClientClassStatisticResponse.ClientClassStatisticInfo> dataList = clientClassStatisticResp.getDataList();
            for (ClientClassStatisticResponse.ClientClassStatisticInfo item : dataList) {
                item.setOrderAmountPercentage(BigDecimalUtils.getPercentage(item.getActualOrderAmount(), businessTotalAmount));
            }
            res.setClientClassStatisticInfoList(dataList);
        }

        // 类别统计-消费占比
        ClassesStatisticResponse classesStatisticResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.CLASSES, ClassesStatisticResponse.class);
        if (Objects.nonNull(classesStatisticResponse) && CollectionUtils.isNotEmpty(classesStatisticResponse.getDataList())) {
            List<ClassesStatisticResponse.ClassesStatisticInfo> dataList = classesStatisticResponse.getDataList();
            for (ClassesStatisticResponse.ClassesStatisticInfo item : dataList) {
                item.setOrderAmountPercentage(BigDecimalUtils.getPercentage(item.getActualOrderAmount(), businessTotalAmount));
            }
            res.setClassesStatisticInfoList(dataList);
        }

        // 就餐时段消费统计-消费占比
        MealTimeSlotStatisticResponse mealTimeSlotStatisticResp = convertBusinessResp(dataMap, BusinessReportTypeEnum.MEAL_TIMESLOT, MealTimeSlotStatisticResponse.class);
        if (Objects.nonNull(mealTimeSlotStatisticResp) && CollectionUtils.isNotEmpty(mealTimeSlotStatisticResp.getDataList())) {
            // Meal time slot rows are copied through a JSON round trip into MealTimeSlotView. The
            // round trip maps fields by name and gives each row a field for its percentage.
            List<BusinessComposeViewResponse.MealTimeSlotView> dataList = JSON.parseArray(JSON.toJSONString(mealTimeSlotStatisticResp.getDataList()), BusinessComposeViewResponse.MealTimeSlotView.class);
            for (BusinessComposeViewResponse.MealTimeSlotView item : dataList) {
                item.setOrderAmountPercentage(BigDecimalUtils.getPercentage(item.getActualAmount(), businessTotalAmount));
            }
            res.setMealTimeSlotStatisticInfoList(dataList);
        }

        // 餐桌区域统计-消费占比
        TableAreaStatisticResponse tableAreaStatisticResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.TABLE_AREA, TableAreaStatisticResponse.class);
        if (Objects.nonNull(tableAreaStatisticResponse) && CollectionUtils.isNotEmpty(tableAreaStatisticResponse.getDataList())) {
            List<TableAreaStatisticResponse.TableAreaStatisticInfo> dataList = tableAreaStatisticResponse.getDataList();
            for (TableAreaStatisticResponse.TableAreaStatisticInfo item : dataList) {
                item.setOrderAmountPercentage(BigDecimalUtils.getPercentage(item.getActualOrderAmount(), businessTotalAmount));
            }
            res.setTableAreaStatisticInfoList(dataList);
        }

        // 收款科目统计-消费占比
        IncomeSubjectStatisticResponse incomeSubjectStatisticResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.INCOME_SUBJECT, IncomeSubjectStatisticResponse.class);
        if (Objects.nonNull(incomeSubjectStatisticResponse) && CollectionUtils.isNotEmpty(incomeSubjectStatisticResponse.getDataList())) {
            List<IncomeSubjectStatisticResponse.IncomeSubjectInfo> dataList = incomeSubjectStatisticResponse.getDataList();
            for (IncomeSubjectStatisticResponse.IncomeSubjectInfo item : dataList) {
                // Income subjects use their actual amount as the numerator, like the other
                // sections, against the same pay-report total.
                item.setActualAmountPercentage(BigDecimalUtils.getPercentage(item.getActualAmount(), businessTotalAmount));
            }
            res.setIncomeSubjectInfoList(dataList);
        }

        return res;
    }

    /**
     * Returns one total per income source: business, member, customer hold, cash pledge and
     * benefit. Each total except business is read from the last row of the matching list. That
     * last position is where getCashPledgeIncomeList puts its 小计 row.
     */
    public BusinessIncomeSummeryViewResponse getBusinessIncomeSummery(BusinessViewQueryRequest request) throws SQLException {
        BusinessIncomeSummeryViewResponse res = new BusinessIncomeSummeryViewResponse();

        Map<Integer, JSONObject> dataMap = getQueryDataMap(request);
        if (MapUtils.isEmpty(dataMap)){
            return res;
        }
        // 营业额
        SynthesisBusinessReportResponse synthesisBusinessReportResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.BUSINESS_SUMMERY, SynthesisBusinessReportResponse.class);
        if (Objects.nonNull(synthesisBusinessReportResponse)) {
            // The business amount is the summary report's total actual amount; it stays unset when
            // BUSINESS_SUMMERY is absent.
            res.setBusinessAmount(synthesisBusinessReportResponse.getBusinessData().getTotalActualAmount());
        }

        // 会员总额 = 会员交易实收金额 + 会员缴费实收金额
        BigDecimal memberAmount = BigDecimal.ZERO;
        MemberTransSumReportResponse memberTransSumReportResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.MEMBER_TRANS_SUMMARY, MemberTransSumReportResponse.class);
        if (Objects.nonNull(memberTransSumReportResponse) && CollectionUtils.isNotEmpty(memberTransSumReportResponse.getSummeryPaySubjecList())) {
            // Only the last row of each member list is read: the transaction list's sum, then the
            // card fee list's actual amount. A missing list adds nothing.
            memberAmount = memberAmount.add(memberTransSumReportResponse.getSummeryPaySubjecList().get(memberTransSumReportResponse.getSummeryPaySubjecList().size() - 1).getSumTransAmount());
        }
        MemberCardFee4PosResponse memberCardFee4PosResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.MEMBER_CARD_FEE, MemberCardFee4PosResponse.class);
        if (Objects.nonNull(memberCardFee4PosResponse) && CollectionUtils.isNotEmpty(memberCardFee4PosResponse.getMemberCardFeeDetailPosVoList())) {
            memberAmount = memberAmount.add(memberCardFee4PosResponse.getMemberCardFeeDetailPosVoList().get(memberCardFee4PosResponse.getMemberCardFeeDetailPosVoList().size() - 1).getActualAmount());
        }
        res.setMemberAmount(memberAmount);

        // 客户挂账总额
        CompanyTransSum4PosResponse companyTransSum4PosResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.HOLD_CONSUME, CompanyTransSum4PosResponse.class);
        if (Objects.nonNull(companyTransSum4PosResponse) && CollectionUtils.isNotEmpty(companyTransSum4PosResponse.getCompanyTransSettledList())) {
            // Customer hold takes the settle actual amount of the last settled row.
            res.setHoldConsumerAmount(companyTransSum4PosResponse.getCompanyTransSettledList().get(companyTransSum4PosResponse.getCompanyTransSettledList().size() - 1).getSettleActualAmount());
        }

        // 押金总额
        List<CashPledgeIncomeEntity> cashPledgeIncomeList = getCashPledgeIncomeList(request);
        if (CollectionUtils.isNotEmpty(cashPledgeIncomeList)){
            // Cash pledge uses the appended 小计 row, which sums every pledge row.
            res.setCashPledgeAmount(cashPledgeIncomeList.get(cashPledgeIncomeList.size() - 1).getCashAmount());
        }

        // 权益发售总额
        BigDecimal benefitAmount = BigDecimal.ZERO;
        MemberBenefitSellResponse memberBenefitSellResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.MEMBER_BENEFIT, MemberBenefitSellResponse.class);
        if (Objects.nonNull(memberBenefitSellResponse)){
            List<MemberBenefitSellResponse.BenefitSellDetail> incomePaySubjectBenefitSellList = memberBenefitSellResponse.getIncomePaySubjectBenefitSellList();
            if (CollectionUtils.isNotEmpty(incomePaySubjectBenefitSellList)){
                // The benefit amount is sales minus refunds, each taken from the last row of its
                // list. For example, 500 sold and 80 refunded in benefit sales, plus 200 sold in
                // benefit cards, gives 620.
                benefitAmount = benefitAmount.add(incomePaySubjectBenefitSellList.get(incomePaySubjectBenefitSellList.size() - 1).getSaleAmount());
            }
            if (CollectionUtils.isNotEmpty(memberBenefitSellResponse.getRefundPaySubjectBenefitSellList())){
                benefitAmount = benefitAmount.subtract(memberBenefitSellResponse.getRefundPaySubjectBenefitSellList().get(memberBenefitSellResponse.getRefundPaySubjectBenefitSellList().size() - 1).getSaleAmount());
            }
        }
        // The benefit card report follows the same sales-minus-refunds rule and adds into the same
        // running total.
        MemberBenefitCardResponse memberBenefitCardResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.MEMBER_BENEFIT_CARD, MemberBenefitCardResponse.class);
        if (Objects.nonNull(memberBenefitCardResponse)){
            List<MemberBenefitCardResponse.BenefitCardDetail> incomePaySubjectBenefitSellList = memberBenefitCardResponse.getIncomePaySubjectBenefitSellList();
            if (CollectionUtils.isNotEmpty(incomePaySubjectBenefitSellList)){
                benefitAmount = benefitAmount.add(incomePaySubjectBenefitSellList.get(incomePaySubjectBenefitSellList.size() - 1).getSaleAmount());
            }
            if (CollectionUtils.isNotEmpty(memberBenefitCardResponse.getRefundPaySubjectBenefitSellList())){
                benefitAmount = benefitAmount.subtract(memberBenefitCardResponse.getRefundPaySubjectBenefitSellList().get(memberBenefitCardResponse.getRefundPaySubjectBenefitSellList().size() - 1).getSaleAmount());
            }
        }
        res.setBenefitAmount(benefitAmount);
        return res;
    }

    /**
     * Returns a table with one row per pay subject and one column per BusinessViewGroupType,
     * followed by a 合计 row of column sums. Amounts from all reports are first merged into
     * paySubjectAmountMap under name_type keys and then spread into rows.
     */
    public BusinessIncomeSummeryDetailViewResponse getBusinessIncomeSummeryDetailView(BusinessViewQueryRequest request) throws SQLException {
        BusinessIncomeSummeryDetailViewResponse res = new BusinessIncomeSummeryDetailViewResponse();
        Map<Integer, JSONObject> dataMap = getQueryDataMap(request);
        if (MapUtils.isEmpty(dataMap)){
            return res;
        }
        // paySubjectCode_businessType -> amount
        Map<String, BigDecimal> paySubjectAmountMap = Maps.newHashMap();

        // 营业:实际支付金额&优惠金额
        SynthesisBusinessReportResponse synthesisBusinessReportResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.BUSINESS_PAY, SynthesisBusinessReportResponse.class);
        if (Objects.nonNull(synthesisBusinessReportResponse)) {
            List<PayDetailStatistics> payDetailStatisticsList = synthesisBusinessReportResponse.getPayDetailStatisticsList();
            List<PromotionDetailStatistics> promotionDetailStatisticsList = synthesisBusinessReportResponse.getPromotionDetailStatisticsList();
            // Pay and promotion rows with a zero actual amount are dropped. Payment names and
            // promotion names both go into the BUSINESS column, so a promotion and a payment with
            // the same name share one row.
            payDetailStatisticsList.stream()
                    .filter(item -> BigDecimal.ZERO.compareTo(item.getTotalPayActualAmount()) != 0).forEach(item -> groupPaySubjectAmount(paySubjectAmountMap, item.getPayTypeName(), BusinessViewGroupType.BUSINESS, item.getTotalPayActualAmount()));
            promotionDetailStatisticsList.stream()
                    .filter(item -> BigDecimal.ZERO.compareTo(item.getTotalPayActualAmount()) != 0).forEach(item -> groupPaySubjectAmount(paySubjectAmountMap, item.getPromotionTypeName(), BusinessViewGroupType.BUSINESS, item.getTotalPayActualAmount()));
        }

        // 会员:实收总金额
        MemberTransSumReportResponse memberTransSumReportResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.MEMBER_TRANS_SUMMARY, MemberTransSumReportResponse.class);
        if (Objects.nonNull(memberTransSumReportResponse) && CollectionUtils.isNotEmpty(memberTransSumReportResponse.getSummeryPaySubjecList())) {
            // Every row is passed, including any total row. groupPaySubjectAmount drops rows named
            // 小计 or 合计, so a total is not counted twice.
            for (MemberTransSumReportResponse.PaySubject item : memberTransSumReportResponse.getSummeryPaySubjecList()) {
                groupPaySubjectAmount(paySubjectAmountMap, item.getPaySubjectName(), BusinessViewGroupType.MEMBER, item.getSumTransAmount());
            }
        }

        MemberCardFee4PosResponse memberCardFee4PosResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.MEMBER_CARD_FEE, MemberCardFee4PosResponse.class);
        if (Objects.nonNull(memberCardFee4PosResponse) && CollectionUtils.isNotEmpty(memberCardFee4PosResponse.getMemberCardFeeDetailPosVoList())) {
            for (MemberCardFee4PosResponse.MemberCardFeeDetail item : memberCardFee4PosResponse.getMemberCardFeeDetailPosVoList()) {
                groupPaySubjectAmount(paySubjectAmountMap, item.getPaySubjectName(), BusinessViewGroupType.MEMBER, item.getActualAmount());
            }
        }

        // 挂账:消费结算金额
        CompanyTransSum4PosResponse companyTransSum4PosResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.HOLD_CONSUME, CompanyTransSum4PosResponse.class);
        if (Objects.nonNull(companyTransSum4PosResponse) && CollectionUtils.isNotEmpty(companyTransSum4PosResponse.getCompanyTransSettledList())) {
            for (CompanyTransSum4PosResponse.CompanyTransSettled item : companyTransSum4PosResponse.getCompanyTransSettledList()) {
                groupPaySubjectAmount(paySubjectAmountMap, item.getPaySubjectName(), BusinessViewGroupType.CONSUMER_HOLD, item.getSettleActualAmount());
            }
        }

        // 押金:收取总额
        List<CashPledgeIncomeEntity> cashPledgeIncomeList = getCashPledgeIncomeList(request);
        if (CollectionUtils.isNotEmpty(cashPledgeIncomeList)){
            // This list includes the appended 小计 row, which the grouping skips by name.
            for (CashPledgeIncomeEntity item : cashPledgeIncomeList) {
                groupPaySubjectAmount(paySubjectAmountMap, item.getPaySubjectName(), BusinessViewGroupType.DEPOSIT, item.getCashAmount());
            }
        }

        // 权益
        MemberBenefitSellResponse memberBenefitSellResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.MEMBER_BENEFIT, MemberBenefitSellResponse.class);
        if (Objects.nonNull(memberBenefitSellResponse)){
            List<MemberBenefitSellResponse.BenefitSellDetail> incomeDetails = memberBenefitSellResponse.getIncomePaySubjectBenefitSellList();
            if (CollectionUtils.isNotEmpty(incomeDetails)){
                for (MemberBenefitSellResponse.BenefitSellDetail detail : incomeDetails) {
                    groupPaySubjectAmount(paySubjectAmountMap, detail.getName(), BusinessViewGroupType.BENEFIT, detail.getSaleAmount());
                }
            }
            List<MemberBenefitSellResponse.BenefitSellDetail> refundDetails = memberBenefitSellResponse.getRefundPaySubjectBenefitSellList();
            if (CollectionUtils.isNotEmpty(refundDetails)){
                for (MemberBenefitSellResponse.BenefitSellDetail detail : refundDetails) {
                    // Refund rows are negated, so merging subtracts them from the sales under the
                    // same name. For example, 300 sold and 50 refunded under one name leaves 250
                    // in the BENEFIT column.
                    groupPaySubjectAmount(paySubjectAmountMap, detail.getName(), BusinessViewGroupType.BENEFIT, BigDecimal.ZERO.subtract(detail.getSaleAmount()));
                }
            }
        }
        MemberBenefitCardResponse memberBenefitCardResponse = convertBusinessResp(dataMap, BusinessReportTypeEnum.MEMBER_BENEFIT_CARD, MemberBenefitCardResponse.class);
        if (Objects.nonNull(memberBenefitCardResponse)){
            List<MemberBenefitCardResponse.BenefitCardDetail> incomePaySubjectBenefitSellList = memberBenefitCardResponse.getIncomePaySubjectBenefitSellList();
            if (CollectionUtils.isNotEmpty(incomePaySubjectBenefitSellList)){
                for (MemberBenefitCardResponse.BenefitCardDetail detail : incomePaySubjectBenefitSellList) {
                    groupPaySubjectAmount(paySubjectAmountMap, detail.getName(), BusinessViewGroupType.BENEFIT, detail.getSaleAmount());
                }
            }
            List<MemberBenefitCardResponse.BenefitCardDetail> refundPaySubjectBenefitSellList = memberBenefitCardResponse.getRefundPaySubjectBenefitSellList();
            if (CollectionUtils.isNotEmpty(refundPaySubjectBenefitSellList)){
                for (MemberBenefitCardResponse.BenefitCardDetail detail : refundPaySubjectBenefitSellList) {
                    groupPaySubjectAmount(paySubjectAmountMap, detail.getName(), BusinessViewGroupType.BENEFIT, BigDecimal.ZERO.subtract(detail.getSaleAmount()));
                }
            }
        }
        // Rows come from a HashMap's values, so their order does not follow pay subject order or
        // report order.
        List<BusinessIncomeSummeryDetail> businessIncomeSummeryDetailList = getBusinessIncomeSummeryDetailList(paySubjectAmountMap);
        res.setBusinessIncomeSummeryDetailList(businessIncomeSummeryDetailList);
        BusinessIncomeSummeryDetail sumDetail = new BusinessIncomeSummeryDetail();
        // The total row puts its 合计 label in the pay subject column.
        sumDetail.setPaySubjectCode("合计");
        sumDetail.setBusinessAmount(businessIncomeSummeryDetailList.stream().map(BusinessIncomeSummeryDetail::getBusinessAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        sumDetail.setMemberAmount(businessIncomeSummeryDetailList.stream().map(BusinessIncomeSummeryDetail::getMemberAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        sumDetail.setHoldConsumerAmount(businessIncomeSummeryDetailList.stream().map(BusinessIncomeSummeryDetail::getHoldConsumerAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        sumDetail.setCashPledgeAmount(businessIncomeSummeryDetailList.stream().map(BusinessIncomeSummeryDetail::getCashPledgeAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        sumDetail.setBenefitAmount(businessIncomeSummeryDetailList.stream().map(BusinessIncomeSummeryDetail::getBenefitAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        // The total row is appended after the list has been set on the response; it still appears
        // there because the response holds the same list object.
        businessIncomeSummeryDetailList.add(sumDetail);
        return res;
    }

    /**
     * Returns sales, actual, discount, refunded-goods and gifted-goods totals. Each total is
     * summed over the rows of its report and left unset when the report or its rows are missing.
     */
    public BusinessGoodsIncomeSummeryViewResponse getBusinessGoodsIncomeSummeryView(BusinessViewQueryRequest request) {
        BusinessGoodsIncomeSummeryViewResponse res = new BusinessGoodsIncomeSummeryViewResponse();
        Map<Integer, JSONObject> dataMap = getQueryDataMap(request);
        if (MapUtils.isEmpty(dataMap)){
            return res;
        }
        // 销售收入
        IncomeSubjectStatisticResponse incomeSubjectStatisticResp = convertBusinessResp(dataMap, BusinessReportTypeEnum.INCOME_SUBJECT, IncomeSubjectStatisticResponse.class);
        if (Objects.nonNull(incomeSubjectStatisticResp) && CollectionUtils.isNotEmpty(incomeSubjectStatisticResp.getDataList())) {
            List<IncomeSubjectStatisticResponse.IncomeSubjectInfo> dataList = incomeSubjectStatisticResp.getDataList();
            // The business amount sums order amount, not actual amount, over every income subject
            // row.
            res.setBusinessAmount(dataList.stream().map(IncomeSubjectStatisticResponse.IncomeSubjectInfo::getOrderAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
            res.setActualAmount(dataList.stream().map(IncomeSubjectStatisticResponse.IncomeSubjectInfo::getActualAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
            res.setDiscountAmount(dataList.stream().map(IncomeSubjectStatisticResponse.IncomeSubjectInfo::getTotalDiscountAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        }

        // 退菜金额
        GoodsDetailReportResponse refundGoodsResp = convertBusinessResp(dataMap, BusinessReportTypeEnum.REFUND_GOODS, GoodsDetailReportResponse.class);
        if (Objects.nonNull(refundGoodsResp) && CollectionUtils.isNotEmpty(refundGoodsResp.getResultList())) {
            // The refund and gift totals both sum goods sale amount across every goods row of
            // their report.
            res.setRefundGoodsAmount(refundGoodsResp.getResultList().stream().map(GoodsDetail::getGoodsSaleAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        }

        // 赠菜金额
        GoodsDetailReportResponse giftGoodsResp = convertBusinessResp(dataMap, BusinessReportTypeEnum.GIFT, GoodsDetailReportResponse.class);
        if (Objects.nonNull(giftGoodsResp) && CollectionUtils.isNotEmpty(giftGoodsResp.getResultList())) {
            res.setGiftGoodsAmount(giftGoodsResp.getResultList().stream().map(GoodsDetail::getGoodsSaleAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
        return res;
    }

    /**
     * Returns one row per goods category with its share of the overall actual amount. Rows come
     * straight from the order detail DAO as string arrays with fixed column positions: first
     * category, second category, quantity, order amount, actual amount and discount amount.
     */
    public BusinessGoodsCateViewResponse getBusinessGoodsCateView(BusinessViewQueryRequest request) throws SQLException {
        BusinessGoodsCateViewResponse businessGoodsCateViewResponse = new BusinessGoodsCateViewResponse();

        // 销售收入
        BusinessDataPO businessDataPo = buildBusinessDataPo(request);
        // GOODS_CATEGORY_SUMMERY fixes the DAO query to the category summary, whatever the
        // request's queryType is.
        List<String[]> resultList = orderDetailBakDao.statisticsGoodsCateSummeryByCondition(businessDataPo, BusinessViewTypeEnum.GOODS_CATEGORY_SUMMERY.getCode());
        if (CollectionUtils.isEmpty(resultList)){
            return businessGoodsCateViewResponse;
        }
        List<BusinessGoodsCateViewDetail> businessGoodsCateViewDetailList = Lists.newArrayList();
        // The total of column 4 across all rows is the denominator of every share. For example,
        // rows with actual amounts of 30 and 70 get shares of 30 against 100 and 70 against 100.
        BigDecimal totalActualAmount = resultList.stream().map(item -> item[4]).map(BigDecimal::new).reduce(BigDecimal.ZERO, BigDecimal::add);
        for (String[] item : resultList) {
            BusinessGoodsCateViewDetail detail = new BusinessGoodsCateViewDetail();
            detail.setFirstCategoryName(item[0]);
            detail.setSecondCategoryName(item[1]);
            // Each numeric column is parsed with new BigDecimal, so it must hold a plain decimal
            // string.
            detail.setGoodsQry(new BigDecimal(item[2]));
            detail.setOrderAmount(new BigDecimal(item[3]));
            detail.setActualAmount(new BigDecimal(item[4]));
            detail.setDiscountAmount(new BigDecimal(item[5]));
            detail.setActualAmountPercentage(BigDecimalUtils.getPercentage(detail.getActualAmount(), totalActualAmount));
            businessGoodsCateViewDetailList.add(detail);
        }
        businessGoodsCateViewResponse.setBusinessGoodsCateViewDetailList(businessGoodsCateViewDetailList);
        return businessGoodsCateViewResponse;
    }

    /**
     * Returns goods sales rows for the request's own queryType, which is passed to the DAO as the
     * view type code. Rows carry the six category-view columns plus goods name and sale unit in
     * positions 6 and 7. No shares are computed here.
     */
    public BusinessGoodsViewResponse getBusinessGoodsView(BusinessViewQueryRequest request) throws SQLException {
        BusinessGoodsViewResponse res = new BusinessGoodsViewResponse();

        // 销售情况
        BusinessDataPO businessDataPo = buildBusinessDataPo(request);
        List<String[]> resultList = orderDetailBakDao.statisticsGoodsCateSummeryByCondition(businessDataPo, request.getQueryType());
        if (CollectionUtils.isEmpty(resultList)){
            return res;
        }
        List<BusinessGoodsViewDetail> businessGoodsCateViewDetailList = Lists.newArrayList();
        for (String[] item : resultList) {
            BusinessGoodsViewDetail detail = new BusinessGoodsViewDetail();
            detail.setFirstCategoryName(item[0]);
            detail.setSecondCategoryName(item[1]);
            detail.setGoodsQry(new BigDecimal(item[2]));
            detail.setOrderAmount(new BigDecimal(item[3]));
            detail.setActualAmount(new BigDecimal(item[4]));
            detail.setDiscountAmount(new BigDecimal(item[5]));
            detail.setGoodsName(item[6]);
            detail.setSaleUnit(item[7]);
            businessGoodsCateViewDetailList.add(detail);
        }
        res.setBusinessGoodsCateViewDetailList(businessGoodsCateViewDetailList);
        return res;
    }

    //---------------------------------------------------util方法-------------------------------------------------------
    private Map<Integer, JSONObject> getQueryDataMap(BusinessViewQueryRequest request) {
        // Maps the view request to a summary report request, asks for every report type that the
        // view type lists, and keys each result by its queryType field. An empty map is returned
        // when the view lists no report types or no results come back; callers treat an empty map
        // as no data.
        Map<Integer, JSONObject> dataMap = Maps.newHashMap();
        // 调用汇总报表，按 queryType 归组结果
        BusinessQueryRequest queryRequest = ReportViewConvert.INSTANCE.generalReq2BusinessReq(request);
        // getTypeByCode resolves the view type from the request's queryType code, and its
        // queryBusinessReportTypes decides which reports are fetched.
        List<Integer> queryTypeList = BusinessViewTypeEnum.getTypeByCode(request.getQueryType()).queryBusinessReportTypes();
        if (CollectionUtils.isEmpty(queryTypeList)){
            return dataMap;
        }
        queryRequest.setQueryTypeList(queryTypeList);
        List<Object> queryResultList = businessQueryService.query(queryRequest, false);
        if (CollectionUtils.isEmpty(queryResultList)){
            return dataMap;
        }
        // Each result is turned into a JSONObject so that its queryType can be read without
        // knowing its class. When two results share a queryType, the first one is kept.
        Map<Integer, JSONObject> resultMap = queryResultList.stream().map(JSONObject::from).collect(Collectors.toMap(item -> item.getInteger("queryType"), Function.identity(), (o, o2) -> o));
        return resultMap;
    }

    /**
     * Reads one report out of the map and binds it to respClass by serializing it to a JSON string
     * and parsing it back, so fields match by name. Returns null when that report is absent, which
     * is why every caller checks for null.
     */
    private <T> T convertBusinessResp(Map<Integer, JSONObject> dataMap, BusinessReportTypeEnum reportType, Class<T> respClass){

        JSONObject jsonObject = dataMap.get(reportType.getCode());
        if (Objects.isNull(jsonObject)){
            return null;
        }
        return JSON.parseObject(jsonObject.toString(), respClass);
    }

    /**
     * Returns one CashPledgeIncomeEntity per pay subject row from the cash pledge DAO, with a 小计
     * row appended last that sums counts and amounts. For example, rows of count 2 with amount 100
     * and count 1 with amount 50 add a 小计 row with count 3 and amount 150. Column 0 of each row is
     * not read. An empty DAO result gives an empty list with no 小计 row.
     */
    private List<CashPledgeIncomeEntity> getCashPledgeIncomeList(BusinessViewQueryRequest request) throws SQLException {
        List<CashPledgeIncomeEntity> res = Lists.newArrayList();
        BusinessDataPO businessDataPo = buildBusinessDataPo(request);
        List<String[]> data = cashPledgeDao.queryCashPledgeIncomeReport(businessDataPo);
        if (CollectionUtils.isEmpty(data)){
            return res;
        }
        for (String[] item : data) {
            CashPledgeIncomeEntity c = new CashPledgeIncomeEntity();
            c.setPaySubjectName(item[1]);
            // Columns 2 and 3 are parsed as an integer and a decimal, so both must hold numeric
            // strings.
            c.setCount(Integer.valueOf(item[2]));
            c.setCashAmount(new BigDecimal(item[3]));
            res.add(c);
        }
        CashPledgeIncomeEntity sum = new CashPledgeIncomeEntity();
        sum.setPaySubjectName("小计");
        sum.setCount(res.stream().mapToInt(CashPledgeIncomeEntity::getCount).sum());
        sum.setCashAmount(res.stream().map(CashPledgeIncomeEntity::getCashAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
        res.add(sum);
        return res;
    }

    /**
     * Adds the amount to the key name_type. For example, 现金 under BUSINESS with 100 and then 50
     * leaves 现金_1 = 150. Rows named 小计 or 合计 are ignored.
     */
    private void groupPaySubjectAmount(Map<String, BigDecimal> paySubjectAmountMap, String paySubjectCode, BusinessViewGroupType type, BigDecimal amount){
        if (SUM_NAME_SET.contains(paySubjectCode)){
            return;
        }
        paySubjectAmountMap.merge(paySubjectCode + "_" + type.getBusinessType(), amount, BigDecimal::add);
    }

    /**
     * Splits each name_type key at underscores, taking the first part as the pay subject and the
     * second as the group type. It collects one row per pay subject and adds each amount to the
     * column that its type selects. For example, 现金_1 = 150 and 现金_2 = 30 give one 现金 row with
     * business 150 and member 30.
     */
    private List<BusinessIncomeSummeryDetail> getBusinessIncomeSummeryDetailList(Map<String, BigDecimal> paySubjectAmountMap){
        Map<String, BusinessIncomeSummeryDetail> businessIncomeSummeryDetailMap = Maps.newHashMap();
        paySubjectAmountMap.forEach((code, amount) -> {
            String[] split = code.split("_");
            String paySubjectCode = split[0];
            Integer bizType = Integer.valueOf(split[1]);
            // getOrDefault together with the put at the end lets a later key for the same pay
            // subject update the row made by an earlier one.
            BusinessIncomeSummeryDetail businessIncomeSummeryDetail = businessIncomeSummeryDetailMap.getOrDefault(paySubjectCode, new BusinessIncomeSummeryDetail());
            businessIncomeSummeryDetail.setPaySubjectCode(paySubjectCode);
            if (Objects.equals(BusinessViewGroupType.BUSINESS.getBusinessType(), bizType)){
                businessIncomeSummeryDetail.setBusinessAmount(businessIncomeSummeryDetail.getBusinessAmount().add(amount));
            }
            if (Objects.equals(BusinessViewGroupType.MEMBER.getBusinessType(), bizType)){
                businessIncomeSummeryDetail.setMemberAmount(businessIncomeSummeryDetail.getMemberAmount().add(amount));
            }
            if (Objects.equals(BusinessViewGroupType.CONSUMER_HOLD.getBusinessType(), bizType)){
                businessIncomeSummeryDetail.setHoldConsumerAmount(businessIncomeSummeryDetail.getHoldConsumerAmount().add(amount));
            }
            if (Objects.equals(BusinessViewGroupType.DEPOSIT.getBusinessType(), bizType)){
                businessIncomeSummeryDetail.setCashPledgeAmount(businessIncomeSummeryDetail.getCashPledgeAmount().add(amount));
            }
            if (Objects.equals(BusinessViewGroupType.BENEFIT.getBusinessType(), bizType)){
                businessIncomeSummeryDetail.setBenefitAmount(businessIncomeSummeryDetail.getBenefitAmount().add(amount));
            }
            businessIncomeSummeryDetailMap.put(paySubjectCode, businessIncomeSummeryDetail);
        });
        return Lists.newArrayList(businessIncomeSummeryDetailMap.values());
    }

    /**
     * Builds DAO criteria from the request's work and sale date ranges, plus whether the current
     * user has permission to query test orders.
     */
    private BusinessDataPO buildBusinessDataPo(BusinessViewQueryRequest request){
        BusinessDataPO businessDataPo = new BusinessDataPO();
        businessDataPo.setSWorkDate(request.getSWorkDate());
        businessDataPo.setEWorkDate(request.getEWorkDate());
        businessDataPo.setSSaleDate(request.getSSaleDate());
        businessDataPo.setESaleDate(request.getESaleDate());
        businessDataPo.setHasTestQuery(OrderIsTestUtil.hasTestOrderQueryPerm());
        Long businessDate = BizBaseUtil.getBusinessDate();
        // The Bak table flag is turned off only when start and end work dates are both set, equal
        // to each other and equal to the current business date. Any other range leaves the flag as
        // BusinessDataPO sets it.
        if (ObjectUtils.allNotNull(request.getSWorkDate(), request.getEWorkDate()) && Objects.equals(request.getSWorkDate(), request.getEWorkDate()) && Objects.equals(request.getSWorkDate(), businessDate)){
            businessDataPo.setUseBakTable(false);
        }
        return businessDataPo;
    }

    /**
     * Income source groups for the detail view. businessType becomes the suffix in the grouping
     * keys and selects the column in getBusinessIncomeSummeryDetailList, so the codes must stay
     * distinct.
     */
    public enum BusinessViewGroupType {
        BUSINESS(1, "营业"),
        MEMBER(2, "会员"),
        CONSUMER_HOLD(3, "挂账"),
        DEPOSIT(4, "押金"),
        BENEFIT(5, "权益");
        private int businessType;
        private String desc;

        BusinessViewGroupType(int businessType, String desc) {
            this.businessType = businessType;
            this.desc = desc;
        }
        public int getBusinessType() {
            return businessType;
        }
        public String getDesc() {
            return desc;
        }
    }
}

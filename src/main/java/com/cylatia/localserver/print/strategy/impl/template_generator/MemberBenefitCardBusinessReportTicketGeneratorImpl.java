/*
 * Turns a member benefit card business-form response into printable ticket rows by overriding
 * buildBusinessTemplateRows from AbstractBusinessReportTicketGenerator. The method converts the
 * request's response with BaseUtil.toJavaBean into MemberBenefitCardStatisticPrintResponse. It
 * then appends seven sections to the caller's rows list in a fixed order: payment-method summary
 * including refunds, payment-method sales, payment-method refunds, card-name sales, card-name
 * refunds, card-tier sales and card-tier refunds. Each section is a caption row, a column-head row
 * and one row per detail entry, all built by TemplateTicketUtils helpers.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.MemberBenefitCardStatisticPrintResponse;

import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

import static com.cylatia.localserver.print.utils.TemplateTicketUtils.createAvgBusinessHeadRow;
import static com.cylatia.localserver.print.utils.TemplateTicketUtils.createLeftCenterRowV2;
import static com.cylatia.localserver.print.utils.TemplateTicketUtils.createLeftCenterTitleRow;

@Slf4j
public class MemberBenefitCardBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    /**
     * Only appends to rows and never reads or removes earlier entries, so anything the caller
     * already added stays ahead of this report's title.
     */
    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> rows) {
        //会员功能标题
        createLeftCenterTitleRow("【会员权益卡汇总】",true,rows);

        // The typed response is rebuilt from getResponse() with BaseUtil.toJavaBean, and all seven
        // sections below read from this one object.
        MemberBenefitCardStatisticPrintResponse memberBenefitCardStatisticPrintResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), MemberBenefitCardStatisticPrintResponse.class);
        // The title row is already in rows, so a null conversion leaves a ticket with only the
        // 【会员权益卡汇总】 heading and no sections.
        if(Objects.isNull(memberBenefitCardStatisticPrintResponse)){
            return;
        }

        //支付方式
        //汇总（含退款）
        createLeftCenterRowV2("会员权益卡-支付方式-汇总(含退款)",true,rows);
        // Column heads are written even when the list below is null or empty, so every section
        // prints at least its caption and head. Three head values here mean each data row in this
        // section must also pass three values to line up.
        createAvgBusinessHeadRow(rows,"支付方式","笔数","销售金额");
        // CollectionUtils.isNotEmpty is false for both a null and an empty list, so either case
        // skips the loop instead of throwing.
        if (CollectionUtils.isNotEmpty(memberBenefitCardStatisticPrintResponse.getSummeryPaySubjectBenefitCardList())) {
            for (MemberBenefitCardStatisticPrintResponse.BenefitCardDetail summeryPaySubjectBenefitCard : memberBenefitCardStatisticPrintResponse.getSummeryPaySubjectBenefitCardList()) {
                // Each entry becomes one row in list order: name, count via String.valueOf, and
                // amount passed through BigDecimalUtils.ignoreZeroToString.
                createAvgBusinessHeadRow(rows,summeryPaySubjectBenefitCard.getName(),String.valueOf(summeryPaySubjectBenefitCard.getSaleCount()),BigDecimalUtils.ignoreZeroToString(summeryPaySubjectBenefitCard.getSaleAmount()));
            }
        }

        //销售
        createLeftCenterRowV2("会员权益卡-支付方式-销售",true,rows);
        createAvgBusinessHeadRow(rows,"支付方式","笔数","销售金额");
        if (CollectionUtils.isNotEmpty(memberBenefitCardStatisticPrintResponse.getIncomePaySubjectBenefitSellList())) {
            for (MemberBenefitCardStatisticPrintResponse.BenefitCardDetail incomePaySubjectBenefitSell : memberBenefitCardStatisticPrintResponse.getIncomePaySubjectBenefitSellList()) {
                createAvgBusinessHeadRow(rows,incomePaySubjectBenefitSell.getName(),String.valueOf(incomePaySubjectBenefitSell.getSaleCount()),BigDecimalUtils.ignoreZeroToString(incomePaySubjectBenefitSell.getSaleAmount()));
            }
        }
        //退款
        createLeftCenterRowV2("会员权益卡-支付方式-退款",true,rows);
        // The refund sections label the last column 退款金额 but still read getSaleCount and
        // getSaleAmount, so refund figures come from the same BenefitCardDetail fields that the
        // sale sections use.
        createAvgBusinessHeadRow(rows,"支付方式","笔数","退款金额");
        if (CollectionUtils.isNotEmpty(memberBenefitCardStatisticPrintResponse.getRefundPaySubjectBenefitSellList())) {
            for (MemberBenefitCardStatisticPrintResponse.BenefitCardDetail refundPaySubjectBenefitSell : memberBenefitCardStatisticPrintResponse.getRefundPaySubjectBenefitSellList()) {
                createAvgBusinessHeadRow(rows,refundPaySubjectBenefitSell.getName(),String.valueOf(refundPaySubjectBenefitSell.getSaleCount()),BigDecimalUtils.ignoreZeroToString(refundPaySubjectBenefitSell.getSaleAmount()));
            }
        }
        //权益卡名称
        createLeftCenterRowV2("会员权益卡-权益卡名称-销售",true,rows);
        createAvgBusinessHeadRow(rows,"权益卡名称","笔数","销售金额");
        if (CollectionUtils.isNotEmpty(memberBenefitCardStatisticPrintResponse.getIncomeCardSchemeBenefitSellList())) {
            for (MemberBenefitCardStatisticPrintResponse.BenefitCardDetail incomeCardSchemeBenefitSell : memberBenefitCardStatisticPrintResponse.getIncomeCardSchemeBenefitSellList()) {
                createAvgBusinessHeadRow(rows,incomeCardSchemeBenefitSell.getName(),String.valueOf(incomeCardSchemeBenefitSell.getSaleCount()),BigDecimalUtils.ignoreZeroToString(incomeCardSchemeBenefitSell.getSaleAmount()));
            }
        }

        //退款
        createLeftCenterRowV2("会员权益卡-权益卡名称-退款",true,rows);
        createAvgBusinessHeadRow(rows,"权益卡名称","笔数","退款金额");
        if (CollectionUtils.isNotEmpty(memberBenefitCardStatisticPrintResponse.getRefundCardSchemeBenefitSellList())) {
            for (MemberBenefitCardStatisticPrintResponse.BenefitCardDetail refundCardSchemeBenefitSell : memberBenefitCardStatisticPrintResponse.getRefundCardSchemeBenefitSellList()) {
                createAvgBusinessHeadRow(rows,refundCardSchemeBenefitSell.getName(),String.valueOf(refundCardSchemeBenefitSell.getSaleCount()),BigDecimalUtils.ignoreZeroToString(refundCardSchemeBenefitSell.getSaleAmount()));
            }
        }

        //权益卡档位销售
        createLeftCenterRowV2("会员权益卡-权益卡档位-销售",true,rows);
        // The tier sections widen to four columns by adding 档位, so their data rows pass
        // getStallsName as the second value to keep four cells aligned under these heads.
        createAvgBusinessHeadRow(rows,"权益卡名称","档位","笔数","销售金额");
        if (CollectionUtils.isNotEmpty(memberBenefitCardStatisticPrintResponse.getIncomeStallsDetailList())) {
            for (MemberBenefitCardStatisticPrintResponse.BenefitCardDetail incomeStallsDetail : memberBenefitCardStatisticPrintResponse.getIncomeStallsDetailList()) {
                createAvgBusinessHeadRow(rows,incomeStallsDetail.getName(),
                        incomeStallsDetail.getStallsName(),
                        String.valueOf(incomeStallsDetail.getSaleCount()),
                        BigDecimalUtils.ignoreZeroToString(incomeStallsDetail.getSaleAmount()));
            }
        }

        //权益卡档位 退款
        createLeftCenterRowV2("会员权益卡-权益卡档位-退款",true,rows);
        createAvgBusinessHeadRow(rows,"权益卡名称","档位","笔数","退款金额");
        if (CollectionUtils.isNotEmpty(memberBenefitCardStatisticPrintResponse.getRefundStallsDetailList())) {
            for (MemberBenefitCardStatisticPrintResponse.BenefitCardDetail refundStallsDetail : memberBenefitCardStatisticPrintResponse.getRefundStallsDetailList()) {
                createAvgBusinessHeadRow(rows,refundStallsDetail.getName(),
                        refundStallsDetail.getStallsName(),
                        String.valueOf(refundStallsDetail.getSaleCount()),
                        BigDecimalUtils.ignoreZeroToString(refundStallsDetail.getSaleAmount()));
            }
        }
    }
}

/*
 * Builds the member stored-value package (储值套餐) section of a business report ticket by overriding
 * buildBusinessTemplateRows. After a title row, it converts the form response into
 * MemberRechargePrintResponse. It then appends four sections in a fixed order: stored value by
 * payment method, refunds by payment method, stored value by package name and refunds by package
 * name. Each section is a caption, a column-head row and one row per RechargePackageDetail. The
 * count goes through String.valueOf, and the money and point totals go through
 * BigDecimalUtils.ignoreZeroToString.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.MemberRechargePrintResponse;

import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

import static com.cylatia.localserver.print.utils.TemplateTicketUtils.createAvgBusinessHeadRow;
import static com.cylatia.localserver.print.utils.TemplateTicketUtils.createLeftCenterRowV2;
import static com.cylatia.localserver.print.utils.TemplateTicketUtils.createLeftCenterTitleRow;

@Slf4j
public class MemberRechargeBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint>  {

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> rows) {
        //会员功能标题
        createLeftCenterTitleRow("【会员储值套餐汇总】",true,rows);
        MemberRechargePrintResponse memberRechargePrintResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), MemberRechargePrintResponse.class);

        // The title is already added, so a null conversion yields a title with no sections below
        // it.
        if(Objects.isNull(memberRechargePrintResponse)){
            return;
        }
        //会员储值套餐-支付方式-储值
        createLeftCenterRowV2("会员储值套餐-支付方式-储值",true,rows);
        // The payment-method sections have five columns, ending in 赠积分 filled from
        // getTotalGetPoint. Each data row must pass the same five values in this order.
        createAvgBusinessHeadRow(rows,"支付方式","笔数","储值","赠金额","赠积分");
        // Heads are printed whether or not the list has entries, and isNotEmpty guards against
        // both a null and an empty list.
        if (CollectionUtils.isNotEmpty(memberRechargePrintResponse.getIncomePaySubjectDetailList())) {
            for (MemberRechargePrintResponse.RechargePackageDetail rechargePackageDetail : memberRechargePrintResponse.getIncomePaySubjectDetailList()) {
                createAvgBusinessHeadRow(rows,rechargePackageDetail.getName(),
                        String.valueOf(rechargePackageDetail.getTotalCount()),BigDecimalUtils.ignoreZeroToString(rechargePackageDetail.getTotalMoneyBalance()),BigDecimalUtils.ignoreZeroToString(rechargePackageDetail.getTotalGiveBalance()),BigDecimalUtils.ignoreZeroToString(rechargePackageDetail.getTotalGetPoint())
                );
            }
        }

        //退款
        createLeftCenterRowV2("会员储值套餐-支付方式-退款",true,rows);
        // The refund section reads the same RechargePackageDetail fields as the stored-value
        // section. Only the third head changes to 退款, so the refund amount is taken from
        // getTotalMoneyBalance.
        createAvgBusinessHeadRow(rows,"支付方式","笔数","退款","赠金额","赠积分");
        if (CollectionUtils.isNotEmpty(memberRechargePrintResponse.getRefundPaySubjectDetailList())) {
            for (MemberRechargePrintResponse.RechargePackageDetail rechargePackageDetail : memberRechargePrintResponse.getRefundPaySubjectDetailList()) {
                createAvgBusinessHeadRow(rows,rechargePackageDetail.getName(),String.valueOf(rechargePackageDetail.getTotalCount()),BigDecimalUtils.ignoreZeroToString(rechargePackageDetail.getTotalMoneyBalance()),BigDecimalUtils.ignoreZeroToString(rechargePackageDetail.getTotalGiveBalance()),BigDecimalUtils.ignoreZeroToString(rechargePackageDetail.getTotalGetPoint()));
            }
        }

        //会员储值套餐-套餐名称-储值
        createLeftCenterRowV2("会员储值套餐-套餐名称-储值",true,rows);
        // The package-name sections drop the points column and have four cells, so their data rows
        // pass only name, count, stored value and gift amount. Adding a points value would need a
        // matching head here.
        createAvgBusinessHeadRow(rows,"套餐名称","笔数","储值","赠金额");
        if (CollectionUtils.isNotEmpty(memberRechargePrintResponse.getIncomeRechargeDetailList())) {
            for (MemberRechargePrintResponse.RechargePackageDetail incomeRechargeDetail : memberRechargePrintResponse.getIncomeRechargeDetailList()) {
                createAvgBusinessHeadRow(rows,incomeRechargeDetail.getName(),String.valueOf(incomeRechargeDetail.getTotalCount()),BigDecimalUtils.ignoreZeroToString(incomeRechargeDetail.getTotalMoneyBalance()),BigDecimalUtils.ignoreZeroToString(incomeRechargeDetail.getTotalGiveBalance()));
            }
        }

        //套餐名称 退款
        createLeftCenterRowV2("会员储值套餐-套餐名称-退款",true,rows);
        createAvgBusinessHeadRow(rows,"套餐名称","笔数","退款","赠金额");
        if (CollectionUtils.isNotEmpty(memberRechargePrintResponse.getRefundRechargeDetailList())) {
            for (MemberRechargePrintResponse.RechargePackageDetail refundRechargeDetail : memberRechargePrintResponse.getRefundRechargeDetailList()) {
                createAvgBusinessHeadRow(rows,refundRechargeDetail.getName(),String.valueOf(refundRechargeDetail.getTotalCount()),BigDecimalUtils.ignoreZeroToString(refundRechargeDetail.getTotalMoneyBalance()),BigDecimalUtils.ignoreZeroToString(refundRechargeDetail.getTotalGiveBalance()));
            }
        }
    }
}

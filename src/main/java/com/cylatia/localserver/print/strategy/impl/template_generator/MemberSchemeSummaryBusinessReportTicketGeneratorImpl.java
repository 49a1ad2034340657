/*
 * Turns a member-scheme summary response into ticket template rows: a title row, then one block
 * per card scheme with its recharge, recharge-refund and consumption figures.
 * buildBusinessTemplateRows converts the business form response with BaseUtil.toJavaBean. It
 * appends every row to the list it is given, so rows land in the order the calls are made. Counts
 * get a 笔 suffix, and amounts go through BigDecimalUtils.stripTrailingZeros and then get a 元
 * suffix.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.MemberSchemeSumListPrintResponse;
import com.cylatia.localserver.print.response.MemberSchemeSumPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

//会员方案汇总
@Slf4j
public class MemberSchemeSummaryBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {
    /**
     * Rows are appended to newTemplateRowList rather than returned, so anything already in the
     * list stays in front of the title.
     */
    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint print, List<TemplateRow> newTemplateRowList) {

        // 【会员方案汇总】
        TemplateTicketUtils.createLeftCenterTitleRow("【会员方案汇总】", true, newTemplateRowList);

        // 构建业务表单信息
        MemberSchemeSumListPrintResponse memberSchemeSumListPrintResponse = BaseUtil.toJavaBean(print.getBusinessFormRequest().getResponse(), MemberSchemeSumListPrintResponse.class);

        // A null converted response, or a null or empty scheme list, leaves the ticket with just
        // the title row, because the commons-collections check treats null and empty alike.
        if (memberSchemeSumListPrintResponse != null && CollectionUtils.isNotEmpty(memberSchemeSumListPrintResponse.getMemberSchemeSumList())) {


            // Each scheme adds a separator followed by three groups (recharge, refund and
            // consumption) kept apart by blank rows, so a list of three schemes yields three
            // separated blocks.
            for (MemberSchemeSumPrintResponse memberSchemeSumPrintResponse : memberSchemeSumListPrintResponse.getMemberSchemeSumList()) {

                TemplateTicketUtils.createSeparatorRow(newTemplateRowList);

                // Only the scheme name row passes the trailing true flag, which sets it apart from
                // the figure rows below.
                TemplateTicketUtils.createBusinessContentRow(140, "会员方案:", memberSchemeSumPrintResponse.getCardSchemeName(), newTemplateRowList, true);

                TemplateTicketUtils.createBusinessContentRow(140, "储值笔数:", memberSchemeSumPrintResponse.getRechargeNum() + "笔", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(140, "储值现金卡值:", BigDecimalUtils.stripTrailingZeros(memberSchemeSumPrintResponse.getRechargeAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(140, "储值赠送卡值:", BigDecimalUtils.stripTrailingZeros(memberSchemeSumPrintResponse.getRechargeGiveAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(140, "储值卡值合计:", BigDecimalUtils.stripTrailingZeros(memberSchemeSumPrintResponse.getTotalRechargeAmount()) + "元", newTemplateRowList);

                // This blank row sits between the recharge group and the refund group; the
                // consumption group is split off the same way further down.
                TemplateTicketUtils.createSpaceContentRow(newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(140, "储值退款笔数:", memberSchemeSumPrintResponse.getRefundRechargeNum() + "笔", newTemplateRowList);

                // From this row onward the first argument is 200 instead of the 140 used for the
                // rows above.
                TemplateTicketUtils.createBusinessContentRow(200, "储值退款现金卡值:", BigDecimalUtils.stripTrailingZeros(memberSchemeSumPrintResponse.getRefundRechargeAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(200, "储值退款赠送卡值:", BigDecimalUtils.stripTrailingZeros(memberSchemeSumPrintResponse.getRefundRechargeGiveAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(200, "储值退款合计金额:", BigDecimalUtils.stripTrailingZeros(memberSchemeSumPrintResponse.getTotalRefundRechargeAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createSpaceContentRow(newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(200, "会员消费笔数:", memberSchemeSumPrintResponse.getConsumeNum() + "笔", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(200, "消费现金卡值:", BigDecimalUtils.stripTrailingZeros(memberSchemeSumPrintResponse.getCashCardAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(200, "消费赠送卡值:", BigDecimalUtils.stripTrailingZeros(memberSchemeSumPrintResponse.getGiveCardAmount()) + "元", newTemplateRowList);

                TemplateTicketUtils.createBusinessContentRow(200, "消费卡值合计:", BigDecimalUtils.stripTrailingZeros(memberSchemeSumPrintResponse.getConsumeAmount()) + "元", newTemplateRowList);
            }

        }

    }
}

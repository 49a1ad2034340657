/*
 * Builds the rows of a comprehensive business-summary ticket from a JSON report response carried
 * on the print request. It first appends the shared query-parameter rows from the parent generator
 * and then a "[综合]" title. It then appends one label/value row per figure in the parsed
 * BusinessData, followed by a separator and two unpaid-bill rows. Each row is appended to the
 * caller's list in call order, so the order of the calls below is the printed order. Counts are
 * concatenated as they are with a unit suffix, while amounts first pass through
 * BigDecimalUtils.stripTrailingZeros.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.print.report.BusinessData;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.SynthesisBusinessPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * 综合计算
 */
@Slf4j
public class BusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    /**
     * Only appends to the list it is given and never clears or reorders it, so whatever rows were
     * already there stay above the query-parameter rows.
     */
    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint rePrint, List<TemplateRow> rows) {
        // 1、 生成 查询参数[公用]
        super.buildBusinessQueryParamRow(rePrint, rows);

        // 2、增加 [综合标题头]
        TemplateTicketUtils.createLeftCenterTitleRow("[综合]", true, rows);

        // 3、业务详细数据
        String response = rePrint.getBusinessFormRequest().getResponse();
        // fastjson2 maps the response JSON onto SynthesisBusinessPrintResponse by field name, and
        // every figure below is read from its BusinessData part.
        SynthesisBusinessPrintResponse synthesisBusinessPrintResponse = JSON.parseObject(response, SynthesisBusinessPrintResponse.class);
        BusinessData businessData = synthesisBusinessPrintResponse.getBusinessData();

        // Each call adds one label/value row. For example, a diners count of 12 prints as "就餐人数:"
        // with the value "12人".
        TemplateTicketUtils.createBusinessContentRow("就餐人数:", businessData.getDinersCount() + "人", rows);
        TemplateTicketUtils.createBusinessContentRow("账单数量:", businessData.getOrderCount() + "笔", rows);
        TemplateTicketUtils.createBusinessContentRow("已结账数量:", businessData.getYjzBillCount() + "笔", rows);
        TemplateTicketUtils.createBusinessContentRow("已退单数量:", businessData.getYtdBillCount() + "笔", rows);
        TemplateTicketUtils.createBusinessContentRow("有效单数:", businessData.getEffectiveBillCount() + "笔", rows);
        // Amounts go through BigDecimalUtils.stripTrailingZeros before being concatenated with
        // "元", so the printed text is whatever that helper's result turns into as a string.
        TemplateTicketUtils.createBusinessContentRow("销售金额:", BigDecimalUtils.stripTrailingZeros(businessData.getTotalFlowingAmount()) + "元", rows);
        TemplateTicketUtils.createBusinessContentRow("优惠金额:", BigDecimalUtils.stripTrailingZeros(businessData.getTotalDiscountAmount()) + "元", rows);
        TemplateTicketUtils.createBusinessContentRow("实收金额:", BigDecimalUtils.stripTrailingZeros(businessData.getTotalActualAmount()) + "元", rows);
        TemplateTicketUtils.createBusinessContentRow("销售人均:", BigDecimalUtils.stripTrailingZeros(businessData.getDinersAvgAmount()) + "元", rows);
        TemplateTicketUtils.createBusinessContentRow("销售单均:", BigDecimalUtils.stripTrailingZeros(businessData.getOrderAvgAmount()) + "元", rows);
        TemplateTicketUtils.createBusinessContentRow("实收人均:", BigDecimalUtils.stripTrailingZeros(businessData.getActualReceiptPerCapitaAmount()) + "元", rows);
        TemplateTicketUtils.createBusinessContentRow("实收单均:", BigDecimalUtils.stripTrailingZeros(businessData.getActualAmountOrderAvg()) + "元", rows);
        TemplateTicketUtils.createBusinessContentRow("退菜单数:", businessData.getRefundedOrderCount() + "单", rows);
        // The refunded dish quantity has an empty suffix, so its row shows no unit; the + "" is
        // only there to turn the value into a String.
        TemplateTicketUtils.createBusinessContentRow("退菜数量:", BigDecimalUtils.stripTrailingZeros(businessData.getRefundedCount()) + "", rows);
        TemplateTicketUtils.createBusinessContentRow("退菜金额:", BigDecimalUtils.stripTrailingZeros(businessData.getRefundedTotalAmount()) + "元", rows);
        TemplateTicketUtils.createBusinessContentRow("赠菜单数:", businessData.getGiftCount() + "单", rows);
        TemplateTicketUtils.createBusinessContentRow("赠菜金额:", BigDecimalUtils.stripTrailingZeros(businessData.getGiftTotalAmount()) + "元", rows);
        TemplateTicketUtils.createBusinessContentRow("反结账次数:", businessData.getRevCheckoutCount() + "次", rows);
        TemplateTicketUtils.createBusinessContentRow("反结账单数:", businessData.getRevCheckoutBillCount() + "单", rows);
        // The whole-order refund count is likewise printed without a unit.
        TemplateTicketUtils.createBusinessContentRow("整单退数:", businessData.getRefundedWholeOrderCount() + "", rows);
        // Marks the boundary between the figures above and the two unpaid-bill rows, which use a
        // different overload.
        TemplateTicketUtils.createSeparatorRow(rows);
        // These two rows use the overload that takes a leading 200, while every row above uses the
        // overload without it.
        TemplateTicketUtils.createBusinessContentRow(200, "未结账单数量:", businessData.getWaitPayCount() + "单", rows);
        TemplateTicketUtils.createBusinessContentRow(200, "未结账单金额:", BigDecimalUtils.stripTrailingZeros(businessData.getWaitPayTotalAmount()) + "元", rows);
    }

}

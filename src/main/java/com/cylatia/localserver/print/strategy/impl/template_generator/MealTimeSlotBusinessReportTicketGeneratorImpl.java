/*
 * Prints the [餐段统计] section: the base query-parameter rows, a title, a five-column header, then
 * one row per time-slot entry in the converted response. No separator row is added between the
 * title and the header.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.MealTimeSlotStatisticPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * 餐段统计
 *
 **/
@Slf4j
public class MealTimeSlotBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {


    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint, List<TemplateRow> templateRows) {
        // 1.构建业务查询参数
        super.buildBusinessQueryParamRow(businessTicketPrint, templateRows);

        // 2.组装标题
        TemplateTicketUtils.createLeftCenterTitleRow("[餐段统计]", true, templateRows);
        MealTimeSlotStatisticPrintResponse mealTimeSlotStatisticPrintResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), MealTimeSlotStatisticPrintResponse.class);

        TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, "餐段", "人数", "单数", "销售金额", "实收金额");
        // Both the response and its data list are checked. If either is null the method returns
        // after the header, leaving it as the last row of the section.
        if (mealTimeSlotStatisticPrintResponse == null || mealTimeSlotStatisticPrintResponse.getDataList() == null) {
            return;
        }
        for (MealTimeSlotStatisticPrintResponse.MealTimeSlotStatisticInfo mealTimeSlotStatisticInfo : mealTimeSlotStatisticPrintResponse.getDataList()) {
            // Diner and order counts print with toString, while sale and actual amounts use
            // BigDecimalUtils.ignoreZeroToString; the five values follow the header's column
            // order.
            TemplateTicketUtils.createAvgBusinessHeadRow(templateRows, mealTimeSlotStatisticInfo.getTimeSlot(),
                    mealTimeSlotStatisticInfo.getDinnerNumber().toString(),
                    mealTimeSlotStatisticInfo.getOrderCount().toString(),
                    BigDecimalUtils.ignoreZeroToString(mealTimeSlotStatisticInfo.getOrderSaleAmount()),
                    BigDecimalUtils.ignoreZeroToString(mealTimeSlotStatisticInfo.getActualAmount())
            );
        }
    }
}

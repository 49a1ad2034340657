/*
 * Fills the discount summary section of a shift report from promotion statistics. handleRowContext
 * routes each template row into the discount head or body list, and the two label getters return
 * those lists. setHandleField is not overridden here, so the inherited behaviour decides which
 * keys this handler claims.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler.shift;

import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import com.cylatia.localserver.print.enums.TemplateLabelComponentEnum;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.strategy.impl.row_handler.AbstractRowHandlerStrategy;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * 优惠汇总表项处理策略，传入优惠汇总列表，填充对应的优惠汇总表项模板上下文
 */

@Slf4j
public class ReportDiscountSumRowHandlerStrategyImpl extends AbstractRowHandlerStrategy<ShiftTicketPrint, PromotionDetailStatistics> {
    @Override
    protected List<TemplateRow> getHeadLabelList(TemplateRowContext context) {
        return context.getReportDiscountHeadList();
    }

    @Override
    protected List<TemplateRow> getBodyLabelList(TemplateRowContext context) {
        return context.getReportDiscountBodyList();
    }

    @Override
    protected List<PromotionDetailStatistics> getBodyDataList(ShiftTicketPrint builder) {
        // Request, middle section and business summary data must all be non-null to reach the
        // promotion statistics list, which is returned without filtering.
        return builder.getPrintShiftFormRequest().getMiddle().getBizSummaryData().getPromotionDetailStatisticsList();
    }

    @Override
    public void handleRowContext(TemplateRowContext context, ShiftTicketPrint builder, TemplateRow templateRow) {
        String dbname = templateRow.getDbname();

            // 如果是优惠汇总表体 正常填充表体
            if (StringUtils.equals(TemplateLabelComponentEnum.DISCOUNT_SUM_COMPONENT.getKey(), dbname)) {
                // Rows whose dbname equals the discount-sum component key go to the body. Every
                // other row, null dbname included, is appended to the discount head list.
                context.getReportDiscountBodyList().add(templateRow);
                return;
            }
            // 如果是优惠汇总表头
            context.getReportDiscountHeadList().add(templateRow);
    }
}

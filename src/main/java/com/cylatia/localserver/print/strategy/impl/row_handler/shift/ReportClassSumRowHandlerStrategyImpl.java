/*
 * Builds the goods-category summary section of a shift report. handleRowContext splits template
 * rows between the category head list and the category body list on the context. The two label
 * getters return exactly those lists, and getBodyDataList supplies the category statistics that
 * become body rows. setHandleField registers the three summary-class keys.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler.shift;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsCategoryStatistics;
import com.cylatia.localserver.print.enums.TemplateLabelComponentEnum;
import com.cylatia.localserver.print.enums.TemplateRowLabelEnum;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.strategy.impl.row_handler.AbstractRowHandlerStrategy;

import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * 分类汇总表项处理策略，传入商品分类汇总列表，填充对应的商品分类汇总表项模板上下文
 */

@Slf4j
public class ReportClassSumRowHandlerStrategyImpl extends AbstractRowHandlerStrategy<ShiftTicketPrint, GoodsCategoryStatistics> {
    @Override
    protected List<TemplateRow> getHeadLabelList(TemplateRowContext context) {
        return context.getReportGoodsCategoryHeadList();
    }

    @Override
    protected List<TemplateRow> getBodyLabelList(TemplateRowContext context) {
        return context.getReportGoodsCategoryBodyList();
    }

    @Override
    protected List<GoodsCategoryStatistics> getBodyDataList(ShiftTicketPrint builder) {
        // The request and its middle section must both be non-null, otherwise a
        // NullPointerException is thrown. The category list is passed on as it is, with no null or
        // empty handling.
        return builder.getPrintShiftFormRequest().getMiddle().getGoodsCategoryList();
    }

    @Override
    protected void setHandleField(Set<String> set) {
        // The three keys are added directly, without calling super, so no inherited keys come from
        // this override.
        set.add(TemplateRowLabelEnum.SUM_CLASS_FIELD.getKey());
        set.add(TemplateRowLabelEnum.SUM_CLASS_BODY.getKey());
        set.add(TemplateRowLabelEnum.SUM_CLASS_HEAD.getKey());
    }

    @Override
    public void handleRowContext(TemplateRowContext context, ShiftTicketPrint builder, TemplateRow templateRow) {
        String dbname = templateRow.getDbname();

            // 如果是分类汇总表体 正常填充表体
            if (StringUtils.equals(TemplateLabelComponentEnum.SUM_CLASS_COMPONENT.getKey(), dbname)) {
                // The body gets only a row whose dbname matches the summary-class component key
                // exactly. Every other row, including one with a null dbname, is appended to the
                // head list instead.
                context.getReportGoodsCategoryBodyList().add(templateRow);
                return;
            }
            // 如果是分类汇总表头
            context.getReportGoodsCategoryHeadList().add(templateRow);
    }
}

/*
 * Builds the dish-detail section of a shift report from goods detail statistics. Each incoming
 * template row is routed by handleRowContext to either the detail head list or the detail body
 * list of the shared context. The label getters read those same lists back, and getBodyDataList
 * provides the per-goods rows. setHandleField claims the detail head, body and field keys.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler.shift;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsDetailStatistics;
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
 * 明细项表项处理策略，传入商品明细列表，填充对应的明细项表项模板上下文
 */

@Slf4j
public class ReportDetailDishRowHandlerStrategyImpl extends AbstractRowHandlerStrategy<ShiftTicketPrint, GoodsDetailStatistics> {
    @Override
    protected List<TemplateRow> getHeadLabelList(TemplateRowContext context) {
        return context.getReportDetailDishHeadList();
    }

    @Override
    protected List<TemplateRow> getBodyLabelList(TemplateRowContext context) {
        return context.getReportDetailDishBodyList();
    }

    @Override
    protected List<GoodsDetailStatistics> getBodyDataList(ShiftTicketPrint builder) {
        // Reads the detail list from the request's middle section. Both must be present or a
        // NullPointerException is thrown, and an empty or null list is returned unchanged.
        return builder.getPrintShiftFormRequest().getMiddle().getGoodsDetailList();
    }

    @Override
    protected void setHandleField(Set<String> set) {
        // super is not invoked, so the set receives only these three detail-dish keys from this
        // override.
        set.add(TemplateRowLabelEnum.DETAIL_DISH_BODY.getKey());
        set.add(TemplateRowLabelEnum.DETAIL_DISH_HEAD.getKey());
        set.add(TemplateRowLabelEnum.DETAIL_DISH_FIELD.getKey());
    }

    @Override
    public void handleRowContext(TemplateRowContext context, ShiftTicketPrint builder, TemplateRow templateRow) {
        String dbname = templateRow.getDbname();

            // 如果明细项表体 正常填充表体
            if (StringUtils.equals(TemplateLabelComponentEnum.DETAIL_DISH_COMPONENT.getKey(), dbname)) {
                // A match on the detail-dish component key makes the row the body template. Since
                // StringUtils.equals tolerates null, rows without a dbname end up in the head
                // list.
                context.getReportDetailDishBodyList().add(templateRow);
                return;
            }
            // 如果是明细项表头
            context.getReportDetailDishHeadList().add(templateRow);
    }
}

/*
 * Produces the text for a dish row's total actual amount from GoodsDetailStatistics. The amount is
 * trimmed by BigDecimalUtils.stripTrailingZeros, printed in plain notation, and replaced by one
 * space when the text is empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.dish;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsDetailStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportDetailDishIncomeLabelStrategyImpl implements TemplateLabelShowTextStrategy<GoodsDetailStatistics> {
    /**
     * The row must be non-null, because its getter is called directly.
     */
    @Override
    public String getShowText(GoodsDetailStatistics goodsDetailStatistics, Integer lineIndex, TemplateCell label) {
        // For example, an actual amount of 1.8E+2 prints as 180 under toPlainString.
        return  StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(goodsDetailStatistics.getTotalActualAmount()).toPlainString()," ");
    }
}

/*
 * Prints the goods quantity of one goods category statistics row. The quantity is a BigDecimal, so
 * it can carry a fractional part, and it is formatted like the amount cells.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.category;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsCategoryStatistics;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class ReportClassCountLabelStrategyImpl implements TemplateLabelShowTextStrategy<GoodsCategoryStatistics> {
    @Override
    public String getShowText(GoodsCategoryStatistics printContext, Integer lineIndex, TemplateCell cell) {
        BigDecimal goodsQty = printContext.getGoodsQty();
        // Plain-string output prints a quantity like 1E+1 as 10 instead of in exponent form.
        return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(goodsQty).toPlainString(), " ");
    }
}

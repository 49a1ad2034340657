/*
 * Prints the category name of one goods category statistics row into a template cell, falling back
 * to a single space when the name is null or empty; lineIndex and cell are not read.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.report.category;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsCategoryStatistics;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReportClassNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<GoodsCategoryStatistics> {
    @Override
    public String getShowText(GoodsCategoryStatistics printContext, Integer lineIndex, TemplateCell cell) {
        return StringUtils.defaultIfEmpty(printContext.getCategoryName(), " ");
    }
}

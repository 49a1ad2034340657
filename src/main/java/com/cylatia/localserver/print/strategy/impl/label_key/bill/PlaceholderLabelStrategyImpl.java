/*
 * Fills a placeholder label on an order detail line with a single space. It ignores the detail and
 * the template cell, so the cell takes its place but prints nothing visible.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 占位标签
 */
public class PlaceholderLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail orderDetail, Integer templateCellType, TemplateCell templateCell) {
        return " ";
    }
}

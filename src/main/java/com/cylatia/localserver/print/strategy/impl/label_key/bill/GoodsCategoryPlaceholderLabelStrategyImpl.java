/*
 * Returns a single space in every case, acting as a placeholder entry among the template values.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;

/**
 * (单据)品类占位字符
 */
public class GoodsCategoryPlaceholderLabelStrategyImpl implements TemplateLabelShowTextStrategy<List<PrintOrderDetail>> {

    /**
     * The list, the ticket print type and the cell are all ignored, so any input, including null,
     * gives the same result.
     */
    @Override
    public String getShowText(List<PrintOrderDetail> bean, Integer ticketPrintType, TemplateCell cell) {
        // 增加values[]  占位符用
        return " ";
    }


}

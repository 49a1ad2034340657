/*
 * Prints the practice text of a row, prefixed by the cell title in brackets when the cell's show
 * flag is true.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class GoodsPracticeLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        // A null show flag counts as false. For example, title 做法 and practice 少辣 give "[做法]少辣",
        // while an empty practice gives the bracketed title followed by a space.
        String practice = new StringBuilder()
                .append(Objects.nonNull(cell.getShow()) && cell.getShow() ? "[" + cell.getTitleName() + "]" : "")
                .append(StringUtils.defaultIfEmpty(bean.getPractice(), " "))
                .toString();
        return practice;
    }

}

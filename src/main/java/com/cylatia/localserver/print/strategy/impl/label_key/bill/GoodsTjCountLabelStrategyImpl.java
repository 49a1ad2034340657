/*
 * Prints a position counter such as "3/5" for a goods line, built from its print index and print
 * count.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

public class GoodsTjCountLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {
    @Override
    public String getShowText(PrintOrderDetail goodsItem, Integer ticketType, TemplateCell templateCell) {
        Integer printIndex = goodsItem.getPrintIndex();
        if (Objects.isNull(printIndex)) {
            printIndex = 0;
        }
        Integer printCount = goodsItem.getPrintCount();
        // The stored index counts from zero, and a missing index counts as zero, so index 2 of 5
        // prints as "3/5".
        printIndex++;
        return printIndex + "/" + printCount;
    }
}

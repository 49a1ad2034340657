/*
 * Default row handler for ticket templates: it turns one template row into at most one output row
 * with its cells filled from the ticket. Before building anything, handleRowLabel asks
 * rowLabelFilter whether the row should be dropped, which subclasses such as the shift report
 * handler override. handleRowContext does nothing here.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.strategy.TemplateRowHandlerStrategy;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class StandardRowHandlerStrategy implements TemplateRowHandlerStrategy<TicketPrint> {
    @Override
    public void handleRowContext(TemplateRowContext templateRowContext, TicketPrint target, TemplateRow templateRow) {

    }

    @Override
    public List<TemplateRow> handleRowLabel(TemplateRowContext templateRowContext, TemplateRow templateRow, TicketPrint target, Set<String> cellLabelSet, Integer sysBusinessType) {
        // The row's linkfield is used as the label, and the target's own ticket type is passed
        // rather than the sysBusinessType argument; a true answer yields an empty list so the row
        // is left out.
        if(rowLabelFilter(templateRow.getLinkfield(), target, templateRowContext, target.getTicketType())){
            return Lists.newArrayList();
        }
        TemplateRow currentRow = TemplateTicketUtils.buildTemplateTicketRow(templateRow);

        // 处理列标签 fields
        TemplateTicketUtils.addTemplateTicketCell(templateRow.getCells(), currentRow, target, sysBusinessType);


        return Lists.newArrayList(currentRow);
    }
}

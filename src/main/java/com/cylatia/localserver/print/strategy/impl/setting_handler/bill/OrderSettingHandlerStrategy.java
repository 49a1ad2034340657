/*
 * Turns the order section of a receipt template into printable ticket rows. handleSettingLabel
 * treats each template child as one row. A child whose first element has the empty type becomes a
 * blank row of rowWidth. For any other child, each element that rowLabelFilter does not reject
 * adds a divider cell, or a label cell and a data cell built from orderPrint and paperLineWidth.
 * Rows that end up with no cells are dropped, so a line whose elements are all filtered out leaves
 * no gap on the ticket.
 */
package com.cylatia.localserver.print.strategy.impl.setting_handler.bill;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.enums.TemplateElementTypeEnum;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.TemplateChild;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.TemplateElement;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.TemplateSetting;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.strategy.receipt.ReceiptSettingHandlerStrategy;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.buildTemplateEmptyRow;
import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.buildTemplateTicketRow;
import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.divider2Cell;
import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.label2Cell;

@Slf4j
public class OrderSettingHandlerStrategy implements ReceiptSettingHandlerStrategy<TicketPrint> {



    @Override
    public List<TemplateRow> handleSettingLabel(TemplateSetting templateSetting, TicketPrint orderPrint, Integer paperLineWidth, Integer rowWidth) throws Exception {
        List<TemplateChild> children = templateSetting.getChildren();
        // With no children the result is a new empty list, never null.
        if (CollectionUtils.isEmpty(children)) {
            return Lists.newArrayList();
        }
        List<TemplateRow> templateRows = new ArrayList<>();
        for (TemplateChild child : children) {
            List<TemplateElement> elements = child.getChildren();
            if (CollectionUtils.isEmpty(elements)) {
                continue;
            }
            // Only the first element decides whether the child is a blank line; any further
            // elements in that child are ignored.
            if (TemplateElementTypeEnum.empty.getCode().equals(elements.get(0).getType())) {
                // 空行屏蔽key处理
                templateRows.add(buildTemplateEmptyRow(rowWidth));
                continue;
            }
            TemplateRow templateRow = buildTemplateTicketRow(child);
            for (TemplateElement element : elements) {
                // Filtering is per element, keyed by the setting category and the element code, so
                // one line can lose some cells and keep others.
                if (rowLabelFilter(templateSetting.getCategory(),
                        element.getCode(),
                        orderPrint,
                        orderPrint.getTicketType())) {
                    continue;
                }
                if (TemplateElementTypeEnum.divider.getCode().equals(element.getType())) {
                    templateRow.addCells(divider2Cell(rowWidth));
                } else {
                    // A label cell is added only when the label exists and its show flag is set.
                    if (element.getLabel() != null && element.getLabel().getShow()) {
                        templateRow.addCells(label2Cell(element));
                    }
                    if (element.getValue() != null) {
                        // buildTemplateCellWithData may return null, and then the element adds at
                        // most its label cell.
                        TemplateCell templateCell = buildTemplateCellWithData(element, orderPrint, paperLineWidth);
                        if(templateCell != null){
                            templateRow.addCells(templateCell);
                        }
                    }
                }
            }
            // A row whose elements were all filtered or produced no cells is skipped rather than
            // printed as an empty line.
            if (CollectionUtils.isNotEmpty(templateRow.getCells())) {
                templateRows.add(templateRow);
            }
        }
        return templateRows;
    }



}

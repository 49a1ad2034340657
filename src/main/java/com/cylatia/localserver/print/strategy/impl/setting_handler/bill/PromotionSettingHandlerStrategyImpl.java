/*
 * Turns the promotion section of a receipt template into printable rows for a ticket.
 * handleSettingLabel walks the section's child rows in order. A child whose first element is the
 * empty type becomes a blank row, and one whose first element is the item type is expanded by
 * itemHandle into one row per promotion record of a bill ticket. Any other child becomes one row
 * of divider, label and data cells resolved against the whole ticket. A closing divider row
 * follows whenever any row was produced.
 */
package com.cylatia.localserver.print.strategy.impl.setting_handler.bill;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.enums.TemplateElementTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.strategy.receipt.ReceiptSettingHandlerStrategy;
import com.cylatia.localserver.print.utils.Receipt2TicketUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;

@Slf4j
public class PromotionSettingHandlerStrategyImpl implements ReceiptSettingHandlerStrategy<TicketPrint> {

    @Override
    public List<TemplateRow> handleSettingLabel(ReceiptTemplate.TemplateSetting element, TicketPrint print, Integer maxWidth, Integer lineWidth) throws Exception {
        // The interface's category filter can suppress the whole section for this ticket type, in
        // which case nothing is printed, not even the closing divider.
        if (rowLabelFilter(element.getCategory(), "", print, print.getTicketType())) {
            return Lists.newArrayList();
        }
        List<ReceiptTemplate.TemplateChild> children = element.getChildren();
        if (CollectionUtils.isEmpty(children)) {
            return new ArrayList<>();
        }
        List<TemplateRow> rowList = new ArrayList<>();
        for (ReceiptTemplate.TemplateChild childrenObj : children) {
            List<ReceiptTemplate.TemplateElement> templateElements = childrenObj.getChildren();
            if (CollectionUtils.isEmpty(templateElements)) {
                continue;
            }
            // The first element's type decides the handling of the whole child; an empty-type
            // first element yields a single blank row.
            if (TemplateElementTypeEnum.empty.getCode().equals(templateElements.get(0).getType())) {
                rowList.add(Receipt2TicketUtils.buildTemplateEmptyRow(lineWidth));
                continue;
            }

            // Item children are expanded per promotion record; an empty expansion adds nothing and
            // the loop moves to the next child.
            if (Objects.equals(templateElements.get(0).getType(), TemplateElementTypeEnum.item.getCode())) {
                List<TemplateRow> templateRows = this.itemHandle(childrenObj, print, maxWidth, lineWidth);
                if (CollectionUtils.isNotEmpty(templateRows)) {
                    rowList.addAll(templateRows);
                }
                continue;
            }

            // Cells are appended in template element order, which is also their order on the
            // printed line.
            TemplateRow ticketRow = Receipt2TicketUtils.buildTemplateTicketRow(childrenObj);
            for (ReceiptTemplate.TemplateElement templateElement : templateElements) {
                if (TemplateElementTypeEnum.divider.getCode().equals(templateElement.getType())) {
                    ticketRow.addCells(Receipt2TicketUtils.divider2Cell(lineWidth));
                    continue;
                }

                // The label is added when it is non-null and its show flag is true. isNotEmpty
                // also rejects empty strings and collections.
                if (ObjectUtils.isNotEmpty(templateElement.getLabel()) && Boolean.TRUE.equals(templateElement.getLabel().getShow())) {
                    ticketRow.addCells(Receipt2TicketUtils.label2Cell(templateElement));
                }
                // A data cell is added only when the builder returns one, so a null result leaves
                // that column out of the row.
                if (ObjectUtils.isNotEmpty(templateElement.getValue())) {
                    TemplateCell templateCell = this.buildTemplateCellWithData(templateElement, print, maxWidth);
                    if (templateCell != null) {
                        ticketRow.addCells(templateCell);
                    }
                }
            }
            rowList.add(ticketRow);
        }
        // The closing divider is only appended when at least one row exists, so an all-empty
        // section prints nothing.
        if (CollectionUtils.isNotEmpty(rowList)) {
            rowList.add(Receipt2TicketUtils.getDividerRow(lineWidth));
        }
        return rowList;
    }

    /**
     * Produces one row per promotion of a bill ticket; other ticket types, a child without
     * elements or a ticket without promotions all give an empty list.
     */
    private List<TemplateRow> itemHandle(ReceiptTemplate.TemplateChild templateChild, TicketPrint ticketPrint, Integer maxWidth, Integer lineWidth) {
        List<TemplateRow> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(templateChild.getChildren())) {
            return result;
        }

        if (ticketPrint instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) ticketPrint;
            List<PrintOrderPay> promotionList = billTicketPrint.getPromotionList();
            if (CollectionUtils.isEmpty(promotionList)) {
                return result;
            }

            // Promotions are printed in list order with no merging, so a promotion listed twice
            // prints twice, unlike the deduplicated payment section.
            for (PrintOrderPay orderPay : promotionList) {
                TemplateRow templateRow = Receipt2TicketUtils.buildTemplateTicketRow(templateChild);
                for (ReceiptTemplate.TemplateElement templateElement : templateChild.getChildren()) {
                    ReceiptTemplate.ElementLabel elementLabel = templateElement.getLabel();
                    if (TemplateElementTypeEnum.divider.getCode().equals(templateElement.getType())) {
                        templateRow.addCells(Receipt2TicketUtils.divider2Cell(lineWidth));
                        continue;
                    }
                    // Unlike the plain-row check above, getShow is unboxed directly here, so a
                    // present label must carry a non-null show flag.
                    if (ObjectUtils.isNotEmpty(elementLabel) && elementLabel.getShow()) {
                        templateRow.addCells(Receipt2TicketUtils.label2Cell(templateElement));
                    }
                    if (ObjectUtils.isNotEmpty(templateElement.getValue())) {
                        // Each data cell is built from the current promotion record, not the whole
                        // ticket, so every row shows that promotion's own values.
                        TemplateCell templateCell = this.buildTemplateCellWithData(templateElement, orderPay, maxWidth);
                        if (templateCell != null) {
                            templateRow.addCells(templateCell);
                        }
                    }
                }
                result.add(templateRow);
            }
        }
        return result;
    }
}

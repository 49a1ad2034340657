/*
 * Turns the payment section of a receipt template into printable rows for a ticket.
 * handleSettingLabel walks the section's child rows in template order. A child whose first element
 * is the empty type becomes a blank row. A child whose first element is the item type goes to
 * itemHandle, which makes one row per distinct payment or promotion record of a bill ticket. Any
 * other child becomes one row of divider, label and data cells filled from the whole ticket, and a
 * closing divider row is appended once anything was produced.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Holds no fields; every list it works on is created inside each call.
 */
public class PaymentSettingHandlerStrategyImpl implements ReceiptSettingHandlerStrategy<TicketPrint> {
    @Override
    public List<TemplateRow> handleSettingLabel(ReceiptTemplate.TemplateSetting element, TicketPrint print, Integer maxWidth, Integer lineWidth) throws Exception {
        // rowLabelFilter comes from the strategy interface and can drop the whole section for this
        // ticket type; the empty result then prints nothing, not even the closing divider.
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
            // Only the first element's type decides how the whole child is handled, so an
            // empty-type first element turns the child into one blank row whatever its other
            // elements are.
            if (TemplateElementTypeEnum.empty.getCode().equals(templateElements.get(0).getType())) {
                rowList.add(Receipt2TicketUtils.buildTemplateEmptyRow(lineWidth));
                continue;
            }

            // Item children repeat once per payment record, so they are delegated; an empty
            // expansion, such as for a ticket that is not a BillTicketPrint, adds no rows.
            if (Objects.equals(templateElements.get(0).getType(), TemplateElementTypeEnum.item.getCode())) {
                List<TemplateRow> templateRows = this.itemHandle(childrenObj, print, maxWidth, lineWidth);
                if (CollectionUtils.isNotEmpty(templateRows)) {
                    rowList.addAll(templateRows);
                }
                continue;
            }

            // The row shell is taken from the child's settings and cells are appended in element
            // order, so template element order becomes column order on paper.
            TemplateRow ticketRow = Receipt2TicketUtils.buildTemplateTicketRow(childrenObj);
            for (ReceiptTemplate.TemplateElement templateElement : templateElements) {
                if (TemplateElementTypeEnum.divider.getCode().equals(templateElement.getType())) {
                    ticketRow.addCells(Receipt2TicketUtils.divider2Cell(lineWidth));
                    continue;
                }

                ReceiptTemplate.ElementLabel elementLabel = templateElement.getLabel();
                // A label cell is added only when a label exists and its show flag is true;
                // getShow is unboxed here, so the flag must be set whenever a label is present.
                if (Objects.nonNull(elementLabel) && elementLabel.getShow()) {
                    ticketRow.addCells(Receipt2TicketUtils.label2Cell(templateElement));
                }
                // Data cells in plain rows are resolved against the whole ticket print, while item
                // rows resolve each cell against a single payment record.
                if (Objects.nonNull(templateElement.getValue())) {
                    ticketRow.addCells(buildTemplateCellWithData(templateElement, print, maxWidth));
                }
            }
            rowList.add(ticketRow);
        }
        // The closing divider is added only when at least one row was produced, so a section whose
        // children are all empty leaves no stray line.
        if (CollectionUtils.isNotEmpty(rowList)) {
            rowList.add(Receipt2TicketUtils.getDividerRow(lineWidth));
        }
        return rowList;
    }

    /**
     * Builds one row per merged payment entry of a bill ticket; for any other ticket type, or a
     * child with no elements, the result stays empty.
     */
    private List<TemplateRow> itemHandle(ReceiptTemplate.TemplateChild templateChild, TicketPrint ticketPrint, Integer maxWidth, Integer lineWidth) {
        List<TemplateRow> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(templateChild.getChildren())) {
            return result;
        }
        if (ticketPrint instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) ticketPrint;
            // Order payments are copied into a new list before promotions are appended, so order
            // payments come first and win any key clash, and the ticket's own list is not
            // extended.
            List<PrintOrderPay> sumList = Lists.newArrayList(billTicketPrint.getOrderPayList());
            sumList.addAll(billTicketPrint.getPromotionList());
            // Promotions are keyed by promotion id, other payments by pay subject code; first entry wins
            Map<String, PrintOrderPay> totalPayMap = new LinkedHashMap<>();
            for (PrintOrderPay sumObj : sumList) {
                String key = sumObj.getPaySubjectCode();
                // Example: a record with promotion id 12 is stored under "12", while one with
                // promotion id 0 is stored under its pay subject code, so two records of promotion
                // 12 print as one row.
                if (sumObj.getPromotionId() > 0L) {
                    key = String.valueOf(sumObj.getPromotionId());
                }
                if (totalPayMap.containsKey(key)) {
                    continue;
                }
                totalPayMap.put(key, sumObj);
            }

            // LinkedHashMap keeps insertion order, so rows follow the order in which the first
            // record of each key was met.
            for (PrintOrderPay orderPay : CollectionUtils.emptyIfNull(new ArrayList<>(totalPayMap.values()))) {
                TemplateRow templateRow = Receipt2TicketUtils.buildTemplateTicketRow(templateChild);
                for (ReceiptTemplate.TemplateElement templateElement : templateChild.getChildren()) {
                    if (TemplateElementTypeEnum.divider.getCode().equals(templateElement.getType())) {
                        templateRow.addCells(Receipt2TicketUtils.divider2Cell(lineWidth));
                        continue;
                    }
                    if (Objects.nonNull(templateElement.getLabel())) {
                        templateRow.addCells(Receipt2TicketUtils.label2Cell(templateElement));
                    }
                    if (Objects.nonNull(templateElement.getValue())) {
                        // Here the data cell is filled from this single payment record, so each
                        // row shows only that payment's values; a null cell is skipped.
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

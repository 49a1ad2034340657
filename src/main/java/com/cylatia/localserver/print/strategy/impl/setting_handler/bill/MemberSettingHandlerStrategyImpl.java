/*
 * Renders the member block of a receipt and hides it for bill prints that carry no member card
 * number. The overridden rowLabelFilter makes that decision and always shows the block on member
 * transfer statements. handleSettingLabel then turns each template child into a blank row or into
 * one row of divider, label and value cells. A non-empty block is closed with a divider row.
 */
package com.cylatia.localserver.print.strategy.impl.setting_handler.bill;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class MemberSettingHandlerStrategyImpl implements ReceiptSettingHandlerStrategy<TicketPrint> {

    /**
     * The filter ignores both filterValue and expectedValue. The transfer statement type shows the
     * block, a BillTicketPrint with a blank card number hides it, and any other print shows it.
     */
    @Override
    public boolean rowLabelFilter(String filterValue, String expectedValue, Object targetValue, Integer type) {
        // 转账单也展示会员信息
        if (PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType().equals(type)) {
            return Boolean.FALSE;
        }
        if (targetValue instanceof BillTicketPrint) {
            // 会员信息行
            BillTicketPrint billTicketPrint = (BillTicketPrint) targetValue;
            String cardNo = billTicketPrint.getOrderSale().getCardNo();
            return org.apache.commons.lang3.StringUtils.isBlank(cardNo);
        }
        return Boolean.FALSE;
    }

    @Override
    public List<TemplateRow> handleSettingLabel(ReceiptTemplate.TemplateSetting setting,
                                                TicketPrint ticketPrint,
                                                Integer ticketType,
                                                Integer paperType) throws Exception {
        // The print's own ticket type drives the filter here, not the ticketType argument.
        if (rowLabelFilter(setting.getCategory(), StringUtils.EMPTY, ticketPrint, ticketPrint.getTicketType())) {
            return Lists.newArrayList();
        }
        List<ReceiptTemplate.TemplateChild> children = setting.getChildren();
        if (CollectionUtils.isEmpty(children)) {
            return Lists.newArrayList();
        }

        List<TemplateRow> rows = new ArrayList<>();
        for (ReceiptTemplate.TemplateChild templateChild : children) {
            List<ReceiptTemplate.TemplateElement> templateElementChildren = templateChild.getChildren();
            if (CollectionUtils.isEmpty(templateElementChildren)) {
                continue;
            }

            // An empty-typed first element turns the whole child into one blank row.
            if (TemplateElementTypeEnum.empty.getCode().equals(
                    templateElementChildren.get(0)
                            .getType())) {
                rows.add(Receipt2TicketUtils.buildTemplateEmptyRow(paperType));
                continue;
            }

            // 字段信息处理
            TemplateRow templateRow = Receipt2TicketUtils.buildTemplateTicketRow(templateChild);
            for (ReceiptTemplate.TemplateElement templateElement : templateElementChildren) {
                // Divider cells are sized by paperType and end processing of that element.
                if (TemplateElementTypeEnum.divider.getCode()
                        .equals(templateElement.getType())) {
                    templateRow.addCells(Receipt2TicketUtils.divider2Cell(paperType));
                    continue;
                }

                // 标签转换
                ReceiptTemplate.ElementLabel label = templateElement.getLabel();
                // The label cell is added before the value cell, so a shown label precedes its
                // value in the row.
                if (ObjectUtils.isNotEmpty(label) && label.getShow()) {
                    templateRow.addCells(Receipt2TicketUtils.label2Cell(templateElement));
                }

                // 值转换
                if (ObjectUtils.isNotEmpty(templateElement.getValue())) {
                    TemplateCell templateCell = buildTemplateCellWithData(templateElement, ticketPrint, ticketType);
                    // A null data cell is skipped rather than added.
                    if (templateCell != null) {
                        templateRow.addCells(templateCell);
                    }
                }

            }
            // The row is added even if no element produced a cell.
            rows.add(templateRow);
        }
        if (CollectionUtils.isNotEmpty(rows)) {
            // Any row, blank ones included, triggers the closing divider; an empty block gets
            // none.
            rows.add(Receipt2TicketUtils.getDividerRow(paperType));
        }
        return rows;
    }
}

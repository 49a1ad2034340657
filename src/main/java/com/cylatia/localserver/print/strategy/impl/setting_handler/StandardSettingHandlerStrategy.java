/*
 * Turns one receipt template setting block into template rows for a ticket. handleSettingLabel
 * first asks the inherited rowLabelFilter whether the whole block is hidden. It then sends
 * cup-stick tickets to cupStickHandler and every other ticket type to the inherited loop renderer
 * over the setting's children. cupStickHandler builds one row per child. Elements whose code
 * starts with "goods." go to goodsCupStickHandler, which reads only the first order detail of a
 * BillTicketPrint; the rest become value, divider or image cells.
 */
package com.cylatia.localserver.print.strategy.impl.setting_handler;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.TemplateElementTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;
import com.cylatia.localserver.print.strategy.receipt.ReceiptSettingHandlerStrategy;
import com.cylatia.localserver.print.utils.Receipt2TicketUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class StandardSettingHandlerStrategy implements ReceiptSettingHandlerStrategy<TicketPrint> {

    @Override
    public List<TemplateRow> handleSettingLabel(ReceiptTemplate.TemplateSetting setting,
                                                TicketPrint ticketPrint,
                                                Integer ticketType,
                                                Integer paperType) throws Exception {
        // The block-level check passes an empty expected value, so only the category and the print
        // decide. When it returns true the block yields no rows, whatever the ticket type.
        if (rowLabelFilter(setting.getCategory(), StringUtils.EMPTY, ticketPrint, ticketPrint.getTicketType())) {
            return Lists.newArrayList();
        }

        // This branch uses the ticketType argument, while the filter above used the print's own
        // ticket type.
        if (Objects.equals(ticketType, PrintTicketTypeEnum.CUP_STICK.getType())) {
            return cupStickHandler(setting, ticketPrint, ticketType, paperType);
        }

        if (CollectionUtils.isEmpty(setting.getChildren())) {
            return Lists.newArrayList();
        }

        ArrayList<TemplateRow> templateRowList = Lists.newArrayList();
        // The print is wrapped in a one-element list because the loop renderer takes a list of
        // data sources; it appends its rows into templateRowList.
        renderLoopLabelHandler(templateRowList, ticketType, Collections.singletonList(ticketPrint), setting.getChildren(), paperType);
        return templateRowList;
    }

    private List<TemplateRow> cupStickHandler(ReceiptTemplate.TemplateSetting setting, TicketPrint ticketPrint, Integer ticketType, Integer paperType) {
        List<ReceiptTemplate.TemplateChild> children = setting.getChildren();
        if (CollectionUtils.isEmpty(children)) {
            return Lists.newArrayList();
        }

        List<TemplateRow> rows = Lists.newArrayList();
        for (ReceiptTemplate.TemplateChild child : children) {
            List<ReceiptTemplate.TemplateElement> elements = child.getChildren();
            if (CollectionUtils.isEmpty(elements)) {
                continue;
            }
            // A child whose first element has the empty type becomes a single blank row sized for
            // the paper, and its remaining elements are ignored.
            if (TemplateElementTypeEnum.empty.getCode().equals(
                    elements.get(0)
                            .getType())) {
                rows.add(Receipt2TicketUtils.buildTemplateEmptyRow(paperType));
                continue;
            }

            // One row per child collects the cells of all its elements; filtering happens per
            // element, with the element code as the expected value.
            TemplateRow templateRow = Receipt2TicketUtils.buildTemplateTicketRow(child);
            for (ReceiptTemplate.TemplateElement element : elements) {
                if (rowLabelFilter(setting.getCategory(), element.getCode(), ticketPrint, ticketPrint.getTicketType())) {
                    continue;
                }

                // Elements missing either a left or a top position are skipped entirely, goods
                // elements included.
                if (element.getLeft() == null || element.getTop() == null) {
                    continue;
                }

                // Goods elements are filled from the order detail instead of the print, and they
                // skip the value, divider and image steps below.
                if (StringUtils.isNotEmpty(element.getCode()) && element.getCode().startsWith("goods.")) {
                    goodsCupStickHandler(element, ticketType, ticketPrint, templateRow);
                    continue;
                }

                if (element.getLabel() != null && element.getLabel().getShow()) {
                    ReceiptTemplate.ElementLabel label = element.getLabel();
                    if (ObjectUtils.isNotEmpty(label)) {
                        String labelContent = label.getContent();
                    }
                }
                // The value, divider and image checks are independent, so an element with a value
                // and a divider or image type adds two cells.
                if (element.getValue() != null) {
                    templateRow.addCells(buildTemplateCellWithData(element, ticketPrint, ticketType));
                }

                // 分割线
                if (TemplateElementTypeEnum.divider.getCode().equals(element.getType())) {
                    TemplateCell templateCell = Receipt2TicketUtils.value2Cell(element);
                    // The divider text length is fixed at 80 here, not taken from paperType.
                    templateCell.setShowtext(Receipt2TicketUtils.getLine(80));
                    templateRow.addCells(templateCell);
                }

                if (TemplateElementTypeEnum.image.getCode().equals(
                        element.getType())) {
                    // Image cells carry the element URL as their text. Width is 515 on 80 paper
                    // and 384 for any other paper type, e.g. 58 gives 384.
                    TemplateCell templateCell = new TemplateCell();
                    templateCell.setCelltype(1); // 图片内容
                    templateCell.setVisible(true);
                    templateCell.setLinkfield("");
                    templateCell.setFontwidth2(1);
                    templateCell.setShowtext(element.getUrl());
                    templateCell.setFontheight2(1);
                    templateCell.setFontsize(8);
                    templateCell.setStringformat1(0);
                    templateCell.setWidth(paperType == 80 ? 515 : 384);
                    templateRow.addCells(templateCell);
                }

            }
            // A child whose elements were all filtered out or had no position yields an empty row,
            // which is dropped here rather than printed.
            if (templateRow != null && CollectionUtils.isNotEmpty(templateRow.getCells())) {
                rows.add(templateRow);
            }
        }
        return rows;
    }

    private void goodsCupStickHandler(ReceiptTemplate.TemplateElement element, Integer ticketType, TicketPrint ticketPrint, TemplateRow templateRow) {
        // The cast requires the cup-stick print to be a BillTicketPrint; any other TicketPrint
        // type makes this throw ClassCastException.
        List<PrintOrderDetail> orderDetailList = ((BillTicketPrint) ticketPrint).getOrderDetailList();
        if (CollectionUtils.isEmpty(orderDetailList)) {
            return;
        }
        // 杯贴出一个菜品
        PrintOrderDetail orderDetail = orderDetailList.get(0);
        // Text is built as label content first, then the value text, e.g. label "Cup:" and show
        // text "Latte" give "Cup:Latte".
        StringBuilder stringBuilder = new StringBuilder();

        if (element.getLabel() != null && element.getLabel().getShow()) {
            ReceiptTemplate.ElementLabel label = element.getLabel();
            if (ObjectUtils.isNotEmpty(label)) {
                String labelContent = label.getContent();
                stringBuilder.append(labelContent);
            }
        }
        // A cell is produced only when the element has a fixed value or a datasource; otherwise no
        // cell is added and the label text is discarded.
        if (element.getValue() != null || CollectionUtils.isNotEmpty(element.getDatasource())) {
            String code = element.getCode();
            TemplateCell cell = buildTemplateCellWithData(element, orderDetail, ticketType);
            // The show-text strategy is chosen by element code; when none matches, the cell shows
            // only the label text.
            TemplateLabelShowTextStrategy showTextStrategy = this.receiptTemplateLabelShowTextSelector.select(element.getCode());
            if (StringUtils.isNotEmpty(code)) {
                // 菜品 - 实体信息
                if (showTextStrategy != null) {
                    // A failing strategy is logged and swallowed, so the cell is still added with
                    // whatever label text was gathered.
                    try {
                        String showText = showTextStrategy.getShowText(orderDetail, ticketPrint.getTicketType(), cell);
                        stringBuilder.append(showText);
                    } catch (Exception e) {
                        logger.error("模板标签转换异常. code={}", code, e);
                    }
                }
            } else {
                ReceiptTemplate.ElementValue elementValue = element.getValue();
                stringBuilder.append(elementValue != null ? (CharSequence) elementValue.getContent() : (CharSequence) stringBuilder);
            }
            // This overwrites any text buildTemplateCellWithData put on the cell.
            cell.setShowtext(stringBuilder.toString());
            templateRow.addCells(cell);
        }
    }

}

/*
 * Builds rows for the miscellaneous template section: logos, QR codes, barcodes and other labelled
 * fields. handleSettingLabel treats each child as one row. It adds a blank row for empty-type
 * children and otherwise picks a row builder by the type of the child's first element. Every
 * builder uses the same loop: skip elements rejected by rowLabelFilter, turn dividers into divider
 * cells, and build a cell for the rest. Barcode and QR elements that have a code get their text
 * from a per-code strategy returned by receiptTemplateLabelShowTextSelector. Such elements without
 * a code fall back to the element's own value content.
 */
package com.cylatia.localserver.print.strategy.impl.setting_handler.bill;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.enums.TemplateElementTypeEnum;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.ElementValue;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.TemplateChild;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.TemplateElement;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.TemplateSetting;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;
import com.cylatia.localserver.print.strategy.receipt.ReceiptSettingHandlerStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.buildTemplateEmptyRow;
import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.buildTemplateTicketRow;
import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.divider2Cell;
import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.label2Cell;

@Slf4j
public class OtherSettingHandlerStrategyImpl implements ReceiptSettingHandlerStrategy<TicketPrint> {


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
            // Only the first element decides whether the child is a blank line; further elements
            // in that child are ignored.
            if (TemplateElementTypeEnum.empty.getCode().equals(elements.get(0).getType())) {
                // 空行屏蔽key处理
                templateRows.add(buildTemplateEmptyRow(rowWidth));
                continue;
            }
            // The first element's type selects the builder for the whole child, so every other
            // element in that child is built the same way. For example, text elements that follow
            // a logo become empty-text cells.
            TemplateElement element = elements.get(0);
            TemplateRow templateRow;
            if (Objects.equals(TemplateElementTypeEnum.logo.getCode(), element.getType())) {
                templateRow = builderLogoTemplateRow(templateSetting.getCategory(), elements, orderPrint, rowWidth);
            } else if (Objects.equals(TemplateElementTypeEnum.qrCode.getCode(), element.getType())) {
                templateRow = builderQrCodeTemplateRow(templateSetting.getCategory(), elements, orderPrint, rowWidth);
            } else if (Objects.equals(TemplateElementTypeEnum.barcode.getCode(), element.getType())) {
                templateRow = builderBarcodeTemplateRow(templateSetting.getCategory(), elements, orderPrint, rowWidth);
            } else {
                templateRow = builderOtherTemplateRow(templateSetting.getCategory(), elements, orderPrint, rowWidth);
            }
            // Drops rows whose elements were all filtered out, so they leave no blank line.
            if (ObjectUtils.isNotEmpty(templateRow) && CollectionUtils.isNotEmpty(templateRow.getCells())) {
                templateRows.add(templateRow);
            }
        }
        return templateRows;
    }

    /**
     * Each non-divider element becomes one cell. Its cell type is mapped from the element type and
     * both font height and font width default to 1 when unset.
     */
    private TemplateRow builderBarcodeTemplateRow(String category, List<TemplateElement> elements, TicketPrint orderPrint, Integer rowWidth) {
        TemplateRow templateRow = buildTemplateTicketRow();
        for (TemplateElement element : elements) {
            String code = element.getCode();
            if (rowLabelFilter(category, code, orderPrint, orderPrint.getTicketType())) {
                continue;
            }
            if (TemplateElementTypeEnum.divider.getCode().equals(element.getType())) {
                templateRow.addCells(divider2Cell(rowWidth));
            } else {
                TemplateCell cell = new TemplateCell();
                cell.setCelltype(TemplateElementTypeEnum.getValueByCode(element.getType()));
                cell.setFontheight1(Optional.ofNullable(element.getFontHeight()).orElse(1));
                cell.setFontheight2(Optional.ofNullable(element.getFontHeight()).orElse(1));
                cell.setFontwidth1(Optional.ofNullable(element.getFontWidth()).orElse(1));
                cell.setFontwidth2(Optional.ofNullable(element.getFontWidth()).orElse(1));
                // An unset width depends on the paper: rowWidth 80 gives 420, and any other value,
                // including null, gives 280.
                cell.setWidth(Optional.ofNullable(element.getWidth()).orElse(Objects.equals(80, rowWidth) ? 420 : 280));
                cell.setVisible(true);
                // 一级分类必填存在，所以需要区分一下 是否有code
                TemplateLabelShowTextStrategy executorStrategy = receiptTemplateLabelShowTextSelector.select(code);
                // Starts as a single space, so the cell keeps this text when no strategy matches
                // the code or the strategy throws.
                String showText = " ";
                if (StringUtils.isNotEmpty(code)) {
                    // 一级分类 code 不为空
                    if (executorStrategy != null) {
                        try {
                            // The strategy receives the cell under construction along with the
                            // ticket and its type.
                            showText = executorStrategy.getShowText(orderPrint, orderPrint.getTicketType(), cell);
                        } catch (Exception e) {
                            logger.error("模板标签转换异常. code={}", code, e);
                        }
                    }
                } else {
                    ElementValue value = element.getValue();
                    if (value != null) {
                        // The value content is used as it is, without the non-empty check that the
                        // QR builder applies.
                        showText = value.getContent();
                    }
                }
                cell.setShowtext(showText);
                templateRow.addCells(cell);
            }
        }
        return templateRow;
    }


    /**
     * Follows the barcode builder's loop, but an unset width defaults to 0 instead of a
     * paper-based width. Every path assigns showText explicitly, with a single space as the
     * fallback.
     */
    private TemplateRow builderQrCodeTemplateRow(String category, List<TemplateElement> elements, TicketPrint orderPrint, Integer rowWidth) {
        TemplateRow templateRow = buildTemplateTicketRow();
        for (TemplateElement element : elements) {
            String code = element.getCode();
            if (rowLabelFilter(category, code, orderPrint, orderPrint.getTicketType())) {
                continue;
            }
            if (TemplateElementTypeEnum.divider.getCode().equals(element.getType())) {
                templateRow.addCells(divider2Cell(rowWidth));
            } else {
                TemplateLabelShowTextStrategy strategyExecutor = receiptTemplateLabelShowTextSelector.select(code);
                TemplateCell cell = new TemplateCell();
                cell.setCelltype(TemplateElementTypeEnum.getValueByCode(element.getType()));
                cell.setFontheight1(Optional.ofNullable(element.getFontHeight()).orElse(1));
                cell.setFontheight2(Optional.ofNullable(element.getFontHeight()).orElse(1));
                cell.setFontwidth1(Optional.ofNullable(element.getFontWidth()).orElse(1));
                cell.setFontwidth2(Optional.ofNullable(element.getFontWidth()).orElse(1));
                cell.setWidth(Optional.ofNullable(element.getWidth()).orElse(0));
                cell.setVisible(true);
                // 一级分类必填存在，所以需要区分一下 是否有code
                String showText;
                if (StringUtils.isNotEmpty(code)) {
                    if (strategyExecutor != null) {
                        // 一级分类 code 不为空
                        try {
                            showText = strategyExecutor.getShowText(orderPrint, orderPrint.getTicketType(), cell);
                        } catch (Exception e) {
                            // An exception from the strategy is logged and replaced by a single
                            // space, so one broken tag does not stop the row.
                            log.error("模板元素:{} 获取showText异常", code, e);
                            showText = " ";
                        }
                    } else {
                        // 无此标签，填写默认空格
                        showText = " ";
                    }
                } else {
                    ElementValue value = element.getValue();
                    // Empty value content also falls back to a space, so a code-less QR cell never
                    // has empty text.
                    if (value != null && StringUtils.isNotEmpty(value.getContent())) {
                        showText = value.getContent();
                    } else {
                        showText = " ";
                    }
                }
                cell.setShowtext(showText);
                templateRow.addCells(cell);
            }
        }
        return templateRow;
    }


    /**
     * Builds a plain text row. A label cell is added whenever the label object is non-empty,
     * without checking its show flag as the order handler does.
     */
    private TemplateRow builderOtherTemplateRow(String category, List<TemplateElement> elements, TicketPrint orderPrint, Integer rowWidth) {
        TemplateRow templateRow = buildTemplateTicketRow();
        for (TemplateElement element : elements) {
            if (rowLabelFilter(category,
                    element.getCode(),
                    orderPrint,
                    orderPrint.getTicketType())) {
                continue;
            }
            if (TemplateElementTypeEnum.divider.getCode().equals(element.getType())) {
                templateRow.addCells(divider2Cell(rowWidth));
            } else {
                if (ObjectUtils.isNotEmpty(element.getLabel())) {
                    templateRow.addCells(label2Cell(element));
                }
                if (ObjectUtils.isNotEmpty(element.getValue())) {
                    TemplateCell templateCell = buildTemplateCellWithData(element, orderPrint, orderPrint.getTicketType());
                    // A null data cell is skipped, so the element adds at most its label cell.
                    if(templateCell != null){
                        templateRow.addCells(templateCell);
                    }
                }
            }
        }
        return templateRow;
    }


    /**
     * Each non-divider element becomes a cell with empty show text. Font sizes default to 1 and
     * width defaults to 0 when unset. No strategy or value content is read.
     */
    private TemplateRow builderLogoTemplateRow(String category, List<TemplateElement> elements, TicketPrint orderPrint, Integer rowWidth) {
        TemplateRow templateRow = buildTemplateTicketRow();
        for (TemplateElement element : elements) {
            if (rowLabelFilter(category, element.getCode(), orderPrint, orderPrint.getTicketType())) {
                continue;
            }
            if (TemplateElementTypeEnum.divider.getCode().equals(element.getType())) {
                templateRow.addCells(divider2Cell(rowWidth));
            } else {
                TemplateCell cell = new TemplateCell();
                cell.setCelltype(TemplateElementTypeEnum.getValueByCode(element.getType()));
                // logo 不需要显示字段
                cell.setShowtext("");
                cell.setFontheight1(Optional.ofNullable(element.getFontHeight()).orElse(1));
                cell.setFontheight2(Optional.ofNullable(element.getFontHeight()).orElse(1));
                cell.setFontwidth1(Optional.ofNullable(element.getFontWidth()).orElse(1));
                cell.setFontwidth2(Optional.ofNullable(element.getFontWidth()).orElse(1));
                cell.setWidth(Optional.ofNullable(element.getWidth()).orElse(0));
                cell.setVisible(true);
                templateRow.addCells(cell);
            }
        }
        return templateRow;
    }



}

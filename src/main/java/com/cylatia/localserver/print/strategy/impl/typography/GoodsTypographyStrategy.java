/*
 * Lays out the goods section of a receipt template as a fixed sequence of rows: heading labels, a
 * start line, data values, then optional alias, remark, practice, slave rows, an end line, and
 * category and group-name rows after it. apply walks every template child once. The heading and
 * data rows collect cells from all children, and the two line rows are rebuilt on each pass. Each
 * optional row comes from the first child that produces one. The private helpers each read one
 * child's elements, pick them by code against ReceiptRowLabelEnum keys, and build cells through
 * Receipt2TicketUtils.
 */
package com.cylatia.localserver.print.strategy.impl.typography;

import com.cylatia.localserver.print.enums.receipt.ReceiptRowLabelEnum;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.strategy.receipt.TypographyStrategy;
import com.cylatia.localserver.print.utils.Receipt2TicketUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class GoodsTypographyStrategy implements TypographyStrategy {
    /**
     * 商品排版
     *
     * @param setting    setting
     * @param paperWidth 纸张宽度
     * @return 商品相关的模板行
     */
    @Override
    public List<TemplateRow> apply(ReceiptTemplate.TemplateSetting setting, Integer paperWidth) {
        // May be null; emptyIfNull below turns that into zero passes, so the four fixed rows come
        // back with no cells added and every optional row stays null and is dropped.
        List<ReceiptTemplate.TemplateChild> children = setting.getChildren();
        TemplateRow goodsHead = new TemplateRow();
        goodsHead.setVisible(Boolean.TRUE);
        goodsHead.setLinkfield(ReceiptRowLabelEnum.GOODS_HEAD.getKey());
        // 起始线
        TemplateRow goodsSLine = new TemplateRow();
        goodsSLine.setVisible(Boolean.TRUE);
        goodsSLine.setLinkfield(ReceiptRowLabelEnum.GOODS_SLINE.getKey());
        // 结束线
        TemplateRow goodsELine = new TemplateRow();
        goodsELine.setVisible(Boolean.TRUE);
        goodsELine.setLinkfield(ReceiptRowLabelEnum.GOODS_ELINE.getKey());
        TemplateRow goodsData = new TemplateRow();
        goodsData.setVisible(Boolean.TRUE);
        goodsData.setLinkfield(ReceiptRowLabelEnum.GOODS_DATA.getKey());
        // Each optional row is filled by the first child whose elements produce it; later children
        // are not consulted for that row once it is set.
        TemplateRow goodsAlias = null;
        TemplateRow goodsRemark = null;
        TemplateRow goodsPractice = null;
        TemplateRow goodsSlave = null;
        TemplateRow goodsCategory = null;
        TemplateRow goodsGroupName = null;
        // Head and data rows accumulate across children, so with children A and B the data row
        // holds A's matching values followed by B's.
        for (ReceiptTemplate.TemplateChild child : CollectionUtils.emptyIfNull(children)) {
            // 商品标题，完整渲染
            renderLabel2Cell(child, goodsHead);
            // 起始线
            getDishLine(goodsSLine, paperWidth);
            // 商品数据行
            renderValue2Cell(child, goodsData);
            // 商品别名
            if (goodsAlias == null) {
                goodsAlias = getDishRow(child, ReceiptRowLabelEnum.GOODS_ALIAS.getKey());
            }
            // 商品备注
            if (goodsRemark == null) {
                goodsRemark = getDishRow(child, ReceiptRowLabelEnum.GOODS_REMARK.getKey());
            }
            // 做法
            if (goodsPractice == null) {
                // Every builder gets the same child, but the practice and category builders only
                // succeed for a child whose elements all carry that one code, so a child mixing
                // codes yields neither row.
                goodsPractice = getPracticeDishRow(child, ReceiptRowLabelEnum.GOODS_PRACTICE.getKey());
            }
            // 类别
            if (goodsCategory == null) {
                goodsCategory = getCategoryDishRow(child, ReceiptRowLabelEnum.GOODS_CATEGORY.getKey());
            }
            // 加料品
            if (goodsSlave == null) {
                goodsSlave = getDishRow(child, ReceiptRowLabelEnum.GOODS_SLAVE.getKey());
            }
            // 组名称
            if (goodsGroupName == null) {
                goodsGroupName = getDishRow(child, ReceiptRowLabelEnum.GOODS_GROUP_NAME.getKey());
            }
            // 结束线
            getDishLine(goodsELine, paperWidth);
        }
        // Order is fixed here, with category and group name placed after the end line; nulls from
        // unfilled optional rows are filtered out.
        return Stream.of(goodsHead, goodsSLine, goodsData, goodsAlias, goodsRemark, goodsPractice, goodsSlave, goodsELine, goodsCategory, goodsGroupName)
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * 画商品横线
     *
     * @param templateRows 横线所在行
     * @param paperWidth   纸张宽度
     */
    private void getDishLine(TemplateRow templateRows, Integer paperWidth) {
        TemplateCell templateCell = new TemplateCell();
        templateCell.setVisible(Boolean.TRUE);
        templateCell.setLinkfield("");
        templateCell.setFontwidth2(1);
        templateCell.setShowtext(Receipt2TicketUtils.getLine(paperWidth));
        templateCell.setFontheight2(1);
        templateCell.setFontsize(8);
        templateCell.setStringformat1(0);
        // paperWidth is unboxed for this comparison, so it must not be null; 80 gives a cell width
        // of 515 and any other value gives 384.
        templateCell.setWidth(paperWidth == 80 ? 515 : 384);
        // setCells replaces rather than appends, so apply can call this once per child and the row
        // still ends with a single line cell.
        templateRows.setCells(Collections.singletonList(templateCell));
    }

    /**
     * 将label转为TemplateCell
     *
     * @param child    child
     * @param tableRow tableRow
     */
    private void renderLabel2Cell(ReceiptTemplate.TemplateChild child, TemplateRow tableRow) {
        for (ReceiptTemplate.TemplateElement element : CollectionUtils.emptyIfNull(child.getChildren())) {
            // Only elements whose code is among those getByKey returns for this row's linkfield
            // contribute; a label cell is added whenever the label object exists, whatever its
            // show flag.
            if (!ReceiptRowLabelEnum.getByKey(tableRow.getLinkfield()).contains(element.getCode())) {
                continue;
            }
            if (element.getLabel() != null) {
                tableRow.addCells(Receipt2TicketUtils.label2Cell(element));
            }
        }
    }

    /**
     * 将value转为TemplateCell
     *
     * @param child    child
     * @param tableRow tableRow
     */
    private void renderValue2Cell(ReceiptTemplate.TemplateChild child, TemplateRow tableRow) {
        for (ReceiptTemplate.TemplateElement element : CollectionUtils.emptyIfNull(child.getChildren())) {
            // Same code selection as renderLabel2Cell, but the cell comes from the value and is
            // skipped when the value is null.
            if (!ReceiptRowLabelEnum.getByKey(tableRow.getLinkfield()).contains(element.getCode())) {
                continue;
            }
            if (element.getValue() != null) {
                tableRow.addCells(Receipt2TicketUtils.value2Cell(element));
            }
        }
    }

    /**
     * 基于商品行创建 TemplateRow
     *
     * @param child     child
     * @param linkField 行代码
     * @return {@link TemplateRow}
     */
    private TemplateRow getDishRow(ReceiptTemplate.TemplateChild child, String linkField) {
        // Builds the row from the first element that matches linkField's codes and has a value;
        // later matches are ignored, and null is returned when none qualifies.
        for (ReceiptTemplate.TemplateElement element : CollectionUtils.emptyIfNull(child.getChildren())) {
            if (!ReceiptRowLabelEnum.getByKey(linkField).contains(element.getCode())) {
                continue;
            }
            if (element.getValue() == null) {
                continue;
            }
            TemplateRow tableRow = new TemplateRow();
            tableRow.setLinkfield(linkField);
            tableRow.setVisible(Boolean.TRUE);
            // A shown label becomes its own cell before the value, wrapped in brackets, so content
            // Remark prints as [Remark]; GOODS_SLAVE and GOODS_GROUP_NAME rows never get this
            // cell.
            if (element.getLabel() != null && element.getLabel().getShow()
                    && !ReceiptRowLabelEnum.GOODS_SLAVE.getKey().equals(linkField)
                    && !ReceiptRowLabelEnum.GOODS_GROUP_NAME.getKey().equals(linkField)) {
                //加料品不展示括号
                // label
                TemplateCell labelCell = Receipt2TicketUtils.label2Cell(element);
                labelCell.setLinkfield(null);
                labelCell.setShowtext("[" + element.getLabel().getContent() + "]");
                labelCell.setWidth(element.getWidth());
                tableRow.addCells(labelCell);
            }
            // value
            TemplateCell valueCell = Receipt2TicketUtils.value2Cell(element);
            TemplateCell templateCell = valueCell;
            templateCell.setWidth(element.getWidth());
            tableRow.addCells(templateCell);
            return tableRow;
        }
        return null;
    }

    /**
     * 做法
     *
     * @param child     child
     * @param linkField 行代码
     * @return {@link TemplateRow}
     */
    private TemplateRow getPracticeDishRow(ReceiptTemplate.TemplateChild child, String linkField) {
        if (CollectionUtils.isEmpty(child.getChildren())) {
            return null;
        }
        TemplateRow tableRow = new TemplateRow();
        tableRow.setLinkfield(linkField);
        tableRow.setVisible(Boolean.TRUE);
        // Every element must carry the GOODS_PRACTICE code; the first one that does not discards
        // the whole row, including cells already added from earlier elements.
        for (ReceiptTemplate.TemplateElement element : child.getChildren()) {
            if (!ReceiptRowLabelEnum.GOODS_PRACTICE.getKey().equals(element.getCode())) {
                return null;
            }
            // Nested children each become a cell with no width set here, while a leaf element
            // becomes one cell sized by its own width.
            if (CollectionUtils.isNotEmpty(element.getChildren())) {
                List<TemplateCell> templateCells = element.getChildren().stream().
                        map(Receipt2TicketUtils::childrenValue2Cell).collect(Collectors.toList());
                tableRow.addCells(templateCells);
            } else {
                // value
                TemplateCell valueCell = Receipt2TicketUtils.childrenValue2Cell(element);
                TemplateCell templateCell = valueCell;
                templateCell.setWidth(element.getWidth());
                tableRow.addCells(templateCell);
            }
            // This pass covers every cell in the row so far, so a later element's label and font
            // settings overwrite those applied for earlier elements.
            for (TemplateCell cell : tableRow.getCells()) {
                // 空白文本填充一个空格
                cell.setShowtext(StringUtils.isNoneBlank(cell.getShowtext()) ? cell.getShowtext() : " ");
                ReceiptTemplate.ElementLabel label = element.getLabel();
                if (label != null) {
                    cell.setShow(label.getShow());
                    cell.setTitleName(label.getContent());
                }
                // Font sizes are copied from the element here, whereas the category row keeps
                // whatever childrenValue2Cell set.
                cell.setFontwidth2(element.getFontWidth());
                cell.setFontheight2(element.getFontHeight());
            }
        }
        return tableRow;
    }

    /**
     * 获取类别行
     *
     * @param child     child
     * @param linkField 行代码
     * @return {@link TemplateRow}
     */
    private TemplateRow getCategoryDishRow(ReceiptTemplate.TemplateChild child, String linkField) {
        // Mirrors getPracticeDishRow with the GOODS_CATEGORY code: an empty child or any element
        // with another code gives null.
        if (CollectionUtils.isEmpty(child.getChildren())) {
            return null;
        }
        TemplateRow tableRow = new TemplateRow();
        tableRow.setLinkfield(linkField);
        tableRow.setVisible(Boolean.TRUE);
        for (ReceiptTemplate.TemplateElement element : child.getChildren()) {
            if (!ReceiptRowLabelEnum.GOODS_CATEGORY.getKey().equals(element.getCode())) {
                return null;
            }
            if (CollectionUtils.isNotEmpty(element.getChildren())) {
                List<TemplateCell> templateCells = element.getChildren().stream().
                        map(Receipt2TicketUtils::childrenValue2Cell).collect(Collectors.toList());
                tableRow.addCells(templateCells);
            } else {
                // value
                TemplateCell valueCell = Receipt2TicketUtils.childrenValue2Cell(element);
                TemplateCell templateCell = valueCell;
                templateCell.setWidth(element.getWidth());
                tableRow.addCells(templateCell);
            }
            // As in the practice row, the last element's label show flag and title end up on every
            // cell.
            for (TemplateCell cell : tableRow.getCells()) {
                // 空白文本填充一个空格
                cell.setShowtext(StringUtils.isNoneBlank(cell.getShowtext()) ? cell.getShowtext() : " ");
                ReceiptTemplate.ElementLabel label = element.getLabel();
                if (label != null) {
                    cell.setShow(label.getShow());
                    cell.setTitleName(label.getContent());
                }
            }
        }
        return tableRow;
    }
}

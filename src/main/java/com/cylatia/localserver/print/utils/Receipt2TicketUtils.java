/*
 * Turns receipt template elements into printable TemplateRow and TemplateCell objects and builds
 * fixed rows, such as blank lines and dashed dividers, sized to the paper width. receipt2TicketRow
 * walks a template child's elements and makes label and value cells through label2Cell and
 * value2Cell. childrenValue2Cell is a variant that takes font metrics from the element instead of
 * its value. componentTypography hands whole-section layout to a strategy chosen by category from
 * a selector that is fetched once at class initialization. buildTemplateTicketRow and
 * styleTemplateTicketRow copy existing rows, and the latter replaces font and display settings
 * with those of a style row.
 */
package com.cylatia.localserver.print.utils;

import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.enums.TemplateElementTypeEnum;
import com.cylatia.localserver.print.enums.receipt.TextAlignTypeEnum;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.selector.receipt.TypographyStrategySelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 离线模式转换工具类
 */
public class Receipt2TicketUtils {

    /**
     * Divider texts chosen by getLine: the longer rule for width 80, the shorter for any other
     * width.
     */
    private static final String LINE_58 = "--------------------------------";
    private static final String LINE_80 = "------------------------------------------";
    private static final Logger log = LoggerFactory.getLogger(Receipt2TicketUtils.class);


    /**
     * Fetched from PosContext once, when the class is initialized, and shared by every
     * componentTypography call.
     */
    private static final TypographyStrategySelector typographyStrategySelector = PosContext.getBean(TypographyStrategySelector.class);




    /**
     * Only exactly 80 selects the wide rule; any other value, such as 58, gets the narrow one. The
     * comparison unboxes the Integer, so a null width throws NullPointerException, while
     * buildTemplateEmptyRow uses Objects.equals and treats null as narrow.
     */
    public static String getLine(Integer paperWidth) {
        if (paperWidth == 80) {
            return LINE_80;
        } else {
            return LINE_58;
        }
    }
    public static TemplateRow buildTemplateTicketRow(ReceiptTemplate.TemplateChild children) {
        return new TemplateRow();
    }

    public static TemplateRow buildTemplateTicketRow() {
        return new TemplateRow();
    }

    /**
     * Produces a visible one-cell row that spans the paper: 515 wide for width 80, otherwise 384,
     * the same widths divider2Cell uses.
     */
    public static TemplateRow buildTemplateEmptyRow(Integer paperWidth) {
        TemplateCell emptyCell = new TemplateCell();
        emptyCell.setVisible(true);
        // 打印空行处理
        emptyCell.setShowtext(" ");
        emptyCell.setFontheight2(1);
        emptyCell.setFontstyle1(true);
        emptyCell.setFontwidth2(1);
        emptyCell.setStringformat1(1);
        emptyCell.setWidth(Objects.equals(80, paperWidth) ? 515 : 384);

        TemplateRow emptyRow = new TemplateRow();
        emptyRow.setVisible(true);
        emptyRow.setCells(Collections.singletonList(emptyCell));
        return emptyRow;
    }

    /**
     * 基础结构排版模块
     * @param children
     * @return
     */
    public static TemplateRow receipt2TicketRow(ReceiptTemplate.TemplateChild children) {
        // @note 工具函数，直接生成cell
        List<TemplateCell> cells = new ArrayList<>();
        // A null child list yields a row with no cells. Each element adds up to two cells in
        // order, label then value, so an element with neither adds nothing.
        Optional.ofNullable(children.getChildren()).ifPresent(data -> {
            for (ReceiptTemplate.TemplateElement row : data) {
                // 处理有单元格标签的模块
                if (row.getLabel() != null) {
                    cells.add(label2Cell(row));
                }
                // 处理有单元格值的模块
                if (row.getValue() != null) {
                    cells.add(value2Cell(row));
                }
            }
        });

        TemplateRow ticketRow = new TemplateRow();
        ticketRow.setCells(cells);
        return ticketRow;
    }

    /**
     * 转小票行元素
     * @param row
     * @return 标签单元格
     */
    public static TemplateCell label2Cell(ReceiptTemplate.TemplateElement row) {
        // 聚合数据
        ReceiptTemplate.ElementLabel label = row.getLabel();

        // Final and initial font height, width and size get the same value, defaulting to 1, 1 and
        // 12; the width defaults to 0. Unlike value2Cell, no x, y or desensitization flag is set,
        // and visibility follows the label's show setting instead of always being true.
        TemplateCell templateCell = new TemplateCell();
        // 元素类型
        templateCell.setCelltype(TemplateElementTypeEnum.getValueByCode(row.getType()));
        templateCell.setLinkfield(Optional.ofNullable(row.getCode()).orElse(""));
        // 单元格标签内容
        templateCell.setShowtext(Optional.ofNullable(label.getContent()).orElse(""));
        // 单元格标签内容对齐方式: 居左对齐, 居右对齐, 居中对齐
        templateCell.setStringformat1(TextAlignTypeEnum.getValueByCode(label.getTextAlign()));
        // 单元格标签内容样式: bold | normal
        templateCell.setFontstyle1("bold".equals(label.getFontWeight()));
        // 最终字体高度（倍）
        templateCell.setFontheight1(Optional.ofNullable(label.getFontHeight()).orElse(1));
        // 初始字体高度(倍)
        templateCell.setFontheight2(Optional.ofNullable(label.getFontHeight()).orElse(1));
        // 最终字体宽度（倍）
        templateCell.setFontwidth1(Optional.ofNullable(label.getFontWidth()).orElse(1));
        // 初始字体宽度（倍）
        templateCell.setFontwidth2(Optional.ofNullable(label.getFontWidth()).orElse(1));
        // 单元格宽度
        templateCell.setWidth(Optional.ofNullable(label.getWidth()).orElse(0));
        // 最终字体大小
        templateCell.setFontsize(Optional.ofNullable(label.getFontSize()).orElse(12));
        // 初始字体大小
        templateCell.setFontsize2(Optional.ofNullable(label.getFontSize()).orElse(12));
        templateCell.setShowIndex(row.isShowIndex());
        templateCell.setDatasource(row.getDatasource());
        templateCell.setGoodsFonts(row.getGoodsFonts());
        templateCell.setShowGoodsFoodSloveAmount(row.isShowGoodsFoodSloveAmount());
        templateCell.setShowGoodsFoodSlovePrice(row.isShowGoodsFoodSlovePrice());
        // 标签是否可见
        templateCell.setVisible(label.getShow());

        return templateCell;
    }

    /**
     * 转小票值元素
     * @param row
     * @return 值单元格
     */
    public static TemplateCell value2Cell(ReceiptTemplate.TemplateElement row) {
        // The empty ElementValue fallback lets direct callers pass an element without a value;
        // receipt2TicketRow only calls this method when a value exists.
        ReceiptTemplate.ElementValue value = Optional.ofNullable(row.getValue()).orElse(new ReceiptTemplate.ElementValue());
        TemplateCell templateValue = new TemplateCell();
        // 元素类型
        templateValue.setCelltype(TemplateElementTypeEnum.getValueByCode(row.getType()));
        templateValue.setLinkfield(Optional.ofNullable(row.getCode()).orElse(""));
        // 单元格值内容
        templateValue.setShowtext(Optional.ofNullable(value.getContent()).orElse(""));
        // 单元格值内容对齐方式: 居左对齐, 居右对齐, 居中对齐
        templateValue.setStringformat1(TextAlignTypeEnum.getValueByCode(value.getTextAlign()));
        // 单元格值内容样式: bold | normal
        templateValue.setFontstyle1("bold".equals(value.getFontWeight()));

        // Desensitization is stored as an integer flag: 1 when the value asks for it, otherwise 0.
        int desensitFlag = value.getDesensitization() ? 1 : 0;
        templateValue.setDesensitFlag(desensitFlag);

        // 最终字体高度
        templateValue.setFontheight1(Optional.ofNullable(value.getFontHeight()).orElse(1));
        // 初始字体高度
        templateValue.setFontheight2(Optional.ofNullable(value.getFontHeight()).orElse(1));
        // 最终字体宽度
        templateValue.setFontwidth1(Optional.ofNullable(value.getFontWidth()).orElse(1));
        // 初始字体宽度
        templateValue.setFontwidth2(Optional.ofNullable(value.getFontWidth()).orElse(1));
        // 单元格宽度
        templateValue.setWidth(Optional.ofNullable(value.getWidth()).orElse(0));
        // 最终字体大小
        templateValue.setFontsize(Optional.ofNullable(value.getFontSize()).orElse(12));
        // 初始字体大小
        templateValue.setFontsize2(Optional.ofNullable(value.getFontSize()).orElse(12));
        // 单元格坐标
        templateValue.setX(Optional.ofNullable(row.getLeft()).orElse(0));
        templateValue.setY(Optional.ofNullable(row.getTop()).orElse(0));
        templateValue.setShowIndex(row.isShowIndex());
        templateValue.setDatasource(row.getDatasource());
        templateValue.setGoodsFonts(row.getGoodsFonts());
        templateValue.setShowGoodsFoodSloveAmount(row.isShowGoodsFoodSloveAmount());
        templateValue.setShowGoodsFoodSlovePrice(row.isShowGoodsFoodSlovePrice());
        // 默认所有模版元素可见
        templateValue.setVisible(true);
        return templateValue;
    }

    /**
     * Builds the same cell as value2Cell, except that font weight, font height, font width and
     * cell width come from the element itself, while content, alignment, font size and
     * desensitization still come from its value.
     */
    public static TemplateCell childrenValue2Cell(ReceiptTemplate.TemplateElement row) {
        ReceiptTemplate.ElementValue value = Optional.ofNullable(row.getValue()).orElse(new ReceiptTemplate.ElementValue());
        TemplateCell templateValue = new TemplateCell();
        // 元素类型
        templateValue.setCelltype(TemplateElementTypeEnum.getValueByCode(row.getType()));
        templateValue.setLinkfield(Optional.ofNullable(row.getCode()).orElse(""));
        // 单元格值内容
        templateValue.setShowtext(Optional.ofNullable(value.getContent()).orElse(""));
        // 单元格值内容对齐方式: 居左对齐, 居右对齐, 居中对齐
        templateValue.setStringformat1(TextAlignTypeEnum.getValueByCode(value.getTextAlign()));
        // 单元格内容样式取自元素: bold | normal
        templateValue.setFontstyle1("bold".equals(row.getFontWeight()));

        int desensitFlag = value.getDesensitization() ? 1 : 0;
        templateValue.setDesensitFlag(desensitFlag);

        // 最终字体高度
        templateValue.setFontheight1(Optional.ofNullable(row.getFontHeight()).orElse(1));
        // 初始字体高度
        templateValue.setFontheight2(Optional.ofNullable(row.getFontHeight()).orElse(1));
        // 最终字体宽度
        templateValue.setFontwidth1(Optional.ofNullable(row.getFontWidth()).orElse(1));
        // 初始字体宽度
        templateValue.setFontwidth2(Optional.ofNullable(row.getFontWidth()).orElse(1));
        // 单元格宽度
        templateValue.setWidth(Optional.ofNullable(row.getWidth()).orElse(0));
        // 最终字体大小
        templateValue.setFontsize(Optional.ofNullable(value.getFontSize()).orElse(12));
        // 初始字体大小
        templateValue.setFontsize2(Optional.ofNullable(value.getFontSize()).orElse(12));
        // 单元格坐标
        templateValue.setX(Optional.ofNullable(row.getLeft()).orElse(0));
        templateValue.setY(Optional.ofNullable(row.getTop()).orElse(0));
        templateValue.setShowIndex(row.isShowIndex());
        templateValue.setDatasource(row.getDatasource());
        templateValue.setGoodsFonts(row.getGoodsFonts());
        templateValue.setShowGoodsFoodSloveAmount(row.isShowGoodsFoodSloveAmount());
        templateValue.setShowGoodsFoodSlovePrice(row.isShowGoodsFoodSlovePrice());
        // 默认所有模版元素可见
        templateValue.setVisible(true);
        return templateValue;
    }

    /**
     * A null setting, or a strategy that returns null or no rows, gives a new empty list, so
     * callers never receive null. A null category maps to the key "default", but an empty string
     * is passed through unchanged. The strategy receives both the setting and the paper width.
     */
    public static List<TemplateRow> componentTypography(ReceiptTemplate.TemplateSetting setting, Integer paperWidth) {
        if (Objects.nonNull(setting)) {
            String category = StringUtils.defaultString(setting.getCategory(), "default");
            List<TemplateRow> rowList = typographyStrategySelector.select(category).apply(setting, paperWidth);
            if (CollectionUtils.isNotEmpty(rowList)) {
                return rowList;
            }
        }
        return Lists.newArrayList();
    }


    /**
     * Builds a detached copy of a row. Each cell is converted with LsBeanUtil.toBean, and then its
     * goods display fields, initial font height and width, datasource and visibility are set
     * straight from the source cell, so the copy has them whatever the conversion maps. A null
     * cell list gives a row with no cells.
     */
    public static TemplateRow buildTemplateTicketRow(TemplateRow templateTicketRows) {
        final List<TemplateCell> cellList = templateTicketRows.getCells();
        List<TemplateCell> cells = Lists.newArrayList();
        for (TemplateCell cell : CollectionUtils.emptyIfNull(cellList)) {
            TemplateCell bean = LsBeanUtil.toBean(cell, TemplateCell.class);
            // 单元格商品重量样式
            bean.setGoodsFonts(cell.getGoodsFonts());
            bean.setShowGoodsFoodSloveAmount(cell.isShowGoodsFoodSloveAmount());
            bean.setShowGoodsFoodSlovePrice(cell.isShowGoodsFoodSlovePrice());

            bean.setFontheight2(cell.getFontheight2());
            bean.setFontwidth2(cell.getFontwidth2());

            bean.setDatasource(cell.getDatasource());

            // 保留单元格隐藏情况
            bean.setVisible(cell.isVisible());

            cells.add(bean);
        }

        // 行元素赋值
        TemplateRow ticketRows = new TemplateRow();
        // Row-level attributes are copied field by field; any field not listed here keeps the
        // TemplateRow default.
        ticketRows.setAreaprinttype(templateTicketRows.getAreaprinttype());
        ticketRows.setDbname(templateTicketRows.getDbname());
        ticketRows.setLocked(templateTicketRows.isLocked());
        ticketRows.setVisible(templateTicketRows.isVisible());
        ticketRows.setLinkfield(templateTicketRows.getLinkfield());
        ticketRows.setShowname(templateTicketRows.getShowname());
        ticketRows.setX(templateTicketRows.getX());
        ticketRows.setY(templateTicketRows.getY());
        ticketRows.setMarginBottom(templateTicketRows.getMarginBottom());
        ticketRows.setCells(cells);

        return ticketRows;
    }


    // 套餐配菜格式排版
    public static TemplateRow styleTemplateTicketRow(TemplateRow templateTicketRows, TemplateRow style) {
        // Each cell is rebuilt. Text, type, width, position, alignment, link, lock and image stay
        // from the original cell. Height, font sizes and metrics, font styles, visibility,
        // desensitization and goods display settings come from the style row's first cell, and
        // later style cells are ignored.
        final List<TemplateCell> cellList = templateTicketRows.getCells();
        List<TemplateCell> cells = Lists.newArrayList();

        // 没设置套餐外观，直接返回
        if (style == null || CollectionUtils.isEmpty(style.getCells())) {
            // Returns the input row itself, not a copy, so later changes to the result also change
            // the caller's row.
            return templateTicketRows;
        }

        // 使用样式行第一个单元格的格式
        TemplateCell styleCell = style.getCells().get(0);

        // 列元素赋值
        if (CollectionUtils.isNotEmpty(cellList)) {
            for (TemplateCell cell : cellList) {
                TemplateCell newCell = new TemplateCell();
                // Blank text becomes a single space, the same filler that buildTemplateEmptyRow
                // prints.
                newCell.setShowtext(StringUtils.isEmpty(cell.getShowtext()) ? " " : cell.getShowtext());
                newCell.setCelltype(cell.getCelltype());
                newCell.setWidth(cell.getWidth());
                newCell.setHeight(styleCell.getHeight());

                // 套餐外观统一字体大小
                newCell.setFontsize(styleCell.getFontsize());
                newCell.setFontsize2(styleCell.getFontsize2());
                newCell.setFontwidth1(styleCell.getFontwidth1());
                newCell.setFontwidth2(styleCell.getFontwidth2());
                newCell.setFontheight1(styleCell.getFontheight1());
                newCell.setFontheight2(styleCell.getFontheight2());
                newCell.setFontstyle1(styleCell.isFontstyle1());
                newCell.setFontstyle2(styleCell.isFontstyle2());
                newCell.setFontstyle3(styleCell.isFontstyle3());
                newCell.setFontstyle4(styleCell.isFontstyle4());
                newCell.setFontstyle5(styleCell.isFontstyle5());

                // 单元格属性复用
                newCell.setImagefilename(cell.getImagefilename());
                newCell.setLinkfield(cell.getLinkfield());
                newCell.setLocked(cell.isLocked());
                newCell.setStringformat1(cell.getStringformat1());
                newCell.setStringformat2(cell.getStringformat2());
                newCell.setVisible(styleCell.isVisible());
                newCell.setX(cell.getX());
                newCell.setY(cell.getY());
                newCell.setDesensitFlag(styleCell.getDesensitFlag());


                // 套餐配菜外观
                newCell.setShowGoodsFoodSloveAmount(styleCell.isShowGoodsFoodSloveAmount());
                newCell.setShowGoodsFoodSlovePrice(styleCell.isShowGoodsFoodSlovePrice());
                newCell.setDatasource(styleCell.getDatasource());
                newCell.setGoodsFonts(styleCell.getGoodsFonts());
                cells.add(newCell);
            }
        }


        // Area print type, dbname, lock and visibility stay those of the original row, while link
        // field, show name, position and bottom margin come from the style row. An empty original
        // cell list gives a styled row with no cells.
        TemplateRow ticketRows = new TemplateRow();
        ticketRows.setAreaprinttype(templateTicketRows.getAreaprinttype());
        ticketRows.setDbname(templateTicketRows.getDbname());
        ticketRows.setLocked(templateTicketRows.isLocked());
        ticketRows.setVisible(templateTicketRows.isVisible());
        ticketRows.setLinkfield(style.getLinkfield());
        ticketRows.setShowname(style.getShowname());
        ticketRows.setX(style.getX());
        ticketRows.setY(style.getY());
        ticketRows.setMarginBottom(style.getMarginBottom());
        ticketRows.setCells(cells);

        return ticketRows;
    }

    /**
     * Holds the dashed rule for the paper width at font size 8 and full width 515 or 384; like
     * getLine, it unboxes paperWidth, which must be non-null.
     */
    public static TemplateCell divider2Cell(Integer paperWidth) {
        TemplateCell divider = new TemplateCell();
        divider.setVisible(true);
        divider.setLinkfield("");
        divider.setFontwidth2(1);
        divider.setShowtext(getLine(paperWidth));
        divider.setFontheight2(1);
        divider.setFontsize(8);
        divider.setStringformat1(0);
        divider.setWidth(paperWidth == 80 ? 515 : 384);
        return divider;
    }

    /**
     * Wraps a single divider cell in a new row made by the no-argument builder.
     */
    public static TemplateRow getDividerRow(Integer paperWidth) {
        TemplateRow dividerRow = buildTemplateTicketRow();
        dividerRow.addCells(divider2Cell(paperWidth));
        return dividerRow;
    }

    // 构建只含一个空元素的模板节点
    public static ReceiptTemplate.TemplateChild buildEmptyTemplateChild(){

        // The element gets only an id and the empty type, with no label or value, so
        // receipt2TicketRow turns this child into a row with no cells. The children list is a
        // singleton list and cannot be added to.
        final ReceiptTemplate.TemplateChild emptyChild = new ReceiptTemplate.TemplateChild();
        final ReceiptTemplate.TemplateElement emptyElement = new ReceiptTemplate.TemplateElement();
        emptyElement.setId("");
        emptyElement.setType(TemplateElementTypeEnum.empty.getCode());

        emptyChild.setId("");
        emptyChild.setChildren(Collections.singletonList(emptyElement));
        return emptyChild;
    }
}

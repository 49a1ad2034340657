/*
 * Builds printable ticket templates. It copies a stored template's header, rows and cells into new
 * objects and fills each linked cell's text through a strategy chosen by the cell's link field. It
 * also offers helpers that append ready-made rows (titles, separators, headers, name/value lines)
 * to a caller's row list. A ticket is usually assembled by calling buildTemplateTicket, then
 * buildTemplateTicketRow and addTemplateTicketCell for each row; createPracticeGroup repeats that
 * row step once per practice entry. The two beans below are fetched from PosContext while the
 * class is being initialised, so that context has to be ready before any method here is first
 * called.
 */
package com.cylatia.localserver.print.utils;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateTicket;
import com.cylatia.localserver.print.selector.TemplateLabelShowTextSelector;
import com.cylatia.localserver.print.service.PrintCacheQueryService;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 云打印通用方法 */
public class TemplateTicketUtils {

    /** 打印任务文件路径 */
    public static final String TICKET_PRINT_FILE_PATH = "printJob";

    private static final Logger log = LoggerFactory.getLogger(TemplateTicketUtils.class);
    /**
     * Used only by createPracticeGroup, to look up the increase amount for each practice entry.
     */
    private static final PrintCacheQueryService printCacheQueryService = PosContext.getBean(PrintCacheQueryService.class);

    /**
     * Maps a cell's link field to the strategy that produces its display text; a null result
     * leaves the template's own text in place.
     */
    private static final TemplateLabelShowTextSelector templateTicketShowTextSelector
        = PosContext.getBean(TemplateLabelShowTextSelector.class);

    /**
     * Upper bound on the summed cell widths of a custom header row, and the width that
     * createAvgBusinessHeadRow divides evenly among its columns.
     */
    public static final Integer DEFAULT_TICKET_TOTAL_WIDTH = 480;

    /**
     * Cell width used by the generated-row helpers unless a caller supplies its own width.
     */
    public static final Integer DEFAULT_WIDTH = 120;

    /**
     * 模板基础信息处理
     *
     * @param oldPrintTicket 旧模板
     * @return 新模板
     */
    public static TemplateTicket buildTemplateTicket(TemplateTicket oldPrintTicket) {
        // Only the name, width and height are carried over. The new ticket has no rows until the
        // caller builds them from the old ticket's rows.
        TemplateTicket newTicket = new TemplateTicket();
        newTicket.setTemplatename(oldPrintTicket.getTemplatename());
        newTicket.setWidth(oldPrintTicket.getWidth());
        newTicket.setHeight(oldPrintTicket.getHeight());
        return newTicket;
    }

    /** 模板单元格处理 */
    public static void addTemplateTicketCell(List<TemplateCell> oldCells, TemplateRow newTemplateRow,
                                             Object o, Integer ticketType) {
        // Cells are appended in template order, so the new row lines up column by column with the
        // template row, except for the cup-sticker cells dropped below.
        for (TemplateCell oldCell : oldCells) {
            // A hidden cell still takes a slot, as an empty placeholder whose other properties are
            // left at their defaults, so the cells after it keep their positions.
            if (!oldCell.isVisible()) {
                //生成一个空白单元格
                TemplateCell cell = new TemplateCell();
                cell.setShowtext("");
                newTemplateRow.addCells(cell);
                continue;
            }

            //杯贴 没设置打印区域的 不下发
            if (PrintTicketTypeEnum.CUP_STICK.getType().equals(ticketType) && (oldCell.getX() == null || oldCell.getY() == null)) {
                continue;
            }

            String linkField = oldCell.getLinkfield();
            // The copy starts with the template's static text, or a single space if that text is
            // empty; the strategy lookup below may replace it.
            TemplateCell newCell = initTemplateCellValue(oldCell);

            // 套餐及加菜的放大倍数
            if (o instanceof PrintOrderDetail) {
                PrintOrderDetail printOrderDetail = (PrintOrderDetail) o;
                if (GoodsTypeEnum.isSetMeal(printOrderDetail.getGoodsType())) {
                    // Only the second font width and height are changed, and only by positive
                    // values; zero or a negative value keeps the template's size.
                    int setMealWidth = oldCell.getPackageWidth();
                    if (setMealWidth > 0) {
                        newCell.setFontwidth2(setMealWidth);
                    }
                    int setMealHeight = oldCell.getPackageHeight();
                    if (setMealHeight > 0) {
                        newCell.setFontheight2(setMealHeight);
                    }
                }
                // These overrides run after the set-meal ones. For a detail that matches both, a
                // positive add-dish size therefore wins. For example, packageWidth 2 and
                // addDishWidth 3 give fontwidth2 = 3, while addDishWidth 0 leaves it at 2.
                if ((YesNoEnum.YES.getCode().equals(printOrderDetail.getIsMainDish())
                    || YesNoEnum.YES.getCode().equals(printOrderDetail.getIsSetmealDetailFixings())
                    || GoodsTypeEnum.GOODS_PC.getCode().equals(printOrderDetail.getGoodsType()))
                    && YesNoEnum.YES.getCode().equals(printOrderDetail.getIsAppend())) {
                    int addDishWidth = oldCell.getAddDishWidth();
                    if (addDishWidth > 0) {
                        newCell.setFontwidth2(addDishWidth);
                    }
                    int addDishHeight = oldCell.getAddDishHeight();
                    if (addDishHeight > 0) {
                        newCell.setFontheight2(addDishHeight);
                    }
                }
            }

            // 如果没有属性字段，则原样输出
            if (StringUtils.isNotEmpty(linkField)) {
                // 查找到属性字段处理类，根据字段类型进行处理
                TemplateLabelShowTextStrategy templateLabelShowTextStrategy = templateTicketShowTextSelector.select(linkField);

                // 未查找到的原样输出
                if (templateLabelShowTextStrategy != null) {
                    String value;
                    try {
                        // 获取显示文本
                        value = templateLabelShowTextStrategy.getShowText(o, ticketType, oldCell);
                    } catch (Exception e) {
                        // 单元格数据异常，跳过，不影响其他
                        log.info("获取模板数据异常,过滤. linkField={}", linkField, e);
                        // A failing cell prints as a single space and is logged, so the rest of
                        // the row and the ticket are still produced.
                        value = " ";
                    }
                    newCell.setShowtext(value);
                }
            }
            // Every cell reaching this point is added, whether or not its text was replaced.
            newTemplateRow.addCells(newCell);
        }
    }

    /**
     * 初始化模板单元格
     *
     * @param oldCell 旧单元格
     * @return 新单元格
     */
    public static TemplateCell initTemplateCellValue(TemplateCell oldCell) {
        // An empty template text becomes one space. Every other copied attribute, including
        // visibility, position and the masking flag, is taken over unchanged.
        TemplateCell newCell = new TemplateCell();
        newCell.setShowtext(StringUtils.isEmpty(oldCell.getShowtext()) ? " " : oldCell.getShowtext());
        newCell.setCelltype(oldCell.getCelltype());
        newCell.setWidth(oldCell.getWidth());
        newCell.setHeight(oldCell.getHeight());
        newCell.setFontsize(oldCell.getFontsize());
        newCell.setFontsize2(oldCell.getFontsize2());
        newCell.setFontwidth1(oldCell.getFontwidth1());
        newCell.setFontwidth2(oldCell.getFontwidth2());
        newCell.setFontheight1(oldCell.getFontheight1());
        newCell.setFontheight2(oldCell.getFontheight2());
        newCell.setFontstyle1(oldCell.isFontstyle1());
        newCell.setFontstyle2(oldCell.isFontstyle2());
        newCell.setFontstyle3(oldCell.isFontstyle3());
        newCell.setFontstyle4(oldCell.isFontstyle4());
        newCell.setFontstyle5(oldCell.isFontstyle5());
        newCell.setImagefilename(oldCell.getImagefilename());
        newCell.setLinkfield(oldCell.getLinkfield());
        newCell.setLocked(oldCell.isLocked());
        newCell.setStringformat1(oldCell.getStringformat1());
        newCell.setStringformat2(oldCell.getStringformat2());
        newCell.setVisible(oldCell.isVisible());
        newCell.setX(oldCell.getX());
        newCell.setY(oldCell.getY());
        newCell.setDesensitFlag(oldCell.getDesensitFlag());
        return newCell;
    }

    /**
     * 模板行处理
     *
     * @param oldRow 行
     * @return 行
     */
    public static TemplateRow buildTemplateTicketRow(TemplateRow oldRow) {
        // Copies the row's attributes but not its cells; addTemplateTicketCell fills in the cells
        // afterwards.
        TemplateRow trow = new TemplateRow();
        trow.setAreaprinttype(oldRow.getAreaprinttype());
        trow.setDbname(oldRow.getDbname());
        trow.setLocked(oldRow.isLocked());
        trow.setVisible(oldRow.isVisible());
        trow.setLinkfield(oldRow.getLinkfield());
        trow.setShowname(oldRow.getShowname());
        trow.setX(oldRow.getX());
        trow.setY(oldRow.getY());
        trow.setMarginBottom(oldRow.getMarginBottom());
        return trow;
    }

    /**
     * Generated rows are visible and unlocked, and have an empty link field unless one is given.
     */
    private static TemplateRow createTemplateRow() {
        return createTemplateRow("");
    }

    private static TemplateRow createTemplateRow(String linkField) {
        TemplateRow templateRow = new TemplateRow();
        templateRow.setVisible(true);
        templateRow.setLocked(false);
        templateRow.setLinkfield(linkField);
        return templateRow;
    }

    /**
     * In the cell helpers below, the isBlackboard flag ends up in fontstyle1, and the height is 50
     * at single font size. The Diy variants differ from their counterparts only in taking the
     * width from the caller instead of DEFAULT_WIDTH.
     */
    private static TemplateCell createLeftCenterTemplateCell(String showText, boolean isBlackboard) {
        return createTemplateCell(showText, 0, DEFAULT_WIDTH,
            50, 1, 1, isBlackboard, false, false, false, 0);
    }

    private static TemplateCell createDiyLeftCenterTemplateCell(String showText, Integer width, boolean isBlackboard) {
        return createTemplateCell(showText, 0, width,
            50, 1, 1, isBlackboard, false, false, false, 0);
    }

    private static TemplateCell createCenterAlignTemplateCell(String showText, boolean isBlackboard) {
        return createTemplateCell(showText, 0, DEFAULT_WIDTH,
            50, 1, 1, isBlackboard, false, false, false, 1);
    }

    private static TemplateCell createDiyCenterAlignTemplateCell(String showText, Integer width, boolean isBlackboard) {
        return createTemplateCell(showText, 0, width,
            50, 1, 1, isBlackboard, false, false, false, 1);
    }

    private static TemplateCell createRightCenterTemplateCell(String showText, boolean isBlackboard) {
        return createTemplateCell(showText, 0, DEFAULT_WIDTH,
            50, 1, 1, isBlackboard, false, false, false, 2);
    }

    private static TemplateCell createDiyRightCenterTemplateCell(String showText, Integer width, boolean isBlackboard) {
        return createTemplateCell(showText, 0, width,
            50, 1, 1, isBlackboard, false, false, false, 2);
    }

    /**
     * One font width, height and string format are written into both the first and second slots of
     * each. Fontstyle5, the image, the position and the link field are left unset.
     */
    public static TemplateCell createTemplateCell(String showText, int celltype, int width,
                                                  int height, int fontwidth, int fontheight, boolean fontstyle1,
                                                  boolean fontstyle2, boolean fontstyle3, boolean fontstyle4, int stringformat) {
        TemplateCell templateCell = new TemplateCell();
        templateCell.setVisible(true);
        templateCell.setLocked(false);
        templateCell.setShowtext(showText);
        templateCell.setCelltype(celltype);
        templateCell.setWidth(width);
        templateCell.setHeight(height);
        templateCell.setFontwidth1(fontwidth);
        templateCell.setFontwidth2(fontwidth);
        templateCell.setFontheight1(fontheight);
        templateCell.setFontheight2(fontheight);
        templateCell.setFontstyle1(fontstyle1);
        templateCell.setFontstyle2(fontstyle2);
        templateCell.setFontstyle3(fontstyle3);
        templateCell.setFontstyle4(fontstyle4);
        templateCell.setStringformat1(stringformat);
        templateCell.setStringformat2(stringformat);
        return templateCell;
    }

    public static void createSpaceContentRow(List<TemplateRow> list) {
        // The blank line inherits createLeftCenterRow's double font size, so it is as tall as a
        // text line at that size.
        createLeftCenterRow(" ", false, list);
    }

    public static void createSeparatorRow(List<TemplateRow> list) {
        // Produces a fixed run of sixteen dashes, with no adjustment to the ticket width.
        createLeftCenterRow("----------------", false, list);
    }

    public static void createLeftCenterRow(String showText, boolean isBlackboard, List<TemplateRow> list) {
        TemplateRow templateRow = createTemplateRow();
        // Uses font width and height 2, whereas createLeftCenterRowV2 goes through
        // createLeftCenterTemplateCell and prints at size 1.
        templateRow.setCells(Lists.newArrayList(createTemplateCell(showText, 0, DEFAULT_WIDTH,
            50, 2, 2, isBlackboard, false, false, false, 0)));
        list.add(templateRow);
    }

    public static void createLeftCenterTitleRow(String showText, boolean isBlackboard, List<TemplateRow> list) {
        createLeftCenterRow(showText, isBlackboard, list);
        // The title line is followed by the short blank row from createSpaceBusinessRow as a gap.
        createSpaceBusinessRow(list);
    }

    public static void createCenterAlignRow(String showText, boolean isBlackboard, List<TemplateRow> list) {
        TemplateRow templateRow = createTemplateRow();
        templateRow.setCells(Lists.newArrayList(createCenterAlignTemplateCell(showText, isBlackboard)));
        list.add(templateRow);
    }

    public static void createLeftCenterRowV2(String showText, boolean isBlackboard, List<TemplateRow> list) {
        TemplateRow templateRow = createTemplateRow();
        templateRow.setCells(Lists.newArrayList(createLeftCenterTemplateCell(showText, isBlackboard)));
        list.add(templateRow);
    }

    public static void createRightCenterRow(String showText, boolean isBlackboard, List<TemplateRow> list) {
        TemplateRow templateRow = createTemplateRow();
        templateRow.setCells(Lists.newArrayList(createRightCenterTemplateCell(showText, isBlackboard)));
        list.add(templateRow);
    }

    public static void createBusinessHeadRow(List<TemplateRow> list, String... texts) {
        // Each text becomes a centred cell of DEFAULT_WIDTH. Unlike the custom header row, the
        // total width here is not checked against the ticket width.
        if (texts == null || texts.length == 0) {
            return;
        }
        TemplateRow row = createTemplateRow();
        for (String text : texts) {
            row.addCells(createCenterAlignTemplateCell(text, false));
        }
        list.add(row);
    }

    public static void createAvgBusinessHeadRow(List<TemplateRow> list, String... texts) {
        // This early return tests the target row list, not the texts, so nothing is added when the
        // list is empty.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // 平均宽度
        int width = DEFAULT_TICKET_TOTAL_WIDTH / texts.length;
        List<DiyTemplateCell> diyTemplateCells = Lists.newArrayList();
        for (String text : texts) {
            diyTemplateCells.add(new DiyTemplateCell(text, width));
        }
        createDiyBusinessHeadRow(list, diyTemplateCells);
    }

    public static void createDiyBusinessHeadRow(List<TemplateRow> list, List<DiyTemplateCell> cells) {
        // Both checks return silently, so this adds a row only to a list that already holds rows
        // and only when at least one cell is given.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (CollectionUtils.isEmpty(cells)) {
            return;
        }

        // A row that would be too wide is dropped rather than shrunk. For example, widths 200, 200
        // and 100 sum to 500, which exceeds 480, so nothing is added.
        if (cells.stream().mapToInt(DiyTemplateCell::getWidth).sum() > DEFAULT_TICKET_TOTAL_WIDTH) {
            return;
        }

        TemplateRow row = createTemplateRow();
        for (DiyTemplateCell cell : cells) {
            TemplateCell templateCell;
            // 排版
            switch (cell.getPositionType()) {
                case LEFT:
                    templateCell = createDiyLeftCenterTemplateCell(cell.getShowText(), cell.getWidth(), cell.isBold());
                    break;
                case RIGHT:
                    templateCell = createDiyRightCenterTemplateCell(cell.getShowText(), cell.getWidth(), cell.isBold());
                    break;
                default:
                    templateCell = createDiyCenterAlignTemplateCell(cell.getShowText(), cell.getWidth(), cell.isBold());
                    break;
            }
            row.addCells(templateCell);
        }
        list.add(row);
    }


    public static void createBusinessQueryConditionRow(String prefix, String showText, List<TemplateRow> list, boolean isIgnoreAll) {
        // When isIgnoreAll is set, a condition whose value is exactly "全部" (all) adds no line at
        // all.
        if(isIgnoreAll && "全部".equals(showText)){
            return;
        }
        TemplateRow templateRow = createTemplateRow();
        TemplateCell prefixCell = createLeftCenterTemplateCell(prefix, false);
        TemplateCell showTextCell = createLeftCenterTemplateCell(showText, false);
        templateRow.addCells(prefixCell);
        templateRow.addCells(showTextCell);
        list.add(templateRow);
    }

    public static void createBusinessContentRow(String showName, String showText, List<TemplateRow> list) {
        TemplateRow templateRow = createTemplateRow();
        // The name is left-aligned in a cell of DEFAULT_WIDTH and the value is right-aligned in a
        // second cell.
        TemplateCell showNameCell = createDiyLeftCenterTemplateCell(showName, DEFAULT_WIDTH,false);
        TemplateCell showTextCell = createRightCenterTemplateCell(showText, false);
        templateRow.addCells(showNameCell);
        templateRow.addCells(showTextCell);
        list.add(templateRow);
    }

    public static void createBusinessContentRow(Integer showNameWidth, String showName, String showText, List<TemplateRow> list, Boolean isBlackboard) {
        TemplateRow templateRow = createTemplateRow();
        // The same bold setting applies to both the name cell and the value cell; only the name
        // cell's width can be chosen by the caller.
        TemplateCell showNameCell = createDiyLeftCenterTemplateCell(showName, showNameWidth,isBlackboard);
        TemplateCell showTextCell = createRightCenterTemplateCell(showText, isBlackboard);
        templateRow.addCells(showNameCell);
        templateRow.addCells(showTextCell);
        list.add(templateRow);
    }

    public static void createBusinessContentRow(Integer showNameWidth, String showName, String showText, List<TemplateRow> list) {
        TemplateRow templateRow = createTemplateRow();
        // Same as the overload above, but the name width comes from the caller and neither cell is
        // bold.
        TemplateCell showNameCell = createDiyLeftCenterTemplateCell(showName, showNameWidth,false);
        TemplateCell showTextCell = createRightCenterTemplateCell(showText, false);
        templateRow.addCells(showNameCell);
        templateRow.addCells(showTextCell);
        list.add(templateRow);
    }

    public static void createBusinessTailRow(String showText, List<TemplateRow> list) {
        TemplateRow templateRow = createTemplateRow();
        // Produces a single centred, non-bold cell, using the same layout as a one-column business
        // header.
        templateRow.addCells(createCenterAlignTemplateCell(showText, false));
        list.add(templateRow);
    }

    public static void createSpaceBusinessRow(List<TemplateRow> list) {
        TemplateRow templateRow = createTemplateRow();
        // At height 20 instead of the usual 50, this makes a narrower gap than
        // createSpaceContentRow.
        templateRow.setCells(Lists.newArrayList(createTemplateCell(" ", 0, DEFAULT_WIDTH,
            20, 1, 1, false, false, false, false, 0)));
        list.add(templateRow);
    }

    public static void createPracticeGroup(PrintOrderDetail p, TemplateRow oldRow, List<TemplateRow> list, Integer ticketType) {
        String practice = p.getPractice();
        String practiceId = p.getPracticeId();

        // The i-th practice name pairs with the i-th id, so the id string needs at least as many
        // ";"-separated entries as the practice string. For example, practice "A,;B" with id "1;2"
        // gives two rows: "A" with id 1 and "B" with id 2.
        String[] nIds = StringUtils.split(practice, ";");
        String[] pIds = StringUtils.split(practiceId, ";");
        for (int i = 0; i < nIds.length; i++) {
            String nId = nIds[i];
            String pId = pIds[i];
            // Commas are removed from the name before it is printed.
            String practiceName = nId.replace(",", "");
            // 每个做法单独一行
            TemplateRow v2Row = buildTemplateTicketRow(oldRow);
            // Each row works on its own copy of the detail, so the setters below change only that
            // row's data and leave the caller's detail as it was.
            PrintOrderDetail copyDetail = PrintOrderDetailConvert.INSTANCE.copyProperties(p);
            copyDetail.setPracticeId(pId);
            copyDetail.setPractice(practiceName);
            // 控制分组编号的显示
            if (StringUtils.isEmpty(copyDetail.getMultiGroup())) {
                // A detail that already has a group keeps it for every row; otherwise each row is
                // numbered from 1 by its position in the list.
                copyDetail.setMultiGroup(String.valueOf(i + 1));
            }
            // The increase amount is looked up for each practice row, using that practice id, the
            // detail id, the order number and the group chosen above.
            copyDetail.setIncreaseAmount(printCacheQueryService
                .getIncreaseAmountByPrint(pId, copyDetail.getDetailId(),p.getOrderNo(), copyDetail.getMultiGroup()));
            // Cells are rebuilt from the template row's cells with the copied detail, so linked
            // fields show this practice's values.
            addTemplateTicketCell(oldRow.getCells(), v2Row, copyDetail, ticketType);
            list.add(v2Row);
        }
    }
}

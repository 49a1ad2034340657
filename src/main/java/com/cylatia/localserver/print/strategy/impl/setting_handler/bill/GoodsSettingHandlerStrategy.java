/*
 * Renders the goods block of a bill ticket as template rows. The order's detail lines are copied
 * and sorted. Notice lines are then removed, and on some kitchen tickets so are set-meal heads.
 * The typographed template rows are split into head, start-line, end-line and body rows, emitted
 * in that fixed order around the goods rows. Goods rows are grouped under a filled copy of the
 * category row if the template has one, else under the pocket-name row, else left ungrouped, and
 * each detail gets filled copies of the body's data, alias, remark and practice rows. Details are
 * mutated along the way: they receive print sequence numbers, fallback pocket names, and per-part
 * practice copies.
 */
package com.cylatia.localserver.print.strategy.impl.setting_handler.bill;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.convert.TemplateCellConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.PrintWayEnum;
import com.cylatia.localserver.print.enums.receipt.ReceiptRowLabelEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.service.PrintCacheQueryService;
import com.cylatia.localserver.print.strategy.receipt.ReceiptSettingHandlerStrategy;
import com.cylatia.localserver.print.utils.PrintComparatorUtils;
import com.cylatia.localserver.print.utils.Receipt2TicketUtils;
import com.cylatia.localserver.print.utils.TemplateReceiptUtils;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 菜品模块处理
 *
 */
@Slf4j
public class GoodsSettingHandlerStrategy implements ReceiptSettingHandlerStrategy<BillTicketPrint> {

    /**
     * Fetched from PosContext when the strategy is constructed; used only to look up the increase
     * amount of each split practice row.
     */
    private final PrintCacheQueryService printCacheQueryService = PosContext.getBean(PrintCacheQueryService.class);

    @Override
    public List<TemplateRow> handleSettingLabel(ReceiptTemplate.TemplateSetting setting, BillTicketPrint billTicketPrint, Integer ticketType, Integer paperType) throws Exception {

        // Block-level check with an empty expected value; a true result hides the whole goods
        // block.
        if (rowLabelFilter(setting.getCategory(), StringUtils.EMPTY, billTicketPrint, billTicketPrint.getTicketType())) {
            return Lists.newArrayList();
        }

        // 菜品模板处理
        ArrayList<PrintOrderDetail> printOrderDetails = Lists.newArrayList(billTicketPrint.getOrderDetailList());
        // An order with no detail lines yields an empty block.
        if (CollectionUtils.isEmpty(printOrderDetails)) {
            return Lists.newArrayList();
        }

        // 按照品类排序
        List<PrintOrderDetail> orderDetailList = PrintComparatorUtils.comparator(printOrderDetails);

        // 口令过滤
        orderDetailList.removeIf(goods -> Objects.equals(PrintWayEnum.NOTICE.getCode(), goods.getPrintWay()));
        // 整单"套餐菜明细单独显示"打开后，口令不携带套餐头
        if (!ParamConfigUtils.isPrintSetMealHead() && PrintTicketTypeEnum.isKitchenTicket(ticketType)
                && !PrintTicketTypeEnum.TRANSMIT.getType().equals(ticketType)) {
            // Set-meal head lines are dropped only when three conditions all hold: printing of
            // set-meal heads is off, the ticket is a kitchen ticket, and it is not the transmit
            // type.
            orderDetailList.removeIf(goods -> GoodsTypeEnum.isSetMeal(goods.getGoodsType()));
        }

        if (CollectionUtils.isEmpty(setting.getChildren())) {
            return Lists.newArrayList();
        }

        // 商品块内容（处理脚注、页脚）
        List<TemplateRow> rows = Receipt2TicketUtils.componentTypography(setting, paperType);
        // componentTypography lays the setting out for the paper; if no rows result, there is no
        // block.
        if (CollectionUtils.isEmpty(rows)) {
            return Lists.newArrayList();
        }
        List<TemplateRow> templateRowList = Lists.newArrayList();
        List<TemplateRow> headRow = new ArrayList<>();
        List<TemplateRow> startLine = new ArrayList<>();
        List<TemplateRow> bodyRow = new ArrayList<>();
        List<TemplateRow> endLine = new ArrayList<>();
        // 分类商品
        for (TemplateRow row : rows) {
            // Rows are bucketed by link field. Anything that is not head, start line or end line
            // lands in bodyRow, including the category, pocket and slave rows. Template order
            // matters only within each bucket.
            if (ReceiptRowLabelEnum.GOODS_HEAD.getKey().equals(row.getLinkfield())) {
                headRow.add(row);
            } else if (ReceiptRowLabelEnum.GOODS_SLINE.getKey().equals(row.getLinkfield())) {
                startLine.add(row);
            } else if (ReceiptRowLabelEnum.GOODS_ELINE.getKey().equals(row.getLinkfield())) {
                endLine.add(row);
            } else {
                bodyRow.add(row);
            }
        }

        // 明细头
        templateRowList.addAll(headRow);
        // 明细头分割线
        templateRowList.addAll(startLine);

        // 菜品内容处理
        handler(ticketType, rows, orderDetailList, templateRowList, bodyRow);

        // 明细尾分割线
        templateRowList.addAll(endLine);
        // Output order is always head rows, start lines, goods rows, end lines, whatever order the
        // template placed them in.
        return templateRowList;
    }


    /**
     * Chooses the grouping from the typographed rows: a category row wins over a pocket-name row,
     * and without either the details are rendered in list order.
     */
    private void handler(Integer ticketType, List<TemplateRow> rows, List<PrintOrderDetail> orderDetailList, List<TemplateRow> templateRowList, List<TemplateRow> bodyRow) {
        // 如果存在品类标签
        TemplateRow templateRowCategory = rows.stream()
                .filter(row -> row.getLinkfield().equals(ReceiptRowLabelEnum.GOODS_CATEGORY.getKey()))
                .findFirst()
                .orElse(null);
        // 套餐主菜关联 排序
        AtomicLong printSeqNo = new AtomicLong();
        // Numbers are assigned after filtering and sorting, so they follow the printed order and
        // count only lines that will be printed.
        setPrintSeqNo(orderDetailList, printSeqNo);

        if (Objects.nonNull(templateRowCategory)) {
            // 根据品类分组，处理品类行逻辑
            handleByCategory(ticketType, orderDetailList, templateRowList, bodyRow, templateRowCategory);
        } else {
            // 如果没有品类标签，可能是口袋分组模版
            TemplateRow templateRowByPocket = rows.stream()
                    .filter(row -> row.getLinkfield().equals(ReceiptRowLabelEnum.GOODS_GROUP_NAME.getKey()))
                    .findFirst()
                    .orElse(null);

            if (Objects.nonNull(templateRowByPocket)) {
                // 根据口袋名称分组，处理口袋行逻辑
                handleByPocket(ticketType, orderDetailList, templateRowList, bodyRow, templateRowByPocket);
            } else {
                // 处理无分组的模版
                handleWithoutGrouping(ticketType, orderDetailList, templateRowList, bodyRow);
            }
        }
    }

    /**
     * 套餐主菜关联印单顺序
     *
     * @param orderDetailList 详情
     * @param printSeqNo      序号
     */
    private void setPrintSeqNo(List<PrintOrderDetail> orderDetailList, AtomicLong printSeqNo) {
        // Main lines get consecutive numbers from 0 and set-meal detail lines get -1, e.g. main A,
        // details a1 and a2, main B give 0, -1, -1, 1.
        orderDetailList.forEach(goodsDetail -> {
            // 套餐明细菜品不占序号
            if (GoodsTypeEnum.isSetMealDetail(goodsDetail.getGoodsType())) {
                goodsDetail.setPrintSeqNo(-1L);
            } else {
                goodsDetail.setPrintSeqNo(printSeqNo.getAndIncrement());
            }
        });
    }

    /**
     * 品类分组
     *
     * @param ticketType      类型
     * @param orderDetailList 明细
     * @param templateRowList 结果集
     * @param bodyRow         模版行
     * @param templateRowCat  品类模版行
     */
    private void handleByCategory(Integer ticketType, List<PrintOrderDetail> orderDetailList, List<TemplateRow> templateRowList, List<TemplateRow> bodyRow, TemplateRow templateRowCat) {
        // 根据配置一级品类还是二级品类分组
        boolean billCatGroupingPrintType = ParamConfigUtils.billCatGroupingPrintType();
        // When the config flag is on, lines group by second-level category id, otherwise by
        // offline category id.
        Function<PrintOrderDetail, Long> catGroupingPrintTypeFunction = orderDetail -> {
            if (billCatGroupingPrintType) {
                return orderDetail.getSecondCategoryId();
            }
            return orderDetail.getOfflineCategoryId();
        };

        // LinkedHashMap keeps categories in the order they first appear in the sorted list, and
        // each group keeps its lines' relative order.
        Map<Long, List<PrintOrderDetail>> groupedData = orderDetailList.stream()
                .collect(Collectors.groupingBy(catGroupingPrintTypeFunction, LinkedHashMap::new, Collectors.toList()));

        // 按照品类分组
        groupedData.forEach((category, orderDetails) -> {
            // Each group gets its own row and a converted cell list, so filling the header for one
            // category leaves the template row clean for the next.
            TemplateRow templateRowCopy = TemplateTicketUtils.buildTemplateTicketRow(templateRowCat);
            // 复制，避免后续对templateRowCat修改产生的影响
            List<TemplateCell> cellList = TemplateCellConvert.INSTANCE.entityToVoList(templateRowCat.getCells());
            templateRowCopy.setCells(cellList);
            // 将品类模版行填充了品类的信息
            TemplateReceiptUtils.addTemplateTicketCell(templateRowCopy.getCells(), orderDetails, ticketType);
            // 将品类模版行添加到结果集
            templateRowList.add(templateRowCopy);

            // 处理品类模版行下的商品模版行逻辑
            handleOrderDetails(ticketType, orderDetails, templateRowList, bodyRow);
        });
    }

    /**
     * 口袋分组
     *
     * @param ticketType        类型
     * @param orderDetailList   明细
     * @param templateRowList   结果集
     * @param bodyRow           模版行
     * @param templateRowByCat  口袋模版行
     */
    private void handleByPocket(Integer ticketType,
                                  List<PrintOrderDetail> orderDetailList,
                                  List<TemplateRow> templateRowList,
                                  List<TemplateRow> bodyRow,
                                  TemplateRow templateRowByCat) {
        // Blank pocket names are collected under the fallback key 其它. TreeMap orders groups by
        // string comparison, so the fallback group sits wherever that key sorts among the other
        // names.
        Map<String, List<PrintOrderDetail>> groupedData = orderDetailList.stream()
                .collect(Collectors.groupingBy(
                        detail -> StringUtils.isBlank(detail.getPocketName()) ? "其它" : detail.getPocketName(),
                        TreeMap::new,  // 使用TreeMap自动排序
                        Collectors.toList())
                );

        groupedData.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach((entry) -> {
                    String pocketName = entry.getKey();
                    List<PrintOrderDetail> orderDetails = entry.getValue();
                    // The blank pocket names on these details are overwritten with the fallback
                    // name before the header row is filled from them.
                    if ("其它".equals(pocketName)) {
                        orderDetails.forEach(orderDetail -> orderDetail.setPocketName("其它"));
                    }
                    TemplateRow templateRowCopy = TemplateTicketUtils.buildTemplateTicketRow(templateRowByCat);
                    List<TemplateCell> cellList = TemplateCellConvert.INSTANCE.entityToVoList(templateRowByCat.getCells());
                    templateRowCopy.setCells(cellList);
                    TemplateReceiptUtils.addTemplateTicketCell(templateRowCopy.getCells(), orderDetails, ticketType);
                    templateRowList.add(templateRowCopy);

                    // 处理口袋模版行下的商品模版行逻辑
                    handleOrderDetails(ticketType, orderDetails, templateRowList, bodyRow);
                });
    }

    /**
     * 处理不分组的模版（直接处理商品模板行）
     *
     * @param ticketType        类型
     * @param orderDetailList   明细
     * @param templateRowList   结果集
     * @param bodyRow           模版行
     */
    private void handleWithoutGrouping(Integer ticketType, List<PrintOrderDetail> orderDetailList, List<TemplateRow> templateRowList, List<TemplateRow> bodyRow) {
        // 直接处理商品行
        handleOrderDetails(ticketType, orderDetailList, templateRowList, bodyRow);
    }

    /**
     * 处理商品逻辑
     *
     * @param ticketType        类型
     * @param orderDetailList   商品明细
     * @param templateRowList   结果集
     * @param bodyRow           模版行
     */
    private void handleOrderDetails(Integer ticketType, List<PrintOrderDetail> orderDetailList, List<TemplateRow> templateRowList, List<TemplateRow> bodyRow) {
        // 根据模板行对每个具体商品进行渲染
        for (PrintOrderDetail order : orderDetailList) {

            // 循环模板元素（每个模板元素依赖于一个商品）
            ArrayList<TemplateRow> rows = new ArrayList<>();
            // Each detail renders into a fresh list that is appended whole, so one detail's rows
            // stay together in bodyRow order.
            this.handleOrderDetail(rows, bodyRow, order, ticketType);
            templateRowList.addAll(rows);
        }
    }

    /**
     * 处理单个商品逻辑
     *
     * @param templateRowList   结果集
     * @param bodyRow           商品模版行
     * @param order             商品
     * @param ticketType        类型
     */
    private void handleOrderDetail(List<TemplateRow> templateRowList, List<TemplateRow> bodyRow, PrintOrderDetail order, Integer ticketType) {
        // 查找从菜标签
        TemplateRow templateRow0 = bodyRow.stream()
                .filter(row -> ReceiptRowLabelEnum.GOODS_SLAVE.getKey().equals(row.getLinkfield()))
                .findFirst()
                .orElse(null);

        // Body rows are walked in template order, but only data, alias, remark and practice rows
        // produce output; every other link field falls through and adds nothing. The slave row
        // found above supplies style only and is never emitted on its own.
        for (TemplateRow row : bodyRow) {
            // 这里要复制templateRow，避免修改后影响下次循环中的templateRow
            TemplateRow templateRowCopy = Receipt2TicketUtils.buildTemplateTicketRow(row);
            // 数据行
            if (ReceiptRowLabelEnum.GOODS_DATA.getKey().equals(templateRowCopy.getLinkfield())) {
                // A set-meal detail line loses its data row when the template has no slave row,
                // but its alias, remark and practice rows can still print.
                if (GoodsTypeEnum.isSetMealDetail(order.getGoodsType())
                        && templateRow0 == null) {
                    // 遇到从菜，但是从菜数据行没找到时，跳过该行
                    continue;
                }
                // The styled row replaces the plain copy, so set-meal detail lines take the slave
                // row's style at the data row's place in the body.
                if (GoodsTypeEnum.isSetMealDetail(order.getGoodsType())) {
                    // 遇到从菜，将从菜的样式填充到当前行
                    templateRowCopy = Receipt2TicketUtils.styleTemplateTicketRow(row, templateRow0);
                }
                TemplateReceiptUtils.addTemplateTicketCell(templateRowCopy.getCells(), order, ticketType);
                templateRowList.add(templateRowCopy);
                continue;
            }

            // 菜品别名行
            if (ReceiptRowLabelEnum.GOODS_ALIAS.getKey().equals(templateRowCopy.getLinkfield())
                    && CollectionUtils.isNotEmpty(templateRowCopy.getCells())) {
                // An alias row is emitted only when it has cells and the line has a non-blank
                // alias. A cell-less alias row falls through the remaining checks and adds
                // nothing.
                if (StringUtils.isBlank(order.getGoodsAlias())) {
                    continue;
                }
                TemplateReceiptUtils.addTemplateTicketCell(templateRowCopy.getCells(), order, ticketType);
                // Merging turns a leading plain-text cell and the filled value cell into one cell,
                // so the prefix and value print together.
                replaceValue(templateRowCopy);
                templateRowList.add(templateRowCopy);
                continue;
            }
            // 菜品备注行
            if (ReceiptRowLabelEnum.GOODS_REMARK.getKey().equals(templateRowCopy.getLinkfield())) {
                // Remark rows print only for lines with a non-blank remark.
                if (StringUtils.isBlank(order.getDetailRemark())) {
                    continue;
                }
                TemplateReceiptUtils.addTemplateTicketCell(templateRowCopy.getCells(), order, ticketType);
                replaceValue(templateRowCopy);
                templateRowList.add(templateRowCopy);
                continue;
            }
            // 菜品做法行
            if (ReceiptRowLabelEnum.GOODS_PRACTICE.getKey().equals(templateRowCopy.getLinkfield())) {
                if (StringUtils.isBlank(order.getPractice())) {
                    continue;
                }
                // 启用做法组或组合价自动计算时，按做法组拆分展示
                if (YesNoEnum.YES.getCode().equals(order.getEnablePracticeGroup())
                        || YesNoEnum.YES.getCode().equals(order.getEnableCombinationPriceAutoCalculation())) {
                    // 拆分成多行
                    String practice = order.getPractice();
                    String practiceId = order.getPracticeId();
                    // Practice text and ids split on ";", which skips empty parts. E.g. practice
                    // "Less sugar,;Hot," with ids "11;12" yields two rows: "Less sugar" with id 11
                    // and "Hot" with id 12. The loop runs over the ids, so the practice text must
                    // have at least as many parts as the id string.
                    String[] practiceValues = org.apache.commons.lang3.StringUtils.split(practice, ";");
                    String[] practiceIdValues = org.apache.commons.lang3.StringUtils.split(practiceId, ";");

                    for (int i = 0; i < practiceIdValues.length; i++) {
                        // Each part copies the already copied row, so the parts don't share cells.
                        TemplateRow templateRowCopyi = Receipt2TicketUtils.buildTemplateTicketRow(templateRowCopy);
                        String practiceTxt = practiceValues[i];
                        String practiceIdTxt = practiceIdValues[i];
                        practiceTxt = practiceTxt.replace(",", "");
                        // A per-part copy of the detail carries that part's practice, leaving the
                        // original untouched for the detail's later rows.
                        PrintOrderDetail copyOrder = PrintOrderDetailConvert.INSTANCE.copyProperties(order);
                        copyOrder.setPracticeId(practiceIdTxt);
                        copyOrder.setPractice(practiceTxt);
                        // 未设置分组时按顺序补全
                        if (StringUtils.isEmpty(copyOrder.getMultiGroup())) {
                            // Without a group, parts are numbered 1, 2, 3 in split order; a detail
                            // that already has a group gives every part that same group.
                            copyOrder.setMultiGroup(String.valueOf(i + 1));
                        }
                        // The increase amount is looked up per practice id, detail, order and
                        // group, so each split row shows its own surcharge.
                        copyOrder.setIncreaseAmount(printCacheQueryService.getIncreaseAmountByPrint(practiceIdTxt,
                                copyOrder.getDetailId(), copyOrder.getOrderNo(),
                                copyOrder.getMultiGroup()));
                        TemplateReceiptUtils.addTemplateTicketCell(templateRowCopyi.getCells(), copyOrder, ticketType);
                        replaceValue(templateRowCopyi);
                        templateRowList.add(templateRowCopyi);
                    }
                } else {
                    // Without practice groups or combination pricing, all practices print in one
                    // row.
                    TemplateReceiptUtils.addTemplateTicketCell(templateRowCopy.getCells(), order, ticketType);
                    replaceValue(templateRowCopy);
                    templateRowList.add(templateRowCopy);
                }
            }
        }
    }

    /**
     * 第一个cell为无关联字段的前置文本时，将其与第二个cell合并为一个cell
     *
     * @param row 模版行
     */
    public void replaceValue(TemplateRow row) {
        // E.g. cells "Remark:" with no link field and "no ice" become one cell "Remark:no ice"
        // styled like the second cell. Any cells after the second are dropped, and a row with a
        // single cell is left as it is with a warning.
        List<TemplateCell> cells = row.getCells();
        if (CollectionUtils.isNotEmpty(cells)) {
            if (cells.size() < 2) {
                log.warn("replaceValue 失败, cells size less than 2, cells: {}", cells);
                return;
            }

            TemplateCell cell0 = cells.get(0);
            TemplateCell cell1 = cells.get(1);
            // Merging needs a first cell with no link field but some text; otherwise the row is
            // left unchanged.
            if (cell0 != null && cell1 != null
                    && StringUtils.isBlank(cell0.getLinkfield())
                    && StringUtils.isNotBlank(cell0.getShowtext())) {
                TemplateCell cell = LsBeanUtil.toBean(cell1, TemplateCell.class);
                cell.setShowtext(cell0.getShowtext() + cell1.getShowtext());
                row.setCells(Collections.singletonList(cell));
            }
        }
    }

}

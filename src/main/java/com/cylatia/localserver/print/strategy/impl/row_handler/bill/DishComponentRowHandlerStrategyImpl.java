/*
 * Renders the goods section of a bill ticket from template rows and order detail lines.
 * handleRowContext first sorts each template row into the head, body, category and
 * category-split-line lists of the shared TemplateRowContext. addCellsInfoHandler later reads
 * those lists back and filters the detail lines. It then renders either a single label for cup
 * stickers, or per-category heading rows each followed by that category's item rows.
 * renderLoopLabelHandler writes one row per item per body template and uses rowLabelFilter to skip
 * rows with nothing to show or that the ticket type hides, so the context must be filled before
 * rendering starts.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler.bill;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.common.SpecialGoodsOrderDetailService;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.manager.OrderDetailManager;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.bean.PrintGoodsCategoryDTO;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.PrintWayEnum;
import com.cylatia.localserver.print.enums.TemplateRowLabelEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.strategy.impl.row_handler.AbstractRowHandlerStrategy;
import com.cylatia.localserver.print.utils.PrintComparatorUtils;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 销售商品信息-组件
 */
public class DishComponentRowHandlerStrategyImpl extends AbstractRowHandlerStrategy<BillTicketPrint, PrintOrderDetail> {


    private static final Logger log = LoggerFactory.getLogger(DishComponentRowHandlerStrategyImpl.class);

    /**
     * Both beans are looked up from PosContext when the instance is created, not on each print.
     */
    private final SpecialGoodsOrderDetailService specialGoodsOrderDetailService = PosContext.getBean(SpecialGoodsOrderDetailService.class);

    private final OrderDetailManager orderDetailManager = PosContext.getBean(OrderDetailManager.class);

    @Override
    protected List<TemplateRow> getHeadLabelList(TemplateRowContext templateRowContext) {
        return templateRowContext.getGoodsHeadList();
    }

    @Override
    protected List<TemplateRow> getBodyLabelList(TemplateRowContext templateRowContext) {
        return templateRowContext.getGoodsBodyList();
    }

    @Override
    protected List<PrintOrderDetail> getBodyDataList(BillTicketPrint printData) {
        // removeIf runs on the list returned by getOrderDetailList, so NOTICE lines are removed
        // from that list itself, not from a separate result list.
        List<PrintOrderDetail> orderDetailList = printData.getOrderDetailList();
        // 菜品通知的菜过滤掉
        orderDetailList.removeIf(item -> Objects.equals(PrintWayEnum.NOTICE.getCode(), item.getPrintWay()));
        // Items come back in the order produced by PrintComparatorUtils.comparator.
        return PrintComparatorUtils.comparator(orderDetailList);
    }

    /**
     * Builds the goods rows into parentTableRowList, working from the filtered detail list and the
     * template lists that handleRowContext collected.
     */
    @Override
    protected void addCellsInfoHandler(TemplateRowContext templateRowContext, TemplateRow parentTemplateRow, BillTicketPrint printData, List<TemplateRow> parentTableRowList, Integer ticketType) {
        // 清除配送费行
        List<PrintOrderDetail> printOrderDetails = getBodyDataList(printData).stream()
                .filter(item -> !SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode().equals(item.getGoodsCode()))
                .collect(Collectors.toList());

        // 1.厨房小票组合商品是否打印,主商品名称称是否需要打印/隐藏 ,true:打印，false:隐藏,后厨打印有添加，通知不需要添加
        if (!ParamConfigUtils.isPrintSetMealHead()
                && PrintTicketTypeEnum.isKitchenTicket(ticketType) && !PrintTicketTypeEnum.TRANSMIT.getType().equals(ticketType)) {
            // Set-meal parent lines are dropped only when all three hold: the parameter disables
            // set-meal heads, the ticket is a kitchen ticket, and it is not TRANSMIT; a TRANSMIT
            // ticket keeps them.
            printOrderDetails.removeIf(orderDetailItem -> GoodsTypeEnum.isSetMeal(orderDetailItem.getGoodsType()));
        }

        // 杯贴只有单标签，打印一条数据
        if (PrintTicketTypeEnum.CUP_STICK.getType().equals(ticketType)) {
            // Cup stickers take the single-label path and return early, so no category or
            // split-line rows are produced for them.
            renderSingleLabelHandler(templateRowContext, parentTemplateRow, parentTableRowList, ticketType, printOrderDetails);
            return;
        }

        List<TemplateRow> goodBodyRowList = getBodyLabelList(templateRowContext);

        // Both lists hold only what handleRowContext added; an empty category list selects the
        // ungrouped branch below.
        List<TemplateRow> groupLabelList = getGroupLabelList(templateRowContext);
        List<TemplateRow> groupCategorySplitLineList = getGroupCategorySplitLineList(templateRowContext);

        // 是否存在 一级、二级 分类标签
        if (CollectionUtils.isNotEmpty(groupLabelList)) {

            // The grouped lists come from getGroupDataList, which reads printData's own detail
            // list rather than printOrderDetails built above.
            List<PrintGoodsCategoryDTO> goodsCategoryDTOList = getGroupDataList(printData);
            for (PrintGoodsCategoryDTO printGoodsCategoryDTO : goodsCategoryDTOList) {
                // Each category template row is wrapped in split lines; with two category template
                // rows, one category emits split, name, split, split, name, split, and then its
                // items.
                for (TemplateRow foodCat : groupLabelList) {
                    // 添加分类分割线
                    addCategorySplitLineLabel(parentTableRowList, ticketType, groupCategorySplitLineList);


                    // The category row is filled with the category's whole detail list as its
                    // data.
                    TemplateRow foodCatCraft = TemplateTicketUtils.buildTemplateTicketRow(foodCat);
                    // 添加分类名称
                    TemplateTicketUtils.addTemplateTicketCell(foodCat.getCells(), foodCatCraft, printGoodsCategoryDTO.getPrintOrderDetails(), ticketType);
                    parentTableRowList.add(foodCatCraft);
                    // 添加分类分割线
                    addCategorySplitLineLabel(parentTableRowList, ticketType, groupCategorySplitLineList);
                }

                // 数据打印
                renderLoopLabelHandler(templateRowContext, parentTableRowList, ticketType, printGoodsCategoryDTO.getPrintOrderDetails(), goodBodyRowList);
            }
        } else {
            // 没有分类标签时，直接打印全部商品
            addCategorySplitLineLabel(parentTableRowList, ticketType, groupCategorySplitLineList);

            addCategorySplitLineLabel(parentTableRowList, ticketType, groupCategorySplitLineList);

            // Without category rows, all filtered details render as one run after the split lines.
            renderLoopLabelHandler(templateRowContext, parentTableRowList, ticketType, printOrderDetails, goodBodyRowList);
        }

    }

    /**
     * Emits at most one split-line row, built from the first template in the list; null data is
     * passed because a split line carries no item values, and an empty or null list adds nothing.
     */
    private static void addCategorySplitLineLabel(List<TemplateRow> parentTableRowList, Integer ticketType, List<TemplateRow> groupCategorySplitLineList) {
        if (CollectionUtils.isNotEmpty(groupCategorySplitLineList)) {
            TemplateRow categorySplitLineRow = groupCategorySplitLineList.get(0);
            TemplateRow categorySplitLineRowCraft = TemplateTicketUtils.buildTemplateTicketRow(categorySplitLineRow);
            // 添加分类分割线
            TemplateTicketUtils.addTemplateTicketCell(categorySplitLineRow.getCells(), categorySplitLineRowCraft, null, ticketType);
            parentTableRowList.add(categorySplitLineRowCraft);
        }
    }

    /**
     * <p>
     * 标签循环打印处理
     * 商品开启做法分组后，拆分循环展示
     * </p>
     *
     * @param context
     * @param parentTableRows
     * @param ticketType
     * @param dataList           数据集合
     * @param templateRowOfTable 模板行集合
     */
    @Override
    protected void renderLoopLabelHandler(TemplateRowContext context, List<TemplateRow> parentTableRows, Integer ticketType, List<PrintOrderDetail> dataList, List<TemplateRow> templateRowOfTable) {

        // emptyIfNull makes a null data or template list render nothing; the outer loop is over
        // items, so all rows for one item stay together.
        for (PrintOrderDetail data : CollectionUtils.emptyIfNull(dataList)) {

            // 标签循环
            for (TemplateRow foodBody : CollectionUtils.emptyIfNull(templateRowOfTable)) {
                // The linkfield decides both whether rowLabelFilter skips the row and whether the
                // practice row takes the grouped path.
                String linkfield = foodBody.getLinkfield();
                // 标签打印过滤
                if (rowLabelFilter(linkfield, data, context, ticketType))
                    continue;

                // When practice grouping or combination price auto calculation is YES, the
                // practice row is handed to createPracticeGroup, which appends to parentTableRows
                // itself; every other row is filled with this item and added here.
                if ((YesNoEnum.YES.getCode().equals(data.getEnablePracticeGroup())
                        || YesNoEnum.YES.getCode().equals(data.getEnableCombinationPriceAutoCalculation()))
                        && TemplateRowLabelEnum.DISH_PRACTICE_ROW.getKey().equals(linkfield)) {
                    TemplateTicketUtils.createPracticeGroup(data, foodBody, parentTableRows, ticketType);
                } else {
                    TemplateRow foodBodyCraft = TemplateTicketUtils.buildTemplateTicketRow(foodBody);
                    // 添加单品信息
                    TemplateTicketUtils.addTemplateTicketCell(foodBody.getCells(), foodBodyCraft, data, ticketType);
                    parentTableRows.add(foodBodyCraft);
                }
            }
        }
    }

    /**
     * 获取商品的 【一、二级分类】 分组后的数据
     *
     * @param printData 数据打印
     * @return 一、二级分类商品数据  <br>
     * - 单品 <br>
     * - 套餐 <br>
     * - 套餐明细 <br>
     */
    private List<PrintGoodsCategoryDTO> getGroupDataList(BillTicketPrint printData) {
        // Filled below with category lists and special goods; the returned groups are built
        // separately from orderDetailGroupMap.
        Map<Long, List<PrintOrderDetail>> categoryDTOMap = Maps.newHashMap();

        /// true: 按二级分类分组，false: 按线下分类分组
        boolean billGrouping = ParamConfigUtils.billCatGroupingPrintType();

        /// 1.单品
        List<PrintOrderDetail> printOrderDetailList = printData.getOrderDetailList();

        Map<Long, List<PrintOrderDetail>> orderDetailMap;
        // The grouping key comes from the bill grouping parameter; set-meal details and GOODS_PC
        // lines are excluded here so they can follow their parent line, and LinkedHashMap keeps
        // categories in first-seen order.
        if (billGrouping) {
            orderDetailMap = printOrderDetailList.stream()
                    .filter(item -> ObjectUtils.allNotNull(item.getSecondCategoryId())
                            && !GoodsTypeEnum.isSetMealDetail(item.getGoodsType())
                            && !GoodsTypeEnum.GOODS_PC.getCode().equals(item.getGoodsType()))
                    .collect(Collectors.groupingBy(PrintOrderDetail::getSecondCategoryId, LinkedHashMap::new, Collectors.toList()));
        } else {
            orderDetailMap = printOrderDetailList.stream()
                    .filter(item -> ObjectUtils.allNotNull(item.getOfflineCategoryId())
                            && !GoodsTypeEnum.isSetMealDetail(item.getGoodsType())
                            && !GoodsTypeEnum.GOODS_PC.getCode().equals(item.getGoodsType()))
                    .collect(Collectors.groupingBy(PrintOrderDetail::getOfflineCategoryId, LinkedHashMap::new, Collectors.toList()));
        }

        /// 2.套餐明细
        Map<Long, List<PrintOrderDetail>> setMealDetailMap = printOrderDetailList.stream()
                .filter(item -> GoodsTypeEnum.isSetMealDetail(item.getGoodsType()))
                .collect(Collectors.groupingBy(PrintOrderDetail::getRelationGoodsDetailId));

        /// 3.配菜明细
        Map<Long, List<PrintOrderDetail>> setMealFixingsDetailMap = printOrderDetailList.stream()
                .filter(item -> GoodsTypeEnum.GOODS_PC.getCode().equals(item.getGoodsType()))
                .collect(Collectors.groupingBy(PrintOrderDetail::getFixingsRelationId));

        // 没有可分组的商品时，按关联商品的分类分组
        if (MapUtils.isEmpty(orderDetailMap)) {
            // When no top-level line has a category id, each set-meal detail group and side-dish
            // group is keyed by the category of the line its key refers to.
            getMainHeadCategory(orderDetailMap, billGrouping, setMealDetailMap, setMealDetailMap.entrySet());
            // 配菜映射
            getMainHeadCategory(orderDetailMap, billGrouping, setMealFixingsDetailMap, setMealFixingsDetailMap.entrySet());
        }


        // Within each category, a set-meal line is followed by its details, and each main-dish
        // detail by side dishes read from the database. A main-dish non-set-meal line is followed
        // by its GOODS_PC lines. For example, set meal A with details B (main dish) and C gives A,
        // B, B's sides, C.
        for (Map.Entry<Long, List<PrintOrderDetail>> entry : CollectionUtils.emptyIfNull(orderDetailMap.entrySet())) {
            Long catId = entry.getKey();
            List<PrintOrderDetail> value = entry.getValue();
            List<PrintOrderDetail> orderDetails = Lists.newArrayList();
            for (PrintOrderDetail orderDetail : value) {
                orderDetails.add(orderDetail);

                Long detailId = orderDetail.getDetailId();
                final Integer goodsType = orderDetail.getGoodsType();
                if (GoodsTypeEnum.isSetMeal(goodsType)) {
                    // 添加套餐明细数据
                    List<PrintOrderDetail> setMealDetailList = setMealDetailMap.get(detailId);
                    for (PrintOrderDetail setMealDetail : CollectionUtils.emptyIfNull(setMealDetailList)) {
                        // 商品明细
                        orderDetails.add(setMealDetail);

                        if (YesNoEnum.YES.getCode().equals(setMealDetail.getIsMainDish())) {
                            // This is a database read per main-dish detail; a SQLException yields
                            // no sides rather than an error.
                            orderDetails.addAll(listByFixingsRelationGoodsDetailIdsFromDB(setMealDetail.getDetailId()));
                        }
                    }
                } else if (YesNoEnum.YES.getCode().equals(orderDetail.getIsMainDish())) {
                    List<PrintOrderDetail> setMealFixingsDetailList = setMealFixingsDetailMap.get(detailId);

                    if (CollectionUtils.isNotEmpty(setMealFixingsDetailList)) {
                        orderDetails.addAll(setMealFixingsDetailList);
                    }
                }


            }

            categoryDTOMap.put(catId, orderDetails);
        }

        // 特殊商品
        OrderMaster orderMaster = printData.getOrderMaster();
        OrderSale orderSale = printData.getOrderSale();
        // Special goods are placed under key -1L, with both sort values at Long.MAX_VALUE.
        List<OrderDetail> specialDetailList = specialGoodsOrderDetailService.getSpecialDetailInfo(orderMaster, orderSale);
        if (CollectionUtils.isNotEmpty(specialDetailList)) {
            List<PrintOrderDetail> printOrderDetailResultList = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(specialDetailList);
            printOrderDetailResultList.forEach(e -> {
                e.setSecondCategoryPrintSort(Long.MAX_VALUE);
                e.setCategoryPrintSort(Long.MAX_VALUE);
            });
            categoryDTOMap.put(-1L, printOrderDetailResultList);
        }

        /// 4.按商品分类分组
        // Items with no category id of the chosen kind share one group under -1L.
        Map<Long, List<PrintOrderDetail>> orderDetailGroupMap = printOrderDetailList.stream()
                .collect(Collectors.groupingBy(item -> ObjectUtils.defaultIfNull(billGrouping ? item.getSecondCategoryId() : item.getOfflineCategoryId(), -1L), LinkedHashMap::new, Collectors.toList()));

        // Every line of printOrderDetailList is grouped by the chosen category id, with -1L when
        // that id is null. Each group is ordered by PrintComparatorUtils.comparator, and the key
        // is passed as both constructor arguments before the groups are sorted by getPrintIndex.
        // For example, lines in categories 5, 5 and null give group 5 with two lines and group -1
        // with one.
        return orderDetailGroupMap.entrySet().stream().map(item ->

                new PrintGoodsCategoryDTO(item.getKey(), item.getKey(), PrintComparatorUtils.comparator(item.getValue()))

        ).sorted(Comparator.comparing(PrintGoodsCategoryDTO::getPrintIndex)).collect(Collectors.toList());
    }


    /**
     * 获取分组头分类
     *
     * @param targetPrintOrderDetail ：目标集合  <br>
     * - 单品 <br>
     * - 套餐 <br>
     * - 套餐明细 <br>
     * @param billGrouping           ：开启二级分类打印标识
     * @param sourcePrintOrderDetail ： 待分组的数据
     * @param setMealDetailEntrySet  ： 按商品明细ID分组的条目
     */
    private void getMainHeadCategory(Map<Long, List<PrintOrderDetail>> targetPrintOrderDetail, boolean billGrouping, Map<Long, List<PrintOrderDetail>> sourcePrintOrderDetail, Set<Map.Entry<Long, List<PrintOrderDetail>>> setMealDetailEntrySet) {

        // Each key is a detail id; its OrderDetail is fetched and the entry's list is stored under
        // that line's category. Keys with no OrderDetail found are dropped, and a null or empty
        // source map does nothing.
        if (MapUtils.isNotEmpty(sourcePrintOrderDetail)) {

            setMealDetailEntrySet.forEach(e -> {
                Long detailId = e.getKey();
                OrderDetail orderDetail = orderDetailManager.getOrderDetailByDetailId(detailId);
                if (orderDetail != null) {
                    if (billGrouping) {
                        // put replaces any list already under that category, so two referenced
                        // lines in the same category leave only the list stored last.
                        targetPrintOrderDetail.put(orderDetail.getSecondCategoryId(), e.getValue());
                    } else {
                        targetPrintOrderDetail.put(orderDetail.getOfflineCategoryId(), e.getValue());
                    }
                }
            });

        }

    }

    private List<TemplateRow> getGroupCategorySplitLineList(TemplateRowContext context) {
        return context.getGoodsCategorySplitLineList();
    }

    // 标签打印过滤
    @Override
    public boolean rowLabelFilter(String linkfield, Object data, TemplateRowContext context, Integer ticketType) {
        // Returns true to skip the row for this item; data must be a PrintOrderDetail, or the cast
        // throws.
        PrintOrderDetail orderDetail = (PrintOrderDetail) data;
        // 是否打印 套餐商品 标签 字段
        boolean isPrintSetMealHead = ParamConfigUtils.isPrintSetMealHead();

        // On a kitchen ticket with set-meal heads off, only the package row is skipped in the
        // first block. Otherwise, body rows are hidden for set-meal details and their side dishes,
        // and package rows for GOODS_TS lines and for lines that are neither details nor marked NO
        // as side dishes. A null side-dish flag matches neither YES nor NO, so that last rule does
        // not skip it. Alias, remark and practice rows are then skipped whenever their text is
        // empty.
        Integer goodsType = orderDetail.getGoodsType();
        // 1.后厨打印 ： 组合商品不被打印
        if (!isPrintSetMealHead && PrintTicketTypeEnum.isKitchenTicket(ticketType)) {

            // 套餐商品不打印
            if (TemplateRowLabelEnum.DISH_PACKAGE_ROW.getKey().equals(linkfield)) return true;

        }
        // 2.其他情况
        else if (isPrintSetMealHead || !PrintTicketTypeEnum.isKitchenTicket(ticketType)) {

            // 套餐明细配菜，隐藏体元素
            if (YesNoEnum.YES.getCode().equals(orderDetail.getIsSetmealDetailFixings())
                    && TemplateRowLabelEnum.DISH_BODY_ROW.getKey().equals(linkfield)) return true;

            // 套餐明细 隐藏体元素
            else if (GoodsTypeEnum.isSetMealDetail(goodsType)
                    && TemplateRowLabelEnum.DISH_BODY_ROW.getKey().equals(linkfield)) return true;

            // GOODS_TS 类型商品不显示套餐字段
            else if (GoodsTypeEnum.GOODS_TS.getCode().equals(goodsType) && TemplateRowLabelEnum.DISH_PACKAGE_ROW.getKey().equals(linkfield))
                return true;

            // 非套餐明细且非套餐配菜，不显示套餐字段
            else if (!GoodsTypeEnum.isSetMealDetail(goodsType)
                    && YesNoEnum.NO.getCode().equals(orderDetail.getIsSetmealDetailFixings()) && TemplateRowLabelEnum.DISH_PACKAGE_ROW.getKey().equals(linkfield))
                return true;

        }


        // 商品别名
        if (TemplateRowLabelEnum.DISH_ALIAS_NAME_ROW.getKey().equals(linkfield) && StringUtils.isEmpty(orderDetail.getGoodsAlias()))
            return true;

        // 商品备注
        if (TemplateRowLabelEnum.DISH_REMARK_ROW.getKey().equals(linkfield) && StringUtils.isEmpty(orderDetail.getDetailRemark()))
            return true;
        // 商品做法
        return TemplateRowLabelEnum.DISH_PRACTICE_ROW.getKey().equals(linkfield) && StringUtils.isEmpty(orderDetail.getPractice());
    }

    @Override
    protected void setHandleField(Set<String> handleField) {
        // These linkfield keys are the ones this handler claims from the template.
        handleField.add(TemplateRowLabelEnum.DISH_FIELD.getKey());
        handleField.add(TemplateRowLabelEnum.DISH_HEAD_ROW.getKey());
        handleField.add(TemplateRowLabelEnum.DISH_CATEGORY_ROW.getKey());
        handleField.add(TemplateRowLabelEnum.DISH_CATEGORY_SPLIT_LINE.getKey());
        handleField.add(TemplateRowLabelEnum.DISH_BODY_ROW.getKey());
        handleField.add(TemplateRowLabelEnum.DISH_PRACTICE_ROW.getKey());
        handleField.add(TemplateRowLabelEnum.DISH_ALIAS_NAME_ROW.getKey());
        handleField.add(TemplateRowLabelEnum.DISH_REMARK_ROW.getKey());
        handleField.add(TemplateRowLabelEnum.DISH_PACKAGE_ROW.getKey());
        handleField.add(TemplateRowLabelEnum.DISH_SPLIT_LINE.getKey());
    }

    /**
     * 获取分类的标签的数据
     *
     * @param templateRowContext
     * @return
     */
    protected List<TemplateRow> getGroupLabelList(TemplateRowContext templateRowContext) {
        return templateRowContext.getGoodsCategoryList();
    }

    @Override
    public void handleRowContext(TemplateRowContext context, BillTicketPrint printData, TemplateRow rowItem) {

        // A row with a dbname, or the goods split line, goes to the body list; head and field rows
        // go to the head list. The category checks are separate ifs, so a category row that also
        // has a dbname lands in both the body and category lists.
        String linkfield = rowItem.getLinkfield();
        // 区分头、体
        if (StringUtils.isNotEmpty(rowItem.getDbname()) || StringUtils.equals(TemplateRowLabelEnum.DISH_SPLIT_LINE.getKey(), linkfield)) {
            context.getGoodsBodyList().add(rowItem);
        } else if (StringUtils.equals(TemplateRowLabelEnum.DISH_HEAD_ROW.getKey(), linkfield)
                || StringUtils.equals(TemplateRowLabelEnum.DISH_FIELD.getKey(), linkfield)) {
            context.getGoodsHeadList().add(rowItem);
        }

        // 区分一二级分类
        if (StringUtils.equals(TemplateRowLabelEnum.DISH_CATEGORY_ROW.getKey(), linkfield)) {
            context.getGoodsCategoryList().add(rowItem);
        }

        if (StringUtils.equals(TemplateRowLabelEnum.DISH_CATEGORY_SPLIT_LINE.getKey(), linkfield)) {
            context.getGoodsCategorySplitLineList().add(rowItem);
        }


    }


    private static List<PrintOrderDetail> listByFixingsRelationGoodsDetailIdsFromDB(Long goodsDetailId) {
        try {
            // Reads the side dishes linked to one detail id, passing NO as the second filter; a
            // SQLException returns an empty list so the rest of the ticket still prints.
            List<OrderDetail> orderDetailList = OrderDetailDao.getInstance().listByFixingsRelationGoodsDetailIds(
                    Collections.singletonList(goodsDetailId)
                    , YesNoEnum.NO.getCode());

            return PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(orderDetailList);

        } catch (SQLException e) {
            return Collections.emptyList();
        }

    }
}

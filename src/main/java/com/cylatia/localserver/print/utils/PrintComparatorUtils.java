/*
 * Reorders an order's print details so each standalone item is followed by its linked set-meal
 * details, then by its own side dishes, and any linked item whose parent was not found goes at the
 * end. comparator splits the list with the two predicate-backed filters and sorts the standalone
 * items. It then pulls each one's set-meal children by relationGoodsDetailId and its side dishes
 * by fixingsRelationId. The children take the parent's category fields before
 * processCombineDetailsWithSideDishes nests each set-meal detail's side dishes under it.
 * sortComparator reads the print configuration on every call.
 */
package com.cylatia.localserver.print.utils;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印数据商品排序规则：独立单品 > 套餐单品 > 套餐配菜单品 > 独立配菜单品
 */
public class PrintComparatorUtils {

    private static final Logger log = LoggerFactory.getLogger(PrintComparatorUtils.class);

    /**
     * Matches details that are neither set-meal details nor GOODS_PC items; isRelationGoods is its
     * exact negation, so the two public filters split a list into disjoint parts, each kept in
     * input order.
     */
    private static Predicate<PrintOrderDetail> isNonRelationDetail() {
        return e -> !GoodsTypeEnum.isSetMealDetail(e.getGoodsType()) && !GoodsTypeEnum.GOODS_PC.getCode().equals(e.getGoodsType());
    }

    public static List<PrintOrderDetail> getNonRelationDetailList(List<PrintOrderDetail> detailList) {
        return detailList.stream().filter(isNonRelationDetail()).collect(Collectors.toList());
    }

    public static List<PrintOrderDetail> getRelationDetailList(List<PrintOrderDetail> detailList) {
        return detailList.stream().filter(isRelationGoods()).collect(Collectors.toList());
    }

    private static Predicate<PrintOrderDetail> isRelationGoods() {
        return e -> GoodsTypeEnum.isSetMealDetail(e.getGoodsType()) || GoodsTypeEnum.GOODS_PC.getCode().equals(e.getGoodsType());
    }

    private static boolean isSideDish(PrintOrderDetail detail) {
        return GoodsTypeEnum.GOODS_PC.getCode().equals(detail.getGoodsType());
    }

    public static boolean isCombineDetail(PrintOrderDetail detail){
        return GoodsTypeEnum.isSetMealDetail(detail.getGoodsType());
    }



    public static List<PrintOrderDetail> comparator(List<PrintOrderDetail> printOrderDetails) {
        // A null or empty list is returned as given, so a null input comes back as null.
        if (CollectionUtils.isEmpty(printOrderDetails)){
            return printOrderDetails;
        }
        List<PrintOrderDetail> nonRelationDetailList = getNonRelationDetailList(printOrderDetails);
        List<PrintOrderDetail> relationDetailList = getRelationDetailList(printOrderDetails);
        // Linked items count as set-meal content if they are set-meal details or carry the YES
        // code in isSetmealDetailFixings; the rest, GOODS_PC entries without that flag, are the
        // standalone items' own side dishes.
        List<PrintOrderDetail> combineDetails = relationDetailList.stream()
                .filter(item -> isCombineDetail(item) || YesNoEnum.YES.getCode().equals(item.getIsSetmealDetailFixings()))
                .collect(Collectors.toList());

        List<PrintOrderDetail> sideDishDetails = relationDetailList.stream()
                .filter(item -> !combineDetails.contains(item)).collect(Collectors.toList());
        List<PrintOrderDetail> nonRelationDetails = nonRelationDetailList.stream().sorted(sortComparator())
                .collect(Collectors.toList());

        List<PrintOrderDetail> printDetailList = Lists.newArrayList();
        // Output per standalone item: the item, its set-meal children with nested side dishes,
        // then its own sorted side dishes. Example: A (detailId 10), set-meal child S
        // (relationGoodsDetailId 10) and side dish P (fixingsRelationId 10) give A, S, P.
        for (PrintOrderDetail nonRelationDetail : nonRelationDetails) {
            printDetailList.add(nonRelationDetail);
            List<PrintOrderDetail> relationCombines = findRelatedCombineDetails(combineDetails, nonRelationDetail.getDetailId());
            if (CollectionUtils.isNotEmpty(relationCombines)){
                // The children are mutated before sorting, so under either category ordering they
                // all share the parent's keys and the stable sort keeps their input order.
                setRelationCategory(nonRelationDetail, relationCombines);
                printDetailList.addAll(processCombineDetailsWithSideDishes(relationCombines));
            }
            List<PrintOrderDetail> relationSideDishes = findRelatedSideDishDetails(sideDishDetails, nonRelationDetail.getDetailId());
            if(CollectionUtils.isNotEmpty(relationSideDishes)){
                printDetailList.addAll(relationSideDishes.stream().sorted(sortComparator()).collect(Collectors.toList()));
            }
        }
        // Linked details not yet placed, because no standalone item matched their parent id or
        // processCombineDetailsWithSideDishes left them out, are appended here, side dishes first
        // and then set-meal content.
        for (PrintOrderDetail sideDish : sideDishDetails) {
            if (!printDetailList.contains(sideDish)) {
                printDetailList.add(sideDish);
            }
        }

        for (PrintOrderDetail combineDetail : combineDetails) {
            if (!printDetailList.contains(combineDetail)) {
                printDetailList.add(combineDetail);
            }
        }
        return printDetailList;
    }

    private static List<PrintOrderDetail> findRelatedCombineDetails(List<PrintOrderDetail> combineDetails, Long detailId) {
        return combineDetails.stream().filter(item -> detailId.equals(item.getRelationGoodsDetailId())).collect(Collectors.toList());
    }

    private static List<PrintOrderDetail> findRelatedSideDishDetails(List<PrintOrderDetail> sideDishDetails, Long detailId) {
        return sideDishDetails.stream().filter(item -> detailId.equals(item.getFixingsRelationId())).collect(Collectors.toList());
    }

    private static List<PrintOrderDetail> processCombineDetailsWithSideDishes(List<PrintOrderDetail> relationCombines) {
        // Only set-meal details head groups; GOODS_PC entries in the same group are keyed by
        // fixingsRelationId and nested under the set-meal detail whose detailId equals that key.
        List<PrintOrderDetail> combineList = relationCombines.stream().filter(PrintComparatorUtils::isCombineDetail)
                .sorted(sortComparator()).collect(Collectors.toList());

        Map<Long, List<PrintOrderDetail>> sideDishMap = relationCombines.stream()
                .filter(PrintComparatorUtils::isSideDish)
                .collect(Collectors.groupingBy(PrintOrderDetail::getFixingsRelationId));
        // With no side dishes or no set-meal details there is nothing to nest, so the whole group
        // is only sorted.
        if (MapUtils.isEmpty(sideDishMap) || CollectionUtils.isEmpty(combineList)){
            return relationCombines.stream().sorted(sortComparator()).collect(Collectors.toList());
        }

        List<PrintOrderDetail> printDetailList = new ArrayList<>();
        // Side dishes whose key matches no set-meal detail here are not added, and comparator's
        // last loop appends them. Example: set-meal details S1 (id 5) and S2 (id 6) in sorted
        // order with side dish P (key 6) give S1, S2, P.
        for (int i = 0; i < combineList.size(); i++) {
            PrintOrderDetail combineDetail = combineList.get(i);
            printDetailList.add(combineDetail);
            printDetailList.addAll(sideDishMap.getOrDefault(combineDetail.getDetailId(), Collections.emptyList())
                    .stream().sorted(sortComparator()).collect(Collectors.toList()));
        }
        return printDetailList;
    }

    /**
     * Overwrites the category, second-category and offline-category fields of each child with the
     * parent's values, changing the caller's objects in place.
     */
    private static void setRelationCategory(PrintOrderDetail nonRelationDetail, List<PrintOrderDetail> relationCombines) {
        relationCombines.forEach(item -> {
            item.setSecondCategoryId(nonRelationDetail.getSecondCategoryId());
            item.setSecondCategoryName(nonRelationDetail.getSecondCategoryName());
            item.setSecondCategoryPrintSort(nonRelationDetail.getSecondCategoryPrintSort());
            item.setOfflineCategoryId(nonRelationDetail.getOfflineCategoryId());
            item.setOfflineCategoryName(nonRelationDetail.getOfflineCategoryName());
            item.setCategoryId(nonRelationDetail.getCategoryId());
            item.setCategoryName(nonRelationDetail.getCategoryName());
            item.setCategoryPrintSort(nonRelationDetail.getCategoryPrintSort());
        });
    }


    /**
     * 根据小票设置的排序分类
     */
    private static Comparator<PrintOrderDetail> sortComparator() {
        // When system sorting is off, details are ordered by goodsSortIndex from largest to
        // smallest, e.g. indexes 3, 7, 5 become 7, 5, 3.
        if(!ParamConfigUtils.printOrderSortingSystem()){
            return Comparator.comparingLong((PrintOrderDetail a) -> a.getGoodsSortIndex()).reversed();
        } else {
            // With category grouping on, order is by second-category print sort, then by category
            // print sort, both ascending; otherwise by category print sort alone.
            if(ParamConfigUtils.billCatGroupingPrintType()){
                return Comparator.comparingLong(PrintOrderDetail::getSecondCategoryPrintSort)
                        .thenComparingLong(PrintOrderDetail::getCategoryPrintSort);
            } else {
                return Comparator.comparingLong(PrintOrderDetail::getCategoryPrintSort);
            }
        }
    }

}

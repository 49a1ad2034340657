/*
 * Rebuilds an order's kitchen make-detail rows after its goods details change, by moving existing
 * rows, or split copies of them, onto the new detail ids. `initContext` must run first: it loads
 * the order's non-discarded rows and tags into a `MakeDetailChangeContext`, indexed by source
 * order detail, virtual parent, owning main item and set-meal instance. `change` then turns the
 * goods details into a tree of set meals, components and side dishes and, root by root, takes each
 * root's quantity from the indexed rows in their sorted order. Taken rows are returned with fresh
 * source and grouping ids. Rows reduced or relinked in place, and tags to store, pile up in the
 * context's update and tag lists.
 */
package com.cylatia.localserver.kds.manager;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.SnowflakeIdUtil;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailTagDao;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;
import com.cylatia.localserver.kds.bo.MakeDetailChangeBo;
import com.cylatia.localserver.kds.bo.MakeDetailChangeContext;
import com.cylatia.localserver.kds.convert.ScreenMakeDetailConvert;
import com.cylatia.localserver.kds.convert.ScreenMakeDetailTagConvert;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Keeps only the id generator and DAO handles as fields; all working state for one order lives in
 * the context passed between methods.
 */
public class MakeDetailChangeManager {

    /**
     * Supplies every new package, relation, fixings, makeDetailId and orderDetailId assigned
     * below.
     */
    SnowflakeIdUtil idUtil = new SnowflakeIdUtil(7);

    /**
     * Shared DAO instances, read only by `initContext`.
     */
    ScreenMakeDetailDao screenMakeDetailDao = ScreenMakeDetailDao.getInstance();
    ScreenMakeDetailTagDao screenMakeDetailTagDao = ScreenMakeDetailTagDao.getInstance();


    /**
     * Returns the rows that now belong to the given goods details, in root order. Each root is
     * dispatched by type, and each handler mutates the shared context lists as it goes. Needs the
     * context built by `initContext` unless every goods detail is refunded.
     */
    public List<ScreenMakeDetail> change(List<GoodsDetail> goodsDetailList, MakeDetailChangeContext context) {
        List<MakeDetailChangeBo> makeDetailChangeBoList = convertToBo(goodsDetailList);
        // Empty input, or input made only of refunded goods, ends here without touching the
        // context.
        if (CollectionUtils.isEmpty(makeDetailChangeBoList)) {
            return Collections.emptyList();
        }
        List<ScreenMakeDetail> result = new ArrayList<>();
        for (MakeDetailChangeBo makeDetailChangeBo : makeDetailChangeBoList) {
            // Side-dish roots only exist when `convertToBo` found no owner for them among the
            // other goods.
            if (makeDetailChangeBo.isSetMeal()) {
                result.addAll(changeCombine(makeDetailChangeBo, context));
            } else if (makeDetailChangeBo.isSideDish()) {
                result.addAll(changeSidhDish(makeDetailChangeBo, context));
            } else {
                result.addAll(changeMeal(makeDetailChangeBo, context));
            }
        }
        return result;

    }


    /**
     * Two-pass tree build. The first pass drops refunded goods and files set-meal components under
     * their set meal and side dishes under their owner. The second pass hangs those lists on the
     * roots, and on the components of each set meal.
     */
    private List<MakeDetailChangeBo> convertToBo(List<GoodsDetail> goodsDetailList) {
        List<MakeDetailChangeBo> makeDetailChangeBoList = new ArrayList<>();
        Map<Long, List<MakeDetailChangeBo>> setMealMap = new HashMap<>();
        Map<Long, List<MakeDetailChangeBo>> fixingsMap = new HashMap<>();
        for (GoodsDetail goodsDetail : goodsDetailList) {
            // Refunded goods are skipped, so their existing rows are never taken by this change.
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())) {
                continue;
            }
            MakeDetailChangeBo makeDetailChangeBo = new MakeDetailChangeBo();
            makeDetailChangeBo.setDetailId(goodsDetail.getDetailId());
            // Without a transfer source, a goods detail looks up rows under its own detail id;
            // with one, it takes the rows of the detail it was transferred from.
            if (goodsDetail.getTransferDetailId() == null) {
                makeDetailChangeBo.setTransferDetailId(goodsDetail.getDetailId());
            } else {
                makeDetailChangeBo.setTransferDetailId(goodsDetail.getTransferDetailId());
            }
            makeDetailChangeBo.setGoodsType(goodsDetail.getGoodsType());
            makeDetailChangeBo.setGoodsQty(goodsDetail.getGoodsQty());
            if (makeDetailChangeBo.isSetMealDetail()) {
                // Keyed by the parent set meal's detail id, which the second pass looks up with
                // `getDetailId()`.
                List<MakeDetailChangeBo> combineBos = setMealMap.computeIfAbsent(goodsDetail.getRelationGoodsDetailId(), k -> new ArrayList<>());
                combineBos.add(makeDetailChangeBo);
                continue;
            }
            // Tested only after the set-meal-component branch, so an item that is a component is
            // filed only under its set meal.
            if (GoodsTypeEnum.isSideDish(goodsDetail.getGoodsType())) {
                // Keyed by the owner's detail id, whether that owner is a standalone item or a
                // set-meal component.
                List<MakeDetailChangeBo> fixingsBos = fixingsMap.computeIfAbsent(goodsDetail.getFixingsRelationId(), k -> new ArrayList<>());
                fixingsBos.add(makeDetailChangeBo);
                continue;
            }
            makeDetailChangeBoList.add(makeDetailChangeBo);
        }

        for (MakeDetailChangeBo makeDetailChangeBo : makeDetailChangeBoList) {
            if (makeDetailChangeBo.isSetMeal()) {
                // A set meal with no listed components gets an empty list, so `changeCombine`
                // never sees a null combine list.
                List<MakeDetailChangeBo> combineList = setMealMap.getOrDefault(makeDetailChangeBo.getDetailId(), new ArrayList<>());
                for (MakeDetailChangeBo combineBo : combineList) {
                    // Removing claimed side dishes from the map is what leaves only ownerless ones
                    // behind for the step after this loop.
                    List<MakeDetailChangeBo> sideDishList = fixingsMap.remove(combineBo.getDetailId());
                    if (CollectionUtils.isNotEmpty(sideDishList)) {
                        combineBo.setSideDishList(sideDishList);
                    }
                }
                makeDetailChangeBo.setCombineList(combineList);
            } else {
                // Any non-set-meal root can claim side dishes here, including an item whose own
                // side dishes were filed under its detail id.
                List<MakeDetailChangeBo> sideDishList = fixingsMap.remove(makeDetailChangeBo.getDetailId());
                if (CollectionUtils.isNotEmpty(sideDishList)) {
                    makeDetailChangeBo.setSideDishList(sideDishList);
                }
            }
        }
        // Side dishes whose owner is absent from the input become roots themselves, added in the
        // map's unspecified iteration order.
        if (!fixingsMap.isEmpty()) {
            fixingsMap.forEach((key, value) -> makeDetailChangeBoList.addAll(value));
        }

        return makeDetailChangeBoList;
    }


    /**
     * Returns null when the order has no make-detail rows at all. Discarded rows are excluded
     * before grouping. Rows with `sourcePackageId` 0 are indexed as standalone items and all
     * others as set-meal packages. Tags are then attached by `makeDetailId`.
     */
    public MakeDetailChangeContext initContext(String orderId) throws SQLException {
        List<ScreenMakeDetail> makeDetailList = screenMakeDetailDao.queryOrderMakeDetailList(orderId);
        if (CollectionUtils.isEmpty(makeDetailList)) {
            return null;
        }
        MakeDetailChangeContext context = new MakeDetailChangeContext();
        // `groupingBy` rejects null keys, so every non-discarded row must carry a source package
        // id.
        Map<Long, List<ScreenMakeDetail>> packageIdMap = makeDetailList.stream().filter(makeDetail -> !MakeStatusEnum.DISCARD.getCode().equals(makeDetail.getMakeStatus())).collect(Collectors.groupingBy(ScreenMakeDetail::getSourcePackageId));
        packageIdMap.forEach((packageId, makeDetails) -> {
            if (packageId == 0L) {
                initMeal(context, makeDetails);
            } else {
                initSetMeal(context, makeDetails);
            }
        });
        // Sorting fixes the consumption order: `change` and its helpers take rows from the front
        // of these lists, by ascending current screen and then make status.
        context.getSourceDetailMap().forEach((sourceDetailId, makeDetails) -> {
            makeDetails.sort(Comparator.comparing(ScreenMakeDetail::getCurrentScreen).thenComparing(ScreenMakeDetail::getMakeStatus));
        });

        List<ScreenMakeDetailTag> tagList = screenMakeDetailTagDao.queryOrderMakeDetailTagList(orderId);
        // Lets a moved row carry its tags, and lets a split copy get duplicates of them.
        Map<Long, List<ScreenMakeDetailTag>> makeDetailTagMap = tagList.stream().collect(Collectors.groupingBy(ScreenMakeDetailTag::getMakeDetailId));
        makeDetailTagMap.forEach((makeDetailId, makeDetailTagList) -> {
            context.getDetailTagMap().put(makeDetailId, makeDetailTagList);
        });
        return context;
    }


    /**
     * A main item and its side dishes share a `sourceFixingsId`. Virtual rows are only recorded as
     * parents, keyed by their order detail id. Every other row is listed and its quantity summed
     * under its source order detail id.
     */
    private void initMeal(MakeDetailChangeContext context, List<ScreenMakeDetail> makeDetailList) {
        Map<Long, List<ScreenMakeDetail>> fixingsMap = makeDetailList.stream().collect(Collectors.groupingBy(ScreenMakeDetail::getSourceFixingsId));
        fixingsMap.forEach((key, makeDetails) -> {
            // Ascending goods type decides whether the main item is met before the side dishes in
            // its group. A side dish seen before any main item is still listed, but is not linked
            // to an owner.
            makeDetails.sort(Comparator.comparing(ScreenMakeDetail::getGoodsType));
            ScreenMakeDetail mainMealDetail = null;
            for (ScreenMakeDetail makeDetail : makeDetails) {
                if (YesNoEnum.YES.getCode().equals(makeDetail.getIsVirtual())) {
                    context.getVirtualMap().put(makeDetail.getOrderDetailId(), makeDetail);
                    continue;
                } else if (GoodsTypeEnum.isSideDish(makeDetail.getGoodsType())) {
                    // A side dish is linked to the most recent main item in the group through that
                    // item's order detail id.
                    if (mainMealDetail != null) {
                        List<ScreenMakeDetail> sideMealDetailList = context.getSideMealMap().computeIfAbsent(mainMealDetail.getOrderDetailId(), k -> new ArrayList<>());
                        sideMealDetailList.add(makeDetail);
                    }
                } else {
                    mainMealDetail = makeDetail;
                }
                List<ScreenMakeDetail> sourceDetailList = context.getSourceDetailMap().computeIfAbsent(makeDetail.getSourceOrderDetailId(), k -> new ArrayList<>());
                sourceDetailList.add(makeDetail);
                // Running total per source order detail, e.g. two rows of 1 and 0.5 for the same
                // detail give 1.5.
                BigDecimal qty = context.getQtyMap().getOrDefault(makeDetail.getSourceOrderDetailId(), BigDecimal.ZERO);
                qty = qty.add(makeDetail.getGoodsQty());
                context.getQtyMap().put(makeDetail.getSourceOrderDetailId(), qty);
            }
        });
    }

    /**
     * Each `sourceRelationId` group is one set-meal instance. Only the non-virtual set-meal row
     * adds to the quantity total; set-meal rows themselves go to the virtual map. The remaining
     * rows are indexed as in `initMeal`, and the instance's component rows are kept in the combine
     * map.
     */
    private void initSetMeal(MakeDetailChangeContext context, List<ScreenMakeDetail> makeDetailList) {
        Map<Long, List<ScreenMakeDetail>> packageMap = makeDetailList.stream().collect(Collectors.groupingBy(ScreenMakeDetail::getSourceRelationId));
        packageMap.forEach((key, makeDetails) -> {
            List<ScreenMakeDetail> combineList = new ArrayList<>();
            // Only the first matching row counts; an instance without a non-virtual set-meal row
            // adds nothing to the set meal's total.
            ScreenMakeDetail setMealDetail = makeDetails.stream().filter(makeDetail -> GoodsTypeEnum.isSetMeal(makeDetail.getGoodsType()) && YesNoEnum.NO.getCode().equals(makeDetail.getIsVirtual())).findFirst().orElse(null);
            if (setMealDetail != null) {
                BigDecimal setQty = context.getQtyMap().getOrDefault(setMealDetail.getSourceOrderDetailId(), BigDecimal.ZERO);
                setQty = setQty.add(setMealDetail.getGoodsQty());
                context.getQtyMap().put(setMealDetail.getSourceOrderDetailId(), setQty);
            }
            Map<Long, List<ScreenMakeDetail>> fixingMap = makeDetails.stream().collect(Collectors.groupingBy(ScreenMakeDetail::getSourceFixingsId));
            fixingMap.forEach((fixingId, fixingDetails) -> {
                fixingDetails.sort(Comparator.comparing(ScreenMakeDetail::getGoodsType));
                ScreenMakeDetail mainDetail = null;
                for (ScreenMakeDetail makeDetail : fixingDetails) {
                    // Set-meal rows are treated as virtual whatever their flag, so they are
                    // reachable only as parents via `packageRelationId`, never as rows to consume.
                    if (GoodsTypeEnum.isSetMeal(makeDetail.getGoodsType()) || YesNoEnum.YES.getCode().equals(makeDetail.getIsVirtual())) {
                        context.getVirtualMap().put(makeDetail.getOrderDetailId(), makeDetail);
                        continue;
                    } else if (GoodsTypeEnum.isSideDish(makeDetail.getGoodsType())) {
                        if (mainDetail != null) {
                            List<ScreenMakeDetail> sideDishDetailList = context.getSideMealMap().computeIfAbsent(mainDetail.getOrderDetailId(), k -> new ArrayList<>());
                            sideDishDetailList.add(makeDetail);
                        }
                    } else {
                        // Non-virtual, non-side rows are the instance's components; the last one
                        // seen becomes the owner of the side dishes that follow it.
                        combineList.add(makeDetail);
                        mainDetail = makeDetail;
                    }
                    List<ScreenMakeDetail> sourceDetailList = context.getSourceDetailMap().computeIfAbsent(makeDetail.getSourceOrderDetailId(), k -> new ArrayList<>());
                    sourceDetailList.add(makeDetail);

                    BigDecimal qty = context.getQtyMap().getOrDefault(makeDetail.getSourceOrderDetailId(), BigDecimal.ZERO);
                    qty = qty.add(makeDetail.getGoodsQty());
                    context.getQtyMap().put(makeDetail.getSourceOrderDetailId(), qty);
                }
            });
            // Instances with no component rows are left out of the combine map.
            if (CollectionUtils.isNotEmpty(combineList)) {
                context.getCombineMap().put(key, combineList);
            }
        });
    }


    /**
     * Splits a set meal into ceil(qty) portions with one shared package id and one relation id per
     * portion. For each component, a fixings id is drawn and the component quantity is spread over
     * the portions. Rows come from the component's source list, and the component's side dishes
     * are moved on the last portion.
     */
    private List<ScreenMakeDetail> changeCombine(MakeDetailChangeBo bo, MakeDetailChangeContext context) {
        List<ScreenMakeDetail> result = new ArrayList<>();
        Long packageId = idUtil.nextId();
        // 每份需要拆分几份
        int newQty = bo.getGoodsQty().divide(BigDecimal.ONE, 0, RoundingMode.UP).intValue();
        // For example, a set-meal quantity of 2.5 rounds up to 3 portions, so three relation ids
        // are drawn.
        List<Long> relationIdList = new ArrayList<>(newQty);
        for (int i = 0; i < newQty; i++) {
            relationIdList.add(idUtil.nextId());
        }

        for (MakeDetailChangeBo comboBo : bo.getCombineList()) {
            Long fixingId = idUtil.nextId();
            // This is the context's own list, and `changeCombineDetail` removes fully taken rows
            // from it, so afterwards it holds only the rows left behind.
            List<ScreenMakeDetail> combineDetails = context.getSourceDetailMap().getOrDefault(comboBo.getTransferDetailId(), new ArrayList<>());
            // A component with no existing rows still has its side dishes moved before going on to
            // the next component.
            if (CollectionUtils.isEmpty(combineDetails)) {
                if (CollectionUtils.isNotEmpty(comboBo.getSideDishList())) {
                    for (MakeDetailChangeBo sideDishBo : comboBo.getSideDishList()) {
                        List<ScreenMakeDetail> sideDishDetailList = changeSidhDish(sideDishBo, context);

                        updateCombineSideDish(sideDishDetailList, bo, comboBo, packageId, relationIdList, fixingId);
                        result.addAll(sideDishDetailList);
                    }
                }
                continue;
            }
            // `parentQty` is re-read for every component, because the portion loop counts it down.
            BigDecimal parentQty = bo.getGoodsQty();
            BigDecimal combineQty = comboBo.getGoodsQty();
            // Whole share per portion plus leftover. For a parent of 2 with a component of 5,
            // `eachDose` is 2 and `remainder` is 1. A zero parent quantity makes this divide throw
            // `ArithmeticException`.
            BigDecimal eachDose = combineQty.divide(parentQty, 0, RoundingMode.DOWN);
            BigDecimal remainder = combineQty.subtract(eachDose.multiply(parentQty));

            List<ScreenMakeDetail> lastSideDishList = new ArrayList<>();
            for (int i = 0; i < newQty; i++) {
                BigDecimal newEachDose;
                // A full portion gets the whole share; a fractional last portion gets a prorated
                // share. For a parent of 1.5 with a component of 3, portion 0 gets 2 and portion 1
                // gets 2 × 0.5 = 1, giving 3 in total.
                if (parentQty.compareTo(BigDecimal.ONE) >= 0) {
                    parentQty = parentQty.subtract(BigDecimal.ONE);
                    newEachDose = eachDose;
                } else {
                    newEachDose = eachDose.multiply(parentQty);
                    parentQty = BigDecimal.ZERO;
                }
                // The remainder is handed out one unit at a time to the earliest portions, and a
                // fractional rest goes whole to the next one. For 5 over 2, the portions get 3 and
                // 2.
                if (remainder.compareTo(BigDecimal.ONE) >= 0) {
                    newEachDose = newEachDose.add(BigDecimal.ONE);
                    remainder = remainder.subtract(BigDecimal.ONE);
                } else if (remainder.compareTo(BigDecimal.ZERO) > 0) {
                    newEachDose = newEachDose.add(remainder);
                    remainder = BigDecimal.ZERO;
                }
                // Side dishes of fully taken component rows accumulate in `lastSideDishList`
                // across all portions.
                List<ScreenMakeDetail> changedMakeDetails = changeCombineDetail(combineDetails, newEachDose, context, lastSideDishList);
                for (ScreenMakeDetail detail : changedMakeDetails) {
                    // Set-meal parent rows are re-pointed to the new set meal, and component rows
                    // to the new component. When the set meal is split, portion i gets relation id
                    // i.
                    if (GoodsTypeEnum.isSetMeal(detail.getGoodsType())) {
                        detail.setSourceOrderDetailId(bo.getDetailId());
                    } else if (GoodsTypeEnum.isSetMealDetail(detail.getGoodsType())) {
                        detail.setSourceOrderDetailId(comboBo.getDetailId());
                    }
                    if (bo.isSplit()) {
                        detail.setSourcePackageId(packageId);
                        detail.setSourceRelationId(relationIdList.get(i));
                        detail.setSourceFixingsId(fixingId);
                    }
                }
                result.addAll(changedMakeDetails);

                // Ordered side dishes are moved only once, on the last portion, and are struck
                // from the leftover list so they are not handed back to the old rows.
                if (i == newQty - 1 && CollectionUtils.isNotEmpty(comboBo.getSideDishList())) {
                    for (MakeDetailChangeBo sideDishBo : comboBo.getSideDishList()) {
                        List<ScreenMakeDetail> sideDishDetailList = changeSidhDish(sideDishBo, context);
                        lastSideDishList.removeAll(sideDishDetailList);
                        updateCombineSideDish(sideDishDetailList, bo, comboBo, packageId, relationIdList, fixingId);
                        result.addAll(sideDishDetailList);
                    }
                }
            }
            // Side dishes whose owner rows were taken are redistributed over the component rows
            // that remain. If none remain, they are left as they are.
            if (CollectionUtils.isNotEmpty(lastSideDishList) && CollectionUtils.isNotEmpty(combineDetails)) {
                moveSideMeal(lastSideDishList, combineDetails, context);
            }
        }
        return result;
    }

    /**
     * Takes the side dish's quantity from the front of its source rows. A whole row is taken with
     * its virtual parents and tags. A larger row is reduced in place and queued for update, and a
     * new copy with fresh ids holds the taken amount. Stops as soon as the quantity is covered, or
     * when the rows run out.
     */
    private List<ScreenMakeDetail> changeSidhDish(MakeDetailChangeBo bo, MakeDetailChangeContext context) {
        List<ScreenMakeDetail> result = new ArrayList<>();
        List<ScreenMakeDetail> makeDetailList = context.getSourceDetailMap().get(bo.getTransferDetailId());
        if (CollectionUtils.isEmpty(makeDetailList)) {
            return result;
        }
        BigDecimal lastQty = bo.getGoodsQty();

        for (ScreenMakeDetail makeDetail : makeDetailList) {
            if (lastQty.compareTo(makeDetail.getGoodsQty()) >= 0) {
                List<ScreenMakeDetail> virtualDetailList = getVirtualList(makeDetail, context);
                result.addAll(virtualDetailList);
                // A whole row moves together with its existing tags; it is dropped from the update
                // list because it is returned in the result instead.
                context.getTagList().addAll(context.getDetailTagMap().getOrDefault(makeDetail.getMakeDetailId(), new ArrayList<>()));
                context.getUpdateList().remove(makeDetail);
                lastQty = lastQty.subtract(makeDetail.getGoodsQty());
            } else {
                // For example, a row of 3 with 1 wanted is cut to 2 in place, and the copy gets 1.
                makeDetail.setGoodsQty(makeDetail.getGoodsQty().subtract(lastQty));
                ScreenMakeDetail newMakeDetail = ScreenMakeDetailConvert.INSTANCE.copyProperties(makeDetail);
                newMakeDetail.setId(null);
                newMakeDetail.setMakeDetailId(idUtil.nextId());
                newMakeDetail.setOrderDetailId(idUtil.nextId());
                newMakeDetail.setGoodsQty(lastQty);
                List<ScreenMakeDetail> virtualDetailList = copyVirtualList(makeDetail, context);
                result.addAll(virtualDetailList);
                // `getVirtualList` puts the direct parent last, so the copy is linked to the copy
                // of its own direct parent.
                newMakeDetail.setFixingsRelationId(virtualDetailList.get(virtualDetailList.size() - 1).getOrderDetailId());
                copyMakeDetailTag(makeDetail, context, newMakeDetail.getMakeDetailId());
                context.getUpdateList().add(makeDetail);
                makeDetail = newMakeDetail;
                lastQty = BigDecimal.ZERO;
            }
            // Every taken row, whole or copied, now belongs to the new detail.
            makeDetail.setSourceOrderDetailId(bo.getDetailId());
            result.add(makeDetail);
            if (lastQty.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
        }
        return result;
    }

    /**
     * Same take-from-the-front scheme as for side dishes, but fully taken rows are removed from
     * the context list and their side dishes are kept as candidates. Ordered side dishes are then
     * moved, and the candidates that were not ordered are handed back to the rows that stay. With
     * no existing rows, only the ordered side dishes are moved.
     */
    private List<ScreenMakeDetail> changeMeal(MakeDetailChangeBo bo, MakeDetailChangeContext context) {
        List<ScreenMakeDetail> result = new ArrayList<>();
        Long packageId = idUtil.nextId();
        // 每份需要拆分几份
        int newQty = bo.getGoodsQty().divide(BigDecimal.ONE, 0, RoundingMode.UP).intValue();
        List<Long> relationIdList = new ArrayList<>(newQty);
        for (int i = 0; i < newQty; i++) {
            relationIdList.add(idUtil.nextId());
        }
        // Null when nothing was indexed under this id, and then handled like an empty list.
        List<ScreenMakeDetail> sourceDetails = context.getSourceDetailMap().get(bo.getTransferDetailId());
        if (CollectionUtils.isEmpty(sourceDetails)) {
            if (CollectionUtils.isNotEmpty(bo.getSideDishList())) {
                for (MakeDetailChangeBo sideDishBo : bo.getSideDishList()) {
                    List<ScreenMakeDetail> sideDishDetailList = changeSidhDish(sideDishBo, context);
                    updateMealSideDish(sideDishDetailList, bo, packageId, relationIdList);
                    result.addAll(sideDishDetailList);
                }
            }
            return result;
        }
        // Side dishes of fully taken rows; they must not leave with the item unless they were
        // ordered with it.
        List<ScreenMakeDetail> moreSideMealDetailList = new ArrayList<>();
        BigDecimal lastQty = bo.getGoodsQty();
        ListIterator<ScreenMakeDetail> sourceListIterator = sourceDetails.listIterator();
        int i = 0;
        while (sourceListIterator.hasNext()) {
            ScreenMakeDetail makeDetail = sourceListIterator.next();
            // A whole row is removed through the iterator, so `sourceDetails` ends up holding only
            // the rows left behind for the old detail.
            if (lastQty.compareTo(makeDetail.getGoodsQty()) >= 0) {
                context.getTagList().addAll(context.getDetailTagMap().getOrDefault(makeDetail.getMakeDetailId(), new ArrayList<>()));
                moreSideMealDetailList.addAll(context.getSideMealMap().getOrDefault(makeDetail.getOrderDetailId(), new ArrayList<>()));
                lastQty = lastQty.subtract(makeDetail.getGoodsQty());
                sourceListIterator.remove();
            } else {
                // A partial take leaves the original in the list with its reduced quantity, and
                // the copy carries the taken amount.
                makeDetail.setGoodsQty(makeDetail.getGoodsQty().subtract(lastQty));
                context.getUpdateList().add(makeDetail);
                ScreenMakeDetail newMakeDetail = ScreenMakeDetailConvert.INSTANCE.copyProperties(makeDetail);
                newMakeDetail.setId(null);
                newMakeDetail.setMakeDetailId(idUtil.nextId());
                newMakeDetail.setOrderDetailId(idUtil.nextId());
                newMakeDetail.setGoodsQty(lastQty);
                copyMakeDetailTag(makeDetail, context, newMakeDetail.getMakeDetailId());
                lastQty = BigDecimal.ZERO;
                makeDetail = newMakeDetail;
            }
            makeDetail.setSourceOrderDetailId(bo.getDetailId());
            // When split, rows share `packageId` as relation id and cycle through `relationIdList`
            // as fixings id. For 4 rows and 3 ids, they get ids 0, 1, 2, 0.
            if (bo.isSplit()) {
                makeDetail.setSourceRelationId(packageId);
                makeDetail.setSourceFixingsId(relationIdList.get(i));
                i++;
                if (i >= relationIdList.size()) {
                    i = 0;
                }
            }
            result.add(makeDetail);
            if (lastQty.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
        }
        if (CollectionUtils.isNotEmpty(bo.getSideDishList())) {
            for (MakeDetailChangeBo sideDishBo : bo.getSideDishList()) {
                List<ScreenMakeDetail> sideDishDetailList = changeSidhDish(sideDishBo, context);
                // Side dishes ordered with the item leave with it and so are no longer candidates
                // for giving back.
                moreSideMealDetailList.removeAll(sideDishDetailList);
                updateMealSideDish(sideDishDetailList, bo, packageId, relationIdList);
                result.addAll(sideDishDetailList);
            }
        }
        if (CollectionUtils.isNotEmpty(moreSideMealDetailList) && !sourceDetails.isEmpty()) {
            moveSideMeal(moreSideMealDetailList, sourceDetails, context);
        }
        return result;
    }

    /**
     * Takes `needQty` from the front of a component's rows, removing whole rows from that list and
     * appending their side dishes to the caller's accumulator. A partial take reduces the row in
     * place and returns a fresh copy instead. Either way, the row's virtual parent chain, or a
     * copy of it, comes first in the result.
     */
    private List<ScreenMakeDetail> changeCombineDetail(List<ScreenMakeDetail> sourceDetails, BigDecimal needQty, MakeDetailChangeContext context, List<ScreenMakeDetail> sideMealDetailList) {
        List<ScreenMakeDetail> result = new ArrayList<>();
        ListIterator<ScreenMakeDetail> listIterator = sourceDetails.listIterator();
        while (listIterator.hasNext()) {
            ScreenMakeDetail sourceDetail = listIterator.next();
            if (needQty.compareTo(sourceDetail.getGoodsQty()) >= 0) {
                // A whole row is returned in the result, so any earlier queued in-place update of
                // it is withdrawn.
                context.getUpdateList().remove(sourceDetail);
                List<ScreenMakeDetail> virtualDetailList = getVirtualList(sourceDetail, context);
                result.addAll(virtualDetailList);
                context.getTagList().addAll(context.getDetailTagMap().getOrDefault(sourceDetail.getMakeDetailId(), new ArrayList<>()));
                sideMealDetailList.addAll(context.getSideMealMap().getOrDefault(sourceDetail.getOrderDetailId(), new ArrayList<>()));
                needQty = needQty.subtract(sourceDetail.getGoodsQty());
                listIterator.remove();
            } else {
                sourceDetail.setGoodsQty(sourceDetail.getGoodsQty().subtract(needQty));
                context.getUpdateList().add(sourceDetail);
                List<ScreenMakeDetail> virtualDetailList = copyVirtualList(sourceDetail, context);
                result.addAll(virtualDetailList);
                ScreenMakeDetail newMakeDetail = ScreenMakeDetailConvert.INSTANCE.copyProperties(sourceDetail);
                newMakeDetail.setId(null);
                newMakeDetail.setMakeDetailId(idUtil.nextId());
                newMakeDetail.setOrderDetailId(idUtil.nextId());
                // Element 0 is the top of the copied chain, so the new component points at the new
                // set-meal copy.
                newMakeDetail.setPackageRelationId(virtualDetailList.get(0).getOrderDetailId());
                newMakeDetail.setGoodsQty(needQty);
                copyMakeDetailTag(sourceDetail, context, newMakeDetail.getMakeDetailId());
                sourceDetail = newMakeDetail;
                needQty = BigDecimal.ZERO;
            }
            result.add(sourceDetail);
            if (needQty.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
        }
        return result;

    }


    /**
     * Duplicates a row's virtual parent chain with fresh ids. The copy order is the same as
     * `getVirtualList`'s, top ancestor first. Copied set-meal components are relinked to the first
     * copy, so the new chain hangs from the new top parent and not from the original one.
     */
    private List<ScreenMakeDetail> copyVirtualList(ScreenMakeDetail makeDetail, MakeDetailChangeContext context) {
        List<ScreenMakeDetail> list = new ArrayList<>();
        List<ScreenMakeDetail> virtualDetailList = getVirtualList(makeDetail, context);
        for (ScreenMakeDetail virtualDetail : virtualDetailList) {
            ScreenMakeDetail newDetail = ScreenMakeDetailConvert.INSTANCE.copyProperties(virtualDetail);
            newDetail.setId(null);
            newDetail.setMakeDetailId(idUtil.nextId());
            newDetail.setOrderDetailId(idUtil.nextId());
            if (GoodsTypeEnum.isSetMealDetail(virtualDetail.getGoodsType())) {
                if (!list.isEmpty()) {
                    newDetail.setPackageRelationId(list.get(0).getOrderDetailId());
                }
            }
            list.add(newDetail);
        }
        return list;
    }


    /**
     * Copies are stored as new tags with null ids on the new row; the original row keeps its own
     * tags.
     */
    private void copyMakeDetailTag(ScreenMakeDetail makeDetail, MakeDetailChangeContext context, Long newMakeDetailId) {
        List<ScreenMakeDetailTag> tagList = context.getDetailTagMap().get(makeDetail.getMakeDetailId());
        if (CollectionUtils.isNotEmpty(tagList)) {
            List<ScreenMakeDetailTag> newTagList = ScreenMakeDetailTagConvert.INSTANCE.copyList(tagList);
            for (ScreenMakeDetailTag tag : newTagList) {
                tag.setId(null);
                tag.setMakeDetailId(newMakeDetailId);
            }
            context.getTagList().addAll(newTagList);
        }
    }


    /**
     * Follows a row's parent link through the virtual map: `fixingsRelationId` for side dishes,
     * and `packageRelationId` otherwise. It recurses while the parent is itself a set-meal
     * component. The list is ordered top ancestor first and direct parent last, and is empty when
     * no parent is indexed.
     */
    private List<ScreenMakeDetail> getVirtualList(ScreenMakeDetail makeDetail, MakeDetailChangeContext context) {
        List<ScreenMakeDetail> list = new ArrayList<>();
        ScreenMakeDetail virtualDetail = null;
        if (GoodsTypeEnum.isSideDish(makeDetail.getGoodsType())) {
            virtualDetail = context.getVirtualMap().get(makeDetail.getFixingsRelationId());
        } else {
            virtualDetail = context.getVirtualMap().get(makeDetail.getPackageRelationId());
        }
        if (virtualDetail == null) {
            return list;
        }
        if (GoodsTypeEnum.isSetMealDetail(virtualDetail.getGoodsType())) {
            list.addAll(getVirtualList(virtualDetail, context));
        }
        list.add(virtualDetail);
        return list;
    }


    /**
     * The input follows `changeSidhDish`'s order, with each side dish after its virtual parents.
     * The index moves on only after a side dish, so a side dish and the parents before it share
     * one relation id, cycling through the portions. Side dishes are re-pointed to the set meal
     * through `packageRelationId`, not through their source detail id.
     */
    private void updateCombineSideDish(List<ScreenMakeDetail> sideDishDetailList, MakeDetailChangeBo bo, MakeDetailChangeBo comboBo, Long packageId, List<Long> relationIdList, Long fixingId) {
        int i = 0;
        for (ScreenMakeDetail sideDishDetail : sideDishDetailList) {
            if (GoodsTypeEnum.isSetMeal(sideDishDetail.getGoodsType())) {
                sideDishDetail.setSourceOrderDetailId(bo.getDetailId());
            } else if (GoodsTypeEnum.isSetMealDetail(sideDishDetail.getGoodsType())) {
                sideDishDetail.setSourceOrderDetailId(comboBo.getDetailId());
            } else if (GoodsTypeEnum.isSideDish(sideDishDetail.getGoodsType())) {
                sideDishDetail.setPackageRelationId(bo.getDetailId());
            }
            if (bo.isSplit()) {
                sideDishDetail.setSourcePackageId(packageId);
                sideDishDetail.setSourceRelationId(relationIdList.get(i));
                sideDishDetail.setSourceFixingsId(fixingId);
            }
            if (GoodsTypeEnum.isSideDish(sideDishDetail.getGoodsType())) {
                i++;
                if (i >= relationIdList.size()) {
                    i = 0;
                }
            }
        }
    }


    /**
     * Virtual parents are re-pointed to the new item, while side dishes keep the source id
     * `changeSidhDish` gave them. When the item is split, each side dish and its parents share one
     * fixings id, cycling through `relationIdList`.
     */
    private void updateMealSideDish(List<ScreenMakeDetail> sideDishDetailList, MakeDetailChangeBo bo, Long packageId, List<Long> relationIdList) {
        int i = 0;
        for (ScreenMakeDetail sideDishDetail : sideDishDetailList) {
            if (!GoodsTypeEnum.isSideDish(sideDishDetail.getGoodsType())) {
                sideDishDetail.setSourceOrderDetailId(bo.getDetailId());
            }
            if (bo.isSplit()) {
                sideDishDetail.setSourceRelationId(packageId);
                sideDishDetail.setSourceFixingsId(relationIdList.get(i));
            }
            if (GoodsTypeEnum.isSideDish(sideDishDetail.getGoodsType())) {
                i++;
                if (i >= relationIdList.size()) {
                    i = 0;
                }
            }
        }
    }

    /**
     * Spreads orphaned side dishes over the rows that remain, per SKU. The target per row is
     * ceil((existing + orphaned SKU qty) / total remaining row qty). Rows short of the target get
     * whole side dishes until their shortfall is covered, and whatever is still unplaced goes to
     * rows by position. A zero total row quantity would make the divide throw.
     */
    private void moveSideMeal(List<ScreenMakeDetail> moreSideMealDetailList, List<ScreenMakeDetail> lastMealDetailList, MakeDetailChangeContext context) {
        Map<Long, Map<Long, BigDecimal>> sideMealMap = new HashMap<>();
        Map<Long, BigDecimal> skuQtyMap = new HashMap<>();
        BigDecimal lastQty = BigDecimal.ZERO;
        for (ScreenMakeDetail moreMealDetail : lastMealDetailList) {
            lastQty = lastQty.add(moreMealDetail.getGoodsQty());
            List<ScreenMakeDetail> sideMealList = context.getSideMealMap().get(moreMealDetail.getOrderDetailId());
            if (CollectionUtils.isEmpty(sideMealList)) {
                continue;
            }
            Map<Long, BigDecimal> skuMap = new HashMap<>();
            for (ScreenMakeDetail sideMealDetail : sideMealList) {
                BigDecimal skuQty = skuQtyMap.getOrDefault(sideMealDetail.getSkuId(), BigDecimal.ZERO);
                skuQty = skuQty.add(sideMealDetail.getGoodsQty());
                skuQtyMap.put(sideMealDetail.getSkuId(), skuQty);

                BigDecimal qty = skuMap.getOrDefault(sideMealDetail.getSkuId(), BigDecimal.ZERO);
                qty = qty.add(sideMealDetail.getGoodsQty());
                skuMap.put(sideMealDetail.getSkuId(), qty);
            }
            sideMealMap.put(moreMealDetail.getOrderDetailId(), skuMap);
        }
        Map<Long, List<ScreenMakeDetail>> skuIdMap = new HashMap<>();
        for (ScreenMakeDetail sideMeal : moreSideMealDetailList) {
            BigDecimal skuQty = skuQtyMap.getOrDefault(sideMeal.getSkuId(), BigDecimal.ZERO);
            skuQty = skuQty.add(sideMeal.getGoodsQty());
            skuQtyMap.put(sideMeal.getSkuId(), skuQty);
            List<ScreenMakeDetail> detailList = skuIdMap.computeIfAbsent(sideMeal.getSkuId(), k -> new ArrayList<>());
            detailList.add(sideMeal);
        }
        BigDecimal finalLastQty = lastQty;
        skuIdMap.forEach((skuId, detailList) -> {
            BigDecimal allSkuQty = skuQtyMap.get(skuId);
            // For example, 2 remaining rows of quantity 1, one already holding one SKU-A side
            // dish, plus one orphaned A: the total is 2 and the target is 1, so only the empty row
            // receives it.
            BigDecimal eachNeedQty = allSkuQty.divide(finalLastQty, 0, RoundingMode.UP);
            ListIterator<ScreenMakeDetail> listIterator = detailList.listIterator();
            for (ScreenMakeDetail lastMealDetail : lastMealDetailList) {
                Map<Long, BigDecimal> lastSkuQtyMap = sideMealMap.getOrDefault(lastMealDetail.getOrderDetailId(), new HashMap<>());
                BigDecimal lastSkuQty = lastSkuQtyMap.getOrDefault(skuId, BigDecimal.ZERO);
                if (lastSkuQty.compareTo(eachNeedQty) >= 0) {
                    continue;
                }
                // The target is whole, but an existing quantity can be fractional. A target of 2
                // against 0.5 on hand gives a shortfall of 1, and a shortfall under 1 moves
                // nothing.
                BigDecimal addQty = eachNeedQty.subtract(lastSkuQty).setScale(0, RoundingMode.DOWN);
                if (addQty.compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }
                // The iterator is shared across rows, so each side dish is moved at most once. A
                // side dish larger than the shortfall still moves whole.
                while (listIterator.hasNext()) {
                    ScreenMakeDetail sideMealDetail = listIterator.next();
                    relinkSideMeal(sideMealDetail, lastMealDetail, context);
                    addQty = addQty.subtract(sideMealDetail.getGoodsQty());
                    listIterator.remove();
                    if (addQty.compareTo(BigDecimal.ZERO) <= 0) {
                        break;
                    }
                }
            }
            if (!detailList.isEmpty()) {
                for (int i = 0; i < detailList.size(); i++) {
                    // Leftovers go to row i in turn, and to row 0 once there are more leftovers
                    // than rows. For 3 leftovers and 2 rows, that is rows 0, 1, 0.
                    ScreenMakeDetail lastMealDetail = i >= lastMealDetailList.size() ? lastMealDetailList.get(0) : lastMealDetailList.get(i);
                    relinkSideMeal(detailList.get(i), lastMealDetail, context);
                }
            }
        });
    }

    /**
     * Puts the side dish and its virtual parent chain into the new owner's fixings group, and also
     * into its relation and package when the owner is a set-meal component. Everything changed is
     * queued for update.
     */
    private void relinkSideMeal(ScreenMakeDetail sideMealDetail, ScreenMakeDetail lastMealDetail, MakeDetailChangeContext context) {
        sideMealDetail.setSourceFixingsId(lastMealDetail.getSourceFixingsId());
        if (GoodsTypeEnum.isSetMealDetail(lastMealDetail.getGoodsType())) {
            sideMealDetail.setSourceRelationId(lastMealDetail.getSourceRelationId());
            sideMealDetail.setSourcePackageId(lastMealDetail.getSourcePackageId());
        }
        context.getUpdateList().add(sideMealDetail);
        List<ScreenMakeDetail> virtualDetailList = getVirtualList(sideMealDetail, context);
        for (ScreenMakeDetail virtualDetail : virtualDetailList) {
            virtualDetail.setSourceFixingsId(lastMealDetail.getSourceFixingsId());
            if (GoodsTypeEnum.isSetMealDetail(lastMealDetail.getGoodsType())) {
                virtualDetail.setSourceRelationId(lastMealDetail.getSourceRelationId());
                virtualDetail.setSourcePackageId(lastMealDetail.getSourcePackageId());
            }
        }
        context.getUpdateList().addAll(virtualDetailList);
    }
}

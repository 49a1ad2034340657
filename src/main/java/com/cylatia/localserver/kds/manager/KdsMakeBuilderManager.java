/*
 * Turns kitchen-display production rows (orders, their dish lines and the tags on each line) into
 * the nested views a screen shows: order, then groups, then dishes, then side dishes or set-meal
 * parts, then the side dishes of those parts. build is the main path. It cleans each line's tags
 * and splits the lines into numbered batch groups plus returned and waiting groups. It times each
 * group against the screen's warning limits, runs the side-dish merge and then the set-meal merge,
 * and can finish with the same-goods merge. structuredData with mergeStructuredDataOne, and merge,
 * are shorter paths over the same helpers. Each merge puts items into buckets by a key (a source
 * id, or an MD5 of dish attributes), folds each bucket into a copy of its first item and re-sums
 * group quantities; the input objects are changed in place along the way.
 */
package com.cylatia.localserver.kds.manager;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.kds.dto.OrgParamEntity;
import com.cylatia.localserver.kds.enums.KdsCurrentScreenTypeEnum;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.enums.TimeoutMarkEnum;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailEntity;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.kds.po.ScreenMakeEntity;
import com.cylatia.localserver.kds.utils.KdsMakeUtil;
import com.cylatia.localserver.kds.vo.KdsMakeDetailGroupVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeVo;
import com.cylatia.localserver.kds.vo.ScreenMakeDetailTagVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has no instance fields, so the shared instance carries no state between calls; everything each
 * method reads or writes comes from its arguments, the current time and the static helpers it
 * calls.
 */
public class KdsMakeBuilderManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile KdsMakeBuilderManager instance;
    private static final Logger log = LoggerFactory.getLogger(KdsMakeBuilderManager.class);

    /**
     * Private so the only instance comes from getInstance.
     */
    private KdsMakeBuilderManager() {
    }
    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static KdsMakeBuilderManager getInstance() {
        if (instance == null) {
            synchronized (KdsMakeBuilderManager.class) {
                if (instance == null) {
                    instance = new KdsMakeBuilderManager();
                }

            }
        }
        return instance;
    }
    /**
     * Builds one view per order entity, with all its top-level dishes in a single unnamed group:
     * spec dishes carry their side dishes, and set meals carry their parts, each part with its own
     * side dishes. Orders with no detail entities are skipped, and a null or empty input gives an
     * empty list. Group quantities are not set here; mergeStructuredDataOne computes them later.
     */
    public List<KdsOrderScreenMakeVo> structuredData(List<ScreenMakeEntity> screenMakeList) {
        List<KdsOrderScreenMakeVo> structuredDataList = Lists.newArrayList();
        if (CollectionUtils.isEmpty(screenMakeList)) {
            return structuredDataList;
        }
        for (ScreenMakeEntity screenMakeDO : screenMakeList) {
            List<ScreenMakeDetailEntity> detailEntityList = screenMakeDO.getDetailEntityList();
            if (CollectionUtils.isEmpty(detailEntityList)) {
                continue;
            }
            // A line finished on the out screen counts as fully made, so its finished quantity is
            // raised to its ordered quantity before any copy is taken.
            for (ScreenMakeDetailEntity screenMakeDetailDO : detailEntityList) {
                if (MakeStatusEnum.isCompleted(screenMakeDetailDO.getOutScreenStatus())) {
                    screenMakeDetailDO.setMakeFinishQty(screenMakeDetailDO.getGoodsQty());
                }
            }
            // 子菜按加料关联id分组
            Map<Long, List<ScreenMakeDetailEntity>> sideDishMap = detailEntityList.stream()
                    .filter(child -> GoodsTypeEnum.isSideDish(child.getGoodsType()))
                    .collect(Collectors.groupingBy(ScreenMakeDetailEntity::getFixingsRelationId));
            // 套餐明细按套餐关联id分组
            Map<Long, List<ScreenMakeDetailEntity>> setMealMap = detailEntityList.stream()
                    .filter(child -> GoodsTypeEnum.isSetMealDetail(child.getGoodsType()))
                    .collect(Collectors.groupingBy(ScreenMakeDetailEntity::getPackageRelationId));

            // Only spec dishes and set meals become top-level rows; side dishes and set-meal parts
            // reach the view only through the two maps above, attached to the parent whose
            // orderDetailId equals their relation id. Collectors.groupingBy rejects a null key, so
            // every side dish and part needs its relation id set.
            List<ScreenMakeDetailEntity> list = detailEntityList.stream()
                    .filter(entity -> GoodsTypeEnum.isSpec(entity.getGoodsType()) || GoodsTypeEnum.isSetMeal(entity.getGoodsType()))
                    .collect(Collectors.toList());
            List<KdsOrderScreenMakeDetailVo> voList = Lists.newArrayList();
            for (ScreenMakeDetailEntity detailEntity : list) {
                KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVO = LsBeanUtil.toBean(detailEntity, KdsOrderScreenMakeDetailVo.class);
                // A spec dish is always listed, even with no side dishes, in which case it gets an
                // empty list.
                if (GoodsTypeEnum.isSpec(detailEntity.getGoodsType())) {
                    kdsOrderScreenMakeDetailVO.setDetailList(assembleSideDishHandler(detailEntity.getOrderDetailId(), sideDishMap));
                    voList.add(kdsOrderScreenMakeDetailVO);
                } else {
                    kdsOrderScreenMakeDetailVO.setDetailList(assembleSetDetailHandler(detailEntity.getOrderDetailId(), setMealMap, sideDishMap));
                    // A set meal whose orderDetailId matches no part gets an empty list and is
                    // left out of the group.
                    if (CollectionUtils.isNotEmpty(kdsOrderScreenMakeDetailVO.getDetailList())) {
                        voList.add(kdsOrderScreenMakeDetailVO);
                    }
                }
            }
            // Order fields are copied from the entity; its detail list is then replaced by the
            // single group built above.
            KdsOrderScreenMakeVo kdsOrderScreenMakeVo = LsBeanUtil.toBean(screenMakeDO, KdsOrderScreenMakeVo.class);
            KdsMakeDetailGroupVo kdsMakeDetailGroupVo = new KdsMakeDetailGroupVo();
            kdsMakeDetailGroupVo.setDetailVoList(voList);
            kdsOrderScreenMakeVo.setDetailGroupVoList(Lists.newArrayList(kdsMakeDetailGroupVo));
            structuredDataList.add(kdsOrderScreenMakeVo);

        }
        return structuredDataList;
    }
    private List<KdsOrderScreenMakeDetailVo> assembleSideDishHandler(Long makeDetailId,
                                                                     Map<Long,
                                                                             List<ScreenMakeDetailEntity>> sideDishMap) {
        if (MapUtils.isEmpty(sideDishMap)) {
            return Lists.newArrayList();
        }
        // Callers pass the parent's orderDetailId, which side dishes point to through
        // fixingsRelationId; a parent without side dishes gets a new empty list rather than null.
        List<ScreenMakeDetailEntity> sideDishDetailList = sideDishMap.get(makeDetailId);
        if (CollectionUtils.isEmpty(sideDishDetailList)) {
            return Lists.newArrayList();
        }
        return LsBeanUtil.copyToList(sideDishDetailList, KdsOrderScreenMakeDetailVo.class);
    }
    /**
     * Copies every set-meal part whose packageRelationId equals the given set meal's
     * orderDetailId. Each copy gets a one-element merge id list holding its own makeDetailId and
     * is given its side dishes, looked up by the part's own orderDetailId. Returns an empty list
     * when the map is empty or nothing matches.
     */
    private List<KdsOrderScreenMakeDetailVo> assembleSetDetailHandler(Long makeDetailId, Map<Long,
            List<ScreenMakeDetailEntity>> setMealMap, Map<Long, List<ScreenMakeDetailEntity>> sideDishMap) {
        List<KdsOrderScreenMakeDetailVo> setDishList = Lists.newArrayList();
        if (MapUtils.isEmpty(setMealMap)) {
            return setDishList;
        }
        List<ScreenMakeDetailEntity> setDishDOList = setMealMap.get(makeDetailId);
        if (CollectionUtils.isEmpty(setDishDOList)) {
            return setDishList;
        }

        for (ScreenMakeDetailEntity detailEntity : setDishDOList) {
            KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVO = LsBeanUtil.toBean(detailEntity,
                    KdsOrderScreenMakeDetailVo.class);
            Long[] longs = {detailEntity.getMakeDetailId()};
            kdsOrderScreenMakeDetailVO.setMergeDetaiIdList(Arrays.asList(longs));
            List<KdsOrderScreenMakeDetailVo> sideDishDetailList1 = assembleSideDishHandler(detailEntity.getOrderDetailId(), sideDishMap);
            kdsOrderScreenMakeDetailVO.setDetailList(sideDishDetailList1);
            setDishList.add(kdsOrderScreenMakeDetailVO);
        }
        return setDishList;
    }
    /**
     * Applies the side-dish merge and then the set-meal merge to structuredData output, in place.
     * It passes a newly constructed OrgParamEntity, so the two print settings that decide
     * canMakeFlag and displayStyle are whatever a new instance holds.
     */
    public void mergeStructuredDataOne(List<KdsOrderScreenMakeVo> structuredDataList) {
        OrgParamEntity orgParamEntity = new OrgParamEntity();
        mergeSideDish(structuredDataList, orgParamEntity);
        mergeSetMeal(structuredDataList, orgParamEntity );

    }
    /**
     * Main path from raw rows to screen views. currentScreen chooses which per-screen status and
     * start time count. screenStatus narrows the rows when it is a completed status.
     * queryKDSParamVo supplies the timeout limits and screen settings, and makeOpenMergeLimit
     * gates the same-goods merge. Orders with no detail rows are dropped, and if none remain the
     * empty list comes back before any merge. Each list argument is streamed directly, so none may
     * be null.
     */
    public List<KdsOrderScreenMakeVo> build(OrgParamEntity orgParamEntity, QueryKDSParamVO queryKDSParamVo,
                                            List<ScreenMakeDo> screenMakeList,
                                            List<ScreenMakeDetailDo> screenMakeDetailList,
                                            List<ScreenMakeDetailTagDo> screenMakeTagList,
                                            boolean makeOpenMergeLimit, Integer currentScreen, Integer screenStatus) {
        // Details are looked up per order by makeId and tags per detail by makeDetailId;
        // Collectors.groupingBy rejects a null key, so every row needs these ids.
        Map<Long, List<ScreenMakeDetailDo>> makeDetailMap = screenMakeDetailList.stream()
                .collect(Collectors.groupingBy(ScreenMakeDetailDo::getMakeId));
        Map<Long, List<ScreenMakeDetailTagDo>> screenMakeTagMap = screenMakeTagList.stream()
                .collect(Collectors.groupingBy(ScreenMakeDetailTagDo::getMakeDetailId));
        List<KdsOrderScreenMakeVo> kdsMakeVoList = new ArrayList<>();
        for (ScreenMakeDo screenMakeDo : screenMakeList) {
            // An order with no detail rows produces no view at all.
            List<ScreenMakeDetailDo> screenMakeDetailDoList = makeDetailMap.get(screenMakeDo.getMakeId());
            if (CollectionUtils.isEmpty(screenMakeDetailDoList)) {
                continue;
            }
            // Tag cleaning has to finish before the split below, because isSpecial reads the tag
            // list set here. Every detail of the order gets a non-null tag list, even one with no
            // tags.
            screenMakeDetailDoList.forEach(detailDo -> {
                // For a detail that has tags, getOrDefault returns the list stored in the tag map,
                // so the removeIf calls below also change that map's list.
                List<ScreenMakeDetailTagDo> detailMakeTagList = screenMakeTagMap.getOrDefault(detailDo.getMakeDetailId(),
                        Lists.newArrayList());
                // The set is taken before any removal, so all three rules test the original tags.
                // Example: with tags RETURN, WAIT, URGE and START, the first rule drops WAIT and
                // START. The second still finds WAIT and START in the set and removes WAIT again,
                // which is already gone. The third drops START, leaving RETURN and URGE.
                Set<Integer> existTagTypeSet = detailMakeTagList.stream()
                        .map(ScreenMakeDetailTagDo::getTagType)
                        .collect(Collectors.toSet());
                // 如有退菜标记，则菜品等叫、开始做菜标记不显示
                if (existTagTypeSet.contains(MakeDetailTagEnum.RETURN.getTagType())) {
                    // After this rule a detail never keeps both RETURN and WAIT, so it can land in
                    // at most one of the returned and waiting groups built later.
                    detailMakeTagList.removeIf(tagDO -> Objects.equals(tagDO.getTagType(),
                            MakeDetailTagEnum.WAIT.getTagType()) || Objects.equals(tagDO.getTagType(),
                            MakeDetailTagEnum.START.getTagType()));
                }
                // 如有等叫菜品叫起,则不显示等叫
                if (CollectionUtils.containsAll(existTagTypeSet,
                        Lists.newArrayList(MakeDetailTagEnum.WAIT.getTagType(),
                                MakeDetailTagEnum.START.getTagType()))) {
                    detailMakeTagList.removeIf(tagDO -> Objects.equals(tagDO.getTagType(),
                            MakeDetailTagEnum.WAIT.getTagType()));
                }

                // 如有催菜和开始做菜标记，开始做菜不显示
                if (CollectionUtils.containsAll(existTagTypeSet,
                        Lists.newArrayList(MakeDetailTagEnum.URGE.getTagType(),
                                MakeDetailTagEnum.START.getTagType()))) {
                    detailMakeTagList.removeIf(tagDO -> Objects.equals(tagDO.getTagType(),
                            MakeDetailTagEnum.START.getTagType()));
                }

                // 同一种标记只保留一个，按标记排序序号排序
                detailDo.setTagList(detailMakeTagList.stream()
                        .collect(Collectors.toMap(ScreenMakeDetailTagDo::getTagType, Function.identity(),
                                (tag1, tag2) -> tag1))
                        .values()
                        .stream()
                        .sorted(Comparator.comparing(tag -> MakeDetailTagEnum.getSortIndex(tag.getTagType())))
                        .collect(Collectors.toList()));
            });
            // 普通菜标签
            List<ScreenMakeDetailDo> originDetailList = screenMakeDetailDoList.stream()
                    .filter(detail -> !MakeDetailTagEnum.isSpecial(detail.getTagList()
                            .stream()
                            .map(ScreenMakeDetailTagDo::getTagType)
                            .distinct()
                            .collect(Collectors.toList())))
                    .collect(Collectors.toList());
            // 特殊标签（退菜、等叫等）
            List<ScreenMakeDetailDo> specialDetailList = screenMakeDetailDoList.stream()
                    .filter(detail -> MakeDetailTagEnum.isSpecial(detail.getTagList()
                            .stream()
                            .map(ScreenMakeDetailTagDo::getTagType)
                            .distinct()
                            .collect(Collectors.toList())))
                    .collect(Collectors.toList());
            // Both lists are keyed by goodsBatchNo in hash maps, so the next two steps copy the
            // entries into LinkedHashMaps in ascending key order to fix the group order. Example:
            // batches 3, 1, 2 become groups 1#, 2#, 3#.
            Map<Integer, List<ScreenMakeDetailDo>> goodsBatchNoMap = originDetailList.stream()
                    .collect(Collectors.groupingBy(ScreenMakeDetailDo::getGoodsBatchNo));
            Map<Integer, List<ScreenMakeDetailDo>> goodsSpecialBatchNoMap = specialDetailList.stream()
                    .collect(Collectors.groupingBy(ScreenMakeDetailDo::getGoodsBatchNo));
            // 批号由小到大排序
            Map<Integer, List<ScreenMakeDetailDo>> goodsBatchNoMap1 = goodsBatchNoMap.entrySet().stream()
                    .sorted(Map.Entry.comparingByKey())
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (collect1, collect2) -> collect1,
                            LinkedHashMap::new));
            // 特殊菜品按批号由小到大排序
            Map<Integer, List<ScreenMakeDetailDo>> goodsSpecialBatchNoMap1 = goodsSpecialBatchNoMap.entrySet().stream()
                    .sorted(Map.Entry.comparingByKey())
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (collect1, collect2) -> collect1,
                            LinkedHashMap::new));
            // Order fields are copied from the make row; the groups are filled below, and
            // assembleMakeVoInfo then sets the order totals.
            KdsOrderScreenMakeVo kdsMakeVo = LsBeanUtil.toBean(screenMakeDo, KdsOrderScreenMakeVo.class);
            List<KdsMakeDetailGroupVo> kdsMakeDetailGroupVoList = Lists.newArrayList();
            // 每个批号一组
            goodsBatchNoMap1.forEach((goodsBatchNo1, batchNoTmp1) -> {
                // Ordinary batches are named by number plus "#", so batch 2 becomes "2#". That
                // name contains neither "等" nor "退", so assembleGroupVo treats it as a timed
                // group.
                assembleGroupVo(queryKDSParamVo, currentScreen, screenStatus, goodsBatchNo1 + "#", batchNoTmp1,
                        kdsMakeDetailGroupVoList);
            });
            // Each special batch yields one returned group and one waiting group. Two special
            // batches therefore give two groups named "已退" and two named "等叫", and the empty ones
            // are removed further down.
            goodsSpecialBatchNoMap1.forEach((goodsBatchNo1, batchNoTmp1) -> {
                // 退菜
                List<ScreenMakeDetailDo> returnDetailList = batchNoTmp1.stream()
                        .filter(detail -> detail.getTagList()
                                .stream()
                                .map(ScreenMakeDetailTagDo::getTagType)
                                .distinct()
                                .collect(Collectors.toList())
                                .contains(MakeDetailTagEnum.RETURN.getTagType()))
                        .collect(Collectors.toList());
                // A name containing "退" gets an empty tip and timeout mark 0 in assembleGroupVo,
                // so returned dishes never raise the order's timeout mark.
                assembleGroupVo(queryKDSParamVo, currentScreen, screenStatus, "已退", returnDetailList,
                        kdsMakeDetailGroupVoList);

                // 等叫
                List<ScreenMakeDetailDo> waitDetailList = batchNoTmp1.stream()
                        .filter(detail -> detail.getTagList()
                                .stream()
                                .map(ScreenMakeDetailTagDo::getTagType)
                                .distinct()
                                .collect(Collectors.toList())
                                .contains(MakeDetailTagEnum.WAIT.getTagType()))
                        .collect(Collectors.toList());
                // A name containing "等" gets the "等叫中" tip and timeout mark 0, and is checked
                // before "退" in assembleGroupVo.
                assembleGroupVo(queryKDSParamVo, currentScreen, screenStatus, "等叫", waitDetailList,
                        kdsMakeDetailGroupVoList);
            });

            // 删除没有菜品的组
            kdsMakeDetailGroupVoList.removeIf(item -> CollectionUtils.isEmpty(item.getDetailVoList()));
            // Set only after the empty groups are dropped, so assembleMakeVoInfo and the timeout
            // maximum see only groups that hold dishes.
            kdsMakeVo.setDetailGroupVoList(kdsMakeDetailGroupVoList);

            // Must follow setDetailGroupVoList, since totals and the order's timeout mark are read
            // from the groups. An order whose groups all came out empty keeps whatever quantities
            // were copied from the row, because assembleMakeVoInfo returns early.
            assembleMakeVoInfo(kdsMakeVo, screenMakeDo, queryKDSParamVo);

            // 预计出餐时间
            if (ObjectUtils.allNotNull(kdsMakeVo.getExpectDeliveryTime()) &&
                    ObjectUtils.notEqual(kdsMakeVo.getExpectDeliveryTime(), 0L)) {
                // Formatted from the row's own expectDeliveryTime; the check above on the copied
                // view value leaves the string unset for a null or zero time.
                kdsMakeVo.setExpectDeliveryTimeStr(TimeUtil.getMDHMByDateTime(screenMakeDo.getExpectDeliveryTime()));
            }

            kdsMakeVoList.add(kdsMakeVo);
        }
        // Returning here skips every merge step when no order had detail rows.
        if (CollectionUtils.isEmpty(kdsMakeVoList)) {
            return kdsMakeVoList;
        }
        // 普通菜：子菜合并；套餐：子菜品合并（套餐子菜和普通菜子菜合并为一种子菜品合并）
        mergeSideDish(kdsMakeVoList, orgParamEntity);
        // 套餐合并
        mergeSetMeal(kdsMakeVoList, orgParamEntity);
        // 同商品合并
        if (makeOpenMergeLimit) {
            // The same-goods merge needs both the caller's flag and the screen setting equal to
            // the text "1"; a null screen parameter leaves the list as it is after the two merges
            // above.
            KDSScreenParamVO kdsScreenParamVO = KdsMakeUtil.getKdsScreenParamVo(currentScreen, queryKDSParamVo);
            if (kdsScreenParamVO != null && Objects.equals(kdsScreenParamVO.getOrderSameGoodsMergeConfig(),
                    "1")) {
                // Returns a new list of copied order views, not the list built above.
                return orderSameGoodsMergeConfigOpen(kdsMakeVoList, orgParamEntity);
            }
        }
        return kdsMakeVoList;
    }

    // 每组内普通菜按加料来源合并，并重新计算组内数量
    private void mergeSideDish(List<KdsOrderScreenMakeVo> kdsMakeVoList, OrgParamEntity orgParamEntity) {
        for (KdsOrderScreenMakeVo kdsOrderScreenMakeVO : kdsMakeVoList) {
            List<KdsMakeDetailGroupVo> groupVos = kdsOrderScreenMakeVO.getDetailGroupVoList();

            groupVos.forEach(groupVo -> {
                // 普通菜按加料来源分组
                Map<String, List<KdsOrderScreenMakeDetailVo>> commonVoMap = groupVo.getDetailVoList().stream()
                        .filter(vo -> GoodsTypeEnum.isSpec(vo.getGoodsType()))
                        .collect(Collectors.groupingBy(vo -> Objects.toString(vo.getSourceFixingsId())));
                // Each group gets its own buckets, so dishes in different batch groups of one
                // order are never merged with each other here.
                mergeSideDishCycle(groupVo, commonVoMap, orgParamEntity);
            });
        }
    }

    /**
     * Rebuilds a group's list as its non-spec items in their old order, followed by one merged row
     * per bucket. It then re-sums the group's quantity and finished quantity from that new list,
     * so each merged row counts once at its summed quantity.
     */
    private void mergeSideDishCycle(KdsMakeDetailGroupVo kdsMakeDetailGroupVo, Map<String,
            List<KdsOrderScreenMakeDetailVo>> commonVoMap, OrgParamEntity orgParamEntity) {
        // Read once per group; mergeSideDishInner turns these two strings into canMakeFlag and
        // displayStyle.
        String addMaterialSeparatePrint = orgParamEntity.getAddMaterialSeparatePrint();
        String mainGoodsPrint = orgParamEntity.getMainGoodsPrint();

        // 除普通菜以外的菜品
        List<KdsOrderScreenMakeDetailVo> commonAndSetMealVoList = kdsMakeDetailGroupVo.getDetailVoList().stream()
                .filter(vo -> !GoodsTypeEnum.isSpec(vo.getGoodsType()))
                .collect(Collectors.toList());

        // 合并后的普通菜加入列表
        mergeSideDishInner(commonVoMap, addMaterialSeparatePrint, mainGoodsPrint, commonAndSetMealVoList);

        // 总数量重新计算
        BigDecimal goodsQty = commonAndSetMealVoList.stream()
                .map(KdsOrderScreenMakeDetailVo::getGoodsQty)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // 完成数量
        BigDecimal makeFinishQty = commonAndSetMealVoList.stream()
                .map(KdsOrderScreenMakeDetailVo::getMakeFinishQty)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        kdsMakeDetailGroupVo.setGoodsQty(goodsQty);
        kdsMakeDetailGroupVo.setMakeFinishQty(makeFinishQty);

        // Replaces the group's list, so spec rows that were not in commonVoMap are dropped from
        // the group.
        kdsMakeDetailGroupVo.setDetailVoList(commonAndSetMealVoList);
    }

    // 每个分组的菜品合并为一条，并加入目标列表
    private void mergeSideDishInner(Map<String, List<KdsOrderScreenMakeDetailVo>> sourceMap,
                                    String addMaterialSeparatePrint, String mainGoodsPrint,
                                    List<KdsOrderScreenMakeDetailVo> commonAndSetMealVoList) {
        // Each bucket becomes one row built on a copy of its first item, with quantities zeroed,
        // children cleared and makeDetailId emptied. The fold below therefore starts from nothing
        // and adds every member, the first one included. Empty buckets are skipped, and rows are
        // appended to the caller's list in the map's iteration order.
        for (Map.Entry<String, List<KdsOrderScreenMakeDetailVo>> entry : sourceMap.entrySet()) {
            List<KdsOrderScreenMakeDetailVo> tmpList = entry.getValue();
            if (CollectionUtils.isEmpty(tmpList)) {
                continue;
            }

            // A member with isVirtual 0 is a real dish. The merged row is virtual (1) only when no
            // member has isVirtual 0, and a null counts as not 0.
            boolean isParent = tmpList.stream().anyMatch(tmp -> Objects.equals(0, tmp.getIsVirtual()));
            KdsOrderScreenMakeDetailVo firstVo = LsBeanUtil.toBean(tmpList.get(0), KdsOrderScreenMakeDetailVo.class);
            firstVo.setGoodsQty(BigDecimal.ZERO);
            firstVo.setMakeFinishQty(BigDecimal.ZERO);
            firstVo.setDetailList(Lists.newArrayList());
            // An empty id lets the fold build the id list from the members alone; blank pieces are
            // filtered out there.
            firstVo.setMakeDetailId("");
            for (KdsOrderScreenMakeDetailVo detailVO : tmpList) {
                // canMakeFlag is 0 only when addMaterialSeparatePrint is exactly "0"; null or any
                // other value gives 1. Every merged child of the row gets this flag.
                mergeSideDishDetailCycle(firstVo,
                        detailVO, StringUtils.equals("0", addMaterialSeparatePrint) ? 0 : 1);
            }

            // 含有非虚拟菜品时不是虚拟菜品
            firstVo.setIsVirtual(isParent ? 0 : 1);
            // displayStyle is 2 for a row with a real member. Otherwise it is 1 when
            // mainGoodsPrint is "1", else 0. Example: all members virtual and mainGoodsPrint "0"
            // gives 0.
            if (isParent) {
                firstVo.setDisplayStyle(2);
            } else if (StringUtils.equals("1", mainGoodsPrint)) {
                firstVo.setDisplayStyle(1);
            } else {
                firstVo.setDisplayStyle(0);
            }
            // Weighed dishes (isWeigh 1) keep three decimal places after summing, through
            // BigDecimalUtils.setScale.
            if (Objects.equals(1, firstVo.getIsWeigh())) {
                firstVo.setGoodsQty(BigDecimalUtils.setScale(firstVo.getGoodsQty(), 3));
                firstVo.setMakeFinishQty(BigDecimalUtils.setScale(firstVo.getMakeFinishQty(), 3));
            }
            commonAndSetMealVoList.add(firstVo);
        }
    }

    // 将一条菜品及其子菜品合并到已合并的菜品中
    private void mergeSideDishDetailCycle(KdsOrderScreenMakeDetailVo firstVO,
                                          KdsOrderScreenMakeDetailVo detailVO, Integer canMakeFlag) {
        // Adds one member into the accumulator. Both child lists are pooled and grouped by
        // getSpecKey, and each group is folded into its first element, which is changed in place
        // rather than copied, so that child object is shared with the member it came from.
        List<KdsOrderScreenMakeDetailVo> firstDetailList = firstVO.getDetailList();
        List<KdsOrderScreenMakeDetailVo> detailDetailList = detailVO.getDetailList();

        List<KdsOrderScreenMakeDetailVo> merge = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(firstDetailList)) {
            merge.addAll(firstDetailList);
        }
        if (CollectionUtils.isNotEmpty(detailDetailList)) {
            merge.addAll(detailDetailList);
        }

        // 子菜进行合并
        Map<String, List<KdsOrderScreenMakeDetailVo>> specMap = merge.stream()
                .collect(Collectors.groupingBy(this::getSpecKey));

        List<KdsOrderScreenMakeDetailVo> collect = new ArrayList<>();
        specMap.forEach((k, v) -> {
            // Example: the accumulator has child A with quantity 1 and ids "11", and the incoming
            // member has child A with quantity 2 and ids "12". They share a key, so the kept child
            // becomes quantity 3 with ids "11,12" and merge list [11, 12].
            KdsOrderScreenMakeDetailVo tempDetailVO = v.get(0);
            tempDetailVO.setGoodsQty(
                    v.stream().map(KdsOrderScreenMakeDetailVo::getGoodsQty).reduce(BigDecimal.ZERO, BigDecimal::add));
            tempDetailVO.setMakeFinishQty(
                    v.stream().map(KdsOrderScreenMakeDetailVo::getMakeFinishQty).reduce(BigDecimal.ZERO,
                            BigDecimal::add));

            List<String> tempList = new ArrayList<>();
            for (KdsOrderScreenMakeDetailVo oneVO : v) {
                // Each child's makeDetailId must be a non-blank, comma-separated list of numbers.
                // Pieces are not filtered here, and every one goes through Long.parseLong, which
                // throws on blank or non-numeric text.
                tempList.addAll(Arrays.asList(oneVO.getMakeDetailId().split(",")));
            }
            tempDetailVO.setMakeDetailId(String.join(",", tempList));
            // Duplicates are removed from the parsed list but kept in the joined string.
            tempDetailVO.setMergeDetaiIdList(tempList.stream()
                    .map(Long::parseLong)
                    .distinct().collect(Collectors.toList()));
            // Child flags are set on every fold, so after the last member every merged child
            // carries the same canMakeFlag.
            tempDetailVO.setCanMakeFlag(canMakeFlag);

            collect.add(tempDetailVO);
        });
        // The accumulator's children are replaced on each call, so after the last member it holds
        // one child per distinct key.
        firstVO.setDetailList(collect);

        // Unlike the child ids, blank pieces are dropped here, which is what lets the accumulator
        // start from an empty id. Example: "" plus "5" gives "5", then "5" plus "8,9" gives
        // "5,8,9".
        List<String> tempList = new ArrayList<>();
        tempList.addAll(Arrays.stream(firstVO.getMakeDetailId().split(",")).filter(StringUtils::isNotBlank)
                .collect(Collectors.toList()));
        tempList.addAll(Arrays.stream(detailVO.getMakeDetailId().split(",")).filter(StringUtils::isNotBlank)
                .collect(Collectors.toList()));
        firstVO.setMakeDetailId(String.join(",", tempList));
        firstVO.setMergeDetaiIdList(tempList.stream()
                .map(Long::parseLong)
                .collect(Collectors.toList()));
        // Parent quantities are summed separately from child quantities; the child sums above do
        // not feed into these. Both quantities must be non-null on every member.
        firstVO.setGoodsQty(firstVO.getGoodsQty().add(detailVO.getGoodsQty()));
        firstVO.setMakeFinishQty(firstVO.getMakeFinishQty().add(detailVO.getMakeFinishQty()));
    }

    /**
     * Sets the order's quantity and finished quantity to the sums over its groups, its make time
     * from the row, and its timeout mark as the highest group mark, or 0 when there is none. An
     * order with no groups is left unchanged. Every group needs non-null quantities and a non-null
     * timeout mark, since they are added and unboxed.
     */
    private void assembleMakeVoInfo(KdsOrderScreenMakeVo kdsOrderScreenMakeVO, ScreenMakeDo
            screenMakeDetailDO,
                                    QueryKDSParamVO queryKDSParamVo) {
        List<KdsMakeDetailGroupVo> detailGroupVoList = kdsOrderScreenMakeVO.getDetailGroupVoList();
        if (CollectionUtils.isEmpty(detailGroupVoList)) {
            return;
        }
        // 按分组重新计算
        BigDecimal goodsQty = detailGroupVoList.stream()
                .map(KdsMakeDetailGroupVo::getGoodsQty)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // 计算已做好数量
        BigDecimal makeFinishQty = detailGroupVoList.stream()
                .map(KdsMakeDetailGroupVo::getMakeFinishQty)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        kdsOrderScreenMakeVO.setGoodsQty(goodsQty);
        kdsOrderScreenMakeVO.setMakeFinishQty(makeFinishQty);
        // makeStartTime小于等于0时直接返回；未完成的订单为系统当前时间-makeStartTime
        // 已完成的订单为makeFinishTime-makeStartTime
        kdsOrderScreenMakeVO.setMakeTime(setMakeTime(screenMakeDetailDO));
        // 超时标记（订单的超时标记就是商品的超时标记的最大值）
        kdsOrderScreenMakeVO.setTimeoutMark(kdsOrderScreenMakeVO.getDetailGroupVoList().stream()
                .mapToInt(KdsMakeDetailGroupVo::getTimeoutMark)
                .max()
                .orElse(0));
    }
    /**
     * Builds one named group from the given rows and appends it even when empty; build removes
     * empty groups afterward. The name sets the group's kind by substring: "等" is checked first,
     * then "退", and anything else is a timed batch group.
     */
    private void assembleGroupVo(QueryKDSParamVO queryKDSParamVo, Integer currentScreen, Integer screenStatus,
                                 String groupName, List<ScreenMakeDetailDo> sameBatchVODetailVoList,
                                 List<KdsMakeDetailGroupVo> kdsMakeDetailGroupVoList) {
        KdsMakeDetailGroupVo kdsMakeDetailGroupVO1 = new KdsMakeDetailGroupVo();
        kdsMakeDetailGroupVO1.setGroupName(groupName);
        // detailHandler must run first, because the timing below reads the detail list it fills.
        detailHandler(kdsMakeDetailGroupVO1, sameBatchVODetailVoList, currentScreen, screenStatus);

        if (StringUtils.contains(groupName, "等")) {
            kdsMakeDetailGroupVO1.setGroupTip("等叫中");
            kdsMakeDetailGroupVO1.setTimeoutMark(0);
        } else if (StringUtils.contains(groupName, "退")) {
            kdsMakeDetailGroupVO1.setGroupTip("");
            kdsMakeDetailGroupVO1.setTimeoutMark(0);
        } else {
            // 耗时
            Long groupVoMakeBeginTime = getMakeBeginTime(kdsMakeDetailGroupVO1, currentScreen);
            // The make time is the seconds elapsed since the earliest pending start. The tip shows
            // whole minutes by integer division, so 150 seconds gives "2分钟". A begin time of 0
            // gives make time 0 and "0分钟".
            kdsMakeDetailGroupVO1.setMakeTime(getGroupMakeTime(groupVoMakeBeginTime));
            kdsMakeDetailGroupVO1.setGroupTip(kdsMakeDetailGroupVO1.getMakeTime() / 60 + "分钟");
            // 超时标记
            kdsMakeDetailGroupVO1.setTimeoutMark(setTimeoutMark(kdsMakeDetailGroupVO1.getMakeTime(), queryKDSParamVo));
        }
        // Appended after the name-based settings, so the group's tip and timeout mark are set by
        // the time callers see it.
        kdsMakeDetailGroupVoList.add(kdsMakeDetailGroupVO1);
    }

    /**
     * Finds the earliest start time among rows that sit on the current screen and are not
     * completed. It uses the create time by default, the make time on a make screen and the out
     * time on an out screen; the out check comes last, so it wins if both match. It returns 0 when
     * no such row exists.
     */
    private Long getMakeBeginTime(KdsMakeDetailGroupVo kdsMakeDetailGroupVO, Integer currentScreen) {
        Long groupVoMakeBeginTime = 0L;

        List<KdsOrderScreenMakeDetailVo> detailVoList = kdsMakeDetailGroupVO.getDetailVoList();
        if (CollectionUtils.isEmpty(detailVoList)) {
            return groupVoMakeBeginTime;
        }
        List<KdsOrderScreenMakeDetailVo> collect = detailVoList.stream()
                .filter(detailVo -> Objects.equals(currentScreen, detailVo.getCurrentScreen()))
                .filter(vo -> MakeStatusEnum.isNotCompleted(vo.getMakeStatus()))
                .collect(Collectors.toList());
        for (KdsOrderScreenMakeDetailVo vo : collect) {
            Long tmp = vo.getCreateBeginTime();
            if (KdsCurrentScreenTypeEnum.isMakeConfig(currentScreen)) {
                tmp = vo.getMakeBeginTime();
            }
            if (KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
                tmp = vo.getOutBeginTime();
            }
            // A result of 0 is replaced by the next time seen, so zero times are skipped unless
            // all of them are zero. Example: 0, 500, 300 gives 0, then 500, then 300. Each chosen
            // time is compared as a long, so none may be null.
            if (groupVoMakeBeginTime == 0) {
                groupVoMakeBeginTime = tmp;
            }
            if (tmp < groupVoMakeBeginTime) {
                groupVoMakeBeginTime = tmp;
            }
        }

        return groupVoMakeBeginTime;
    }

    /**
     * First merges set meals that share sourcePackageId, in place on the input. It then returns
     * copies of each order whose groups hold merged spec dishes followed by merged set meals; rows
     * of any other type in a group are not carried into the new lists. The group objects are the
     * input's own, updated in place and shared with the copies.
     */
    public List<KdsOrderScreenMakeVo> orderSameGoodsMergeConfigOpen(List<KdsOrderScreenMakeVo> kdsMakeVoList,
                                                                    OrgParamEntity orgParamEntity) {
        List<KdsOrderScreenMakeVo> result = new ArrayList<>();

        // 按来源套餐合并套餐
        mergeSourceSetMeal(kdsMakeVoList, orgParamEntity);

        // 合并组内单品/普通
        for (KdsOrderScreenMakeVo makeVo : kdsMakeVoList) {
            KdsOrderScreenMakeVo kdsOrderScreenMakeVo = LsBeanUtil.toBean(makeVo, KdsOrderScreenMakeVo.class);
            // Built from the original order, whose groups mergeSourceSetMeal has just rewritten.
            List<KdsMakeDetailGroupVo> kdsMakeDetailGroupVoList = getKdsMakeDetailGroupVos(makeVo, orgParamEntity);

            kdsOrderScreenMakeVo.setDetailGroupVoList(kdsMakeDetailGroupVoList);
            result.add(kdsOrderScreenMakeVo);
        }
        return result;
    }
    /**
     * Rewrites each group's list in place and collects those same group objects into a new list.
     * The group's quantities are left as mergeSourceSetMeal set them.
     */
    private List<KdsMakeDetailGroupVo> getKdsMakeDetailGroupVos(KdsOrderScreenMakeVo makeVo,
                                                                OrgParamEntity orgParamEntity) {
        List<KdsMakeDetailGroupVo> detailGroupVoList = makeVo.getDetailGroupVoList();
        List<KdsMakeDetailGroupVo> kdsMakeDetailGroupVoList = new ArrayList<>();
        detailGroupVoList.forEach(vo -> {
            //1.合并普通商品（不包含套餐）
            List<KdsOrderScreenMakeDetailVo> allDetailVoList = new ArrayList<>(processMergeNormal(vo,
                    orgParamEntity));
            //2.合并结构完全一样的套餐
            List<KdsOrderScreenMakeDetailVo> mergeMealList = processMergeSetMeal(vo, orgParamEntity);
            // Spec rows come before set-meal rows in the rebuilt list.
            allDetailVoList.addAll(mergeMealList);
            vo.setDetailVoList(allDetailVoList);
            kdsMakeDetailGroupVoList.add(vo);
        });
        return kdsMakeDetailGroupVoList;
    }

    /**
     * In each group, set meals are put into buckets by sourcePackageId, and each bucket becomes
     * one row. Its children are pooled and merged by sourceFixingsId, its quantity and finished
     * quantity are the members' sums, and its ids are joined. Non-set-meal rows are kept in front,
     * and the group totals are re-summed afterward. Unlike mergeSetMeal, the merged quantity here
     * is the member sum, not 1.
     */
    private void mergeSourceSetMeal(List<KdsOrderScreenMakeVo> kdsMakeVoList, OrgParamEntity orgParamEntity) {
        String addMaterialSeparatePrint = orgParamEntity.getAddMaterialSeparatePrint();
        String mainGoodsPrint = orgParamEntity.getMainGoodsPrint();
        for (KdsOrderScreenMakeVo makeVo : kdsMakeVoList) {
//            订单分组
            List<KdsMakeDetailGroupVo> groupVos = makeVo.getDetailGroupVoList();

//            分组内处理
            groupVos.forEach(groupVo -> {
//                下面循环依此将普通菜，套餐菜处理
                // 普通商品部分
                List<KdsOrderScreenMakeDetailVo> commonList = groupVo.getDetailVoList().stream()
                        .filter(vo -> !GoodsTypeEnum.isSetMeal(vo.getGoodsType()))
                        .collect(Collectors.toList());
                // 套餐部分处理
                Map<Long, List<KdsOrderScreenMakeDetailVo>> setMealMap = groupVo.getDetailVoList().stream()
                        .filter(vo -> GoodsTypeEnum.isSetMeal(vo.getGoodsType()))
                        .collect(Collectors.groupingBy(KdsOrderScreenMakeDetailVo::getSourcePackageId));

                List<KdsOrderScreenMakeDetailVo> collect = Lists.newArrayList();
                for (Map.Entry<Long, List<KdsOrderScreenMakeDetailVo>> setMealEntry : setMealMap.entrySet()) {
                    List<KdsOrderScreenMakeDetailVo> screenMakeDOS = setMealEntry.getValue();
                    List<KdsOrderScreenMakeDetailVo> allDetailVoList = new ArrayList<>();
                    for (KdsOrderScreenMakeDetailVo vo : screenMakeDOS) {
                        if (CollectionUtils.isNotEmpty(vo.getDetailList())) {
                            allDetailVoList.addAll(vo.getDetailList());
                        }
                    }
                    // Null source ids become the text "null" and share one bucket.
                    Map<String, List<KdsOrderScreenMakeDetailVo>> commonVoMap =
                            allDetailVoList.stream()
                                    .collect(Collectors.groupingBy(vo -> Objects.toString(vo.getSourceFixingsId())));
                    ArrayList<KdsOrderScreenMakeDetailVo> commonAndSetMealVoList = Lists.newArrayList();
                    mergeSideDishInner(commonVoMap, addMaterialSeparatePrint, mainGoodsPrint, commonAndSetMealVoList);

                    // 将一个套餐也变为单品（第一个作为默认的单品）
                    KdsOrderScreenMakeDetailVo first = LsBeanUtil.toBean(screenMakeDOS.get(0),
                            KdsOrderScreenMakeDetailVo.class);
                    // This zero is replaced by the member sum below.
                    first.setGoodsQty(BigDecimal.ZERO);
                    first.setDetailList(commonAndSetMealVoList);
                    // The set-meal row gets canMakeFlag 0; its merged children carry their own
                    // flag from mergeSideDishInner.
                    first.setCanMakeFlag(0);

                    List<String> tempList1 = new ArrayList<>();
                    BigDecimal totalGoodsQty = BigDecimal.ZERO;
                    BigDecimal totalMakeFinishQty = BigDecimal.ZERO;
                    // Example: members with ids "21" and quantity 1, and ids "22,23" and quantity
                    // 2, give ids "21,22,23", merge list [21, 22, 23] and quantity 3.
                    for (KdsOrderScreenMakeDetailVo oneVO : screenMakeDOS) {
                        tempList1.addAll(Arrays.stream(oneVO.getMakeDetailId().split(",")).filter(StringUtils::isNotBlank)
                                .collect(Collectors.toList()));
                        totalGoodsQty = totalGoodsQty.add(oneVO.getGoodsQty());
                        totalMakeFinishQty = totalMakeFinishQty.add(oneVO.getMakeFinishQty());
                    }
                    first.setMergeDetaiIdList(tempList1.stream().map(Long::parseLong).collect(Collectors.toList()));
                    first.setMakeDetailId(String.join(",", tempList1));
                    first.setMakeFinishQty(totalMakeFinishQty);
                    first.setGoodsQty(totalGoodsQty);
                    collect.add(first);
                }

                // The merged set meals follow the non-set-meal rows, so set meals end up last in
                // the group.
                commonList.addAll(collect);

                // 总数量 重新计算
                // 主菜数量总和
                BigDecimal goodsQty = commonList.stream().map(KdsOrderScreenMakeDetailVo::getGoodsQty)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                // 主菜完成数量
                BigDecimal makeFinishQty = commonList.stream().map(KdsOrderScreenMakeDetailVo::getMakeFinishQty)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

                // Group totals count each merged set meal at its summed quantity, together with
                // every other row.
                groupVo.setGoodsQty(goodsQty);
                groupVo.setMakeFinishQty(makeFinishQty);

                groupVo.setDetailVoList(commonList);
            });
        }
    }

    // 分组内处理套餐
    private List<KdsOrderScreenMakeDetailVo> processMergeSetMeal(KdsMakeDetailGroupVo vo, OrgParamEntity orgParamEntity) {

        // Set meals in the group are put into buckets by getSetMealSpecKey. A bucket holding one
        // row passes through unchanged. A larger bucket folds into a copy of its first row, whose
        // children are merged by getSpecKey and whose quantities and ids are the members' sums.
        // Non-set-meal rows are ignored here, and the group's totals are not touched.
        List<KdsOrderScreenMakeDetailVo> setMealList = new ArrayList<>();
        String addMaterialSeparatePrint = orgParamEntity.getAddMaterialSeparatePrint();
        String mainGoodsPrint = orgParamEntity.getMainGoodsPrint();

        for (Map.Entry<String, List<KdsOrderScreenMakeDetailVo>> setMealEntry : vo.getDetailVoList().stream()
                .filter(vo1 -> GoodsTypeEnum.isSetMeal(vo1.getGoodsType()))
                .collect(Collectors.groupingBy(this::getSetMealSpecKey)).entrySet()) {
            List<KdsOrderScreenMakeDetailVo> setMealVoList = setMealEntry.getValue();
            // A single set meal keeps its own children, ids and quantities as they are.
            if (setMealVoList.size() <= 1) {
                setMealList.addAll(setMealVoList);
            } else {
                // 同一种套餐合并
                List<KdsOrderScreenMakeDetailVo> allDetailVOList = new ArrayList<>();
                for (KdsOrderScreenMakeDetailVo item : setMealVoList) {
                    if (CollectionUtils.isNotEmpty(item.getDetailList())) {
                        allDetailVOList.addAll(item.getDetailList());
                    }
                }
                Map<String, List<KdsOrderScreenMakeDetailVo>> commonVOMap = allDetailVOList.stream()
                        .collect(Collectors.groupingBy(this::getSpecKey));

                ArrayList<KdsOrderScreenMakeDetailVo> commonAndSetMealVOList = Lists.newArrayList();
                mergeSideDishInner(commonVOMap, addMaterialSeparatePrint, mainGoodsPrint, commonAndSetMealVOList);

                // 将一个套餐也变为单品（第一个作为默认的单品）
                KdsOrderScreenMakeDetailVo first = LsBeanUtil.toBean(setMealVoList.get(0),
                        KdsOrderScreenMakeDetailVo.class);
                first.setGoodsQty(BigDecimal.ZERO);
                first.setDetailList(commonAndSetMealVOList);
                first.setCanMakeFlag(0);

                List<String> tempList1 = new ArrayList<>();
                BigDecimal totalGoodsQty = BigDecimal.ZERO;
                BigDecimal totalMakeFinishQty = BigDecimal.ZERO;
                for (KdsOrderScreenMakeDetailVo oneVO : setMealVoList) {
                    tempList1.addAll(Arrays.stream(oneVO.getMakeDetailId().split(",")).filter(StringUtils::isNotBlank)
                            .collect(Collectors.toList()));
                    totalGoodsQty = totalGoodsQty.add(oneVO.getGoodsQty());
                    totalMakeFinishQty = totalMakeFinishQty.add(oneVO.getMakeFinishQty());
                }
                first.setMergeDetaiIdList(tempList1.stream().map(Long::parseLong).collect(Collectors.toList()));
                first.setMakeDetailId(String.join(",", tempList1));
                first.setMakeFinishQty(totalMakeFinishQty);
                first.setGoodsQty(totalGoodsQty);
                setMealList.add(first);
            }
        }
        return setMealList;
    }

    /**
     * Returns the MD5 hex of the set meal's name, type, sku, practice and remark, followed by each
     * part's same fields plus its quantity, and each part's side dishes the same way. Parts and
     * side dishes are sorted by goodsId so their order does not change the key, which means each
     * needs a non-null goodsId. Tags are not part of this key. A set meal without parts gets a
     * fixed marker appended instead, and null fields appear as the text "null".
     */
    private String getSetMealSpecKey(KdsOrderScreenMakeDetailVo vo) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(vo.getGoodsName());
        stringBuilder.append(vo.getGoodsType());
        stringBuilder.append(vo.getSkuId());
        stringBuilder.append(vo.getPractice());
        stringBuilder.append(vo.getDetailRemark());


        List<KdsOrderScreenMakeDetailVo> list = vo.getDetailList();
        if (CollectionUtils.isEmpty(list)) {
            stringBuilder.append("noSetMealDetailList");
            return DigestUtils.md5Hex(stringBuilder.toString());
        }
        // 排序
        List<KdsOrderScreenMakeDetailVo> collect = list.stream()
                .sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getGoodsId))
                .collect(Collectors.toList());
        for (KdsOrderScreenMakeDetailVo item : collect) {
            stringBuilder.append(item.getGoodsName());
            stringBuilder.append(item.getGoodsType());
            stringBuilder.append(item.getSkuId());
            stringBuilder.append(item.getPractice());
            stringBuilder.append(item.getDetailRemark());
            stringBuilder.append(item.getGoodsQty());

            List<KdsOrderScreenMakeDetailVo> subList = item.getDetailList();
            if (CollectionUtils.isNotEmpty(subList)) {
                List<KdsOrderScreenMakeDetailVo> collectSub = subList.stream()
                        .sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getGoodsId))
                        .collect(Collectors.toList());
                for (KdsOrderScreenMakeDetailVo itemSubVo : collectSub) {
                    stringBuilder.append(itemSubVo.getGoodsName());
                    stringBuilder.append(itemSubVo.getGoodsType());
                    stringBuilder.append(itemSubVo.getSkuId());
                    stringBuilder.append(itemSubVo.getPractice());
                    stringBuilder.append(itemSubVo.getDetailRemark());
                    stringBuilder.append(itemSubVo.getGoodsQty());
                }
            }
        }
        return DigestUtils.md5Hex(stringBuilder.toString());
    }

    /**
     * Puts the group's spec rows into buckets by getSpecKey and folds each bucket through
     * mergeSideDishInner. Only rows with equal name, type, sku, practice, remark, tag types and
     * side dishes are merged. Returns an empty list when the group has no spec rows.
     */
    private List<KdsOrderScreenMakeDetailVo> processMergeNormal(KdsMakeDetailGroupVo vo, OrgParamEntity orgParamEntity) {
        ArrayList<KdsOrderScreenMakeDetailVo> mergeNormalList = Lists.newArrayList();
        List<KdsOrderScreenMakeDetailVo> commonList = vo.getDetailVoList().stream()
                .filter(vo1 -> GoodsTypeEnum.isSpec(vo1.getGoodsType())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(commonList)) {
            return mergeNormalList;
        }
        // 同一个sku才会进行合并的条件已经在getSpecKey中设置
        Map<String, List<KdsOrderScreenMakeDetailVo>> commonVoMap = commonList.stream()
                .collect(Collectors.groupingBy(this::getSpecKey));
        mergeSideDishInner(commonVoMap, orgParamEntity.getAddMaterialSeparatePrint(),
                orgParamEntity.getMainGoodsPrint(), mergeNormalList);
        return mergeNormalList;
    }
    /**
     * Fills a group from raw rows: it marks rows finished on the current screen, attaches side
     * dishes and set-meal parts to their parents, and sets the group's quantity and finished
     * quantity. When screenStatus is a completed status, the view narrows to finished work.
     * Set-meal parts not completed on this screen are dropped, which can drop their set meal, and
     * spec rows are kept only if KdsMakeUtil reports them completed.
     */
    private void detailHandler(KdsMakeDetailGroupVo kdsMakeDetailGroupVO, List<ScreenMakeDetailDo> detailVOList,
                               Integer currentScreen, Integer screenStatus) {
        List<KdsOrderScreenMakeDetailVo> list = new ArrayList<>();
        // 当前屏已完成的菜品，完成数量等于购买数量
        detailVOList.forEach(detailVO -> {
            // Each screen type reads its own status field. The finished quantity is overwritten on
            // the row object itself, so the caller's rows change too.
            if (KdsCurrentScreenTypeEnum.isOutConfig(currentScreen) && MakeStatusEnum.isCompleted(detailVO.getOutScreenStatus())) {
                detailVO.setMakeFinishQty(detailVO.getGoodsQty());
            }
            if (KdsCurrentScreenTypeEnum.isMakeConfig(currentScreen) && MakeStatusEnum.isCompleted(detailVO.getMakeScreenStatus())) {
                detailVO.setMakeFinishQty(detailVO.getGoodsQty());
            }
            if (KdsCurrentScreenTypeEnum.isCateringConfig(currentScreen) && MakeStatusEnum.isCompleted(detailVO.getCreateScreenStatus())) {
                detailVO.setMakeFinishQty(detailVO.getGoodsQty());
            }
        });
        Map<Long, List<ScreenMakeDetailDo>> setMealMap = detailVOList.stream()
                .filter(c -> GoodsTypeEnum.isSetMealDetail(c.getGoodsType()))
                .filter(item -> {
                    // When screenStatus is not a completed status, or the screen matches none of
                    // the three types, every part is kept.
                    if (MakeStatusEnum.isCompleted(screenStatus)) {
                        if (KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
                            return Objects.equals(item.getOutScreenStatus(), screenStatus);
                        } else if (KdsCurrentScreenTypeEnum.isMakeConfig(currentScreen)) {
                            return Objects.equals(item.getMakeScreenStatus(), screenStatus);
                        } else if (KdsCurrentScreenTypeEnum.isCateringConfig(currentScreen)) {
                            return Objects.equals(item.getCreateScreenStatus(), screenStatus);
                        }
                    }
                    return true;
                }).collect(Collectors.groupingBy(ScreenMakeDetailDo::getPackageRelationId));
        // Side dishes are matched only within the rows passed in, so in build a side dish is
        // attached only if it falls in the same batch list as its parent.
        Map<Long, List<ScreenMakeDetailDo>> sideDishMap = detailVOList.stream()
                .filter(c -> GoodsTypeEnum.isSideDish(c.getGoodsType()))
                .collect(Collectors.groupingBy(ScreenMakeDetailDo::getFixingsRelationId));

        List<ScreenMakeDetailDo> commonSetMealDetailVOList = detailVOList.stream()
                .filter(c -> GoodsTypeEnum.isSpec(c.getGoodsType()) || GoodsTypeEnum.isSetMeal(c.getGoodsType()))
                .collect(Collectors.toList());

        // Totals are summed over every spec and set-meal row before the inclusion checks below, so
        // they can count rows left out of the list. In build, mergeSideDish later re-sums group
        // totals from the rows that were kept.
        BigDecimal goodsQty = BigDecimal.ZERO;
        BigDecimal makeFinishQty = BigDecimal.ZERO;
        for (ScreenMakeDetailDo detailVO : commonSetMealDetailVOList) {
            goodsQty = goodsQty.add(detailVO.getGoodsQty());
            makeFinishQty = makeFinishQty.add(detailVO.getMakeFinishQty());
            KdsOrderScreenMakeDetailVo kdsDetailVO = LsBeanUtil.toBean(detailVO, KdsOrderScreenMakeDetailVo.class);
            if (GoodsTypeEnum.isSpec(detailVO.getGoodsType())) {
                // A one-element merge id list holding the row's own id.
                Long[] longs = {detailVO.getMakeDetailId()};
                kdsDetailVO.setMergeDetaiIdList(Arrays.asList(longs));
                if (MakeStatusEnum.isCompleted(screenStatus)) {
                    Integer makeStatus = KdsMakeUtil.getMakeStatus(currentScreen, detailVO);
                    if (MakeStatusEnum.isCompleted(makeStatus)) {
                        List<KdsOrderScreenMakeDetailVo> oldDetailList =
                                sideDishHandler(detailVO.getOrderDetailId(), sideDishMap);
                        kdsDetailVO.setDetailList(oldDetailList);
                        list.add(kdsDetailVO);
                    }
                } else {
                    List<KdsOrderScreenMakeDetailVo> oldDetailList =
                            sideDishHandler(detailVO.getOrderDetailId(), sideDishMap);
                    kdsDetailVO.setDetailList(oldDetailList);
                    list.add(kdsDetailVO);
                }
            } else {
                List<KdsOrderScreenMakeDetailVo> setDetailList = setDetailHandler(detailVO.getOrderDetailId(),
                        setMealMap, sideDishMap);
                kdsDetailVO.setDetailList(setDetailList);
                // A set meal with no remaining parts is not listed, although its quantity is
                // already in the totals.
                if (CollectionUtils.isNotEmpty(kdsDetailVO.getDetailList())) {
                    list.add(kdsDetailVO);
                }
            }
        }
        kdsMakeDetailGroupVO.setDetailVoList(list);
        kdsMakeDetailGroupVO.setGoodsQty(goodsQty);
        kdsMakeDetailGroupVO.setMakeFinishQty(makeFinishQty);
    }

    /**
     * The same lookup as assembleSetDetailHandler, but over raw rows: it finds the parts whose
     * packageRelationId equals the set meal's orderDetailId and gives each its own id as merge
     * list, plus its side dishes.
     */
    private List<KdsOrderScreenMakeDetailVo> setDetailHandler(Long commonSetMealId,
                                                              Map<Long, List<ScreenMakeDetailDo>> setMealMap,
                                                              Map<Long,
                                                                      List<ScreenMakeDetailDo>> sideDishMap) {
        List<KdsOrderScreenMakeDetailVo> setMealDetailVoList = new ArrayList<>();
        if (MapUtils.isEmpty(setMealMap)) {
            return setMealDetailVoList;
        }
        List<ScreenMakeDetailDo> setMealDetailVOList = setMealMap.get(commonSetMealId);
        if (CollectionUtils.isEmpty(setMealDetailVOList)) {
            return setMealDetailVoList;
        }
        for (ScreenMakeDetailDo detailVO : setMealDetailVOList) {
            KdsOrderScreenMakeDetailVo voItem = LsBeanUtil.toBean(detailVO, KdsOrderScreenMakeDetailVo.class);
            Long[] mergeMakeDetailId = {detailVO.getMakeDetailId()};
            voItem.setMergeDetaiIdList(Arrays.asList(mergeMakeDetailId));

            List<KdsOrderScreenMakeDetailVo> detailVOList = sideDishHandler(detailVO.getOrderDetailId(),
                    sideDishMap);
            voItem.setDetailList(detailVOList);
            setMealDetailVoList.add(voItem);
        }
        return setMealDetailVoList;
    }
    /**
     * Copies the side dishes whose fixingsRelationId equals the given parent orderDetailId;
     * returns a new empty list when the map is empty or has no entry.
     */
    private List<KdsOrderScreenMakeDetailVo> sideDishHandler(Long commonMaterialId,
                                                             Map<Long,
                                                                     List<ScreenMakeDetailDo>> sideDishMap) {
        if (MapUtils.isEmpty(sideDishMap)) {
            return new ArrayList<>();
        }
        List<ScreenMakeDetailDo> sideDishDetailVOList = sideDishMap.get(commonMaterialId);
        if (CollectionUtils.isEmpty(sideDishDetailVOList)) {
            return new ArrayList<>();
        }
        return LsBeanUtil.copyToList(sideDishDetailVOList, KdsOrderScreenMakeDetailVo.class);
    }
    /**
     * In each group, set meals sharing sourceRelationId collapse into one row with quantity 1. It
     * is marked finished (1) only when all its merged parts and their side dishes are finished,
     * and 0 otherwise. Non-set-meal rows stay first and the group totals are re-summed, so a set
     * meal adds 1 to the group quantity however many parts it has.
     */
    private void mergeSetMeal(List<KdsOrderScreenMakeVo> kdsMakeVOList, OrgParamEntity orgParamEntity) {

        String addMaterialSeparatePrint = orgParamEntity.getAddMaterialSeparatePrint();
        // 订单分组内的套餐做合并处理（合并套餐）
        String mainGoodsPrint = orgParamEntity.getMainGoodsPrint();
        for (KdsOrderScreenMakeVo makeVo : kdsMakeVOList) {
            List<KdsMakeDetailGroupVo> detailGroupVoList = makeVo.getDetailGroupVoList();
            detailGroupVoList.forEach(vo -> {
                // 非套餐明细
                List<KdsOrderScreenMakeDetailVo> commonVOList = vo.getDetailVoList().stream()
                        .filter(vo1 -> !GoodsTypeEnum.isSetMeal(vo1.getGoodsType()))
                        .collect(Collectors.toList());
                // 套餐处理
                Map<Long, List<KdsOrderScreenMakeDetailVo>> setMealMap =
                        vo.getDetailVoList().stream()
                                .filter(vo1 -> GoodsTypeEnum.isSetMeal(vo1.getGoodsType()))
                                .collect(Collectors.groupingBy(KdsOrderScreenMakeDetailVo::getSourceRelationId));
                List<KdsOrderScreenMakeDetailVo> collect = Lists.newArrayList();

                for (Map.Entry<Long, List<KdsOrderScreenMakeDetailVo>> setMealEntry : setMealMap.entrySet()) {
                    List<KdsOrderScreenMakeDetailVo> screenMakeDOS = setMealEntry.getValue();
                    List<KdsOrderScreenMakeDetailVo> allDetailVOList = new ArrayList<>();
                    for (KdsOrderScreenMakeDetailVo item : screenMakeDOS) {
                        if (CollectionUtils.isNotEmpty(item.getDetailList())) {
                            allDetailVOList.addAll(item.getDetailList());
                        }
                    }
                    Map<String, List<KdsOrderScreenMakeDetailVo>> commonVOMap =
                            allDetailVOList.stream()
                                    .collect(Collectors.groupingBy(item -> Objects.toString(item.getSourceFixingsId())));
                    ArrayList<KdsOrderScreenMakeDetailVo> commonAndSetMealVOList = Lists.newArrayList();

                    // Parts are merged by sourceFixingsId, so parts from the same source collapse
                    // into one summed row.
                    mergeSideDishInner(commonVOMap, addMaterialSeparatePrint, mainGoodsPrint, commonAndSetMealVOList);

                    KdsOrderScreenMakeDetailVo first = LsBeanUtil.toBean(screenMakeDOS.get(0),
                            KdsOrderScreenMakeDetailVo.class);
                    first.setGoodsQty(BigDecimal.ZERO);
                    first.setDetailList(commonAndSetMealVOList);
                    first.setCanMakeFlag(0);

                    List<String> tempList1 = new ArrayList<>();
                    for (KdsOrderScreenMakeDetailVo oneVO : screenMakeDOS) {
                        tempList1.addAll(Arrays.stream(oneVO.getMakeDetailId().split(",")).filter(StringUtils::isNotBlank)
                                .collect(Collectors.toList()));
                    }
                    first.setMergeDetaiIdList(tempList1.stream().map(Long::parseLong).collect(Collectors.toList()));
                    first.setMakeDetailId(String.join(",", tempList1));

                    // 必须根据合并后的子菜品的数量去计算
                    BigDecimal totalOneAllGoodsQty = BigDecimal.ZERO;
                    BigDecimal totalOneAllMakeFinishQty = BigDecimal.ZERO;
                    // Example: a merged part with quantity 2 (finished 2) and a side dish with
                    // quantity 1 (finished 0) give 3 against 2, so the set meal shows finished 0.
                    // Once the side dish is finished it is 3 against 3, and the set meal shows 1.
                    for (KdsOrderScreenMakeDetailVo oneVO : first.getDetailList()) {
                        totalOneAllGoodsQty = totalOneAllGoodsQty.add(oneVO.getGoodsQty());
                        totalOneAllMakeFinishQty = totalOneAllMakeFinishQty.add(oneVO.getMakeFinishQty());
                        List<KdsOrderScreenMakeDetailVo> detailList = oneVO.getDetailList();
                        if (CollectionUtils.isNotEmpty(detailList)) {
                            for (KdsOrderScreenMakeDetailVo item : detailList) {
                                totalOneAllGoodsQty = totalOneAllGoodsQty.add(item.getGoodsQty());
                                totalOneAllMakeFinishQty = totalOneAllMakeFinishQty.add(item.getMakeFinishQty());
                            }
                        }
                    }
                    if (totalOneAllGoodsQty.compareTo(totalOneAllMakeFinishQty) == 0) {
                        first.setMakeFinishQty(BigDecimal.ONE);
                    } else {
                        first.setMakeFinishQty(BigDecimal.ZERO);
                    }
                    first.setGoodsQty(BigDecimal.ONE);// 同一套餐数量是1

                    collect.add(first);
                }

                // The merged set meals follow the non-set-meal rows in the group's new list.
                commonVOList.addAll(collect);
                // 数量总和
                BigDecimal goodsQty = commonVOList.stream().map(KdsOrderScreenMakeDetailVo::getGoodsQty)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                // 完成数量总和
                BigDecimal makeFinishQty = commonVOList.stream().map(KdsOrderScreenMakeDetailVo::getMakeFinishQty)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

                vo.setGoodsQty(goodsQty);
                vo.setMakeFinishQty(makeFinishQty);

                vo.setDetailVoList(commonVOList);
            });
        }
    }
    /**
     * Returns the MD5 hex of name, type, sku, practice, remark and the sorted tag types, followed
     * by each child's name, type, sku, practice, remark and quantity, with children sorted by
     * goodsId. Rows merge only if all of these match, so the same dish with a different tag set or
     * a different side-dish quantity stays separate. Tag order does not matter: tag types 3 and 1
     * in either order give "1,3". A null tag list counts as no tags.
     */
    private String getSpecKey(KdsOrderScreenMakeDetailVo vo) {
        // 合并标签
        String tagTypeJoin = CollectionUtils.emptyIfNull(vo.getTagList()).stream()
                .map(ScreenMakeDetailTagVo::getTagType)
                .map(String::valueOf)
                .sorted()
                .collect(Collectors.joining(","));

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(vo.getGoodsName());
        stringBuilder.append(vo.getGoodsType());
        stringBuilder.append(vo.getSkuId());
        stringBuilder.append(vo.getPractice());
        stringBuilder.append(vo.getDetailRemark());
        stringBuilder.append(tagTypeJoin);

        List<KdsOrderScreenMakeDetailVo> list = vo.getDetailList();
        if (CollectionUtils.isEmpty(list)) {
            return DigestUtils.md5Hex(stringBuilder.toString());
        }
        // 排序
        List<KdsOrderScreenMakeDetailVo> collect = list.stream()
                .sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getGoodsId))
                .collect(Collectors.toList());
        for (KdsOrderScreenMakeDetailVo item : collect) {
            stringBuilder.append(item.getGoodsName());
            stringBuilder.append(item.getGoodsType());
            stringBuilder.append(item.getSkuId());
            stringBuilder.append(item.getPractice());
            stringBuilder.append(item.getDetailRemark());
            stringBuilder.append(item.getGoodsQty());

        }
        return DigestUtils.md5Hex(stringBuilder.toString());
    }
    /**
     * 设置制作耗时 秒
     */
    private Long setMakeTime(ScreenMakeDo screenMakeDetailDO) {
        // Both the start time and the finish time are unboxed for the comparisons, so neither may
        // be null.
        Long makeTime = screenMakeDetailDO.getMakeStartTime();

        if (makeTime <= 0) {
            return makeTime;
        }
        Long nowDateTime;
        if (screenMakeDetailDO.getMakeFinishTime() <= 0) {
            nowDateTime = TimeUtil.currentTimeDT();
            return TimeUtil.diffSeconds(makeTime, nowDateTime);
        }
        return TimeUtil.diffSeconds(makeTime, screenMakeDetailDO.getMakeFinishTime());
    }
    /**
     * Like setMakeTime but always measured to the current time. A non-positive begin time, such as
     * the 0 that getMakeBeginTime returns when there are no pending rows, is returned unchanged.
     */
    private Long getGroupMakeTime(Long makeBeginTime) {
        if (makeBeginTime <= 0) {
            return makeBeginTime;
        }
        return TimeUtil.diffSeconds(makeBeginTime, TimeUtil.currentTimeDT());
    }
    /**
     * Converts the warning and overtime limits from minutes to seconds, defaulting to 30 and 45
     * minutes when blank, and lets TimeoutMarkEnum classify makeTime against them. Example: blank
     * configs give 1800 and 2700 seconds, and a config of "20" gives 1200. Config text that is not
     * a number makes Long.parseLong throw.
     */
    public Integer setTimeoutMark(Long makeTime, QueryKDSParamVO queryKDSParamVO) {
        long timeoutWarn;
        if (StringUtils.isBlank(queryKDSParamVO.getTimeoutWarnConfig())) {
            timeoutWarn = 30L;
        } else {
            timeoutWarn = Long.parseLong(queryKDSParamVO.getTimeoutWarnConfig());
        }
        long timeoutWarnTime = timeoutWarn * 60;
        long timeoutConfig;
        if (StringUtils.isBlank(queryKDSParamVO.getOvertimeWarnConfig())) {
            timeoutConfig = 45L;
        } else {
            timeoutConfig = Long.parseLong(queryKDSParamVO.getOvertimeWarnConfig());
        }
        long timeoutConfigTime = timeoutConfig * 60;
        return TimeoutMarkEnum.getTimeoutMark(makeTime, timeoutWarnTime, timeoutConfigTime);
    }
    /**
     * Builds and fully merges one order's view, without tags or timing. Rows are grouped by batch
     * number into groups named "N#", each listing its spec dishes with their side dishes and its
     * set meals with their parts. The side-dish merge, the set-meal merge and the same-goods merge
     * then always run, and the single merged copy is returned. Side dishes and set-meal parts are
     * matched across the whole order, not per batch.
     */
    public KdsOrderScreenMakeVo merge(ScreenMakeDo screenMakeDO, List<ScreenMakeDetailDo> screenMakeDetailVOList,
                                      OrgParamEntity orgParamEntity) {
        // 套餐明细根据套餐id分组
        Map<Long, List<ScreenMakeDetailDo>> setMealMap = screenMakeDetailVOList.stream()
                .filter(c -> GoodsTypeEnum.isSetMealDetail(c.getGoodsType()))
                .collect(Collectors.groupingBy(ScreenMakeDetailDo::getPackageRelationId));

        // 子菜按加料关联id分组
        Map<Long, List<ScreenMakeDetailDo>> sideDishMap = screenMakeDetailVOList.stream()
                .filter(c -> GoodsTypeEnum.isSideDish(c.getGoodsType()))
                .collect(Collectors.groupingBy(ScreenMakeDetailDo::getFixingsRelationId));

        // 根据批号进行分组
        List<KdsMakeDetailGroupVo> kdsMakeDetailGroupVoList = Lists.newArrayList();

        // The batch map is a hash map and its entries are not sorted, so unlike build, the group
        // order is not tied to the batch number.
        Map<Integer, List<ScreenMakeDetailDo>> goodsBatchNoMap = screenMakeDetailVOList.stream()
                .collect(Collectors.groupingBy(ScreenMakeDetailDo::getGoodsBatchNo));
        goodsBatchNoMap.forEach((goodsBatchNo, item) -> {
            List<ScreenMakeDetailDo> detailVOList =
                    item.stream().filter(c -> GoodsTypeEnum.isSpec(c.getGoodsType()) || GoodsTypeEnum.isSetMeal(c.getGoodsType()))
                            .collect(Collectors.toList());

            BigDecimal goodsQty = BigDecimal.ZERO;
            BigDecimal makeFinishQty = BigDecimal.ZERO;
            List<KdsOrderScreenMakeDetailVo> kdsDetailVOList = Lists.newArrayList();
            KdsMakeDetailGroupVo detailGroupVO = new KdsMakeDetailGroupVo();
            detailGroupVO.setGroupName(goodsBatchNo + "#");

            // Group totals add every spec and set-meal row, including set meals that are left out
            // below for having no parts.
            for (ScreenMakeDetailDo detailVO : detailVOList) {
                goodsQty = goodsQty.add(detailVO.getGoodsQty());
                makeFinishQty = makeFinishQty.add(detailVO.getMakeFinishQty());
                KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVO = LsBeanUtil.toBean(detailVO,
                        KdsOrderScreenMakeDetailVo.class);
                if (GoodsTypeEnum.isSpec(detailVO.getGoodsType())) {
                    List<KdsOrderScreenMakeDetailVo> oldDetailList =
                            sideDishHandler(detailVO.getOrderDetailId(), sideDishMap);
                    kdsOrderScreenMakeDetailVO.setDetailList(oldDetailList);
                    kdsDetailVOList.add(kdsOrderScreenMakeDetailVO);
                } else {
                    List<KdsOrderScreenMakeDetailVo> setDetailVOList =
                            setDetailHandler(detailVO.getOrderDetailId(), setMealMap, sideDishMap);
                    kdsOrderScreenMakeDetailVO.setDetailList(setDetailVOList);
                    if (CollectionUtils.isNotEmpty(kdsOrderScreenMakeDetailVO.getDetailList())) {
                        kdsDetailVOList.add(kdsOrderScreenMakeDetailVO);
                    }
                }
            }
            detailGroupVO.setGoodsQty(goodsQty);
            detailGroupVO.setMakeFinishQty(makeFinishQty);
            detailGroupVO.setDetailVoList(kdsDetailVOList);
            kdsMakeDetailGroupVoList.add(detailGroupVO);
        });
        // Order totals are taken from the groups at this point; the merge steps below re-sum the
        // group totals but do not update these.
        KdsOrderScreenMakeVo kdsOrderScreenMakeVO = LsBeanUtil.toBean(screenMakeDO,
                KdsOrderScreenMakeVo.class);
        // 商品数量
        kdsOrderScreenMakeVO.setGoodsQty(kdsMakeDetailGroupVoList.stream().map(KdsMakeDetailGroupVo::getGoodsQty)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        kdsOrderScreenMakeVO.setMakeFinishQty(kdsMakeDetailGroupVoList.stream()
                .map(KdsMakeDetailGroupVo::getMakeFinishQty)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        kdsOrderScreenMakeVO.setDetailGroupVoList(kdsMakeDetailGroupVoList);

        // 普通菜：子菜合并；套餐：子菜品合并（套餐子菜和普通菜子菜合并为一种子菜品合并）
        mergeSideDish(Arrays.asList(kdsOrderScreenMakeVO), orgParamEntity);
        // Arrays.asList wraps the single view so the list-based steps can be reused.
        // orderSameGoodsMergeConfigOpen returns one copy per input order, so get(0) is this
        // order's copy.
        mergeSetMeal(Arrays.asList(kdsOrderScreenMakeVO), orgParamEntity);
        // 同菜同做法合并
        return orderSameGoodsMergeConfigOpen(Arrays.asList(kdsOrderScreenMakeVO), orgParamEntity).get(0);
    }
}

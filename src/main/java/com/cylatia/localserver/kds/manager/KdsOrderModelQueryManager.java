/*
 * Builds order-by-order views of make records for a KDS screen and adds per-item quantities,
 * finished/unfinished splits and per-SKU unfinished summaries. queryKdsOrderScreenMakeList drives
 * the main path: queryKdsMakeList loads parameters and fetches make headers, then their details,
 * then their detail tags through ScreenMakeGateway, and KdsMakeBuilderManager turns them into
 * views. The views then pass through calGroupVoDetailQty, splitFinishList, sortOrderTypeGoods and
 * summary, in that order. The order matters because splitFinishList reads the group finish totals
 * that calGroupVoDetailQty writes, and sorting and summary read the split result.
 * queryMakeDetailByBarcode runs the same quantity and split steps for one make that the caller
 * supplies. The two findSameDetailVo methods search a detail tree by its comma-separated make
 * detail ids.
 */
package com.cylatia.localserver.kds.manager;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeDetailTagQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeQuery;
import com.cylatia.localserver.kds.dto.OrgParamEntity;
import com.cylatia.localserver.kds.dto.QueryKdsParamDto;
import com.cylatia.localserver.kds.dto.QueryKdsScreenMakeListDto;
import com.cylatia.localserver.kds.enums.KdsCurrentScreenTypeEnum;
import com.cylatia.localserver.kds.enums.KdsParamTypeEnum;
import com.cylatia.localserver.kds.gateway.KDSOrgParamGateway;
import com.cylatia.localserver.kds.gateway.ScreenMakeGateway;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.kds.utils.KdsMakeUtil;
import com.cylatia.localserver.kds.vo.KdsMakeDetailGroupVo;
import com.cylatia.localserver.kds.vo.KdsMakeDetailSummaryVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeVo;
import com.cylatia.localserver.kds.vo.QueryKdsScreenMakeListVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * kds按照订单呈现
 **/
public class KdsOrderModelQueryManager extends KDSBaseQueryManager {

    private static final Logger log = LoggerFactory.getLogger(KdsOrderModelQueryManager.class);

    /**
     * Resolved from PosContext once, when an instance is constructed, so the context must already
     * hold these beans at that point.
     */
    private final ScreenMakeGateway screenMakeGateway = PosContext.getBean(ScreenMakeGateway.class);

    private final KdsParamSdkManager kdsParamSdkManager = PosContext.getBean(KdsParamSdkManager.class);
    private final KDSOrgParamGateway orgParamGateway = PosContext.getBean(KDSOrgParamGateway.class);

    /**
     * Wraps the single make in a list and sends it with the caller's details and tags to the
     * builder. It then copies the org print flags onto the views, sets quantities and splits
     * finished items. Unlike the list query it neither sorts goods nor builds a summary. It
     * returns the first built view.
     */
    public KdsOrderScreenMakeVo queryMakeDetailByBarcode(OrgParamEntity orgParamEntity,QueryKDSParamVO kdsParamVO, ScreenMakeDo screenMake, List<ScreenMakeDetailDo> makeDetailDoList, List<ScreenMakeDetailTagDo> tagDos, Integer orderSortConfig) {
        List<KdsOrderScreenMakeVo> makeVos = KdsMakeBuilderManager.getInstance().build(orgParamEntity,kdsParamVO,
                Lists.newArrayList(screenMake),
                makeDetailDoList,
                tagDos,
                true,
                orderSortConfig,
                1);
        // Returns null when the builder yields no view, for example when no detail matched the
        // make.
        if (CollectionUtils.isEmpty(makeVos)) {
            return null;
        }
        // The flags must be set before splitFinishList, which reads mainGoodsPrint to choose the
        // display style of placeholder entries.
        makeVos.forEach(e->{
            e.setAddMaterialSeparatePrint(orgParamEntity.getAddMaterialSeparatePrint());
            e.setMainGoodsPrint(orgParamEntity.getMainGoodsPrint());
        });
        // Totals come first because splitFinishList decides whether to split a group by the group
        // makeFinishQty computed here.
        calGroupVoDetailQty(makeVos);
        splitFinishList(makeVos);

        return makeVos.get(0);
    }

    /**
     * Returns an empty result object rather than null when no make views are found. In that case
     * every count and list on it is left unset.
     */
    public QueryKdsScreenMakeListVo queryKdsOrderScreenMakeList(QueryKdsScreenMakeListDto dto) {
        QueryKdsScreenMakeListVo queryKdsScreenMakeListVo = new QueryKdsScreenMakeListVo();

        List<KdsOrderScreenMakeVo> makeVos =  queryKdsMakeList(dto, true);
        if (CollectionUtils.isEmpty(makeVos)) {
            return queryKdsScreenMakeListVo;
        }
        calGroupVoDetailQty(makeVos);
        splitFinishList(makeVos);
        sortOrderTypeGoods(makeVos);
        List<KdsMakeDetailSummaryVo> summary = summary(makeVos);
        // Adds the per-SKU unfinished quantities. For example, summaries of 2 and 3 give 5. SKUs
        // whose delta was zero are already left out of the summary.
        queryKdsScreenMakeListVo.setUnfinishedCount(summary.stream().map(KdsMakeDetailSummaryVo::getUnfinishedCount).reduce(BigDecimal.ZERO, BigDecimal::add));
        queryKdsScreenMakeListVo.setDetailSummaryList(summary);
        queryKdsScreenMakeListVo.setList(makeVos);
        // Counts makes whose own timeoutMark is positive; a null mark is not counted. The zero
        // timeout set on split-off finished groups has no effect here.
        queryKdsScreenMakeListVo.setTimeoutCount(makeVos.stream().filter(e -> Objects.nonNull(e.getTimeoutMark()) && e.getTimeoutMark() > 0).count());
        // Reminder and appointment counts are always reported as zero by this query.
        queryKdsScreenMakeListVo.setReminderCount(BigDecimal.ZERO.longValue());
        queryKdsScreenMakeListVo.setAppointmentCount(BigDecimal.ZERO.longValue());

        return queryKdsScreenMakeListVo;
    }

    /**
     * Sorts detail lines in place within every group. It compares the second category sort, then
     * the category sort, then the goods code, all ascending. Only the group's lines and their
     * direct children are sorted; deeper levels keep the builder's order.
     */
    private void sortOrderTypeGoods(List<KdsOrderScreenMakeVo> makeVos) {
        if(CollectionUtils.isEmpty(makeVos)){
            return;
        }
        // The config is read from the first make only. queryKdsMakeList stamps the same value on
        // every view, and its default when blank is "0", which leaves the order unchanged.
        if("0".equals(makeVos.get(0).getOrderTypeGoodsSortConfig())){
            return;
        }
        for (KdsOrderScreenMakeVo makeVo : makeVos) {
            List<KdsMakeDetailGroupVo> detailGroupVoList = makeVo.getDetailGroupVoList();
            if(CollectionUtils.isEmpty(detailGroupVoList)){
                continue;
            }
            for (KdsMakeDetailGroupVo groupVo : detailGroupVoList) {
                List<KdsOrderScreenMakeDetailVo> detailVoList = groupVo.getDetailVoList();
                if(CollectionUtils.isEmpty(detailVoList)){
                    continue;
                }
                detailVoList.sort(Comparator.comparing(KdsOrderScreenMakeDetailVo::getOfflineSecondCategorySort).thenComparing(KdsOrderScreenMakeDetailVo::getOfflineCategorySort).thenComparing(KdsOrderScreenMakeDetailVo::getGoodsCode));
                for (KdsOrderScreenMakeDetailVo detailVo : detailVoList) {
                    List<KdsOrderScreenMakeDetailVo> detailList = detailVo.getDetailList();
                    if(CollectionUtils.isEmpty(detailList)){
                        continue;
                    }
                    detailList.sort(Comparator.comparing(KdsOrderScreenMakeDetailVo::getOfflineSecondCategorySort).thenComparing(KdsOrderScreenMakeDetailVo::getOfflineCategorySort).thenComparing(KdsOrderScreenMakeDetailVo::getGoodsCode));
                }
            }
        }
    }

    /**
     * Writes two kinds of totals. Group totals add goods and finish quantities from every level of
     * the group, virtual or not. Make totals add each entry or its children, but never both. A
     * parent with isVirtual 0 is counted itself, while a parent with isVirtual 1 is counted
     * through its children. Example: a spec line of 2 (1 finished, non-virtual) with one add-on of
     * 2 (0 finished) gives the group 4/1 and the make 2/1.
     */
    private void calGroupVoDetailQty(List<KdsOrderScreenMakeVo> makeVos) {
        if(CollectionUtils.isEmpty(makeVos)){
            return;
        }
        for (KdsOrderScreenMakeVo makeVo : makeVos) {
            List<KdsMakeDetailGroupVo> detailGroupVoList = makeVo.getDetailGroupVoList();
            if(CollectionUtils.isEmpty(detailGroupVoList)){
                continue;
            }
            // Make-level sums run across all groups of the make and are reset for each make.
            BigDecimal goodsQty = BigDecimal.ZERO;
            BigDecimal makeFinishQty = BigDecimal.ZERO;
            //一个制单
            for (KdsMakeDetailGroupVo groupVo : detailGroupVoList) {
                // Group-level sums restart for every group.
                BigDecimal singleGoodsQty = BigDecimal.ZERO;
                BigDecimal singleMakeFinishQty = BigDecimal.ZERO;
                // Each group's line list is iterated without a null check.
                for (KdsOrderScreenMakeDetailVo detailVo : groupVo.getDetailVoList()) {
                        if(GoodsTypeEnum.isSpec(detailVo.getGoodsType())){
                            singleGoodsQty = singleGoodsQty.add(detailVo.getGoodsQty());
                            singleMakeFinishQty = singleMakeFinishQty.add(detailVo.getMakeFinishQty());
                            // A non-virtual spec line counts toward the make itself.
                            if(Objects.equals(0,detailVo.getIsVirtual())){
                                goodsQty = goodsQty.add(detailVo.getGoodsQty());
                                makeFinishQty = makeFinishQty.add(detailVo.getMakeFinishQty());
                            }
                            List<KdsOrderScreenMakeDetailVo> materialList = detailVo.getDetailList();
                            //套餐下加料或者规格
                            if(CollectionUtils.isNotEmpty(materialList)){
                                for (KdsOrderScreenMakeDetailVo orderScreenMakeDetailVo : materialList) {
                                    singleGoodsQty = singleGoodsQty.add(orderScreenMakeDetailVo.getGoodsQty());
                                    singleMakeFinishQty = singleMakeFinishQty.add(orderScreenMakeDetailVo.getMakeFinishQty());
                                    // Children reach the make totals only when their parent line
                                    // is virtual. So a real parent and its add-ons are never both
                                    // added to the make.
                                    if(Objects.equals(1,detailVo.getIsVirtual())){
                                        goodsQty = goodsQty.add(orderScreenMakeDetailVo.getGoodsQty());
                                        makeFinishQty = makeFinishQty.add(orderScreenMakeDetailVo.getMakeFinishQty());
                                    }
                                }
                            }
                    }else {
                        //套餐规格
                        List<KdsOrderScreenMakeDetailVo> detailVoList = detailVo.getDetailList();
                        // A non-spec line is not counted itself; only its children and
                        // grandchildren are counted. Its child list is iterated without a null
                        // check, so it must not be null.
                        for (KdsOrderScreenMakeDetailVo orderScreenMakeDetailVo : detailVoList) {//这里时套餐下商品 规格
                            singleGoodsQty = singleGoodsQty.add(orderScreenMakeDetailVo.getGoodsQty());
                            singleMakeFinishQty = singleMakeFinishQty.add(orderScreenMakeDetailVo.getMakeFinishQty());

                            if(Objects.equals(0,orderScreenMakeDetailVo.getIsVirtual())){
                                goodsQty = goodsQty.add(orderScreenMakeDetailVo.getGoodsQty());
                                makeFinishQty = makeFinishQty.add(orderScreenMakeDetailVo.getMakeFinishQty());
                            }
                            List<KdsOrderScreenMakeDetailVo> orderScreenMakeDetailVoList = orderScreenMakeDetailVo.getDetailList();

                            if (CollectionUtils.isNotEmpty(orderScreenMakeDetailVoList)) {
                                for (KdsOrderScreenMakeDetailVo screenMakeDetailVo : orderScreenMakeDetailVoList) {
                                    singleGoodsQty = singleGoodsQty.add(screenMakeDetailVo.getGoodsQty());
                                    singleMakeFinishQty = singleMakeFinishQty.add(screenMakeDetailVo.getMakeFinishQty());
                                    // As above, grandchildren count toward the make only under a
                                    // virtual child.
                                    if(Objects.equals(1,orderScreenMakeDetailVo.getIsVirtual())){
                                        goodsQty = goodsQty.add(screenMakeDetailVo.getGoodsQty());
                                        makeFinishQty = makeFinishQty.add(screenMakeDetailVo.getMakeFinishQty());
                                    }
                                }
                            }

                        }
                    }
                }
                // Group totals include every level regardless of isVirtual, so they can exceed the
                // make totals.
                groupVo.setGoodsQty(singleGoodsQty);
                groupVo.setMakeFinishQty(singleMakeFinishQty);
            }
            makeVo.setGoodsQty(goodsQty);
            makeVo.setMakeFinishQty(makeFinishQty);
        }
    }


    /**
     * Returns an empty list when no makes or no details match. Otherwise it returns the builder's
     * views, each stamped with the org print flags and the goods sort config.
     */
    protected List<KdsOrderScreenMakeVo> queryKdsMakeList(QueryKdsScreenMakeListDto dto, boolean needDistributeInfo) {
        List<KdsOrderScreenMakeVo> result = new ArrayList<>();

        // Besides returning the parameters, queryKdsParam stores them on dto. It returns an empty
        // object instead of null.
        QueryKDSParamVO kdsParamVO = queryKdsParam(dto);
        OrgParamEntity orgParamEntity = orgParamGateway.getOrgParam();

        // The query starts as a copy of the request fields. Screen, sort, status and later make id
        // filters are then added to it.
        KDSScreenMakeQuery query = LsBeanUtil.toBean(dto, KDSScreenMakeQuery.class);
        KDSScreenParamVO kdsScreenParamVo = KdsMakeUtil.getKdsScreenParamVo(dto.getCurrentScreen(),kdsParamVO);
        // A detail id of null or 0 counts as no detail id.
        if(Objects.isNull(dto.getDetailId()) ||  Objects.equals(0L,dto.getDetailId())){
            // When displayAllScreen is "1", currentScreens stays unset, so makes are not narrowed
            // to the current screen.
            if (!Objects.isNull(kdsParamVO) && (StringUtils.equals("1", kdsParamVO.getDisplayAllScreen()))) {
                //不处理
            }else {
                query.setCurrentScreens(KdsCurrentScreenTypeEnum.getTypeList(dto.getCurrentScreen()));
            }
        }else {
            // With a detail id, narrowing to the current screen is skipped only when the screen
            // parameter exists and displayBeforeFlowConfig is "1".
            if (Objects.isNull(kdsScreenParamVo) || (!StringUtils.equals("1", kdsScreenParamVo.getDisplayBeforeFlowConfig()))) {
                query.setCurrentScreens(KdsCurrentScreenTypeEnum.getTypeList(dto.getCurrentScreen()));
            }
        }
        // Defaults to 1 when the screen parameter is missing or the value is blank. For example,
        // "2" gives 2. A non-numeric value makes Integer.parseInt throw NumberFormatException.
        Integer orderSortConfig = Objects.isNull(kdsScreenParamVo) || StringUtils.isBlank(kdsScreenParamVo.getOrderSortConfig()) ? 1 : Integer.parseInt(kdsScreenParamVo.getOrderSortConfig());
        // Defaults to "0", which makes sortOrderTypeGoods leave the goods order unchanged.
        String orderTypeGoodsSortConfig = Objects.isNull(kdsScreenParamVo) || StringUtils.isBlank(kdsScreenParamVo.getOrderTypeGoodsSortConfig()) ? "0" : kdsScreenParamVo.getOrderTypeGoodsSortConfig();
        query.setOrderSortConfig(orderSortConfig);
        query.setMakeStatusList(MakeStatusEnum.getTypeList(dto.getMakeStatus()));
        List<ScreenMakeDo> screenOrderMakeList = screenMakeGateway.queryKdsOrderScreenMakeList(query);
        if (CollectionUtils.isEmpty(screenOrderMakeList)) {
            return result;
        }
        // A non-blank table brand replaces the pickup code on each make before the views are
        // built.
        screenOrderMakeList.forEach(e->{
            if(StringUtils.isNotBlank(e.getTableBrand())){
                e.setPickupCode(e.getTableBrand());
            }
        });
        // The detail query reuses the same query object with the fetched make ids added.
        query.setMakeIds(screenOrderMakeList.stream().map(ScreenMakeDo::getMakeId).collect(Collectors.toList()));
        List<ScreenMakeDetailDo> makeDetailDoList = screenMakeGateway.queryKdsOrderScreenMakeDetailList(query);
        if (CollectionUtils.isEmpty(makeDetailDoList)) {
            return result;
        }
        KDSScreenMakeDetailTagQuery tagQuery = new KDSScreenMakeDetailTagQuery();
        // Duplicate detail ids are removed before the tag lookup.
        tagQuery.setMakeDetailIdList(makeDetailDoList.stream().map(ScreenMakeDetailDo::getMakeDetailId).distinct().collect(Collectors.toList()));
        List<ScreenMakeDetailTagDo> tagsList = screenMakeGateway.queryMakeDetailTagList(tagQuery);
        // A null tag result becomes an empty list before it is passed to the builder.
        if (Objects.isNull(tagsList)) {
            tagsList = Lists.newArrayList();
        }
        List<KdsOrderScreenMakeVo> makeVos = KdsMakeBuilderManager.getInstance().build(orgParamEntity,kdsParamVO, screenOrderMakeList, makeDetailDoList, tagsList, needDistributeInfo, dto.getCurrentScreen(), dto.getMakeStatus());
        if (CollectionUtils.isNotEmpty(makeVos)) {
            // sortOrderTypeGoods and splitFinishList later read these per-view values.
            makeVos.forEach(e->{
                e.setAddMaterialSeparatePrint(orgParamEntity.getAddMaterialSeparatePrint());
                e.setMainGoodsPrint(orgParamEntity.getMainGoodsPrint());
                e.setOrderTypeGoodsSortConfig(orderTypeGoodsSortConfig);
            });
        }
        return makeVos;
    }

    /**
     * order拆分已完成商品逻辑
     */
    private void splitFinishList(List<KdsOrderScreenMakeVo> makeVos) {
        // Rebuilds each make's group list. A group with nothing finished is kept whole. Any other
        // group is replaced by up to two copies: one holding the remaining quantities and one
        // labelled finished. All finished groups go after all unfinished groups. Example: a group
        // with one item of 3, 1 finished, becomes an unfinished group with 2/0 and a finished
        // group with 1/1.
        for (KdsOrderScreenMakeVo makeVo : makeVos) {
            List<KdsMakeDetailGroupVo> detailGroupVoList = makeVo.getDetailGroupVoList();
            String mainGoodsPrint = makeVo.getMainGoodsPrint();
            List<KdsMakeDetailGroupVo> groupList = Lists.newArrayList();
            List<KdsMakeDetailGroupVo> finishGroupList = Lists.newArrayList();
            detailGroupVoList.forEach(detailGroupVo -> {
                //该整批还未完成制作
                if (detailGroupVo.getMakeFinishQty().compareTo(BigDecimal.ZERO) <= 0) {
                    groupList.add(detailGroupVo);
                } else {
                    List<KdsOrderScreenMakeDetailVo> detailVoList = Lists.newArrayList();
                    List<KdsOrderScreenMakeDetailVo> finisDetailVoList = Lists.newArrayList();
                    //套餐单独提出来
                    List<KdsOrderScreenMakeDetailVo> setMealOrderScreenMakeDetailVoList = detailGroupVo.getDetailVoList().stream().filter(detailVo -> GoodsTypeEnum.isSetMeal(detailVo.getGoodsType())).collect(Collectors.toList());
                    List<KdsOrderScreenMakeDetailVo> normalOrderScreenMakeDetailVoList = detailGroupVo.getDetailVoList().stream().filter(detailVo -> !GoodsTypeEnum.isSetMeal(detailVo.getGoodsType())).collect(Collectors.toList());
                    //处理套餐逻辑(拆分已完成和未完成)
                    for (KdsOrderScreenMakeDetailVo setMealOrderScreenMakeDetailVo : setMealOrderScreenMakeDetailVoList) {
                        List<KdsOrderScreenMakeDetailVo> groupSetMealOrderScreenMakeDetailVoList = Lists.newArrayList();
                        List<KdsOrderScreenMakeDetailVo> finishSetMealOrderScreenMakeDetailVoList = Lists.newArrayList();
                        // The set meal's children are split like normal lines. Each non-empty side
                        // then gets a copy of the set meal line holding that side's children.
                        splitFinishNormalList(setMealOrderScreenMakeDetailVo.getDetailList(), groupSetMealOrderScreenMakeDetailVoList, finishSetMealOrderScreenMakeDetailVoList,mainGoodsPrint);
                        if (CollectionUtils.isNotEmpty(groupSetMealOrderScreenMakeDetailVoList)) {
                            KdsOrderScreenMakeDetailVo screenMakeDetailVo = LsBeanUtil.toBean(setMealOrderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
                            screenMakeDetailVo.setDetailList(groupSetMealOrderScreenMakeDetailVoList);
                            detailVoList.add(screenMakeDetailVo);
                        }
                        if (CollectionUtils.isNotEmpty(finishSetMealOrderScreenMakeDetailVoList)) {
                            KdsOrderScreenMakeDetailVo screenMakeDetailVo = LsBeanUtil.toBean(setMealOrderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
                            // The finished copy of the set meal is shown as fully finished by
                            // setting its finish quantity to its goods quantity.
                            screenMakeDetailVo.setMakeFinishQty(screenMakeDetailVo.getGoodsQty());
                            screenMakeDetailVo.setDetailList(finishSetMealOrderScreenMakeDetailVoList);
                            finisDetailVoList.add(screenMakeDetailVo);
                        }
                    }
                    //普通商品(拆分已完成和未完成)
                    splitFinishNormalList(normalOrderScreenMakeDetailVoList, detailVoList, finisDetailVoList,mainGoodsPrint);
                    if (CollectionUtils.isNotEmpty(detailVoList)) {
                        KdsMakeDetailGroupVo group = LsBeanUtil.toBean(detailGroupVo, KdsMakeDetailGroupVo.class);
                        group.setDetailVoList(detailVoList);
                        groupList.add(group);
                    }
                    if (CollectionUtils.isNotEmpty(finisDetailVoList)) {
                        // Each copy of the group takes the original group's fields and gets only
                        // its own side's lines.
                        KdsMakeDetailGroupVo group = LsBeanUtil.toBean(detailGroupVo, KdsMakeDetailGroupVo.class);
                        group.setDetailVoList(finisDetailVoList);
                        group.setGroupTip("已完成");
                        // A finished group carries no timeout mark.
                        group.setTimeoutMark(0);
                        finishGroupList.add(group);
                    }
                }
            });
            // All finished groups of the make are placed after all of its unfinished groups.
            groupList.addAll(finishGroupList);
            makeVo.setDetailGroupVoList(groupList);
        }
    }

    /**
     * 处理拆分已完成List
     */
    private void splitFinishNormalList(List<KdsOrderScreenMakeDetailVo> orderScreenMakeDetailVoList, List<KdsOrderScreenMakeDetailVo> detailVoList, List<KdsOrderScreenMakeDetailVo> finisDetailVoList,String mainGoodsPrint) {
        // Appends to the two output lists rather than returning new ones. Entries with isVirtual 0
        // are main goods that carry their own quantities. Any other value, including null, goes to
        // the add-on/spec branch. Each line's child list must be non-null.
        for (KdsOrderScreenMakeDetailVo orderScreenMakeDetailVo : orderScreenMakeDetailVoList) {
            if (Objects.equals(0, orderScreenMakeDetailVo.getIsVirtual())) {//主商品
                List<KdsOrderScreenMakeDetailVo> materialList = Lists.newArrayList();
                List<KdsOrderScreenMakeDetailVo> finishMaterialList = Lists.newArrayList();
                List<KdsOrderScreenMakeDetailVo> detailVos = orderScreenMakeDetailVo.getDetailList();
                // Each child is split into a remaining part and a finished part. A child of 3 with
                // 1 finished yields a 2/0 entry and a 1/1 entry, so it shows on both sides.
                for (KdsOrderScreenMakeDetailVo detailVo : detailVos) {//子商品  预处理
                    if (detailVo.getGoodsQty().compareTo(detailVo.getMakeFinishQty()) > 0) {
                        KdsOrderScreenMakeDetailVo bean = LsBeanUtil.toBean(detailVo, KdsOrderScreenMakeDetailVo.class);
                        bean.setGoodsQty(detailVo.getGoodsQty().subtract(detailVo.getMakeFinishQty()));
                        bean.setMakeFinishQty(BigDecimal.ZERO);
                        materialList.add(bean);
                    }
                    if (detailVo.getMakeFinishQty().compareTo(BigDecimal.ZERO) > 0) {
                        BigDecimal finishQty = detailVo.getMakeFinishQty();
                        KdsOrderScreenMakeDetailVo bean = LsBeanUtil.toBean(detailVo, KdsOrderScreenMakeDetailVo.class);
                        bean.setGoodsQty(finishQty);
                        bean.setMakeFinishQty(finishQty);
                        finishMaterialList.add(bean);}
                }
                // The main item's remaining part is a copy with goods quantity minus finished
                // quantity and zero finished, carrying the unfinished children.
                if (orderScreenMakeDetailVo.getGoodsQty().compareTo(orderScreenMakeDetailVo.getMakeFinishQty()) > 0) {//有未完成的
                    KdsOrderScreenMakeDetailVo bean = LsBeanUtil.toBean(orderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
                    bean.setGoodsQty(orderScreenMakeDetailVo.getGoodsQty().subtract(orderScreenMakeDetailVo.getMakeFinishQty()));
                    bean.setMakeFinishQty(BigDecimal.ZERO);
                    bean.setDetailList(materialList);
                    detailVoList.add(bean);
                }
                //主商品
                else if(CollectionUtils.isNotEmpty(materialList)){
                    KdsOrderScreenMakeDetailVo bean = LsBeanUtil.toBean(orderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
                    bean.setGoodsQty(BigDecimal.ZERO);
                    bean.setMakeFinishQty(BigDecimal.ZERO);
                    bean.setDetailList(materialList);
                    bean.setIsVirtual(1);
                    bean.setCanMakeFlag(0);
                    bean.setDisplayStyle(StringUtils.equals("1", mainGoodsPrint) ? 1 : 0);
                    detailVoList.add(bean);
                }
                // The finished side mirrors this. The main item's finished part carries the
                // finished children, or a placeholder does when only children are finished.
                // Example: main 2/2 with an add-on 1/0 gives a 2/2 finished entry and an
                // unfinished placeholder holding the 1/0 add-on.
                if (orderScreenMakeDetailVo.getMakeFinishQty().compareTo(BigDecimal.ZERO) > 0) {//有完成的
                    BigDecimal finishQty = orderScreenMakeDetailVo.getMakeFinishQty();
                    KdsOrderScreenMakeDetailVo finishBean = LsBeanUtil.toBean(orderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
                    finishBean.setGoodsQty(finishQty);
                    finishBean.setMakeFinishQty(finishQty);
                    finishBean.setDetailList(finishMaterialList);
                    finisDetailVoList.add(finishBean);
                }
                //主商品
                else if(CollectionUtils.isNotEmpty(finishMaterialList)){
                    KdsOrderScreenMakeDetailVo bean = LsBeanUtil.toBean(orderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
                    bean.setGoodsQty(BigDecimal.ZERO);
                    bean.setMakeFinishQty(BigDecimal.ZERO);
                    bean.setDetailList(finishMaterialList);
                    bean.setIsVirtual(1);
                    bean.setCanMakeFlag(0);
                    bean.setDisplayStyle(StringUtils.equals("1", mainGoodsPrint) ? 1 : 0);
                    finisDetailVoList.add(bean);
                }
            } else {//加料|规格
                // A virtual line has no quantity of its own. Each side gets a 0/0 wrapper only
                // when it holds at least one split child, and the wrapper keeps the source
                // isVirtual value.
                List<KdsOrderScreenMakeDetailVo> materialList = Lists.newArrayList();
                List<KdsOrderScreenMakeDetailVo> finishMaterialList = Lists.newArrayList();
                List<KdsOrderScreenMakeDetailVo> detailVos = orderScreenMakeDetailVo.getDetailList();
                for (KdsOrderScreenMakeDetailVo detailVo : detailVos) {
                    if (detailVo.getGoodsQty().compareTo(detailVo.getMakeFinishQty()) > 0) {
                        KdsOrderScreenMakeDetailVo bean = LsBeanUtil.toBean(detailVo, KdsOrderScreenMakeDetailVo.class);
                        bean.setGoodsQty(detailVo.getGoodsQty().subtract(detailVo.getMakeFinishQty()));
                        bean.setMakeFinishQty(BigDecimal.ZERO);
                        materialList.add(bean);
                    }
                    if (detailVo.getMakeFinishQty().compareTo(BigDecimal.ZERO) > 0) {
                        BigDecimal finishQty = detailVo.getMakeFinishQty();
                        KdsOrderScreenMakeDetailVo bean = LsBeanUtil.toBean(detailVo, KdsOrderScreenMakeDetailVo.class);
                        bean.setGoodsQty(finishQty);
                        bean.setMakeFinishQty(finishQty);
                        finishMaterialList.add(bean);
                    }
                }
                if(CollectionUtils.isNotEmpty(materialList)){
                    KdsOrderScreenMakeDetailVo bean = LsBeanUtil.toBean(orderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
                    bean.setGoodsQty(BigDecimal.ZERO);
                    bean.setMakeFinishQty(BigDecimal.ZERO);
                    bean.setDetailList(materialList);
                    bean.setCanMakeFlag(0);
                    bean.setDisplayStyle(StringUtils.equals("1", mainGoodsPrint) ? 1 : 0);
                    detailVoList.add(bean);}
                if(CollectionUtils.isNotEmpty(finishMaterialList)){
                    KdsOrderScreenMakeDetailVo bean = LsBeanUtil.toBean(orderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
                    bean.setGoodsQty(BigDecimal.ZERO);
                    bean.setMakeFinishQty(BigDecimal.ZERO);
                    bean.setDetailList(finishMaterialList);
                    bean.setCanMakeFlag(0);
                    bean.setDisplayStyle(StringUtils.equals("1", mainGoodsPrint) ? 1 : 0);
                    finisDetailVoList.add(bean);
                }
            }
        }
    }

    /**
     * Flattens set meals one level down to their children and takes other lines as they are, so
     * add-ons nested under normal lines are not summed. Lines are grouped by SKU and each group is
     * summed as goods minus finished. Each flattened line needs a non-null skuId, since groupingBy
     * rejects null keys. Example: lines of 2/0 and 1/1 for one SKU give 2.
     */
    private List<KdsMakeDetailSummaryVo> summary(List<KdsOrderScreenMakeVo> makeVos) {
        List<KdsMakeDetailSummaryVo> result = Lists.newArrayList();
        List<KdsOrderScreenMakeDetailVo> groupDetailList = new ArrayList<>();
        for (KdsOrderScreenMakeVo makeVo : makeVos) {
            makeVo.getDetailGroupVoList().forEach(group -> {
                List<KdsOrderScreenMakeDetailVo> detailVoList = group.getDetailVoList();
                for (KdsOrderScreenMakeDetailVo detailVo : detailVoList) {
                    if (GoodsTypeEnum.isSetMeal(detailVo.getGoodsType())) {
                        groupDetailList.addAll(detailVo.getDetailList());
                    } else {
                        groupDetailList.add(detailVo);
                    }
                }
            });
        }
        Map<Long, List<KdsOrderScreenMakeDetailVo>> makeDetailVoMap = groupDetailList.stream().collect(Collectors.groupingBy(KdsOrderScreenMakeDetailVo::getSkuId));
        for (Map.Entry<Long, List<KdsOrderScreenMakeDetailVo>> entry : makeDetailVoMap.entrySet()) {

            BigDecimal delta = entry.getValue().stream().map(e -> e.getGoodsQty().subtract(e.getMakeFinishQty())).reduce(BigDecimal.ZERO, BigDecimal::add);

            // Only an exact zero is skipped; a negative sum would still be reported.
            if (delta.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            // The most recently created line of the SKU provides the fields that are copied into
            // the summary.
            List<KdsOrderScreenMakeDetailVo> detailVoList = entry.getValue().stream().sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getCreateTime).reversed()).collect(Collectors.toList());
            KdsMakeDetailSummaryVo summary = LsBeanUtil.toBean(detailVoList.get(0), KdsMakeDetailSummaryVo.class);
            summary.setUnfinishedCount(delta);
            result.add(summary);
        }

        // SKUs with the most unfinished quantity come first.
        return result.stream().sorted(Comparator.comparing(KdsMakeDetailSummaryVo::getUnfinishedCount).reversed()).collect(Collectors.toList());
    }

    /**
     * Loads the tip and biz configs plus the config for the current screen, using the first window
     * id as the allot id. The window id list must therefore be non-empty.
     */
    private QueryKDSParamVO queryKdsParam(QueryKdsScreenMakeListDto dto) {
        QueryKdsParamDto bodyDto = new QueryKdsParamDto();
        bodyDto.setGroupId(dto.getGroupId());
        bodyDto.setOrgId(dto.getOrgId());
        bodyDto.setAllotId(dto.getWindowIdList().get(0));
        bodyDto.setDetailId(dto.getDetailId());
        // The three category codes are joined with commas in this order: screen config, tip
        // config, biz config.
        String categoryTypes = Lists.newArrayList(KdsCurrentScreenTypeEnum.getConfig(dto.getCurrentScreen()), KdsParamTypeEnum.TIP_CONFIG.getCode(), KdsParamTypeEnum.BIZ_CONFIG.getCode())
                .stream().map(String::valueOf).collect(Collectors.joining(","));
        bodyDto.setCategoryTypes(categoryTypes);
        QueryKDSParamVO queryKDSParamVO = kdsParamSdkManager.queryKdsParam(bodyDto);
        // On a null result an empty object is returned and dto is left without parameters.
        if (Objects.isNull(queryKDSParamVO)) {
            return new QueryKDSParamVO();
        }
        dto.setQueryKdsParamVo(queryKDSParamVO);
        return queryKDSParamVO;
    }

    /**
     * Unlike queryKdsParam, this sets no category types and returns the SDK result as is,
     * including null.
     */
    public QueryKDSParamVO queryKdsParamByDetailId(Long groupId, Long orgId, Long allotId, Long detailId) {
        QueryKdsParamDto bodyDto = new QueryKdsParamDto();
        bodyDto.setGroupId(groupId);
        bodyDto.setOrgId(orgId);
        bodyDto.setAllotId(allotId);
        bodyDto.setDetailId(detailId);
        return kdsParamSdkManager.queryKdsParam(bodyDto);
    }

    /**
     * Finds the first node, depth-first and parent before children, whose id set equals the given
     * one. Duplicates and order are ignored, so "3,1" matches "1,3,1". It returns null when
     * nothing matches, and each node's makeDetailId must be non-null.
     */
    public KdsOrderScreenMakeDetailVo findSameDetailVo(String makeDetailIds, List<KdsOrderScreenMakeDetailVo> detailVoList) {
        List<String> makeDetailIdList = Arrays.stream(makeDetailIds.split(",")).distinct().sorted().collect(Collectors.toList());
        for (KdsOrderScreenMakeDetailVo screenMakeDetailVo : detailVoList) {
            if (CollectionUtils.isEqualCollection(makeDetailIdList, Arrays.stream(screenMakeDetailVo.getMakeDetailId().split(",")).distinct().sorted().collect(Collectors.toList()))) {
                return screenMakeDetailVo;
            } else if (CollectionUtils.isNotEmpty(screenMakeDetailVo.getDetailList())) {
                KdsOrderScreenMakeDetailVo detailVo = findSameDetailVo(makeDetailIds, screenMakeDetailVo.getDetailList());
                // With a single argument, allNotNull is simply a non-null check on the recursive
                // result.
                if (ObjectUtils.allNotNull(detailVo)) {
                    return detailVo;
                }
            }
        }
        return null;
    }

    /**
     * Collects every node at any depth whose ids share at least one id with the given set; "1,2"
     * matches "2,5". A parent and its child can both be added, the parent first. Results are
     * appended to the caller's list.
     */
    public void findSameDetailVo4OrderMerge(String makeDetailIds, List<KdsOrderScreenMakeDetailVo> detailVoList, List<KdsOrderScreenMakeDetailVo> sameDetailList) {
        List<String> makeDetailIdList = Arrays.stream(makeDetailIds.split(",")).distinct().sorted().collect(Collectors.toList());
        for (KdsOrderScreenMakeDetailVo screenMakeDetailVo : detailVoList) {
            if (CollectionUtils.containsAny(makeDetailIdList, Arrays.stream(screenMakeDetailVo.getMakeDetailId().split(",")).distinct().sorted().collect(Collectors.toList()))) {
                sameDetailList.add(screenMakeDetailVo);
            }
            if (CollectionUtils.isNotEmpty(screenMakeDetailVo.getDetailList())) {
                findSameDetailVo4OrderMerge(makeDetailIds, screenMakeDetailVo.getDetailList(), sameDetailList);
            }
        }
    }

}

/*
 * Builds the kitchen display's goods-mode list from orders loaded by the inherited
 * queryKdsMakeList. Order details are flattened into single goods, splitting piece-sold set meals
 * and, when add-ons print separately, add-ons from their parent. Three grouping keys then merge
 * them: groupOrderFunction optionally joins identical goods of one order, groupFunction builds a
 * screen-configurable same-goods key across orders, and mergeDetailGroupFunction splits each
 * merged group again by batch, order, tags and makeup. Unfinished and completed queries compute
 * quantities, make time and timeout level separately before sorting and search filtering.
 */
package com.cylatia.localserver.kds.manager;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.kds.dto.QueryKdsScreenMakeListDto;
import com.cylatia.localserver.kds.enums.KdsCurrentScreenTypeEnum;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.enums.TimeoutMarkEnum;
import com.cylatia.localserver.kds.gateway.KDSOrgParamGateway;
import com.cylatia.localserver.kds.utils.KdsMakeUtil;
import com.cylatia.localserver.kds.utils.QtyUtil;
import com.cylatia.localserver.kds.vo.KdsMakeDetailGroupVo;
import com.cylatia.localserver.kds.vo.KdsMakeMergeDetailVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeVo;
import com.cylatia.localserver.kds.vo.ScreenMakeDetailTagVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * <p>
 * 商品模式-含子单品查询类
 * </p>
 *
 */
@Slf4j
public class KdsGoodsModelQueryManager extends KdsOrderModelQueryManager {

    /**
     * Used only to fetch per-goods preparation times when the SKU timeout warning type is "1";
     * those times raise the thresholds in getTimeoutMarkForGoods.
     */
    private final KDSOrgParamGateway orgParamGateway;

    /**
     * The gateway is looked up from PosContext once, so PosContext must already hold the bean when
     * this manager is constructed.
     */
    public KdsGoodsModelQueryManager(){
        orgParamGateway = PosContext.getBean(KDSOrgParamGateway.class);
    }

    /**
     * Expands one detail into the entries shown in goods mode. With separate add-on printing off,
     * the detail is returned alone. For a virtual add-on item, each child becomes its own entry
     * carrying a copy of the parent as its only sub-detail. Otherwise a childless copy of the
     * parent comes first, followed by one entry per child, each wrapping a parent copy with
     * isVirtual 1 and zero goods and finished quantities. Example: a dish with two add-ons yields
     * three entries.
     */
    protected final List<KdsOrderScreenMakeDetailVo> assembleGoodsModeDetail(KdsOrderScreenMakeDetailVo orderScreenMakeDetailVo, String addMaterialSeparatePrint, String mainGoodsPrint) {
        List<KdsOrderScreenMakeDetailVo> detailVos = new ArrayList<>();
        // 是否是加料下的虚拟商品
        Integer isVirtual = orderScreenMakeDetailVo.getIsVirtual();
        // 子单品
        List<KdsOrderScreenMakeDetailVo> detailList = orderScreenMakeDetailVo.getDetailList();
        // 如果不启用独立划单
        if (!StringUtils.equals("1", addMaterialSeparatePrint)) {
            // No copy is made on this path; the caller's instance goes into the list as is.
            detailVos.add(orderScreenMakeDetailVo);
            return detailVos;
        }
        // 如果是虚拟加料
        if (Objects.equals(NumberUtils.INTEGER_ONE, isVirtual)){
            // A virtual item without children produces an empty list, so it disappears from the
            // display.
            if (CollectionUtils.isNotEmpty(detailList)){
                for (KdsOrderScreenMakeDetailVo detailVo:detailList){
                    // A separate parent copy is made for every child so each child entry holds its
                    // own instance; the copy's children are cleared so the nesting stays one level
                    // deep.
                    KdsOrderScreenMakeDetailVo clone = LsBeanUtil.toBean(orderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
                    clone.setDetailList(new ArrayList<>());
                    clone.setDisplayStyle(StringUtils.equals("1", mainGoodsPrint) ? 1 : 0);
                    KdsOrderScreenMakeDetailVo cloneDetail = LsBeanUtil.toBean(detailVo, KdsOrderScreenMakeDetailVo.class);
                    // The child's own sub-details are replaced by this single-element list;
                    // Collections.singletonList is immutable, so code that later adds to
                    // detailList would fail on these entries.
                    cloneDetail.setDetailList(Collections.singletonList(clone));
                    detailVos.add(cloneDetail);
                }
            }

        }else {
            // 父商品
            KdsOrderScreenMakeDetailVo parent = LsBeanUtil.toBean(orderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
            // The parent keeps its own quantities here, while its children move out into separate
            // entries.
            parent.setDetailList(new ArrayList<>());
            detailVos.add(parent);
            // 子商品
            if (CollectionUtils.isNotEmpty(detailList)){
                for (KdsOrderScreenMakeDetailVo detailVo:detailList){
                    KdsOrderScreenMakeDetailVo clone = LsBeanUtil.toBean(orderScreenMakeDetailVo, KdsOrderScreenMakeDetailVo.class);
                    clone.setDetailList(new ArrayList<>());
                    // displayStyle follows mainGoodsPrint, 1 when it equals "1" and 0 otherwise;
                    // the next lines set isVirtual 1 and zero quantities on this nested parent
                    // copy.
                    clone.setDisplayStyle(StringUtils.equals("1",mainGoodsPrint) ? 1:0);
                    clone.setIsVirtual(1);
                    clone.setGoodsQty(BigDecimal.ZERO);
                    clone.setMakeFinishQty(BigDecimal.ZERO);
                    KdsOrderScreenMakeDetailVo cloneDetail = LsBeanUtil.toBean(detailVo , KdsOrderScreenMakeDetailVo.class);
                    cloneDetail.setDetailList(Collections.singletonList(clone));
                    detailVos.add(cloneDetail);
                }
            }

        }

        return detailVos;
    }

    /**
     * 获取最小制作时间
     * @param list
     * @return
     */
    protected final Long getMinMakeBeginTime(List<KdsOrderScreenMakeDetailVo> list) {
        // An empty or null list returns 0, the same value that marks "not started" in calMakeTime.
        if (CollectionUtils.isEmpty(list)) {
            return 0L;
        }

        // Zero means no start time: the running minimum takes the current value while it is still
        // 0, and later zeros are skipped. Example: start times 0, 500, 300 move the minimum 0,
        // then 500, then 300. If every value is 0 the result is 0. Each makeStartTime must be
        // non-null because it is unboxed in the comparisons.
        Long min = 0L;
        for (KdsOrderScreenMakeDetailVo vo : list) {
            Long val = vo.getMakeStartTime();
            if (min.longValue() == 0L) {
                min = val;
            }

            if (val != 0L && val < min) {
                min = val;
            }
        }

        return min;
    }

    /**
     * 获取最大制作结束时间
     * @param list
     * @return
     */
    protected final Long getMaxMakeEndTime(List<KdsOrderScreenMakeDetailVo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return 0L;
        }

        // Same scheme for the latest finish time: the first value fills an empty maximum and later
        // values replace it only when larger, so a zero never wins once a real time is seen.
        // Example: 0, 700, 900 give 900; all zeros give 0.
        Long max = 0L;
        for (KdsOrderScreenMakeDetailVo vo : list) {
            Long val = vo.getMakeFinishTime();
            if (max.longValue() == 0L) {
                max = val;
            }

            if (max < val) {
                max = val;
            }
        }

        return max;
    }

    // 计算制作时长
    protected final Long calMakeTime(Long makeBeginTime) {
        // A non-positive start time means making has not begun, and it is returned unchanged as
        // the make time.
        if (makeBeginTime <= 0L) {
            return makeBeginTime;
        }
        Long curTime = TimeUtil.currentDateTime();
        // Elapsed time from start to now, with the later time passed first; the timeout thresholds
        // compare this value in seconds, as configured minutes multiplied by 60.
        return TimeUtil.getSecondDifference(curTime, makeBeginTime);
    }

    /**
     * 计算完成使用的时间
     *
     * @param makeBeginTime
     * @param makeEndTime
     * @return
     */
    protected final Long calEndMakeTime(Long makeBeginTime, Long makeEndTime) {
        // Same guard as calMakeTime, so a start time of 0 yields 0.
        if (makeBeginTime <= 0L) {
            return makeBeginTime;
        }
        Long endTime = makeEndTime;
        // 如果结束时间为0，就取当前时间
        if (endTime.longValue() == 0L) {
            // A finish time of 0 means none was recorded, so the duration runs up to now instead,
            // matching calMakeTime.
            endTime = TimeUtil.currentDateTime();
        }
        return TimeUtil.getSecondDifference(endTime, makeBeginTime);
    }

    // 获取订单的超时等级
    protected final Integer getTimeoutMark(Long makeBeginTime,
                                           QueryKDSParamVO queryKdsParamVo) {
        // Order-level thresholds in seconds: defaults of 30 and 45 minutes (1800 and 2700) are
        // replaced by configured whole minutes, e.g. "20" gives 1200. A non-numeric config makes
        // Long.parseLong throw NumberFormatException. TimeoutMarkEnum turns the elapsed time and
        // both thresholds into the level.
        long timeoutTime = 30 * 60L;
        if (!Objects.isNull(queryKdsParamVo) && !StringUtils.isBlank(queryKdsParamVo.getTimeoutWarnConfig())) {
            timeoutTime = Long.parseLong(queryKdsParamVo.getTimeoutWarnConfig()) * 60L;
        }
        long overtimeTime = 45 * 60L;
        if (!Objects.isNull(queryKdsParamVo) && !StringUtils.isBlank(queryKdsParamVo.getOvertimeWarnConfig())) {
            overtimeTime = Long.parseLong(queryKdsParamVo.getOvertimeWarnConfig()) * 60L;
        }
        return TimeoutMarkEnum.getTimeoutMark(makeBeginTime, timeoutTime, overtimeTime);
    }

    /**
     * 获取菜品超时等级
     *
     * @param makeBeginTime
     * @param queryKdsParamVo
     * @param productionTime 备餐时间
     * @return
     */
    protected final Integer getTimeoutMarkForGoods(Long makeBeginTime,
                                           QueryKDSParamVO queryKdsParamVo, Long productionTime) {
        // Goods-level thresholds: the warning threshold defaults to 0 and the overtime threshold
        // to 10 minutes (600 seconds), each replaced by configured minutes when set.
        long timeoutTime = 0L;
        if (!Objects.isNull(queryKdsParamVo) && !StringUtils.isBlank(queryKdsParamVo.getSkuTimeoutWarnConfig())) {
            timeoutTime = Long.parseLong(queryKdsParamVo.getSkuTimeoutWarnConfig()) * 60L;
        }
        long overtimeTime = 10 * 60L;
        if (!Objects.isNull(queryKdsParamVo) && !StringUtils.isBlank(queryKdsParamVo.getSkuOvertimeWarnConfig())) {
            overtimeTime = Long.parseLong(queryKdsParamVo.getSkuOvertimeWarnConfig()) * 60L;
        }
        //需要加上备货时间
        if(productionTime != null && productionTime > 0){
            // The preparation time, in minutes, shifts both thresholds. Example: no SKU config and
            // a preparation time of 15 give thresholds of 900 and 1500 seconds.
            timeoutTime += productionTime * 60L;
            overtimeTime += productionTime * 60L;
        }
        return TimeoutMarkEnum.getTimeoutMark(makeBeginTime, timeoutTime, overtimeTime);
    }



    /**
     * Entry point for goods mode. The add-on printing and main-goods printing flags are read from
     * the first order only and applied to every order; every returned entry carries the count of
     * entries whose timeout level is above 0.
     */
    public List<KdsMakeMergeDetailVo> queryKdsMakeDetailList(QueryKdsScreenMakeListDto dto) {
        List<KdsMakeMergeDetailVo> resultList = new ArrayList<>();
        // 第一步,获取订单列表
        List<KdsOrderScreenMakeVo> orderList = super.queryKdsMakeList(dto, false);
        // No orders means an empty list, and neither the screen parameters nor the grouping are
        // touched.
        if (CollectionUtils.isEmpty(orderList)) {
            return resultList;
        }

        // 获取加料独立划单配置
        String addMaterialSeparatePrint = orderList.get(0).getAddMaterialSeparatePrint();
        // 主菜单打印是否合并
        String mainGoodsPrint = orderList.get(0).getMainGoodsPrint();
        // 获取当前屏幕的参数设置
        KDSScreenParamVO kdsScreenParamVo = KdsMakeUtil.getKdsScreenParamVo(dto.getCurrentScreen(),
                dto.getQueryKdsParamVo());

        // Order sort defaults to 1, which puts the newest creation time first; any other
        // configured number sorts oldest first. A configured value must parse as an integer.
        Integer orderSortConfig = 1;
        if (!Objects.isNull(kdsScreenParamVo) && !StringUtils.isBlank(kdsScreenParamVo.getOrderSortConfig())) {
            orderSortConfig = Integer.parseInt(kdsScreenParamVo.getOrderSortConfig());
        }

        // 重新组装数据
        List<KdsMakeMergeDetailVo> mergeDetailList = this.assembleKdsGoodsModelList(dto, orderList, addMaterialSeparatePrint, mainGoodsPrint, resultList, orderSortConfig);
        // 设置超时的数量
        long timeoutCount = mergeDetailList.stream().filter(vo -> vo.getTimeoutMark().intValue() > 0).count();
        // Every entry must have a timeout mark at this point, since intValue is called on it; both
        // paths of assembleKdsGoodsModelList set one. Example: five entries, two with a level
        // above 0, all get timeoutCount 2.
        mergeDetailList.forEach(vo -> vo.setTimeoutCount(timeoutCount));
        return mergeDetailList;
    }

    /**
     * 商品单品模式组装数据
     *
     * @param dto
     * @param orderList
     * @return
     */
    protected final List<KdsMakeMergeDetailVo> assembleKdsGoodsModelList(
            QueryKdsScreenMakeListDto dto,
            List<KdsOrderScreenMakeVo> orderList
            , String addMaterialSeparatePrint, String mainGoodsPrint, List<KdsMakeMergeDetailVo> resultList, Integer orderSortConfig) {

        // Step one flattens all orders' detail groups into single goods; orders or groups without
        // details are skipped.
        List<KdsOrderScreenMakeDetailVo> detailList = new ArrayList<>();
        for (KdsOrderScreenMakeVo vo : orderList) {
            List<KdsMakeDetailGroupVo> detailGroupVoList = vo.getDetailGroupVoList();
            if (CollectionUtils.isEmpty(detailGroupVoList)) {
                continue;
            }
            for (KdsMakeDetailGroupVo groupVo : detailGroupVoList) {
                List<KdsOrderScreenMakeDetailVo> subList = groupVo.getDetailVoList();
                if (CollectionUtils.isEmpty(subList)) {
                    continue;
                }
                for (KdsOrderScreenMakeDetailVo item : subList) {
                    // 判断是否是套餐商品
                    if (GoodsTypeEnum.isSetMeal(item.getGoodsType())) {
                        // 如果套餐商品固定价
                        if (YesOrNoEnum.YES.getValue() == item.getEnableCombinationPriceAutoCalculation().intValue() || GoodsTypeEnum.isHotPot(item.getGoodsType())) {
                            // A set meal with automatic combination pricing, or a hot pot, stays
                            // as one entry with its sub-items inside;
                            // getEnableCombinationPriceAutoCalculation must be non-null because it
                            // is unboxed.
                            detailList.add(item);
                        } else {
                            // 套餐商品散卖
                            List<KdsOrderScreenMakeDetailVo> subDetailList = item.getDetailList();
                            // Otherwise the set meal itself is dropped and each sub-item is
                            // expanded through assembleGoodsModeDetail as its own goods.
                            if (CollectionUtils.isNotEmpty(subDetailList)) {
                                for (KdsOrderScreenMakeDetailVo subItem : subDetailList) {
                                    List<KdsOrderScreenMakeDetailVo> orderScreenMakeDetailList =
                                            this.assembleGoodsModeDetail(subItem, addMaterialSeparatePrint,mainGoodsPrint);
                                    detailList.addAll(orderScreenMakeDetailList);
                                }
                            }
                        }
                    } else {
                        // 如果非套餐商品固定价
                        if (YesOrNoEnum.NO.getValue() == item.getEnableCombinationPriceAutoCalculation().intValue() && !GoodsTypeEnum.isHotPot(item.getGoodsType())) {
                            // A non-set-meal item is kept only when automatic combination pricing
                            // is off and it is not hot pot; any other such item is left out of
                            // this view.
                            List<KdsOrderScreenMakeDetailVo> orderScreenMakeDetailList =
                                    this.assembleGoodsModeDetail(item,addMaterialSeparatePrint,mainGoodsPrint);
                            detailList.addAll(orderScreenMakeDetailList);
                        }
                    }
                }
            }
        }
        // Step two: details with the same groupOrderFunction key become one entry.
        // Collectors.groupingBy yields a HashMap, so this list has no defined order; the final
        // sort sets the output order.
        List<KdsOrderScreenMakeDetailVo> mergeDetailList = new ArrayList<>();
        // 第二步 按照条件进行分组
        Map<String, List<KdsOrderScreenMakeDetailVo>> makeDetailMap =
                detailList.stream().collect(Collectors.groupingBy(vo -> this.groupOrderFunction(vo, dto)));
        for (Entry<String, List<KdsOrderScreenMakeDetailVo>> entry : makeDetailMap.entrySet()) {
            List<KdsOrderScreenMakeDetailVo> detailVoList = entry.getValue();
            if (CollectionUtils.isEmpty(detailVoList)) {
                continue;
            }

            // The first detail is copied so the totals below are written to a new object rather
            // than to that source detail.
            KdsOrderScreenMakeDetailVo firstDetail = LsBeanUtil.toBean(detailVoList.get(0),
                    KdsOrderScreenMakeDetailVo.class);

            List<ScreenMakeDetailTagVo> tagList = new ArrayList<>();
            for (KdsOrderScreenMakeDetailVo vo : detailVoList) {
                if (CollectionUtils.isNotEmpty(vo.getTagList())) {
                    tagList.addAll(vo.getTagList());
                }
            }

            // 设置标签订单列表
            tagList = this.setAndSortTagList(tagList);
            // Tags of all merged details are pooled, deduplicated by type and ordered by
            // setAndSortTagList.
            firstDetail.setTagList(tagList);

            // 设置菜品数量
            BigDecimal goodsQty = detailVoList.stream()
                    .map(KdsOrderScreenMakeDetailVo::getGoodsQty)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // 设置已完成菜品数量
            BigDecimal makeFinishQty = detailVoList.stream()
                    .map(KdsOrderScreenMakeDetailVo::getMakeFinishQty)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            // Goods and finished quantities are sums over the group; a null quantity in any detail
            // makes BigDecimal.add throw.
            firstDetail.setGoodsQty(goodsQty);
            firstDetail.setMakeFinishQty(makeFinishQty);

            // 设置需要操作的制作详情列表
            List<Long> mergeDetaiIdList = new ArrayList<>();
            // makeDetailId may already be a comma list, so each one is split and every part must
            // parse as a long. Example: "11,12" and "13" give the list 11, 12, 13 and the string
            // "11,12,13".
            for (KdsOrderScreenMakeDetailVo item : detailVoList) {
                // 设置合并的制作详情
                String[] arrays = item.getMakeDetailId().split(",");
                for (String makeDetailId : arrays) {
                    Long mergeDetailId = Long.parseLong(makeDetailId);
                    mergeDetaiIdList.add(mergeDetailId);
                }
            }

            firstDetail.setMergeDetaiIdList(mergeDetaiIdList);
            String makeDetailIds = mergeDetaiIdList.stream().map(Object::toString).collect(Collectors.joining(","));
            firstDetail.setMakeDetailId(makeDetailIds);

            mergeDetailList.add(firstDetail);
        }

        // 增加菜品配置查询
        QueryKDSParamVO kdsParamVO = dto.getQueryKdsParamVo();
        // Preparation times are fetched only for SKU timeout warning type "1", in one gateway call
        // for the distinct non-null goods ids of the flattened details; otherwise the map stays
        // empty and the order-level thresholds apply.
        Map<Long, Long> finalGoodsPrTimeMap = new HashMap<>();
        if(kdsParamVO != null && kdsParamVO.getSkuTimeoutWarnTypeConfig() != null && kdsParamVO.getSkuTimeoutWarnTypeConfig().equals("1")) {
            //查询菜品设置中备餐时间
            Set<Long> goodsIdSet = detailList.stream().map(KdsOrderScreenMakeDetailVo::getGoodsId).filter(Objects::nonNull).collect(Collectors.toSet());
            if (CollectionUtils.isNotEmpty(goodsIdSet)) {
                finalGoodsPrTimeMap = orgParamGateway.getProductionTime(dto.getGroupId(), goodsIdSet, dto.getOrgId());
            }
        }


        // Order number to order; when two orders share a number the later one wins. Later lookups
        // expect each detail's orderNo to be present, because fields are read from the found order
        // without a null check.
        Map<String, KdsOrderScreenMakeVo> orderMap = orderList.stream().collect(Collectors.toMap(KdsOrderScreenMakeVo::getOrderNo, Function.identity(), (key1, key2) -> key2));
        // 第三步，合并类型相同的制作
        Map<String, List<KdsOrderScreenMakeDetailVo>> subMap = mergeDetailList.stream().collect(Collectors.groupingBy(vo -> this.groupFunction(vo, dto, orderMap, addMaterialSeparatePrint)));

        // 未完成和已完成分别处理
        if (!MakeStatusEnum.isCompleted(dto.getMakeStatus())) {
            // Step three, unfinished path: each groupFunction group becomes at most one merged
            // entry built from its parts that still have open quantity.
            for (Entry<String, List<KdsOrderScreenMakeDetailVo>> makeEntry : subMap.entrySet()) {
                List<KdsOrderScreenMakeDetailVo> eList = makeEntry.getValue();
                List<ScreenMakeDetailTagVo> tagList = new ArrayList<>();
                for (KdsOrderScreenMakeDetailVo vo : eList) {
                    if (CollectionUtils.isNotEmpty(vo.getTagList())) {
                        tagList.addAll(vo.getTagList());
                    }
                }
                // 合并标签列表
                tagList = this.setAndSortTagList(tagList);

                // 按合并规则再分组
                Map<String, List<KdsOrderScreenMakeDetailVo>> eSubList = eList.stream().collect(Collectors.groupingBy(this::mergeDetailGroupFunction));

                // cntQty accumulates the open quantity of every kept subgroup and becomes the
                // merged entry's quantity.
                BigDecimal cntQty = BigDecimal.ZERO;
                List<KdsOrderScreenMakeDetailVo> vList = new ArrayList<>();
                for (Entry<String, List<KdsOrderScreenMakeDetailVo>> subEntry : eSubList.entrySet()) {
                    List<KdsOrderScreenMakeDetailVo> retDetailVoList = subEntry.getValue();
                    // Subgroups come from mergeDetailGroupFunction, whose key includes the order
                    // number, so the order fields copied below belong to the one order of the
                    // subgroup.
                    KdsOrderScreenMakeDetailVo retDetailVo = LsBeanUtil.toBean(retDetailVoList.get(0),
                            KdsOrderScreenMakeDetailVo.class);

                    List<ScreenMakeDetailTagVo> subTagList = new ArrayList<>();
                    for (KdsOrderScreenMakeDetailVo vo : retDetailVoList) {
                        if (CollectionUtils.isNotEmpty(vo.getTagList())) {
                            subTagList.addAll(vo.getTagList());
                        }
                    }
                    // 设置标签订单列表
                    subTagList = this.setAndSortTagList(subTagList);
                    // Business type, platform, pickup code, serial number and remark come from the
                    // order rather than the detail.
                    KdsOrderScreenMakeVo orderScreenMakeVo = orderMap.get(retDetailVo.getOrderNo());
                    retDetailVo.setBusinessType(orderScreenMakeVo.getBusinessType());
                    retDetailVo.setPlatformType(orderScreenMakeVo.getPlatformType());
                    retDetailVo.setPickupCode(orderScreenMakeVo.getPickupCode());
                    retDetailVo.setSerialNo(orderScreenMakeVo.getSerialNo());

                    // 设置制作时间
                    Long makeBeginTime = this.getMinMakeBeginTime(retDetailVoList);
                    // Make time counts from the earliest non-zero start in the subgroup to now.
                    Long calMakeTime = this.calMakeTime(makeBeginTime);
                    retDetailVo.setMakeTime(calMakeTime);
                    // The goods-level rule applies only with SKU timeout type "1" and a positive
                    // preparation time for this goods id; otherwise the order-level thresholds are
                    // used.
                    if(kdsParamVO != null && kdsParamVO.getSkuTimeoutWarnTypeConfig() != null && kdsParamVO.getSkuTimeoutWarnTypeConfig().equals("1") && finalGoodsPrTimeMap.get(retDetailVo.getGoodsId()) != null && finalGoodsPrTimeMap.get(retDetailVo.getGoodsId()) > 0){
                        retDetailVo.setTimeoutMark(this.getTimeoutMarkForGoods(calMakeTime, kdsParamVO, finalGoodsPrTimeMap.get(retDetailVo.getGoodsId())));
                    } else{
                        retDetailVo.setTimeoutMark(this.getTimeoutMark(calMakeTime, kdsParamVO));
                    }
                    retDetailVo.setRemark(orderScreenMakeVo.getRemark());
                    retDetailVo.setTagList(subTagList);

                    // 计算未完成数量
                    BigDecimal unfinishedQty = retDetailVoList.stream().map(KdsOrderScreenMakeDetailVo::getGoodsQty).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal makeFinishQty = retDetailVoList.stream().map(KdsOrderScreenMakeDetailVo::getMakeFinishQty).reduce(BigDecimal.ZERO, BigDecimal::add);
                    // Open quantity is ordered minus finished. Example: 3 ordered and 1 finished
                    // leave 2, shown as goods quantity 2 with finished 0; a subgroup with nothing
                    // open is dropped entirely.
                    unfinishedQty = unfinishedQty.subtract(makeFinishQty);
                    // 如果还有未完成的数量
                    if (unfinishedQty.compareTo(BigDecimal.ZERO) > 0) {
                        // 设置合并的制作详情列表
                        List<Long> mergeDetaiIdList = new ArrayList<>();
                        // The id list still includes every detail of the subgroup, finished or
                        // not.
                        for (KdsOrderScreenMakeDetailVo item : retDetailVoList) {
                            // 设置合并的制作详情数据
                            String[] arrays = item.getMakeDetailId().split(",");
                            for (String makeDetailId : arrays) {
                                Long mergeDetailId = Long.parseLong(makeDetailId);
                                mergeDetaiIdList.add(mergeDetailId);
                            }
                        }
                        // 只保留还没有制作的数量
                        retDetailVo.setMergeDetaiIdList(mergeDetaiIdList);
                        String makeDetailIds = mergeDetaiIdList.stream().map(Object::toString).collect(Collectors.joining(","));
                        retDetailVo.setMakeDetailId(makeDetailIds);
                        retDetailVo.setMakeFinishQty(BigDecimal.ZERO);
                        retDetailVo.setGoodsQty(unfinishedQty);
                        // Weighed goods (isWeigh 1) are rounded through QtyUtil.scale3 for
                        // display, while cntQty below still adds the unscaled value.
                        if (Objects.equals(NumberUtils.INTEGER_ONE, retDetailVo.getIsWeigh())) {
                            retDetailVo.setGoodsQty(QtyUtil.scale3(unfinishedQty));
                        }
                        cntQty = cntQty.add(unfinishedQty);
                        // 再进行合并
                        vList.add(retDetailVo);
                    }

                }
                // 先对vList按创建时间排序
                if (CollectionUtils.isNotEmpty(vList)) {
                    // Parts are ordered by creation time so the merged entry copies its fields
                    // from the earliest one; each part needs a non-null createTime for the
                    // comparator. The merged entry's goodsCode is the MD5 hex of the groupFunction
                    // key, so identical keys give identical codes.
                    vList = vList.stream().sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getCreateTime))
                            .collect(Collectors.toList());

                    // 然后进行合并组装
                    KdsMakeMergeDetailVo mergeVo = LsBeanUtil.toBean(vList.get(0),
                            KdsMakeMergeDetailVo.class);
                    // 设置数量
                    mergeVo.setGoodsQty(cntQty);
                    // 设置合并的list
                    mergeVo.setMergeList(vList);
                    // 设置商品的code用于商品唯一标示
                    mergeVo.setGoodsCode(DigestUtils.md5Hex(makeEntry.getKey()));
                    // 设置标签列表
                    mergeVo.setTagList(tagList);
                    // 设置制作时间和超时等级

                    Optional<KdsOrderScreenMakeDetailVo> optional = vList.stream().max(Comparator.comparing(KdsOrderScreenMakeDetailVo::getMakeTime));
                    // 设置为最新的时间和超时等级
                    optional.ifPresent(item -> {
                        // The merged entry shows the longest make time among its parts together
                        // with that part's timeout level.
                        mergeVo.setMakeTime(item.getMakeTime());
                        mergeVo.setTimeoutMark(item.getTimeoutMark());
                    });
                    if (!MakeStatusEnum.isCompleted(dto.getMakeStatus())) {
                        mergeVo.setMakeFinishQty(BigDecimal.ZERO);
                    } else {
                        mergeVo.setMakeFinishQty(cntQty);
                    }
                    // 判断是否是称重类型的商品
                    if (Objects.equals(NumberUtils.INTEGER_ONE, mergeVo.getIsWeigh())) {
                        // Weighed quantities on the merged entry are scaled after copying, because
                        // cntQty was built from unscaled differences.
                        mergeVo.setGoodsQty(QtyUtil.scale3(mergeVo.getGoodsQty()));
                        mergeVo.setMakeFinishQty(QtyUtil.scale3(mergeVo.getMakeFinishQty()));
                    }
                    // 设置是否并且做法相同，如果做法相同可放在一起，做法不同的放在下面做法中
                    this.assembleSamePracticeInfo(mergeVo);
                    // 新增到结果列表
                    resultList.add(mergeVo);
                }

            }
            // 如果是最新的排在前面
            if (Objects.equals(NumberUtils.INTEGER_ONE, orderSortConfig)){
                // Newest first: creation time descending, ties broken by makeDetailId compared as
                // strings, so "100" sorts before "99". Only the returned copy is sorted; the
                // caller's resultList has already received the entries in grouping order.
                resultList = resultList.stream().sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getCreateTime).reversed().thenComparing(KdsOrderScreenMakeDetailVo::getMakeDetailId)).collect(Collectors.toList());
            }else {
                // Oldest first, with the same tie break on makeDetailId.
                resultList = resultList.stream().sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getCreateTime).thenComparing(KdsOrderScreenMakeDetailVo::getMakeDetailId)).collect(Collectors.toList());
            }
        } else {

            // 已经完成单独处理 获取ELIST
            for (List<KdsOrderScreenMakeDetailVo> eList : subMap.values()) {
                // 按合并规则再分组
                Map<String, List<KdsOrderScreenMakeDetailVo>> eSubList = eList.stream().collect(Collectors.groupingBy(this::mergeDetailGroupFunction));

                // Completed path: each mergeDetailGroupFunction subgroup yields one entry built
                // only from details the current screen reports as completed, most recently updated
                // first.
                for (Entry<String, List<KdsOrderScreenMakeDetailVo>> subEntry : eSubList.entrySet()) {
                    List<KdsOrderScreenMakeDetailVo> retDetailVoList = subEntry.getValue();

                    // 查询只有已完成的子订单,并且对于订单进行排序过滤
                    List<KdsOrderScreenMakeDetailVo> newOrderScreenMakeList =
                            retDetailVoList.stream().filter(vo -> MakeStatusEnum.isCompleted(KdsMakeUtil.getMakeStatus(dto.getCurrentScreen(), vo)))
                                    .sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getUpdateTime).reversed()).collect(Collectors.toList());

                    // 如果为空
                    if (CollectionUtils.isEmpty(newOrderScreenMakeList)) {
                        // A subgroup with no completed detail produces no entry.
                        continue;
                    }

                    // Fields are copied from the most recently updated completed detail.
                    KdsMakeMergeDetailVo tempVo = LsBeanUtil.toBean(newOrderScreenMakeList.get(0),
                            KdsMakeMergeDetailVo.class);
                    List<ScreenMakeDetailTagVo> subTagList = new ArrayList<>();
                    for (KdsOrderScreenMakeDetailVo vo : newOrderScreenMakeList) {
                        if (CollectionUtils.isNotEmpty(vo.getTagList())) {
                            subTagList.addAll(vo.getTagList());
                        }
                    }
                    // 设置标签订单列表
                    subTagList = this.setAndSortTagList(subTagList);
                    KdsOrderScreenMakeVo orderScreenMakeVo = orderMap.get(tempVo.getOrderNo());
                    tempVo.setBusinessType(orderScreenMakeVo.getBusinessType());
                    tempVo.setPlatformType(orderScreenMakeVo.getPlatformType());
                    tempVo.setPickupCode(orderScreenMakeVo.getPickupCode());
                    tempVo.setSerialNo(orderScreenMakeVo.getSerialNo());

                    // 设置制作时间

                    Long makeBeginTime = this.getMinMakeBeginTime(newOrderScreenMakeList);
                    // Make time first counts from the earliest start to now; the block below
                    // replaces it with start-to-finish time, and on any exception keeps the
                    // start-to-now value after logging.
                    Long makeTime = this.calMakeTime(makeBeginTime);
                    try {

                        // 获取实际完成的制作时间
                        Long makeEndTime = this.getMaxMakeEndTime(newOrderScreenMakeList);
                        // getMaxMakeEndTime returns 0 when every finish time is 0, and
                        // calEndMakeTime then measures up to now.
                        if (makeEndTime >= 0L) {
                            makeTime = this.calEndMakeTime(makeBeginTime, makeEndTime);
                        }
                    } catch (Exception ex) {
                        log.error("计算真实结束时间异常:", ex);
                        log.error("计算真实结束时间异常:,dto[{}],detailList[{}]", dto,
                                newOrderScreenMakeList);
                    }
                    tempVo.setMakeTime(makeTime);
                    // 设置超时等级
                    if (kdsParamVO != null && kdsParamVO.getSkuTimeoutWarnTypeConfig() != null && kdsParamVO.getSkuTimeoutWarnTypeConfig().equals("1") && finalGoodsPrTimeMap.get(tempVo.getGoodsId()) != null && finalGoodsPrTimeMap.get(tempVo.getGoodsId()) > 0) {
                        tempVo.setTimeoutMark(this.getTimeoutMarkForGoods(makeTime, kdsParamVO, finalGoodsPrTimeMap.get(tempVo.getGoodsId()) == null ? 0L : finalGoodsPrTimeMap.get(tempVo.getGoodsId())));
                    } else {
                        tempVo.setTimeoutMark(this.getTimeoutMark(makeTime, kdsParamVO));
                    }
                    tempVo.setRemark(orderScreenMakeVo.getRemark());
                    tempVo.setTagList(subTagList);

                    // 设置菜品数量
                    BigDecimal goodsQty = newOrderScreenMakeList.stream()
                            .map(KdsOrderScreenMakeDetailVo::getGoodsQty)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);
                    // 设置已完成菜品数量
                    BigDecimal makeFinishQty = newOrderScreenMakeList.stream()
                            .map(KdsOrderScreenMakeDetailVo::getMakeFinishQty)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);
                    // 设置需要操作的制作详情列表
                    List<Long> mergeDetaiIdList = new ArrayList<>();
                    for (KdsOrderScreenMakeDetailVo item : newOrderScreenMakeList) {
                        // 设置合并的制作详情
                        String[] arrays = item.getMakeDetailId().split(",");
                        for (String makeDetailId : arrays) {
                            Long mergeDetailId = Long.parseLong(makeDetailId);
                            mergeDetaiIdList.add(mergeDetailId);
                        }
                    }
                    tempVo.setMergeDetaiIdList(mergeDetaiIdList);
                    String makeDetailIds = mergeDetaiIdList.stream().map(Object::toString).collect(Collectors.joining(","));
                    tempVo.setMakeDetailId(makeDetailIds);
                    // Unlike the unfinished path, quantities here are the full ordered and
                    // finished sums of the completed details.
                    tempVo.setGoodsQty(goodsQty);
                    tempVo.setMakeFinishQty(makeFinishQty);
                    // 判断是否是称重类型的商品
                    if (Objects.equals(NumberUtils.INTEGER_ONE, tempVo.getIsWeigh())) {
                        tempVo.setGoodsQty(QtyUtil.scale3(tempVo.getGoodsQty()));
                        tempVo.setMakeFinishQty(QtyUtil.scale3(tempVo.getMakeFinishQty()));
                    }
                    resultList.add(tempVo);
                }

            }
            // Completed entries sort by update time descending, then by makeDetailId as a string;
            // the order sort setting is not consulted here.
            resultList = resultList.stream().sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getUpdateTime).reversed().thenComparing(KdsOrderScreenMakeDetailVo::getMakeDetailId)).collect(Collectors.toList());
        }
        // 进行一次过滤
        return this.filterSearchValue(dto, resultList);
    }

    /**
     * 按搜索值进行过滤
     * @param dto
     * @param resultList
     * @return
     */
    protected final List<KdsMakeMergeDetailVo> filterSearchValue(
            QueryKdsScreenMakeListDto dto, List<KdsMakeMergeDetailVo> resultList) {

        // A blank search returns the same list instance unchanged.
        String searchValue = dto.getSearchValue();
        if (StringUtils.isBlank(searchValue)) {
            return resultList;
        }
        // An entry matches when the search text is a case-sensitive substring of any of six
        // fields; StringUtils.contains returns false for a null field. In the unfinished path
        // goodsCode holds the MD5 hex of the grouping key, so hex fragments match too. Example:
        // "12" matches pickup code "A123".
        List<KdsMakeMergeDetailVo> searchResultList = resultList.stream().filter(eachOrderScreenMake -> {
            // 过滤菜品名字
            if (StringUtils.contains(eachOrderScreenMake.getGoodsName(), searchValue)) {
                return true;
            }
            // 过滤编码
            if (StringUtils.contains(eachOrderScreenMake.getGoodsCode(), searchValue)) {
                return true;
            }
            // 过滤取餐码
            if (StringUtils.contains(eachOrderScreenMake.getPickupCode(), searchValue)) {
                return true;
            }
            // 过滤屏显编号
            if (StringUtils.contains(eachOrderScreenMake.getSerialNo(), searchValue)) {
                return true;
            }
            // 过滤助记码
            if (StringUtils.contains(eachOrderScreenMake.getMnemonicCode(), searchValue)) {
                return true;
            }
            // 过滤订单号
            if (StringUtils.contains(eachOrderScreenMake.getOrderNo(), searchValue)) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());
        return searchResultList;
    }

    /**
     * 对于订单进行分组，保证菜品订单需要在当前列表中
     *
     * @param vo
     * @return
     */
    protected final String groupOrderFunction(KdsOrderScreenMakeDetailVo vo, QueryKdsScreenMakeListDto dto) {
        // Key for step two. Without parameters, without a matching screen, or unless that screen's
        // same-order merge flag is exactly "1", the key is the detail's own makeDetailId, so only
        // details sharing that id group; otherwise it is mergeDetailGroupFunction, which keeps
        // different orders apart.
        QueryKDSParamVO queryKdsParamVo = dto.getQueryKdsParamVo();

        if (Objects.isNull(queryKdsParamVo)) {
            return vo.getMakeDetailId();
        }

        // The screen's parameters are chosen by its type: catering, make or out screen, checked in
        // that order.
        KDSScreenParamVO currentScreenVO = null;
        if (KdsCurrentScreenTypeEnum.isCateringConfig(dto.getCurrentScreen())) {
            currentScreenVO = queryKdsParamVo.getCateringScreenParam();
        } else if (KdsCurrentScreenTypeEnum.isMakeConfig(dto.getCurrentScreen())) {
            currentScreenVO = queryKdsParamVo.getMakeScreenParam();
        } else if (KdsCurrentScreenTypeEnum.isOutConfig(dto.getCurrentScreen())) {
            currentScreenVO = queryKdsParamVo.getOutScreenParam();
        }

        if (currentScreenVO == null) {
            return vo.getMakeDetailId();
        }

        String flag = currentScreenVO.getGoodsSameOrderMergeConfig();
        if (!StringUtils.equals("1", flag)) {
            return vo.getMakeDetailId();
        }
        return this.mergeDetailGroupFunction(vo);
    }

    /**
     * 设置合并列表的做法、备注是否相同
     *
     * @param mergeVo
     */
    protected final void assembleSamePracticeInfo(KdsMakeMergeDetailVo mergeVo) {
        // Sets samePracticeFlag: 0 when all merged parts share practice, detail remark and order
        // remark and none has sub-details, 1 otherwise. An empty merge list leaves the entry
        // untouched.
        List<KdsOrderScreenMakeDetailVo> mergeList = mergeVo.getMergeList();
        if (CollectionUtils.isEmpty(mergeList)) {
            return;
        }

        // 获取需要合并的数量
        int mergeSize = CollectionUtils.size(mergeList);
        // A single part counts as same practice, and its practice, remarks and sub-details are
        // copied directly, with a null detail list replaced by an empty one.
        if (mergeSize == 1) {
            mergeVo.setSamePracticeFlag(0);

            // 设置做法备注
            mergeVo.setPractice(mergeList.get(0).getPractice());
            // 设置菜品备注
            mergeVo.setDetailRemark(mergeList.get(0).getDetailRemark());
            // 设置订单备注
            mergeVo.setRemark(mergeList.get(0).getRemark());
            mergeVo.setDetailList(Objects.isNull(mergeList.get(0).getDetailList()) ? new ArrayList<>()
                    : mergeList.get(0).getDetailList());

            return;
        }
        // 校验所有的做法是否完全相同
        String practice = mergeList.get(0).getPractice();
        // Each of the three checks compares against the first part with null-safe
        // StringUtils.equals, so parts with null practice match each other. Example: practices
        // "a", "a", "b" give flag 1.
        boolean samePracticeFlag = true;
        for (KdsOrderScreenMakeDetailVo item : mergeList) {
            if (!StringUtils.equals(practice, item.getPractice())) {
                samePracticeFlag = false;
                break;
            }
        }

        // 校验所有的菜品备注是否完全相同
        String detailRemark = mergeList.get(0).getDetailRemark();
        for (KdsOrderScreenMakeDetailVo item : mergeList) {
            if (!StringUtils.equals(detailRemark, item.getDetailRemark())) {
                samePracticeFlag = false;
                break;
            }
        }

        // 校验所有的备注是否完全相同
        String remark = mergeList.get(0).getRemark();
        for (KdsOrderScreenMakeDetailVo item : mergeList) {
            if (!StringUtils.equals(remark, item.getRemark())) {
                samePracticeFlag = false;
                break;
            }
        }

        // 只要有一个含有子商品就不能合并
        for (KdsOrderScreenMakeDetailVo item : mergeList) {
            if (CollectionUtils.isNotEmpty(item.getDetailList())) {
                samePracticeFlag = false;
                break;
            }
        }
        // The shared practice and remarks are copied only when they are common to all parts.
        mergeVo.setSamePracticeFlag((samePracticeFlag ? 0 : 1));
        if (samePracticeFlag) {
            mergeVo.setPractice(practice);
            mergeVo.setDetailRemark(detailRemark);
            mergeVo.setRemark(remark);
        }
    }

    /**
     * 设置以及排序标签列表
     *
     * @param tagList
     */
    protected final List<ScreenMakeDetailTagVo> setAndSortTagList(List<ScreenMakeDetailTagVo> tagList) {
        // 首先,对标签列表进行去重
        Collection<ScreenMakeDetailTagVo> tagCollection = tagList.stream().collect(
                        Collectors.toMap(ScreenMakeDetailTagVo::getTagType, Function.identity(), (key1, key2) -> key2))
                .values();
        // Tags were deduplicated by type just above, keeping the last tag of each type; removeIf
        // on the values view also removes from the backing map, so the sort below sees the reduced
        // set.
        Set<Integer> tagTypeSet = tagCollection.stream().map(ScreenMakeDetailTagVo::getTagType).collect(Collectors.toSet());
        // A RETURN tag hides WAIT and START tags.
        if (tagTypeSet.contains(MakeDetailTagEnum.RETURN.getTagType())) {
            tagCollection.removeIf(vo -> Objects.equals(vo.getTagType(), MakeDetailTagEnum.WAIT.getTagType())
                    || Objects.equals(vo.getTagType(), MakeDetailTagEnum.START.getTagType()));
        }

        // 如果待做、正在做都存在的话，就移除待做
        if (tagTypeSet.containsAll(Arrays.asList(MakeDetailTagEnum.WAIT.getTagType(),
                MakeDetailTagEnum.START.getTagType()))) {
            // Example: WAIT with START leaves only START; RETURN with WAIT leaves only RETURN.
            // Both checks use the types present before anything was removed.
            tagCollection.removeIf(vo -> Objects.equals(vo.getTagType(), MakeDetailTagEnum.WAIT.getTagType()));
        }

        // The remaining tags are ordered by MakeDetailTagEnum.getSortIndex.
        tagList = tagCollection.stream().sorted(Comparator.comparing(vo -> MakeDetailTagEnum.getSortIndex(vo.getTagType())))
                .collect(Collectors.toList());

        return tagList;
    }

    /**
     * 对于订单进行分组，保证菜品订单需要在当前列表中
     *
     * @param vo
     * @param orderMap
     * @return
     */
    protected final String groupFunction(KdsOrderScreenMakeDetailVo vo, QueryKdsScreenMakeListDto dto,
                                         Map<String, KdsOrderScreenMakeVo> orderMap, String addMaterialSeparatePrint) {
        // Key for step three. Missing parameters or screen, or merge flag "0", give the detail's
        // own makeDetailId. Any other flag builds a key from the goods name plus optional parts,
        // each either the detail's value or a fixed placeholder, so details differing only in a
        // placeholder part still merge.
        QueryKDSParamVO queryKdsParamVo = dto.getQueryKdsParamVo();

        if (Objects.isNull(queryKdsParamVo)) {
            return vo.getMakeDetailId();
        }
        KDSScreenParamVO currentScreenVO = null;
        if (KdsCurrentScreenTypeEnum.isCateringConfig(dto.getCurrentScreen())) {
            currentScreenVO = queryKdsParamVo.getCateringScreenParam();
        } else if (KdsCurrentScreenTypeEnum.isMakeConfig(dto.getCurrentScreen())) {
            currentScreenVO = queryKdsParamVo.getMakeScreenParam();
        } else if (KdsCurrentScreenTypeEnum.isOutConfig(dto.getCurrentScreen())) {
            currentScreenVO = queryKdsParamVo.getOutScreenParam();
        }

        if (currentScreenVO == null) {
            return vo.getMakeDetailId();
        }
        // 获取订单信息
        KdsOrderScreenMakeVo orderScreenMakeVo = orderMap.get(vo.getOrderNo());
        // The order is looked up by the detail's orderNo; the remark, timeout and business type
        // parts read from it.
        String flag = currentScreenVO.getGoodsSameGoodsMergeConfig();
        if (StringUtils.equals("0", flag)) {
            return vo.getMakeDetailId();
        }

        // 查询设置的值
        Map<String, Integer> paramMap = new HashMap<>();
        // The extension is a JSON array of objects with paramCode and paramValue; it is read only
        // when the flag is exactly "1", and a later duplicate code overwrites an earlier one.
        if (StringUtils.equals("1", flag) && StringUtils.isNotBlank(currentScreenVO.getGoodsSameGoodsMergeConfigExt())) {
            // 解析拓展字段中的参数
            JSONArray array = JSONArray.parseArray(currentScreenVO.getGoodsSameGoodsMergeConfigExt());
            for (int i = 0; i < array.size(); i++) {
                JSONObject dict = array.getJSONObject(i);
                paramMap.put(dict.getString("paramCode"), dict.getInteger("paramValue"));
            }
        }

        // 开始进行分组
        StringBuilder builder = new StringBuilder();
        // 设置商品
        builder.append(vo.getGoodsName());
        // 设置做法
        if (!Objects.equals(flag, "0") && (Objects.isNull(paramMap.get("notDistinguishPackage"))
                || paramMap.get("notDistinguishPackage") == 1)) {
            // After the "0" return above the flag test always passes, so this part hinges on
            // notDistinguishPackage: absent, as with no extension, or equal to 1 gives the
            // placeholder; any other value uses the sorted practice list.
            builder.append("_" + "practice");
        } else if (StringUtils.isNotBlank(vo.getPractice())) {
            // Practice ids are sorted as strings so "b,a" and "a,b" give the same key.
            String[] idList = vo.getPractice().split(",");
            List<String> practiceLastList = Arrays.stream(idList).sorted(Comparator.comparing(obj -> obj))
                    .collect(Collectors.toList());
            builder.append("_");
            builder.append(String.join(",", practiceLastList));
        } else {
            builder.append("_" + "practice");
        }
        // 如果配置了加料独立划单
        Integer notDistinguishSideDish = paramMap.getOrDefault("notDistinguishSideDish", 1);
        // With separate add-on printing, add-on items use one placeholder when
        // notDistinguishSideDish is 1 (the default) and their goods type otherwise; other items
        // are keyed by the sorted SKU ids of their sub-details, so a dish with different add-ons
        // does not merge.
        if (StringUtils.equals("1", addMaterialSeparatePrint)) {
            if (GoodsTypeEnum.isSideDish(vo.getGoodsType())) {
                if (1 == notDistinguishSideDish) {
                    builder.append("_" + "sideFish");
                } else {
                    builder.append("_");
                    builder.append(vo.getGoodsType()).append("sideFish");
                }
            } else {
                if (CollectionUtils.isNotEmpty(vo.getDetailList())) {
                    String sideDishCode =
                            vo.getDetailList().stream().sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getSkuId))
                                    .map(v -> v.getSkuId().toString()).collect(Collectors.joining("-"));
                    builder.append("_");
                    builder.append(sideDishCode);
                } else {
                    builder.append("_" + "sideFish");
                }
            }
        } else {
            if (!Objects.equals(flag, "0")
                    && (Objects.isNull(paramMap.get("notDistinguishPackage"))
                    || paramMap.get("notDistinguishPackage") == 1)) {
                // Without separate add-on printing, sub-details enter the key only when
                // notDistinguishPackage is present and not 1.
                builder.append("_" + "sideFish");
            } else {
                if (CollectionUtils.isNotEmpty(vo.getDetailList())) {
                    String sideDishCode =
                            vo.getDetailList().stream().sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getSkuId))
                                    .map(v -> v.getSkuId().toString()).collect(Collectors.joining("-"));
                    builder.append("_");
                    builder.append(sideDishCode);
                } else {
                    builder.append("_" + "sideFish");
                }
            }
        }

        // 设置备注
        if (!Objects.equals(flag, "0")
                && (Objects.isNull(paramMap.get("notDistinguishPackage")) || paramMap.get("notDistinguishRemark") == 1)) {
            // The remark, pricing type, timeout, unit and dining parts each use a placeholder when
            // notDistinguishPackage is absent or their own code equals 1. Example: flag "1", no
            // extension and separate printing off give
            // "Noodles_practice_sideFish_remark_goodsType_timeoutMark_unit_businessType", so every
            // "Noodles" detail merges.
            builder.append("_" + "remark");
        } else {
            // Order remark and detail remark are concatenated, each treated as empty when blank or
            // the text "null" or "undefined".
            String remark = (isNullOrUndefined(orderScreenMakeVo.getRemark()) ? "" : orderScreenMakeVo.getRemark())
                    + (isNullOrUndefined(vo.getDetailRemark()) ? "" : vo.getDetailRemark());

            if (StringUtils.isNotBlank(remark)) {
                builder.append("_");
                builder.append(remark);
            } else {
                builder.append("_" + "remark");
            }
        }

        // 设置计价方式
        if (!Objects.equals(flag, "0")
                && (Objects.isNull(paramMap.get("notDistinguishPackage")) || paramMap.get("notDistinguishCombine") == 1)) {
            builder.append("_" + "goodsType");
        } else {
            builder.append("_");
            builder.append(vo.getGoodsType());
        }

        // 设置超时时间
        if (!Objects.equals(flag, "0")
                && (Objects.isNull(paramMap.get("notDistinguishPackage")) || paramMap.get("notDistinguishTimeout") == 1)) {
            builder.append("_" + "timeoutMark");
        } else {
            builder.append("_");
            // When timeouts are distinguished, an order with a timeout mark above 0 contributes a
            // random number, so each such detail lands in its own group and its goodsCode differs
            // on each query; other details share 0.
            builder.append(orderScreenMakeVo.getTimeoutMark() > 0 ? RandomUtils.nextDouble() : 0);
        }

        // 设置单位
        if (!Objects.equals(flag, "0")
                && (Objects.isNull(paramMap.get("notDistinguishPackage")) || paramMap.get("notDistinguishDesc") == 1)) {
            builder.append("_" + "unit");
        } else {
            builder.append("_");
            builder.append(vo.getSaleUnit());
        }

        // 设置用餐方式
        if (!Objects.equals(flag, "0")
                && (Objects.isNull(paramMap.get("notDistinguishPackage")) || paramMap.get("notDistinguishDining") == 1)) {
            builder.append("_" + "businessType");
        } else {
            builder.append("_");
            Integer businessType = 0;
            // Dine-in and takeaway keep their codes; every other business type collapses to 0.
            if (BusinessTypeEnum.IN_DINE.getCode() == orderScreenMakeVo.getBusinessType()) {
                businessType = BusinessTypeEnum.IN_DINE.getCode();
            } else if (BusinessTypeEnum.TAKEAWAY.getCode() == orderScreenMakeVo.getBusinessType()) {
                businessType = BusinessTypeEnum.TAKEAWAY.getCode();
            }
            builder.append(businessType);
        }
        return builder.toString();
    }

    /**
     * True for blank text and for the literal strings "null" and "undefined", which the remark
     * part treats as no remark.
     */
    private Boolean isNullOrUndefined(String str) {
        if (StringUtils.isBlank(str)) {
            return Boolean.TRUE;
        }
        if ("null".equals(str) || "undefined".equals(str)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }


    /**
     * 进行数据合并处理
     *
     * @param vo
     * @return
     */
    protected final String mergeDetailGroupFunction(KdsOrderScreenMakeDetailVo vo) {
        // Key for the final split inside each merged group and, when same-order merging is on, for
        // step two. It starts with batch number, order number and virtual flag, so details from
        // different orders or batches never share a key.
        StringBuilder builder = new StringBuilder();
        builder.append(vo.getGoodsBatchNo());
        builder.append("_");
        builder.append(vo.getOrderNo());
        // 是否是加料虚拟商品
        builder.append("_");
        builder.append(vo.getIsVirtual());

        // 设置TagList
        if (CollectionUtils.isEmpty(vo.getTagList())) {
            builder.append("_" + "tagList");

        } else {
            // Tag types are deduplicated and sorted as strings, so tags START, WAIT, START and
            // WAIT, START give the same part.
            String tagList = vo.getTagList().stream().map(v -> v.getTagType().toString()).distinct()
                    .sorted(Comparator.comparing(obj -> obj)).collect(Collectors.joining(","));
            builder.append("_").append(tagList);
        }

        // 设置商品名称
        builder.append("_");
        builder.append(vo.getGoodsName());


        // Sorted practice ids, or the placeholder when the practice is blank.
        if (StringUtils.isNotBlank(vo.getPractice())) {
            String[] idList = vo.getPractice().split(",");
            List<String> practiceLastList = Arrays.stream(idList).sorted(Comparator.comparing(obj -> obj))
                    .collect(Collectors.toList());
            builder.append("_");
            builder.append(String.join(",", practiceLastList));
        } else {
            builder.append("_" + "practice");
        }

        // 这个地方需要拼接成唯一的ID
        if (CollectionUtils.isNotEmpty(vo.getDetailList())) {
            // Sub-detail SKU ids are sorted and joined with "-", so the same add-ons in any order
            // match; each sub-detail needs a non-null skuId.
            String sideDishCode =
                    vo.getDetailList().stream().sorted(Comparator.comparing(KdsOrderScreenMakeDetailVo::getSkuId))
                            .map(v -> v.getSkuId().toString()).collect(Collectors.joining("-"));
            builder.append("_");
            builder.append(sideDishCode);
        } else {
            builder.append("_" + "sideFish");
        }

        // 获取菜品的备注
        if (StringUtils.isNotBlank(vo.getDetailRemark())) {
            // A blank detail remark and a blank unit each fall back to their placeholder.
            builder.append("_");
            builder.append(vo.getDetailRemark());
        } else {
            builder.append("_" + "remark");
        }
        // 获取单位
        if (StringUtils.isNotBlank(vo.getSaleUnit())) {
            builder.append("_");
            builder.append(vo.getSaleUnit());
        } else {
            builder.append("_" + "unit");
        }

        // Example: batch "B1", order "O9", isVirtual 0, no tags, name "Tea", and no practice,
        // sub-details, remark or unit give "B1_O9_0_tagList_Tea_practice_sideFish_remark_unit".
        return builder.toString();
    }
}

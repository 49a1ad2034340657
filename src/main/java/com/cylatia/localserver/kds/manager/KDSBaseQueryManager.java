/*
 * Works out the changed make-detail rows when an item on a screen is marked finished (type 1) or
 * rolled back. updateMakeFlow indexes the screen's rows and sends each requested item, by goods
 * type, to processSideDish, processSetMealDetail or processNormal. Each of these copies the item
 * with buildMakeDetail, moves its screen flow with setFlow, and sets finished quantities on it and
 * on the rows linked to it. reCalSetMeal then derives the finished quantity of each non-virtual
 * set meal from its sub-items, and those rows replace entries with the same make detail id. The
 * methods only build and return new objects; nothing is written back to the input rows.
 */
package com.cylatia.localserver.kds.manager;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.kds.dto.OrgParamEntity;
import com.cylatia.localserver.kds.enums.KdsCurrentScreenTypeEnum;
import com.cylatia.localserver.kds.po.KdsMakeDetailBo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.utils.KdsMakeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the shared update logic as protected methods, so subclasses can call updateMakeFlow,
 * reCalSetMeal, processNormal and both setFlow overloads directly.
 */
public class KDSBaseQueryManager {


    private static final Logger log = LoggerFactory.getLogger(KDSBaseQueryManager.class);

    /**
     * Returns one fresh row per affected make detail, built from the rows of the current screen
     * (screenOrderMakeDetailDos). kdsParamMap is keyed by pickup window id and is read only for
     * set meals. The processors add each request's qty when type is 1 and subtract it for any
     * other value. setFlow rolls back only for -1 and completes for every other value.
     */
    protected List<ScreenMakeDetailDo> updateMakeFlow(int type,List<KdsMakeDetailBo> idList, List<ScreenMakeDetailDo> screenOrderMakeDetailDos, Integer currentScreen,
                                                      Map<Long, QueryKDSParamVO> kdsParamMap, OrgParamEntity orgParamEntity) {
        //主货品关联的子货品
        Map<Long, List<ScreenMakeDetailDo>> relationPackageMap = screenOrderMakeDetailDos.stream().filter(item -> item.getPackageRelationId() != 0).collect(Collectors.groupingBy(ScreenMakeDetailDo::getPackageRelationId));
        //按订单明细分组
        Map<Long, List<ScreenMakeDetailDo>> orderDetailMap = screenOrderMakeDetailDos.stream().collect(Collectors.groupingBy(ScreenMakeDetailDo::getOrderDetailId));
        //按来源配件分组
        Map<Long, List<ScreenMakeDetailDo>> packageSourceMap = screenOrderMakeDetailDos.stream().collect(Collectors.groupingBy(ScreenMakeDetailDo::getSourceFixingsId));
        //按制作明细ID索引
        Map<Long, ScreenMakeDetailDo> makeDetailMap = screenOrderMakeDetailDos.stream().collect(Collectors.toMap(ScreenMakeDetailDo::getMakeDetailId, Function.identity(), (k1, k2) -> k2));
        // Collects the output of every request in order. The same make detail id can appear more
        // than once when requests share related rows. Only ids that reCalSetMeal returns are
        // removed as duplicates.
        List<ScreenMakeDetailDo> saveScreenOrderMakeDetailDos = new ArrayList<>();
        for (KdsMakeDetailBo bo: idList) {
            // Every requested make detail id must exist among the screen rows. The lookup result
            // is used without a null check.
            ScreenMakeDetailDo screenOrderMakeDetailDo = makeDetailMap.get(bo.getMakeDetailId());
            // Set meal rows produce nothing here; their quantities come only from reCalSetMeal.
            // The grouping by fixings relation id is built only for the normal-item branch.
            List<ScreenMakeDetailDo> list = GoodsTypeEnum.isSetMeal(screenOrderMakeDetailDo.getGoodsType()) ? Lists.newArrayList() :
                GoodsTypeEnum.isSideDish(screenOrderMakeDetailDo.getGoodsType()) ? processSideDish(type,bo, screenOrderMakeDetailDo, currentScreen, orderDetailMap) :
                    GoodsTypeEnum.isSetMealDetail(screenOrderMakeDetailDo.getGoodsType()) ? processSetMealDetail(type,bo, screenOrderMakeDetailDo, currentScreen, screenOrderMakeDetailDos, orgParamEntity) :
                        processNormal(type,bo, screenOrderMakeDetailDo, currentScreen,
                            screenOrderMakeDetailDos.stream().filter(item -> item.getFixingsRelationId() != 0).collect(Collectors.groupingBy(ScreenMakeDetailDo::getFixingsRelationId)),
                            orgParamEntity, packageSourceMap);
            saveScreenOrderMakeDetailDos.addAll(list);
        }
        // Runs after all requests so that set meal ratios use the finished quantities just
        // computed for their sub-items, not the stored ones.
        List<ScreenMakeDetailDo> reCalSetMealDetail = reCalSetMeal(type,idList, saveScreenOrderMakeDetailDos, relationPackageMap, screenOrderMakeDetailDos, makeDetailMap, currentScreen, kdsParamMap);
        Set<Long> reCal = reCalSetMealDetail.stream().map(ScreenMakeDetailDo::getMakeDetailId).collect(Collectors.toSet());
        // When set meals were recalculated, every earlier entry with the same make detail id is
        // dropped and the recalculated rows are appended at the end. For example, entries [A, M,
        // B] with M recalculated become [A, B, M'].
        if(!reCal.isEmpty()){
            List<ScreenMakeDetailDo> newScreenOrderMakeDetailDos = new ArrayList<>();
            for (ScreenMakeDetailDo screenOrderMakeDetailDo: saveScreenOrderMakeDetailDos){
                if(reCal.contains(screenOrderMakeDetailDo.getMakeDetailId())){
                    continue;
                }
                newScreenOrderMakeDetailDos.add(screenOrderMakeDetailDo);
            }
            newScreenOrderMakeDetailDos.addAll(reCalSetMealDetail);
            return newScreenOrderMakeDetailDos;
        }
        return saveScreenOrderMakeDetailDos;
    }

    /**
     * Handles a side dish. Its own finished quantity moves by the request's qty. Rows whose order
     * detail id equals the dish's fixings relation id follow it through the same flow with a
     * finished quantity of zero, and so do the package rows linked to those rows.
     */
    private List<ScreenMakeDetailDo> processSideDish(int type,KdsMakeDetailBo bo, ScreenMakeDetailDo screenOrderMakeDetailDo, Integer currentScreen, Map<Long, List<ScreenMakeDetailDo>> orderDetailMap) {
        List<ScreenMakeDetailDo> relationPackages = new ArrayList<>();
        ScreenMakeDetailDo forceMakeDetailDo = buildMakeDetail(screenOrderMakeDetailDo);
        setFlow(type,forceMakeDetailDo, bo.getNextFlow(), currentScreen, bo.getFlowList(),bo.getUpdateBy());
        BigDecimal currentFinishQty;
        // Clamps the quantity to the range 0 to goods qty. Finishing with stored 1, goods 3 and
        // request 5 gives 6, which is capped to 3. Undoing with stored 1 and request 2 gives -1,
        // which becomes 0.
        if(type==1){
            currentFinishQty = screenOrderMakeDetailDo.getMakeFinishQty().add(bo.getQty());
            if(currentFinishQty.compareTo(screenOrderMakeDetailDo.getGoodsQty()) > 0){
                currentFinishQty = screenOrderMakeDetailDo.getGoodsQty();
            }
        }else {
            currentFinishQty = screenOrderMakeDetailDo.getMakeFinishQty().subtract(bo.getQty());
            if(currentFinishQty.compareTo(BigDecimal.ZERO) < 0){
                currentFinishQty = BigDecimal.ZERO;
            }
        }
        forceMakeDetailDo.setCurrentMakeFinishQty(currentFinishQty);
        // The finish time and finished quantity are stamped only when the row is fully finished on
        // an out-type screen. Otherwise they keep the reset values from buildMakeDetail (0 and
        // zero).
        if (screenOrderMakeDetailDo.getGoodsQty().compareTo(currentFinishQty) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
            forceMakeDetailDo.setMakeFinishTime(TimeUtil.currentDateTime());
            forceMakeDetailDo.setMakeFinishQty(currentFinishQty);
        }
        relationPackages.add(forceMakeDetailDo);
        // This looks up rows whose order detail id is this dish's fixings relation id, because
        // orderDetailMap is keyed by order detail id.
        List<ScreenMakeDetailDo> subFixingsSourceOrderDetailIds = orderDetailMap.get(screenOrderMakeDetailDo.getFixingsRelationId());
        //配料关联的明细
        if (CollectionUtils.isNotEmpty(subFixingsSourceOrderDetailIds)) {
            for (ScreenMakeDetailDo subFixings : subFixingsSourceOrderDetailIds) {
                ScreenMakeDetailDo forceFixingsDetailDo = buildMakeDetail(subFixings);
                setFlow(type,forceFixingsDetailDo, bo.getNextFlow(), currentScreen, bo.getFlowList(),bo.getUpdateBy());
                // Related rows always get zero finished quantity here, whether finishing or
                // undoing. The completion check below can therefore pass only for a row whose
                // goods qty is zero.
                forceFixingsDetailDo.setCurrentMakeFinishQty(BigDecimal.ZERO);
                if (forceFixingsDetailDo.getGoodsQty().compareTo(forceFixingsDetailDo.getCurrentMakeFinishQty()) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
                    forceFixingsDetailDo.setMakeFinishTime(TimeUtil.currentDateTime());
                    forceFixingsDetailDo.setMakeFinishQty(BigDecimal.ZERO);
                }
                relationPackages.add(forceFixingsDetailDo);
                //关联的套餐明细
                if (ObjectUtils.allNotNull(subFixings.getPackageRelationId()) && ObjectUtils.notEqual(0L, subFixings.getPackageRelationId())) {
                    List<ScreenMakeDetailDo> packageItems = orderDetailMap.getOrDefault(subFixings.getPackageRelationId(), Lists.newArrayList());
                    for (ScreenMakeDetailDo item : packageItems) {
                        ScreenMakeDetailDo forcePackageDetailDo = buildMakeDetail(item);
                        setFlow(type,forcePackageDetailDo, bo.getNextFlow(), currentScreen, bo.getFlowList(),bo.getUpdateBy());
                        forcePackageDetailDo.setCurrentMakeFinishQty(BigDecimal.ZERO);
                        if (forcePackageDetailDo.getGoodsQty().compareTo(forcePackageDetailDo.getCurrentMakeFinishQty()) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
                            forcePackageDetailDo.setMakeFinishTime(TimeUtil.currentDateTime());
                            forcePackageDetailDo.setMakeFinishQty(BigDecimal.ZERO);
                        }
                        relationPackages.add(forcePackageDetailDo);
                    }
                }
            }
        }
        return relationPackages;
    }

    /**
     * Handles a set meal sub-item. Its own quantity moves by the request's qty as in
     * processSideDish. Unless the separate-print setting is "1", it also carries along related
     * rows that share both its source relation id and its source fixings id.
     */
    private List<ScreenMakeDetailDo> processSetMealDetail(int type,KdsMakeDetailBo bo, ScreenMakeDetailDo screenOrderMakeDetailDo, Integer currentScreen, List<ScreenMakeDetailDo> screenOrderMakeDetailDos, OrgParamEntity orgParamEntity) {
        List<ScreenMakeDetailDo> relationPackages = new ArrayList<>();
        ScreenMakeDetailDo forceMakeDetailDo = buildMakeDetail(screenOrderMakeDetailDo);
        setFlow(type,forceMakeDetailDo, bo.getNextFlow(), currentScreen, bo.getFlowList(),bo.getUpdateBy());
        BigDecimal currentFinishQty;
        if(type==1){
            currentFinishQty = screenOrderMakeDetailDo.getMakeFinishQty().add(bo.getQty());
            if(currentFinishQty.compareTo(screenOrderMakeDetailDo.getGoodsQty()) > 0){
                currentFinishQty = screenOrderMakeDetailDo.getGoodsQty();
            }
        }else {
            currentFinishQty = screenOrderMakeDetailDo.getMakeFinishQty().subtract(bo.getQty());
            if(currentFinishQty.compareTo(BigDecimal.ZERO) < 0){
                currentFinishQty = BigDecimal.ZERO;
            }
        }
        forceMakeDetailDo.setCurrentMakeFinishQty(currentFinishQty);
        if (screenOrderMakeDetailDo.getGoodsQty().compareTo(currentFinishQty) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
            forceMakeDetailDo.setMakeFinishTime(TimeUtil.currentDateTime());
            forceMakeDetailDo.setMakeFinishQty(currentFinishQty);
        }
        relationPackages.add(forceMakeDetailDo);
        // Groups the whole screen list by source relation id on every call. The lookup below then
        // picks the rows that share this sub-item's source relation.
        Map<Long, List<ScreenMakeDetailDo>> sourceRelationMap = screenOrderMakeDetailDos.stream().collect(Collectors.groupingBy(ScreenMakeDetailDo::getSourceRelationId));
        List<ScreenMakeDetailDo> screenOrderFixingsMakeDetailDos = sourceRelationMap.get(screenOrderMakeDetailDo.getSourceRelationId());
        if (CollectionUtils.isEmpty(screenOrderFixingsMakeDetailDos)) {
            return relationPackages;
        }
        //加料独立打印参数为"1"时不处理关联明细
        if(!StringUtils.equals(orgParamEntity.getAddMaterialSeparatePrint(),"1")){
            Map<Long, List<ScreenMakeDetailDo>> fixingsListMap = screenOrderFixingsMakeDetailDos.stream().collect(Collectors.groupingBy(ScreenMakeDetailDo::getSourceFixingsId));
            // A missing source fixings group yields an empty list, which leaves all three loops
            // below with nothing to do.
            List<ScreenMakeDetailDo> fixingsList = fixingsListMap.getOrDefault(screenOrderMakeDetailDo.getSourceFixingsId(), Lists.newArrayList());
            //虚拟套餐、虚拟套餐明细及配料
            List<ScreenMakeDetailDo> subScreenOrderSetMeals =  fixingsList.stream().filter(item -> GoodsTypeEnum.isSetMeal(item.getGoodsType()) && Objects.equals(1,item.getIsVirtual())).collect(Collectors.toList());
            List<ScreenMakeDetailDo> subScreenOrderDetails = fixingsList.stream().filter(item -> GoodsTypeEnum.isSetMealDetail(item.getGoodsType()) && Objects.equals(1,item.getIsVirtual())).collect(Collectors.toList());
            List<ScreenMakeDetailDo> subSideDishes = fixingsList.stream().filter(item -> GoodsTypeEnum.isSideDish(item.getGoodsType())).collect(Collectors.toList());
            for (ScreenMakeDetailDo fixings: subScreenOrderSetMeals){
                ScreenMakeDetailDo forceFixingsMakeDetailDo = buildMakeDetail(fixings);
                setFlow(type,forceFixingsMakeDetailDo, bo.getNextFlow(), currentScreen, bo.getFlowList(),bo.getUpdateBy());
                forceFixingsMakeDetailDo.setCurrentMakeFinishQty(BigDecimal.ZERO);
                if (forceFixingsMakeDetailDo.getGoodsQty().compareTo(forceFixingsMakeDetailDo.getCurrentMakeFinishQty()) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
                    forceFixingsMakeDetailDo.setMakeFinishTime(TimeUtil.currentDateTime());
                    forceFixingsMakeDetailDo.setMakeFinishQty(BigDecimal.ZERO);
                }
                relationPackages.add(forceFixingsMakeDetailDo);
            }
            for (ScreenMakeDetailDo setMealDetail: subScreenOrderDetails){
                ScreenMakeDetailDo forceFixingsMakeDetailDo = buildMakeDetail(setMealDetail);
                setFlow(type,forceFixingsMakeDetailDo, bo.getNextFlow(), currentScreen, bo.getFlowList(),bo.getUpdateBy());
                forceFixingsMakeDetailDo.setCurrentMakeFinishQty(BigDecimal.ZERO);
                if (forceFixingsMakeDetailDo.getGoodsQty().compareTo(forceFixingsMakeDetailDo.getCurrentMakeFinishQty()) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
                    forceFixingsMakeDetailDo.setMakeFinishTime(TimeUtil.currentDateTime());
                    forceFixingsMakeDetailDo.setMakeFinishQty(BigDecimal.ZERO);
                }
                relationPackages.add(forceFixingsMakeDetailDo);
            }
            for (ScreenMakeDetailDo sideDishOrderDetailDo: subSideDishes){
                ScreenMakeDetailDo forceFixingsMakeDetailDo = buildMakeDetail(sideDishOrderDetailDo);
                setFlow(type,forceFixingsMakeDetailDo, bo.getNextFlow(), currentScreen, bo.getFlowList(),bo.getUpdateBy());
                // Side dishes are fully finished when completing and emptied otherwise. With goods
                // qty 2 they get 2 on type 1 and 0 for any other type. On an out-type screen, type
                // 1 therefore always stamps the finish time.
                forceFixingsMakeDetailDo.setCurrentMakeFinishQty(type==1?forceFixingsMakeDetailDo.getGoodsQty():BigDecimal.ZERO);
                if (forceFixingsMakeDetailDo.getGoodsQty().compareTo(forceFixingsMakeDetailDo.getCurrentMakeFinishQty()) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
                    forceFixingsMakeDetailDo.setMakeFinishTime(TimeUtil.currentDateTime());
                    forceFixingsMakeDetailDo.setMakeFinishQty(type==1?forceFixingsMakeDetailDo.getGoodsQty():BigDecimal.ZERO);
                }
                relationPackages.add(forceFixingsMakeDetailDo);
            }
        }
        return relationPackages;
    }

    /**
     * Handles any goods type that is not a set meal, side dish or set meal detail. It updates the
     * item's own quantity, then (unless the separate-print setting is "1") handles the virtual
     * rows in its source fixings group and the rows tied to each of them.
     */
    protected List<ScreenMakeDetailDo> processNormal(int type,
            KdsMakeDetailBo bo,
            ScreenMakeDetailDo screenOrderMakeDetailDo,
            Integer currentScreen,
            Map<Long, List<ScreenMakeDetailDo>> fixingsRelationMap,
            OrgParamEntity orgParamEntity,
            Map<Long, List<ScreenMakeDetailDo>> packageSourceMap) {
        List<ScreenMakeDetailDo> relationPackages = new ArrayList<>();
        ScreenMakeDetailDo forceMakeDetailDo = buildMakeDetail(screenOrderMakeDetailDo);
        setFlow(type,forceMakeDetailDo, bo.getNextFlow(), currentScreen, bo.getFlowList(),bo.getUpdateBy());
        BigDecimal currentFinishQty;
        // Uses the same clamp as the other processors: the result stays between 0 and the goods
        // qty.
        if(type==1){
            currentFinishQty = screenOrderMakeDetailDo.getMakeFinishQty().add(bo.getQty());
            if(currentFinishQty.compareTo(screenOrderMakeDetailDo.getGoodsQty()) > 0){
                currentFinishQty = screenOrderMakeDetailDo.getGoodsQty();
            }
        }else {
            currentFinishQty = screenOrderMakeDetailDo.getMakeFinishQty().subtract(bo.getQty());
            if(currentFinishQty.compareTo(BigDecimal.ZERO) < 0){
                currentFinishQty = BigDecimal.ZERO;
            }
        }
        forceMakeDetailDo.setCurrentMakeFinishQty(currentFinishQty);
        if (screenOrderMakeDetailDo.getGoodsQty().compareTo(currentFinishQty) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
            forceMakeDetailDo.setMakeFinishTime(TimeUtil.currentDateTime());
            forceMakeDetailDo.setMakeFinishQty(currentFinishQty);
        }
        relationPackages.add(forceMakeDetailDo);
        // 加料独立打印参数为"1"时不处理关联明细
        if (StringUtils.equals(orgParamEntity.getAddMaterialSeparatePrint(), "1")) {
            return relationPackages;
        }
        //同一来源配件下的虚拟明细
        List<ScreenMakeDetailDo> subFixings = packageSourceMap.getOrDefault(screenOrderMakeDetailDo.getSourceFixingsId(), Lists.newArrayList())
                                                              .stream()
                                                              .filter(item -> Objects.equals(1, item.getIsVirtual()))
                                                              .collect(Collectors.toList());
        // The source fixings group can include the item itself if it is virtual, because the group
        // is built from the whole screen list.
        for (ScreenMakeDetailDo fixingsDetailDo : subFixings) {
            ScreenMakeDetailDo forceFixingsMakeDetailDo = buildMakeDetail(fixingsDetailDo);
            setFlow(type,forceFixingsMakeDetailDo, bo.getNextFlow(), currentScreen, bo.getFlowList(),bo.getUpdateBy());
            // Completion sets the full goods qty and any other type sets zero. Fully finished is
            // then true on type 1, or when goods qty is zero.
            forceFixingsMakeDetailDo.setCurrentMakeFinishQty(type==1?fixingsDetailDo.getGoodsQty():BigDecimal.ZERO);
            if (fixingsDetailDo.getGoodsQty().compareTo(forceFixingsMakeDetailDo.getCurrentMakeFinishQty()) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
                forceFixingsMakeDetailDo.setMakeFinishTime(TimeUtil.currentDateTime());
                forceFixingsMakeDetailDo.setMakeFinishQty(forceFixingsMakeDetailDo.getCurrentMakeFinishQty());
            }
            relationPackages.add(forceFixingsMakeDetailDo);
            //该明细关联的配料
            List<ScreenMakeDetailDo> packages = fixingsRelationMap.get(fixingsDetailDo.getOrderDetailId());
            if (CollectionUtils.isNotEmpty(packages)) {
                for (ScreenMakeDetailDo item : packages) {
                    ScreenMakeDetailDo forcePackageDetailDo = buildMakeDetail(item);
                    setFlow(type,forcePackageDetailDo, bo.getNextFlow(), currentScreen, bo.getFlowList(),bo.getUpdateBy());
                    // Tied rows follow the same all-or-nothing rule as the virtual row above.
                    forcePackageDetailDo.setCurrentMakeFinishQty(type==1?item.getGoodsQty():BigDecimal.ZERO);
                    if (item.getGoodsQty().compareTo(forcePackageDetailDo.getCurrentMakeFinishQty()) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
                        forcePackageDetailDo.setMakeFinishTime(TimeUtil.currentDateTime());
                        forcePackageDetailDo.setMakeFinishQty(forcePackageDetailDo.getCurrentMakeFinishQty());
                    }
                    relationPackages.add(forcePackageDetailDo);
                }
            }
        }
        return relationPackages;
    }

    /**
     * For each non-virtual set meal that has at least one sub-item in this request, it builds a
     * new row whose finished quantity is the smallest proportional share among all its sub-items.
     * That row then moves through the flow from its own pickup window's config.
     */
    protected List<ScreenMakeDetailDo> reCalSetMeal(int type,List<KdsMakeDetailBo> idList, List<ScreenMakeDetailDo> screenOrderMakeDetailDos,Map<Long, List<ScreenMakeDetailDo>> relationPackageMap, List<ScreenMakeDetailDo> allScreenDetailDos, Map<Long, ScreenMakeDetailDo> makeDetailMap, Integer currentScreen,
                                                    Map<Long, QueryKDSParamVO> kdsParamMap) {
        //调整后的明细，按制作明细ID去重
        Map<Long,ScreenMakeDetailDo> adjustPackageDetails = screenOrderMakeDetailDos.stream().collect(Collectors.toMap(ScreenMakeDetailDo::getMakeDetailId, Function.identity(), (k1, k2) -> k2));
        //重新计算后的套餐
        List<ScreenMakeDetailDo> packageDetails = new ArrayList<>();
        // Holds the make detail ids the caller asked to change, used to decide which set meals are
        // affected.
        Set<Long> orderPointList = idList.stream().map(KdsMakeDetailBo::getMakeDetailId).collect(Collectors.toSet());
        //本次调整中属于套餐的子货品
        List<Long> packageDetailIds = allScreenDetailDos.stream().filter(item-> 0 != item.getPackageRelationId()).map(ScreenMakeDetailDo::getMakeDetailId).filter(orderPointList::contains).collect(Collectors.toList());
        // Virtual set meals are left out; only rows with isVirtual 0 are recalculated.
        List<ScreenMakeDetailDo> baseSetMeals = allScreenDetailDos.stream().filter(item -> GoodsTypeEnum.isSetMeal(item.getGoodsType()) && Objects.equals(0, item.getIsVirtual())).collect(Collectors.toList());
        for (ScreenMakeDetailDo baseDetail : baseSetMeals) {
            List<ScreenMakeDetailDo> packages = relationPackageMap.get(baseDetail.getOrderDetailId());
            // Skips set meals that have no linked sub-items, or none that were requested.
            if (CollectionUtils.isEmpty(packages) || !CollectionUtils.containsAny(packages.stream().map(ScreenMakeDetailDo::getMakeDetailId).collect(Collectors.toList()), packageDetailIds)){
                continue;
            }
            // Starts at the set meal's goods qty, which is the upper bound; a share can only lower
            // it.
            BigDecimal qty = baseDetail.getGoodsQty();
            for (ScreenMakeDetailDo packageDetailDo : packages) {
                // Prefers the copy adjusted in this call. Untouched sub-items fall back to their
                // stored row and contribute its current finished quantity.
                ScreenMakeDetailDo screenDetailDo = adjustPackageDetails.get(packageDetailDo.getMakeDetailId());
                if(screenDetailDo==null){
                    screenDetailDo = makeDetailMap.get(packageDetailDo.getMakeDetailId());
                }
                // Each sub-item caps the set meal at its proportional finished share, and the
                // smallest share wins. Example: set meal qty 2, sub-item A finished 4 of 4 gives
                // 2, sub-item B finished 1 of 2 gives 1, so 1 set meal counts as finished. Shares
                // keep three places, as quantities do (1 of 3 gives 0.333), and a sub-item with a
                // goods qty of zero caps nothing.
                BigDecimal newQty = BigDecimalUtils.safeDivide(baseDetail.getGoodsQty().multiply(screenDetailDo.getCurrentMakeFinishQty()), screenDetailDo.getGoodsQty(), 3, qty);
                if (newQty.compareTo(qty) <0) {
                    qty=  newQty;
                }
            }
            // The copy resets the finish time and finished quantity. They are filled only when the
            // set meal is fully finished on an out-type screen.
            ScreenMakeDetailDo packageDetail = buildMakeDetail(baseDetail);
            packageDetail.setCurrentMakeFinishQty(qty);
            Long pickupWindowId = baseDetail.getPickupWindowId();
            // The flow config is a comma-separated list of screen types, and blank pieces are
            // dropped, so "2,,3" gives [2, 3]. A piece that is not a number makes Integer.parseInt
            // throw NumberFormatException.
            String flowConfig = kdsParamMap.get(pickupWindowId).getFlowConfig();
            List<Integer> flowList = Arrays.stream(flowConfig.split(",")).filter(StringUtils::isNotBlank).map(Integer::parseInt).collect(Collectors.toList());
            // A config with no screen types fails the whole update with a business error.
            if(CollectionUtils.isEmpty(flowList)){
                throw new BusinessException("0101011713");
            }
            // The next screen is computed for the set meal itself, not taken from a request,
            // because no request names the set meal.
            Integer nextScreenType = KdsMakeUtil.getNextFlow(type,currentScreen, flowList);
            // Uses the overload without a user, so no screen user is recorded on the set meal row.
            setFlow(type,packageDetail,nextScreenType,currentScreen,flowList);
            if (packageDetail.getGoodsQty().compareTo(packageDetail.getCurrentMakeFinishQty()) == 0 && KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
                packageDetail.setMakeFinishTime(TimeUtil.currentDateTime());
                packageDetail.setMakeFinishQty(qty);
            }
            packageDetails.add(packageDetail);
        }
        return packageDetails;
    }

    /**
     * Moves one row through the screen flow and records updateBy as the screen user. For undo
     * (type -1) the row must be completed on the current screen; it is then returned to that
     * screen as ongoing. For every other type the current screen and all screens before it in
     * flowList are marked completed, and the row moves to nextScreenType.
     */
    protected void setFlow(int type,ScreenMakeDetailDo orderMakeDetailDo, Integer nextScreenType, Integer currentScreen, List<Integer> flowList, String updateBy) {
        Integer mendStatus = MakeStatusEnum.ONGOING.getCode();
        // Reads the status of whichever screen kind currentScreen matches. If it matches more than
        // one kind the last check wins, and if it matches none the status stays 0.
        Integer currentStatus = 0;
        if (KdsCurrentScreenTypeEnum.isCateringConfig(currentScreen)) {
            currentStatus = orderMakeDetailDo.getCreateScreenStatus();
        }
        if (KdsCurrentScreenTypeEnum.isMakeConfig(currentScreen)) {
            currentStatus = orderMakeDetailDo.getMakeScreenStatus();
        }
        if (KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
            currentStatus = orderMakeDetailDo.getOutScreenStatus();
        }
        if(type==-1){
            // Only a row already completed on this screen can be rolled back; otherwise a business
            // error stops the whole update.
            if(!MakeStatusEnum.isCompleted(currentStatus)){
                throw new BusinessException("0101011712");
            }
            orderMakeDetailDo.setCurrentScreen(currentScreen);
            KdsMakeUtil.setScreenStatus(orderMakeDetailDo, currentScreen, MakeStatusEnum.ONGOING.getCode());
            KdsMakeUtil.setScreenEndTime(orderMakeDetailDo, currentScreen, MakeStatusEnum.ONGOING.getCode());
            // mendStatus is the ongoing code, so the user is recorded against the reopened status.
            KdsMakeUtil.setScreenUser(orderMakeDetailDo, currentScreen,mendStatus,updateBy);
        }else {
            KdsMakeUtil.setScreenStatus(orderMakeDetailDo, currentScreen, MakeStatusEnum.COMPLETED.getCode());
            KdsMakeUtil.setScreenEndTime(orderMakeDetailDo, currentScreen, MakeStatusEnum.COMPLETED.getCode());
            KdsMakeUtil.setScreenUser(orderMakeDetailDo, currentScreen, MakeStatusEnum.COMPLETED.getCode(),updateBy);
            // The row now sits on the next screen, even when that is the same as the current one.
            orderMakeDetailDo.setCurrentScreen(nextScreenType);
            //前面屏幕状态均完成
            for (Integer screenType : KdsCurrentScreenTypeEnum.getBeforeScreen(currentScreen, flowList)) {
                KdsMakeUtil.setScreenStatus(orderMakeDetailDo, screenType, MakeStatusEnum.COMPLETED.getCode());
            }
            // A make-type next screen is reopened as ongoing with a fresh begin time.
            if (KdsCurrentScreenTypeEnum.isMakeConfig(nextScreenType)) {
                orderMakeDetailDo.setMakeScreenStatus(MakeStatusEnum.ONGOING.getCode());
                orderMakeDetailDo.setMakeBeginTime(TimeUtil.currentTimeDT());
            }
            // The out screen is started only when the row actually moves to it. When an out screen
            // finishes and the next screen is the same one, its completed status stays.
            if (!Objects.equals(nextScreenType, currentScreen) && KdsCurrentScreenTypeEnum.isOutConfig(nextScreenType)) {
                orderMakeDetailDo.setOutScreenStatus(MakeStatusEnum.ONGOING.getCode());
                orderMakeDetailDo.setOutBeginTime(TimeUtil.currentTimeDT());
            }
        }
    }

    /**
     * Same flow change as the overload above, but it never sets a screen user. reCalSetMeal uses
     * it because set meal rows have no request user.
     */
    protected void setFlow(int type,ScreenMakeDetailDo orderMakeDetailDo, Integer nextScreenType, Integer currentScreen, List<Integer> flowList) {
        Integer currentStatus = 0;
        if (KdsCurrentScreenTypeEnum.isCateringConfig(currentScreen)) {
            currentStatus = orderMakeDetailDo.getCreateScreenStatus();
        }
        if (KdsCurrentScreenTypeEnum.isMakeConfig(currentScreen)) {
            currentStatus = orderMakeDetailDo.getMakeScreenStatus();
        }
        if (KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
            currentStatus = orderMakeDetailDo.getOutScreenStatus();
        }
        if(type==-1){
            if(!MakeStatusEnum.isCompleted(currentStatus)){
                throw new BusinessException("0101011712");
            }
            orderMakeDetailDo.setCurrentScreen(currentScreen);
            KdsMakeUtil.setScreenStatus(orderMakeDetailDo, currentScreen, MakeStatusEnum.ONGOING.getCode());
            KdsMakeUtil.setScreenEndTime(orderMakeDetailDo, currentScreen, MakeStatusEnum.ONGOING.getCode());
        }else {
            KdsMakeUtil.setScreenStatus(orderMakeDetailDo, currentScreen, MakeStatusEnum.COMPLETED.getCode());
            KdsMakeUtil.setScreenEndTime(orderMakeDetailDo, currentScreen, MakeStatusEnum.COMPLETED.getCode());
            orderMakeDetailDo.setCurrentScreen(nextScreenType);
            //前面屏幕状态均完成
            for (Integer screenType : KdsCurrentScreenTypeEnum.getBeforeScreen(currentScreen, flowList)) {
                KdsMakeUtil.setScreenStatus(orderMakeDetailDo, screenType, MakeStatusEnum.COMPLETED.getCode());
            }
            if (KdsCurrentScreenTypeEnum.isMakeConfig(nextScreenType)) {
                orderMakeDetailDo.setMakeScreenStatus(MakeStatusEnum.ONGOING.getCode());
                orderMakeDetailDo.setMakeBeginTime(TimeUtil.currentTimeDT());
            }
            if (!Objects.equals(nextScreenType, currentScreen) && KdsCurrentScreenTypeEnum.isOutConfig(nextScreenType)) {
                orderMakeDetailDo.setOutScreenStatus(MakeStatusEnum.ONGOING.getCode());
                orderMakeDetailDo.setOutBeginTime(TimeUtil.currentTimeDT());
            }
        }

    }

    /**
     * Builds a fresh row carrying id, quantities, relations, screen and window ids, and the three
     * screen statuses. Make status is reset to ongoing, finish time to 0 and finished quantity to
     * zero, and the update time is set to now. Fields not listed here (for example source
     * relation, source fixings, fixings relation, virtual flag and current finished quantity) are
     * left as a new object has them. Every caller sets the current finished quantity afterwards.
     */
    private  ScreenMakeDetailDo buildMakeDetail(ScreenMakeDetailDo screenOrderMakeDetailDo){
        ScreenMakeDetailDo forceDetailDo = new ScreenMakeDetailDo();
        forceDetailDo.setId(screenOrderMakeDetailDo.getId());
        forceDetailDo.setMakeDetailId(screenOrderMakeDetailDo.getMakeDetailId());
        forceDetailDo.setUpdateTime(TimeUtil.currentTimeDT());
        forceDetailDo.setGoodsType(screenOrderMakeDetailDo.getGoodsType());
        forceDetailDo.setMakeStatus(MakeStatusEnum.ONGOING.getCode());
        forceDetailDo.setMakeFinishTime(0L);
        forceDetailDo.setMakeFinishQty(BigDecimal.ZERO);
        forceDetailDo.setMakeStartTime(screenOrderMakeDetailDo.getMakeStartTime());
        forceDetailDo.setGoodsQty(screenOrderMakeDetailDo.getGoodsQty());
        forceDetailDo.setCurrentScreen(screenOrderMakeDetailDo.getCurrentScreen());
        forceDetailDo.setPickupWindowId(screenOrderMakeDetailDo.getPickupWindowId());
        forceDetailDo.setOrderDetailId(screenOrderMakeDetailDo.getOrderDetailId());
        forceDetailDo.setPackageRelationId(screenOrderMakeDetailDo.getPackageRelationId());
        forceDetailDo.setMakeScreenStatus(screenOrderMakeDetailDo.getMakeScreenStatus());
        forceDetailDo.setOutScreenStatus(screenOrderMakeDetailDo.getOutScreenStatus());
        forceDetailDo.setCreateScreenStatus(screenOrderMakeDetailDo.getCreateScreenStatus());
        forceDetailDo.setSourceOrderDetailId(screenOrderMakeDetailDo.getSourceOrderDetailId());
        return forceDetailDo;
    }
}

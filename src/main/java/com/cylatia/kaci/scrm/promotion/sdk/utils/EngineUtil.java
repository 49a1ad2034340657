/*
 * Builds candidate combinations of promotion engines for a price calculation, and parses
 * '|'-separated goods rules into GoodsEngineBo records sorted into included, excluded, required
 * and discount sets. There are two ways to build combinations. setComSteps puts engines into
 * priority steps, lists ordered selections within each step and joins the steps in priority order.
 * setComStepsNew gives each engine an execute order and lists selections whose orders never
 * decrease. Both then drop any combination that MutexShareBo.hasMutex reports as conflicting with
 * the must-apply engines, and repeatFilter removes repeats and leading parts. The static
 * permuteMap table and the shared default PromotionCalrParam are built once at class load and read
 * by these methods.
 */
package com.cylatia.kaci.scrm.promotion.sdk.utils;

import cn.hutool.core.collection.CollUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.GoodsApplyTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.SceneTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkErrorCodeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EnginesCountLimitBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsEngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsEngineListBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexShareBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrParam;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionStepBo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

/**
 * All members are static, so the tables and the default parameter below are shared by every caller
 * in the process.
 */
public class EngineUtil {
    /**
     * Maps a count n to every ordered selection of distinct indices 0 to n-1, of each length from
     * 0 to n, with the empty selection first; n = 2 gives [], [0], [1], [0,1], [1,0]. Only keys 0
     * to 4 exist, so a lookup for a larger count returns null.
     */
    public static HashMap<Integer, List<List<Integer>>> permuteMap = new HashMap<>();
    /**
     * Holds the length of each permuteMap list: 3 maps to 16 because 1 empty + 3 single + 6 pairs
     * + 6 triples = 16.
     */
    public static HashMap<Integer, Integer> countMap = new HashMap<>();
    /**
     * Cap on the joined combinations that getSteps collects.
     */
    private static int MAX_COM_REPEAT = 4000;
    /**
     * Cap on the number of combinations repeatFilter returns.
     */
    private static int MAX_COM = 2000;

    static {
        permuteMap.put(0, Arrays.asList(Arrays.asList()));
        permuteMap.put(1, Arrays.asList(Arrays.asList(), Arrays.asList(0)));
        permuteMap.put(2, Arrays.asList(Arrays.asList(), Arrays.asList(0), Arrays.asList(1),
            Arrays.asList(0, 1), Arrays.asList(1, 0)));
        permuteMap.put(3, Arrays.asList(Arrays.asList(), Arrays.asList(0), Arrays.asList(1),
            Arrays.asList(2), Arrays.asList(0, 1), Arrays.asList(1, 0), Arrays.asList(0, 2),
            Arrays.asList(2, 0), Arrays.asList(1, 2), Arrays.asList(2, 1),
            Arrays.asList(0, 1, 2), Arrays.asList(0, 2, 1),
            Arrays.asList(1, 2, 0), Arrays.asList(1, 0, 2), Arrays.asList(2, 1, 0), Arrays.asList(2, 0, 1)));
        permuteMap
            .put(
                4,
                Arrays.asList(Arrays.asList(), Arrays.asList(0), Arrays.asList(1),
                    Arrays.asList(2), Arrays.asList(3),
                    Arrays.asList(0, 1), Arrays.asList(1, 0), Arrays.asList(0, 2), Arrays.asList(2, 0),
                    Arrays.asList(0, 3), Arrays.asList(3, 0),
                    Arrays.asList(1, 2), Arrays.asList(2, 1), Arrays.asList(1, 3), Arrays.asList(3, 1),
                    Arrays.asList(2, 3), Arrays.asList(3, 2),
                    Arrays.asList(0, 1, 2), Arrays.asList(0, 2, 1), Arrays.asList(1, 2, 0),
                    Arrays.asList(1, 0, 2),
                    Arrays.asList(2, 1, 0), Arrays.asList(2, 0, 1), Arrays.asList(0, 1, 3),
                    Arrays.asList(0, 3, 1), Arrays.asList(1, 3, 0), Arrays.asList(1, 0, 3),
                    Arrays.asList(3, 1, 0),
                    Arrays.asList(3, 0, 1), Arrays.asList(0, 2, 3), Arrays.asList(0, 3, 2),
                    Arrays.asList(2, 3, 0), Arrays.asList(2, 0, 3),
                    Arrays.asList(3, 2, 0), Arrays.asList(3, 0, 2), Arrays.asList(1, 2, 3),
                    Arrays.asList(1, 3, 2), Arrays.asList(2, 3, 1), Arrays.asList(2, 1, 3),
                    Arrays.asList(3, 2, 1),
                    Arrays.asList(3, 1, 2), Arrays.asList(0, 1, 2, 3), Arrays.asList(0, 2, 1, 3),
                    Arrays.asList(1, 2, 0, 3), Arrays.asList(1, 0, 2, 3), Arrays.asList(2, 1, 0, 3),
                    Arrays.asList(2, 0, 1, 3),
                    Arrays.asList(0, 1, 3, 2), Arrays.asList(0, 2, 3, 1), Arrays.asList(1, 2, 3, 0),
                    Arrays.asList(1, 0, 3, 2), Arrays.asList(2, 1, 3, 0),
                    Arrays.asList(2, 0, 3, 1), Arrays.asList(0, 3, 1, 2),
                    Arrays.asList(0, 3, 2, 1),
                    Arrays.asList(1, 3, 2, 0), Arrays.asList(1, 3, 0, 2), Arrays.asList(2, 3, 1, 0),
                    Arrays.asList(2, 3, 0, 1),
                    Arrays.asList(3, 0, 1, 2), Arrays.asList(3, 0, 2, 1), Arrays.asList(3, 1, 2, 0),
                    Arrays.asList(3, 1, 0, 2), Arrays.asList(3, 2, 1, 0),
                    Arrays.asList(3, 2, 0, 1))

            );
        countMap.put(0, 1);
        countMap.put(1, 2);
        countMap.put(2, 5);
        countMap.put(3, 16);
        countMap.put(4, 65);
    }

    /**
     * 按营销类型优先级设置执行顺序，未配置的为 99
     * 
     * @param orderEngines
     * @param mutexShareBo
     */
    public static void setExecuteOrder(List<EngineBo> orderEngines,MutexShareBo mutexShareBo) {

        // Sets the order on each engine in place; a type missing from the priority map gets 99,
        // which sorts it after any configured type below 99 when priorityComsChoose requires
        // non-decreasing orders.
        orderEngines.forEach(engine -> {
            engine.setExecuteOrder(Optional.ofNullable(mutexShareBo.getPromotionTypePriorityMap().get(engine.getPromotionType())).orElse(99));
        });
    }

    /**
     * 按优先级阶梯生成营销组合
     * 
     * @param engines
     * @param mutexShareBo
     * @param mustEngines
     * @return
     */
    public static List<List<EngineBo>> setComSteps(List<EngineBo> engines, MutexShareBo mutexShareBo,
        List<EngineBo> mustEngines) {
        // Null rather than an empty list is returned when there are no engines, and again further
        // down when no step matches any engine.
        if (CollUtil.isEmpty(engines)) {
            return null;
        }
        List<PromotionStepBo> promotionSteps = new ArrayList<>();
        // Steps are walked in ascending priority, and the sorted list is written back into
        // mutexShareBo, so the caller's object is changed.
        List<PromotionStepBo> promotionStepBos = mutexShareBo.getPrioritys().stream()
            .sorted(Comparator.comparing(PromotionStepBo::getPriority)).collect(
                Collectors.toList());
        // The step objects are the ones held by mutexShareBo, so clearing promotions here removes
        // engines left by an earlier call before new ones are added.
        promotionStepBos.forEach(a -> a.setPromotions(null));
        mutexShareBo.setPrioritys(promotionStepBos);
        // An engine goes into every step whose promotion types contain its type. A step joins
        // promotionSteps only when its first engine arrives, so steps with no match are left out
        // and the list stays in priority order.
        for (PromotionStepBo step : promotionStepBos) {
            for (EngineBo engine : engines) {
                if (!step.getPromotionTypes().contains(engine.getPromotionType())) {
                    continue;
                }
                if (CollUtil.isEmpty(step.getPromotions())) {
                    List<EngineBo> promotions = new ArrayList<>();
                    promotions.add(engine);
                    step.setPromotions(promotions);
                    promotionSteps.add(step);
                    continue;
                }
                step.getPromotions().add(engine);
            }
        }
        PromotionStepBo pre = null;
        // Links each step to the previous non-empty step so getSteps can walk back to the first
        // one. Steps within MAX_PROMOTION_COUNT use the permuteMap table; larger ones use
        // gtFourComsChoose, which limits a selection to three engines.
        for (PromotionStepBo step : promotionSteps) {
            step.setPreStep(pre);
            if (step.getPromotions().size() <= Constants.MAX_PROMOTION_COUNT) {
                step.setComs(inFourComs(step.getPromotions(), mutexShareBo));
            } else {
                step.setComs(gtFourComsChoose(step.getPromotions(), mutexShareBo));
            }

            pre = step;
        }
        if (CollUtil.isEmpty(promotionSteps)) {
            return null;
        }
        // getSteps starts from the last step and recursively joins every earlier step; the joined
        // list is then checked against mustEngines and deduplicated.
        return repeatFilter(handleMutex(
            getSteps(promotionSteps.get(promotionSteps.size() - 1), mutexShareBo), mutexShareBo, mustEngines));
    }

    /*
     * 按执行顺序选择营销组合
     */
    public static List<List<EngineBo>> setComStepsNew(List<EngineBo> engines, MutexShareBo mutexShareBo,
        List<EngineBo> mustEngines, List<Long> mustEngineIds, PromotionCalrParam param) {
        // Returns null for no engines. Otherwise priorityComsChoose lists the combinations and
        // already drops those missing a mustEngineIds entry; handleMutex and repeatFilter then
        // filter them. param must be non-null with limits, since getChooseNum reads them directly;
        // getCalrParam provides such a value.
        if (CollUtil.isEmpty(engines)) {
            return null;
        }
        // Execute orders must be set before priorityComsChoose, whose recursion compares them and
        // would fail to unbox a null order.
        setExecuteOrder(engines, mutexShareBo);
        return repeatFilter(handleMutex(priorityComsChoose(engines, mutexShareBo, mustEngineIds, param), mutexShareBo,
            mustEngines));
    }

    /**
     * Returns param unchanged when present, else the single shared defaultCalrParam, so a change
     * made to the returned default is seen by every later caller.
     */
    public static PromotionCalrParam getCalrParam(PromotionCalrParam param) {
        if(Objects.nonNull(param)){
            return param;
        }
        return defaultCalrParam;
    }
    /**
     * Built in the static block below, which runs at class load after this declaration.
     */
    public static PromotionCalrParam defaultCalrParam;
    static {
        defaultCalrParam = new PromotionCalrParam();
        defaultCalrParam.setCalrComOld(0);
        defaultCalrParam.setMaxCom(2000);
        defaultCalrParam.setCouponChooseOld(0);
        // getChooseNum reads these tiers in list order: up to 5 engines choose up to 5, up to 8
        // choose 4, up to 15 choose 3, up to 50 choose 2, and more than 50 choose 1.
        List<EnginesCountLimitBo> limits = new ArrayList<>();
        EnginesCountLimitBo limit = new EnginesCountLimitBo();
        limit.setLimitCount(5);
        limit.setMaxChoose(5);
        limits.add(limit);
        limit = new EnginesCountLimitBo();
        limit.setLimitCount(8);
        limit.setMaxChoose(4);
        limits.add(limit);
        limit = new EnginesCountLimitBo();
        limit.setLimitCount(15);
        limit.setMaxChoose(3);
        limits.add(limit);
        limit = new EnginesCountLimitBo();
        limit.setLimitCount(50);
        limit.setMaxChoose(2);
        limits.add(limit);
        defaultCalrParam.setLimits(limits);
    }

    /**
     * 按营销类型分组，每组内取排列后再跨类型组合
     *
     * @param engines
     * @param mutexShareBo
     * @return
     */
    private static List<List<EngineBo>> gtFourComs(List<EngineBo> engines, MutexShareBo mutexShareBo) {
        // Each type's engines go through inFourComs, which gives a list per type that includes an
        // empty selection; typeComs then joins these lists across types.
        Map<Integer, List<EngineBo>> typeEngines = engines.stream().collect(
            Collectors.groupingBy(EngineBo::getPromotionType));
        // Too many types, or too many engines of one type, raises IllegalArgumentException with
        // the max-promotion message instead of listing combinations.
        if (typeEngines.size() > Constants.MAX_PROMOTION_COUNT) {
            throw new IllegalArgumentException(SdkErrorCodeEnum.CALR_MAX_PROMOTION_ERROR.getMessage());
        }
        Iterator<Map.Entry<Integer, List<EngineBo>>> it = typeEngines.entrySet().iterator();
        List<List<List<EngineBo>>> coms = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<Integer, List<EngineBo>> entry = it.next();
            List<EngineBo> engine = entry.getValue();
            if (engine.size() > Constants.MAX_PROMOTION_TYPE_COUNT) {
                throw new IllegalArgumentException(SdkErrorCodeEnum.CALR_MAX_PROMOTION_ERROR.getMessage());
            }
            coms.add(inFourComs(engine, mutexShareBo));
        }
        return typeComs(coms);
    }

    /**
     * 按可选数量依次生成组合
     * 
     * @param engines
     * @param mutexShareBo
     * @return
     */
    private static List<List<EngineBo>> priorityComsChoose(List<EngineBo> engines, MutexShareBo mutexShareBo,
        List<Long> mustPromotionIds, PromotionCalrParam param) {
        List<List<EngineBo>> engineCombination = new ArrayList<>();
        // Example: 6 engines with the default limits give n = min(6, 4) = 4, so combinations of 1
        // to 4 engines are listed.
        int n = getChooseNum(engines.size(), param);
        // Each pass starts the recursion at index size - i and adds one engine per level until
        // index reaches size, so pass i yields arrangements of exactly i engines.
        for (Integer i = 1; i <= n; i++) {
            Stack<EngineBo> engineStack = new Stack<>();
            priorityComsChoose(engines, mutexShareBo, engines.size() - i, engineCombination, engineStack,
                mustPromotionIds);
        }
        return engineCombination;
    }
    /**
     * Uses the first limit whose limitCount is at least size, so the limits must be listed by
     * ascending limitCount. With the default, 10 engines match the 15 tier and give min(10, 3) =
     * 3, and 60 engines match no tier and give 1.
     */
    private static Integer getChooseNum(int size, PromotionCalrParam calrParam) {
        for (EnginesCountLimitBo enginesCountLimitBo : calrParam.getLimits()) {
            if (size <= enginesCountLimitBo.getLimitCount()) {
                return Math.min(size, enginesCountLimitBo.getMaxChoose());
            }
        }
        return 1;
    }

    /**
     * 取 1 到 3 个营销的排列，外加空组合
     *
     * @param engines
     * @param mutexShareBo
     * @return
     */
    private static List<List<EngineBo>> gtFourComsChoose(List<EngineBo> engines, MutexShareBo mutexShareBo) {
        // Three passes give arrangements of 3, 2 and 1 engines. An empty selection is then added
        // so that this step can contribute nothing when getSteps joins it. With 6 engines that is
        // at most 120 + 30 + 6 + 1 = 157 entries before mutex filtering.
        List<List<EngineBo>> engineCombination = new ArrayList<>();
        Stack<EngineBo> engineStack = new Stack<>();
        gtFourComsChoose(engines, mutexShareBo, engines.size() - 3, engineCombination, engineStack);
        engineStack = new Stack<>();
        gtFourComsChoose(engines, mutexShareBo, engines.size() - 2, engineCombination, engineStack);
        engineStack = new Stack<>();
        gtFourComsChoose(engines, mutexShareBo, engines.size() - 1, engineCombination, engineStack);
        engineCombination.add(new ArrayList<>());
        return engineCombination;
    }

    /**
     * Depth-first: each level pushes an engine not already on the stack, recurses with index + 1
     * and pops it. When index reaches n, the stack holds n minus the starting index distinct
     * engines.
     */
    private static void gtFourComsChoose(List<EngineBo> engines, MutexShareBo mutexShareBo, Integer index,
        List<List<EngineBo>> engineCombination, Stack<EngineBo> engineStack) {
        int n = engines.size();
        if (index == n) {
            List<EngineBo> singleEngineCombination = new ArrayList<>();
            // A Stack iterates from bottom to top, so the list keeps the order in which the
            // engines were pushed.
            Iterator<EngineBo> it = engineStack.iterator();
            while (it.hasNext()) {
                EngineBo value = it.next();
                singleEngineCombination.add(value);
            }
            if ((!mutexShareBo.hasMutex(singleEngineCombination).isMutex())) {
                engineCombination.add(singleEngineCombination);
            }
            return;
        }
        for (int i = 0; i < n; i++) {
            EngineBo engine = engines.get(i);
            // contains uses equals, so two equal EngineBo objects in engines count as one engine.
            if (engineStack.contains(engine)) {
                continue;
            }
            engineStack.add(engine);
            gtFourComsChoose(engines, mutexShareBo, index + 1, engineCombination, engineStack);
            engineStack.pop();
        }
    }

    /**
     * Each permuteMap entry is an ordered selection of type groups, and the groups' combinations
     * are joined left to right, keeping every partial join. Example: groups A = [[], [a]] and B =
     * [[], [b]] with selection [0, 1] give [], [a], then add [b] and [a, b], leaving [a], [b], [a,
     * b] once empties are removed.
     */
    private static List<List<EngineBo>> typeComs(List<List<List<EngineBo>>> coms) {
        // coms.size() must be 0 to 4 for this lookup to return a list.
        List<List<Integer>> indexCombination = permuteMap.get(coms.size());
        List<List<EngineBo>> engineCombination = new ArrayList<>();
        indexCombination.forEach(c -> {
            // The empty selection adds one empty combination, which stays as a single entry after
            // the final distinct.
            if (CollUtil.isEmpty(c)) {
                engineCombination.add(new ArrayList<>());
                return;
            }
            List<List<EngineBo>> combination = new ArrayList<>();
            for (Integer index : c) {
                List<List<EngineBo>> currentCombination = coms.get(index);
                // The first group's combinations, its empty one included, seed the join, so a
                // later group can appear alone when joined onto that empty list.
                if (CollUtil.isEmpty(combination)) {
                    combination.addAll(currentCombination);
                    continue;
                }
                List<List<EngineBo>> temp = new ArrayList<>();
                for (List<EngineBo> ce : combination) {
                    for (List<EngineBo> cu : currentCombination) {
                        // Empty entries of the current group are skipped so each existing
                        // combination is not copied unchanged. The existing ones stay because temp
                        // is added to combination rather than replacing it.
                        if (CollUtil.isEmpty(cu)) {
                            continue;
                        }
                        List<EngineBo> t = new ArrayList<>();
                        t.addAll(ce);
                        t.addAll(cu);
                        if (CollUtil.isEmpty(t)) {
                            continue;
                        }
                        temp.add(t);
                    }
                }
                combination.addAll(temp);
            }
            engineCombination.addAll(combination.stream().filter(a -> CollUtil.isNotEmpty(a))
                .collect(Collectors.toList()));
        });

        // distinct compares lists element by element with equals, removing repeats such as [a],
        // which both selection [0] and selection [0, 1] produce.
        return engineCombination.stream().distinct().collect(Collectors.toList());
    }

    /**
     * 每种营销类型的商品中取 4 的排列
     * 
     * @param engines
     * @return
     */
    private static List<List<EngineBo>> inFourComs(List<EngineBo> engines, MutexShareBo mutexShareBo) {
        // engines.size() must be 0 to 4. Each index selection maps to the engines at those
        // positions. The empty selection is kept without a mutex check, so every result holds an
        // empty combination.
        List<List<Integer>> indexCombination = permuteMap.get(engines.size());
        List<List<EngineBo>> engineCombination = new ArrayList<>();
        indexCombination.forEach(c -> {
            List<EngineBo> singleEngineCombination = new ArrayList<>();
            if (CollUtil.isEmpty(c)) {
                engineCombination.add(singleEngineCombination);
                return;
            }
            for (Integer index : c) {
                singleEngineCombination.add(engines.get(index));
            }
            if (!mutexShareBo.hasMutex(singleEngineCombination).isMutex()) {
                engineCombination.add(singleEngineCombination);
            }
        });
        return engineCombination;
    }

    /**
     * Recursively joins this step's combinations onto those of all earlier steps, with earlier
     * engines first, and keeps only joins without a mutex. Because each step's list holds an empty
     * combination, earlier combinations also pass through unchanged.
     */
    private static List<List<EngineBo>> getSteps(PromotionStepBo step, MutexShareBo mutexShareBo) {
        if (step.getPreStep() == null) {
            return step.getComs();
        }
        List<List<EngineBo>> coms = step.getComs();
        List<List<EngineBo>> pre = getSteps(step.getPreStep(), mutexShareBo);
        //计算量过大去掉
        if (pre.size() >= MAX_COM_REPEAT) {
            // Once the earlier steps reach MAX_COM_REPEAT, this step's combinations are not joined
            // at all and the earlier list is returned as is.
            return pre;
        }
        List<List<EngineBo>> steps = new ArrayList<>();
        for (List<EngineBo> com : coms) {
            for (List<EngineBo> p : pre) {
                List<EngineBo> c = new ArrayList<>();
                c.addAll(p);
                c.addAll(com);
                if (!mutexShareBo.hasMutex(c).isMutex()) {
                    steps.add(c);
                    if (steps.size() >= MAX_COM_REPEAT) {
                        // The break leaves only the inner loop, so the outer loop still runs for
                        // the remaining com entries.
                        break;
                    }
                }
            }
        }
        return steps;
    }
    public static GoodsEngineBo parseEngineGoods(Integer promotionType, Integer sceneType, String data) {
        // split takes a regex, so the pipe is escaped. Field 0 is the apply type and decides how
        // the other fields are read. A non-numeric field throws NumberFormatException, and too few
        // fields throw ArrayIndexOutOfBoundsException.
        String[] goods = data.split("\\|");
        Integer applyType = Integer.parseInt(goods[0]);
        GoodsEngineBo engineGoods = new GoodsEngineBo();
        engineGoods.setApplyType(applyType);
        // Goods rows read field 1 as the require type and field 2 as the SKU id; the fields after
        // that depend on the promotion type.
        if (GoodsApplyTypeEnum.INCLUDE_GOODS.getCode().equals(applyType)
            || GoodsApplyTypeEnum.EXCLUDE_GOODS.getCode().equals(applyType)
            || GoodsApplyTypeEnum.DISCOUNT_GOODS.getCode().equals(applyType)) {
            engineGoods.setRequireType(
                Integer.parseInt(goods[1])
            );
            engineGoods.setSkuId(Long.parseLong(goods[2]));
            // Fields 3 to 7 hold one price per scene, in the order EAT_IN, SELF_PICK, OUTER_WHEAT,
            // DISTRIBUTION and TAKEOUT. TAKEOUT is read only when the row has at least 8 fields.
            if (PromotionTypeEnum.isVipPrice(promotionType)) {
                BigDecimal price = new BigDecimal("-1");
                if (SceneTypeEnum.EAT_IN.getCode().equals(sceneType)) {
                    price = new BigDecimal(goods[3]);
                } else if (SceneTypeEnum.SELF_PICK.getCode().equals(sceneType)) {
                    price = new BigDecimal(goods[4]);
                } else if (SceneTypeEnum.OUTER_WHEAT.getCode().equals(sceneType)) {
                    price = new BigDecimal(goods[5]);
                } else if (SceneTypeEnum.DISTRIBUTION.getCode().equals(sceneType)) {
                    price = new BigDecimal(goods[6]);
                } else if (SceneTypeEnum.TAKEOUT.getCode().equals(sceneType) && goods.length >= 8) {
                    price = new BigDecimal(goods[7]);
                }
                // The price stays -1 when no scene branch matches, so that case and any negative
                // stored price drop the row by returning null.
                if (price.compareTo(BigDecimal.ZERO) < 0) {
                    return null;
                }
                engineGoods.setPromotionPrice(price);
            } else if (PromotionTypeEnum.isBuyGiveCoupon(promotionType)) {
                engineGoods.setGoodsScopeType(Integer.parseInt(goods[3]));
            } else if (goods.length >= 4) {
                engineGoods.setPromotionPrice(new BigDecimal(goods[3]));
            }
        } else {
            // Category rows read field 1 as the category id, 2 as the level and 3 as the category
            // type, and are never required.
            engineGoods.setCategoryId(Long.parseLong(goods[1]));
            engineGoods.setCategoryLevel(Integer.parseInt(goods[2]));
            engineGoods.setCategoryType(Integer.parseInt(goods[3]));
            engineGoods.setRequireType(
                YesOrNoEnum.NO.getValue()
            );
            //如果是买返券，则需要设置是否是赠送商品
            if (PromotionTypeEnum.isBuyGiveCoupon(promotionType)) {
                engineGoods.setGoodsScopeType(Integer.parseInt(goods[4]));
            }
        }
        return engineGoods;
    }

    /**
     * 批量转换
     *
     * @param promotionType
     * @param data
     * @return
     */
    public static GoodsEngineListBo batchParseEngineGoods(Integer promotionType, Integer sceneType, String[] data,
        Integer goodsScopeType) {
        // hasGoods starts true, so null or empty input reports goods as present, with none of the
        // sets filled.
        GoodsEngineListBo result = new GoodsEngineListBo();
        result.setHasGoods(true);
        if (data == null || data.length == 0) {
            return result;
        }
        List<GoodsEngineBo> goods = new ArrayList<>();
        boolean isExist = false;
        // isExist records that a non-blank entry was seen, even when parsing returned null for it.
        for (String se : data) {
            if (StringUtils.isBlank(se)) {
                continue;
            }
            GoodsEngineBo e = parseEngineGoods(promotionType, sceneType, se);
            if (!Objects.isNull(e)) {
                goods.add(e);
            }
            isExist = true;
        }
        // If non-blank entries existed but all were rejected, hasGoods becomes false and the sets
        // stay unset. Otherwise, required rows are split off first. The rest go to condition sets
        // when their scope is null or NO and to give sets when it is YES, except that for non
        // buy-give-coupon promotions the discount map takes DISCOUNT_GOODS rows whatever their
        // scope. Each map keys by SKU id and keeps the first row for a repeated id.
        if (isExist && CollUtil.isEmpty(goods)) {
            result.setHasGoods(false);
            return result;
        }
        //必选商品
        result.setRequiredGoodMap(goods.stream().filter(a -> YesOrNoEnum.YES.getValue() == a.getRequireType())
                .collect(Collectors.toMap(GoodsEngineBo::getSkuId, a -> a, (a, b) -> a)));
        //去掉必选商品
        goods = goods.stream().filter(a -> YesOrNoEnum.YES.getValue() != a.getRequireType()).collect(
            Collectors.toList());
        //包含条件商品
        result.setIncludeGoodMap(goods.stream().filter(
            a -> GoodsApplyTypeEnum.INCLUDE_GOODS.getCode().equals(a.getApplyType())).filter(
            EngineUtil::isConditionGoods)
            .collect(Collectors.toMap(GoodsEngineBo::getSkuId, a -> a, (a, b) -> a)));
        //排除条件商品
        result.setExcludedGoods(goods.stream().filter(
            a -> GoodsApplyTypeEnum.EXCLUDE_GOODS.getCode().equals(a.getApplyType())).filter(
            EngineUtil::isConditionGoods)
            .map(GoodsEngineBo::getSkuId).collect(Collectors.toSet()));
        //包含条件商品分类
        result.setIncludedCates(
            goods.stream().filter(a -> GoodsApplyTypeEnum.INCLUDE_CATEGORY.getCode().equals(a.getApplyType())).filter(
                EngineUtil::isConditionGoods)
                .collect(Collectors.toList()));
        //排除条件商品分类
        result.setExcludedCates(
            goods.stream().filter(a -> GoodsApplyTypeEnum.EXCLUDE_CATEGORY.getCode().equals(a.getApplyType())).filter(
                EngineUtil::isConditionGoods)
                .collect(Collectors.toList()));
        //折扣商品
        result.setDiscountGoodsMap(PromotionTypeEnum.isBuyGiveCoupon(promotionType) ?
            goods.stream().filter(a -> GoodsApplyTypeEnum.INCLUDE_GOODS.getCode().equals(a.getApplyType())).filter(
                EngineUtil::isGiveGoods)
                .collect(Collectors.toMap(GoodsEngineBo::getSkuId, a -> a, (a, b) -> a)) :
            goods.stream().filter(a -> GoodsApplyTypeEnum.DISCOUNT_GOODS.getCode().equals(a.getApplyType())).collect(
                Collectors.toMap(GoodsEngineBo::getSkuId, a -> a, (a, b) -> a)));
        //排除折扣商品，买返券才有
        result.setDiscountExcludedGoods(goods.stream().filter(
            a -> GoodsApplyTypeEnum.EXCLUDE_GOODS.getCode().equals(a.getApplyType())).filter(EngineUtil::isGiveGoods)
            .map(GoodsEngineBo::getSkuId).collect(Collectors.toSet()));
        //包含折扣商品分类，买返券才有
        result.setDiscountIncludedCates(
            goods.stream().filter(a -> GoodsApplyTypeEnum.INCLUDE_CATEGORY.getCode().equals(a.getApplyType())).filter(
                EngineUtil::isGiveGoods)
                .collect(Collectors.toList()));
        //排除折扣商品分类，买返券才有
        result.setDiscountExcludedCates(
            goods.stream().filter(a -> GoodsApplyTypeEnum.EXCLUDE_CATEGORY.getCode().equals(a.getApplyType())).filter(
                EngineUtil::isGiveGoods)
                .collect(Collectors.toList()));
        return result;
    }

    /**
     * 是否为赠送商品
     *
     * @param a
     * @return
     */
    private static boolean isGiveGoods(GoodsEngineBo a) {
        // A null scope is never a give item, while isConditionGoods treats it as a condition item.
        return a.getGoodsScopeType() != null && a.getGoodsScopeType() == YesOrNoEnum.YES.getValue();
    }

    /**
     * 是否为条件商品
     *
     * @param a
     * @return
     */
    private static boolean isConditionGoods(GoodsEngineBo a) {
        // A null scope counts as a condition item.
        return a.getGoodsScopeType() == null || a.getGoodsScopeType() == YesOrNoEnum.NO.getValue();
    }

    public static List<List<EngineBo>> handleMutex(List<List<EngineBo>> comEngines, MutexShareBo mutexShareBo,
        List<EngineBo> mustEngines) {
        // Each combination is checked with mustEngines placed in front of it, but only the
        // combination itself is kept; input order is preserved.
        List<List<EngineBo>> singleEngineCombination = new ArrayList<>(comEngines.size());
        for (List<EngineBo> e : comEngines) {
            List<EngineBo> c = new ArrayList<>();
            c.addAll(mustEngines);
            c.addAll(e);
            if (!mutexShareBo.hasMutex(c).isMutex()) {
                singleEngineCombination.add(e);
            }
        }
        return singleEngineCombination;
    }

    public static List<List<EngineBo>> repeatFilter(List<List<EngineBo>> comEngines) {
        // Keys each combination by its promotion ids joined with '_', so ids 3, 7, 9 give "3_7_9".
        // The prefixes "3_7" and "3" are then removed from the map and marked as seen, so a
        // combination that leads a kept one is dropped whether it came earlier or later. Empty
        // combinations are skipped.
        if (CollUtil.isEmpty(comEngines)) {
            return comEngines;
        }
        Map<String, List<EngineBo>> comEngineMap = new HashMap<>(comEngines.size());
        Set<String> key = new HashSet<>();
        int i = 1;
        List<List<EngineBo>> result = new ArrayList<>(comEngines.size());
        for (List<EngineBo> com : comEngines) {
            if (CollUtil.isEmpty(com)) {
                continue;
            }
            String k = com.stream().map(a -> "" + a.getPromotionId()).collect(Collectors.joining("_"));
            if (key.contains(k)) {
                continue;
            }
            comEngineMap.put(k, com);
            key.add(k);
            List<String> childs = getChild(k);
            if (CollUtil.isEmpty(childs)) {
                continue;
            }
            for (String a : childs) {
                comEngineMap.remove(a);
                key.add(a);
            }
        }

        // The output follows HashMap iteration order, not input order, and stops after MAX_COM
        // entries because i starts at 1 and is checked after each add.
        Iterator<Map.Entry<String, List<EngineBo>>> it = comEngineMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<EngineBo>> com = it.next();
            result.add(com.getValue());
            if (i >= MAX_COM) {
                break;
            }
            i++;
        }
        return result;
    }

    private static List<String> getChild(String k) {
        // Returns every prefix that ends before an underscore, longest first: "3_7_9" gives
        // ["3_7", "3"], and a key with no underscore gives an empty list.
        List<String> result = new ArrayList<>();
        while (k.contains("_")) {
            k = k.substring(0, k.lastIndexOf("_"));
            result.add(k);
        }
        return result;
    }

    /**
     * 按执行顺序非递减取排列，过滤互斥及缺少必选营销的组合
     * 
     * @param engines
     * @param mutexShareBo
     * @param index
     * @param result
     * @param engineStack
     */
    private static void priorityComsChoose(List<EngineBo> engines, MutexShareBo mutexShareBo, Integer index,
        List<List<EngineBo>> result, Stack<EngineBo> engineStack, List<Long> mustPromotionIds) {
        int n = engines.size();
        // When the stack is full, the combination is rejected if the execute order ever decreases.
        // Of the arrangements of one set of engines, only those sorted by execute order survive:
        // with A = 1 and B = 2, [A, B] is kept and [B, A] is rejected.
        if (index == n) {
            List<EngineBo> singleEngineCombination = new ArrayList<>();
            Iterator<EngineBo> it = engineStack.iterator();
            // preOrder starts at 0, so a negative execute order also rejects the combination.
            Integer preOrder = 0;
            while (it.hasNext()) {
                EngineBo value = it.next();
                if (value.getExecuteOrder() < preOrder) {
                    return;
                }
                preOrder = value.getExecuteOrder();
                singleEngineCombination.add(value);
            }
            if ((mutexShareBo.hasMutex(singleEngineCombination).isMutex())) {
                return;
            }
            // Combinations missing any must-apply promotion id are dropped here, before
            // handleMutex sees them.
            if (!isExistReqs(singleEngineCombination, mustPromotionIds)) {
                return;
            }
            result.add(singleEngineCombination);
            return;
        }
        // Same push, recurse and pop enumeration as gtFourComsChoose, with equal EngineBo objects
        // treated as one.
        for (int i = 0; i < n; i++) {
            EngineBo engine = engines.get(i);
            if (engineStack.contains(engine)) {
                continue;
            }
            engineStack.add(engine);
            priorityComsChoose(engines, mutexShareBo, index + 1, result, engineStack, mustPromotionIds);
            engineStack.pop();
        }
    }


    public  static boolean isExistReqs(List<EngineBo> singleEngineCombination, List<Long> mustPromotionIds) {
        // Every id in mustPromotionIds must appear among the combination's promotion ids, and a
        // null or empty must list accepts any combination. Example: must list [5] rejects a
        // combination with ids {3, 7}.
        if (CollUtil.isEmpty(mustPromotionIds)) {
            return true;
        }
        Set<Long> promotionIds = singleEngineCombination.stream().map(EngineBo::getPromotionId).collect(
            Collectors.toSet());
        for (Long mustPromotionId : mustPromotionIds) {
            if (!promotionIds.contains(mustPromotionId)) {
                return false;

            }
        }
        return true;
    }

}

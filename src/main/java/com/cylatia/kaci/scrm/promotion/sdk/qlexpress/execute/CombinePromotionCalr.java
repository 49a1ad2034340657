/*
 * Builds bundles of goods for a combination promotion and hands them to calrComPromotionAmount for
 * pricing. calr reads the goods joined to conditions 1, 2 and, if present, 3 from calrData, sorts
 * each list by descending remaining unit price, and tries every order of filling the conditions.
 * It keeps the order that yields the most complete bundles. Within one order, comGoodsDatas keeps
 * one iterator per condition and fills each bundle condition by condition through
 * findConditionGoods and goodsCom. These share a map of quantity already taken per goods key, so a
 * goods listed under several conditions is not counted beyond its buy count.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.ComGoodsData;
import com.cylatia.kaci.scrm.promotion.sdk.model.ComLessGoodsData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 组合促销计算
 *
 */
public class CombinePromotionCalr extends BaseCombinePromotionCalr {

    /**
     * 组合促销计算
     *
     * @param ruleValue
     * @param calrRule
     * @param conditionOneCount
     * @param conditionTwoCount
     * @param conditionThreeCount
     */
    public static ExecuteCalrResultEntity calr(CalrData calrData,BigDecimal ruleValue,Integer calrRule,BigDecimal conditionOneCount,BigDecimal conditionTwoCount,BigDecimal conditionThreeCount) {

        // When condition one or two has no goods, chooseComGoodsDatas returns null, and that null
        // is passed on unchanged to calrComPromotionAmount.
        List<List<ComGoodsData>> comGoodsDatas = chooseComGoodsDatas(calrData,conditionOneCount,conditionTwoCount,conditionThreeCount);
        return calrComPromotionAmount(comGoodsDatas,calrData,ruleValue,calrRule);
    }

    /**
     * 组合商品
     * @param calrData
     * @param conditionOneCount
     * @param conditionTwoCount
     * @param conditionThreeCount
     * @return
     */
    private static List<List<ComGoodsData>> chooseComGoodsDatas(CalrData calrData,BigDecimal conditionOneCount,BigDecimal conditionTwoCount,BigDecimal conditionThreeCount){
        // Conditions 1 and 2 are mandatory; without goods for either of them no bundle can be
        // formed, so null is returned.
        Map<Integer, List<GoodsBo>> map= calrData.getConditionJoinGoodsMap();
        List<GoodsBo> conditionOneGoods=map.get(1);
        if(CollUtil.isEmpty(conditionOneGoods)){
            return null;
        }
        List<GoodsBo> conditionTwoGoods=map.get(2);
        if(CollUtil.isEmpty(conditionTwoGoods)){
            return null;
        }

        List<GoodsBo> conditionThreeGoods=map.get(3);
        // The comparator compares o2 to o1, so goods are ordered by descending
        // GoodsUtil.getLessCalrPrice. Prices 8, 12 and 10 become 12, 10 and 8, so bundles draw the
        // dearest goods first.
        List<GoodsBo> conditionOneGoodsSort= conditionOneGoods.stream().sorted((o1,o2)->{
            return  GoodsUtil.getLessCalrPrice(o2,calrData.getPromotionParts()).compareTo(GoodsUtil.getLessCalrPrice(o1,calrData.getPromotionParts()));
        }).collect(Collectors.toList());


        List<GoodsBo> conditionTwoGoodsSort= conditionTwoGoods.stream().sorted((o1,o2)->{
            return  GoodsUtil.getLessCalrPrice(o2,calrData.getPromotionParts()).compareTo(GoodsUtil.getLessCalrPrice(o1,calrData.getPromotionParts()));
        }).collect(Collectors.toList());
        // Condition three is optional; when it is null or empty the list is passed on unsorted,
        // and the overload then takes the two-condition path.
        List<GoodsBo> conditionThreeGoodsSort=conditionThreeGoods;
        if(CollUtil.isNotEmpty(conditionThreeGoods)){
            conditionThreeGoodsSort= conditionThreeGoods.stream().sorted((o1,o2)->{
                return  GoodsUtil.getLessCalrPrice(o2,calrData.getPromotionParts()).compareTo(GoodsUtil.getLessCalrPrice(o1,calrData.getPromotionParts()));
            }).collect(Collectors.toList());
        }

        return chooseComGoodsDatas(conditionOneGoodsSort,conditionTwoGoodsSort,conditionThreeGoodsSort,conditionOneCount,conditionTwoCount,conditionThreeCount, calrData);
    }
    /**
     * 组合商品
     *
     * @return
     */
    private static List<List<ComGoodsData>> chooseComGoodsDataMores(CalrData calrData,BigDecimal[] bigDecimals) {

        Map<Integer, List<GoodsBo>> map =calrData.getConditionJoinGoodsMap();
        Set<Integer> keys = map.keySet();

        for (Integer key : keys) {
            List<GoodsBo> goods = map.get(key);


            goods= goods.stream().sorted((o1,o2)->{
                return  GoodsUtil.getLessCalrPrice(o2,calrData.getPromotionParts()).compareTo(GoodsUtil.getLessCalrPrice(o1,calrData.getPromotionParts()));
            }).collect(Collectors.toList());
            map.put(key,goods);
        }
        List<List<ComGoodsData>> comGoodsDatass=new ArrayList<>();
        int conditionSize=bigDecimals.length;
        goodsCom:
        while (true) {
            List<ComGoodsData> comGoodsDatas = new ArrayList<>();
            for (int i = 0; i < conditionSize; i++) {
                List<GoodsBo> conditionOneGoods = map.get(i + 1);
                BigDecimal conditionOneCount = bigDecimals[i];
                for (GoodsBo scrmGoods : conditionOneGoods) {

                    if (scrmGoods.getLessCalrCount().compareTo(BigDecimal.ZERO) <= 0) {
                        continue;
                    }
                    if(scrmGoods.getLessCalrCount().compareTo(conditionOneCount)>=0) {
                        comGoodsDatas.add(toComGooodsData(scrmGoods, conditionOneCount, calrData));
                        //组合完成,
                        conditionOneCount = BigDecimal.ZERO;
                        break;
                    }
                    comGoodsDatas.add(toComGooodsData(scrmGoods,scrmGoods.getLessCalrCount(), calrData));
                    conditionOneCount=NumberUtil.sub(conditionOneCount, scrmGoods.getLessCalrCount());
                }
                if (conditionOneCount.compareTo(BigDecimal.ZERO) > 0) {
                    continue goodsCom;
                }


            }
            comGoodsDatass.add(comGoodsDatas);
        }
    }
    /**
     * 选择一组成功组合的商品
     *  @param conditionOneGoods
     * @param conditionTwoGoods
     * @param conditionThreeGoods
     * @param conditionOneCount
     * @param conditionTwoCount
     * @param conditionThreeCount
     */
    public static List<List<ComGoodsData>> chooseComGoodsDatas(List<GoodsBo> conditionOneGoods, List<GoodsBo> conditionTwoGoods,List<GoodsBo> conditionThreeGoods,BigDecimal conditionOneCount,BigDecimal conditionTwoCount ,BigDecimal conditionThreeCount , CalrData calrData) {
        // An empty third list means a two-condition promotion; otherwise every bundle must fill
        // all three conditions.
        if(CollUtil.isEmpty(conditionThreeGoods)){
            return chooseComGoodsDatasTwo(conditionOneGoods,conditionTwoGoods,conditionOneCount,conditionTwoCount,calrData);
        }
        return chooseComGoodsDatasThree(conditionOneGoods,conditionTwoGoods,conditionThreeGoods,conditionOneCount,conditionTwoCount,conditionThreeCount,calrData);
    }

    /**
     * 两品组合
     * @param conditionOneGoods
     * @param conditionTwoGoods
     * @param conditionOneCount
     * @param conditionTwoCount
     * @param calrData
     * @return
     */
    private static List<List<ComGoodsData>> chooseComGoodsDatasTwo(List<GoodsBo> conditionOneGoods, List<GoodsBo> conditionTwoGoods,BigDecimal conditionOneCount,BigDecimal conditionTwoCount,
                                                                   CalrData calrData){
        // Fill order matters because goods shared between conditions are consumed by whichever
        // condition is filled first, so both orders are tried. The counts are swapped together
        // with the lists, so each list keeps its own required quantity. On a tie, the order
        // 1-then-2 wins.
        List<List<ComGoodsData>> comGoodsDatasOne = comGoodsDatas(conditionOneGoods, conditionTwoGoods,null, conditionOneCount, conditionTwoCount, null, calrData);
        List<List<ComGoodsData>> comGoodsDatasTwo = comGoodsDatas(conditionTwoGoods, conditionOneGoods, null,conditionTwoCount,conditionOneCount, null, calrData);
        return comGoodsDatasOne.size()>=comGoodsDatasTwo.size()?comGoodsDatasOne:comGoodsDatasTwo;
    }

    /**
     * 三品组合
     *  @param conditionOneGoods
     * @param conditionTwoGoods
     * @param conditionThreeGoods
     * @param conditionOneCount
     * @param conditionTwoCount
     * @param conditionThreeCount
     * @param calrData
     */
    public static List<List<ComGoodsData>> chooseComGoodsDatasThree(List<GoodsBo> conditionOneGoods, List<GoodsBo> conditionTwoGoods,List<GoodsBo> conditionThreeGoods,BigDecimal conditionOneCount,BigDecimal conditionTwoCount ,BigDecimal conditionThreeCount ,CalrData calrData) {

        // All six fill orders are tried, with the counts permuted in step with their lists. A
        // later order replaces the kept result only when it yields strictly more bundles, so ties
        // keep the earliest order.
        List<List<ComGoodsData>> comGoodsDatasOne = comGoodsDatas(conditionOneGoods, conditionTwoGoods, conditionThreeGoods, conditionOneCount, conditionTwoCount, conditionThreeCount, calrData);
        List<List<ComGoodsData>> comGoodsDatasTwo = comGoodsDatas(conditionOneGoods, conditionThreeGoods, conditionTwoGoods,conditionOneCount,conditionThreeCount,conditionTwoCount,calrData);
        if(comGoodsDatasTwo.size()>comGoodsDatasOne.size()){
            comGoodsDatasOne=comGoodsDatasTwo;
        }
        List<List<ComGoodsData>> comGoodsDatasThree = comGoodsDatas(conditionTwoGoods, conditionOneGoods, conditionThreeGoods,conditionTwoCount,conditionOneCount,conditionThreeCount,calrData);
        if(comGoodsDatasOne.size()<comGoodsDatasThree.size()){
            comGoodsDatasOne=comGoodsDatasThree;
        }

        List<List<ComGoodsData>> comGoodsDatasFour = comGoodsDatas(conditionTwoGoods, conditionThreeGoods, conditionOneGoods,conditionTwoCount,conditionThreeCount,conditionOneCount,calrData);
        if(comGoodsDatasOne.size()<comGoodsDatasFour.size()){
            comGoodsDatasOne=comGoodsDatasFour;
        }

        List<List<ComGoodsData>> comGoodsDatasFive = comGoodsDatas(conditionThreeGoods, conditionOneGoods, conditionTwoGoods,conditionThreeCount,conditionOneCount,conditionTwoCount,calrData);
        if(comGoodsDatasOne.size()<comGoodsDatasFive.size()){
            comGoodsDatasOne=comGoodsDatasFive;
        }

        List<List<ComGoodsData>> comGoodsDatasSix = comGoodsDatas(conditionThreeGoods, conditionTwoGoods, conditionOneGoods,conditionThreeCount,conditionTwoCount,conditionOneCount,calrData);
        if(comGoodsDatasOne.size()<comGoodsDatasSix.size()){
            comGoodsDatasOne=comGoodsDatasSix;
        }
        return comGoodsDatasOne;
    }

    /**
     * 组合商品
     *
     * @param conditionOneGoods
     * @param conditionTwoGoods
     * @param conditionThreeGoods
     * @param conditionOneCount
     * @param conditionTwoCount
     * @param conditionThreeCount
     * @return
     */
    private static List<List<ComGoodsData>> comGoodsDatas(List<GoodsBo> conditionOneGoods, List<GoodsBo> conditionTwoGoods, List<GoodsBo> conditionThreeGoods, BigDecimal conditionOneCount, BigDecimal conditionTwoCount, BigDecimal conditionThreeCount, CalrData calrData) {
        // Holds one inner list per bundle; a bundle is added only after every condition in it has
        // been filled.
        List<List<ComGoodsData>> comGoodsDatass = new ArrayList<>();
        Iterator<GoodsBo> conditionOneIterator = conditionOneGoods.iterator();
        Iterator<GoodsBo> conditionTwoIterator = conditionTwoGoods.iterator();
        Iterator<GoodsBo> conditionThreeIterator = null;
        if (CollUtil.isNotEmpty(conditionThreeGoods)) {
            conditionThreeIterator = conditionThreeGoods.iterator();
        }
        // Each holder carries the goods currently being drawn for its condition and the quantity
        // still missing. Starting with no goods makes findConditionGoods pull its first goods from
        // the iterator.
        ComLessGoodsData conditionOne = new ComLessGoodsData(null, conditionOneCount);
        ComLessGoodsData conditionTwo = new ComLessGoodsData(null, conditionTwoCount);
        ComLessGoodsData conditionThree = new ComLessGoodsData(null, conditionThreeCount);

        // Records the quantity already taken per goods unique key. It is shared by all conditions
        // in this fill order, so a goods that appears in two condition lists is not over-used.
        Map<String,BigDecimal> commGoods=new HashMap<>();
        // Each pass builds one bundle. The first condition that cannot be filled ends the loop,
        // and the partial bundle is dropped, so the result holds only complete bundles.
        while (true) {

            List<ComGoodsData> comGoodsDatas = new ArrayList<>();
            conditionOne = findConditionGoods(conditionOneIterator, conditionOne, comGoodsDatas, commGoods, calrData);
            if (conditionOne == null) {
                break;
            }
            conditionTwo = findConditionGoods(conditionTwoIterator, conditionTwo, comGoodsDatas, commGoods, calrData);
            if (conditionTwo == null) {
                break;
            }

            if (CollUtil.isNotEmpty(conditionThreeGoods)) {
                conditionThree = findConditionGoods(conditionThreeIterator, conditionThree, comGoodsDatas,commGoods, calrData);
                if (conditionThree == null) {
                    break;
                }
               conditionThree.setConditionLessCount(conditionThreeCount);
            }
            // The full required quantities are restored for the next bundle, as was done for
            // condition three above. Holders keep any goods that still has quantity left, so the
            // next bundle continues from that goods before the iterator advances.
            conditionOne.setConditionLessCount(conditionOneCount);
            conditionTwo.setConditionLessCount(conditionTwoCount);

            comGoodsDatass.add(comGoodsDatas);
        }
        return comGoodsDatass;
    }


    /**
     * 从迭代器中取商品凑满条件数量,凑不满返回null
     */
    private static ComLessGoodsData findConditionGoods(Iterator<GoodsBo> iterator, ComLessGoodsData comLessGoodsData, List<ComGoodsData> comGoodsDatas, Map<String, BigDecimal> commGoods, CalrData calrData) {

        // A goods left on the holder from the previous bundle still has unused quantity, so it is
        // drawn from first. When a condition is satisfied, goodsCom sets the missing count to
        // exactly BigDecimal.ZERO, which is why equals is enough here.
        if(Objects.nonNull(comLessGoodsData.getGoods())){
            comLessGoodsData = goodsCom(comLessGoodsData,comLessGoodsData.getConditionLessCount(),comGoodsDatas,commGoods, calrData);
            if (comLessGoodsData.getConditionLessCount().equals(BigDecimal.ZERO)) {
                return comLessGoodsData;
            }
        }
        // Otherwise further goods are pulled in sorted order, and each goodsCom call either
        // satisfies the condition or takes what that goods has left. Running out of goods returns
        // null, which tells comGoodsDatas to stop.
        while (iterator.hasNext()) {
            comLessGoodsData.setGoods(iterator.next());
            comLessGoodsData = goodsCom(comLessGoodsData,comLessGoodsData.getConditionLessCount(),comGoodsDatas,commGoods, calrData);
            if (comLessGoodsData.getConditionLessCount().equals(BigDecimal.ZERO)) {
                return comLessGoodsData;
            }
        }
       return null;
    }

    /**
     * 商品组合
     */
    private static ComLessGoodsData goodsCom(ComLessGoodsData conditionOne,BigDecimal conditionLessCount, List<ComGoodsData> comGoodsDatas,Map<String, BigDecimal> commGoods, CalrData calrData ) {

        // lessGoods is the goods' buy count minus the quantity commGoods records as already taken.
        // Example: buy count 5, 1 already taken and 3 needed gives 4 > 3, so 3 are added to the
        // bundle and the goods stays on the holder.
        BigDecimal value= commGoods.get(conditionOne.getGoods().generateUniKey());
        //剩余可用计算数量
        BigDecimal lessGoods=NumberUtil.sub(conditionOne.getGoods().getBuyCount(),value);
        //大于组合
        if (lessGoods.compareTo(conditionLessCount)>0) {

            comGoodsDatas.add(toComGooodsData(conditionOne.getGoods(), conditionLessCount, calrData));
            // The recorded figure is the buy count minus what now remains, so prior use plus this
            // take; in the example, 5 - 1 = 4.
            lessGoods=NumberUtil.sub(lessGoods,conditionLessCount);
            commGoods.put(conditionOne.getGoods().generateUniKey(),NumberUtil.sub(conditionOne.getGoods().getBuyCount(),lessGoods));
            conditionOne.setConditionLessCount(BigDecimal.ZERO);
            return conditionOne;

        }

        //等于
        if (lessGoods.compareTo(conditionLessCount) == 0) {
            // Exact fit: the goods is now fully used, so it is recorded at its full buy count and
            // cleared from the holder.
            comGoodsDatas.add(toComGooodsData(conditionOne.getGoods(), conditionLessCount, calrData));
            commGoods.put(conditionOne.getGoods().generateUniKey(),conditionOne.getGoods().getBuyCount());
            conditionOne.setGoods(null);
            conditionOne.setConditionLessCount(BigDecimal.ZERO);
            return conditionOne;

        }
        //小于
        if (lessGoods.compareTo(BigDecimal.ZERO)>0) {
            //组合商品
            comGoodsDatas.add(toComGooodsData(conditionOne.getGoods(), lessGoods, calrData));
            // Shortfall: everything left is taken, the goods is marked fully used, and the rest of
            // the need passes to the next goods. Continuing the example, a next bundle needing 3
            // finds 1 left, takes it and still needs 2.
            commGoods.put(conditionOne.getGoods().generateUniKey(),conditionOne.getGoods().getBuyCount());
            conditionOne.setConditionLessCount(NumberUtil.sub(conditionLessCount,lessGoods));
        }
        // Whether the goods was just emptied or had nothing left (lessGoods zero or less, where
        // nothing is taken), it is cleared so that findConditionGoods moves on to the next goods.
        conditionOne.setGoods(null);
        return conditionOne;

    }



}

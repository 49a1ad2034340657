/*
 * Builds bundles for a combination promotion with several sub-item rows, each needing a fixed
 * quantity, then hands the finished bundles to calrComPromotionAmount for pricing.
 * chooseComGoodsDataMores sorts each row's goods by remaining price, highest first, then
 * repeatedly fills one bundle per pass by greedily taking quantity from the priciest goods. Each
 * goods' getLessCalrCount is reduced as it is used. A pass that cannot fill some row ends the
 * search, and that incomplete bundle is not returned.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.ComGoodsData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.GoodsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 多组不排重子品组合
 **/
public class MoreCombinePromotionCalr extends BaseCombinePromotionCalr {


    /**
     * ruleCondition lists one quantity per row, in row order; for example, "2,1" means row 1 needs
     * 2 units and row 2 needs 1.
     */
    public static ExecuteCalrResultEntity calr(CalrData calrData, BigDecimal uniqueVale, Integer valueType, String ruleCondition) {
        //处理子品
        List<BigDecimal> ruleConditions = Arrays.stream(ruleCondition.split(",")).map(BigDecimal::new).collect(Collectors.toList());

        List<List<ComGoodsData>> comGoodsDatas = chooseComGoodsDataMores(calrData, ruleConditions);

        return calrComPromotionAmount(comGoodsDatas, calrData, uniqueVale, valueType);
    }

    //组合可选商品
    private static List<List<ComGoodsData>> chooseComGoodsDataMores(CalrData calrData, List<BigDecimal> ruleConditionList) {
        /*
         参与组合的商品列表 K-子品行ID,V-商品列表，按价格降序
        */
        Map<Integer, List<GoodsBo>> conditionJoinGoodsMap = calrData.getConditionJoinGoodsMap();
        // Sorts each row's list by remaining price, highest first. Only the value of an existing
        // key is replaced during iteration.
        for (Map.Entry<Integer, List<GoodsBo>> conditionJoinGoodsItem : conditionJoinGoodsMap.entrySet()) {
            List<GoodsBo> goodsList = conditionJoinGoodsItem.getValue()
                    .stream()
                    .sorted((g1, g2) -> GoodsUtil.getLessCalrPrice(g2,calrData.getPromotionParts()).compareTo(GoodsUtil.getLessCalrPrice(g1,calrData.getPromotionParts())))
                    .collect(Collectors.toList());
            conditionJoinGoodsMap.put(conditionJoinGoodsItem.getKey(), goodsList);
        }

        //组合的商品集合
        List<List<ComGoodsData>> comGoodsDataList = new ArrayList<>();

        int conditionCount = ruleConditionList.size();

        // The loop ends only through the return below, that is, once some row can no longer supply
        // its full quantity.
        while (true) {
            List<ComGoodsData> comGoodsDatas = new ArrayList<>();

            for (int x = 0; x < conditionCount; x++) {
                //子品行ID
                int conditionId = x + 1;
                //取出参与组合的商品
                List<GoodsBo> canCombineGoods = conditionJoinGoodsMap.get(conditionId);

                //待使用的商品数量
                BigDecimal leaveCount = ruleConditionList.get(x);

                for (GoodsBo combineGoodsBo : canCombineGoods) {
                    if (combineGoodsBo.getLessCalrCount().compareTo(BigDecimal.ZERO) <= 0) {
                        continue;
                    }

                    // Example: a row needs 2, goods A has 1.5 left and B has 3. A gives 1.5 and B
                    // gives 0.5, after which A has 0 and B has 2.5.
                    if (combineGoodsBo.getLessCalrCount().compareTo(leaveCount) >= 0) {
                        comGoodsDatas.add(toComGooodsData(combineGoodsBo, leaveCount, calrData));
                        combineGoodsBo.setLessCalrCount(NumberUtil.sub(combineGoodsBo.getLessCalrCount(), leaveCount));
                        leaveCount = BigDecimal.ZERO;
                        break;
                    } else {
                        //当前商品数量不足，直接使用
                        comGoodsDatas.add(toComGooodsData(combineGoodsBo, combineGoodsBo.getLessCalrCount(), calrData));
                        leaveCount = NumberUtil.sub(leaveCount, combineGoodsBo.getLessCalrCount());
                        combineGoodsBo.setLessCalrCount(BigDecimal.ZERO);
                    }
                }

                if (leaveCount.compareTo(BigDecimal.ZERO) > 0) {
                    //如果遍历完之后，仍未收集完商品，说明已经组合完毕，直接退出
                    return comGoodsDataList;
                }
            }

            // Only a bundle where every row was fully filled is kept.
            comGoodsDataList.add(comGoodsDatas);
        }
    }


}

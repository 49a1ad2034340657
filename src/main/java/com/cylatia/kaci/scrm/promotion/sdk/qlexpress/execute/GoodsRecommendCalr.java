/*
 * Matches the customer's last-bought goods against JSON rules; the first rule whose goods scope
 * contains that skuId supplies its gives plus a single goods line. When the rules are empty, the
 * last-bought goods is missing or no rule matches, the shared result is marked CONDITION_FAIL.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.execute;

import cn.hutool.core.collection.CollUtil;

import com.google.gson.reflect.TypeToken;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleGoodsScopeEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 商品推荐
 * 标识上次购买商品的id
 */
public class GoodsRecommendCalr  extends BaseCalr {

    /**
     * 计算类目 优惠金额
     * @param formulaRule json 规则列表
     * @param calrData 计算信息
     * @return 计算结果
     */
    public static ExecuteCalrResultEntity calr(String formulaRule, CalrData calrData) {
        ExecuteCalrResultEntity resultEntity = calrData.get计算结果();

        // formulaRule is a JSON array; each element maps to a RuleEntity carrying goods scopes and
        // gives.
        List<RuleEntity> ruleEntities = JsonUtil.parseArray(formulaRule, new TypeToken<ArrayList<RuleEntity>>() {}.getType());

        GoodsBo goodsBo = calrData.getPromotionCalrBo().getLastBuyGoodsInfo();
        // With no rules or no last-bought goods there is nothing to match, so the condition fails
        // at once.
        if (CollUtil.isEmpty(ruleEntities) || Objects.isNull(goodsBo)) {
            resultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
            resultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
            return resultEntity;
        }

        for (RuleEntity ruleEntity : ruleEntities) {
            List<RuleGoodsScopeEntity> goodsScopeEntities = ruleEntity.getGoodsScopes();
            // Rules missing scopes or gives cannot produce a reward and are skipped.
            if (CollUtil.isEmpty(goodsScopeEntities)) {
                continue;
            }
            List gives = ruleEntity.getGives();
            if (CollUtil.isEmpty(gives)) {
                continue;
            }
            // Only skuId is compared, and when several rules match, rule order decides whose gives
            // are used.
            if (goodsScopeEntities.stream().anyMatch(goodsScope ->
                    (Objects.equals(goodsScope.getSkuId(), goodsBo.getSkuId())))) {
                resultEntity.setGives(gives);
                List<ExecuteGoodsEntity> goodsEntities = builderExecuteGoodsEntity(goodsBo);
                // setGoods replaces any goods the result held before with the single matched line.
                resultEntity.setGoods(goodsEntities);
                return resultEntity;
            }
        }

        resultEntity.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
        resultEntity.setErrorMsg(CalrResultEnum.CONDITION_FAIL.getName());
        return resultEntity;
    }

    private static List<ExecuteGoodsEntity> builderExecuteGoodsEntity(GoodsBo goodsBo) {
        // Only goodsId and skuId are copied; no count or amount is set on the line.
        ExecuteGoodsEntity goodsEntity = new ExecuteGoodsEntity();
        goodsEntity.setGoodsId(goodsBo.getGoodsId());
        goodsEntity.setSkuId(goodsBo.getSkuId());
        return CollUtil.newArrayList(goodsEntity);
    }
}

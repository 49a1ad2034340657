/*
 * Selects which order goods a customer-discount promotion may still apply to, then has the context
 * totals recomputed from that subset. Goods already bound to a promotion are skipped. The
 * remaining goods are kept either unconditionally, when they have no execution history, or when
 * the mutex rules allow sharing with that history. The returned value is the same CalrData,
 * updated in place.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import cn.hutool.core.collection.CollUtil;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CustomerDiscountTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexShareBo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * description: 过滤规则和优惠共同的商品<p>
 * ClassName: VipGoodsFilterOperator
 */
public class VipGoodsFilterOperator extends BaseOperator {

    @Override
    public Object executeInner(Object[] objects) {
        Integer customerDiscountType = (Integer) objects[0];
        CalrData calrData = (CalrData) objects[1];
        //过滤商品
        List<GoodsBo> filterGoods = filterGoods(calrData, customerDiscountType);
        //重新计算设值
        setCalrSum(filterGoods, calrData);
        return calrData;
    }

    private List<GoodsBo> filterGoods(CalrData calrData, Integer customerDiscountType) {
        // The goods start from the order's goods as passed through getConditionGoods, so only
        // those are candidates.
        List<GoodsBo> goodsBos = getConditionGoods(calrData, calrData.getPromotionCalrBo().getOrder().getGoods());
        List<GoodsBo> filterGoods = new ArrayList<>();
        // This unboxes the flag, so the context must hold a non-null value here.
        int unDiscountGoodsJoin = calrData.getUnDiscountGoodsJoin();
        for (GoodsBo goods : goodsBos) {
            if (Objects.nonNull(goods.getPromotionId())) {
                continue;
            }
            // For the VIP-price type, goods without a positive VIP price are dropped. For example,
            // a VIP price of 0 or null removes the item.
            if (CustomerDiscountTypeEnum.VIP_PRICE.getCode().equals(customerDiscountType)) {
                if (Objects.isNull(goods.getVipPrice()) || BigDecimal.ZERO.compareTo(goods.getVipPrice()) >= 0) {
                    continue;
                }
            } else {
                // Goods for which isOtherCal holds are kept at once, without the join-flag and
                // history checks below.
                if (isOtherCal(goods, calrData)) {
                    filterGoods.add(goods);
                    continue;
                }
                if (!isUnDiscountGoodJoin(goods, unDiscountGoodsJoin)) {
                    continue;
                }
            }
            // Goods with no history get their promotion amount reset to zero before being kept.
            if (CollUtil.isEmpty(goods.getExecuteHistorys())) {
                goods.setPromotionAmount(BigDecimal.ZERO);
                filterGoods.add(goods);
                continue;
            }
            if (isShareAnd(goods.getExecuteHistorys(), calrData)) {
                filterGoods.add(goods);
            }
        }
        return filterGoods;
    }

    private boolean isShareAnd(List<GoodsPromotionBo> executeHistorys, CalrData calrData) {
        MutexShareBo mutexShareBo = calrData.getMutexShareBo();
        EngineBo engineBo = calrData.getCurrent();
        // This writes the context's rule type onto the shared current engine state before the
        // share check, which the check may depend on.
        engineBo.setRuleType(calrData.getRuleType());
        return mutexShareBo.isShareAddWithHistory(engineBo, executeHistorys);
    }

}

/*
 * Builds the calculation context for one promotion from positional script arguments, then returns
 * it. Fixed slots 0 to 9 carry the context, id, names, type codes and two limit strings. An
 * optional map in slot 10 adds goods-type codes, a join flag and a JSON ext. An optional integer
 * in slot 11 sets the calculation rule. Fields are written onto the CalrData and a fresh result
 * entity pre-filled as a zero-amount success is attached, so later operators in the same script
 * read and add to this state.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CardLevelJoinTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.BaseInfoExt;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.utils.Constants;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;
import com.cylatia.kaci.scrm.promotion.sdk.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class SetBaseInfoOperator extends BaseOperator {
	@Override
	@SuppressWarnings("unchecked")
	public Object executeInner(Object[] list) {
		final CalrData calrData = (CalrData) list[0];
		Long promotionId;
		// The id can arrive as an Integer or a Long, so it is widened to Long here so that the
		// equals check against the default id below compares like types.
		if (list[1] instanceof Integer) {
			promotionId = ((Integer) list[1]).longValue();
		} else {
			promotionId = (Long) list[1];
		}
		final String promotionName = (String) list[2];
		final String promotionShowName = (String) list[3];
		final Integer promotionType = (Integer) list[4];
		final Integer ruleType = (Integer) list[5];
		final Integer optimalRule = (Integer) list[6];
		final String maxPromotion = (String) list[7];
		final Integer amountRule = (Integer) list[8];
		final String maxGoodsPromotion = (String) list[9];

		// Both part lists always start with NORMAL and EXCHANGE; codes from the ext map are
		// appended after them.
		List<Integer> conditionParts = new ArrayList<>();
		conditionParts.add(CalrGoodsTypeEnum.NORMAL.getCode());
		conditionParts.add(CalrGoodsTypeEnum.EXCHANGE.getCode());

		List<Integer> promotionParts = new ArrayList<>();
		promotionParts.add(CalrGoodsTypeEnum.NORMAL.getCode());
		promotionParts.add(CalrGoodsTypeEnum.EXCHANGE.getCode());

		// Defaults to YES unless the ext map overrides it.
		Integer unDiscountGoodsJoin = YesOrNoEnum.YES.getValue();

		BaseInfoExt ext = null;
		if (list.length >= 11) {
			final Map<String, String> baseInfoExt = (Map<String, String>) list[10];
			String conditionOtherParts = baseInfoExt.get("conditionOtherParts");
			if (StringUtils.isNotBlank(conditionOtherParts)) {
				// Blank segments are dropped before parsing, so "3,,5" appends 3 and 5. A
				// non-numeric segment throws NumberFormatException and aborts the operator.
				conditionParts.addAll(Arrays.stream(conditionOtherParts.split(",")).filter(e -> StringUtils.isNotBlank(e)).map(Integer::parseInt).collect(Collectors.toList()));
			}

			String promotionOtherParts = baseInfoExt.get("promotionOtherParts");
			if (StringUtils.isNotBlank(promotionOtherParts)) {
				promotionParts.addAll(Arrays.stream(promotionOtherParts.split(",")).filter(e -> StringUtils.isNotBlank(e)).map(Integer::parseInt).collect(Collectors.toList()));
			}
			String unDiscountGoodsJoinStr = baseInfoExt.get("unDiscountGoodsJoin");
			if(StringUtils.isNotBlank(unDiscountGoodsJoinStr)) {
				unDiscountGoodsJoin = Integer.parseInt(unDiscountGoodsJoinStr);
			}
			String extJson = baseInfoExt.get("ext");
			if(StringUtils.isNotBlank(extJson)) {
				// The parsed ext is kept in the local as well, because the benefit, limit and
				// card-level settings further down read it again.
				ext = JsonUtil.parseObject(extJson, BaseInfoExt.class);
				calrData.setExt(ext);
			}
		}

		if (list.length >= 12) {
			final Object obj_calrRule = list[11];
			// A null slot 11 leaves whatever calculation rule the context already had.
			if (obj_calrRule != null) {
				calrData.setCalrRule((Integer) obj_calrRule);
			}
		}

		// For the customer-discount default promotion id, the parts lists and the join flag are
		// not written, so the context keeps its existing values for them.
		if (!promotionId.equals(Constants.CUSTOMER_DISCOUNT_DEFAULT_PROMOTION_ID)) {
			calrData.setUnDiscountGoodsJoin(unDiscountGoodsJoin);
			calrData.setPromotionParts(promotionParts);
			calrData.setConditionParts(conditionParts);
		}

		calrData.setAmountRule(amountRule);
		// Both limit arguments must be numeric strings, since they are parsed directly into
		// BigDecimal.
		calrData.setMaxPromotion(new BigDecimal(maxPromotion));
		calrData.setMaxGoodsPromotion(new BigDecimal(maxGoodsPromotion));

		ExecuteCalrResultEntity 计算结果总计 = new ExecuteCalrResultEntity();
		if (PromotionTypeEnum.isGroupBuy(promotionType)) {
			// For group-buy types the max promotion doubles as a use count, truncated by intValue.
			// For example, "3.7" becomes 3, and it is written to both the current engine state and
			// the result.
			Integer maxUseCount = calrData.getMaxPromotion().intValue();
			calrData.getCurrent().setMaxUseCount(maxUseCount);
			计算结果总计.setMaxUseCount(maxUseCount);
		}

		calrData.setRuleType(ruleType);
		calrData.setPromotionType(promotionType);
		calrData.setOptimalRule(optimalRule);
		calrData.setPromotionId(promotionId);
		计算结果总计.setPromotionId(promotionId);
		计算结果总计.setPromotionName(promotionName);
		计算结果总计.setPromotionShowName(promotionShowName);
		计算结果总计.setCalrResult(CalrResultEnum.SUCCESS.getCode());
		计算结果总计.setPromotionAmount(BigDecimal.ZERO);
		计算结果总计.setOptimalRule(optimalRule);
		计算结果总计.setPromotionType(promotionType);
		计算结果总计.setRuleType(ruleType);
		计算结果总计.setGoods(new ArrayList<>());

		// The default is TOTAL, replaced only when the ext carries a non-null card level join
		// type.
		Integer cardLevelJoinType = CardLevelJoinTypeEnum.TOTAL.getCode();
		if(Objects.nonNull(ext)) {
			计算结果总计.setBenefitSchemeId(ext.getBenefitSchemeId());
			calrData.setMaxPromotionRule(ext.getMaxPromotionRule());
			calrData.setMaxGoodsPromotionRule(ext.getMaxGoodsPromotionRule());
			// The balance limit amount is copied only together with a non-null limit rule.
			if(Objects.nonNull(ext.getBalanceLimitRule())){
				calrData.setBalanceLimit(ext.getBalanceLimitRule());
				calrData.setBalanceLimitAmount(ext.getBalanceLimitAmount());
			}
			if(ext.getCardLevelJoinType() != null){
				cardLevelJoinType = ext.getCardLevelJoinType();
			}
		}
		calrData.setCardLevelJoinType(cardLevelJoinType);
		// The result is stored on the context rather than returned separately, and the context
		// itself is the operator's value.
		calrData.set计算结果(计算结果总计);
		return calrData;
	}

}

/*
 * Builds promotion-SDK requests from a POS order and runs promotion calculation, certificate
 * coupon checks and member point calculation through PromotionSdkClient. calr and certificateCheck
 * both turn cart goods details into GoodsBo items with buildGoodsBo, wrap them in an OrderBo, and
 * pass that to getPromotionCarBo, which adds group, network mode, card, pays and already-applied
 * promotions as execution history. buildGoodsBo removes gift and group-buying entries that match
 * nothing in the cart from the caller's Promotion objects, so it must run before getPromotionCarBo
 * reads those lists. calrGetPoint stands apart and returns null for non-members.
 */
package com.cylatia.localserver.promotion.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.scrm.promotion.sdk.PromotionSdkClient;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CheckResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkExecuteEnum;
import com.cylatia.kaci.scrm.promotion.sdk.exception.PromotionBizException;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CertificateCouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteGoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.OrderBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkCalrBuildBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkCheckCalrBuildBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkSyncBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.CalrGetPointBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.member.CalrPointEntity;
import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkInitService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.manager.CategoryManager;
import com.cylatia.localserver.biz.common.promotionsdk.SdkInitServiceImpl;
import com.cylatia.localserver.biz.common.promotionsdk.convert.SdkConvert;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.promotion.convert.PromotionCalrConvert;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;

@Slf4j
public class PromotionCalrService {

	/**
	 * Promotion types handed to the SDK as excluded auto promotions in getPromotionCarBo.
	 */
	private static final List<Integer> excludePromotionTypeList = Arrays.asList((
        PromotionTypeEnum.GIVE.getType()),
        PromotionTypeEnum.EXCHANGE.getType()
    );

	/**
	 * Both beans are looked up from PosContext when an instance is created, so the POS context
	 * must already hold them at that point.
	 */
	ISdkInitService sdkInitService = PosContext.getBean(SdkInitServiceImpl.class);
	CategoryManager categoryManager = PosContext.getBean(CategoryManager.class);

	/**
	 * 活动促销计算
	 *
	 * @param context    上下文
	 * @param promotions 促销列表
	 * @return
	 */
	public PromotionCalrEntity calr(ExecutePromotionContext context, List<GoodsDetail> goodsDetails, List<Promotion> promotions, ExecuteSourceEnum ese) {
		// Flow: build goods (this also prunes the promotions' gift and goods lists), build the
		// order, build the calculation request, then let the SDK build and run the call. Any
		// exception from the SDK reaches the caller.
		OrderMaster orderMaster = context.getOrderMaster();
		// 构建促销商品列表包含赠品
		List<GoodsBo> goodsBoList = buildGoodsBo(goodsDetails, promotions, context);
		// With nothing left to price after filtering, an empty entity is returned and the SDK is
		// never called.
		if (CollectionUtils.isEmpty(goodsBoList)) {
			return new PromotionCalrEntity();
		}
		// 构建订单信息
		OrderBo bo = PromotionCalrConvert.INSTANCE.toOrderBo(orderMaster, BizBaseUtil.getOrgInfo());
		bo.setChannel(ClientTypeEnum.POS.getType());
		bo.setRoleIds(RequestContext.getUser().getRoleIdList());
		bo.setAccountIds(Collections.singletonList(RequestContext.getUser().getAccountId()));
		// 拼团秒杀时商品排序取反
		if (CollectionUtils.isNotEmpty(promotions) && promotions.stream().anyMatch(promotion -> PromotionTypeEnum.GROUP_BUYING_GOODS.getType().equals(promotion.getPromotionType()))) {
			// The list holds cart goods in insertion order followed by any packing and service fee
			// items, so reversing moves those fee items to the front.
			Collections.reverse(goodsBoList);
		}
		bo.setGoods(goodsBoList);
		OrderSale orderSale = context.getOrderSale();
		if (orderSale != null) {
			bo.setTableBrand(orderSale.getTableBrand());
		}
		// 构建促销计算信息
		PromotionCalrBo promotionCarBo = getPromotionCarBo(bo, context, null, promotions);
		// Both group-buy flags are set to 1 after the request is built; getPromotionCarBo does not
		// set them.
		promotionCarBo.setGroupBuyCalr(1);
		promotionCarBo.setHisGroupBuyCalr(1);
		// 构建入参
		List<SdkPromotionInfoBo> sdkPromotions = SdkConvert.INSTANCE.listPromotion2Sdk(promotions);
		PromotionSdkClient instance = PromotionSdkClient.getInstance(sdkInitService);
		OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // The current MDC trace id is reused when present, otherwise a new key is generated, so
        // the SDK sync info can be linked to this request's logs.
        String traceId = StringUtils.isBlank(MDC.get("traceId")) ? UUIDUtils.genKey() : MDC.get("traceId");
        SdkSyncBo sdkSyncBo = instance.getSdkSyncBo(CloudUrlInfo.lsPosShopHost,orgInfo.getGroupId(),orgInfo.getOrgId(),orgInfo.getPath(), SaasIniProperties.isTestActive(),traceId);
		// Carries the coupons already used in this context and the code of the execution source
		// passed in.
		SdkCalrBo sdkCalrBo = instance.buildSdkCalrBo(new SdkCalrBuildBo(promotionCarBo, sdkPromotions, context.getUsedCouponIdList(), ese.getCode(), sdkSyncBo, SdkExecuteEnum.POS_LOCAL));
		log.info("promotionCalrBo---:{}", JSONObject.toJSONString(promotionCarBo));
		return instance.calr(sdkCalrBo);
	}

	/**
	 * 商品详情构建商品促销信息
	 *
	 * @param goodsDetails 商品详情
	 * @param promotions   所有促销信息
	 * @param context      上下文
	 * @return
	 */
	private List<GoodsBo> buildGoodsBo(List<GoodsDetail> goodsDetails, List<Promotion> promotions, ExecutePromotionContext context) {
		// Keyed by the detail's dataId so the promotion pass below can find cart goods by id.
		// LinkedHashMap keeps cart order, and a repeated dataId replaces the value but keeps its
		// first position.
		Map<Long, GoodsBo> goodsBoMap = new LinkedHashMap<>();
		// 外带包装费
		BigDecimal packingAmount = BigDecimal.ZERO;
		for (GoodsDetail detail : goodsDetails) {
			// 过滤组合子项,PC类商品,退货商品,赠送商品,数量不大于0及未确认数量的商品
			if (detail.isCombineDetail() || GoodsTypeEnum.GOODS_PC.getCode().equals(detail.getGoodsType())
					|| YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods()) || YesNoEnum.YES.getCode().equals(detail.getIsGift()) || detail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0
					|| YesNoEnum.NO.getCode().equals(detail.getIsConfirmGoodsQty())) {
				continue;
			}
			// TS-type special goods other than the delivery fee get no item at all.
			if (GoodsTypeEnum.GOODS_TS.getCode().equals(detail.getGoodsType())) {
				// 配送费需要单独传给引擎
				if (SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode().equals(detail.getGoodsCode())) {
					GoodsBo bo = new GoodsBo();
					// The delivery fee becomes one item of quantity 1 priced at the line's sale
					// amount, with the id of the matching TS goods.
					bo.setGoodsId(BizBaseUtil.getTSGoodsInfo(SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode()).getGoodsId());
					bo.setGoodsName(SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getMessage());
					bo.setGoodsType(CalrGoodsTypeEnum.DISTRIBUTION_PRICE.getCode());
					bo.setBuyCount(BigDecimal.ONE);
					bo.setSalePrice(detail.getGoodsSaleAmount());
					goodsBoMap.put(detail.getDataId(), bo);
				}
			} else {
				// Category is looked up per line and passed to the converter together with the
				// detail.
				GoodsCategory goodsCategory = categoryManager.getGoodsCategory(detail.getOfflineCategoryId());
				GoodsBo bo = PromotionCalrConvert.INSTANCE.toGoodsBo(detail, goodsCategory);
				goodsBoMap.put(detail.getDataId(), bo);

				// 外带包装费计算
				if (YesNoEnum.YES.getCode().equals(detail.getIsPacking())) {
					// Charge times quantity, e.g. a packing charge of 2 on a line of 3 adds 6.
					packingAmount = packingAmount.add(detail.getPackingCharge().multiply(detail.getGoodsQty()));
				}
				// 组合商品
				if (detail.isCombineHead()) {
					// 子套餐加价
					BigDecimal increasePrice = BigDecimal.ZERO;
					// 子项售价(扣除加价)汇总
					BigDecimal combineGiveAmount = BigDecimal.ZERO;
					// Children of the combo come from the context map keyed by the head's dataId.
					List<GoodsDetail> combineGoods = context.getCombineGoodsMap().get(detail.getDataId());
					List<GoodsBo> combines = new ArrayList<>(combineGoods.size());
					List<GoodsBo> jardinieres = new ArrayList<>();
					for (GoodsDetail detail1 : combineGoods) {
						// 跳过退货和赠送的子项
						if (YesNoEnum.YES.getCode().equals(detail1.getIsRefundGoods()) || YesNoEnum.YES.getCode().equals(detail1.getIsGift())) {
							continue;
						}
						GoodsCategory goodsCategory1 = categoryManager.getGoodsCategory(detail1.getOfflineCategoryId());
						GoodsBo bo1 = PromotionCalrConvert.INSTANCE.toGoodsBo(detail1, goodsCategory1);
						// 组合子项购买数量处理(子商品数量/主商品数量)
						bo1.setBuyCount(bo1.getBuyCount().divide(detail.getGoodsQty(), 10, RoundingMode.HALF_UP));
						combines.add(bo1);
						// 口味处理(口味数量*子商品数量/主商品数量)
						for (GoodsBo bo2 : buildGoodsJardinieres(detail1, context)) {
							// buildGoodsJardinieres already divided the flavour quantity by the
							// child quantity, so this multiply and divide leaves flavour quantity
							// over head quantity: flavour 2, child 4, head 2 gives 0.5, then
							// 0.5*4/2 = 1.
							bo2.setBuyCount(bo2.getBuyCount().multiply(detail1.getGoodsQty()).divide(detail.getGoodsQty(), 10, RoundingMode.HALF_UP));
							jardinieres.add(bo2);
						}
						// 加价汇总
						increasePrice = increasePrice.add(detail1.getIncreasePrice());
						// 子项售价汇总
						combineGiveAmount = combineGiveAmount.add(detail1.getSalesPrice().subtract(detail1.getPlusSalePrice()));
					}
					// 加价处理(子套餐/主商品数量)
					bo.setIncreasePrice(increasePrice.divide(detail.getGoodsQty(), 10, RoundingMode.HALF_UP));
					// GZ类组合商品以子项售价汇总为售价
					if (GoodsTypeEnum.GOODS_GZ.getCode().equals(detail.getGoodsType())) {
						// Only GZ combos take the children's sum as their sale price. Other combos
						// keep the price from the converter.
						bo.setSalePrice(combineGiveAmount);
					}
					bo.setDetails(combines);
					bo.setJardinieres(jardinieres);
				} else {
					// A plain line gets its own flavours, already divided by its quantity.
					bo.setJardinieres(buildGoodsJardinieres(detail, context));
				}
			}
		}

		// 促销赠品,换购品,拼团秒杀商品
		for (Promotion promotion : promotions) {
			Integer promotionType = promotion.getPromotionType();
			if (!PromotionTypeEnum.isGive(promotionType) && !PromotionTypeEnum.isExchange(promotionType) && !PromotionTypeEnum.isGroupBuying(promotionType)) {
				continue;
			}
			// 若存在拼团秒杀则对商品进行特别处理
			if (PromotionTypeEnum.isGroupBuying(promotionType)) {
				if (CollectionUtils.isEmpty(promotion.getGoods())) {
					continue;
				}
				// 匹配拼团秒杀商品
				for (ListIterator<Promotion.ExecuteGoodsBo> iterator = promotion.getGoods().listIterator(); iterator.hasNext(); ) {
					GoodsPromotionBo bo = PromotionCalrConvert.INSTANCE.toGoodsPromotionBo(promotion);
					Promotion.ExecuteGoodsBo bo1 = iterator.next();
					// Entries without a detail id are skipped but stay in the list, so
					// getPromotionCarBo still sends them.
					if (bo1.getDetailId() == null) {
						continue;
					}
					// 匹配商品
					GoodsBo bo2 = goodsBoMap.get(bo1.getDetailId());
					if (bo2 == null) {
						// Unmatched entries are removed from the promotion itself, so the history
						// built later only lists goods in this cart.
						iterator.remove();
						continue;
					}
					// 替换为使用优惠券之后的金额
					BigDecimal promotionAmount = bo1.getPromotionAmount();
					bo2.setPromotionAmount(promotionAmount);
					BigDecimal actualReceiptAmount = bo1.getActualReceiptAmount();
					// Amounts after coupons come from the promotion entry and are set both on the
					// cart item and on its history record.
					bo2.setCouponActualReceiptAmount(actualReceiptAmount);
					// An empty list is also replaced, not only null.
					if (CollectionUtils.isEmpty(bo2.getExecuteHistorys())) {
						bo2.setExecuteHistorys(new ArrayList<>());
					}
					bo.setPromotionAmount(promotionAmount);
					bo.setCouponActualReceiptAmount(actualReceiptAmount);
					bo2.getExecuteHistorys().add(bo);
					// Only the GROUP_BUYING_GOODS type sets the item's promotion id. Other
					// group-buying types just add history and reset the goods type to normal.
					if (PromotionTypeEnum.GROUP_BUYING_GOODS.getType().equals(promotionType)) {
						bo2.setPromotionId(promotion.getPromotionId());
					}
					bo2.setGoodsType(CalrGoodsTypeEnum.NORMAL.getCode());
				}
				continue;
			}
			if (CollectionUtils.isEmpty(promotion.getGives())) {
				continue;
			}
			// One GoodsPromotionBo is shared by every matched gift of this promotion.
			GoodsPromotionBo bo = PromotionCalrConvert.INSTANCE.toGoodsPromotionBo(promotion);
			// 匹配赠品
			for (ListIterator<Promotion.GivePromotion> iterator = promotion.getGives().listIterator(); iterator.hasNext(); ) {
				Promotion.GivePromotion promotion1 = iterator.next();
				if (promotion1.getDataId() == null) {
					// Gift entries without a data id are removed, unlike group-buying entries
					// above.
					iterator.remove();
					continue;
				}
				// 匹配商品
				GoodsBo bo1 = goodsBoMap.get(promotion1.getDataId());
				if (bo1 == null) {
					// 购物车内没有该赠品商品时忽略该条优惠
					iterator.remove();
					continue;
				}
				// Only null is replaced here, so an existing empty list is kept.
				if (bo1.getExecuteHistorys() == null) {
					bo1.setExecuteHistorys(new ArrayList<>());
				}
				bo1.getExecuteHistorys().add(bo);
				bo1.setPromotionId(promotion.getPromotionId());
				// Give promotions mark the item as a gift. The only other type reaching here is
				// exchange.
				if (PromotionTypeEnum.isGive(promotionType)) {
					bo1.setGoodsType(CalrGoodsTypeEnum.GIVE.getCode());
				} else {
					bo1.setGoodsType(CalrGoodsTypeEnum.EXCHANGE.getCode());
				}
			}
		}

		// Values come out in cart order. Packing and service fee items are appended after them.
		List<GoodsBo> goodsBoResult = new ArrayList<>(goodsBoMap.values());
		// 外带包装费
		if (packingAmount.compareTo(BigDecimal.ZERO) > 0) {
			GoodsBo bo = new GoodsBo();
			bo.setGoodsId(BizBaseUtil.getTSGoodsInfo(SpecialGoodsCodeEnum.PACKING_AMOUNT.getCode()).getGoodsId());
			bo.setGoodsName(SpecialGoodsCodeEnum.PACKING_AMOUNT.getMessage());
			bo.setGoodsType(CalrGoodsTypeEnum.PACKING_PRICE.getCode());
			bo.setBuyCount(BigDecimal.ONE);
			bo.setSalePrice(packingAmount);
			goodsBoResult.add(bo);
		}

		// 有整单服务费，独立出一个商品传给引擎
		BigDecimal modifyServiceAmount;
		// The modified service amount is used only when the order's service fee was modified and
		// it is not a merged union-table order. Otherwise the plain service amount is used.
		if (YesNoEnum.YES.getCode().equals(context.getOrderMaster().getIsModifyService())
				&& YesNoEnum.NO.getCode().equals(context.getOrderMaster().getIsMergeUnionTable())) {
			modifyServiceAmount = context.getOrderMaster().getModifyServiceAmount();
		} else {
			modifyServiceAmount = context.getOrderMaster().getServiceAmount();
		}
		// A null, zero or negative amount adds no service item.
		if (modifyServiceAmount != null &&
				modifyServiceAmount.compareTo(BigDecimal.ZERO) > 0) {
			GoodsBo bo = new GoodsBo();
			bo.setGoodsId(BizBaseUtil.getTSGoodsInfo(SpecialGoodsCodeEnum.SERVICE_AMOUNT.getCode()).getGoodsId());
			bo.setGoodsName(SpecialGoodsCodeEnum.SERVICE_AMOUNT.getMessage());
			bo.setGoodsType(CalrGoodsTypeEnum.SERVICE_PRICE.getCode());
			bo.setBuyCount(BigDecimal.ONE);
			bo.setSalePrice(modifyServiceAmount);
			goodsBoResult.add(bo);
		}
		return goodsBoResult;
	}

	/**
	 * Returns the flavour items attached to a line, found in the context's tag map by the line's
	 * dataId. It skips gift and refund flavours and returns an empty list when the line has none.
	 */
	private List<GoodsBo> buildGoodsJardinieres(GoodsDetail detail, ExecutePromotionContext context) {
		List<GoodsDetail> tagGoodsDetails = context.getTagGoodsMap().get(detail.getDataId());
		if (CollectionUtils.isEmpty(tagGoodsDetails)) {
			return Collections.emptyList();
		}
		List<GoodsBo> jardinieres = new ArrayList<>(tagGoodsDetails.size());
		for (GoodsDetail detail1 : tagGoodsDetails) {
			if (!YesNoEnum.YES.getCode().equals(detail1.getIsGift()) && !YesNoEnum.YES.getCode().equals(detail1.getIsRefundGoods())) {
				GoodsCategory goodsCategory = categoryManager.getGoodsCategory(detail1.getOfflineCategoryId());
				GoodsBo bo = PromotionCalrConvert.INSTANCE.toGoodsBo(detail1, goodsCategory);
				// 口味处理(口味数量/主商品数量)
				bo.setBuyCount(detail1.getGoodsQty().divide(detail.getGoodsQty(), 10, RoundingMode.HALF_UP));
				jardinieres.add(bo);
			}
		}
		return jardinieres;
	}

	/**
	 * 选中代金券后验证是否符合使用条件
	 *
	 * @param context    上下文
	 * @param goodsDetails    商品详情
	 * @param promotions 单品购物车促销集合
	 * @return
	 */
	public PromotionCalrEntity certificateCheck(ExecutePromotionContext context,
                                                CertificateCouponBo certificateCoupon,
                                                List<GoodsDetail> goodsDetails,
                                                List<Promotion> promotions) {

		// Unlike calr, no early return on empty goods, no role or account ids on the order, and no
		// reversal for group buying.
		OrderMaster orderMaster = context.getOrderMaster();
		OrderBo orderBo = PromotionCalrConvert.INSTANCE.toOrderBo(orderMaster, BizBaseUtil.getOrgInfo());
		orderBo.setChannel(ClientTypeEnum.POS.getType());
		orderBo.setGoods(buildGoodsBo(goodsDetails, promotions, context));
		OrderSale orderSale = context.getOrderSale();
		if (orderSale != null) {
			orderBo.setTableBrand(orderSale.getTableBrand());
		}

		// The selected certificate coupon is put into the request so the SDK can validate it
		// against the cart.
		PromotionCalrBo promotionCarBo = getPromotionCarBo(orderBo, context, certificateCoupon, promotions);
		promotionCarBo.setGroupBuyCalr(1);
		promotionCarBo.setHisGroupBuyCalr(1);
		PromotionSdkClient instance = PromotionSdkClient.getInstance(sdkInitService);
		PromotionCalrEntity entity = new PromotionCalrEntity();
		try {
			OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            String traceId = StringUtils.isBlank(MDC.get("traceId")) ? UUIDUtils.genKey() : MDC.get("traceId");
            SdkSyncBo sdkSyncBo = instance.getSdkSyncBo(CloudUrlInfo.lsPosShopHost,orgInfo.getGroupId(),orgInfo.getOrgId(),orgInfo.getPath(), SaasIniProperties.isTestActive(),traceId);
			SdkCalrBo sdkCalrBo = instance.buildCheckSdkCalrBo(new SdkCheckCalrBuildBo(promotionCarBo, context.getUsedCouponIdList(), sdkSyncBo, SdkExecuteEnum.POS_LOCAL));
			// When the SDK builds no request, the check counts as passed and no call is made.
			if (Objects.isNull(sdkCalrBo)) {
				entity.setCheckResult(CheckResultEnum.SUCCESS.getCode());
				return entity;
			}
			log.info("certificateCheck--->{}", JSON.toJSONString(promotionCarBo));
			return instance.certificateCheck(sdkCalrBo);
		} catch (PromotionBizException e) {
			// A business exception becomes a failed result: its error code, parsed as an integer,
			// is the check result and its message the fail reason.
			entity.setCheckResult(Integer.parseInt(e.getErrCode()));
			entity.setFailReason(e.getMessage());
			return entity;
		}
	}

	/**
	 * 构建促销入参主方法
	 *
	 * @param orderBo   订单入参
	 * @param context   上下文
	 * @param promotions 促销列表
	 * @return
	 */
	private PromotionCalrBo getPromotionCarBo(OrderBo orderBo, ExecutePromotionContext context, CertificateCouponBo certificateCoupon, List<Promotion> promotions) {
		// Shared by calr and certificateCheck. certificateCoupon is null from calr.
		PromotionCalrBo promotionCalrBo = new PromotionCalrBo();

		promotionCalrBo.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());

		// 根据网络是否可用设置执行内容
		if (CacheUtil.isNetworkAvailable()) {
			promotionCalrBo.setExecuteContent(0);
		} else {
			promotionCalrBo.setExecuteContent(1);
		}
		promotionCalrBo.setJumpValid(1);
		promotionCalrBo.setPlatform(1);
		promotionCalrBo.setExecuteSource(3);
		promotionCalrBo.setExecuteType(context.getExecuteType().getCode());
		promotionCalrBo.setOrder(orderBo);
		promotionCalrBo.setBrandId(orderBo.getBrandId());
		promotionCalrBo.setCardInfo(context.getCustomerCardBo());
		promotionCalrBo.setCertificateCoupon(certificateCoupon);
		promotionCalrBo.setPays(context.getPromotionPayBos());
		// The same two excluded types for every request.
		promotionCalrBo.setExcludeAutoPromotions(excludePromotionTypeList);
		String value = BizBaseUtil.getGroupParamValue(OrgParamEnum.MORE_CUSTOMER_COUPON_LIMIT.getCode());
		// The group parameter is parsed as an integer, and a blank value gives 0.
		promotionCalrBo.setMoreCustomerCouponLimit(StringUtils.isBlank(value) ? 0 : Integer.parseInt(value));
		List<ExecuteCalrResultBo> executeHistorys = new ArrayList<>(promotions.size());
		for (Promotion promotion : promotions) {
			Integer promotionType = promotion.getPromotionType();
			// Gift and exchange promotions whose gift list is empty are left out of history,
			// including those emptied by the pruning in buildGoodsBo.
			if ((PromotionTypeEnum.isGive(promotionType) || PromotionTypeEnum.isExchange(promotionType)) && CollectionUtils.isEmpty(promotion.getGives())) {
				continue;
			}
			// Group-buying and coupon-related-goods promotions record their goods list, or an
			// empty list when they have none.
			if (PromotionTypeEnum.isGroupBuying(promotionType) || PromotionTypeEnum.isCouponRelatedGoods(promotionType)) {
				List<ExecuteGoodsBo> executeGoodsBos = new ArrayList<>();
				if (CollectionUtils.isNotEmpty(promotion.getGoods())) {
					executeGoodsBos = PromotionCalrConvert.INSTANCE.toExecuteGoodsBoList(promotion.getGoods());
				}
				executeHistorys.add(PromotionCalrConvert.INSTANCE.toExecuteHistory(promotion, executeGoodsBos));
				continue;
			}
			// All other promotions record their gift entries as executed goods.
			executeHistorys.add(PromotionCalrConvert.INSTANCE.toExecuteHistory(promotion, PromotionCalrConvert.INSTANCE.toExecuteGoodsBo(promotion.getGives())));
		}
		promotionCalrBo.setExecuteHistorys(executeHistorys);
		return promotionCalrBo;
	}

	/**
	 * 获取积分，非会员时返回null
	 *
	 * @param orderDetails
	 * @param orderPays
	 * @param cardInfo
	 * @param scene
	 * @return
	 */
	public CalrPointEntity calrGetPoint(List<OrderDetail> orderDetails, List<OrderPay> orderPays, CardInfoVo cardInfo, Integer scene) {
		// The client is obtained before the member check, so it is fetched even when null is
		// returned.
		PromotionSdkClient instance = PromotionSdkClient.getInstance(sdkInitService);

		CalrGetPointBo bo = new CalrGetPointBo();
		bo.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());

		// 积分计算
		bo.setCalrType(2);
		// 是否是会员
		if (cardInfo == null || cardInfo.getCardId() == null || cardInfo.getCardSchemeId() == null || cardInfo.getCardLevelId() == null) {
			return null;
		}
		bo.setCardSchemeId(cardInfo.getCardSchemeId());
		bo.setCardLevelId(cardInfo.getCardLevelId());
		bo.setBirthday(cardInfo.getBirthday());
		bo.setBirthdayType(cardInfo.getBirthdayType());
		bo.setDetailEntityList(PromotionCalrConvert.INSTANCE.toOrderDetailBo(orderDetails));
		bo.setPayEntityList(PromotionCalrConvert.INSTANCE.toOrderPayBo(orderPays));
		bo.setScene(scene);
		// The scene check is always switched on for this call.
		bo.setIsCheckScene(YesNoEnum.YES.getCode());
		log.info("calrGetPoint--->{}", JSON.toJSONString(bo));
		return instance.calrGetPoint(bo);
	}

}

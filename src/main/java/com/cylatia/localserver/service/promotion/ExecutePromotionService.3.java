package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsConfirmQuantityEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.ShortAccount;
import com.cylatia.localserver.dao.po.UserAccount;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.promotion.vo.GoodsPromotion;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ExecutePromotionService extends BaseExecutePromotionService {

    private void posDiscount(ExecutePromotionRequest request, List<Promotion> posPromotions,
                             ExecutePromotionContext context) throws SQLException {

        // 一笔单据可用来做整单优惠的优惠方案只能有一个
        String authName = distinctOrderDiscount(posPromotions);
        // 是否使用当前登录账号的权限
        boolean isNeedAuth = Boolean.FALSE;
        // 优先使用优惠中携带的授权人的权限
        UserInfo.BusinessPermission permission = null;
        if (StringUtils.isNotBlank(authName)) {
            permission = getMaxDiscountAmount(authName);
        }

        final String loginName = RequestContext.getUser().getIsShortAccountLogin() ?
                RequestContext.getUser().getShortLoginName() :
                RequestContext.getUser().getLoginName();

        if (permission == null) {
            isNeedAuth = Boolean.TRUE;
            permission = getMaxDiscountAmount(loginName);
        }

        if (permission == null) {
            throw new BusinessException("0101011316");
        }

        // 单笔最大可优惠金额
        BigDecimal actualReceiptAmount = permission.getSingleMaxFreeAmount();

        List<GoodsDetail> detailList = request.getDetailList();
        // 优惠列表
        ListIterator<Promotion> promotionIterator = posPromotions.listIterator();
        while (promotionIterator.hasNext()) {
            // 优惠
            Promotion promotion = promotionIterator.next();

            if (isNeedAuth) {
                promotion.setAuthLoginName(loginName);

                if (PromotionEnum.DISCOUNT.getPromotionId().equals(promotion.getPromotionId())) {
                    if (promotion.getPromotionValue().compareTo(permission.getSingleItemMaxDiscount()) < 0) {
                        // 折扣低于权限允许的单品最大折扣
                        throw new BusinessException("0101011316");
                    }
                } else if (PromotionEnum.ORDER_DISCOUNT.getPromotionId().equals(promotion.getPromotionId())) {
                    if (promotion.getPromotionValue().compareTo(permission.getWholeOrderMaxDiscount()) < 0) {
                        // 折扣低于权限允许的整单最大折扣
                        throw new BusinessException("0101011316");
                    }
                }
            }
            // 剩余可优惠金额已用完
            if (actualReceiptAmount.compareTo(BigDecimal.ZERO) <= 0) {
                if (isNeedAuth) {
                    throw new BusinessException("0101011316");
                }
                promotionIterator.remove();
                continue;
            }

            PromotionEnum promotionEnum = PromotionEnum.getEnumById(promotion.getPromotionId());
            if (promotionEnum == null) {
                continue;
            }
            // 优惠金额
            BigDecimal promotionAmount;
            // 设置优惠支付主体
            switch (promotionEnum) {
                case DISCOUNT:
                case REDUCE:
                    promotion.setPaySubject(paySubjectService.getSubject(PaySubjectEnum.ITEM_DISCOUNT.getCode()));
                    // 计算优惠
                    promotionAmount = detailDiscount(promotion, context, actualReceiptAmount);
                    break;
                case ORDER_DISCOUNT:
                case ORDER_REDUCE:
                    promotion.setPaySubject(paySubjectService.getSubject(PaySubjectEnum.ORDER_DISCOUNT.getCode()));
                    // 计算优惠
                    promotionAmount = orderDiscount(promotion, detailList, context, actualReceiptAmount);
                    break;
                default:
                    promotionAmount = BigDecimal.ZERO;
            }
            // 无法参与优惠时移除该优惠
            if (promotionAmount == null) {
                promotionIterator.remove();
                continue;
            }
            // 设置优惠金额
            promotion.setPromotionAmount(promotionAmount);
            promotion.setActualReceiptAmount(BigDecimal.ZERO);
            // 计算剩余可优惠的金额
            actualReceiptAmount = actualReceiptAmount.subtract(promotionAmount);
        }
    }

    private String distinctOrderDiscount(List<Promotion> posPromotions) {
        ListIterator<Promotion> promotionIterator = posPromotions.listIterator();
        String authName = null;
        Promotion orderDiscount = null;
        Promotion orderReduce = null;
        while (promotionIterator.hasNext()) {
            Promotion promotion = promotionIterator.next();
            if (StringUtils.isNotBlank(promotion.getAuthLoginName())) {
                authName = promotion.getAuthLoginName();
            }

            if (PromotionEnum.ORDER_DISCOUNT.getPromotionId().equals(promotion.getPromotionId())) {
                if (orderDiscount == null) {
                    orderDiscount = promotion;
                    continue;
                }
                orderDiscount.setPromotionValue(promotion.getPromotionValue());
                orderDiscount.setPromotionRemark(promotion.getPromotionRemark());
                if (StringUtils.isNotBlank(promotion.getAuthLoginName())) {
                    orderDiscount.setAuthLoginName(promotion.getAuthLoginName());
                }
                promotionIterator.remove();
            } else if (PromotionEnum.ORDER_REDUCE.getPromotionId().equals(promotion.getPromotionId())) {
                if (orderReduce == null) {
                    orderReduce = promotion;
                    continue;
                }
                orderReduce.setPromotionValue(promotion.getPromotionValue());
                orderReduce.setPromotionRemark(promotion.getPromotionRemark());
                if (StringUtils.isNotBlank(promotion.getAuthLoginName())) {
                    orderReduce.setAuthLoginName(promotion.getAuthLoginName());
                }
                promotionIterator.remove();
            }
        }
        return authName;
    }

    private UserInfo.BusinessPermission getMaxDiscountAmount(String loginName) throws SQLException {
        ShortAccount shortAccount = shortAccountDao.getShortAccount(loginName);
        Long accountId = null;
        if (shortAccount != null) {
            accountId = shortAccount.getAccountId();
        } else {
            UserAccount userAccount = userAccountService.getUserAccount(loginName);
            if (userAccount != null) {
                accountId = userAccount.getAccountId();
            }
        }
        if (accountId == null) {
            return null;
        }
        Map authInfo = BizBaseUtil.getUserAuthInfo(accountId);
        if (authInfo == null || authInfo.isEmpty()) {
            return null;
        }
        return JSONObject.parseObject(JSONObject.toJSONString(authInfo), UserInfo.BusinessPermission.class);
    }

    private BigDecimal detailDiscount(Promotion promotion, ExecutePromotionContext context,
                                      BigDecimal actualReceiptAmount) {
        GoodsDetail goodsDetail;
        if (promotion.getDetailId() != null) {
            goodsDetail = context.getGoodsMap().get(promotion.getDetailId());
        } else {
            goodsDetail = context.getGoodsMap().get(promotion.getDataId());
        }
        // 商品不存在或不能参与POS优惠
        if (goodsDetail == null || goodsDetail.notPosDiscount()) {
            return null;
        }

        // 开始计算优惠
        BigDecimal promotionAmount = promotion.getDiscountAmount(goodsDetail.joinPosDiscountAmount());
        if (promotionAmount.compareTo(actualReceiptAmount) <= 0) {
            actualReceiptAmount = promotionAmount;
        }
        updateGoodsDetail(goodsDetail, actualReceiptAmount, promotion, context);
        return actualReceiptAmount;
    }

    private BigDecimal orderDiscount(Promotion promotion,
                                     List<GoodsDetail> detailList,
                                     ExecutePromotionContext context,
                                     BigDecimal actualReceiptAmount) {
        // 整单优惠金额
        BigDecimal orderAmount = getOrderDiscountAmount(promotion, detailList);
        // 计算优惠比例
        BigDecimal discountRatio;
        if (PromotionEnum.ORDER_REDUCE.getPromotionId().equals(promotion.getPromotionId())) {
            if (orderAmount.compareTo(actualReceiptAmount) <= 0) {
                actualReceiptAmount = orderAmount;
            }

            // 计算本次参与整单优惠的金额
            BigDecimal totalPosDiscountAmount = detailList.stream()
                    .filter(t -> !t.notPosDiscount())
                    .map(GoodsDetail::joinPosDiscountAmount)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            if (actualReceiptAmount.compareTo(totalPosDiscountAmount) > 0) {
                discountRatio = BigDecimal.ONE;
            } else {
                discountRatio = actualReceiptAmount.divide(totalPosDiscountAmount, 10, RoundingMode.HALF_UP);
            }
            orderAmount = actualReceiptAmount;
        } else {
            if (orderAmount.compareTo(actualReceiptAmount) <= 0) {
                discountRatio = BigDecimal.ONE;
            } else {
                discountRatio = actualReceiptAmount.divide(orderAmount, 10, RoundingMode.HALF_UP);
            }
        }

        // 剩余待分摊的优惠金额
        BigDecimal remainAmount = orderAmount;
        // 参与优惠金额最大的商品
        GoodsDetail maxDiscountGoodsDetail = null;
        // 参与优惠金额最大的商品对应的优惠
        GoodsPromotion maxDiscountGoodsPromotion = null;
        for (GoodsDetail goodsDetail : detailList) {
            if (goodsDetail.notPosDiscount()) {
                continue;
            }
            // 计算优惠
            BigDecimal joinAmount = goodsDetail.joinPosDiscountAmount();
            BigDecimal actualAmount = PromotionEnum.ORDER_REDUCE.getPromotionId().equals(promotion.getPromotionId()) ?
                    joinAmount.multiply(discountRatio).setScale(2, RoundingMode.HALF_UP) :
                    promotion.getDiscountAmount(joinAmount).multiply(discountRatio).setScale(2, RoundingMode.HALF_UP);

            if (actualAmount.compareTo(remainAmount) > 0) {
                actualAmount = remainAmount;
            }
            // 更新订单优惠
            GoodsPromotion goodsPromotion = updateGoodsDetail(goodsDetail, actualAmount, promotion, context);
            if (maxDiscountGoodsDetail == null ||
                    maxDiscountGoodsDetail.joinPosDiscountAmount().compareTo(joinAmount) < 0) {
                maxDiscountGoodsDetail = goodsDetail;
                maxDiscountGoodsPromotion = goodsPromotion;
            }
            remainAmount = remainAmount.subtract(actualAmount);
        }

        // 处理优惠金额精度损失的问题，将所剩余的金额加给参与优惠金额最高的那个单品
        if (remainAmount.compareTo(BigDecimal.ZERO) > 0 && maxDiscountGoodsDetail != null) {
            maxDiscountGoodsDetail.setGoodsDiscountAmount(maxDiscountGoodsDetail.getGoodsDiscountAmount().add(remainAmount));
            maxDiscountGoodsDetail.setGoodsPayAmount(maxDiscountGoodsDetail.getGoodsPayAmount().subtract(remainAmount));
            maxDiscountGoodsDetail.setGoodsPayPrice(maxDiscountGoodsDetail.getGoodsPayAmount()
                    .divide(maxDiscountGoodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));

            maxDiscountGoodsPromotion.setDiscountAmount(maxDiscountGoodsPromotion.getDiscountAmount().add(remainAmount));
            // 套餐主单时，剩余金额同时加给参与优惠金额最大的子单
            if (maxDiscountGoodsDetail.isCombineHead()) {
                List<GoodsDetail> combineList;
                if (maxDiscountGoodsDetail.getDetailId() == null || maxDiscountGoodsDetail.getDetailId() == 0) {
                    combineList = context.getCombineGoodsMap().get(maxDiscountGoodsDetail.getDataId());
                } else {
                    combineList = context.getCombineGoodsMap().get(maxDiscountGoodsDetail.getDetailId());
                }
                if (combineList != null) {
                    Optional<GoodsDetail> detailOptional = combineList.stream()
                            .max(Comparator.comparing(GoodsDetail::joinPosDiscountAmount));
                    if (detailOptional.isPresent()) {
                        GoodsDetail goodsDetail = detailOptional.get();
                        goodsDetail.setGoodsDiscountAmount(goodsDetail.getGoodsDiscountAmount().add(remainAmount));
                        goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsPayAmount().subtract(remainAmount));
                        goodsDetail.setGoodsPayPrice(goodsDetail.getGoodsPayAmount()
                                .divide(goodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));

                        GoodsPromotion payDetailPromotion = context.getGoodsPromotionList().stream()
                                .filter(t -> t.getPromotion() == promotion && goodsDetail.getDataId().equals(t.getDataId()))
                                .findFirst()
                                .orElse(null);
                        if (payDetailPromotion != null) {
                            payDetailPromotion.setDiscountAmount(payDetailPromotion.getDiscountAmount().add(remainAmount));
                        }
                    }
                }
            }
        }
        return orderAmount;
    }

    private BigDecimal getOrderDiscountAmount(Promotion promotion, List<GoodsDetail> detailList) {
        if (PromotionEnum.ORDER_REDUCE.getPromotionId().equals(promotion.getPromotionId())) {
            return promotion.getPromotionValue();
        }

        BigDecimal totalPosDiscountAmount = BigDecimal.ZERO;
        for (GoodsDetail goodsDetail : detailList) {
            if (goodsDetail.notPosDiscount()) {
                continue;
            }
            totalPosDiscountAmount = totalPosDiscountAmount.add(promotion.getDiscountAmount(goodsDetail.joinPosDiscountAmount()));
        }

        return totalPosDiscountAmount;
    }

    private GoodsPromotion updateGoodsDetail(GoodsDetail goodsDetail, BigDecimal actionAmount, Promotion promotion,
                                             ExecutePromotionContext context) {
        // 商品本身分摊的优惠金额
        BigDecimal packingRemainAmount;
        // 打包费本次优惠金额
        BigDecimal packingDiscountAmount;

        // 商品的打包费已无剩余，则打包费不参与优惠
        if (goodsDetail.calcPackingRemainAmount().compareTo(BigDecimal.ZERO) == 0) {
            packingDiscountAmount = BigDecimal.ZERO;
            packingRemainAmount = BigDecimal.ZERO;
        } else {
            packingRemainAmount = actionAmount.multiply(goodsDetail.getGoodsPayAmount()
                            .divide(goodsDetail.joinPosDiscountAmount(), 10, RoundingMode.HALF_UP))
                    .setScale(2, RoundingMode.HALF_UP);
            if (packingRemainAmount.compareTo(actionAmount) > 0) {
                packingRemainAmount = actionAmount;
            }

            packingDiscountAmount = actionAmount.subtract(packingRemainAmount);
            actionAmount = packingRemainAmount;
        }

        // 优惠单品和打包费金额
        goodsDetail.setGoodsDiscountAmount(goodsDetail.getGoodsDiscountAmount().add(actionAmount));
        goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsPayAmount().subtract(actionAmount));
        goodsDetail.setGoodsPayPrice(goodsDetail.getGoodsPayAmount().divide(goodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));
        goodsDetail.setPackingDiscountAmount(goodsDetail.getPackingDiscountAmount().add(packingDiscountAmount));
        // 设置优惠字段
        if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsItemDiscount())) {
            goodsDetail.setIsItemDiscount(YesNoEnum.YES.getCode());
            goodsDetail.setDiscountReason(promotion.getPromotionRemark());
        }

        // 记录商品参与的优惠ID
        if (goodsDetail.getPromotionIdList() == null) {
            Set<Long> set = new HashSet<>();
            set.add(promotion.getPromotionId());
            goodsDetail.setPromotionIdList(set);
        } else {
            goodsDetail.getPromotionIdList().add(promotion.getPromotionId());
        }

        GoodsPromotion goodsPromotion = PromotionConvert.INSTANCE.buildGoodsPromotion(goodsDetail, promotion,
                actionAmount, BigDecimal.ZERO);
        context.getGoodsPromotionList().add(goodsPromotion);

        if (packingDiscountAmount.compareTo(BigDecimal.ZERO) > 0) {
            GoodsDetail delFee = new GoodsDetail();
            delFee.setDataId(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);
            delFee.setDetailId(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);

            context.getGoodsPromotionList().add(PromotionConvert.INSTANCE.buildGoodsPromotion(
                    delFee, promotion, packingDiscountAmount, BigDecimal.ZERO));
        }

        // 如果折扣的是套餐主单，需要将折扣均摊到子单
        if (goodsDetail.isCombineHead()) {
            List<GoodsDetail> goodsDetails = context.getCombineGoodsMap().get(goodsDetail.getDetailId());
            BigDecimal headPackingDiscountAmount = actionAmount.multiply(goodsDetail.getIncreasePrice()
                            .divide(goodsDetail.calculateTotalSaleAmount().add(goodsDetail.getIncreasePrice()), 10, RoundingMode.HALF_UP))
                    .setScale(2, RoundingMode.HALF_UP);
            actionAmount = actionAmount.subtract(headPackingDiscountAmount);
            List<GoodsPromotion> goodsPromotionList = apportionCombineDiscount(promotion, goodsDetails,
                    actionAmount, headPackingDiscountAmount);
            context.getGoodsPromotionList().addAll(goodsPromotionList);
        } else if (GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())) {
            // 如果折扣的是PC加料，需要将优惠ID同步到关联的主商品上
            GoodsDetail lastGoodsDetail = context.getGoodsMap().get(goodsDetail.getRelationDataId());
            if (lastGoodsDetail != null) {
                Set<Long> promotionIdList = lastGoodsDetail.getPromotionIdList();
                if (promotionIdList == null) {
                    promotionIdList = new HashSet<>();
                }

                promotionIdList.addAll(goodsDetail.getPromotionIdList());
                lastGoodsDetail.setPromotionIdList(promotionIdList);
            }
        }
        return goodsPromotion;
    }


    /**
     * 根据未退菜品的划菜状态，更新订单的全部划菜标识
     *
     * @param request 请求
     */
    private void resetAllDishesServed(ExecutePromotionRequest request, ExecutePromotionContext context) throws SQLException {
        List<GoodsDetail> allDishesFilter = request.getDetailList().stream().
                        filter(t -> YesNoEnum.NO.getCode().equals(t.getIsRefundGoods()) && !t.isCombineHead())
                        .collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(allDishesFilter) &&
                allDishesFilter.stream().allMatch(t -> MakeStatusEnum.SERVED.getCode().equals(t.getMakeStatus()))) {
            // 代表所有菜品已经划菜
            orderStatusService.updateAllDishesServedByOrderNo(context.getOrderMaster().getOrderNo(), YesNoEnum.YES.getCode());
        } else {
            // 代表存在未划菜的菜品
            orderStatusService.updateAllDishesServedByOrderNo(context.getOrderMaster().getOrderNo(), YesNoEnum.NO.getCode());
        }
    }

    private void postBeforeExecute(ExecutePromotionRequest request) throws Exception {
        // 商品类型为1、2的统一转换为GOODS_PT
        request.getDetailList().forEach(t ->
            t.setGoodsType(t.getGoodsType().intValue() != 1 && t.getGoodsType().intValue() != 2 ? t.getGoodsType() : GoodsTypeEnum.GOODS_PT.getCode())
        );

        OrderMaster serverOrder = orderMasterService.getOrderMaster(request.getBillNo());
        if (OrderPassEnum.OUT.getCode().equals(serverOrder.getOrderPass())) {
            // 退单订单中的商品，设置退单信息
            for (GoodsDetail goodsDetail : request.getDetailList()) {
                goodsDetail.setRefundBy(RequestContext.getUser().getUserName());
                goodsDetail.setRefundTime(TimeUtil.currentDateTime());
                goodsDetail.setOrderPass(OrderPassEnum.OUT.getCode());
                goodsDetail.setRefundGoodsReason("手动新增退单");
            }
        } else {
            repairGoodsInfo(request);
            // 购物车确认商品状态
            settingConfirmStatus(request);
        }
    }

    private void repairGoodsInfo(ExecutePromotionRequest request) throws SQLException {
        Set<Long> skuIds = request.getDetailList().stream()
                .map(GoodsDetail::getSkuId)
                .collect(Collectors.toSet());

        Map<Long, GoodsItem> goodsItemMap = goodsItemService.getGoodsList(skuIds);
        for (GoodsDetail goodsDetail : request.getDetailList()) {
            if (!goodsItemMap.containsKey(goodsDetail.getSkuId())) {
                continue;
            }
            goodsDetail.setIsPosShelves(goodsItemMap.get(goodsDetail.getSkuId()).getIsPosShelves());
            goodsDetail.setMaxSaleQty(goodsItemMap.get(goodsDetail.getSkuId()).getMaxSaleQty());
            goodsDetail.setIsWeight(goodsItemMap.get(goodsDetail.getSkuId()).getIsWeight());
            goodsDetail.setGoodsConfirmQuantity(goodsItemMap.get(goodsDetail.getSkuId()).getGoodsConfirmQuantity());
        }
    }
    private static void settingConfirmStatus(ExecutePromotionRequest request) {
        for (GoodsDetail goodsDetail : request.getDetailList()) {
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods())
                    ||YesNoEnum.YES.getCode().equals(goodsDetail.getIsGroupBuying())) {
                // 退菜和团购商品直接算已确认数量
                goodsDetail.setIsConfirmGoodsQty(YesNoEnum.YES.getCode());
                continue;
            }

            if (goodsDetail.isCombineHead()) {
                // 套餐主商品直接设置为已确认数量
                goodsDetail.setIsConfirmGoodsQty(YesNoEnum.YES.getCode());
                continue;
            }

            // 如果无需确认数量，则直接算做确认数量
            if (Arrays.asList(GoodsConfirmQuantityEnum.NO_CONFIRM.getCode(),
                    GoodsConfirmQuantityEnum.CONFIRM_BEFORE_ADD_CART.getCode()).contains(goodsDetail.getGoodsConfirmQuantity())
            ) {
                goodsDetail.setIsConfirmGoodsQty(YesNoEnum.YES.getCode());
            }
        }
    }
}

/*
 * Holds a bill number, a search key, the goods lines and the promotions already chosen, with the
 * execution source defaulting to ORDER. checkParams validates the promotions first and then the
 * goods. Each check returns early when its list is null or empty, so an empty request passes.
 */
package com.cylatia.localserver.promotion.request;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.GoodsParamsCheckUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class GetPromotionRequest extends BaseRequest {
    /** 订单号 */
    private String billNo;
    private String searchKey;

    /** 商品详情列表 */
    private List<GoodsDetail> detailList = new ArrayList<>();

    /**
     * 已选中营销方案列表
     */
    private List<Promotion> promotionList = new ArrayList<>();

    /**
     * 营销方案来源
     */
    private ExecuteSourceEnum executeSource = ExecuteSourceEnum.ORDER;

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setDetailList(List<GoodsDetail> detailList) {
        this.detailList = detailList;
    }

    public void setExecuteSource(ExecuteSourceEnum executeSource) {
        this.executeSource = executeSource;
    }

    public void setPromotionList(List<Promotion> promotionList) {
        this.promotionList = promotionList;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public List<GoodsDetail> getDetailList() {
        return detailList;
    }

    public List<Promotion> getPromotionList() {
        return promotionList;
    }

    public ExecuteSourceEnum getExecuteSource() {
        return executeSource;
    }

    @Override
    protected void checkParams() {
        checkPromotion();
        checkGoods();
    }

    /**
     * Per-entry rules depend on the promotion type. GIVE and EXCHANGE need a non-empty gives list
     * in which every entry has a skuId and a giveCount. Coupon types need a non-empty coupons list
     * in which every entry has a couponId. An empty list and an incomplete entry raise the same
     * code.
     */
    private void checkPromotion() {
        if (CollectionUtils.isEmpty(promotionList)) {
            return;
        }
        for (Promotion promotion : promotionList) {
            Integer promotionType = promotion.getPromotionType();
            // A null type skips the per-entry checks, but the entry still takes part in the
            // duplicate check below.
            if (promotionType == null) {
                continue;
            }
            if (promotionType.equals(PromotionTypeEnum.GIVE.getType())
                    || promotionType.equals(PromotionTypeEnum.EXCHANGE.getType())) {
                if (CollectionUtils.isEmpty(promotion.getGives())) {
                    throw new BusinessException("0101011317");
                }
                for (Promotion.GivePromotion give : promotion.getGives()) {
                    if (give.getSkuId() == null || give.getGiveCount() == null) {
                        throw new BusinessException("0101011317");
                    }
                }
            } else {
                if (PromotionTypeEnum.isCoupon(promotionType)) {
                    if (CollectionUtils.isEmpty(promotion.getCoupons())) {
                        throw new BusinessException("0101011320");
                    }
                    for (Promotion.CouponPromotion coupon : promotion.getCoupons()) {
                        if (coupon.getCouponId() == null) {
                            throw new BusinessException("0101011320");
                        }
                    }
                }
            }
        }
        // Discounts are excluded by promotion id, and coupons and group buying are excluded by
        // type. The remaining entries are counted per promotionId, and any count above one is
        // rejected. For example, two entries with id 7 of a gift type fail with 0101011318, while
        // two coupon entries sharing an id pass.
        if (promotionList.stream().filter(promotion ->
                        !PromotionEnum.isDiscount(promotion.getPromotionId())
                                && !PromotionTypeEnum.isCoupon(promotion.getPromotionType())
                                && !PromotionTypeEnum.isGroupBuying(promotion.getPromotionType()))
                .collect(Collectors.groupingBy(Promotion::getPromotionId, Collectors.counting())).values().stream()
                .anyMatch(num -> num > 1)) {
            throw new BusinessException("0101011318");
        }
    }

    /**
     * GoodsParamsCheckUtil validates the whole list first. Only then is each line checked for a
     * combo link.
     */
    private void checkGoods() {
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }
        //商品参数校验
        GoodsParamsCheckUtil.checkGoodsList(detailList);
        for (GoodsDetail detail : detailList) {
            // A combo detail line with no detailId (null or 0) must carry a relationDataId that is
            // neither null nor 0. A new combo part with detailId 0 and relationDataId 0 fails with
            // 0101010122.
            if ((detail.getDetailId() == null || detail.getDetailId() == 0L)
                    && detail.isCombineDetail()
                    && (detail.getRelationDataId() == null || detail.getRelationDataId() == 0L)) {
                throw new BusinessException("0101010122");
            }
        }
    }
}

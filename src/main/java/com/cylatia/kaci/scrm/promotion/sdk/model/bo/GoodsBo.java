/*
 * Carries one goods line through promotion calculation: its SKU and category identity, quantity
 * and unit prices, promotion, markup and coupon amounts, and nested goods lists. Lombok generates
 * the accessors, equality and string form. A SKU may be split into several instances told apart by
 * splitIndex, and the two key methods turn SKU, split index and related SKU into string keys for
 * those instances.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Data
public class GoodsBo implements Serializable {

    /**
     * spuId
     */
    private Long goodsId;

    /**
     * spu名称
     */
    private String goodsName;

    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * 分类Id
     */
    private Long categoryId;

    /**
     * 一级分类
     */
    private Long firstCategoryId;

    /**
     * 二级分类
     */
    private Long secondCategoryId;

    /**
     * skuId
     */
    private Long skuId;


    /**
     * 售卖单位
     */
    private String saleUnit;

    /**
     * 购买数量
     */
    private BigDecimal buyCount;

    /**
     * 售卖单价
     */
    private BigDecimal salePrice;

    /**
     * 总价
     */
    private BigDecimal totalAmount;

    /**
     * 会员价单价
     */
    private BigDecimal vipPrice;

    /**
     * 加价单价
     */
    private BigDecimal increasePrice;

    /**
     * 加价总额合计
     */
    private BigDecimal markupPrice;

    /**
     * 促销后单价
     */
    private BigDecimal promotionPrice;

    /**
     * 商品促销优惠
     */
    private BigDecimal promotionAmount;

    /**
     * 促销商品适用范围(0--全部,1--指定)
     */
    private Integer goodsScopeType;

    /**
     * 加价商品营销优惠金额
     */
    private BigDecimal increasePromotionAmount;

    /**
     * 按加价后金额营销优惠金额
     */
    private BigDecimal markupPromotionAmount;

    /**
     * 加价后优惠金额合计
     */
    private BigDecimal jardinierePromotionAmount;

    /**
     * 优惠券优惠金额
     */
    private BigDecimal couponActualReceiptAmount = BigDecimal.ZERO;

    /**
     * 商品类型 1--普通商品,2--非自营活动商品,3--自营活动商品， 40--搭配购商品 , 80--搭配购活动赠品
     */
    private int goodsType;

    /**
     * 活动独立id，等于自营活动时的商品，活动id为1；等于非自营活动时的商品，id为活动id；没活动时为skuId
     */
    private String extInfo;

    /**
     * 营销sdk的Order对象对应的商品id，用于帮助校验enoughOrderAmount、overlapOnTop是否正常
     */
    private String sourceCode;

    /**
     * 是否称重 1-是称重 0-非称重
     */
    private Integer isWeighting;

    /**
     * 称重时抹零类型 1-四舍五入到整数 2-抹掉零头取整 3-进一取整
     */
    private Integer weightEraseZeroType;

    /**
     * 行动营销Id
     */
    private Long promotionId;

    /**
     * 是否直接打折(0-否 1-是)
     */
    private Integer isDiscount;

    /**
     * 关联skuId 用于增值 换购返回子单skuId
     */
    private Long relationSkuId;

    /**
     * 营销券id
     */
    private Long couponId;

    /**
     * 券码
     */
    private String couponNo;

    /**
     * 营销券所作用数量
     */
    private BigDecimal couponCount;

    /**
     * 参与营销列表
     */
    private List<GoodsPromotionBo> executeHistorys;

    /**
     * 分裂后的 GoodsBo 只用来满足营销规则计算，最后需要对计算出来的结果合并，默认是1，合并后还是1
     * 同一个 skuId 可以分裂成多个 GoodsBo ，要区分开来进行参与营销计算
     */
    private Long splitIndex = 1L;

    /**
     * 开级专用
     */
    private List<GoodsBo> jardinieres;

    /**
     * 拆单时，多余出来的称重商品数量
     */
    private BigDecimal lessCalrCount;

    /**
     * 开级时商品详情
     */
    private List<GoodsBo> details;

    /**
     * Joins skuId and splitIndex with an underscore, so split pieces of the same SKU get distinct
     * keys; skuId 1001 with splitIndex 2 gives "1001_2".
     */
    public String generateUniKey() {
        // String concatenation turns a null skuId into the text "null", giving "null_1" rather
        // than an exception.
        return this.getSkuId() + "_" + this.getSplitIndex();
    }

    /**
     * Prefixes the unique key with relationSkuId, so the same SKU under different related SKUs
     * yields separate keys; relationSkuId 500, skuId 1001 and splitIndex 1 give "500_1001_1", and
     * a null relationSkuId gives "null_1001_1".
     */
    public String generateOtherKey() {
        return this.getRelationSkuId() + "_" + this.getSkuId() + "_" + this.getSplitIndex();
    }


}

/*
 * Carries one child item of a combination goods record as a response object, and Lombok generates
 * a getter and setter for every field. Flags hold YesNoEnum codes, and several fields start with
 * defaults. An object built without setting them reads as not sold out, not force sold out, not a
 * replacement, practice group off and sale time available.
 */
package com.cylatia.localserver.goods.vo;

import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class CombineSonGoodsResponse extends BaseGoodsCategoryResponse {

    private Long combinationId;

    private Long goodsId;

    private Long skuId;

    private Long subGoodsId;

    private Long subSkuId;

    private String subGoodsCode;

    private String subGoodsName;

    private String subSaleUnit;

    private String imgUrl;

    private String subGoodsAlias;

    private String mnemonicCode;

    private Integer sortIndex;

    private BigDecimal convertRatio;

    private BigDecimal sonPrice;

    private BigDecimal sonVipPrice;

    private BigDecimal referencePrice;

    private BigDecimal plusSalePrice;

    private String remark;

    private Integer skuType;

    private Integer goodsType;

    private Integer supplyGoodsType;

    /**
     * Starts at zero rather than null, so callers that read it, foodWeight or eatNumber before a
     * setter runs get a number instead of null.
     */
    private BigDecimal usableNum = BigDecimal.ZERO;

    private Integer isSoldOut = YesNoEnum.NO.getCode();

    private Integer isForceSoldOut = YesNoEnum.NO.getCode();

    private BigDecimal soldOutCombineConvertRate;

    private BigDecimal foodWeight = BigDecimal.ZERO;

    private BigDecimal eatNumber = BigDecimal.ZERO;

    private Integer isReplaceGoods = YesNoEnum.NO.getCode();

    private BigDecimal replaceGoodsPrice;

    private BigDecimal replacePlusPrice;

    private Long replaceSkuId;

    private String replaceGoodsName;

    private BigDecimal maxSaleQty;

    private BigDecimal minSaleQty;

    private Integer isPosShelves;

    private Integer goodsConfirmQuantity;

    private Integer isSaleTimeAvailable = YesNoEnum.YES.getCode();

    private Integer enablePracticeGroup = YesNoEnum.NO.getCode();
}

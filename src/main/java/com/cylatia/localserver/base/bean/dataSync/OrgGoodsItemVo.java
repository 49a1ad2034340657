/*
 * Holds one goods record together with one SKU's unit, barcode, price, sales-time and
 * kitchen-production data as a flat Serializable bean. It has no behaviour of its own: Lombok's
 * @Data generates every accessor plus equals, hashCode and toString.
 */
package com.cylatia.localserver.base.bean.dataSync;

import com.cylatia.localserver.biz.common.dto.OrgSalesTimesDTO;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The generated equals and hashCode compare every field, including both lists, so two instances
 * that differ only in barcodes or sales times are unequal.
 */
@Data
public class OrgGoodsItemVo  implements Serializable {
    private Long groupId;

    private Long brandId;

    private Long orgId;

    private Long bookId;

    private Long goodsId;

    private Integer goodsType;

    private Integer spuType;

    private Long clientCatId;

    private String clientCatCode;

    private String clientCatName;

    private Long catId;

    private String catCode;

    private String catName;

    private Long supplyCatId;

    private String supplyCatCode;

    private String supplyCatName;

    private String goodsCode;

    private String goodsName;

    private String goodsAlias;

    private String mnemonicCode;

    /**
     * Integer flags like this one are boxed and start as null, so unboxing one into an int before
     * it is set throws a NullPointerException.
     */
    private Integer isActive;

    private String stdUnit;

    private Long stdUnitId;

    private String goodsMark;

    private Long incomeSubjectId;

    private String incomeSubjectName;

    private Integer isWeight;

    private String assistUnit;

    private Integer controlStore;

    private Integer isEnable;

    private Integer exitPicture;

    private String imgUrl;

    private Integer shelfType;

    private Long costDepartmentId;

    private String costDepartmentName;

    private String specs;

    private Integer source;

    private Integer isShelfLife;

    private Integer shelfLifeDays;

    private String remark;

    private Integer revision;

    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

    private Integer deductionOfInventory;

    private Integer isShoppingBag;

    private Integer isDiscount;

    private Integer sellSeparately;

    private String grade;

    private String scene;

    private Integer isControlSaleDay;

    /**
     * Nothing here checks that minSaleQty is at most maxSaleQty, or that either is set.
     */
    private BigDecimal minSaleQty;

    private BigDecimal maxSaleQty;

    private Integer traceSourceSwitch;

    private Long salesTaxRateId;

    private String salesTaxCode;

    private BigDecimal salesTaxRate;

    private String prompt;

    /**
     * The id and skuId fields are set independently, and no code here keeps them equal.
     */
    private Long id;

    private String skuCode;

    private Long saleUnitId;

    private String saleUnit;

    private BigDecimal saleStdRateNumDecimal;

    private BigDecimal saleRatNumDecimal;

    /**
     * Unlike the BigDecimal rate fields above it, convertRate is a binary Double, so decimal
     * ratios may not be exact.
     */
    private Double convertRate;

    private Integer isStdUnit;

    /**
     * The barcodes list has no default value and stays null until it is set.
     */
    private List<String> barcodes;

    private Long skuId;

    private Integer skuSortIndex;

    /**
     * 进货价
     */
    private BigDecimal proPrice;

    /**
     * 堂食价
     */
    private BigDecimal salesPrice;

    private BigDecimal wmPrice;

    private BigDecimal ztPrice;

    private BigDecimal mallPrice;

    /**
     * 堂食会员价
     */
    private BigDecimal vipPrice;

    /**
     * 外卖会员价
     */
    private BigDecimal wmVipPrice;

    /**
     * 自提会员价
     */
    private BigDecimal ztVipPrice;

    /**
     * 商城会员价
     */
    private BigDecimal mallVipPrice;

    private BigDecimal wdPrice;

    /**
     * Each of the six special price slots is a separate optional BigDecimal with no ordering
     * between them.
     */
    private BigDecimal specialPrice;

    private BigDecimal specialPrice2;

    private BigDecimal specialPrice3;

    private BigDecimal specialPrice4;

    private BigDecimal specialPrice5;

    private BigDecimal specialPrice6;

    /**
     * 打包费
     */
    private BigDecimal packingCharge;

    private BigDecimal foodEstimateCost;

    private Integer sortIndex;

    private Integer isPosShelves;

    private String foodWeight;

    private String eatNumber;

    private Integer isPersonalDish;

    private Integer dayType;

    private Long startDay;

    private Long endDay;

    private String saleDay;

    private Integer saleTime;

    /**
     * This field has no access modifier, so it is package-private, but Lombok still generates its
     * getter and setter. Java serialization of an instance only succeeds if the list's
     * OrgSalesTimesDTO elements are serializable too.
     */
    List<OrgSalesTimesDTO> salesTimesVos;

    /**
     * 是否允许小数点后两位
     */
    private Integer isCanDecimal;

    private Integer combinationShareType;

    /**
     * 辣度code
     */
    private String spicyCode;

    /**
     * 出品时间类型：1固定时间，2限制时间
     */
    private Integer productionTimeType;

    /**
     * 出品时间，单位：秒
     */
    private Integer productionTime;

    /**
     * 中菜打印类型
     */
    private Integer zcPrinter;
    /**
     * enablePracticeGroup is a plain Integer that starts as null like the other flags.
     */
    private Integer enablePracticeGroup;
    // 商品确认数量，1:确认数量，0:不是确认数量
    private Integer goodsConfirmQuantity;

    /**
     * 组合商品无价商品 时 下单减去商品自动减去价
     */
    private Integer enableCombinationPriceAutoCalculation;
    //人头
    private Integer peopleNumber;
}

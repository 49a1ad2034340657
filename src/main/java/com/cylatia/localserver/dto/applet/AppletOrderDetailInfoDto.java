/*
 * Holds one order line's data as a plain mutable object. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString over every field. The two constructor annotations add an
 * empty constructor and one that takes every field in declaration order. No field has a default or
 * any validation, so any value may be null until it is set.
 */
package com.cylatia.localserver.dto.applet;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AppletOrderDetailInfoDto {
    private Long id;

    private Long dataId;

    private Long relationDataId;

    private Long detailId;

    private Long groupId;

    private String groupName;

    private Long orgId;

    private String orgName;

    private String orderNo;

    /**
     * Dates and times are plain Long values, and the class fixes no unit or format for them.
     */
    private Long workDate;

    /**
     * Quantity, price and amount fields use BigDecimal. The generated equals compares them with
     * BigDecimal.equals, which counts scale, so 1.0 and 1.00 make two otherwise identical objects
     * unequal.
     */
    private BigDecimal minSaleQty;

    private BigDecimal maxSaleQty;

    private Long offlineCategoryId;

    private String offlineCategoryName;

    private Long firstCategoryId;

    private String firstCategoryName;

    private Long secondCategoryId;

    private String secondCategoryName;

    private Long categoryId;

    private String categoryName;

    private String goodsTagIds;

    private String imagePath;

    private String batchNo;

    private String barcode;

    private Long goodsId;

    private String goodsCode;

    private String goodsName;

    private String goodsAlias;

    private String mnemonicCode;

    private Long skuId;

    private String skuCode;

    private String specs;

    private Integer goodsType;

    private Integer supplyGoodsType;

    private String saleUnit;

    private BigDecimal salesPrice;

    private BigDecimal vipPrice;

    private BigDecimal modifyPrice;

    private BigDecimal goodsPayPrice;

    private BigDecimal goodsQty;

    private String detailRemark;

    private String stdUnit;

    private BigDecimal standardPrice;

    private BigDecimal standardNum;

    private BigDecimal convertRate;

    private Integer goodsPackage;

    private String salesTaxCode;

    private BigDecimal salesTaxRate;

    private BigDecimal goodsSaleAmount;

    private BigDecimal goodsPayAmount;

    private BigDecimal goodsDiscountAmount;

    private BigDecimal payDiscountAmount;

    private BigDecimal actualReceiptAmount;

    private BigDecimal pointAmount;

    private BigDecimal serviceAmount;

    /**
     * These flags are boxed Integers, so an unset value is null rather than zero, and unboxing one
     * into an int without a null check throws.
     */
    private Integer isWeigh;

    private Integer isDiscount;

    private Integer isGroupBuying;

    private String giveGoodsReason;

    private String giveDeputedBy;

    private String giveDeputedAccount;

    private Integer deductionOfInventory;

    private Long relationDetailId;

    private Long relationGoodsDetailId;

    private Long combinationId;

    private BigDecimal plusSalePrice;

    private Long relationGoodsId;

    private String relationGoodsCode;

    private String relationGoodsName;

    private Long relationSkuId;

    private BigDecimal combinationDiscountAmount;

    private String setMenuDetails;

    private String setMenuNameDetails;

    private Integer goodsSortIndex;

    private Long fixingsRelationId;

    private String incomeSubjectName;

    private Long incomeSubjectId;

    private String areaName;

    private Long tableId;

    private String tableBrand;

    private String tableName;

    private Long transferTime;

    private String practiceJson;

    private String createBy;

    private Long createTime;

    private Integer isPacking;

    private BigDecimal packingCharge;

    private String serialNumber;

    private Integer openTableMode;

    private Integer makeStatus;


}

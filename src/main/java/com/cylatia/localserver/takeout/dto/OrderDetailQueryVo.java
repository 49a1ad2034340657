/*
 * Holds one order detail row as a flat bean of nullable fields covering the order, organisation,
 * goods, SKU, units, amounts, staff events and timings, plus a nested list of promotion rows.
 * Lombok generates getters, setters, equals, hashCode, toString and, since no field is final, a
 * no-argument constructor. The class only stores values: it does no validation, defaulting or
 * conversion. So every field starts as null until a setter fills it.
 */
package com.cylatia.localserver.takeout.dto;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class OrderDetailQueryVo {
    /**
     * Ids use the wrapper Long, so an unset id is null rather than 0. Compare ids with equals or
     * Objects.equals, because == on Long compares references and only happens to work for values
     * in the small boxed cache range.
     */
    private Long detailId;
    private Long groupId;
    private String groupName;
    private Long orgId;
    private String orgName;
    private String orderNo;
    private String userId;
    private String userName;
    /**
     * Time values here and below are plain Long numbers, not date types. This class never
     * interprets, formats or checks them.
     */
    private Long workDate;
    /**
     * Status and flag fields such as this one are Integer, so their getters may return null.
     * Unboxing null into an int, for example in a switch or a comparison with a primitive, throws
     * NullPointerException.
     */
    private Integer orderPass;
    private String orderSource;
    private Integer orderType;
    private Integer refundBillType;
    private Long makeCompleteTime;
    private Integer makeStatus;
    private Long onlineCategoryId;
    private String onlineCategoryName;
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
    private Long skuId;
    private String skuCode;
    private String specs;
    private Integer goodsType;
    private String saleUnit;
    /**
     * The generated equals compares BigDecimal fields with BigDecimal.equals, which also checks
     * scale. For example, two instances whose salesPrice values are 12.5 and 12.50 are not equal,
     * even though compareTo treats those prices as the same.
     */
    private BigDecimal salesPrice;
    private BigDecimal goodsPayPrice;
    private BigDecimal goodsQty;
    private String detailRemark;
    private String auxiliaryUnit;
    private BigDecimal auxiliaryPrice;
    private BigDecimal auxiliaryNum;
    private BigDecimal auxiliaryRate;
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
    private Integer isRefundedDiscount;
    private Integer isWeigh;
    private Integer isGift;
    private String giveGoodsReson;
    private String giveDeputedBy;
    private String giveDeputedAccount;
    private Integer deductionOfInventory;
    private Integer isComments;
    private Integer packageMark;
    private Long relationDetailId;
    private Long relationGoodsDetailId;
    private Long relationGoodsId;
    private String relationGoodsCode;
    private String relationGoodsName;
    private Long relationSkuId;
    /** 组合套餐价优惠 */
    private BigDecimal combinationDiscountAmount;
    /** 套餐组合信息 */
    private String setMenuDetails;
    /** 套餐名字组合 */
    private String setMenuNameDetails;
    /** 商品序号 */
    private Integer goodsSortIndex;

    /**
     * 助记码
     */
    private String mnemonicCode;

    /**
     * 口味
     */
    private String taste;

    /**
     * 做法
     */
    private String practice;

    /**
     * 客户或供应商的商品id
     */
    private Long fixingsRelationId;

    /**
     * 第三方notify的关联商品detail分支Id
     */
    private Long thirdDetailId;

    /**
     * 收入科目名字
     */
    private String incomeSubjectName;

    /**
     * 收入科目id
     */
    private Long incomeSubjectId;

    /**
     * 退菜理由
     */
    private String refundGoodsReson;

    /**
     * 退菜代理人
     */
    private String refundDeputedBy;

    /**
     * 退菜代理人账号
     */
    private String refundDeputedAccount;

    /**
     * 加价
     */
    private BigDecimal increaseAmount;

    /**
     * 商品批次号
     */
    private Integer goodsBatchNo;

    /**
     * 创建人
     */
    private String createBy;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 更新人
     */
    private String updateBy;

    /**
     * 更新时间
     */
    private Long updateTime;

    /**
     * 成本部门id
     */
    private Long costDepartmentId;

    /**
     * 成本部门name
     */
    private String costDepartmentName;

    /**
     * The Lombok setter stores the list reference it is given, so later changes to that list show
     * through this object. equals, hashCode and toString also walk the list's elements, so a large
     * promotion list makes those calls cost more. A null list and an empty list make two objects
     * unequal.
     */
    private List<OrderDetailPromotionQueryVo> promotionVoList;

    /**
     * 食用次数
     */
    private BigDecimal eatNumber;

    /**
     * 食材重量
     */
    private BigDecimal foodWeight;

    /**
     * 总食用次数
     */
    private BigDecimal totalEatNumber;

    /**
     * 总食材重量
     */
    private BigDecimal totalFoodWeight;

    /**
     * 是否退菜
     */
    private Integer isRefundGoods;

    /**
     * 细项分组标签
     */
    private String detailGroupTag;

    /**
     * 退菜人
     */
    private String refundBy;

    /**
     * 退菜时间
     */
    private Long refundTime;

    /**
     * 赠菜人
     */
    private String giveBy;

    /**
     * 赠菜时间
     */
    private Long giveTime;

    /**
     * 下单时间
     */
    private Long orderTime;

    /**
     * 备货人
     */
    private String prepareBy;

    /**
     * 备货完成时间
     */
    private Long prepareFinishTime;

    /**
     * 制作人
     */
    private String makeBy;

    /**
     * 开始制作时间
     */
    private Long makeStartTime;

    /**
     * 传菜人
     */
    private String transmitBy;

    /**
     * 开始传菜时间
     */
    private Long transmitStartTime;

    /**
     * 传菜完成时间
     */
    private Long transmitEndTime;

    /**
     * 上菜人
     */
    private String serveBy;

    /**
     * 上菜时间
     */
    private Long serveTime;

    /**
     * 厘单状态
     */
    private Integer ldStatus;

    /**
     * 厘单时间
     */
    private Long ldTime;

    /**
     * 是否打折
     */
    private Integer isDiscount;

    /**
     * vip销售单价
     */
    private BigDecimal vipPrice;
}

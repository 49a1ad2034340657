/*
 * Holds one line of an order as a mutable bean. It carries group, store and order identifiers,
 * category levels, goods and SKU data, quantities and units, prices, discounts and amounts, gift
 * and refund details, and audit fields, all as nullable wrapper types. Lombok's @Data supplies the
 * getters and a no-argument constructor. The class declares its own setters, equals, hashCode and
 * toString, so Lombok leaves those alone. equals, hashCode and toString all read every field
 * through its getter, so any setter call changes how the object compares, hashes and prints.
 * Nothing here checks values or relations between fields.
 */
package com.cylatia.localserver.kds.bo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * (OrderDetail)实体类
 *
 */
@Data
public class OrderDetailBo {
    /**
    * 主键
    */
    private Long detailId;
    /**
     * 集团Id
     */
    private Long groupId;
    /**
     * 集团名称
     */
    private String groupName;
    /**
     * 门店Id
     */
    private Long orgId;
    /**
     * 门店名称
     */
    private String orgName;
    /**
     * 本地离线订单号
     */
    private String orderNo;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 工作日期
     */
    private Long workDate;
    /**
     * 审核状态
     */
    private Integer orderPass;
    /**
     * 订单来源
     */
    private String orderSource;
    /**
     * 订单类型
     */
    private Integer orderType;
    /**
     * 退款单类型
     */
    private Integer refundBillType;
    /**
     * 菜品做完时间
     */
    private Long makeCompleteTime;
    /**
     * 做餐状态
     */
    private Integer makeStatus;
    /**
     * 品项分类Id
     */
    private Long onlineCategoryId;
    /**
     * 品项分类名称
     */
    private String onlineCategoryName;
    /**
     * 商品分类ID（本地）
     */
    private Long offlineCategoryId;
    /**
     * 商品分类名称（本地）
     */
    private String offlineCategoryName;
    /**
     * 商品一级分类ID
     */
    private Long firstCategoryId;
    /**
     * 商品一级分类名称
     */
    private String firstCategoryName;
    /**
     * 商品二级分类ID
     */
    private Long secondCategoryId;
    /**
     * 商品二级分类名称
     */
    private String secondCategoryName;
    /**
     * 商品三级分类ID
     */
    private Long categoryId;
    /**
     * 商品三级分类名称
     */
    private String categoryName;
    /**
     * 商品标签ID
     */
    private String goodsTagIds;
    /**
     * 图片地址
     */
    private String imagePath;
    /**
     * 批号
     */
    private String batchNo;
    /**
     * 商品条码
     */
    private String barcode;
    /**
     * 商品ID
     */
    private Long goodsId;
    /**
     * 商品code
     */
    private String goodsCode;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 规格ID
     */
    private Long skuId;
    /**
     * 规格码
     */
    private String skuCode;
    /**
     * 规格
     */
    private String specs;
    /**
     * 商品分类：0普通商品，1分量商品，2称重商品，3包装商品，4加工商品，5服务商品，6卡项商品
     */
    private Integer goodsType;
    /**
     * 标准单位
     */
    private String saleUnit;
    /**
     * 商品售价
     */
    private BigDecimal salesPrice;
    /**
     * 商品实付单价
     */
    private BigDecimal goodsPayPrice;
    /**
     * 商品数量。若是计量商品，即为计量数
     */
    private BigDecimal goodsQty;
    /**
     * 商品款项备注
     */
    private String detailRemark;
    /**
     * 辅助单位
     */
    private String auxiliaryUnit;
    /**
     * 辅助单位实付单价
     */
    private BigDecimal auxiliaryPrice;
    /**
     * 辅助单位数量
     */
    private BigDecimal auxiliaryNum;
    /**
     * 辅助单位换算率
     */
    private BigDecimal auxiliaryRate;
    /**
     * 计价单位
     */
    private String stdUnit;
    /**
     * 计价单位实付单价
     */
    private BigDecimal standardPrice;
    /**
     * 计价单位数量
     */
    private BigDecimal standardNum;
    /**
     * 销售单位转换率
     */
    private BigDecimal convertRate;
    /**
     * 商品件数
     */
    private Integer goodsPackage;
    /**
     * 销售税编码
     */
    private String salesTaxCode;
    /**
     * 销售税率
     */
    private BigDecimal salesTaxRate;
    /**
     * 品项销售金额
     */
    private BigDecimal goodsSaleAmount;
    /**
     * 商品实付总额，商品单价*商品数量
     */
    private BigDecimal goodsPayAmount;
    /**
     * 商品折扣金额
     */
    private BigDecimal goodsDiscountAmount;
    /**
     * 支付折扣金额
     */
    private BigDecimal payDiscountAmount;
    /**
     * 实收金额
     */
    private BigDecimal actualReceiptAmount;
    /**
     * 积分抵扣的金额
     */
    private BigDecimal pointAmount;
    /**
     * 是否退款折扣： 默认为空
     */
    private Integer isRefundedDiscount;
    /**
     * 是否称重： 1是 0否
     */
    private Integer isWeigh;
    /**
     * 是否赠送 0否 1是
     */
    private Integer isGift;
    /**
     * 赠送原因
     */
    private String giveGoodsReson;
    /**
     * 赠送操作员工
     */
    private String giveDeputedBy;
    /**
     * 赠送操作员工账号
     */
    private String giveDeputedAccount;
    /**
     * 是否抵扣库存： 0 是 1否
     */
    private Integer deductionOfInventory;
    /**
     * 品项是否允许被评论 1是 0否
     */
    private Integer isComments;
    /**
     * 是否套餐: 0 不是，1 是套餐
     */
    private Integer packageMark;
    /**
     * 随单品项的关联明细id
     */
    private Long relationDetailId;
    /**
     * 随单品项的关联商品详情id
     */
    private Long relationGoodsDetailId;
    /**
     * 随单品项的关联商品id
     */
    private Long relationGoodsId;
    /**
     * 随单品项的关联商品货号
     */
    private String relationGoodsCode;
    /**
     * 随单品项的关联商品名称
     */
    private String relationGoodsName;
    /**
     * 随单品项的关联商品规格id
     */
    private Long relationSkuId;
    /**
     * 组合商品优惠金额
     */
    private BigDecimal combinationDiscountAmount;
    /**
     * 套餐详情
     */
    private String setMenuDetails;
    /**
     * 套餐商品名称详细
     */
    private String setMenuNameDetails;
    /**
     * 商品坐标序号
     */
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
     * 配料 fixings_relation_id
     */
    private Long fixingsRelationId;
    /**
     * 第三方订单详情id
     */
    private Long thirdDetailId;
    /**
     * 品项收益科目名称
     */
    private String incomeSubjectName;
    /**
     * 品项收益科目Id
     */
    private Long incomeSubjectId;
    /**
     * 品项退款原因
     */
    private String refundGoodsReson;
    /**
     * 操作退款员工
     */
    private String refundDeputedBy;
    /**
     * 操作退款员工账号
     */
    private String refundDeputedAccount;
    /**
     * 加减价金额:
     */
    private BigDecimal increaseAmount;
    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 最后更新人
     */
    private String updateBy;
    /**
     * 最后更新时间
     */
    private Long updateTime;

    /**
     * Keeps equals symmetric when subclasses exist, because equals asks the other object's
     * canEqual whether it accepts this one. If a subclass overrides canEqual to demand its own
     * type, base.equals(sub) and sub.equals(base) are both false, rather than only one direction
     * failing. It is protected so that subclasses can override it. A subclass that adds its own
     * fields to equals should also override this, or a base instance could equal a subclass
     * instance that holds extra data.
     */
    protected boolean canEqual(final Object other) {
        // instanceof is false for null, so canEqual(null) returns false. This base version returns
        // true for any OrderDetailBo, including subclass instances.
        return other instanceof OrderDetailBo;
    }

    /**
     * Compares two order lines by value across every field, read through the getters, and returns
     * false at the first mismatch. makeStatus, updateTime, the amounts and the audit users all
     * take part. As a result, two copies of the same detailId taken before and after a status
     * change compare unequal, so matching rows by identity needs getDetailId() compared directly.
     * A new field needs a matching check here, in hashCode and in toString.
     */
    public boolean equals(final Object o) {
        // When both references are the same object the result is true at once, which keeps
        // x.equals(x) true and skips the field walk.
        if (o == this) return true;
        // Rejects null and any unrelated type. instanceof is false for null, so equals(null)
        // returns false without a NullPointerException.
        if (!(o instanceof OrderDetailBo)) return false;
        // This cast cannot fail, because the instanceof test above has already passed.
        final OrderDetailBo other = (OrderDetailBo) o;
        // canEqual is called on the other object, not on this one. If a subclass narrows canEqual,
        // base.equals(sub) fails here, matching sub.equals(base) failing at its own instanceof
        // test.
        if (!other.canEqual(this)) return false;
        // Each field is read through its getter into an Object and then compared null-safely. Both
        // null counts as equal, exactly one null as unequal, and otherwise the wrapper's own
        // equals decides.
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        // Trace for detailId. 5L against 5L: Long.equals is true, so the walk continues. null
        // against null: the ternary yields other != null, which is false, so it continues. null
        // against 5L: true, so false is returned. 5L against null: Long.equals(null) is false and
        // the negation is true, so false is returned.
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
        final Object this$groupId = this.getGroupId();
        final Object other$groupId = other.getGroupId();
        // The Long and Integer fields are checked before any String or BigDecimal field. A line
        // from a different group or store therefore fails here, before the slower comparisons
        // further down.
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
        final Object this$orgId = this.getOrgId();
        final Object other$orgId = other.getOrgId();
        // orgId is compared with Long.equals, so only the same numeric value matches. A Long and
        // an Integer holding the same number would not match, but here both sides are always Long,
        // so that case does not arise.
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) return false;
        final Object this$workDate = this.getWorkDate();
        final Object other$workDate = other.getWorkDate();
        // workDate is a Long compared with Long.equals, so only the identical number matches. No
        // date conversion or rounding happens here.
        if (this$workDate == null ? other$workDate != null : !this$workDate.equals(other$workDate)) return false;
        final Object this$orderPass = this.getOrderPass();
        final Object other$orderPass = other.getOrderPass();
        // orderPass is an Integer code compared with Integer.equals. A null code and 0 are
        // different values, so orderPass null against orderPass 0 returns false.
        if (this$orderPass == null ? other$orderPass != null : !this$orderPass.equals(other$orderPass)) return false;
        final Object this$orderType = this.getOrderType();
        final Object other$orderType = other.getOrderType();
        // orderType follows the same Integer rule. Any integer value is accepted and compared
        // plainly, with no check that it is a known type.
        if (this$orderType == null ? other$orderType != null : !this$orderType.equals(other$orderType)) return false;
        final Object this$refundBillType = this.getRefundBillType();
        final Object other$refundBillType = other.getRefundBillType();
        // refundBillType is compared even for lines that are not refunds. A normal line with null
        // here is unequal to an otherwise identical line with any non-null value.
        if (this$refundBillType == null ? other$refundBillType != null : !this$refundBillType.equals(other$refundBillType)) return false;
        final Object this$makeCompleteTime = this.getMakeCompleteTime();
        final Object other$makeCompleteTime = other.getMakeCompleteTime();
        // makeCompleteTime takes part in equality. Once it is set on one copy, that copy is
        // unequal to an earlier copy that still holds null.
        if (this$makeCompleteTime == null ? other$makeCompleteTime != null : !this$makeCompleteTime.equals(other$makeCompleteTime)) return false;
        final Object this$makeStatus = this.getMakeStatus();
        final Object other$makeStatus = other.getMakeStatus();
        // makeStatus takes part in equality. A line changed through setMakeStatus stops equaling a
        // copy taken before the change, even though detailId is unchanged.
        if (this$makeStatus == null ? other$makeStatus != null : !this$makeStatus.equals(other$makeStatus)) return false;
        final Object this$onlineCategoryId = this.getOnlineCategoryId();
        final Object other$onlineCategoryId = other.getOnlineCategoryId();
        // The online and offline category ids are separate fields and are compared separately.
        // Equal offlineCategoryId values do not make up for a different onlineCategoryId.
        if (this$onlineCategoryId == null ? other$onlineCategoryId != null : !this$onlineCategoryId.equals(other$onlineCategoryId)) return false;
        final Object this$offlineCategoryId = this.getOfflineCategoryId();
        final Object other$offlineCategoryId = other.getOfflineCategoryId();
        // offlineCategoryId is compared on its own; nothing here relates it to the online id or to
        // the three category levels.
        if (this$offlineCategoryId == null ? other$offlineCategoryId != null : !this$offlineCategoryId.equals(other$offlineCategoryId)) return false;
        final Object this$firstCategoryId = this.getFirstCategoryId();
        final Object other$firstCategoryId = other.getFirstCategoryId();
        // firstCategoryId, secondCategoryId and categoryId are each compared. Two lines with the
        // same categoryId but a different firstCategoryId are unequal.
        if (this$firstCategoryId == null ? other$firstCategoryId != null : !this$firstCategoryId.equals(other$firstCategoryId)) return false;
        final Object this$secondCategoryId = this.getSecondCategoryId();
        final Object other$secondCategoryId = other.getSecondCategoryId();
        if (this$secondCategoryId == null ? other$secondCategoryId != null : !this$secondCategoryId.equals(other$secondCategoryId)) return false;
        final Object this$categoryId = this.getCategoryId();
        final Object other$categoryId = other.getCategoryId();
        // categoryId, commented as the third level, is compared like the others. The level fields
        // are not checked for consistency with one another.
        if (this$categoryId == null ? other$categoryId != null : !this$categoryId.equals(other$categoryId)) return false;
        final Object this$goodsId = this.getGoodsId();
        final Object other$goodsId = other.getGoodsId();
        // goodsId and skuId are compared separately. The same goods under a different SKU id makes
        // the lines unequal.
        if (this$goodsId == null ? other$goodsId != null : !this$goodsId.equals(other$goodsId)) return false;
        final Object this$skuId = this.getSkuId();
        final Object other$skuId = other.getSkuId();
        // A null skuId and a present skuId differ. A line without a SKU is therefore never equal
        // to one that has a SKU, whatever the other fields hold.
        if (this$skuId == null ? other$skuId != null : !this$skuId.equals(other$skuId)) return false;
        final Object this$goodsType = this.getGoodsType();
        final Object other$goodsType = other.getGoodsType();
        // goodsType is compared as a raw Integer. The field comment lists codes 0 to 6, but any
        // number, including one outside that list, compares by plain equality.
        if (this$goodsType == null ? other$goodsType != null : !this$goodsType.equals(other$goodsType)) return false;
        final Object this$goodsPackage = this.getGoodsPackage();
        final Object other$goodsPackage = other.getGoodsPackage();
        // goodsPackage is an Integer count compared by value, so null and 0 differ here.
        if (this$goodsPackage == null ? other$goodsPackage != null : !this$goodsPackage.equals(other$goodsPackage)) return false;
        final Object this$isRefundedDiscount = this.getIsRefundedDiscount();
        final Object other$isRefundedDiscount = other.getIsRefundedDiscount();
        // isRefundedDiscount and the other 0/1 flags below are Integers, not booleans. null, 0 and
        // 1 are three distinct values for equality; its field comment gives null as the default.
        if (this$isRefundedDiscount == null ? other$isRefundedDiscount != null : !this$isRefundedDiscount.equals(other$isRefundedDiscount)) return false;
        final Object this$isWeigh = this.getIsWeigh();
        final Object other$isWeigh = other.getIsWeigh();
        // isWeigh follows the Integer rule: isWeigh null against isWeigh 0 returns false, even if
        // both are meant as not weighed.
        if (this$isWeigh == null ? other$isWeigh != null : !this$isWeigh.equals(other$isWeigh)) return false;
        final Object this$isGift = this.getIsGift();
        final Object other$isGift = other.getIsGift();
        // isGift is compared as an Integer. A gift line (1) and a paid line (0) are unequal, and
        // so are 0 and null.
        if (this$isGift == null ? other$isGift != null : !this$isGift.equals(other$isGift)) return false;
        final Object this$deductionOfInventory = this.getDeductionOfInventory();
        final Object other$deductionOfInventory = other.getDeductionOfInventory();
        // deductionOfInventory is compared as stored. Its field comment gives 0 as yes and 1 as
        // no, the reverse of isWeigh and isGift. That difference matters when reading the value,
        // not for this comparison.
        if (this$deductionOfInventory == null ? other$deductionOfInventory != null : !this$deductionOfInventory.equals(other$deductionOfInventory)) return false;
        final Object this$isComments = this.getIsComments();
        final Object other$isComments = other.getIsComments();
        // isComments is compared as an Integer flag like the others above.
        if (this$isComments == null ? other$isComments != null : !this$isComments.equals(other$isComments)) return false;
        final Object this$packageMark = this.getPackageMark();
        final Object other$packageMark = other.getPackageMark();
        // packageMark is compared as an Integer; the field comment gives 0 for not a set meal and
        // 1 for a set meal.
        if (this$packageMark == null ? other$packageMark != null : !this$packageMark.equals(other$packageMark)) return false;
        final Object this$relationDetailId = this.getRelationDetailId();
        final Object other$relationDetailId = other.getRelationDetailId();
        // relationDetailId and the relation ids that follow are each compared on their own. Lines
        // pointing at different related details are unequal even when their goods match.
        if (this$relationDetailId == null ? other$relationDetailId != null : !this$relationDetailId.equals(other$relationDetailId)) return false;
        final Object this$relationGoodsDetailId = this.getRelationGoodsDetailId();
        final Object other$relationGoodsDetailId = other.getRelationGoodsDetailId();
        // relationGoodsDetailId is compared independently of relationDetailId; nothing here
        // requires the two to agree.
        if (this$relationGoodsDetailId == null ? other$relationGoodsDetailId != null : !this$relationGoodsDetailId.equals(other$relationGoodsDetailId)) return false;
        final Object this$relationGoodsId = this.getRelationGoodsId();
        final Object other$relationGoodsId = other.getRelationGoodsId();
        // relationGoodsId and relationSkuId are compared like goodsId and skuId, as separate Long
        // values.
        if (this$relationGoodsId == null ? other$relationGoodsId != null : !this$relationGoodsId.equals(other$relationGoodsId)) return false;
        final Object this$relationSkuId = this.getRelationSkuId();
        final Object other$relationSkuId = other.getRelationSkuId();
        if (this$relationSkuId == null ? other$relationSkuId != null : !this$relationSkuId.equals(other$relationSkuId)) return false;
        final Object this$goodsSortIndex = this.getGoodsSortIndex();
        final Object other$goodsSortIndex = other.getGoodsSortIndex();
        // goodsSortIndex takes part in equality. Two otherwise identical lines at different
        // positions are unequal.
        if (this$goodsSortIndex == null ? other$goodsSortIndex != null : !this$goodsSortIndex.equals(other$goodsSortIndex)) return false;
        final Object this$fixingsRelationId = this.getFixingsRelationId();
        final Object other$fixingsRelationId = other.getFixingsRelationId();
        // fixingsRelationId is compared as a Long, with null distinct from any value.
        if (this$fixingsRelationId == null ? other$fixingsRelationId != null : !this$fixingsRelationId.equals(other$fixingsRelationId)) return false;
        final Object this$thirdDetailId = this.getThirdDetailId();
        final Object other$thirdDetailId = other.getThirdDetailId();
        // thirdDetailId is compared like the other Long ids. A line with no third-party id (null)
        // never equals one that has an id.
        if (this$thirdDetailId == null ? other$thirdDetailId != null : !this$thirdDetailId.equals(other$thirdDetailId)) return false;
        final Object this$incomeSubjectId = this.getIncomeSubjectId();
        final Object other$incomeSubjectId = other.getIncomeSubjectId();
        // incomeSubjectId is compared here, and incomeSubjectName is compared separately further
        // down, so the id and name must both match.
        if (this$incomeSubjectId == null ? other$incomeSubjectId != null : !this$incomeSubjectId.equals(other$incomeSubjectId)) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        // createTime is a Long timestamp included in equality. Two lines created at different
        // times differ even if every business field matches.
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        // updateTime is included as well. Any setUpdateTime call on one copy makes it unequal to a
        // copy taken before.
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime)) return false;
        // From here on the String and BigDecimal fields are compared, in an order that differs
        // from their declaration. The order only decides which mismatch returns first, never the
        // final result.
        final Object this$groupName = this.getGroupName();
        final Object other$groupName = other.getGroupName();
        if (this$groupName == null ? other$groupName != null : !this$groupName.equals(other$groupName)) return false;
        // orgName is compared in addition to orgId. The same store with a differently spelled name
        // compares unequal.
        final Object this$orgName = this.getOrgName();
        final Object other$orgName = other.getOrgName();
        if (this$orgName == null ? other$orgName != null : !this$orgName.equals(other$orgName)) return false;
        final Object this$orderNo = this.getOrderNo();
        final Object other$orderNo = other.getOrderNo();
        // orderNo is compared with String.equals, which is case-sensitive and does no trimming.
        // A1, a1 and A1 followed by a space are three different values.
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        // userId is held as a String, unlike the other ids, and compared with String.equals. 42
        // and 042 are therefore different values.
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$orderSource = this.getOrderSource();
        final Object other$orderSource = other.getOrderSource();
        // orderSource is a String, while orderType is an Integer. Each is compared with its own
        // type's equals.
        if (this$orderSource == null ? other$orderSource != null : !this$orderSource.equals(other$orderSource)) return false;
        final Object this$onlineCategoryName = this.getOnlineCategoryName();
        final Object other$onlineCategoryName = other.getOnlineCategoryName();
        // The category name fields are compared exactly, alongside their ids. A renamed category
        // makes old and new copies of a line unequal.
        if (this$onlineCategoryName == null ? other$onlineCategoryName != null : !this$onlineCategoryName.equals(other$onlineCategoryName)) return false;
        final Object this$offlineCategoryName = this.getOfflineCategoryName();
        final Object other$offlineCategoryName = other.getOfflineCategoryName();
        if (this$offlineCategoryName == null ? other$offlineCategoryName != null : !this$offlineCategoryName.equals(other$offlineCategoryName)) return false;
        final Object this$firstCategoryName = this.getFirstCategoryName();
        final Object other$firstCategoryName = other.getFirstCategoryName();
        if (this$firstCategoryName == null ? other$firstCategoryName != null : !this$firstCategoryName.equals(other$firstCategoryName)) return false;
        final Object this$secondCategoryName = this.getSecondCategoryName();
        final Object other$secondCategoryName = other.getSecondCategoryName();
        if (this$secondCategoryName == null ? other$secondCategoryName != null : !this$secondCategoryName.equals(other$secondCategoryName)) return false;
        final Object this$categoryName = this.getCategoryName();
        final Object other$categoryName = other.getCategoryName();
        if (this$categoryName == null ? other$categoryName != null : !this$categoryName.equals(other$categoryName)) return false;
        final Object this$goodsTagIds = this.getGoodsTagIds();
        final Object other$goodsTagIds = other.getGoodsTagIds();
        // goodsTagIds is a single String compared as a whole, with no parsing of its content.
        if (this$goodsTagIds == null ? other$goodsTagIds != null : !this$goodsTagIds.equals(other$goodsTagIds)) return false;
        final Object this$imagePath = this.getImagePath();
        final Object other$imagePath = other.getImagePath();
        // imagePath is compared exactly, so two strings that differ only in letter case or a
        // trailing slash count as different.
        if (this$imagePath == null ? other$imagePath != null : !this$imagePath.equals(other$imagePath)) return false;
        final Object this$batchNo = this.getBatchNo();
        final Object other$batchNo = other.getBatchNo();
        if (this$batchNo == null ? other$batchNo != null : !this$batchNo.equals(other$batchNo)) return false;
        final Object this$barcode = this.getBarcode();
        final Object other$barcode = other.getBarcode();
        // barcode is a String, so leading zeros are kept and compared. 0123 and 123 are different
        // values.
        if (this$barcode == null ? other$barcode != null : !this$barcode.equals(other$barcode)) return false;
        final Object this$goodsCode = this.getGoodsCode();
        final Object other$goodsCode = other.getGoodsCode();
        if (this$goodsCode == null ? other$goodsCode != null : !this$goodsCode.equals(other$goodsCode)) return false;
        final Object this$goodsName = this.getGoodsName();
        final Object other$goodsName = other.getGoodsName();
        // goodsName is compared exactly and case-sensitively, in addition to goodsId and
        // goodsCode.
        if (this$goodsName == null ? other$goodsName != null : !this$goodsName.equals(other$goodsName)) return false;
        final Object this$skuCode = this.getSkuCode();
        final Object other$skuCode = other.getSkuCode();
        if (this$skuCode == null ? other$skuCode != null : !this$skuCode.equals(other$skuCode)) return false;
        final Object this$specs = this.getSpecs();
        final Object other$specs = other.getSpecs();
        // specs is a free String and is compared as stored.
        if (this$specs == null ? other$specs != null : !this$specs.equals(other$specs)) return false;
        final Object this$saleUnit = this.getSaleUnit();
        final Object other$saleUnit = other.getSaleUnit();
        // saleUnit is a String, compared exactly.
        if (this$saleUnit == null ? other$saleUnit != null : !this$saleUnit.equals(other$saleUnit)) return false;
        final Object this$salesPrice = this.getSalesPrice();
        final Object other$salesPrice = other.getSalesPrice();
        // salesPrice is a BigDecimal. BigDecimal.equals compares scale as well as value, so 12.5
        // and 12.50 are unequal here, although compareTo would treat them as equal. Callers that
        // want numeric equality have to set amounts at a common scale.
        if (this$salesPrice == null ? other$salesPrice != null : !this$salesPrice.equals(other$salesPrice)) return false;
        final Object this$goodsPayPrice = this.getGoodsPayPrice();
        final Object other$goodsPayPrice = other.getGoodsPayPrice();
        // goodsPayPrice follows the same scale rule. A price of 8 set as 8.00 on one line and as 8
        // on another makes the lines unequal.
        if (this$goodsPayPrice == null ? other$goodsPayPrice != null : !this$goodsPayPrice.equals(other$goodsPayPrice)) return false;
        final Object this$goodsQty = this.getGoodsQty();
        final Object other$goodsQty = other.getGoodsQty();
        // goodsQty also follows the scale rule. A quantity of 2 stored as BigDecimal 2 on one line
        // and 2.000 on another makes the lines unequal.
        if (this$goodsQty == null ? other$goodsQty != null : !this$goodsQty.equals(other$goodsQty)) return false;
        final Object this$detailRemark = this.getDetailRemark();
        final Object other$detailRemark = other.getDetailRemark();
        // detailRemark is compared exactly. A null remark and an empty remark are different.
        if (this$detailRemark == null ? other$detailRemark != null : !this$detailRemark.equals(other$detailRemark)) return false;
        final Object this$auxiliaryUnit = this.getAuxiliaryUnit();
        final Object other$auxiliaryUnit = other.getAuxiliaryUnit();
        if (this$auxiliaryUnit == null ? other$auxiliaryUnit != null : !this$auxiliaryUnit.equals(other$auxiliaryUnit)) return false;
        final Object this$auxiliaryPrice = this.getAuxiliaryPrice();
        final Object other$auxiliaryPrice = other.getAuxiliaryPrice();
        // auxiliaryPrice and auxiliaryNum are compared as stored. Nothing here checks that they
        // agree with auxiliaryRate or goodsQty.
        if (this$auxiliaryPrice == null ? other$auxiliaryPrice != null : !this$auxiliaryPrice.equals(other$auxiliaryPrice)) return false;
        final Object this$auxiliaryNum = this.getAuxiliaryNum();
        final Object other$auxiliaryNum = other.getAuxiliaryNum();
        if (this$auxiliaryNum == null ? other$auxiliaryNum != null : !this$auxiliaryNum.equals(other$auxiliaryNum)) return false;
        final Object this$auxiliaryRate = this.getAuxiliaryRate();
        final Object other$auxiliaryRate = other.getAuxiliaryRate();
        // auxiliaryRate and convertRate are conversion rates held as BigDecimal. They are compared
        // as stored, and nothing here recomputes auxiliaryNum or standardNum from them.
        if (this$auxiliaryRate == null ? other$auxiliaryRate != null : !this$auxiliaryRate.equals(other$auxiliaryRate)) return false;
        final Object this$stdUnit = this.getStdUnit();
        final Object other$stdUnit = other.getStdUnit();
        if (this$stdUnit == null ? other$stdUnit != null : !this$stdUnit.equals(other$stdUnit)) return false;
        final Object this$standardPrice = this.getStandardPrice();
        final Object other$standardPrice = other.getStandardPrice();
        // standardPrice and standardNum are independent fields. Equality does not check that they
        // agree with goodsPayPrice or goodsQty.
        if (this$standardPrice == null ? other$standardPrice != null : !this$standardPrice.equals(other$standardPrice)) return false;
        final Object this$standardNum = this.getStandardNum();
        final Object other$standardNum = other.getStandardNum();
        if (this$standardNum == null ? other$standardNum != null : !this$standardNum.equals(other$standardNum)) return false;
        final Object this$convertRate = this.getConvertRate();
        final Object other$convertRate = other.getConvertRate();
        if (this$convertRate == null ? other$convertRate != null : !this$convertRate.equals(other$convertRate)) return false;
        final Object this$salesTaxCode = this.getSalesTaxCode();
        final Object other$salesTaxCode = other.getSalesTaxCode();
        // salesTaxCode is a String code compared exactly.
        if (this$salesTaxCode == null ? other$salesTaxCode != null : !this$salesTaxCode.equals(other$salesTaxCode)) return false;
        final Object this$salesTaxRate = this.getSalesTaxRate();
        final Object other$salesTaxRate = other.getSalesTaxRate();
        // salesTaxRate is compared with scale too, so a rate of 0.13 and one of 0.130 differ.
        if (this$salesTaxRate == null ? other$salesTaxRate != null : !this$salesTaxRate.equals(other$salesTaxRate)) return false;
        final Object this$goodsSaleAmount = this.getGoodsSaleAmount();
        final Object other$goodsSaleAmount = other.getGoodsSaleAmount();
        if (this$goodsSaleAmount == null ? other$goodsSaleAmount != null : !this$goodsSaleAmount.equals(other$goodsSaleAmount)) return false;
        final Object this$goodsPayAmount = this.getGoodsPayAmount();
        final Object other$goodsPayAmount = other.getGoodsPayAmount();
        // goodsPayAmount is commented as unit price times quantity, but nothing here derives it
        // from goodsPayPrice and goodsQty. The three can hold unrelated values, and equality
        // compares what is stored.
        if (this$goodsPayAmount == null ? other$goodsPayAmount != null : !this$goodsPayAmount.equals(other$goodsPayAmount)) return false;
        final Object this$goodsDiscountAmount = this.getGoodsDiscountAmount();
        final Object other$goodsDiscountAmount = other.getGoodsDiscountAmount();
        // goodsDiscountAmount and payDiscountAmount are compared one by one. No total is derived
        // from them.
        if (this$goodsDiscountAmount == null ? other$goodsDiscountAmount != null : !this$goodsDiscountAmount.equals(other$goodsDiscountAmount)) return false;
        final Object this$payDiscountAmount = this.getPayDiscountAmount();
        final Object other$payDiscountAmount = other.getPayDiscountAmount();
        if (this$payDiscountAmount == null ? other$payDiscountAmount != null : !this$payDiscountAmount.equals(other$payDiscountAmount)) return false;
        final Object this$actualReceiptAmount = this.getActualReceiptAmount();
        final Object other$actualReceiptAmount = other.getActualReceiptAmount();
        // actualReceiptAmount is compared as stored. Nothing here computes it from the sale amount
        // minus the discounts.
        if (this$actualReceiptAmount == null ? other$actualReceiptAmount != null : !this$actualReceiptAmount.equals(other$actualReceiptAmount)) return false;
        final Object this$pointAmount = this.getPointAmount();
        final Object other$pointAmount = other.getPointAmount();
        // pointAmount follows the same BigDecimal scale rule, so zero stored as 0 and as 0.00
        // differ.
        if (this$pointAmount == null ? other$pointAmount != null : !this$pointAmount.equals(other$pointAmount)) return false;
        final Object this$giveGoodsReson = this.getGiveGoodsReson();
        final Object other$giveGoodsReson = other.getGiveGoodsReson();
        if (this$giveGoodsReson == null ? other$giveGoodsReson != null : !this$giveGoodsReson.equals(other$giveGoodsReson)) return false;
        final Object this$giveDeputedBy = this.getGiveDeputedBy();
        final Object other$giveDeputedBy = other.getGiveDeputedBy();
        // The gift operator name and account are plain Strings compared exactly.
        if (this$giveDeputedBy == null ? other$giveDeputedBy != null : !this$giveDeputedBy.equals(other$giveDeputedBy)) return false;
        final Object this$giveDeputedAccount = this.getGiveDeputedAccount();
        final Object other$giveDeputedAccount = other.getGiveDeputedAccount();
        if (this$giveDeputedAccount == null ? other$giveDeputedAccount != null : !this$giveDeputedAccount.equals(other$giveDeputedAccount)) return false;
        final Object this$relationGoodsCode = this.getRelationGoodsCode();
        final Object other$relationGoodsCode = other.getRelationGoodsCode();
        if (this$relationGoodsCode == null ? other$relationGoodsCode != null : !this$relationGoodsCode.equals(other$relationGoodsCode)) return false;
        final Object this$relationGoodsName = this.getRelationGoodsName();
        final Object other$relationGoodsName = other.getRelationGoodsName();
        // relationGoodsCode and relationGoodsName are compared in addition to relationGoodsId, so
        // all three must match.
        if (this$relationGoodsName == null ? other$relationGoodsName != null : !this$relationGoodsName.equals(other$relationGoodsName)) return false;
        final Object this$combinationDiscountAmount = this.getCombinationDiscountAmount();
        final Object other$combinationDiscountAmount = other.getCombinationDiscountAmount();
        // combinationDiscountAmount is a BigDecimal and is compared with scale, like the other
        // amounts.
        if (this$combinationDiscountAmount == null ? other$combinationDiscountAmount != null : !this$combinationDiscountAmount.equals(other$combinationDiscountAmount)) return false;
        final Object this$setMenuDetails = this.getSetMenuDetails();
        final Object other$setMenuDetails = other.getSetMenuDetails();
        // setMenuDetails and setMenuNameDetails are single Strings compared whole. Any difference
        // in their text, including spacing, makes the lines unequal.
        if (this$setMenuDetails == null ? other$setMenuDetails != null : !this$setMenuDetails.equals(other$setMenuDetails)) return false;
        final Object this$setMenuNameDetails = this.getSetMenuNameDetails();
        final Object other$setMenuNameDetails = other.getSetMenuNameDetails();
        if (this$setMenuNameDetails == null ? other$setMenuNameDetails != null : !this$setMenuNameDetails.equals(other$setMenuNameDetails)) return false;
        final Object this$mnemonicCode = this.getMnemonicCode();
        final Object other$mnemonicCode = other.getMnemonicCode();
        // mnemonicCode is compared case-sensitively.
        if (this$mnemonicCode == null ? other$mnemonicCode != null : !this$mnemonicCode.equals(other$mnemonicCode)) return false;
        final Object this$taste = this.getTaste();
        final Object other$taste = other.getTaste();
        if (this$taste == null ? other$taste != null : !this$taste.equals(other$taste)) return false;
        final Object this$practice = this.getPractice();
        final Object other$practice = other.getPractice();
        // taste and practice are free Strings compared exactly. A null value differs from an empty
        // one.
        if (this$practice == null ? other$practice != null : !this$practice.equals(other$practice)) return false;
        final Object this$incomeSubjectName = this.getIncomeSubjectName();
        final Object other$incomeSubjectName = other.getIncomeSubjectName();
        // incomeSubjectName must match as text, independently of the incomeSubjectId check above.
        if (this$incomeSubjectName == null ? other$incomeSubjectName != null : !this$incomeSubjectName.equals(other$incomeSubjectName)) return false;
        final Object this$refundGoodsReson = this.getRefundGoodsReson();
        final Object other$refundGoodsReson = other.getRefundGoodsReson();
        if (this$refundGoodsReson == null ? other$refundGoodsReson != null : !this$refundGoodsReson.equals(other$refundGoodsReson)) return false;
        final Object this$refundDeputedBy = this.getRefundDeputedBy();
        final Object other$refundDeputedBy = other.getRefundDeputedBy();
        // The refund reason, operator and account are Strings compared exactly. They take part
        // even for lines that were never refunded, where they are usually null on both sides.
        if (this$refundDeputedBy == null ? other$refundDeputedBy != null : !this$refundDeputedBy.equals(other$refundDeputedBy)) return false;
        final Object this$refundDeputedAccount = this.getRefundDeputedAccount();
        final Object other$refundDeputedAccount = other.getRefundDeputedAccount();
        if (this$refundDeputedAccount == null ? other$refundDeputedAccount != null : !this$refundDeputedAccount.equals(other$refundDeputedAccount)) return false;
        final Object this$increaseAmount = this.getIncreaseAmount();
        final Object other$increaseAmount = other.getIncreaseAmount();
        // increaseAmount is a BigDecimal and follows the same scale rule as the other amounts.
        if (this$increaseAmount == null ? other$increaseAmount != null : !this$increaseAmount.equals(other$increaseAmount)) return false;
        final Object this$createBy = this.getCreateBy();
        final Object other$createBy = other.getCreateBy();
        // createBy and updateBy take part in equality. The same line saved by two different users
        // compares unequal.
        if (this$createBy == null ? other$createBy != null : !this$createBy.equals(other$createBy)) return false;
        final Object this$updateBy = this.getUpdateBy();
        final Object other$updateBy = other.getUpdateBy();
        if (this$updateBy == null ? other$updateBy != null : !this$updateBy.equals(other$updateBy)) return false;
        // Reached only when all 92 fields matched, each either null on both sides or equal by its
        // own equals.
        return true;
    }

    /**
     * Combines every field that equals uses into one int, so equal objects always hash alike, as
     * hash sets and map keys require. The value is recomputed from current fields on each call.
     * Changing any field through a setter while the object is in a HashSet or is a HashMap key
     * leaves it filed under the old hash, where lookups miss it. Remove it before the change and
     * re-add it after.
     */
    public int hashCode() {
        // Each step multiplies the running value by 59 before adding the next field, so the result
        // depends on which field holds which value. Swapping values between two fields usually
        // changes the hash.
        final int PRIME = 59;
        // Starting from 1 rather than 0 means the fields before the first non-null one still shape
        // the result.
        int result = 1;
        final Object $detailId = this.getDetailId();
        // A null field contributes 43; a non-null field contributes its own hashCode. Trace:
        // detailId null gives 1*59+43 = 102, while detailId 7L gives 1*59+7 = 66, because
        // Long.hashCode of 7 is 7.
        result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
        final Object $groupId = this.getGroupId();
        // Continuing the null trace, groupId null gives 102*59+43 = 6061. The int arithmetic wraps
        // around once the running value passes the int range, which with 59 happens within about
        // six fields. The wrap is silent and the result stays an int.
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        final Object $orgId = this.getOrgId();
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        final Object $workDate = this.getWorkDate();
        result = result * PRIME + ($workDate == null ? 43 : $workDate.hashCode());
        final Object $orderPass = this.getOrderPass();
        // Integer codes hash to their own value, so orderPass 0 adds 0 while null adds 43. A null
        // code and a zero code stay apart here, just as they do in equals.
        result = result * PRIME + ($orderPass == null ? 43 : $orderPass.hashCode());
        final Object $orderType = this.getOrderType();
        result = result * PRIME + ($orderType == null ? 43 : $orderType.hashCode());
        final Object $refundBillType = this.getRefundBillType();
        result = result * PRIME + ($refundBillType == null ? 43 : $refundBillType.hashCode());
        final Object $makeCompleteTime = this.getMakeCompleteTime();
        // makeCompleteTime and makeStatus are hashed, so a status change through setMakeStatus
        // changes this result. Any hash collection holding the object must see it removed and
        // re-added around such a change.
        result = result * PRIME + ($makeCompleteTime == null ? 43 : $makeCompleteTime.hashCode());
        final Object $makeStatus = this.getMakeStatus();
        result = result * PRIME + ($makeStatus == null ? 43 : $makeStatus.hashCode());
        final Object $onlineCategoryId = this.getOnlineCategoryId();
        result = result * PRIME + ($onlineCategoryId == null ? 43 : $onlineCategoryId.hashCode());
        final Object $offlineCategoryId = this.getOfflineCategoryId();
        result = result * PRIME + ($offlineCategoryId == null ? 43 : $offlineCategoryId.hashCode());
        final Object $firstCategoryId = this.getFirstCategoryId();
        result = result * PRIME + ($firstCategoryId == null ? 43 : $firstCategoryId.hashCode());
        final Object $secondCategoryId = this.getSecondCategoryId();
        result = result * PRIME + ($secondCategoryId == null ? 43 : $secondCategoryId.hashCode());
        final Object $categoryId = this.getCategoryId();
        result = result * PRIME + ($categoryId == null ? 43 : $categoryId.hashCode());
        final Object $goodsId = this.getGoodsId();
        // Long.hashCode is (int)(v ^ (v >>> 32)). For a non-negative id below 2^31 that is the id
        // itself, so goodsId 100 adds 100.
        result = result * PRIME + ($goodsId == null ? 43 : $goodsId.hashCode());
        final Object $skuId = this.getSkuId();
        result = result * PRIME + ($skuId == null ? 43 : $skuId.hashCode());
        final Object $goodsType = this.getGoodsType();
        result = result * PRIME + ($goodsType == null ? 43 : $goodsType.hashCode());
        final Object $goodsPackage = this.getGoodsPackage();
        result = result * PRIME + ($goodsPackage == null ? 43 : $goodsPackage.hashCode());
        final Object $isRefundedDiscount = this.getIsRefundedDiscount();
        result = result * PRIME + ($isRefundedDiscount == null ? 43 : $isRefundedDiscount.hashCode());
        final Object $isWeigh = this.getIsWeigh();
        // isWeigh, isGift and the other Integer flags add 0, 1 or 43. Many lines share the same
        // flag values, so these fields spread the hash little and the ids carry most of the
        // variation.
        result = result * PRIME + ($isWeigh == null ? 43 : $isWeigh.hashCode());
        final Object $isGift = this.getIsGift();
        result = result * PRIME + ($isGift == null ? 43 : $isGift.hashCode());
        final Object $deductionOfInventory = this.getDeductionOfInventory();
        result = result * PRIME + ($deductionOfInventory == null ? 43 : $deductionOfInventory.hashCode());
        final Object $isComments = this.getIsComments();
        result = result * PRIME + ($isComments == null ? 43 : $isComments.hashCode());
        final Object $packageMark = this.getPackageMark();
        result = result * PRIME + ($packageMark == null ? 43 : $packageMark.hashCode());
        final Object $relationDetailId = this.getRelationDetailId();
        // The relation ids are hashed like the other Long ids, with 43 for null. A line that has
        // no related detail still contributes a fixed amount at this step.
        result = result * PRIME + ($relationDetailId == null ? 43 : $relationDetailId.hashCode());
        final Object $relationGoodsDetailId = this.getRelationGoodsDetailId();
        result = result * PRIME + ($relationGoodsDetailId == null ? 43 : $relationGoodsDetailId.hashCode());
        final Object $relationGoodsId = this.getRelationGoodsId();
        result = result * PRIME + ($relationGoodsId == null ? 43 : $relationGoodsId.hashCode());
        final Object $relationSkuId = this.getRelationSkuId();
        result = result * PRIME + ($relationSkuId == null ? 43 : $relationSkuId.hashCode());
        final Object $goodsSortIndex = this.getGoodsSortIndex();
        result = result * PRIME + ($goodsSortIndex == null ? 43 : $goodsSortIndex.hashCode());
        final Object $fixingsRelationId = this.getFixingsRelationId();
        result = result * PRIME + ($fixingsRelationId == null ? 43 : $fixingsRelationId.hashCode());
        final Object $thirdDetailId = this.getThirdDetailId();
        result = result * PRIME + ($thirdDetailId == null ? 43 : $thirdDetailId.hashCode());
        final Object $incomeSubjectId = this.getIncomeSubjectId();
        result = result * PRIME + ($incomeSubjectId == null ? 43 : $incomeSubjectId.hashCode());
        final Object $createTime = this.getCreateTime();
        // createTime and updateTime are Long values. For values of 2^32 or more, Long.hashCode
        // folds the upper 32 bits into the lower ones with xor, so both halves affect the result.
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $groupName = this.getGroupName();
        // String fields use String.hashCode, which depends on every character. The hash is
        // therefore as sensitive to case and whitespace as equals is.
        result = result * PRIME + ($groupName == null ? 43 : $groupName.hashCode());
        final Object $orgName = this.getOrgName();
        result = result * PRIME + ($orgName == null ? 43 : $orgName.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $orderSource = this.getOrderSource();
        result = result * PRIME + ($orderSource == null ? 43 : $orderSource.hashCode());
        final Object $onlineCategoryName = this.getOnlineCategoryName();
        result = result * PRIME + ($onlineCategoryName == null ? 43 : $onlineCategoryName.hashCode());
        final Object $offlineCategoryName = this.getOfflineCategoryName();
        result = result * PRIME + ($offlineCategoryName == null ? 43 : $offlineCategoryName.hashCode());
        final Object $firstCategoryName = this.getFirstCategoryName();
        result = result * PRIME + ($firstCategoryName == null ? 43 : $firstCategoryName.hashCode());
        final Object $secondCategoryName = this.getSecondCategoryName();
        result = result * PRIME + ($secondCategoryName == null ? 43 : $secondCategoryName.hashCode());
        final Object $categoryName = this.getCategoryName();
        result = result * PRIME + ($categoryName == null ? 43 : $categoryName.hashCode());
        final Object $goodsTagIds = this.getGoodsTagIds();
        // goodsTagIds is hashed as one String, matching the whole-string comparison in equals.
        result = result * PRIME + ($goodsTagIds == null ? 43 : $goodsTagIds.hashCode());
        final Object $imagePath = this.getImagePath();
        result = result * PRIME + ($imagePath == null ? 43 : $imagePath.hashCode());
        final Object $batchNo = this.getBatchNo();
        result = result * PRIME + ($batchNo == null ? 43 : $batchNo.hashCode());
        final Object $barcode = this.getBarcode();
        result = result * PRIME + ($barcode == null ? 43 : $barcode.hashCode());
        final Object $goodsCode = this.getGoodsCode();
        result = result * PRIME + ($goodsCode == null ? 43 : $goodsCode.hashCode());
        final Object $goodsName = this.getGoodsName();
        result = result * PRIME + ($goodsName == null ? 43 : $goodsName.hashCode());
        final Object $skuCode = this.getSkuCode();
        result = result * PRIME + ($skuCode == null ? 43 : $skuCode.hashCode());
        final Object $specs = this.getSpecs();
        result = result * PRIME + ($specs == null ? 43 : $specs.hashCode());
        final Object $saleUnit = this.getSaleUnit();
        result = result * PRIME + ($saleUnit == null ? 43 : $saleUnit.hashCode());
        final Object $salesPrice = this.getSalesPrice();
        // BigDecimal.hashCode depends on scale, as BigDecimal.equals does. 12.5 and 12.50
        // therefore give different contributions, which keeps the hash consistent with equals for
        // the amount fields.
        result = result * PRIME + ($salesPrice == null ? 43 : $salesPrice.hashCode());
        final Object $goodsPayPrice = this.getGoodsPayPrice();
        result = result * PRIME + ($goodsPayPrice == null ? 43 : $goodsPayPrice.hashCode());
        final Object $goodsQty = this.getGoodsQty();
        // goodsQty at 2 and at 2.000 hash differently here, in line with their being unequal in
        // equals.
        result = result * PRIME + ($goodsQty == null ? 43 : $goodsQty.hashCode());
        final Object $detailRemark = this.getDetailRemark();
        result = result * PRIME + ($detailRemark == null ? 43 : $detailRemark.hashCode());
        final Object $auxiliaryUnit = this.getAuxiliaryUnit();
        result = result * PRIME + ($auxiliaryUnit == null ? 43 : $auxiliaryUnit.hashCode());
        final Object $auxiliaryPrice = this.getAuxiliaryPrice();
        result = result * PRIME + ($auxiliaryPrice == null ? 43 : $auxiliaryPrice.hashCode());
        final Object $auxiliaryNum = this.getAuxiliaryNum();
        result = result * PRIME + ($auxiliaryNum == null ? 43 : $auxiliaryNum.hashCode());
        final Object $auxiliaryRate = this.getAuxiliaryRate();
        result = result * PRIME + ($auxiliaryRate == null ? 43 : $auxiliaryRate.hashCode());
        final Object $stdUnit = this.getStdUnit();
        result = result * PRIME + ($stdUnit == null ? 43 : $stdUnit.hashCode());
        final Object $standardPrice = this.getStandardPrice();
        result = result * PRIME + ($standardPrice == null ? 43 : $standardPrice.hashCode());
        final Object $standardNum = this.getStandardNum();
        result = result * PRIME + ($standardNum == null ? 43 : $standardNum.hashCode());
        final Object $convertRate = this.getConvertRate();
        result = result * PRIME + ($convertRate == null ? 43 : $convertRate.hashCode());
        final Object $salesTaxCode = this.getSalesTaxCode();
        result = result * PRIME + ($salesTaxCode == null ? 43 : $salesTaxCode.hashCode());
        final Object $salesTaxRate = this.getSalesTaxRate();
        result = result * PRIME + ($salesTaxRate == null ? 43 : $salesTaxRate.hashCode());
        final Object $goodsSaleAmount = this.getGoodsSaleAmount();
        result = result * PRIME + ($goodsSaleAmount == null ? 43 : $goodsSaleAmount.hashCode());
        final Object $goodsPayAmount = this.getGoodsPayAmount();
        // goodsPayAmount is hashed as stored. Setting goodsPayPrice or goodsQty alone changes the
        // hash through those fields, not through this one.
        result = result * PRIME + ($goodsPayAmount == null ? 43 : $goodsPayAmount.hashCode());
        final Object $goodsDiscountAmount = this.getGoodsDiscountAmount();
        result = result * PRIME + ($goodsDiscountAmount == null ? 43 : $goodsDiscountAmount.hashCode());
        final Object $payDiscountAmount = this.getPayDiscountAmount();
        result = result * PRIME + ($payDiscountAmount == null ? 43 : $payDiscountAmount.hashCode());
        final Object $actualReceiptAmount = this.getActualReceiptAmount();
        result = result * PRIME + ($actualReceiptAmount == null ? 43 : $actualReceiptAmount.hashCode());
        final Object $pointAmount = this.getPointAmount();
        result = result * PRIME + ($pointAmount == null ? 43 : $pointAmount.hashCode());
        final Object $giveGoodsReson = this.getGiveGoodsReson();
        result = result * PRIME + ($giveGoodsReson == null ? 43 : $giveGoodsReson.hashCode());
        final Object $giveDeputedBy = this.getGiveDeputedBy();
        result = result * PRIME + ($giveDeputedBy == null ? 43 : $giveDeputedBy.hashCode());
        final Object $giveDeputedAccount = this.getGiveDeputedAccount();
        result = result * PRIME + ($giveDeputedAccount == null ? 43 : $giveDeputedAccount.hashCode());
        final Object $relationGoodsCode = this.getRelationGoodsCode();
        result = result * PRIME + ($relationGoodsCode == null ? 43 : $relationGoodsCode.hashCode());
        final Object $relationGoodsName = this.getRelationGoodsName();
        result = result * PRIME + ($relationGoodsName == null ? 43 : $relationGoodsName.hashCode());
        final Object $combinationDiscountAmount = this.getCombinationDiscountAmount();
        result = result * PRIME + ($combinationDiscountAmount == null ? 43 : $combinationDiscountAmount.hashCode());
        final Object $setMenuDetails = this.getSetMenuDetails();
        result = result * PRIME + ($setMenuDetails == null ? 43 : $setMenuDetails.hashCode());
        final Object $setMenuNameDetails = this.getSetMenuNameDetails();
        result = result * PRIME + ($setMenuNameDetails == null ? 43 : $setMenuNameDetails.hashCode());
        final Object $mnemonicCode = this.getMnemonicCode();
        result = result * PRIME + ($mnemonicCode == null ? 43 : $mnemonicCode.hashCode());
        final Object $taste = this.getTaste();
        result = result * PRIME + ($taste == null ? 43 : $taste.hashCode());
        final Object $practice = this.getPractice();
        result = result * PRIME + ($practice == null ? 43 : $practice.hashCode());
        final Object $incomeSubjectName = this.getIncomeSubjectName();
        result = result * PRIME + ($incomeSubjectName == null ? 43 : $incomeSubjectName.hashCode());
        final Object $refundGoodsReson = this.getRefundGoodsReson();
        result = result * PRIME + ($refundGoodsReson == null ? 43 : $refundGoodsReson.hashCode());
        final Object $refundDeputedBy = this.getRefundDeputedBy();
        result = result * PRIME + ($refundDeputedBy == null ? 43 : $refundDeputedBy.hashCode());
        final Object $refundDeputedAccount = this.getRefundDeputedAccount();
        result = result * PRIME + ($refundDeputedAccount == null ? 43 : $refundDeputedAccount.hashCode());
        final Object $increaseAmount = this.getIncreaseAmount();
        result = result * PRIME + ($increaseAmount == null ? 43 : $increaseAmount.hashCode());
        final Object $createBy = this.getCreateBy();
        result = result * PRIME + ($createBy == null ? 43 : $createBy.hashCode());
        final Object $updateBy = this.getUpdateBy();
        // updateBy is the last of the 92 fields folded in; the order of these steps must cover the
        // same fields as equals, though it need not follow the same order.
        result = result * PRIME + ($updateBy == null ? 43 : $updateBy.hashCode());
        // The result can be negative after wraparound. Callers that index by it must not assume a
        // non-negative value.
        return result;
    }

    /**
     * Stores the reference as given, with no null check, rounding or scale change. BigDecimal is
     * immutable, so sharing the instance with the caller is harmless. The stored scale is the one
     * equals and hashCode see.
     */
    public void setActualReceiptAmount(final BigDecimal actualReceiptAmount) {
        this.actualReceiptAmount = actualReceiptAmount;
    }

    /**
     * auxiliaryNum is set on its own and is not derived from auxiliaryRate or goodsQty. Callers
     * keep the quantity fields in step themselves.
     */
    public void setAuxiliaryNum(final BigDecimal auxiliaryNum) {
        this.auxiliaryNum = auxiliaryNum;
    }

    public void setAuxiliaryPrice(final BigDecimal auxiliaryPrice) {
        this.auxiliaryPrice = auxiliaryPrice;
    }

    /**
     * Accepts any rate, including zero, negative values or null. Nothing here divides by it.
     */
    public void setAuxiliaryRate(final BigDecimal auxiliaryRate) {
        this.auxiliaryRate = auxiliaryRate;
    }

    public void setAuxiliaryUnit(final String auxiliaryUnit) {
        this.auxiliaryUnit = auxiliaryUnit;
    }

    public void setBarcode(final String barcode) {
        this.barcode = barcode;
    }

    public void setBatchNo(final String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCategoryId(final Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Stored as given; no total or actualReceiptAmount is adjusted when this discount changes.
     */
    public void setCombinationDiscountAmount(final BigDecimal combinationDiscountAmount) {
        this.combinationDiscountAmount = combinationDiscountAmount;
    }

    public void setConvertRate(final BigDecimal convertRate) {
        this.convertRate = convertRate;
    }

    /**
     * The audit fields have plain setters. Nothing here fills createBy, createTime, updateBy or
     * updateTime automatically; the caller supplies them.
     */
    public void setCreateBy(final String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(final Long createTime) {
        this.createTime = createTime;
    }

    public void setDeductionOfInventory(final Integer deductionOfInventory) {
        this.deductionOfInventory = deductionOfInventory;
    }

    /**
     * Changing detailId changes equals and hashCode like any other field. It is not treated as a
     * fixed key.
     */
    public void setDetailId(final Long detailId) {
        this.detailId = detailId;
    }

    public void setDetailRemark(final String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public void setFirstCategoryId(final Long firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setFirstCategoryName(final String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public void setFixingsRelationId(final Long fixingsRelationId) {
        this.fixingsRelationId = fixingsRelationId;
    }

    public void setGiveDeputedAccount(final String giveDeputedAccount) {
        this.giveDeputedAccount = giveDeputedAccount;
    }

    public void setGiveDeputedBy(final String giveDeputedBy) {
        this.giveDeputedBy = giveDeputedBy;
    }

    public void setGiveGoodsReson(final String giveGoodsReson) {
        this.giveGoodsReson = giveGoodsReson;
    }

    public void setGoodsCode(final String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsDiscountAmount(final BigDecimal goodsDiscountAmount) {
        this.goodsDiscountAmount = goodsDiscountAmount;
    }

    /**
     * Sets goodsId alone. goodsCode, goodsName and skuId are not looked up or cleared, so they can
     * describe other goods until set too.
     */
    public void setGoodsId(final Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(final String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPackage(final Integer goodsPackage) {
        this.goodsPackage = goodsPackage;
    }

    /**
     * Stores the amount as given. It is not recomputed from goodsPayPrice and goodsQty, and
     * setting those later does not update it.
     */
    public void setGoodsPayAmount(final BigDecimal goodsPayAmount) {
        this.goodsPayAmount = goodsPayAmount;
    }

    /**
     * Changing the unit price leaves goodsPayAmount and actualReceiptAmount as they were.
     */
    public void setGoodsPayPrice(final BigDecimal goodsPayPrice) {
        this.goodsPayPrice = goodsPayPrice;
    }

    /**
     * Changing the quantity leaves all price and amount fields as they were, and also auxiliaryNum
     * and standardNum.
     */
    public void setGoodsQty(final BigDecimal goodsQty) {
        this.goodsQty = goodsQty;
    }

    public void setGoodsSaleAmount(final BigDecimal goodsSaleAmount) {
        this.goodsSaleAmount = goodsSaleAmount;
    }

    public void setGoodsSortIndex(final Integer goodsSortIndex) {
        this.goodsSortIndex = goodsSortIndex;
    }

    public void setGoodsTagIds(final String goodsTagIds) {
        this.goodsTagIds = goodsTagIds;
    }

    /**
     * Accepts any Integer, including values outside the documented 0 to 6 codes, and null.
     */
    public void setGoodsType(final Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setGroupId(final Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public void setImagePath(final String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIncomeSubjectId(final Long incomeSubjectId) {
        this.incomeSubjectId = incomeSubjectId;
    }

    public void setIncomeSubjectName(final String incomeSubjectName) {
        this.incomeSubjectName = incomeSubjectName;
    }

    public void setIncreaseAmount(final BigDecimal increaseAmount) {
        this.increaseAmount = increaseAmount;
    }

    public void setIsComments(final Integer isComments) {
        this.isComments = isComments;
    }

    /**
     * Accepts any Integer, not only 0 and 1. The gift reason and operator fields are not cleared
     * when the flag is set to 0.
     */
    public void setIsGift(final Integer isGift) {
        this.isGift = isGift;
    }

    public void setIsRefundedDiscount(final Integer isRefundedDiscount) {
        this.isRefundedDiscount = isRefundedDiscount;
    }

    /**
     * Accepts any Integer; nothing here ties the weighed flag to goodsType or to the quantity's
     * scale.
     */
    public void setIsWeigh(final Integer isWeigh) {
        this.isWeigh = isWeigh;
    }

    public void setMakeCompleteTime(final Long makeCompleteTime) {
        this.makeCompleteTime = makeCompleteTime;
    }

    /**
     * Stores the status only. makeCompleteTime is not set or cleared here, so callers that finish
     * a line set both.
     */
    public void setMakeStatus(final Integer makeStatus) {
        this.makeStatus = makeStatus;
    }

    public void setMnemonicCode(final String mnemonicCode) {
        this.mnemonicCode = mnemonicCode;
    }

    public void setOfflineCategoryId(final Long offlineCategoryId) {
        this.offlineCategoryId = offlineCategoryId;
    }

    public void setOfflineCategoryName(final String offlineCategoryName) {
        this.offlineCategoryName = offlineCategoryName;
    }

    public void setOnlineCategoryId(final Long onlineCategoryId) {
        this.onlineCategoryId = onlineCategoryId;
    }

    public void setOnlineCategoryName(final String onlineCategoryName) {
        this.onlineCategoryName = onlineCategoryName;
    }

    public void setOrderNo(final String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderPass(final Integer orderPass) {
        this.orderPass = orderPass;
    }

    public void setOrderSource(final String orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderType(final Integer orderType) {
        this.orderType = orderType;
    }

    public void setOrgId(final Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(final String orgName) {
        this.orgName = orgName;
    }

    /**
     * Accepts any Integer. setMenuDetails and setMenuNameDetails are not filled or cleared when
     * the mark changes.
     */
    public void setPackageMark(final Integer packageMark) {
        this.packageMark = packageMark;
    }

    public void setPayDiscountAmount(final BigDecimal payDiscountAmount) {
        this.payDiscountAmount = payDiscountAmount;
    }

    public void setPointAmount(final BigDecimal pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setPractice(final String practice) {
        this.practice = practice;
    }

    public void setRefundBillType(final Integer refundBillType) {
        this.refundBillType = refundBillType;
    }

    public void setRefundDeputedAccount(final String refundDeputedAccount) {
        this.refundDeputedAccount = refundDeputedAccount;
    }

    public void setRefundDeputedBy(final String refundDeputedBy) {
        this.refundDeputedBy = refundDeputedBy;
    }

    public void setRefundGoodsReson(final String refundGoodsReson) {
        this.refundGoodsReson = refundGoodsReson;
    }

    /**
     * Sets one link id only. The other relation fields are independent and keep their values.
     */
    public void setRelationDetailId(final Long relationDetailId) {
        this.relationDetailId = relationDetailId;
    }

    public void setRelationGoodsCode(final String relationGoodsCode) {
        this.relationGoodsCode = relationGoodsCode;
    }

    public void setRelationGoodsDetailId(final Long relationGoodsDetailId) {
        this.relationGoodsDetailId = relationGoodsDetailId;
    }

    public void setRelationGoodsId(final Long relationGoodsId) {
        this.relationGoodsId = relationGoodsId;
    }

    public void setRelationGoodsName(final String relationGoodsName) {
        this.relationGoodsName = relationGoodsName;
    }

    public void setRelationSkuId(final Long relationSkuId) {
        this.relationSkuId = relationSkuId;
    }

    public void setSaleUnit(final String saleUnit) {
        this.saleUnit = saleUnit;
    }

    /**
     * Stored with the caller's scale. That scale decides equality against another line with the
     * same numeric price.
     */
    public void setSalesPrice(final BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setSalesTaxCode(final String salesTaxCode) {
        this.salesTaxCode = salesTaxCode;
    }

    /**
     * The rate is stored as given. Nothing here recomputes any amount from it.
     */
    public void setSalesTaxRate(final BigDecimal salesTaxRate) {
        this.salesTaxRate = salesTaxRate;
    }

    public void setSecondCategoryId(final Long secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(final String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    /**
     * The text is stored whole and unparsed, as equals and hashCode treat it.
     */
    public void setSetMenuDetails(final String setMenuDetails) {
        this.setMenuDetails = setMenuDetails;
    }

    public void setSetMenuNameDetails(final String setMenuNameDetails) {
        this.setMenuNameDetails = setMenuNameDetails;
    }

    public void setSkuCode(final String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuId(final Long skuId) {
        this.skuId = skuId;
    }

    public void setSpecs(final String specs) {
        this.specs = specs;
    }

    public void setStandardNum(final BigDecimal standardNum) {
        this.standardNum = standardNum;
    }

    public void setStandardPrice(final BigDecimal standardPrice) {
        this.standardPrice = standardPrice;
    }

    public void setStdUnit(final String stdUnit) {
        this.stdUnit = stdUnit;
    }

    public void setTaste(final String taste) {
        this.taste = taste;
    }

    public void setThirdDetailId(final Long thirdDetailId) {
        this.thirdDetailId = thirdDetailId;
    }

    public void setUpdateBy(final String updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * Like every setter, this changes the hash. Objects held in hash collections must be removed
     * before the call and re-added after.
     */
    public void setUpdateTime(final Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * Stores the number as given, with no date validation or conversion.
     */
    public void setWorkDate(final Long workDate) {
        this.workDate = workDate;
    }

    /**
     * Builds one line listing every field as name=value, in declaration order, reading each
     * through its getter.
     */
    public String toString() {
        // String concatenation turns a null value into the text null rather than throwing.
        // BigDecimal values print through BigDecimal.toString, which uses exponent notation for
        // some scales; a value with scale -3 prints as 1E+3. User names and staff accounts are
        // part of the output, so anything that logs this string records them as well.
        return "OrderDetailBo(detailId=" + this.getDetailId() + ", groupId=" + this.getGroupId() + ", groupName=" + this.getGroupName() + ", orgId=" + this.getOrgId() + ", orgName=" + this.getOrgName() + ", orderNo=" + this.getOrderNo() + ", userId=" + this.getUserId() + ", userName=" + this.getUserName() + ", workDate=" + this.getWorkDate() + ", orderPass=" + this.getOrderPass() + ", orderSource=" + this.getOrderSource() + ", orderType=" + this.getOrderType() + ", refundBillType=" + this.getRefundBillType() + ", makeCompleteTime=" + this.getMakeCompleteTime() + ", makeStatus=" + this.getMakeStatus() + ", onlineCategoryId=" + this.getOnlineCategoryId() + ", onlineCategoryName=" + this.getOnlineCategoryName() + ", offlineCategoryId=" + this.getOfflineCategoryId() + ", offlineCategoryName=" + this.getOfflineCategoryName() + ", firstCategoryId=" + this.getFirstCategoryId() + ", firstCategoryName=" + this.getFirstCategoryName() + ", secondCategoryId=" + this.getSecondCategoryId() + ", secondCategoryName=" + this.getSecondCategoryName() + ", categoryId=" + this.getCategoryId() + ", categoryName=" + this.getCategoryName() + ", goodsTagIds=" + this.getGoodsTagIds() + ", imagePath=" + this.getImagePath() + ", batchNo=" + this.getBatchNo() + ", barcode=" + this.getBarcode() + ", goodsId=" + this.getGoodsId() + ", goodsCode=" + this.getGoodsCode() + ", goodsName=" + this.getGoodsName() + ", skuId=" + this.getSkuId() + ", skuCode=" + this.getSkuCode() + ", specs=" + this.getSpecs() + ", goodsType=" + this.getGoodsType() + ", saleUnit=" + this.getSaleUnit() + ", salesPrice=" + this.getSalesPrice() + ", goodsPayPrice=" + this.getGoodsPayPrice() + ", goodsQty=" + this.getGoodsQty() + ", detailRemark=" + this.getDetailRemark() + ", auxiliaryUnit=" + this.getAuxiliaryUnit() + ", auxiliaryPrice=" + this.getAuxiliaryPrice() + ", auxiliaryNum=" + this.getAuxiliaryNum() + ", auxiliaryRate=" + this.getAuxiliaryRate() + ", stdUnit=" + this.getStdUnit() + ", standardPrice=" + this.getStandardPrice() + ", standardNum=" + this.getStandardNum() + ", convertRate=" + this.getConvertRate() + ", goodsPackage=" + this.getGoodsPackage() + ", salesTaxCode=" + this.getSalesTaxCode() + ", salesTaxRate=" + this.getSalesTaxRate() + ", goodsSaleAmount=" + this.getGoodsSaleAmount() + ", goodsPayAmount=" + this.getGoodsPayAmount() + ", goodsDiscountAmount=" + this.getGoodsDiscountAmount() + ", payDiscountAmount=" + this.getPayDiscountAmount() + ", actualReceiptAmount=" + this.getActualReceiptAmount() + ", pointAmount=" + this.getPointAmount() + ", isRefundedDiscount=" + this.getIsRefundedDiscount() + ", isWeigh=" + this.getIsWeigh() + ", isGift=" + this.getIsGift() + ", giveGoodsReson=" + this.getGiveGoodsReson() + ", giveDeputedBy=" + this.getGiveDeputedBy() + ", giveDeputedAccount=" + this.getGiveDeputedAccount() + ", deductionOfInventory=" + this.getDeductionOfInventory() + ", isComments=" + this.getIsComments() + ", packageMark=" + this.getPackageMark() + ", relationDetailId=" + this.getRelationDetailId() + ", relationGoodsDetailId=" + this.getRelationGoodsDetailId() + ", relationGoodsId=" + this.getRelationGoodsId() + ", relationGoodsCode=" + this.getRelationGoodsCode() + ", relationGoodsName=" + this.getRelationGoodsName() + ", relationSkuId=" + this.getRelationSkuId() + ", combinationDiscountAmount=" + this.getCombinationDiscountAmount() + ", setMenuDetails=" + this.getSetMenuDetails() + ", setMenuNameDetails=" + this.getSetMenuNameDetails() + ", goodsSortIndex=" + this.getGoodsSortIndex() + ", mnemonicCode=" + this.getMnemonicCode() + ", taste=" + this.getTaste() + ", practice=" + this.getPractice() + ", fixingsRelationId=" + this.getFixingsRelationId() + ", thirdDetailId=" + this.getThirdDetailId() + ", incomeSubjectName=" + this.getIncomeSubjectName() + ", incomeSubjectId=" + this.getIncomeSubjectId() + ", refundGoodsReson=" + this.getRefundGoodsReson() + ", refundDeputedBy=" + this.getRefundDeputedBy() + ", refundDeputedAccount=" + this.getRefundDeputedAccount() + ", increaseAmount=" + this.getIncreaseAmount() + ", createBy=" + this.getCreateBy() + ", createTime=" + this.getCreateTime() + ", updateBy=" + this.getUpdateBy() + ", updateTime=" + this.getUpdateTime() + ")";
    }
}

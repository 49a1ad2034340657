/*
 * Holds one ordered-dish line of an order as a flat, mutable bean: identity and category data,
 * prices and amounts, status codes with their times and operators, table placement, and nested
 * promotion, practice and extension objects. Nothing here computes or checks a value: a caller
 * fills fields through the setters, and readers get back exactly what was stored, or null for
 * anything never set. The Lombok-generated toString, equals and hashCode read every instance field
 * through the getters below. There is no required call order, and because the class is
 * Serializable, the whole line, nested objects included, can be written out with Java
 * serialization.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class CloudOrderDetailAddDto implements Serializable {

    /**
     * Fixing the UID keeps streams written before a field is added readable; the new field is then
     * read back as null. Removing a field or changing its type can still make old streams fail to
     * load. When the lists or the extension object are non-null, their element types must also be
     * Serializable, or writing this object throws NotSerializableException.
     */
    private static final long serialVersionUID = 2126455949228907010L;

    /**
     * 点菜明细Id
     */
    private Long detailId;

    /**
     * 制作完成时间
     */
    private Long makeCompleteTime;

    /**
     * 制作状态（1待制作 2制作中 3制作完成）
     */
    private Integer makeStatus;

    /**
     * 一级分类Id
     */
    private Long firstCategoryId;

    /**
     * 一级分类名称
     */
    private String firstCategoryName;

    /**
     * 二级分类Id
     */
    private Long secondCategoryId;

    /**
     * 二级分类名称
     */
    private String secondCategoryName;

    /**
     * 分类Id
     */
    private Long categoryId;

    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * 点菜分类Id
     */
    private Long offlineCategoryId;

    /**
     * 点菜分类名称
     */
    private String offlineCategoryName;

    /**
     * 菜品标签Id(英文逗号拼接)
     */
    private String goodsTagIds;

    /**
     * 企业菜品图片地址
     */
    private String imagePath;

    /**
     * 门店菜品条码
     */
    private String barcode;

    /**
     * 商品Id
     */
    private Long goodsId;

    /**
     * 企业菜品条码
     */
    private String goodsCode;

    /**
     * 菜品名称
     */
    private String goodsName;

    /**
     * skuId
     */
    private Long skuId;

    /**
     * sku商品编号
     */
    private String skuCode;

    /**
     * 规格
     */
    private String specs;

    /**
     * 菜品类型 1实物商品 2套餐商品 3服务商品 4电子卡券 7称重菜品 8称重套餐 12标准商品
     */
    private Integer goodsType;

    /**
     * 商品供应类型
     */
    private Integer supplyGoodsType;

    /**
     * 销售单位
     */
    private String saleUnit;

    /**
     * 销售价格
     */
    private BigDecimal salesPrice;

    /**
     * 支付价格
     */
    private BigDecimal goodsPayPrice;

    /**
     * 数量
     */
    private BigDecimal goodsQty;

    /**
     * 商品备注
     */
    private String detailRemark;

    /**
     * 标准单位
     */
    private String stdUnit;

    /**
     * 企业菜品标准价/标准数量
     */
    private BigDecimal standardPrice;

    /**
     * 企业菜品销售数量/标准单位
     */
    private BigDecimal standardNum;

    /**
     * 企业菜品换算率
     */
    private BigDecimal convertRate;

    /**
     * 套餐标识
     */
    private Integer goodsPackage;

    /**
     * 销售税率编码
     */
    private String salesTaxCode;

    /**
     * 销售税率
     */
    private BigDecimal salesTaxRate;

    /**
     * 商品销售总金额
     */
    private BigDecimal goodsSaleAmount;

    /**
     * 商品支付总金额
     */
    private BigDecimal goodsPayAmount;

    /**
     * 商品折扣总金额
     */
    private BigDecimal goodsDiscountAmount;

    /**
     * 商品支付折扣总金额
     */
    private BigDecimal payDiscountAmount;

    /**
     * 实收总金额
     */
    private BigDecimal actualReceiptAmount;

    /**
     * 积分折扣总金额
     */
    private BigDecimal pointAmount;

    /**
     * 是否退折（0不退折 1退折）
     */
    private Integer isRefundedDiscount;

    /**
     * 是否称重（0否 1是）
     */
    private Integer isWeigh;

    /**
     * 是否赠菜（0否 1是）
     */
    private Integer isGift;

    /**
     * 赠菜原因
     */
    private String giveGoodsReson;

    /**
     * 赠菜代操作人
     */
    private String giveDeputedBy;

    /**
     * 赠菜代操作人账号
     */
    private String giveDeputedAccount;

    /**
     * 是否扣减库存（1扣减 0不扣减）
     */
    private Integer deductionOfInventory;

    /**
     * 关联商品点菜明细Id
     */
    private Long relationGoodsDetailId;

    /**
     * 排序号
     */
    private Integer goodsSortIndex;

    /**
     * 商品助记码
     */
    private String mnemonicCode;

    /**
     * 菜品口味
     */
    private String taste;

    /**
     * 菜品做法
     */
    private String practice;

    /**
     * 附属商品关联套餐组Id
     */
    private Long fixingsRelationId;

    /**
     * 入账科目名称
     */
    private String incomeSubjectName;

    /**
     * 入账科目Id
     */
    private Long incomeSubjectId;

    /**
     * 加价金额
     */
    private BigDecimal increaseAmount;

    /**
     * 套餐分摊金额
     */
    private BigDecimal combinationDiscountAmount;

    /**
     * vip价格
     */
    private BigDecimal vipPrice;

    /**
     * 调整后单价
     */
    private BigDecimal modifyPrice;

    /**
     * 是否调整单价 0:否 1:是
     */
    private Integer isModifyPrice;

    /**
     * 调整单价改价原因
     */
    private String modifyPriceReason;

    /**
     * 调整单价代操作人添加的改价权限对应的用户
     */
    private String modifyPriceBy;

    /**
     * 调整单价代操作人的账号
     */
    private String modifyPriceDeputedBy;

    /**
     * 改价时间
     */
    private Long modifyPriceTime;

    /**
     * 服务费金额
     */
    private BigDecimal serviceAmount;

    /**
     * 点菜订单号
     */
    private String orderNo;

    /**
     * 用户Id
     */
    private String userId;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 工作日期
     */
    private Long workDate;

    /**
     * 通过状态：默认1通过 -1不通过 2待审核
     */
    private Integer orderPass;

    /**
     * 订单来源：1APP点菜 2pos点菜 3小程序
     */
    private String orderSource;

    /**
     * 0点菜宝订单1小程序订单
     */
    private Integer orderType;

    /**
     * 传菜人账号
     */
    private String serveConfirmBy;

    /**
     * 传菜确认时间
     */
    private Long serveConfirmTime;

    /**
     * 是否催菜，初始值0，催菜1，消除催菜-1
     */
    private Integer ldStatus;

    /**
     * 催菜时间
     */
    private Long ldTime;

    /**
     * 商品简称
     */
    private String goodsAlias;

    /**
     * 是否为退菜 0:正常商品 1退菜商品
     */
    private Integer isRefundGoods;

    /**
     * 关联退菜明细id
     */
    private Long relationDetailId;

    /**
     * 退菜商品关联赠菜商品id
     */
    private Long relationGoodsId;

    /**
     * 关联赠菜商品编号
     */
    private String relationGoodsCode;

    /**
     * 关联赠菜商品名称
     */
    private String relationGoodsName;

    /**
     * 关联赠菜商品skuId
     */
    private Long relationSkuId;

    /**
     * 退菜的理由
     */
    private String refundGoodsReason;

    /**
     * 退菜的代操作人
     */
    private String refundDeputedBy;

    /**
     * 退菜的代操作人的账号
     */
    private String refundDeputedAccount;

    /**
     * 楼层名称
     */
    private String floorName;

    /**
     * 叫号时间
     */
    private Long callUpTime;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 桌台编号品牌
     */
    private String tableBrand;

    /**
     * 桌台名称
     */
    private String tableName;

    /**
     * 批次号
     */
    private String batchNo;

    /**
     * 加菜批次号
     */
    private Integer goodsBatchNo;

    /**
     * 用餐份数
     */
    private BigDecimal eatNumber;

    /**
     * 单份重
     */
    private BigDecimal foodWeight;

    /**
     * 总用餐份数
     */
    private BigDecimal totalEatNumber;

    /**
     * 总单份重
     */
    private BigDecimal totalFoodWeight;

    /**
     * 上菜时间
     */
    private Long serveTime;

    /**
     * 上菜人Id
     */
    private String serveBy;

    /**
     * 传菜结束时间
     */
    private Long transmitEndTime;

    /**
     * 传菜开始时间
     */
    private Long transmitStartTime;

    /**
     * 传菜人id
     */
    private String transmitBy;

    /**
     * 制作开始时间
     */
    private Long makeStartTime;

    /**
     * 制作人id
     */
    private String makeBy;

    /**
     * 出单时间
     */
    private Long prepareFinishTime;

    /**
     * 出单人Id
     */
    private String prepareBy;

    /**
     * 下单时间
     */
    private Long orderTime;

    /**
     * 赠菜时间
     */
    private Long giveTime;

    /**
     * 赠菜人Id
     */
    private String giveBy;

    /**
     * 退菜时间
     */
    private Long refundTime;

    /**
     * 退菜人Id
     */
    private String refundBy;

    /**
     * 是否为临时商品
     */
    private Integer isTemporaryGoods;

    /**
     * 是否为折扣商品
     */
    private Integer isDiscount;

    /**
     * 套餐组Id
     */
    private Long combinationId;

    /**
     * 跟台费有关字段
     */
    private BigDecimal plusSalePrice;

    /**
     * 成本科目id
     */
    private Long costDepartmentId;

    /**
     * 成本科目名称
     */
    private String costDepartmentName;

    /**
     * 分餐套餐标识(0非分餐套餐 1分餐套餐)
     */
    private Integer packageMark;

    /**
     * 是否有买送规格 0,非买送商品，1，买送商品
     */
    private Integer isBs;

    /**
     * 活动列表
     */
    private List<CloudOrderDetailPromotionAddDto> promotionList;

    /**
     * 商品做法
     */
    private List<CloudOrderDetailPracticeAddDto> practiceList;

    /**
     * 商品扩展信息
     */
    private CloudOrderDetailExtAddDto detailExtAddDto;

    /**
     * Each setter in this class stores its argument as given, null included, with no range or
     * format check and no update of any related field. Setting the same value twice leaves the
     * object unchanged, but any new value changes its equals and hashCode result.
     */
    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public void setMakeCompleteTime(Long makeCompleteTime) {
        this.makeCompleteTime = makeCompleteTime;
    }

    /**
     * Any Integer is accepted, including values outside the documented 1 to 3. Setting 3 does not
     * fill makeCompleteTime, and setting makeStartTime does not move the status, so callers keep
     * the status and its times consistent themselves.
     */
    public void setMakeStatus(Integer makeStatus) {
        this.makeStatus = makeStatus;
    }

    public void setFirstCategoryId(Long firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public void setSecondCategoryId(Long secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setOfflineCategoryId(Long offlineCategoryId) {
        this.offlineCategoryId = offlineCategoryId;
    }

    public void setOfflineCategoryName(String offlineCategoryName) {
        this.offlineCategoryName = offlineCategoryName;
    }

    /**
     * The tag ids stay one string exactly as passed, for example "12,34", with no splitting,
     * trimming or removal of duplicates. A value of "12, 34" is therefore stored and compared as a
     * different string from "12,34".
     */
    public void setGoodsTagIds(String goodsTagIds) {
        this.goodsTagIds = goodsTagIds;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    /**
     * The raw code is kept and not mapped to any enum, so an unlisted code such as 99 is stored
     * and returned unchanged. Nothing here sets isWeigh or goodsPackage from this code; for a
     * weighed dish with code 7, isWeigh must still be set separately.
     */
    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setSupplyGoodsType(Integer supplyGoodsType) {
        this.supplyGoodsType = supplyGoodsType;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    /**
     * BigDecimal values are immutable, so keeping the caller's reference is enough. Scale still
     * matters for equality: two lines that differ only by 10.0 against 10.00 here are not equal,
     * because BigDecimal.equals compares scale while compareTo would return 0.
     */
    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setGoodsPayPrice(BigDecimal goodsPayPrice) {
        this.goodsPayPrice = goodsPayPrice;
    }

    /**
     * Quantity is a BigDecimal so fractional amounts such as 1.25 for a weighed item keep their
     * exact decimal value. It is not multiplied into goodsSaleAmount or any other amount; each
     * total is set on its own.
     */
    public void setGoodsQty(BigDecimal goodsQty) {
        this.goodsQty = goodsQty;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public void setStdUnit(String stdUnit) {
        this.stdUnit = stdUnit;
    }

    public void setStandardPrice(BigDecimal standardPrice) {
        this.standardPrice = standardPrice;
    }

    public void setStandardNum(BigDecimal standardNum) {
        this.standardNum = standardNum;
    }

    /**
     * The rate is stored as passed and is not recomputed from standardPrice or standardNum, nor
     * are they recomputed from it. A caller that changes one of the three must set the others
     * itself if they are meant to agree.
     */
    public void setConvertRate(BigDecimal convertRate) {
        this.convertRate = convertRate;
    }

    public void setGoodsPackage(Integer goodsPackage) {
        this.goodsPackage = goodsPackage;
    }

    public void setSalesTaxCode(String salesTaxCode) {
        this.salesTaxCode = salesTaxCode;
    }

    public void setSalesTaxRate(BigDecimal salesTaxRate) {
        this.salesTaxRate = salesTaxRate;
    }

    /**
     * None of the amount setters, sale, pay, discount, payment discount, actual receipt or points,
     * derive or reconcile one another. A line can hold a sale amount of 30 and a pay amount of 50
     * without complaint, so any checks that totals add up live outside this class.
     */
    public void setGoodsSaleAmount(BigDecimal goodsSaleAmount) {
        this.goodsSaleAmount = goodsSaleAmount;
    }

    public void setGoodsPayAmount(BigDecimal goodsPayAmount) {
        this.goodsPayAmount = goodsPayAmount;
    }

    public void setGoodsDiscountAmount(BigDecimal goodsDiscountAmount) {
        this.goodsDiscountAmount = goodsDiscountAmount;
    }

    public void setPayDiscountAmount(BigDecimal payDiscountAmount) {
        this.payDiscountAmount = payDiscountAmount;
    }

    public void setActualReceiptAmount(BigDecimal actualReceiptAmount) {
        this.actualReceiptAmount = actualReceiptAmount;
    }

    public void setPointAmount(BigDecimal pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setIsRefundedDiscount(Integer isRefundedDiscount) {
        this.isRefundedDiscount = isRefundedDiscount;
    }

    public void setIsWeigh(Integer isWeigh) {
        this.isWeigh = isWeigh;
    }

    /**
     * The flag is a nullable Integer, so null, 0 and 1 are three distinct states here, and null
     * does not equal 0 in equals. Marking a gift does not fill giveTime, giveBy or the reason and
     * operator fields; each is set separately.
     */
    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    /**
     * The property name is taken from this accessor pair as spelled, so the toString label and any
     * mapping done by bean property name use giveGoodsReson. Renaming the method pair changes that
     * name.
     */
    public void setGiveGoodsReson(String giveGoodsReson) {
        this.giveGoodsReson = giveGoodsReson;
    }

    public void setGiveDeputedBy(String giveDeputedBy) {
        this.giveDeputedBy = giveDeputedBy;
    }

    public void setGiveDeputedAccount(String giveDeputedAccount) {
        this.giveDeputedAccount = giveDeputedAccount;
    }

    /**
     * Stored as a plain code, 1 or 0 per the field note, and not checked against goodsType or any
     * other field.
     */
    public void setDeductionOfInventory(Integer deductionOfInventory) {
        this.deductionOfInventory = deductionOfInventory;
    }

    public void setRelationGoodsDetailId(Long relationGoodsDetailId) {
        this.relationGoodsDetailId = relationGoodsDetailId;
    }

    public void setGoodsSortIndex(Integer goodsSortIndex) {
        this.goodsSortIndex = goodsSortIndex;
    }

    public void setMnemonicCode(String mnemonicCode) {
        this.mnemonicCode = mnemonicCode;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public void setPractice(String practice) {
        this.practice = practice;
    }

    public void setFixingsRelationId(Long fixingsRelationId) {
        this.fixingsRelationId = fixingsRelationId;
    }

    public void setIncomeSubjectName(String incomeSubjectName) {
        this.incomeSubjectName = incomeSubjectName;
    }

    public void setIncomeSubjectId(Long incomeSubjectId) {
        this.incomeSubjectId = incomeSubjectId;
    }

    public void setIncreaseAmount(BigDecimal increaseAmount) {
        this.increaseAmount = increaseAmount;
    }

    public void setCombinationDiscountAmount(BigDecimal combinationDiscountAmount) {
        this.combinationDiscountAmount = combinationDiscountAmount;
    }

    public void setVipPrice(BigDecimal vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * The adjusted price and the isModifyPrice flag are independent fields. A non-null modifyPrice
     * does not set the flag to 1, and setting the flag does not require a price, so readers that
     * rely on both need callers to set them together.
     */
    public void setModifyPrice(BigDecimal modifyPrice) {
        this.modifyPrice = modifyPrice;
    }

    public void setIsModifyPrice(Integer isModifyPrice) {
        this.isModifyPrice = isModifyPrice;
    }

    public void setModifyPriceReason(String modifyPriceReason) {
        this.modifyPriceReason = modifyPriceReason;
    }

    public void setModifyPriceBy(String modifyPriceBy) {
        this.modifyPriceBy = modifyPriceBy;
    }

    public void setModifyPriceDeputedBy(String modifyPriceDeputedBy) {
        this.modifyPriceDeputedBy = modifyPriceDeputedBy;
    }

    public void setModifyPriceTime(Long modifyPriceTime) {
        this.modifyPriceTime = modifyPriceTime;
    }

    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWorkDate(Long workDate) {
        this.workDate = workDate;
    }

    /**
     * The field has no initializer, so the "default 1" in its note is not applied by this class: a
     * new instance holds null until this setter runs. Values -1 and 2 are accepted like any other
     * Integer.
     */
    public void setOrderPass(Integer orderPass) {
        this.orderPass = orderPass;
    }

    /**
     * The source is a String even though its documented codes are numbers, so comparison is by
     * text. "1" and "01" are stored and compared as different values.
     */
    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setServeConfirmBy(String serveConfirmBy) {
        this.serveConfirmBy = serveConfirmBy;
    }

    public void setServeConfirmTime(Long serveConfirmTime) {
        this.serveConfirmTime = serveConfirmTime;
    }

    /**
     * The note gives 0 as the initial value, but the field starts as null in a new instance.
     * Setting 1 does not fill ldTime; the time is set through its own setter.
     */
    public void setLdStatus(Integer ldStatus) {
        this.ldStatus = ldStatus;
    }

    public void setLdTime(Long ldTime) {
        this.ldTime = ldTime;
    }

    public void setGoodsAlias(String goodsAlias) {
        this.goodsAlias = goodsAlias;
    }

    /**
     * Marking a refund row does not link it to anything. relationDetailId and the relation goods
     * fields must be set separately to tie the refund to the row it reverses.
     */
    public void setIsRefundGoods(Integer isRefundGoods) {
        this.isRefundGoods = isRefundGoods;
    }

    public void setRelationDetailId(Long relationDetailId) {
        this.relationDetailId = relationDetailId;
    }

    public void setRelationGoodsId(Long relationGoodsId) {
        this.relationGoodsId = relationGoodsId;
    }

    public void setRelationGoodsCode(String relationGoodsCode) {
        this.relationGoodsCode = relationGoodsCode;
    }

    public void setRelationGoodsName(String relationGoodsName) {
        this.relationGoodsName = relationGoodsName;
    }

    public void setRelationSkuId(Long relationSkuId) {
        this.relationSkuId = relationSkuId;
    }

    public void setRefundGoodsReason(String refundGoodsReason) {
        this.refundGoodsReason = refundGoodsReason;
    }

    public void setRefundDeputedBy(String refundDeputedBy) {
        this.refundDeputedBy = refundDeputedBy;
    }

    public void setRefundDeputedAccount(String refundDeputedAccount) {
        this.refundDeputedAccount = refundDeputedAccount;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setCallUpTime(Long callUpTime) {
        this.callUpTime = callUpTime;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setTableBrand(String tableBrand) {
        this.tableBrand = tableBrand;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Two batch fields exist with different types: batchNo is a String and goodsBatchNo an
     * Integer. Neither is derived from the other.
     */
    public void setGoodsBatchNo(Integer goodsBatchNo) {
        this.goodsBatchNo = goodsBatchNo;
    }

    /**
     * eatNumber and foodWeight are per-serving values and the total fields are separate. Nothing
     * multiplies them, so a total of 6 is kept even if the per-serving and quantity values would
     * give another figure.
     */
    public void setEatNumber(BigDecimal eatNumber) {
        this.eatNumber = eatNumber;
    }

    public void setFoodWeight(BigDecimal foodWeight) {
        this.foodWeight = foodWeight;
    }

    public void setTotalEatNumber(BigDecimal totalEatNumber) {
        this.totalEatNumber = totalEatNumber;
    }

    public void setTotalFoodWeight(BigDecimal totalFoodWeight) {
        this.totalFoodWeight = totalFoodWeight;
    }

    public void setServeTime(Long serveTime) {
        this.serveTime = serveTime;
    }

    public void setServeBy(String serveBy) {
        this.serveBy = serveBy;
    }

    public void setTransmitEndTime(Long transmitEndTime) {
        this.transmitEndTime = transmitEndTime;
    }

    public void setTransmitStartTime(Long transmitStartTime) {
        this.transmitStartTime = transmitStartTime;
    }

    public void setTransmitBy(String transmitBy) {
        this.transmitBy = transmitBy;
    }

    public void setMakeStartTime(Long makeStartTime) {
        this.makeStartTime = makeStartTime;
    }

    public void setMakeBy(String makeBy) {
        this.makeBy = makeBy;
    }

    public void setPrepareFinishTime(Long prepareFinishTime) {
        this.prepareFinishTime = prepareFinishTime;
    }

    public void setPrepareBy(String prepareBy) {
        this.prepareBy = prepareBy;
    }

    public void setOrderTime(Long orderTime) {
        this.orderTime = orderTime;
    }

    public void setGiveTime(Long giveTime) {
        this.giveTime = giveTime;
    }

    public void setGiveBy(String giveBy) {
        this.giveBy = giveBy;
    }

    public void setRefundTime(Long refundTime) {
        this.refundTime = refundTime;
    }

    public void setRefundBy(String refundBy) {
        this.refundBy = refundBy;
    }

    public void setIsTemporaryGoods(Integer isTemporaryGoods) {
        this.isTemporaryGoods = isTemporaryGoods;
    }

    public void setIsDiscount(Integer isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setCombinationId(Long combinationId) {
        this.combinationId = combinationId;
    }

    public void setPlusSalePrice(BigDecimal plusSalePrice) {
        this.plusSalePrice = plusSalePrice;
    }

    public void setCostDepartmentId(Long costDepartmentId) {
        this.costDepartmentId = costDepartmentId;
    }

    public void setCostDepartmentName(String costDepartmentName) {
        this.costDepartmentName = costDepartmentName;
    }

    public void setPackageMark(Integer packageMark) {
        this.packageMark = packageMark;
    }

    public void setIsBs(Integer isBs) {
        this.isBs = isBs;
    }

    /**
     * The caller's list reference is kept, not copied, so later adds or removes through that list
     * show up in this object and change its hashCode. A null list and an empty list are different
     * values to equals.
     */
    public void setPromotionList(List<CloudOrderDetailPromotionAddDto> promotionList) {
        this.promotionList = promotionList;
    }

    /**
     * The structured practice list and the practice String field are independent. Setting one does
     * not fill or clear the other.
     */
    public void setPracticeList(List<CloudOrderDetailPracticeAddDto> practiceList) {
        this.practiceList = practiceList;
    }

    /**
     * The extension object is kept by reference, so the caller and this line share it. Its own
     * equals and hashCode take part in this object's equality, so changing a field inside it also
     * changes this line's hashCode.
     */
    public void setDetailExtAddDto(CloudOrderDetailExtAddDto detailExtAddDto) {
        this.detailExtAddDto = detailExtAddDto;
    }

    /**
     * Each getter returns the stored value or reference directly and gives null for a field never
     * set. The Lombok toString, equals and hashCode also go through these getters.
     */
    public Long getDetailId() {
        return this.detailId;
    }

    public Long getMakeCompleteTime() {
        return this.makeCompleteTime;
    }

    /**
     * The status is returned as a nullable Integer. Assigning it to an int, or comparing it with
     * == against an int, unboxes it and throws NullPointerException when the status was never set.
     */
    public Integer getMakeStatus() {
        return this.makeStatus;
    }

    public Long getFirstCategoryId() {
        return this.firstCategoryId;
    }

    public String getFirstCategoryName() {
        return this.firstCategoryName;
    }

    public Long getSecondCategoryId() {
        return this.secondCategoryId;
    }

    public String getSecondCategoryName() {
        return this.secondCategoryName;
    }

    public Long getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public Long getOfflineCategoryId() {
        return this.offlineCategoryId;
    }

    public String getOfflineCategoryName() {
        return this.offlineCategoryName;
    }

    public String getGoodsTagIds() {
        return this.goodsTagIds;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public Long getGoodsId() {
        return this.goodsId;
    }

    public String getGoodsCode() {
        return this.goodsCode;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public Long getSkuId() {
        return this.skuId;
    }

    public String getSkuCode() {
        return this.skuCode;
    }

    public String getSpecs() {
        return this.specs;
    }

    public Integer getGoodsType() {
        return this.goodsType;
    }

    public Integer getSupplyGoodsType() {
        return this.supplyGoodsType;
    }

    public String getSaleUnit() {
        return this.saleUnit;
    }

    /**
     * Compare returned prices with compareTo, not equals, when scale may differ: new
     * BigDecimal("10.0").compareTo(new BigDecimal("10.00")) is 0, while equals between them is
     * false.
     */
    public BigDecimal getSalesPrice() {
        return this.salesPrice;
    }

    public BigDecimal getGoodsPayPrice() {
        return this.goodsPayPrice;
    }

    public BigDecimal getGoodsQty() {
        return this.goodsQty;
    }

    public String getDetailRemark() {
        return this.detailRemark;
    }

    public String getStdUnit() {
        return this.stdUnit;
    }

    public BigDecimal getStandardPrice() {
        return this.standardPrice;
    }

    public BigDecimal getStandardNum() {
        return this.standardNum;
    }

    public BigDecimal getConvertRate() {
        return this.convertRate;
    }

    public Integer getGoodsPackage() {
        return this.goodsPackage;
    }

    public String getSalesTaxCode() {
        return this.salesTaxCode;
    }

    public BigDecimal getSalesTaxRate() {
        return this.salesTaxRate;
    }

    public BigDecimal getGoodsSaleAmount() {
        return this.goodsSaleAmount;
    }

    public BigDecimal getGoodsPayAmount() {
        return this.goodsPayAmount;
    }

    public BigDecimal getGoodsDiscountAmount() {
        return this.goodsDiscountAmount;
    }

    public BigDecimal getPayDiscountAmount() {
        return this.payDiscountAmount;
    }

    public BigDecimal getActualReceiptAmount() {
        return this.actualReceiptAmount;
    }

    public BigDecimal getPointAmount() {
        return this.pointAmount;
    }

    /**
     * The flag may be null as well as 0 or 1, so code that treats it as a boolean must decide what
     * null means before unboxing.
     */
    public Integer getIsRefundedDiscount() {
        return this.isRefundedDiscount;
    }

    public Integer getIsWeigh() {
        return this.isWeigh;
    }

    public Integer getIsGift() {
        return this.isGift;
    }

    public String getGiveGoodsReson() {
        return this.giveGoodsReson;
    }

    public String getGiveDeputedBy() {
        return this.giveDeputedBy;
    }

    public String getGiveDeputedAccount() {
        return this.giveDeputedAccount;
    }

    public Integer getDeductionOfInventory() {
        return this.deductionOfInventory;
    }

    public Long getRelationGoodsDetailId() {
        return this.relationGoodsDetailId;
    }

    public Integer getGoodsSortIndex() {
        return this.goodsSortIndex;
    }

    public String getMnemonicCode() {
        return this.mnemonicCode;
    }

    public String getTaste() {
        return this.taste;
    }

    public String getPractice() {
        return this.practice;
    }

    public Long getFixingsRelationId() {
        return this.fixingsRelationId;
    }

    public String getIncomeSubjectName() {
        return this.incomeSubjectName;
    }

    public Long getIncomeSubjectId() {
        return this.incomeSubjectId;
    }

    public BigDecimal getIncreaseAmount() {
        return this.increaseAmount;
    }

    public BigDecimal getCombinationDiscountAmount() {
        return this.combinationDiscountAmount;
    }

    public BigDecimal getVipPrice() {
        return this.vipPrice;
    }

    public BigDecimal getModifyPrice() {
        return this.modifyPrice;
    }

    public Integer getIsModifyPrice() {
        return this.isModifyPrice;
    }

    public String getModifyPriceReason() {
        return this.modifyPriceReason;
    }

    public String getModifyPriceBy() {
        return this.modifyPriceBy;
    }

    public String getModifyPriceDeputedBy() {
        return this.modifyPriceDeputedBy;
    }

    public Long getModifyPriceTime() {
        return this.modifyPriceTime;
    }

    public BigDecimal getServiceAmount() {
        return this.serviceAmount;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public Long getWorkDate() {
        return this.workDate;
    }

    /**
     * Returns null on an instance whose setter was never called, not the 1 described in the field
     * note, so readers that expect a default supply it themselves.
     */
    public Integer getOrderPass() {
        return this.orderPass;
    }

    public String getOrderSource() {
        return this.orderSource;
    }

    public Integer getOrderType() {
        return this.orderType;
    }

    public String getServeConfirmBy() {
        return this.serveConfirmBy;
    }

    public Long getServeConfirmTime() {
        return this.serveConfirmTime;
    }

    /**
     * May return null, 0, 1 or -1. A null here means the value was never set, which is a different
     * state from the documented initial 0.
     */
    public Integer getLdStatus() {
        return this.ldStatus;
    }

    public Long getLdTime() {
        return this.ldTime;
    }

    public String getGoodsAlias() {
        return this.goodsAlias;
    }

    public Integer getIsRefundGoods() {
        return this.isRefundGoods;
    }

    public Long getRelationDetailId() {
        return this.relationDetailId;
    }

    public Long getRelationGoodsId() {
        return this.relationGoodsId;
    }

    public String getRelationGoodsCode() {
        return this.relationGoodsCode;
    }

    public String getRelationGoodsName() {
        return this.relationGoodsName;
    }

    public Long getRelationSkuId() {
        return this.relationSkuId;
    }

    public String getRefundGoodsReason() {
        return this.refundGoodsReason;
    }

    public String getRefundDeputedBy() {
        return this.refundDeputedBy;
    }

    public String getRefundDeputedAccount() {
        return this.refundDeputedAccount;
    }

    public String getFloorName() {
        return this.floorName;
    }

    public Long getCallUpTime() {
        return this.callUpTime;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public String getTableBrand() {
        return this.tableBrand;
    }

    public String getTableName() {
        return this.tableName;
    }

    public String getBatchNo() {
        return this.batchNo;
    }

    public Integer getGoodsBatchNo() {
        return this.goodsBatchNo;
    }

    public BigDecimal getEatNumber() {
        return this.eatNumber;
    }

    public BigDecimal getFoodWeight() {
        return this.foodWeight;
    }

    public BigDecimal getTotalEatNumber() {
        return this.totalEatNumber;
    }

    public BigDecimal getTotalFoodWeight() {
        return this.totalFoodWeight;
    }

    public Long getServeTime() {
        return this.serveTime;
    }

    public String getServeBy() {
        return this.serveBy;
    }

    public Long getTransmitEndTime() {
        return this.transmitEndTime;
    }

    public Long getTransmitStartTime() {
        return this.transmitStartTime;
    }

    public String getTransmitBy() {
        return this.transmitBy;
    }

    public Long getMakeStartTime() {
        return this.makeStartTime;
    }

    public String getMakeBy() {
        return this.makeBy;
    }

    public Long getPrepareFinishTime() {
        return this.prepareFinishTime;
    }

    public String getPrepareBy() {
        return this.prepareBy;
    }

    public Long getOrderTime() {
        return this.orderTime;
    }

    public Long getGiveTime() {
        return this.giveTime;
    }

    public String getGiveBy() {
        return this.giveBy;
    }

    public Long getRefundTime() {
        return this.refundTime;
    }

    public String getRefundBy() {
        return this.refundBy;
    }

    public Integer getIsTemporaryGoods() {
        return this.isTemporaryGoods;
    }

    public Integer getIsDiscount() {
        return this.isDiscount;
    }

    public Long getCombinationId() {
        return this.combinationId;
    }

    public BigDecimal getPlusSalePrice() {
        return this.plusSalePrice;
    }

    public Long getCostDepartmentId() {
        return this.costDepartmentId;
    }

    public String getCostDepartmentName() {
        return this.costDepartmentName;
    }

    public Integer getPackageMark() {
        return this.packageMark;
    }

    public Integer getIsBs() {
        return this.isBs;
    }

    /**
     * Returns the same list this object holds, not a copy. Adding to or removing from it changes
     * this DTO, and its hashCode, while the instance may already sit in a hashed collection.
     */
    public List<CloudOrderDetailPromotionAddDto> getPromotionList() {
        return this.promotionList;
    }

    public List<CloudOrderDetailPracticeAddDto> getPracticeList() {
        return this.practiceList;
    }

    /**
     * Returns the shared extension object itself, which may be null when none was set, so callers
     * check for null before reading its fields.
     */
    public CloudOrderDetailExtAddDto getDetailExtAddDto() {
        return this.detailExtAddDto;
    }
}

/*
 * Holds one production-detail record as a mutable, serializable bean: ids for the order, store and
 * goods, several category id/name pairs, quantities, per-screen status codes, and begin/end times
 * with a user for each stage. Every field is read and written only through the plain accessors
 * below, which do no validation or conversion, so keeping related fields consistent is up to the
 * callers. Lombok's @Data still supplies equals, hashCode and a no-argument constructor. The
 * hand-written accessors and toString take the place of the versions it would otherwise generate.
 */
package com.cylatia.localserver.kds.po;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 出品详情
 */
@Data
public class ScreenMakeDetailEntity implements Serializable {

    /**
     * Fixed serial version, so instances written with ObjectOutputStream can be read back after
     * compatible edits to the class. Changing this number makes existing serialized copies fail to
     * load with InvalidClassException. Every field type here (Long, Integer, String, BigDecimal)
     * is itself Serializable, which default serialization requires.
     */
    private static final long serialVersionUID = -7338685515622706772L;
    // 出品详情ID
    private Long makeDetailId;

    // 出品单ID
    private Long makeId;

    // 集团Id
    private Long groupId;

    // 门店ID
    private Long orgId;

    // 机构名称
    private String orgName;

    // 订单编号
    private String orderNo;

    // 商品批次号
    private Integer goodsBatchNo;

    // 线上分类编号
    private Long onlineCategoryId;

    // 线上分类名称
    private String onlineCategoryName;

    // 线下分类编号
    private Long offlineCategoryId;

    // 线下分类名称
    private String offlineCategoryName;

    // 一级分类编号
    private Long firstCategoryId;

    // 一级分类名称
    private String firstCategoryName;

    // 二级分类编号
    private Long secondCategoryId;

    // 二级分类名称
    private String secondCategoryName;

    // 分类编号
    private Long categoryId;

    // 分类名称
    private String categoryName;

    // 商品Id
    private Long goodsId;

    // 商品编码
    private String goodsCode;

    // 商品名称
    private String goodsName;

    // skuId
    private Long skuId;

    // 订单详情单据id
    private Long orderDetailId;

    // 销售单位
    private String saleUnit;

    // 商品类型
    private Integer goodsType;

    // 点单数量
    private BigDecimal goodsQty;

    // 商品备注
    private String detailRemark;

    // 口味备注
    private String practice;

    // 固定组合中间关联ID
    private Long fixingsRelationId;

    // 套餐中间关联ID
    private Long packageRelationId;

    // 取餐窗口ID
    private Long pickupWindowId;

    // 出品屏幕类型
    private Integer currentScreen;

    // 出品状态
    private Integer makeStatus;

    // 出品数量
    private BigDecimal makeFinishQty;

    // 出品开始时间
    private Long makeStartTime;

    // 出品完成时间
    private Long makeFinishTime;

    // 创建开始时间
    private Long createBeginTime;

    // 创建完成时间
    private Long createEndTime;

    // 接单人
    private String createUser;

    // 开始制作时间
    private Long makeBeginTime;

    // 完成制作时间
    private Long makeEndTime;

    // 制作人
    private String makeUser;

    // 开始出品时间
    private Long outBeginTime;

    // 完成出品时间
    private Long outEndTime;

    // 出品人
    private String outUser;

    // 版本号
    private Integer revision;

    // 逻辑删除标志
    private Integer isDel;

    // 创建人
    private String createBy;

    // 创建时间
    private Long createTime;

    // 更新人
    private String updateBy;

    // 更新时间
    private Long updateTime;

    // 是否虚拟商品
    private Integer isVirtual = 0;

    // 来源关联Id 点单中间关联ID
    private Long sourceRelationId;

    // 来源套餐中间关联ID
    private Long sourcePackageId;

    // 原固定组合中间关联ID
    private Long sourceFixingsId;

    // 来源分单单据ID
    private Long sourcePartitionId;

    // 创建屏状态
    private Integer createScreenStatus;

    // 制作屏状态
    private Integer makeScreenStatus;

    // 出品屏状态
    private Integer outScreenStatus;

    // 当前制作的商品数量
    private BigDecimal currentMakeFinishQty;

    // 来源的点单详情Id
    private Long sourceOrderDetailId;

    /**
     * Setters here are written out by hand, so Lombok does not generate its own. Each one stores
     * the argument exactly as given, accepts null and checks no range or consistency, so ids such
     * as this one stay null on a freshly constructed instance until set.
     */
    public void setMakeDetailId(Long makeDetailId) {
        this.makeDetailId = makeDetailId;
    }

    /**
     * Nothing here checks that this id agrees with makeDetailId, orderNo or orderDetailId; the
     * setters treat every id as independent.
     */
    public void setMakeId(Long makeId) {
        this.makeId = makeId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Lombok's hashCode covers every instance field. Calling any setter on an instance already
     * held in a HashSet, or used as a HashMap key, changes its hash, and the collection can then
     * fail to find it.
     */
    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setGoodsBatchNo(Integer goodsBatchNo) {
        this.goodsBatchNo = goodsBatchNo;
    }

    public void setOnlineCategoryId(Long onlineCategoryId) {
        this.onlineCategoryId = onlineCategoryId;
    }

    public void setOnlineCategoryName(String onlineCategoryName) {
        this.onlineCategoryName = onlineCategoryName;
    }

    public void setOfflineCategoryId(Long offlineCategoryId) {
        this.offlineCategoryId = offlineCategoryId;
    }

    public void setOfflineCategoryName(String offlineCategoryName) {
        this.offlineCategoryName = offlineCategoryName;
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

    /**
     * The generic category pair sits beside the online, offline, first-level and second-level
     * pairs. Each setter touches only its own field, so updating an id leaves its matching name
     * and every other level as they were.
     */
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public void setOrderDetailId(Long orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Stored with the caller's scale. The Lombok-generated equals compares BigDecimal fields with
     * equals, so a quantity of 1.0 and one of 1.00 make two otherwise identical details unequal,
     * although compareTo would rank them as the same amount.
     */
    public void setGoodsQty(BigDecimal goodsQty) {
        this.goodsQty = goodsQty;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public void setPractice(String practice) {
        this.practice = practice;
    }

    public void setFixingsRelationId(Long fixingsRelationId) {
        this.fixingsRelationId = fixingsRelationId;
    }

    public void setPackageRelationId(Long packageRelationId) {
        this.packageRelationId = packageRelationId;
    }

    public void setPickupWindowId(Long pickupWindowId) {
        this.pickupWindowId = pickupWindowId;
    }

    public void setCurrentScreen(Integer currentScreen) {
        this.currentScreen = currentScreen;
    }

    public void setMakeStatus(Integer makeStatus) {
        this.makeStatus = makeStatus;
    }

    /**
     * Kept apart from goodsQty and currentMakeFinishQty. Nothing here caps it at goodsQty or
     * updates the other two quantities, so code that records progress has to keep the three in
     * step itself.
     */
    public void setMakeFinishQty(BigDecimal makeFinishQty) {
        this.makeFinishQty = makeFinishQty;
    }

    /**
     * Timestamps are plain Long values with no unit or ordering check. A finish time earlier than
     * the start, or a null on either side, is accepted as is.
     */
    public void setMakeStartTime(Long makeStartTime) {
        this.makeStartTime = makeStartTime;
    }

    public void setMakeFinishTime(Long makeFinishTime) {
        this.makeFinishTime = makeFinishTime;
    }

    public void setCreateBeginTime(Long createBeginTime) {
        this.createBeginTime = createBeginTime;
    }

    public void setCreateEndTime(Long createEndTime) {
        this.createEndTime = createEndTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * Each stage (create, make, out) has its own begin/end pair and user field, separate from
     * makeStartTime and makeFinishTime. Writing one pair fills in none of the others.
     */
    public void setMakeBeginTime(Long makeBeginTime) {
        this.makeBeginTime = makeBeginTime;
    }

    public void setMakeEndTime(Long makeEndTime) {
        this.makeEndTime = makeEndTime;
    }

    public void setMakeUser(String makeUser) {
        this.makeUser = makeUser;
    }

    public void setOutBeginTime(Long outBeginTime) {
        this.outBeginTime = outBeginTime;
    }

    public void setOutEndTime(Long outEndTime) {
        this.outEndTime = outEndTime;
    }

    public void setOutUser(String outUser) {
        this.outUser = outUser;
    }

    /**
     * Only stores the number; incrementing it or comparing it is left entirely to whatever code
     * persists this object.
     */
    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    /**
     * The flag is kept as a boxed Integer and may be null, so unboxing it with a comparison such
     * as getIsDel() == 0 throws NullPointerException when it was never set.
     */
    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Overwrites the field's initial 0. Passing null removes that default, and getIsVirtual then
     * returns null instead of 0.
     */
    public void setIsVirtual(Integer isVirtual) {
        this.isVirtual = isVirtual;
    }

    /**
     * The source ids record where this detail came from and are stored apart from the current
     * relation ids. Changing fixingsRelationId or packageRelationId leaves sourceFixingsId and
     * sourcePackageId untouched, and the reverse also holds.
     */
    public void setSourceRelationId(Long sourceRelationId) {
        this.sourceRelationId = sourceRelationId;
    }

    public void setSourcePackageId(Long sourcePackageId) {
        this.sourcePackageId = sourcePackageId;
    }

    public void setSourceFixingsId(Long sourceFixingsId) {
        this.sourceFixingsId = sourceFixingsId;
    }

    public void setSourcePartitionId(Long sourcePartitionId) {
        this.sourcePartitionId = sourcePartitionId;
    }

    /**
     * The three per-screen status fields are separate from makeStatus and currentScreen. No setter
     * here derives any of them from the others, so a caller moving a detail between screens must
     * set each one it relies on.
     */
    public void setCreateScreenStatus(Integer createScreenStatus) {
        this.createScreenStatus = createScreenStatus;
    }

    public void setMakeScreenStatus(Integer makeScreenStatus) {
        this.makeScreenStatus = makeScreenStatus;
    }

    public void setOutScreenStatus(Integer outScreenStatus) {
        this.outScreenStatus = outScreenStatus;
    }

    /**
     * Separate from makeFinishQty. Setting one does not add to or reset the other, and neither is
     * checked against goodsQty.
     */
    public void setCurrentMakeFinishQty(BigDecimal currentMakeFinishQty) {
        this.currentMakeFinishQty = currentMakeFinishQty;
    }

    public void setSourceOrderDetailId(Long sourceOrderDetailId) {
        this.sourceOrderDetailId = sourceOrderDetailId;
    }

    /**
     * Written by hand, so Lombok skips generating its own. It reads every field through its getter
     * in declaration order and prints unset fields as "null". A field added to the class has to be
     * appended here by hand or it will be missing from this string, while Lombok's equals and
     * hashCode pick it up without any change.
     */
    @Override
    public String toString() {
        return "ScreenMakeDetailEntity(makeDetailId=" + this.getMakeDetailId() + ", makeId=" + this.getMakeId() + ", groupId=" + this.getGroupId() + ", orgId=" + this.getOrgId() + ", orgName=" + this.getOrgName() + ", orderNo=" + this.getOrderNo() + ", goodsBatchNo=" + this.getGoodsBatchNo() + ", onlineCategoryId=" + this.getOnlineCategoryId() + ", onlineCategoryName=" + this.getOnlineCategoryName() + ", offlineCategoryId=" + this.getOfflineCategoryId() + ", offlineCategoryName=" + this.getOfflineCategoryName() + ", firstCategoryId=" + this.getFirstCategoryId() + ", firstCategoryName=" + this.getFirstCategoryName() + ", secondCategoryId=" + this.getSecondCategoryId() + ", secondCategoryName=" + this.getSecondCategoryName() + ", categoryId=" + this.getCategoryId() + ", categoryName=" + this.getCategoryName() + ", goodsId=" + this.getGoodsId() + ", goodsCode=" + this.getGoodsCode() + ", goodsName=" + this.getGoodsName() + ", skuId=" + this.getSkuId() + ", orderDetailId=" + this.getOrderDetailId() + ", saleUnit=" + this.getSaleUnit() + ", goodsType=" + this.getGoodsType() + ", goodsQty=" + this.getGoodsQty() + ", detailRemark=" + this.getDetailRemark() + ", practice=" + this.getPractice() + ", fixingsRelationId=" + this.getFixingsRelationId() + ", packageRelationId=" + this.getPackageRelationId() + ", pickupWindowId=" + this.getPickupWindowId() + ", currentScreen=" + this.getCurrentScreen() + ", makeStatus=" + this.getMakeStatus() + ", makeFinishQty=" + this.getMakeFinishQty() + ", makeStartTime=" + this.getMakeStartTime() + ", makeFinishTime=" + this.getMakeFinishTime() + ", createBeginTime=" + this.getCreateBeginTime() + ", createEndTime=" + this.getCreateEndTime() + ", createUser=" + this.getCreateUser() + ", makeBeginTime=" + this.getMakeBeginTime() + ", makeEndTime=" + this.getMakeEndTime() + ", makeUser=" + this.getMakeUser() + ", outBeginTime=" + this.getOutBeginTime() + ", outEndTime=" + this.getOutEndTime() + ", outUser=" + this.getOutUser() + ", revision=" + this.getRevision() + ", isDel=" + this.getIsDel() + ", createBy=" + this.getCreateBy() + ", createTime=" + this.getCreateTime() + ", updateBy=" + this.getUpdateBy() + ", updateTime=" + this.getUpdateTime() + ", isVirtual=" + this.getIsVirtual() + ", sourceRelationId=" + this.getSourceRelationId() + ", sourcePackageId=" + this.getSourcePackageId() + ", sourceFixingsId=" + this.getSourceFixingsId() + ", sourcePartitionId=" + this.getSourcePartitionId() + ", createScreenStatus=" + this.getCreateScreenStatus() + ", makeScreenStatus=" + this.getMakeScreenStatus() + ", outScreenStatus=" + this.getOutScreenStatus() + ", currentMakeFinishQty=" + this.getCurrentMakeFinishQty() + ", sourceOrderDetailId=" + this.getSourceOrderDetailId() + ")";
    }

    /**
     * Getters return the stored reference directly. Wrapper types, String and BigDecimal are
     * immutable, so a caller cannot change this object through a returned value, but any field
     * that was never set comes back as null.
     */
    public Long getMakeDetailId() {
        return this.makeDetailId;
    }

    public Long getMakeId() {
        return this.makeId;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public Long getOrgId() {
        return this.orgId;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public Integer getGoodsBatchNo() {
        return this.goodsBatchNo;
    }

    public Long getOnlineCategoryId() {
        return this.onlineCategoryId;
    }

    public String getOnlineCategoryName() {
        return this.onlineCategoryName;
    }

    public Long getOfflineCategoryId() {
        return this.offlineCategoryId;
    }

    public String getOfflineCategoryName() {
        return this.offlineCategoryName;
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

    public Long getOrderDetailId() {
        return this.orderDetailId;
    }

    public String getSaleUnit() {
        return this.saleUnit;
    }

    public Integer getGoodsType() {
        return this.goodsType;
    }

    /**
     * May be null until a quantity is set. Arithmetic on the result, such as add or compareTo,
     * then throws NullPointerException.
     */
    public BigDecimal getGoodsQty() {
        return this.goodsQty;
    }

    public String getDetailRemark() {
        return this.detailRemark;
    }

    public String getPractice() {
        return this.practice;
    }

    public Long getFixingsRelationId() {
        return this.fixingsRelationId;
    }

    public Long getPackageRelationId() {
        return this.packageRelationId;
    }

    public Long getPickupWindowId() {
        return this.pickupWindowId;
    }

    public Integer getCurrentScreen() {
        return this.currentScreen;
    }

    /**
     * Returned as the raw Integer code, with no enum mapping or range check applied in this class.
     */
    public Integer getMakeStatus() {
        return this.makeStatus;
    }

    public BigDecimal getMakeFinishQty() {
        return this.makeFinishQty;
    }

    public Long getMakeStartTime() {
        return this.makeStartTime;
    }

    public Long getMakeFinishTime() {
        return this.makeFinishTime;
    }

    public Long getCreateBeginTime() {
        return this.createBeginTime;
    }

    public Long getCreateEndTime() {
        return this.createEndTime;
    }

    public String getCreateUser() {
        return this.createUser;
    }

    public Long getMakeBeginTime() {
        return this.makeBeginTime;
    }

    public Long getMakeEndTime() {
        return this.makeEndTime;
    }

    public String getMakeUser() {
        return this.makeUser;
    }

    public Long getOutBeginTime() {
        return this.outBeginTime;
    }

    public Long getOutEndTime() {
        return this.outEndTime;
    }

    public String getOutUser() {
        return this.outUser;
    }

    public Integer getRevision() {
        return this.revision;
    }

    public Integer getIsDel() {
        return this.isDel;
    }

    public String getCreateBy() {
        return this.createBy;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public String getUpdateBy() {
        return this.updateBy;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Returns 0 on a new instance unless setIsVirtual was called. It is the only instance field
     * here with a non-null initial value.
     */
    public Integer getIsVirtual() {
        return this.isVirtual;
    }

    public Long getSourceRelationId() {
        return this.sourceRelationId;
    }

    public Long getSourcePackageId() {
        return this.sourcePackageId;
    }

    public Long getSourceFixingsId() {
        return this.sourceFixingsId;
    }

    public Long getSourcePartitionId() {
        return this.sourcePartitionId;
    }

    public Integer getCreateScreenStatus() {
        return this.createScreenStatus;
    }

    public Integer getMakeScreenStatus() {
        return this.makeScreenStatus;
    }

    public Integer getOutScreenStatus() {
        return this.outScreenStatus;
    }

    /**
     * May differ from getMakeFinishQty, since the two are set independently. Sums or comparisons
     * between them are left to the caller.
     */
    public BigDecimal getCurrentMakeFinishQty() {
        return this.currentMakeFinishQty;
    }

    /**
     * Like the other source ids, it returns exactly what the caller last set, and nothing here
     * compares it with getOrderDetailId.
     */
    public Long getSourceOrderDetailId() {
        return this.sourceOrderDetailId;
    }


}

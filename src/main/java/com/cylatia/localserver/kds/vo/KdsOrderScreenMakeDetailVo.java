/*
 * Holds one order-screen detail record as a mutable, serializable bean: identifiers, product data,
 * BigDecimal quantities, Integer status and sort codes, nullable Long timestamps, a list of merged
 * ids, nested child details of this same type and a tag list. Callers create it with the
 * no-argument constructor, fill it through setters and read it through getters. No method
 * validates, derives or links values, so ranges and orderings are left to the callers. toString,
 * equals and hashCode each read every instance field through the getters, and equals and hashCode
 * use the same fields in the same order.
 */
package com.cylatia.localserver.kds.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Every instance field is private and reachable only through its own getter and setter, with no
 * check in between. The detailList field holds more instances of this class, so one object can be
 * the root of a tree of child details. equals, hashCode and toString walk that tree recursively,
 * so the tree must contain no cycle. Implementing Serializable lets instances pass through Java
 * object streams, provided every value reachable from them is serializable too.
 */
public class KdsOrderScreenMakeDetailVo implements Serializable {

    /**
     * Java serialization compares this value with the one stored in a stream and throws
     * InvalidClassException on a mismatch, so it must stay unchanged for streams written earlier
     * to remain readable. Reading a stream runs none of this class's field initializers. A field
     * missing from an older stream comes back null, not with its declared default such as 1 for
     * canMakeFlag or 0 for the sort fields.
     */
    private static final long serialVersionUID = 4118746230973277962L;
    /**
     * 厨房单内菜品ID
     */
    private String makeDetailId;

    /**
     * 母单ID
     */
    private Long makeId;

    /**
     * Nullable Long with no documentation and no default. It is read only through getGroupId, and
     * it counts in equals and hashCode like every other field.
     */
    private Long groupId;

    /**
     * 所属组织ID
     */
    private Long orgId;

    /**
     * 组织名称
     */
    private String orgName;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 所属商品ID
     */
    private Long goodsId;

    /**
     * 所属商品编码
     */
    private String goodsCode;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 助记码
     */
    private String mnemonicCode = "";

    /**
     * 商品批次号
     */
    private Integer goodsBatchNo;

    /**
     * SKU ID
     */
    private Long skuId;

    /**
     * 销售单位
     */
    private String saleUnit;

    /**
     * 商品类型
     */
    private Integer goodsType;

    /**
     * 商品数量
     */
    private BigDecimal goodsQty;

    /**
     * 备注
     */
    private String detailRemark;

    /**
     * 做法
     */
    private String practice;

    /**
     * 隶属的取餐窗口
     */
    private Long pickupWindowId;

    /**
     * 当前所在屏幕
     */
    private Integer currentScreen;

    /**
     * 制作状态
     */
    private Integer makeStatus;

    /**
     * 实际完成数量
     */
    private BigDecimal makeFinishQty;

    /**
     * 开始制作时间
     */
    private Long makeStartTime;

    /**
     * 完成制作时间
     */
    private Long makeFinishTime;

    /**
     * 创建开始时间
     */
    private Long createBeginTime;

    /**
     * 创建结束时间
     */
    private Long createEndTime;

    /**
     * 制作开始时间
     */
    private Long makeBeginTime;

    /**
     * 制作结束时间
     */
    private Long makeEndTime;

    /**
     * 出餐开始时间
     */
    private Long outBeginTime;

    /**
     * 出餐结束时间
     */
    private Long outEndTime;

    /**
     * 是否虚拟商品
     */
    private Integer isVirtual;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 超时标记
     */
    private Integer timeoutMark;

    /**
     * 合并详情ID列表
     */
    private List<Long> mergeDetaiIdList = new ArrayList<>();

    /**
     * 商品是否可以制作标识，默认为1
     */
    private Integer canMakeFlag = 1;

    /**
     * 展示样式，默认为2
     */
    private Integer displayStyle = 2;
    /**
     * 组合商品明细
     */
    private List<KdsOrderScreenMakeDetailVo> detailList;

    /**
     * 标签列表
     */
    private List<ScreenMakeDetailTagVo> tagList;

    /* ------------ 标签信息 -------------- */

    /**
     * 来源关联ID
     */
    private Long sourceRelationId;

    /**
     * 来源套餐ID
     */
    private Long sourcePackageId;
    /**
     * 配件组ID
     */
    private Long sourceFixingsId;

    /**
     * 来源分区ID
     */
    private Long sourcePartitionId;

    /**
     * 来源订单明细ID
     */
    private Long sourceOrderDetailId;

    /* ------------ 大屏-状态 ------------- */

    /**
     * 创建屏状态
     */
    private Integer createScreenStatus;

    /**
     * 制作屏状态
     */
    private Integer makeScreenStatus;

    /**
     * 出餐屏状态
     */
    private Integer outScreenStatus;

    /* ------------ KDS SIGN ------------ */
    /**
     * 桌台名称
     */
    private String tableBrand;

    /**
     * 取餐号
     */
    private String pickupCode;

    /**
     * 流水号
     */
    private String serialNo;

    /**
     * 业务类型
     */
    private Integer businessType;

    /**
     * 平台类型
     */
    private Integer platformType;

    /**
     * 制作时间
     */
    private Long makeTime;

    /**
     * 是否启用组合商品价格自动计算
     */
    private Integer enableCombinationPriceAutoCalculation;

    /**
     * 线下一级分类
     */
    private Long offlineCategoryId;
    /**
     * Declared with no initializer, so it stays null until setOfflineCategorySort runs, unlike
     * takeAwaySort and the other sort fields below, which start at 0. A comparator that unboxes it
     * to int throws NullPointerException on an instance where it was never set.
     */
    private Integer offlineCategorySort;
    /**
     * 线下二级分类
     */
    private Long offlineSecondCategoryId;
    /**
     * Same null-until-set behaviour as offlineCategorySort. It pairs with offlineSecondCategoryId,
     * but nothing here ties the two together, so one can be set while the other stays null.
     */
    private Integer offlineSecondCategorySort;
    /**
     * 备注
     */
    private String remark;
    /**
     * 修改时间
     */
    private Long updateTime;

    /**
     * Nullable Integer flag with no default. Apart from equals, hashCode and toString, the shown
     * code never reads it, so its allowed codes are fixed by the callers.
     */
    private Integer isWeigh;
    /**
     * Starts at 0 rather than null, so a fresh instance can be sorted on this key without a null
     * check. setTakeAwaySort(null) still stores null, after which unboxing throws
     * NullPointerException.
     */
    private Integer takeAwaySort=0;
    /**
     * Starts at 0 like takeAwaySort. Two fresh instances therefore match on this field in equals,
     * while one set to null does not match one left at 0.
     */
    private Integer pickupSort=0;
    /**
     * Starts at 0 like the other sort keys here. In hashCode, the step for this field adds
     * Integer.valueOf(0).hashCode(), which is 0, whereas a null value would add 43.
     */
    private Integer goodsSort=0;
    /**
     * Also starts at 0. Nothing in this class computes it from the other sort fields, so callers
     * set it on its own.
     */
    private Integer defaultSort=0;
    /**
     * 商品出品时间
     */
    private Long goodsProductTime;


    /**
     * Runs only the field initializers. Afterwards mnemonicCode is non-null, mergeDetaiIdList is a
     * new empty ArrayList, canMakeFlag is 1, displayStyle is 2 and the four sort fields are 0.
     * detailList, tagList and every other field stay null until a setter fills them.
     */
    public KdsOrderScreenMakeDetailVo() {

    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    /**
     * Overwrites the default of 1 without any check. Passing null makes getCanMakeFlag return
     * null, and that instance then differs from a fresh one in equals on this field alone.
     */
    public void setCanMakeFlag(Integer canMakeFlag) {
        this.canMakeFlag = canMakeFlag;
    }

    /**
     * Stores the value as given. Nothing compares it with createEndTime, so a begin later than the
     * end, or only one of the two being set, is kept as is.
     */
    public void setCreateBeginTime(Long createBeginTime) {
        this.createBeginTime = createBeginTime;
    }

    /**
     * Counterpart of setCreateBeginTime and equally unchecked, so either value may stay null.
     */
    public void setCreateEndTime(Long createEndTime) {
        this.createEndTime = createEndTime;
    }

    public void setCreateScreenStatus(Integer createScreenStatus) {
        this.createScreenStatus = createScreenStatus;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentScreen(Integer currentScreen) {
        this.currentScreen = currentScreen;
    }

    public void setDefaultSort(Integer defaultSort) {
        this.defaultSort = defaultSort;
    }

    /**
     * Keeps the caller's list object itself, not a copy. Later additions or removals made through
     * that list show up in this instance and change its hashCode and equals result. The entries
     * are compared, hashed and printed recursively, so the list must not contain this instance or
     * any of its ancestors.
     */
    public void setDetailList(List<KdsOrderScreenMakeDetailVo> detailList) {
        this.detailList = detailList;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    /**
     * Replaces the default of 2 without any check. null is accepted, and toString then prints it
     * as null.
     */
    public void setDisplayStyle(Integer displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setEnableCombinationPriceAutoCalculation(Integer enableCombinationPriceAutoCalculation) {
        this.enableCombinationPriceAutoCalculation = enableCombinationPriceAutoCalculation;
    }

    public void setGoodsBatchNo(Integer goodsBatchNo) {
        this.goodsBatchNo = goodsBatchNo;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsProductTime(Long goodsProductTime) {
        this.goodsProductTime = goodsProductTime;
    }

    /**
     * In equals and hashCode, BigDecimal equality depends on scale as well as value. A quantity
     * set to new BigDecimal("2.0") is unequal to one set to new BigDecimal("2.00"), even though
     * compareTo returns 0, so the scale passed here decides matching.
     */
    public void setGoodsQty(BigDecimal goodsQty) {
        this.goodsQty = goodsQty;
    }

    public void setGoodsSort(Integer goodsSort) {
        this.goodsSort = goodsSort;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setIsVirtual(Integer isVirtual) {
        this.isVirtual = isVirtual;
    }

    public void setIsWeigh(Integer isWeigh) {
        this.isWeigh = isWeigh;
    }

    /**
     * Like the create pair, the make begin and end values are stored separately, with no ordering
     * check between them.
     */
    public void setMakeBeginTime(Long makeBeginTime) {
        this.makeBeginTime = makeBeginTime;
    }

    public void setMakeDetailId(String makeDetailId) {
        this.makeDetailId = makeDetailId;
    }

    public void setMakeEndTime(Long makeEndTime) {
        this.makeEndTime = makeEndTime;
    }

    /**
     * Stored without any check against goodsQty, so a finished quantity that is above the ordered
     * quantity, negative or null is kept. The same scale rule as for goodsQty applies in equals.
     */
    public void setMakeFinishQty(BigDecimal makeFinishQty) {
        this.makeFinishQty = makeFinishQty;
    }

    public void setMakeFinishTime(Long makeFinishTime) {
        this.makeFinishTime = makeFinishTime;
    }

    public void setMakeId(Long makeId) {
        this.makeId = makeId;
    }

    public void setMakeScreenStatus(Integer makeScreenStatus) {
        this.makeScreenStatus = makeScreenStatus;
    }

    public void setMakeStartTime(Long makeStartTime) {
        this.makeStartTime = makeStartTime;
    }

    public void setMakeStatus(Integer makeStatus) {
        this.makeStatus = makeStatus;
    }

    public void setMakeTime(Long makeTime) {
        this.makeTime = makeTime;
    }

    /**
     * Replaces the initial empty list with the caller's list object, not a copy. Passing null
     * makes getMergeDetaiIdList return null, so code that adds ids to the getter's result would
     * then throw NullPointerException. An empty list and null also compare unequal in equals.
     */
    public void setMergeDetaiIdList(List<Long> mergeDetaiIdList) {
        this.mergeDetaiIdList = mergeDetaiIdList;
    }

    /**
     * Overwrites the non-null initial value. null is accepted, after which this instance and a
     * fresh one differ in equals on this field.
     */
    public void setMnemonicCode(String mnemonicCode) {
        this.mnemonicCode = mnemonicCode;
    }

    public void setOfflineCategoryId(Long offlineCategoryId) {
        this.offlineCategoryId = offlineCategoryId;
    }

    public void setOfflineCategorySort(Integer offlineCategorySort) {
        this.offlineCategorySort = offlineCategorySort;
    }

    public void setOfflineSecondCategoryId(Long offlineSecondCategoryId) {
        this.offlineSecondCategoryId = offlineSecondCategoryId;
    }

    public void setOfflineSecondCategorySort(Integer offlineSecondCategorySort) {
        this.offlineSecondCategorySort = offlineSecondCategorySort;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Out begin and end times are kept separately, as for the create and make pairs, and either
     * may stay null.
     */
    public void setOutBeginTime(Long outBeginTime) {
        this.outBeginTime = outBeginTime;
    }

    public void setOutEndTime(Long outEndTime) {
        this.outEndTime = outEndTime;
    }

    public void setOutScreenStatus(Integer outScreenStatus) {
        this.outScreenStatus = outScreenStatus;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public void setPickupSort(Integer pickupSort) {
        this.pickupSort = pickupSort;
    }

    public void setPickupWindowId(Long pickupWindowId) {
        this.pickupWindowId = pickupWindowId;
    }

    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

    public void setPractice(String practice) {
        this.practice = practice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public void setSourceFixingsId(Long sourceFixingsId) {
        this.sourceFixingsId = sourceFixingsId;
    }

    public void setSourceOrderDetailId(Long sourceOrderDetailId) {
        this.sourceOrderDetailId = sourceOrderDetailId;
    }

    public void setSourcePackageId(Long sourcePackageId) {
        this.sourcePackageId = sourcePackageId;
    }

    public void setSourcePartitionId(Long sourcePartitionId) {
        this.sourcePartitionId = sourcePartitionId;
    }

    public void setSourceRelationId(Long sourceRelationId) {
        this.sourceRelationId = sourceRelationId;
    }

    public void setTableBrand(String tableBrand) {
        this.tableBrand = tableBrand;
    }

    /**
     * Keeps the caller's list object. equals and hashCode go through List.equals and
     * List.hashCode, which call each ScreenMakeDetailTagVo element's own equals and hashCode, so
     * tag matching is only as strict as that class makes it.
     */
    public void setTagList(List<ScreenMakeDetailTagVo> tagList) {
        this.tagList = tagList;
    }

    /**
     * Accepts null, which removes the 0 default that lets sorting skip null checks.
     */
    public void setTakeAwaySort(Integer takeAwaySort) {
        this.takeAwaySort = takeAwaySort;
    }

    public void setTimeoutMark(Integer timeoutMark) {
        this.timeoutMark = timeoutMark;
    }

    /**
     * Changing only this timestamp is enough to change both equals and hashCode, because
     * updateTime takes part in both.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Builds the text by reading each field through its getter, so a subclass that overrides a
     * getter changes the output. String concatenation prints null fields as the word null. Lists
     * print through List.toString, and detailList entries print through this same method, so a
     * deep child tree gives a long string and a cyclic one ends in StackOverflowError.
     */
    @Override
    public String toString() {
        // The prefix is a fixed literal, not taken from getClass(), so subclass instances still
        // print under this class's name.
        return "KdsOrderScreenMakeDetailVo(" +
                "makeDetailId=" + this.getMakeDetailId() +
                ", makeId=" + this.getMakeId() +
                ", groupId=" + this.getGroupId() +
                ", orgId=" + this.getOrgId() +
                ", orgName=" + this.getOrgName() +
                ", orderNo=" + this.getOrderNo() +
                ", goodsId=" + this.getGoodsId() +
                ", goodsCode=" + this.getGoodsCode() +
                ", goodsName=" + this.getGoodsName() +
                ", mnemonicCode=" + this.getMnemonicCode() +
                ", goodsBatchNo=" + this.getGoodsBatchNo() +
                ", skuId=" + this.getSkuId() +
                ", saleUnit=" + this.getSaleUnit() +
                ", goodsType=" + this.getGoodsType() +
                ", goodsQty=" + this.getGoodsQty() +
                ", detailRemark=" + this.getDetailRemark() +
                ", practice=" + this.getPractice() +
                ", pickupWindowId=" + this.getPickupWindowId() +
                ", currentScreen=" + this.getCurrentScreen() +
                ", makeStatus=" + this.getMakeStatus() +
                ", makeFinishQty=" + this.getMakeFinishQty() +
                ", makeStartTime=" + this.getMakeStartTime() +
                ", makeFinishTime=" + this.getMakeFinishTime() +
                ", createBeginTime=" + this.getCreateBeginTime() +
                ", createEndTime=" + this.getCreateEndTime() +
                ", makeBeginTime=" + this.getMakeBeginTime() +
                ", makeEndTime=" + this.getMakeEndTime() +
                ", outBeginTime=" + this.getOutBeginTime() +
                ", outEndTime=" + this.getOutEndTime() +
                ", isVirtual=" + this.getIsVirtual() +
                ", createTime=" + this.getCreateTime() +
                ", timeoutMark=" + this.getTimeoutMark() +
                ", mergeDetaiIdList=" + this.getMergeDetaiIdList() +
                ", detailList=" + this.getDetailList() +
                ", tagList=" + this.getTagList() +
                ", sourceRelationId=" + this.getSourceRelationId() +
                ", sourcePackageId=" + this.getSourcePackageId() +
                ", sourceFixingsId=" + this.getSourceFixingsId() +
                ", sourcePartitionId=" + this.getSourcePartitionId() +
                ", sourceOrderDetailId=" + this.getSourceOrderDetailId() +
                ", createScreenStatus=" + this.getCreateScreenStatus() +
                ", makeScreenStatus=" + this.getMakeScreenStatus() +
                ", outScreenStatus=" + this.getOutScreenStatus() +
                ", tableBrand=" + this.getTableBrand() +
                ", pickupCode=" + this.getPickupCode() +
                ", serialNo=" + this.getSerialNo() +
                ", businessType=" + this.getBusinessType() +
                ", platformType=" + this.getPlatformType() +
                ", makeTime=" + this.getMakeTime() +
                ", offlineCategoryId=" + this.getOfflineCategoryId() +
                ", offlineCategorySort=" + this.getOfflineCategorySort() +
                ", offlineSecondCategoryId=" + this.getOfflineSecondCategoryId() +
                ", offlineSecondCategorySort=" + this.getOfflineSecondCategorySort() +
                ", remark=" + this.getRemark() +
                ", updateTime=" + this.getUpdateTime() +
                ", canMakeFlag=" + this.getCanMakeFlag() +
                ", displayStyle=" + this.getDisplayStyle() +
                ", isWeigh=" + this.getIsWeigh() +
                ", takeAwaySort=" + this.getTakeAwaySort() +
                ", pickupSort=" + this.getPickupSort() +
                ", goodsSort=" + this.getGoodsSort() +
                ", defaultSort=" + this.getDefaultSort() +
                ", goodsProductTime=" + this.getGoodsProductTime() +
                ", enableCombinationPriceAutoCalculation=" + this.getEnableCombinationPriceAutoCalculation() +
                ")";
    }

    public String getMakeDetailId() {
        return makeDetailId;
    }

    public Long getMakeId() {
        return makeId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * Returns the stored reference. It is non-null on a freshly constructed object but can be null
     * after setMnemonicCode(null), or after reading an older serialized form that lacks the field.
     */
    public String getMnemonicCode() {
        return mnemonicCode;
    }

    public Integer getGoodsBatchNo() {
        return goodsBatchNo;
    }

    public Long getSkuId() {
        return skuId;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    /**
     * Returns the stored BigDecimal. BigDecimal is immutable, so callers can't change this
     * object's quantity through the returned reference, only through setGoodsQty.
     */
    public BigDecimal getGoodsQty() {
        return goodsQty;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public String getPractice() {
        return practice;
    }

    public Long getPickupWindowId() {
        return pickupWindowId;
    }

    public Integer getCurrentScreen() {
        return currentScreen;
    }

    public Integer getMakeStatus() {
        return makeStatus;
    }

    public BigDecimal getMakeFinishQty() {
        return makeFinishQty;
    }

    public Long getMakeStartTime() {
        return makeStartTime;
    }

    public Long getMakeFinishTime() {
        return makeFinishTime;
    }

    public Long getCreateBeginTime() {
        return createBeginTime;
    }

    public Long getCreateEndTime() {
        return createEndTime;
    }

    public Long getMakeBeginTime() {
        return makeBeginTime;
    }

    public Long getMakeEndTime() {
        return makeEndTime;
    }

    public Long getOutBeginTime() {
        return outBeginTime;
    }

    public Long getOutEndTime() {
        return outEndTime;
    }

    public Integer getIsVirtual() {
        return isVirtual;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getTimeoutMark() {
        return timeoutMark;
    }

    /**
     * Returns the list field itself, not a copy. Adding an id to the result changes this object,
     * its equals result and its hashCode, which matters if the instance already sits in a HashSet
     * or is used as a HashMap key.
     */
    public List<Long> getMergeDetaiIdList() {
        return mergeDetaiIdList;
    }

    /**
     * Returns null until setDetailList runs, because the field has no initializer, so callers
     * walking child details must check for null before iterating.
     */
    public List<KdsOrderScreenMakeDetailVo> getDetailList() {
        return detailList;
    }

    /**
     * Also null until set, like detailList, so iteration needs the same null check.
     */
    public List<ScreenMakeDetailTagVo> getTagList() {
        return tagList;
    }

    public Long getSourceRelationId() {
        return sourceRelationId;
    }

    public Long getSourcePackageId() {
        return sourcePackageId;
    }

    public Long getSourceFixingsId() {
        return sourceFixingsId;
    }

    public Long getSourcePartitionId() {
        return sourcePartitionId;
    }

    public Long getSourceOrderDetailId() {
        return sourceOrderDetailId;
    }

    public Integer getCreateScreenStatus() {
        return createScreenStatus;
    }

    public Integer getMakeScreenStatus() {
        return makeScreenStatus;
    }

    public Integer getOutScreenStatus() {
        return outScreenStatus;
    }

    public String getTableBrand() {
        return tableBrand;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public Integer getPlatformType() {
        return platformType;
    }

    public Long getMakeTime() {
        return makeTime;
    }

    public Long getOfflineCategoryId() {
        return offlineCategoryId;
    }

    public Integer getOfflineCategorySort() {
        return offlineCategorySort;
    }

    public Long getOfflineSecondCategoryId() {
        return offlineSecondCategoryId;
    }

    public Integer getOfflineSecondCategorySort() {
        return offlineSecondCategorySort;
    }

    public String getRemark() {
        return remark;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns 1 for a new object unless a setter changed it. The value is a boxed Integer, so
     * comparing it with == against another boxed Integer is reliable only within the small cached
     * range, while equals always compares by value.
     */
    public Integer getCanMakeFlag() {
        return canMakeFlag;
    }

    public Integer getDisplayStyle() {
        return displayStyle;
    }

    public Integer getIsWeigh() {
        return isWeigh;
    }

    public Integer getTakeAwaySort() {
        return takeAwaySort;
    }

    public Integer getPickupSort() {
        return pickupSort;
    }

    public Integer getGoodsSort() {
        return goodsSort;
    }

    /**
     * Returns 0 for a fresh instance, but null once setDefaultSort(null) has run or when an older
     * serialized form lacked the field.
     */
    public Integer getDefaultSort() {
        return defaultSort;
    }

    public Long getGoodsProductTime() {
        return goodsProductTime;
    }

    public Integer getEnableCombinationPriceAutoCalculation() {
        return enableCombinationPriceAutoCalculation;
    }

    /**
     * Compares two instances field by field in a fixed order: first the Long and Integer fields,
     * then the String, BigDecimal and List fields. It returns false at the first mismatch, so the
     * order changes only how soon a mismatch is found, not the answer. Every instance field takes
     * part, including timestamps, status codes and sort keys.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an object always equals itself, and taking this branch also avoids
        // walking its child tree.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check. It also lets subclasses through, which the canEqual call below then filters.
        if (!(o instanceof KdsOrderScreenMakeDetailVo)) return false;
        final KdsOrderScreenMakeDetailVo other = (KdsOrderScreenMakeDetailVo) o;
        // Asks the other object whether it accepts this class. For a subclass that overrides
        // canEqual to require its own type, base.equals(sub) fails here just as sub.equals(base)
        // fails at the instanceof check, which keeps equality symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$makeId = this.getMakeId();
        final Object other$makeId = other.getMakeId();
        // Null-aware comparison used for every field: two nulls match, a null and a non-null do
        // not, and two non-null values are compared with equals. Using equals instead of ==
        // matters for boxed Long values: two separate Long objects holding 1000 are unequal under
        // == but equal under equals.
        if (this$makeId == null ? other$makeId != null : !this$makeId.equals(other$makeId)) return false;
        final Object this$groupId = this.getGroupId();
        final Object other$groupId = other.getGroupId();
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
        final Object this$orgId = this.getOrgId();
        final Object other$orgId = other.getOrgId();
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) return false;
        final Object this$goodsId = this.getGoodsId();
        final Object other$goodsId = other.getGoodsId();
        if (this$goodsId == null ? other$goodsId != null : !this$goodsId.equals(other$goodsId)) return false;
        final Object this$goodsBatchNo = this.getGoodsBatchNo();
        final Object other$goodsBatchNo = other.getGoodsBatchNo();
        if (this$goodsBatchNo == null ? other$goodsBatchNo != null : !this$goodsBatchNo.equals(other$goodsBatchNo))
            return false;
        final Object this$skuId = this.getSkuId();
        final Object other$skuId = other.getSkuId();
        if (this$skuId == null ? other$skuId != null : !this$skuId.equals(other$skuId)) return false;
        final Object this$goodsType = this.getGoodsType();
        final Object other$goodsType = other.getGoodsType();
        if (this$goodsType == null ? other$goodsType != null : !this$goodsType.equals(other$goodsType)) return false;
        final Object this$pickupWindowId = this.getPickupWindowId();
        final Object other$pickupWindowId = other.getPickupWindowId();
        if (this$pickupWindowId == null ? other$pickupWindowId != null : !this$pickupWindowId.equals(other$pickupWindowId))
            return false;
        final Object this$currentScreen = this.getCurrentScreen();
        final Object other$currentScreen = other.getCurrentScreen();
        if (this$currentScreen == null ? other$currentScreen != null : !this$currentScreen.equals(other$currentScreen))
            return false;
        final Object this$makeStatus = this.getMakeStatus();
        final Object other$makeStatus = other.getMakeStatus();
        if (this$makeStatus == null ? other$makeStatus != null : !this$makeStatus.equals(other$makeStatus))
            return false;
        final Object this$makeStartTime = this.getMakeStartTime();
        final Object other$makeStartTime = other.getMakeStartTime();
        if (this$makeStartTime == null ? other$makeStartTime != null : !this$makeStartTime.equals(other$makeStartTime))
            return false;
        final Object this$makeFinishTime = this.getMakeFinishTime();
        final Object other$makeFinishTime = other.getMakeFinishTime();
        if (this$makeFinishTime == null ? other$makeFinishTime != null : !this$makeFinishTime.equals(other$makeFinishTime))
            return false;
        final Object this$createBeginTime = this.getCreateBeginTime();
        final Object other$createBeginTime = other.getCreateBeginTime();
        if (this$createBeginTime == null ? other$createBeginTime != null : !this$createBeginTime.equals(other$createBeginTime))
            return false;
        final Object this$createEndTime = this.getCreateEndTime();
        final Object other$createEndTime = other.getCreateEndTime();
        if (this$createEndTime == null ? other$createEndTime != null : !this$createEndTime.equals(other$createEndTime))
            return false;
        final Object this$makeBeginTime = this.getMakeBeginTime();
        final Object other$makeBeginTime = other.getMakeBeginTime();
        if (this$makeBeginTime == null ? other$makeBeginTime != null : !this$makeBeginTime.equals(other$makeBeginTime))
            return false;
        final Object this$makeEndTime = this.getMakeEndTime();
        final Object other$makeEndTime = other.getMakeEndTime();
        if (this$makeEndTime == null ? other$makeEndTime != null : !this$makeEndTime.equals(other$makeEndTime))
            return false;
        final Object this$outBeginTime = this.getOutBeginTime();
        final Object other$outBeginTime = other.getOutBeginTime();
        if (this$outBeginTime == null ? other$outBeginTime != null : !this$outBeginTime.equals(other$outBeginTime))
            return false;
        final Object this$outEndTime = this.getOutEndTime();
        final Object other$outEndTime = other.getOutEndTime();
        if (this$outEndTime == null ? other$outEndTime != null : !this$outEndTime.equals(other$outEndTime))
            return false;
        final Object this$isVirtual = this.getIsVirtual();
        final Object other$isVirtual = other.getIsVirtual();
        if (this$isVirtual == null ? other$isVirtual != null : !this$isVirtual.equals(other$isVirtual))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$timeoutMark = this.getTimeoutMark();
        final Object other$timeoutMark = other.getTimeoutMark();
        if (this$timeoutMark == null ? other$timeoutMark != null : !this$timeoutMark.equals(other$timeoutMark))
            return false;
        final Object this$sourceRelationId = this.getSourceRelationId();
        final Object other$sourceRelationId = other.getSourceRelationId();
        if (this$sourceRelationId == null ? other$sourceRelationId != null : !this$sourceRelationId.equals(other$sourceRelationId))
            return false;
        final Object this$sourcePackageId = this.getSourcePackageId();
        final Object other$sourcePackageId = other.getSourcePackageId();
        if (this$sourcePackageId == null ? other$sourcePackageId != null : !this$sourcePackageId.equals(other$sourcePackageId))
            return false;
        final Object this$sourceFixingsId = this.getSourceFixingsId();
        final Object other$sourceFixingsId = other.getSourceFixingsId();
        if (this$sourceFixingsId == null ? other$sourceFixingsId != null : !this$sourceFixingsId.equals(other$sourceFixingsId))
            return false;
        final Object this$sourcePartitionId = this.getSourcePartitionId();
        final Object other$sourcePartitionId = other.getSourcePartitionId();
        if (this$sourcePartitionId == null ? other$sourcePartitionId != null : !this$sourcePartitionId.equals(other$sourcePartitionId))
            return false;
        final Object this$sourceOrderDetailId = this.getSourceOrderDetailId();
        final Object other$sourceOrderDetailId = other.getSourceOrderDetailId();
        if (this$sourceOrderDetailId == null ? other$sourceOrderDetailId != null : !this$sourceOrderDetailId.equals(other$sourceOrderDetailId))
            return false;
        final Object this$createScreenStatus = this.getCreateScreenStatus();
        final Object other$createScreenStatus = other.getCreateScreenStatus();
        if (this$createScreenStatus == null ? other$createScreenStatus != null : !this$createScreenStatus.equals(other$createScreenStatus))
            return false;
        final Object this$makeScreenStatus = this.getMakeScreenStatus();
        final Object other$makeScreenStatus = other.getMakeScreenStatus();
        if (this$makeScreenStatus == null ? other$makeScreenStatus != null : !this$makeScreenStatus.equals(other$makeScreenStatus))
            return false;
        final Object this$outScreenStatus = this.getOutScreenStatus();
        final Object other$outScreenStatus = other.getOutScreenStatus();
        if (this$outScreenStatus == null ? other$outScreenStatus != null : !this$outScreenStatus.equals(other$outScreenStatus))
            return false;
        final Object this$businessType = this.getBusinessType();
        final Object other$businessType = other.getBusinessType();
        if (this$businessType == null ? other$businessType != null : !this$businessType.equals(other$businessType))
            return false;
        final Object this$platformType = this.getPlatformType();
        final Object other$platformType = other.getPlatformType();
        if (this$platformType == null ? other$platformType != null : !this$platformType.equals(other$platformType))
            return false;
        final Object this$makeTime = this.getMakeTime();
        final Object other$makeTime = other.getMakeTime();
        if (this$makeTime == null ? other$makeTime != null : !this$makeTime.equals(other$makeTime)) return false;
        final Object this$offlineCategoryId = this.getOfflineCategoryId();
        final Object other$offlineCategoryId = other.getOfflineCategoryId();
        if (this$offlineCategoryId == null ? other$offlineCategoryId != null : !this$offlineCategoryId.equals(other$offlineCategoryId))
            return false;
        final Object this$offlineCategorySort = this.getOfflineCategorySort();
        final Object other$offlineCategorySort = other.getOfflineCategorySort();
        if (this$offlineCategorySort == null ? other$offlineCategorySort != null : !this$offlineCategorySort.equals(other$offlineCategorySort))
            return false;
        final Object this$offlineSecondCategoryId = this.getOfflineSecondCategoryId();
        final Object other$offlineSecondCategoryId = other.getOfflineSecondCategoryId();
        if (this$offlineSecondCategoryId == null ? other$offlineSecondCategoryId != null : !this$offlineSecondCategoryId.equals(other$offlineSecondCategoryId))
            return false;
        final Object this$offlineSecondCategorySort = this.getOfflineSecondCategorySort();
        final Object other$offlineSecondCategorySort = other.getOfflineSecondCategorySort();
        if (this$offlineSecondCategorySort == null ? other$offlineSecondCategorySort != null : !this$offlineSecondCategorySort.equals(other$offlineSecondCategorySort))
            return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        // updateTime takes part too, so a copy refreshed with a newer update time no longer equals
        // the older copy, even when nothing else changed.
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        final Object this$canMakeFlag = this.getCanMakeFlag();
        final Object other$canMakeFlag = other.getCanMakeFlag();
        // A null canMakeFlag never equals the default 1. An instance read from an older serialized
        // stream, where this field comes back null, therefore differs from a freshly built one.
        if (this$canMakeFlag == null ? other$canMakeFlag != null : !this$canMakeFlag.equals(other$canMakeFlag))
            return false;
        final Object this$displayStyle = this.getDisplayStyle();
        final Object other$displayStyle = other.getDisplayStyle();
        if (this$displayStyle == null ? other$displayStyle != null : !this$displayStyle.equals(other$displayStyle))
            return false;
        final Object this$isWeigh = this.getIsWeigh();
        final Object other$isWeigh = other.getIsWeigh();
        if (this$isWeigh == null ? other$isWeigh != null : !this$isWeigh.equals(other$isWeigh)) return false;
        final Object this$takeAwaySort = this.getTakeAwaySort();
        final Object other$takeAwaySort = other.getTakeAwaySort();
        if (this$takeAwaySort == null ? other$takeAwaySort != null : !this$takeAwaySort.equals(other$takeAwaySort))
            return false;
        final Object this$pickupSort = this.getPickupSort();
        final Object other$pickupSort = other.getPickupSort();
        if (this$pickupSort == null ? other$pickupSort != null : !this$pickupSort.equals(other$pickupSort))
            return false;
        final Object this$goodsSort = this.getGoodsSort();
        final Object other$goodsSort = other.getGoodsSort();
        if (this$goodsSort == null ? other$goodsSort != null : !this$goodsSort.equals(other$goodsSort)) return false;
        final Object this$defaultSort = this.getDefaultSort();
        final Object other$defaultSort = other.getDefaultSort();
        if (this$defaultSort == null ? other$defaultSort != null : !this$defaultSort.equals(other$defaultSort))
            return false;
        final Object this$goodsProductTime = this.getGoodsProductTime();
        final Object other$goodsProductTime = other.getGoodsProductTime();
        if (this$goodsProductTime == null ? other$goodsProductTime != null : !this$goodsProductTime.equals(other$goodsProductTime))
            return false;
        final Object this$enableCombinationPriceAutoCalculation = this.getEnableCombinationPriceAutoCalculation();
        final Object other$enableCombinationPriceAutoCalculation = other.getEnableCombinationPriceAutoCalculation();
        if (this$enableCombinationPriceAutoCalculation == null ? other$enableCombinationPriceAutoCalculation != null : !this$enableCombinationPriceAutoCalculation.equals(other$enableCombinationPriceAutoCalculation))
            return false;
        final Object this$makeDetailId = this.getMakeDetailId();
        final Object other$makeDetailId = other.getMakeDetailId();
        // makeDetailId is compared as a String by content. Identical ids alone do not make two
        // instances equal, because all other fields must match as well.
        if (this$makeDetailId == null ? other$makeDetailId != null : !this$makeDetailId.equals(other$makeDetailId))
            return false;
        final Object this$orgName = this.getOrgName();
        final Object other$orgName = other.getOrgName();
        if (this$orgName == null ? other$orgName != null : !this$orgName.equals(other$orgName)) return false;
        final Object this$orderNo = this.getOrderNo();
        final Object other$orderNo = other.getOrderNo();
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo)) return false;
        final Object this$goodsCode = this.getGoodsCode();
        final Object other$goodsCode = other.getGoodsCode();
        if (this$goodsCode == null ? other$goodsCode != null : !this$goodsCode.equals(other$goodsCode)) return false;
        final Object this$goodsName = this.getGoodsName();
        final Object other$goodsName = other.getGoodsName();
        if (this$goodsName == null ? other$goodsName != null : !this$goodsName.equals(other$goodsName)) return false;
        final Object this$mnemonicCode = this.getMnemonicCode();
        final Object other$mnemonicCode = other.getMnemonicCode();
        if (this$mnemonicCode == null ? other$mnemonicCode != null : !this$mnemonicCode.equals(other$mnemonicCode))
            return false;
        final Object this$saleUnit = this.getSaleUnit();
        final Object other$saleUnit = other.getSaleUnit();
        if (this$saleUnit == null ? other$saleUnit != null : !this$saleUnit.equals(other$saleUnit)) return false;
        final Object this$goodsQty = this.getGoodsQty();
        final Object other$goodsQty = other.getGoodsQty();
        // BigDecimal.equals counts scale: quantities 1.5 and 1.50 fail here even though compareTo
        // gives 0, so details built from differently scaled sources compare unequal.
        if (this$goodsQty == null ? other$goodsQty != null : !this$goodsQty.equals(other$goodsQty)) return false;
        final Object this$detailRemark = this.getDetailRemark();
        final Object other$detailRemark = other.getDetailRemark();
        if (this$detailRemark == null ? other$detailRemark != null : !this$detailRemark.equals(other$detailRemark))
            return false;
        final Object this$practice = this.getPractice();
        final Object other$practice = other.getPractice();
        if (this$practice == null ? other$practice != null : !this$practice.equals(other$practice)) return false;
        final Object this$makeFinishQty = this.getMakeFinishQty();
        final Object other$makeFinishQty = other.getMakeFinishQty();
        // makeFinishQty follows the same scale-sensitive rule as goodsQty.
        if (this$makeFinishQty == null ? other$makeFinishQty != null : !this$makeFinishQty.equals(other$makeFinishQty))
            return false;
        final Object this$mergeDetaiIdList = this.getMergeDetaiIdList();
        final Object other$mergeDetaiIdList = other.getMergeDetaiIdList();
        // List.equals compares size and then elements in order, so [1, 2] and [2, 1] are unequal.
        // An empty list never equals null, so a detail whose list was set to null differs from a
        // fresh one.
        if (this$mergeDetaiIdList == null ? other$mergeDetaiIdList != null : !this$mergeDetaiIdList.equals(other$mergeDetaiIdList))
            return false;
        final Object this$detailList = this.getDetailList();
        final Object other$detailList = other.getDetailList();
        // Recurses into each child's equals. The cost grows with the number of nested details, and
        // a child list that leads back to this instance recurses until StackOverflowError.
        if (this$detailList == null ? other$detailList != null : !this$detailList.equals(other$detailList))
            return false;
        final Object this$tagList = this.getTagList();
        final Object other$tagList = other.getTagList();
        // Tag elements are compared with their own equals. If ScreenMakeDetailTagVo does not
        // override it, two lists match only when they hold the very same tag objects.
        if (this$tagList == null ? other$tagList != null : !this$tagList.equals(other$tagList)) return false;
        final Object this$tableBrand = this.getTableBrand();
        final Object other$tableBrand = other.getTableBrand();
        if (this$tableBrand == null ? other$tableBrand != null : !this$tableBrand.equals(other$tableBrand))
            return false;
        final Object this$pickupCode = this.getPickupCode();
        final Object other$pickupCode = other.getPickupCode();
        if (this$pickupCode == null ? other$pickupCode != null : !this$pickupCode.equals(other$pickupCode))
            return false;
        final Object this$serialNo = this.getSerialNo();
        final Object other$serialNo = other.getSerialNo();
        if (this$serialNo == null ? other$serialNo != null : !this$serialNo.equals(other$serialNo)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        // Reached only when every field pair has matched.
        return true;
    }

    /**
     * Part of the symmetric-equality pattern at the start of equals. A subclass that adds state
     * can override this to accept only its own type, so base and subclass instances then never
     * compare equal in either direction.
     */
    protected boolean canEqual(Object other) {
        return other instanceof KdsOrderScreenMakeDetailVo;
    }

    public int hashCode() {
        // Multiplier applied before each field's hash is added. int arithmetic wraps on overflow,
        // which does not matter because only equality of results is used.
        final int PRIME = 59;
        // Starting value. With makeId null, the first step gives 1 * 59 + 43 = 102, and with
        // groupId also null the next gives 102 * 59 + 43 = 6061.
        int result = 1;
        final Object $makeId = this.getMakeId();
        // A null field adds 43, and a non-null field adds its own hashCode. For a makeId of Long
        // 5, Long.hashCode is 5, so this step gives 1 * 59 + 5 = 64.
        result = result * PRIME + ($makeId == null ? 43 : $makeId.hashCode());
        final Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        final Object $orgId = this.getOrgId();
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        final Object $goodsId = this.getGoodsId();
        result = result * PRIME + ($goodsId == null ? 43 : $goodsId.hashCode());
        final Object $goodsBatchNo = this.getGoodsBatchNo();
        result = result * PRIME + ($goodsBatchNo == null ? 43 : $goodsBatchNo.hashCode());
        final Object $skuId = this.getSkuId();
        result = result * PRIME + ($skuId == null ? 43 : $skuId.hashCode());
        final Object $goodsType = this.getGoodsType();
        result = result * PRIME + ($goodsType == null ? 43 : $goodsType.hashCode());
        final Object $pickupWindowId = this.getPickupWindowId();
        result = result * PRIME + ($pickupWindowId == null ? 43 : $pickupWindowId.hashCode());
        final Object $currentScreen = this.getCurrentScreen();
        result = result * PRIME + ($currentScreen == null ? 43 : $currentScreen.hashCode());
        final Object $makeStatus = this.getMakeStatus();
        result = result * PRIME + ($makeStatus == null ? 43 : $makeStatus.hashCode());
        final Object $makeStartTime = this.getMakeStartTime();
        result = result * PRIME + ($makeStartTime == null ? 43 : $makeStartTime.hashCode());
        final Object $makeFinishTime = this.getMakeFinishTime();
        result = result * PRIME + ($makeFinishTime == null ? 43 : $makeFinishTime.hashCode());
        final Object $createBeginTime = this.getCreateBeginTime();
        result = result * PRIME + ($createBeginTime == null ? 43 : $createBeginTime.hashCode());
        final Object $createEndTime = this.getCreateEndTime();
        result = result * PRIME + ($createEndTime == null ? 43 : $createEndTime.hashCode());
        final Object $makeBeginTime = this.getMakeBeginTime();
        result = result * PRIME + ($makeBeginTime == null ? 43 : $makeBeginTime.hashCode());
        final Object $makeEndTime = this.getMakeEndTime();
        result = result * PRIME + ($makeEndTime == null ? 43 : $makeEndTime.hashCode());
        final Object $outBeginTime = this.getOutBeginTime();
        result = result * PRIME + ($outBeginTime == null ? 43 : $outBeginTime.hashCode());
        final Object $outEndTime = this.getOutEndTime();
        result = result * PRIME + ($outEndTime == null ? 43 : $outEndTime.hashCode());
        final Object $isVirtual = this.getIsVirtual();
        result = result * PRIME + ($isVirtual == null ? 43 : $isVirtual.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $timeoutMark = this.getTimeoutMark();
        result = result * PRIME + ($timeoutMark == null ? 43 : $timeoutMark.hashCode());
        final Object $sourceRelationId = this.getSourceRelationId();
        result = result * PRIME + ($sourceRelationId == null ? 43 : $sourceRelationId.hashCode());
        final Object $sourcePackageId = this.getSourcePackageId();
        result = result * PRIME + ($sourcePackageId == null ? 43 : $sourcePackageId.hashCode());
        final Object $sourceFixingsId = this.getSourceFixingsId();
        result = result * PRIME + ($sourceFixingsId == null ? 43 : $sourceFixingsId.hashCode());
        final Object $sourcePartitionId = this.getSourcePartitionId();
        result = result * PRIME + ($sourcePartitionId == null ? 43 : $sourcePartitionId.hashCode());
        final Object $sourceOrderDetailId = this.getSourceOrderDetailId();
        result = result * PRIME + ($sourceOrderDetailId == null ? 43 : $sourceOrderDetailId.hashCode());
        final Object $createScreenStatus = this.getCreateScreenStatus();
        result = result * PRIME + ($createScreenStatus == null ? 43 : $createScreenStatus.hashCode());
        final Object $makeScreenStatus = this.getMakeScreenStatus();
        result = result * PRIME + ($makeScreenStatus == null ? 43 : $makeScreenStatus.hashCode());
        final Object $outScreenStatus = this.getOutScreenStatus();
        result = result * PRIME + ($outScreenStatus == null ? 43 : $outScreenStatus.hashCode());
        final Object $businessType = this.getBusinessType();
        result = result * PRIME + ($businessType == null ? 43 : $businessType.hashCode());
        final Object $platformType = this.getPlatformType();
        result = result * PRIME + ($platformType == null ? 43 : $platformType.hashCode());
        final Object $makeTime = this.getMakeTime();
        result = result * PRIME + ($makeTime == null ? 43 : $makeTime.hashCode());
        final Object $offlineCategoryId = this.getOfflineCategoryId();
        result = result * PRIME + ($offlineCategoryId == null ? 43 : $offlineCategoryId.hashCode());
        final Object $offlineCategorySort = this.getOfflineCategorySort();
        result = result * PRIME + ($offlineCategorySort == null ? 43 : $offlineCategorySort.hashCode());
        final Object $offlineSecondCategoryId = this.getOfflineSecondCategoryId();
        result = result * PRIME + ($offlineSecondCategoryId == null ? 43 : $offlineSecondCategoryId.hashCode());
        final Object $offlineSecondCategorySort = this.getOfflineSecondCategorySort();
        result = result * PRIME + ($offlineSecondCategorySort == null ? 43 : $offlineSecondCategorySort.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $canMakeFlag = this.getCanMakeFlag();
        // With the default canMakeFlag of 1, Integer.hashCode adds 1. A null here adds 43 instead,
        // matching the way equals separates the two cases.
        result = result * PRIME + ($canMakeFlag == null ? 43 : $canMakeFlag.hashCode());
        final Object $displayStyle = this.getDisplayStyle();
        result = result * PRIME + ($displayStyle == null ? 43 : $displayStyle.hashCode());
        final Object $isWeigh = this.getIsWeigh();
        result = result * PRIME + ($isWeigh == null ? 43 : $isWeigh.hashCode());
        final Object $takeAwaySort = this.getTakeAwaySort();
        result = result * PRIME + ($takeAwaySort == null ? 43 : $takeAwaySort.hashCode());
        final Object $pickupSort = this.getPickupSort();
        result = result * PRIME + ($pickupSort == null ? 43 : $pickupSort.hashCode());
        final Object $goodsSort = this.getGoodsSort();
        result = result * PRIME + ($goodsSort == null ? 43 : $goodsSort.hashCode());
        final Object $defaultSort = this.getDefaultSort();
        result = result * PRIME + ($defaultSort == null ? 43 : $defaultSort.hashCode());
        final Object $goodsProductTime = this.getGoodsProductTime();
        result = result * PRIME + ($goodsProductTime == null ? 43 : $goodsProductTime.hashCode());
        final Object $enableCombinationPriceAutoCalculation = this.getEnableCombinationPriceAutoCalculation();
        result = result * PRIME + ($enableCombinationPriceAutoCalculation == null ? 43 : $enableCombinationPriceAutoCalculation.hashCode());
        final Object $makeDetailId = this.getMakeDetailId();
        result = result * PRIME + ($makeDetailId == null ? 43 : $makeDetailId.hashCode());
        final Object $orgName = this.getOrgName();
        result = result * PRIME + ($orgName == null ? 43 : $orgName.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $goodsCode = this.getGoodsCode();
        result = result * PRIME + ($goodsCode == null ? 43 : $goodsCode.hashCode());
        final Object $goodsName = this.getGoodsName();
        result = result * PRIME + ($goodsName == null ? 43 : $goodsName.hashCode());
        final Object $mnemonicCode = this.getMnemonicCode();
        // String.hashCode depends only on the characters, so equal mnemonic codes hash alike
        // whichever String object holds them.
        result = result * PRIME + ($mnemonicCode == null ? 43 : $mnemonicCode.hashCode());
        final Object $saleUnit = this.getSaleUnit();
        result = result * PRIME + ($saleUnit == null ? 43 : $saleUnit.hashCode());
        final Object $goodsQty = this.getGoodsQty();
        // BigDecimal.hashCode also depends on scale, consistent with equals. 2.0 hashes as 31 * 20
        // + 1 = 621 and 2.00 as 31 * 200 + 2 = 6202, and equals treats them as unequal too.
        result = result * PRIME + ($goodsQty == null ? 43 : $goodsQty.hashCode());
        final Object $detailRemark = this.getDetailRemark();
        result = result * PRIME + ($detailRemark == null ? 43 : $detailRemark.hashCode());
        final Object $practice = this.getPractice();
        result = result * PRIME + ($practice == null ? 43 : $practice.hashCode());
        final Object $makeFinishQty = this.getMakeFinishQty();
        result = result * PRIME + ($makeFinishQty == null ? 43 : $makeFinishQty.hashCode());
        final Object $mergeDetaiIdList = this.getMergeDetaiIdList();
        // List.hashCode starts at 1 and folds in each element as 31 * h + elementHash. The initial
        // empty list therefore adds 1 here, while a null list adds 43. With ids [7], the list hash
        // is 31 * 1 + 7 = 38.
        result = result * PRIME + ($mergeDetaiIdList == null ? 43 : $mergeDetaiIdList.hashCode());
        final Object $detailList = this.getDetailList();
        // Hashes every nested child through this same method, so hashing takes time proportional
        // to the size of the child tree and needs that tree to be free of cycles.
        result = result * PRIME + ($detailList == null ? 43 : $detailList.hashCode());
        final Object $tagList = this.getTagList();
        // Relies on each tag's hashCode. Tags that are equal by their own equals must also hash
        // alike for this instance's hash to stay consistent with equals.
        result = result * PRIME + ($tagList == null ? 43 : $tagList.hashCode());
        final Object $tableBrand = this.getTableBrand();
        result = result * PRIME + ($tableBrand == null ? 43 : $tableBrand.hashCode());
        final Object $pickupCode = this.getPickupCode();
        result = result * PRIME + ($pickupCode == null ? 43 : $pickupCode.hashCode());
        final Object $serialNo = this.getSerialNo();
        result = result * PRIME + ($serialNo == null ? 43 : $serialNo.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        // Final accumulated value after all fields. It may be negative because of wrap-around.
        return result;
    }


}

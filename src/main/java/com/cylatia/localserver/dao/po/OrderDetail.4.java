package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Rows of this class are stored in tbl_order_detail through ORMLite, with OrderDetailDao as the
 * DAO class and LocalServerDaoClassSelector selecting it. Most columns here are declared not null,
 * with a default of "" or 0. The setters copy values through unchanged and check nothing, so null
 * handling and defaults depend on the database and the code that writes the row. The class is
 * Serializable, so changing a field's type affects serialized copies as well as the column
 * mapping.
 */
@DatabaseTable(tableName = "tbl_order_detail", daoClass = OrderDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单明细表")
public class OrderDetail implements Serializable {

    /**
     * 账单编号
     */
    @DatabaseField(canBeNull = false, columnName = "bill_no", comment = "账单编号", defaultValue = "", index = true, indexName = "idx_bill_no", width = 64)
    private String billNo;

    /**
     * 桌台名称
     */
    @DatabaseField(canBeNull = false, columnName = "table_name", comment = "桌台名称", defaultValue = "", width = 255)
    private String tableName;

    /**
     * 区域Id
     */
    @DatabaseField(canBeNull = false, columnName = "area_id", comment = "区域ID", defaultValue = "0", width = 11)
    private Long areaId;

    /**
     * 区域名称
     */
    @DatabaseField(canBeNull = false, columnName = "area_name", comment = "区域名称", defaultValue = "", width = 50)
    private String areaName;

    /**
     * 标准单位转换率
     */
    @DatabaseField(columnDefinition = "DECIMAL(12, 4) default 0.0000 not null", columnName = "convert_rate", comment = "标准单位转换率", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.0000")
    private BigDecimal convertRate;

    /**
     * 辅助单位
     */
    @DatabaseField(canBeNull = false, columnName = "assist_unit", comment = "辅助单位", defaultValue = "", width = 32)
    private String assistUnit;

    /**
     * 辅助单位数量
     */
    @DatabaseField(columnDefinition = "DECIMAL(16, 3) default 0.000 not null", columnName = "assist_qty", comment = "辅助单位数量", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.000")
    private BigDecimal assistQty;

    /**
     * 实收金额
     */
    @DatabaseField(columnDefinition = "DECIMAL(16, 2) default 0.00 not null", columnName = "actual_receipt_amount", comment = "实收金额", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.00")
    private BigDecimal actualReceiptAmount;

    /**
     * 分类ID
     */
    @DatabaseField(canBeNull = false, columnName = "category_id", comment = "三级分类ID", defaultValue = "0", width = 20)
    private Long categoryId;

    /**
     * 分类名称
     */
    @DatabaseField(canBeNull = false, columnName = "category_name", comment = "三级分类名称", defaultValue = "", width = 64)
    private String categoryName;

    /**
     * 分类打印顺序
     */
    @DatabaseField(canBeNull = false, columnName = "category_print_sort", comment = "三级分类打印顺序", defaultValue = "0", width = 11)
    private Long categoryPrintSort;

    /**
     * 出品部门ID
     */
    @DatabaseField(canBeNull = false, columnName = "cost_department_id", comment = "出品部门", defaultValue = "0", width = 64)
    private Long costDepartmentId;

    /**
     * 出品部门
     */
    @DatabaseField(canBeNull = false, columnName = "cost_department_name", comment = "出品部门", defaultValue = "", width = 255)
    private String costDepartmentName;

    /**
     * 创建人
     */
    @DatabaseField(canBeNull = false, columnName = "create_by", comment = "创建人", defaultValue = "", width = 64)
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(canBeNull = false, columnName = "create_time", comment = "创建时间", defaultValue = "0", width = 20)
    private Long createTime;

    /**
     * 券核销单号
     */
    @DatabaseField(canBeNull = false, columnName = "certificate_no", comment = "券核销单号", defaultValue = "", width = 80)
    private String certificateNo;

    /**
     * 即起(叫起)时间
     */
    @DatabaseField(canBeNull = false, columnName = "call_up_time", comment = "即起(叫起)时间", defaultValue = "0", width = 20)
    private Long callUpTime;

    /**
     * 生产批次号
     */
    @DatabaseField(canBeNull = false, columnName = "batch_no", comment = "生产批次号", defaultValue = "", width = 64)
    private String batchNo;

    /**
     * 菜品条形码
     */
    @DatabaseField(canBeNull = false, columnName = "barcode", comment = "菜品条形码", defaultValue = "", width = 64)
    private String barcode;

    /**
     * 班次
     */
    @DatabaseField(canBeNull = false, columnName = "classes", comment = "班次", defaultValue = "", width = 64)
    private String classes;

    /**
     * 套餐优惠金额
     */
    @DatabaseField(columnDefinition = "DECIMAL(16, 2) default 0.00 not null", columnName = "combination_discount_amount", comment = "套餐优惠金额", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.00")
    private BigDecimal combinationDiscountAmount;

    /**
     * 套餐明细分组ID
     */
    @DatabaseField(canBeNull = false, columnName = "combination_id", comment = "套餐明细分组ID", defaultValue = "0", width = 20)
    private Long combinationId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * bill_no is indexed as idx_bill_no, is limited to 64 characters and is not null, with "" as
     * the column default. Queries that filter on bill_no can use this index.
     */
    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public void setGoodsUniqueKey(String goodsUniqueKey) {
        this.goodsUniqueKey = goodsUniqueKey;
    }

    public void setMnemonicCode(String mnemonicCode) {
        this.mnemonicCode = mnemonicCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsAlias(String goodsAlias) {
        this.goodsAlias = goodsAlias;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setGoodsBatchNo(Integer goodsBatchNo) {
        this.goodsBatchNo = goodsBatchNo;
    }

    /**
     * batchNo is the production batch number, stored as a string of up to 64 characters in
     * batch_no. It is a different field from the Integer goodsBatchNo set by setGoodsBatchNo.
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setGoodsPackage(Integer goodsPackage) {
        this.goodsPackage = goodsPackage;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setIsTemporaryGoods(Integer isTemporaryGoods) {
        this.isTemporaryGoods = isTemporaryGoods;
    }

    public void setIsOpenTableGoods(Integer isOpenTableGoods) {
        this.isOpenTableGoods = isOpenTableGoods;
    }

    public void setGoodsTagIds(String goodsTagIds) {
        this.goodsTagIds = goodsTagIds;
    }

    /**
     * area_id is not null and defaults to 0. Rows written without a real area therefore hold 0,
     * not null.
     */
    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    /**
     * area_name is limited to 50 characters, which is shorter than most other name columns in this
     * table.
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setStdUnit(String stdUnit) {
        this.stdUnit = stdUnit;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setStandardNum(BigDecimal standardNum) {
        this.standardNum = standardNum;
    }

    public void setGoodsPayPrice(BigDecimal goodsPayPrice) {
        this.goodsPayPrice = goodsPayPrice;
    }

    /**
     * convert_rate is DECIMAL(12, 4), which allows 8 integer digits and 4 fraction digits. The
     * largest value is 99999999.9999, and a rate such as 1.23456 has more fraction digits than the
     * column keeps, so it is not stored as given. The column default is 0.0000.
     */
    public void setConvertRate(BigDecimal convertRate) {
        this.convertRate = convertRate;
    }

    /**
     * assist_unit is limited to 32 characters and pairs with the quantity stored in assist_qty.
     */
    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public void setPlusSalePrice(BigDecimal plusSalePrice) {
        this.plusSalePrice = plusSalePrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setGoodsQty(BigDecimal goodsQty) {
        this.goodsQty = goodsQty;
    }

    public void setIsConfirmGoodsQty(Integer isConfirmGoodsQty) {
        this.isConfirmGoodsQty = isConfirmGoodsQty;
    }

    /**
     * assist_qty is DECIMAL(16, 3), which allows up to 13 integer digits and 3 fraction digits.
     * For example, 2.125 is stored exactly, but 2.1255 is not. The default is 0.000.
     */
    public void setAssistQty(BigDecimal assistQty) {
        this.assistQty = assistQty;
    }

    public void setIncreaseAmount(BigDecimal increaseAmount) {
        this.increaseAmount = increaseAmount;
    }

    public void setMaxSaleQty(BigDecimal maxSaleQty) {
        this.maxSaleQty = maxSaleQty;
    }

    public void setMinSaleQty(BigDecimal minSaleQty) {
        this.minSaleQty = minSaleQty;
    }

    public void setEatNumber(BigDecimal eatNumber) {
        this.eatNumber = eatNumber;
    }

    public void setIsBd(Integer isBd) {
        this.isBd = isBd;
    }

    public void setIsModifyPrice(Integer isModifyPrice) {
        this.isModifyPrice = isModifyPrice;
    }

    public void setGoodsPayAmount(BigDecimal goodsPayAmount) {
        this.goodsPayAmount = goodsPayAmount;
    }

    public void setGoodsSaleAmount(BigDecimal goodsSaleAmount) {
        this.goodsSaleAmount = goodsSaleAmount;
    }

    public void setGoodsDiscountAmount(BigDecimal goodsDiscountAmount) {
        this.goodsDiscountAmount = goodsDiscountAmount;
    }

    /**
     * actual_receipt_amount is DECIMAL(16, 2), which allows 14 integer digits and 2 fraction
     * digits. A value such as 12.50 fits, but 12.505 cannot be stored as given. The default is
     * 0.00.
     */
    public void setActualReceiptAmount(BigDecimal actualReceiptAmount) {
        this.actualReceiptAmount = actualReceiptAmount;
    }

    /**
     * Per its column comment, category_id holds the third-level category. The first and second
     * levels are kept separately through setFirstCategoryId and setSecondCategoryId, so the three
     * levels must be set independently.
     */
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public void setSecondCategoryPrintSort(Long secondCategoryPrintSort) {
        this.secondCategoryPrintSort = secondCategoryPrintSort;
    }

    /**
     * Per its column comment, category_print_sort is the third-level print order. It is a separate
     * value from secondCategoryPrintSort, and setting one does not change the other.
     */
    public void setCategoryPrintSort(Long categoryPrintSort) {
        this.categoryPrintSort = categoryPrintSort;
    }

    public void setOfflineCategoryId(Long offlineCategoryId) {
        this.offlineCategoryId = offlineCategoryId;
    }

    public void setOfflineCategoryName(String offlineCategoryName) {
        this.offlineCategoryName = offlineCategoryName;
    }

    /**
     * cost_department_id is the production department id and defaults to 0. The matching name in
     * cost_department_name is up to 255 characters and defaults to "".
     */
    public void setCostDepartmentId(Long costDepartmentId) {
        this.costDepartmentId = costDepartmentId;
    }

    public void setCostDepartmentName(String costDepartmentName) {
        this.costDepartmentName = costDepartmentName;
    }

    public void setPocketName(String pocketName) {
        this.pocketName = pocketName;
    }

    public void setIsWeigh(Integer isWeigh) {
        this.isWeigh = isWeigh;
    }

    public void setIsPackGoods(Integer isPackGoods) {
        this.isPackGoods = isPackGoods;
    }

    public void setIsPacking(Integer isPacking) {
        this.isPacking = isPacking;
    }

    /**
     * create_by is stored as a string of up to 64 characters, with a default of "".
     */
    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * create_time is a Long with a default of 0, not a date column. Callers must supply the
     * numeric time value themselves.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * certificate_no is the coupon redemption number, up to 80 characters, with a default of "".
     */
    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    /**
     * call_up_time follows the same rule as create_time: it is a Long with a default of 0, and 0
     * is what the column holds when no call-up time is given.
     */
    public void setCallUpTime(Long callUpTime) {
        this.callUpTime = callUpTime;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public void setPractice(String practice) {
        this.practice = practice;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    /**
     * barcode is the dish barcode, up to 64 characters, with a default of "".
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * classes holds the shift as a string of up to 64 characters, with a default of "".
     */
    public void setClasses(String classes) {
        this.classes = classes;
    }

    /**
     * combination_discount_amount uses the same DECIMAL(16, 2) range as actual_receipt_amount, so
     * it is limited to 2 fraction digits. The default is 0.00.
     */
    public void setCombinationDiscountAmount(BigDecimal combinationDiscountAmount) {
        this.combinationDiscountAmount = combinationDiscountAmount;
    }

    /**
     * Per its column comment, combination_id is the set-meal detail group id. It defaults to 0.
     */
    public void setCombinationId(Long combinationId) {
        this.combinationId = combinationId;
    }

    public void setDeductionOfInventory(Integer deductionOfInventory) {
        this.deductionOfInventory = deductionOfInventory;
    }

    public void setDiscountRate(BigDecimal discountRate) {
        this.discountRate = discountRate;
    }

    public void setEnableCombinationPriceAutoCalculation(Integer enableCombinationPriceAutoCalculation) {
        this.enableCombinationPriceAutoCalculation = enableCombinationPriceAutoCalculation;
    }

    public void setEnablePracticeGroup(Integer enablePracticeGroup) {
        this.enablePracticeGroup = enablePracticeGroup;
    }

    public void setFixingsRelationId(Long fixingsRelationId) {
        this.fixingsRelationId = fixingsRelationId;
    }

    public void setFoodWeight(BigDecimal foodWeight) {
        this.foodWeight = foodWeight;
    }

    public void setGiveBy(String giveBy) {
        this.giveBy = giveBy;
    }

    public void setGiveDeputedAccount(String giveDeputedAccount) {
        this.giveDeputedAccount = giveDeputedAccount;
    }

    public void setGiveDeputedBy(String giveDeputedBy) {
        this.giveDeputedBy = giveDeputedBy;
    }

    public void setGiveGoodsReason(String giveGoodsReason) {
        this.giveGoodsReason = giveGoodsReason;
    }

    public void setGiveTime(Long giveTime) {
        this.giveTime = giveTime;
    }

    public void setGoodsSortIndex(Integer goodsSortIndex) {
        this.goodsSortIndex = goodsSortIndex;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIncomeSubjectId(Long incomeSubjectId) {
        this.incomeSubjectId = incomeSubjectId;
    }

    public void setIncomeSubjectName(String incomeSubjectName) {
        this.incomeSubjectName = incomeSubjectName;
    }

    public void setIsBs(Integer isBs) {
        this.isBs = isBs;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public void setIsDiscount(Integer isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setIsEmergency(Integer isEmergency) {
        this.isEmergency = isEmergency;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public void setIsGroupBuying(Integer isGroupBuying) {
        this.isGroupBuying = isGroupBuying;
    }

    public void setIsKds(Integer isKds) {
        this.isKds = isKds;
    }

    public void setIsMainDish(Integer isMainDish) {
        this.isMainDish = isMainDish;
    }

    public void setIsRefundGoods(Integer isRefundGoods) {
        this.isRefundGoods = isRefundGoods;
    }

    public void setIsRefundedDiscount(Integer isRefundedDiscount) {
        this.isRefundedDiscount = isRefundedDiscount;
    }

    public void setIsReplaceGoods(Integer isReplaceGoods) {
        this.isReplaceGoods = isReplaceGoods;
    }

    public void setIsSetmealDetailFixings(Integer isSetmealDetailFixings) {
        this.isSetmealDetailFixings = isSetmealDetailFixings;
    }

    public void setLastRemindTime(Long lastRemindTime) {
        this.lastRemindTime = lastRemindTime;
    }

    public void setLdStatus(Integer ldStatus) {
        this.ldStatus = ldStatus;
    }

    public void setLdTime(Long ldTime) {
        this.ldTime = ldTime;
    }

    public void setMakeBy(String makeBy) {
        this.makeBy = makeBy;
    }

    public void setMakeCompleteTime(Long makeCompleteTime) {
        this.makeCompleteTime = makeCompleteTime;
    }

    public void setMakeStartTime(Long makeStartTime) {
        this.makeStartTime = makeStartTime;
    }

    public void setMakeStatus(Integer makeStatus) {
        this.makeStatus = makeStatus;
    }

    public void setModifyPrice(BigDecimal modifyPrice) {
        this.modifyPrice = modifyPrice;
    }

    public void setModifyPriceBy(String modifyPriceBy) {
        this.modifyPriceBy = modifyPriceBy;
    }

    public void setModifyPriceDeputedBy(String modifyPriceDeputedBy) {
        this.modifyPriceDeputedBy = modifyPriceDeputedBy;
    }

    public void setModifyPriceReason(String modifyPriceReason) {
        this.modifyPriceReason = modifyPriceReason;
    }

    public void setModifyPriceTime(Long modifyPriceTime) {
        this.modifyPriceTime = modifyPriceTime;
    }

    public void setOrderPass(Integer orderPass) {
        this.orderPass = orderPass;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(Long orderTime) {
        this.orderTime = orderTime;
    }

    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public void setPackingCharge(BigDecimal packingCharge) {
        this.packingCharge = packingCharge;
    }

    public void setPackingDiscountAmount(BigDecimal packingDiscountAmount) {
        this.packingDiscountAmount = packingDiscountAmount;
    }

    public void setPackingTotalAmount(BigDecimal packingTotalAmount) {
        this.packingTotalAmount = packingTotalAmount;
    }

    public void setPayDiscountAmount(BigDecimal payDiscountAmount) {
        this.payDiscountAmount = payDiscountAmount;
    }

    public void setPointAmount(BigDecimal pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setPrepareBeginTime(Long prepareBeginTime) {
        this.prepareBeginTime = prepareBeginTime;
    }

    public void setPrepareBy(String prepareBy) {
        this.prepareBy = prepareBy;
    }

    public void setPrepareFinishTime(Long prepareFinishTime) {
        this.prepareFinishTime = prepareFinishTime;
    }

    public void setPrintStatus(Integer printStatus) {
        this.printStatus = printStatus;
    }

    public void setRefundBy(String refundBy) {
        this.refundBy = refundBy;
    }

    public void setRefundDeputedAccount(String refundDeputedAccount) {
        this.refundDeputedAccount = refundDeputedAccount;
    }

    public void setRefundDeputedBy(String refundDeputedBy) {
        this.refundDeputedBy = refundDeputedBy;
    }

    public void setRefundGoodsReason(String refundGoodsReason) {
        this.refundGoodsReason = refundGoodsReason;
    }

    public void setRefundTime(Long refundTime) {
        this.refundTime = refundTime;
    }

    public void setRelationDetailId(Long relationDetailId) {
        this.relationDetailId = relationDetailId;
    }

    public void setRelationGoodsCode(String relationGoodsCode) {
        this.relationGoodsCode = relationGoodsCode;
    }

    public void setRelationGoodsDetailId(Long relationGoodsDetailId) {
        this.relationGoodsDetailId = relationGoodsDetailId;
    }

    public void setRelationGoodsId(Long relationGoodsId) {
        this.relationGoodsId = relationGoodsId;
    }

    public void setRelationGoodsName(String relationGoodsName) {
        this.relationGoodsName = relationGoodsName;
    }

    public void setRelationSkuId(Long relationSkuId) {
        this.relationSkuId = relationSkuId;
    }

    public void setRemindCount(Integer remindCount) {
        this.remindCount = remindCount;
    }

    public void setReplaceGoodsPrice(BigDecimal replaceGoodsPrice) {
        this.replaceGoodsPrice = replaceGoodsPrice;
    }

    public void setReplaceSkuId(Long replaceSkuId) {
        this.replaceSkuId = replaceSkuId;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setSalesTaxCode(String salesTaxCode) {
        this.salesTaxCode = salesTaxCode;
    }

    public void setSalesTaxRate(BigDecimal salesTaxRate) {
        this.salesTaxRate = salesTaxRate;
    }

    public void setServeBy(String serveBy) {
        this.serveBy = serveBy;
    }

    public void setServeConfirmBy(String serveConfirmBy) {
        this.serveConfirmBy = serveConfirmBy;
    }

    public void setServeConfirmTime(Long serveConfirmTime) {
        this.serveConfirmTime = serveConfirmTime;
    }

    public void setServeTime(Long serveTime) {
        this.serveTime = serveTime;
    }

    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setSetMenuDetails(String setMenuDetails) {
        this.setMenuDetails = setMenuDetails;
    }

    public void setSetMenuNameDetails(String setMenuNameDetails) {
        this.setMenuNameDetails = setMenuNameDetails;
    }

    public void setStandardPrice(BigDecimal standardPrice) {
        this.standardPrice = standardPrice;
    }
}

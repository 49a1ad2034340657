package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Rows of this class live in tbl_order_detail and are reached through OrderDetailDao, which
 * ORMLite picks via LocalServerDaoClassSelector. The column names below map to rows already
 * stored, so renaming one here breaks reads of data written under the old name.
 */
@DatabaseTable(tableName = "tbl_order_detail", comment = "订单明细表", daoClass = OrderDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class OrderDetail implements Serializable {

    /**
     * 主键ID
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * 明细ID
     */
    @DatabaseField(columnName = "detail_id", defaultValue = "0", canBeNull = false, index = true, indexName = "idx_detail_id", width = 20, comment = "明细ID")
    private Long detailId;

    /**
     * 集团id
     */
    @DatabaseField(columnName = "group_id", defaultValue = "0", canBeNull = false, width = 20, comment = "集团ID")
    private Long groupId;

    /**
     * 用户ID
     */
    @DatabaseField(columnName = "user_id", defaultValue = "", canBeNull = false, width = 64, comment = "用户ID")
    private String userId;

    /**
     * 点菜人员
     */
    @DatabaseField(columnName = "user_name", defaultValue = "", canBeNull = false, width = 64, comment = "点菜人员姓名")
    private String userName;

    /**
     * 下单日期
     */
    @DatabaseField(columnName = "work_date", defaultValue = "0", canBeNull = false, width = 20, comment = "下单日期")
    private Long workDate;

    /**
     * 会员价
     */
    @DatabaseField(columnName = "vip_price", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default -1.00 not null", defaultValue = "-1.00", comment = "会员价")
    private BigDecimal vipPrice;

    /**
     * 配菜分组id
     */
    @DatabaseField(columnName = "tag_id", defaultValue = "0", canBeNull = false, width = 20, comment = "配菜分组id")
    private Long tagId;

    /**
     * 三方明细ID
     */
    @DatabaseField(columnName = "third_detail_id", defaultValue = "0", canBeNull = false, width = 20, comment = "三方明细ID")
    private Long thirdDetailId;

    /**
     * 桌台ID
     */
    @DatabaseField(columnName = "table_id", defaultValue = "0", canBeNull = false, width = 20, comment = "桌台ID")
    private Long tableId;

    /**
     * 桌台号
     */
    @DatabaseField(columnName = "table_brand", defaultValue = "", canBeNull = false, width = 255, comment = "桌台号")
    private String tableBrand;

    /**
     * 桌台名称
     */
    @DatabaseField(columnName = "table_name", defaultValue = "", canBeNull = false, width = 255, comment = "桌台名称")
    private String tableName;

    /**
     * 转菜人
     */
    @DatabaseField(columnName = "transfer_by", defaultValue = "", canBeNull = false, width = 50, comment = "转菜人")
    private String transferBy;

    /**
     * 从那个桌台转菜过来的
     */
    @DatabaseField(columnName = "transfer_table", defaultValue = "", canBeNull = false, width = 50, comment = "从那个桌台转菜过来的")
    private String transferTable;

    /**
     * 转菜时间
     */
    @DatabaseField(columnName = "transfer_time", defaultValue = "0", canBeNull = false, width = 20, comment = "转菜时间")
    private Long transferTime;

    /**
     * 传菜开始时间
     */
    @DatabaseField(columnName = "transmit_start_time", defaultValue = "0", canBeNull = false, width = 20, comment = "传菜开始时间")
    private Long transmitStartTime;

    /**
     * 传菜结束时间
     */
    @DatabaseField(columnName = "transmit_end_time", defaultValue = "0", canBeNull = false, width = 20, comment = "传菜结束时间")
    private Long transmitEndTime;

    /**
     * 传菜人员
     */
    @DatabaseField(columnName = "transmit_by", defaultValue = "", canBeNull = false, width = 50, comment = "传菜人员empCode|empName")
    private String transmitBy;

    /**
     * 总口数
     */
    @DatabaseField(columnName = "total_eat_number", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 3) default 0.000 not null", defaultValue = "0.000", comment = "总口数")
    private BigDecimal totalEatNumber;

    /**
     * 总重量
     */
    @DatabaseField(columnName = "total_food_weight", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 3) default 0.000 not null", defaultValue = "0.000", comment = "总重量")
    private BigDecimal totalFoodWeight;

    /**
     * 是否待店员确认下单, 0否、1是
     */
    @DatabaseField(columnName = "wait_confirm_order", defaultValue = "0", canBeNull = false, width = 11, comment = "是否待店员确认下单 0、否 1、是")
    private Integer waitConfirmOrder;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", defaultValue = "", canBeNull = false, width = 64, comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", defaultValue = "0", canBeNull = false, width = 20, comment = "更新时间")
    private Long updateTime;

    public void setSupplyGoodsType(Integer supplyGoodsType) {
        this.supplyGoodsType = supplyGoodsType;
    }

    /**
     * tableBrand and tableName are separate text columns of up to 255 characters each. Setting
     * tableId updates neither of them.
     */
    public void setTableBrand(String tableBrand) {
        this.tableBrand = tableBrand;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * The side-dish group id defaults to 0 in the table, so a row created without it reads back 0.
     */
    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    /**
     * The third-party detail id defaults to 0 and is separate from both the primary key and
     * detailId.
     */
    public void setThirdDetailId(Long thirdDetailId) {
        this.thirdDetailId = thirdDetailId;
    }

    /**
     * Stored as DECIMAL(16, 3) with default 0.000, so three fractional digits survive and 1.2345
     * is not kept exactly. The default sits in the columnDefinition text, which ORMLite uses as
     * given, so the defaultValue attribute has to change along with it.
     */
    public void setTotalEatNumber(BigDecimal totalEatNumber) {
        this.totalEatNumber = totalEatNumber;
    }

    /**
     * Follows the same DECIMAL(16, 3) rule as the total eat number: up to 13 integer digits and 3
     * fractional digits.
     */
    public void setTotalFoodWeight(BigDecimal totalFoodWeight) {
        this.totalFoodWeight = totalFoodWeight;
    }

    public void setTransferBy(String transferBy) {
        this.transferBy = transferBy;
    }

    /**
     * The source table is kept as text of up to 50 characters, apart from tableId and tableName,
     * and it does not change when those change.
     */
    public void setTransferTable(String transferTable) {
        this.transferTable = transferTable;
    }

    /**
     * Transfer time defaults to 0 in the table, while transferBy and transferTable default to
     * empty strings. A row created without them reads back those values rather than null.
     */
    public void setTransferTime(Long transferTime) {
        this.transferTime = transferTime;
    }

    /**
     * The column holds the pair as "empCode|empName" in at most 50 characters. A 10-character code
     * plus the separator leaves 39 characters for the name.
     */
    public void setTransmitBy(String transmitBy) {
        this.transmitBy = transmitBy;
    }

    /**
     * A value of 0 is also what a row created without an end time reads back, so 0 cannot be told
     * apart from an end that was never set.
     */
    public void setTransmitEndTime(Long transmitEndTime) {
        this.transmitEndTime = transmitEndTime;
    }

    /**
     * Start and end of transmission are stored separately and both default to 0. A row can
     * therefore hold a start time with an end time of 0, and nothing here checks that the end
     * comes after the start.
     */
    public void setTransmitStartTime(Long transmitStartTime) {
        this.transmitStartTime = transmitStartTime;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * Update time is a Long defaulting to 0, and updateBy defaults to an empty string. Setting one
     * does not set the other.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The user id column is not nullable, has an empty-string default and holds at most 64
     * characters, the same limits as the user name.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Any value is accepted here, including null. The column is DECIMAL(16, 2) with default -1.00,
     * so a stored price keeps at most two fractional digits (12.345 is not kept exactly). A row
     * inserted without this column reads back -1.00, not zero.
     */
    public void setVipPrice(BigDecimal vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * The column expects 0 (not waiting) or 1 (waiting for staff to confirm the order), but this
     * setter does not reject other values.
     */
    public void setWaitConfirmOrder(Integer waitConfirmOrder) {
        this.waitConfirmOrder = waitConfirmOrder;
    }

    public void setWorkDate(Long workDate) {
        this.workDate = workDate;
    }

    @Override
    public String toString() {
        // Every property is read through its getter, so overriding a getter changes this output.
        // Null values print as "null" through string concatenation. Names and remarks are included
        // in full, so the result can be long.
        return "OrderDetail(id=" + getId() + ", detailId=" + getDetailId() + ", groupId=" + getGroupId() + ", groupName=" + getGroupName() + ", orgId=" + getOrgId() + ", orgName=" + getOrgName() + ", classes=" + getClasses() + ", orderNo=" + getOrderNo() + ", billNo=" + getBillNo() + ", userId=" + getUserId() + ", userName=" + getUserName() + ", workDate=" + getWorkDate() + ", orderPass=" + getOrderPass() + ", orderSource=" + getOrderSource() + ", orderType=" + getOrderType() + ", orderStatus=" + getOrderStatus() + ", minSaleQty=" + getMinSaleQty() + ", maxSaleQty=" + getMaxSaleQty() + ", printStatus=" + getPrintStatus() + ", ldStatus=" + getLdStatus() + ", ldTime=" + getLdTime() + ", offlineCategoryId=" + getOfflineCategoryId() + ", offlineCategoryName=" + getOfflineCategoryName() + ", firstCategoryId=" + getFirstCategoryId() + ", firstCategoryName=" + getFirstCategoryName() + ", secondCategoryId=" + getSecondCategoryId() + ", secondCategoryName=" + getSecondCategoryName() + ", secondCategoryPrintSort=" + getSecondCategoryPrintSort() + ", categoryId=" + getCategoryId() + ", categoryName=" + getCategoryName() + ", categoryPrintSort=" + getCategoryPrintSort() + ", goodsTagIds=" + getGoodsTagIds() + ", imagePath=" + getImagePath() + ", batchNo=" + getBatchNo() + ", goodsBatchNo=" + getGoodsBatchNo() + ", barcode=" + getBarcode() + ", goodsId=" + getGoodsId() + ", goodsCode=" + getGoodsCode() + ", goodsName=" + getGoodsName() + ", pocketName=" + getPocketName() + ", goodsAlias=" + getGoodsAlias() + ", mnemonicCode=" + getMnemonicCode() + ", skuId=" + getSkuId() + ", skuCode=" + getSkuCode() + ", specs=" + getSpecs() + ", goodsType=" + getGoodsType() + ", supplyGoodsType=" + getSupplyGoodsType() + ", saleUnit=" + getSaleUnit() + ", salesPrice=" + getSalesPrice() + ", originalPrice=" + getOriginalPrice() + ", vipPrice=" + getVipPrice() + ", modifyPrice=" + getModifyPrice() + ", goodsPayPrice=" + getGoodsPayPrice() + ", goodsQty=" + getGoodsQty() + ", detailRemark=" + getDetailRemark() + ", orderRemark=" + getOrderRemark() + ", stdUnit=" + getStdUnit() + ", standardPrice=" + getStandardPrice() + ", standardNum=" + getStandardNum() + ", convertRate=" + getConvertRate() + ", goodsPackage=" + getGoodsPackage() + ", salesTaxCode=" + getSalesTaxCode() + ", salesTaxRate=" + getSalesTaxRate() + ", goodsSaleAmount=" + getGoodsSaleAmount() + ", goodsPayAmount=" + getGoodsPayAmount() + ", goodsDiscountAmount=" + getGoodsDiscountAmount() + ", payDiscountAmount=" + getPayDiscountAmount() + ", actualReceiptAmount=" + getActualReceiptAmount() + ", pointAmount=" + getPointAmount() + ", serviceAmount=" + getServiceAmount() + ", isRefundedDiscount=" + getIsRefundedDiscount() + ", isWeigh=" + getIsWeigh() + ", assistUnit=" + getAssistUnit() + ", assistQty=" + getAssistQty() + ", isGift=" + getIsGift() + ", isDiscount=" + getIsDiscount() + ", discountRate=" + getDiscountRate() + ", isModifyPrice=" + getIsModifyPrice() + ", isBd=" + getIsBd() + ", isRefundGoods=" + getIsRefundGoods() + ", isEmergency=" + getIsEmergency() + ", isGroupBuying=" + getIsGroupBuying() + ", certificateNo=" + getCertificateNo() + ", giveGoodsReason=" + getGiveGoodsReason() + ", giveDeputedBy=" + getGiveDeputedBy() + ", giveDeputedAccount=" + getGiveDeputedAccount() + ", deductionOfInventory=" + getDeductionOfInventory() + ", relationDetailId=" + getRelationDetailId() + ", relationGoodsDetailId=" + getRelationGoodsDetailId() + ", combinationId=" + getCombinationId() + ", plusSalePrice=" + getPlusSalePrice() + ", relationGoodsId=" + getRelationGoodsId() + ", relationGoodsCode=" + getRelationGoodsCode() + ", relationGoodsName=" + getRelationGoodsName() + ", relationSkuId=" + getRelationSkuId() + ", combinationDiscountAmount=" + getCombinationDiscountAmount() + ", setMenuDetails=" + getSetMenuDetails() + ", setMenuNameDetails=" + getSetMenuNameDetails() + ", goodsSortIndex=" + getGoodsSortIndex() + ", practiceId=" + getPracticeId() + ", practice=" + getPractice() + ", fixingsRelationId=" + getFixingsRelationId() + ", tagId=" + getTagId() + ", isMainDish=" + getIsMainDish() + ", thirdDetailId=" + getThirdDetailId() + ", costDepartmentId=" + getCostDepartmentId() + ", costDepartmentName=" + getCostDepartmentName() + ", incomeSubjectName=" + getIncomeSubjectName() + ", incomeSubjectId=" + getIncomeSubjectId() + ", refundGoodsReason=" + getRefundGoodsReason() + ", refundDeputedBy=" + getRefundDeputedBy() + ", refundDeputedAccount=" + getRefundDeputedAccount() + ", increaseAmount=" + getIncreaseAmount() + ", modifyPriceReason=" + getModifyPriceReason() + ", modifyPriceBy=" + getModifyPriceBy() + ", modifyPriceDeputedBy=" + getModifyPriceDeputedBy() + ", modifyPriceTime=" + getModifyPriceTime() + ", callUpTime=" + getCallUpTime() + ", lastRemindTime=" + getLastRemindTime() + ", remindCount=" + getRemindCount() + ", areaId=" + getAreaId() + ", areaName=" + getAreaName() + ", tableId=" + getTableId() + ", tableBrand=" + getTableBrand() + ", tableName=" + getTableName() + ", transferBy=" + getTransferBy() + ", transferTable=" + getTransferTable() + ", transferTime=" + getTransferTime() + ", makeStartTime=" + getMakeStartTime() + ", makeCompleteTime=" + getMakeCompleteTime() + ", makeStatus=" + getMakeStatus() + ", makeBy=" + getMakeBy() + ", transmitStartTime=" + getTransmitStartTime() + ", transmitEndTime=" + getTransmitEndTime() + ", transmitBy=" + getTransmitBy() + ", serveConfirmBy=" + getServeConfirmBy() + ", serveConfirmTime=" + getServeConfirmTime() + ", prepareBeginTime=" + getPrepareBeginTime() + ", prepareFinishTime=" + getPrepareFinishTime() + ", prepareBy=" + getPrepareBy() + ", serveTime=" + getServeTime() + ", serveBy=" + getServeBy() + ", orderTime=" + getOrderTime() + ", giveTime=" + getGiveTime() + ", giveBy=" + getGiveBy() + ", refundTime=" + getRefundTime() + ", refundBy=" + getRefundBy() + ", eatNumber=" + getEatNumber() + ", foodWeight=" + getFoodWeight() + ", totalEatNumber=" + getTotalEatNumber() + ", totalFoodWeight=" + getTotalFoodWeight() + ", isPacking=" + getIsPacking() + ", packingCharge=" + getPackingCharge() + ", packingTotalAmount=" + getPackingTotalAmount() + ", packingDiscountAmount=" + getPackingDiscountAmount() + ", originalOrderNo=" + getOriginalOrderNo() + ", isTemporaryGoods=" + getIsTemporaryGoods() + ", isOpenTableGoods=" + getIsOpenTableGoods() + ", isConfirmGoodsQty=" + getIsConfirmGoodsQty() + ", isSetmealDetailFixings=" + getIsSetmealDetailFixings() + ", isReplaceGoods=" + getIsReplaceGoods() + ", replaceSkuId=" + getReplaceSkuId() + ", replaceGoodsPrice=" + getReplaceGoodsPrice() + ", isPackGoods=" + getIsPackGoods() + ", waitConfirmOrder=" + getWaitConfirmOrder() + ", enablePracticeGroup=" + getEnablePracticeGroup() + ", enableCombinationPriceAutoCalculation=" + getEnableCombinationPriceAutoCalculation() + ", goodsUniqueKey=" + getGoodsUniqueKey() + ", isBs=" + getIsBs() + ", isKds=" + getIsKds() + ", isDel=" + getIsDel() + ", createBy=" + getCreateBy() + ", createTime=" + getCreateTime() + ", updateBy=" + getUpdateBy() + ", updateTime=" + getUpdateTime() + ")";
    }

    /**
     * Generated by the database, this stays null on a new object until the DAO creates the row.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * detailId is separate from the generated primary key and is indexed as idx_detail_id, so
     * lookups by it go through that index.
     */
    public Long getDetailId() {
        return this.detailId;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public Long getOrgId() {
        return this.orgId;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getClasses() {
        return this.classes;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getBillNo() {
        return this.billNo;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * The order date is a Long that defaults to 0 in the table, so a row created without it reads
     * back 0.
     */
    public Long getWorkDate() {
        return this.workDate;
    }

    public Integer getOrderPass() {
        return this.orderPass;
    }

    public String getOrderSource() {
        return this.orderSource;
    }

    public Integer getOrderType() {
        return this.orderType;
    }

    public Integer getOrderStatus() {
        return this.orderStatus;
    }

    public BigDecimal getMinSaleQty() {
        return this.minSaleQty;
    }

    public BigDecimal getMaxSaleQty() {
        return this.maxSaleQty;
    }

    public Integer getPrintStatus() {
        return this.printStatus;
    }

    public Integer getLdStatus() {
        return this.ldStatus;
    }

    public Long getLdTime() {
        return this.ldTime;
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

    public Long getSecondCategoryPrintSort() {
        return this.secondCategoryPrintSort;
    }

    public Long getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public Long getCategoryPrintSort() {
        return this.categoryPrintSort;
    }

    public String getGoodsTagIds() {
        return this.goodsTagIds;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getBatchNo() {
        return this.batchNo;
    }

    public Integer getGoodsBatchNo() {
        return this.goodsBatchNo;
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

    public String getPocketName() {
        return this.pocketName;
    }

    public String getGoodsAlias() {
        return this.goodsAlias;
    }

    public String getMnemonicCode() {
        return this.mnemonicCode;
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

    public BigDecimal getSalesPrice() {
        return this.salesPrice;
    }

    public BigDecimal getOriginalPrice() {
        return this.originalPrice;
    }

    /**
     * Can return -1.00 for rows that took the column default, so callers should not assume a
     * non-negative price.
     */
    public BigDecimal getVipPrice() {
        return this.vipPrice;
    }

    public BigDecimal getModifyPrice() {
        return this.modifyPrice;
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

    public String getOrderRemark() {
        return this.orderRemark;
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
}

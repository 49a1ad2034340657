package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Each row of tbl_order_detail maps to one instance. The DAO type comes from
 * LocalServerDaoClassSelector rather than being fixed to OrderDetailDao alone, so a rename of
 * either class has to be made in both places.
 */
@DatabaseTable(daoClass = OrderDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class, tableName = "tbl_order_detail", comment = "订单明细表")
public class OrderDetail implements Serializable {
    /**
     * The columnDefinition text is what ends up in the table's DDL, so it takes the place of the
     * type and default the other attributes would produce. Keep its default and the defaultValue
     * attribute the same, or the database and the mapping will disagree about empty rows.
     */
    @DatabaseField(columnName = "point_amount", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", comment = "积分金额")
    private BigDecimal pointAmount;

    /**
     * Same precision and not-null rule as pointAmount. A change to one amount column's scale
     * should be made to all of them so sums across columns line up.
     */
    @DatabaseField(columnName = "service_amount", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", comment = "服务费")
    private BigDecimal serviceAmount;

    /**
     * Same DECIMAL(16, 2) rule as the other amount columns.
     */
    @DatabaseField(columnName = "actual_receipt_amount", defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", comment = "实收金额")
    private BigDecimal actualReceiptAmount;

    /**
     * Stored as 0 or 1 and never null at the column level. Rows written without a value get 0, the
     * "not supported" case.
     */
    @DatabaseField(columnName = "is_refunded_discount", width = 11, defaultValue = "0", canBeNull = false, comment = "活动菜品是否支持退货 1-支持 0-不支持")
    private Integer isRefundedDiscount;

    @DatabaseField(columnName = "is_weigh", width = 11, defaultValue = "0", canBeNull = false, comment = "是否称重菜品 1-是 0-否")
    private Integer isWeigh;

    /**
     * A missing unit is stored as an empty string rather than null, so callers should test for
     * empty, not for null.
     */
    @DatabaseField(columnName = "assist_unit", width = 32, canBeNull = false, defaultValue = "", comment = "辅助单位")
    private String assistUnit;

    /**
     * Unlike the amount columns this quantity keeps three decimals, for example 1.250. The largest
     * value it holds is 9999999999999.999. The columnDefinition and defaultValue both carry that
     * scale and must change together.
     */
    @DatabaseField(columnName = "assist_qty", defaultValue = "0.000", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 3) default 0.000 not null", comment = "辅助单位数量")
    private BigDecimal assistQty;

    /**
     * The flag columns that follow share one rule: they are not null, default to 0, and the column
     * comment gives the meaning of 1 and 0.
     */
    @DatabaseField(columnName = "is_gift", width = 11, defaultValue = "0", canBeNull = false, comment = "是否赠品 1-是 0-否")
    private Integer isGift;

    @DatabaseField(columnName = "is_discount", defaultValue = "0", canBeNull = false, width = 11, comment = "允许打折;0-否 1-是")
    private Integer isDiscount;

    @DatabaseField(columnName = "is_modify_price", width = 11, defaultValue = "0", canBeNull = false, comment = "是否改价 1-是 0-否")
    private Integer isModifyPrice;

    @DatabaseField(columnName = "is_bd", width = 11, defaultValue = "0", canBeNull = false, comment = "是否补单 1-是 0-否")
    private Integer isBd;

    @DatabaseField(columnName = "is_refund_goods", width = 11, defaultValue = "0", canBeNull = false, comment = "是否退菜 1-是 0-否")
    private Integer isRefundGoods;

    @DatabaseField(columnName = "is_emergency", width = 11, defaultValue = "0", canBeNull = false, comment = "是否加急 1-是 0-否")
    private Integer isEmergency;

    /**
     * Same 0/1 rule as the other flags, declared with a different width.
     */
    @DatabaseField(columnName = "is_group_buying", width = 4, canBeNull = false, defaultValue = "0", comment = "是否团购菜品 1-是 0-否")
    private Integer isGroupBuying;

    /**
     * The text columns that follow are not null and default to an empty string. The width is the
     * column's length limit, so longer values will not fit.
     */
    @DatabaseField(columnName = "certificate_no", width = 80, canBeNull = false, defaultValue = "", comment = "券核销单号")
    private String certificateNo;

    @DatabaseField(columnName = "give_goods_reason", width = 255, canBeNull = false, defaultValue = "", comment = "赠送原因")
    private String giveGoodsReason;

    @DatabaseField(columnName = "give_deputed_by", width = 100, canBeNull = false, defaultValue = "", comment = "赠送授权人")
    private String giveDeputedBy;

    @DatabaseField(columnName = "give_deputed_account", width = 100, canBeNull = false, defaultValue = "", comment = "赠送授权账号")
    private String giveDeputedAccount;

    /**
     * Defaults to 0 and cannot be null, so a row with no link stores 0 here, not null.
     */
    @DatabaseField(columnName = "relation_detail_id", defaultValue = "0", width = 20, canBeNull = false, comment = "退货关联明细ID")
    private Long relationDetailId;

    /**
     * Up to 255 characters, empty by default.
     */
    @DatabaseField(columnName = "table_name", canBeNull = false, width = 255, defaultValue = "", comment = "桌台名称")
    private String tableName;

    public BigDecimal getActualReceiptAmount() {
        return actualReceiptAmount;
    }

    public BigDecimal getPointAmount() {
        return pointAmount;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public Integer getIsRefundedDiscount() {
        return isRefundedDiscount;
    }

    public Integer getIsWeigh() {
        return isWeigh;
    }

    public String getAssistUnit() {
        return assistUnit;
    }

    public BigDecimal getAssistQty() {
        return assistQty;
    }

    public Integer getIsGift() {
        return isGift;
    }

    public Integer getIsDiscount() {
        return isDiscount;
    }

    public BigDecimal getDiscountRate() {
        return discountRate;
    }

    public Integer getIsModifyPrice() {
        return isModifyPrice;
    }

    public Integer getIsBd() {
        return isBd;
    }

    public Integer getIsRefundGoods() {
        return isRefundGoods;
    }

    public Integer getIsEmergency() {
        return isEmergency;
    }

    public Integer getIsGroupBuying() {
        return isGroupBuying;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getGiveGoodsReason() {
        return giveGoodsReason;
    }

    public String getGiveDeputedBy() {
        return giveDeputedBy;
    }

    public String getGiveDeputedAccount() {
        return giveDeputedAccount;
    }

    public Integer getDeductionOfInventory() {
        return deductionOfInventory;
    }

    public Long getRelationDetailId() {
        return relationDetailId;
    }

    public Long getRelationGoodsDetailId() {
        return relationGoodsDetailId;
    }

    public Long getCombinationId() {
        return combinationId;
    }

    public BigDecimal getPlusSalePrice() {
        return plusSalePrice;
    }

    public Long getRelationGoodsId() {
        return relationGoodsId;
    }

    public String getRelationGoodsCode() {
        return relationGoodsCode;
    }

    public String getRelationGoodsName() {
        return relationGoodsName;
    }

    public Long getRelationSkuId() {
        return relationSkuId;
    }

    public BigDecimal getCombinationDiscountAmount() {
        return combinationDiscountAmount;
    }

    public String getSetMenuDetails() {
        return setMenuDetails;
    }

    public String getSetMenuNameDetails() {
        return setMenuNameDetails;
    }

    public Integer getGoodsSortIndex() {
        return goodsSortIndex;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public String getPractice() {
        return practice;
    }

    public Long getFixingsRelationId() {
        return fixingsRelationId;
    }

    public Long getTagId() {
        return tagId;
    }

    public Integer getIsMainDish() {
        return isMainDish;
    }

    public Long getThirdDetailId() {
        return thirdDetailId;
    }

    public Long getCostDepartmentId() {
        return costDepartmentId;
    }

    public String getCostDepartmentName() {
        return costDepartmentName;
    }

    public String getIncomeSubjectName() {
        return incomeSubjectName;
    }

    public Long getIncomeSubjectId() {
        return incomeSubjectId;
    }

    public String getRefundGoodsReason() {
        return refundGoodsReason;
    }

    public String getRefundDeputedBy() {
        return refundDeputedBy;
    }

    public String getRefundDeputedAccount() {
        return refundDeputedAccount;
    }

    public BigDecimal getIncreaseAmount() {
        return increaseAmount;
    }

    public String getModifyPriceReason() {
        return modifyPriceReason;
    }

    public String getModifyPriceBy() {
        return modifyPriceBy;
    }

    public String getModifyPriceDeputedBy() {
        return modifyPriceDeputedBy;
    }

    public Long getModifyPriceTime() {
        return modifyPriceTime;
    }

    public Long getCallUpTime() {
        return callUpTime;
    }

    public Long getLastRemindTime() {
        return lastRemindTime;
    }

    public Integer getRemindCount() {
        return remindCount;
    }

    public Long getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public Long getTableId() {
        return tableId;
    }

    public String getTableBrand() {
        return tableBrand;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTransferBy() {
        return transferBy;
    }

    public String getTransferTable() {
        return transferTable;
    }

    public Long getTransferTime() {
        return transferTime;
    }

    public Long getMakeStartTime() {
        return makeStartTime;
    }

    public Long getMakeCompleteTime() {
        return makeCompleteTime;
    }

    public Integer getMakeStatus() {
        return makeStatus;
    }

    public String getMakeBy() {
        return makeBy;
    }

    public Long getTransmitStartTime() {
        return transmitStartTime;
    }

    public Long getTransmitEndTime() {
        return transmitEndTime;
    }

    public String getTransmitBy() {
        return transmitBy;
    }

    public String getServeConfirmBy() {
        return serveConfirmBy;
    }

    public Long getServeConfirmTime() {
        return serveConfirmTime;
    }

    public Long getPrepareBeginTime() {
        return prepareBeginTime;
    }

    public Long getPrepareFinishTime() {
        return prepareFinishTime;
    }

    public String getPrepareBy() {
        return prepareBy;
    }

    public Long getServeTime() {
        return serveTime;
    }

    public String getServeBy() {
        return serveBy;
    }

    public Long getOrderTime() {
        return orderTime;
    }

    public Long getGiveTime() {
        return giveTime;
    }

    public String getGiveBy() {
        return giveBy;
    }

    public Long getRefundTime() {
        return refundTime;
    }

    public String getRefundBy() {
        return refundBy;
    }

    public BigDecimal getEatNumber() {
        return eatNumber;
    }

    public BigDecimal getFoodWeight() {
        return foodWeight;
    }

    public BigDecimal getTotalEatNumber() {
        return totalEatNumber;
    }

    public BigDecimal getTotalFoodWeight() {
        return totalFoodWeight;
    }

    public Integer getIsPacking() {
        return isPacking;
    }

    public BigDecimal getPackingCharge() {
        return packingCharge;
    }

    public BigDecimal getPackingTotalAmount() {
        return packingTotalAmount;
    }

    public BigDecimal getPackingDiscountAmount() {
        return packingDiscountAmount;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public Integer getIsTemporaryGoods() {
        return isTemporaryGoods;
    }

    public Integer getIsOpenTableGoods() {
        return isOpenTableGoods;
    }

    public Integer getIsConfirmGoodsQty() {
        return isConfirmGoodsQty;
    }

    public Integer getIsSetmealDetailFixings() {
        return isSetmealDetailFixings;
    }

    public Integer getIsReplaceGoods() {
        return isReplaceGoods;
    }

    public Long getReplaceSkuId() {
        return replaceSkuId;
    }

    public BigDecimal getReplaceGoodsPrice() {
        return replaceGoodsPrice;
    }

    public Integer getIsPackGoods() {
        return isPackGoods;
    }

    public Integer getWaitConfirmOrder() {
        return waitConfirmOrder;
    }

    public Integer getEnablePracticeGroup() {
        return enablePracticeGroup;
    }

    public Integer getEnableCombinationPriceAutoCalculation() {
        return enableCombinationPriceAutoCalculation;
    }

    public String getGoodsUniqueKey() {
        return goodsUniqueKey;
    }

    public Integer getIsBs() {
        return isBs;
    }

    public Integer getIsKds() {
        return isKds;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public String getCreateBy() {
        return createBy;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public Long getUpdateTime() {
        return updateTime;
    }
}

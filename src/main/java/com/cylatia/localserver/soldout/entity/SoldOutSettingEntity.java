/*
 * Holds one sold-out setting as a mutable record: ids, names and codes for the group,
 * organization, goods, category and SKU, plus BigDecimal quantities, Integer flag and status
 * codes, and the strings recorded as creator and updater. The class declares no constructor, so
 * every instance starts with all 28 fields null and is filled through the setters. equals,
 * hashCode and toString read every field through its getter rather than directly, so a subclass
 * that overrides a getter changes all three together. equals and hashCode both cover all 28
 * fields, which keeps them consistent with each other.
 */
package com.cylatia.localserver.soldout.entity;

import java.math.BigDecimal;

/**
 * Plain bean with no validation: any field may stay null, and the setters accept any value,
 * including null or negative quantities.
 */
public class SoldOutSettingEntity {
    /**
     * All identifier fields are boxed Long so that an unset id stays null instead of defaulting to
     * 0; equals and hashCode treat null as its own distinct value.
     */
    private Long soldOutSettingId;
    private Long groupId;
    private Long orgId;
    private String orgName;
    private String orgCode;
    private Long goodsId;
    private String goodsName;
    private String goodsCode;
    private Long goodsCategoryId;
    private String goodsCategoryName;
    private String goodsCategoryCode;
    private String saleUnit;
    private Long skuId;
    private String skuCode;
    private String skuContent;
    /**
     * The four BigDecimal quantities (dailySaleNum, usableNum, totalSaleNum and shopSafetyNum)
     * take part in equals through BigDecimal.equals, which compares scale as well as value.
     */
    private BigDecimal dailySaleNum;
    private BigDecimal usableNum;
    private BigDecimal totalSaleNum;
    /**
     * The Integer flag and status fields carry codes whose allowed values are not checked anywhere
     * in this class; any Integer, or null, is stored as given.
     */
    private Integer soldOutType;
    private Integer isLimitSale;
    private Integer isForceSoldOut;
    private Integer isShopSyncDelivery;
    private BigDecimal shopSafetyNum;
    /**
     * createBy and updateBy are plain strings, and they are compared like every other field, so
     * two settings differing only in who last updated them are not equal.
     */
    private String createBy;
    private String updateBy;
    private String specs;
    private Integer syncStockCenterStatus;
    private Integer channelStockStatus;

    /**
     * Lets a subclass opt out of equality with this class: equals calls other.canEqual(this), so a
     * subclass that overrides this to require its own type makes equals return false in both
     * directions and keeps it symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SoldOutSettingEntity;
    }

    /**
     * Two instances are equal only when all 28 fields match pairwise, with null matching only
     * null; the id fields alone do not decide equality.
     */
    @Override
    public boolean equals(Object o) {
        // Same reference is equal at once, which skips the 28 field comparisons.
        if (o == this) return true;
        // A null argument fails the instanceof test, so equals(null) returns false without
        // throwing.
        if (!(o instanceof SoldOutSettingEntity)) return false;
        SoldOutSettingEntity other = (SoldOutSettingEntity) o;
        // Asks the other object whether it accepts this one, so a subclass instance that restricts
        // canEqual is never reported equal to a plain instance.
        if (!other.canEqual(this)) return false;
        // Each pair of lines follows the same null-aware pattern: if this side is null the other
        // must also be null, otherwise equals is delegated to this side's value; the method
        // returns false at the first mismatch.
        Object this$soldOutSettingId = getSoldOutSettingId(), other$soldOutSettingId = other.getSoldOutSettingId();
        if ((this$soldOutSettingId == null) ? (other$soldOutSettingId != null) : !this$soldOutSettingId.equals(other$soldOutSettingId)) return false;
        Object this$groupId = getGroupId(), other$groupId = other.getGroupId();
        if ((this$groupId == null) ? (other$groupId != null) : !this$groupId.equals(other$groupId)) return false;
        Object this$orgId = getOrgId(), other$orgId = other.getOrgId();
        if ((this$orgId == null) ? (other$orgId != null) : !this$orgId.equals(other$orgId)) return false;
        Object this$goodsId = getGoodsId(), other$goodsId = other.getGoodsId();
        if ((this$goodsId == null) ? (other$goodsId != null) : !this$goodsId.equals(other$goodsId)) return false;
        Object this$goodsCategoryId = getGoodsCategoryId(), other$goodsCategoryId = other.getGoodsCategoryId();
        if ((this$goodsCategoryId == null) ? (other$goodsCategoryId != null) : !this$goodsCategoryId.equals(other$goodsCategoryId))
            return false;
        Object this$skuId = getSkuId(), other$skuId = other.getSkuId();
        if ((this$skuId == null) ? (other$skuId != null) : !this$skuId.equals(other$skuId)) return false;
        Object this$soldOutType = getSoldOutType(), other$soldOutType = other.getSoldOutType();
        if ((this$soldOutType == null) ? (other$soldOutType != null) : !this$soldOutType.equals(other$soldOutType))
            return false;
        Object this$isLimitSale = getIsLimitSale(), other$isLimitSale = other.getIsLimitSale();
        if ((this$isLimitSale == null) ? (other$isLimitSale != null) : !this$isLimitSale.equals(other$isLimitSale))
            return false;
        Object this$isForceSoldOut = getIsForceSoldOut(), other$isForceSoldOut = other.getIsForceSoldOut();
        if ((this$isForceSoldOut == null) ? (other$isForceSoldOut != null) : !this$isForceSoldOut.equals(other$isForceSoldOut))
            return false;
        Object this$isShopSyncDelivery = getIsShopSyncDelivery(), other$isShopSyncDelivery = other.getIsShopSyncDelivery();
        if ((this$isShopSyncDelivery == null) ? (other$isShopSyncDelivery != null) : !this$isShopSyncDelivery.equals(other$isShopSyncDelivery))
            return false;
        Object this$syncStockCenterStatus = getSyncStockCenterStatus(), other$syncStockCenterStatus = other.getSyncStockCenterStatus();
        if ((this$syncStockCenterStatus == null) ? (other$syncStockCenterStatus != null) : !this$syncStockCenterStatus.equals(other$syncStockCenterStatus))
            return false;
        Object this$channelStockStatus = getChannelStockStatus(), other$channelStockStatus = other.getChannelStockStatus();
        if ((this$channelStockStatus == null) ? (other$channelStockStatus != null) : !this$channelStockStatus.equals(other$channelStockStatus))
            return false;
        Object this$orgName = getOrgName(), other$orgName = other.getOrgName();
        if ((this$orgName == null) ? (other$orgName != null) : !this$orgName.equals(other$orgName)) return false;
        Object this$orgCode = getOrgCode(), other$orgCode = other.getOrgCode();
        if ((this$orgCode == null) ? (other$orgCode != null) : !this$orgCode.equals(other$orgCode)) return false;
        Object this$goodsName = getGoodsName(), other$goodsName = other.getGoodsName();
        if ((this$goodsName == null) ? (other$goodsName != null) : !this$goodsName.equals(other$goodsName)) return false;
        Object this$goodsCode = getGoodsCode(), other$goodsCode = other.getGoodsCode();
        if ((this$goodsCode == null) ? (other$goodsCode != null) : !this$goodsCode.equals(other$goodsCode)) return false;
        Object this$goodsCategoryName = getGoodsCategoryName(), other$goodsCategoryName = other.getGoodsCategoryName();
        if ((this$goodsCategoryName == null) ? (other$goodsCategoryName != null) : !this$goodsCategoryName.equals(other$goodsCategoryName))
            return false;
        Object this$goodsCategoryCode = getGoodsCategoryCode(), other$goodsCategoryCode = other.getGoodsCategoryCode();
        if ((this$goodsCategoryCode == null) ? (other$goodsCategoryCode != null) : !this$goodsCategoryCode.equals(other$goodsCategoryCode))
            return false;
        Object this$saleUnit = getSaleUnit(), other$saleUnit = other.getSaleUnit();
        if ((this$saleUnit == null) ? (other$saleUnit != null) : !this$saleUnit.equals(other$saleUnit)) return false;
        Object this$skuCode = getSkuCode(), other$skuCode = other.getSkuCode();
        if ((this$skuCode == null) ? (other$skuCode != null) : !this$skuCode.equals(other$skuCode)) return false;
        Object this$skuContent = getSkuContent(), other$skuContent = other.getSkuContent();
        if ((this$skuContent == null) ? (other$skuContent != null) : !this$skuContent.equals(other$skuContent))
            return false;
        // BigDecimal.equals is scale-sensitive, so a dailySaleNum of 1.0 on one side and 1.00 on
        // the other makes the whole entity unequal even though the numbers are the same.
        Object this$dailySaleNum = getDailySaleNum(), other$dailySaleNum = other.getDailySaleNum();
        if ((this$dailySaleNum == null) ? (other$dailySaleNum != null) : !this$dailySaleNum.equals(other$dailySaleNum))
            return false;
        Object this$usableNum = getUsableNum(), other$usableNum = other.getUsableNum();
        if ((this$usableNum == null) ? (other$usableNum != null) : !this$usableNum.equals(other$usableNum))
            return false;
        Object this$totalSaleNum = getTotalSaleNum(), other$totalSaleNum = other.getTotalSaleNum();
        if ((this$totalSaleNum == null) ? (other$totalSaleNum != null) : !this$totalSaleNum.equals(other$totalSaleNum))
            return false;
        Object this$shopSafetyNum = getShopSafetyNum(), other$shopSafetyNum = other.getShopSafetyNum();
        if ((this$shopSafetyNum == null) ? (other$shopSafetyNum != null) : !this$shopSafetyNum.equals(other$shopSafetyNum))
            return false;
        Object this$createBy = getCreateBy(), other$createBy = other.getCreateBy();
        if ((this$createBy == null) ? (other$createBy != null) : !this$createBy.equals(other$createBy)) return false;
        Object this$updateBy = getUpdateBy(), other$updateBy = other.getUpdateBy();
        if ((this$updateBy == null) ? (other$updateBy != null) : !this$updateBy.equals(other$updateBy)) return false;
        Object this$specs = getSpecs(), other$specs = other.getSpecs();
        // The last field, specs, decides the result directly: true when both are null or equal,
        // false otherwise.
        return (this$specs == null) ? (other$specs == null) : this$specs.equals(other$specs);
    }

    /**
     * Folds all 28 fields, in the same order as equals, into one int, so equal instances always
     * get equal hash codes; changing any field changes the hash, so an instance kept as a HashMap
     * key or HashSet element must not be modified while it is there.
     */
    @Override
    public int hashCode() {
        // Starts from 1, and each field then multiplies the running value by 59 and adds its own
        // hash, with 43 standing in for null.
        int result = 1;
        Object $soldOutSettingId = getSoldOutSettingId();
        // Worked example: with soldOutSettingId = 5L the first step gives 1*59+5 = 64; if groupId
        // is then null the next step gives 64*59+43 = 3819. Later steps overflow int and wrap
        // around silently, which is allowed for a hash.
        result = result * 59 + (($soldOutSettingId == null) ? 43 : $soldOutSettingId.hashCode());
        Object $groupId = getGroupId();
        result = result * 59 + (($groupId == null) ? 43 : $groupId.hashCode());
        Object $orgId = getOrgId();
        result = result * 59 + (($orgId == null) ? 43 : $orgId.hashCode());
        Object $goodsId = getGoodsId();
        result = result * 59 + (($goodsId == null) ? 43 : $goodsId.hashCode());
        Object $goodsCategoryId = getGoodsCategoryId();
        result = result * 59 + (($goodsCategoryId == null) ? 43 : $goodsCategoryId.hashCode());
        Object $skuId = getSkuId();
        result = result * 59 + (($skuId == null) ? 43 : $skuId.hashCode());
        Object $soldOutType = getSoldOutType();
        result = result * 59 + (($soldOutType == null) ? 43 : $soldOutType.hashCode());
        Object $isLimitSale = getIsLimitSale();
        result = result * 59 + (($isLimitSale == null) ? 43 : $isLimitSale.hashCode());
        Object $isForceSoldOut = getIsForceSoldOut();
        result = result * 59 + (($isForceSoldOut == null) ? 43 : $isForceSoldOut.hashCode());
        Object $isShopSyncDelivery = getIsShopSyncDelivery();
        result = result * 59 + (($isShopSyncDelivery == null) ? 43 : $isShopSyncDelivery.hashCode());
        Object $syncStockCenterStatus = getSyncStockCenterStatus();
        result = result * 59 + (($syncStockCenterStatus == null) ? 43 : $syncStockCenterStatus.hashCode());
        Object $channelStockStatus = getChannelStockStatus();
        result = result * 59 + (($channelStockStatus == null) ? 43 : $channelStockStatus.hashCode());
        Object $orgName = getOrgName();
        result = result * 59 + (($orgName == null) ? 43 : $orgName.hashCode());
        Object $orgCode = getOrgCode();
        result = result * 59 + (($orgCode == null) ? 43 : $orgCode.hashCode());
        Object $goodsName = getGoodsName();
        result = result * 59 + (($goodsName == null) ? 43 : $goodsName.hashCode());
        Object $goodsCode = getGoodsCode();
        result = result * 59 + (($goodsCode == null) ? 43 : $goodsCode.hashCode());
        Object $goodsCategoryName = getGoodsCategoryName();
        result = result * 59 + (($goodsCategoryName == null) ? 43 : $goodsCategoryName.hashCode());
        Object $goodsCategoryCode = getGoodsCategoryCode();
        result = result * 59 + (($goodsCategoryCode == null) ? 43 : $goodsCategoryCode.hashCode());
        Object $saleUnit = getSaleUnit();
        result = result * 59 + (($saleUnit == null) ? 43 : $saleUnit.hashCode());
        Object $skuCode = getSkuCode();
        result = result * 59 + (($skuCode == null) ? 43 : $skuCode.hashCode());
        Object $skuContent = getSkuContent();
        result = result * 59 + (($skuContent == null) ? 43 : $skuContent.hashCode());
        Object $dailySaleNum = getDailySaleNum();
        // BigDecimal.hashCode depends on scale just as equals does, so 1.0 and 1.00 hash
        // differently, matching equals.
        result = result * 59 + (($dailySaleNum == null) ? 43 : $dailySaleNum.hashCode());
        Object $usableNum = getUsableNum();
        result = result * 59 + (($usableNum == null) ? 43 : $usableNum.hashCode());
        Object $totalSaleNum = getTotalSaleNum();
        result = result * 59 + (($totalSaleNum == null) ? 43 : $totalSaleNum.hashCode());
        Object $shopSafetyNum = getShopSafetyNum();
        result = result * 59 + (($shopSafetyNum == null) ? 43 : $shopSafetyNum.hashCode());
        Object $createBy = getCreateBy();
        result = result * 59 + (($createBy == null) ? 43 : $createBy.hashCode());
        Object $updateBy = getUpdateBy();
        result = result * 59 + (($updateBy == null) ? 43 : $updateBy.hashCode());
        Object $specs = getSpecs();
        // The specs step is returned directly instead of being stored back into result.
        return result * 59 + (($specs == null) ? 43 : $specs.hashCode());
    }

    
    /**
     * Each setter stores the given reference unchanged, with no null check or range check, and
     * does not touch any other field.
     */
    public void setChannelStockStatus(Integer channelStockStatus) {
        this.channelStockStatus = channelStockStatus;
    }

    
    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    
    /**
     * The BigDecimal is kept as the same reference; since BigDecimal is immutable, the caller
     * cannot later change the stored quantity through it.
     */
    public void setDailySaleNum(BigDecimal dailySaleNum) {
        this.dailySaleNum = dailySaleNum;
    }

    
    public void setGoodsCategoryCode(String goodsCategoryCode) {
        this.goodsCategoryCode = goodsCategoryCode;
    }

    
    public void setGoodsCategoryId(Long goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    
    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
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

    
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    
    public void setIsForceSoldOut(Integer isForceSoldOut) {
        this.isForceSoldOut = isForceSoldOut;
    }

    
    public void setIsLimitSale(Integer isLimitSale) {
        this.isLimitSale = isLimitSale;
    }

    
    public void setIsShopSyncDelivery(Integer isShopSyncDelivery) {
        this.isShopSyncDelivery = isShopSyncDelivery;
    }

    
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    
    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    
    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    
    public void setShopSafetyNum(BigDecimal shopSafetyNum) {
        this.shopSafetyNum = shopSafetyNum;
    }

    
    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    
    public void setSkuContent(String skuContent) {
        this.skuContent = skuContent;
    }

    
    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    
    /**
     * Changing the id after the object is in a hash-based collection changes both its hash and its
     * equality, the same as any other field.
     */
    public void setSoldOutSettingId(Long soldOutSettingId) {
        this.soldOutSettingId = soldOutSettingId;
    }

    
    public void setSoldOutType(Integer soldOutType) {
        this.soldOutType = soldOutType;
    }

    
    public void setSpecs(String specs) {
        this.specs = specs;
    }

    
    public void setSyncStockCenterStatus(Integer syncStockCenterStatus) {
        this.syncStockCenterStatus = syncStockCenterStatus;
    }

    
    public void setTotalSaleNum(BigDecimal totalSaleNum) {
        this.totalSaleNum = totalSaleNum;
    }

    
    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    
    public void setUsableNum(BigDecimal usableNum) {
        this.usableNum = usableNum;
    }

    /**
     * Produces a one-line dump of all 28 fields in declaration order, with null fields printed as
     * the text null.
     */
    @Override
    public String toString() {
        // The fields are joined with plain string concatenation through the getters; BigDecimal
        // values appear in BigDecimal.toString form, which can use exponent notation for very
        // large or very small scales.
        return "SoldOutSettingEntity(soldOutSettingId=" + getSoldOutSettingId() + ", groupId=" + getGroupId() + ", orgId=" + getOrgId() + ", orgName=" + getOrgName() + ", orgCode=" + getOrgCode() + ", goodsId=" + getGoodsId() + ", goodsName=" + getGoodsName() + ", goodsCode=" + getGoodsCode() + ", goodsCategoryId=" + getGoodsCategoryId() + ", goodsCategoryName=" + getGoodsCategoryName() + ", goodsCategoryCode=" + getGoodsCategoryCode() + ", saleUnit=" + getSaleUnit() + ", skuId=" + getSkuId() + ", skuCode=" + getSkuCode() + ", skuContent=" + getSkuContent() + ", dailySaleNum=" + getDailySaleNum() + ", usableNum=" + getUsableNum() + ", totalSaleNum=" + getTotalSaleNum() + ", soldOutType=" + getSoldOutType() + ", isLimitSale=" + getIsLimitSale() + ", isForceSoldOut=" + getIsForceSoldOut() + ", isShopSyncDelivery=" + getIsShopSyncDelivery() + ", shopSafetyNum=" + getShopSafetyNum() + ", createBy=" + getCreateBy() + ", updateBy=" + getUpdateBy() + ", specs=" + getSpecs() + ", syncStockCenterStatus=" + getSyncStockCenterStatus() + ", channelStockStatus=" + getChannelStockStatus() + ")";
    }

    
    /**
     * Each getter returns the stored reference as is, null included, so callers must null-check
     * before unboxing a Long or Integer into a primitive.
     */
    public Long getSoldOutSettingId() {
        return this.soldOutSettingId;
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

    
    public String getOrgCode() {
        return this.orgCode;
    }

    
    public Long getGoodsId() {
        return this.goodsId;
    }

    
    public String getGoodsName() {
        return this.goodsName;
    }

    
    public String getGoodsCode() {
        return this.goodsCode;
    }

    
    public Long getGoodsCategoryId() {
        return this.goodsCategoryId;
    }

    
    public String getGoodsCategoryName() {
        return this.goodsCategoryName;
    }

    
    public String getGoodsCategoryCode() {
        return this.goodsCategoryCode;
    }

    
    public String getSaleUnit() {
        return this.saleUnit;
    }

    
    public Long getSkuId() {
        return this.skuId;
    }

    
    public String getSkuCode() {
        return this.skuCode;
    }

    
    public String getSkuContent() {
        return this.skuContent;
    }

    
    /**
     * Returns the same BigDecimal instance that was set; this is harmless because BigDecimal
     * cannot be mutated.
     */
    public BigDecimal getDailySaleNum() {
        return this.dailySaleNum;
    }

    
    public BigDecimal getUsableNum() {
        return this.usableNum;
    }

    
    public BigDecimal getTotalSaleNum() {
        return this.totalSaleNum;
    }

    
    /**
     * Returns the raw Integer code; unboxing a null result to int throws NullPointerException.
     */
    public Integer getSoldOutType() {
        return this.soldOutType;
    }

    
    public Integer getIsLimitSale() {
        return this.isLimitSale;
    }

    
    public Integer getIsForceSoldOut() {
        return this.isForceSoldOut;
    }

    
    public Integer getIsShopSyncDelivery() {
        return this.isShopSyncDelivery;
    }

    
    public BigDecimal getShopSafetyNum() {
        return this.shopSafetyNum;
    }

    
    public String getCreateBy() {
        return this.createBy;
    }

    
    public String getUpdateBy() {
        return this.updateBy;
    }

    
    public String getSpecs() {
        return this.specs;
    }

    
    public Integer getSyncStockCenterStatus() {
        return this.syncStockCenterStatus;
    }

    
    /**
     * The last field in declaration order; it is compared before the string fields in equals and
     * hashCode, but it is printed last in toString.
     */
    public Integer getChannelStockStatus() {
        return this.channelStockStatus;
    }
}

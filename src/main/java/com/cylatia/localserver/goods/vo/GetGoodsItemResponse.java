/*
 * Carries the data for one goods item as a mutable bean: identifiers, category, units, shelving
 * and sale flags, a set of BigDecimal prices, combination, spec and buffet lists, and sold-out
 * state. Values go in through setters and come back out through getters. Each of these accessors
 * only assigns or returns a field, with no checks, copying or derived values. Some fields start
 * from fixed defaults (YesNoEnum codes, zero, -1 and lists), while the rest stay null until set,
 * so readers must handle both. No call order is required beyond setting a field before relying on
 * it.
 */
package com.cylatia.localserver.goods.vo;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.BuffetDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends BaseGoodsCategoryResponse, so an instance also carries whatever that parent declares.
 * The fields here are private and are reached only through this class's own accessors, apart from
 * the two public flags further down.
 */
public class GetGoodsItemResponse extends BaseGoodsCategoryResponse {

    /**
     * Identifier fields like this one have no default and stay null until their setter runs, so
     * code reading a freshly built instance must expect null.
     */
    private Long skuId;

    private String skuCode;

    private String grade;

    private Long catId;

    private String catCode;

    private String catName;

    private String supplyCatName;

    private Long goodsId;

    private String goodsCode;

    private String goodsName;

    private String imgUrl;

    private Integer goodsType;

    private Integer supplyGoodsType;

    private String goodsAlias;

    private String goodsMark;

    private String mnemonicCode;

    private String saleUnit;

    private Long saleUnitId;

    private Integer saleStdRateNum;

    private Integer saleRatNum;

    /**
     * Integer flags such as this one have no initial value, unlike the later flags seeded from
     * YesNoEnum codes; a null here is distinct from either enum code.
     */
    private Integer isWeight;

    private String assistUnit;

    /**
     * Kept as BigDecimal while saleStdRateNum and saleRatNum above are Integer, so any code
     * combining them has to convert one side first.
     */
    private BigDecimal convertRate;

    private String stdUnit;

    private Long stdUnitId;

    /**
     * Quantity bounds are stored as given: no setter checks that minSaleQty is at most maxSaleQty,
     * and either may be null.
     */
    private BigDecimal minSaleQty;

    private BigDecimal maxSaleQty;

    /**
     * Price fields from here on are null until set. Any arithmetic on them, such as
     * salesPrice.multiply(qty), throws NullPointerException unless the caller checks first or a
     * value was assigned.
     */
    private BigDecimal salesPrice;

    private Long salesTaxRateId;

    private BigDecimal salesTaxRate;

    private String prompt;

    private String remark;

    private String specs;

    /**
     * 1:单规格商品；2:多规格商品;3:虚拟商品;4:内部商品
     */
    private Integer spuType;

    private Integer isStdUnit;

    private Integer isOtherShelves;

    private Integer isScreenShelves;

    private Integer isAppletShelves;

    private Integer isPosShelves;

    private String scene;

    private Integer isActive;

    private Integer deductionOfInventory;

    private Integer isDiscount;

    private Integer sellSeparately;

    private Integer controlStore;

    private Integer exitPicture;

    private String departKey;

    private Integer isCanDecimal;

    private Integer isShelfLife;

    private Integer shelfType;

    private Integer shelfLifeDays;

    private Integer sortIndex;

    /**
     * Held as a single String rather than a list, so any structure inside it is left for callers
     * to parse.
     */
    private String salesTimesVos;

    private BigDecimal proPrice;

    private BigDecimal wdPrice;

    private BigDecimal wmPrice;

    private BigDecimal ztPrice;

    private BigDecimal mallPrice;

    private BigDecimal vipPrice;

    private BigDecimal wmVipPrice;

    private BigDecimal ztVipPrice;

    private BigDecimal mallVipPrice;

    /**
     * The six special price slots are independent fields with matching setters and getters;
     * nothing in this class links one to another or falls back between them.
     */
    private BigDecimal specialPrice;

    private BigDecimal specialPrice2;

    private BigDecimal specialPrice3;

    private BigDecimal specialPrice4;

    private BigDecimal specialPrice5;

    private BigDecimal specialPrice6;

    private BigDecimal packingCharge;

    private BigDecimal foodEstimateCost;

    private Integer isForceSoldOut;

    /**
     * No default is given, so getCombinationGoodsList returns null, not an empty list, until
     * setCombinationGoodsList is called; iterate only after a null check.
     */
    private List<GetCombinationGoodsResponse> combinationGoodsList;

    private Integer combineType;

    private BigDecimal combineGoodsTotalCount;

    private BigDecimal combineGoodsRequiredTotalCount;

    private BigDecimal usableNum;

    /**
     * Starts as the YesNoEnum.NO code, so an item reads as not sold out unless a setter changes
     * it, whereas isForceSoldOut above starts as null.
     */
    private Integer isSoldOut = YesNoEnum.NO.getCode();

    /**
     * Seeded with -1 so the getter returns a non-null value even if the setter is never called.
     * new BigDecimal(-1) has scale 0, so use compareTo rather than equals when matching it: -1 and
     * -1.00 are equal by compareTo but not by equals.
     */
    private BigDecimal soldOutCombineConvertRate = new BigDecimal(-1);

    /**
     * Defaults to Collections.emptyList(), which is immutable: calling add on the list from
     * getGoodsSpecs throws UnsupportedOperationException until setGoodsSpecs supplies a mutable
     * list. That default instance is shared across the JVM, not owned by this object.
     */
    private List<GoodsSpecResponse> goodsSpecs = Collections.emptyList();

    /**
     * Declared public, so this flag can be read and written directly as well as through
     * setIsTagRequire and getIsTagRequire. Both routes touch the same field, which starts from the
     * YesNoEnum.NO code.
     */
    public Integer isTagRequire = YesNoEnum.NO.getCode();

    /**
     * Public like isTagRequire, so direct assignment and setIsPracticeRequire both change the same
     * value, starting from the YesNoEnum.NO code.
     */
    public Integer isPracticeRequire = YesNoEnum.NO.getCode();

    /**
     * Starts at the YesNoEnum.NO code like the two public flags above, but is private and reached
     * only through its accessors.
     */
    private Integer isPracticePopup = YesNoEnum.NO.getCode();

    private Integer isPersonalDish;

    /**
     * Both foodWeight and eatNumber start at BigDecimal.ZERO, so sums over them work on a fresh
     * instance; passing null to their setters removes that guarantee.
     */
    private BigDecimal foodWeight = BigDecimal.ZERO;

    private BigDecimal eatNumber = BigDecimal.ZERO;

    private Integer goodsConfirmQuantity;

    /**
     * The only flag in this class seeded with the YesNoEnum.YES code, so it reads as YES until a
     * setter changes it.
     */
    private Integer isSaleTimeAvailable = YesNoEnum.YES.getCode();

    private Integer enablePracticeGroup = YesNoEnum.NO.getCode();

    /**
     * Starts as a new ArrayList for each instance, so the list from getBuffetDetailList can be
     * appended to directly and the change is seen by this object. Contrast goodsSpecs, whose
     * default rejects additions.
     */
    private List<BuffetDetail> buffetDetailList = new ArrayList<>();

    private Integer enableCombinationPriceAutoCalculation = YesNoEnum.NO.getCode();

    /**
     * Setters store the argument as is, with no null check, copy or validation, so a null passed
     * in overwrites any default set at declaration.
     */
    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here. Passing null replaces the mutable default with null.
     */
    public void setBuffetDetailList(List<BuffetDetail> buffetDetailList) {
        this.buffetDetailList = buffetDetailList;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * Stores the list reference as given; with no default, this is the only way the field becomes
     * non-null.
     */
    public void setCombinationGoodsList(List<GetCombinationGoodsResponse> combinationGoodsList) {
        this.combinationGoodsList = combinationGoodsList;
    }

    public void setCombineGoodsRequiredTotalCount(BigDecimal combineGoodsRequiredTotalCount) {
        this.combineGoodsRequiredTotalCount = combineGoodsRequiredTotalCount;
    }

    public void setCombineGoodsTotalCount(BigDecimal combineGoodsTotalCount) {
        this.combineGoodsTotalCount = combineGoodsTotalCount;
    }

    public void setCombineType(Integer combineType) {
        this.combineType = combineType;
    }

    public void setControlStore(Integer controlStore) {
        this.controlStore = controlStore;
    }

    public void setConvertRate(BigDecimal convertRate) {
        this.convertRate = convertRate;
    }

    public void setDeductionOfInventory(Integer deductionOfInventory) {
        this.deductionOfInventory = deductionOfInventory;
    }

    public void setDepartKey(String departKey) {
        this.departKey = departKey;
    }

    public void setEatNumber(BigDecimal eatNumber) {
        this.eatNumber = eatNumber;
    }

    public void setEnableCombinationPriceAutoCalculation(Integer enableCombinationPriceAutoCalculation) {
        this.enableCombinationPriceAutoCalculation = enableCombinationPriceAutoCalculation;
    }

    public void setEnablePracticeGroup(Integer enablePracticeGroup) {
        this.enablePracticeGroup = enablePracticeGroup;
    }

    public void setExitPicture(Integer exitPicture) {
        this.exitPicture = exitPicture;
    }

    public void setFoodEstimateCost(BigDecimal foodEstimateCost) {
        this.foodEstimateCost = foodEstimateCost;
    }

    public void setFoodWeight(BigDecimal foodWeight) {
        this.foodWeight = foodWeight;
    }

    public void setGoodsAlias(String goodsAlias) {
        this.goodsAlias = goodsAlias;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsConfirmQuantity(Integer goodsConfirmQuantity) {
        this.goodsConfirmQuantity = goodsConfirmQuantity;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsMark(String goodsMark) {
        this.goodsMark = goodsMark;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Replacing the immutable empty default with a mutable list here is required before any code
     * adds specs through the getter.
     */
    public void setGoodsSpecs(List<GoodsSpecResponse> goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public void setIsAppletShelves(Integer isAppletShelves) {
        this.isAppletShelves = isAppletShelves;
    }

    public void setIsCanDecimal(Integer isCanDecimal) {
        this.isCanDecimal = isCanDecimal;
    }

    public void setIsDiscount(Integer isDiscount) {
        this.isDiscount = isDiscount;
    }

    /**
     * Sets only isForceSoldOut. isSoldOut is a separate field, and nothing in this class updates
     * it when this one changes.
     */
    public void setIsForceSoldOut(Integer isForceSoldOut) {
        this.isForceSoldOut = isForceSoldOut;
    }

    public void setIsOtherShelves(Integer isOtherShelves) {
        this.isOtherShelves = isOtherShelves;
    }

    public void setIsPersonalDish(Integer isPersonalDish) {
        this.isPersonalDish = isPersonalDish;
    }

    public void setIsPosShelves(Integer isPosShelves) {
        this.isPosShelves = isPosShelves;
    }

    public void setIsPracticePopup(Integer isPracticePopup) {
        this.isPracticePopup = isPracticePopup;
    }

    public void setIsPracticeRequire(Integer isPracticeRequire) {
        this.isPracticeRequire = isPracticeRequire;
    }

    public void setIsSaleTimeAvailable(Integer isSaleTimeAvailable) {
        this.isSaleTimeAvailable = isSaleTimeAvailable;
    }

    public void setIsScreenShelves(Integer isScreenShelves) {
        this.isScreenShelves = isScreenShelves;
    }

    public void setIsShelfLife(Integer isShelfLife) {
        this.isShelfLife = isShelfLife;
    }

    /**
     * Overwrites the NO default; nothing in this class derives this value from usableNum or
     * isForceSoldOut, so callers must keep them consistent.
     */
    public void setIsSoldOut(Integer isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    public void setIsStdUnit(Integer isStdUnit) {
        this.isStdUnit = isStdUnit;
    }

    /**
     * Writes the same public field that callers may also assign directly, so the last write from
     * either route wins.
     */
    public void setIsTagRequire(Integer isTagRequire) {
        this.isTagRequire = isTagRequire;
    }

    public void setIsWeight(Integer isWeight) {
        this.isWeight = isWeight;
    }

    public void setMallPrice(BigDecimal mallPrice) {
        this.mallPrice = mallPrice;
    }

    public void setMallVipPrice(BigDecimal mallVipPrice) {
        this.mallVipPrice = mallVipPrice;
    }

    public void setMaxSaleQty(BigDecimal maxSaleQty) {
        this.maxSaleQty = maxSaleQty;
    }

    public void setMinSaleQty(BigDecimal minSaleQty) {
        this.minSaleQty = minSaleQty;
    }

    public void setMnemonicCode(String mnemonicCode) {
        this.mnemonicCode = mnemonicCode;
    }

    public void setPackingCharge(BigDecimal packingCharge) {
        this.packingCharge = packingCharge;
    }

    public void setProPrice(BigDecimal proPrice) {
        this.proPrice = proPrice;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSaleRatNum(Integer saleRatNum) {
        this.saleRatNum = saleRatNum;
    }

    public void setSaleStdRateNum(Integer saleStdRateNum) {
        this.saleStdRateNum = saleStdRateNum;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setSaleUnitId(Long saleUnitId) {
        this.saleUnitId = saleUnitId;
    }

    /**
     * No rounding or scale change is applied: the BigDecimal is stored exactly as passed, so 12.5
     * stays at scale 1 and 12.50 at scale 2.
     */
    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setSalesTaxRate(BigDecimal salesTaxRate) {
        this.salesTaxRate = salesTaxRate;
    }

    public void setSalesTaxRateId(Long salesTaxRateId) {
        this.salesTaxRateId = salesTaxRateId;
    }

    public void setSalesTimesVos(String salesTimesVos) {
        this.salesTimesVos = salesTimesVos;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSellSeparately(Integer sellSeparately) {
        this.sellSeparately = sellSeparately;
    }

    public void setShelfLifeDays(Integer shelfLifeDays) {
        this.shelfLifeDays = shelfLifeDays;
    }

    public void setShelfType(Integer shelfType) {
        this.shelfType = shelfType;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    /**
     * Accepts any value, including null, which would replace the -1 seed and make the getter
     * return null.
     */
    public void setSoldOutCombineConvertRate(BigDecimal soldOutCombineConvertRate) {
        this.soldOutCombineConvertRate = soldOutCombineConvertRate;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSpecialPrice(BigDecimal specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setSpecialPrice2(BigDecimal specialPrice2) {
        this.specialPrice2 = specialPrice2;
    }

    public void setSpecialPrice3(BigDecimal specialPrice3) {
        this.specialPrice3 = specialPrice3;
    }

    public void setSpecialPrice4(BigDecimal specialPrice4) {
        this.specialPrice4 = specialPrice4;
    }

    public void setSpecialPrice5(BigDecimal specialPrice5) {
        this.specialPrice5 = specialPrice5;
    }

    public void setSpecialPrice6(BigDecimal specialPrice6) {
        this.specialPrice6 = specialPrice6;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public void setSpuType(Integer spuType) {
        this.spuType = spuType;
    }

    public void setStdUnit(String stdUnit) {
        this.stdUnit = stdUnit;
    }

    public void setStdUnitId(Long stdUnitId) {
        this.stdUnitId = stdUnitId;
    }

    public void setSupplyCatName(String supplyCatName) {
        this.supplyCatName = supplyCatName;
    }

    public void setSupplyGoodsType(Integer supplyGoodsType) {
        this.supplyGoodsType = supplyGoodsType;
    }

    public void setUsableNum(BigDecimal usableNum) {
        this.usableNum = usableNum;
    }

    public void setVipPrice(BigDecimal vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setWdPrice(BigDecimal wdPrice) {
        this.wdPrice = wdPrice;
    }

    public void setWmPrice(BigDecimal wmPrice) {
        this.wmPrice = wmPrice;
    }

    public void setWmVipPrice(BigDecimal wmVipPrice) {
        this.wmVipPrice = wmVipPrice;
    }

    public void setZtPrice(BigDecimal ztPrice) {
        this.ztPrice = ztPrice;
    }

    public void setZtVipPrice(BigDecimal ztVipPrice) {
        this.ztVipPrice = ztVipPrice;
    }

    /**
     * Getters return fields directly. BigDecimal, String, Long and Integer are immutable, so only
     * the list getters in this class hand out state a caller can change.
     */
    public Long getSkuId() {
        return skuId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public Long getCatId() {
        return catId;
    }

    public String getCatCode() {
        return catCode;
    }

    public String getCatName() {
        return catName;
    }

    public String getSupplyCatName() {
        return supplyCatName;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public Integer getSupplyGoodsType() {
        return supplyGoodsType;
    }

    public String getGoodsAlias() {
        return goodsAlias;
    }

    public String getGoodsMark() {
        return goodsMark;
    }

    public String getMnemonicCode() {
        return mnemonicCode;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public Long getSaleUnitId() {
        return saleUnitId;
    }

    public Integer getSaleStdRateNum() {
        return saleStdRateNum;
    }

    public Integer getSaleRatNum() {
        return saleRatNum;
    }

    public Integer getIsWeight() {
        return isWeight;
    }

    public String getAssistUnit() {
        return assistUnit;
    }

    public Integer getDeductionOfInventory() {
        return deductionOfInventory;
    }

    public Integer getIsDiscount() {
        return isDiscount;
    }

    public Integer getSellSeparately() {
        return sellSeparately;
    }

    public Integer getIsCanDecimal() {
        return isCanDecimal;
    }

    public String getGrade() {
        return grade;
    }

    public BigDecimal getMinSaleQty() {
        return minSaleQty;
    }

    public BigDecimal getMaxSaleQty() {
        return maxSaleQty;
    }

    public Long getSalesTaxRateId() {
        return salesTaxRateId;
    }

    public BigDecimal getSalesTaxRate() {
        return salesTaxRate;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpecs() {
        return specs;
    }

    public Integer getSpuType() {
        return spuType;
    }

    public Integer getIsStdUnit() {
        return isStdUnit;
    }

    public String getStdUnit() {
        return stdUnit;
    }

    public Long getStdUnitId() {
        return stdUnitId;
    }

    public Integer getIsOtherShelves() {
        return isOtherShelves;
    }

    public Integer getIsScreenShelves() {
        return isScreenShelves;
    }

    public Integer getIsAppletShelves() {
        return isAppletShelves;
    }

    public Integer getIsPosShelves() {
        return isPosShelves;
    }

    public String getScene() {
        return scene;
    }

    public Integer getControlStore() {
        return controlStore;
    }

    public Integer getExitPicture() {
        return exitPicture;
    }

    public BigDecimal getConvertRate() {
        return convertRate;
    }

    public String getDepartKey() {
        return departKey;
    }

    public Integer getIsShelfLife() {
        return isShelfLife;
    }

    public Integer getShelfType() {
        return shelfType;
    }

    public Integer getShelfLifeDays() {
        return shelfLifeDays;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public String getSalesTimesVos() {
        return salesTimesVos;
    }

    public BigDecimal getProPrice() {
        return proPrice;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    public BigDecimal getWmPrice() {
        return wmPrice;
    }

    public BigDecimal getZtPrice() {
        return ztPrice;
    }

    public BigDecimal getMallPrice() {
        return mallPrice;
    }

    public BigDecimal getVipPrice() {
        return vipPrice;
    }

    public BigDecimal getWmVipPrice() {
        return wmVipPrice;
    }

    public BigDecimal getZtVipPrice() {
        return ztVipPrice;
    }

    public BigDecimal getMallVipPrice() {
        return mallVipPrice;
    }

    public BigDecimal getWdPrice() {
        return wdPrice;
    }

    public BigDecimal getSpecialPrice() {
        return specialPrice;
    }

    public BigDecimal getSpecialPrice2() {
        return specialPrice2;
    }

    public BigDecimal getSpecialPrice3() {
        return specialPrice3;
    }

    public BigDecimal getSpecialPrice4() {
        return specialPrice4;
    }

    public BigDecimal getSpecialPrice5() {
        return specialPrice5;
    }

    public BigDecimal getSpecialPrice6() {
        return specialPrice6;
    }

    public BigDecimal getPackingCharge() {
        return packingCharge;
    }

    public BigDecimal getFoodEstimateCost() {
        return foodEstimateCost;
    }

    public Integer getIsActive() {
        return isActive;
    }

    /**
     * May return null, since the field has no default and only setCombinationGoodsList assigns it.
     */
    public List<GetCombinationGoodsResponse> getCombinationGoodsList() {
        return combinationGoodsList;
    }

    public Integer getCombineType() {
        return combineType;
    }

    public BigDecimal getCombineGoodsTotalCount() {
        return combineGoodsTotalCount;
    }

    public BigDecimal getCombineGoodsRequiredTotalCount() {
        return combineGoodsRequiredTotalCount;
    }

    public BigDecimal getUsableNum() {
        return usableNum;
    }

    public Integer getIsSoldOut() {
        return isSoldOut;
    }

    public Integer getIsForceSoldOut() {
        return isForceSoldOut;
    }

    /**
     * Returns -1 on a fresh instance, and whatever the setter last stored otherwise.
     */
    public BigDecimal getSoldOutCombineConvertRate() {
        return soldOutCombineConvertRate;
    }

    /**
     * Returns the stored list itself; on a fresh instance that is the shared immutable empty list,
     * which rejects add and remove.
     */
    public List<GoodsSpecResponse> getGoodsSpecs() {
        return goodsSpecs;
    }

    /**
     * Reads the public field, so it reflects direct assignments as well as setter calls.
     */
    public Integer getIsTagRequire() {
        return isTagRequire;
    }

    public Integer getIsPracticeRequire() {
        return isPracticeRequire;
    }

    public Integer getIsPracticePopup() {
        return isPracticePopup;
    }

    public Integer getIsPersonalDish() {
        return isPersonalDish;
    }

    /**
     * Returns BigDecimal.ZERO on a fresh instance, not null.
     */
    public BigDecimal getFoodWeight() {
        return foodWeight;
    }

    public BigDecimal getEatNumber() {
        return eatNumber;
    }

    public Integer getGoodsConfirmQuantity() {
        return goodsConfirmQuantity;
    }

    /**
     * Returns the YesNoEnum.YES code unless a setter changed it.
     */
    public Integer getIsSaleTimeAvailable() {
        return isSaleTimeAvailable;
    }

    public Integer getEnablePracticeGroup() {
        return enablePracticeGroup;
    }

    /**
     * Returns the live list, so additions or removals through it change this object's contents.
     */
    public List<BuffetDetail> getBuffetDetailList() {
        return buffetDetailList;
    }

    /**
     * Returns the YesNoEnum.NO code on a fresh instance.
     */
    public Integer getEnableCombinationPriceAutoCalculation() {
        return enableCombinationPriceAutoCalculation;
    }
}

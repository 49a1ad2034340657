/*
 * Turns goods rows and their related category and order-line records into response objects for the
 * goods API. entityToVo copies an item field by field into a fresh GetGoodsItemResponse.
 * setCategory then writes the category hierarchy and income subject onto a response it is handed,
 * such as one from entityToVo. toGoodsSpecResponse builds a narrower per-SKU view, and
 * replaceCombineGoods overwrites a combo child's fields from an order detail. The list methods
 * apply the single-item method to each element, and the class keeps no state of its own, so one
 * instance can serve any number of calls.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.goods.vo.GoodsSpecResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Each target property is set from the getter of the same name; the renamed pairs occur only in
 * setCategory and replaceCombineGoods. toIncomeSubjectId, toIncomeSubjectName and getPeopleNumber
 * are not defined in this class, so they are inherited through GoodsItemConvert.
 */
public class GoodsItemConvertImpl implements GoodsItemConvert {

    /**
     * Builds a new response from one item. A null item yields null rather than an empty response,
     * so callers must check the result. Each field is copied only when the item's getter returns
     * non-null, so a null field leaves the response at whatever value a new GetGoodsItemResponse
     * starts with. The income subject written here can later be replaced by setCategory.
     */
    @Override
    public GetGoodsItemResponse entityToVo(GoodsItem goodsItem) {
        if (goodsItem == null) {
            return null;
        }
        GetGoodsItemResponse getGoodsItemResponse = new GetGoodsItemResponse();
        // The null guard repeated below keeps the copy from ever writing null over a response
        // default. Removing one guard changes that field's result only when the response class
        // initialises the field.
        if (goodsItem.getIncomeSubjectId() != null) {
            getGoodsItemResponse.setIncomeSubjectId(goodsItem.getIncomeSubjectId());
        }
        if (goodsItem.getIncomeSubjectName() != null) {
            getGoodsItemResponse.setIncomeSubjectName(goodsItem.getIncomeSubjectName());
        }
        if (goodsItem.getSkuId() != null) {
            getGoodsItemResponse.setSkuId(goodsItem.getSkuId());
        }
        if (goodsItem.getSkuCode() != null) {
            getGoodsItemResponse.setSkuCode(goodsItem.getSkuCode());
        }
        if (goodsItem.getCatId() != null) {
            getGoodsItemResponse.setCatId(goodsItem.getCatId());
        }
        if (goodsItem.getCatCode() != null) {
            getGoodsItemResponse.setCatCode(goodsItem.getCatCode());
        }
        if (goodsItem.getCatName() != null) {
            getGoodsItemResponse.setCatName(goodsItem.getCatName());
        }
        if (goodsItem.getSupplyCatName() != null) {
            getGoodsItemResponse.setSupplyCatName(goodsItem.getSupplyCatName());
        }
        if (goodsItem.getGoodsId() != null) {
            getGoodsItemResponse.setGoodsId(goodsItem.getGoodsId());
        }
        if (goodsItem.getGoodsCode() != null) {
            getGoodsItemResponse.setGoodsCode(goodsItem.getGoodsCode());
        }
        if (goodsItem.getGoodsName() != null) {
            getGoodsItemResponse.setGoodsName(goodsItem.getGoodsName());
        }
        if (goodsItem.getImgUrl() != null) {
            getGoodsItemResponse.setImgUrl(goodsItem.getImgUrl());
        }
        // Type, alias and mnemonic code are copied as raw values; no lookup or translation of
        // codes happens in this converter.
        if (goodsItem.getGoodsType() != null) {
            getGoodsItemResponse.setGoodsType(goodsItem.getGoodsType());
        }
        if (goodsItem.getGoodsAlias() != null) {
            getGoodsItemResponse.setGoodsAlias(goodsItem.getGoodsAlias());
        }
        if (goodsItem.getMnemonicCode() != null) {
            getGoodsItemResponse.setMnemonicCode(goodsItem.getMnemonicCode());
        }
        // Unit fields are copied independently, so a response may carry a sale unit name without
        // its id or rate when the item lacks them; nothing here keeps the unit group consistent.
        if (goodsItem.getSaleUnit() != null) {
            getGoodsItemResponse.setSaleUnit(goodsItem.getSaleUnit());
        }
        if (goodsItem.getSaleUnitId() != null) {
            getGoodsItemResponse.setSaleUnitId(goodsItem.getSaleUnitId());
        }
        if (goodsItem.getSaleStdRateNum() != null) {
            getGoodsItemResponse.setSaleStdRateNum(goodsItem.getSaleStdRateNum());
        }
        if (goodsItem.getSaleRatNum() != null) {
            getGoodsItemResponse.setSaleRatNum(goodsItem.getSaleRatNum());
        }
        if (goodsItem.getIsWeight() != null) {
            getGoodsItemResponse.setIsWeight(goodsItem.getIsWeight());
        }
        if (goodsItem.getAssistUnit() != null) {
            getGoodsItemResponse.setAssistUnit(goodsItem.getAssistUnit());
        }
        if (goodsItem.getDeductionOfInventory() != null) {
            getGoodsItemResponse.setDeductionOfInventory(goodsItem.getDeductionOfInventory());
        }
        if (goodsItem.getIsDiscount() != null) {
            getGoodsItemResponse.setIsDiscount(goodsItem.getIsDiscount());
        }
        if (goodsItem.getSellSeparately() != null) {
            getGoodsItemResponse.setSellSeparately(goodsItem.getSellSeparately());
        }
        if (goodsItem.getIsCanDecimal() != null) {
            getGoodsItemResponse.setIsCanDecimal(goodsItem.getIsCanDecimal());
        }
        if (goodsItem.getGrade() != null) {
            getGoodsItemResponse.setGrade(goodsItem.getGrade());
        }
        if (goodsItem.getMinSaleQty() != null) {
            getGoodsItemResponse.setMinSaleQty(goodsItem.getMinSaleQty());
        }
        if (goodsItem.getMaxSaleQty() != null) {
            getGoodsItemResponse.setMaxSaleQty(goodsItem.getMaxSaleQty());
        }
        if (goodsItem.getSalesTaxRateId() != null) {
            getGoodsItemResponse.setSalesTaxRateId(goodsItem.getSalesTaxRateId());
        }
        if (goodsItem.getSalesTaxRate() != null) {
            getGoodsItemResponse.setSalesTaxRate(goodsItem.getSalesTaxRate());
        }
        if (goodsItem.getPrompt() != null) {
            getGoodsItemResponse.setPrompt(goodsItem.getPrompt());
        }
        if (goodsItem.getRemark() != null) {
            getGoodsItemResponse.setRemark(goodsItem.getRemark());
        }
        // specs goes across through its setter with no parsing, the same way toGoodsSpecResponse
        // handles it.
        if (goodsItem.getSpecs() != null) {
            getGoodsItemResponse.setSpecs(goodsItem.getSpecs());
        }
        if (goodsItem.getSpuType() != null) {
            getGoodsItemResponse.setSpuType(goodsItem.getSpuType());
        }
        if (goodsItem.getIsStdUnit() != null) {
            getGoodsItemResponse.setIsStdUnit(goodsItem.getIsStdUnit());
        }
        if (goodsItem.getStdUnit() != null) {
            getGoodsItemResponse.setStdUnit(goodsItem.getStdUnit());
        }
        if (goodsItem.getStdUnitId() != null) {
            getGoodsItemResponse.setStdUnitId(goodsItem.getStdUnitId());
        }
        // Each shelf flag is guarded separately, so an item with only isPosShelves set gives a
        // response with only that flag set.
        if (goodsItem.getIsOtherShelves() != null) {
            getGoodsItemResponse.setIsOtherShelves(goodsItem.getIsOtherShelves());
        }
        if (goodsItem.getIsScreenShelves() != null) {
            getGoodsItemResponse.setIsScreenShelves(goodsItem.getIsScreenShelves());
        }
        if (goodsItem.getIsAppletShelves() != null) {
            getGoodsItemResponse.setIsAppletShelves(goodsItem.getIsAppletShelves());
        }
        if (goodsItem.getIsPosShelves() != null) {
            getGoodsItemResponse.setIsPosShelves(goodsItem.getIsPosShelves());
        }
        if (goodsItem.getScene() != null) {
            getGoodsItemResponse.setScene(goodsItem.getScene());
        }
        if (goodsItem.getControlStore() != null) {
            getGoodsItemResponse.setControlStore(goodsItem.getControlStore());
        }
        if (goodsItem.getExitPicture() != null) {
            getGoodsItemResponse.setExitPicture(goodsItem.getExitPicture());
        }
        if (goodsItem.getConvertRate() != null) {
            getGoodsItemResponse.setConvertRate(goodsItem.getConvertRate());
        }
        if (goodsItem.getIsShelfLife() != null) {
            getGoodsItemResponse.setIsShelfLife(goodsItem.getIsShelfLife());
        }
        if (goodsItem.getShelfType() != null) {
            getGoodsItemResponse.setShelfType(goodsItem.getShelfType());
        }
        if (goodsItem.getShelfLifeDays() != null) {
            getGoodsItemResponse.setShelfLifeDays(goodsItem.getShelfLifeDays());
        }
        if (goodsItem.getSortIndex() != null) {
            getGoodsItemResponse.setSortIndex(goodsItem.getSortIndex());
        }
        // The price group runs from proPrice to wdPrice and then the six special prices. Each
        // price is independent, so an item with salesPrice 12 and no vipPrice gives a response
        // with salesPrice 12 and vipPrice left at its starting value.
        if (goodsItem.getProPrice() != null) {
            getGoodsItemResponse.setProPrice(goodsItem.getProPrice());
        }
        if (goodsItem.getSalesPrice() != null) {
            getGoodsItemResponse.setSalesPrice(goodsItem.getSalesPrice());
        }
        if (goodsItem.getWmPrice() != null) {
            getGoodsItemResponse.setWmPrice(goodsItem.getWmPrice());
        }
        if (goodsItem.getZtPrice() != null) {
            getGoodsItemResponse.setZtPrice(goodsItem.getZtPrice());
        }
        if (goodsItem.getMallPrice() != null) {
            getGoodsItemResponse.setMallPrice(goodsItem.getMallPrice());
        }
        if (goodsItem.getVipPrice() != null) {
            getGoodsItemResponse.setVipPrice(goodsItem.getVipPrice());
        }
        if (goodsItem.getWmVipPrice() != null) {
            getGoodsItemResponse.setWmVipPrice(goodsItem.getWmVipPrice());
        }
        if (goodsItem.getZtVipPrice() != null) {
            getGoodsItemResponse.setZtVipPrice(goodsItem.getZtVipPrice());
        }
        if (goodsItem.getMallVipPrice() != null) {
            getGoodsItemResponse.setMallVipPrice(goodsItem.getMallVipPrice());
        }
        if (goodsItem.getWdPrice() != null) {
            getGoodsItemResponse.setWdPrice(goodsItem.getWdPrice());
        }
        if (goodsItem.getSpecialPrice() != null) {
            getGoodsItemResponse.setSpecialPrice(goodsItem.getSpecialPrice());
        }
        if (goodsItem.getSpecialPrice2() != null) {
            getGoodsItemResponse.setSpecialPrice2(goodsItem.getSpecialPrice2());
        }
        if (goodsItem.getSpecialPrice3() != null) {
            getGoodsItemResponse.setSpecialPrice3(goodsItem.getSpecialPrice3());
        }
        if (goodsItem.getSpecialPrice4() != null) {
            getGoodsItemResponse.setSpecialPrice4(goodsItem.getSpecialPrice4());
        }
        if (goodsItem.getSpecialPrice5() != null) {
            getGoodsItemResponse.setSpecialPrice5(goodsItem.getSpecialPrice5());
        }
        if (goodsItem.getSpecialPrice6() != null) {
            getGoodsItemResponse.setSpecialPrice6(goodsItem.getSpecialPrice6());
        }
        if (goodsItem.getPackingCharge() != null) {
            getGoodsItemResponse.setPackingCharge(goodsItem.getPackingCharge());
        }
        if (goodsItem.getFoodEstimateCost() != null) {
            getGoodsItemResponse.setFoodEstimateCost(goodsItem.getFoodEstimateCost());
        }
        if (goodsItem.getIsActive() != null) {
            getGoodsItemResponse.setIsActive(goodsItem.getIsActive());
        }
        if (goodsItem.getIsPersonalDish() != null) {
            getGoodsItemResponse.setIsPersonalDish(goodsItem.getIsPersonalDish());
        }
        if (goodsItem.getFoodWeight() != null) {
            getGoodsItemResponse.setFoodWeight(goodsItem.getFoodWeight());
        }
        if (goodsItem.getEatNumber() != null) {
            getGoodsItemResponse.setEatNumber(goodsItem.getEatNumber());
        }
        if (goodsItem.getGoodsConfirmQuantity() != null) {
            getGoodsItemResponse.setGoodsConfirmQuantity(goodsItem.getGoodsConfirmQuantity());
        }
        if (goodsItem.getEnablePracticeGroup() != null) {
            getGoodsItemResponse.setEnablePracticeGroup(goodsItem.getEnablePracticeGroup());
        }
        // This is the last copied field. A field added to both GoodsItem and the response must
        // also be added here, because nothing copies fields automatically.
        if (goodsItem.getEnableCombinationPriceAutoCalculation() != null) {
            getGoodsItemResponse.setEnableCombinationPriceAutoCalculation(goodsItem.getEnableCombinationPriceAutoCalculation());
        }

        return getGoodsItemResponse;
    }

    /**
     * Maps a list in order, with one entityToVo call per element. A null list gives null, an empty
     * list gives an empty list, and a null element gives a null entry: [a, null, b] becomes [ra,
     * null, rb], three entries long.
     */
    @Override
    public List<GetGoodsItemResponse> entityToVoList(List<GoodsItem> goodsItems) {
        if (goodsItems == null) {
            return null;
        }
        // The list is sized to the input, so the three-element example never regrows the backing
        // array.
        List<GetGoodsItemResponse> list = new ArrayList<GetGoodsItemResponse>(goodsItems.size());
        for (GoodsItem goodsItem : goodsItems) {
            list.add(entityToVo(goodsItem));
        }

        return list;
    }

    /**
     * Fills category details into an existing response in place and returns nothing. A null
     * goodsCategory leaves the response untouched; otherwise the response itself must be non-null,
     * because it is used without a check. Id and name go to categoryId and categoryName, the
     * grandparent to the first level and the parent to the second, so the item's own category is
     * treated as the third level.
     */
    @Override
    public void setCategory(GetGoodsItemResponse category, GoodsCategory goodsCategory) {
        if (goodsCategory == null) {
            return;
        }

        // These six fields are guarded, so a category with no parent keeps any second-level values
        // the response already held instead of clearing them.
        if (goodsCategory.getCategoryId() != null) {
            category.setCategoryId(goodsCategory.getCategoryId());
        }
        if (goodsCategory.getCategoryName() != null) {
            category.setCategoryName(goodsCategory.getCategoryName());
        }
        if (goodsCategory.getGrandParentId() != null) {
            category.setFirstCategoryId(goodsCategory.getGrandParentId());
        }
        if (goodsCategory.getGrandParentName() != null) {
            category.setFirstCategoryName(goodsCategory.getGrandParentName());
        }
        if (goodsCategory.getParentId() != null) {
            category.setSecondCategoryId(goodsCategory.getParentId());
        }
        if (goodsCategory.getParentName() != null) {
            category.setSecondCategoryName(goodsCategory.getParentName());
        }
        // The income subject is set after the category fields and without a null guard, so
        // whatever the two helpers return, null included, replaces the value entityToVo copied.
        // Both helpers receive the response with the category fields already written, so moving
        // these lines above those fields would change what the helpers see.
        category.setIncomeSubjectId(toIncomeSubjectId(category, goodsCategory));
        category.setIncomeSubjectName(toIncomeSubjectName(category, goodsCategory));
    }

    /**
     * Builds the per-SKU view from SKU identity, specs, unit, weighing flag, packing charge and
     * the channel prices. It uses the same null-in, null-out rule and per-field guards as
     * entityToVo. Special prices, costs and category data are left out.
     */
    @Override
    public GoodsSpecResponse toGoodsSpecResponse(GoodsItem goodsItem) {

        if (goodsItem == null) {
            return null;
        }
        GoodsSpecResponse goodsSpecResponse = new GoodsSpecResponse();
        if (goodsItem.getSkuId() != null) {
            goodsSpecResponse.setSkuId(goodsItem.getSkuId());
        }
        if (goodsItem.getSkuCode() != null) {
            goodsSpecResponse.setSkuCode(goodsItem.getSkuCode());
        }
        if (goodsItem.getSpecs() != null) {
            goodsSpecResponse.setSpecs(goodsItem.getSpecs());
        }
        if (goodsItem.getSaleUnit() != null) {
            goodsSpecResponse.setSaleUnit(goodsItem.getSaleUnit());
        }
        if (goodsItem.getIsWeight() != null) {
            goodsSpecResponse.setIsWeight(goodsItem.getIsWeight());
        }
        if (goodsItem.getSalesPrice() != null) {
            goodsSpecResponse.setSalesPrice(goodsItem.getSalesPrice());
        }
        if (goodsItem.getVipPrice() != null) {
            goodsSpecResponse.setVipPrice(goodsItem.getVipPrice());
        }
        if (goodsItem.getPackingCharge() != null) {
            goodsSpecResponse.setPackingCharge(goodsItem.getPackingCharge());
        }
        if (goodsItem.getProPrice() != null) {
            goodsSpecResponse.setProPrice(goodsItem.getProPrice());
        }
        if (goodsItem.getWmPrice() != null) {
            goodsSpecResponse.setWmPrice(goodsItem.getWmPrice());
        }
        if (goodsItem.getZtPrice() != null) {
            goodsSpecResponse.setZtPrice(goodsItem.getZtPrice());
        }
        if (goodsItem.getMallPrice() != null) {
            goodsSpecResponse.setMallPrice(goodsItem.getMallPrice());
        }
        if (goodsItem.getWmVipPrice() != null) {
            goodsSpecResponse.setWmVipPrice(goodsItem.getWmVipPrice());
        }
        if (goodsItem.getZtVipPrice() != null) {
            goodsSpecResponse.setZtVipPrice(goodsItem.getZtVipPrice());
        }
        if (goodsItem.getMallVipPrice() != null) {
            goodsSpecResponse.setMallVipPrice(goodsItem.getMallVipPrice());
        }
        if (goodsItem.getWdPrice() != null) {
            goodsSpecResponse.setWdPrice(goodsItem.getWdPrice());
        }
        // peopleNumber has no matching getter on the item, so getPeopleNumber derives it from the
        // whole item and it is set without a guard; a null result is stored as is.
        goodsSpecResponse.setPeopleNumber(getPeopleNumber(goodsItem));
        return goodsSpecResponse;
    }

    /**
     * Follows the same list rules as entityToVoList: null gives null, order and length are kept,
     * and null elements map to null entries.
     */
    @Override
    public List<GoodsSpecResponse> toGoodsSpecResponseList(List<GoodsItem> goodsItem) {
        if (goodsItem == null) {
            return null;
        }
        List<GoodsSpecResponse> list = new ArrayList<GoodsSpecResponse>(goodsItem.size());
        for (GoodsItem goodsItem1 : goodsItem) {
            list.add(toGoodsSpecResponse(goodsItem1));
        }
        return list;
    }

    /**
     * Overwrites a combination child's fields from an order line, mapping goods fields onto the
     * sub-prefixed properties. A null orderDetail returns at once, and a non-null one requires a
     * non-null combineGoods. Because the fields are guarded, a detail with no goods name keeps the
     * child's existing subGoodsName.
     */
    @Override
    public void replaceCombineGoods(CombineSonGoodsResponse combineGoods, OrderDetail orderDetail) {
        if (orderDetail == null) {
            return;
        }

        if (orderDetail.getGoodsId() != null) {
            combineGoods.setSubGoodsId(orderDetail.getGoodsId());
        }
        if (orderDetail.getSkuId() != null) {
            combineGoods.setSubSkuId(orderDetail.getSkuId());
        }
        if (orderDetail.getGoodsName() != null) {
            combineGoods.setSubGoodsName(orderDetail.getGoodsName());
        }
        if (orderDetail.getGoodsCode() != null) {
            combineGoods.setSubGoodsCode(orderDetail.getGoodsCode());
        }
        if (orderDetail.getSaleUnit() != null) {
            combineGoods.setSubSaleUnit(orderDetail.getSaleUnit());
        }
        if (orderDetail.getGoodsAlias() != null) {
            combineGoods.setSubGoodsAlias(orderDetail.getGoodsAlias());
        }
        // mnemonicCode is the one field written without the sub prefix.
        if (orderDetail.getMnemonicCode() != null) {
            combineGoods.setMnemonicCode(orderDetail.getMnemonicCode());
        }

        // The order line's original price becomes the child's reference price; a null original
        // price keeps the existing reference price.
        if (orderDetail.getOriginalPrice() != null) {
            combineGoods.setReferencePrice(orderDetail.getOriginalPrice());
        }
    }

}

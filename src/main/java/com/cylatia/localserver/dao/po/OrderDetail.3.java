package com.cylatia.localserver.dao.po;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 订单明细表
 * </p>
 */
@DatabaseTable(tableName = "tbl_order_detail", comment = "订单明细表", daoClass = OrderDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class OrderDetail implements Serializable {

    /**
     * 桌台名称
     */
    @DatabaseField(canBeNull = false, columnName = "table_name", comment = "桌台名称", defaultValue = "", width = 255)
    private String tableName;

    /**
     * Equality covers the whole state, checked field by field through the getters. A subclass that
     * overrides a getter therefore changes the result. Java requires equal objects to share a hash
     * code, so any hash code for this class must be built from these fields or a subset of them. A
     * new persisted field must also be added here, or two details that differ only in that field
     * will compare equal.
     */
    @Override
    public boolean equals(Object o) {
        // If the argument is this same instance, the method returns at once without reading any
        // field.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here. Subclass instances
        // get past this check and are handled by the canEqual step below.
        if (!(o instanceof OrderDetail)) {
            return false;
        }
        OrderDetail detail = (OrderDetail) o;
        // The check runs on the argument, not on this object, so the argument's type gets a say. A
        // subclass instance can refuse to equal a plain OrderDetail even though it passed the
        // instanceof test above. The result depends on how canEqual is written for each type
        // involved.
        if (!detail.canEqual(this)) {
            return false;
        }
        // The id is only the first of many fields, not a key on its own. Two details with the same
        // id but any other field changed are unequal. Two details with identical content but
        // different ids are also unequal. A detail whose id is still null matches only another
        // with a null id.
        Long id = getId();
        Long id1 = detail.getId();
        // Every check below follows this null rule. Both values null counts as a match, and
        // exactly one null is a mismatch. equals is only ever called on a non-null value, so no
        // check can throw a NullPointerException.
        if (id == null ? id1 != null : !id.equals(id1)) {
            return false;
        }
        // Each block returns on the first mismatch. The order of the checks only affects how soon
        // a difference is found, never the result.
        Long detailId = getDetailId();
        Long detailId1 = detail.getDetailId();
        if (detailId == null ? detailId1 != null : !detailId.equals(detailId1)) {
            return false;
        }
        Long groupId = getGroupId();
        Long groupId1 = detail.getGroupId();
        if (groupId == null ? groupId1 != null : !groupId.equals(groupId1)) {
            return false;
        }
        Long orgId = getOrgId();
        Long orgId1 = detail.getOrgId();
        if (orgId == null ? orgId1 != null : !orgId.equals(orgId1)) {
            return false;
        }
        Long workDate = getWorkDate();
        Long workDate1 = detail.getWorkDate();
        if (workDate == null ? workDate1 != null : !workDate.equals(workDate1)) {
            return false;
        }
        // Flags and status codes are compared as Integer objects. A value of 0 and a null are
        // unequal, so a detail whose flags were never set does not match one read back with zeros.
        Integer orderPass = getOrderPass();
        Integer orderPass1 = detail.getOrderPass();
        if (orderPass == null ? orderPass1 != null : !orderPass.equals(orderPass1)) {
            return false;
        }
        Integer orderType = getOrderType();
        Integer orderType1 = detail.getOrderType();
        if (orderType == null ? orderType1 != null : !orderType.equals(orderType1)) {
            return false;
        }
        Integer orderStatus = getOrderStatus();
        Integer orderStatus1 = detail.getOrderStatus();
        if (orderStatus == null ? orderStatus1 != null : !orderStatus.equals(orderStatus1)) {
            return false;
        }
        Integer printStatus = getPrintStatus();
        Integer printStatus1 = detail.getPrintStatus();
        if (printStatus == null ? printStatus1 != null : !printStatus.equals(printStatus1)) {
            return false;
        }
        Integer ldStatus = getLdStatus();
        Integer ldStatus1 = detail.getLdStatus();
        if (ldStatus == null ? ldStatus1 != null : !ldStatus.equals(ldStatus1)) {
            return false;
        }
        Long ldTime = getLdTime();
        Long ldTime1 = detail.getLdTime();
        if (ldTime == null ? ldTime1 != null : !ldTime.equals(ldTime1)) {
            return false;
        }
        Long offlineCategoryId = getOfflineCategoryId();
        Long offlineCategoryId1 = detail.getOfflineCategoryId();
        if (offlineCategoryId == null ? offlineCategoryId1 != null : !offlineCategoryId.equals(offlineCategoryId1)) {
            return false;
        }
        Long firstCategoryId = getFirstCategoryId();
        Long firstCategoryId1 = detail.getFirstCategoryId();
        if (firstCategoryId == null ? firstCategoryId1 != null : !firstCategoryId.equals(firstCategoryId1)) {
            return false;
        }
        Long secondCategoryId = getSecondCategoryId();
        Long secondCategoryId1 = detail.getSecondCategoryId();
        if (secondCategoryId == null ? secondCategoryId1 != null : !secondCategoryId.equals(secondCategoryId1)) {
            return false;
        }
        // The print sort fields are part of equality. Reordering categories for printing alone
        // makes otherwise identical details unequal.
        Long secondCategoryPrintSort = getSecondCategoryPrintSort();
        Long secondCategoryPrintSort1 = detail.getSecondCategoryPrintSort();
        if (secondCategoryPrintSort == null ? secondCategoryPrintSort1 != null
                : !secondCategoryPrintSort.equals(secondCategoryPrintSort1)) {
            return false;
        }
        Long categoryId = getCategoryId();
        Long categoryId1 = detail.getCategoryId();
        if (categoryId == null ? categoryId1 != null : !categoryId.equals(categoryId1)) {
            return false;
        }
        Long categoryPrintSort = getCategoryPrintSort();
        Long categoryPrintSort1 = detail.getCategoryPrintSort();
        if (categoryPrintSort == null ? categoryPrintSort1 != null : !categoryPrintSort.equals(categoryPrintSort1)) {
            return false;
        }
        Integer goodsBatchNo = getGoodsBatchNo();
        Integer goodsBatchNo1 = detail.getGoodsBatchNo();
        if (goodsBatchNo == null ? goodsBatchNo1 != null : !goodsBatchNo.equals(goodsBatchNo1)) {
            return false;
        }
        Long goodsId = getGoodsId();
        Long goodsId1 = detail.getGoodsId();
        if (goodsId == null ? goodsId1 != null : !goodsId.equals(goodsId1)) {
            return false;
        }
        Long skuId = getSkuId();
        Long skuId1 = detail.getSkuId();
        if (skuId == null ? skuId1 != null : !skuId.equals(skuId1)) {
            return false;
        }
        Integer goodsType = getGoodsType();
        Integer goodsType1 = detail.getGoodsType();
        if (goodsType == null ? goodsType1 != null : !goodsType.equals(goodsType1)) {
            return false;
        }
        Integer supplyGoodsType = getSupplyGoodsType();
        Integer supplyGoodsType1 = detail.getSupplyGoodsType();
        if (supplyGoodsType == null ? supplyGoodsType1 != null : !supplyGoodsType.equals(supplyGoodsType1)) {
            return false;
        }
        Integer goodsPackage = getGoodsPackage();
        Integer goodsPackage1 = detail.getGoodsPackage();
        if (goodsPackage == null ? goodsPackage1 != null : !goodsPackage.equals(goodsPackage1)) {
            return false;
        }
        Integer isRefundedDiscount = getIsRefundedDiscount();
        Integer isRefundedDiscount1 = detail.getIsRefundedDiscount();
        if (isRefundedDiscount == null ? isRefundedDiscount1 != null : !isRefundedDiscount.equals(isRefundedDiscount1)) {
            return false;
        }
        Integer isWeigh = getIsWeigh();
        Integer isWeigh1 = detail.getIsWeigh();
        if (isWeigh == null ? isWeigh1 != null : !isWeigh.equals(isWeigh1)) {
            return false;
        }
        Integer isGift = getIsGift();
        Integer isGift1 = detail.getIsGift();
        if (isGift == null ? isGift1 != null : !isGift.equals(isGift1)) {
            return false;
        }
        Integer isDiscount = getIsDiscount();
        Integer isDiscount1 = detail.getIsDiscount();
        if (isDiscount == null ? isDiscount1 != null : !isDiscount.equals(isDiscount1)) {
            return false;
        }
        Integer isModifyPrice = getIsModifyPrice();
        Integer isModifyPrice1 = detail.getIsModifyPrice();
        if (isModifyPrice == null ? isModifyPrice1 != null : !isModifyPrice.equals(isModifyPrice1)) {
            return false;
        }
        Integer isBd = getIsBd();
        Integer isBd1 = detail.getIsBd();
        if (isBd == null ? isBd1 != null : !isBd.equals(isBd1)) {
            return false;
        }
        Integer isRefundGoods = getIsRefundGoods();
        Integer isRefundGoods1 = detail.getIsRefundGoods();
        if (isRefundGoods == null ? isRefundGoods1 != null : !isRefundGoods.equals(isRefundGoods1)) {
            return false;
        }
        Integer isEmergency = getIsEmergency();
        Integer isEmergency1 = detail.getIsEmergency();
        if (isEmergency == null ? isEmergency1 != null : !isEmergency.equals(isEmergency1)) {
            return false;
        }
        Integer isGroupBuying = getIsGroupBuying();
        Integer isGroupBuying1 = detail.getIsGroupBuying();
        if (isGroupBuying == null ? isGroupBuying1 != null : !isGroupBuying.equals(isGroupBuying1)) {
            return false;
        }
        Integer deductionOfInventory = getDeductionOfInventory();
        Integer deductionOfInventory1 = detail.getDeductionOfInventory();
        if (deductionOfInventory == null ? deductionOfInventory1 != null
                : !deductionOfInventory.equals(deductionOfInventory1)) {
            return false;
        }
        // The relation ids link this detail to other details or goods. Two lines that differ only
        // in which parent line they hang from are unequal.
        Long relationDetailId = getRelationDetailId();
        Long relationDetailId1 = detail.getRelationDetailId();
        if (relationDetailId == null ? relationDetailId1 != null : !relationDetailId.equals(relationDetailId1)) {
            return false;
        }
        Long relationGoodsDetailId = getRelationGoodsDetailId();
        Long relationGoodsDetailId1 = detail.getRelationGoodsDetailId();
        if (relationGoodsDetailId == null ? relationGoodsDetailId1 != null
                : !relationGoodsDetailId.equals(relationGoodsDetailId1)) {
            return false;
        }
        Long combinationId = getCombinationId();
        Long combinationId1 = detail.getCombinationId();
        if (combinationId == null ? combinationId1 != null : !combinationId.equals(combinationId1)) {
            return false;
        }
        Long relationGoodsId = getRelationGoodsId();
        Long relationGoodsId1 = detail.getRelationGoodsId();
        if (relationGoodsId == null ? relationGoodsId1 != null : !relationGoodsId.equals(relationGoodsId1)) {
            return false;
        }
        Long relationSkuId = getRelationSkuId();
        Long relationSkuId1 = detail.getRelationSkuId();
        if (relationSkuId == null ? relationSkuId1 != null : !relationSkuId.equals(relationSkuId1)) {
            return false;
        }
        Integer goodsSortIndex = getGoodsSortIndex();
        Integer goodsSortIndex1 = detail.getGoodsSortIndex();
        if (goodsSortIndex == null ? goodsSortIndex1 != null : !goodsSortIndex.equals(goodsSortIndex1)) {
            return false;
        }
        Long fixingsRelationId = getFixingsRelationId();
        Long fixingsRelationId1 = detail.getFixingsRelationId();
        if (fixingsRelationId == null ? fixingsRelationId1 != null : !fixingsRelationId.equals(fixingsRelationId1)) {
            return false;
        }
        Long tagId = getTagId();
        Long tagId1 = detail.getTagId();
        if (tagId == null ? tagId1 != null : !tagId.equals(tagId1)) {
            return false;
        }
        Integer isMainDish = getIsMainDish();
        Integer isMainDish1 = detail.getIsMainDish();
        if (isMainDish == null ? isMainDish1 != null : !isMainDish.equals(isMainDish1)) {
            return false;
        }
        Long thirdDetailId = getThirdDetailId();
        Long thirdDetailId1 = detail.getThirdDetailId();
        if (thirdDetailId == null ? thirdDetailId1 != null : !thirdDetailId.equals(thirdDetailId1)) {
            return false;
        }
        Long costDepartmentId = getCostDepartmentId();
        Long costDepartmentId1 = detail.getCostDepartmentId();
        if (costDepartmentId == null ? costDepartmentId1 != null : !costDepartmentId.equals(costDepartmentId1)) {
            return false;
        }
        Long incomeSubjectId = getIncomeSubjectId();
        Long incomeSubjectId1 = detail.getIncomeSubjectId();
        if (incomeSubjectId == null ? incomeSubjectId1 != null : !incomeSubjectId.equals(incomeSubjectId1)) {
            return false;
        }
        Long modifyPriceTime = getModifyPriceTime();
        Long modifyPriceTime1 = detail.getModifyPriceTime();
        if (modifyPriceTime == null ? modifyPriceTime1 != null : !modifyPriceTime.equals(modifyPriceTime1)) {
            return false;
        }
        Long callUpTime = getCallUpTime();
        Long callUpTime1 = detail.getCallUpTime();
        if (callUpTime == null ? callUpTime1 != null : !callUpTime.equals(callUpTime1)) {
            return false;
        }
        Long lastRemindTime = getLastRemindTime();
        Long lastRemindTime1 = detail.getLastRemindTime();
        if (lastRemindTime == null ? lastRemindTime1 != null : !lastRemindTime.equals(lastRemindTime1)) {
            return false;
        }
        // The remind count is a plain counter. One extra reminder on an otherwise identical line
        // makes it unequal.
        Integer remindCount = getRemindCount();
        Integer remindCount1 = detail.getRemindCount();
        if (remindCount == null ? remindCount1 != null : !remindCount.equals(remindCount1)) {
            return false;
        }
        Long areaId = getAreaId();
        Long areaId1 = detail.getAreaId();
        if (areaId == null ? areaId1 != null : !areaId.equals(areaId1)) {
            return false;
        }
        Long tableId = getTableId();
        Long tableId1 = detail.getTableId();
        if (tableId == null ? tableId1 != null : !tableId.equals(tableId1)) {
            return false;
        }
        Long transferTime = getTransferTime();
        Long transferTime1 = detail.getTransferTime();
        if (transferTime == null ? transferTime1 != null : !transferTime.equals(transferTime1)) {
            return false;
        }
        Long makeStartTime = getMakeStartTime();
        Long makeStartTime1 = detail.getMakeStartTime();
        if (makeStartTime == null ? makeStartTime1 != null : !makeStartTime.equals(makeStartTime1)) {
            return false;
        }
        Long makeCompleteTime = getMakeCompleteTime();
        Long makeCompleteTime1 = detail.getMakeCompleteTime();
        if (makeCompleteTime == null ? makeCompleteTime1 != null : !makeCompleteTime.equals(makeCompleteTime1)) {
            return false;
        }
        Integer makeStatus = getMakeStatus();
        Integer makeStatus1 = detail.getMakeStatus();
        if (makeStatus == null ? makeStatus1 != null : !makeStatus.equals(makeStatus1)) {
            return false;
        }
        Long transmitStartTime = getTransmitStartTime();
        Long transmitStartTime1 = detail.getTransmitStartTime();
        if (transmitStartTime == null ? transmitStartTime1 != null : !transmitStartTime.equals(transmitStartTime1)) {
            return false;
        }
        Long transmitEndTime = getTransmitEndTime();
        Long transmitEndTime1 = detail.getTransmitEndTime();
        if (transmitEndTime == null ? transmitEndTime1 != null : !transmitEndTime.equals(transmitEndTime1)) {
            return false;
        }
        Long serveConfirmTime = getServeConfirmTime();
        Long serveConfirmTime1 = detail.getServeConfirmTime();
        if (serveConfirmTime == null ? serveConfirmTime1 != null : !serveConfirmTime.equals(serveConfirmTime1)) {
            return false;
        }
        Long prepareBeginTime = getPrepareBeginTime();
        Long prepareBeginTime1 = detail.getPrepareBeginTime();
        if (prepareBeginTime == null ? prepareBeginTime1 != null : !prepareBeginTime.equals(prepareBeginTime1)) {
            return false;
        }
        Long prepareFinishTime = getPrepareFinishTime();
        Long prepareFinishTime1 = detail.getPrepareFinishTime();
        if (prepareFinishTime == null ? prepareFinishTime1 != null : !prepareFinishTime.equals(prepareFinishTime1)) {
            return false;
        }
        Long serveTime = getServeTime();
        Long serveTime1 = detail.getServeTime();
        if (serveTime == null ? serveTime1 != null : !serveTime.equals(serveTime1)) {
            return false;
        }
        Long orderTime = getOrderTime();
        Long orderTime1 = detail.getOrderTime();
        if (orderTime == null ? orderTime1 != null : !orderTime.equals(orderTime1)) {
            return false;
        }
        Long giveTime = getGiveTime();
        Long giveTime1 = detail.getGiveTime();
        if (giveTime == null ? giveTime1 != null : !giveTime.equals(giveTime1)) {
            return false;
        }
        Long refundTime = getRefundTime();
        Long refundTime1 = detail.getRefundTime();
        if (refundTime == null ? refundTime1 != null : !refundTime.equals(refundTime1)) {
            return false;
        }
        Integer isPacking = getIsPacking();
        Integer isPacking1 = detail.getIsPacking();
        if (isPacking == null ? isPacking1 != null : !isPacking.equals(isPacking1)) {
            return false;
        }
        Integer isTemporaryGoods = getIsTemporaryGoods();
        Integer isTemporaryGoods1 = detail.getIsTemporaryGoods();
        if (isTemporaryGoods == null ? isTemporaryGoods1 != null : !isTemporaryGoods.equals(isTemporaryGoods1)) {
            return false;
        }
        Integer isOpenTableGoods = getIsOpenTableGoods();
        Integer isOpenTableGoods1 = detail.getIsOpenTableGoods();
        if (isOpenTableGoods == null ? isOpenTableGoods1 != null : !isOpenTableGoods.equals(isOpenTableGoods1)) {
            return false;
        }
        Integer isConfirmGoodsQty = getIsConfirmGoodsQty();
        Integer isConfirmGoodsQty1 = detail.getIsConfirmGoodsQty();
        if (isConfirmGoodsQty == null ? isConfirmGoodsQty1 != null : !isConfirmGoodsQty.equals(isConfirmGoodsQty1)) {
            return false;
        }
        Integer isSetmealDetailFixings = getIsSetmealDetailFixings();
        Integer isSetmealDetailFixings1 = detail.getIsSetmealDetailFixings();
        if (isSetmealDetailFixings == null ? isSetmealDetailFixings1 != null
                : !isSetmealDetailFixings.equals(isSetmealDetailFixings1)) {
            return false;
        }
        Integer isReplaceGoods = getIsReplaceGoods();
        Integer isReplaceGoods1 = detail.getIsReplaceGoods();
        if (isReplaceGoods == null ? isReplaceGoods1 != null : !isReplaceGoods.equals(isReplaceGoods1)) {
            return false;
        }
        Long replaceSkuId = getReplaceSkuId();
        Long replaceSkuId1 = detail.getReplaceSkuId();
        if (replaceSkuId == null ? replaceSkuId1 != null : !replaceSkuId.equals(replaceSkuId1)) {
            return false;
        }
        Integer isPackGoods = getIsPackGoods();
        Integer isPackGoods1 = detail.getIsPackGoods();
        if (isPackGoods == null ? isPackGoods1 != null : !isPackGoods.equals(isPackGoods1)) {
            return false;
        }
        Integer waitConfirmOrder = getWaitConfirmOrder();
        Integer waitConfirmOrder1 = detail.getWaitConfirmOrder();
        if (waitConfirmOrder == null ? waitConfirmOrder1 != null : !waitConfirmOrder.equals(waitConfirmOrder1)) {
            return false;
        }
        Integer enablePracticeGroup = getEnablePracticeGroup();
        Integer enablePracticeGroup1 = detail.getEnablePracticeGroup();
        if (enablePracticeGroup == null ? enablePracticeGroup1 != null
                : !enablePracticeGroup.equals(enablePracticeGroup1)) {
            return false;
        }
        Integer enableCombinationPriceAutoCalculation = getEnableCombinationPriceAutoCalculation();
        Integer enableCombinationPriceAutoCalculation1 = detail.getEnableCombinationPriceAutoCalculation();
        if (enableCombinationPriceAutoCalculation == null ? enableCombinationPriceAutoCalculation1 != null
                : !enableCombinationPriceAutoCalculation.equals(enableCombinationPriceAutoCalculation1)) {
            return false;
        }
        Integer isBs = getIsBs();
        Integer isBs1 = detail.getIsBs();
        if (isBs == null ? isBs1 != null : !isBs.equals(isBs1)) {
            return false;
        }
        Integer isKds = getIsKds();
        Integer isKds1 = detail.getIsKds();
        if (isKds == null ? isKds1 != null : !isKds.equals(isKds1)) {
            return false;
        }
        Integer isDel = getIsDel();
        Integer isDel1 = detail.getIsDel();
        if (isDel == null ? isDel1 != null : !isDel.equals(isDel1)) {
            return false;
        }
        // The creation time is part of equality too. Two details built from the same order line at
        // different moments never match.
        Long createTime = getCreateTime();
        Long createTime1 = detail.getCreateTime();
        if (createTime == null ? createTime1 != null : !createTime.equals(createTime1)) {
            return false;
        }
        // Because the update time takes part, the same row read before and after an update
        // compares unequal. A detail used as a key in a hash-based collection must not be changed
        // while it sits there, or it can no longer be found.
        Long updateTime = getUpdateTime();
        Long updateTime1 = detail.getUpdateTime();
        if (updateTime == null ? updateTime1 != null : !updateTime.equals(updateTime1)) {
            return false;
        }
        // String checks are exact and case-sensitive, and leading or trailing spaces count. Names
        // typed in by staff must match character for character.
        String groupName = getGroupName();
        String groupName1 = detail.getGroupName();
        if (groupName == null ? groupName1 != null : !groupName.equals(groupName1)) {
            return false;
        }
        String orgName = getOrgName();
        String orgName1 = detail.getOrgName();
        if (orgName == null ? orgName1 != null : !orgName.equals(orgName1)) {
            return false;
        }
        String classes = getClasses();
        String classes1 = detail.getClasses();
        if (classes == null ? classes1 != null : !classes.equals(classes1)) {
            return false;
        }
        String orderNo = getOrderNo();
        String orderNo1 = detail.getOrderNo();
        if (orderNo == null ? orderNo1 != null : !orderNo.equals(orderNo1)) {
            return false;
        }
        String billNo = getBillNo();
        String billNo1 = detail.getBillNo();
        if (billNo == null ? billNo1 != null : !billNo.equals(billNo1)) {
            return false;
        }
        String userId = getUserId();
        String userId1 = detail.getUserId();
        if (userId == null ? userId1 != null : !userId.equals(userId1)) {
            return false;
        }
        String userName = getUserName();
        String userName1 = detail.getUserName();
        if (userName == null ? userName1 != null : !userName.equals(userName1)) {
            return false;
        }
        String orderSource = getOrderSource();
        String orderSource1 = detail.getOrderSource();
        if (orderSource == null ? orderSource1 != null : !orderSource.equals(orderSource1)) {
            return false;
        }
        // From here on, BigDecimal values are compared with BigDecimal.equals, which checks scale
        // as well as value. So 1.0 and 1.00 count as different here, even though compareTo would
        // return 0. This applies to every BigDecimal check below.
        BigDecimal minSaleQty = getMinSaleQty();
        BigDecimal minSaleQty1 = detail.getMinSaleQty();
        if (minSaleQty == null ? minSaleQty1 != null : !minSaleQty.equals(minSaleQty1)) {
            return false;
        }
        BigDecimal maxSaleQty = getMaxSaleQty();
        BigDecimal maxSaleQty1 = detail.getMaxSaleQty();
        if (maxSaleQty == null ? maxSaleQty1 != null : !maxSaleQty.equals(maxSaleQty1)) {
            return false;
        }
        String offlineCategoryName = getOfflineCategoryName();
        String offlineCategoryName1 = detail.getOfflineCategoryName();
        if (offlineCategoryName == null ? offlineCategoryName1 != null
                : !offlineCategoryName.equals(offlineCategoryName1)) {
            return false;
        }
        String firstCategoryName = getFirstCategoryName();
        String firstCategoryName1 = detail.getFirstCategoryName();
        if (firstCategoryName == null ? firstCategoryName1 != null : !firstCategoryName.equals(firstCategoryName1)) {
            return false;
        }
        String secondCategoryName = getSecondCategoryName();
        String secondCategoryName1 = detail.getSecondCategoryName();
        if (secondCategoryName == null ? secondCategoryName1 != null : !secondCategoryName.equals(secondCategoryName1)) {
            return false;
        }
        String categoryName = getCategoryName();
        String categoryName1 = detail.getCategoryName();
        if (categoryName == null ? categoryName1 != null : !categoryName.equals(categoryName1)) {
            return false;
        }
        // The tag ids are compared as one string. The same tags listed in another order count as
        // different.
        String goodsTagIds = getGoodsTagIds();
        String goodsTagIds1 = detail.getGoodsTagIds();
        if (goodsTagIds == null ? goodsTagIds1 != null : !goodsTagIds.equals(goodsTagIds1)) {
            return false;
        }
        String imagePath = getImagePath();
        String imagePath1 = detail.getImagePath();
        if (imagePath == null ? imagePath1 != null : !imagePath.equals(imagePath1)) {
            return false;
        }
        String batchNo = getBatchNo();
        String batchNo1 = detail.getBatchNo();
        if (batchNo == null ? batchNo1 != null : !batchNo.equals(batchNo1)) {
            return false;
        }
        String barcode = getBarcode();
        String barcode1 = detail.getBarcode();
        if (barcode == null ? barcode1 != null : !barcode.equals(barcode1)) {
            return false;
        }
        String goodsCode = getGoodsCode();
        String goodsCode1 = detail.getGoodsCode();
        if (goodsCode == null ? goodsCode1 != null : !goodsCode.equals(goodsCode1)) {
            return false;
        }
        String goodsName = getGoodsName();
        String goodsName1 = detail.getGoodsName();
        if (goodsName == null ? goodsName1 != null : !goodsName.equals(goodsName1)) {
            return false;
        }
        String pocketName = getPocketName();
        String pocketName1 = detail.getPocketName();
        if (pocketName == null ? pocketName1 != null : !pocketName.equals(pocketName1)) {
            return false;
        }
        String goodsAlias = getGoodsAlias();
        String goodsAlias1 = detail.getGoodsAlias();
        if (goodsAlias == null ? goodsAlias1 != null : !goodsAlias.equals(goodsAlias1)) {
            return false;
        }
        String mnemonicCode = getMnemonicCode();
        String mnemonicCode1 = detail.getMnemonicCode();
        if (mnemonicCode == null ? mnemonicCode1 != null : !mnemonicCode.equals(mnemonicCode1)) {
            return false;
        }
        String skuCode = getSkuCode();
        String skuCode1 = detail.getSkuCode();
        if (skuCode == null ? skuCode1 != null : !skuCode.equals(skuCode1)) {
            return false;
        }
        String specs = getSpecs();
        String specs1 = detail.getSpecs();
        if (specs == null ? specs1 != null : !specs.equals(specs1)) {
            return false;
        }
        String saleUnit = getSaleUnit();
        String saleUnit1 = detail.getSaleUnit();
        if (saleUnit == null ? saleUnit1 != null : !saleUnit.equals(saleUnit1)) {
            return false;
        }
        // A sales price of 12.5 and one of 12.50 make the two details unequal. A price read back
        // from a fixed-decimal column can carry a different scale from one worked out in memory,
        // so both sides should be normalized before relying on this.
        BigDecimal salesPrice = getSalesPrice();
        BigDecimal salesPrice1 = detail.getSalesPrice();
        if (salesPrice == null ? salesPrice1 != null : !salesPrice.equals(salesPrice1)) {
            return false;
        }
        BigDecimal originalPrice = getOriginalPrice();
        BigDecimal originalPrice1 = detail.getOriginalPrice();
        if (originalPrice == null ? originalPrice1 != null : !originalPrice.equals(originalPrice1)) {
            return false;
        }
        BigDecimal vipPrice = getVipPrice();
        BigDecimal vipPrice1 = detail.getVipPrice();
        if (vipPrice == null ? vipPrice1 != null : !vipPrice.equals(vipPrice1)) {
            return false;
        }
        BigDecimal modifyPrice = getModifyPrice();
        BigDecimal modifyPrice1 = detail.getModifyPrice();
        if (modifyPrice == null ? modifyPrice1 != null : !modifyPrice.equals(modifyPrice1)) {
            return false;
        }
        BigDecimal goodsPayPrice = getGoodsPayPrice();
        BigDecimal goodsPayPrice1 = detail.getGoodsPayPrice();
        if (goodsPayPrice == null ? goodsPayPrice1 != null : !goodsPayPrice.equals(goodsPayPrice1)) {
            return false;
        }
        // A quantity of 2 and one of 2.000 compare unequal here for the same scale reason. Weighed
        // items can reach the same amount with different scales.
        BigDecimal goodsQty = getGoodsQty();
        // The quantity is read through its getter like every other field, so any rounding a getter
        // applies is applied before the comparison.
        BigDecimal goodsQty1 = detail.getGoodsQty();
        if (goodsQty == null ? goodsQty1 != null : !goodsQty.equals(goodsQty1)) {
            return false;
        }
        String detailRemark = getDetailRemark();
        String detailRemark1 = detail.getDetailRemark();
        if (detailRemark == null ? detailRemark1 != null : !detailRemark.equals(detailRemark1)) {
            return false;
        }
        String orderRemark = getOrderRemark();
        String orderRemark1 = detail.getOrderRemark();
        if (orderRemark == null ? orderRemark1 != null : !orderRemark.equals(orderRemark1)) {
            return false;
        }
        String stdUnit = getStdUnit();
        String stdUnit1 = detail.getStdUnit();
        if (stdUnit == null ? stdUnit1 != null : !stdUnit.equals(stdUnit1)) {
            return false;
        }
        BigDecimal standardPrice = getStandardPrice();
        BigDecimal standardPrice1 = detail.getStandardPrice();
        if (standardPrice == null ? standardPrice1 != null : !standardPrice.equals(standardPrice1)) {
            return false;
        }
        BigDecimal standardNum = getStandardNum();
        BigDecimal standardNum1 = detail.getStandardNum();
        if (standardNum == null ? standardNum1 != null : !standardNum.equals(standardNum1)) {
            return false;
        }
        BigDecimal convertRate = getConvertRate();
        BigDecimal convertRate1 = detail.getConvertRate();
        if (convertRate == null ? convertRate1 != null : !convertRate.equals(convertRate1)) {
            return false;
        }
        String salesTaxCode = getSalesTaxCode();
        String salesTaxCode1 = detail.getSalesTaxCode();
        if (salesTaxCode == null ? salesTaxCode1 != null : !salesTaxCode.equals(salesTaxCode1)) {
            return false;
        }
        BigDecimal salesTaxRate = getSalesTaxRate();
        BigDecimal salesTaxRate1 = detail.getSalesTaxRate();
        if (salesTaxRate == null ? salesTaxRate1 != null : !salesTaxRate.equals(salesTaxRate1)) {
            return false;
        }
        // The amount fields are compared each on their own. Nothing here checks that they agree
        // with one another, so two details with the same totals but a different split of discount
        // or payment are unequal.
        BigDecimal goodsSaleAmount = getGoodsSaleAmount();
        BigDecimal goodsSaleAmount1 = detail.getGoodsSaleAmount();
        if (goodsSaleAmount == null ? goodsSaleAmount1 != null : !goodsSaleAmount.equals(goodsSaleAmount1)) {
            return false;
        }
        BigDecimal goodsPayAmount = getGoodsPayAmount();
        BigDecimal goodsPayAmount1 = detail.getGoodsPayAmount();
        if (goodsPayAmount == null ? goodsPayAmount1 != null : !goodsPayAmount.equals(goodsPayAmount1)) {
            return false;
        }
        BigDecimal goodsDiscountAmount = getGoodsDiscountAmount();
        BigDecimal goodsDiscountAmount1 = detail.getGoodsDiscountAmount();
        if (goodsDiscountAmount == null ? goodsDiscountAmount1 != null
                : !goodsDiscountAmount.equals(goodsDiscountAmount1)) {
            return false;
        }
        BigDecimal payDiscountAmount = getPayDiscountAmount();
        BigDecimal payDiscountAmount1 = detail.getPayDiscountAmount();
        if (payDiscountAmount == null ? payDiscountAmount1 != null : !payDiscountAmount.equals(payDiscountAmount1)) {
            return false;
        }
        BigDecimal actualReceiptAmount = getActualReceiptAmount();
        BigDecimal actualReceiptAmount1 = detail.getActualReceiptAmount();
        if (actualReceiptAmount == null ? actualReceiptAmount1 != null
                : !actualReceiptAmount.equals(actualReceiptAmount1)) {
            return false;
        }
        BigDecimal pointAmount = getPointAmount();
        BigDecimal pointAmount1 = detail.getPointAmount();
        if (pointAmount == null ? pointAmount1 != null : !pointAmount.equals(pointAmount1)) {
            return false;
        }
        BigDecimal serviceAmount = getServiceAmount();
        BigDecimal serviceAmount1 = detail.getServiceAmount();
        if (serviceAmount == null ? serviceAmount1 != null : !serviceAmount.equals(serviceAmount1)) {
            return false;
        }
        String assistUnit = getAssistUnit();
        String assistUnit1 = detail.getAssistUnit();
        if (assistUnit == null ? assistUnit1 != null : !assistUnit.equals(assistUnit1)) {
            return false;
        }
        BigDecimal assistQty = getAssistQty();
        BigDecimal assistQty1 = detail.getAssistQty();
        if (assistQty == null ? assistQty1 != null : !assistQty.equals(assistQty1)) {
            return false;
        }
        // A discount rate of 0.8 and one of 0.80 are unequal here, so both rates need the same
        // scale to match.
        BigDecimal discountRate = getDiscountRate();
        BigDecimal discountRate1 = detail.getDiscountRate();
        if (discountRate == null ? discountRate1 != null : !discountRate.equals(discountRate1)) {
            return false;
        }
        String certificateNo = getCertificateNo();
        String certificateNo1 = detail.getCertificateNo();
        if (certificateNo == null ? certificateNo1 != null : !certificateNo.equals(certificateNo1)) {
            return false;
        }
        String giveGoodsReason = getGiveGoodsReason();
        String giveGoodsReason1 = detail.getGiveGoodsReason();
        if (giveGoodsReason == null ? giveGoodsReason1 != null : !giveGoodsReason.equals(giveGoodsReason1)) {
            return false;
        }
        String giveDeputedBy = getGiveDeputedBy();
        String giveDeputedBy1 = detail.getGiveDeputedBy();
        if (giveDeputedBy == null ? giveDeputedBy1 != null : !giveDeputedBy.equals(giveDeputedBy1)) {
            return false;
        }
        String giveDeputedAccount = getGiveDeputedAccount();
        String giveDeputedAccount1 = detail.getGiveDeputedAccount();
        if (giveDeputedAccount == null ? giveDeputedAccount1 != null : !giveDeputedAccount.equals(giveDeputedAccount1)) {
            return false;
        }
        BigDecimal plusSalePrice = getPlusSalePrice();
        BigDecimal plusSalePrice1 = detail.getPlusSalePrice();
        if (plusSalePrice == null ? plusSalePrice1 != null : !plusSalePrice.equals(plusSalePrice1)) {
            return false;
        }
        String relationGoodsCode = getRelationGoodsCode();
        String relationGoodsCode1 = detail.getRelationGoodsCode();
        if (relationGoodsCode == null ? relationGoodsCode1 != null : !relationGoodsCode.equals(relationGoodsCode1)) {
            return false;
        }
        String relationGoodsName = getRelationGoodsName();
        String relationGoodsName1 = detail.getRelationGoodsName();
        if (relationGoodsName == null ? relationGoodsName1 != null : !relationGoodsName.equals(relationGoodsName1)) {
            return false;
        }
        BigDecimal combinationDiscountAmount = getCombinationDiscountAmount();
        BigDecimal combinationDiscountAmount1 = detail.getCombinationDiscountAmount();
        if (combinationDiscountAmount == null ? combinationDiscountAmount1 != null
                : !combinationDiscountAmount.equals(combinationDiscountAmount1)) {
            return false;
        }
        // The set menu details are compared as whole text. The same content in a different order
        // or with different spacing makes the details unequal.
        String setMenuDetails = getSetMenuDetails();
        String setMenuDetails1 = detail.getSetMenuDetails();
        if (setMenuDetails == null ? setMenuDetails1 != null : !setMenuDetails.equals(setMenuDetails1)) {
            return false;
        }
        // The set menu name details follow the same whole-text rule as the field above.
        String setMenuNameDetails = getSetMenuNameDetails();
        String setMenuNameDetails1 = detail.getSetMenuNameDetails();
        if (setMenuNameDetails == null ? setMenuNameDetails1 != null : !setMenuNameDetails.equals(setMenuNameDetails1)) {
            return false;
        }
        String practiceId = getPracticeId();
        String practiceId1 = detail.getPracticeId();
        if (practiceId == null ? practiceId1 != null : !practiceId.equals(practiceId1)) {
            return false;
        }
        String practice = getPractice();
        String practice1 = detail.getPractice();
        if (practice == null ? practice1 != null : !practice.equals(practice1)) {
            return false;
        }
        String costDepartmentName = getCostDepartmentName();
        String costDepartmentName1 = detail.getCostDepartmentName();
        if (costDepartmentName == null ? costDepartmentName1 != null : !costDepartmentName.equals(costDepartmentName1)) {
            return false;
        }
        String incomeSubjectName = getIncomeSubjectName();
        String incomeSubjectName1 = detail.getIncomeSubjectName();
        if (incomeSubjectName == null ? incomeSubjectName1 != null : !incomeSubjectName.equals(incomeSubjectName1)) {
            return false;
        }
        String refundGoodsReason = getRefundGoodsReason();
        String refundGoodsReason1 = detail.getRefundGoodsReason();
        if (refundGoodsReason == null ? refundGoodsReason1 != null : !refundGoodsReason.equals(refundGoodsReason1)) {
            return false;
        }
        String refundDeputedBy = getRefundDeputedBy();
        String refundDeputedBy1 = detail.getRefundDeputedBy();
        if (refundDeputedBy == null ? refundDeputedBy1 != null : !refundDeputedBy.equals(refundDeputedBy1)) {
            return false;
        }
        String refundDeputedAccount = getRefundDeputedAccount();
        String refundDeputedAccount1 = detail.getRefundDeputedAccount();
        if (refundDeputedAccount == null ? refundDeputedAccount1 != null
                : !refundDeputedAccount.equals(refundDeputedAccount1)) {
            return false;
        }
        BigDecimal increaseAmount = getIncreaseAmount();
        BigDecimal increaseAmount1 = detail.getIncreaseAmount();
        if (increaseAmount == null ? increaseAmount1 != null : !increaseAmount.equals(increaseAmount1)) {
            return false;
        }
        String modifyPriceReason = getModifyPriceReason();
        String modifyPriceReason1 = detail.getModifyPriceReason();
        if (modifyPriceReason == null ? modifyPriceReason1 != null : !modifyPriceReason.equals(modifyPriceReason1)) {
            return false;
        }
        String modifyPriceBy = getModifyPriceBy();
        String modifyPriceBy1 = detail.getModifyPriceBy();
        if (modifyPriceBy == null ? modifyPriceBy1 != null : !modifyPriceBy.equals(modifyPriceBy1)) {
            return false;
        }
        String modifyPriceDeputedBy = getModifyPriceDeputedBy();
        String modifyPriceDeputedBy1 = detail.getModifyPriceDeputedBy();
        if (modifyPriceDeputedBy == null ? modifyPriceDeputedBy1 != null
                : !modifyPriceDeputedBy.equals(modifyPriceDeputedBy1)) {
            return false;
        }
        String areaName = getAreaName();
        String areaName1 = detail.getAreaName();
        if (areaName == null ? areaName1 != null : !areaName.equals(areaName1)) {
            return false;
        }
        String tableBrand = getTableBrand();
        String tableBrand1 = detail.getTableBrand();
        if (tableBrand == null ? tableBrand1 != null : !tableBrand.equals(tableBrand1)) {
            return false;
        }
        // The column is declared not null with a default value, but that holds only in the
        // database. An object that was never stored can still hold null here, and null never
        // matches any stored value, the default included.
        String tableName = getTableName();
        String tableName1 = detail.getTableName();
        if (tableName == null ? tableName1 != null : !tableName.equals(tableName1)) {
            return false;
        }
        String transferBy = getTransferBy();
        String transferBy1 = detail.getTransferBy();
        if (transferBy == null ? transferBy1 != null : !transferBy.equals(transferBy1)) {
            return false;
        }
        String transferTable = getTransferTable();
        String transferTable1 = detail.getTransferTable();
        if (transferTable == null ? transferTable1 != null : !transferTable.equals(transferTable1)) {
            return false;
        }
        String makeBy = getMakeBy();
        String makeBy1 = detail.getMakeBy();
        if (makeBy == null ? makeBy1 != null : !makeBy.equals(makeBy1)) {
            return false;
        }
        String transmitBy = getTransmitBy();
        String transmitBy1 = detail.getTransmitBy();
        if (transmitBy == null ? transmitBy1 != null : !transmitBy.equals(transmitBy1)) {
            return false;
        }
        String serveConfirmBy = getServeConfirmBy();
        String serveConfirmBy1 = detail.getServeConfirmBy();
        if (serveConfirmBy == null ? serveConfirmBy1 != null : !serveConfirmBy.equals(serveConfirmBy1)) {
            return false;
        }
        String prepareBy = getPrepareBy();
        String prepareBy1 = detail.getPrepareBy();
        if (prepareBy == null ? prepareBy1 != null : !prepareBy.equals(prepareBy1)) {
            return false;
        }
        String serveBy = getServeBy();
        String serveBy1 = detail.getServeBy();
        if (serveBy == null ? serveBy1 != null : !serveBy.equals(serveBy1)) {
            return false;
        }
        String giveBy = getGiveBy();
        String giveBy1 = detail.getGiveBy();
        if (giveBy == null ? giveBy1 != null : !giveBy.equals(giveBy1)) {
            return false;
        }
        String refundBy = getRefundBy();
        String refundBy1 = detail.getRefundBy();
        if (refundBy == null ? refundBy1 != null : !refundBy.equals(refundBy1)) {
            return false;
        }
        BigDecimal eatNumber = getEatNumber();
        BigDecimal eatNumber1 = detail.getEatNumber();
        if (eatNumber == null ? eatNumber1 != null : !eatNumber.equals(eatNumber1)) {
            return false;
        }
        BigDecimal foodWeight = getFoodWeight();
        BigDecimal foodWeight1 = detail.getFoodWeight();
        if (foodWeight == null ? foodWeight1 != null : !foodWeight.equals(foodWeight1)) {
            return false;
        }
        BigDecimal totalEatNumber = getTotalEatNumber();
        BigDecimal totalEatNumber1 = detail.getTotalEatNumber();
        if (totalEatNumber == null ? totalEatNumber1 != null : !totalEatNumber.equals(totalEatNumber1)) {
            return false;
        }
        BigDecimal totalFoodWeight = getTotalFoodWeight();
        BigDecimal totalFoodWeight1 = detail.getTotalFoodWeight();
        if (totalFoodWeight == null ? totalFoodWeight1 != null : !totalFoodWeight.equals(totalFoodWeight1)) {
            return false;
        }
        BigDecimal packingCharge = getPackingCharge();
        BigDecimal packingCharge1 = detail.getPackingCharge();
        if (packingCharge == null ? packingCharge1 != null : !packingCharge.equals(packingCharge1)) {
            return false;
        }
        BigDecimal packingTotalAmount = getPackingTotalAmount();
        BigDecimal packingTotalAmount1 = detail.getPackingTotalAmount();
        if (packingTotalAmount == null ? packingTotalAmount1 != null : !packingTotalAmount.equals(packingTotalAmount1)) {
            return false;
        }
        BigDecimal packingDiscountAmount = getPackingDiscountAmount();
        BigDecimal packingDiscountAmount1 = detail.getPackingDiscountAmount();
        if (packingDiscountAmount == null ? packingDiscountAmount1 != null
                : !packingDiscountAmount.equals(packingDiscountAmount1)) {
            return false;
        }
        String originalOrderNo = getOriginalOrderNo();
        String originalOrderNo1 = detail.getOriginalOrderNo();
        if (originalOrderNo == null ? originalOrderNo1 != null : !originalOrderNo.equals(originalOrderNo1)) {
            return false;
        }
        BigDecimal replaceGoodsPrice = getReplaceGoodsPrice();
        // The replacement price follows the same scale rule as the other BigDecimal checks. 8 and
        // 8.00 do not match.
        BigDecimal replaceGoodsPrice1 = detail.getReplaceGoodsPrice();
        if (replaceGoodsPrice == null ? replaceGoodsPrice1 != null : !replaceGoodsPrice.equals(replaceGoodsPrice1)) {
            return false;
        }
        String goodsUniqueKey = getGoodsUniqueKey();
        String goodsUniqueKey1 = detail.getGoodsUniqueKey();
        if (goodsUniqueKey == null ? goodsUniqueKey1 != null : !goodsUniqueKey.equals(goodsUniqueKey1)) {
            return false;
        }
        String createBy = getCreateBy();
        String createBy1 = detail.getCreateBy();
        if (createBy == null ? createBy1 != null : !createBy.equals(createBy1)) {
            return false;
        }
        String updateBy = getUpdateBy();
        String updateBy1 = detail.getUpdateBy();
        if (updateBy == null ? updateBy1 != null : !updateBy.equals(updateBy1)) {
            return false;
        }
        // This point is reached only when every field pair above matched under the null and scale
        // rules.
        return true;
    }

}

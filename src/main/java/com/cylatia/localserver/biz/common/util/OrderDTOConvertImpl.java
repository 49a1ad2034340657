/*
 * Builds OrderDetail records from other order records. It can copy an OrderDetail or any subtype
 * field by field, map booking detail rows onto order detail rows, and turn lists of backup-table
 * rows back into their live-table types. Every list method follows one pattern: a null list gives
 * null; otherwise a new ArrayList sized to the input is filled in input order, with one output
 * element per input element. Detail rows go through the per-element copy methods, so each non-null
 * result is a new OrderDetail. Pay and refund backup rows are added as they are, which compiles
 * only because OrderPayBak and OrderRefundBak are subtypes of OrderPay and OrderRefund. The class
 * keeps no state between calls, so its methods can be called in any order.
 */
package com.cylatia.localserver.biz.common.util;

import com.cylatia.localserver.dao.po.BookDetail;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderPayBak;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderRefundBak;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OrderDTOConvert with hand-written property copies instead of reflection. It declares
 * no fields, so one instance can serve every caller, and each method depends only on its argument.
 */
public class OrderDTOConvertImpl implements OrderDTOConvert {
    /**
     * Returns a new OrderDetail holding every non-null property of bean, passed through the
     * matching getter and setter with no conversion. The parameter type is OrderDetail, so
     * convertBakBeanToBeanList also sends OrderDetailBak rows here. The result is always a plain
     * OrderDetail, and any property declared only on a subtype is never read and is dropped. For
     * example, a bean with id 7, an orderNo and a null goodsName yields a copy with id 7 and the
     * same orderNo, while goodsName keeps whatever a newly built OrderDetail holds.
     */
    @Override
    public OrderDetail toOrderDetail(OrderDetail bean) {
        // A null source gives null rather than an empty OrderDetail. That lets
        // convertBakBeanToBeanList put a null entry exactly where its input had one, keeping
        // positions aligned.
        if (bean == null) {
            return null;
        }
        // The target is always a fresh object. Calling a setter on the returned OrderDetail
        // afterwards does not touch the source row, so callers can edit the copy before saving it.
        OrderDetail orderDetail = new OrderDetail();
        // Each property has its own null guard. A null in the source leaves the target's starting
        // value in place instead of setting the property explicitly, so a copy can hold a default
        // where its source held null.
        if (bean.getId() != null) {
            orderDetail.setId(bean.getId());
        }
        if (bean.getDetailId() != null) {
            orderDetail.setDetailId(bean.getDetailId());
        }
        if (bean.getGroupId() != null) {
            orderDetail.setGroupId(bean.getGroupId());
        }
        if (bean.getGroupName() != null) {
            orderDetail.setGroupName(bean.getGroupName());
        }
        if (bean.getOrgId() != null) {
            orderDetail.setOrgId(bean.getOrgId());
        }
        if (bean.getOrgName() != null) {
            orderDetail.setOrgName(bean.getOrgName());
        }
        // Classes, orderNo, billNo, userId, userName and workDate follow the same guarded pattern.
        // Any property added to OrderDetail needs its own block in this method, or every copy will
        // leave it at its starting value without any error.
        if (bean.getClasses() != null) {
            orderDetail.setClasses(bean.getClasses());
        }
        if (bean.getOrderNo() != null) {
            orderDetail.setOrderNo(bean.getOrderNo());
        }
        if (bean.getBillNo() != null) {
            orderDetail.setBillNo(bean.getBillNo());
        }
        if (bean.getUserId() != null) {
            orderDetail.setUserId(bean.getUserId());
        }
        if (bean.getUserName() != null) {
            orderDetail.setUserName(bean.getUserName());
        }
        if (bean.getWorkDate() != null) {
            orderDetail.setWorkDate(bean.getWorkDate());
        }
        if (bean.getOrderPass() != null) {
            orderDetail.setOrderPass(bean.getOrderPass());
        }
        if (bean.getOrderSource() != null) {
            orderDetail.setOrderSource(bean.getOrderSource());
        }
        if (bean.getOrderType() != null) {
            orderDetail.setOrderType(bean.getOrderType());
        }
        if (bean.getOrderStatus() != null) {
            orderDetail.setOrderStatus(bean.getOrderStatus());
        }
        if (bean.getMinSaleQty() != null) {
            orderDetail.setMinSaleQty(bean.getMinSaleQty());
        }
        if (bean.getMaxSaleQty() != null) {
            orderDetail.setMaxSaleQty(bean.getMaxSaleQty());
        }
        if (bean.getPrintStatus() != null) {
            orderDetail.setPrintStatus(bean.getPrintStatus());
        }
        if (bean.getLdStatus() != null) {
            orderDetail.setLdStatus(bean.getLdStatus());
        }
        if (bean.getLdTime() != null) {
            orderDetail.setLdTime(bean.getLdTime());
        }
        // The offline, first, second and plain category ids, names and print sort values are
        // copied independently. A source with a categoryId but no categoryName yields a copy that
        // has the id and leaves the name at its starting value, without looking anything up.
        if (bean.getOfflineCategoryId() != null) {
            orderDetail.setOfflineCategoryId(bean.getOfflineCategoryId());
        }
        if (bean.getOfflineCategoryName() != null) {
            orderDetail.setOfflineCategoryName(bean.getOfflineCategoryName());
        }
        if (bean.getFirstCategoryId() != null) {
            orderDetail.setFirstCategoryId(bean.getFirstCategoryId());
        }
        if (bean.getFirstCategoryName() != null) {
            orderDetail.setFirstCategoryName(bean.getFirstCategoryName());
        }
        if (bean.getSecondCategoryId() != null) {
            orderDetail.setSecondCategoryId(bean.getSecondCategoryId());
        }
        if (bean.getSecondCategoryName() != null) {
            orderDetail.setSecondCategoryName(bean.getSecondCategoryName());
        }
        if (bean.getSecondCategoryPrintSort() != null) {
            orderDetail.setSecondCategoryPrintSort(bean.getSecondCategoryPrintSort());
        }
        if (bean.getCategoryId() != null) {
            orderDetail.setCategoryId(bean.getCategoryId());
        }
        if (bean.getCategoryName() != null) {
            orderDetail.setCategoryName(bean.getCategoryName());
        }
        if (bean.getCategoryPrintSort() != null) {
            orderDetail.setCategoryPrintSort(bean.getCategoryPrintSort());
        }
        if (bean.getGoodsTagIds() != null) {
            orderDetail.setGoodsTagIds(bean.getGoodsTagIds());
        }
        if (bean.getImagePath() != null) {
            orderDetail.setImagePath(bean.getImagePath());
        }
        if (bean.getBatchNo() != null) {
            orderDetail.setBatchNo(bean.getBatchNo());
        }
        if (bean.getGoodsBatchNo() != null) {
            orderDetail.setGoodsBatchNo(bean.getGoodsBatchNo());
        }
        if (bean.getBarcode() != null) {
            orderDetail.setBarcode(bean.getBarcode());
        }
        if (bean.getGoodsId() != null) {
            orderDetail.setGoodsId(bean.getGoodsId());
        }
        if (bean.getGoodsCode() != null) {
            orderDetail.setGoodsCode(bean.getGoodsCode());
        }
        if (bean.getGoodsName() != null) {
            orderDetail.setGoodsName(bean.getGoodsName());
        }
        if (bean.getPocketName() != null) {
            orderDetail.setPocketName(bean.getPocketName());
        }
        if (bean.getGoodsAlias() != null) {
            orderDetail.setGoodsAlias(bean.getGoodsAlias());
        }
        if (bean.getMnemonicCode() != null) {
            orderDetail.setMnemonicCode(bean.getMnemonicCode());
        }
        if (bean.getSkuId() != null) {
            orderDetail.setSkuId(bean.getSkuId());
        }
        if (bean.getSkuCode() != null) {
            orderDetail.setSkuCode(bean.getSkuCode());
        }
        if (bean.getSpecs() != null) {
            orderDetail.setSpecs(bean.getSpecs());
        }
        if (bean.getGoodsType() != null) {
            orderDetail.setGoodsType(bean.getGoodsType());
        }
        if (bean.getSupplyGoodsType() != null) {
            orderDetail.setSupplyGoodsType(bean.getSupplyGoodsType());
        }
        if (bean.getSaleUnit() != null) {
            orderDetail.setSaleUnit(bean.getSaleUnit());
        }
        // Price properties from salesPrice through goodsPayPrice are copied as given. Nothing here
        // recomputes one price from another or from goodsQty, so a copy is only as consistent as
        // its source.
        if (bean.getSalesPrice() != null) {
            orderDetail.setSalesPrice(bean.getSalesPrice());
        }
        if (bean.getOriginalPrice() != null) {
            orderDetail.setOriginalPrice(bean.getOriginalPrice());
        }
        if (bean.getVipPrice() != null) {
            orderDetail.setVipPrice(bean.getVipPrice());
        }
        if (bean.getModifyPrice() != null) {
            orderDetail.setModifyPrice(bean.getModifyPrice());
        }
        if (bean.getGoodsPayPrice() != null) {
            orderDetail.setGoodsPayPrice(bean.getGoodsPayPrice());
        }
        if (bean.getGoodsQty() != null) {
            orderDetail.setGoodsQty(bean.getGoodsQty());
        }
        if (bean.getDetailRemark() != null) {
            orderDetail.setDetailRemark(bean.getDetailRemark());
        }
        if (bean.getOrderRemark() != null) {
            orderDetail.setOrderRemark(bean.getOrderRemark());
        }
        if (bean.getStdUnit() != null) {
            orderDetail.setStdUnit(bean.getStdUnit());
        }
        if (bean.getStandardPrice() != null) {
            orderDetail.setStandardPrice(bean.getStandardPrice());
        }
        if (bean.getStandardNum() != null) {
            orderDetail.setStandardNum(bean.getStandardNum());
        }
        if (bean.getConvertRate() != null) {
            orderDetail.setConvertRate(bean.getConvertRate());
        }
        if (bean.getGoodsPackage() != null) {
            orderDetail.setGoodsPackage(bean.getGoodsPackage());
        }
        if (bean.getSalesTaxCode() != null) {
            orderDetail.setSalesTaxCode(bean.getSalesTaxCode());
        }
        if (bean.getSalesTaxRate() != null) {
            orderDetail.setSalesTaxRate(bean.getSalesTaxRate());
        }
        // Amount properties are copied one by one, with no totals checked or derived. For
        // instance, a source with goodsSaleAmount 30 and a null goodsPayAmount gives a copy with
        // only goodsSaleAmount set to 30.
        if (bean.getGoodsSaleAmount() != null) {
            orderDetail.setGoodsSaleAmount(bean.getGoodsSaleAmount());
        }
        if (bean.getGoodsPayAmount() != null) {
            orderDetail.setGoodsPayAmount(bean.getGoodsPayAmount());
        }
        if (bean.getGoodsDiscountAmount() != null) {
            orderDetail.setGoodsDiscountAmount(bean.getGoodsDiscountAmount());
        }
        if (bean.getPayDiscountAmount() != null) {
            orderDetail.setPayDiscountAmount(bean.getPayDiscountAmount());
        }
        if (bean.getActualReceiptAmount() != null) {
            orderDetail.setActualReceiptAmount(bean.getActualReceiptAmount());
        }
        if (bean.getPointAmount() != null) {
            orderDetail.setPointAmount(bean.getPointAmount());
        }
        if (bean.getServiceAmount() != null) {
            orderDetail.setServiceAmount(bean.getServiceAmount());
        }
        if (bean.getIsRefundedDiscount() != null) {
            orderDetail.setIsRefundedDiscount(bean.getIsRefundedDiscount());
        }
        if (bean.getIsWeigh() != null) {
            orderDetail.setIsWeigh(bean.getIsWeigh());
        }
        if (bean.getAssistUnit() != null) {
            orderDetail.setAssistUnit(bean.getAssistUnit());
        }
        if (bean.getAssistQty() != null) {
            orderDetail.setAssistQty(bean.getAssistQty());
        }
        if (bean.getIsGift() != null) {
            orderDetail.setIsGift(bean.getIsGift());
        }
        if (bean.getIsDiscount() != null) {
            orderDetail.setIsDiscount(bean.getIsDiscount());
        }
        if (bean.getDiscountRate() != null) {
            orderDetail.setDiscountRate(bean.getDiscountRate());
        }
        if (bean.getIsModifyPrice() != null) {
            orderDetail.setIsModifyPrice(bean.getIsModifyPrice());
        }
        if (bean.getIsBd() != null) {
            orderDetail.setIsBd(bean.getIsBd());
        }
        if (bean.getIsRefundGoods() != null) {
            orderDetail.setIsRefundGoods(bean.getIsRefundGoods());
        }
        if (bean.getIsEmergency() != null) {
            orderDetail.setIsEmergency(bean.getIsEmergency());
        }
        if (bean.getIsGroupBuying() != null) {
            orderDetail.setIsGroupBuying(bean.getIsGroupBuying());
        }
        if (bean.getCertificateNo() != null) {
            orderDetail.setCertificateNo(bean.getCertificateNo());
        }
        if (bean.getGiveGoodsReason() != null) {
            orderDetail.setGiveGoodsReason(bean.getGiveGoodsReason());
        }
        if (bean.getGiveDeputedBy() != null) {
            orderDetail.setGiveDeputedBy(bean.getGiveDeputedBy());
        }
        if (bean.getGiveDeputedAccount() != null) {
            orderDetail.setGiveDeputedAccount(bean.getGiveDeputedAccount());
        }
        if (bean.getDeductionOfInventory() != null) {
            orderDetail.setDeductionOfInventory(bean.getDeductionOfInventory());
        }
        // The relation and combination identifiers are copied as plain values. The rows and goods
        // they refer to are neither loaded nor copied, so the copy points at the same related
        // records as its source.
        if (bean.getRelationDetailId() != null) {
            orderDetail.setRelationDetailId(bean.getRelationDetailId());
        }
        if (bean.getRelationGoodsDetailId() != null) {
            orderDetail.setRelationGoodsDetailId(bean.getRelationGoodsDetailId());
        }
        if (bean.getCombinationId() != null) {
            orderDetail.setCombinationId(bean.getCombinationId());
        }
        if (bean.getPlusSalePrice() != null) {
            orderDetail.setPlusSalePrice(bean.getPlusSalePrice());
        }
        if (bean.getRelationGoodsId() != null) {
            orderDetail.setRelationGoodsId(bean.getRelationGoodsId());
        }
        if (bean.getRelationGoodsCode() != null) {
            orderDetail.setRelationGoodsCode(bean.getRelationGoodsCode());
        }
        if (bean.getRelationGoodsName() != null) {
            orderDetail.setRelationGoodsName(bean.getRelationGoodsName());
        }
        if (bean.getRelationSkuId() != null) {
            orderDetail.setRelationSkuId(bean.getRelationSkuId());
        }
        if (bean.getCombinationDiscountAmount() != null) {
            orderDetail.setCombinationDiscountAmount(bean.getCombinationDiscountAmount());
        }
        // setMenuDetails and setMenuNameDetails go from getter to setter with no parsing or
        // conversion. Whatever format the source holds, the copy holds the same.
        if (bean.getSetMenuDetails() != null) {
            orderDetail.setSetMenuDetails(bean.getSetMenuDetails());
        }
        if (bean.getSetMenuNameDetails() != null) {
            orderDetail.setSetMenuNameDetails(bean.getSetMenuNameDetails());
        }
        if (bean.getGoodsSortIndex() != null) {
            orderDetail.setGoodsSortIndex(bean.getGoodsSortIndex());
        }
        if (bean.getPracticeId() != null) {
            orderDetail.setPracticeId(bean.getPracticeId());
        }
        if (bean.getPractice() != null) {
            orderDetail.setPractice(bean.getPractice());
        }
        if (bean.getFixingsRelationId() != null) {
            orderDetail.setFixingsRelationId(bean.getFixingsRelationId());
        }
        if (bean.getTagId() != null) {
            orderDetail.setTagId(bean.getTagId());
        }
        if (bean.getIsMainDish() != null) {
            orderDetail.setIsMainDish(bean.getIsMainDish());
        }
        if (bean.getThirdDetailId() != null) {
            orderDetail.setThirdDetailId(bean.getThirdDetailId());
        }
        if (bean.getCostDepartmentId() != null) {
            orderDetail.setCostDepartmentId(bean.getCostDepartmentId());
        }
        if (bean.getCostDepartmentName() != null) {
            orderDetail.setCostDepartmentName(bean.getCostDepartmentName());
        }
        if (bean.getIncomeSubjectName() != null) {
            orderDetail.setIncomeSubjectName(bean.getIncomeSubjectName());
        }
        if (bean.getIncomeSubjectId() != null) {
            orderDetail.setIncomeSubjectId(bean.getIncomeSubjectId());
        }
        if (bean.getRefundGoodsReason() != null) {
            orderDetail.setRefundGoodsReason(bean.getRefundGoodsReason());
        }
        if (bean.getRefundDeputedBy() != null) {
            orderDetail.setRefundDeputedBy(bean.getRefundDeputedBy());
        }
        if (bean.getRefundDeputedAccount() != null) {
            orderDetail.setRefundDeputedAccount(bean.getRefundDeputedAccount());
        }
        if (bean.getIncreaseAmount() != null) {
            orderDetail.setIncreaseAmount(bean.getIncreaseAmount());
        }
        if (bean.getModifyPriceReason() != null) {
            orderDetail.setModifyPriceReason(bean.getModifyPriceReason());
        }
        if (bean.getModifyPriceBy() != null) {
            orderDetail.setModifyPriceBy(bean.getModifyPriceBy());
        }
        if (bean.getModifyPriceDeputedBy() != null) {
            orderDetail.setModifyPriceDeputedBy(bean.getModifyPriceDeputedBy());
        }
        if (bean.getModifyPriceTime() != null) {
            orderDetail.setModifyPriceTime(bean.getModifyPriceTime());
        }
        // The kitchen, transfer, serve, give and refund time and operator properties are copied as
        // a flat list. No ordering between the times is checked, so a copy may carry a serveTime
        // earlier than its orderTime if its source did.
        if (bean.getCallUpTime() != null) {
            orderDetail.setCallUpTime(bean.getCallUpTime());
        }
        if (bean.getLastRemindTime() != null) {
            orderDetail.setLastRemindTime(bean.getLastRemindTime());
        }
        if (bean.getRemindCount() != null) {
            orderDetail.setRemindCount(bean.getRemindCount());
        }
        if (bean.getAreaId() != null) {
            orderDetail.setAreaId(bean.getAreaId());
        }
        if (bean.getAreaName() != null) {
            orderDetail.setAreaName(bean.getAreaName());
        }
        if (bean.getTableId() != null) {
            orderDetail.setTableId(bean.getTableId());
        }
        if (bean.getTableBrand() != null) {
            orderDetail.setTableBrand(bean.getTableBrand());
        }
        if (bean.getTableName() != null) {
            orderDetail.setTableName(bean.getTableName());
        }
        if (bean.getTransferBy() != null) {
            orderDetail.setTransferBy(bean.getTransferBy());
        }
        if (bean.getTransferTable() != null) {
            orderDetail.setTransferTable(bean.getTransferTable());
        }
        if (bean.getTransferTime() != null) {
            orderDetail.setTransferTime(bean.getTransferTime());
        }
        if (bean.getMakeStartTime() != null) {
            orderDetail.setMakeStartTime(bean.getMakeStartTime());
        }
        if (bean.getMakeCompleteTime() != null) {
            orderDetail.setMakeCompleteTime(bean.getMakeCompleteTime());
        }
        if (bean.getMakeStatus() != null) {
            orderDetail.setMakeStatus(bean.getMakeStatus());
        }
        if (bean.getMakeBy() != null) {
            orderDetail.setMakeBy(bean.getMakeBy());
        }
        if (bean.getTransmitStartTime() != null) {
            orderDetail.setTransmitStartTime(bean.getTransmitStartTime());
        }
        if (bean.getTransmitEndTime() != null) {
            orderDetail.setTransmitEndTime(bean.getTransmitEndTime());
        }
        if (bean.getTransmitBy() != null) {
            orderDetail.setTransmitBy(bean.getTransmitBy());
        }
        if (bean.getServeConfirmBy() != null) {
            orderDetail.setServeConfirmBy(bean.getServeConfirmBy());
        }
        if (bean.getServeConfirmTime() != null) {
            orderDetail.setServeConfirmTime(bean.getServeConfirmTime());
        }
        if (bean.getPrepareBeginTime() != null) {
            orderDetail.setPrepareBeginTime(bean.getPrepareBeginTime());
        }
        if (bean.getPrepareFinishTime() != null) {
            orderDetail.setPrepareFinishTime(bean.getPrepareFinishTime());
        }
        if (bean.getPrepareBy() != null) {
            orderDetail.setPrepareBy(bean.getPrepareBy());
        }
        if (bean.getServeTime() != null) {
            orderDetail.setServeTime(bean.getServeTime());
        }
        if (bean.getServeBy() != null) {
            orderDetail.setServeBy(bean.getServeBy());
        }
        if (bean.getOrderTime() != null) {
            orderDetail.setOrderTime(bean.getOrderTime());
        }
        if (bean.getGiveTime() != null) {
            orderDetail.setGiveTime(bean.getGiveTime());
        }
        if (bean.getGiveBy() != null) {
            orderDetail.setGiveBy(bean.getGiveBy());
        }
        if (bean.getRefundTime() != null) {
            orderDetail.setRefundTime(bean.getRefundTime());
        }
        if (bean.getRefundBy() != null) {
            orderDetail.setRefundBy(bean.getRefundBy());
        }
        if (bean.getEatNumber() != null) {
            orderDetail.setEatNumber(bean.getEatNumber());
        }
        if (bean.getFoodWeight() != null) {
            orderDetail.setFoodWeight(bean.getFoodWeight());
        }
        if (bean.getTotalEatNumber() != null) {
            orderDetail.setTotalEatNumber(bean.getTotalEatNumber());
        }
        if (bean.getTotalFoodWeight() != null) {
            orderDetail.setTotalFoodWeight(bean.getTotalFoodWeight());
        }
        if (bean.getIsPacking() != null) {
            orderDetail.setIsPacking(bean.getIsPacking());
        }
        if (bean.getPackingCharge() != null) {
            orderDetail.setPackingCharge(bean.getPackingCharge());
        }
        if (bean.getPackingTotalAmount() != null) {
            orderDetail.setPackingTotalAmount(bean.getPackingTotalAmount());
        }
        if (bean.getPackingDiscountAmount() != null) {
            orderDetail.setPackingDiscountAmount(bean.getPackingDiscountAmount());
        }
        if (bean.getOriginalOrderNo() != null) {
            orderDetail.setOriginalOrderNo(bean.getOriginalOrderNo());
        }
        if (bean.getIsTemporaryGoods() != null) {
            orderDetail.setIsTemporaryGoods(bean.getIsTemporaryGoods());
        }
        if (bean.getIsOpenTableGoods() != null) {
            orderDetail.setIsOpenTableGoods(bean.getIsOpenTableGoods());
        }
        if (bean.getIsConfirmGoodsQty() != null) {
            orderDetail.setIsConfirmGoodsQty(bean.getIsConfirmGoodsQty());
        }
        if (bean.getIsSetmealDetailFixings() != null) {
            orderDetail.setIsSetmealDetailFixings(bean.getIsSetmealDetailFixings());
        }
        if (bean.getIsReplaceGoods() != null) {
            orderDetail.setIsReplaceGoods(bean.getIsReplaceGoods());
        }
        if (bean.getReplaceSkuId() != null) {
            orderDetail.setReplaceSkuId(bean.getReplaceSkuId());
        }
        if (bean.getReplaceGoodsPrice() != null) {
            orderDetail.setReplaceGoodsPrice(bean.getReplaceGoodsPrice());
        }
        if (bean.getIsPackGoods() != null) {
            orderDetail.setIsPackGoods(bean.getIsPackGoods());
        }
        if (bean.getWaitConfirmOrder() != null) {
            orderDetail.setWaitConfirmOrder(bean.getWaitConfirmOrder());
        }
        if (bean.getEnablePracticeGroup() != null) {
            orderDetail.setEnablePracticeGroup(bean.getEnablePracticeGroup());
        }
        if (bean.getEnableCombinationPriceAutoCalculation() != null) {
            orderDetail.setEnableCombinationPriceAutoCalculation(bean.getEnableCombinationPriceAutoCalculation());
        }
        if (bean.getGoodsUniqueKey() != null) {
            orderDetail.setGoodsUniqueKey(bean.getGoodsUniqueKey());
        }
        if (bean.getIsBs() != null) {
            orderDetail.setIsBs(bean.getIsBs());
        }
        if (bean.getIsKds() != null) {
            orderDetail.setIsKds(bean.getIsKds());
        }
        // isDel and the create and update audit properties are copied as well. The copy carries
        // the source's deletion flag, creator and timestamps rather than fresh ones, and a caller
        // that stores it as a new row has to overwrite them itself if new values are wanted.
        if (bean.getIsDel() != null) {
            orderDetail.setIsDel(bean.getIsDel());
        }
        if (bean.getCreateBy() != null) {
            orderDetail.setCreateBy(bean.getCreateBy());
        }
        if (bean.getCreateTime() != null) {
            orderDetail.setCreateTime(bean.getCreateTime());
        }
        if (bean.getUpdateBy() != null) {
            orderDetail.setUpdateBy(bean.getUpdateBy());
        }
        if (bean.getUpdateTime() != null) {
            orderDetail.setUpdateTime(bean.getUpdateTime());
        }
        // A non-null bean always yields a non-null result here, even when every property was null
        // and nothing was set.
        return orderDetail;
    }

    /**
     * Maps each BookDetail through bookDetailToOrderDetail, keeping order and size. A null list
     * gives null, an empty list gives an empty ArrayList, and a null element gives a null entry.
     * For example, three booking rows whose second entry is null become a three-element list with
     * null in the middle. bookDetailToOrderDetail is protected and called on this, so a subclass
     * that overrides it changes what this method returns.
     */
    @Override
    public List<OrderDetail> toOrderDetailList(List<BookDetail> bookDetailList) {
        if (bookDetailList == null) {
            return null;
        }
        // Presizing to the input size avoids regrowth while filling. The returned list is new and
        // mutable, so the caller may add or remove entries without affecting bookDetailList.
        List<OrderDetail> list = new ArrayList<OrderDetail>(bookDetailList.size());
        for (BookDetail bookDetail : bookDetailList) {
            list.add(bookDetailToOrderDetail(bookDetail));
        }
        return list;
    }

    /**
     * Turns backup detail rows into new OrderDetail objects through toOrderDetail, which accepts
     * them because OrderDetailBak is a subtype of OrderDetail. It follows the same null, empty and
     * order rules as toOrderDetailList. Each element is a new plain OrderDetail, so setting a
     * property on a result leaves the backup row unchanged.
     */
    @Override
    public List<OrderDetail> convertBakBeanToBeanList(List<OrderDetailBak> bakList) {
        if (bakList == null) {
            return null;
        }
        List<OrderDetail> list = new ArrayList<OrderDetail>(bakList.size());
        for (OrderDetailBak orderDetailBak : bakList) {
            list.add(toOrderDetail(orderDetailBak));
        }
        return list;
    }

    /**
     * Unlike the detail converter, this adds each OrderPayBak itself to the result and makes no
     * copy. The list is new, but its elements are the same objects as in bakList, so a change made
     * through one list is seen through the other. Each element's runtime class stays OrderPayBak,
     * which matters to any code that checks the class. A null list gives null, an empty list gives
     * an empty list, and null elements stay null.
     */
    @Override
    public List<OrderPay> convertPayBakBeanToBeanList(List<OrderPayBak> bakList) {
        if (bakList == null) {
            return null;
        }
        List<OrderPay> list = new ArrayList<OrderPay>(bakList.size());
        // The assignment to the OrderPay element type is a widening reference conversion. No
        // property is read or written, so subtype-only properties survive and the cost per element
        // is one list append.
        for (OrderPayBak orderPayBak : bakList) {
            list.add(orderPayBak);
        }
        return list;
    }

    /**
     * Works like convertPayBakBeanToBeanList for refunds. A null list gives null, input order and
     * size are kept, and each OrderRefundBak is placed in the new list as the same object instead
     * of a copy. Editing a returned element therefore edits the backup row too.
     */
    @Override
    public List<OrderRefund> convertRefundBakListToBeanList(List<OrderRefundBak> bakList) {
        if (bakList == null) {
            return null;
        }
        List<OrderRefund> list = new ArrayList<OrderRefund>(bakList.size());
        for (OrderRefundBak orderRefundBak : bakList) {
            list.add(orderRefundBak);
        }
        return list;
    }

    /**
     * Copies the properties that BookDetail shares by name with OrderDetail into a new
     * OrderDetail, each only when non-null. Every other OrderDetail property keeps the value a new
     * OrderDetail starts with, including billNo, userId, orderStatus and all the amount fields.
     * The method is protected, so a subclass can replace it and toOrderDetailList will then use
     * the replacement.
     */
    protected OrderDetail bookDetailToOrderDetail(BookDetail bookDetail) {
        // A null booking row gives null, which toOrderDetailList keeps as a null entry at the same
        // position.
        if (bookDetail == null) {
            return null;
        }
        OrderDetail orderDetail = new OrderDetail();
        // id and detailId come straight from the booking row. The result carries the booking row's
        // identifiers, not new ones, so a caller that saves it as a separate order row has to
        // decide whether to replace them.
        if (bookDetail.getId() != null) {
            orderDetail.setId(bookDetail.getId());
        }
        if (bookDetail.getDetailId() != null) {
            orderDetail.setDetailId(bookDetail.getDetailId());
        }
        if (bookDetail.getGroupId() != null) {
            orderDetail.setGroupId(bookDetail.getGroupId());
        }
        if (bookDetail.getGroupName() != null) {
            orderDetail.setGroupName(bookDetail.getGroupName());
        }
        if (bookDetail.getOrgId() != null) {
            orderDetail.setOrgId(bookDetail.getOrgId());
        }
        if (bookDetail.getOrgName() != null) {
            orderDetail.setOrgName(bookDetail.getOrgName());
        }
        // orderNo is the only order-level property taken from the booking row. userId, userName,
        // workDate and the order type and status are not, so callers that need them must set them
        // after conversion.
        if (bookDetail.getOrderNo() != null) {
            orderDetail.setOrderNo(bookDetail.getOrderNo());
        }
        if (bookDetail.getGoodsId() != null) {
            orderDetail.setGoodsId(bookDetail.getGoodsId());
        }
        if (bookDetail.getGoodsCode() != null) {
            orderDetail.setGoodsCode(bookDetail.getGoodsCode());
        }
        if (bookDetail.getGoodsName() != null) {
            orderDetail.setGoodsName(bookDetail.getGoodsName());
        }
        if (bookDetail.getSkuId() != null) {
            orderDetail.setSkuId(bookDetail.getSkuId());
        }
        if (bookDetail.getSkuCode() != null) {
            orderDetail.setSkuCode(bookDetail.getSkuCode());
        }
        if (bookDetail.getSpecs() != null) {
            orderDetail.setSpecs(bookDetail.getSpecs());
        }
        if (bookDetail.getGoodsType() != null) {
            orderDetail.setGoodsType(bookDetail.getGoodsType());
        }
        if (bookDetail.getSaleUnit() != null) {
            orderDetail.setSaleUnit(bookDetail.getSaleUnit());
        }
        // Only salesPrice and goodsQty are taken; no amount is derived from them. With salesPrice
        // 12 and goodsQty 2 the result has price 12 and quantity 2, but this method sets no
        // goodsSaleAmount or goodsPayAmount.
        if (bookDetail.getSalesPrice() != null) {
            orderDetail.setSalesPrice(bookDetail.getSalesPrice());
        }
        if (bookDetail.getGoodsQty() != null) {
            orderDetail.setGoodsQty(bookDetail.getGoodsQty());
        }
        if (bookDetail.getDetailRemark() != null) {
            orderDetail.setDetailRemark(bookDetail.getDetailRemark());
        }
        // Of the relation properties, only the relation goods ones are mapped. relationDetailId,
        // combinationId and combinationDiscountAmount are not read from the booking row and keep
        // their starting values.
        if (bookDetail.getRelationGoodsDetailId() != null) {
            orderDetail.setRelationGoodsDetailId(bookDetail.getRelationGoodsDetailId());
        }
        if (bookDetail.getRelationGoodsId() != null) {
            orderDetail.setRelationGoodsId(bookDetail.getRelationGoodsId());
        }
        if (bookDetail.getRelationGoodsCode() != null) {
            orderDetail.setRelationGoodsCode(bookDetail.getRelationGoodsCode());
        }
        if (bookDetail.getRelationGoodsName() != null) {
            orderDetail.setRelationGoodsName(bookDetail.getRelationGoodsName());
        }
        if (bookDetail.getRelationSkuId() != null) {
            orderDetail.setRelationSkuId(bookDetail.getRelationSkuId());
        }
        // practice is copied but practiceId is not, so a result may name a preparation without the
        // matching id.
        if (bookDetail.getPractice() != null) {
            orderDetail.setPractice(bookDetail.getPractice());
        }
        // The deletion flag and create and update audit properties come from the booking row. A
        // converted row looks as old as the booking, and a caller wanting fresh audit data must
        // overwrite these after conversion.
        if (bookDetail.getIsDel() != null) {
            orderDetail.setIsDel(bookDetail.getIsDel());
        }
        if (bookDetail.getCreateBy() != null) {
            orderDetail.setCreateBy(bookDetail.getCreateBy());
        }
        if (bookDetail.getCreateTime() != null) {
            orderDetail.setCreateTime(bookDetail.getCreateTime());
        }
        if (bookDetail.getUpdateBy() != null) {
            orderDetail.setUpdateBy(bookDetail.getUpdateBy());
        }
        if (bookDetail.getUpdateTime() != null) {
            orderDetail.setUpdateTime(bookDetail.getUpdateTime());
        }
        // A non-null booking row always yields a non-null OrderDetail, even when only a few of the
        // mapped properties were set.
        return orderDetail;
    }
}

/*
 * Builds print-side line items (PrintOrderDetail) from order rows (OrderDetail), from GoodsDetail
 * beans and from other PrintOrderDetail objects, and maps print items back to OrderDetail. Every
 * mapping creates a new target object and passes each non-null getter value from the source to the
 * matching setter, with no conversion, calculation or validation. The list methods loop over their
 * input and delegate each element to a single-object mapper, keeping element order. The paths
 * differ in which fields they carry: the printing fields survive only copyProperties, so a round
 * trip through OrderDetail drops them. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.print.bean.PrintOrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the PrintOrderDetailConvert contract with plain getter-to-setter copying. The class
 * declares no fields, so one instance can serve any number of calls without one call affecting
 * another. Every getter below is compared with null, which Java only allows for reference types,
 * so no primitive unboxing happens and a missing value can never raise a NullPointerException
 * here. Each getter is called twice per field, once for the check and once for the value, so a
 * getter that computes its result runs twice.
 */
public class PrintOrderDetailConvertImpl implements PrintOrderDetailConvert {

    /**
     * Despite the name, this does not copy onto an existing object: it returns a brand-new
     * PrintOrderDetail and never writes to the argument. Of the mappings in this class, it is the
     * widest, covering the printing fields (index, sequence number, count, append flag, print way,
     * category print indexes) and multiGroup, which the OrderDetail and GoodsDetail paths never
     * set.
     */
    @Override
    public PrintOrderDetail copyProperties(PrintOrderDetail printOrderDetail) {
        // A null source gives a null result rather than an empty object, so callers that chain
        // calls on the result must check for null first.
        if ( printOrderDetail == null ) {
            return null;
        }

        // Starts from a freshly constructed object. Any field whose source value is null is
        // skipped below, so it keeps whatever the constructor gave it instead of being set to
        // null.
        PrintOrderDetail printOrderDetail1 = new PrintOrderDetail();

        // increasePrice is set here and in goodsDetailToPrintOrderDetail but never from an
        // OrderDetail, so it only survives while the data stays on the print side.
        if ( printOrderDetail.getIncreasePrice() != null ) {
            printOrderDetail1.setIncreasePrice( printOrderDetail.getIncreasePrice() );
        }
        // The identifying keys are passed on as they are, so the copy refers to the same detail
        // row, order and bill as its source. Anything looked up by detailId will treat both
        // objects as the same line item.
        if ( printOrderDetail.getDetailId() != null ) {
            printOrderDetail1.setDetailId( printOrderDetail.getDetailId() );
        }
        if ( printOrderDetail.getOrderNo() != null ) {
            printOrderDetail1.setOrderNo( printOrderDetail.getOrderNo() );
        }
        if ( printOrderDetail.getBillNo() != null ) {
            printOrderDetail1.setBillNo( printOrderDetail.getBillNo() );
        }
        // Minimum and maximum sale quantity are copied independently. Nothing here checks that the
        // minimum is not above the maximum; a source with min 5 and max 2 produces a copy with min
        // 5 and max 2.
        if ( printOrderDetail.getMinSaleQty() != null ) {
            printOrderDetail1.setMinSaleQty( printOrderDetail.getMinSaleQty() );
        }
        if ( printOrderDetail.getMaxSaleQty() != null ) {
            printOrderDetail1.setMaxSaleQty( printOrderDetail.getMaxSaleQty() );
        }
        // Preparation state and its timestamp, followed by the ld status and time pair, are copied
        // field by field. A status can therefore be present while its time is absent, or the other
        // way round, if the source had only one of them.
        if ( printOrderDetail.getMakeCompleteTime() != null ) {
            printOrderDetail1.setMakeCompleteTime( printOrderDetail.getMakeCompleteTime() );
        }
        if ( printOrderDetail.getMakeStatus() != null ) {
            printOrderDetail1.setMakeStatus( printOrderDetail.getMakeStatus() );
        }
        if ( printOrderDetail.getLdStatus() != null ) {
            printOrderDetail1.setLdStatus( printOrderDetail.getLdStatus() );
        }
        if ( printOrderDetail.getLdTime() != null ) {
            printOrderDetail1.setLdTime( printOrderDetail.getLdTime() );
        }
        // Area and table identifiers are copied without any check that the table belongs to the
        // area.
        if ( printOrderDetail.getAreaId() != null ) {
            printOrderDetail1.setAreaId( printOrderDetail.getAreaId() );
        }
        if ( printOrderDetail.getTableId() != null ) {
            printOrderDetail1.setTableId( printOrderDetail.getTableId() );
        }
        // The offline, first-level, second-level and plain category data are each copied as
        // separate id, name and sort fields. A name is not looked up from its id, so a source with
        // a stale name keeps that stale name in the copy.
        if ( printOrderDetail.getOfflineCategoryId() != null ) {
            printOrderDetail1.setOfflineCategoryId( printOrderDetail.getOfflineCategoryId() );
        }
        if ( printOrderDetail.getOfflineCategoryName() != null ) {
            printOrderDetail1.setOfflineCategoryName( printOrderDetail.getOfflineCategoryName() );
        }
        if ( printOrderDetail.getFirstCategoryId() != null ) {
            printOrderDetail1.setFirstCategoryId( printOrderDetail.getFirstCategoryId() );
        }
        if ( printOrderDetail.getFirstCategoryName() != null ) {
            printOrderDetail1.setFirstCategoryName( printOrderDetail.getFirstCategoryName() );
        }
        if ( printOrderDetail.getSecondCategoryId() != null ) {
            printOrderDetail1.setSecondCategoryId( printOrderDetail.getSecondCategoryId() );
        }
        if ( printOrderDetail.getSecondCategoryName() != null ) {
            printOrderDetail1.setSecondCategoryName( printOrderDetail.getSecondCategoryName() );
        }
        if ( printOrderDetail.getSecondCategoryPrintSort() != null ) {
            printOrderDetail1.setSecondCategoryPrintSort( printOrderDetail.getSecondCategoryPrintSort() );
        }
        if ( printOrderDetail.getCategoryId() != null ) {
            printOrderDetail1.setCategoryId( printOrderDetail.getCategoryId() );
        }
        if ( printOrderDetail.getCategoryName() != null ) {
            printOrderDetail1.setCategoryName( printOrderDetail.getCategoryName() );
        }
        if ( printOrderDetail.getCategoryPrintSort() != null ) {
            printOrderDetail1.setCategoryPrintSort( printOrderDetail.getCategoryPrintSort() );
        }
        // Batch number, barcode and the goods identifiers follow. Each is copied on its own, so a
        // copy can carry a goodsId without a goodsCode if the source lacked one.
        if ( printOrderDetail.getGoodsBatchNo() != null ) {
            printOrderDetail1.setGoodsBatchNo( printOrderDetail.getGoodsBatchNo() );
        }
        if ( printOrderDetail.getBarcode() != null ) {
            printOrderDetail1.setBarcode( printOrderDetail.getBarcode() );
        }
        if ( printOrderDetail.getGoodsId() != null ) {
            printOrderDetail1.setGoodsId( printOrderDetail.getGoodsId() );
        }
        if ( printOrderDetail.getGoodsCode() != null ) {
            printOrderDetail1.setGoodsCode( printOrderDetail.getGoodsCode() );
        }
        if ( printOrderDetail.getGoodsName() != null ) {
            printOrderDetail1.setGoodsName( printOrderDetail.getGoodsName() );
        }
        if ( printOrderDetail.getGoodsAlias() != null ) {
            printOrderDetail1.setGoodsAlias( printOrderDetail.getGoodsAlias() );
        }
        // Quantity, type and amounts are copied without recalculation. If the source holds a
        // goodsQty of 2, a salesPrice of 10 and a goodsSaleAmount of 20, the copy holds exactly
        // those values. Changing the copy's quantity later does not update the amounts, because
        // nothing here links them.
        if ( printOrderDetail.getGoodsQty() != null ) {
            printOrderDetail1.setGoodsQty( printOrderDetail.getGoodsQty() );
        }
        if ( printOrderDetail.getGoodsType() != null ) {
            printOrderDetail1.setGoodsType( printOrderDetail.getGoodsType() );
        }
        if ( printOrderDetail.getGoodsSaleAmount() != null ) {
            printOrderDetail1.setGoodsSaleAmount( printOrderDetail.getGoodsSaleAmount() );
        }
        if ( printOrderDetail.getGoodsPayPrice() != null ) {
            printOrderDetail1.setGoodsPayPrice( printOrderDetail.getGoodsPayPrice() );
        }
        // The assist quantity and assist unit are copied as a pair of independent fields. Neither
        // is converted into the sale unit.
        if ( printOrderDetail.getAssistQty() != null ) {
            printOrderDetail1.setAssistQty( printOrderDetail.getAssistQty() );
        }
        if ( printOrderDetail.getAssistUnit() != null ) {
            printOrderDetail1.setAssistUnit( printOrderDetail.getAssistUnit() );
        }
        // SKU identifiers and the spec text are carried as given. No lookup checks that skuId and
        // skuCode name the same SKU.
        if ( printOrderDetail.getSkuId() != null ) {
            printOrderDetail1.setSkuId( printOrderDetail.getSkuId() );
        }
        if ( printOrderDetail.getSkuCode() != null ) {
            printOrderDetail1.setSkuCode( printOrderDetail.getSkuCode() );
        }
        if ( printOrderDetail.getSpecs() != null ) {
            printOrderDetail1.setSpecs( printOrderDetail.getSpecs() );
        }
        if ( printOrderDetail.getSaleUnit() != null ) {
            printOrderDetail1.setSaleUnit( printOrderDetail.getSaleUnit() );
        }
        // The sales, VIP and modified prices are all copied side by side. No single effective
        // price is chosen here, so whichever code prints the line decides which one to show.
        if ( printOrderDetail.getSalesPrice() != null ) {
            printOrderDetail1.setSalesPrice( printOrderDetail.getSalesPrice() );
        }
        if ( printOrderDetail.getVipPrice() != null ) {
            printOrderDetail1.setVipPrice( printOrderDetail.getVipPrice() );
        }
        if ( printOrderDetail.getModifyPrice() != null ) {
            printOrderDetail1.setModifyPrice( printOrderDetail.getModifyPrice() );
        }
        // The boolean-style flags start here. Because a null flag is skipped, an unknown flag
        // stays at its constructed value instead of being forced to false.
        if ( printOrderDetail.getIsWeigh() != null ) {
            printOrderDetail1.setIsWeigh( printOrderDetail.getIsWeigh() );
        }
        if ( printOrderDetail.getDetailRemark() != null ) {
            printOrderDetail1.setDetailRemark( printOrderDetail.getDetailRemark() );
        }
        if ( printOrderDetail.getOrderRemark() != null ) {
            printOrderDetail1.setOrderRemark( printOrderDetail.getOrderRemark() );
        }
        if ( printOrderDetail.getIsGift() != null ) {
            printOrderDetail1.setIsGift( printOrderDetail.getIsGift() );
        }
        if ( printOrderDetail.getIsModifyPrice() != null ) {
            printOrderDetail1.setIsModifyPrice( printOrderDetail.getIsModifyPrice() );
        }
        if ( printOrderDetail.getIsRefundGoods() != null ) {
            printOrderDetail1.setIsRefundGoods( printOrderDetail.getIsRefundGoods() );
        }
        if ( printOrderDetail.getIsGroupBuying() != null ) {
            printOrderDetail1.setIsGroupBuying( printOrderDetail.getIsGroupBuying() );
        }
        // The group-buying certificate number is copied even when isGroupBuying is absent or
        // false, since every field is handled on its own.
        if ( printOrderDetail.getCertificateNo() != null ) {
            printOrderDetail1.setCertificateNo( printOrderDetail.getCertificateNo() );
        }
        // Sort index and practice id and text are copied as they are. The practice text is not
        // rebuilt from the id, so the two can disagree if the source's did.
        if ( printOrderDetail.getGoodsSortIndex() != null ) {
            printOrderDetail1.setGoodsSortIndex( printOrderDetail.getGoodsSortIndex() );
        }
        if ( printOrderDetail.getPracticeId() != null ) {
            printOrderDetail1.setPracticeId( printOrderDetail.getPracticeId() );
        }
        if ( printOrderDetail.getPractice() != null ) {
            printOrderDetail1.setPractice( printOrderDetail.getPractice() );
        }
        // The relation and fixings ids point at other detail rows. They are copied as plain
        // values, so the copy still points at the original related rows, not at copies of them.
        if ( printOrderDetail.getRelationDetailId() != null ) {
            printOrderDetail1.setRelationDetailId( printOrderDetail.getRelationDetailId() );
        }
        if ( printOrderDetail.getRelationGoodsDetailId() != null ) {
            printOrderDetail1.setRelationGoodsDetailId( printOrderDetail.getRelationGoodsDetailId() );
        }
        if ( printOrderDetail.getFixingsRelationId() != null ) {
            printOrderDetail1.setFixingsRelationId( printOrderDetail.getFixingsRelationId() );
        }
        // Tag, main-dish and set-meal fixings markers are carried over without checking them
        // against the relation ids above.
        if ( printOrderDetail.getTagId() != null ) {
            printOrderDetail1.setTagId( printOrderDetail.getTagId() );
        }
        if ( printOrderDetail.getIsMainDish() != null ) {
            printOrderDetail1.setIsMainDish( printOrderDetail.getIsMainDish() );
        }
        if ( printOrderDetail.getIsSetmealDetailFixings() != null ) {
            printOrderDetail1.setIsSetmealDetailFixings( printOrderDetail.getIsSetmealDetailFixings() );
        }
        // The refund reason, time and operator are copied independently of isRefundGoods. A line
        // can carry refund details while its refund flag is null.
        if ( printOrderDetail.getRefundGoodsReason() != null ) {
            printOrderDetail1.setRefundGoodsReason( printOrderDetail.getRefundGoodsReason() );
        }
        if ( printOrderDetail.getRefundTime() != null ) {
            printOrderDetail1.setRefundTime( printOrderDetail.getRefundTime() );
        }
        if ( printOrderDetail.getRefundBy() != null ) {
            printOrderDetail1.setRefundBy( printOrderDetail.getRefundBy() );
        }
        // increaseAmount is copied here as well as increasePrice above. They are separate fields
        // and neither is derived from the other, for example by multiplying by quantity.
        if ( printOrderDetail.getIncreaseAmount() != null ) {
            printOrderDetail1.setIncreaseAmount( printOrderDetail.getIncreaseAmount() );
        }
        // The price-change audit fields (reason, operator, deputy and time) follow the same
        // skip-if-null rule. A partial audit trail in the source gives the same partial trail in
        // the copy.
        if ( printOrderDetail.getModifyPriceReason() != null ) {
            printOrderDetail1.setModifyPriceReason( printOrderDetail.getModifyPriceReason() );
        }
        if ( printOrderDetail.getModifyPriceBy() != null ) {
            printOrderDetail1.setModifyPriceBy( printOrderDetail.getModifyPriceBy() );
        }
        if ( printOrderDetail.getModifyPriceDeputedBy() != null ) {
            printOrderDetail1.setModifyPriceDeputedBy( printOrderDetail.getModifyPriceDeputedBy() );
        }
        if ( printOrderDetail.getModifyPriceTime() != null ) {
            printOrderDetail1.setModifyPriceTime( printOrderDetail.getModifyPriceTime() );
        }
        // The call-up time, last reminder time and reminder count are copied without incrementing
        // or resetting the count.
        if ( printOrderDetail.getCallUpTime() != null ) {
            printOrderDetail1.setCallUpTime( printOrderDetail.getCallUpTime() );
        }
        if ( printOrderDetail.getLastRemindTime() != null ) {
            printOrderDetail1.setLastRemindTime( printOrderDetail.getLastRemindTime() );
        }
        if ( printOrderDetail.getRemindCount() != null ) {
            printOrderDetail1.setRemindCount( printOrderDetail.getRemindCount() );
        }
        // Serving and transfer fields are copied with the end time handled before the start time.
        // Each setter is independent, so this order has no effect on the result, and no check
        // ensures the end is after the start.
        if ( printOrderDetail.getServeTime() != null ) {
            printOrderDetail1.setServeTime( printOrderDetail.getServeTime() );
        }
        if ( printOrderDetail.getServeBy() != null ) {
            printOrderDetail1.setServeBy( printOrderDetail.getServeBy() );
        }
        if ( printOrderDetail.getTransmitEndTime() != null ) {
            printOrderDetail1.setTransmitEndTime( printOrderDetail.getTransmitEndTime() );
        }
        if ( printOrderDetail.getTransmitStartTime() != null ) {
            printOrderDetail1.setTransmitStartTime( printOrderDetail.getTransmitStartTime() );
        }
        if ( printOrderDetail.getTransmitBy() != null ) {
            printOrderDetail1.setTransmitBy( printOrderDetail.getTransmitBy() );
        }
        // The eat number and food weight are copied as values, with no unit handling or rounding
        // applied.
        if ( printOrderDetail.getEatNumber() != null ) {
            printOrderDetail1.setEatNumber( printOrderDetail.getEatNumber() );
        }
        if ( printOrderDetail.getFoodWeight() != null ) {
            printOrderDetail1.setFoodWeight( printOrderDetail.getFoodWeight() );
        }
        // The packing flag, per-item packing charge, order pass and packing totals are copied
        // without recomputing the total from the charge. A source with a packingCharge of 1 and a
        // packingTotalAmount of 3 keeps those numbers even if the quantity differs.
        if ( printOrderDetail.getIsPacking() != null ) {
            printOrderDetail1.setIsPacking( printOrderDetail.getIsPacking() );
        }
        if ( printOrderDetail.getPackingCharge() != null ) {
            printOrderDetail1.setPackingCharge( printOrderDetail.getPackingCharge() );
        }
        if ( printOrderDetail.getOrderPass() != null ) {
            printOrderDetail1.setOrderPass( printOrderDetail.getOrderPass() );
        }
        if ( printOrderDetail.getPackingTotalAmount() != null ) {
            printOrderDetail1.setPackingTotalAmount( printOrderDetail.getPackingTotalAmount() );
        }
        if ( printOrderDetail.getPackingDiscountAmount() != null ) {
            printOrderDetail1.setPackingDiscountAmount( printOrderDetail.getPackingDiscountAmount() );
        }
        // The goods, payment and combination discount amounts are copied separately. Nothing here
        // sums them or subtracts them from goodsPayAmount.
        if ( printOrderDetail.getGoodsDiscountAmount() != null ) {
            printOrderDetail1.setGoodsDiscountAmount( printOrderDetail.getGoodsDiscountAmount() );
        }
        if ( printOrderDetail.getPayDiscountAmount() != null ) {
            printOrderDetail1.setPayDiscountAmount( printOrderDetail.getPayDiscountAmount() );
        }
        if ( printOrderDetail.getCombinationDiscountAmount() != null ) {
            printOrderDetail1.setCombinationDiscountAmount( printOrderDetail.getCombinationDiscountAmount() );
        }
        // The operator name and temporary-goods flag are copied like any other field.
        if ( printOrderDetail.getUserName() != null ) {
            printOrderDetail1.setUserName( printOrderDetail.getUserName() );
        }
        if ( printOrderDetail.getIsTemporaryGoods() != null ) {
            printOrderDetail1.setIsTemporaryGoods( printOrderDetail.getIsTemporaryGoods() );
        }
        // From here to offlineCategoryPrintIndex are the printing fields. Among the mappings in
        // this class only copyProperties sets them, so a copy keeps its print position, sequence,
        // count, append state and print way. Objects built from OrderDetail or GoodsDetail leave
        // these fields as constructed.
        if ( printOrderDetail.getPrintIndex() != null ) {
            printOrderDetail1.setPrintIndex( printOrderDetail.getPrintIndex() );
        }
        if ( printOrderDetail.getPrintSeqNo() != null ) {
            printOrderDetail1.setPrintSeqNo( printOrderDetail.getPrintSeqNo() );
        }
        if ( printOrderDetail.getPrintCount() != null ) {
            printOrderDetail1.setPrintCount( printOrderDetail.getPrintCount() );
        }
        if ( printOrderDetail.getIsAppend() != null ) {
            printOrderDetail1.setIsAppend( printOrderDetail.getIsAppend() );
        }
        if ( printOrderDetail.getPrintWay() != null ) {
            printOrderDetail1.setPrintWay( printOrderDetail.getPrintWay() );
        }
        if ( printOrderDetail.getSecondCategoryPrintIndex() != null ) {
            printOrderDetail1.setSecondCategoryPrintIndex( printOrderDetail.getSecondCategoryPrintIndex() );
        }
        if ( printOrderDetail.getOfflineCategoryPrintIndex() != null ) {
            printOrderDetail1.setOfflineCategoryPrintIndex( printOrderDetail.getOfflineCategoryPrintIndex() );
        }
        // Order time, creator, discount flag and update time are copied. Note that
        // goodsDetailToPrintOrderDetail sets isDiscount but not orderTime, createBy or updateTime.
        if ( printOrderDetail.getOrderTime() != null ) {
            printOrderDetail1.setOrderTime( printOrderDetail.getOrderTime() );
        }
        if ( printOrderDetail.getCreateBy() != null ) {
            printOrderDetail1.setCreateBy( printOrderDetail.getCreateBy() );
        }
        if ( printOrderDetail.getIsDiscount() != null ) {
            printOrderDetail1.setIsDiscount( printOrderDetail.getIsDiscount() );
        }
        if ( printOrderDetail.getUpdateTime() != null ) {
            printOrderDetail1.setUpdateTime( printOrderDetail.getUpdateTime() );
        }
        // multiPracticeTag is set here and from GoodsDetail, but never by
        // convertOrderDetailToPrintOrderDetail, so objects built from order rows leave it as
        // constructed.
        if ( printOrderDetail.getMultiPracticeTag() != null ) {
            printOrderDetail1.setMultiPracticeTag( printOrderDetail.getMultiPracticeTag() );
        }
        if ( printOrderDetail.getEnablePracticeGroup() != null ) {
            printOrderDetail1.setEnablePracticeGroup( printOrderDetail.getEnablePracticeGroup() );
        }
        if ( printOrderDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            printOrderDetail1.setEnableCombinationPriceAutoCalculation( printOrderDetail.getEnableCombinationPriceAutoCalculation() );
        }
        // The pocket name and pay amount are copied. goodsPayAmount is not derived from
        // goodsPayPrice and goodsQty.
        if ( printOrderDetail.getPocketName() != null ) {
            printOrderDetail1.setPocketName( printOrderDetail.getPocketName() );
        }
        if ( printOrderDetail.getGoodsPayAmount() != null ) {
            printOrderDetail1.setGoodsPayAmount( printOrderDetail.getGoodsPayAmount() );
        }
        if ( printOrderDetail.getIsEmergency() != null ) {
            printOrderDetail1.setIsEmergency( printOrderDetail.getIsEmergency() );
        }
        // multiGroup is set by no other method in this class, so only a copy of an existing
        // PrintOrderDetail can carry it.
        if ( printOrderDetail.getMultiGroup() != null ) {
            printOrderDetail1.setMultiGroup( printOrderDetail.getMultiGroup() );
        }
        if ( printOrderDetail.getIsKds() != null ) {
            printOrderDetail1.setIsKds( printOrderDetail.getIsKds() );
        }

        // The returned object shares no fields with the argument by reassignment. Later calls to
        // the copy's setters do not change the source's fields, although mutable values passed
        // through a setter may still be the same instances.
        return printOrderDetail1;
    }

    /**
     * Maps one order row to a print line item. It sets the same business fields as copyProperties
     * but leaves out increasePrice, all printing fields, multiPracticeTag and multiGroup. Those
     * keep their constructed values and must be set afterwards by code that needs them.
     */
    @Override
    public PrintOrderDetail convertOrderDetailToPrintOrderDetail(OrderDetail detail) {
        // A null row maps to null. The list overload relies on this, so null elements in an input
        // list stay null in the output.
        if ( detail == null ) {
            return null;
        }

        // The fresh target means that a null in the order row never overwrites anything; the field
        // simply stays as constructed.
        PrintOrderDetail printOrderDetail = new PrintOrderDetail();

        // The identifying keys are set first so the print item refers to the same detail row,
        // order and bill as the source row.
        if ( detail.getDetailId() != null ) {
            printOrderDetail.setDetailId( detail.getDetailId() );
        }
        if ( detail.getOrderNo() != null ) {
            printOrderDetail.setOrderNo( detail.getOrderNo() );
        }
        if ( detail.getBillNo() != null ) {
            printOrderDetail.setBillNo( detail.getBillNo() );
        }
        if ( detail.getMinSaleQty() != null ) {
            printOrderDetail.setMinSaleQty( detail.getMinSaleQty() );
        }
        if ( detail.getMaxSaleQty() != null ) {
            printOrderDetail.setMaxSaleQty( detail.getMaxSaleQty() );
        }
        if ( detail.getMakeCompleteTime() != null ) {
            printOrderDetail.setMakeCompleteTime( detail.getMakeCompleteTime() );
        }
        if ( detail.getMakeStatus() != null ) {
            printOrderDetail.setMakeStatus( detail.getMakeStatus() );
        }
        if ( detail.getLdStatus() != null ) {
            printOrderDetail.setLdStatus( detail.getLdStatus() );
        }
        if ( detail.getLdTime() != null ) {
            printOrderDetail.setLdTime( detail.getLdTime() );
        }
        if ( detail.getAreaId() != null ) {
            printOrderDetail.setAreaId( detail.getAreaId() );
        }
        if ( detail.getTableId() != null ) {
            printOrderDetail.setTableId( detail.getTableId() );
        }
        // The category hierarchy is carried over as stored on the order row, including the print
        // sort values that the print side may use to order lines.
        if ( detail.getOfflineCategoryId() != null ) {
            printOrderDetail.setOfflineCategoryId( detail.getOfflineCategoryId() );
        }
        if ( detail.getOfflineCategoryName() != null ) {
            printOrderDetail.setOfflineCategoryName( detail.getOfflineCategoryName() );
        }
        if ( detail.getFirstCategoryId() != null ) {
            printOrderDetail.setFirstCategoryId( detail.getFirstCategoryId() );
        }
        if ( detail.getFirstCategoryName() != null ) {
            printOrderDetail.setFirstCategoryName( detail.getFirstCategoryName() );
        }
        if ( detail.getSecondCategoryId() != null ) {
            printOrderDetail.setSecondCategoryId( detail.getSecondCategoryId() );
        }
        if ( detail.getSecondCategoryName() != null ) {
            printOrderDetail.setSecondCategoryName( detail.getSecondCategoryName() );
        }
        if ( detail.getSecondCategoryPrintSort() != null ) {
            printOrderDetail.setSecondCategoryPrintSort( detail.getSecondCategoryPrintSort() );
        }
        if ( detail.getCategoryId() != null ) {
            printOrderDetail.setCategoryId( detail.getCategoryId() );
        }
        if ( detail.getCategoryName() != null ) {
            printOrderDetail.setCategoryName( detail.getCategoryName() );
        }
        if ( detail.getCategoryPrintSort() != null ) {
            printOrderDetail.setCategoryPrintSort( detail.getCategoryPrintSort() );
        }
        if ( detail.getGoodsBatchNo() != null ) {
            printOrderDetail.setGoodsBatchNo( detail.getGoodsBatchNo() );
        }
        if ( detail.getBarcode() != null ) {
            printOrderDetail.setBarcode( detail.getBarcode() );
        }
        if ( detail.getGoodsId() != null ) {
            printOrderDetail.setGoodsId( detail.getGoodsId() );
        }
        if ( detail.getGoodsCode() != null ) {
            printOrderDetail.setGoodsCode( detail.getGoodsCode() );
        }
        if ( detail.getGoodsName() != null ) {
            printOrderDetail.setGoodsName( detail.getGoodsName() );
        }
        if ( detail.getGoodsAlias() != null ) {
            printOrderDetail.setGoodsAlias( detail.getGoodsAlias() );
        }
        // The quantity and amount fields are copied as stored, with no recalculation from price
        // times quantity.
        if ( detail.getGoodsQty() != null ) {
            printOrderDetail.setGoodsQty( detail.getGoodsQty() );
        }
        if ( detail.getGoodsType() != null ) {
            printOrderDetail.setGoodsType( detail.getGoodsType() );
        }
        if ( detail.getGoodsSaleAmount() != null ) {
            printOrderDetail.setGoodsSaleAmount( detail.getGoodsSaleAmount() );
        }
        if ( detail.getGoodsPayPrice() != null ) {
            printOrderDetail.setGoodsPayPrice( detail.getGoodsPayPrice() );
        }
        if ( detail.getAssistQty() != null ) {
            printOrderDetail.setAssistQty( detail.getAssistQty() );
        }
        if ( detail.getAssistUnit() != null ) {
            printOrderDetail.setAssistUnit( detail.getAssistUnit() );
        }
        if ( detail.getSkuId() != null ) {
            printOrderDetail.setSkuId( detail.getSkuId() );
        }
        if ( detail.getSkuCode() != null ) {
            printOrderDetail.setSkuCode( detail.getSkuCode() );
        }
        if ( detail.getSpecs() != null ) {
            printOrderDetail.setSpecs( detail.getSpecs() );
        }
        if ( detail.getSaleUnit() != null ) {
            printOrderDetail.setSaleUnit( detail.getSaleUnit() );
        }
        // The sales, VIP and modified prices are all carried; none of them is chosen as the price
        // to print here.
        if ( detail.getSalesPrice() != null ) {
            printOrderDetail.setSalesPrice( detail.getSalesPrice() );
        }
        if ( detail.getVipPrice() != null ) {
            printOrderDetail.setVipPrice( detail.getVipPrice() );
        }
        if ( detail.getModifyPrice() != null ) {
            printOrderDetail.setModifyPrice( detail.getModifyPrice() );
        }
        if ( detail.getIsWeigh() != null ) {
            printOrderDetail.setIsWeigh( detail.getIsWeigh() );
        }
        if ( detail.getDetailRemark() != null ) {
            printOrderDetail.setDetailRemark( detail.getDetailRemark() );
        }
        if ( detail.getOrderRemark() != null ) {
            printOrderDetail.setOrderRemark( detail.getOrderRemark() );
        }
        // Flags are copied only when non-null. A row with a null isGift gives a print item whose
        // isGift keeps its constructed value.
        if ( detail.getIsGift() != null ) {
            printOrderDetail.setIsGift( detail.getIsGift() );
        }
        if ( detail.getIsModifyPrice() != null ) {
            printOrderDetail.setIsModifyPrice( detail.getIsModifyPrice() );
        }
        if ( detail.getIsRefundGoods() != null ) {
            printOrderDetail.setIsRefundGoods( detail.getIsRefundGoods() );
        }
        if ( detail.getIsGroupBuying() != null ) {
            printOrderDetail.setIsGroupBuying( detail.getIsGroupBuying() );
        }
        if ( detail.getCertificateNo() != null ) {
            printOrderDetail.setCertificateNo( detail.getCertificateNo() );
        }
        if ( detail.getGoodsSortIndex() != null ) {
            printOrderDetail.setGoodsSortIndex( detail.getGoodsSortIndex() );
        }
        if ( detail.getPracticeId() != null ) {
            printOrderDetail.setPracticeId( detail.getPracticeId() );
        }
        if ( detail.getPractice() != null ) {
            printOrderDetail.setPractice( detail.getPractice() );
        }
        // Relation ids keep pointing at the original order rows, which lets print-side code group
        // fixings and set-meal items under their parent line.
        if ( detail.getRelationDetailId() != null ) {
            printOrderDetail.setRelationDetailId( detail.getRelationDetailId() );
        }
        if ( detail.getRelationGoodsDetailId() != null ) {
            printOrderDetail.setRelationGoodsDetailId( detail.getRelationGoodsDetailId() );
        }
        if ( detail.getFixingsRelationId() != null ) {
            printOrderDetail.setFixingsRelationId( detail.getFixingsRelationId() );
        }
        if ( detail.getTagId() != null ) {
            printOrderDetail.setTagId( detail.getTagId() );
        }
        if ( detail.getIsMainDish() != null ) {
            printOrderDetail.setIsMainDish( detail.getIsMainDish() );
        }
        if ( detail.getIsSetmealDetailFixings() != null ) {
            printOrderDetail.setIsSetmealDetailFixings( detail.getIsSetmealDetailFixings() );
        }
        if ( detail.getRefundGoodsReason() != null ) {
            printOrderDetail.setRefundGoodsReason( detail.getRefundGoodsReason() );
        }
        if ( detail.getRefundTime() != null ) {
            printOrderDetail.setRefundTime( detail.getRefundTime() );
        }
        if ( detail.getRefundBy() != null ) {
            printOrderDetail.setRefundBy( detail.getRefundBy() );
        }
        // Only increaseAmount is taken from the row; increasePrice is never set from an
        // OrderDetail.
        if ( detail.getIncreaseAmount() != null ) {
            printOrderDetail.setIncreaseAmount( detail.getIncreaseAmount() );
        }
        if ( detail.getModifyPriceReason() != null ) {
            printOrderDetail.setModifyPriceReason( detail.getModifyPriceReason() );
        }
        if ( detail.getModifyPriceBy() != null ) {
            printOrderDetail.setModifyPriceBy( detail.getModifyPriceBy() );
        }
        if ( detail.getModifyPriceDeputedBy() != null ) {
            printOrderDetail.setModifyPriceDeputedBy( detail.getModifyPriceDeputedBy() );
        }
        if ( detail.getModifyPriceTime() != null ) {
            printOrderDetail.setModifyPriceTime( detail.getModifyPriceTime() );
        }
        if ( detail.getCallUpTime() != null ) {
            printOrderDetail.setCallUpTime( detail.getCallUpTime() );
        }
        if ( detail.getLastRemindTime() != null ) {
            printOrderDetail.setLastRemindTime( detail.getLastRemindTime() );
        }
        if ( detail.getRemindCount() != null ) {
            printOrderDetail.setRemindCount( detail.getRemindCount() );
        }
        if ( detail.getServeTime() != null ) {
            printOrderDetail.setServeTime( detail.getServeTime() );
        }
        if ( detail.getServeBy() != null ) {
            printOrderDetail.setServeBy( detail.getServeBy() );
        }
        if ( detail.getTransmitEndTime() != null ) {
            printOrderDetail.setTransmitEndTime( detail.getTransmitEndTime() );
        }
        if ( detail.getTransmitStartTime() != null ) {
            printOrderDetail.setTransmitStartTime( detail.getTransmitStartTime() );
        }
        if ( detail.getTransmitBy() != null ) {
            printOrderDetail.setTransmitBy( detail.getTransmitBy() );
        }
        if ( detail.getEatNumber() != null ) {
            printOrderDetail.setEatNumber( detail.getEatNumber() );
        }
        if ( detail.getFoodWeight() != null ) {
            printOrderDetail.setFoodWeight( detail.getFoodWeight() );
        }
        // The packing data is copied as-is, with no total recomputed from the charge and quantity.
        if ( detail.getIsPacking() != null ) {
            printOrderDetail.setIsPacking( detail.getIsPacking() );
        }
        if ( detail.getPackingCharge() != null ) {
            printOrderDetail.setPackingCharge( detail.getPackingCharge() );
        }
        if ( detail.getOrderPass() != null ) {
            printOrderDetail.setOrderPass( detail.getOrderPass() );
        }
        if ( detail.getPackingTotalAmount() != null ) {
            printOrderDetail.setPackingTotalAmount( detail.getPackingTotalAmount() );
        }
        if ( detail.getPackingDiscountAmount() != null ) {
            printOrderDetail.setPackingDiscountAmount( detail.getPackingDiscountAmount() );
        }
        if ( detail.getGoodsDiscountAmount() != null ) {
            printOrderDetail.setGoodsDiscountAmount( detail.getGoodsDiscountAmount() );
        }
        if ( detail.getPayDiscountAmount() != null ) {
            printOrderDetail.setPayDiscountAmount( detail.getPayDiscountAmount() );
        }
        if ( detail.getCombinationDiscountAmount() != null ) {
            printOrderDetail.setCombinationDiscountAmount( detail.getCombinationDiscountAmount() );
        }
        if ( detail.getUserName() != null ) {
            printOrderDetail.setUserName( detail.getUserName() );
        }
        // After isTemporaryGoods this method moves straight to orderTime. The printing fields set
        // in copyProperties at this point are deliberately absent from this mapping's field list.
        if ( detail.getIsTemporaryGoods() != null ) {
            printOrderDetail.setIsTemporaryGoods( detail.getIsTemporaryGoods() );
        }
        if ( detail.getOrderTime() != null ) {
            printOrderDetail.setOrderTime( detail.getOrderTime() );
        }
        if ( detail.getCreateBy() != null ) {
            printOrderDetail.setCreateBy( detail.getCreateBy() );
        }
        if ( detail.getIsDiscount() != null ) {
            printOrderDetail.setIsDiscount( detail.getIsDiscount() );
        }
        if ( detail.getUpdateTime() != null ) {
            printOrderDetail.setUpdateTime( detail.getUpdateTime() );
        }
        // enablePracticeGroup is set but multiPracticeTag is not, so the practice grouping data on
        // the result is incomplete until something else fills in the tag.
        if ( detail.getEnablePracticeGroup() != null ) {
            printOrderDetail.setEnablePracticeGroup( detail.getEnablePracticeGroup() );
        }
        if ( detail.getEnableCombinationPriceAutoCalculation() != null ) {
            printOrderDetail.setEnableCombinationPriceAutoCalculation( detail.getEnableCombinationPriceAutoCalculation() );
        }
        if ( detail.getPocketName() != null ) {
            printOrderDetail.setPocketName( detail.getPocketName() );
        }
        if ( detail.getGoodsPayAmount() != null ) {
            printOrderDetail.setGoodsPayAmount( detail.getGoodsPayAmount() );
        }
        if ( detail.getIsEmergency() != null ) {
            printOrderDetail.setIsEmergency( detail.getIsEmergency() );
        }
        // isKds is the last field set; multiGroup is never set from an order row.
        if ( detail.getIsKds() != null ) {
            printOrderDetail.setIsKds( detail.getIsKds() );
        }

        // The returned object is new and independent of the order row's identity, though field
        // values are passed through unchanged.
        return printOrderDetail;
    }

    /**
     * Overload for lists. Each element goes through the single-object method above, chosen by the
     * static element type OrderDetail.
     */
    @Override
    public List<PrintOrderDetail> convertOrderDetailToPrintOrderDetail(List<OrderDetail> list) {
        // A null list gives null, while an empty list gives a new empty list, so callers can tell
        // "no input" from "no rows".
        if ( list == null ) {
            return null;
        }

        // The result is pre-sized to the input size, so converting 50 rows needs no growth of the
        // backing array.
        List<PrintOrderDetail> list1 = new ArrayList<PrintOrderDetail>( list.size() );
        // Output order matches input order one for one, and a null element becomes a null entry
        // rather than being skipped. Input [a, null, b] gives [A, null, B], and the sizes always
        // match.
        for ( OrderDetail orderDetail : list ) {
            list1.add( convertOrderDetailToPrintOrderDetail( orderDetail ) );
        }

        return list1;
    }

    /**
     * Reverse direction for lists: turns print items back into order rows through
     * printOrderDetailToOrderDetail.
     */
    @Override
    public List<OrderDetail> convertPrintOrderDetailToOrderDetail(List<PrintOrderDetail> list) {
        // The null contract is the same as the other list methods: a null list returns null, and
        // an empty list returns an empty list.
        if ( list == null ) {
            return null;
        }

        // Pre-sized to the input size, since exactly one entry is added per element.
        List<OrderDetail> list1 = new ArrayList<OrderDetail>( list.size() );
        // Element order is preserved and a null print item yields a null entry in the returned
        // list.
        for ( PrintOrderDetail printOrderDetail : list ) {
            list1.add( printOrderDetailToOrderDetail( printOrderDetail ) );
        }

        return list1;
    }

    /**
     * List form of the GoodsDetail mapping. The elements go through goodsDetailToPrintOrderDetail,
     * so every result lacks the fields that method does not set.
     */
    @Override
    public List<PrintOrderDetail> convertGoodsDetailToPrintOrderDetail(List<GoodsDetail> list) {
        // A null list gives null; an empty list gives an empty list of the same size.
        if ( list == null ) {
            return null;
        }

        // The capacity equals the input size because each GoodsDetail produces exactly one entry.
        List<PrintOrderDetail> list1 = new ArrayList<PrintOrderDetail>( list.size() );
        // Order is kept, and null GoodsDetail elements become null entries.
        for ( GoodsDetail goodsDetail : list ) {
            list1.add( goodsDetailToPrintOrderDetail( goodsDetail ) );
        }

        return list1;
    }

    /**
     * Maps a print item back to an order row. It is protected, so a subclass can override it and
     * change what convertPrintOrderDetailToOrderDetail produces. It sets the same fields that
     * convertOrderDetailToPrintOrderDetail reads, in a different order that has no effect because
     * each setter is independent. increasePrice, the printing fields, multiPracticeTag and
     * multiGroup are not carried back.
     */
    protected OrderDetail printOrderDetailToOrderDetail(PrintOrderDetail printOrderDetail) {
        // A null print item gives a null order row, which the list method passes through as a null
        // entry.
        if ( printOrderDetail == null ) {
            return null;
        }

        // A new OrderDetail is created for every call, so the order rows the print item was once
        // built from are never modified.
        OrderDetail orderDetail = new OrderDetail();

        // The identifiers are restored first, so the rebuilt row has the same detailId, orderNo
        // and billNo as the print item.
        if ( printOrderDetail.getDetailId() != null ) {
            orderDetail.setDetailId( printOrderDetail.getDetailId() );
        }
        if ( printOrderDetail.getOrderNo() != null ) {
            orderDetail.setOrderNo( printOrderDetail.getOrderNo() );
        }
        if ( printOrderDetail.getBillNo() != null ) {
            orderDetail.setBillNo( printOrderDetail.getBillNo() );
        }
        // userName and orderPass are set early here, whereas the forward mapping sets them near
        // the end. Order does not matter, because no setter reads another field.
        if ( printOrderDetail.getUserName() != null ) {
            orderDetail.setUserName( printOrderDetail.getUserName() );
        }
        if ( printOrderDetail.getOrderPass() != null ) {
            orderDetail.setOrderPass( printOrderDetail.getOrderPass() );
        }
        if ( printOrderDetail.getMinSaleQty() != null ) {
            orderDetail.setMinSaleQty( printOrderDetail.getMinSaleQty() );
        }
        if ( printOrderDetail.getMaxSaleQty() != null ) {
            orderDetail.setMaxSaleQty( printOrderDetail.getMaxSaleQty() );
        }
        if ( printOrderDetail.getLdStatus() != null ) {
            orderDetail.setLdStatus( printOrderDetail.getLdStatus() );
        }
        if ( printOrderDetail.getLdTime() != null ) {
            orderDetail.setLdTime( printOrderDetail.getLdTime() );
        }
        // The category ids, names and print sort values go back unchanged, including any stale
        // names the print item carried.
        if ( printOrderDetail.getOfflineCategoryId() != null ) {
            orderDetail.setOfflineCategoryId( printOrderDetail.getOfflineCategoryId() );
        }
        if ( printOrderDetail.getOfflineCategoryName() != null ) {
            orderDetail.setOfflineCategoryName( printOrderDetail.getOfflineCategoryName() );
        }
        if ( printOrderDetail.getFirstCategoryId() != null ) {
            orderDetail.setFirstCategoryId( printOrderDetail.getFirstCategoryId() );
        }
        if ( printOrderDetail.getFirstCategoryName() != null ) {
            orderDetail.setFirstCategoryName( printOrderDetail.getFirstCategoryName() );
        }
        if ( printOrderDetail.getSecondCategoryId() != null ) {
            orderDetail.setSecondCategoryId( printOrderDetail.getSecondCategoryId() );
        }
        if ( printOrderDetail.getSecondCategoryName() != null ) {
            orderDetail.setSecondCategoryName( printOrderDetail.getSecondCategoryName() );
        }
        if ( printOrderDetail.getSecondCategoryPrintSort() != null ) {
            orderDetail.setSecondCategoryPrintSort( printOrderDetail.getSecondCategoryPrintSort() );
        }
        if ( printOrderDetail.getCategoryId() != null ) {
            orderDetail.setCategoryId( printOrderDetail.getCategoryId() );
        }
        if ( printOrderDetail.getCategoryName() != null ) {
            orderDetail.setCategoryName( printOrderDetail.getCategoryName() );
        }
        if ( printOrderDetail.getCategoryPrintSort() != null ) {
            orderDetail.setCategoryPrintSort( printOrderDetail.getCategoryPrintSort() );
        }
        // The batch number, barcode and goods identifiers are restored as they are.
        if ( printOrderDetail.getGoodsBatchNo() != null ) {
            orderDetail.setGoodsBatchNo( printOrderDetail.getGoodsBatchNo() );
        }
        if ( printOrderDetail.getBarcode() != null ) {
            orderDetail.setBarcode( printOrderDetail.getBarcode() );
        }
        if ( printOrderDetail.getGoodsId() != null ) {
            orderDetail.setGoodsId( printOrderDetail.getGoodsId() );
        }
        if ( printOrderDetail.getGoodsCode() != null ) {
            orderDetail.setGoodsCode( printOrderDetail.getGoodsCode() );
        }
        if ( printOrderDetail.getGoodsName() != null ) {
            orderDetail.setGoodsName( printOrderDetail.getGoodsName() );
        }
        // pocketName comes back here; the GoodsDetail path never sets it, so a print item built
        // from goods gives a row whose pocketName stays as constructed.
        if ( printOrderDetail.getPocketName() != null ) {
            orderDetail.setPocketName( printOrderDetail.getPocketName() );
        }
        if ( printOrderDetail.getGoodsAlias() != null ) {
            orderDetail.setGoodsAlias( printOrderDetail.getGoodsAlias() );
        }
        if ( printOrderDetail.getSkuId() != null ) {
            orderDetail.setSkuId( printOrderDetail.getSkuId() );
        }
        if ( printOrderDetail.getSkuCode() != null ) {
            orderDetail.setSkuCode( printOrderDetail.getSkuCode() );
        }
        if ( printOrderDetail.getSpecs() != null ) {
            orderDetail.setSpecs( printOrderDetail.getSpecs() );
        }
        if ( printOrderDetail.getGoodsType() != null ) {
            orderDetail.setGoodsType( printOrderDetail.getGoodsType() );
        }
        if ( printOrderDetail.getSaleUnit() != null ) {
            orderDetail.setSaleUnit( printOrderDetail.getSaleUnit() );
        }
        // All three prices and the pay price are copied back without choosing between them or
        // recomputing.
        if ( printOrderDetail.getSalesPrice() != null ) {
            orderDetail.setSalesPrice( printOrderDetail.getSalesPrice() );
        }
        if ( printOrderDetail.getVipPrice() != null ) {
            orderDetail.setVipPrice( printOrderDetail.getVipPrice() );
        }
        if ( printOrderDetail.getModifyPrice() != null ) {
            orderDetail.setModifyPrice( printOrderDetail.getModifyPrice() );
        }
        if ( printOrderDetail.getGoodsPayPrice() != null ) {
            orderDetail.setGoodsPayPrice( printOrderDetail.getGoodsPayPrice() );
        }
        // The quantity and remarks come back unchanged; orderRemark is included here even though
        // the GoodsDetail path never sets it.
        if ( printOrderDetail.getGoodsQty() != null ) {
            orderDetail.setGoodsQty( printOrderDetail.getGoodsQty() );
        }
        if ( printOrderDetail.getDetailRemark() != null ) {
            orderDetail.setDetailRemark( printOrderDetail.getDetailRemark() );
        }
        if ( printOrderDetail.getOrderRemark() != null ) {
            orderDetail.setOrderRemark( printOrderDetail.getOrderRemark() );
        }
        // The amounts are copied back as-is. A print item with a goodsSaleAmount of 20 and a
        // goodsQty of 3 produces a row with exactly 20 and 3; nothing reconciles them.
        if ( printOrderDetail.getGoodsSaleAmount() != null ) {
            orderDetail.setGoodsSaleAmount( printOrderDetail.getGoodsSaleAmount() );
        }
        if ( printOrderDetail.getGoodsPayAmount() != null ) {
            orderDetail.setGoodsPayAmount( printOrderDetail.getGoodsPayAmount() );
        }
        if ( printOrderDetail.getGoodsDiscountAmount() != null ) {
            orderDetail.setGoodsDiscountAmount( printOrderDetail.getGoodsDiscountAmount() );
        }
        if ( printOrderDetail.getPayDiscountAmount() != null ) {
            orderDetail.setPayDiscountAmount( printOrderDetail.getPayDiscountAmount() );
        }
        // The weighing flag and assist unit and quantity are restored without unit conversion.
        if ( printOrderDetail.getIsWeigh() != null ) {
            orderDetail.setIsWeigh( printOrderDetail.getIsWeigh() );
        }
        if ( printOrderDetail.getAssistUnit() != null ) {
            orderDetail.setAssistUnit( printOrderDetail.getAssistUnit() );
        }
        if ( printOrderDetail.getAssistQty() != null ) {
            orderDetail.setAssistQty( printOrderDetail.getAssistQty() );
        }
        // The flags come back only when non-null, so a null flag on the print item leaves the new
        // row's flag as constructed.
        if ( printOrderDetail.getIsGift() != null ) {
            orderDetail.setIsGift( printOrderDetail.getIsGift() );
        }
        if ( printOrderDetail.getIsDiscount() != null ) {
            orderDetail.setIsDiscount( printOrderDetail.getIsDiscount() );
        }
        if ( printOrderDetail.getIsModifyPrice() != null ) {
            orderDetail.setIsModifyPrice( printOrderDetail.getIsModifyPrice() );
        }
        if ( printOrderDetail.getIsRefundGoods() != null ) {
            orderDetail.setIsRefundGoods( printOrderDetail.getIsRefundGoods() );
        }
        if ( printOrderDetail.getIsEmergency() != null ) {
            orderDetail.setIsEmergency( printOrderDetail.getIsEmergency() );
        }
        if ( printOrderDetail.getIsGroupBuying() != null ) {
            orderDetail.setIsGroupBuying( printOrderDetail.getIsGroupBuying() );
        }
        if ( printOrderDetail.getCertificateNo() != null ) {
            orderDetail.setCertificateNo( printOrderDetail.getCertificateNo() );
        }
        // The relation ids are restored unchanged, so the rebuilt row links to the same related
        // detail rows as before.
        if ( printOrderDetail.getRelationDetailId() != null ) {
            orderDetail.setRelationDetailId( printOrderDetail.getRelationDetailId() );
        }
        if ( printOrderDetail.getRelationGoodsDetailId() != null ) {
            orderDetail.setRelationGoodsDetailId( printOrderDetail.getRelationGoodsDetailId() );
        }
        if ( printOrderDetail.getCombinationDiscountAmount() != null ) {
            orderDetail.setCombinationDiscountAmount( printOrderDetail.getCombinationDiscountAmount() );
        }
        if ( printOrderDetail.getGoodsSortIndex() != null ) {
            orderDetail.setGoodsSortIndex( printOrderDetail.getGoodsSortIndex() );
        }
        if ( printOrderDetail.getPracticeId() != null ) {
            orderDetail.setPracticeId( printOrderDetail.getPracticeId() );
        }
        if ( printOrderDetail.getPractice() != null ) {
            orderDetail.setPractice( printOrderDetail.getPractice() );
        }
        if ( printOrderDetail.getFixingsRelationId() != null ) {
            orderDetail.setFixingsRelationId( printOrderDetail.getFixingsRelationId() );
        }
        if ( printOrderDetail.getTagId() != null ) {
            orderDetail.setTagId( printOrderDetail.getTagId() );
        }
        if ( printOrderDetail.getIsMainDish() != null ) {
            orderDetail.setIsMainDish( printOrderDetail.getIsMainDish() );
        }
        if ( printOrderDetail.getRefundGoodsReason() != null ) {
            orderDetail.setRefundGoodsReason( printOrderDetail.getRefundGoodsReason() );
        }
        // increaseAmount is mapped back, but increasePrice has no counterpart in this method and
        // is lost in the round trip.
        if ( printOrderDetail.getIncreaseAmount() != null ) {
            orderDetail.setIncreaseAmount( printOrderDetail.getIncreaseAmount() );
        }
        if ( printOrderDetail.getModifyPriceReason() != null ) {
            orderDetail.setModifyPriceReason( printOrderDetail.getModifyPriceReason() );
        }
        if ( printOrderDetail.getModifyPriceBy() != null ) {
            orderDetail.setModifyPriceBy( printOrderDetail.getModifyPriceBy() );
        }
        if ( printOrderDetail.getModifyPriceDeputedBy() != null ) {
            orderDetail.setModifyPriceDeputedBy( printOrderDetail.getModifyPriceDeputedBy() );
        }
        // The price-change audit fields are restored together with the call-up and reminder data,
        // including the reminder count unchanged.
        if ( printOrderDetail.getModifyPriceTime() != null ) {
            orderDetail.setModifyPriceTime( printOrderDetail.getModifyPriceTime() );
        }
        if ( printOrderDetail.getCallUpTime() != null ) {
            orderDetail.setCallUpTime( printOrderDetail.getCallUpTime() );
        }
        if ( printOrderDetail.getLastRemindTime() != null ) {
            orderDetail.setLastRemindTime( printOrderDetail.getLastRemindTime() );
        }
        if ( printOrderDetail.getRemindCount() != null ) {
            orderDetail.setRemindCount( printOrderDetail.getRemindCount() );
        }
        // The table location and preparation state are restored; makeStatus and makeCompleteTime
        // are copied independently of each other.
        if ( printOrderDetail.getAreaId() != null ) {
            orderDetail.setAreaId( printOrderDetail.getAreaId() );
        }
        if ( printOrderDetail.getTableId() != null ) {
            orderDetail.setTableId( printOrderDetail.getTableId() );
        }
        if ( printOrderDetail.getMakeCompleteTime() != null ) {
            orderDetail.setMakeCompleteTime( printOrderDetail.getMakeCompleteTime() );
        }
        if ( printOrderDetail.getMakeStatus() != null ) {
            orderDetail.setMakeStatus( printOrderDetail.getMakeStatus() );
        }
        // The transfer and serving fields come back in start-then-end order, the reverse of the
        // forward mapping, with no effect on the result.
        if ( printOrderDetail.getTransmitStartTime() != null ) {
            orderDetail.setTransmitStartTime( printOrderDetail.getTransmitStartTime() );
        }
        if ( printOrderDetail.getTransmitEndTime() != null ) {
            orderDetail.setTransmitEndTime( printOrderDetail.getTransmitEndTime() );
        }
        if ( printOrderDetail.getTransmitBy() != null ) {
            orderDetail.setTransmitBy( printOrderDetail.getTransmitBy() );
        }
        if ( printOrderDetail.getServeTime() != null ) {
            orderDetail.setServeTime( printOrderDetail.getServeTime() );
        }
        if ( printOrderDetail.getServeBy() != null ) {
            orderDetail.setServeBy( printOrderDetail.getServeBy() );
        }
        if ( printOrderDetail.getOrderTime() != null ) {
            orderDetail.setOrderTime( printOrderDetail.getOrderTime() );
        }
        if ( printOrderDetail.getRefundTime() != null ) {
            orderDetail.setRefundTime( printOrderDetail.getRefundTime() );
        }
        if ( printOrderDetail.getRefundBy() != null ) {
            orderDetail.setRefundBy( printOrderDetail.getRefundBy() );
        }
        // The eat number, weight and packing fields are restored without recomputing any packing
        // total.
        if ( printOrderDetail.getEatNumber() != null ) {
            orderDetail.setEatNumber( printOrderDetail.getEatNumber() );
        }
        if ( printOrderDetail.getFoodWeight() != null ) {
            orderDetail.setFoodWeight( printOrderDetail.getFoodWeight() );
        }
        if ( printOrderDetail.getIsPacking() != null ) {
            orderDetail.setIsPacking( printOrderDetail.getIsPacking() );
        }
        if ( printOrderDetail.getPackingCharge() != null ) {
            orderDetail.setPackingCharge( printOrderDetail.getPackingCharge() );
        }
        if ( printOrderDetail.getPackingTotalAmount() != null ) {
            orderDetail.setPackingTotalAmount( printOrderDetail.getPackingTotalAmount() );
        }
        if ( printOrderDetail.getPackingDiscountAmount() != null ) {
            orderDetail.setPackingDiscountAmount( printOrderDetail.getPackingDiscountAmount() );
        }
        // The temporary-goods and set-meal fixings flags, along with the practice-group and
        // combination-price settings, are restored.
        if ( printOrderDetail.getIsTemporaryGoods() != null ) {
            orderDetail.setIsTemporaryGoods( printOrderDetail.getIsTemporaryGoods() );
        }
        if ( printOrderDetail.getIsSetmealDetailFixings() != null ) {
            orderDetail.setIsSetmealDetailFixings( printOrderDetail.getIsSetmealDetailFixings() );
        }
        if ( printOrderDetail.getEnablePracticeGroup() != null ) {
            orderDetail.setEnablePracticeGroup( printOrderDetail.getEnablePracticeGroup() );
        }
        if ( printOrderDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            orderDetail.setEnableCombinationPriceAutoCalculation( printOrderDetail.getEnableCombinationPriceAutoCalculation() );
        }
        // isKds, createBy and updateTime close the mapping. No printing field, multiPracticeTag or
        // multiGroup is written to the row.
        if ( printOrderDetail.getIsKds() != null ) {
            orderDetail.setIsKds( printOrderDetail.getIsKds() );
        }
        if ( printOrderDetail.getCreateBy() != null ) {
            orderDetail.setCreateBy( printOrderDetail.getCreateBy() );
        }
        if ( printOrderDetail.getUpdateTime() != null ) {
            orderDetail.setUpdateTime( printOrderDetail.getUpdateTime() );
        }

        // A round trip keeps business data but drops print state. A print item with a goodsQty of
        // 2 and a printCount of 3 becomes a row with a goodsQty of 2. Converting that row back
        // gives a goodsQty of 2, while printCount is left as constructed.
        return orderDetail;
    }

    /**
     * Builds a print line item from a GoodsDetail. It is protected, so subclasses can override it
     * and change what the list method returns. It sets increasePrice and multiPracticeTag, which
     * the OrderDetail path does not set. It leaves billNo, barcode, isWeigh, orderRemark,
     * increaseAmount, remindCount, makeCompleteTime, the serve and transfer fields, orderTime,
     * createBy, updateTime, pocketName, isKds, multiGroup and the printing fields as constructed.
     */
    protected PrintOrderDetail goodsDetailToPrintOrderDetail(GoodsDetail goodsDetail) {
        // A null GoodsDetail maps to null, which the list method keeps as a null entry.
        if ( goodsDetail == null ) {
            return null;
        }

        // The target is new, so fields this method does not set keep their constructed values.
        PrintOrderDetail printOrderDetail = new PrintOrderDetail();

        // increasePrice is taken from the goods data; this is one of only two mappings here that
        // set it.
        if ( goodsDetail.getIncreasePrice() != null ) {
            printOrderDetail.setIncreasePrice( goodsDetail.getIncreasePrice() );
        }
        if ( goodsDetail.getDetailId() != null ) {
            printOrderDetail.setDetailId( goodsDetail.getDetailId() );
        }
        // orderNo is set but billNo is not, so code that groups print items by bill number cannot
        // use results from this method until billNo is filled in.
        if ( goodsDetail.getOrderNo() != null ) {
            printOrderDetail.setOrderNo( goodsDetail.getOrderNo() );
        }
        if ( goodsDetail.getMinSaleQty() != null ) {
            printOrderDetail.setMinSaleQty( goodsDetail.getMinSaleQty() );
        }
        if ( goodsDetail.getMaxSaleQty() != null ) {
            printOrderDetail.setMaxSaleQty( goodsDetail.getMaxSaleQty() );
        }
        // makeStatus is copied, but makeCompleteTime is not, so a finished status can arrive
        // without its completion time.
        if ( goodsDetail.getMakeStatus() != null ) {
            printOrderDetail.setMakeStatus( goodsDetail.getMakeStatus() );
        }
        if ( goodsDetail.getLdStatus() != null ) {
            printOrderDetail.setLdStatus( goodsDetail.getLdStatus() );
        }
        if ( goodsDetail.getLdTime() != null ) {
            printOrderDetail.setLdTime( goodsDetail.getLdTime() );
        }
        if ( goodsDetail.getAreaId() != null ) {
            printOrderDetail.setAreaId( goodsDetail.getAreaId() );
        }
        if ( goodsDetail.getTableId() != null ) {
            printOrderDetail.setTableId( goodsDetail.getTableId() );
        }
        // The category hierarchy is copied the same way as on the other paths, including the print
        // sort values.
        if ( goodsDetail.getOfflineCategoryId() != null ) {
            printOrderDetail.setOfflineCategoryId( goodsDetail.getOfflineCategoryId() );
        }
        if ( goodsDetail.getOfflineCategoryName() != null ) {
            printOrderDetail.setOfflineCategoryName( goodsDetail.getOfflineCategoryName() );
        }
        if ( goodsDetail.getFirstCategoryId() != null ) {
            printOrderDetail.setFirstCategoryId( goodsDetail.getFirstCategoryId() );
        }
        if ( goodsDetail.getFirstCategoryName() != null ) {
            printOrderDetail.setFirstCategoryName( goodsDetail.getFirstCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryId() != null ) {
            printOrderDetail.setSecondCategoryId( goodsDetail.getSecondCategoryId() );
        }
        if ( goodsDetail.getSecondCategoryName() != null ) {
            printOrderDetail.setSecondCategoryName( goodsDetail.getSecondCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryPrintSort() != null ) {
            printOrderDetail.setSecondCategoryPrintSort( goodsDetail.getSecondCategoryPrintSort() );
        }
        if ( goodsDetail.getCategoryId() != null ) {
            printOrderDetail.setCategoryId( goodsDetail.getCategoryId() );
        }
        if ( goodsDetail.getCategoryName() != null ) {
            printOrderDetail.setCategoryName( goodsDetail.getCategoryName() );
        }
        if ( goodsDetail.getCategoryPrintSort() != null ) {
            printOrderDetail.setCategoryPrintSort( goodsDetail.getCategoryPrintSort() );
        }
        // The batch number leads straight to goodsId; barcode is not set by this method.
        if ( goodsDetail.getGoodsBatchNo() != null ) {
            printOrderDetail.setGoodsBatchNo( goodsDetail.getGoodsBatchNo() );
        }
        if ( goodsDetail.getGoodsId() != null ) {
            printOrderDetail.setGoodsId( goodsDetail.getGoodsId() );
        }
        if ( goodsDetail.getGoodsCode() != null ) {
            printOrderDetail.setGoodsCode( goodsDetail.getGoodsCode() );
        }
        if ( goodsDetail.getGoodsName() != null ) {
            printOrderDetail.setGoodsName( goodsDetail.getGoodsName() );
        }
        if ( goodsDetail.getGoodsAlias() != null ) {
            printOrderDetail.setGoodsAlias( goodsDetail.getGoodsAlias() );
        }
        // Quantity and amounts are copied without recalculation, in the same way as the other
        // mappings.
        if ( goodsDetail.getGoodsQty() != null ) {
            printOrderDetail.setGoodsQty( goodsDetail.getGoodsQty() );
        }
        if ( goodsDetail.getGoodsType() != null ) {
            printOrderDetail.setGoodsType( goodsDetail.getGoodsType() );
        }
        if ( goodsDetail.getGoodsSaleAmount() != null ) {
            printOrderDetail.setGoodsSaleAmount( goodsDetail.getGoodsSaleAmount() );
        }
        if ( goodsDetail.getGoodsPayPrice() != null ) {
            printOrderDetail.setGoodsPayPrice( goodsDetail.getGoodsPayPrice() );
        }
        if ( goodsDetail.getAssistQty() != null ) {
            printOrderDetail.setAssistQty( goodsDetail.getAssistQty() );
        }
        if ( goodsDetail.getAssistUnit() != null ) {
            printOrderDetail.setAssistUnit( goodsDetail.getAssistUnit() );
        }
        if ( goodsDetail.getSkuId() != null ) {
            printOrderDetail.setSkuId( goodsDetail.getSkuId() );
        }
        if ( goodsDetail.getSkuCode() != null ) {
            printOrderDetail.setSkuCode( goodsDetail.getSkuCode() );
        }
        if ( goodsDetail.getSpecs() != null ) {
            printOrderDetail.setSpecs( goodsDetail.getSpecs() );
        }
        // The sale unit and prices are set, but the weighing flag is not, so isWeigh keeps its
        // constructed value on results from this path.
        if ( goodsDetail.getSaleUnit() != null ) {
            printOrderDetail.setSaleUnit( goodsDetail.getSaleUnit() );
        }
        if ( goodsDetail.getSalesPrice() != null ) {
            printOrderDetail.setSalesPrice( goodsDetail.getSalesPrice() );
        }
        if ( goodsDetail.getVipPrice() != null ) {
            printOrderDetail.setVipPrice( goodsDetail.getVipPrice() );
        }
        if ( goodsDetail.getModifyPrice() != null ) {
            printOrderDetail.setModifyPrice( goodsDetail.getModifyPrice() );
        }
        // detailRemark is copied; orderRemark is not set here.
        if ( goodsDetail.getDetailRemark() != null ) {
            printOrderDetail.setDetailRemark( goodsDetail.getDetailRemark() );
        }
        // The flags follow the skip-if-null rule. A null isGift on the goods keeps the print
        // item's constructed isGift.
        if ( goodsDetail.getIsGift() != null ) {
            printOrderDetail.setIsGift( goodsDetail.getIsGift() );
        }
        if ( goodsDetail.getIsModifyPrice() != null ) {
            printOrderDetail.setIsModifyPrice( goodsDetail.getIsModifyPrice() );
        }
        if ( goodsDetail.getIsRefundGoods() != null ) {
            printOrderDetail.setIsRefundGoods( goodsDetail.getIsRefundGoods() );
        }
        if ( goodsDetail.getIsGroupBuying() != null ) {
            printOrderDetail.setIsGroupBuying( goodsDetail.getIsGroupBuying() );
        }
        if ( goodsDetail.getCertificateNo() != null ) {
            printOrderDetail.setCertificateNo( goodsDetail.getCertificateNo() );
        }
        if ( goodsDetail.getGoodsSortIndex() != null ) {
            printOrderDetail.setGoodsSortIndex( goodsDetail.getGoodsSortIndex() );
        }
        if ( goodsDetail.getPracticeId() != null ) {
            printOrderDetail.setPracticeId( goodsDetail.getPracticeId() );
        }
        if ( goodsDetail.getPractice() != null ) {
            printOrderDetail.setPractice( goodsDetail.getPractice() );
        }
        // The relation and fixings ids are copied unchanged, so set-meal and fixings links still
        // point at the source rows.
        if ( goodsDetail.getRelationDetailId() != null ) {
            printOrderDetail.setRelationDetailId( goodsDetail.getRelationDetailId() );
        }
        if ( goodsDetail.getRelationGoodsDetailId() != null ) {
            printOrderDetail.setRelationGoodsDetailId( goodsDetail.getRelationGoodsDetailId() );
        }
        if ( goodsDetail.getFixingsRelationId() != null ) {
            printOrderDetail.setFixingsRelationId( goodsDetail.getFixingsRelationId() );
        }
        if ( goodsDetail.getTagId() != null ) {
            printOrderDetail.setTagId( goodsDetail.getTagId() );
        }
        if ( goodsDetail.getIsMainDish() != null ) {
            printOrderDetail.setIsMainDish( goodsDetail.getIsMainDish() );
        }
        if ( goodsDetail.getIsSetmealDetailFixings() != null ) {
            printOrderDetail.setIsSetmealDetailFixings( goodsDetail.getIsSetmealDetailFixings() );
        }
        // Refund reason, time and operator are carried; increaseAmount is not set anywhere in this
        // method.
        if ( goodsDetail.getRefundGoodsReason() != null ) {
            printOrderDetail.setRefundGoodsReason( goodsDetail.getRefundGoodsReason() );
        }
        if ( goodsDetail.getRefundTime() != null ) {
            printOrderDetail.setRefundTime( goodsDetail.getRefundTime() );
        }
        if ( goodsDetail.getRefundBy() != null ) {
            printOrderDetail.setRefundBy( goodsDetail.getRefundBy() );
        }
        // The price-change audit fields are copied as a group, each skipped on its own when null.
        if ( goodsDetail.getModifyPriceReason() != null ) {
            printOrderDetail.setModifyPriceReason( goodsDetail.getModifyPriceReason() );
        }
        if ( goodsDetail.getModifyPriceBy() != null ) {
            printOrderDetail.setModifyPriceBy( goodsDetail.getModifyPriceBy() );
        }
        if ( goodsDetail.getModifyPriceDeputedBy() != null ) {
            printOrderDetail.setModifyPriceDeputedBy( goodsDetail.getModifyPriceDeputedBy() );
        }
        if ( goodsDetail.getModifyPriceTime() != null ) {
            printOrderDetail.setModifyPriceTime( goodsDetail.getModifyPriceTime() );
        }
        // The call-up and last reminder times are set, but remindCount and the serve and transfer
        // fields are not.
        if ( goodsDetail.getCallUpTime() != null ) {
            printOrderDetail.setCallUpTime( goodsDetail.getCallUpTime() );
        }
        if ( goodsDetail.getLastRemindTime() != null ) {
            printOrderDetail.setLastRemindTime( goodsDetail.getLastRemindTime() );
        }
        // The eat number, weight, packing values and order pass are copied without recalculation.
        if ( goodsDetail.getEatNumber() != null ) {
            printOrderDetail.setEatNumber( goodsDetail.getEatNumber() );
        }
        if ( goodsDetail.getFoodWeight() != null ) {
            printOrderDetail.setFoodWeight( goodsDetail.getFoodWeight() );
        }
        if ( goodsDetail.getIsPacking() != null ) {
            printOrderDetail.setIsPacking( goodsDetail.getIsPacking() );
        }
        if ( goodsDetail.getPackingCharge() != null ) {
            printOrderDetail.setPackingCharge( goodsDetail.getPackingCharge() );
        }
        if ( goodsDetail.getOrderPass() != null ) {
            printOrderDetail.setOrderPass( goodsDetail.getOrderPass() );
        }
        if ( goodsDetail.getPackingTotalAmount() != null ) {
            printOrderDetail.setPackingTotalAmount( goodsDetail.getPackingTotalAmount() );
        }
        if ( goodsDetail.getPackingDiscountAmount() != null ) {
            printOrderDetail.setPackingDiscountAmount( goodsDetail.getPackingDiscountAmount() );
        }
        // The discount amounts are copied separately with no summing.
        if ( goodsDetail.getGoodsDiscountAmount() != null ) {
            printOrderDetail.setGoodsDiscountAmount( goodsDetail.getGoodsDiscountAmount() );
        }
        if ( goodsDetail.getPayDiscountAmount() != null ) {
            printOrderDetail.setPayDiscountAmount( goodsDetail.getPayDiscountAmount() );
        }
        if ( goodsDetail.getCombinationDiscountAmount() != null ) {
            printOrderDetail.setCombinationDiscountAmount( goodsDetail.getCombinationDiscountAmount() );
        }
        // The operator name, temporary flag and discount flag are carried over.
        if ( goodsDetail.getUserName() != null ) {
            printOrderDetail.setUserName( goodsDetail.getUserName() );
        }
        if ( goodsDetail.getIsTemporaryGoods() != null ) {
            printOrderDetail.setIsTemporaryGoods( goodsDetail.getIsTemporaryGoods() );
        }
        if ( goodsDetail.getIsDiscount() != null ) {
            printOrderDetail.setIsDiscount( goodsDetail.getIsDiscount() );
        }
        // multiPracticeTag is set here, unlike the OrderDetail path, so results from goods can
        // carry it.
        if ( goodsDetail.getMultiPracticeTag() != null ) {
            printOrderDetail.setMultiPracticeTag( goodsDetail.getMultiPracticeTag() );
        }
        if ( goodsDetail.getEnablePracticeGroup() != null ) {
            printOrderDetail.setEnablePracticeGroup( goodsDetail.getEnablePracticeGroup() );
        }
        if ( goodsDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            printOrderDetail.setEnableCombinationPriceAutoCalculation( goodsDetail.getEnableCombinationPriceAutoCalculation() );
        }
        // goodsPayAmount and isEmergency are the last fields set. pocketName, isKds and multiGroup
        // are not set by this method.
        if ( goodsDetail.getGoodsPayAmount() != null ) {
            printOrderDetail.setGoodsPayAmount( goodsDetail.getGoodsPayAmount() );
        }
        if ( goodsDetail.getIsEmergency() != null ) {
            printOrderDetail.setIsEmergency( goodsDetail.getIsEmergency() );
        }

        // The result is a new PrintOrderDetail that holds only the fields listed above; the rest
        // keep their constructed values.
        return printOrderDetail;
    }
}

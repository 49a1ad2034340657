/*
 * Copies a cloud order, given as a CloudOrderAddDto with nested detail, pay, commission, give and
 * extension objects, into a new tree of the matching Pos types. coverDtoToAddDto walks the whole
 * tree. It copies the order's scalar fields, then passes each nested list to a list helper that
 * converts it element by element with a per-item converter. Details in turn convert their own
 * promotion list, practice list and extension. Every converter builds a fresh target, copies a
 * value only when the source getter returns non-null, and returns null for a null source; the
 * class has no fields, so calls share no state and need no particular order.
 */
package com.cylatia.localserver.order.dailysettlement.convert;

import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderCommissionAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailExtAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailPracticeAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailPromotionAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderExtAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderGiveAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderPayAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderCommissionAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderDetailAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderDetailExtAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderDetailPracticeAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderDetailPromotionAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderExtAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderGiveAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderPayAddDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Every converter here follows one pattern: return null for a null source, otherwise create the
 * target with its no-argument constructor, call a setter for each source getter that returns
 * non-null, and return the target. The source is only read through getters, so a caller can keep
 * using it after conversion. The values handed to setters are the getters' own results; this class
 * copies none of them.
 */
public class LocalOrderToCloudOrderConvertImpl implements LocalOrderToCloudOrderConvert {

    /**
     * Entry point for a whole order. Scalar order fields come first, then the four nested lists
     * and the extension go through the protected helpers below, and a few more scalar fields
     * follow. The order of these steps has no effect on the result, because each step calls a
     * different setter on the target. Returns null only when the argument is null.
     */
    @Override
    public PosOrderAddDto coverDtoToAddDto(CloudOrderAddDto orderAddDto) {
        // A null order maps to null rather than to an empty PosOrderAddDto, so a caller that goes
        // on to read fields of the result must check for null first.
        if ( orderAddDto == null ) {
            return null;
        }

        // For non-null input the target is always a new object, so converting the same cloud order
        // twice gives two independent PosOrderAddDto instances; nothing is cached or reused
        // between calls.
        PosOrderAddDto posOrderAddDto = new PosOrderAddDto();

        // Null-skipping means a missing source value never overwrites what the new target already
        // holds. For example, a cloud order with groupId set and groupName null gives a result
        // whose groupId equals the source's and whose groupName is whatever PosOrderAddDto's
        // constructor left there.
        if ( orderAddDto.getGroupId() != null ) {
            posOrderAddDto.setGroupId( orderAddDto.getGroupId() );
        }
        if ( orderAddDto.getGroupName() != null ) {
            posOrderAddDto.setGroupName( orderAddDto.getGroupName() );
        }
        if ( orderAddDto.getOrgId() != null ) {
            posOrderAddDto.setOrgId( orderAddDto.getOrgId() );
        }
        if ( orderAddDto.getOrgName() != null ) {
            posOrderAddDto.setOrgName( orderAddDto.getOrgName() );
        }
        if ( orderAddDto.getOrgCode() != null ) {
            posOrderAddDto.setOrgCode( orderAddDto.getOrgCode() );
        }
        if ( orderAddDto.getBrandId() != null ) {
            posOrderAddDto.setBrandId( orderAddDto.getBrandId() );
        }
        if ( orderAddDto.getBrandName() != null ) {
            posOrderAddDto.setBrandName( orderAddDto.getBrandName() );
        }
        // User fields are copied one by one with no pairing check. A source with userId present
        // and userName null gives a target with that id and the constructor's initial name, and
        // the order is not rejected.
        if ( orderAddDto.getUserId() != null ) {
            posOrderAddDto.setUserId( orderAddDto.getUserId() );
        }
        if ( orderAddDto.getUserName() != null ) {
            posOrderAddDto.setUserName( orderAddDto.getUserName() );
        }
        // The order number passes through unchanged. This converter never generates, trims or
        // validates it, so its uniqueness and format depend entirely on the cloud order it was
        // given.
        if ( orderAddDto.getOrderNo() != null ) {
            posOrderAddDto.setOrderNo( orderAddDto.getOrderNo() );
        }
        // Source, type, tags and business type are transferred as raw values, with no lookup or
        // translation between a cloud code set and a Pos code set. If the two sides ever need
        // different codes, the translation would have to be added at these copies.
        if ( orderAddDto.getOrderSource() != null ) {
            posOrderAddDto.setOrderSource( orderAddDto.getOrderSource() );
        }
        if ( orderAddDto.getOrderType() != null ) {
            posOrderAddDto.setOrderType( orderAddDto.getOrderType() );
        }
        if ( orderAddDto.getOrderTags() != null ) {
            posOrderAddDto.setOrderTags( orderAddDto.getOrderTags() );
        }
        if ( orderAddDto.getBusinessType() != null ) {
            posOrderAddDto.setBusinessType( orderAddDto.getBusinessType() );
        }
        // workDate and orderCreateTime are copied as separate values and neither is derived from
        // the other. A cloud order with a create time but no work date therefore gives a target
        // whose work date is not set by this method.
        if ( orderAddDto.getWorkDate() != null ) {
            posOrderAddDto.setWorkDate( orderAddDto.getWorkDate() );
        }
        if ( orderAddDto.getOrderCreateBy() != null ) {
            posOrderAddDto.setOrderCreateBy( orderAddDto.getOrderCreateBy() );
        }
        if ( orderAddDto.getOrderCreateTime() != null ) {
            posOrderAddDto.setOrderCreateTime( orderAddDto.getOrderCreateTime() );
        }
        if ( orderAddDto.getOrderRemark() != null ) {
            posOrderAddDto.setOrderRemark( orderAddDto.getOrderRemark() );
        }
        if ( orderAddDto.getOrderMobile() != null ) {
            posOrderAddDto.setOrderMobile( orderAddDto.getOrderMobile() );
        }
        // Amounts are copied verbatim and never recomputed or reconciled. With orderTotalAmount
        // 100, orderDiscountAmount 20 and actualReceiptAmount 80, the target carries exactly those
        // three values. If the source said 75 instead of 80, the target would say 75 too, because
        // this method does not check them against one another.
        if ( orderAddDto.getOrderTotalAmount() != null ) {
            posOrderAddDto.setOrderTotalAmount( orderAddDto.getOrderTotalAmount() );
        }
        if ( orderAddDto.getOrderDiscountAmount() != null ) {
            posOrderAddDto.setOrderDiscountAmount( orderAddDto.getOrderDiscountAmount() );
        }
        if ( orderAddDto.getPayDiscountAmount() != null ) {
            posOrderAddDto.setPayDiscountAmount( orderAddDto.getPayDiscountAmount() );
        }
        if ( orderAddDto.getActualReceiptAmount() != null ) {
            posOrderAddDto.setActualReceiptAmount( orderAddDto.getActualReceiptAmount() );
        }
        // pointAmount and the goods totals do not depend on the detail list. The target's
        // goodsTotalQty is the source's value, not a sum over the converted details, so a total of
        // 5 stays 5 even when the detail list holds three lines of one item each.
        if ( orderAddDto.getPointAmount() != null ) {
            posOrderAddDto.setPointAmount( orderAddDto.getPointAmount() );
        }
        if ( orderAddDto.getGoodsTotalQty() != null ) {
            posOrderAddDto.setGoodsTotalQty( orderAddDto.getGoodsTotalQty() );
        }
        if ( orderAddDto.getGoodsTotalPackage() != null ) {
            posOrderAddDto.setGoodsTotalPackage( orderAddDto.getGoodsTotalPackage() );
        }
        // originalOrderNo refers to another order only by value; no other order is looked up
        // during conversion.
        if ( orderAddDto.getOriginalOrderNo() != null ) {
            posOrderAddDto.setOriginalOrderNo( orderAddDto.getOriginalOrderNo() );
        }
        // Platform, client and device identifiers are carried over unchanged. That includes
        // clientIp, which is neither parsed nor validated here.
        if ( orderAddDto.getPlatformType() != null ) {
            posOrderAddDto.setPlatformType( orderAddDto.getPlatformType() );
        }
        if ( orderAddDto.getClientType() != null ) {
            posOrderAddDto.setClientType( orderAddDto.getClientType() );
        }
        if ( orderAddDto.getClientIp() != null ) {
            posOrderAddDto.setClientIp( orderAddDto.getClientIp() );
        }
        if ( orderAddDto.getDeviceName() != null ) {
            posOrderAddDto.setDeviceName( orderAddDto.getDeviceName() );
        }
        // Operator id and name, classes and groupRemark are copied under the same names. A missing
        // operatorId leaves the target's field untouched even when operatorName is present.
        if ( orderAddDto.getOperatorId() != null ) {
            posOrderAddDto.setOperatorId( orderAddDto.getOperatorId() );
        }
        if ( orderAddDto.getOperatorName() != null ) {
            posOrderAddDto.setOperatorName( orderAddDto.getOperatorName() );
        }
        if ( orderAddDto.getClasses() != null ) {
            posOrderAddDto.setClasses( orderAddDto.getClasses() );
        }
        if ( orderAddDto.getGroupRemark() != null ) {
            posOrderAddDto.setGroupRemark( orderAddDto.getGroupRemark() );
        }
        // Table and dining fields, from tableBrand through linkPhone, are each copied on their
        // own. dinnersNumber is not checked against totalEatNumber or any other count.
        if ( orderAddDto.getTableBrand() != null ) {
            posOrderAddDto.setTableBrand( orderAddDto.getTableBrand() );
        }
        if ( orderAddDto.getTableName() != null ) {
            posOrderAddDto.setTableName( orderAddDto.getTableName() );
        }
        if ( orderAddDto.getDinnersNumber() != null ) {
            posOrderAddDto.setDinnersNumber( orderAddDto.getDinnersNumber() );
        }
        if ( orderAddDto.getLinkPhone() != null ) {
            posOrderAddDto.setLinkPhone( orderAddDto.getLinkPhone() );
        }
        // actualPayAmount, overAmount and changeAmount are copied without arithmetic. A source
        // with actualPayAmount 100, overAmount 0 and changeAmount 20 gives the same three values,
        // and this converter never checks how they relate to orderTotalAmount.
        if ( orderAddDto.getActualPayAmount() != null ) {
            posOrderAddDto.setActualPayAmount( orderAddDto.getActualPayAmount() );
        }
        if ( orderAddDto.getOverAmount() != null ) {
            posOrderAddDto.setOverAmount( orderAddDto.getOverAmount() );
        }
        if ( orderAddDto.getChangeAmount() != null ) {
            posOrderAddDto.setChangeAmount( orderAddDto.getChangeAmount() );
        }
        if ( orderAddDto.getPickupCode() != null ) {
            posOrderAddDto.setPickupCode( orderAddDto.getPickupCode() );
        }
        // Member and card fields are copied separately. A card number without a card id, or the
        // reverse, passes through in that half-filled form.
        if ( orderAddDto.getMemberName() != null ) {
            posOrderAddDto.setMemberName( orderAddDto.getMemberName() );
        }
        if ( orderAddDto.getCardNo() != null ) {
            posOrderAddDto.setCardNo( orderAddDto.getCardNo() );
        }
        if ( orderAddDto.getCardId() != null ) {
            posOrderAddDto.setCardId( orderAddDto.getCardId() );
        }
        if ( orderAddDto.getCustomerId() != null ) {
            posOrderAddDto.setCustomerId( orderAddDto.getCustomerId() );
        }
        // goodsBatchNo and shopOrderFlowNo here are order-level values. Each detail has its own
        // goodsBatchNo, copied in the detail converter, and the two are never compared or
        // synchronised.
        if ( orderAddDto.getGoodsBatchNo() != null ) {
            posOrderAddDto.setGoodsBatchNo( orderAddDto.getGoodsBatchNo() );
        }
        if ( orderAddDto.getShopOrderFlowNo() != null ) {
            posOrderAddDto.setShopOrderFlowNo( orderAddDto.getShopOrderFlowNo() );
        }
        // Time-slot and booking fields are copied raw. Nothing checks that chooseStartTime is
        // before chooseEndTime, and expectDeliveryTime is not derived from either.
        if ( orderAddDto.getTimeId() != null ) {
            posOrderAddDto.setTimeId( orderAddDto.getTimeId() );
        }
        if ( orderAddDto.getTimeName() != null ) {
            posOrderAddDto.setTimeName( orderAddDto.getTimeName() );
        }
        if ( orderAddDto.getChooseStartTime() != null ) {
            posOrderAddDto.setChooseStartTime( orderAddDto.getChooseStartTime() );
        }
        if ( orderAddDto.getChooseEndTime() != null ) {
            posOrderAddDto.setChooseEndTime( orderAddDto.getChooseEndTime() );
        }
        if ( orderAddDto.getBookType() != null ) {
            posOrderAddDto.setBookType( orderAddDto.getBookType() );
        }
        if ( orderAddDto.getExpectDeliveryTime() != null ) {
            posOrderAddDto.setExpectDeliveryTime( orderAddDto.getExpectDeliveryTime() );
        }
        // Each on-account field is guarded on its own, so any subset of them can be present in the
        // result. Each pay record also has an onAccountCode, which the pay converter copies
        // separately.
        if ( orderAddDto.getOnAccountCode() != null ) {
            posOrderAddDto.setOnAccountCode( orderAddDto.getOnAccountCode() );
        }
        if ( orderAddDto.getOnAccountInstitution() != null ) {
            posOrderAddDto.setOnAccountInstitution( orderAddDto.getOnAccountInstitution() );
        }
        if ( orderAddDto.getOnAccountBy() != null ) {
            posOrderAddDto.setOnAccountBy( orderAddDto.getOnAccountBy() );
        }
        if ( orderAddDto.getOnAccountMobile() != null ) {
            posOrderAddDto.setOnAccountMobile( orderAddDto.getOnAccountMobile() );
        }
        if ( orderAddDto.getOnAccountSalesmaneCode() != null ) {
            posOrderAddDto.setOnAccountSalesmaneCode( orderAddDto.getOnAccountSalesmaneCode() );
        }
        // Status and flag fields such as isAllRefund and orderStatus are taken from the source as
        // given. The converter does not derive them from the refund or pay data copied elsewhere
        // in this method.
        if ( orderAddDto.getIsAllRefund() != null ) {
            posOrderAddDto.setIsAllRefund( orderAddDto.getIsAllRefund() );
        }
        if ( orderAddDto.getOrderStatus() != null ) {
            posOrderAddDto.setOrderStatus( orderAddDto.getOrderStatus() );
        }
        if ( orderAddDto.getMakeCompleteTime() != null ) {
            posOrderAddDto.setMakeCompleteTime( orderAddDto.getMakeCompleteTime() );
        }
        if ( orderAddDto.getConfirmReceiptTime() != null ) {
            posOrderAddDto.setConfirmReceiptTime( orderAddDto.getConfirmReceiptTime() );
        }
        // isPay, payTime and payMethod are order-level values copied directly. They are not
        // computed from payList, so an order whose payList holds two records may still carry a
        // single payMethod value.
        if ( orderAddDto.getIsPay() != null ) {
            posOrderAddDto.setIsPay( orderAddDto.getIsPay() );
        }
        if ( orderAddDto.getPayTime() != null ) {
            posOrderAddDto.setPayTime( orderAddDto.getPayTime() );
        }
        if ( orderAddDto.getPayMethod() != null ) {
            posOrderAddDto.setPayMethod( orderAddDto.getPayMethod() );
        }
        // Checkout and cancellation fields are copied whatever orderStatus holds; no state check
        // ties them together in this method.
        if ( orderAddDto.getCheckoutBy() != null ) {
            posOrderAddDto.setCheckoutBy( orderAddDto.getCheckoutBy() );
        }
        if ( orderAddDto.getCheckoutTime() != null ) {
            posOrderAddDto.setCheckoutTime( orderAddDto.getCheckoutTime() );
        }
        if ( orderAddDto.getCancelReason() != null ) {
            posOrderAddDto.setCancelReason( orderAddDto.getCancelReason() );
        }
        if ( orderAddDto.getCancelTime() != null ) {
            posOrderAddDto.setCancelTime( orderAddDto.getCancelTime() );
        }
        if ( orderAddDto.getCanceler() != null ) {
            posOrderAddDto.setCanceler( orderAddDto.getCanceler() );
        }
        // Each invoice field, invoiceExt included, is passed from getter to setter as one value.
        // Any structure inside invoiceExt is not rebuilt here.
        if ( orderAddDto.getInvoiceStatus() != null ) {
            posOrderAddDto.setInvoiceStatus( orderAddDto.getInvoiceStatus() );
        }
        if ( orderAddDto.getInvoiceExt() != null ) {
            posOrderAddDto.setInvoiceExt( orderAddDto.getInvoiceExt() );
        }
        if ( orderAddDto.getInvoiceTitle() != null ) {
            posOrderAddDto.setInvoiceTitle( orderAddDto.getInvoiceTitle() );
        }
        if ( orderAddDto.getInvoiceTime() != null ) {
            posOrderAddDto.setInvoiceTime( orderAddDto.getInvoiceTime() );
        }
        // Refund-audit and refusal fields are independent copies. A refuseTime with no
        // refuseReason gives a target where only the time is set by this method.
        if ( orderAddDto.getRefundAuditBy() != null ) {
            posOrderAddDto.setRefundAuditBy( orderAddDto.getRefundAuditBy() );
        }
        if ( orderAddDto.getRefundAuditTime() != null ) {
            posOrderAddDto.setRefundAuditTime( orderAddDto.getRefundAuditTime() );
        }
        if ( orderAddDto.getRefuseTime() != null ) {
            posOrderAddDto.setRefuseTime( orderAddDto.getRefuseTime() );
        }
        if ( orderAddDto.getRefuseReason() != null ) {
            posOrderAddDto.setRefuseReason( orderAddDto.getRefuseReason() );
        }
        if ( orderAddDto.getRefuseBy() != null ) {
            posOrderAddDto.setRefuseBy( orderAddDto.getRefuseBy() );
        }
        // revCheckoutCount is copied, not incremented. A source count of 2 gives a target count of
        // 2, so counting reverse checkouts is not part of this conversion.
        if ( orderAddDto.getRevCheckoutBy() != null ) {
            posOrderAddDto.setRevCheckoutBy( orderAddDto.getRevCheckoutBy() );
        }
        if ( orderAddDto.getRevCheckoutCount() != null ) {
            posOrderAddDto.setRevCheckoutCount( orderAddDto.getRevCheckoutCount() );
        }
        if ( orderAddDto.getRevCheckoutLastTime() != null ) {
            posOrderAddDto.setRevCheckoutLastTime( orderAddDto.getRevCheckoutLastTime() );
        }
        if ( orderAddDto.getRevCheckoutReason() != null ) {
            posOrderAddDto.setRevCheckoutReason( orderAddDto.getRevCheckoutReason() );
        }
        // Location and dining measurements are copied as separate values. avgEatNumber is not
        // recomputed from totalEatNumber and dinnersNumber, so an average of 3 stays 3 whatever
        // the totals say.
        if ( orderAddDto.getFloorName() != null ) {
            posOrderAddDto.setFloorName( orderAddDto.getFloorName() );
        }
        if ( orderAddDto.getAreaName() != null ) {
            posOrderAddDto.setAreaName( orderAddDto.getAreaName() );
        }
        if ( orderAddDto.getAvgEatNumber() != null ) {
            posOrderAddDto.setAvgEatNumber( orderAddDto.getAvgEatNumber() );
        }
        if ( orderAddDto.getAvgFoodWeight() != null ) {
            posOrderAddDto.setAvgFoodWeight( orderAddDto.getAvgFoodWeight() );
        }
        if ( orderAddDto.getTotalEatNumber() != null ) {
            posOrderAddDto.setTotalEatNumber( orderAddDto.getTotalEatNumber() );
        }
        if ( orderAddDto.getTotalFoodWeight() != null ) {
            posOrderAddDto.setTotalFoodWeight( orderAddDto.getTotalFoodWeight() );
        }
        // Sales consultant id and name are the last plain scalars before the nested structures.
        // The order of the copies has no effect, because every setter here targets a different
        // property.
        if ( orderAddDto.getSalesConsultantId() != null ) {
            posOrderAddDto.setSalesConsultantId( orderAddDto.getSalesConsultantId() );
        }
        if ( orderAddDto.getSalesConsultantName() != null ) {
            posOrderAddDto.setSalesConsultantName( orderAddDto.getSalesConsultantName() );
        }
        // The detail list goes through a helper that returns null for a null list; setDetailList
        // is then skipped and the target keeps its initial list. A non-null list, even an empty
        // one, gives a new list of the same size, which is then set. An empty cloud list therefore
        // gives an empty Pos list, not the initial value.
        List<PosOrderDetailAddDto> list10 = cloudOrderDetailAddDtoListToPosOrderDetailAddDtoList( orderAddDto.getDetailList() );
        if ( list10 != null ) {
            posOrderAddDto.setDetailList( list10 );
        }
        // Pay records are converted by the public cloudOrderPayToPosOrderPayAddDto, called through
        // the list helper. Each pay inside an order therefore gets the same
        // createTime-to-paySuccessTime mapping as a pay converted on its own.
        List<PosOrderPayAddDto> list11 = cloudOrderPayAddDtoListToPosOrderPayAddDtoList( orderAddDto.getPayList() );
        if ( list11 != null ) {
            posOrderAddDto.setPayList( list11 );
        }
        // Commission lines keep their order and count. A cloud list of [c1, null, c2] becomes a
        // Pos list of [C1, null, C2], because the element converter maps null to null and the list
        // helper adds every result.
        List<PosOrderCommissionAddDto> list12 = cloudOrderCommissionAddDtoListToPosOrderCommissionAddDtoList( orderAddDto.getCommissionList() );
        if ( list12 != null ) {
            posOrderAddDto.setCommissionList( list12 );
        }
        // Give records follow the same list rule as the other three lists: a null list is skipped,
        // and a non-null list is rebuilt element by element. There is no filtering or
        // deduplication, so two identical give records stay two.
        List<PosOrderGiveAddDto> list13 = cloudOrderGiveAddDtoListToPosOrderGiveAddDtoList( orderAddDto.getGiveList() );
        if ( list13 != null ) {
            posOrderAddDto.setGiveList( list13 );
        }
        // The extension is checked for null here before the call, and the extension converter
        // checks again itself. Either way, a null cloud extension leaves the target's extAddDto
        // unset by this method.
        if ( orderAddDto.getExtAddDto() != null ) {
            posOrderAddDto.setExtAddDto( cloudOrderExtAddDtoToPosOrderExtAddDto( orderAddDto.getExtAddDto() ) );
        }
        // isTest is copied like any other field; this converter neither skips nor alters test
        // orders.
        if ( orderAddDto.getIsTest() != null ) {
            posOrderAddDto.setIsTest( orderAddDto.getIsTest() );
        }
        // The order-level serviceAmount is separate from each detail's serviceAmount. The
        // converter copies both and never sums the detail values into the order value.
        if ( orderAddDto.getServiceAmount() != null ) {
            posOrderAddDto.setServiceAmount( orderAddDto.getServiceAmount() );
        }
        // The external and platform order identifiers are four separate values copied without
        // cross-checks, so extOrderNo may be present while extOrderId is not.
        if ( orderAddDto.getExtOrderNo() != null ) {
            posOrderAddDto.setExtOrderNo( orderAddDto.getExtOrderNo() );
        }
        if ( orderAddDto.getExtOrderId() != null ) {
            posOrderAddDto.setExtOrderId( orderAddDto.getExtOrderId() );
        }
        if ( orderAddDto.getPlatformOrderId() != null ) {
            posOrderAddDto.setPlatformOrderId( orderAddDto.getPlatformOrderId() );
        }
        if ( orderAddDto.getPlatformOrderNo() != null ) {
            posOrderAddDto.setPlatformOrderNo( orderAddDto.getPlatformOrderNo() );
        }
        // version and revision are passed through unchanged. This converter increments neither, so
        // any bump of either has to happen outside this conversion.
        if ( orderAddDto.getVersion() != null ) {
            posOrderAddDto.setVersion( orderAddDto.getVersion() );
        }
        if ( orderAddDto.getRelationOrderNo() != null ) {
            posOrderAddDto.setRelationOrderNo( orderAddDto.getRelationOrderNo() );
        }
        if ( orderAddDto.getRevision() != null ) {
            posOrderAddDto.setRevision( orderAddDto.getRevision() );
        }
        // orderExtendJson is moved as a single value; this method does not parse it.
        if ( orderAddDto.getOrderExtendJson() != null ) {
            posOrderAddDto.setOrderExtendJson( orderAddDto.getOrderExtendJson() );
        }
        // The unLd totals are copied as given and are not recomputed from the details' ldStatus
        // values or amounts.
        if ( orderAddDto.getUnLdTotalAmount() != null ) {
            posOrderAddDto.setUnLdTotalAmount( orderAddDto.getUnLdTotalAmount() );
        }
        if ( orderAddDto.getUnLdTotalDiscountAmount() != null ) {
            posOrderAddDto.setUnLdTotalDiscountAmount( orderAddDto.getUnLdTotalDiscountAmount() );
        }
        // isUploaded comes from the source rather than being set by this converter, so the result
        // reports whatever upload state the cloud order held.
        if ( orderAddDto.getIsUploaded() != null ) {
            posOrderAddDto.setIsUploaded( orderAddDto.getIsUploaded() );
        }

        // The returned tree mixes new objects (the order, its lists and every converted element)
        // with values taken directly from the source through its getters.
        return posOrderAddDto;
    }

    @Override
    public PosOrderPayAddDto cloudOrderPayToPosOrderPayAddDto(CloudOrderPayAddDto payAddDto) {
        // A null pay maps to null. Inside cloudOrderPayAddDtoListToPosOrderPayAddDtoList this puts
        // a null element into the Pos pay list at the same index.
        if ( payAddDto == null ) {
            return null;
        }

        // A new PosOrderPayAddDto is built on each call, so two cloud pay records that hold equal
        // values still become two distinct objects.
        PosOrderPayAddDto posOrderPayAddDto = new PosOrderPayAddDto();

        // the cloud pay record's creation time is taken as the pay success time
        if ( payAddDto.getCreateTime() != null ) {
            posOrderPayAddDto.setPaySuccessTime( payAddDto.getCreateTime() );
        }
        // payId, type and the pay numbers are copied with no lookup. payStatus is copied raw and
        // does not decide whether the other fields are copied.
        if ( payAddDto.getPayId() != null ) {
            posOrderPayAddDto.setPayId( payAddDto.getPayId() );
        }
        if ( payAddDto.getType() != null ) {
            posOrderPayAddDto.setType( payAddDto.getType() );
        }
        if ( payAddDto.getPayBusinessNo() != null ) {
            posOrderPayAddDto.setPayBusinessNo( payAddDto.getPayBusinessNo() );
        }
        if ( payAddDto.getPayOrderNo() != null ) {
            posOrderPayAddDto.setPayOrderNo( payAddDto.getPayOrderNo() );
        }
        if ( payAddDto.getPayStatus() != null ) {
            posOrderPayAddDto.setPayStatus( payAddDto.getPayStatus() );
        }
        // The channel transaction number is copied whatever payStatus holds; no field in this
        // method depends on another field's value.
        if ( payAddDto.getPaySuccessChannelTransNo() != null ) {
            posOrderPayAddDto.setPaySuccessChannelTransNo( payAddDto.getPaySuccessChannelTransNo() );
        }
        // Pay amounts are not recomputed. With payAmount 50, payDiscountAmount 5 and
        // actualReceiptAmount 45, the target holds those three numbers. rateAmount is copied as
        // well, not derived from paySubjectRate times payAmount.
        if ( payAddDto.getPayAmount() != null ) {
            posOrderPayAddDto.setPayAmount( payAddDto.getPayAmount() );
        }
        if ( payAddDto.getPoint() != null ) {
            posOrderPayAddDto.setPoint( payAddDto.getPoint() );
        }
        if ( payAddDto.getPaySubjectRate() != null ) {
            posOrderPayAddDto.setPaySubjectRate( payAddDto.getPaySubjectRate() );
        }
        if ( payAddDto.getRateAmount() != null ) {
            posOrderPayAddDto.setRateAmount( payAddDto.getRateAmount() );
        }
        if ( payAddDto.getInvoiceAmount() != null ) {
            posOrderPayAddDto.setInvoiceAmount( payAddDto.getInvoiceAmount() );
        }
        // Pay subject group and subject codes and names are copied separately, so a code without a
        // name, or a name without a code, passes through as it is.
        if ( payAddDto.getPaySubjectGroupName() != null ) {
            posOrderPayAddDto.setPaySubjectGroupName( payAddDto.getPaySubjectGroupName() );
        }
        if ( payAddDto.getPaySubjectGroupCode() != null ) {
            posOrderPayAddDto.setPaySubjectGroupCode( payAddDto.getPaySubjectGroupCode() );
        }
        if ( payAddDto.getPaySubjectCode() != null ) {
            posOrderPayAddDto.setPaySubjectCode( payAddDto.getPaySubjectCode() );
        }
        if ( payAddDto.getPaySubjectName() != null ) {
            posOrderPayAddDto.setPaySubjectName( payAddDto.getPaySubjectName() );
        }
        if ( payAddDto.getPayMedia() != null ) {
            posOrderPayAddDto.setPayMedia( payAddDto.getPayMedia() );
        }
        // payExtend is handed over as a single value, as promotionDetail is further down; this
        // converter neither parses nor rebuilds their contents.
        if ( payAddDto.getPayExtend() != null ) {
            posOrderPayAddDto.setPayExtend( payAddDto.getPayExtend() );
        }
        // The promotion fields on a pay record are independent of the detail promotion lists. The
        // converter does not link a pay's promotionId to any detail promotion entry.
        if ( payAddDto.getPromotionType() != null ) {
            posOrderPayAddDto.setPromotionType( payAddDto.getPromotionType() );
        }
        if ( payAddDto.getPromotionId() != null ) {
            posOrderPayAddDto.setPromotionId( payAddDto.getPromotionId() );
        }
        if ( payAddDto.getPromotionName() != null ) {
            posOrderPayAddDto.setPromotionName( payAddDto.getPromotionName() );
        }
        // The is-flags are copied as values. A missing flag stays at the target's initial value;
        // this method supplies no default.
        if ( payAddDto.getIsJoinReceived() != null ) {
            posOrderPayAddDto.setIsJoinReceived( payAddDto.getIsJoinReceived() );
        }
        if ( payAddDto.getIsIncludeScore() != null ) {
            posOrderPayAddDto.setIsIncludeScore( payAddDto.getIsIncludeScore() );
        }
        if ( payAddDto.getIsBilling() != null ) {
            posOrderPayAddDto.setIsBilling( payAddDto.getIsBilling() );
        }
        if ( payAddDto.getCrmChannelId() != null ) {
            posOrderPayAddDto.setCrmChannelId( payAddDto.getCrmChannelId() );
        }
        // couponCodes is passed to the setter as the getter returned it. Unlike the order's and
        // details' list properties, no new collection is built for it here.
        if ( payAddDto.getCouponCodes() != null ) {
            posOrderPayAddDto.setCouponCodes( payAddDto.getCouponCodes() );
        }
        // The gift total and item count are copied, not computed from the order's give list.
        if ( payAddDto.getDebitAmountGiftTotal() != null ) {
            posOrderPayAddDto.setDebitAmountGiftTotal( payAddDto.getDebitAmountGiftTotal() );
        }
        if ( payAddDto.getGiftItemCount() != null ) {
            posOrderPayAddDto.setGiftItemCount( payAddDto.getGiftItemCount() );
        }
        // overAmount and the two subsidy fields are copied separately. A platformSubsidy of 3 and
        // a commercialSubsidy of 2 stay 3 and 2; they are never combined into one value.
        if ( payAddDto.getOverAmount() != null ) {
            posOrderPayAddDto.setOverAmount( payAddDto.getOverAmount() );
        }
        if ( payAddDto.getPlatformSubsidy() != null ) {
            posOrderPayAddDto.setPlatformSubsidy( payAddDto.getPlatformSubsidy() );
        }
        if ( payAddDto.getCommercialSubsidy() != null ) {
            posOrderPayAddDto.setCommercialSubsidy( payAddDto.getCommercialSubsidy() );
        }
        if ( payAddDto.getActualReceiptAmount() != null ) {
            posOrderPayAddDto.setActualReceiptAmount( payAddDto.getActualReceiptAmount() );
        }
        if ( payAddDto.getPayDiscountAmount() != null ) {
            posOrderPayAddDto.setPayDiscountAmount( payAddDto.getPayDiscountAmount() );
        }
        // The member card id and number on a pay record are copied independently of the
        // order-level cardId and cardNo.
        if ( payAddDto.getMemberCardId() != null ) {
            posOrderPayAddDto.setMemberCardId( payAddDto.getMemberCardId() );
        }
        if ( payAddDto.getMemberCardNo() != null ) {
            posOrderPayAddDto.setMemberCardNo( payAddDto.getMemberCardNo() );
        }
        if ( payAddDto.getPromotionDetail() != null ) {
            posOrderPayAddDto.setPromotionDetail( payAddDto.getPromotionDetail() );
        }
        // payRemark, onAccountCode and orderPass are plain copies. The order-level onAccountCode
        // is copied separately in coverDtoToAddDto, and the two are not compared.
        if ( payAddDto.getPayRemark() != null ) {
            posOrderPayAddDto.setPayRemark( payAddDto.getPayRemark() );
        }
        if ( payAddDto.getOnAccountCode() != null ) {
            posOrderPayAddDto.setOnAccountCode( payAddDto.getOnAccountCode() );
        }
        if ( payAddDto.getOrderPass() != null ) {
            posOrderPayAddDto.setOrderPass( payAddDto.getOrderPass() );
        }
        // refundPayOrderNo and relationPayOrderId refer to other payments only by value; no
        // referenced pay is loaded or checked.
        if ( payAddDto.getRefundPayOrderNo() != null ) {
            posOrderPayAddDto.setRefundPayOrderNo( payAddDto.getRefundPayOrderNo() );
        }
        if ( payAddDto.getRelationPayOrderId() != null ) {
            posOrderPayAddDto.setRelationPayOrderId( payAddDto.getRelationPayOrderId() );
        }
        // payIndex is copied as given. A pay's position in the Pos pay list follows the cloud list
        // order, while payIndex keeps whatever number the source carried, so the two can differ.
        if ( payAddDto.getPayIndex() != null ) {
            posOrderPayAddDto.setPayIndex( payAddDto.getPayIndex() );
        }

        // Returns the filled pay record. When a whole order is converted, this result ends up
        // inside the order's payList.
        return posOrderPayAddDto;
    }

    /**
     * Converts one detail-level promotion entry. The copied fields refer to a pay via payId and to
     * a pay subject by code and name, but neither is looked up.
     */
    protected PosOrderDetailPromotionAddDto cloudOrderDetailPromotionAddDtoToPosOrderDetailPromotionAddDto(CloudOrderDetailPromotionAddDto cloudOrderDetailPromotionAddDto) {
        if ( cloudOrderDetailPromotionAddDto == null ) {
            return null;
        }

        PosOrderDetailPromotionAddDto posOrderDetailPromotionAddDto = new PosOrderDetailPromotionAddDto();

        // payId is copied as a value and is not matched against the payId of any converted pay
        // record.
        if ( cloudOrderDetailPromotionAddDto.getPayId() != null ) {
            posOrderDetailPromotionAddDto.setPayId( cloudOrderDetailPromotionAddDto.getPayId() );
        }
        // discountAmount is copied without being added into the detail's goodsDiscountAmount or
        // any other total.
        if ( cloudOrderDetailPromotionAddDto.getDiscountAmount() != null ) {
            posOrderDetailPromotionAddDto.setDiscountAmount( cloudOrderDetailPromotionAddDto.getDiscountAmount() );
        }
        if ( cloudOrderDetailPromotionAddDto.getPaySubjectCode() != null ) {
            posOrderDetailPromotionAddDto.setPaySubjectCode( cloudOrderDetailPromotionAddDto.getPaySubjectCode() );
        }
        if ( cloudOrderDetailPromotionAddDto.getPaySubjectName() != null ) {
            posOrderDetailPromotionAddDto.setPaySubjectName( cloudOrderDetailPromotionAddDto.getPaySubjectName() );
        }
        // Promotion identity and type are copied raw, so a promotionType code is the same in the
        // cloud and Pos objects.
        if ( cloudOrderDetailPromotionAddDto.getPromotionId() != null ) {
            posOrderDetailPromotionAddDto.setPromotionId( cloudOrderDetailPromotionAddDto.getPromotionId() );
        }
        if ( cloudOrderDetailPromotionAddDto.getPromotionName() != null ) {
            posOrderDetailPromotionAddDto.setPromotionName( cloudOrderDetailPromotionAddDto.getPromotionName() );
        }
        if ( cloudOrderDetailPromotionAddDto.getPromotionType() != null ) {
            posOrderDetailPromotionAddDto.setPromotionType( cloudOrderDetailPromotionAddDto.getPromotionType() );
        }
        if ( cloudOrderDetailPromotionAddDto.getPromotionRemark() != null ) {
            posOrderDetailPromotionAddDto.setPromotionRemark( cloudOrderDetailPromotionAddDto.getPromotionRemark() );
        }

        // Returns the new entry. A detail's promotion list holds one of these for each cloud
        // entry, with null entries kept as null.
        return posOrderDetailPromotionAddDto;
    }

    /**
     * Rebuilds a detail's promotion list element by element. Within this class it is called only
     * from cloudOrderDetailAddDtoToPosOrderDetailAddDto.
     */
    protected List<PosOrderDetailPromotionAddDto> cloudOrderDetailPromotionAddDtoListToPosOrderDetailPromotionAddDtoList(List<CloudOrderDetailPromotionAddDto> list) {
        // A null list gives null, which makes the detail converter skip setPromotionList instead
        // of setting an empty list.
        if ( list == null ) {
            return null;
        }

        // Sizing the ArrayList to list.size() means a list of 4 promotions is filled by 4 adds
        // with no internal regrowth.
        List<PosOrderDetailPromotionAddDto> list1 = new ArrayList<PosOrderDetailPromotionAddDto>( list.size() );
        // Iteration follows the source list's order and skips no element, so output index i always
        // corresponds to input index i.
        for ( CloudOrderDetailPromotionAddDto cloudOrderDetailPromotionAddDto : list ) {
            list1.add( cloudOrderDetailPromotionAddDtoToPosOrderDetailPromotionAddDto( cloudOrderDetailPromotionAddDto ) );
        }

        return list1;
    }

    /**
     * Converts one practice entry of a detail, copying ids, names, the increase amount and two
     * type values under the same names.
     */
    protected PosOrderDetailPracticeAddDto cloudOrderDetailPracticeAddDtoToPosOrderDetailPracticeAddDto(CloudOrderDetailPracticeAddDto cloudOrderDetailPracticeAddDto) {
        if ( cloudOrderDetailPracticeAddDto == null ) {
            return null;
        }

        PosOrderDetailPracticeAddDto posOrderDetailPracticeAddDto = new PosOrderDetailPracticeAddDto();

        if ( cloudOrderDetailPracticeAddDto.getPracticeId() != null ) {
            posOrderDetailPracticeAddDto.setPracticeId( cloudOrderDetailPracticeAddDto.getPracticeId() );
        }
        if ( cloudOrderDetailPracticeAddDto.getPracticeName() != null ) {
            posOrderDetailPracticeAddDto.setPracticeName( cloudOrderDetailPracticeAddDto.getPracticeName() );
        }
        if ( cloudOrderDetailPracticeAddDto.getPracticeItemId() != null ) {
            posOrderDetailPracticeAddDto.setPracticeItemId( cloudOrderDetailPracticeAddDto.getPracticeItemId() );
        }
        if ( cloudOrderDetailPracticeAddDto.getPracticeItemName() != null ) {
            posOrderDetailPracticeAddDto.setPracticeItemName( cloudOrderDetailPracticeAddDto.getPracticeItemName() );
        }
        // increaseAmount is copied per practice entry and is not added into the detail's own
        // increaseAmount. A detail with two practices of 2 each keeps whatever detail-level
        // increaseAmount the source held.
        if ( cloudOrderDetailPracticeAddDto.getIncreaseAmount() != null ) {
            posOrderDetailPracticeAddDto.setIncreaseAmount( cloudOrderDetailPracticeAddDto.getIncreaseAmount() );
        }
        // limitNumType and addPriceType are copied raw and are not applied to any amount in this
        // converter.
        if ( cloudOrderDetailPracticeAddDto.getLimitNumType() != null ) {
            posOrderDetailPracticeAddDto.setLimitNumType( cloudOrderDetailPracticeAddDto.getLimitNumType() );
        }
        if ( cloudOrderDetailPracticeAddDto.getAddPriceType() != null ) {
            posOrderDetailPracticeAddDto.setAddPriceType( cloudOrderDetailPracticeAddDto.getAddPriceType() );
        }

        return posOrderDetailPracticeAddDto;
    }

    /**
     * The practice-list counterpart of the promotion-list helper: null in gives null out, and
     * every element, null ones included, produces one output element in the same position.
     */
    protected List<PosOrderDetailPracticeAddDto> cloudOrderDetailPracticeAddDtoListToPosOrderDetailPracticeAddDtoList(List<CloudOrderDetailPracticeAddDto> list) {
        if ( list == null ) {
            return null;
        }

        List<PosOrderDetailPracticeAddDto> list1 = new ArrayList<PosOrderDetailPracticeAddDto>( list.size() );
        for ( CloudOrderDetailPracticeAddDto cloudOrderDetailPracticeAddDto : list ) {
            list1.add( cloudOrderDetailPracticeAddDtoToPosOrderDetailPracticeAddDto( cloudOrderDetailPracticeAddDto ) );
        }

        return list1;
    }

    /**
     * Converts a detail's extension, copying three properties: field, combinationId and
     * plusSalePrice.
     */
    protected PosOrderDetailExtAddDto cloudOrderDetailExtAddDtoToPosOrderDetailExtAddDto(CloudOrderDetailExtAddDto cloudOrderDetailExtAddDto) {
        if ( cloudOrderDetailExtAddDto == null ) {
            return null;
        }

        PosOrderDetailExtAddDto posOrderDetailExtAddDto = new PosOrderDetailExtAddDto();

        // Each of the three is guarded separately. plusSalePrice is not compared with the detail's
        // salesPrice or vipPrice.
        if ( cloudOrderDetailExtAddDto.getField() != null ) {
            posOrderDetailExtAddDto.setField( cloudOrderDetailExtAddDto.getField() );
        }
        if ( cloudOrderDetailExtAddDto.getCombinationId() != null ) {
            posOrderDetailExtAddDto.setCombinationId( cloudOrderDetailExtAddDto.getCombinationId() );
        }
        if ( cloudOrderDetailExtAddDto.getPlusSalePrice() != null ) {
            posOrderDetailExtAddDto.setPlusSalePrice( cloudOrderDetailExtAddDto.getPlusSalePrice() );
        }

        return posOrderDetailExtAddDto;
    }

    /**
     * Converts one order line. Scalar properties are copied first, then the promotion list,
     * practice list and extension go through their helpers, and isDiscount and isBs come last. The
     * order of steps has no effect, because each step writes a separate property.
     */
    protected PosOrderDetailAddDto cloudOrderDetailAddDtoToPosOrderDetailAddDto(CloudOrderDetailAddDto cloudOrderDetailAddDto) {
        // A null input gives null, which the detail list helper stores as a null element, so the
        // Pos detail list keeps the cloud list's length.
        if ( cloudOrderDetailAddDto == null ) {
            return null;
        }

        PosOrderDetailAddDto posOrderDetailAddDto = new PosOrderDetailAddDto();

        // detailId is copied, not generated, so a Pos detail carries the same id as its cloud
        // source.
        if ( cloudOrderDetailAddDto.getDetailId() != null ) {
            posOrderDetailAddDto.setDetailId( cloudOrderDetailAddDto.getDetailId() );
        }
        if ( cloudOrderDetailAddDto.getMakeCompleteTime() != null ) {
            posOrderDetailAddDto.setMakeCompleteTime( cloudOrderDetailAddDto.getMakeCompleteTime() );
        }
        if ( cloudOrderDetailAddDto.getMakeStatus() != null ) {
            posOrderDetailAddDto.setMakeStatus( cloudOrderDetailAddDto.getMakeStatus() );
        }
        // Category names and ids at each level are copied separately. firstCategoryName and
        // secondCategoryName are not derived from categoryId.
        if ( cloudOrderDetailAddDto.getFirstCategoryName() != null ) {
            posOrderDetailAddDto.setFirstCategoryName( cloudOrderDetailAddDto.getFirstCategoryName() );
        }
        if ( cloudOrderDetailAddDto.getSecondCategoryName() != null ) {
            posOrderDetailAddDto.setSecondCategoryName( cloudOrderDetailAddDto.getSecondCategoryName() );
        }
        if ( cloudOrderDetailAddDto.getCategoryId() != null ) {
            posOrderDetailAddDto.setCategoryId( cloudOrderDetailAddDto.getCategoryId() );
        }
        if ( cloudOrderDetailAddDto.getCategoryName() != null ) {
            posOrderDetailAddDto.setCategoryName( cloudOrderDetailAddDto.getCategoryName() );
        }
        if ( cloudOrderDetailAddDto.getOfflineCategoryId() != null ) {
            posOrderDetailAddDto.setOfflineCategoryId( cloudOrderDetailAddDto.getOfflineCategoryId() );
        }
        if ( cloudOrderDetailAddDto.getOfflineCategoryName() != null ) {
            posOrderDetailAddDto.setOfflineCategoryName( cloudOrderDetailAddDto.getOfflineCategoryName() );
        }
        // goodsTagIds and imagePath are each handed over as a single value; goodsTagIds is neither
        // split nor parsed here.
        if ( cloudOrderDetailAddDto.getGoodsTagIds() != null ) {
            posOrderDetailAddDto.setGoodsTagIds( cloudOrderDetailAddDto.getGoodsTagIds() );
        }
        if ( cloudOrderDetailAddDto.getImagePath() != null ) {
            posOrderDetailAddDto.setImagePath( cloudOrderDetailAddDto.getImagePath() );
        }
        if ( cloudOrderDetailAddDto.getBatchNo() != null ) {
            posOrderDetailAddDto.setBatchNo( cloudOrderDetailAddDto.getBatchNo() );
        }
        if ( cloudOrderDetailAddDto.getBarcode() != null ) {
            posOrderDetailAddDto.setBarcode( cloudOrderDetailAddDto.getBarcode() );
        }
        // Goods and SKU identifiers are copied with no catalogue lookup, so a goodsId unknown to
        // the Pos side is still passed through.
        if ( cloudOrderDetailAddDto.getGoodsId() != null ) {
            posOrderDetailAddDto.setGoodsId( cloudOrderDetailAddDto.getGoodsId() );
        }
        if ( cloudOrderDetailAddDto.getGoodsCode() != null ) {
            posOrderDetailAddDto.setGoodsCode( cloudOrderDetailAddDto.getGoodsCode() );
        }
        if ( cloudOrderDetailAddDto.getGoodsName() != null ) {
            posOrderDetailAddDto.setGoodsName( cloudOrderDetailAddDto.getGoodsName() );
        }
        if ( cloudOrderDetailAddDto.getSkuId() != null ) {
            posOrderDetailAddDto.setSkuId( cloudOrderDetailAddDto.getSkuId() );
        }
        if ( cloudOrderDetailAddDto.getSkuCode() != null ) {
            posOrderDetailAddDto.setSkuCode( cloudOrderDetailAddDto.getSkuCode() );
        }
        if ( cloudOrderDetailAddDto.getSpecs() != null ) {
            posOrderDetailAddDto.setSpecs( cloudOrderDetailAddDto.getSpecs() );
        }
        if ( cloudOrderDetailAddDto.getGoodsType() != null ) {
            posOrderDetailAddDto.setGoodsType( cloudOrderDetailAddDto.getGoodsType() );
        }
        if ( cloudOrderDetailAddDto.getSaleUnit() != null ) {
            posOrderDetailAddDto.setSaleUnit( cloudOrderDetailAddDto.getSaleUnit() );
        }
        // Unit prices are copied and never derived from one another: a salesPrice of 12 and a
        // goodsPayPrice of 10 stay 12 and 10. Nor is goodsPayAmount, further down, recomputed as
        // goodsPayPrice times goodsQty.
        if ( cloudOrderDetailAddDto.getSalesPrice() != null ) {
            posOrderDetailAddDto.setSalesPrice( cloudOrderDetailAddDto.getSalesPrice() );
        }
        if ( cloudOrderDetailAddDto.getGoodsPayPrice() != null ) {
            posOrderDetailAddDto.setGoodsPayPrice( cloudOrderDetailAddDto.getGoodsPayPrice() );
        }
        if ( cloudOrderDetailAddDto.getGoodsQty() != null ) {
            posOrderDetailAddDto.setGoodsQty( cloudOrderDetailAddDto.getGoodsQty() );
        }
        if ( cloudOrderDetailAddDto.getDetailRemark() != null ) {
            posOrderDetailAddDto.setDetailRemark( cloudOrderDetailAddDto.getDetailRemark() );
        }
        // stdUnit, standardPrice, standardNum and convertRate are copied as given. standardNum is
        // not computed from goodsQty and convertRate: with goodsQty 2 and convertRate 500, the
        // target's standardNum is the source's value, not 1000.
        if ( cloudOrderDetailAddDto.getStdUnit() != null ) {
            posOrderDetailAddDto.setStdUnit( cloudOrderDetailAddDto.getStdUnit() );
        }
        if ( cloudOrderDetailAddDto.getStandardPrice() != null ) {
            posOrderDetailAddDto.setStandardPrice( cloudOrderDetailAddDto.getStandardPrice() );
        }
        if ( cloudOrderDetailAddDto.getStandardNum() != null ) {
            posOrderDetailAddDto.setStandardNum( cloudOrderDetailAddDto.getStandardNum() );
        }
        if ( cloudOrderDetailAddDto.getConvertRate() != null ) {
            posOrderDetailAddDto.setConvertRate( cloudOrderDetailAddDto.getConvertRate() );
        }
        // Package and tax fields pass through unchanged; salesTaxRate is not applied to any amount
        // here.
        if ( cloudOrderDetailAddDto.getGoodsPackage() != null ) {
            posOrderDetailAddDto.setGoodsPackage( cloudOrderDetailAddDto.getGoodsPackage() );
        }
        if ( cloudOrderDetailAddDto.getSalesTaxCode() != null ) {
            posOrderDetailAddDto.setSalesTaxCode( cloudOrderDetailAddDto.getSalesTaxCode() );
        }
        if ( cloudOrderDetailAddDto.getSalesTaxRate() != null ) {
            posOrderDetailAddDto.setSalesTaxRate( cloudOrderDetailAddDto.getSalesTaxRate() );
        }
        // Line amounts are copied verbatim. A line with goodsSaleAmount 30, goodsDiscountAmount 6
        // and actualReceiptAmount 24 converts to the same three numbers. A source that said 25
        // would convert to 25, since no subtraction is performed.
        if ( cloudOrderDetailAddDto.getGoodsSaleAmount() != null ) {
            posOrderDetailAddDto.setGoodsSaleAmount( cloudOrderDetailAddDto.getGoodsSaleAmount() );
        }
        if ( cloudOrderDetailAddDto.getGoodsPayAmount() != null ) {
            posOrderDetailAddDto.setGoodsPayAmount( cloudOrderDetailAddDto.getGoodsPayAmount() );
        }
        if ( cloudOrderDetailAddDto.getGoodsDiscountAmount() != null ) {
            posOrderDetailAddDto.setGoodsDiscountAmount( cloudOrderDetailAddDto.getGoodsDiscountAmount() );
        }
        if ( cloudOrderDetailAddDto.getPayDiscountAmount() != null ) {
            posOrderDetailAddDto.setPayDiscountAmount( cloudOrderDetailAddDto.getPayDiscountAmount() );
        }
        if ( cloudOrderDetailAddDto.getActualReceiptAmount() != null ) {
            posOrderDetailAddDto.setActualReceiptAmount( cloudOrderDetailAddDto.getActualReceiptAmount() );
        }
        if ( cloudOrderDetailAddDto.getPointAmount() != null ) {
            posOrderDetailAddDto.setPointAmount( cloudOrderDetailAddDto.getPointAmount() );
        }
        // isRefundedDiscount, isWeigh and isGift are copied raw; setting isGift does not zero any
        // amount.
        if ( cloudOrderDetailAddDto.getIsRefundedDiscount() != null ) {
            posOrderDetailAddDto.setIsRefundedDiscount( cloudOrderDetailAddDto.getIsRefundedDiscount() );
        }
        if ( cloudOrderDetailAddDto.getIsWeigh() != null ) {
            posOrderDetailAddDto.setIsWeigh( cloudOrderDetailAddDto.getIsWeigh() );
        }
        if ( cloudOrderDetailAddDto.getIsGift() != null ) {
            posOrderDetailAddDto.setIsGift( cloudOrderDetailAddDto.getIsGift() );
        }
        // The give reason and deputed fields are copied under their names as they stand,
        // giveGoodsReson included.
        if ( cloudOrderDetailAddDto.getGiveGoodsReson() != null ) {
            posOrderDetailAddDto.setGiveGoodsReson( cloudOrderDetailAddDto.getGiveGoodsReson() );
        }
        if ( cloudOrderDetailAddDto.getGiveDeputedBy() != null ) {
            posOrderDetailAddDto.setGiveDeputedBy( cloudOrderDetailAddDto.getGiveDeputedBy() );
        }
        if ( cloudOrderDetailAddDto.getGiveDeputedAccount() != null ) {
            posOrderDetailAddDto.setGiveDeputedAccount( cloudOrderDetailAddDto.getGiveDeputedAccount() );
        }
        // deductionOfInventory and packageMark are copied raw; no inventory is touched during
        // conversion.
        if ( cloudOrderDetailAddDto.getDeductionOfInventory() != null ) {
            posOrderDetailAddDto.setDeductionOfInventory( cloudOrderDetailAddDto.getDeductionOfInventory() );
        }
        if ( cloudOrderDetailAddDto.getPackageMark() != null ) {
            posOrderDetailAddDto.setPackageMark( cloudOrderDetailAddDto.getPackageMark() );
        }
        // relationGoodsDetailId and goodsSortIndex are copied as given. The output list is not
        // reordered by goodsSortIndex; it keeps the source order.
        if ( cloudOrderDetailAddDto.getRelationGoodsDetailId() != null ) {
            posOrderDetailAddDto.setRelationGoodsDetailId( cloudOrderDetailAddDto.getRelationGoodsDetailId() );
        }
        if ( cloudOrderDetailAddDto.getGoodsSortIndex() != null ) {
            posOrderDetailAddDto.setGoodsSortIndex( cloudOrderDetailAddDto.getGoodsSortIndex() );
        }
        // mnemonicCode, taste and practice are scalar copies. This practice value is separate from
        // practiceList, which is converted entry by entry further down.
        if ( cloudOrderDetailAddDto.getMnemonicCode() != null ) {
            posOrderDetailAddDto.setMnemonicCode( cloudOrderDetailAddDto.getMnemonicCode() );
        }
        if ( cloudOrderDetailAddDto.getTaste() != null ) {
            posOrderDetailAddDto.setTaste( cloudOrderDetailAddDto.getTaste() );
        }
        if ( cloudOrderDetailAddDto.getPractice() != null ) {
            posOrderDetailAddDto.setPractice( cloudOrderDetailAddDto.getPractice() );
        }
        // fixingsRelationId and the income subject fields are copied with no lookup of the records
        // they refer to.
        if ( cloudOrderDetailAddDto.getFixingsRelationId() != null ) {
            posOrderDetailAddDto.setFixingsRelationId( cloudOrderDetailAddDto.getFixingsRelationId() );
        }
        if ( cloudOrderDetailAddDto.getIncomeSubjectName() != null ) {
            posOrderDetailAddDto.setIncomeSubjectName( cloudOrderDetailAddDto.getIncomeSubjectName() );
        }
        if ( cloudOrderDetailAddDto.getIncomeSubjectId() != null ) {
            posOrderDetailAddDto.setIncomeSubjectId( cloudOrderDetailAddDto.getIncomeSubjectId() );
        }
        // The detail's increaseAmount and combinationDiscountAmount are copied as given. Neither
        // is recomputed from the practice list or the detail extension.
        if ( cloudOrderDetailAddDto.getIncreaseAmount() != null ) {
            posOrderDetailAddDto.setIncreaseAmount( cloudOrderDetailAddDto.getIncreaseAmount() );
        }
        if ( cloudOrderDetailAddDto.getCombinationDiscountAmount() != null ) {
            posOrderDetailAddDto.setCombinationDiscountAmount( cloudOrderDetailAddDto.getCombinationDiscountAmount() );
        }
        if ( cloudOrderDetailAddDto.getSupplyGoodsType() != null ) {
            posOrderDetailAddDto.setSupplyGoodsType( cloudOrderDetailAddDto.getSupplyGoodsType() );
        }
        // Detail-level user fields are separate from the order's userId and userName. A detail
        // keeps its own values even when they differ from the order's.
        if ( cloudOrderDetailAddDto.getUserId() != null ) {
            posOrderDetailAddDto.setUserId( cloudOrderDetailAddDto.getUserId() );
        }
        if ( cloudOrderDetailAddDto.getUserName() != null ) {
            posOrderDetailAddDto.setUserName( cloudOrderDetailAddDto.getUserName() );
        }
        // vipPrice and the modify-price fields are copied without checking isModifyPrice, so a
        // detail whose isModifyPrice is unset may still carry a modifyPrice.
        if ( cloudOrderDetailAddDto.getVipPrice() != null ) {
            posOrderDetailAddDto.setVipPrice( cloudOrderDetailAddDto.getVipPrice() );
        }
        if ( cloudOrderDetailAddDto.getModifyPrice() != null ) {
            posOrderDetailAddDto.setModifyPrice( cloudOrderDetailAddDto.getModifyPrice() );
        }
        if ( cloudOrderDetailAddDto.getIsModifyPrice() != null ) {
            posOrderDetailAddDto.setIsModifyPrice( cloudOrderDetailAddDto.getIsModifyPrice() );
        }
        if ( cloudOrderDetailAddDto.getModifyPriceReason() != null ) {
            posOrderDetailAddDto.setModifyPriceReason( cloudOrderDetailAddDto.getModifyPriceReason() );
        }
        if ( cloudOrderDetailAddDto.getModifyPriceBy() != null ) {
            posOrderDetailAddDto.setModifyPriceBy( cloudOrderDetailAddDto.getModifyPriceBy() );
        }
        if ( cloudOrderDetailAddDto.getModifyPriceDeputedBy() != null ) {
            posOrderDetailAddDto.setModifyPriceDeputedBy( cloudOrderDetailAddDto.getModifyPriceDeputedBy() );
        }
        if ( cloudOrderDetailAddDto.getModifyPriceTime() != null ) {
            posOrderDetailAddDto.setModifyPriceTime( cloudOrderDetailAddDto.getModifyPriceTime() );
        }
        // serviceAmount, workDate, orderPass, orderSource and orderType exist on both the order
        // and the detail. Each level copies from its own getter, so a detail never takes on an
        // order value it lacks.
        if ( cloudOrderDetailAddDto.getServiceAmount() != null ) {
            posOrderDetailAddDto.setServiceAmount( cloudOrderDetailAddDto.getServiceAmount() );
        }
        if ( cloudOrderDetailAddDto.getWorkDate() != null ) {
            posOrderDetailAddDto.setWorkDate( cloudOrderDetailAddDto.getWorkDate() );
        }
        if ( cloudOrderDetailAddDto.getOrderPass() != null ) {
            posOrderDetailAddDto.setOrderPass( cloudOrderDetailAddDto.getOrderPass() );
        }
        if ( cloudOrderDetailAddDto.getOrderSource() != null ) {
            posOrderDetailAddDto.setOrderSource( cloudOrderDetailAddDto.getOrderSource() );
        }
        if ( cloudOrderDetailAddDto.getOrderType() != null ) {
            posOrderDetailAddDto.setOrderType( cloudOrderDetailAddDto.getOrderType() );
        }
        if ( cloudOrderDetailAddDto.getServeConfirmBy() != null ) {
            posOrderDetailAddDto.setServeConfirmBy( cloudOrderDetailAddDto.getServeConfirmBy() );
        }
        if ( cloudOrderDetailAddDto.getServeConfirmTime() != null ) {
            posOrderDetailAddDto.setServeConfirmTime( cloudOrderDetailAddDto.getServeConfirmTime() );
        }
        // ldStatus and ldTime are copied as values; the order-level unLd totals are not updated
        // from them.
        if ( cloudOrderDetailAddDto.getLdStatus() != null ) {
            posOrderDetailAddDto.setLdStatus( cloudOrderDetailAddDto.getLdStatus() );
        }
        if ( cloudOrderDetailAddDto.getLdTime() != null ) {
            posOrderDetailAddDto.setLdTime( cloudOrderDetailAddDto.getLdTime() );
        }
        // goodsAlias is copied alongside goodsName; neither fills in for the other when one is
        // missing.
        if ( cloudOrderDetailAddDto.getGoodsAlias() != null ) {
            posOrderDetailAddDto.setGoodsAlias( cloudOrderDetailAddDto.getGoodsAlias() );
        }
        // The refund fields on a line are copied whatever isRefundGoods holds. relationDetailId is
        // copied as a value and is not resolved to another line.
        if ( cloudOrderDetailAddDto.getIsRefundGoods() != null ) {
            posOrderDetailAddDto.setIsRefundGoods( cloudOrderDetailAddDto.getIsRefundGoods() );
        }
        if ( cloudOrderDetailAddDto.getRelationDetailId() != null ) {
            posOrderDetailAddDto.setRelationDetailId( cloudOrderDetailAddDto.getRelationDetailId() );
        }
        if ( cloudOrderDetailAddDto.getRefundGoodsReason() != null ) {
            posOrderDetailAddDto.setRefundGoodsReason( cloudOrderDetailAddDto.getRefundGoodsReason() );
        }
        if ( cloudOrderDetailAddDto.getRefundDeputedBy() != null ) {
            posOrderDetailAddDto.setRefundDeputedBy( cloudOrderDetailAddDto.getRefundDeputedBy() );
        }
        if ( cloudOrderDetailAddDto.getRefundDeputedAccount() != null ) {
            posOrderDetailAddDto.setRefundDeputedAccount( cloudOrderDetailAddDto.getRefundDeputedAccount() );
        }
        // Floor, area and table values exist on both the order and each detail. Each detail copies
        // its own, with no fallback to the order's values.
        if ( cloudOrderDetailAddDto.getFloorName() != null ) {
            posOrderDetailAddDto.setFloorName( cloudOrderDetailAddDto.getFloorName() );
        }
        if ( cloudOrderDetailAddDto.getCallUpTime() != null ) {
            posOrderDetailAddDto.setCallUpTime( cloudOrderDetailAddDto.getCallUpTime() );
        }
        if ( cloudOrderDetailAddDto.getAreaName() != null ) {
            posOrderDetailAddDto.setAreaName( cloudOrderDetailAddDto.getAreaName() );
        }
        if ( cloudOrderDetailAddDto.getTableBrand() != null ) {
            posOrderDetailAddDto.setTableBrand( cloudOrderDetailAddDto.getTableBrand() );
        }
        if ( cloudOrderDetailAddDto.getTableName() != null ) {
            posOrderDetailAddDto.setTableName( cloudOrderDetailAddDto.getTableName() );
        }
        if ( cloudOrderDetailAddDto.getGoodsBatchNo() != null ) {
            posOrderDetailAddDto.setGoodsBatchNo( cloudOrderDetailAddDto.getGoodsBatchNo() );
        }
        // eatNumber and foodWeight are per-line values. totalEatNumber and totalFoodWeight are
        // copied rather than computed, so a line with eatNumber 2 and a total of 5 keeps 5.
        if ( cloudOrderDetailAddDto.getEatNumber() != null ) {
            posOrderDetailAddDto.setEatNumber( cloudOrderDetailAddDto.getEatNumber() );
        }
        if ( cloudOrderDetailAddDto.getFoodWeight() != null ) {
            posOrderDetailAddDto.setFoodWeight( cloudOrderDetailAddDto.getFoodWeight() );
        }
        if ( cloudOrderDetailAddDto.getTotalEatNumber() != null ) {
            posOrderDetailAddDto.setTotalEatNumber( cloudOrderDetailAddDto.getTotalEatNumber() );
        }
        if ( cloudOrderDetailAddDto.getTotalFoodWeight() != null ) {
            posOrderDetailAddDto.setTotalFoodWeight( cloudOrderDetailAddDto.getTotalFoodWeight() );
        }
        // Refund, give and preparation actors and timestamps are copied independently; none is
        // checked against orderTime for ordering.
        if ( cloudOrderDetailAddDto.getRefundBy() != null ) {
            posOrderDetailAddDto.setRefundBy( cloudOrderDetailAddDto.getRefundBy() );
        }
        if ( cloudOrderDetailAddDto.getRefundTime() != null ) {
            posOrderDetailAddDto.setRefundTime( cloudOrderDetailAddDto.getRefundTime() );
        }
        if ( cloudOrderDetailAddDto.getGiveBy() != null ) {
            posOrderDetailAddDto.setGiveBy( cloudOrderDetailAddDto.getGiveBy() );
        }
        if ( cloudOrderDetailAddDto.getGiveTime() != null ) {
            posOrderDetailAddDto.setGiveTime( cloudOrderDetailAddDto.getGiveTime() );
        }
        if ( cloudOrderDetailAddDto.getOrderTime() != null ) {
            posOrderDetailAddDto.setOrderTime( cloudOrderDetailAddDto.getOrderTime() );
        }
        if ( cloudOrderDetailAddDto.getPrepareBy() != null ) {
            posOrderDetailAddDto.setPrepareBy( cloudOrderDetailAddDto.getPrepareBy() );
        }
        if ( cloudOrderDetailAddDto.getPrepareFinishTime() != null ) {
            posOrderDetailAddDto.setPrepareFinishTime( cloudOrderDetailAddDto.getPrepareFinishTime() );
        }
        // The make and transmit fields are copied without checking that transmitStartTime precedes
        // transmitEndTime.
        if ( cloudOrderDetailAddDto.getMakeBy() != null ) {
            posOrderDetailAddDto.setMakeBy( cloudOrderDetailAddDto.getMakeBy() );
        }
        if ( cloudOrderDetailAddDto.getMakeStartTime() != null ) {
            posOrderDetailAddDto.setMakeStartTime( cloudOrderDetailAddDto.getMakeStartTime() );
        }
        if ( cloudOrderDetailAddDto.getTransmitBy() != null ) {
            posOrderDetailAddDto.setTransmitBy( cloudOrderDetailAddDto.getTransmitBy() );
        }
        if ( cloudOrderDetailAddDto.getTransmitStartTime() != null ) {
            posOrderDetailAddDto.setTransmitStartTime( cloudOrderDetailAddDto.getTransmitStartTime() );
        }
        if ( cloudOrderDetailAddDto.getTransmitEndTime() != null ) {
            posOrderDetailAddDto.setTransmitEndTime( cloudOrderDetailAddDto.getTransmitEndTime() );
        }
        // serveBy and serveTime are copied separately from serveConfirmBy and serveConfirmTime
        // above.
        if ( cloudOrderDetailAddDto.getServeBy() != null ) {
            posOrderDetailAddDto.setServeBy( cloudOrderDetailAddDto.getServeBy() );
        }
        if ( cloudOrderDetailAddDto.getServeTime() != null ) {
            posOrderDetailAddDto.setServeTime( cloudOrderDetailAddDto.getServeTime() );
        }
        // The cost department id and name pass through as two independent copies.
        if ( cloudOrderDetailAddDto.getCostDepartmentId() != null ) {
            posOrderDetailAddDto.setCostDepartmentId( cloudOrderDetailAddDto.getCostDepartmentId() );
        }
        if ( cloudOrderDetailAddDto.getCostDepartmentName() != null ) {
            posOrderDetailAddDto.setCostDepartmentName( cloudOrderDetailAddDto.getCostDepartmentName() );
        }
        // The detail's promotions are converted through the list helper. A null promotion list
        // keeps the target's initial list, while an empty one replaces it with a new empty list.
        List<PosOrderDetailPromotionAddDto> list12 = cloudOrderDetailPromotionAddDtoListToPosOrderDetailPromotionAddDtoList( cloudOrderDetailAddDto.getPromotionList() );
        if ( list12 != null ) {
            posOrderDetailAddDto.setPromotionList( list12 );
        }
        // Practice entries get the same treatment: each is converted by the practice helper and
        // keeps its original position.
        List<PosOrderDetailPracticeAddDto> list13 = cloudOrderDetailPracticeAddDtoListToPosOrderDetailPracticeAddDtoList( cloudOrderDetailAddDto.getPracticeList() );
        if ( list13 != null ) {
            posOrderDetailAddDto.setPracticeList( list13 );
        }
        // The extension is checked for null before conversion, so a detail without an extension
        // leaves detailExtAddDto as the constructor left it.
        if ( cloudOrderDetailAddDto.getDetailExtAddDto() != null ) {
            posOrderDetailAddDto.setDetailExtAddDto( cloudOrderDetailExtAddDtoToPosOrderDetailExtAddDto( cloudOrderDetailAddDto.getDetailExtAddDto() ) );
        }
        // isDiscount and isBs are copied after the nested structures; their position in the method
        // has no effect on the result.
        if ( cloudOrderDetailAddDto.getIsDiscount() != null ) {
            posOrderDetailAddDto.setIsDiscount( cloudOrderDetailAddDto.getIsDiscount() );
        }
        if ( cloudOrderDetailAddDto.getIsBs() != null ) {
            posOrderDetailAddDto.setIsBs( cloudOrderDetailAddDto.getIsBs() );
        }

        // Returns the converted line. Its nested promotion and practice lists, when present, are
        // new lists even if some of their elements are null.
        return posOrderDetailAddDto;
    }

    /**
     * Converts an order's detail list for coverDtoToAddDto. Each element goes through
     * cloudOrderDetailAddDtoToPosOrderDetailAddDto, which also converts that element's own nested
     * lists.
     */
    protected List<PosOrderDetailAddDto> cloudOrderDetailAddDtoListToPosOrderDetailAddDtoList(List<CloudOrderDetailAddDto> list) {
        if ( list == null ) {
            return null;
        }

        List<PosOrderDetailAddDto> list1 = new ArrayList<PosOrderDetailAddDto>( list.size() );
        // Nothing is filtered: duplicate detail objects in the source become separate Pos details
        // with equal values, and a null entry stays a null entry.
        for ( CloudOrderDetailAddDto cloudOrderDetailAddDto : list ) {
            list1.add( cloudOrderDetailAddDtoToPosOrderDetailAddDto( cloudOrderDetailAddDto ) );
        }

        return list1;
    }

    /**
     * Converts the order's pay list through the public single-pay converter, so any change to
     * cloudOrderPayToPosOrderPayAddDto also changes what whole-order conversion produces.
     */
    protected List<PosOrderPayAddDto> cloudOrderPayAddDtoListToPosOrderPayAddDtoList(List<CloudOrderPayAddDto> list) {
        // Returning null here is what makes coverDtoToAddDto skip setPayList for an order with no
        // pay list.
        if ( list == null ) {
            return null;
        }

        List<PosOrderPayAddDto> list1 = new ArrayList<PosOrderPayAddDto>( list.size() );
        for ( CloudOrderPayAddDto cloudOrderPayAddDto : list ) {
            list1.add( cloudOrderPayToPosOrderPayAddDto( cloudOrderPayAddDto ) );
        }

        return list1;
    }

    /**
     * Converts one commission line, copying its date, cost key and name, cost and comments under
     * the same names.
     */
    protected PosOrderCommissionAddDto cloudOrderCommissionAddDtoToPosOrderCommissionAddDto(CloudOrderCommissionAddDto cloudOrderCommissionAddDto) {
        if ( cloudOrderCommissionAddDto == null ) {
            return null;
        }

        PosOrderCommissionAddDto posOrderCommissionAddDto = new PosOrderCommissionAddDto();

        if ( cloudOrderCommissionAddDto.getMakeDate() != null ) {
            posOrderCommissionAddDto.setMakeDate( cloudOrderCommissionAddDto.getMakeDate() );
        }
        if ( cloudOrderCommissionAddDto.getCostName() != null ) {
            posOrderCommissionAddDto.setCostName( cloudOrderCommissionAddDto.getCostName() );
        }
        if ( cloudOrderCommissionAddDto.getCostKey() != null ) {
            posOrderCommissionAddDto.setCostKey( cloudOrderCommissionAddDto.getCostKey() );
        }
        // cost is copied as given; no commission is calculated from order or detail amounts.
        if ( cloudOrderCommissionAddDto.getCost() != null ) {
            posOrderCommissionAddDto.setCost( cloudOrderCommissionAddDto.getCost() );
        }
        if ( cloudOrderCommissionAddDto.getComments() != null ) {
            posOrderCommissionAddDto.setComments( cloudOrderCommissionAddDto.getComments() );
        }

        return posOrderCommissionAddDto;
    }

    /**
     * Converts a commission list for coverDtoToAddDto, keeping the source list's order, size and
     * null elements.
     */
    protected List<PosOrderCommissionAddDto> cloudOrderCommissionAddDtoListToPosOrderCommissionAddDtoList(List<CloudOrderCommissionAddDto> list) {
        if ( list == null ) {
            return null;
        }

        List<PosOrderCommissionAddDto> list1 = new ArrayList<PosOrderCommissionAddDto>( list.size() );
        for ( CloudOrderCommissionAddDto cloudOrderCommissionAddDto : list ) {
            list1.add( cloudOrderCommissionAddDtoToPosOrderCommissionAddDto( cloudOrderCommissionAddDto ) );
        }

        return list1;
    }

    /**
     * Converts one give record from the order's giveList. The target, promotion, coupon, trade and
     * member card identifiers are copied without lookup.
     */
    protected PosOrderGiveAddDto cloudOrderGiveAddDtoToPosOrderGiveAddDto(CloudOrderGiveAddDto cloudOrderGiveAddDto) {
        if ( cloudOrderGiveAddDto == null ) {
            return null;
        }

        PosOrderGiveAddDto posOrderGiveAddDto = new PosOrderGiveAddDto();

        if ( cloudOrderGiveAddDto.getGiveType() != null ) {
            posOrderGiveAddDto.setGiveType( cloudOrderGiveAddDto.getGiveType() );
        }
        // giveCount is copied, not counted. A record saying 3 stays 3, whatever giftItemCount the
        // order's pay records hold.
        if ( cloudOrderGiveAddDto.getGiveCount() != null ) {
            posOrderGiveAddDto.setGiveCount( cloudOrderGiveAddDto.getGiveCount() );
        }
        if ( cloudOrderGiveAddDto.getGiveTargetId() != null ) {
            posOrderGiveAddDto.setGiveTargetId( cloudOrderGiveAddDto.getGiveTargetId() );
        }
        if ( cloudOrderGiveAddDto.getGiveTargetName() != null ) {
            posOrderGiveAddDto.setGiveTargetName( cloudOrderGiveAddDto.getGiveTargetName() );
        }
        if ( cloudOrderGiveAddDto.getPromotionId() != null ) {
            posOrderGiveAddDto.setPromotionId( cloudOrderGiveAddDto.getPromotionId() );
        }
        if ( cloudOrderGiveAddDto.getPromotionName() != null ) {
            posOrderGiveAddDto.setPromotionName( cloudOrderGiveAddDto.getPromotionName() );
        }
        if ( cloudOrderGiveAddDto.getCouponCode() != null ) {
            posOrderGiveAddDto.setCouponCode( cloudOrderGiveAddDto.getCouponCode() );
        }
        // The validity start and end are copied separately, with no check that the start precedes
        // the end.
        if ( cloudOrderGiveAddDto.getValidityStartTime() != null ) {
            posOrderGiveAddDto.setValidityStartTime( cloudOrderGiveAddDto.getValidityStartTime() );
        }
        if ( cloudOrderGiveAddDto.getValidityEndTime() != null ) {
            posOrderGiveAddDto.setValidityEndTime( cloudOrderGiveAddDto.getValidityEndTime() );
        }
        if ( cloudOrderGiveAddDto.getTradeNo() != null ) {
            posOrderGiveAddDto.setTradeNo( cloudOrderGiveAddDto.getTradeNo() );
        }
        if ( cloudOrderGiveAddDto.getMemberCardId() != null ) {
            posOrderGiveAddDto.setMemberCardId( cloudOrderGiveAddDto.getMemberCardId() );
        }
        if ( cloudOrderGiveAddDto.getMemberCardNo() != null ) {
            posOrderGiveAddDto.setMemberCardNo( cloudOrderGiveAddDto.getMemberCardNo() );
        }

        return posOrderGiveAddDto;
    }

    /**
     * Converts the give list. A null list gives null, so coverDtoToAddDto leaves giveList
     * untouched; a list of n elements gives a new list of n converted elements.
     */
    protected List<PosOrderGiveAddDto> cloudOrderGiveAddDtoListToPosOrderGiveAddDtoList(List<CloudOrderGiveAddDto> list) {
        if ( list == null ) {
            return null;
        }

        List<PosOrderGiveAddDto> list1 = new ArrayList<PosOrderGiveAddDto>( list.size() );
        for ( CloudOrderGiveAddDto cloudOrderGiveAddDto : list ) {
            list1.add( cloudOrderGiveAddDtoToPosOrderGiveAddDto( cloudOrderGiveAddDto ) );
        }

        return list1;
    }

    /**
     * Converts the order extension by copying appId, nfcTagId, openId and countryCode. Within this
     * class it is called only from coverDtoToAddDto, which has already skipped a null extension.
     */
    protected PosOrderExtAddDto cloudOrderExtAddDtoToPosOrderExtAddDto(CloudOrderExtAddDto cloudOrderExtAddDto) {
        if ( cloudOrderExtAddDto == null ) {
            return null;
        }

        PosOrderExtAddDto posOrderExtAddDto = new PosOrderExtAddDto();

        // Each of the four values is guarded on its own. An extension with only countryCode set
        // gives a Pos extension in which only countryCode is taken from the source.
        if ( cloudOrderExtAddDto.getAppId() != null ) {
            posOrderExtAddDto.setAppId( cloudOrderExtAddDto.getAppId() );
        }
        if ( cloudOrderExtAddDto.getNfcTagId() != null ) {
            posOrderExtAddDto.setNfcTagId( cloudOrderExtAddDto.getNfcTagId() );
        }
        if ( cloudOrderExtAddDto.getOpenId() != null ) {
            posOrderExtAddDto.setOpenId( cloudOrderExtAddDto.getOpenId() );
        }
        if ( cloudOrderExtAddDto.getCountryCode() != null ) {
            posOrderExtAddDto.setCountryCode( cloudOrderExtAddDto.getCountryCode() );
        }

        // The new extension becomes the order's extAddDto. An extension whose four getters all
        // return null still gives a non-null object.
        return posOrderExtAddDto;
    }
}

/*
 * Copies the payment-subject entries of a takeout order into OrderPay objects, one property at a
 * time under the same property name. entityToVoList walks an input list and hands each element to
 * entityToVo, so single and batch conversion follow the same null rules. The class has no fields,
 * so the result of a call depends only on its argument.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.takeout.dto.PaySubjectInfoDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both methods of TakeoutPaySubjectToOrderPayConvert with no instance fields, so one
 * instance can serve any number of calls.
 */
public class TakeoutPaySubjectToOrderPayConvertImpl implements TakeoutPaySubjectToOrderPayConvert{
    /**
     * Builds a new OrderPay from one DTO. A null DTO returns null rather than an empty OrderPay,
     * so callers must check the result before using it.
     */
    @Override
    public OrderPay entityToVo(PaySubjectInfoDto dto) {
        if ( dto == null ) {
            return null;
        }

        // A new target is made on each call and nothing is merged into an existing OrderPay, so
        // any property skipped below keeps whatever value a newly constructed OrderPay starts
        // with.
        OrderPay orderPay = new OrderPay();
        // Each property is copied only when the DTO's value is non-null. For example, a DTO with
        // payAmount set and point null gives an OrderPay whose payAmount is copied and whose point
        // keeps its initial value.
        if ( dto.getPayId() != null ) {
            orderPay.setPayId( dto.getPayId() );
        }
        if ( dto.getType() != null ) {
            orderPay.setType( dto.getType() );
        }
        if ( dto.getOrderPass() != null ) {
            orderPay.setOrderPass( dto.getOrderPass() );
        }
        if ( dto.getPayBusinessNo() != null ) {
            orderPay.setPayBusinessNo( dto.getPayBusinessNo() );
        }
        if ( dto.getPayOrderNo() != null ) {
            orderPay.setPayOrderNo( dto.getPayOrderNo() );
        }
        if ( dto.getPayStatus() != null ) {
            orderPay.setPayStatus( dto.getPayStatus() );
        }
        if ( dto.getRefundPayOrderNo() != null ) {
            orderPay.setRefundPayOrderNo( dto.getRefundPayOrderNo() );
        }
        if ( dto.getRelationPayOrderId() != null ) {
            orderPay.setRelationPayOrderId( dto.getRelationPayOrderId() );
        }
        if ( dto.getPaySuccessChannelTransNo() != null ) {
            orderPay.setPaySuccessChannelTransNo( dto.getPaySuccessChannelTransNo() );
        }
        // From here the amount, rate, subsidy and discount values are passed through unchanged,
        // with no rounding, sign check or recalculation. For example, actualReceiptAmount is not
        // derived from payAmount minus payDiscountAmount.
        if ( dto.getPayAmount() != null ) {
            orderPay.setPayAmount( dto.getPayAmount() );
        }
        if ( dto.getPoint() != null ) {
            orderPay.setPoint( dto.getPoint() );
        }
        if ( dto.getPaySubjectRate() != null ) {
            orderPay.setPaySubjectRate( dto.getPaySubjectRate() );
        }
        if ( dto.getRateAmount() != null ) {
            orderPay.setRateAmount( dto.getRateAmount() );
        }
        if ( dto.getInvoiceAmount() != null ) {
            orderPay.setInvoiceAmount( dto.getInvoiceAmount() );
        }
        if ( dto.getPaySubjectGroupName() != null ) {
            orderPay.setPaySubjectGroupName( dto.getPaySubjectGroupName() );
        }
        if ( dto.getPaySubjectGroupCode() != null ) {
            orderPay.setPaySubjectGroupCode( dto.getPaySubjectGroupCode() );
        }
        if ( dto.getPaySubjectCode() != null ) {
            orderPay.setPaySubjectCode( dto.getPaySubjectCode() );
        }
        if ( dto.getPaySubjectName() != null ) {
            orderPay.setPaySubjectName( dto.getPaySubjectName() );
        }
        if ( dto.getPayMedia() != null ) {
            orderPay.setPayMedia( dto.getPayMedia() );
        }
        if ( dto.getPayExtend() != null ) {
            orderPay.setPayExtend( dto.getPayExtend() );
        }
        if ( dto.getPromotionType() != null ) {
            orderPay.setPromotionType( dto.getPromotionType() );
        }
        if ( dto.getPromotionId() != null ) {
            orderPay.setPromotionId( dto.getPromotionId() );
        }
        if ( dto.getPromotionName() != null ) {
            orderPay.setPromotionName( dto.getPromotionName() );
        }
        if ( dto.getIsJoinReceived() != null ) {
            orderPay.setIsJoinReceived( dto.getIsJoinReceived() );
        }
        if ( dto.getIsIncludeScore() != null ) {
            orderPay.setIsIncludeScore( dto.getIsIncludeScore() );
        }
        if ( dto.getIsBilling() != null ) {
            orderPay.setIsBilling( dto.getIsBilling() );
        }
        if ( dto.getCrmChannelId() != null ) {
            orderPay.setCrmChannelId( dto.getCrmChannelId() );
        }
        if ( dto.getCouponCodes() != null ) {
            orderPay.setCouponCodes( dto.getCouponCodes() );
        }
        if ( dto.getDebitAmountGiftTotal() != null ) {
            orderPay.setDebitAmountGiftTotal( dto.getDebitAmountGiftTotal() );
        }
        if ( dto.getGiftItemCount() != null ) {
            orderPay.setGiftItemCount( dto.getGiftItemCount() );
        }
        if ( dto.getOverAmount() != null ) {
            orderPay.setOverAmount( dto.getOverAmount() );
        }
        if ( dto.getPlatformSubsidy() != null ) {
            orderPay.setPlatformSubsidy( dto.getPlatformSubsidy() );
        }
        if ( dto.getCommercialSubsidy() != null ) {
            orderPay.setCommercialSubsidy( dto.getCommercialSubsidy() );
        }
        if ( dto.getActualReceiptAmount() != null ) {
            orderPay.setActualReceiptAmount( dto.getActualReceiptAmount() );
        }
        if ( dto.getPayDiscountAmount() != null ) {
            orderPay.setPayDiscountAmount( dto.getPayDiscountAmount() );
        }
        if ( dto.getMemberCardId() != null ) {
            orderPay.setMemberCardId( dto.getMemberCardId() );
        }
        if ( dto.getMemberCardNo() != null ) {
            orderPay.setMemberCardNo( dto.getMemberCardNo() );
        }
        if ( dto.getPromotionDetail() != null ) {
            orderPay.setPromotionDetail( dto.getPromotionDetail() );
        }
        if ( dto.getPayRemark() != null ) {
            orderPay.setPayRemark( dto.getPayRemark() );
        }
        // This is the last property copied, so any property not listed in this method is never
        // transferred, even when both classes have it.
        if ( dto.getOnAccountCode() != null ) {
            orderPay.setOnAccountCode( dto.getOnAccountCode() );
        }

        return orderPay;
    }

    /**
     * Converts a list element by element. A null list returns null, while an empty list returns an
     * empty ArrayList.
     */
    @Override
    public List<OrderPay> entityToVoList(List<PaySubjectInfoDto> dtos) {
        if ( dtos == null ) {
            return null;
        }

        // The list is sized to the input so its backing array is allocated once, and results are
        // added in input order.
        List<OrderPay> list = new ArrayList<OrderPay>( dtos.size() );
        for ( PaySubjectInfoDto dto : dtos ) {
            // A null element becomes a null entry through entityToVo, so the result always has the
            // same size as the input and may contain nulls.
            list.add( entityToVo( dto ) );
        }

        return list;
    }
}

/*
 * Copies OrderPay payment records into PrintOrderPay objects, one at a time or as a list, copying
 * each property only when its source value is non-null. A null argument returns null, a null list
 * element becomes a null entry, and the class keeps no state between calls.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.print.bean.PrintOrderPay;

import java.util.ArrayList;
import java.util.List;

public class PrintOrderPayConvertImpl implements PrintOrderPayConvert {

    /**
     * Returns a new PrintOrderPay on every call. Amounts, points and flags are carried over as
     * they are, with no rounding, totalling or defaulting.
     */
    @Override
    public PrintOrderPay convertOrderPayToPrintOrderPay(OrderPay orderPay) {
        if ( orderPay == null ) {
            return null;
        }

        PrintOrderPay printOrderPay = new PrintOrderPay();

        // Each property follows the same rule: a null source value skips its setter and leaves the
        // constructor's default. Example: a payment with payAmount set and memberCardNo null
        // yields a PrintOrderPay with the same payAmount and a default memberCardNo.
        if ( orderPay.getId() != null ) {
            printOrderPay.setId( orderPay.getId() );
        }
        if ( orderPay.getOrderNo() != null ) {
            printOrderPay.setOrderNo( orderPay.getOrderNo() );
        }
        if ( orderPay.getPayAmount() != null ) {
            printOrderPay.setPayAmount( orderPay.getPayAmount() );
        }
        if ( orderPay.getPoint() != null ) {
            printOrderPay.setPoint( orderPay.getPoint() );
        }
        if ( orderPay.getPaySubjectGroupName() != null ) {
            printOrderPay.setPaySubjectGroupName( orderPay.getPaySubjectGroupName() );
        }
        if ( orderPay.getPaySubjectGroupCode() != null ) {
            printOrderPay.setPaySubjectGroupCode( orderPay.getPaySubjectGroupCode() );
        }
        if ( orderPay.getPromotionId() != null ) {
            printOrderPay.setPromotionId( orderPay.getPromotionId() );
        }
        if ( orderPay.getPromotionName() != null ) {
            printOrderPay.setPromotionName( orderPay.getPromotionName() );
        }
        if ( orderPay.getPaySubjectCode() != null ) {
            printOrderPay.setPaySubjectCode( orderPay.getPaySubjectCode() );
        }
        if ( orderPay.getPaySubjectName() != null ) {
            printOrderPay.setPaySubjectName( orderPay.getPaySubjectName() );
        }
        if ( orderPay.getActualReceiptAmount() != null ) {
            printOrderPay.setActualReceiptAmount( orderPay.getActualReceiptAmount() );
        }
        if ( orderPay.getMemberCardId() != null ) {
            printOrderPay.setMemberCardId( orderPay.getMemberCardId() );
        }
        if ( orderPay.getMemberCardNo() != null ) {
            printOrderPay.setMemberCardNo( orderPay.getMemberCardNo() );
        }
        if ( orderPay.getGiftItemCount() != null ) {
            printOrderPay.setGiftItemCount( orderPay.getGiftItemCount() );
        }
        if ( orderPay.getPayId() != null ) {
            printOrderPay.setPayId( orderPay.getPayId() );
        }
        if ( orderPay.getOrderPass() != null ) {
            printOrderPay.setOrderPass( orderPay.getOrderPass() );
        }
        if ( orderPay.getIsBilling() != null ) {
            printOrderPay.setIsBilling( orderPay.getIsBilling() );
        }
        if ( orderPay.getIsJoinReceived() != null ) {
            printOrderPay.setIsJoinReceived( orderPay.getIsJoinReceived() );
        }

        return printOrderPay;
    }

    /**
     * This overload takes a list and passes each element through the single-record method in
     * order. The result has the same size and order as the input, an empty list maps to an empty
     * list, and null maps to null.
     */
    @Override
    public List<PrintOrderPay> convertOrderPayToPrintOrderPay(List<OrderPay> orderPays) {
        if ( orderPays == null ) {
            return null;
        }

        // Capacity matches the input size, so the loop adds elements without resizing.
        List<PrintOrderPay> list = new ArrayList<PrintOrderPay>( orderPays.size() );
        for ( OrderPay orderPay : orderPays ) {
            list.add( convertOrderPayToPrintOrderPay( orderPay ) );
        }

        return list;
    }
}

/*
 * Builds field-by-field copies of a BillTicketPrint or a BillPrintRequest and returns a fresh
 * object of the same type. Each method returns null for a null source and creates the target with
 * its no-arg constructor. It then moves each property from getter to setter, and skips most
 * properties that are null on the source, so the target keeps its constructed value for them. List
 * properties are handed over as new ArrayList instances, so adding to or removing from a copy's
 * list leaves the source's list unchanged.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.request.BillPrintRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the class that BillTicketPrintConvert.INSTANCE resolves to. The two overloads are chosen
 * by the argument's static type, so a bare null literal argument does not compile because the call
 * is ambiguous.
 */
public class BillTicketPrintConvertImpl implements BillTicketPrintConvert {


    @Override
    public BillTicketPrint copyProperties(BillTicketPrint billTicketPrint) {
        if ( billTicketPrint == null ) {
            return null;
        }

        BillTicketPrint billTicketPrint2 = new BillTicketPrint();

        List orderDetailList;
        List orderPayList;
        List promotionList;


        // A null source property is skipped rather than written. If the BillTicketPrint
        // constructor assigned a value to that property, a null in the source does not overwrite
        // it.
        if ( billTicketPrint.getClientType() != null ) {
            billTicketPrint2.setClientType( billTicketPrint.getClientType() );
        }
        if ( billTicketPrint.getTicketType() != null ) {
            billTicketPrint2.setTicketType( billTicketPrint.getTicketType() );
        }
        if ( billTicketPrint.getReqHeader() != null ) {
            billTicketPrint2.setReqHeader( billTicketPrint.getReqHeader() );
        }
        if ( billTicketPrint.getPrintId() != null ) {
            billTicketPrint2.setPrintId( billTicketPrint.getPrintId() );
        }
        if ( billTicketPrint.getOrderMaster() != null ) {
            billTicketPrint2.setOrderMaster( billTicketPrint.getOrderMaster() );
        }
        if ( billTicketPrint.getOrderSale() != null ) {
            billTicketPrint2.setOrderSale( billTicketPrint.getOrderSale() );
        }
        if ( billTicketPrint.getOrderStatus() != null ) {
            billTicketPrint2.setOrderStatus( billTicketPrint.getOrderStatus() );
        }
        // The list is read once into a local, so the getter is called a single time. The copy goes
        // into a new ArrayList, so changing the copy's detail list leaves the source's list as it
        // was.
        orderDetailList = billTicketPrint.getOrderDetailList();
        if ( orderDetailList != null ) {
            billTicketPrint2.setOrderDetailList( new ArrayList<>( orderDetailList ) );
        }
        orderPayList = billTicketPrint.getOrderPayList();
        if ( orderPayList != null ) {
            billTicketPrint2.setOrderPayList( new ArrayList<>( orderPayList ) );
        }
        promotionList = billTicketPrint.getPromotionList();
        if ( promotionList != null ) {
            billTicketPrint2.setPromotionList( new ArrayList<>( promotionList ) );
        }
        if ( billTicketPrint.getBillTicketPrintExt() != null ) {
            billTicketPrint2.setBillTicketPrintExt( billTicketPrint.getBillTicketPrintExt() );
        }

        return billTicketPrint2;
    }


    @Override
    public BillPrintRequest copyProperties(BillPrintRequest billPrintRequest) {
        if ( billPrintRequest == null ) {
            return null;
        }

        BillPrintRequest billPrintRequest2 = new BillPrintRequest();

        List orderDetails;

        // Unlike most fields here, this one is copied with no null guard, so the source's value is
        // always written, even over a constructor default.
        billPrintRequest2.setCurrentTime( billPrintRequest.getCurrentTime() );
        if ( billPrintRequest.getActionBy() != null ) {
            billPrintRequest2.setActionBy( billPrintRequest.getActionBy() );
        }
        if ( billPrintRequest.getClientType() != null ) {
            billPrintRequest2.setClientType( billPrintRequest.getClientType() );
        }
        if ( billPrintRequest.getReqHeader() != null ) {
            billPrintRequest2.setReqHeader( billPrintRequest.getReqHeader() );
        }
        if ( billPrintRequest.getTicketType() != null ) {
            billPrintRequest2.setTicketType( billPrintRequest.getTicketType() );
        }
        if ( billPrintRequest.getOrderNo() != null ) {
            billPrintRequest2.setOrderNo( billPrintRequest.getOrderNo() );
        }
        if ( billPrintRequest.getPrintId() != null ) {
            billPrintRequest2.setPrintId( billPrintRequest.getPrintId() );
        }
        orderDetails = billPrintRequest.getOrderDetails();
        if ( orderDetails != null ) {
            billPrintRequest2.setOrderDetails( new ArrayList<>( orderDetails ) );
        }
        // Like currentTime, reprint is copied unconditionally through isReprint.
        billPrintRequest2.setReprint( billPrintRequest.isReprint() );
        if ( billPrintRequest.getReprintAll() != null ) {
            billPrintRequest2.setReprintAll( billPrintRequest.getReprintAll() );
        }
        if ( billPrintRequest.getPayUrl() != null ) {
            billPrintRequest2.setPayUrl( billPrintRequest.getPayUrl() );
        }
        if ( billPrintRequest.getPrintInvoiceCode() != null ) {
            billPrintRequest2.setPrintInvoiceCode( billPrintRequest.getPrintInvoiceCode() );
        }
        if ( billPrintRequest.getTableCode() != null ) {
            billPrintRequest2.setTableCode( billPrintRequest.getTableCode() );
        }
        if ( billPrintRequest.getSpecifiedPrint() != null ) {
            billPrintRequest2.setSpecifiedPrint( billPrintRequest.getSpecifiedPrint() );
        }

        return billPrintRequest2;
    }

}

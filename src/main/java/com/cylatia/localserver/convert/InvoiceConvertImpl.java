/*
 * Implements InvoiceConvert by hand. It copies each non-null invoice field by name, then sets the
 * two time strings and three formatted amounts from TimeUtil and BaseUtil on every call. The list
 * overload runs the single-invoice method for each element, keeping order and nulls.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.base.vo.invoice.InvoiceResponse;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.Invoice;

import java.util.ArrayList;
import java.util.List;

public class InvoiceConvertImpl implements InvoiceConvert {

    @Override
    public InvoiceResponse toInvoiceResponse(Invoice invoice) {
        if ( invoice == null ) {
            return null;
        }

        InvoiceResponse invoiceResponse = new InvoiceResponse();

        // Raw fields are copied only when they are non-null, so otherwise the response keeps its
        // defaults.
        if ( invoice.getSerialNum() != null ) {
            invoiceResponse.setSerialNum( invoice.getSerialNum() );
        }
        if ( invoice.getWorkDate() != null ) {
            invoiceResponse.setWorkDate( invoice.getWorkDate() );
        }
        if ( invoice.getTaxInvoiceKey() != null ) {
            invoiceResponse.setTaxInvoiceKey( invoice.getTaxInvoiceKey() );
        }
        if ( invoice.getInvoiceUrl() != null ) {
            invoiceResponse.setInvoiceUrl( invoice.getInvoiceUrl() );
        }
        if ( invoice.getInvoiceStatus() != null ) {
            invoiceResponse.setInvoiceStatus( invoice.getInvoiceStatus() );
        }
        // The raw expireTime and createTime are kept alongside the text forms set below.
        if ( invoice.getExpireTime() != null ) {
            invoiceResponse.setExpireTime( invoice.getExpireTime() );
        }
        if ( invoice.getOperatorId() != null ) {
            invoiceResponse.setOperatorId( invoice.getOperatorId() );
        }
        if ( invoice.getOperatorName() != null ) {
            invoiceResponse.setOperatorName( invoice.getOperatorName() );
        }
        if ( invoice.getCreateTime() != null ) {
            invoiceResponse.setCreateTime( invoice.getCreateTime() );
        }
        // Set even when the source time is null, so the text in that case depends on how
        // TimeUtil.toTimeStr treats null.
        invoiceResponse.setInvoiceDateTime( TimeUtil.toTimeStr( invoice.getCreateTime() ) );
        invoiceResponse.setExpireDateTime( TimeUtil.toTimeStr( invoice.getExpireTime() ) );
        // Amounts reach the response only in formatted form; unlike the times, no raw amount is
        // copied. A null amount is still passed to BaseUtil.toFormatAmount.
        invoiceResponse.setInvoiceAmount( BaseUtil.toFormatAmount( invoice.getInvoiceAmount() ) );
        invoiceResponse.setNoTaxAmount( BaseUtil.toFormatAmount( invoice.getNoTaxAmount() ) );
        invoiceResponse.setTaxAmount( BaseUtil.toFormatAmount( invoice.getTaxAmount() ) );

        return invoiceResponse;
    }

    @Override
    public List<InvoiceResponse> toInvoiceResponse(List<Invoice> invoiceList) {
        // A null list returns null, and each null invoice inside a list becomes a null entry.
        if ( invoiceList == null ) {
            return null;
        }

        List<InvoiceResponse> list = new ArrayList<InvoiceResponse>( invoiceList.size() );
        for ( Invoice invoice : invoiceList ) {
            list.add( toInvoiceResponse( invoice ) );
        }

        return list;
    }
}

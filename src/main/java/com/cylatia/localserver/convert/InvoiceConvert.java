/*
 * Maps stored Invoice rows to InvoiceResponse. It formats the create and expire times as text and
 * passes the three amounts through an amount formatter. The list method applies the single-invoice
 * mapping to each element.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.base.vo.invoice.InvoiceResponse;
import com.cylatia.localserver.dao.po.Invoice;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

@Mapper
public interface InvoiceConvert {

    InvoiceConvert INSTANCE = Mappers.getMapper(InvoiceConvert.class);

    /**
     * createTime fills invoiceDateTime and expireTime fills expireDateTime. The named qualifiers
     * resolve to TimeUtil.toTimeStr and BaseUtil.toFormatAmount, as the implementation shows.
     */
    @Mapping(target = "invoiceDateTime", source = "createTime",qualifiedByName = "toTimeStr")
    @Mapping(target = "expireDateTime", source = "expireTime",qualifiedByName = "toTimeStr")
    @Mapping(target = "invoiceAmount", source = "invoiceAmount",qualifiedByName = "toFormatAmount")
    @Mapping(target = "noTaxAmount", source = "noTaxAmount",qualifiedByName = "toFormatAmount")
    @Mapping(target = "taxAmount", source = "taxAmount",qualifiedByName = "toFormatAmount")
    InvoiceResponse toInvoiceResponse(Invoice invoice);

    /**
     * This overload shares its name with the single-invoice method and is told apart only by its
     * List parameter.
     */
    List<InvoiceResponse> toInvoiceResponse(List<Invoice> invoiceList);
}

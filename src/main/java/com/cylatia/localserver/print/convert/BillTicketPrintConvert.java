/*
 * Declares same-type copies of BillTicketPrint and BillPrintRequest; INSTANCE comes from
 * MapStruct, which loads the class named after this interface with an Impl suffix.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.request.BillPrintRequest;

import org.mapstruct.factory.Mappers;

public interface BillTicketPrintConvert {
    BillTicketPrintConvert INSTANCE = Mappers.getMapper( BillTicketPrintConvert.class );

    BillTicketPrint copyProperties(BillTicketPrint param);
    
    BillPrintRequest copyProperties(BillPrintRequest param);
}

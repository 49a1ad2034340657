/*
 * Wraps a business print request, passing it to the TicketPrint superclass and keeping it as a
 * field. Generated equals and hashCode compare only that field, since callSuper is not set.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BusinessTicketPrint extends TicketPrint {

    private static final long serialVersionUID = -9024487651778145189L;
    private BusinessPrintRequest businessFormRequest;

    public BusinessTicketPrint(BusinessPrintRequest businessFormRequest) {
        super(businessFormRequest);
        this.businessFormRequest = businessFormRequest;
    }
}

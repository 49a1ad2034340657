/*
 * Holds a member card-opening print request, given to the TicketPrint superclass and kept in a
 * field. There is no no-arg constructor, so every instance must be built from such a request.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.print.request.member.MemberOpenCardPrintRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MemberOpenCardPrint extends TicketPrint {

    private static final long serialVersionUID = -2147068058879085673L;
    private MemberOpenCardPrintRequest memberOpenCardPrintRequest;

    public MemberOpenCardPrint(MemberOpenCardPrintRequest request) {
        super(request);
        this.memberOpenCardPrintRequest = request;
    }

}

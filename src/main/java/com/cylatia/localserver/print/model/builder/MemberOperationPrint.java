/*
 * Ticket print for a member operation: the base constructor copies client type, ticket type and
 * header from the request, and the full request is kept for its details.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.print.request.member.MemberOperationPrintRequest;
import lombok.Data;

@Data
public class MemberOperationPrint extends TicketPrint{
    private static final long serialVersionUID = 6530143594842157141L;

    private MemberOperationPrintRequest memberOperationPrintRequest;

    public MemberOperationPrint(MemberOperationPrintRequest memberOperationPrintRequest){
        super(memberOperationPrintRequest);
        this.memberOperationPrintRequest = memberOperationPrintRequest;
    }

}

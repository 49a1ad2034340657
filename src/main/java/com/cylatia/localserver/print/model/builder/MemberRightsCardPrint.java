/*
 * Ticket print for a member rights card, holding the full request while the base constructor
 * copies its client type, ticket type and header.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.print.request.member.MemberRightsCardPrintRequest;
import lombok.Data;

@Data
public class MemberRightsCardPrint extends TicketPrint{
    private static final long serialVersionUID = 7103211416775510963L;

    private MemberRightsCardPrintRequest memberRightsCardPrintRequest;

    public MemberRightsCardPrint(MemberRightsCardPrintRequest memberRightsCardPrintRequest){
        super(memberRightsCardPrintRequest);
        this.memberRightsCardPrintRequest = memberRightsCardPrintRequest;
    }

}

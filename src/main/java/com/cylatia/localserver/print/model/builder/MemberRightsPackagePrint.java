/*
 * Ticket print for a member rights package, built only from its request: the base class takes
 * client type, ticket type and header, this class the request itself.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.print.request.member.MemberRightsPackagePrintRequest;
import lombok.Data;

@Data
public class MemberRightsPackagePrint extends TicketPrint {
    private static final long serialVersionUID = -5872740178771260861L;

    private MemberRightsPackagePrintRequest memberRightsPackagePrintRequest;

    public MemberRightsPackagePrint(MemberRightsPackagePrintRequest memberRightsPackagePrintRequest){
        super(memberRightsPackagePrintRequest);
        this.memberRightsPackagePrintRequest = memberRightsPackagePrintRequest;
    }

}

/*
 * Ticket print for a member recharge; the base constructor copies client type, ticket type and
 * header, and the whole request is kept.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MemberRechargePrint extends TicketPrint {
    private static final long serialVersionUID = -8063322199794780848L;

    private MemberRechargePrintRequest memberRechargePrintRequest;

    /**
     * Leaves every field null, for callers that fill it through setters.
     */
    public MemberRechargePrint() {
    }

    public MemberRechargePrint(MemberRechargePrintRequest memberRechargePrintRequest) {
        super(memberRechargePrintRequest);
        this.memberRechargePrintRequest = memberRechargePrintRequest;
    }


}

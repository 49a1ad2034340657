/*
 * Ticket print for a shift report: instead of keeping the request, it extracts only the shift form
 * response and stores that.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.biz.common.bean.print.report.shift.ShiftFormResponse;
import com.cylatia.localserver.print.request.shiftPrint.ShiftPrintRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ShiftTicketPrint extends TicketPrint{
    private static final long serialVersionUID = -1421196960769634408L;
    private ShiftFormResponse printShiftFormRequest;

    public ShiftTicketPrint() {
    }

    /**
     * The request must be non-null: both the base constructor and the next assignment read from
     * it.
     */
    public ShiftTicketPrint(ShiftPrintRequest shiftPrintRequest) {
       super(shiftPrintRequest);
        this.printShiftFormRequest = shiftPrintRequest.getPrintShiftFormRequest();

    }
}

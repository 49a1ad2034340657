/*
 * Serializable holder for one print job id, which is set through the all-arguments constructor.
 */
package com.cylatia.localserver.print.response;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;

@Data
@AllArgsConstructor
public class GetPrintTicketResponse implements Serializable {
    private Long jobId;
}

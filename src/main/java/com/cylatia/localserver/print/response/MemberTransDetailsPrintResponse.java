/*
 * Serializable print payload carrying member transaction detail rows; Lombok generates its
 * accessors.
 */
package com.cylatia.localserver.print.response;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MemberTransDetailsPrintResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts as false unless a caller sets it.
     */
    private Boolean rePrint = Boolean.FALSE;

    private List<MemberTransDetail> resultList;

}

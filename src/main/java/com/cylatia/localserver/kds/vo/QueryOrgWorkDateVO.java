/*
 * Lombok data holder that carries a single work date as a string.
 */
package com.cylatia.localserver.kds.vo;

import lombok.Data;

@Data
public class QueryOrgWorkDateVO {
    private static final long serialVersionUID = -6877009540857614331L;

    private String workDate;
}

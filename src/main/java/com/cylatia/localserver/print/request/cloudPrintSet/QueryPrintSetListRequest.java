/*
 * Holds filter values for a print-setting list query; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.cylatia.localserver.print.request.cloudPrintSet;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Data;

@Data
public class QueryPrintSetListRequest extends BaseRequest {

    private Long printId;

    private Long groupId;

    private Long orgId;

    private String printName;

    private Integer printType;

    private String printBrand;

    private Integer portType;

    /**
     * Empty, so this check requires no field and rejects no value.
     */
    @Override
    protected void checkParams() {

    }
}

/*
 * Holds filter values for a printer-device setting query, including several separately named print
 * ids; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.print.request.cloudPrintSet;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Data;

@Data
public class QueryPrinterDeviceSetRequest extends BaseRequest {

    private Long groupId;

    private Long orgId;

    private String deviceName;

    private Integer deviceType;

    private Long tsPrintId;

    private Long wmPrintId;

    private Long ztPrintId;

    private Long wmFreePrintId;

    private Long wmMerchantPrintId;

    private Long wmMerchantFreePrintId;

    private Long deviceId;

    /**
     * Empty, so this check rejects no combination of fields, even all of them null.
     */
    @Override
    protected void checkParams() {

    }
}

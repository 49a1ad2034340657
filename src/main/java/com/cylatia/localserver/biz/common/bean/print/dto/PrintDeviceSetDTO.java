/*
 * Adds a device id, a device name and several separately named print ids to the inherited
 * table-level print settings.
 */
package com.cylatia.localserver.biz.common.bean.print.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class PrintDeviceSetDTO extends PrintTableSetDTO implements Serializable {

    /**
     * Fixed so serialized copies stay readable while the value is unchanged.
     */
    private static final long serialVersionUID = 1877150198381934104L;

    private Long devicePrintId;

    private Long deviceId;

    private String deviceName;

    private Long tsPrintId;

    private Long wmPrintId;

    private Long ztPrintId;

    private Long wmFreePrintId;

    private Long wmMerchantPrintId;

    private Long wmMerchantFreePrintId;
}

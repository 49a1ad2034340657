/*
 * Serializable lookup key for a make barcode within one group and org, with Lombok accessors.
 */
package com.cylatia.localserver.kds.po.query;

import lombok.Data;

import java.io.Serializable;

@Data
public class MakeBarcodeQuery implements Serializable {
    private static final long serialVersionUID = -8653646973684915200L;
    private Long groupId;
    private Long orgId;
    private String makeBarcode;
}

/*
 * Serializable Lombok data holder tying a store and group to a make barcode and that barcode's
 * content.
 */
package com.cylatia.localserver.kds.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class MakeBarcodeEntity implements Serializable {

    private static final long serialVersionUID = -2937375240508862368L;
    private Long groupId;

    /**
     * 门店ID
     */
    private Long orgId;
    /**
     * 制作编码
     */
    private String makeBarcode;
    /**
     * 条码内容
     */
    private String barcodeContent;
}

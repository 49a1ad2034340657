/*
 * Holds a voucher code, certificate number and order number together.
 */
package com.cylatia.localserver.order.request.groupBuying;

import lombok.Data;

@Data
public class CertificateDto {

    private String voucherCode;

    private String certificateNo;

    private String orderNo;
}

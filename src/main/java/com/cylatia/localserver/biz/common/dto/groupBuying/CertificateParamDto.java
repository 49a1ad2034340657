/*
 * Bundles voucher details and consumption info into one parameter; the pre-verify flag defaults to
 * false, not null.
 */
package com.cylatia.localserver.biz.common.dto.groupBuying;

import lombok.Data;

@Data
public class CertificateParamDto {

    /**
     * 券详细信息
     */
    private CertificateCouponDto certificateCouponDto;

    /**
     * 核销信息
     */
    private CertificateConsumeDto certificateConsumeDto;

    /**
     * 预核销标志
     */
    private Boolean isPreVerify = false;
}

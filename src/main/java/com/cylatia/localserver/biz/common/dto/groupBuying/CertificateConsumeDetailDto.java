/*
 * Lombok @Data holder pairing a verify token and certificate number with a used quantity.
 */
package com.cylatia.localserver.biz.common.dto.groupBuying;

import lombok.Data;

@Data
public class CertificateConsumeDetailDto {
    private String verifyToken;
    /** 使用数量 */
    private Integer payQuantity;
    // 券码
    private String certificateNo;

}

/*
 * Lombok @Data holder for an org ID, order number and certificate number.
 */
package com.cylatia.localserver.biz.common.dto.groupBuying;

import lombok.Data;

@Data
public class CancelVerifyDto {
    private Long orgId;
    private String orderNo;
    private String certificateNo;
}

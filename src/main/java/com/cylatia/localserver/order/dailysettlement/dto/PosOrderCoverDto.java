/*
 * Wraps one PosOrderAddDto together with the group id it belongs to.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import lombok.Data;

@Data
public class PosOrderCoverDto {
    private Long groupId;
    private PosOrderAddDto posOrderAddDto;
}

/*
 * Lombok data holder pairing a promotion type and name with an integer execution order.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

@Data
public class ExecOrderEngineBo {

    private Integer promotionType;

    private String typeName;

    private Integer execOrder;

}

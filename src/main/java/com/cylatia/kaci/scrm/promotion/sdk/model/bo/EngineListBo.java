/*
 * Lombok bean grouping two separate lists of EngineBo objects.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.util.List;

@Data
public class EngineListBo {
    private List<EngineBo> engineBoList;
    private List<EngineBo> vipRemainEngineList;
}

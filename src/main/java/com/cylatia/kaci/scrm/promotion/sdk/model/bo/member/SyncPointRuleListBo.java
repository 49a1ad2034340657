/*
 * Bundles one group ID with a list of point rule objects into a serializable Lombok bean.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo.member;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SyncPointRuleListBo implements Serializable {

    private Long groupId;

    private List<SdkPointRuleBo> list;

}

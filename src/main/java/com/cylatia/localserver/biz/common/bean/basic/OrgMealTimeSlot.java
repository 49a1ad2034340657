/*
 * Serializable record of a named meal time slot for an org, holding org code and name, start and
 * end as strings, an enable flag, a sort index and a slot type; Lombok supplies accessors.
 */
package com.cylatia.localserver.biz.common.bean.basic;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrgMealTimeSlot implements Serializable {

	private static final long serialVersionUID = -7675834306827958644L;
	private Long mealTimeSlotId;
	private Long groupId;
	private Long orgId;
	private String orgCode;
	private String orgName;
	private String timeSlotName;
	private String timeSlotStart;
	private String timeSlotEnd;
	private Integer isEnable;
	private Integer sortIndex;
	private Integer slotType;
}

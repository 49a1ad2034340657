/*
 * Serializable record of one business time slot for an org within a group, with start and end held
 * as strings, a slot group id, a time slot flag, a sort index and a reference day.
 */
package com.cylatia.localserver.biz.common.bean.basic;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrgBusinessTimeSlot implements Serializable {

	private static final long serialVersionUID = 2709882087524144660L;

	private Long groupId;

	private Long businessTimeSlotId;

	private Long orgId;

	private Integer timeSlotGroupId;

	private String businessSlotStart;

	private String businessSlotEnd;

	private Integer isTimeSlot;

	private Integer sortIndex;

	private String referDay;

}

/*
 * Serializable Lombok bean for one organisation's shift-handover time slot; @Data generates
 * accessors, equals and hashCode over every field.
 */
package com.cylatia.localserver.biz.common.bean.basic;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 机构交接班时段
 */
@Data
@ToString
public class OrgShiftTimeSlot implements Serializable{
  private static final long serialVersionUID = 707946908873452325L;
  private Long groupId;
  private Long shiftTimeSlotId;
  private Long orgId;
  private String orgCode;
  private String orgName;
  private String timeSlotName;
  /**
   * Start and end are plain strings; no time format or ordering is checked here.
   */
  private String timeSlotStart;
  private String timeSlotEnd;
  private Integer sortIndex;
  private Integer isEnable;
}

/*
 * Data holder for a wine deposit record; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.cylatia.localserver.print.bean;

import lombok.Data;

@Data
public class WineOrderDTO {

	private String depositNo;
	private String customerName;
	private String customerPhone;
	private Long depositTime;
	private Long depositDate;
	private Long takeDateTime;
	private String serviceUserName;
	private String tableName;
	private String remark;

}

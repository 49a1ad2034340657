/*
 * Serializable base holding a group id and a useSlave flag; Lombok's @Data supplies accessors and
 * equality.
 */
package com.cylatia.localserver.biz.common.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseDto implements Serializable {

	private static final long serialVersionUID = -5660462486763107512L;

	private Long groupId;

	private Boolean useSlave;
	
}

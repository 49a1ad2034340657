/*
 * Serializable Lombok data holder that pairs a stall id with its stall name.
 */
package com.cylatia.localserver.kds.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 分档打印机编号vo
 **/
@Data
public class PrintSettingVo implements Serializable {

	/**
	 * Fixed serialization version, so serialized instances stay compatible when this class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 5401176922291935666L;

	// 档口id
	private Long allotId;
	// 档口名称
	private String allotName;

}

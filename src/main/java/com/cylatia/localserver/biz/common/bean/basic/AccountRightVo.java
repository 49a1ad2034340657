/*
 * Serializable value pairing a page code with a right code; Lombok generates accessors, equals and
 * hashCode.
 */
package com.cylatia.localserver.biz.common.bean.basic;

import java.io.Serializable;

import lombok.Data;

@Data
public class AccountRightVo implements Serializable {

	private static final long serialVersionUID = -123L;

	private String pageCode;

	private String rightCode;
}

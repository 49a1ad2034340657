/*
 * Names one make detail by its id and gives a quantity for it, kept as BigDecimal so fractional
 * amounts stay exact.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class KdsMakeDetailDto extends BaseDto {
	/**
	 * A fixed id keeps serialized forms readable after this class is recompiled.
	 */
	private static final long serialVersionUID = 6345630792482265134L;
	/**
	 * 制作明细id
	 */
	private String makeDetailId;
	/**
	 * 数量
	 */
	private BigDecimal qty;
	
}

/*
 * Asks for an order's make records to be voided, either for the whole order through isAllRefund or
 * for the SKUs in refundSkuList. Validation fails unless store id and order number are present.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality also compares the fields inherited from BaseDto, not only those declared here.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class KdsMakeInvalidDto extends BaseDto {
	/**
	 * 门店id
	 */
	@NotNull(message = "门店id不能为空")
	private Long orgId;

	/**
	 * 订单号
	 */
	@NotNull(message = "订单号不能为空")
	private String orderNo;
	/**
	 * 订单退菜-请求退菜sku对象
	 */
	private List<KdsMakeInvalidGoodsDto> refundSkuList;
	/**
	 * 是否退单
	 */
	private Integer isAllRefund;
	/**
	 * 修改人
	 */
	private String updateBy;
}

/*
 * Carries an order sent to the kitchen display to create its make records: store, order identity
 * and type, pickup and table details, timings, customer contact and the dishes in detailList. Bean
 * Validation rejects a null orgId or orderNo and an empty detailList, but a null detailList still
 * passes, since @Size treats null as valid.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;

import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors, toString and equals/hashCode, and callSuper makes equality also
 * compare the fields inherited from BaseDto.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KdsMakeCreateDto extends BaseDto {

	/**
	 * 业务数据所属的门店组id
	 */
	private Long groupId;

	/**
	 * 门店id
	 */
	@NotNull(message = "门店id不能为空")
	private Long orgId;

	/**
	 * 门店名称
	 */
	private String orgName;

	/**
	 * 订单号
	 */
	@NotNull(message = "订单号不能为空")
	private String orderNo;

	/**
	 * 订单来源
	 */
	private String orderSource;

	/**
	 * 订单类型
	 */
	private Integer orderType;

	/**
	 * 业务类型
	 */
	private Integer businessType;

	/**
	 * 平台类型
	 */
	private Integer platformType;

	/**
	 * 取餐码
	 */
	private String pickupCode;

	/**
	 * 桌牌品牌
	 */
	private String tableBrand;

	/**
	 * 桌牌编号
	 */
	private String serialNo;

	/**
	 * 下单时间,订单创建时间
	 */
	private Long orderCreateTime;

	/**
	 * 工作日
	 */
	private Long workDate;

	/**
	 * 餐品备注
	 */
	private String remark;

	/**
	 * 制作餐品信息
	 */
	@Size(min = 1, message = "明细不能为空")
	private List<KdsMakeDetailCreateDto> detailList;

	/**
	 * 取餐时间,预计取餐时间,预约时间
	 */
	private Long expectDeliveryTime;

	/**
	 * 预约类型
	 */
	private Integer bookType;

	/**
	 * 客户姓名
	 */
	private String memberName;

	/**
	 * 手机号
	 */
	private String linkPhone;

	/**
	 * 操作类型
	 */
	private Integer operatorType;
}

/*
 * Paged filter for transaction detail queries within a group. Most filters come both as a single
 * value and as a list, for example transStatus and transStatusList, and date ranges are pairs of
 * Long bounds. Lombok generates the accessors.
 */
package com.cylatia.localserver.order.request.pay.holdConsume;

import com.cylatia.localserver.biz.common.request.PageRequest;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 * 流水明细查询请求
 */
@Getter
@Setter
public class QueryTransDetailRequest extends PageRequest {
	
	/**
	 * Only groupId carries a constraint, and it applies only where bean validation runs on this
	 * request.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 集团id
	 */
	@NotNull(message = "集团id不能为空")
	private Long groupId;
	/**
	 * 消费点id
	 */
	private Long transOrgId;

	/**
	 * 消费点id集合，可多选
	 */
	private List<Long> transOrgIdList;

	/**
	 * 单位名称
	 */
	private String companyName;

	/**
	 * 单位编码
	 */
	private String companyCode;

	/**
	 * 单位id
	 */
	private Long companyId;

	/**
	 * 员工名称
	 */
	private String employeeName;

	/**
	 * 员工手机号
	 */
	private String employeePhone;

	/**
	 * 流水状态
	 */
	private Integer transStatus;

	/**
	 * 流水类型集合
	 */
	private List<Integer> transTypeList;

	/**
	 * 流水状态集合
	 */
	private List<Integer> transStatusList;

	/**
	 * 结算状态集合
	 */
	private List<Integer> settleStatusList;

	/**
	 * 流水类型
	 */
	private Integer transType;

	/**
	 * 结算状态
	 */
	private Integer settleStatus;

	/**
	 * 交易时间起
	 */
	private Long transStartDate;
	/**
	 * 交易时间止
	 */
	private Long transEndDate;

	/**
	 * 申请结算日期起
	 */
	private Long agreedPaymentFromDate;
	/**
	 * 申请结算日期止
	 */
	private Long agreedPaymentToDate;

	/**
	 * 确认结算日期起
	 */
	private Long finalPaymentFromDate;
	/**
	 * 确认结算日期止
	 */
	private Long finalPaymentToDate;

	/**
	 * 流水单号
	 */
	private String transOrderNo;

	/**
	 * 品牌id组集合
	 */
	private Set<Long> brandIdSet;

	/**
	 * 查询类型
	 */
	private Integer searchType;

	/**
	 * 员工结算卡号
	 */
	private String cardNo;

	/**
	 * Adds no checks, so every filter except groupId may be null, and start and end bounds are not
	 * compared with each other.
	 */
	@Override
	protected void checkParams() {

	}

}

/*
 * One deposit transaction row, uploaded inside UploadCashPledgeDto.recordList. It repeats the
 * group, org and payment-method fields for each row and adds per-transaction data such as
 * recordType, payAmount, payStatus and billNo. Lombok supplies getters and setters, with no
 * validation.
 */
package com.cylatia.localserver.base.request.cashPledge;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * @Description: 押金流水
 */
@Getter
@Setter
public class UploadCashPledgeRecordDto {
	private Long recordId;

	/**
	 * 组织ID
	 */
	private Long groupId;

	/**
	 * 机构ID
	 */
	private Long orgId;

	/**
	 * 流水类型
	 */
	private Integer recordType;

	/**
	 * Same type as UploadCashPledgeDto.cashPledgeId.
	 */
	private Long cashPledgeId;

	/**
	 * BigDecimal keeps this row's amount exact in decimal.
	 */
	private BigDecimal payAmount;

	/**
	 * 营业日
	 */
	private Long workDate;

	/**
	 * 押金被使用到的业务类型
	 */

	private String classes;

	private Integer payStatus;

	private String billNo;


	private Long payId;

	/**
	 * Integer rather than boolean, so it may be null when unset.
	 */
	private Integer isCanceled;

	//这次的支付方式
	private String paySubjectGroupName;
	private String paySubjectGroupCode;
	private String paySubjectCode;
	private String paySubjectName;

	//这次的支付流水号
	private String payBusinessNo;

	//这次的副支付单
	private String transSn;


	//这次的押金的支付单
	private String tradeNo;

	//备注
	private String remark;


	//是否删除
	private Integer isDel;


	/**
	 * 创建者
	 */
	private String createBy;

	/**
	 * 创建时间
	 */
	private Long createTime;

	/**
	 * 更新者
	 */
	private String updateBy;

	/**
	 * 更新时间
	 */
	private Long updateTime;
}

/*
 * Upload payload for one deposit, covering its amounts, status, work dates, payment method,
 * cashier and audit fields, with its transaction rows nested in recordList. Lombok generates only
 * getters and setters, so there is no validation step and no generated equals or hashCode.
 */
package com.cylatia.localserver.base.request.cashPledge;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * @Description: 押金上传
 */
@Getter
@Setter
public class UploadCashPledgeDto {
	//押金id
	private Long cashPledgeId;

	/**
	 * 组织ID
	 */
	private Long groupId;

	/**
	 * Display name sent alongside groupId; nothing here keeps the two in step.
	 */
	private String groupName;

	/**
	 * 机构ID
	 */
	private Long orgId;

	private String orgName;

	/**
	 * 金额
	 */
	private BigDecimal amount;

	/**
	 * 支付的金额
	 */
	private BigDecimal payAmount;

	/**
	 * 类型
	 */

	private String classes;

	/**
	 * 状态
	 */

	private Integer status;

	/**
	 * 押金类型
	 */

	private Integer type;

	/**
	 * 营业日
	 */

	private Long workDate;

	//使用过的信息
	private String useBillNo;

	/**
	 * 已使用金额
	 */
	private BigDecimal usedAmount;

	/**
	 * 退款金额
	 */
	private BigDecimal refundAmount;

	/**
	 * 结转金额
	 */
	private BigDecimal carryoverAmount;

	/**
	 * 退款到
	 */

	private String refundClasses;

	private Long modifyWorkDate;

	//押金支付方式
	private String paySubjectGroupName;
	/**
	 * Code and name pairs for the payment group and subject, completing paySubjectGroupName above.
	 */
	private String paySubjectGroupCode;
	private String paySubjectCode;
	private String paySubjectName;

	//押金名称
	private String name;

	private String phoneNumber;

	//支付的跟单号businessNo
	private String payBusinessNo;

	//押金副订单
	private String transSn;


	//押金退款的时候减服务端那边退款的流水号
	private String tradeNo;

	//收银员信息
	private Long cashierId;
	/**
	 * Name sent alongside cashierId.
	 */
	private String cashierName;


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

	/**
	 * Each row is an UploadCashPledgeRecordDto, which carries its own cashPledgeId field as well.
	 */
	private List<UploadCashPledgeRecordDto> recordList;
}

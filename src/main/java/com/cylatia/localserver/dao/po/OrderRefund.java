/*
 * ORMLite entity for a sales refund record, stored in tbl_order_refund and served by
 * OrderRefundDao, which LocalServerDaoClassSelector picks when the DAO is looked up. Every column
 * is declared NOT NULL with an empty-string or zero default. The refund number, bill number and
 * related order number are indexed for lookups. Lombok supplies the accessors and both
 * constructors; the all-arguments one takes only the fields declared here, in declaration order,
 * so adding or moving a field changes its signature.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderRefundDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * With callSuper = false, equality and hash codes compare only the fields below and ignore state
 * inherited from BasePO, so two records that differ only in base fields compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@DatabaseTable(tableName = "tbl_order_refund",comment = "销售退货表",
daoClass = OrderRefundDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class OrderRefund extends BasePO {
	private static final long serialVersionUID = -14024905765147006L;
	@DatabaseField(columnName = "order_no", width = 64, index = true, indexName = "idx_order_no", canBeNull = false, defaultValue = "", comment = "退货单号")
	private String orderNo;
	@DatabaseField(columnName = "bill_no", width = 64, index = true, indexName = "idx_bill_no", canBeNull = false, defaultValue = "", comment = "退货账单编号")
	private String billNo;
	@DatabaseField(columnName = "group_id", width = 20, canBeNull = false, defaultValue = "0", comment = "集团ID")
	private Long groupId;
	@DatabaseField(columnName = "group_name", width = 255, canBeNull = false, defaultValue = "", comment = "集团名称")
	private String groupName;
	@DatabaseField(columnName = "org_id", width = 20, canBeNull = false, defaultValue = "0", comment = "下单来源组织ID")
	private Long orgId;
	@DatabaseField(columnName = "org_name", width = 255, canBeNull = false, defaultValue = "", comment = "下单来源组织名称")
	private String orgName;
	@DatabaseField(columnName = "refund_bill_type", width = 6, canBeNull = false, defaultValue = "0", comment = "退货类型  1-退款单 2-退货退款  3-退押金")
	private Integer refundBillType;
	@DatabaseField(columnName = "part_refund_type", width = 6, canBeNull = false, defaultValue = "0", comment = "部分退方式 0-全部退；1-按菜品；2-按金额")
	private Integer partRefundType;
	@DatabaseField(columnName = "refund_reason", width = 255, canBeNull = false, defaultValue = "", comment = "退款原因")
	private String refundReason;
	@DatabaseField(columnName = "refund_explain", width = 255, canBeNull = false, defaultValue = "", comment = "退货说明")
	private String refundExplain;
	@DatabaseField(columnName = "refund_voucher", width = 1024, canBeNull = false, defaultValue = "", comment = "退货凭证")
	private String refundVoucher;
	/**
	 * Links this refund to the order it refunds; its own index lets a query on the original order
	 * number avoid a full table scan.
	 */
	@DatabaseField(columnName = "relation_order_no", width = 64, index = true, indexName = "idx_relation_order_no", canBeNull = false, defaultValue = "", comment = "关联订单单号")
	private String relationOrderNo;
	@DatabaseField(columnName = "business_type", width = 11, canBeNull = false, defaultValue = "0", comment = "业务类型  1-自提  2-外卖  3-堂食  4-外带（见字典表）")
	private Integer businessType;
	/**
	 * The business day is held as a Long with zero as the unset default, not as a date column.
	 */
	@DatabaseField(columnName = "work_date", width = 20, canBeNull = false, defaultValue = "0", comment = "营业日")
	private Long workDate;

}

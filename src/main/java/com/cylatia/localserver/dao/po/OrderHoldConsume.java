/*
 * Maps one row of tbl_order_hold_consume through ORMLite: a charge-to-account consumption tied to
 * an order number and a payment record, with company and employee identity, amounts and status
 * codes. ORMLite reads each @DatabaseField to build the table and to move column values into the
 * fields. Lombok generates the accessors it uses. The DAO for this entity is created through the
 * selector class named on the table annotation. Indexes exist only on order_no and pay_id.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderHoldConsumeDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

/**
 * Lombok adds a getter and a setter per field. ORMLite asks LocalServerDaoClassSelector to produce
 * the OrderHoldConsumeDao instance rather than building the DAO class directly.
 */
@Getter
@Setter
@DatabaseTable(tableName = "tbl_order_hold_consume", daoClass = OrderHoldConsumeDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "挂账表")
public class OrderHoldConsume {

    /**
     * generatedId lets the database assign the key, so a new object keeps id null until ORMLite
     * fills it in after the insert.
     */
    @DatabaseField(generatedId = true, columnName = "id", comment = "主键ID")
    private Long id;

    @DatabaseField(columnName = "group_id", width = 20, canBeNull = false, defaultValue = "0", comment = "集团ID")
    private Long groupId;

    @DatabaseField(columnName = "org_id", width = 20, canBeNull = false, defaultValue = "0", comment = "组织ID")
    private Long orgId;

    /**
     * Backed by the idx_order_no index, so all hold records of one order can be looked up without
     * a full scan.
     */
    @DatabaseField(columnName = "order_no", width = 64, canBeNull = false, defaultValue = "", comment = "订单编号", index = true, indexName = "idx_order_no")
    private String orderNo;

    /**
     * Indexed as idx_pay_id to link a hold record back to the payment record that produced it.
     */
    @DatabaseField(columnName = "pay_id", width = 20, canBeNull = false, defaultValue = "0", comment = "支付记录ID", index = true, indexName = "idx_pay_id")
    private Long payId;

    @DatabaseField(columnName = "pay_business_no", width = 64, canBeNull = false, defaultValue = "0", comment = "交易流水号")
    private String payBusinessNo;

    @DatabaseField(columnName = "work_date", width = 20, canBeNull = false, defaultValue = "0", comment = "营业日期")
    private Long workDate;

    @DatabaseField(columnName = "employee_trans_id", width = 20, canBeNull = false, defaultValue = "0", comment = "交易id")
    private Long employeeTransId;

    @DatabaseField(columnName = "company_id", width = 20, canBeNull = false, defaultValue = "0", comment = "企业id")
    private Long companyId;

    @DatabaseField(columnName = "company_name", width = 128, canBeNull = false, defaultValue = "", comment = "企业名称")
    private String companyName;

    @DatabaseField(columnName = "company_show_name", width = 128, canBeNull = false, defaultValue = "", comment = "企业简称")
    private String companyShowName;

    @DatabaseField(columnName = "employee_id", width = 20, canBeNull = false, defaultValue = "0", comment = "用户id")
    private Long employeeId;

    @DatabaseField(columnName = "employee_name", width = 128, canBeNull = false, defaultValue = "", comment = "用户名称")
    private String employeeName;

    @DatabaseField(columnName = "employee_phone", width = 50, canBeNull = false, defaultValue = "", comment = "用户手机号")
    private String employeePhone;

    /**
     * columnDefinition replaces the generated DDL, so the column is DECIMAL(16, 2) not null with
     * default 0.00. BIG_DECIMAL_NUMERIC stores the value as a number rather than text. The other
     * amount columns below use the same definition.
     */
    @DatabaseField(columnName = "hold_amount", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "挂帐金额")
    private BigDecimal holdAmount;

    @DatabaseField(columnName = "hold_actual_amount", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "挂帐实收金额")
    private BigDecimal holdActualAmount;

    @DatabaseField(columnName = "hold_discount_amount", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "挂帐优惠金额")
    private BigDecimal holdDiscountAmount;

    /**
     * Refund amounts sit beside the original amounts instead of replacing them, so one row carries
     * both the charge and what was given back.
     */
    @DatabaseField(columnName = "refund_hold_amount", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "退款挂帐金额")
    private BigDecimal refundHoldAmount;

    @DatabaseField(columnName = "refund_hold_actual_amount", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "退款挂帐实收金额")
    private BigDecimal refundHoldActualAmount;

    @DatabaseField(columnName = "refund_hold_discount_amount", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "退款挂帐优惠金额")
    private BigDecimal refundHoldDiscountAmount;

    @DatabaseField(columnName = "settled_amount", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "已结款金额")
    private BigDecimal settledAmount;

    @DatabaseField(columnName = "unsettled_amount", defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, comment = "未结款金额")
    private BigDecimal unsettledAmount;

    /**
     * Codes per the column comment: 0 awaiting collection, 1 collected, 2 partly collected, 3 no
     * collection needed, 4 partly refunded, 5 fully refunded.
     */
    @DatabaseField(columnName = "trans_status", defaultValue = "0", canBeNull = false, width = 11, comment = "交易状态 0:待收款，1:已收款，2部分收款，3:无需收款, 4:部分退 5:全退")
    private Integer transStatus;

    /**
     * Codes 1 paying, 2 succeeded, 3 failed. A row inserted without a value gets 0, which none of
     * those codes covers.
     */
    @DatabaseField(columnName = "pay_status", defaultValue = "0", canBeNull = false, width = 11, comment = "支付状态 1-支付中 2-支付成功 3-支付失败")
    private Integer payStatus;

    /**
     * Soft delete: 1 marks the row deleted and 0 keeps it active. The row itself stays in the
     * table.
     */
    @DatabaseField(columnName = "is_del", defaultValue = "0", canBeNull = false, width = 11, comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 100, comment = "日志操作人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", width = 20, canBeNull = false, defaultValue = "0", comment = "记录修改时间")
    private Long updateTime;

    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 100, comment = "日志操作人")
    private String createBy;

    @DatabaseField(columnName = "create_time", width = 20, canBeNull = false, defaultValue = "0", comment = "记录创建时间")
    private Long createTime;
}

/*
 * Maps one row of the cash pledge (deposit) record table through ORMLite, with CashPledgeRecordDao
 * chosen as its DAO by LocalServerDaoClassSelector. Each row links one deposit movement to its
 * deposit through cash_pledge_id, and to its bill and payment. The movement is coded in
 * record_type as 1 pay, 2 refund, 3 use, 4 cancel use or 5 carry-over. The amount is stored as
 * DECIMAL(16, 2), next to gateway and channel trade numbers. Lombok supplies accessors, equals,
 * hashCode, toString and both constructors, and ORMLite needs the no-argument one to build the
 * objects it reads. The database generates the id, and ORMLite writes it back into the object on
 * insert.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.CashPledgeRecordDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 押金记录表
 * @TableName tbl_cash_pledge_record
 */
@DatabaseTable(tableName = "tbl_cash_pledge_record", daoClass = CashPledgeRecordDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "押金记录表")
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class CashPledgeRecord implements Serializable {

    /**
     * Fixed serialization version: changing it makes instances serialized under the old value fail
     * to deserialize with InvalidClassException. Every field type here (Long, Integer, String,
     * BigDecimal) is itself Serializable, so the whole record can be serialized. Lombok's equals
     * and hashCode cover every field, id included. So a record taken before insert, with a null
     * id, is unequal to the same record after insert assigns its id, and it should not sit in a
     * hashed collection across an insert. Below, bill_no and pay_id share one indexName, which
     * ORMLite turns into a single composite index over both columns.
     */
    private static final long serialVersionUID = -59849945585333296L;
    /**
     * 主键ID
     */
    @DatabaseField(generatedId = true, columnName = "id", comment = "主键ID")
    private Long id;

    /**
     * 记录编号
     */
    @DatabaseField(canBeNull = false, columnName = "record_id", comment = "记录id", index = true, indexName = "idx_record_id", width = 20, defaultValue = "0")
    private Long recordId;
    /**
     * 集团编号
     */
    @DatabaseField(canBeNull = false, columnName = "group_id", comment = "集团编号", width = 20, defaultValue = "0")
    private Long groupId;
    /**
     * 组织id
     */
    @DatabaseField(canBeNull = false, columnName = "org_id", comment = "组织ID", width = 20, defaultValue = "0")
    private Long orgId;

    /**
     * 押金记录类型
     */
    @DatabaseField(canBeNull = false, columnName = "record_type", comment = "押金记录类型 1:支付 2:退款 3:使用 4:取消使用 5:结转", width = 11, defaultValue = "0")
    private Integer recordType;

    /**
     * 押金记录id
     */
    @DatabaseField(canBeNull = false, columnName = "cash_pledge_id", comment = "押金记录ID", index = true, indexName = "idx_cash_pledge_id", width = 20, defaultValue = "0")
    private Long cashPledgeId;

    /**
     * 押金金额
     */
    @DatabaseField(columnName = "pay_amount", comment = "押金金额", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.00", columnDefinition = "DECIMAL(16, 2) default 0.00 not null")
    private BigDecimal payAmount;

    /**
     * 营业日期
     */
    @DatabaseField(canBeNull = false, columnName = "work_date", comment = "营业日期", width = 20, defaultValue = "0")
    private Long workDate;

    /**
     * 收银班次
     */
    @DatabaseField(canBeNull = false, columnName = "classes", comment = "收银班次", width = 64, defaultValue = "")
    private String classes;

    /**
     * 支付状态(1-支付成功，2-支付中，3：支付失败)
     */
    @DatabaseField(canBeNull = false, columnName = "pay_status", comment = "支付状态: 1：支付成功 2：支付中 3：支付失败", width = 11, defaultValue = "0")
    private Integer payStatus;

    /**
     * 关联账单编号
     */
    @DatabaseField(canBeNull = false, columnName = "bill_no", comment = "关联账单编号", width = 64, index = true, indexName = "idx_bill_no", defaultValue = "")
    private String billNo;

    /**
     * 支付记录id
     */
    @DatabaseField(canBeNull = false, columnName = "pay_id", comment = "支付记录id", width = 20, index = true, indexName = "idx_bill_no", defaultValue = "0")
    private Long payId;

    /**
     * 是否已取消 0、否 1、是
     */
    @DatabaseField(canBeNull = false, columnName = "is_canceled", comment = "是否已取消 0、否 1、是", width = 11, defaultValue = "0")
    private Integer isCanceled;

    /**
     * 支付科目分组名称
     */
    @DatabaseField(canBeNull = false, columnName = "pay_subject_group_name", comment = "支付科目分组名称", width = 255, defaultValue = "")
    private String paySubjectGroupName;

    /**
     * 支付科目分组编码
     */
    @DatabaseField(canBeNull = false, columnName = "pay_subject_group_code", comment = "支付科目分组编码", width = 64, defaultValue = "")
    private String paySubjectGroupCode;

    /**
     * 支付科目编码
     */
    @DatabaseField(canBeNull = false, columnName = "pay_subject_code", comment = "支付科目编码", width = 64, defaultValue = "")
    private String paySubjectCode;

    /**
     * 支付科目名称
     */
    @DatabaseField(canBeNull = false, columnName = "pay_subject_name", comment = "支付科目名称", width = 64, defaultValue = "")
    private String paySubjectName;
    /**
     * 支付流水号
     */
    @DatabaseField(canBeNull = false, columnName = "pay_business_no", comment = "支付流水号", width = 64, defaultValue = "")
    private String payBusinessNo;
    /**
     * 支付网关交易单号
     */
    @DatabaseField(canBeNull = false, columnName = "trans_sn", comment = "支付网关交易单号", width = 40, defaultValue = "")
    private String transSn;

    /**
     * 渠道交易单号
     */
    @DatabaseField(canBeNull = false, columnName = "trade_no", comment = "渠道交易单号", width = 40, defaultValue = "")
    private String tradeNo;

    /**
     * 支付扩展字段（记录各大平台支付信息）
     */
    @DatabaseField(canBeNull = false, columnName = "pay_extend", comment = "支付扩展字段（记录各大平台支付信息）", width = 4096, defaultValue = "")
    private String payExtend;

    /**
     * 备注
     */
    @DatabaseField(canBeNull = false, columnName = "remark", comment = "备注", width = 255, defaultValue = "")
    private String remark;
    /**
     * 是否逻辑删除
     */
    @DatabaseField(canBeNull = false, columnName = "is_del", comment = "是否逻辑删除", width = 11, defaultValue = "0")
    private Integer isDel;
    /**
     * 创建人
     */
    @DatabaseField(canBeNull = false, columnName = "create_by", comment = "创建人", width = 64, defaultValue = "")
    private String createBy;
    /**
     * 创建时间
     */
    @DatabaseField(canBeNull = false, columnName = "create_time", comment = "创建时间", width = 20, defaultValue = "0")
    private Long createTime;
    /**
     * 更新人
     */
    @DatabaseField(canBeNull = false, columnName = "update_by", comment = "更新人", width = 64, defaultValue = "")
    private String updateBy;
    /**
     * 更新时间
     */
    @DatabaseField(canBeNull = false, columnName = "update_time", comment = "更新时间", width = 20, defaultValue = "0")
    private Long updateTime;
}

/*
 * ORMLite entity for a cash pledge (deposit) record stored in tbl_cash_pledge, with CashPledgeDao
 * serving as the DAO class chosen through LocalServerDaoClassSelector. Lombok generates the
 * accessors, equals and hashCode, a no-argument constructor for ORMLite to build rows, and an
 * all-arguments constructor that takes the fields in declaration order, so reordering fields
 * changes that constructor's signature. The one piece of logic, calcRemainAmount, works out the
 * unspent balance from the pay, used, refund and carryover columns.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 押金 数据库实体类
 *
 */
@Data
@DatabaseTable(tableName = "tbl_cash_pledge",daoClass = CashPledgeDao.class,daoClassSelector = LocalServerDaoClassSelector.class,comment = "押金表")
@AllArgsConstructor
@NoArgsConstructor
public class CashPledge implements Serializable {

    /**
     * Returns payAmount minus usedAmount, refundAmount and carryoverAmount, subtracted in that
     * order. It starts from payAmount, not from amount. For example, pay 100.00, used 30.00,
     * refund 20.00 and carryover 10.00 gives 40.00. Nothing clamps the result, so it goes negative
     * when the deductions exceed the payment. BigDecimal.subtract throws NullPointerException if
     * any of the four fields is null, as it can be on an object built with the no-argument
     * constructor before it is loaded. The result's scale is the largest scale of the operands.
     */
    public BigDecimal calcRemainAmount(){
        return payAmount.subtract(usedAmount).subtract(refundAmount).subtract(carryoverAmount);
    }


    /**
     * Fixed serialization identifier, so serialized instances stay compatible while it is
     * unchanged.
     */
    private static final long serialVersionUID = -59849945585333296L;
    /**
     * 主键id
     */
    @DatabaseField(generatedId =true,columnName = "id",comment = "主键ID")
    private Long id;
    /**
     * 押金记录ID
     */
    @DatabaseField(canBeNull = false,width = 20,index = true,indexName = "idx_cash_pledge_id",
            columnName = "cash_pledge_id",defaultValue = "0",comment = "押金记录ID")
    private Long cashPledgeId;
    /**
     * 集团编码
     */
    @DatabaseField(canBeNull = false,width = 20,
            columnName = "group_id",defaultValue = "0",comment = "集团编号")
    private Long groupId;
    /**
     * 集团名称
     */
    @DatabaseField(canBeNull = false,width = 255,
            columnName = "group_name",defaultValue = "",comment = "集团名称")
    private String groupName;
    /**
     * 组织ID
     */
    @DatabaseField(canBeNull = false,width = 20,
            columnName = "org_id",defaultValue = "0",comment = "组织ID")
    private Long orgId;
    /**
     * 组织名称
     */
    @DatabaseField(canBeNull = false,width = 255,
            columnName = "org_name",defaultValue = "",comment = "组织名称")
    private String orgName;

    /**
     * 押金金额
     */
    @DatabaseField(columnName = "amount",columnDefinition = "DECIMAL(16, 2) default 0.00 not null",
    defaultValue = "0.00",dataType = DataType.BIG_DECIMAL_NUMERIC,comment = "押金金额")
    private BigDecimal amount;

    /**
     * Amount actually paid, and the base that calcRemainAmount subtracts from. It is declared
     * DECIMAL(16, 2), while the used, refund and carryover columns are DECIMAL(10, 2), so those
     * deduction columns cannot hold values as large as this one. Both columnDefinition and
     * defaultValue give a default of 0.00.
     */
    @DatabaseField(columnName = "pay_amount",columnDefinition = "DECIMAL(16, 2) default 0.00 not null",
            defaultValue = "0.00",dataType = DataType.BIG_DECIMAL_NUMERIC,comment = "支付金额")
    private BigDecimal payAmount;

    /**
     * Cashier shift in which the pledge was collected. It is stored as text up to 64 characters,
     * is not nullable and defaults to an empty string; refundClasses records the shift for the
     * refund separately.
     */
    @DatabaseField(canBeNull = false,width = 64,
            columnName = "classes",defaultValue = "",comment = "收银班次")
    private String classes;
    /**
     * 状态: 0：待支付(扫码有成功的响应，但支付状态未完成)  1:支付中
     *      5：未使用，10：已使用，15：已作废，20：已退款
     */
    @DatabaseField(canBeNull = false,width = 11,defaultValue = "0",
            columnName = "status",comment = "状态: 0：待支付(扫码有成功的响应，但支付状态未完成)  1:支付中 5：未使用 10：已使用 15：已作废 20：已退款")
    private Integer status;
    /**
     * 押金类型:1:全局押金  2:账单押金
     */
    @DatabaseField(canBeNull = false,width = 11,defaultValue = "0",
            columnName = "type",comment = "押金类型 1:全局押金  2:账单押金")
    private Integer type;
    /**
     * 营业日期
     */
    @DatabaseField(canBeNull = false,width = 20,defaultValue = "0",index = true,indexName = "idx_work_date",
            columnName = "work_date",comment = "营业日期")
    private Long workDate;
    /**
     * 核销账单编号
     */
    @DatabaseField(canBeNull = false,width = 64,defaultValue = "",index = true,indexName = "idx_use_bill_no",
            columnName = "use_bill_no",comment = "核销账单编号")
    private String useBillNo;

    /**
     * 核销金额
     */
    @DatabaseField(columnName = "used_amount",columnDefinition = "DECIMAL(10, 2) default 0.00 not null",
            defaultValue = "0.00",dataType = DataType.BIG_DECIMAL_NUMERIC,comment = "核销金额")
    private BigDecimal usedAmount;
    /**
     * 退款金额
     */
    @DatabaseField(columnName = "refund_amount",columnDefinition = "DECIMAL(10, 2) default 0.00 not null",
            defaultValue = "0.00",dataType = DataType.BIG_DECIMAL_NUMERIC,comment = "退款金额")
    private BigDecimal refundAmount;
    /**
     * 结转金额
     */
    @DatabaseField(columnName = "carryover_amount",columnDefinition = "DECIMAL(10, 2) default 0.00 not null",
            defaultValue = "0.00",dataType = DataType.BIG_DECIMAL_NUMERIC,comment = "结转金额")
    private BigDecimal carryoverAmount;

    /**
     * Cashier shift in effect when the refund was made, kept apart from classes so the collection
     * and refund shifts can differ. It is not nullable and defaults to an empty string.
     */
    @DatabaseField(canBeNull = false,width = 64,
            columnName = "refund_classes",defaultValue = "",comment = "退款时收银班次")
    private String refundClasses;


    /**
     * Business date recorded on modification, stored as a Long with default 0 like workDate, but
     * without the index that workDate has, so queries filtering on it do not get an index.
     */
    @DatabaseField(canBeNull = false,width = 20,
            columnName = "modify_work_date",defaultValue = "0",comment = "修改的营业日期")
    private Long modifyWorkDate;

    /**
     * 支付科目分组名称
     */
    @DatabaseField(canBeNull = false,width = 255,
            columnName = "pay_subject_group_name",defaultValue = "",comment = "支付科目分组名称")
    private String paySubjectGroupName;
    /**
     * 支付科目分组编码
     */
    @DatabaseField(canBeNull = false,width = 64,defaultValue = "",
            columnName = "pay_subject_group_code",comment = "支付科目分组编码")
    private String paySubjectGroupCode;

    /**
     * Code of the payment subject, paired with paySubjectName and sitting under the group given by
     * paySubjectGroupCode; it is not nullable and defaults to an empty string, up to 64
     * characters.
     */
    @DatabaseField(canBeNull = false,width = 64,defaultValue = "",
            columnName = "pay_subject_code",comment = "支付科目编码")
    private String paySubjectCode;

    /**
     * Display name of the payment subject, capped at 64 characters, whereas paySubjectGroupName
     * allows 255; longer names would not fit this column.
     */
    @DatabaseField(canBeNull = false,width = 64,defaultValue = "",
            columnName = "pay_subject_name",comment = "支付科目名称")
    private String paySubjectName;

    /**
     * 联系人姓名 非必填
     */
    @DatabaseField(canBeNull = false,width = 20,defaultValue = "",
    columnName = "name",comment = "联系人姓名 非必填")
    private String name;
    /**
     * 手机号码
     */
    @DatabaseField(canBeNull = false,width = 64,defaultValue = "",index = true,indexName = "idx_phone_number",
            columnName = "phone_number",comment = "手机号码")
    private String phoneNumber;
    /**
     * 支付流水号
     */
    @DatabaseField(canBeNull = false,width = 64,defaultValue = "",
            columnName = "pay_business_no",comment = "支付流水号")
    private String payBusinessNo;

    /**
     * 支付网关交易单号
     */
    @DatabaseField(canBeNull = false,width = 40,defaultValue = "",
            columnName = "trans_sn",comment = "支付网关交易单号")
    private String transSn;

    /**
     * 渠道交易单号
     */
    @DatabaseField(canBeNull = false,width = 40,defaultValue = "",
            columnName = "trade_no",comment = "渠道交易单号")
    private String tradeNo;
    /**
     * 支付扩展字段（记录各大平台支付信息）
     */
    @DatabaseField(canBeNull = false,width = 4096,defaultValue = "",
            columnName = "pay_extend",comment = "支付扩展字段（记录各大平台支付信息）")
    private String payExtend;

    /**
     * 收银员ID
     */
    @DatabaseField(canBeNull = false,width = 20,
            columnName = "cashier_id",defaultValue = "0",comment = "收银员id")
    private Long cashierId;
    /**
     * 收银员名字
     */
    @DatabaseField(canBeNull = false,width = 64,defaultValue = "",
            columnName = "cashier_name",comment = "收银员名称")
    private String cashierName;
    /**
     * 请求头信息
     */
    @DatabaseField(columnName = "req_header",dataType = DataType.LONG_STRING,
            comment = "请求头信息")
    private String reqHeader;

    /**
     * 备注
     */
    @DatabaseField(canBeNull = false,width = 255,
            columnName = "remark",defaultValue = "",comment = "备注")
    private String remark;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(canBeNull = false,width = 11,defaultValue = "0",
            columnName = "is_del",comment = "是否逻辑删除")
    private Integer isDel;
    /**
     * 创建人
     */
    @DatabaseField(canBeNull = false,width = 64,defaultValue = "",
            columnName = "create_by",comment = "创建人")
    private String createBy;
    /**
     * 创建时间
     */
    @DatabaseField(canBeNull = false,index = true,indexName = "idx_create_time",width = 20,defaultValue = "0",
            columnName = "create_time",comment = "创建时间")
    private Long createTime;
    /**
     * 更新人
     */
    @DatabaseField(canBeNull = false,width = 64,defaultValue = "",
            columnName = "update_by",comment = "更新人")
    private String updateBy;
    /**
     * 更新时间
     */
    @DatabaseField(canBeNull = false,width = 20,defaultValue = "0",
            columnName = "update_time",comment = "更新时间")
    private Long updateTime;



}

/*
 * ORMLite entity for one payment method of a store, mapped to the table tbl_org_pay_subject
 * through the class annotations. Each column carries the method's group (key, code, name), its own
 * key, code and name, and a fee rate. It also holds 0/1 flags for whether it is active, counted in
 * received amounts, shown at the POS and similar, plus discount settings, finance-system mapping,
 * effective period, display data and audit fields. Lombok generates the accessors and
 * constructors, and ORMLite reads and writes the fields through reflection on the column mappings.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrgPaySubjectDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_org_pay_subject", comment = "支付方式表", daoClass = OrgPaySubjectDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class OrgPaySubject implements Serializable {

    /**
     * Java serialization compares this value when reading a stored or transmitted instance.
     * Keeping it fixed lets field changes that stay compatible still deserialize older forms,
     * while changing it makes every earlier serialized instance fail with InvalidClassException.
     * For the BigDecimal columns, ORMLite writes columnDefinition in place of the generated type,
     * default and not-null clause, which is why those strings repeat the default and not null
     * themselves. Note that discountRate is held as text of width 64 rather than as a BigDecimal
     * like discountAmount.
     */
    private static final long serialVersionUID = -74126992122346397L;

    /**
     * 主键ID
     */
    @DatabaseField(generatedId = true, columnName = "id", comment = "主键ID")
    private Long id;
    /**
     * 集团ID
     */
    @DatabaseField(canBeNull = false, columnName = "group_id", width = 20, defaultValue = "0", comment = "集团ID")
    private Long groupId;

    /**
     * 店铺ID
     */
    @DatabaseField(canBeNull = false, columnName = "org_id", width = 20, defaultValue = "0", comment = "店铺ID")
    private Long orgId;

    /**
     * 支付方式分组key
     */
    @DatabaseField(canBeNull = false, columnName = "pay_subject_group_key", width = 64, defaultValue = "", comment = "支付科目key")
    private String paySubjectGroupKey;

    /**
     * 支付方式分组code
     */
    @DatabaseField(canBeNull = false, columnName = "pay_subject_group_code", width = 64, defaultValue = "", comment = "支付科目code")
    private String paySubjectGroupCode;

    /**
     * 支付方式分组名
     */
    @DatabaseField(canBeNull = false, columnName = "pay_subject_group_name", width = 255, defaultValue = "", comment = "支付科目名称")
    private String paySubjectGroupName;

    /**
     * 支付方式key
     */
    @DatabaseField(canBeNull = false, columnName = "pay_subject_key", width = 64, defaultValue = "", comment = "支付方式key")
    private String paySubjectKey;

    /**
     * 支付方式code
     */
    @DatabaseField(canBeNull = false, columnName = "pay_subject_code", width = 64, defaultValue = "", comment = "支付方式code")
    private String paySubjectCode;

    /**
     * 支付方式名称
     */
    @DatabaseField(canBeNull = false, columnName = "pay_subject_name", defaultValue = "", comment = "支付方式名称", width = 64)
    private String paySubjectName;

    /**
     * 科目交易费率百分比
     */
    @DatabaseField(defaultValue = "0.0000", dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "subject_rate", columnDefinition = "DECIMAL(20, 4) default 0.0000 not null", comment = "科目交易费率百分比")
    private BigDecimal subjectRate;

    /**
     * 是否启用此科目
     */
    @DatabaseField(canBeNull = false, columnName = "is_active", width = 11, defaultValue = "0", comment = "是否启用此科目")
    private Integer isActive;

    /**
     * 是否加入实收
     */
    @DatabaseField(canBeNull = false, columnName = "is_join_received", width = 11, defaultValue = "0", comment = "是否加入实收")
    private Integer isJoinReceived;

    /**
     * 是否开启科目费用计入实收
     */
    @DatabaseField(canBeNull = false, columnName = "is_fee_join_received", width = 11, defaultValue = "0", comment = "费用是否计入实收")
    private Integer isFeeJoinReceived;

    /**
     * 是否需要实物凭证：1-是，0-否
     */
    @DatabaseField(canBeNull = false, columnName = "is_physical_evidence", width = 11, defaultValue = "0", comment = "是否实物凭证 1 是 0 否")
    private Integer isPhysicalEvidence;

    /**
     * 是否参与积分 1是 0否
     */
    @DatabaseField(canBeNull = false, columnName = "is_include_score", width = 11, defaultValue = "0", comment = "是否参与积分 1 是 0 否")
    private Integer isIncludeScore;

    /**
     * 是否参与开票： 1-是，0-否
     */
    @DatabaseField(canBeNull = false, columnName = "is_billing", width = 11, defaultValue = "0", comment = "是否参与开票 1 是 0 否")
    private Integer isBilling;

    /**
     * 折扣方式：0-不折扣，1-折扣率，2-折扣额
     */
    @DatabaseField(canBeNull = false, columnName = "discount_type", width = 11, defaultValue = "0", comment = "折扣方式 0-不折扣 1-折扣率 2-折扣额")
    private Integer discountType;

    /**
     * 科目是否在会员模块启用
     */
    @DatabaseField(canBeNull = false, columnName = "is_crm_active", width = 11, defaultValue = "0", comment = "是否在会员模块启用")
    private Integer isCrmActive;

    /**
     * 是否在POS显示,平台类不同支付方式默认值不同，商户手动添加的默认为显示
     */
    @DatabaseField(canBeNull = false, columnName = "show_in_pos", width = 11, defaultValue = "0", comment = "是否在POS显示平台类不同支付方式默认值不同，商户手动添加的默认为显示")
    private Integer showInPos;

    /**
     * 面值
     */
    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC,columnName = "face_value", columnDefinition = "DECIMAL(10, 2) default 0.00 not null",comment = "面值", defaultValue = "0.00")
    private BigDecimal faceValue;

    /**
     * 实收金额
     */
    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "received_amount", columnDefinition = "DECIMAL(10, 2) default 0.00 not null", comment = "实收金额",  defaultValue = "0.00")
    private BigDecimal receivedAmount;

    /**
     * 折扣率
     */
    @DatabaseField(canBeNull = false, columnName = "discount_rate", width = 64, defaultValue = "", comment = "折扣率")
    private String discountRate;

    /**
     * 折扣额
     */
    @DatabaseField(dataType = DataType.BIG_DECIMAL_NUMERIC, columnName = "discount_amount", columnDefinition = "DECIMAL(20, 2) default 0.00 not null", comment = "折扣额", defaultValue = "0.00")
    private BigDecimal discountAmount;

    /**
     * 财务系统科目号
     */
    @DatabaseField(canBeNull = false, columnName = "financial_number", width = 64, defaultValue = "", comment = "财务系统科目号")
    private String financialNumber;

    /**
     * 财务系统科目名称
     */
    @DatabaseField(canBeNull = false, columnName = "financial_name", width = 30, defaultValue = "", comment = "财务系统科目名称")
    private String financialName;

    /**
     * 生效开始时间
     */
    @DatabaseField(canBeNull = false, columnName = "effective_start_time", width = 20, defaultValue = "0", comment = "生效开始时间")
    private Long effectiveStartTime;

    /**
     * 生效结束时间
     */
    @DatabaseField(canBeNull = false, columnName = "effective_end_time", width = 20, defaultValue = "0", comment = "生效结束日期")
    private Long effectiveEndTime;

    /**
     * 图标
     */
    @DatabaseField(canBeNull = false, columnName = "icon", width = 128, defaultValue = "", comment = "图标")
    private String icon;

    /**
     * 排序值
     */
    @DatabaseField(canBeNull = false, columnName = "sort_index", width = 11, defaultValue = "0", comment = "排序值")
    private Integer sortIndex;

    /**
     * 科目描述
     */
    @DatabaseField(canBeNull = false, columnName = "remark", width = 255, defaultValue = "", comment = "科目描述")
    private String remark;

    /**
     * 是否逻辑删除 1-删除 0-启用
     */
    @DatabaseField(canBeNull = false, columnName = "is_del", width = 11, defaultValue = "0", comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(canBeNull = false, columnName = "create_by", width = 64, defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(canBeNull = false, columnName = "create_time", width = 20, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(canBeNull = false, columnName = "update_by", width = 64, defaultValue = "", comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(canBeNull = false, columnName = "update_time", width = 20, defaultValue = "0", comment = "更新时间")
    private Long updateTime;

}
